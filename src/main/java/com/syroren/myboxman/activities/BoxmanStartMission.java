/*
 * Shows a boxman one assigned job before its mission starts, and lets them start it, refuse it or
 * propose a price. onCreate binds the views, reads a cached location and asks the Meteor server
 * for getJobDetails. onSuccess routes each reply by its callName; a job owned by the signed-in
 * user is drawn by assignFieldValues, either as delivery cards for a multiple job or as loading
 * and delivery blocks otherwise, and then the jobDetails subscription is opened. Later job changes
 * reach onDataChanged, which leaves for HomeActivity or BoxmanTrackingActivity depending on
 * SubscriptionModule state. HomeMap.JobID must be set before launch because every job call and the
 * subscription send it.
 */
package com.syroren.myboxman.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import eltevia.BoxmanTrackingActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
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

import entities.MultipleEntity;

import fragments.BoxmanJobTracking;
import fragments.HomeMap;

import helper.AddressLocation;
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
 * Acts as the ResultListener for server method replies, the RoutingListener for drawn routes and
 * the MeteorCallback for subscription and connection events. Every method reply arrives in the
 * single onSuccess below, so the callName field of each reply is what tells them apart.
 */
public class BoxmanStartMission extends AppCompatActivity implements ResultListener, RoutingListener,MeteorCallback

{
    /**
     * Set to this in init, before Common is built, so the dialog builders and resource lookups can
     * use it from then on.
     */
    Context context;
    /**
     * Helper built in init; click handlers, dialogs and server replies all go through it, so
     * nothing that uses it may run before init.
     */
    Common common;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.pickup_address)
    CustomFont pickup_address;

    @BindView(R.id.pickup_details)
    CustomFont pickup_details;

    @BindView(R.id.boxman_job_title)
    CustomFont boxman_job_title;

    @BindView(R.id.boxman_job_price)
    CustomFont boxman_job_price;

    @BindView(R.id.sender_instrucation)
    CustomFont sender_instrucation;

    @BindView(R.id.tvStartMission)
    CustomFont tvStartMission;

    @BindView(R.id.jobdistance)
    CustomFont jobdistance;

    @BindView(R.id.tv_job_time)
    CustomFont tv_job_time;

    //loading date and time
    @BindView(R.id.loading_day1)
    CustomFont loading_day1;

    @BindView(R.id.loading_day2)
    CustomFont loading_day2;

    @BindView(R.id.loading_day3)
    CustomFont loading_day3;

    @BindView(R.id.loading_date1)
    CustomFont loading_date1;

    @BindView(R.id.loading_date2)
    CustomFont loading_date2;

    @BindView(R.id.loading_distance)
    CustomFont loading_distance;

    @BindView(R.id.delivery_distance)
    CustomFont delivery_distance;

    @BindView(R.id.loading_time2)
    CustomFont loading_time2;

    //delivery date and time
    @BindView(R.id.delivery_day1)
    CustomFont delivery_day1;

    @BindView(R.id.delivery_day2)
    CustomFont delivery_day2;

    @BindView(R.id.delivery_day3)
    CustomFont delivery_day3;

    @BindView(R.id.delivery_date1)
    CustomFont delivery_date1;

    @BindView(R.id.delivery_date2)
    CustomFont delivery_date2;

    @BindView(R.id.delivery_time2)
    CustomFont delivery_time2;

    //other pickup user details
    @BindView(R.id.tvLoadingPersonStatus)
    CustomFont tvLoadingPersonStatus;

    @BindView(R.id.tvdeliveryPersonStatus)
    CustomFont tvdeliveryPersonStatus;

    @BindView(R.id.layLoadingStatus)
    LinearLayout layLoadingStatus;

    @BindView(R.id.layDeliveryStatus)
    LinearLayout layDeliveryStatus;

    @BindView(R.id.tvLoadingDisplay)
    CustomFont tvLoadingDisplay;

    @BindView(R.id.tvDeliveryDisplay)
    CustomFont tvDeliveryDisplay;


    @BindView(R.id.MultipleJobListView)
    LinearLayout MultipleJobListView;

    @BindView(R.id.tvSinglejobLayout)
    LinearLayout tvSinglejobLayout;

    @BindView(R.id.tvDeliveryTag)
    CustomFont tvDeliveryTag;

    @BindView(R.id.tvLoadingTag)
    CustomFont tvLoadingTag;

    @BindView(R.id.tvDeliveryDateTime)
    CustomFont tvDeliveryDateTime;

    @BindView(R.id.tvLoadingDateTime)
    CustomFont tvLoadingDateTime;

    @BindView(R.id.layPrivate)
    LinearLayout layPrivate;

    @BindView(R.id.layPrivateTitle)
    LinearLayout layPrivateTitle;

    @BindView(R.id.tvPrivateInstructions)
    CustomFont tvPrivateInstructions;

    @BindView(R.id.tvPrivateTitle)
    CustomFont tvPrivateTitle;

    @BindView(R.id.layMultipleDeliveries)
    LinearLayout layMultipleDeliveries;

    @BindView(R.id.lay_flexible)
    LinearLayout lay_flexible;

    @BindView(R.id.lay_delivery_flexible)
    LinearLayout lay_delivery_flexible;

    @BindView(R.id.job_font_icon)
    CustomFontIcon job_font_icon;

    @BindView(R.id.listview)
    ListView listview;
    /**
     * Created by getMyLocation; init reads a location from it on the very next line, so
     * getMyLocation has to run first.
     */
    private WeakLocationListener weakObj;
    /**
     * Assigned only in init, from the weak listener or else from the static previousLocation. It
     * stays null when neither holds a fix, which is why the distance step and the location upload
     * check it first.
     */
    private Location CurrentLocation;
    /**
     * Null until assignFieldValues runs. The start button treats null like any value other than
     * ASAP and falls through to the timestamp check.
     */
    String loadingTypeJob;




    private int flag;





    /**
     * Overwritten by whichever modal map became ready last; the marker helpers draw on that map.
     */
    private GoogleMap googleMap;
    private MapView mMapView;
    private LatLng destinationLatlong;
    /**
     * Together with bounds and cu, this holds the framing state for setMapOriginDestination. cu is
     * kept as a field so the map-loaded callback can apply it later.
     */
    private LatLngBounds.Builder builder;
    private LatLngBounds bounds;
    private CameraUpdate cu;
    /**
     * Route lines currently on the map. onRoutingSuccess removes these before drawing new ones;
     * the list is first created in init.
     */
    private ArrayList<Polyline> polylines;
    /**
     * Pickup point taken from the response origin in both job branches. The pickup modal marks it
     * and uses it as the navigation target.
     */
    private LatLng origenLatLong;

    /**
     * Start of the first loading window for FIX and FLEXIBLE jobs. It stays 0 for ASAP jobs and
     * before details arrive, and 0 always passes the two-hour start check.
     */
    long loadingTimeMillis1 = 0;

    /**
     * Stored for FLEXIBLE jobs only; the start check reads just the first timestamp.
     */
    long loadingTimeMillis2 = 0;
    /**
     * Filled only when a multiple job carries qrDetails; otherwise it stays null and
     * confirmPickupMultiple sends that null as is.
     */
    private String QRCode;

    private String PickUpAddress;

    /**
     * Set only in the multiple branch, so for other jobs the pickup modal passes null to setText
     * and its title stays empty.
     */
    private String Title;



    public static String from = "";
    /**
     * Delivery entries appended by assignFieldValues in response order. Card tags and list
     * positions are used directly as indexes into this list.
     */
    List<MultipleEntity> items = new ArrayList<MultipleEntity>();

    /**
     * The whole response object, kept so showDetailsPopup can hand it to
     * common.setDeliverDateTime.
     */
    private JSONObject deliveryResponse;

    /**
     * Id of the jobDetails subscription. It is reset to null after a successful unsubscribe, so
     * onDestroy does not unsubscribe a second time.
     */
    private String subscriptionId;

    public static JSONObject jobDetails;

    public static String jobType;

    public static boolean fromTracking = false;

    public static boolean isFromRelated = false;


/**
 * The layout has to be set before init binds views, and the bounds builder is created before any
 * map code can touch it. The server call comes last, so its reply finds common and the bound views
 * ready.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_boxman_start_mission);
    builder = new LatLngBounds.Builder();
    init();
    meteorCalls();

}

/**
 * Single starting point for the server requests made when the screen opens; today that is only the
 * job details fetch.
 */
void meteorCalls()
{
   getBoxmanJobDetails();
}

/**
 * ButterKnife routes taps on both ids here; a switch on the view id picks the action.
 */
@OnClick({R.id.tvCancelMission, R.id.tvProposePrice})
void onClickEvent(View v)
{
    switch (v.getId())
    {
        case R.id.tvProposePrice:
            // Proceeds only when the price label holds something other than the placeholder "---"
            // and is not empty. Any label text that is not a plain number makes parseDouble throw.
            if(!boxman_job_price.getText().toString().equals("---")&&boxman_job_price.getText().toString().length()>0) {
                // The price is passed to the next screen through a static field, which has to be
                // written before the activity is started.
                ProposePriceActivity.boxmanPrice = Double.parseDouble(boxman_job_price.getText().toString());
                common.ActivityIntent(ProposePriceActivity.class);
            }
            break;

        case R.id.tvCancelMission:
            builtRefuseMission();
            break;
    }
}


/**
 * Shows the progress dialog before the call. onError hides it when the server rejects the call.
 */
void refuseJob()
{
    common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));
    HashMap<String,Object> params = new HashMap<String, Object>();
    params.put("jobId",HomeMap.JobID);
    MeteorSingleton.getInstance().call("refuseJob",new Object[] {params},BoxmanStartMission.this);

}

    /**
     * After the default back handling, the activity is finished and HomeActivity is brought up
     * with ActivityIntentTop instead of returning to whatever lay below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        common.ActivityIntentTop(HomeActivity.class);
    }

    /**
     * Confirmation dialog that cannot be cancelled from outside. Only the positive button leads to
     * refuseJob; the negative one just dismisses.
     */
    private void builtRefuseMission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(context.getResources().getString(R.string.lang_var_862))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.lang_var_552), new DialogInterface.OnClickListener() {
                    // The refusal is sent only from this confirmed path.
                    public void onClick(DialogInterface dialog, int id) {

                        refuseJob();

                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.lang_var_551), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shown when start is tapped more than two hours before the loading time. The button's
     * listener is empty; AlertDialog buttons dismiss the dialog by default, so tapping it only
     * closes the alert.
     */
    private void buildAlertCannotAccept() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(context.getResources().getString(R.string.lang_var_830))
            .setCancelable(false)
            .setPositiveButton(context.getResources().getString(R.string.lang_var_769), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
    AlertDialog alert = builder.create();
    alert.show();
}


/**
 * Opens the jobDetails subscription for the current job. Its document changes arrive in
 * onDataChanged, and the returned id is kept so the subscription can be closed later.
 */
void subscribeSenderJobs()
{
    Log.e("JobID",HomeMap.JobID);
    HashMap<String,Object> params = new HashMap<String, Object>();
    params.put("jobId",HomeMap.JobID);
    subscriptionId = MeteorSingleton.getInstance().subscribe("jobDetails",new Object[] {params});
}

/**
 * The modal's confirm path dismisses it and calls startMission. onResume fills in the button and
 * message texts each time the modal is shown.
 */
void showAcceptModal()
{
    common.showModal(R.layout.model_boxman_job_accept, new Common.OnCallback() {
        @Override
        public void onSuccess(Dialog mDialog) {
            mDialog.dismiss();
            // The mission is only requested here. The move to tracking waits for onDataChanged,
            // once the subscription reports the new mission status.
            startMission();

        }

        @Override
        public void onResume(Dialog mDialog) {

            CustomFont job_modal_confirm = (CustomFont) mDialog.findViewById(R.id.job_modal_confirm);
            job_modal_confirm.setTextColor(Color.parseColor("#03adaf"));
            job_modal_confirm.setText(context.getResources().getString(R.string.lang_var_552));

            CustomFont job_modal_cancel = (CustomFont) mDialog.findViewById(R.id.job_modal_cancel);
            job_modal_cancel.setText(context.getResources().getString(R.string.lang_var_551));
            CustomFont modal_accept_text = (CustomFont) mDialog.findViewById(R.id.modal_accept_text);
            modal_accept_text.setText(context.getResources().getString(R.string.lang_var_292));

        }
    });
}


    /**
     * Order matters: views are bound first, context precedes Common, and the Meteor callback is
     * registered before any reply can arrive. The location is read before the toolbar and
     * listeners are set up.
     */
    void init()
{
    ButterKnife.bind(this);
    context = this;

    common = new Common(context);
    MeteorSingleton.getInstance().addCallback(this);
    // Copies the current job id into SubscriptionModule before any subscription data for it
    // arrives.
    SubscriptionModule.jobId = HomeMap.JobID;
    getMyLocation();
    // Takes whatever the weak listener holds right now. The listener built in getMyLocation has
    // empty callbacks, so this value is not refreshed later by this class.
    CurrentLocation = weakObj.getWeakLocation();
    if(CurrentLocation==null)
    {
        // Fallback to the last location kept statically by WeakLocationListener; this may also be
        // null.
        CurrentLocation = WeakLocationListener.previousLocation;
    }
    polylines = new ArrayList<>();
    setSupportActionBar(toolbar);
    setupToolbar();

    pickup_details.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Disabling the label stops a second modal from opening on a double tap; the modal's
            // dismiss listener enables it again.
            pickup_details.setEnabled(false);
            ShowPickUpModel();
        }
    });

    tvStartMission.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // ASAP jobs can be started at any time, so the accept modal opens directly.
            if (loadingTypeJob != null && loadingTypeJob.equals("ASAP")) {

                showAcceptModal();

            } else {

                // 60 * 60 * 1000 * 2 = 7,200,000 ms, which is two hours. A loading timestamp one
                // hour ahead gives a value in the past, so the modal opens; one three hours ahead
                // gives a value an hour in the future, so the refusal alert shows instead. The
                // timestamp is compared as milliseconds.
                if (loadingTimeMillis1 - (60 * 60 * 1000 * 2 )< System.currentTimeMillis()) {

                    showAcceptModal();

                } else {

                    buildAlertCannotAccept();

                }

            }


        }
    });

      listview.setOnItemClickListener(new AdapterView.OnItemClickListener() { @Override
      public void onItemClick(AdapterView<?> arg0, View name, final int position, long id) {
          // The list stays disabled until the modal's dismiss listener enables it again, so taps
          // cannot stack modals.
          listview.setEnabled(false);

         common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {
              @Override
              public void onSuccess(Dialog mDialog) {
                  mDialog.dismiss();
              }

              @Override
              public void onResume(Dialog mDialog) {

                  CustomFont tv_title = (CustomFont) mDialog.findViewById(R.id.tv_title);
                  CustomFont tvdelivery_address = (CustomFont) mDialog.findViewById(R.id.tvdelivery_address);
                  CustomFont instrucation = (CustomFont) mDialog.findViewById(R.id.instrucation);
                  CustomFontIcon direction =(CustomFontIcon)mDialog.findViewById(R.id.direction);
                  CustomFont job_size   = (CustomFont) mDialog.findViewById(R.id.job_size);
                  CustomFont job_size_desc = (CustomFont) mDialog.findViewById(R.id.job_size_desc);
                  LinearLayout tv_layout_job_size = (LinearLayout)mDialog.findViewById(R.id.tv_layout_job_size);
                  tv_layout_job_size.setVisibility(View.VISIBLE);

                  // The clicked row position is used directly as the index into items.
                  final MultipleEntity item = items.get(position);
                  common.setDescptionJobSize(job_size,job_size_desc,item.categoryId);



                  // A missing map fragment would throw on getMapAsync; the catch prints the trace
                  // and leaves the modal without a map.
                  try {
                      SupportMapFragment mySupportMapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.model_map);
                      mySupportMapFragment.getMapAsync(new OnMapReadyCallback(){
                          @Override
                          public void onMapReady(GoogleMap googleMap) {
                              // The modal's map becomes the shared googleMap that
                              // setMapMutipleDestination draws on.
                              BoxmanStartMission.this.googleMap = googleMap;
                              BoxmanStartMission.this.googleMap.setMyLocationEnabled(true);

                              setMapMutipleDestination(new LatLng(item.lat, item.lng));
                              tv_title.setText(item.itemName);
                              tvdelivery_address.setText(item.formattedAddress);

                              direction.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      common.showMapNavigation(CurrentLocation.getLatitude(),CurrentLocation.getLongitude(),item.lat,item.lng);
                                  }
                              });
                              // Removing the map fragment on dismiss means the next modal inflated
                              // from the same layout does not meet a leftover fragment with the
                              // same id. The dismiss listener is attached only once the map is
                              // ready.
                              mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                  @Override
                                  public void onDismiss(DialogInterface dialogInterface) {
                                      listview.setEnabled(true);
                                      SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.model_map);
                                      if(fragment!=null)
                                      {
                                          getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                                      }
                                  }
                              });
                          }});

                  } catch (Exception e) {e.printStackTrace();}

              }
          });
      } });
}

    /**
     * The toolbar's left button behaves like the back key; the right button has no action.
     */
    private void setupToolbar() {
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

    /**
     * The reply returns to onSuccess under the call name getJobDetails.
     */
    void getBoxmanJobDetails()
    {
        HashMap<String,Object> params = new HashMap<String, Object>();
        params.put("jobId",HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails",new Object[] {params},this);
    }

    /**
     * In onSuccess the reply is checked only for failure.
     */
    void startMission()
    {
        HashMap<String,Object> params = new HashMap<String, Object>();
        params.put("jobId",HomeMap.JobID);
        MeteorSingleton.getInstance().call("startMission",new Object[] {params},this);
    }

    /**
     * Sends the job id with the stored QRCode; onSuccess has no branch for this call name.
     */
    void confirmPickupMultiple()
    {
        HashMap<String,Object> params = new HashMap<String, Object>();
        params.put("jobId",HomeMap.JobID);
        params.put("qrCode",QRCode);
        MeteorSingleton.getInstance().call("confirmPickupBoxman",new Object[] {params},this);
    }


    /**
     * A missionStatus of 1 skips the detail screen: this activity finishes and tracking opens. Any
     * other value draws the fields and only then subscribes, so subscription events never reach a
     * screen that is still empty.
     */
    void showDetails(JSONObject jsonObject)
{

    BoxmanJobTracking.jobType = jsonObject.optJSONObject("response").optString("jobType");

     // Stored from the response; nothing else in this class reads it.
     flag = jsonObject.optJSONObject("response").optInt("flag");

     if (jsonObject.optJSONObject("response").optInt("missionStatus") == 1) {
         // show boxman mission tracking
         finish();
         SubscriptionModule.jobId = HomeMap.JobID;
         common.ActivityIntent(BoxmanTrackingActivity.class);


     } else {

        assignFieldValues(jsonObject.optJSONObject("response"));
        subscribeSenderJobs();

     }

}

    /**
     * Parses each reply and branches on callName; names without a branch are ignored. Any
     * exception, such as a missing nested object while drawing details, is caught and dropped
     * silently, which can leave the screen partly filled.
     */
    @Override
    public void onSuccess(String result) {

        try
        {

            JSONObject jsonObject = new JSONObject(result);

            if(jsonObject.optString("callName").equals("getJobDetails"))
            {
                if(common.getStatus(jsonObject))
                {


                    JSONObject responseobj =  jsonObject.optJSONObject("response");

                    // A missing boxmanId comes back from optString as an empty string, which never
                    // equals a real user id. In that case the activity closes.
                    if(responseobj.optString("boxmanId") !=null && responseobj.optString("boxmanId").equals(MeteorSingleton.getInstance().getUserId()))
                    {
                        // job is assigned to this boxman

                        showDetails(jsonObject);


                    }
                    else
                    {
                        getPackageManager().getPackageInfo(getPackageName(), 0);
                        finish();
                    }

                }
            }
            else if(jsonObject.optString("callName").equals("startMission")) {


                // Only the failure case is handled here; success leads to tracking through
                // onDataChanged.
                if (!common.getStatus(jsonObject)) {
                    getPackageManager().getPackageInfo(getPackageName(), 0);
                }


            }else if(jsonObject.optString("callName").equals("updateUserCurrentLocation"))
            {
                // location update result needs no handling

            }
           else if(jsonObject.optString("callName").equals("rollbackAcceptJob"))
            {
                // After a successful rollback the progress dialog is hidden and the home screen
                // opens as the top activity.
                if (common.getStatus(jsonObject)) {

                    common.ActivityIntentTop(HomeActivity.class);
                    common.hideProgressDialog();
                }
            }
        }catch (Exception e)
        {

        }


    }

    /**
     * Finishes this screen and detaches it from Meteor before starting location reporting. It then
     * opens the tracking activity for the same job id.
     */
    void gotoTracking()
    {
        finish();

        if(MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }

        // A null shared intent is taken as a sign that location reporting has not started yet, so
        // the service is launched on a new thread. Otherwise the running service is asked to
        // refresh the mission status.
        if(UserSelectionActivity.locationIntent==null) {

            new Thread() {

                @Override
                public void run() {

                    UserSelectionActivity.locationIntent = new Intent(context, LocationUpdateService.class);
                    // Below Android O the service is started directly. From O onward the intent is
                    // queued through SimpleJobIntentService, since background service starts are
                    // restricted there.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                        startService(UserSelectionActivity.locationIntent);
                    else {
                        SimpleJobIntentService.enqueueWork(context,UserSelectionActivity.locationIntent);
                    }
                }

            }.start();
        }else{

            // The static service instance can be null even when the intent exists, so it is
            // checked before use.
            if(LocationUpdateService.locationUpdateService!=null) {

                LocationUpdateService.locationUpdateService.getBoxmanStartMissionStatus();

            }

        }

        SubscriptionModule.jobId = HomeMap.JobID;
        common.ActivityIntent(BoxmanTrackingActivity.class);
    }

    /**
     * Reads CurrentLocation without a null check, so callers must make sure it is set. The reply
     * is ignored in onSuccess.
     */
    void updateUserCurrentLocation()
    {

        Map<String,Object> params = new HashMap<String,Object>();
        params.put("lat",CurrentLocation.getLatitude());
        params.put("lng",CurrentLocation.getLongitude());
        MeteorSingleton.getInstance().call("updateUserCurrentLocation",new Object[] {params},this);

    }

    /**
     * Fills tv_job_time for multiple jobs only, since assignFieldValues calls it only in that
     * branch. It uses the third and second dash-separated parts of the date, so a year-month-day
     * string prints as day/month. A date with fewer than three parts throws, and onSuccess
     * swallows the exception.
     */
    void setDateTime(JSONObject resObj) {


        String at = getResources().getString(R.string.lang_var_719);
        String to = getResources().getString(R.string.lang_var_720);

        String all_day = getResources().getString(R.string.lang_var_358);

        String dateSelected = getResources().getString(R.string.lang_var_901);

        if (resObj.has("loadingType")) {

            String loadingType = resObj.optString("loadingType");


            if (loadingType.equals("ASAP")) {

                tv_job_time.setText(getResources().getString(R.string.lang_var_721));

            } else if (loadingType.equals("FIX")) {

                String time1, date;
                // Times go through TimeCalculation, which rounds the minutes to a multiple of 15.
                time1 = TimeCalculation(resObj.optJSONObject("loadingDate1").optInt("seconds"));
                date = resObj.optJSONObject("loadingDate1").optString("date");

                String[] split = date.split("-");

                tv_job_time.setText(dateSelected + " " + split[2] + "/" + split[1] + " " + all_day + " " + time1);


            } else if (loadingType.equals("FLEXIBLE")) {

                String time1, time2;
                time1 = TimeCalculation(resObj.optJSONObject("loadingDate1").optInt("seconds"));
                time2 = TimeCalculation(resObj.optJSONObject("loadingDate2").optInt("seconds"));
                String date1, date2;
                date1 = resObj.optJSONObject("loadingDate1").optString("date");
                date2 = resObj.optJSONObject("loadingDate2").optString("date");


                // When both windows fall on the same date, one line is shown as a range from time1
                // to time2. Otherwise two lines are shown, each with its own day/month.
                if (date1.equals(date2)) {


                    String[] split = date1.split("-");

                    tv_job_time.setText(dateSelected + " " + split[2] + "/" + split[1] + " " + at + " " + time1 + " " + to + " " + time2);


                } else {

                    String[] split = date1.split("-");
                    String[] split1 = date2.split("-");

                    tv_job_time.setText(at + " " + time1 + " "
                            + dateSelected + " "
                            + split[2] + "/" + split[1] + "\n" + to + " " + time2 + " "+ dateSelected + " "+ split1[2] +"/"+ split1[1]);

                }


            }
        }


    }

    /**
     * Reacts only to changes in the jobs collection for the current job id; every other document
     * is ignored. The first matching branch wins, so a flag of 2 takes priority over a mission
     * status of 1.
     */
    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

        try {
            if (s.equals("jobs") && s1.equals(HomeMap.JobID)) {

                // The callback is removed before unsubscribing, so no further changes reach this
                // activity while it leaves for the home screen.
                if (SubscriptionModule.getFlag() == 2) {
                    MeteorSingleton.getInstance().removeCallback(this);
                    MeteorSingleton.getInstance().unsubscribe(subscriptionId, new UnsubscribeListener() {

                        @Override
                        public void onSuccess() {
                            subscriptionId = null;
                            common.ActivityIntentTop(HomeActivity.class);
                        }
                    });

                } else if (SubscriptionModule.getMissionStatus() == 1) {
                    // The last known location is sent before tracking starts, but only when one
                    // exists.
                    if (CurrentLocation != null) {
                        updateUserCurrentLocation();
                    }
                    MeteorSingleton.getInstance().unsubscribe(subscriptionId, new UnsubscribeListener() {

                        @Override
                        public void onSuccess() {
                            subscriptionId = null;
                            gotoTracking();
                        }
                    });

                }


            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Added and removed documents need no handling here; only changes to the job drive navigation.
     */
    @Override
    public void onDataAdded(String s, String s1, String s2) {

    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }

    /**
     * Server errors only hide the progress dialog; no message is shown.
     */
    @Override
    public void onError(String s, String s1, String s2) {
        common.hideProgressDialog();
    }

    @Override
    public void onException(Exception e) {

    }


    /**
     * Same modal as the list click, but it also sets a heading and the delivery date and time from
     * deliveryResponse. It is opened from the delivery cards built in assignFieldValues.
     */
    void showDetailsPopup(final int position)
    {
        common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog mDialog) {
                mDialog.dismiss();
            }

            @Override
            public void onResume(Dialog mDialog) {

                CustomFont tv_title = (CustomFont) mDialog.findViewById(R.id.tv_title);
                CustomFont tvdelivery_address = (CustomFont) mDialog.findViewById(R.id.tvdelivery_address);
                CustomFont headingTitle = (CustomFont) mDialog.findViewById(R.id.heading_title);
                CustomFont sender_instrucation = (CustomFont) mDialog.findViewById(R.id.instrucation);
                CustomFont job_size   = (CustomFont) mDialog.findViewById(R.id.job_size);
                CustomFont job_size_desc = (CustomFont) mDialog.findViewById(R.id.job_size_desc);
                LinearLayout tv_layout_job_size = (LinearLayout)mDialog.findViewById(R.id.tv_layout_job_size);
                tv_layout_job_size.setVisibility(View.VISIBLE);

                headingTitle.setText(getResources().getString(R.string.lang_var_922));
                CustomFontIcon direction =(CustomFontIcon)mDialog.findViewById(R.id.direction);



                // position comes from the card tag, the index of the item in items at the time its
                // card was added.
                final MultipleEntity item = items.get(position);
                common.setDescptionJobSize(job_size,job_size_desc,item.categoryId);

                common.setDeliverDateTime(deliveryResponse,sender_instrucation);

                try {
                    SupportMapFragment mySupportMapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.model_map);
                    mySupportMapFragment.getMapAsync(new OnMapReadyCallback(){
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            BoxmanStartMission.this.googleMap = googleMap;
                            BoxmanStartMission.this.googleMap.setMyLocationEnabled(true);

                            setMapMutipleDestination(new LatLng(item.lat, item.lng));
                            tv_title.setText(item.itemName);
                            tvdelivery_address.setText(item.formattedAddress);

                            direction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    common.showMapNavigation(CurrentLocation.getLatitude(),CurrentLocation.getLongitude(),item.lat,item.lng);
                                }
                            });
                            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // This also enables the list again, although the modal was
                                    // opened from a card.
                                    listview.setEnabled(true);
                                    SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.model_map);
                                    if(fragment!=null)
                                    {
                                        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                                    }
                                }
                            });
                        }});

                 }
                catch (Exception e) {e.printStackTrace();}

            }
        });
    }


    /**
     * Draws the whole job from the response and keeps a copy in deliveryResponse. A multiple job
     * shows cards per delivery with the price, title and time summary; any other type shows
     * loading and delivery blocks, distance, description and addresses. Missing nested objects
     * throw, and the exception ends processing in onSuccess.
     */
    void assignFieldValues(final JSONObject resObj)
{
    deliveryResponse = resObj;
    String jobType = resObj.optString("jobType");
    loading_distance.setVisibility(View.GONE);
    delivery_distance.setVisibility(View.GONE);

    loadingTypeJob = resObj.optString("loadingType");
    // Only FIX and FLEXIBLE set timestamps. ASAP and any other type leave them at 0, which the
    // start check then accepts.
    if (loadingTypeJob.equals("FIX")) {

        loadingTimeMillis1 = resObj.optJSONObject("loadingDate1").optLong("timeStamp");

    } else if (loadingTypeJob.equals("FLEXIBLE")) {

        loadingTimeMillis1 = resObj.optJSONObject("loadingDate1").optLong("timeStamp");
        loadingTimeMillis2 = resObj.optJSONObject("loadingDate2").optLong("timeStamp");
    }



    // The private section is shown only when the key exists; otherwise its layout keeps whatever
    // visibility the layout file gives it.
    if(resObj.has("privateDescription")) {
        layPrivate.setVisibility(View.VISIBLE);
        layPrivateTitle.setVisibility(View.VISIBLE);

        tvPrivateInstructions.setText(resObj.optString("privateDescription"));

    }

    // A multiple job replaces the single-job block with the card list and hides the distance.
    if(jobType.equals("multiple"))
    {
        jobdistance.setVisibility(View.GONE);
        // show multple job details in list view
        tvSinglejobLayout.setVisibility(View.GONE);
        MultipleJobListView.setVisibility(View.VISIBLE);

        // The coordinates array stores longitude first, so index 1 becomes the latitude and index
        // 0 the longitude.
        JSONArray address = resObj.optJSONObject("origin").optJSONObject("loc").optJSONArray("coordinates");
        origenLatLong = new LatLng(address.optDouble(1),address.optDouble(0));
        Title = resObj.optString("title");
        PickUpAddress = resObj.optString("loadingAddress");

        if(resObj.has("qrDetails"))
        {
         QRCode = resObj.optJSONObject("qrDetails").optString("qrCode");
        }



        pickup_address.setText(resObj.optString("loadingAddress"));
        boxman_job_title.setText(resObj.optString("title"));

        if (resObj.optString("jobType").equals("multiple")) {
            job_font_icon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        } else if (resObj.optString("jobType").equals("return")) {
            job_font_icon.setText(context.getResources().getString(R.string.fi_return));
        } else {
            job_font_icon.setText(common.setFontNotificationSize(resObj.optInt("categoryId")));
        }

        double price = resObj.optDouble("boxmanPrice");
        boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(price)));

        setDateTime(resObj);

        // This local array shadows the field, which is why the loop adds to this.items explicitly.
        JSONArray items = resObj.optJSONArray("items");
        for(int i=0;i<items.length();i++)
        {
                MultipleEntity item = new MultipleEntity();
                JSONObject object = items.optJSONObject(i);
                item.itemId = object.optString("itemId");
                item.itemName = object.optString("itemName");
                item.weight = object.optString("weight");
                item.tvpickup_address = resObj.optString("loadingAddress");
                JSONObject deliveryAddress = object.optJSONObject("deliveryAddress");
                item.status = object.optBoolean("delivered");
                item.city = deliveryAddress.optString("city");
                item.region = deliveryAddress.optString("region");
                item.country = deliveryAddress.optString("country");
                item.formattedAddress      = deliveryAddress.optString("formattedAddress");
                JSONArray latlng = deliveryAddress.optJSONObject("loc").optJSONArray("coordinates");
                item.lat = latlng.optDouble(1);
                item.lng = latlng.optDouble(0);
                item.categoryId = object.optInt("categoryId");
                this.items.add(item);
                // Each card is built by Common with its index and the total count. The tag set
                // right after lets the click handler find the same entry in items.
                View card = common.addMultipleChild(i,item,true,MeteorSingleton.getInstance(),items.length());
                card.setTag(i);

                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = (int)view.getTag();
                        showDetailsPopup(pos);
                    }
                });
                layMultipleDeliveries.addView(card);
        }
    }
    else {
        // Single-job branch: the person status, dates, description, price, distance and both
        // addresses are filled from the response.
        loading_distance.setVisibility(View.GONE);

        if(resObj.has("loadingDetails")){

            layLoadingStatus.setVisibility(View.VISIBLE);

            // Only the values self, other and location change the status text; any other value
            // leaves the label as the layout defines it.
            if(resObj.optJSONObject("loadingDetails").optString("from").equals("self"))
            {
                tvLoadingPersonStatus.setText(getResources().getString(R.string.lang_var_773));
            }else if(resObj.optJSONObject("loadingDetails").optString("from").equals("other"))
            {
                tvLoadingPersonStatus.setText(getResources().getString(R.string.lang_var_774));
            }
            else if(resObj.optJSONObject("loadingDetails").optString("from").equals("location"))
            {
                tvLoadingPersonStatus.setText(getResources().getString(R.string.lang_var_776));
            }

        }

        if(resObj.has("deliveryDetails")) {
            layDeliveryStatus.setVisibility(View.VISIBLE);

            if (resObj.optJSONObject("deliveryDetails").optString("from").equals("self")) {
                tvdeliveryPersonStatus.setText(getResources().getString(R.string.lang_var_773));
            } else if (resObj.optJSONObject("deliveryDetails").optString("from").equals("other")) {
                tvdeliveryPersonStatus.setText(getResources().getString(R.string.lang_var_774));
            } else if (resObj.optJSONObject("deliveryDetails").optString("from").equals("location")) {
                tvdeliveryPersonStatus.setText(getResources().getString(R.string.lang_var_777));
            }
        }

        if (resObj.optString("jobType").equals("multiple")) {
            job_font_icon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        } else if (resObj.optString("jobType").equals("return")) {
            job_font_icon.setText(context.getResources().getString(R.string.fi_return));
        } else {
            job_font_icon.setText(common.setFontNotificationSize(resObj.optInt("categoryId")));
        }

        // Same longitude-first coordinate order as in the multiple branch.
        JSONArray address = resObj.optJSONObject("origin").optJSONObject("loc").optJSONArray("coordinates");
         origenLatLong = new LatLng(address.optDouble(1),address.optDouble(0));

        // The distance is computed only when a current location is known; its result is not stored
        // here.
        if (CurrentLocation != null) {
        Location currentLocation = new Location("locationA");
        currentLocation.setLatitude(CurrentLocation.getLatitude());
        currentLocation.setLongitude(CurrentLocation.getLongitude());

        Location SenderLocation = new Location("locationB");
        SenderLocation.setLatitude(origenLatLong.latitude);
        SenderLocation.setLongitude(origenLatLong.longitude);

        common.distanceBetweenLatlong(currentLocation,SenderLocation);
        }

        String at = getResources().getString(R.string.lang_var_719);
        String to = getResources().getString(R.string.lang_var_720);

        String all_day = getResources().getString(R.string.lang_var_358);

        String dateSelected = getResources().getString(R.string.lang_var_901);

        if (resObj.has("loadingType")) {

            String loadingType = resObj.optString("loadingType");


            // ASAP hides the first date and day views and shows a fixed text instead.
            if (loadingType.equals("ASAP")) {

                tvLoadingDateTime.setText(context.getResources().getString(R.string.lang_var_860));
                loading_date1.setVisibility(View.GONE);
                loading_day1.setVisibility(View.GONE);

            } else if (loadingType.equals("FIX")) {

                String time1,date;
                time1 = TimeCalculation(resObj.optJSONObject("loadingDate1").optInt("seconds"));
                date=  DateCalculation(resObj.optJSONObject("loadingDate1").optInt("seconds"));

                // Compares the day/month/year string built by DateCalculation with Common's
                // current date string. A match shows TODAY with the time; otherwise the date goes
                // into the main label and the time into loading_date1.
                if(common.currentDateCalculation().equals(date)) {

                    loading_day1.setVisibility(View.GONE);
                    loading_date1.setText("TODAY");
                    tvLoadingDateTime.setText(time1);

                }else {
                    loading_day1.setVisibility(View.GONE);
                    loading_day3.setVisibility(View.VISIBLE);
                    tvLoadingDateTime.setText(date);
                    loading_date1.setText(time1);
                    loading_day3.setText(common.dayofWeek(resObj.optJSONObject("loadingDate1").optInt("seconds")));

                }




            } else if (loadingType.equals("FLEXIBLE")) {

                String time1, time2;
                time1 = TimeCalculation(resObj.optJSONObject("loadingDate1").optInt("seconds"));
                time2 = TimeCalculation(resObj.optJSONObject("loadingDate2").optInt("seconds"));


                String date1, date2;
                date1 = DateCalculation(resObj.optJSONObject("loadingDate1").optInt("seconds"));
                date2 = DateCalculation(resObj.optJSONObject("loadingDate2").optInt("seconds"));


                String date11 = resObj.optJSONObject("loadingDate1").optString("date");
                String date22 = resObj.optJSONObject("loadingDate2").optString("date");


                lay_flexible.setVisibility(View.VISIBLE);
                // Same-day detection uses the raw date fields from the server, not the computed
                // strings. In that case one range line is shown and the second row and tag are
                // hidden.
                if (date11.equals(date22)) {


                    tvLoadingDateTime.setText(time1 + " " + to + " " + time2);
                    loading_date1.setText(date1);
                    loading_time2.setText(time1 + " " + to + " " + time2);

                    loading_time2.setVisibility(View.GONE);
                    loading_date2.setVisibility(View.GONE);
                    loading_day2.setVisibility(View.GONE);
                    tvLoadingTag.setVisibility(View.GONE);

                    loading_date2.setText(date1);

                    loading_day1.setText(common.dayofWeek(resObj.optJSONObject("loadingDate1").optInt("seconds")));
                    loading_day2.setText(common.dayofWeek(resObj.optJSONObject("loadingDate1").optInt("seconds")));

                } else {

                    tvLoadingDateTime.setText(time1);
                    loading_date1.setText(date1);
                    loading_time2.setText(time2);
                    loading_date2.setText(date2);
                    loading_day1.setText(common.dayofWeek(resObj.optJSONObject("loadingDate1").optInt("seconds")));
                    loading_day2.setText(common.dayofWeek(resObj.optJSONObject("loadingDate2").optInt("seconds")));

                }


            }
        }


        if (resObj.has("deliveryType")) {

            String deliveryType = resObj.optString("deliveryType");

            // Delivery mirrors the loading logic but uses DeliveryTimeCalculation, so delivery
            // times are not rounded to quarter hours.
            if (deliveryType.equals("ASAP")) {

                delivery_date1.setVisibility(View.GONE);
                delivery_day1.setVisibility(View.GONE);
                tvDeliveryDateTime.setText(context.getResources().getString(R.string.lang_var_861));


            } else if (deliveryType.equals("FIX")) {

                String time1, date;
                time1 = DeliveryTimeCalculation(resObj.optJSONObject("deliveryDate1").optInt("seconds"));
                date = DateCalculation(resObj.optJSONObject("deliveryDate1").optInt("seconds"));

                if(common.currentDateCalculation().equals(date)) {

                    delivery_day1.setVisibility(View.GONE);
                    delivery_date1.setText("TODAY");
                    tvDeliveryDateTime.setText(time1);

                } else {

                    delivery_day1.setVisibility(View.GONE);
                    delivery_day3.setVisibility(View.VISIBLE);
                    tvDeliveryDateTime.setText(date);
                    delivery_date1.setText(time1);
                    delivery_day3.setText(common.dayofWeek(resObj.optJSONObject("deliveryDate1").optInt("seconds")));


                }

            } else if (deliveryType.equals("FLEXIBLE")) {

                String time1, time2;

                int x = resObj.optJSONObject("deliveryDate1").optInt("seconds");

                int x1  = resObj.optJSONObject("deliveryDate2").optInt("seconds");
                time1 = DeliveryTimeCalculation(resObj.optJSONObject("deliveryDate1").optInt("seconds"));
                time2 = DeliveryTimeCalculation(resObj.optJSONObject("deliveryDate2").optInt("seconds"));



                String date1, date2;
                date1 = DateCalculation(resObj.optJSONObject("deliveryDate1").optInt("seconds"));
                date2 = DateCalculation(resObj.optJSONObject("deliveryDate2").optInt("seconds"));


                String date11 = resObj.optJSONObject("deliveryDate1").optString("date");
                String date22 = resObj.optJSONObject("deliveryDate2").optString("date");


                lay_delivery_flexible.setVisibility(View.VISIBLE);
                // As with loading, a shared raw date collapses the window into one range line and
                // hides the second row.
                if (date11.equals(date22)) {

                    tvDeliveryDateTime.setText(time1 + " " + to + " " + time2);
                    delivery_date1.setText(date1);

                    delivery_time2.setText(time1 + " " + to + " " + time2);
                    delivery_date2.setText(date1);


                    delivery_time2.setVisibility(View.GONE);
                    delivery_date2.setVisibility(View.GONE);
                    delivery_day2.setVisibility(View.GONE);
                    tvDeliveryTag.setVisibility(View.GONE);

                    delivery_day1.setText(common.dayofWeek(resObj.optJSONObject("deliveryDate1").optInt("seconds")));
                    delivery_day2.setText(common.dayofWeek(resObj.optJSONObject("deliveryDate1").optInt("seconds")));

                } else {

                    tvDeliveryDateTime.setText(time1);
                    delivery_date1.setText(date1);

                    delivery_time2.setText(time2);
                    delivery_date2.setText(date2);

                    delivery_day1.setText(common.dayofWeek(resObj.optJSONObject("deliveryDate1").optInt("seconds")));
                    delivery_day2.setText(common.dayofWeek(resObj.optJSONObject("deliveryDate2").optInt("seconds")));

                }


            }



        }

        // The description is set only when present; otherwise the label keeps its layout text.
        if(resObj.has("description"))
        {
            sender_instrucation.setText(resObj.optString("description"));
        }

        double price  = resObj.optDouble("boxmanPrice");
        boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(price)));
        boxman_job_title.setText(resObj.optString("title"));

        // optInt drops any fractional part of the distance, and 0 is shown when the key is
        // missing.
        jobdistance.setText(getResources().getText(R.string.lang_var_406)+" "+String.valueOf(resObj.optInt("distance")+" "+getResources().getText(R.string.lang_var_407)));
        // Both addresses are formatted by AddressLocation from the origin and destination objects.
        tvLoadingDisplay.setText(AddressLocation.getAddressFromJSON(resObj.optJSONObject("origin")));
        tvDeliveryDisplay.setText(AddressLocation.getAddressFromJSON(resObj.optJSONObject("destination")));


    }
}

 /**
  * Clears the map and marks only the origin, but frames both points with 50 px padding. When the
  * two points are the same, the bounds collapse to that one point. The camera moves only once the
  * map has loaded, because bounds-based camera updates need a laid-out map.
  */
 void setMapOriginDestination(LatLng origin,LatLng Destination)
 {

     googleMap.clear();
     builder = new LatLngBounds.Builder();
     MarkerOptions options = new MarkerOptions();
     options.position(origin);

     options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
     Marker current = googleMap.addMarker(options);
     builder.include(current.getPosition());
     builder.include(Destination);
     bounds =  builder.build();
     cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
     googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
         @Override
         public void onMapLoaded() {
             googleMap.moveCamera(cu);
         }
     });


 }

    /**
     * Asks the routing library for a driving route between the two points. The outcome arrives in
     * onRoutingSuccess, onRoutingFailure or onRoutingCancelled.
     */
    private void showRoute(final LatLng origin, final LatLng destination) {

        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(origin, destination)
                .build();
        routing.execute();
    }


    /**
     * Adds the offset in seconds to the current time and formats it as zero-padded hours and
     * minutes. For example, 08:03 plus 5400 seconds gives 09:33, returned as "09h33".
     */
    public String DeliveryTimeCalculation(int seconds)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND,seconds);

        String hour,minut;
        if(calendar.get(Calendar.HOUR_OF_DAY)>9)
        {
            hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        }
        else
        {
            hour = "0"+calendar.get(Calendar.HOUR_OF_DAY);
        }

        if(calendar.get(Calendar.MINUTE)>9)
        {
            minut = String.valueOf(calendar.get(Calendar.MINUTE));
        }
        else
        {
            minut = "0"+calendar.get(Calendar.MINUTE);
        }

        return hour+"h"+minut;
    }
    /**
     * Same as DeliveryTimeCalculation, but it snaps the minute to a multiple of 15 before
     * formatting. The seconds value is treated as an offset from now, not as an absolute time.
     */
    public String TimeCalculation(int seconds)
    {




        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND,seconds);

        //round nearest 15
        long nearest = Common.roundMultipleOf(calendar.get(Calendar.MINUTE),15);

        // Shifts the calendar by the difference between the rounded and the actual minute. If the
        // rounded value is 60, add carries over into the next hour; for example, 11:53 rounded to
        // 60 becomes 12:00.
        calendar.add(Calendar.MINUTE, (int) nearest - calendar.get(Calendar.MINUTE));

        String hour,minut;
        if(calendar.get(Calendar.HOUR_OF_DAY)>9)
        {
          hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        }
        else
        {
             hour = "0"+calendar.get(Calendar.HOUR_OF_DAY);
        }

        if(calendar.get(Calendar.MINUTE)>9)
        {
            minut = String.valueOf(calendar.get(Calendar.MINUTE));
        }
        else
        {
            minut = "0"+calendar.get(Calendar.MINUTE);
        }

        return hour+"h"+minut;
    }

    /**
     * Adds the offset to now and returns day/month/year, zero-padded. Calendar months start at 0,
     * so month index 2 with day 7 yields "07/03/" followed by the year.
     */
    public String DateCalculation(int seconds)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND,seconds);

        String month,date;

        int month1 = calendar.get(Calendar.MONTH)+1;

        if(calendar.get(Calendar.DATE)>9)
        {
            date = String.valueOf(calendar.get(Calendar.DATE));
        }
        else
        {
            date = "0"+calendar.get(Calendar.DATE);
        }

        if(month1 >9)
        {
            month = String.valueOf(month1);
        }
        else
        {
            month = "0"+month1 ;
        }

        return String.valueOf(date+"/"+month+"/"+ calendar.get(Calendar.YEAR));
    }

    /**
     * The only feedback is a fixed toast; no retry is made.
     */
    @Override
    public void onRoutingFailure(RouteException e) {


        common.showToast("Something went wrong, Try again");

    }

    @Override
    public void onRoutingStart() {


    }

    /**
     * Removes earlier lines before drawing. Each pass of the loop draws the points of the route at
     * shortestRouteIndex, so that route is added once per returned route.
     */
    @Override
    public void onRoutingSuccess(ArrayList<Route> arrayList, int shortestRouteIndex) {
        if(polylines.size()>0) {
            for (Polyline poly : polylines) {
                poly.remove();
            }
        }

        polylines = new ArrayList<>();
        for (int i = 0; i <arrayList.size(); i++) {


            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(Color.BLUE);
            // Width grows with the index: index 0 gives 10 and index 2 gives 16.
            polyOptions.width(10 + shortestRouteIndex * 3);
            polyOptions.addAll(arrayList.get(shortestRouteIndex).getPoints());
            Polyline polyline = googleMap.addPolyline(polyOptions);
            polylines.add(polyline);

        }

    }

    @Override
    public void onRoutingCancelled() {

    }


    /**
     * Pickup modal that marks the origin and frames it together with the current location. It
     * shows the title, the pickup address and tv_job_time's text, and points navigation at the
     * origin. The dismiss listener enables pickup_details again and removes the map fragment.
     */
    public void ShowPickUpModel()
    {
        common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog mDialog) {
                mDialog.dismiss();
            }

            @Override
            public void onResume(Dialog mDialog) {

                CustomFont tv_title = (CustomFont) mDialog.findViewById(R.id.tv_title);
                CustomFont tvdelivery_address = (CustomFont) mDialog.findViewById(R.id.tvdelivery_address);
                CustomFont instrucation = (CustomFont) mDialog.findViewById(R.id.instrucation);
                CustomFont pickup_address_title = (CustomFont) mDialog.findViewById(R.id.pickup_address_title);
                CustomFontIcon direction =(CustomFontIcon)mDialog.findViewById(R.id.direction);



                pickup_address_title.setText(context.getResources().getString(R.string.lang_var_757));
                // tv_job_time is filled only by setDateTime, so for jobs that are not multiple
                // this copies the layout's text.
                instrucation.setText(tv_job_time.getText());
                try {
                    SupportMapFragment mySupportMapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.model_map);
                    mySupportMapFragment.getMapAsync(new OnMapReadyCallback(){
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            BoxmanStartMission.this.googleMap = googleMap;
                            BoxmanStartMission.this.googleMap.setMyLocationEnabled(true);

                            // Without a known location the origin is passed twice, so the map
                            // frames the pickup point alone.
                            setMapOriginDestination(origenLatLong, CurrentLocation != null ? new LatLng(CurrentLocation.getLatitude(),CurrentLocation.getLongitude()) : origenLatLong);
                            tv_title.setText(Title);
                            tvdelivery_address.setText(pickup_address.getText().toString());

                            direction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    common.showMapNavigation(CurrentLocation.getLatitude(),CurrentLocation.getLongitude(),origenLatLong.latitude,origenLatLong.longitude);
                                }
                            });

                            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    pickup_details.setEnabled(true);
                                    SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.model_map);
                                    if(fragment!=null)
                                    {
                                        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                                    }
                                }
                            });
                        }});



                } catch (Exception e) {e.printStackTrace();}

            }
        });
    }

    /**
     * Replaces everything on the modal map with a single delivery marker and zooms to level 14
     * once the map has loaded. It is called from inside onMapReady, so getMapAsync on the already
     * ready map hands back the same map.
     */
    void setMapMutipleDestination(final LatLng destination)
    {

        SupportMapFragment mySupportMapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.model_map);
        mySupportMapFragment.getMapAsync(new OnMapReadyCallback(){
            @Override
            public void onMapReady(GoogleMap googleMap) {
                BoxmanStartMission.this.googleMap = googleMap;
                BoxmanStartMission.this.googleMap.clear();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                MarkerOptions options = new MarkerOptions();
                options.position(destination);

                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
                Marker current = BoxmanStartMission.this.googleMap.addMarker(options);

                BoxmanStartMission.this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        BoxmanStartMission.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 14));
                    }
                });

            }});


    }

    /**
     * Connection events need no action on this screen.
     */
    @Override
    public void onConnect(boolean b) {

    }

    /**
     * Detaches from Meteor and closes the subscription if one is still open, but only while
     * connected. Both checks guard against an instance that was never created or a dropped
     * connection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
            if (subscriptionId != null) {
                if (MeteorSingleton.getInstance().isConnected())
                    MeteorSingleton.getInstance().unsubscribe(subscriptionId);
            }
        }
    }

    /**
     * Losing the Meteor connection closes this screen.
     */
    @Override
    public void onDisconnect() {
        finish();
    }

    /**
     * Builds a listener with empty callbacks and wraps it in WeakLocationListener with the
     * application context. The wrapper's stored location is read once by init right after this
     * returns.
     */
    void getMyLocation()
    {

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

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
    };
     weakObj =  new WeakLocationListener(locationListener,getApplicationContext());
    }






}
