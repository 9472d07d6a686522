/*
 * Lets the user choose a loading address (type 1) or a delivery address (type 2), geocode it, and
 * return it to the calling screen. A pick from the history list or from the autocomplete field is
 * geocoded by its text. The GPS button instead reverse-geocodes the location cached in init. Both
 * requests go through CallWebService, and their replies arrive in onResponseObject. That callback
 * stores coordinates in addressLocation and in SenderJobPostV2's shared loadingLoc and
 * deliveryLoc. It then either asks the Meteor server for the distance between both points,
 * answered in onSuccess, or returns at once through okButtonClick. The static type and the fromGps
 * flag must be set before each request, because the reply handlers branch on them.
 */
package com.syroren.myboxman.activities;

import adapters.CustomGooglePlacesAdapter;
import adapters.LocationHistoryAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import entities.DeliveryAddressHistory;
import entities.LoadingAddressHistory;
import entities.LocationGeocode;

import fragments.SenderJobPostV2;

import helper.AddressLocation;
import helper.CallWebService;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.OnWSResponse;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAddressActivity extends AppCompatActivity implements ResultListener, OnWSResponse, MeteorCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Coordinates of the chosen address. OK returns a result only while this is non-null, and the
     * cancel icon clears it.
     */
    Location addressLocation;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tvTitle)
    CustomFont tvTitle;
    @BindView(R.id.tvOK)
    CustomFont tvOK;
    Context context;
    @BindView(R.id.tvAddress)
    AutoCompleteTextView tvAddress;
    @BindView(R.id.fiCircle)
    CustomFontIcon fiCircle;
    @BindView(R.id.ivGPS)
    CustomFontIcon ivGPS;
    LocationHistoryAdapter locationHistoryAdapter;
    CustomGooglePlacesAdapter customGooglePlacesAdapter;
    ArrayList<String> locations;
    Common common;
    /**
     * Public and static, so it is set from outside and outlives this activity. A value of 1
     * selects loading/origin handling and 2 selects delivery/destination. Any other value skips
     * both history lists and both colour themes.
     */
    public static int type = 1;
    /**
     * Set by each setCurrentAddress overload and read when the geocode reply arrives. True means
     * the reply is for a GPS fix, so its text fills the field instead of its coordinates replacing
     * the location.
     */
    boolean fromGps = false;
    /**
     * Both history lists start empty, so the size checks in init still work when only one of them
     * is loaded from the local store.
     */
    List<LoadingAddressHistory> loadingAddressHistories = new ArrayList<>();
    List<DeliveryAddressHistory> deliveryAddressHistories = new ArrayList<>();
    ArrayList<String> addressHistoryList = new ArrayList<>();
    @BindView(R.id.ivCancel)
    CustomFontIcon ivCancel;
    private WeakLocationListener weakObj;
    /**
     * Device location captured once in init. Nothing updates it afterwards, since the listener's
     * onLocationChanged is empty.
     */
    private Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from inflating the layout or from init is caught and discarded, so the
        // screen may open only partly set up instead of crashing.
        try {
            setContentView(R.layout.activity_get_address);
            init();

        } catch (Exception e) {
            e.toString();
        }

    }

    /*Button listeners*/
    @OnClick({R.id.ivCancel, R.id.ivGPS, R.id.tvOK})
    void onclick(View v) {
        switch (v.getId()) {

            case R.id.tvOK:
                okButtonClick();

                break;
            case R.id.ivGPS:
                gpsButtonClick();
                break;
            case R.id.ivCancel:
                // Clearing addressLocation as well keeps okButtonClick from returning the old
                // coordinates with new text.
                tvAddress.setText("");
                addressLocation = null;
                break;

        }

    }

    /*OK button listeners*/
    void okButtonClick() {
        HashMap<String, String> locationValues = new HashMap<>();
        // Both checks are needed. Text alone may not have been geocoded yet, and coordinates alone
        // have no address to return.
        if (tvAddress.getText().toString().length() > 0 && addressLocation != null) {
            // The returned map looks like {type="2", address="..."}, with type sent as a string.
            locationValues.put("type", String.valueOf(type));
            locationValues.put("address", tvAddress.getText().toString());
            sendDataToPrevPg(locationValues);
        } else {
            common.showToast("Please provide a valid address");
        }


    }

    /*Button  listeners*/
    void gpsButtonClick() {
        // Uses the location cached in init. With no fix there is nothing to reverse-geocode, so
        // only a toast is shown.
        if (location == null) {
            common.showToast(getString(R.string.lang_var_287));
            return;
        }
        setCurrentAddress(location);
    }

    /*Set title*/
    public void setTvTitle(String text) {
        tvTitle.setText(text);
    }

    /*Set data to prev page after address is selected*/
    void sendDataToPrevPg(HashMap<String, String> locationValues) {
        Intent intent = new Intent();
        // The caller receives result code 200 in onActivityResult, with the HashMap passed as a
        // Serializable extra under "locationValues".
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("locationValues", locationValues);
        setResult(200, intent);
        finish();
    }

    /* Not used. Populates the list with sample locations. */
    void populateListView() {
        locations = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            locations.add("1 Sample Lane, 00000 Sampletown, France");
        }

        locationHistoryAdapter = new LocationHistoryAdapter(locations, context);
        listview.setAdapter(locationHistoryAdapter);
    }

    /*Initialize components*/
    void init() {
        // Binding must come first, since every later step here touches the bound views.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        getMyLocation();


        // Falls back to WeakLocationListener's static previousLocation when the new listener has
        // no location yet.
        this.location = weakObj.getWeakLocation();
        if (this.location  == null ){
            this.location = WeakLocationListener.previousLocation;
        }

        setSupportActionBar(toolbar);
        setupToolbar();

        listview.setDividerHeight(1);
        listview.setFooterDividersEnabled(true);
        listview.setDivider(new ColorDrawable(0x99A4A4A2));
        listview.setDividerHeight(1);

        // Only the list for the current type is read from the local store; the other keeps its
        // empty initial value.
        if (type == 1) {
            loadingAddressHistories = LoadingAddressHistory.listAll(LoadingAddressHistory.class);
        } else if (type == 2) {
            deliveryAddressHistories = DeliveryAddressHistory.listAll(DeliveryAddressHistory.class);
        }
        // With no locally stored history, the list is fetched from the Meteor server and filled in
        // onSuccess.
        if (loadingAddressHistories.size() == 0 && deliveryAddressHistories.size() == 0) {
            getAddressHistory();
        } else if (loadingAddressHistories.size() > 0) {
            addressHistoryList = new ArrayList<>();
            for (LoadingAddressHistory loadingAddressHistory : loadingAddressHistories) {
                addressHistoryList.add(loadingAddressHistory.address);
            }
            // Copying through a HashSet removes duplicate addresses but loses their stored order.
            Set<String> uniqueList = new HashSet<String>();
            uniqueList.addAll(addressHistoryList);
            addressHistoryList.clear();
            addressHistoryList.addAll(uniqueList);
            customGooglePlacesAdapter = new CustomGooglePlacesAdapter(context, R.layout.list_item, addressHistoryList);
            listview.setAdapter(customGooglePlacesAdapter);
            customGooglePlacesAdapter.notifyDataSetChanged();
        }

        else if (deliveryAddressHistories.size() > 0) {
            addressHistoryList = new ArrayList<>();
            for (DeliveryAddressHistory deliveryAddressHistory : deliveryAddressHistories) {
                addressHistoryList.add(deliveryAddressHistory.address);
            }
            Set<String> uniqueList = new HashSet<String>();
            uniqueList.addAll(addressHistoryList);
            addressHistoryList.clear();
            addressHistoryList.addAll(uniqueList);
            customGooglePlacesAdapter = new CustomGooglePlacesAdapter(context, R.layout.list_item, addressHistoryList);
            listview.setAdapter(customGooglePlacesAdapter);

        }

        /*Update title and theme color as per type*/
        if (type == 1) {
            tvAddress.setHint(context.getResources().getString(R.string.lang_var_106));
            fiCircle.setTextColor(common.getColor(R.color.colorBluish));
            ivGPS.setTextColor(common.getColor(R.color.colorBluish));
        } else if (type == 2) {
            tvAddress.setHint(context.getResources().getString(R.string.lang_var_107));
            fiCircle.setTextColor(common.getColor(R.color.colorSelectedRed));
            ivGPS.setTextColor(common.getColor(R.color.colorSelectedRed));
        }

        // Choosing an autocomplete suggestion geocodes the text that is now in the field.
        tvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentAddress(tvAddress.getText().toString());
            }
        });


        tvAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filtering the history adapter with the typed text narrows the list below. The
                // adapter stays null until a history list has been loaded, hence the checks.
                if (customGooglePlacesAdapter != null) {
                    customGooglePlacesAdapter.getFilter().filter(s.toString());
                }
                // Non-empty text shows the clear icon and swaps the title. Empty text hides the
                // icon and restores the other title.
                if (s.length() > 0) {
                    ivCancel.setVisibility(View.VISIBLE);
                    tvTitle.setText(context.getResources().getString(R.string.lang_var_948));

                } else {
                    ivCancel.setVisibility(View.INVISIBLE);
                    tvTitle.setText(context.getResources().getString(R.string.lang_var_768));
                }
                if (customGooglePlacesAdapter != null) {
                    customGooglePlacesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setListeneres();
    }

    /*Prepare service for sending address*/
    void setCurrentAddress(String address) {
        // Clearing fromGps lets the geocode reply supply the coordinates for this typed or picked
        // address.
        fromGps = false;
        CallWebService webService = new CallWebService(this, context);
        Map<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("key", SenderJobPostV2.API_KEY);
        // Both overloads use request mode 3, and onResponseObject handles the LocationGeocode
        // reply.
        webService.getRetrofitResponse(map, 3);
    }

    /*Prepare service for sending address*/

    void setCurrentAddress(Location location) {
        // The coordinates are known up front, so they are stored right away in addressLocation and
        // in the shared slot for the current type. The reply only has to supply the address text.
        fromGps = true;
        addressLocation = location;
        if (type == 1) {
            SenderJobPostV2.loadingLoc = location;

        } else if (type == 2) {
            SenderJobPostV2.deliveryLoc = location;

        }
        CallWebService webService = new CallWebService(this, context);
        Map<String, String> map = new HashMap<>();
        // Example: a fix at 48.85, 2.35 is sent as latlng "48.85,2.35".
        map.put("latlng", location.getLatitude() + "," + location.getLongitude());
        map.put("sensor", "true");
        map.put("key", SenderJobPostV2.API_KEY);
        webService.getRetrofitResponse(map, 3);
    }


    void setListeneres() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked entry is shown in the field and then geocoded like a typed address.
                String currentItem = customGooglePlacesAdapter.getLocation(i);
                tvAddress.setText(currentItem);
                setCurrentAddress(currentItem);
            }
        });
    }

    private void setupToolbar() {
        // The left toolbar button behaves like Back, leaving without setting a result. The right
        // button does nothing.
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                onBackPressed();
            }

            @Override
            public void onRightButton() {

            }
        });
    }

    @Override
    public void onSuccess(String response) {
        // Meteor replies for both getDistance and getAddressHistory land here, and the callName
        // field of the JSON tells them apart.
        try {

            common.LogCatOutPut(response);
            JSONObject object = new JSONObject(response);
            if (object.optString("callName").equals("getDistance")) {
                JSONObject responseObj = object.optJSONObject("response");
                // The distance string is divided by 1000 before rounding. For example, "12345"
                // becomes 12.345 and is then passed to twoDecimalPlaces.
                SenderJobPostV2.distance = common.twoDecimalPlaces(Double.parseDouble(responseObj.optString("distance")) / 1000);
                common.LogCatOutPut("distance: " + responseObj.optString("distance"));
                SenderJobPostV2.duration = responseObj.optString("duration");
                common.hideProgressDialog();
                // Once distance and duration are stored, okButtonClick returns the address to the
                // caller.
                okButtonClick();
            } else if (object.opt("callName").equals("getAddressHistory")) {
                if (common.getStatus(object)) {
                    JSONArray responseArray = object.optJSONArray("response");
                    addressHistoryList = new ArrayList<>();
                    for (int i = 0; i < responseArray.length(); i++) {
                        // Entries whose address text comes out empty are skipped.
                        if (AddressLocation.getAddressFromJSON(responseArray.optJSONObject(i)).length() > 0) {
                            addressHistoryList.add(AddressLocation.getAddressFromJSON(responseArray.optJSONObject(i)));
                        }
                    }
                    Set<String> uniqueList = new HashSet<String>();
                    uniqueList.addAll(addressHistoryList);
                    addressHistoryList.clear();
                    addressHistoryList.addAll(uniqueList);
                    customGooglePlacesAdapter = new CustomGooglePlacesAdapter(context, R.layout.list_item, addressHistoryList);
                    listview.setAdapter(customGooglePlacesAdapter);
                }
                common.hideProgressDialog();
            }
        } catch (Exception ex) {
            // Any parse failure or missing field lands here. The progress dialog is still hidden
            // and the reply is dropped.
            common.hideProgressDialog();
        }
    }


    void getAddressHistory() {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_949));
            /*Declarations*/
        Map<String, Object> map = new HashMap<>();
        // The request names the list "origin" for type 1 and "destination" for type 2. Any other
        // type sends an empty map.
        if (type == 1) {
            map.put("type", "origin");
        } else if (type == 2) {
            map.put("type", "destination");
        }
        MeteorSingleton.getInstance().call("getAddressHistory", new Object[]{map}, this);


    }

    /*Service call to get distance*/
    void getLocationDistance() {

        common.showProgressDialog("Fetching data, please wait");
        Map<String, Object> map = new HashMap<>();
        // Both shared locations must be non-null here; onResponseObject calls this only after
        // checking that.
        map.put("lat1", SenderJobPostV2.loadingLoc.getLatitude());
        map.put("lng1", SenderJobPostV2.loadingLoc.getLongitude());
        map.put("lat2", SenderJobPostV2.deliveryLoc.getLatitude());
        map.put("lng2", SenderJobPostV2.deliveryLoc.getLongitude());
        MeteorSingleton.getInstance().call("getDistance", new Object[]{map}, this);
    }


    @Override
    public void onResponseObject(Object response) {
        if (response != null) {

            // Only geocoding replies are handled; any other response type is ignored.
            if (response.getClass().equals(LocationGeocode.class)) {
                LocationGeocode locationGeocode = (LocationGeocode) response;

                // For a typed address, the first result's coordinates become the selected
                // location. For GPS, the fix already stored by setCurrentAddress(Location) is
                // kept.
                if (!fromGps && locationGeocode.results.size() > 0) {

                    addressLocation = new Location("");
                    addressLocation.setLatitude(locationGeocode.results.get(0).geometry.location.lat);
                    addressLocation.setLongitude(locationGeocode.results.get(0).geometry.location.lng);

                }

                if (locationGeocode.results.size() > 0) {

                    List<LocationGeocode.AddressComponents> addressComponents = locationGeocode.results.get(0).address_components;
                    if (type == 2) {
                        if (locationGeocode.results.get(0).address_components.size() > 0) {
                            // The first result's address parts are also stored on HomeActivity as
                            // the delivery address entity.
                            HomeActivity.addressEntityDelivery = AddressLocation.getAddressEntityObj(addressComponents);

                        }
                        if (!fromGps && locationGeocode.results.size() > 0) {

                            SenderJobPostV2.deliveryLoc = new Location("");
                            SenderJobPostV2.deliveryLoc.setLatitude(locationGeocode.results.get(0).geometry.location.lat);
                            SenderJobPostV2.deliveryLoc.setLongitude(locationGeocode.results.get(0).geometry.location.lng);

                        } else {

                            // On the GPS path, the reverse-geocoded full address fills the field
                            // so okButtonClick has text to return.
                            tvAddress.setText(AddressLocation.getFullAddress(addressComponents));
                            tvAddress.requestFocus();
                        }
                    } else {
                        if (locationGeocode.results.get(0).address_components.size() > 0) {
                            HomeActivity.addressEntityLoading = AddressLocation.getAddressEntityObj(addressComponents);
                        }
                        if (!fromGps) {

                            SenderJobPostV2.loadingLoc = new Location("");
                            SenderJobPostV2.loadingLoc.setLatitude(locationGeocode.results.get(0).geometry.location.lat);
                            SenderJobPostV2.loadingLoc.setLongitude(locationGeocode.results.get(0).geometry.location.lng);

                        } else {
                            tvAddress.setText(AddressLocation.getFullAddress(addressComponents));
                            tvAddress.requestFocus();

                        }
                    }


                    // When both ends are known, the distance is fetched first and okButtonClick
                    // runs later from onSuccess. Otherwise the address is returned at once.
                    if (SenderJobPostV2.loadingLoc != null && SenderJobPostV2.deliveryLoc != null) {
                        getLocationDistance();
                    } else {
                        okButtonClick();
                    }


                }


            }

        }
    }


    @Override
    public void onDisconnect() {
        // Destroying the singleton on disconnect makes the next onStart build and connect a new
        // client.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // An existing client is reconnected only if it has dropped; with no client, a new one is
        // created.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }

    void connectMeteor() {
        MeteorSingleton.createInstance(getApplicationContext(), "wss://meteor.example:3000/websocket", new InMemoryDatabase());
        // Registering this activity as a callback is how onDisconnect and the other Meteor events
        // reach it.
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();

    }

    @Override
    protected void onDestroy() {
        if (MeteorSingleton.hasInstance()) {
            // Removing the callback stops the shared Meteor client from calling into a destroyed
            // activity.
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void onConnect(boolean b) {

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

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }


    void getMyLocation() {
        // The listener's callbacks are all empty. weakObj is read only in init, to get a starting
        // location.
        weakObj = new WeakLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        }, getApplicationContext());

    }

}
