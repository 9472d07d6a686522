/*
 * Shows one delivery job fetched from a Meteor DDP server and lets the courier accept it or
 * propose another price. onCreate binds the views and waits for the pickup map; once the map is
 * ready, meteorCalls either requests the job details on the existing connected client or rebuilds
 * the connection. Every Meteor method result comes back through onSuccess, which branches on the
 * response's callName. A getJobDetails response is handed to assignFieldValues, which fills the
 * texts, places markers and builds the rows for multiple-delivery jobs. An acceptJob response
 * either opens the mission screen or shows a dialog chosen by status. Map state (googleMap, the
 * shared camera update cu and the marker bounds builder) is shared between addMarker and its
 * map-loaded callback, and static fields such as fromPush, HomeMap.JobID and
 * ProposePriceActivity.boxmanPrice carry data to and from other screens.
 */
package com.syroren.myboxman.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import com.google.android.gms.maps.model.CameraPosition;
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

import fragments.HomeMap;

import helper.AddressLocation;
import helper.BaseActivity;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for Meteor method results (ResultListener), Meteor connection events
 * (MeteorCallback), Directions routing results (RoutingListener) and sliding panel events, whose
 * two methods here do nothing.
 */
public class BoxmanJobDetailV2Activity extends BaseActivity implements ResultListener, RoutingListener, MeteorCallback, SlidingUpPanelLayout.PanelSlideListener {


    Context context;

    Common common;

    /**
     * Static, so another screen sets it before starting this one and it keeps its value until
     * changed; when true, both the toolbar's left button and back clear the stack to HomeActivity
     * instead of calling common.GoBack.
     */
    public static boolean fromPush = false;

    //Polylines List
    private ArrayList<Polyline> polylines;

    //Boxman Notification Job Details
    public static JSONObject jobDetails;

    //BoxmanJobDetailV2Activity Response
    private JSONObject deliveryResponse;


    //Google Map
    private GoogleMap googleMap;
    /**
     * Latest camera update, shared by setMapOriginDestination, addMarker and their map-loaded
     * callbacks; each callback reads this field when it runs, so it applies whichever update was
     * assigned last.
     */
    private CameraUpdate cu;
    private LatLng origenLatLong;
    private LatLng destinationLatlong;

    /**
     * Used only by setMapOriginDestination, which replaces it on each call, so its bounds never
     * mix with the markers added through addMarker.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private LatLngBounds bounds;
    /**
     * Created lazily by the first addMarker call and then only grows; every marker added for the
     * activity's life widens multipleBounds.
     */
    private LatLngBounds.Builder multipleBuilder;
    private LatLngBounds multipleBounds;

    /**
     * Filled only for multiple jobs whose response has qrDetails; sent as qrCode by
     * confirmPickupMultiple.
     */
    private String QRCode;
    private Location location;
    private String PickUpAddress;
    private String Title;
    /**
     * Holds the response's jobType string ("multiple", "return" or another type) and is set in the
     * getJobDetails branch of onSuccess, together with flag.
     */
    private String MultipleDeliveries;
    private int flag;

    //For Multiple Deliveries
    List<MultipleEntity> items = new ArrayList<>();
    @BindView(R.id.layMultipleDeliveries)
    LinearLayout layMultipleDeliveries;
    @BindView(R.id.cardDelivery)
    CardView cardDelivery;
    @BindView(R.id.cardDeliveryMulti)
    CardView cardDeliveryMulti;

    //BoxmanJobDetailV2Activity Toolbar
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ivContainer)
    RelativeLayout ivContainer;
    @BindView(R.id.ivJob)
    ImageView ivJob;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;



    //BoxmanJobDetailV2Activity
    @BindView(R.id.accept_btn)
    CustomFont accept_btn;
    @BindView(R.id.boxman_job_price)
    CustomFont boxman_job_price;
    @BindView(R.id.boxman_job_title)
    CustomFont boxman_job_title;

    //Boxman Loading and Delivery
    @BindView(R.id.tvLoadingDisplay)
    CustomFont tvLoadingDisplay;

    @BindView(R.id.tvLoadingDateTime)
    CustomFont tvLoadingDateTime;
    @BindView(R.id.loading_date1)
    CustomFont loading_date1;
    @BindView(R.id.loading_time2)
    CustomFont loading_time2;
    @BindView(R.id.loading_date2)
    CustomFont loading_date2;
    @BindView(R.id.lay_flexible)
    LinearLayout lay_flexible;

    @BindView(R.id.tv_loading_type)
    CustomFont tv_loading_type;


    @BindView(R.id.fiNavLoading)
    CustomFontIcon fiNavLoading;

    @BindView(R.id.tv_delivery_type)
    CustomFont tv_delivery_type;

    @BindView(R.id.lay_delivery_flexible)
    LinearLayout lay_delivery_flexible;


    @BindView(R.id.tvDeliveryDisplay)
    CustomFont tvDeliveryDisplay;

    @BindView(R.id.tvDeliveryDateTime)
    CustomFont tvDeliveryDateTime;
    @BindView(R.id.delivery_date1)
    CustomFont delivery_date1;
    @BindView(R.id.delivery_date2)
    CustomFont delivery_date2;
    @BindView(R.id.delivery_time2)
    CustomFont delivery_time2;
    @BindView(R.id.transparent_image)
    ImageView transparent_image;

    @BindView(R.id.tvProposePrice)
    CustomFont tvProposePrice;


    @BindView(R.id.delivery_distance)
    CustomFont delivery_distance;

    @BindView(R.id.sender_instrucation)
    CustomFont sender_instrucation;

    //BoxmanJobDetailV2Activity categorySize
    @BindView(R.id.fiCategorySize)
    CustomFontIcon fiCategorySize;

    @BindView(R.id.fiNavDelivery)
    CustomFontIcon fiNavDelivery;

    @BindView(R.id.ivFullMap)
    ImageView ivFullMap;


    @BindView(R.id.tvConfirmArrival)
    CustomFont tvConfirmArrival;
    @BindView(R.id.tvDistanceFromMe)
    CustomFont tvDistanceFromMe;
    @BindView(R.id.svSingle)
    ScrollView svSingle;

    //Calculating remaining seconds in terms of time and date
    public String DeliveryTimeCalculation(int seconds) {
        // Adds the given number of seconds to the device's current time, so the argument is an
        // offset from now, not a timestamp; a negative value moves back in time. At 08:55 with 600
        // seconds the calendar reads 09:05 and the result is "09h05".
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, seconds);

        //Getting hour and minute value
        String HH = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        // Hours 0 to 9 get a leading zero so the field is always two digits; 10 to 23 are used as
        // they are.
        if (!(calendar.get(Calendar.HOUR_OF_DAY) > 9)) {
            HH = "0" + calendar.get(Calendar.HOUR_OF_DAY);
        }
        String MM = String.valueOf(calendar.get(Calendar.MINUTE));
        if (!(calendar.get(Calendar.MINUTE) > 9)) {
            MM = "0" + calendar.get(Calendar.MINUTE);
        }

        //Setting the values according to the design provided for time
        return HH + 'h' + MM;
    }
    /**
     * Same steps and output as DeliveryTimeCalculation; the loading section uses this one and the
     * delivery section the other.
     */
    public String TimeCalculation(int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, seconds);

        //Getting hour and minute value
        String HH = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        if (!(calendar.get(Calendar.HOUR_OF_DAY) > 9)) {
            HH = "0" + calendar.get(Calendar.HOUR_OF_DAY);
        }
        String MM = String.valueOf(calendar.get(Calendar.MINUTE));
        if (!(calendar.get(Calendar.MINUTE) > 9)) {
            MM = "0" + calendar.get(Calendar.MINUTE);
        }

        //Setting the values according to the design provided for time
        return  HH + 'h' + MM;
    }
    /**
     * Formats the device time shifted by the given seconds as day/month/year with two-digit day
     * and month; the date rolls over naturally, so 86400 seconds added on the last day of a month
     * yields day 01 of the next month.
     */
    public String DateCalculation(int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, seconds);

        String DD = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        if (!(calendar.get(Calendar.DAY_OF_MONTH) > 9)) {
            DD = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        }

        //Getting the month value
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        if (!((calendar.get(Calendar.MONTH) + 1) > 9)) {
            month = "0" + (calendar.get(Calendar.MONTH) + 1);
        }

        //Getting the year value
        String year = String.valueOf(calendar.get(Calendar.YEAR));

        // Setting the values according to the design provided for date
        return DD + '/' + month + '/' + year;
    }



    //Initial Setup
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init must run right after the layout is set because ButterKnife.bind inside it fills the
        // view fields used just below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxman_job_detail_v2);
        init();

        // Any intent carrying "key" switches the screen to arrival-confirmation mode: price
        // proposal and accept are hidden and the confirm-arrival text is shown.
        if(getIntent().hasExtra("key")){
            tvProposePrice.setVisibility(View.GONE);
            accept_btn.setVisibility(View.GONE);
            tvConfirmArrival.setVisibility(View.VISIBLE);
        }

        /*Google Pickup Location Map */
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.pickupmapView);
        // The map arrives asynchronously. meteorCalls runs only once it is ready.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                // googleMap must be assigned before meteorCalls, since the getJobDetails response
                // reaches addMarker, which draws on this map.
                googleMap = map;
                meteorCalls();
            }
        });
    }


    /**
     * With a connected singleton the details request is sent right away. Otherwise any existing
     * instance is destroyed and connectMeteor starts a new one; in that branch this method sends
     * no details request, and onConnect later runs subscribtions.
     */
    void meteorCalls(){
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
            getBoxmanJobDetails();
        } else {
            if (MeteorSingleton.hasInstance()) {
                MeteorSingleton.destroyInstance();
            }
            connectMeteor();
        }

    }



    void init(){

        // Binding comes first: every @BindView field stays null until this call.
        ButterKnife.bind(this);


        context = this;
        common = new Common(context);

        // Registers this activity so onConnect and onDisconnect below receive the client's
        // connection events.
        setMeteorCallBack(this);

        //Getting the user current location
        getMyLocation();

        //Intializing Google Map for Showing the routes
        polylines = new ArrayList<>();

        setSupportActionBar(toolbar);
        setupToolbar();

        // The accept button only opens a confirmation modal; the acceptJob call is made from the
        // modal's onSuccess, then the dialog is dismissed.
        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    //Accept Boxman Job
               common.showModalNew(context.getString(R.string.lang_var_546), new Common.OnCallbackV2() {
                        @Override
                        public void onSuccess(Dialog alertDialog) {
                            AcceptJobDetails();
                            alertDialog.dismiss();
                        }

                       @Override
                       public void onResume(Dialog dialog) {

                       }

                   });
            }
        });

        tvProposePrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proposal opens only when the price text has no "--" and is not empty;
                // Double.parseDouble needs plain numeric text such as "25.50", and a failure would
                // throw inside this click handler.
                if(!(boxman_job_price.getText().toString().contains("--"))){
                    if(boxman_job_price.getText().toString().length() > 0) {
                        // Move to Propose Price Activity
                        ProposePriceActivity.boxmanPrice = Double.parseDouble(boxman_job_price.getText().toString());
                        common.ActivityIntent(ProposePriceActivity.class);
                    }

                }

            }
        });
    }




    private void setupToolbar() {
        // The left button mirrors onBackPressed: the activity finishes, then fromPush decides
        // between a clear-top HomeActivity start and common.GoBack.
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                if (fromPush) {
                    BoxmanJobDetailV2Activity.this.finish();
                    common.ActivityIntentClearTop(HomeActivity.class);
                } else {
                    BoxmanJobDetailV2Activity.this.finish();
                    common.GoBack();
                }
            }


            @Override
            public void onRightButton() {

            }

        });
    }

    //Get Boxman Job Details
    void getBoxmanJobDetails() {
        // Sends one map argument {"jobId": HomeMap.JobID}; the result arrives asynchronously in
        // onSuccess under callName "getJobDetails".
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{data}, this);

    }

    void confirmPickupMultiple() {
        // Sends the job id with the QR code kept by assignFieldValues; onSuccess has branches only
        // for getJobDetails and acceptJob, so this call's result changes nothing on screen.
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        data.put("qrCode", QRCode);
        MeteorSingleton.getInstance().call("confirmPickupBoxman", new Object[]{data}, this);

    }

    //Accept Boxman Job Details
    public void AcceptJobDetails() {
        // Uses the same static job id as the details request, so both calls refer to the job
        // chosen on HomeMap.
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("acceptJob", new Object[]{data}, this);
    }

    @Override
    public void onSuccess(String s) {
        try {
            // Parses the raw result text as JSON; any parse or JSON error, including getString on
            // a missing key below, is caught at the end and only printed, leaving the screen as it
            // was.
            JSONObject callResponse = new JSONObject(s);

            //Boxman Job Details
            if (callResponse.optString("callName").equals("getJobDetails")) {
                // Only a response that common.getStatus accepts fills the screen; the same
                // response object is also handed to BoxmanMapActivity through its static field so
                // the full-map screen can read it.
                if (common.getStatus(callResponse)) {
                    MultipleDeliveries = callResponse.optJSONObject("response").optString("jobType");
                    flag =    callResponse.optJSONObject("response").optInt("flag");
                    assignFieldValues(callResponse.optJSONObject("response"));
                    BoxmanMapActivity.response = callResponse.optJSONObject("response");
                }

            } else if (callResponse.optString("callName").equals("acceptJob")) {
                // On success the mission screen's static fromTracking flag is set before that
                // screen is started, so it reads true when it opens.
                if (common.getStatus(callResponse)) {
                    common.showToast(getResources().getString(R.string.lang_var_326));
                    finish();
                    BoxmanStartMissionV2.fromTracking = true;
                    common.ActivityIntentIOS(BoxmanStartMissionV2.class);
                } else if (callResponse.optInt("status") == 5) {
                    // Status 5 shows a modal whose texts and button colour are changed in
                    // onResume; confirming it opens ProfileActivity.
                    common.showModal(R.layout.model_boxman_job_accept, new Common.OnCallback() {

                        @Override
                        public void onSuccess(Dialog alertDialog) {
                            alertDialog.dismiss();
                            common.ActivityIntent(ProfileActivity.class);
                        }

                        @Override
                        public void onResume(Dialog dialog) {
                            CustomFont btn_go_back = dialog.findViewById(R.id.job_modal_confirm);

                            CustomFont f2 = dialog.findViewById(R.id.modal_accept_text);
                            f2.setText(getResources().getString(R.string.lang_var_533));
                            btn_go_back.setText(getResources().getString(R.string.lang_var_534));
                            btn_go_back.setTextColor(Color.parseColor("#03adaf"));


                        }

                    });
                } else if (callResponse.optInt("status") == 6) {
                    // Status 6 shows the server's own message in the alert; getString throws if
                    // "message" is missing, which the outer catch absorbs.
                    String jobStatus = callResponse.getString("message");
                    final Dialog alertDialog1 = common.getAlertDialog(jobStatus);
                    CustomFont btnCancel = alertDialog1.findViewById(R.id.btnCancel);
                    btnCancel.setOnClickListener(new View.OnClickListener()

                    {
                        @Override
                        public void onClick(View view) {
                            alertDialog1.dismiss();
                        }
                    });
                    alertDialog1.show();

                } else {

                    // Any other status shows a fixed localized message with a cancel button that
                    // only dismisses it.
                    final Dialog alertDialog2 = common.getAlertDialog(context.getString(R.string.lang_var_902));
                    CustomFont btnCancel = alertDialog2.findViewById(R.id.btnCancel);
                    btnCancel.setOnClickListener(new View.OnClickListener()

                    {
                        @Override
                        public void onClick(View view) {
                            alertDialog2.dismiss();
                        }
                    });
                    alertDialog2.show();
                }

                if (callResponse.optInt("status") == 1) {
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s, String s1, String s2) {
        // Errors only hide the progress dialog; no message is shown to the user.
        common.hideProgressDialog();

    }



    //Details popup for one of the multiple deliveries
    void showDetailsPopup(final int position) {

        // position indexes items; it is the tag set on each row in assignFieldValues, equal to the
        // entity's index as added in the same loop.
        common.showModal(R.layout.model_mutiple_jobs_v2, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onResume(final Dialog dialog) {
                final CustomFont tv_title = dialog.findViewById(R.id.tv_title);
                final CustomFont tvdelivery_address = dialog.findViewById(R.id.tvdelivery_address);
                final CustomFont job_size = dialog.findViewById(R.id.job_size);
                final CustomFont job_size_desc = dialog.findViewById(R.id.job_size_desc);
                final LinearLayout tv_layout_job_size = dialog.findViewById(R.id.tv_layout_job_size);
                    // The size row is forced visible before common.setDescptionJobSize fills it
                    // from the item's categoryId.
                    tv_layout_job_size.setVisibility(View.VISIBLE);
                final CustomFontIcon direction = dialog.findViewById(R.id.direction);



                final MultipleEntity item = items.get(position);

                common.setDescptionJobSize(job_size,job_size_desc,item.categoryId);

                try {
                    // The popup's map fragment is looked up from the activity's fragment manager;
                    // the lookup and setup are wrapped so an exception here is only printed.
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.model_map);
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap map) {
                            // The activity's googleMap field is replaced by the popup's map, so
                            // drawing calls made after this point go to the popup map.
                            googleMap = map;

                            // The my-location layer needs a location permission; the title,
                            // address and direction button are filled either way.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                googleMap.setMyLocationEnabled(true);
                            }
                            googleMap.getUiSettings().setMyLocationButtonEnabled(false);

                            // Marks and centres the chosen delivery point on the popup map before
                            // the texts are filled.
                            setMapMutipleDestination(new LatLng(item.lat ,item.lng));

                            // Title reads item name, a dash, then weight with "Kg", for example
                            // "Sofa-25Kg".
                            tv_title.setText(item.itemName + "-" + item.weight+"Kg");
                            tvdelivery_address.setText(item.formattedAddress);

                            direction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Taps do nothing until a current location is known.
                                    if (currentLocation == null) return;
                                    common.showMapNavigation(currentLocation.getLatitude(),currentLocation.getLongitude(),item.lat ,item.lng);
                                }
                            });

                            // Removing the fragment on dismiss lets the next popup inflate the
                            // same model_map fragment id again.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                                            .findFragmentById(R.id.model_map);
                                    if (fragment != null)  //remove if it exists
                                        getSupportFragmentManager().beginTransaction()
                                                .remove(fragment)
                                                .commit();
                                }
                            });

                        }
                    });


                }catch (Exception e){
                    e.printStackTrace();
                }





            }

        });
    }

    void assignFieldValues(JSONObject response) {
        // Keeps the whole response in deliveryResponse, then fills the header icon, loading and
        // delivery sections, photo and markers from it.
        deliveryResponse = response;
        //For BoxmanJobDetailV2Activity Job Type
        String loading = getResources().getString(R.string.lang_var_719);
        String delivery = getResources().getString(R.string.lang_var_720);
        String loadingDelivery = getResources().getString(R.string.lang_var_358);
        String returnJob = getResources().getString(R.string.lang_var_901);

        String jobType= response.optString("jobType");
        // Multiple and return jobs get fixed icons; every other type maps categoryId to an icon
        // through common.
        if((response.optString("jobType").equals("multiple"))){
            fiCategorySize.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        }else if((response.optString("jobType").equals("return"))){
            fiCategorySize.setText(context.getResources().getString(R.string.fi_return));
        }else{
            fiCategorySize.setText(common.setFontNotificationSizeV2(response.optInt("categoryId")));
        }

        //Check Loading Type
        String deliveryType = response.optString("loadingType");
        // Only ASAP, FIX and FLEXIBLE set a label; any other value leaves the previous text in
        // place.
        if ((deliveryType.equals("ASAP"))) {  //ASAP
            tv_loading_type.setText(getResources().getString(R.string.lang_var_605));
        } else if ((deliveryType.equals("FIX"))) {
            tv_loading_type.setText(getResources().getString(R.string.lang_var_607));
        }else if ((deliveryType.equals("FLEXIBLE"))) {
            tv_loading_type.setText(getResources().getString(R.string.lang_var_606));
        }



        //Full View Map navigation
        ivFullMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full map screen reads the static response stored in onSuccess.
                common.ActivityIntentBottomToTopV2(BoxmanMapActivity.class);
            }
        });
        //BoxmanJobDetail JSONObject
        JSONObject origin = response.optJSONObject("origin");
        JSONArray originCoordinates = origin.optJSONObject("loc").optJSONArray("coordinates");
        // Coordinates are read as [longitude, latitude], so index 1 is latitude: [2.35, 48.85]
        // becomes LatLng(48.85, 2.35).
        origenLatLong = new LatLng(originCoordinates.optDouble(1), originCoordinates.optDouble(0));


       // Distance From me
        LatLng mylatlong = new LatLng(currentLocation.getLatitude(),currentLocation.getLongitude());
        //Distance between two lat/lng
        Location locationB = new Location("");
        locationB.setLatitude(originCoordinates.optDouble(1));
        locationB.setLongitude(originCoordinates.optDouble(0));
        // get the distance from location1 to location2 in kilometers
        double distanceInKM = currentLocation.distanceTo(locationB) / 1000.0F;
        tvDistanceFromMe.setText(context.getString(R.string.txt_lang7,distanceInKM));

        if(response.has("photo")){
            ivContainer.setVisibility(View.VISIBLE);
            JSONObject photo =  response.optJSONObject("photo");
            String photoName = photo.optString("name");
            String photoUrl = photo.optString("url");
            // The image URL is the photo's url followed directly by its name; the spinner is
            // hidden whether loading succeeds or fails.
            Picasso.get()
                    .load(photoUrl + photoName)
                    .fit()
                    .into(ivJob, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressbar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progressbar.setVisibility(View.GONE);
                        }
                    });
        } else {
            ivContainer.setVisibility(View.GONE);
        }

        // The pickup marker is added first, so the shared bounds start at the origin and grow with
        // each delivery marker.
        addMarker(origenLatLong,R.drawable.marker_a);

        fiNavLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentLocation is read when the icon is tapped, so navigation starts from the
                // latest known position.
                common.showMapNavigation(currentLocation.getLatitude(),currentLocation.getLongitude(),origenLatLong.latitude, origenLatLong.longitude);
            }
        });

        //Loading Instrucations
        if(response.has("description")) {
            sender_instrucation.setText(response.optString("description"));
        }

        if (response.has("loadingType")) {
            // The pickup address is shown only when loadingType is present.
            tvLoadingDisplay.setText(AddressLocation.getAddressFromJSON(response.optJSONObject("origin")));
            //Finding Asap, Fix
            String Loading = response.optString("loadingType");
            // ASAP writes the same text to both date views and hides the second time window.
            if (Loading.equals("ASAP")) {
                //Setting up the Time
                tvLoadingDateTime.setText(getResources().getString(R.string.lang_var_638));
                loading_date1.setText(getResources().getString(R.string.lang_var_638));
                tv_loading_type.setText(getResources().getString(R.string.lang_var_605));
                lay_flexible.setVisibility(View.GONE);
            } else if (Loading.equals("FIX")) {
                tv_loading_type.setText(getResources().getString(R.string.lang_var_607));
                lay_flexible.setVisibility(View.GONE);

                //Time Calculations
                TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));

                //Date Calculations
                String date = DateCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                String currentDate= common.currentDateCalculation();

                    tvLoadingDateTime.setText(date);
                    loading_date1.setText(date);

            } else if (Loading.equals("FLEXIBLE")) {
                tv_loading_type.setText(getResources().getString(R.string.lang_var_606));

                //Time Calculations
                String time1 =  TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                String time2 = TimeCalculation(response.optJSONObject("loadingDate2").optInt("seconds"));
                lay_flexible.setVisibility(View.VISIBLE);
                //Date Calculations
                String date1 = DateCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                String date2 = DateCalculation(response.optJSONObject("loadingDate2").optInt("seconds"));

                tvLoadingDateTime.setText(time1);
                loading_date1.setText(date1);
                loading_time2.setText(time2);
                loading_date2.setText(date2);
            }
        }

        if (response.has("deliveryType")) {
            String Delivery = response.optString("deliveryType");
            // Delivery follows the same three cases as loading, using deliveryDate1 and
            // deliveryDate2 and DeliveryTimeCalculation for the times.
            if (Delivery.equals("ASAP")) { //ASAP
                tv_delivery_type.setText(getResources().getString(R.string.lang_var_605));
                lay_delivery_flexible.setVisibility(View.GONE);
                tvDeliveryDateTime.setText(getResources().getString(R.string.lang_var_639));
                delivery_date1.setText(getResources().getString(R.string.lang_var_639));

            } else if (Delivery.equals("FIX")) {
                tv_delivery_type.setText(getResources().getString(R.string.lang_var_607));
                lay_delivery_flexible.setVisibility(View.GONE);
                //Time Calculations
                String time1 = DeliveryTimeCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));
                //Date Calculations
                String date1 = DateCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));
                String currentDate = common.currentDateCalculation();
                // For FIX the time goes to the main view and the date to the first date view.
                tvDeliveryDateTime.setText(time1);
                delivery_date1.setText(date1);

            } else if (Delivery.equals("FLEXIBLE")) {//FLEXIBLE
                tv_delivery_type.setText(getResources().getString(R.string.lang_var_606));
                lay_delivery_flexible.setVisibility(View.VISIBLE);
                //Time Calculations

                int Seconds1 = response.optJSONObject("deliveryDate1").optInt("seconds");
                int Seconds2 = response.optJSONObject("deliveryDate2").optInt("seconds");
                String time1 = DeliveryTimeCalculation(Seconds1);
                String time2 = DeliveryTimeCalculation(Seconds2);


                //Date Calculations
                String date1 = DateCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));
                String date2 = DateCalculation(response.optJSONObject("deliveryDate2").optInt("seconds"));

                tvDeliveryDateTime.setText(time1);
                delivery_date1.setText(date1);
                delivery_time2.setText(time2);
                delivery_date2.setText(date2);
            }
        }

        // Multiple jobs hide the single delivery card and list one row per item; other jobs show a
        // single destination.
        if ((jobType.equals("multiple"))) {
            cardDelivery.setVisibility(View.GONE);
            cardDeliveryMulti.setVisibility(View.VISIBLE);
            delivery_distance.setText(context.getString(R.string.txt_multipule));
            Title = response.optString("title");
            PickUpAddress = AddressLocation.getAddressFromJSON(origin);
            if (response.has("qrDetails")) {
                // The QR code is kept for confirmPickupMultiple and is only set when qrDetails is
                // present.
                JSONObject QrDetails = response.optJSONObject("qrDetails");
                QRCode = QrDetails.optString("qrCode");
            }
            boxman_job_title.setText(response.optString("title"));
            boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(response.optDouble("boxmanPrice"))));
            if (response.has("loadingType")) {
                String loadingType1 = response.optString("loadingType");
            }

            //Calculation for showing multiple items
            JSONArray Items = response.optJSONArray("items");
            // Each item becomes a MultipleEntity with its delivery coordinates (again [longitude,
            // latitude]) and a marker_b marker, so the camera bounds cover the pickup and every
            // delivery point.
            for (int i = 0; i < Items.length(); i++) {
                MultipleEntity entity = new MultipleEntity();
                JSONObject item = Items.optJSONObject(i);
                JSONObject address = item.optJSONObject("deliveryAddress");
                entity.itemId = item.optString("itemId");
                entity.itemName = item.optString("itemName");
                entity.weight = item.optString("weight");
                entity.tvpickup_address = PickUpAddress;
                entity.status = item.optBoolean("delivered");

                entity.city = address.optString("city");
                entity.region = address.optString("region");
                entity.country = address.optString("country");
                entity.formattedAddress = AddressLocation.getAddressFromJSON(address);

                JSONArray arrayJsonJob = address.optJSONObject("loc").optJSONArray("coordinates");
                entity.lat = arrayJsonJob.optDouble(1);
                entity.lng = arrayJsonJob.optDouble(0);
                addMarker(new LatLng(entity.lat,entity.lng),R.drawable.marker_b);
                entity.categoryId = item.optInt("categoryId");
                items.add(entity);
                // The row view is built by common from the index, entity and item count, tagged
                // with its index so a tap opens the matching popup.
                final View view = common.addMultipleChildBoxmanDetail(i, entity, true, MeteorSingleton.getInstance(),Items.length());
                view.setTag(i);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        showDetailsPopup(position);
                    }
                });
                layMultipleDeliveries.addView(view);
            }


        } else {
            // Single jobs show the delivery card with price, title, distance and destination
            // address.
            cardDelivery.setVisibility(View.VISIBLE);
            cardDeliveryMulti.setVisibility(View.GONE);

            boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(response.optDouble("boxmanPrice"))));

            String date = response.optJSONObject("cDate").optString("date");
            String time = response.optJSONObject("cDate").optString("time");
            boxman_job_title.setText(response.optString("title"));

            origenLatLong = new LatLng(originCoordinates.optDouble(1), originCoordinates.optDouble(0));

            JSONObject destination = response.optJSONObject("destination");
            JSONArray destinationCoordinates = destination.optJSONObject("loc").optJSONArray("coordinates");
            // Destination coordinates follow the same [longitude, latitude] order as the origin.
            destinationLatlong = new LatLng(destinationCoordinates.optDouble(1), destinationCoordinates.optDouble(0));

            double distance = response.optDouble("distance");

            // Distance From me
            LatLng latLngA = new LatLng(currentLocation.getLatitude(),currentLocation.getLongitude());
            //Distance between two lat/lng
            Location locationA = new Location("locationA");
            locationA.setLatitude(currentLocation.getLatitude());
            locationA.setLongitude(currentLocation.getLongitude());
            Location locationOrigin = new Location("locationB");
            locationOrigin.setLatitude(origenLatLong.latitude);
            locationOrigin.setLongitude(origenLatLong.longitude);
            common.distanceBetweenLatlong(locationA, locationOrigin);

            // Shows the job's own distance field with two decimals followed by the unit string,
            // not the distance from the courier.
            delivery_distance.setText(common.twoDecimalPlaces(distance) + " " + getResources().getText(R.string.lang_var_407));

            tvDeliveryDisplay.setText(AddressLocation.getAddressFromJSON(destination));

            addMarker(destinationLatlong,R.drawable.marker_b);
            // latLngA is captured when the details arrive, so this button navigates from that
            // position, while the loading button reads currentLocation on each tap.
            fiNavDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    common.showMapNavigation(latLngA.latitude, latLngA.longitude,destinationLatlong.latitude, destinationLatlong.longitude);
                }
            });

        }

    }



    void setMapOriginDestination(LatLng origin, LatLng destinationLatlong) {
        // Clears every marker and route, then builds fresh bounds from an origin marker and the
        // destination point with 10 px padding; the camera moves once the map has loaded.
        googleMap.clear();
        builder = new LatLngBounds.Builder();

        MarkerOptions markerDestination = new MarkerOptions();
        markerDestination.position(origin);

        markerDestination.icon(BitmapDescriptorFactory.fromResource((R.drawable.ic_pointb)));
        Marker destiMarker = googleMap.addMarker(markerDestination);
        builder.include(destiMarker.getPosition());
        builder.include(destinationLatlong);
        bounds = builder.build();
        cu = CameraUpdateFactory.newLatLngBounds(bounds, 10);
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(cu);
            }
        });

    }

    void addMarker(LatLng latLng,int drawable){

        if(multipleBuilder == null){
            multipleBuilder = new LatLngBounds.Builder();
        }

        MarkerOptions markerDestination = new MarkerOptions();
        markerDestination.position(latLng);

        markerDestination.icon(BitmapDescriptorFactory.fromResource((drawable)));
        Marker destiMarker = googleMap.addMarker(markerDestination);
        multipleBuilder.include(destiMarker.getPosition());

        multipleBounds = multipleBuilder.build();
        cu = CameraUpdateFactory.newLatLngBounds(multipleBounds, 60);
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(cu);
                CameraUpdate zoom=CameraUpdateFactory.zoomTo(14);
                googleMap.animateCamera(zoom);
            }
        });
    }

    //Getting Route using DirectionAPI
    private void showRoute(LatLng origin, LatLng destination) {
        // Requests a driving route between the two points; the result arrives later through
        // onRoutingSuccess or onRoutingFailure.
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(BoxmanJobDetailV2Activity.this)
                .waypoints(origin, destination).build();
        routing.execute();
    }


    @Override
    public void onRoutingFailure(RouteException e) {
        // Failures show a fixed English message whatever the exception says.
        String failureMessage = "Something went wrong, Try again";
        common.showToast(failureMessage);
    }

    @Override
    public void onRoutingStart() {
    }

    //If Route finding success..The Routing call this function once the route is complete..
    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int j) {
        //Remove the previously drawn routes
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
            // Width grows with j: j = 0 gives 10 px and j = 2 gives 16 px; every route is drawn in
            // blue.
            polyOptions.width(10 + j * 3);
            polyOptions.addAll(route.get(i).getPoints());
            Polyline polyline = googleMap.addPolyline(polyOptions);
            polylines.add(polyline);
        }
    }

    @Override
    public void onRoutingCancelled() {
    }


    void setMapMutipleDestination(LatLng latLng) {
        // Adds one marker_b marker and animates straight to zoom 17 on the point; when the map
        // finishes loading, the callback moves to the same point at zoom 14.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        MarkerOptions markerDestination = new MarkerOptions();
        markerDestination.position(latLng);

        markerDestination.icon(BitmapDescriptorFactory.fromResource((R.drawable.marker_b)));
        Marker destiMarker = googleMap.addMarker(markerDestination);


        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)      // Sets the center of the map to the given location
                .zoom(17)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom((latLng), 14));
            }
        });

    }


    @Override
    public void onConnect(boolean b) {
        // A new connection runs the subscriptions inherited from BaseActivity.
        subscribtions();
    }

    @Override
    public void onDisconnect() {
        // A lost connection hands control to the inherited runAfterPermissions.
        runAfterPermissions();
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
    public void onDestroy() {
        // After the parent's teardown, the fragment with id map is removed if it is still
        // attached.
        super.onDestroy();
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.map);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rule as the toolbar's left button: from a push it reopens
        // HomeActivity with the stack cleared, otherwise it calls common.GoBack.
        if (fromPush) {
            super.onBackPressed();
            common.ActivityIntentClearTop(HomeActivity.class);
        } else {
            super.onBackPressed();
            common.GoBack();
        }

    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

    }
}
