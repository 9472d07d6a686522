/*
 * Shows a job assigned to the signed-in user before its mission starts, and lets them start or
 * refuse it over a Meteor DDP connection. onCreate runs init, then waits for the pickup map; only
 * then does meteorCalls fetch the job, reusing a live connection or reconnecting. Replies come
 * back through onSuccess, which routes them by their "callName" field: a job owned by this user
 * goes to showDetails, which either jumps to tracking or fills the screen via assignFieldValues
 * and subscribes to live job changes. onDataChanged then reacts to that subscription, sending the
 * user home or on to tracking. State is shared through statics such as HomeMap.JobID, which every
 * call sends, and SubscriptionModule, whose flags steer onDataChanged.
 */
package com.syroren.myboxman.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import eltevia.BoxmanTrackingActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.myboxman.app.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import entities.MultipleEntity;

import fragments.BoxmanJobTracking;
import fragments.HomeMap;

import helper.AddressLocation;
import helper.BaseActivity;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.LocationUpdateService;
import helper.SimpleJobIntentService;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.UnsubscribeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the ResultListener for every Meteor call made here and as the RoutingListener for
 * showRoute. init registers it as the MeteorCallback, and onDestroy and gotoTracking remove it
 * again.
 */
public class BoxmanStartMissionV2 extends BaseActivity implements ResultListener, RoutingListener, MeteorCallback, SlidingUpPanelLayout.PanelSlideListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Common common;

    Context context;
    @BindView(R.id.delivery_date1)
    CustomFont delivery_date1;
    @BindView(R.id.delivery_date2)
    CustomFont delivery_date2;

    @BindView(R.id.svSingle) ScrollView svSingle;
    @BindView(R.id.fiCategorySize) CustomFontIcon fiCategorySize;
    @BindView(R.id.loading_date1) CustomFont loading_date1;
    @BindView(R.id.loading_time2)
    CustomFont loading_time2;
    @BindView(R.id.loading_date2)
    CustomFont loading_date2;

    @BindView(R.id.delivery_time2)
    CustomFont delivery_time2;

    @BindView(R.id.tv_delivery_type)
    CustomFont tv_delivery_type;

    @BindView(R.id.lay_delivery_flexible)
    LinearLayout lay_delivery_flexible;
    @BindView(R.id.tv_loading_type)
    CustomFont tv_loading_type;
    @BindView(R.id.tvCancelMission)
    CustomFont tvCancelMission;


    @BindView(R.id.tvStartMission)
    CustomFont tvStartMission;
    @BindView(R.id.lay_flexible)
    LinearLayout lay_flexible;

    @BindView(R.id.ivJob)
    ImageView ivJob;
    @BindView(R.id.ivContainer)
    RelativeLayout ivContainer;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    String loadingTypeJob;
    @BindView(R.id.ivFullMap)
    ImageView ivFullMap;




    @BindView(R.id.boxman_job_title) CustomFont boxman_job_title;
    @BindView(R.id.boxman_job_price) CustomFont boxman_job_price;
    @BindView(R.id.tvDeliveryDateTime) CustomFont tvDeliveryDateTime;
    @BindView(R.id.tvLoadingDateTime) CustomFont tvLoadingDateTime;
    @BindView(R.id.tvLoadingDisplay) CustomFont tvLoadingDisplay;
    @BindView(R.id.tvDeliveryDisplay) CustomFont tvDeliveryDisplay;
    @BindView(R.id.delivery_distance)
    CustomFont delivery_distance;
    @BindView(R.id.fiNavLoading)
    CustomFontIcon fiNavLoading;
    @BindView(R.id.fiNavDelivery) CustomFontIcon fiNavDelivery;

    /**
     * Holds the route lines drawn by onRoutingSuccess, so the next success can remove them first.
     * init sets it to an empty list before any route can arrive.
     */
    private ArrayList<Polyline> polylines;
    /**
     * Set from the response's "flag" field in showDetails.
     */
    private int flag;

    public static JSONObject jobDetails;
    /**
     * Id returned by subscribe in subscribeSenderJobs. It is reset to null once an unsubscribe
     * succeeds, and onDestroy unsubscribes only while it is non-null.
     */
    private String subscriptionId;




    private GoogleMap googleMap;
    @BindView(R.id.cardDelivery)
    CardView cardDelivery;
    @BindView(R.id.tvDistanceFromMe)
    CustomFont tvDistanceFromMe;


    @BindView(R.id.sender_instrucation) CustomFont sender_instrucation;
    /**
     * Both come from "loc.coordinates" arrays, where index 1 is read as latitude and index 0 as
     * longitude.
     */
    private LatLng origenLatLong, destinationLatlong;
    public static String from = "";
    /**
     * Shared camera update. setMapOriginDestination and addMarker overwrite it, and their
     * onMapLoaded callbacks read the field when they run, not when they were registered.
     */
    private CameraUpdate cu;
    private LatLngBounds bounds;
    /**
     * Keeps the last job response that assignFieldValues received.
     */
    private JSONObject deliveryResponse;
    public static boolean shouldBackToListing, fromTracking;

    @BindView(R.id.cardDeliveryMulti)
    CardView cardDeliveryMulti;
    @BindView(R.id.layMultipleDeliveries) LinearLayout layMultipleDeliveries;
    /**
     * One entry per delivery item of a multiple job, in response order. A row's tag is its index
     * here, and showDetailsPopup uses that index to look up the entry.
     */
    List<MultipleEntity> items = new ArrayList<>();
    private String PickUpAddress, Title;
    private String MultipleDeliveries;
    /**
     * Created on the first addMarker call and never reset, so its bounds grow to cover the pickup
     * marker and every delivery marker added after it.
     */
    private LatLngBounds.Builder multipleBuilder;
    private LatLngBounds multipleBounds;
    /**
     * setMapOriginDestination replaces it on each call, so those bounds only hold that call's
     * source and destination.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * Read from "qrDetails.qrCode" for multiple jobs and sent by confirmPickupMultiple. It stays
     * null when the response has no "qrDetails".
     */
    private String QRCode;
    private Location location;


    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

    }

    /**
     * Only a toast is shown; polylines from an earlier success stay on the map.
     */
    @Override
    public void onRoutingFailure(RouteException e) {
        common.showToast("Something went wrong, Try again");
    }

    @Override
    public void onRoutingStart() {
    }

    @Override
    public void onRoutingCancelled() {

    }

    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {
        // Removing the old polylines first keeps repeated routing results from stacking on the
        // map.
        if (polylines.size() > 0) {
            for (Polyline poly : polylines) {
                poly.remove();
            }
        }

        polylines = new ArrayList<>();
        //add route(s) to the map.
        for (int i = 0; i < route.size(); i++) {

            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(Color.BLUE);
            // The width depends on the route index: index 0 gives 10 px and index 2 gives 16 px.
            polyOptions.width(10 + shortestRouteIndex * 3);
            // The points come from the route at shortestRouteIndex, not from route i.
            polyOptions.addAll(route.get(shortestRouteIndex).getPoints());
            Polyline polyline = googleMap.addPolyline(polyOptions);
            polylines.add(polyline);
        }
    }

    /**
     * Epoch milliseconds of "loadingDate1.timeStamp", set by assignFieldValues. It stays 0 until
     * details arrive, and while it is 0 the two-hour check in the start button passes.
     */
    long loadingTimeMillis1 = 0;
    /**
     * Set only for FLEXIBLE loading, from "loadingDate2.timeStamp".
     */
    long loadingTimeMillis2 = 0;

    /**
     * googleMap stays null until onMapReady runs, so the Meteor calls start from there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxman_start_mission_v2);

        init();
        // The layout must hold a SupportMapFragment with this id; otherwise the cast yields null
        // and getMapAsync throws.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.pickupmapView);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                meteorCalls();
            }
        });


    }

    /**
     * Covers three cases: a connected instance fetches the job at once; an instance that has lost
     * its connection is destroyed and rebuilt; with no instance, a connection is opened. After
     * connecting, onConnect runs subscribtions.
     */
    void meteorCalls() {
        if (MeteorSingleton.hasInstance()) {
            if (MeteorSingleton.getInstance().isConnected()) getBoxmanJobDetails();
            else {
                MeteorSingleton.destroyInstance();
                connectMeteor();
            }
        }
        else connectMeteor();
    }

    /**
     * Called from onCreate before the map exists. The views must be bound before the click
     * listeners below are attached, and getMyLocation runs before currentLocation is read.
     */
    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        getMyLocation();
        setMeteorCallBack(this);
        // Copies the static job id so SubscriptionModule works on the same job as every call here.
        SubscriptionModule.jobId = HomeMap.JobID;

        currentLocation = weakObj.getWeakLocation();

        // Falls back to the last known location, which can still be null; the navigation actions,
        // distance display and location update all check for that.
        if (currentLocation == null) currentLocation = WeakLocationListener.previousLocation;

        polylines = new ArrayList<>();

        setSupportActionBar(toolbar);
        setupToolbar();


        tvStartMission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ASAP missions skip the time check. A null loadingTypeJob, meaning the details
                // have not loaded yet, goes through the time check.
                if (loadingTypeJob != null && loadingTypeJob.equals("ASAP")) {
                    showAcceptModal();
                } else {
                    // Non-ASAP missions can only be started from two hours before the loading time
                    if ((loadingTimeMillis1 - (60 * 60 * 1000) * 2) < System.currentTimeMillis()) {
                        showAcceptModal();
                    } else {
                        // Example: loading at 14:00 gives a threshold of 12:00, which is 7,200,000
                        // ms earlier. Up to and including 12:00 this alert shows; after 12:00 the
                        // start modal opens, because the comparison is strict.
                        buildAlertCannotAccept();
                    }
                }


            }
        });

        tvCancelMission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing always goes through the confirmation dialog first.
                builtRefuseMission();
            }
        });


    }

    /**
     * The confirmation layout must contain btnAccept and btnCancel. Accept dismisses the dialog
     * before refuseJob, which shows a progress dialog that onError or the rollback reply hides.
     */
    private void builtRefuseMission() {

        final Dialog dialog = common.getConfirmationDialog(context.getResources().getString(R.string.lang_var_862), context.getString(R.string.lang_var_552), context.getString(R.string.lang_var_551), R.style.DialogSlideAnim);

        CustomFont btnAccept = (CustomFont) dialog.findViewById(R.id.btnAccept);
        CustomFont btnCancel = (CustomFont) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                refuseJob();


            }
        });

        dialog.show();
    }

    /**
     * The left toolbar button behaves like onBackPressed: it opens HomeActivity with the "key"
     * extra set to "fromTracking", finishes this screen and plays the same slide animation.
     */
    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                Intent i = new Intent(BoxmanStartMissionV2.this, HomeActivity.class);
                i.putExtra("key", "fromTracking");
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }

            @Override
            public void onRightButton() {

            }
        });
    }

    /**
     * Asks for the job's details. The reply reaches onSuccess, which handles it in the
     * "getJobDetails" branch.
     */
    void getBoxmanJobDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{map}, this);
    }

    /**
     * Sends the job id together with QRCode, which is null unless the details included
     * "qrDetails".
     */
    void confirmPickupMultiple() {
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        map.put("qrCode", QRCode);
        MeteorSingleton.getInstance().call("confirmPickupBoxman", new Object[]{map}, this);
    }



    public void AcceptJobDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("acceptJob", new Object[]{map}, this);
    }

    /**
     * Parses each reply as JSON and dispatches on "callName". Any exception, including one thrown
     * inside showDetails or assignFieldValues, is caught here and only printed.
     */
    @Override
    public void onSuccess(String data) {
        try {
            final JSONObject jsonResponse = new JSONObject(data);

            if (jsonResponse.optString("callName").equals("getJobDetails")) {
                // Nothing happens unless common.getStatus accepts the reply.
                if(common.getStatus(jsonResponse)) {
                    JSONObject response = jsonResponse.optJSONObject("response");
                    // optString gives an empty string for a missing key, so a reply without
                    // "boxmanId" fails the equals check. A job owned by another user closes the
                    // screen.
                    if(response.optString("boxmanId")!=null&&response.optString("boxmanId").equals(MeteorSingleton.getInstance().getUserId())) showDetails(jsonResponse);
                    else {
                        getPackageManager().getPackageInfo(getPackageName(), 0);
                        finish();
                    }

                }
            }  else if (jsonResponse.optString("callName").equals("startMission")) {
                // Only a failed start is handled here. A successful start reaches tracking through
                // onDataChanged, once the mission status changes.
                if (!common.getStatus(jsonResponse)) {
                    getPackageManager().getPackageInfo(getPackageName(), 0);
                }
            } else if (jsonResponse.optString("callName").equals("rollbackAcceptJob")) {

                // On a successful rollback the user goes to HomeActivity and the progress dialog
                // is hidden.
                if (common.getStatus(jsonResponse)) {
                    common.ActivityIntentTop(HomeActivity.class);
                    common.hideProgressDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the progress dialog is hidden; no message is shown for the error.
     */
    @Override
    public void onError(String error, String reason, String details) {
        common.hideProgressDialog();
    }

    /**
     * Opens a modal for the delivery item at position, an index into items taken from the row tag.
     * The modal's own map replaces the googleMap field, so later map calls in this activity act on
     * whatever map was assigned last.
     */
    void showDetailsPopup(final int position) {
        common.showModal(R.layout.model_mutiple_jobs_v2, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onResume(final Dialog dialog) {
                final CustomFont tv_title = (CustomFont) dialog.findViewById(R.id.tv_title);
                final CustomFont tvdelivery_address = (CustomFont) dialog.findViewById(R.id.tvdelivery_address);
                final CustomFont jobSize = (CustomFont) dialog.findViewById(R.id.job_size);
                final CustomFont jobSizeDesc = (CustomFont) dialog.findViewById(R.id.job_size_desc);
                LinearLayout layJobSize = (LinearLayout) dialog.findViewById(R.id.tv_layout_job_size);
                layJobSize.setVisibility(View.VISIBLE);
                final CustomFontIcon direction = (CustomFontIcon) dialog.findViewById(R.id.direction);
                // position must be a valid index; assignFieldValues tags rows 0 to n-1 in the same
                // order it fills items.
                final MultipleEntity item = items.get(position);
                common.setDescptionJobSize(jobSize, jobSizeDesc, item.categoryId);

                try {
                    // The modal layout's map fragment is looked up through the activity's fragment
                    // manager, not the dialog's.
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.model_map);
                    mapFragment.getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(GoogleMap map) {
                            googleMap = map;

                            // setMyLocationEnabled needs a location permission; the title, address,
                            // marker and direction action are set either way.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                googleMap.setMyLocationEnabled(true);
                            }
                            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                            setMapMutipleDestination(new LatLng(item.lat, item.lng));
                            // Example: itemName "Box" with weight "5" shows "Box-5Kg".
                            tv_title.setText(item.itemName + "-" + item.weight + "Kg");
                            tvdelivery_address.setText(item.formattedAddress);
                            direction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Without a location fix the tap does nothing.
                                    if (currentLocation == null) return;
                                    common.showMapNavigation(currentLocation.getLatitude(), currentLocation.getLongitude(), item.lat, item.lng);

                                }
                            });

                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Removing the fragment on dismiss means no fragment with this
                                    // id remains when the popup layout is inflated again.
                                    SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.model_map);

                                    if (fragment != null)
                                        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                                }
                            });

                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Fills the screen from the getJobDetails response. Without a location fix, the distances
     * from here are left out. A missing nested object throws partway through, and onSuccess
     * catches it with the screen only partly filled. Nothing here clears items or
     * layMultipleDeliveries, so a second call appends duplicate rows.
     */
    void assignFieldValues(JSONObject defRes) {
        deliveryResponse = defRes;

        String minute = getResources().getString(R.string.lang_var_719);
        String hour = getResources().getString(R.string.lang_var_720);
        String loading = getResources().getString(R.string.lang_var_358);
        String delivey = getResources().getString(R.string.lang_var_901);

        String jobType = defRes.optString("jobType");
        // Picks the category icon: multiple and return jobs get fixed icons, and any other job
        // type is looked up by "categoryId".
        if (defRes.optString("jobType").equals("multiple"))
            fiCategorySize.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        else if (defRes.optString("jobType").equals("return"))
            fiCategorySize.setText(context.getResources().getString(R.string.fi_return));
        else fiCategorySize.setText(common.setFontNotificationSizeV2(defRes.optInt("categoryId")));

        String loadingType = defRes.optString("loadingType");
        // Kept for the start button's ASAP check in init.
        loadingTypeJob = loadingType;

        ivFullMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full map screen. showDetails sets BoxmanMapActivity.response after
                // this method returns.
                common.ActivityIntentBottomToTopV2(BoxmanMapActivity.class);
            }
        });


        // All three loading types set loadingTimeMillis1. Any other value leaves it unchanged,
        // which is 0 on the first load.
        if (loadingType.equals("ASAP")) {
            tv_loading_type.setText(getResources().getString(R.string.lang_var_605));
            loadingTimeMillis1 = defRes.optJSONObject("loadingDate1").optLong("timeStamp");


        } else if (loadingType.equals("FIX")) {
            loadingTimeMillis1 = defRes.optJSONObject("loadingDate1").optLong("timeStamp");
            tv_loading_type.setText(getResources().getString(R.string.lang_var_607));
        } else if (loadingType.equals("FLEXIBLE")) {
            loadingTimeMillis1 = defRes.optJSONObject("loadingDate1").optLong("timeStamp");
            loadingTimeMillis2 = defRes.optJSONObject("loadingDate2").optLong("timeStamp");
            tv_loading_type.setText(getResources().getString(R.string.lang_var_606));
        }
        JSONObject origin = defRes.optJSONObject("origin");
        JSONArray arrayCurrent = origin.optJSONObject("loc").optJSONArray("coordinates");
        // Example: coordinates [4.35, 50.85] give latitude 50.85 and longitude 4.35.
        origenLatLong = new LatLng(arrayCurrent.optDouble(1), arrayCurrent.optDouble(0));


        // Without a location fix the distance from here stays unset.
        if (currentLocation != null) {
            LatLng myLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            Location pointALocation = new Location("");
            pointALocation.setLatitude(arrayCurrent.optDouble(1));
            pointALocation.setLongitude(arrayCurrent.optDouble(0));

            // distanceTo returns metres, so 2,500 m becomes 2.5 km.
            double distanceInKm = (currentLocation.distanceTo(pointALocation)) / 1000;

            tvDistanceFromMe.setText(context.getString(R.string.txt_lang7, distanceInKm));
        }

        if (defRes.has("photo")) {
            ivContainer.setVisibility(View.VISIBLE);
            JSONObject photoObj = defRes.optJSONObject("photo");
            String itemImage = photoObj.optString("name");
            String urlImage = photoObj.optString("url");

            // The image URL is "url" and "name" joined with no separator. The progress bar hides
            // whether the load succeeds or fails.
            Picasso.get().load(urlImage + itemImage).fit().into(ivJob, new Callback() {
                @Override
                public void onSuccess() {
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    progressbar.setVisibility(View.GONE);
                }
            });
        } else ivContainer.setVisibility(View.GONE);



        // The pickup marker uses marker_a and widens multipleBounds like every other marker.
        addMarker(origenLatLong, R.drawable.marker_a);
        fiNavLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLocation == null) return;
                common.showMapNavigation(currentLocation.getLatitude(), currentLocation.getLongitude(), origenLatLong.latitude, origenLatLong.longitude);
            }
        });


        if (defRes.has("description")) {
            sender_instrucation.setText(defRes.optString("description"));
        }

        // This second pass over loadingType fills the address and date texts. The helpers below
        // treat "seconds" as an offset from the current time.
        if (defRes.has("loadingType")) {
            tvLoadingDisplay.setText(AddressLocation.getAddressFromJSON(defRes.optJSONObject("origin")));

            String loadingName = defRes.optString("loadingType");
            if (loadingName.equals("ASAP")) {
                tvLoadingDateTime.setText(getResources().getString(R.string.lang_var_638));
                loading_date1.setText(getResources().getString(R.string.lang_var_638));
                tv_loading_type.setText(getResources().getString(R.string.lang_var_605));
                lay_flexible.setVisibility(View.GONE);

            } else if (loadingName.equals("FIX")) {
                tv_loading_type.setText(getResources().getString(R.string.lang_var_607));
                lay_flexible.setVisibility(View.GONE);
                // Both strings come from the same seconds value: one as HHhMM, one as dd/MM/yyyy.
                String timeLoading1 = TimeCalculation(defRes.optJSONObject("loadingDate1").optInt("seconds"));
                String dateLoading1 = DateCalculation(defRes.optJSONObject("loadingDate1").optInt("seconds"));
                String current = common.currentDateCalculation();
                tvLoadingDateTime.setText(timeLoading1);
                loading_date1.setText(dateLoading1);
            } else if (loadingName.equals("FLEXIBLE")) {

                tv_loading_type.setText(getResources().getString(R.string.lang_var_606));
                lay_flexible.setVisibility(View.VISIBLE);
                String timeLoading1 = TimeCalculation(defRes.optJSONObject("loadingDate1").optInt("seconds"));
                String timeLoading2 = TimeCalculation(defRes.optJSONObject("loadingDate2").optInt("seconds"));
                String dateLoading1 = DateCalculation(defRes.optJSONObject("loadingDate1").optInt("seconds"));
                String dateLoading2 = DateCalculation(defRes.optJSONObject("loadingDate2").optInt("seconds"));

                tvLoadingDateTime.setText(timeLoading1);
                loading_date1.setText(dateLoading1);
                loading_time2.setText(timeLoading2);
                loading_date2.setText(dateLoading2);

            }
        }
        // Same scheme for delivery, except that the time strings come from
        // DeliveryTimeCalculation.
        if (defRes.has("deliveryType")) {
            String deliveryName = defRes.optString("deliveryType");
            if (deliveryName.equals("ASAP")) {
                tv_delivery_type.setText(getResources().getString(R.string.lang_var_605));
                lay_delivery_flexible.setVisibility(View.GONE);
                tvDeliveryDateTime.setText(getResources().getString(R.string.lang_var_639));
                delivery_date1.setText(getResources().getString(R.string.lang_var_639));

            } else if (deliveryName.equals("FIX")) {

                tv_delivery_type.setText(getResources().getString(R.string.lang_var_607));
                lay_delivery_flexible.setVisibility(View.GONE);
                // Works like the FIX loading branch above, reading deliveryDate1 instead of
                // loadingDate1.
                String timeDeliver1 = DeliveryTimeCalculation(defRes.optJSONObject("deliveryDate1").optInt("seconds"));
                String dateDelivery1 = DateCalculation(defRes.optJSONObject("deliveryDate1").optInt("seconds"));
                String current = common.currentDateCalculation();
                tvDeliveryDateTime.setText(timeDeliver1);
                delivery_date1.setText(dateDelivery1);
            } else if (deliveryName.equals("FLEXIBLE")) {

                tv_delivery_type.setText(getResources().getString(R.string.lang_var_606));
                lay_delivery_flexible.setVisibility(View.VISIBLE);
                int deliveSeconds = defRes.optJSONObject("deliveryDate1").optInt("seconds");
                int deliveSeconds2 = defRes.optJSONObject("deliveryDate2").optInt("seconds");
                String timeDelivery1 = DeliveryTimeCalculation(deliveSeconds);
                String timeDelivery2 = DeliveryTimeCalculation(deliveSeconds2);
                String dateDelivery1 = DateCalculation(defRes.optJSONObject("deliveryDate1").optInt("seconds"));
                String dateDelivery2 = DateCalculation(defRes.optJSONObject("deliveryDate2").optInt("seconds"));

                tvDeliveryDateTime.setText(timeDelivery1);
                delivery_date1.setText(dateDelivery1);
                delivery_time2.setText(timeDelivery2);
                delivery_date2.setText(dateDelivery2);
            }
        }
        // A multiple job hides the single delivery card and lists one row per item, each with its
        // own marker_b marker.
        if (jobType.equals("multiple")) {
            cardDelivery.setVisibility(View.GONE);
            cardDeliveryMulti.setVisibility(View.VISIBLE);
            delivery_distance.setText(context.getString(R.string.txt_multipule));


            Title = defRes.optString("title");


            JSONObject originObj = defRes.optJSONObject("origin");

            PickUpAddress = AddressLocation.getAddressFromJSON(originObj);


            // QRCode keeps its earlier value, null on first load, when "qrDetails" is absent.
            if (defRes.has("qrDetails"))
                QRCode = defRes.optJSONObject("qrDetails").optString("qrCode");


            boxman_job_title.setText(defRes.optString("title"));
            boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(defRes.optDouble("boxmanPrice"))));


            // Each item reads its lat and lng from "deliveryAddress.loc.coordinates", index 1 then
            // index 0, like the origin.
            JSONArray itemArr = defRes.optJSONArray("items");
            for (int i = 0; i < itemArr.length(); i++) {
                MultipleEntity item = new MultipleEntity();
                JSONObject itemObj = itemArr.optJSONObject(i);
                JSONObject obj = itemObj.optJSONObject("deliveryAddress");

                item.itemId = itemObj.optString("itemId");
                item.itemName = itemObj.optString("itemName");
                item.weight = itemObj.optString("weight");

                item.tvpickup_address = PickUpAddress;
                item.status = itemObj.optBoolean("delivered");

                item.city = obj.optString("city");
                item.region = obj.optString("region");
                item.country = obj.optString("country");
                item.formattedAddress = AddressLocation.getAddressFromJSON(obj);
                JSONArray jarray = obj.optJSONObject("loc").optJSONArray("coordinates");
                item.lat = jarray.optDouble(1);
                item.lng = jarray.optDouble(0);
                addMarker(new LatLng(item.lat, item.lng), R.drawable.marker_b);

                item.categoryId = itemObj.optInt("categoryId");

                items.add(item);

                // The row's index i is stored as its tag, and the click handler reads it back to
                // open that item's popup.
                View addView = common.addMultipleChildBoxmanDetail(i, item, true, MeteorSingleton.getInstance(), itemArr.length());
                addView.setTag(i);
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int idd = (int) v.getTag();
                        showDetailsPopup(idd);
                    }
                });
                layMultipleDeliveries.addView(addView);
            }


        } else {
            // A single-delivery job shows its own card, both addresses and the route distance.
            cardDelivery.setVisibility(View.VISIBLE);
            cardDeliveryMulti.setVisibility(View.GONE);

            // The distance is rounded by twoDecimalPlaces and followed by a unit string.
            delivery_distance.setText(common.twoDecimalPlaces(defRes.optDouble("distance")) + " " + getResources().getText(R.string.lang_var_407));
            tvLoadingDisplay.setText(AddressLocation.getAddressFromJSON(defRes.optJSONObject("origin")));
            tvDeliveryDisplay.setText(AddressLocation.getAddressFromJSON(defRes.optJSONObject("destination")));
            if (defRes.has("description")) {
                sender_instrucation.setText(defRes.optString("description"));
            }
            boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(defRes.optDouble("boxmanPrice"))));

            String dateDelivery = defRes.optJSONObject("cDate").optString("date");
            String timeDelivery = defRes.optJSONObject("cDate").optString("time");
            boxman_job_title.setText(defRes.optString("title"));


            origenLatLong = new LatLng(arrayCurrent.optDouble(1), arrayCurrent.optDouble(0));
            JSONArray arrayDestination = defRes.optJSONObject("destination").optJSONObject("loc").optJSONArray("coordinates");
            destinationLatlong = new LatLng(arrayDestination.optDouble(1), arrayDestination.optDouble(0));


            // Null when there is no location fix; the click handler below then returns early.
            LatLng myLatLngLoading = currentLocation == null ? null : new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

            Location locationA = new Location("locationA");
            if (currentLocation != null) {
                locationA.setLatitude(currentLocation.getLatitude());
                locationA.setLongitude(currentLocation.getLongitude());
            }

            Location locationB = new Location("locationB");
            locationB.setLatitude(origenLatLong.latitude);
            locationB.setLongitude(origenLatLong.longitude);

            double distance = common.distanceBetweenLatlong(locationA, locationB);


            // Only the destination marker is added here; the pickup marker was already placed
            // above.
            addMarker(destinationLatlong, R.drawable.marker_b);
            // Navigation starts from the location captured when the screen was filled, not from
            // where the user is at click time; without one it does nothing.
            fiNavDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myLatLngLoading == null) return;
                    common.showMapNavigation(myLatLngLoading.latitude, myLatLngLoading.longitude, destinationLatlong.latitude, destinationLatlong.longitude);
                }
            });


        }
    }


    /**
     * Clears every marker and line on the map, then fits the camera to the source marker and the
     * destination point with 10 px padding once the map has loaded. No marker is drawn for the
     * destination.
     */
    void setMapOriginDestination(LatLng sourcePosition, LatLng destPosition) {
        googleMap.clear();


        builder = new LatLngBounds.Builder();
        //the include method will calculate the min and max bound.


        MarkerOptions options = new MarkerOptions();
        options.position(sourcePosition);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
        Marker m_marker = googleMap.addMarker(options);

        builder.include(m_marker.getPosition());
        builder.include((destPosition));
        bounds = builder.build();
        cu = CameraUpdateFactory.newLatLngBounds(bounds, 10);

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(cu);

            }
        });

    }

    /**
     * Clears the map, places a single marker_b marker and centres on it at zoom 14 once the map
     * has loaded.
     */
    void setMapMutipleDestination(LatLng destination) {
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(destination).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b)));
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 14.0f));
            }
        });
    }


    /**
     * Adds one marker and includes it in the shared builder, so multipleBounds covers every marker
     * added so far. Each call replaces the map-loaded callback; the one that runs fits the camera
     * to cu with 60 px padding and then animates to zoom 14.
     */
    void addMarker(LatLng destPosition, int resource) {
        if (multipleBuilder == null)
            multipleBuilder = new LatLngBounds.Builder();
        //the include method will calculate the min and max bound.


        MarkerOptions options = new MarkerOptions();
        options.position(destPosition);
        options.icon(BitmapDescriptorFactory.fromResource(resource));
        Marker m_marker = googleMap.addMarker(options);

        multipleBuilder.include(m_marker.getPosition());
        multipleBounds = multipleBuilder.build();
        cu = CameraUpdateFactory.newLatLngBounds(multipleBounds, 60);

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                googleMap.moveCamera(cu);

                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(14.0f);
                googleMap.animateCamera(cameraUpdate);
            }
        });

    }

    /**
     * Requests a driving route between the two points. Results come back to onRoutingSuccess or
     * onRoutingFailure on this activity.
     */
    private void showRoute(LatLng sourcePosition, LatLng destPosition) {
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(sourcePosition, destPosition).build();
        routing.execute();
    }

    /**
     * Adds decision2Sec to the device's current time and formats it as zero-padded HHhMM in the
     * local time zone. Example: at 08:50 an offset of 600 gives "09h00"; negative offsets go back
     * in time.
     */
    public String TimeCalculation(int decision2Sec) {
        String newMinutes = "";
        String newHours = "";
        String dateCalculate = "";
        java.util.Calendar c5 = java.util.Calendar.getInstance();
        c5.add(Calendar.SECOND, decision2Sec);
        int hours2 = c5.get(java.util.Calendar.HOUR_OF_DAY);
        int minutes2 = c5.get(Calendar.MINUTE);
        if (hours2 > 9) {
            newHours = String.valueOf(hours2);
        } else {
            String myHours = "0";
            newHours = myHours + hours2;
        }
        if (minutes2 > 9)
            newMinutes = String.valueOf(minutes2);
        else {
            String myMin = "0";
            newMinutes = myMin + minutes2;
        }
        dateCalculate = newHours + "h" + newMinutes;
        return dateCalculate;
    }


    /**
     * Works exactly like TimeCalculation: current time plus the offset, formatted HHhMM.
     */
    public String DeliveryTimeCalculation(int decision2Sec) {
        String newMinutes = "";
        String newHours = "";
        String dateCalculate = "";
        Calendar c5 = Calendar.getInstance();
        c5.add(Calendar.SECOND, decision2Sec);
        int hours2 = c5.get(Calendar.HOUR_OF_DAY);
        int minutes2 = c5.get(Calendar.MINUTE);

        if (hours2 > 9) {
            newHours = String.valueOf(hours2);
        } else {
            String myHours = "0";
            newHours = myHours + hours2;
        }
        if (minutes2 > 9)
            newMinutes = String.valueOf(minutes2);
        else {
            String myMin = "0";
            newMinutes = myMin + minutes2;
        }
        dateCalculate = newHours + "h" + newMinutes;
        return dateCalculate;
    }

    /**
     * Adds decision2Sec to the current time and formats the result as dd/MM/yyyy. Calendar.MONTH
     * counts from 0, hence the +1: January gives 0 and is shown as "01". Day 5 becomes "05".
     */
    public String DateCalculation(int decision2Sec) {
        int day = 0;
        int month = 0;
        int year = 0;
        String dateCalculate = "";
        Calendar c5 = Calendar.getInstance();
        c5.add(Calendar.SECOND, decision2Sec);


        day = c5.get(Calendar.DAY_OF_MONTH);

        month = c5.get(Calendar.MONTH) + 1;
        year = c5.get(Calendar.YEAR);

        String newDay;
        String newMonth;
        if (day > 9) {
            newDay = String.valueOf(day);
        } else {
            newDay = "0" + day;
        }
        if (month > 9) {
            newMonth = String.valueOf(month);
        } else {
            newMonth = "0" + month;
        }

        dateCalculate = newDay + "/" + newMonth + "/" + String.valueOf(year);
        return dateCalculate;

    }


    @Override
    public void onDataAdded(String collection, String id, String fields) {

    }

    /**
     * Reacts only to changes on the "jobs" collection for the current job. Flag 2 removes this
     * callback, unsubscribes and, once that succeeds, sends the user home. Mission status 1 sends
     * the stored location, unsubscribes and then opens tracking. Any exception here is silently
     * dropped.
     */
    @Override
    public void onDataChanged(String collection, String id, String fields, String cleared) {
        try {
            if (collection.equals("jobs") && id.equals(HomeMap.JobID)) {
                if (SubscriptionModule.getFlag() == 2) {
                    // The callback is removed before unsubscribing, so no further data events
                    // reach this screen while it leaves.
                    MeteorSingleton.getInstance().removeCallback(this);
                    MeteorSingleton.getInstance().unsubscribe(subscriptionId, new UnsubscribeListener() {
                        @Override
                        public void onSuccess() {
                            subscriptionId = null;
                            common.ActivityIntentTop(HomeActivity.class);
                        }
                    });
                } else if (SubscriptionModule.getMissionStatus() == 1) {
                    // The location call goes out before the unsubscribe; gotoTracking then removes
                    // this callback.
                    updateUserCurrentLocation();
                    MeteorSingleton.getInstance().unsubscribe(subscriptionId, new UnsubscribeListener() {
                        @Override
                        public void onSuccess() {
                            subscriptionId = null;
                            gotoTracking();
                        }
                    });
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onConnect(boolean b) {
        // Runs subscribtions on every connect, including the reconnect started by meteorCalls.
        subscribtions();
    }

    @Override
    public void onDisconnect() {

        // A lost connection hands over to runAfterPermissions.
        runAfterPermissions();
    }

    /**
     * Detaches from the shared Meteor instance so a finished screen gets no more events. It
     * unsubscribes only with a known id on a live connection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
            if (subscriptionId != null && MeteorSingleton.getInstance().isConnected())
                MeteorSingleton.getInstance().unsubscribe(subscriptionId);
        }

    }

    /**
     * The reply is handled by the "startMission" branch of onSuccess.
     */
    void startMission() {
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("startMission", new Object[]{map}, this);
    }

    /**
     * The mission starts only after the user confirms in the modal; the modal is dismissed first.
     */
    void showAcceptModal() {
        common.showModalNew(context.getString(R.string.lang_var_292), new Common.OnCallbackV2() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
                startMission();
            }

            @Override
            public void onResume(Dialog dialog) {

            }
        });
    }


    /**
     * Stores the job type in BoxmanJobTracking for the tracking screen. A job with missionStatus 1
     * has already started, so it goes straight to tracking without filling the screen. Otherwise
     * the screen is filled before subscribing, so an exception in assignFieldValues means the
     * subscription is never made.
     */
    void showDetails(JSONObject jsonResponse) {
        BoxmanJobTracking.jobType = jsonResponse.optJSONObject("response").optString("jobType");
        flag = jsonResponse.optJSONObject("response").optInt("flag");

        if(jsonResponse.optJSONObject("response").optInt("missionStatus")==1) {
            finish();
            SubscriptionModule.jobId = HomeMap.JobID;
            common.ActivityIntent(BoxmanTrackingActivity.class);
        }
        else {
            assignFieldValues(jsonResponse.optJSONObject("response"));
            BoxmanMapActivity.response = jsonResponse.optJSONObject("response");
            subscribeSenderJobs();

        }
    }

    /**
     * Subscribes to live changes of the current job and keeps the id for the later unsubscribe.
     */
    void subscribeSenderJobs() {
        Log.e("JobID", HomeMap.JobID);
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        subscriptionId = MeteorSingleton.getInstance().subscribe("jobDetails", new Object[]{map});
    }


    /**
     * Sends the location captured in init, not a fresh fix. Without a fix nothing is sent.
     */
    void updateUserCurrentLocation() {
        if (currentLocation == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("lat", currentLocation.getLatitude());
        map.put("lng", currentLocation.getLongitude());
        MeteorSingleton.getInstance().call("updateUserCurrentLocation", new Object[]{map}, this);
    }


    /**
     * Shown when a non-ASAP mission is started more than two hours before its loading time. Its
     * only button closes the dialog.
     */
    private void buildAlertCannotAccept() {
        final Dialog dialog = common.getAlertDialog(context.getResources().getString(R.string.lang_var_830));

        CustomFont btnCancel = (CustomFont) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Finishes this screen and stops its Meteor events before opening tracking.
     */
    void gotoTracking() {
        finish();
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }

        // The location service starts only once, tracked by the static intent. Below Android O a
        // plain startService is used; from O on the work goes through SimpleJobIntentService
        // instead. If an intent already exists, the running service is told about the mission
        // start.
        if (UserSelectionActivity.locationIntent == null) {
            new Thread() {
                @Override
                public void run() {
                    {
                        UserSelectionActivity.locationIntent = new Intent(context, LocationUpdateService.class);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            startService(UserSelectionActivity.locationIntent);
                        } else {
                            SimpleJobIntentService.enqueueWork(context, UserSelectionActivity.locationIntent);

                        }
                    }

                }

            }.start();
        } else {
            if (LocationUpdateService.locationUpdateService != null) {
                LocationUpdateService.locationUpdateService.getBoxmanStartMissionStatus();
            }
        }
        // The job id is stored again before the tracking screen opens.
        SubscriptionModule.jobId = HomeMap.JobID;
        common.ActivityIntentIOS(BoxmanTrackingActivity.class);

    }

    /**
     * Shows a progress dialog and asks the server to refuse the job. onError hides the dialog.
     */
    void refuseJob() {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("refuseJob", new Object[]{map}, this);
    }



    /**
     * Back always returns to HomeActivity with the "fromTracking" extra, the same as the toolbar's
     * left button.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, HomeActivity.class);
        i.putExtra("key", "fromTracking");
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

    }

}
