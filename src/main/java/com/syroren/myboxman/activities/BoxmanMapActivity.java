/*
 * Shows a job's origin and its drop-off points on a map fragment, taking the job JSON from the
 * static response field, which the caller must set before the activity starts. onCreate inflates
 * the layout and calls init, which binds views, builds the Common helper and runs assignValues.
 * assignValues reads coordinates stored as [longitude, latitude] and uses jobType to pick the
 * single-destination or multiple-destination routine. Both routines wait for the map, add an A
 * marker for the origin and B markers for the targets, and once the map has loaded they fit the
 * camera to all markers and cap the zoom at 12. Closing through the cross button or back finishes
 * the activity and calls common.GoBackToBottomV2.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.myboxman.app.R;

import entities.MultipleEntity;

import helper.Common;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxmanMapActivity extends AppCompatActivity {
    private GoogleMap googleMap;
    Common common;
    Context context;
    /**
     * Job JSON handed in from outside before launch; being static, it is shared by every instance
     * and outlives this one. When it is null, assignValues closes the screen at once.
     */
    public static JSONObject response;
    private LatLng origenLatLong;
    private LatLng destinationLatlong;
    /**
     * Camera update that fits every marker. It is built in onMapReady and read later in
     * onMapLoaded, so it lives in a field rather than a local.
     */
    private CameraUpdate cu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxman_map);
        init();
    }

    public void init(){
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        assignValues();

        // The cross button closes this screen and then navigates the same way as the back key does
        // in onBackPressed.
        findViewById(R.id.tvCross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                common.GoBackToBottomV2();
            }
        });
    }

    private void assignValues() {
        JSONArray org_Coordinates = null;
        // With no job there is nothing to draw, so the activity finishes; the return stops the
        // field reads below from running on null.
        if (response == null) {
            finish();
            return;
        }
        // Expects origin.loc.coordinates; if either object is absent, optJSONObject returns null
        // and the next call throws NullPointerException.
        org_Coordinates = response.optJSONObject("origin").optJSONObject("loc").optJSONArray("coordinates");

        //get origin and destination latlong
        origenLatLong = new LatLng(org_Coordinates.optDouble(1), org_Coordinates.optDouble(0));

        // Any jobType other than "multiple", including a missing one (optString gives ""), takes
        // the single-destination path and needs a destination object.
        if(response.optString("jobType").equals("multiple")){
            JSONArray items_array = response.optJSONArray("items");
            setMapMultipleDestination(origenLatLong, items_array);
        }else{
            JSONArray des_Coordinates = null;
            des_Coordinates = response.optJSONObject("destination").optJSONObject("loc").optJSONArray("coordinates");
            destinationLatlong = new LatLng(des_Coordinates.optDouble(1), des_Coordinates.optDouble(0));
            setMapOriginAndDestination(origenLatLong, destinationLatlong);
        }
    }

    void setMapOriginAndDestination(final LatLng origen, final LatLng destination) {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Markers can only be added once the map exists; getMapAsync delivers it later on the main
        // thread.
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                BoxmanMapActivity.this.googleMap = googleMap;
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                GoogleMap xMap = BoxmanMapActivity.this.googleMap;

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(origen);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));
                Marker markera = xMap.addMarker(markerOptions);

                MarkerOptions markerOptions2 = new MarkerOptions();
                markerOptions2.position(destination);
                markerOptions2.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));
                Marker marker2 = xMap.addMarker(markerOptions2);

                builder.include(markera.getPosition());
                builder.include(marker2.getPosition());

                LatLngBounds bounds = builder.build();

                // Bounds covering both markers, with 300 pixels of padding so that neither marker
                // sits on the screen edge.
                cu = CameraUpdateFactory.newLatLngBounds(bounds, 300);

                try {
                    Log.e("map: ", "called");
                    // The bounds move is deferred until the map has loaded, because a bounds
                    // update needs the map view to have a size.
                    BoxmanMapActivity.this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            BoxmanMapActivity.this.googleMap.moveCamera(cu);
                            // Caps the zoom after fitting. If fitting lands at zoom 15 for two
                            // nearby points, the camera animates out to 12; if it lands at 9, min
                            // keeps 9, so no marker is pushed off screen.
                            CameraUpdate zoom = CameraUpdateFactory.zoomTo(Math.min(12, BoxmanMapActivity.this.googleMap.getCameraPosition().zoom));
                            BoxmanMapActivity.this.googleMap.animateCamera(zoom);
                        }
                    });
                }catch(Exception e){
                    Log.e("error", "map");
                }
            }
        });
    }

    void setMapMultipleDestination(final LatLng origen, final JSONArray items_array) {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                BoxmanMapActivity.this.googleMap = googleMap;
                // Removes markers left from an earlier render before the new set is drawn.
                BoxmanMapActivity.this.googleMap.clear();

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                GoogleMap xMap = BoxmanMapActivity.this.googleMap;
                Marker marker;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(origen);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));
                marker = xMap.addMarker(markerOptions);

                MultipleEntity multipleEntity;
                builder.include(marker.getPosition());

                // One B marker per item, read from deliveryAddress.loc.coordinates in the same
                // [lng, lat] order. With an empty items array the bounds hold only the origin.
                for (int j = 0; j < items_array.length(); j++) {
                    multipleEntity = new MultipleEntity();
                    final JSONArray array = items_array.optJSONObject(j).optJSONObject("deliveryAddress").optJSONObject("loc").optJSONArray("coordinates");
                    multipleEntity.lat = array.optDouble(1);
                    multipleEntity.lng = array.optDouble(0);

                    LatLng latLng = new LatLng(multipleEntity.lat, multipleEntity.lng);

                    MarkerOptions markerOptions2 = new MarkerOptions();
                    markerOptions2.position(latLng);
                    markerOptions2.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));
                    marker = xMap.addMarker(markerOptions2);

                    builder.include(marker.getPosition());
                }

                LatLngBounds bounds = builder.build();
                cu = CameraUpdateFactory.newLatLngBounds(bounds, 300);
                BoxmanMapActivity.this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        BoxmanMapActivity.this.googleMap.moveCamera(cu);
                        CameraUpdate zoom = CameraUpdateFactory.zoomTo(Math.min(12, BoxmanMapActivity.this.googleMap.getCameraPosition().zoom));
                        BoxmanMapActivity.this.googleMap.animateCamera(zoom);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        common.GoBackToBottomV2();
    }
}
