/*
 * Draws a map with the boxman's current position, the job origin and the job's destination or
 * destinations, and keeps the boxman marker's icon in step with his online status. onCreate calls
 * init, which binds the views, registers the activity as a Meteor callback, places the markers
 * with assignFieldValuesV2 and subscribes to status updates for the static userId. Single and
 * return jobs go through setMapOriginAndDestination and afterGoogleMapInstance, while multiple
 * jobs go through setMapMultipleDestination. Both paths fit the camera to every marker once the
 * map has loaded, then zoom to 12 and turn the bearing to 60 degrees. Status pushes through
 * onDataAdded, onDataChanged or updateDataFromActivity only swap the icon of markerBoxman.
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

import entities.BoxmanEntity;

import gson.GetSenderDetailsResponse;

import helper.ActivityCallBack;
import helper.Common;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.SubscribeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import nortavel.SenderTrackingActivity;

public class AssignBoxmanMapActivity extends AppCompatActivity implements ActivityCallBack, MeteorCallback {
    /**
     * Filled by assignFieldValuesV2; the fab's navigation needs both, and for multiple jobs the
     * destination stays null.
     */
    public LatLng latLngOrigin = null;
    public LatLng latLngDestination = null;
    private GoogleMap googleMap;
    /**
     * Null until a map callback has added the boxman marker, so every icon update checks it first.
     */
    Marker markerBoxman;
    private LatLngBounds multipleBounds;
    private LatLngBounds.Builder multipleBuilder;
    /**
     * Built when markers are placed but applied only in the map-loaded callback, because a bounds
     * update with padding needs the map to have its size.
     */
    private CameraUpdate cameraUpdate;
    /**
     * Set by getMyLocation and overwritten on each location update from the listener.
     */
    private Location CurrentLocation;
    private WeakLocationListener weakObj;
    private ArrayList<Polyline> polylines;
    private static final double EARTHRADIUS = 6366198;
    /**
     * userId and userCurrentLocation are static inputs that must be set before this activity
     * starts; init reads both, and a null userCurrentLocation fails in assignFieldValuesV2.
     */
    public static String userId;
    public static BoxmanEntity.Response.BoxmanInformation.Profile.UserCurrentLocation userCurrentLocation;
    public static double loadingLat,loadingLng;
    /**
     * Only filled for multiple jobs, from the sender details' item list.
     */
    List<GetSenderDetailsResponse.SenderUserDetails.MultipleItems> items = new ArrayList<>();
    @BindView(R.id.fab)
    FloatingActionButton fab;
    Context context;
    int statusGooglePlayService;
    Common common;
    /**
     * Kept so the previous subscription can be dropped before resubscribing and again in
     * onDestroy.
     */
    String trackingSubscriptionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_map);
        init();

        // The cross closes the screen and then hands navigation to Common.GoBackToBottomV2.
        findViewById(R.id.tvCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                common.GoBackToBottomV2();
            }
        });
    }

    public void init() {
        ButterKnife.bind(AssignBoxmanMapActivity.this);
        context = this;
        common = new Common(context);

        // Registering here lets onDataAdded and onDataChanged receive the status documents;
        // onDestroy removes it.
        MeteorSingleton.getInstance().addCallback(this);
        getMyLocation();

        statusGooglePlayService = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (latLngOrigin == null || latLngDestination == null) return;
                common.showMapNavigation(latLngOrigin.latitude, latLngOrigin.longitude, latLngDestination.latitude, latLngDestination.longitude);

            }
        });
        // Runs after ButterKnife.bind because for multiple jobs it hides the fab.
        assignFieldValuesV2();

        subscribeUserOnlineOfflineStatus();

    }

    // Subscribe to the boxman's online/offline status
    private void subscribeUserOnlineOfflineStatus(){

        // The server method gets a single argument, a map holding the boxman's userId.
        HashMap<String, String> userIdFilter = new HashMap<>();
        userIdFilter.put("userId", userId);

        // Drops any earlier subscription so that only one status subscription is active at a time.
        if(trackingSubscriptionId!=null) MeteorSingleton.getInstance().unsubscribe(trackingSubscriptionId);
        trackingSubscriptionId = MeteorSingleton.getInstance().subscribe("subscribeUserOnlineOfflineStatus", new Object[]{userIdFilter}, new SubscribeListener() {
            @Override
            public void onSuccess() {
                Log.e("subscription", "successfully");

            }

            @Override
            public void onError(String error, String reason, String details) {

            }

        });

    }

    // SET JOB MARKERS ON THE MAP FROM THE SENDER DETAILS
    public void assignFieldValuesV2() {

        // Reads the sender details kept statically by SenderTrackingActivity; if they are null, no
        // markers are drawn and the fab does nothing.
        GetSenderDetailsResponse.SenderUserDetails senderDetails = SenderTrackingActivity.getSenderDetailsResponse;

        // Coordinates are stored longitude first, so index 1 is latitude, e.g. [2.35, 48.85]
        // becomes LatLng(48.85, 2.35).
        LatLng LatLnLoading =new LatLng(userCurrentLocation.getCoordinates().get(1),userCurrentLocation.getCoordinates().get(0));
        if (senderDetails!=null){
            latLngOrigin = common.getLatLng(senderDetails.origin.loc.coordinates);

            // Any jobType other than single, return or multiple leaves the map empty.
            if (senderDetails.jobType.equals("single") || senderDetails.jobType.equals("return")) {

                latLngDestination =common.getLatLng(senderDetails.destination.loc.coordinates);
                setMapOriginAndDestination(LatLnLoading, latLngOrigin, latLngDestination);

            } else if (senderDetails.jobType.equals("multiple")) {
                items.addAll(senderDetails.items);

                setMapMultipleDestination(LatLnLoading,common.getLatLng(senderDetails.origin.loc.coordinates), items);
                // A multiple job has no single destination to navigate to, so the navigation
                // button is hidden.
                fab.hide();
            }
        }
    }


    // SET MULTIPLE DESTINATION MARKER TO MAP
    void setMapMultipleDestination(final LatLng loading,final LatLng origin, final List<GetSenderDetailsResponse.SenderUserDetails.MultipleItems> itemlist) {
        // This path always asks the fragment for the map asynchronously, unlike the single and
        // return path, which reuses a map it already holds.
        com.google.android.gms.maps.SupportMapFragment mapFragment = (com.google.android.gms.maps.SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                AssignBoxmanMapActivity.this.googleMap = googleMap;
                // Clearing first removes markers from any earlier draw.
                AssignBoxmanMapActivity.this.googleMap.clear();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(loading);
                // The initial icon comes from SubscriptionModule's online flag; later pushes
                // replace it.
                markerOptions.icon(BitmapDescriptorFactory.fromResource(SubscriptionModule.isBoxmanOnline()? R.drawable.user_image_online: R.drawable.user_image_offline));
                markerBoxman = AssignBoxmanMapActivity.this.googleMap.addMarker(markerOptions);
                builder.include(markerBoxman.getPosition());

                  //origin
                MarkerOptions marker_origin = new MarkerOptions();
                marker_origin.position(origin);
                marker_origin.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));
                Marker marker = AssignBoxmanMapActivity.this.googleMap.addMarker(marker_origin);
                builder.include(marker.getPosition());

                 //multiple destion
                for (int x = 0; x < itemlist.size(); x++) {
                    GetSenderDetailsResponse.SenderUserDetails.MultipleItems senderMultipleDetails = itemlist.get(x);
                    // The same longitude-first order applies to each delivery address.
                    LatLng latLngMultiple = new LatLng((double) senderMultipleDetails.getDeliveryAddress().getLoc().getCoordinates().get(1),
                            (double) senderMultipleDetails.getDeliveryAddress().getLoc().getCoordinates().get(0));
                    MarkerOptions marker_multiple = new MarkerOptions();
                    marker_multiple.position(latLngMultiple);
                    marker_multiple.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));
                    Marker multipleMrker = AssignBoxmanMapActivity.this.googleMap.addMarker(marker_multiple);
                    builder.include(multipleMrker.getPosition());
                }
                // The bounds cover the boxman, the origin and every delivery point.
                LatLngBounds bounds = builder.build();
                // 300 px of padding keeps the outer markers clear of the map edges.
                AssignBoxmanMapActivity.this.cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 300);

                AssignBoxmanMapActivity.this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // The fit centres the markers, zoomTo(12) then overrides the fitted zoom
                        // while keeping that centre, and the bearing turn animates last.
                        AssignBoxmanMapActivity.this.googleMap.moveCamera(AssignBoxmanMapActivity.this.cameraUpdate);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(12.0f);
                        AssignBoxmanMapActivity.this.googleMap.moveCamera(cameraUpdate);
                        updateCameraBearing(AssignBoxmanMapActivity.this.googleMap, 60);
                    }
                });
            }
        });
    }

    // SET ORIGIN AND SINGLE/RETURN DESTINATION MARKER TO MAP
    void setMapOriginAndDestination(final LatLng loading,final LatLng origin,final LatLng destination) {
        // The map is reused once held; otherwise it is fetched and stored before drawing.
        if (googleMap!=null) {
            afterGoogleMapInstance(loading, origin, destination);
        } else {
            com.google.android.gms.maps.SupportMapFragment mapFragment = (com.google.android.gms.maps.SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    AssignBoxmanMapActivity.this.googleMap = googleMap;
                    afterGoogleMapInstance(loading, origin, destination);

                }
            });
        }
    }
    /**
     * Requires googleMap to be set; it replaces all markers with the boxman, origin (marker_a) and
     * destination (marker_b).
     */
    void afterGoogleMapInstance(LatLng loading,LatLng origin,LatLng destination){
        googleMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(loading);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(SubscriptionModule.isBoxmanOnline()? R.drawable.user_image_online: R.drawable.user_image_offline));
        markerBoxman = googleMap.addMarker(markerOptions);

        // origin
        MarkerOptions MarkerOptions_orgins = new MarkerOptions();
        MarkerOptions_orgins.position(origin);
        MarkerOptions_orgins.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));
        Marker marker_origin = googleMap.addMarker(MarkerOptions_orgins);

        // destionation
        MarkerOptions MarkerOptions_destion = new MarkerOptions();
        MarkerOptions_destion.position(destination);
        MarkerOptions_destion.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));
        Marker marker_destion = googleMap.addMarker(MarkerOptions_destion);

        builder.include(markerBoxman.getPosition());
        builder.include(marker_origin.getPosition());
        builder.include(marker_destion.getPosition());
        LatLngBounds bounds = builder.build();
        // Same fit, padding and later zoom and bearing steps as the multiple-destination path.
        cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 300);


        try {
            Log.e("map: ", "called");
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    googleMap.moveCamera(cameraUpdate);
                    CameraUpdate cu = CameraUpdateFactory.zoomTo(12.0F);
                    googleMap.moveCamera(cu);
                    updateCameraBearing(googleMap, 60);
                }
            });
        } catch (Exception e) {
            Log.e("error", "map");
        }
    }
    public void getMyLocation() {
        // Device updates arrive through this listener, but only onLocationChanged acts on them.
        weakObj = new WeakLocationListener(new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onLocationChanged(Location location) {
                CurrentLocation = location;
            }
        }, getApplicationContext());

        CurrentLocation = weakObj.getWeakLocation();

        // When no fresh location is available, the last location stored statically by
        // WeakLocationListener is used.
        if (CurrentLocation == null) {
            CurrentLocation = WeakLocationListener.previousLocation;
        }

    }

    /**
     * Copies the current camera position, so target, zoom and tilt are kept and only the bearing
     * changes, with animation.
     */
    private void updateCameraBearing(GoogleMap googleMap, float bearing) {
        if ( googleMap == null) return;
        CameraPosition camPos = CameraPosition
                .builder(
                        googleMap.getCameraPosition() // current Camera
                )
                .bearing(bearing)
                .build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        common.GoBackToBottomV2();
    }

    @Override
    public void updateDataFromActivity() {
        updateMarkerIcon();
    }

    void updateMarkerIcon(){
        if(markerBoxman!=null) {
            markerBoxman.setIcon(BitmapDescriptorFactory.fromResource(SubscriptionModule.isBoxmanOnline() ? R.drawable.user_image_online : R.drawable.user_image_offline));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checking hasInstance avoids creating a Meteor client only to clean up, and the
        // unsubscribe is sent only while connected.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
            if(trackingSubscriptionId!=null && MeteorSingleton.getInstance().isConnected()) MeteorSingleton.getInstance().unsubscribe(trackingSubscriptionId);

        }
    }

    @Override
    public void onConnect(boolean signedInAutomatically) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {

        try {
            // Documents from the subscription carry userAvailability; "available" gives the online
            // icon and any other value the offline one, and a document without the field throws
            // JSONException, which is caught and logged.
            JSONObject jsonObject = new JSONObject(newValuesJson);
            String status = jsonObject.getString("userAvailability");
            if(markerBoxman!=null) {
                markerBoxman.setIcon(BitmapDescriptorFactory.fromResource(status.equals("available") ? R.drawable.user_image_online : R.drawable.user_image_offline));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {
        try {
            // Same handling as onDataAdded, applied to the JSON in s2.
            JSONObject jsonObject = new JSONObject(s2);
            String status = jsonObject.getString("userAvailability");
            if(markerBoxman!=null) {
                markerBoxman.setIcon(BitmapDescriptorFactory.fromResource(status.equals("available") ? R.drawable.user_image_online : R.drawable.user_image_offline));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }

    @Override
    public void onException(Exception e) {

    }
}
