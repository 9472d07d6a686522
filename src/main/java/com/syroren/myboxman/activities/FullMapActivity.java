/*
 * Shows a job's pickup and drop-off points on a full-screen Google map, reading the job from the
 * static sender details held by SenderTrackingActivity. onCreate calls init, which binds views,
 * reads the device location, wires the navigation button and then calls assignFieldValues. That
 * method chooses the drawing path by job type: single and return jobs go through
 * setMapOriginAndDestination, multiple jobs through setMapMultipleDestination. Both paths clear
 * the map, put an A marker at the origin and B markers at the destinations, and once the map has
 * loaded fit the camera to them, zoom to level 12 and rotate the bearing to 60 degrees. Closing by
 * the cross or the back button finishes the activity and calls common.GoBackToBottomV2.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.myboxman.app.R;

import gson.GetSenderDetailsResponse;

import helper.Common;

import java.util.ArrayList;
import java.util.List;

import nortavel.SenderTrackingActivity;

public class FullMapActivity extends AppCompatActivity {
    Context context;
    Common common;
    private LatLngBounds multipleBounds;
    private LatLngBounds.Builder multipleBuilder;
    /**
     * Set by assignFieldValues: the origin for every job with sender details, the destination only
     * for single and return jobs.
     */
    public LatLng latLngOrigin = null, latLngDestination = null;
    /**
     * Map handle cached by the first onMapReady callback; setMapOriginAndDestination reuses it
     * when it is set instead of asking the fragment again.
     */
    private GoogleMap googleMap;

    private Location CurrentLocation;
    private WeakLocationListener weakObj;
    private static final double EARTHRADIUS = 6366198;
    /**
     * Bounds-fitting camera update built while drawing and applied later in the map-loaded
     * callback, so the two steps share it through this field.
     */
    private CameraUpdate cu;
    /**
     * Filled only for multiple jobs, by appending each item of the response's item list.
     */
    List<GetSenderDetailsResponse.SenderUserDetails.MultipleItems> items = new ArrayList<>();
    @BindView(R.id.fab)
    FloatingActionButton fab;
    public static double loadingLat, loadingLng;
    private ArrayList<Polyline> polylines;
    int statusGooglePlayService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_map);
        // init must run after setContentView, because the ButterKnife binding and the map fragment
        // lookup need the inflated layout.
        init();
        findViewById(R.id.tvCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same finish-then-GoBackToBottomV2 pair runs on back press.
                finish();
                common.GoBackToBottomV2();
            }
        });
    }

    public void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);

        getMyLocation();

        statusGooglePlayService = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both endpoints are set only for "single" and "return" jobs; in any other case
                // the tap does nothing.
                if (latLngOrigin == null || latLngDestination == null) return;
                common.showMapNavigation(latLngOrigin.latitude, latLngOrigin.longitude, latLngDestination.latitude, latLngDestination.longitude);
            }
        });
        // Runs after the fab listener is set, so the multiple-job branch can hide the already
        // bound fab.
        assignFieldValues();
    }

    public void assignFieldValues() {
        // Static field read directly; when it is null nothing is drawn and both endpoints stay
        // null, so the fab tap does nothing.
        GetSenderDetailsResponse.SenderUserDetails senderDetailsResponse = SenderTrackingActivity.getSenderDetailsResponse;

        if (senderDetailsResponse != null) {
            latLngOrigin = common.getLatLng(senderDetailsResponse.origin.loc.coordinates);

            // A job type other than single, return or multiple leaves the map empty, although
            // latLngOrigin is still set.
            if (senderDetailsResponse.jobType.equals("single") || senderDetailsResponse.jobType.equals("return")) {
                latLngDestination = common.getLatLng(senderDetailsResponse.destination.loc.coordinates);
                setMapOriginAndDestination(latLngOrigin, latLngDestination);
            } else if (senderDetailsResponse.jobType.equals("multiple")) {
                for (int i = 0; i < senderDetailsResponse.items.size(); i++) {
                    GetSenderDetailsResponse.SenderUserDetails.MultipleItems list = senderDetailsResponse.items.get(i);
                    items.add(list);
                }
                // The fab is hidden here because latLngDestination stays null for this job type,
                // so navigation has no endpoint.
                setMapMultipleDestination(common.getLatLng(senderDetailsResponse.origin.loc.coordinates), items);
                fab.hide();
            }

        }
    }

    /**
     * Unlike setMapOriginAndDestination, this always calls getMapAsync, even when googleMap is
     * cached. The builder always holds at least the origin, so build() still works for an empty
     * item list and gives bounds around a single point.
     */
    void setMapMultipleDestination(LatLng originLatLng, List<GetSenderDetailsResponse.SenderUserDetails.MultipleItems> lngList) {

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                FullMapActivity.this.googleMap = googleMap;
                FullMapActivity.this.googleMap.clear();

                MarkerOptions markerOptions;
                LatLngBounds.Builder builder = new LatLngBounds.Builder();


                markerOptions = new MarkerOptions();
                markerOptions.position(originLatLng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));
                Marker marker = FullMapActivity.this.googleMap.addMarker(markerOptions);
                builder.include(marker.getPosition());

                for (int i = 0; i < lngList.size(); i++) {
                    GetSenderDetailsResponse.SenderUserDetails.MultipleItems dataItems = lngList.get(i);
                    dataItems.getDeliveryAddress().getLoc().getCoordinates();
                    // coordinates are stored as [longitude, latitude]
                    LatLng lngDestination = new LatLng(dataItems.getDeliveryAddress().getLoc().getCoordinates().get(1), dataItems.getDeliveryAddress().getLoc().getCoordinates().get(0));
                    markerOptions = new MarkerOptions();
                    markerOptions.position(lngDestination);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));
                    marker = FullMapActivity.this.googleMap.addMarker(markerOptions);
                    builder.include(marker.getPosition());
                }

                LatLngBounds bounds = builder.build();
                // 300 is the padding in pixels kept between the fitted bounds and the map edges.
                FullMapActivity.this.cu = CameraUpdateFactory.newLatLngBounds(bounds, 300);

                // Bounds with padding need the map view laid out, so the camera move waits for
                // onMapLoaded.
                FullMapActivity.this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        FullMapActivity.this.googleMap.moveCamera(FullMapActivity.this.cu);
                        // Zoom 12 replaces the zoom chosen by the bounds fit, so for points spread
                        // far apart some markers can fall outside the view.
                        CameraUpdate level = CameraUpdateFactory.zoomTo(12);
                        FullMapActivity.this.googleMap.animateCamera(level);
                        // The bearing is read against the current camera position, so it is
                        // requested after the zoom.
                        updateCameraBearing(FullMapActivity.this.googleMap, 60);
                    }
                });

            }
        });
    }


    /**
     * Draws the two-point route and asks the fragment for the map only when no handle is cached
     * yet.
     */
    void setMapOriginAndDestination(LatLng originLatLng, LatLng destinationLatLng) {

        if (googleMap != null) {
            afterGoogleMapInstance(originLatLng, destinationLatLng);

        } else {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    FullMapActivity.this.googleMap = googleMap;
                    afterGoogleMapInstance(originLatLng, destinationLatLng);
                }
            });
        }

    }


    /**
     * Precondition: googleMap is non-null. Both callers reach this method only after the field is
     * set.
     */
    void afterGoogleMapInstance(LatLng originLatLng, LatLng destinationLatLng) {
        googleMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(originLatLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));

        Marker marker = googleMap.addMarker(markerOptions);
        MarkerOptions markerOptionsDestination = new MarkerOptions();
        markerOptionsDestination.position(destinationLatLng);
        markerOptionsDestination.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));
        Marker markerDestination = googleMap.addMarker(markerOptionsDestination);
        // The bounds span exactly the two markers; when the origin equals the destination they
        // shrink to one point.
        builder.include(marker.getPosition());
        builder.include(markerDestination.getPosition());
        // Stored in the field so the later onMapLoaded callback can apply it.
        cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 300);
        // The try block covers only the callback registration, not the camera moves that run later
        // inside onMapLoaded.
        try {
            Log.e("map: ", "called");
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    googleMap.moveCamera(cu);
                    CameraUpdate level19 = CameraUpdateFactory.zoomTo(12);
                    googleMap.animateCamera(level19);
                    updateCameraBearing(googleMap, 60);
                }
            });
        } catch (Exception e) {
            Log.e("error", "map");
        }
    }


    /**
     * Registers a WeakLocationListener whose callback stores every update in CurrentLocation, then
     * seeds CurrentLocation right away from the listener's current value.
     */
    public void getMyLocation() {
        weakObj = new WeakLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                CurrentLocation = location;
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        }, getApplicationContext());
        CurrentLocation = weakObj.getWeakLocation();
        // fall back to the last known location when no fresh one is available
        if (CurrentLocation == null && WeakLocationListener.previousLocation != null) {
            CurrentLocation = WeakLocationListener.previousLocation;
        }
    }


    /**
     * Rebuilds the current camera position with only the bearing changed, so target, zoom and tilt
     * stay as they are, and animates to it; a null map is ignored.
     */
    private void updateCameraBearing(GoogleMap googleMap, float bearing) {
        if (googleMap == null) return;
        CameraPosition camPos = CameraPosition
                .builder(googleMap.getCameraPosition())
                .bearing(bearing)
                .build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        common.GoBackToBottomV2();
    }
}
