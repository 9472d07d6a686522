/*
 * Shows the profile returned by getJobBoxmanProfile for the job in HomeMap.JobID and lets the user
 * report a delivery issue through a modal. onCreate inflates the layout and runs init, which binds
 * views, builds Common and reads the last known location. It then sets up the toolbar, starts the
 * MapView by hand and calls meteorCalls, which either requests the profile on a connected DDP
 * client or builds a new client whose onConnect makes the request. The reply comes back to this
 * activity's own onSuccess, which fills in the name, rating, photo and vehicle highlights. The
 * activity registers as a callback on the shared MeteorSingleton and removes itself in onDestroy;
 * onDisconnect destroys the singleton, and onStart reconnects or recreates it.
 */
package com.syroren.myboxman.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import fragments.HomeMap;

import helper.Common;
import helper.CustomCircularImageView;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.CustomRatingBarV2;
import helper.NDSpinner;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxmanProfileDetails extends AppCompatActivity implements MeteorCallback, ResultListener {
    /**
     * Default builder; setMapOriginDestination replaces it with a fresh one before each use, so no
     * points carry over between calls.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    @BindView(R.id.follow_Btn)
    CustomFont follow_Btn;
    @BindView(R.id.profile_image)
    ImageView profile_image;
    @BindView(R.id.boxman_name)
    CustomFont boxman_name;
    @BindView(R.id.boxman_rating_bar)
    CustomRatingBarV2 boxman_rating_bar;
    @BindView(R.id.boxman_problem_btn)
    CustomFont boxman_problem_btn;
    Common common;
    Context context;
    private LatLngBounds bounds;
    private LatLng origenLatLong;
    private LatLng destinationLatlong;
    private CameraUpdate cu;
    private ArrayList<Polyline> polylines;
    /**
     * Last location fix, taken in init from WeakLocationListener, or from its static
     * previousLocation when the listener has none yet. It can stay null, in which case onMapReady
     * leaves the camera alone.
     */
    private Location CurrentLocation;
    private GoogleMap googleMap;
    private MapView mMapView;
    private WeakLocationListener weakObj;
    @BindView(R.id.van_layout)
    LinearLayout van_layout;
    @BindView(R.id.car_layout)
    LinearLayout car_layout;
    @BindView(R.id.public_transport_layout)
    LinearLayout public_transport_layout;
    @BindView(R.id.bike_layout)
    LinearLayout bike_layout;
    @BindView(R.id.walk_layout)
    LinearLayout walk_layout;
    @BindView(R.id.van_icon)
    CustomFontIcon van_icon;
    @BindView(R.id.car_icon)
    CustomFontIcon car_icon;
    @BindView(R.id.public_transport_icon)
    CustomFontIcon public_transport_icon;
    @BindView(R.id.bike_icon)
    CustomFontIcon bike_icon;
    @BindView(R.id.walk_icon)
    CustomFontIcon walk_icon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    public static String UserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup, including a missing view or a failed binding, is logged here
        // and leaves the screen partly built instead of crashing.
        try {
            setContentView(R.layout.activity_boxman_details);
            init();

            setSupportActionBar(toolbar);
            setupToolbar();

            mMapView = (MapView) findViewById(R.id.boxmanmapView);
            // A MapView needs its host's lifecycle calls forwarded to it. Here onCreate gets the
            // saved state and onResume is called at once so the map starts drawing.
            mMapView.onCreate(savedInstanceState);

            mMapView.onResume();

            try {
                // Initializes the maps library so that the camera and bitmap factories can be used
                // before a map is ready. A failure is only printed and setup continues.
                MapsInitializer.initialize(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap mMap) {
                    googleMap = mMap;
                    // The my-location layer requires the location permission to be granted
                    // already. The camera centres on the last fix at zoom 14 only when one exists.
                    googleMap.setMyLocationEnabled(true);
                    if (CurrentLocation != null) {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(CurrentLocation.getLatitude(), CurrentLocation.getLongitude()), 14));
                    }
                }
            });
            meteorCalls();

        } catch (Exception e) {
            Log.e("Exception", e.toString(), e);
        }
    }

    private void setupToolbar() {
        // The left toolbar button opens HomeActivity through ActivityIntentTop; the right button
        // does nothing.
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                common.ActivityIntentTop(HomeActivity.class);
            }

            @Override
            public void onRightButton() {

            }
        });
    }

    /**
     * Both buttons are wired to this method by the generated binding class, which uses a
     * debouncing listener.
     */
    @OnClick({R.id.follow_Btn, R.id.boxman_problem_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.follow_Btn:
                // Follow closes this screen first, then opens SenderProgressActivity.
                finish();
                common.ActivityIntent(SenderProgressActivity.class);
                break;
            case R.id.boxman_problem_btn:
                // The dialog fields are filled by onResume and read in onSuccess, so onSuccess
                // relies on onResume having run on the same dialog.
                Common.OnCallback casback = new Common.OnCallback() {
                    NDSpinner spinner1, spinner2;
                    EditText description;
                    String itemTile, itemSubject, itemDescription;

                    @Override
                    public void onSuccess(Dialog dialog) {
                        itemTile = spinner1.getSelectedItem().toString();
                        itemSubject = spinner2.getSelectedItem().toString();
                        itemDescription = description.getText().toString();

                        HashMap<String, Object> param = new HashMap<>();
                        param.put("jobId", HomeMap.JobID);
                        param.put("title", itemTile);
                        param.put("subject", itemSubject);
                        param.put("description", itemDescription);

                        // Sends a single map argument. The server's message is shown as a toast
                        // whether the status is true or false, and transport errors are only
                        // logged.
                        MeteorSingleton.getInstance().call("reportDeliveryIssue", new Object[]{param}, new ResultListener() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    if (common.getStatus(obj)) {
                                        common.showToast(obj.optString("message"));
                                    } else {
                                        common.showToast(obj.optString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String error, String reason, String details) {
                                Log.e("Error", error);
                                Log.e("Error", reason);
                            }
                        });

                        // The dialog closes as soon as the call is sent, without waiting for the
                        // reply.
                        dialog.dismiss();
                    }

                    @Override
                    public void onResume(Dialog dialog) {
                        CustomFont confirm = dialog.findViewById(R.id.job_modal_confirm);
                        confirm.setText(getResources().getString(R.string.lang_var_514));

                        spinner1 = dialog.findViewById(R.id.spinner1);
                        spinner2 = dialog.findViewById(R.id.spinner2);
                        description = dialog.findViewById(R.id.message);

                        // The font is loaded from assets each time the modal opens and applied
                        // only to the description field.
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "Dosis-Regular.ttf");
                        description.setTypeface(typeface);

                    }
                };

                common.showModal(R.layout.modal_sender_tracking_probelm, casback);
                break;
        }
    }

    /**
     * A connected client gets the profile request right away. An existing but disconnected client
     * is discarded and replaced, and the request is then made from onConnect once the new client
     * connects.
     */
    void meteorCalls() {
        if (MeteorSingleton.hasInstance()) {
            if (MeteorSingleton.getInstance().isConnected()) {
                getPublicProfile();
            } else if (MeteorSingleton.hasInstance()) {
                MeteorSingleton.destroyInstance();
                connectMeteor();
            } else {
                connectMeteor();
            }
        } else {
            connectMeteor();
        }
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);

        polylines = new ArrayList<>();
        // Must run first: it creates weakObj, which is read on the next line.
        getMyLocation();
        CurrentLocation = weakObj.getWeakLocation();

        if (CurrentLocation == null) {
            CurrentLocation = WeakLocationListener.previousLocation;
        }
    }

    void getPublicProfile() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("jobId", HomeMap.JobID);
        // Passing this routes the reply to this activity's onSuccess and onError. The only
        // parameter sent is the job id.
        MeteorSingleton.getInstance().call("getJobBoxmanProfile", new Object[]{param}, this);
    }

    /**
     * Needs googleMap, so it can only run after onMapReady. It clears the map, puts one marker
     * titled BOXMAN at destination and builds bounds around it. Once the map has loaded, the
     * camera animates to origin at zoom 14 rather than to those bounds.
     */
    void setMapOriginDestination(final LatLng origen, final LatLng destination) {
        Marker marker;
        googleMap.clear();
        builder = new LatLngBounds.Builder();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(destination);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb)).title("BOXMAN");

        marker = googleMap.addMarker(markerOptions);
        builder.include(marker.getPosition());

        bounds = builder.build();
        // Bounds of a single point, with 50 pixels of padding.
        cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(origen.latitude, origen.longitude), 14));
            }
        });
    }

    @Override
    public void onSuccess(String result) {
        Log.e("boxmanprofile", result);
        try {
            JSONObject obj = new JSONObject(result);

            if (obj.optString("callName").equals("getJobBoxmanProfile")) {
                if (common.getStatus(obj)) {
                    JSONObject jsonObject = obj.optJSONObject("response");
                    JSONObject profile = jsonObject.optJSONObject("profile");
                    JSONArray jsonArray = jsonObject.optJSONArray("vehicles");
                    //boxman_rating_bar
                    if (profile.has("rating")) {
                        // The rating is applied only when present; otherwise the bar keeps its
                        // layout default.
                        boxman_rating_bar.setRating(profile.optDouble("rating"));
                    }

                    boxman_name.setText(String.format("%s %s", profile.optString("firstName"), profile.optString("lastName")));

                    String photo_url = "";
                    if (profile.has("photo")) {
                        // The photo address is url and name joined with nothing in between, so url
                        // "photos/" and name "a.jpg" give "photos/a.jpg". The image is fitted,
                        // centre-cropped and made circular.
                        photo_url = profile.optJSONObject("photo").optString("url") + profile.optJSONObject("photo").optString("name");
                        Picasso.get().load(photo_url).transform(new CustomCircularImageView()).fit().centerCrop().into(profile_image);
                    } else {
                        profile_image.setImageResource(R.drawable.profile_avatar);
                    }

                    if (jsonArray.length() != 0) {
                        // Each entry is compared with five fixed labels; matching layouts get the
                        // bordered circle background and the icon the highlight colour. For
                        // ["Car","Van"], two are highlighted and the other three keep their
                        // default look.
                        for (int i = 0; i <= jsonArray.length(); i++) {

                            if (jsonArray.optString(i).equals("Walk")) {
                                walk_layout.setBackgroundResource(R.drawable.circle_forzi_border);
                                walk_icon.setTextColor(Color.parseColor("#03adaf"));
                            }
                            if (jsonArray.optString(i).equals("Public Transport")) {
                                public_transport_layout.setBackgroundResource(R.drawable.circle_forzi_border);
                                public_transport_icon.setTextColor(Color.parseColor("#03adaf"));
                            }
                            if (jsonArray.optString(i).equals("Bike")) {
                                bike_layout.setBackgroundResource(R.drawable.circle_forzi_border);
                                bike_icon.setTextColor(Color.parseColor("#03adaf"));
                            }
                            if (jsonArray.optString(i).equals("Car")) {
                                car_layout.setBackgroundResource(R.drawable.circle_forzi_border);
                                car_icon.setTextColor(Color.parseColor("#03adaf"));
                            }
                            if (jsonArray.optString(i).equals("Van")) {
                                van_layout.setBackgroundResource(R.drawable.circle_forzi_border);
                                van_icon.setTextColor(Color.parseColor("#03adaf"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When returning to the screen, a disconnected client is reconnected, or a new one is
        // created when the singleton has been destroyed, for example by onDisconnect.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the shared client so that the client no longer calls back
        // into a destroyed screen.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    void connectMeteor() {
        // The singleton uses an in-memory database and a fixed server address. The callback is
        // added before connect so that onConnect is not missed.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.courier.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    public void onConnect(boolean b) {
        getPublicProfile();
    }

    @Override
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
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

    /**
     * The listener's callbacks are empty. The activity only reads the stored fix through
     * getWeakLocation, and no updates change the screen. The application context is passed, not
     * the activity.
     */
    void getMyLocation() {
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

    /**
     * Errors from the profile call reach here and are dropped without feedback.
     */
    @Override
    public void onError(String error, String reason, String details) {

    }

    /**
     * Client exceptions are dropped silently.
     */
    @Override
    public void onException(Exception e) {

    }
}
