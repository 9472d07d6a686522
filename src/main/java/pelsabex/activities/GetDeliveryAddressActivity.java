/*
 * Lets the user pick a loading address on a map, either from the device's current position or from
 * a place suggestion in the autocomplete field, then continues to CategorySelectionActivity. Both
 * routes send a geocoding request through CallWebService with this activity as listener.
 * onResponseObject takes the first result, writes its address into the field, stores its
 * coordinates in loadingLoc and its parsed entity in HomeActivity.addressEntityLoading, and
 * recentres the map with a marker. The map arrives asynchronously, so map stays null until
 * onMapReady runs. HomeActivity's static fields seed the screen when both are set.
 */
package pelsabex.activities;

import adapters.GooglePlacesAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.HomeActivity;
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

import entities.LocationGeocode;

import helper.AddressLocation;
import helper.CallWebService;
import helper.Common;
import helper.CustomFontIcon;
import helper.GPSTracker;
import helper.OnWSResponse;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetDeliveryAddressActivity extends AppCompatActivity implements MeteorCallback,OnWSResponse,ResultListener {

    Context context;
    Common common;
    /**
     * The current loading position. It is set by the saved HomeActivity value, a device fix or a
     * geocoding reply, and the clear button resets it to null.
     */
    Location loadingLoc;
    /**
     * Stays null until getMapAsync delivers the map in onMapReady.
     */
    private GoogleMap map;
    GPSTracker gpsTracker;
    /**
     * The single origin marker; setOriginMarker removes the previous one before adding a new one.
     */
    Marker markerOrigin;

    @BindView(R.id.ivLoadingCancel)
    CustomFontIcon ivLoadingCancel;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvLoading)
    AutoCompleteTextView tvLoading;

    /**
     * Gathers marker positions for bounds; mapSettings swaps in a fresh builder when the map
     * becomes ready.
     */
    LatLngBounds.Builder builder = new LatLngBounds.Builder();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bfm_get_addresses);
            init();
            initListeners();
            // Assigned before setupToolbar, which reads HomeActivity.USER_MODE to configure the
            // navigation bar.
            HomeActivity.USER_MODE = 2;
            setSupportActionBar(toolbar);
            setupToolbar();
            // A saved address is reused only when both the parsed entity and its location exist;
            // otherwise the screen looks up the device's position.
            if (HomeActivity.addressEntityLoading != null && HomeActivity.loadingLoc != null) {
                setInitialLoading();
            } else {
                getCurrentLocationAddress();
            }
        } catch (Exception e) {
            Log.e("GetDeliveryAddressActivity", "Screen setup failed", e);
        }
    }

    void setInitialLoading() {
        tvLoading.setText(AddressLocation.getAddressFromEntity(HomeActivity.addressEntityLoading));
        loadingLoc = HomeActivity.loadingLoc;

        // setText on an autocomplete field runs the adapter's filtering, so the drop-down is
        // dismissed right after and only the chosen text stays shown.
        tvLoading.requestFocus();
        tvLoading.dismissDropDown();
    }

    void getCurrentLocationAddress() {
        // With location services off, the user is offered the system settings instead, and no
        // lookup happens until this method runs again, for example from the GPS button.
        if (!common.locationServicesEnabled()) {
            buildAlertMessageNoGps();
        } else {
            // The tracker's location goes straight to setCurrentAddress, which reads its latitude
            // and longitude, so it needs a non-null Location.
            setCurrentAddress(gpsTracker.getLocation());
        }
    }

    private void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the dialog closes only through Yes, which opens location settings, or
        // through No.
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    // Reverse geocodes the given position
    void setCurrentAddress(Location location) {

        // Stored before the request so that mapSettings can already centre on this point if the
        // map becomes ready while the lookup is pending.
        this.loadingLoc = location;
        CallWebService createTemplatesWS = new CallWebService(this, context);
        Map<String, String> parmsList = new HashMap<>();
        // Latitude and longitude are sent as one comma-joined value, for example 48.85,2.35.
        parmsList.put("latlng", location.getLatitude() + "," + location.getLongitude());
        parmsList.put("sensor", "true");

        // Both overloads send request code 3 with this activity as listener. The reply is handled
        // in onResponseObject, which does not know which overload sent it.
        createTemplatesWS.getRetrofitResponse(parmsList, 3);
    }

    // Geocodes the given address text
    void setCurrentAddress(String address) {

        // Unlike the location overload, this one leaves loadingLoc as it is until the reply
        // arrives and replaces it.
        CallWebService createTemplatesWS = new CallWebService(this, context);
        Map<String, String> parmsList = new HashMap<>();
        parmsList.put("address", address);

        createTemplatesWS.getRetrofitResponse(parmsList, 3);
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        gpsTracker = new GPSTracker(context);
        // The font is loaded from assets on each creation and applied only to the address field.
        Typeface fonts = Typeface.createFromAsset(context.getAssets(), "Poppins-Medium.ttf");
        tvLoading.setTypeface(fonts);
        setUpMap();
    }

    void initListeners() {

        tvLoading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon follows the text: it is visible for any non-empty text, and
                // INVISIBLE when empty, which keeps its layout space.
                if (charSequence.length() > 0) {
                    ivLoadingCancel.setVisibility(View.VISIBLE);
                } else {
                    ivLoadingCancel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The field's suggestions come from GooglePlacesAdapter, and each row uses the list_item
        // layout.
        tvLoading.setAdapter(new GooglePlacesAdapter(context, R.layout.list_item));
        tvLoading.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Geocodes the field's text after the suggestion has filled it, rather than
                // reading the selected adapter item.
                setCurrentAddress(tvLoading.getText().toString());
            }
        });
    }

    void setUpMap() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                mapSettings();
            }
        });
    }

    public void mapSettings() {
        // Shows the device-location layer but hides its built-in button, because the layout's
        // ivLoadingGps icon triggers the lookup instead.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        builder = new LatLngBounds.Builder();
        animateUserLocation();
        // Covers a location that was set before the map existed, either the saved one or a
        // position from a lookup that had already started.
        if (loadingLoc != null) {
            setOriginMarker(new LatLng(loadingLoc.getLatitude(), loadingLoc.getLongitude()));
        }
    }

    @OnClick({R.id.ivLoadingCancel, R.id.ivLoadingGps, R.id.tvOK})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ivLoadingCancel:
                // Acts only on non-empty text. Clearing also resets loadingLoc and removes every
                // marker, while HomeActivity.addressEntityLoading keeps its last value.
                if (tvLoading.getText().toString().length() > 0) {
                    tvLoading.setText("");
                    loadingLoc = null;
                    map.clear();
                }
                break;
            case R.id.ivLoadingGps:
                getCurrentLocationAddress();
                break;
            case R.id.tvOK:
                // The chosen address travels in HomeActivity.addressEntityLoading, not in the
                // intent.
                common.ActivityIntent(CategorySelectionActivity.class);
                break;
        }
    }

    void animateUserLocation() {

        CameraUpdate center;
        // Zoom 15 is used in both branches. With no chosen location, the camera goes to the
        // tracker's coordinates.
        if (loadingLoc != null) {
            center = CameraUpdateFactory.newLatLngZoom(new LatLng(loadingLoc.getLatitude(), loadingLoc.getLongitude()), 15);
            map.animateCamera(center);
        } else {
            center = CameraUpdateFactory.newLatLngZoom(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()), 15);
            map.animateCamera(center);
        }
    }

    void setOriginMarker(LatLng ltlngLoading) {
        final MarkerOptions loading = new MarkerOptions();
        loading.position(ltlngLoading);
        loading.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));
        // The old marker is removed first, so the map keeps one origin marker however often a new
        // address arrives.
        if (markerOrigin != null) {
            markerOrigin.remove();
        }
        markerOrigin = map.addMarker(loading);
        // Adds the position to the bounds builder, which mapSettings resets.
        builder.include(markerOrigin.getPosition());
    }

    private void setupToolbar() {

        common.setNavigationBar(HomeActivity.USER_MODE, true,getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onRightButton() {
            }

            @Override
            public void onLeftButton() {
                finish();
            }
        });

    }


    @Override
    public void onResponseObject(Object objResponse) {
        try {
            // A null reply or any type other than LocationGeocode is ignored, and an empty results
            // list changes nothing; in every case the progress dialog is hidden below.
            if (objResponse != null) {
                if (objResponse.getClass().equals(LocationGeocode.class)) {
                    LocationGeocode locationGeocode = (LocationGeocode) objResponse;
                    if (locationGeocode.results.size() > 0) {
                        // Only the first result is used, for both the displayed text and the
                        // coordinates.
                        List<LocationGeocode.AddressComponents> addressListBack = locationGeocode.results.get(0).address_components;
                        tvLoading.setText(AddressLocation.getFullAddress(addressListBack));
                        tvLoading.requestFocus();
                        tvLoading.dismissDropDown();
                        // Builds a new Location from the result's geometry, so a text search also
                        // moves loadingLoc, and a reverse lookup snaps it to the result's point.
                        loadingLoc = new Location("");
                        loadingLoc.setLatitude(locationGeocode.results.get(0).geometry.location.lat);
                        loadingLoc.setLongitude(locationGeocode.results.get(0).geometry.location.lng);
                        // The parsed entity is updated only when the result has components;
                        // otherwise HomeActivity keeps its previous address.
                        if(locationGeocode.results.get(0).address_components.size()>0){
                            HomeActivity.addressEntityLoading=AddressLocation.getAddressEntityObj(addressListBack);
                        }
                        animateUserLocation();
                        if (loadingLoc != null) {
                            setOriginMarker(new LatLng(loadingLoc.getLatitude(), loadingLoc.getLongitude()));
                        }
                    }
                }
            }
        } catch (Exception e1) {
            // Catching here means a malformed reply still reaches the hideProgressDialog call
            // below.
            String e = e1.toString();
        }
        common.hideProgressDialog();
    }


    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onDataAdded(String s, String s1, String s2) {

    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }
}
