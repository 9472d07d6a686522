/*
 * Shows the live progress of one delivery job, to either the sender (HomeActivity.USER_MODE 0) or
 * the boxman (mode 1). init binds the views, registers for Meteor events and calls "getJobDetails"
 * for HomeMap.JobID. The result reaches onSuccess, which calls proceed: it installs the two-tab
 * pager through static fields on StandardViewPager and then fills the sliding details pane in
 * assignFieldValues. The tracking fragments register back through setSenderJobTrackingFragment or
 * setBoxmanJobTrackingFragment, which open the "jobDetails" and "subscribeJobMessages"
 * subscriptions. Their events are routed to the fragments by onDataAdded and onDataChanged until
 * onDestroy unsubscribes. The pickup and delivery dialogs share one map and the cached
 * CurrentLocation.
 */
package com.syroren.myboxman.activities;

import adapters.JobProgressAdapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import eltevia.BoxmanTrackingPickup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.myboxman.app.R;

import entities.MultipleEntity;

import fragments.BoxmanJobTracking;
import fragments.HomeMap;
import fragments.Messages;
import fragments.SenderJobTracking;
import fragments.StandardViewPager;

import helper.AddressLocation;
import helper.Common;
import helper.Constants;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a Meteor ResultListener for method-call results (onSuccess, onError) and as a
 * MeteorCallback for connection and collection events. Both roles are attached to the shared
 * MeteorSingleton, so the callback must be removed in onDestroy.
 */
public class SenderProgressActivity extends AppCompatActivity implements
        ResultListener, MeteorCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pickup_address)
    CustomFont pickup_address;
    @BindView(R.id.boxman_job_title)
    CustomFont boxman_job_title;

    /**
     * Holds the job details pane. clickEvent and showSlidePannel toggle it: each opens it when
     * closed and closes it when open.
     */
    @BindView(R.id.SlidingPanel)
    SlidingPaneLayout SlidingPanel;

    @BindView(R.id.jobdistance)
    CustomFont jobdistance;

    @BindView(R.id.sender_instrucation)
    CustomFont sender_instrucation;
    @BindView(R.id.tvJobDetailsParent)
    CustomFont tvJobDetailsParent;
    @BindView(R.id.tvPriceTitle)
    CustomFont tvPriceTitle;

    /**
     * Receives one child view per delivery item of a "multiple" job, built in assignFieldValues;
     * each child's tag is its item index.
     */
    @BindView(R.id.layMultipleDeliveries)
    LinearLayout layMultipleDeliveries;

    @BindView(R.id.job_weight)
    CustomFont job_weight;

    /**
     * Shown for single and return jobs; assignFieldValues hides it and shows MultipleJobListView
     * instead when jobType is "multiple".
     */
    @BindView(R.id.tvSinglejobLayout)
    LinearLayout tvSinglejobLayout;

    @BindView(R.id.MultipleJobListView)
    LinearLayout MultipleJobListView;

    /**
     * A click on a row opens the item dialog. The list is disabled until that dialog is dismissed,
     * so only one dialog can be open at a time.
     */
    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.tv_job_time)
    CustomFont tv_job_time;

    @BindView(R.id.pickup_details)
    CustomFont pickup_details;

    @BindView(R.id.boxman_job_price)
    CustomFont boxman_job_price;

    @BindView(R.id.job_font_icon)
    CustomFontIcon job_font_icon;

    /**
     * Stays in its layout default state unless the response carries a non-empty
     * privateDescription.
     */
    @BindView(R.id.layPrivate)
    LinearLayout layPrivate;

    @BindView(R.id.tvPrivateTitle)
    CustomFont tvPrivateTitle;

    @BindView(R.id.tvPrivateInstructions)
    CustomFont tvPrivateInstructions;

    @BindView(R.id.tvLoadingPersonStatus)
    CustomFont tvLoadingPersonStatus;

    /**
     * Made visible only when the response has a "loadingDetails" object; layDeliveryStatus does
     * the same for "deliveryDetails".
     */
    @BindView(R.id.layLoadingStatus)
    LinearLayout layLoadingStatus;

    @BindView(R.id.layDeliveryStatus)
    LinearLayout layDeliveryStatus;

    @BindView(R.id.tvdeliveryPersonStatus)
    CustomFont tvdeliveryPersonStatus;

    @BindView(R.id.tvLoadingTag)
    CustomFont tvLoadingTag;

    @BindView(R.id.tvLoadingDisplay)
    CustomFont tvLoadingDisplay;

    @BindView(R.id.tvLoadingDateTime)
    CustomFont tvLoadingDateTime;


    @BindView(R.id.loading_time2)
    CustomFont loading_time2;

    @BindView(R.id.tvDeliveryTag)
    CustomFont tvDeliveryTag;

    @BindView(R.id.tvDeliveryDisplay)
    CustomFont tvDeliveryDisplay;

    @BindView(R.id.tvDeliveryDateTime)
    CustomFont tvDeliveryDateTime;


    /**
     * The loading_* and delivery_* date, day and time views form one or two rows per leg; the
     * second row is used only for FLEXIBLE timing across two different dates.
     */
    @BindView(R.id.loading_day1)
    CustomFont loading_day1;

    @BindView(R.id.loading_date1)
    CustomFont loading_date1;

    @BindView(R.id.delivery_date1)
    CustomFont delivery_date1;

    @BindView(R.id.delivery_day1)
    CustomFont delivery_day1;

    @BindView(R.id.delivery_time2)
    CustomFont delivery_time2;


    @BindView(R.id.loading_date2)
    CustomFont loading_date2;

    /**
     * Made visible only for FLEXIBLE loading; lay_delivery_flexible does the same for FLEXIBLE
     * delivery.
     */
    @BindView(R.id.lay_flexible)
    LinearLayout lay_flexible;

    @BindView(R.id.lay_delivery_flexible)
    LinearLayout lay_delivery_flexible;

    @BindView(R.id.delivery_date2)
    CustomFont delivery_date2;

    @BindView(R.id.loading_day2)
    CustomFont loading_day2;

    @BindView(R.id.loading_distance)
    CustomFont loading_distance;

    @BindView(R.id.delivery_distance)
    CustomFont delivery_distance;

    @BindView(R.id.delivery_day2)
    CustomFont delivery_day2;

    /**
     * Set by another screen before this one opens; when true, init replaces the price label
     * through setPriceTitle.
     */
    public static boolean isSender;

    /**
     * One-shot tab request: proceed hands a non-zero value to StandardViewPager and resets this to
     * 0, so the next opening starts on the pager's own default.
     */
    public static int selectDefaultTab = 0;

    /**
     * Last known device position, read once in init from WeakLocationListener and falling back to
     * its static previousLocation. It can remain null; the direction buttons return early in that
     * case.
     */
    private Location CurrentLocation;
    /**
     * Title and PickUpAddress are filled only in the "multiple" branch of assignFieldValues;
     * ShowPickUpModel shows Title in its dialog.
     */
    private String Title;
    private String PickUpAddress;


    public static String jobType;



    /**
     * Delivery items of a multiple job, in server order. The index of each entry equals the tag of
     * its child view in layMultipleDeliveries, which is how showDetailsPopup finds the clicked
     * item.
     */
    List<MultipleEntity> items = new ArrayList<>();


    /**
     * Static so other screens can read it; assignFieldValues overwrites it only when the response
     * has "qrDetails".
     */
    public static String QRCode = "";

    JobProgressAdapter jobProgressAdapter;
    BoxmanTrackingPickup boxmanTrackingPickup;
    BoxmanJobTracking boxmanTracking;
    SenderJobTracking senderTracking;
    /**
     * Taken from the adapter in proceed and null before that, so MessagesSent, onDataAdded and
     * onActivityResult depend on proceed having run.
     */
    Messages messages;

    /**
     * Returned by subscribe and used by onDestroy to unsubscribe; it stays null if no tracking
     * fragment ever registered. Both ids are overwritten if a setter runs again.
     */
    String trackingSubscriptionId;

    String messagesSubscriptionId;

    Context context;
    Common common;
    /**
     * Full "response" object of the job details call, stored by assignFieldValues so the dialogs
     * can format the job's timing later.
     */
    JSONObject deliveryResponse;



    /**
     * Builds the screen through init. Any exception is only printed, so a failure there leaves the
     * activity open with whatever was set up before it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.fragment_frame);


            init();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the pager to its second tab (index 1), puts a text made of two resource strings
     * around userName into the static Messages.textMessage, and lets the messages fragment send
     * it. It needs messages to be set, which happens in proceed.
     */
    public void MessagesSent(String userName) {
        StandardViewPager.flip_tab(1);
        Messages.textMessage = getResources().getString(R.string.lang_var_755)+" "+ userName+" "+getResources().getString(R.string.lang_var_756);
        messages.sendMessage("message");
    }

    /**
     * Called by the sender's tracking fragment. Storing it lets onDataChanged forward job updates
     * in USER_MODE 0; it then starts the job and message subscriptions whose events arrive through
     * this activity's Meteor callback.
     */
    public void setSenderJobTrackingFragment(SenderJobTracking senderTracking) {
        this.senderTracking = senderTracking;
        hideJobDetailsButton();
        subscribeSenderJobs();
        subscribeMessages();
    }

    /**
     * Boxman counterpart of setSenderJobTrackingFragment: onDataChanged forwards to this fragment
     * in USER_MODE 1, and the same two subscriptions are opened.
     */
    public void setBoxmanJobTrackingFragment(BoxmanJobTracking boxmanTracking) {
        this.boxmanTracking = boxmanTracking;
        showJobDetailsButton();
        subscribeSenderJobs();
        subscribeMessages();
    }


    /**
     * Both buttons toggle the details pane. The details button also sets
     * BoxmanStartMission.fromTracking to true before toggling, so that screen can tell it was
     * reached from tracking.
     */
    @OnClick({R.id.tvJobDetailsParent, R.id.closeBtn})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvJobDetailsParent:
                BoxmanStartMission.fromTracking = true;
                if (SlidingPanel.isOpen()) {
                    SlidingPanel.closePane();
                } else {
                    SlidingPanel.openPane();
                }
                break;
            case R.id.closeBtn:
                if (SlidingPanel.isOpen()) {
                    SlidingPanel.closePane();
                } else {
                    SlidingPanel.openPane();
                }
                break;
        }
    }



    /**
     * Same open/close toggle as clickEvent, for callers outside this activity such as its
     * fragments.
     */
    public void showSlidePannel() {
        if (SlidingPanel.isOpen()) {
            SlidingPanel.closePane();
        } else {
            SlidingPanel.openPane();
        }
    }

    public void showJobDetailsButton() {
        tvJobDetailsParent.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the price label with a fixed resource string; init calls this only for senders.
     */
    public void setPriceTitle() {
        tvPriceTitle.setText(context.getResources().getString(R.string.lang_var_122));
    }

    /**
     * INVISIBLE keeps the button's layout space, so the surrounding views do not shift.
     */
    public void hideJobDetailsButton() {
        tvJobDetailsParent.setVisibility(View.INVISIBLE);
    }

    /**
     * Created in getMyLocation; init reads its cached fix right afterwards.
     */
    private WeakLocationListener weakObj;

    /**
     * Creates the weak listener with the application context, not the activity. All four callbacks
     * are empty, so CurrentLocation is only what init reads right after this call and is not
     * refreshed later.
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


    //region INITIALIZE
    void init() {
        // Must run first: every @BindView field is null until ButterKnife binds them, and the
        // lines below use them.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);

        // Registering here lets the subscriptions, started later by the tracking fragments,
        // deliver to onDataAdded and onDataChanged.
        MeteorSingleton.getInstance().addCallback(this);

        // Sends the request now; the answer arrives later in onSuccess. For single jobs,
        // assignFieldValues reads CurrentLocation there, and that field is set by the lines below.
        getBoxmanJobDetails();
        getMyLocation();
        // Takes the listener's cached fix and, if it has none, the static previousLocation. Both
        // can be null, which leaves CurrentLocation null.
        CurrentLocation = weakObj.getWeakLocation();
        if (CurrentLocation == null) {
            CurrentLocation = WeakLocationListener.previousLocation;
        }

        polylines = new ArrayList<>();

        // setupToolbar reads getSupportActionBar, which returns the toolbar only after this call.
        setSupportActionBar(toolbar);
        setupToolbar();

        // The view disables itself so repeated taps cannot stack dialogs. ShowPickUpModel's
        // dismiss listener enables it again.
        pickup_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickup_details.setEnabled(false);

                ShowPickUpModel();
            }
        });
        // Opens the same item dialog as showDetailsPopup; position indexes both the list rows and
        // the items field.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                listview.setEnabled(false);

                // Common.OnCallback: onSuccess closes the dialog, and onResume fills its views
                // once the dialog is shown.
                common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {

                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResume(final Dialog dialog) {

                        CustomFont tv_title = (CustomFont) dialog.findViewById(R.id.tv_title);
                        CustomFont tvdelivery_address = (CustomFont) dialog.findViewById(R.id.tvdelivery_address);
                        CustomFont instruction = (CustomFont) dialog.findViewById(R.id.instrucation);
                        CustomFontIcon direction = (CustomFontIcon) dialog.findViewById(R.id.direction);
                        CustomFont headingTitle = (CustomFont) dialog.findViewById(R.id.heading_title);
                        CustomFont jobSizeText = (CustomFont) dialog.findViewById(R.id.job_size);
                        CustomFont jobSizeDescText = (CustomFont) dialog.findViewById(R.id.job_size_desc);
                        LinearLayout layoutJobSize = (LinearLayout) dialog.findViewById(R.id.tv_layout_job_size);
                        // The size row is hidden in the layout by default and shown only for item
                        // dialogs; the pickup dialog leaves it hidden.
                        layoutJobSize.setVisibility(View.VISIBLE);

                        // position must be within items; the list rows are expected to line up
                        // with the entries added by assignFieldValues.
                        final MultipleEntity item = items.get(position);
                        common.setDescptionJobSize(jobSizeText, jobSizeDescText, item.categoryId);

                        headingTitle.setText(getResources().getString(R.string.lang_var_922));

                        // Writes the job's delivery timing from deliveryResponse into the dialog's
                        // instruction text.
                        common.setDeliverDateTime(deliveryResponse, instruction);

                        try {
                            // The map fragment lives in the dialog layout but is registered with
                            // the activity's fragment manager. That is why it is looked up here
                            // and removed again on dismiss, so the id is free the next time the
                            // layout is inflated.
                            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.model_map);
                            mapFragment.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    // Stored in the shared field that the setMap methods use and
                                    // clear.
                                    SenderProgressActivity.this.googleMap = googleMap;

                                    // The my-location layer needs a granted location permission;
                                    // either fine or coarse is enough, and without one the layer
                                    // stays off instead of throwing a SecurityException.
                                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                        SenderProgressActivity.this.googleMap.setMyLocationEnabled(true);
                                    }

                                    // setMapMutipleDestination looks up the same fragment again
                                    // and places a single marker at the item's delivery point.
                                    setMapMutipleDestination(new LatLng(item.lat, item.lng));
                                    tv_title.setText(item.itemName);
                                    tvdelivery_address.setText(item.formattedAddress);
                                    direction.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Without a device position there is no start point
                                            // for navigation, so the tap does nothing.
                                            if (CurrentLocation == null) return;
                                            common.showMapNavigation(CurrentLocation.getLatitude(), CurrentLocation.getLongitude(), item.lat, item.lng);
                                        }
                                    });
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            // Re-enables the list disabled by the row click, and
                                            // then releases the map fragment as described above.
                                            listview.setEnabled(true);

                                            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                                                    .findFragmentById(R.id.model_map);

                                            if (fragment != null)
                                                getSupportFragmentManager().beginTransaction()
                                                        .remove(fragment)
                                                        .commitAllowingStateLoss();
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
        });
        // Runs after binding, because setPriceTitle writes to a bound view.
        if(isSender){
            setPriceTitle();
        }
    }


    //endregion


    //region CALL METHODS

    void getBoxmanJobDetails() {
        // The payload is a single map {"jobId": HomeMap.JobID}; the result comes back to this
        // activity's onSuccess.
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);

        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{data}, this);
        // onSuccess hides this dialog as its first step.
        common.showProgressDialog("Loading,Please Wait");

    }

    //endregion


    //region SUBSCRIPTION

    void subscribeSenderJobs() {
        // subscribe returns an id, kept so onDestroy can cancel exactly this subscription.
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        trackingSubscriptionId = MeteorSingleton.getInstance().subscribe("jobDetails", new Object[]{data});
    }

    void subscribeMessages() {
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        // Message documents from this subscription reach onDataAdded, which forwards only those of
        // the current job.
        messagesSubscriptionId = MeteorSingleton.getInstance().subscribe("subscribeJobMessages", new Object[]{data});
    }

    //endregion


    //region TOOLBAR
    private void setupToolbar() {
        // Passes the user mode and the action bar to the shared helper; the left button closes
        // this screen and the right button does nothing.
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                finish();
            }

            @Override
            public void onRightButton() {

            }
        });
    }


    //endregion

    //region ACTIVITY RESULT

    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Request code 107 is the gallery/camera chooser started from onRequestPermissionsResult.
        // The picked image is turned into a path and handed to the messages fragment; any failure
        // is only printed.
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (resultCode == RESULT_OK && requestCode == 107) {
            try {
                String ImagePath = common.convertIntentToString(resultIntent);
                messages.setItemImage(ImagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //endregion

    //region Permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 3 is the permission request for attaching an image. Only a first result of
        // PERMISSION_GRANTED opens the chooser; a denial does nothing.
        switch (requestCode) {
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Starting with code 107 routes the picked image back to onActivityResult.
                    startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 107);

                }
                return;
            }


        }
    }
    //endregion


    //region METEOR CALLBACK


    /**
     * Forwards messages added for the current job to the messages fragment.
     */
    @Override
    public void onDataAdded(String collection, String documentID, String fieldsJson) {
        // A missing, empty or malformed fieldsJson leaves object null, and such a message is
        // dropped. For example, a "messages" document with jobId "A" while HomeMap.JobID is "B" is
        // also ignored; only messages of the current job reach the fragment, which receives the
        // raw JSON string.
        JSONObject object = null;
        if (fieldsJson != null && !fieldsJson.isEmpty()) {
            try {
                object = new JSONObject(fieldsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (collection.equals("messages")) {
            if (object != null && object.has("jobId") && object.optString("jobId").equals(HomeMap.JobID)) {
                messages.getData(collection, documentID, fieldsJson);
            }
        }

    }


    /**
     * Changes of the current job: leaves the screen on cancel or failure, otherwise updates the tracking fragment.
     */
    @Override
    public void onDataChanged(String collection, String documentID, String updatedValuesJson, String removedValuesJson) {

        // Only updates to the current job's "jobs" document matter. An update with empty
        // updatedValuesJson, for example one that only removes fields, leaves object null, so
        // nothing happens and nothing is forwarded.
        if (collection.equals("jobs") && documentID.equals(HomeMap.JobID)) {
            JSONObject object = null;
            if (updatedValuesJson != null && !updatedValuesJson.isEmpty()) {
                try {
                    object = new JSONObject(updatedValuesJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Sender (mode 0): flag 2 or 0 returns to HomeActivity on top, flag 4 finishes and
            // opens JobFailedActivity, and any other change, including one without "flag", goes to
            // the sender tracking fragment if it has registered.
            if (HomeActivity.USER_MODE == 0) {
                if (collection.equals("jobs") && object != null) {
                    if (object.has("flag") && (object.optInt("flag") == 2 || object.optInt("flag") == 0)) {
                        common.ActivityIntentTop(HomeActivity.class);

                    } else if (object.has("flag") && (object.optInt("flag") == 4)) {
                        finish();
                        common.ActivityIntent(JobFailedActivity.class);

                    } else {
                        if (senderTracking != null) {
                            senderTracking.setData(collection, documentID, updatedValuesJson, removedValuesJson);
                        }
                    }
                }

            } else if (HomeActivity.USER_MODE == 1) {
                if (collection.equals("jobs") && object != null) {
                    if (object.has("flag") && object.optInt("flag") == 2) {
                        common.ActivityIntentTop(HomeActivity.class);

                    } else if (object.has("flag") && (object.optInt("flag") == 4)) {
                        finish();
                        common.ActivityIntent(JobFailedActivity.class);

                    } else {
                        if (boxmanTracking != null) {
                            boxmanTracking.setData(collection, documentID, updatedValuesJson, removedValuesJson);
                        }
                    }
                }
            }


        }

    }


    /**
     * Result of the job details call.
     */
    @Override
    public void onSuccess(String data) {
        // Hides the loading dialog, then acts only on results whose callName is "getJobDetails"
        // and that common.getStatus accepts. Any other result, such as the one from
        // updateUserCurrentLocation, falls through without effect.
        common.hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.optString("callName").equals("getJobDetails")) {
                if (common.getStatus(jsonObject)) {
                    JSONObject response = jsonObject.optJSONObject("response");
                    // A sender (mode 0) may open any job. A boxman may open it only if the
                    // response's boxmanId equals the logged-in Meteor user id; for example,
                    // boxmanId "u1" with user "u2" closes the screen.
                    if((response.optString("boxmanId") != null && response.optString("boxmanId").equals(MeteorSingleton.getInstance().getUserId())) || HomeActivity.USER_MODE == 0){
                        proceed(jsonObject);
                    }else{
                        finish();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Removal events, exceptions and call errors are received but change nothing on this screen.
     */
    @Override
    public void onDataRemoved(String collection, String documentID) {
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onError(String error, String reason, String details) {
    }



    /**
     * Drops the whole singleton. The next onStart finds no instance and builds a new one through
     * connectMeteor, which registers this callback again.
     */
    @Override
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
    }


    //endregion

    //region CUSTOM METHODS

    @Override
    public void onDestroy() {
        // Removes the callback so the shared singleton stops calling a destroyed activity. It
        // unsubscribes only where a subscription was opened and the connection is still up.
        super.onDestroy();
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
            if (messagesSubscriptionId != null && MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().unsubscribe(messagesSubscriptionId);
            }
            if (trackingSubscriptionId != null && MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().unsubscribe(trackingSubscriptionId);
            }
        }
    }


    //endregion

    //region METHODS FOR JOBS DETAILS
    void proceed(JSONObject jsonObject) {
        // Flag 4 means the job failed: this screen is replaced by JobFailedActivity and no pager
        // is built.
        if (jsonObject.optJSONObject("response").optInt("flag") == 4) {
            finish();
            common.ActivityIntent(JobFailedActivity.class);

        } else {
            // The two tab titles, passed to both the pager and its adapter.
            final CharSequence Titles[] = new CharSequence[]{getResources().getString(R.string.lang_var_336), getResources().getString(R.string.lang_var_337)};

            // Hands over a pending tab choice once and clears it, as described at the field.
            if (selectDefaultTab != 0) {
                StandardViewPager.selectDefaultTab = selectDefaultTab;
                SenderProgressActivity.selectDefaultTab = 0;

            }

            // StandardViewPager is configured through static fields, which are set here before its
            // fragment is committed below.
            StandardViewPager.Titles = Titles;

            jobProgressAdapter = new JobProgressAdapter(getSupportFragmentManager(), Titles, HomeActivity.USER_MODE, context);
            // The adapter owns the messages fragment; keeping a reference lets this activity
            // forward messages and images to it.
            messages = jobProgressAdapter.messages;
            StandardViewPager.adapter = jobProgressAdapter;

            // commitAllowingStateLoss lets the commit go through even if the call result arrives
            // after the activity state was saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new StandardViewPager()).commitAllowingStateLoss();

            // Runs after the pager is installed; it fills the details pane and sets the fields the
            // dialogs use later.
            assignFieldValues(jsonObject.optJSONObject("response"));
        }
    }

    /**
     * Writes the loading time text into the bound tv_job_time view; the two-argument overload
     * below does the same for any view. ASAP uses a fixed string; FIX and FLEXIBLE combine times
     * from TimeCalculation with parts of each "date" string.
     */
    void setDateTime(JSONObject response) {
        String Direct = getResources().getString(R.string.lang_var_719);
        String And = getResources().getString(R.string.lang_var_720);
        String At = getResources().getString(R.string.lang_var_358);
        String On = getResources().getString(R.string.lang_var_901);
        if (response.has("loadingType")) {
            String typeValue = response.optString("loadingType");
            if (typeValue.equals("ASAP")) {
                tv_job_time.setText(getResources().getString(R.string.lang_var_721));
            } else if (typeValue.equals("FIX")) {
                String time1 = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                String date = response.optJSONObject("loadingDate1").optString("date");
                // The date must split on "-" into at least three parts: the third and second parts
                // are shown as "third/second", and fewer parts throw an index exception.
                String[] dateValue = date.split("-");
                tv_job_time.setText(On + " "+dateValue[2] + "/" + dateValue[1] + " " + At + " " + time1 );

            } else if (typeValue.equals("FLEXIBLE")) {
                String time1 = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                String time2 = TimeCalculation(response.optJSONObject("loadingDate2").optInt("seconds"));
                String date1 = response.optJSONObject("loadingDate1").optString("date");
                String date2 = response.optJSONObject("loadingDate2").optString("date");
                // On a single date both times share one line ("On date Direct t1 And t2").
                // Otherwise each time gets its own date, on two lines separated by "\n".
                if (date1.equals(date2)) {
                    String[] dateValue = date1.split("-");
                    tv_job_time.setText(On+" "+dateValue[2] + "/" + dateValue[1] + " " + Direct + " " + time1 + " " + And + " " + time2 );

                } else {
                    String[] dateValue = date1.split("-");
                    String[] dateValue2 = date2.split("-");
                    tv_job_time.setText(Direct+" "+time1 + " " + On + " " + dateValue[2] + "/" + dateValue[1]
                            + "\n" + And + " " + time2 + " " + On + " " + dateValue2[2] + "/" + dateValue2[1]);

                }
            }
        }
    }


    /**
     * Opens the item dialog for a child of layMultipleDeliveries; position comes from the child's
     * tag, which assignFieldValues set to the item index. The dialog is filled the same way as in
     * the list click handler in init.
     */
    void showDetailsPopup(final int position) {

        common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {

            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onResume(final Dialog dialog) {

                CustomFont tv_title = (CustomFont) dialog.findViewById(R.id.tv_title);
                CustomFont tvdelivery_address = (CustomFont) dialog.findViewById(R.id.tvdelivery_address);
                CustomFont instruction = (CustomFont) dialog.findViewById(R.id.instrucation);
                CustomFontIcon direction = (CustomFontIcon) dialog.findViewById(R.id.direction);
                CustomFont headingTitle = (CustomFont) dialog.findViewById(R.id.heading_title);
                CustomFont jobSizeText = (CustomFont) dialog.findViewById(R.id.job_size);
                CustomFont jobSizeDescText = (CustomFont) dialog.findViewById(R.id.job_size_desc);
                LinearLayout layoutJobSize = (LinearLayout) dialog.findViewById(R.id.tv_layout_job_size);
                layoutJobSize.setVisibility(View.VISIBLE);


                final MultipleEntity item = items.get(position);
                common.setDescptionJobSize(jobSizeText, jobSizeDescText, item.categoryId);

                headingTitle.setText(getResources().getString(R.string.lang_var_922));

                common.setDeliverDateTime(deliveryResponse, instruction);

                try {
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.model_map);
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            SenderProgressActivity.this.googleMap = googleMap;

                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                SenderProgressActivity.this.googleMap.setMyLocationEnabled(true);
                            }

                            setMapMutipleDestination(new LatLng(item.lat, item.lng));
                            tv_title.setText(item.itemName);
                            tvdelivery_address.setText(item.formattedAddress);
                            direction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (CurrentLocation == null) return;
                                    common.showMapNavigation(CurrentLocation.getLatitude(), CurrentLocation.getLongitude(), item.lat, item.lng);
                                }
                            });
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // Enabling the list here is harmless when it was never
                                    // disabled, as is the case when the dialog opened from a
                                    // layMultipleDeliveries child.
                                    listview.setEnabled(true);

                                    SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                                            .findFragmentById(R.id.model_map);

                                    if (fragment != null)
                                        getSupportFragmentManager().beginTransaction()
                                                .remove(fragment)
                                                .commitAllowingStateLoss();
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
     * Stores the response for later dialogs, then fills the pane in one of two ways: a list of
     * delivery items for jobType "multiple", or loading and delivery legs with timing for all
     * other types.
     */
    void assignFieldValues(JSONObject response) {
        deliveryResponse = response;
        String type = response.optString("jobType");



        common.LogCatOutPut(response.optString("title"));



        // optString never returns null in org.json, so the length test decides: a missing or empty
        // privateDescription leaves layPrivate as it was.
        if(response.optString("privateDescription") !=null && response.optString("privateDescription").length() >0){
            layPrivate.setVisibility(View.VISIBLE);

            tvPrivateInstructions.setText(response.optString("privateDescription"));

        }

        if (type.equals("multiple")) {
            jobdistance.setVisibility(View.GONE);
            tvSinglejobLayout.setVisibility(View.GONE);
            MultipleJobListView.setVisibility(View.VISIBLE);
            // Coordinates are in GeoJSON order [longitude, latitude], so index 1 is the latitude;
            // for example, [4.35, 50.85] gives the LatLng (50.85, 4.35).
            JSONObject originObject = response.optJSONObject("origin");
            JSONArray coordinates = originObject.optJSONObject("loc").optJSONArray("coordinates");

            // origenLatLong is the pickup point that ShowPickUpModel marks on the map and passes
            // to navigation.
            origenLatLong = new LatLng(coordinates.optDouble(1),
                    coordinates.optDouble(0));
            Title = response.optString("title");
            PickUpAddress = response.optString("loadingAddress");

            if (response.has("qrDetails")) {
                QRCode = response.optJSONObject("qrDetails").optString("qrCode");
            }

            pickup_address.setText(response.optString("loadingAddress"));

            boxman_job_title.setText(response.optString("title"));
            if (response.optString("jobType").equals("multiple"))
                job_font_icon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
            else if (response.optString("jobType").equals("return")) {
                job_font_icon.setText(context.getResources().getString(R.string.fi_return));
            } else {
                job_font_icon.setText(common.setFontNotificationSize(response.optInt("categoryId")));


            }


            // The sender sees "price" and the boxman sees "boxmanPrice". A positive
            // Constants.COMRATE removes that share before formatting, so price 100 with COMRATE
            // 0.2 gives 80 in the sender's view, shown with a euro sign.
            if (HomeActivity.USER_MODE == 0) {
                double jobPrice = response.optDouble("price");
                if (Constants.COMRATE > 0) {
                    jobPrice = ((1 - Constants.COMRATE) * (response.optDouble("price")));
                }
                boxman_job_price.setText(String.format("%s %s", common.twoDecimalPlaces(jobPrice), "\u20ac"));
            } else if (HomeActivity.USER_MODE == 1) {
                double jobPrice = response.optDouble("boxmanPrice");
                if (Constants.COMRATE > 0) {
                    jobPrice = ((1 - Constants.COMRATE) * (response.optDouble("boxmanPrice")));
                }
                boxman_job_price.setText(String.format("%s %s", common.twoDecimalPlaces(jobPrice), "\u20ac"));
                boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(response.optDouble("boxmanPrice"))));
            }


            // The local array shadows the items field, so the entities are added through
            // this.items. Items are appended, and index i is used both as the list position and as
            // the child view's tag.
            JSONArray items = response.optJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                MultipleEntity entity = new MultipleEntity();


                JSONObject itemsObject = items.optJSONObject(i);
                entity.itemId = itemsObject.optString("itemId");
                entity.itemName = itemsObject.optString("itemName");
                entity.weight = itemsObject.optString("weight");
                entity.tvpickup_address = response.optString("loadingAddress");

                // Each item must carry a deliveryAddress with loc.coordinates, again read in
                // [longitude, latitude] order.
                JSONObject delivery = itemsObject.optJSONObject("deliveryAddress");
                entity.status = itemsObject.optBoolean("delivered");
                entity.city = delivery.optString("city");
                entity.region = delivery.optString("region");
                entity.country = delivery.optString("country");
                entity.formattedAddress = delivery.optString("formattedAddress");

                JSONArray loc = delivery.optJSONObject("loc").optJSONArray("coordinates");
                entity.lat = loc.optDouble(1);
                entity.lng = loc.optDouble(0);
                entity.categoryId = itemsObject.optInt("categoryId");

                this.items.add(entity);

                // The helper builds the child row from its index, the entity and the total item
                // count.
                View view = common.addMultipleChild(i, entity, true, null, items.length());
                view.setTag(i);
                // The click handler reads the index back from the tag, not from the loop variable,
                // and opens the dialog for that item.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        showDetailsPopup(position);
                    }
                });
                layMultipleDeliveries.addView(view);

            }
            // Multiple jobs show their timing as one line in tv_job_time, not as separate leg
            // rows.
            setDateTime(response);


        } else {
            // Non-multiple jobs: the loading distance row is made visible and filled further down.
            loading_distance.setVisibility(View.VISIBLE);
            if(response.has("loadingDetails")){
                layLoadingStatus.setVisibility(View.VISIBLE);
                // "from" values self, other and location each pick a status string; any other
                // value leaves the text as it was. The delivery block below follows the same
                // mapping, with its own string for "location".
                if(response.optJSONObject("loadingDetails").optString("from").equals("self")){
                    tvLoadingPersonStatus.setText(getResources().getString(R.string.lang_var_773));
                }else if(response.optJSONObject("loadingDetails").optString("from").equals("other")){
                    tvLoadingPersonStatus.setText(getResources().getString(R.string.lang_var_774));

                }else if(response.optJSONObject("loadingDetails").optString("from").equals("location")){
                    tvLoadingPersonStatus.setText(getResources().getString(R.string.lang_var_776));

                }
            }

            if(response.has("deliveryDetails")){
                layDeliveryStatus.setVisibility(View.VISIBLE);
                if(response.optJSONObject("deliveryDetails").optString("from").equals("self")){
                    tvdeliveryPersonStatus.setText(getResources().getString(R.string.lang_var_773));
                }else if(response.optJSONObject("deliveryDetails").optString("from").equals("other")){
                    tvdeliveryPersonStatus.setText(getResources().getString(R.string.lang_var_774));

                }else if(response.optJSONObject("deliveryDetails").optString("from").equals("location")){
                    tvdeliveryPersonStatus.setText(getResources().getString(R.string.lang_var_777));

                }
            }

            if (response.optString("jobType").equals("multiple"))
                job_font_icon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
            else if (response.optString("jobType").equals("return")) {
                job_font_icon.setText(context.getResources().getString(R.string.fi_return));
            } else {
                job_font_icon.setText(common.setFontNotificationSize(response.optInt("categoryId")));


            }

            // Uses the server's integer "distance" for the delivery leg.
            delivery_distance.setText(getResources().getText(R.string.lang_var_958)+" "+String.valueOf(response.optInt("distance")+" "+getResources().getText(R.string.lang_var_407)));

            JSONObject originObject = response.optJSONObject("origin");

            JSONArray coordinates = originObject.optJSONObject("loc").optJSONArray("coordinates");
            origenLatLong = new LatLng(coordinates.optDouble(1),
                    coordinates.optDouble(0));

            // Straight-line distance from the device's position to the pickup origin. This needs
            // CurrentLocation to be set, because its coordinates are read directly here.
            Location startPoint=new Location("locationA");
            startPoint.setLatitude(CurrentLocation.getLatitude());
            startPoint.setLongitude(CurrentLocation.getLongitude());

            Location endPoint=new Location("locationB");
            endPoint.setLatitude(origenLatLong.latitude);
            endPoint.setLongitude(origenLatLong.longitude);
            String distance = String.valueOf(common.distanceBetweenLatlong(startPoint, endPoint));
            loading_distance.setText(getResources().getText(R.string.lang_var_959)+" "+distance+" "+getResources().getText(R.string.lang_var_407));

            String Direct = getResources().getString(R.string.lang_var_719);
            String And = getResources().getString(R.string.lang_var_720);
            String At = getResources().getString(R.string.lang_var_358);
            String On = getResources().getString(R.string.lang_var_901);

            if (response.has("loadingType")) {
                String typeValue = response.optString("loadingType");


                // Loading timing: ASAP shows a fixed text and hides the date and day views. FIX
                // and FLEXIBLE derive time, date and weekday from "seconds" counted forward from
                // now.
                if (typeValue.equals("ASAP")) {
                    tvLoadingDateTime.setText(getResources().getString(R.string.lang_var_860));
                    loading_date1.setVisibility(View.GONE);
                    loading_day1.setVisibility(View.GONE);

                } else if (typeValue.equals("FIX")) {
                    String time1 = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                    String date1 = DateCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                    tvLoadingDateTime.setText(time1);

                    loading_date1.setText(date1);
                    loading_day1.setText(common.dayofWeek(response.optJSONObject("loadingDate1").optInt("seconds")));


                } else if (typeValue.equals("FLEXIBLE")) {
                    // FLEXIBLE shows the second row, but it compares the two legs by their server
                    // "date" strings, not by the dates computed from "seconds".
                    String time1 = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                    String time2 = TimeCalculation(response.optJSONObject("loadingDate2").optInt("seconds"));
                    String date1 = DateCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                    String date2 = DateCalculation(response.optJSONObject("loadingDate2").optInt("seconds"));
                    String jsonDate1 = response.optJSONObject("loadingDate1").optString("date");
                    String jsonDate2 = response.optJSONObject("loadingDate2").optString("date");
                    lay_flexible.setVisibility(View.VISIBLE);

                    // On the same date the first row holds "t1 And t2", and the second row and its
                    // tag are hidden. Otherwise each row shows its own time, date and weekday.
                    if (jsonDate1.equals(jsonDate2)) {

                        tvLoadingDateTime.setText(time1  + " " +And+" " + time2);
                        loading_date1.setText(date1);
                        loading_time2.setText(time1 +" " +And+" " + time2);
                        loading_date2.setText(date1);
                        loading_date2.setVisibility(View.GONE);
                        loading_time2.setVisibility(View.GONE);

                        tvLoadingTag.setVisibility(View.GONE);
                        loading_day1.setText(common.dayofWeek(response.optJSONObject("loadingDate1").optInt("seconds")));
                        loading_day2.setText(common.dayofWeek(response.optJSONObject("loadingDate1").optInt("seconds")));
                        loading_day2.setVisibility(View.GONE);



                    } else {
                        tvLoadingDateTime.setText(time1);
                        loading_date1.setText(date1);
                        loading_time2.setText(time2);
                        loading_date2.setText(date2);


                        loading_day1.setText(common.dayofWeek(response.optJSONObject("loadingDate1").optInt("seconds")));
                        loading_day2.setText(common.dayofWeek(response.optJSONObject("loadingDate2").optInt("seconds")));
                    }


                }
            }

            // Delivery timing mirrors the loading timing above, using DeliveryTimeCalculation for
            // the times and lay_delivery_flexible for the second row.
            if (response.has("deliveryType")) {
                String typeValue = response.optString("deliveryType");
                if (typeValue.equals("ASAP")) {
                    delivery_date1.setVisibility(View.GONE);
                    delivery_day1.setVisibility(View.GONE);

                    tvDeliveryDateTime.setText(getResources().getString(R.string.lang_var_861));
                } else if (typeValue.equals("FIX")) {
                    String time1 = DeliveryTimeCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));
                    String date1 = DateCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));
                    tvDeliveryDateTime.setText(time1);
                    delivery_date1.setText(date1);
                    delivery_day1.setText(common.dayofWeek(response.optJSONObject("deliveryDate1").optInt("seconds")));


                } else if (typeValue.equals("FLEXIBLE")) {
                    int seconds1 = response.optJSONObject("deliveryDate1").optInt("seconds");
                    int seconds2 = response.optJSONObject("deliveryDate2").optInt("seconds");
                    String time1 = DeliveryTimeCalculation(seconds1);
                    String time2 = DeliveryTimeCalculation(seconds2);


                    String date1 = DateCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));

                    String date2 = DateCalculation(response.optJSONObject("deliveryDate2").optInt("seconds"));

                    String date3 = response.optJSONObject("deliveryDate1").optString("date");
                    String date4 = response.optJSONObject("deliveryDate2").optString("date");
                    lay_delivery_flexible.setVisibility(View.VISIBLE);

                    // Compares the two delivery "date" strings; equal dates collapse both times
                    // into the first row.
                    if (date3.equals(date4)) {
                        tvDeliveryDateTime.setText(    time1   +" "+And+" " + time2 );
                        delivery_date1.setText(date1);
                        delivery_time2.setText(    time1  + " " +And+" " + time2);
                        delivery_date2.setText(date1);
                        delivery_time2.setVisibility(View.GONE);
                        delivery_date2.setVisibility(View.GONE);
                        tvDeliveryTag.setVisibility(View.GONE);

                        delivery_day1.setText(common.dayofWeek(response.optJSONObject("deliveryDate1").optInt("seconds")));
                        delivery_day2.setText(common.dayofWeek(response.optJSONObject("deliveryDate1").optInt("seconds")));
                        delivery_day2.setVisibility(View.GONE);



                    } else {
                        tvDeliveryDateTime.setText(time1);
                        delivery_date1.setText(date1);
                        delivery_time2.setText(time2);
                        delivery_date2.setText(date2);

                        delivery_day1.setText(common.dayofWeek(response.optJSONObject("deliveryDate1").optInt("seconds")));
                        delivery_day2.setText(common.dayofWeek(response.optJSONObject("deliveryDate2").optInt("seconds")));
                    }
                }
            }


            // Without "description" the instruction view keeps its layout text.
            if(response.has("description")){
                sender_instrucation.setText(response.optString("description"));
            }


            // For single jobs the price is shown as is, with no COMRATE deduction and no currency
            // sign.
            if (HomeActivity.USER_MODE == 0) {
                boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(response.optDouble("price"))));
            }else if(HomeActivity.USER_MODE == 1){
                boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(response.optDouble("boxmanPrice"))));
            }

            boxman_job_title.setText(response.optString("title"));
            jobdistance.setText(getResources().getText(R.string.lang_var_406)+" "+String.valueOf(response.optInt("distance")+" "+getResources().getText(R.string.lang_var_407)));

            // Both legs' addresses come from the shared helper reading the "origin" and
            // "destination" objects.
            tvLoadingDisplay.setText(AddressLocation.getAddressFromJSON(response.optJSONObject("origin")));
            tvDeliveryDisplay.setText(AddressLocation.getAddressFromJSON(response.optJSONObject("destination")));

        }


    }

    /**
     * Adds seconds to the current time, moves the minute to the multiple of 15 chosen by
     * Common.roundMultipleOf, and formats it as zero-padded "HHhMM". For example, if the minute 53
     * rounds to 60, the 7-minute shift rolls 09:53 into "10h00".
     */
    public String DeliveryTimeCalculation(int seconds) {

        Calendar time = Calendar.getInstance();
        time.add(Calendar.SECOND, seconds);
        int minitues2 = (int) Common.roundMultipleOf(time.get(Calendar.MINUTE), 15);
        int minitues = minitues2 - time.get(Calendar.MINUTE);
        time.add(Calendar.MINUTE, minitues);

        String hours = (time.get(Calendar.HOUR_OF_DAY) > 9) ? String.valueOf(time.get(Calendar.HOUR_OF_DAY)) : "0" + String.valueOf(time.get(Calendar.HOUR_OF_DAY));
        String Minites = (time.get(Calendar.MINUTE) > 9) ? String.valueOf(time.get(Calendar.MINUTE)) : "0" + String.valueOf(time.get(Calendar.MINUTE));
        String timedate = hours + "h" + Minites;
        return timedate;

    }

    /**
     * Same computation as DeliveryTimeCalculation; used for loading times and in setDateTime.
     */
    public String TimeCalculation(int seconds) {

        Calendar time = Calendar.getInstance();
        time.add(Calendar.SECOND, seconds);
        int minitues2 = (int) Common.roundMultipleOf(time.get(Calendar.MINUTE), 15);
        int minitues = minitues2 - time.get(Calendar.MINUTE);
        time.add(Calendar.MINUTE, minitues);
        String hours = (time.get(Calendar.HOUR_OF_DAY) > 9) ? String.valueOf(time.get(Calendar.HOUR_OF_DAY)) : "0" + String.valueOf(time.get(Calendar.HOUR_OF_DAY));
        String Minites = (time.get(Calendar.MINUTE) > 9) ? String.valueOf(time.get(Calendar.MINUTE)) : "0" + String.valueOf(time.get(Calendar.MINUTE));
        String timedate = hours + "h" + Minites;
        return timedate;

    }


    /**
     * Adds seconds to the current time and formats it as zero-padded "dd/MM/yyyy". One is added to
     * the month because Calendar.MONTH counts from 0.
     */
    public String DateCalculation(int seconds) {

        Calendar time = Calendar.getInstance();
        time.add(Calendar.SECOND, seconds);

        int month = time.get(Calendar.MONTH) + 1;
        String day = (time.get(Calendar.DAY_OF_MONTH) > 9) ? String.valueOf(time.get(Calendar.DAY_OF_MONTH)) : "0" + String.valueOf(time.get(Calendar.DAY_OF_MONTH));
        String timedate = day + "/" + ((month > 9) ? String.valueOf(month) : "0" + String.valueOf(month)) + "/" +
                time.get(Calendar.YEAR);
        return timedate;

    }


    /**
     * Opens the pickup dialog. It relies on assignFieldValues having run: deliveryResponse
     * supplies the timing, origenLatLong the map point, and the pickup_address view the address
     * text. Title is filled only for multiple jobs.
     */
    public void ShowPickUpModel() {


        common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {

            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onResume(final Dialog dialog) {

                CustomFont tv_title = (CustomFont) dialog.findViewById(R.id.tv_title);
                CustomFont tvdelivery_address = (CustomFont) dialog.findViewById(R.id.tvdelivery_address);
                CustomFont instruction = (CustomFont) dialog.findViewById(R.id.instrucation);
                CustomFontIcon direction = (CustomFontIcon) dialog.findViewById(R.id.direction);
                CustomFont pickupAddressTitle = (CustomFont)dialog.findViewById(R.id.pickup_address_title);

                pickupAddressTitle.setText(context.getResources().getString(R.string.lang_var_757));
                // The two-argument setDateTime writes the loading timing into the dialog's own
                // text view.
                setDateTime(deliveryResponse, instruction);

                try {
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.model_map);
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            SenderProgressActivity.this.googleMap = googleMap;

                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                SenderProgressActivity.this.googleMap.setMyLocationEnabled(true);
                            }

                            // Without a device position no bounds can be built, so the map is left
                            // without a pickup marker or camera move.
                            if (CurrentLocation != null) {
                                setMapOriginDestination(origenLatLong, new LatLng(CurrentLocation.getLatitude(), CurrentLocation.getLongitude()));
                            }
                            tv_title.setText(Title);
                            tvdelivery_address.setText(pickup_address.getText());
                            direction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (CurrentLocation == null) return;
                                    common.showMapNavigation(CurrentLocation.getLatitude(), CurrentLocation.getLongitude(), origenLatLong.latitude, origenLatLong.longitude);
                                }
                            });
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // Re-enables the pickup link that its click handler disabled,
                                    // then releases the dialog's map fragment.
                                    pickup_details.setEnabled(true);

                                    SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                                            .findFragmentById(R.id.model_map);

                                    if (fragment != null)
                                        getSupportFragmentManager().beginTransaction()
                                                .remove(fragment)
                                                .commitAllowingStateLoss();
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


    //endregion


    //region MAP METHODS

    private GoogleMap googleMap;
    private MapView mMapView;
    private ArrayList<Polyline> polylines;
    /**
     * Pickup point set by assignFieldValues for both job kinds; the pickup dialog marks it and
     * navigates to it.
     */
    private LatLng origenLatLong, destinationLatlong;


    private int flag;
    /**
     * bounds and cu are kept as fields because the onMapLoaded callback moves the camera with cu
     * after this method has returned.
     */
    private LatLngBounds bounds;
    private CameraUpdate cu;
    /**
     * Replaced with a fresh builder on each setMapOriginDestination call, so earlier points do not
     * widen the new bounds.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();


    /**
     * Clears the shared map, marks the first point with the ic_pointb icon and fits both points
     * with 50 px padding. The second point is included in the bounds but gets no marker. The
     * camera moves only in onMapLoaded, since newLatLngBounds needs a map that has been laid out.
     */
    void setMapOriginDestination(LatLng originLatlong, LatLng destinationLatlong) {
        googleMap.clear();
        builder = new LatLngBounds.Builder();
        MarkerOptions options = new MarkerOptions();
        options.position(originLatlong);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
        Marker marker = googleMap.addMarker(options);
        builder.include(marker.getPosition());
        builder.include(destinationLatlong);
        bounds = builder.build();

        cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(cu);


            }
        });

    }


    /**
     * Fetches the dialog's map again, clears it, places one ic_pointb marker at the given point
     * and, once the map has loaded, centres on that point at zoom 14.
     */
    void setMapMutipleDestination(final LatLng originLatlong) {

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.model_map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                SenderProgressActivity.this.googleMap = googleMap;
                SenderProgressActivity.this.googleMap.clear();
                new LatLngBounds.Builder();
                MarkerOptions options = new MarkerOptions();
                options.position(originLatlong);
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
                Marker marker = googleMap.addMarker(options);

                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {

                        SenderProgressActivity.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(originLatlong, 14f));

                    }
                });

            }
        });
    }

    /**
     * Same formatting as setDateTime(JSONObject), but it writes into the given view; the pickup
     * dialog uses it.
     */
    void setDateTime(JSONObject response, CustomFont tv_job_time) {
        String Direct = getResources().getString(R.string.lang_var_719);
        String And = getResources().getString(R.string.lang_var_720);
        String At = getResources().getString(R.string.lang_var_358);
        String On = getResources().getString(R.string.lang_var_901);
        if (response.has("loadingType")) {
            String typeValue = response.optString("loadingType");
            if (typeValue.equals("ASAP")) {
                tv_job_time.setText(getResources().getString(R.string.lang_var_721));
            } else if (typeValue.equals("FIX")) {
                String time1 = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                String date = response.optJSONObject("loadingDate1").optString("date");
                String[] dateValue = date.split("-");
                tv_job_time.setText(On + " "+dateValue[2] + "/" + dateValue[1] + " " + At + " " + time1 );

            } else if (typeValue.equals("FLEXIBLE")) {
                String time1 = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                String time2 = TimeCalculation(response.optJSONObject("loadingDate2").optInt("seconds"));
                String date1 = response.optJSONObject("loadingDate1").optString("date");
                String date2 = response.optJSONObject("loadingDate2").optString("date");
                if (date1.equals(date2)) {
                    String[] dateValue = date1.split("-");
                    tv_job_time.setText(On+" "+dateValue[2] + "/" + dateValue[1] + " " + Direct + " " + time1 + " " + And + " " + time2 );

                } else {
                    String[] dateValue = date1.split("-");
                    String[] dateValue2 = date2.split("-");
                    tv_job_time.setText(Direct+" "+time1 + " " + On + " " + dateValue[2] + "/" + dateValue[1]
                            + "\n" + And + " " + time2 + " " + On + " " + dateValue2[2] + "/" + dateValue2[1]);

                }
            }
        }
    }


    //endregion

    public void setPickUpFragment(BoxmanTrackingPickup boxmanTrackingPickup) {
        this.boxmanTrackingPickup = boxmanTrackingPickup;
    }

    /**
     * Sends the position only while the singleton exists and is connected; otherwise the update is
     * dropped. The reply reaches onSuccess, which acts only on "getJobDetails" results.
     */
    void updateUserCurrentLocation(Location location) {
        Map<String, Object> data = new HashMap<>();
        data.put("lat", location.getLatitude());
        data.put("lng", location.getLongitude());
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {

            MeteorSingleton.getInstance().call("updateUserCurrentLocation", new Object[]{data}, this);
        }
    }

    //region METEOR CONNECTION

    protected void onStart() {
        // Reuses the singleton when one exists, reconnecting it if needed, and otherwise creates
        // and connects a new one.
        super.onStart();
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }


    void connectMeteor() {
        // Creates the singleton with an in-memory document store. The callback is added before
        // connect, so the connection and data events reach this activity.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    /**
     * A successful connection triggers nothing here.
     */
    @Override
    public void onConnect(boolean b) {

    }


    //endregion

}
