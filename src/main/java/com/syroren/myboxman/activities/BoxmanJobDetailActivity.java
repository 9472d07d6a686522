/*
 * Shows the details of one job on a map and lets the user accept it. Once the map fragment reports
 * ready, meteorCalls either asks the Meteor server for the job by HomeMap.JobID or reconnects
 * first. onSuccess tells replies apart by their callName. A getJobDetails reply goes to
 * assignFieldValues, which fills either the multiple-delivery list or the single-job loading and
 * delivery rows, adds markers that widen one shared bounds builder, and asks for a driving route
 * between origin and destination. Dialogs reuse googleMap for their own embedded map and remove
 * that map fragment when they close.
 */
package com.syroren.myboxman.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.myboxman.app.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import entities.MultipleEntity;

import fragments.HomeMap;

import helper.AddressLocation;
import helper.BaseActivity;
import helper.Common;
import helper.Constants;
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

public class BoxmanJobDetailActivity extends BaseActivity
        implements ResultListener, RoutingListener, MeteorCallback, SlidingUpPanelLayout.PanelSlideListener {

    public static JSONObject jobDetails;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pickup_address)
    CustomFont pickup_address;
    @BindView(R.id.tv_job_time)
    CustomFont tv_job_time;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.accept_btn)
    CustomFont accept_btn;

    @BindView(R.id.pickup_details)
    CustomFont pickup_details;

    @BindView(R.id.transparent_image)
    ImageView transparent_image;
    @BindView(R.id.fiCategorySize)
    CustomFontIcon fiCategorySize;
    @BindView(R.id.boxman_job_title)
    CustomFont boxman_job_title;
    @BindView(R.id.boxman_job_price)
    CustomFont boxman_job_price;

    // single job ui//////////////////

    @BindView(R.id.sender_instrucation)
    CustomFont sender_instrucation;

    @BindView(R.id.tvLoadingTag)
    CustomFont tvLoadingTag;
    @BindView(R.id.tvLoadingDateTime)
    CustomFont tvLoadingDateTime;
    /**
     * In the single-job layout this row holds a date or a time depending on loadingType: for a
     * fixed time not on today it shows the time, while tvLoadingDateTime shows the date.
     */
    @BindView(R.id.loading_date1)
    CustomFont loading_date1;
    @BindView(R.id.loading_day1)
    CustomFont loading_day1;

    @BindView(R.id.loading_time2)
    CustomFont loading_time2;
    @BindView(R.id.loading_day2)
    CustomFont loading_day2;
    @BindView(R.id.loading_date2)
    CustomFont loading_date2;
    @BindView(R.id.loading_day3)
    CustomFont loading_day3;

    @BindView(R.id.loading_distance)
    CustomFont loading_distance;

    @BindView(R.id.tvLoadingDisplay)
    CustomFont tvLoadingDisplay;

    @BindView(R.id.tvDeliveryTag)
    CustomFont tvDeliveryTag;
    @BindView(R.id.tvDeliveryDateTime)
    CustomFont tvDeliveryDateTime;

    @BindView(R.id.delivery_date1)
    CustomFont delivery_date1;
    @BindView(R.id.delivery_day1)
    CustomFont delivery_day1;
    @BindView(R.id.delivery_time2)
    CustomFont delivery_time2;
    @BindView(R.id.delivery_day2)
    CustomFont delivery_day2;
    @BindView(R.id.delivery_date2)
    CustomFont delivery_date2;
    @BindView(R.id.delivery_day3)
    CustomFont delivery_day3;

    @BindView(R.id.delivery_distance)
    CustomFont delivery_distance;

    @BindView(R.id.tvDeliveryDisplay)
    CustomFont tvDeliveryDisplay;

    /**
     * Both distance rows are made visible in init, and only the single-job branch fills their
     * text.
     */
    @BindView(R.id.layDistanceDelivery)
    LinearLayout layDistanceDelivery;
    @BindView(R.id.layDistanceLoading)
    LinearLayout layDistanceLoading;
    @BindView(R.id.lay_delivery_flexible)
    LinearLayout lay_delivery_flexible;
    @BindView(R.id.lay_flexible)
    LinearLayout lay_flexible;

    @BindView(R.id.tv_loading_type)
    CustomFont tv_loading_type;

    // multiple job ui ///////////////
    @BindView(R.id.layList)
    LinearLayout layList;

    @BindView(R.id.svSingle)
    ScrollView svSingle;
    @BindView(R.id.tvSinglejobLayout)
    LinearLayout tvSinglejobLayout;

    /**
     * Filled in response order by assignFieldValues, so the row tag and the list position used by
     * the detail popups are indexes into the response's items array.
     */
    List<MultipleEntity> items = new ArrayList<>();
    @BindView(R.id.layMultipleDeliveries)
    LinearLayout layMultipleDeliveries;
    @BindView(R.id.MultipleJobListView)
    LinearLayout MultipleJobListView;

    Context context;
    Common common;

    /**
     * Starts as the activity's map but is reassigned to each dialog's map in its onMapReady, so
     * later marker, clear and route calls act on whichever map was assigned last.
     */
    private GoogleMap googleMap;
    private LatLng origenLatLong;
    private LatLng destinationLatlong;
    /**
     * Used only by setMapOriginDestination, which replaces it on every call so each pickup dialog
     * frames just its own two points.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * The most recent camera update; the map-loaded callbacks read this field when they fire, not
     * the value it held when they were registered.
     */
    private CameraUpdate cu;
    private LatLngBounds bounds;
    /**
     * Created lazily by addMarker and never reset, so multipleBounds grows to cover every marker
     * added through addMarker.
     */
    private LatLngBounds.Builder multipleBuilder;
    private LatLngBounds multipleBounds;
    private Location location;
    /**
     * Route lines currently on the map, kept so the next successful routing can remove them before
     * drawing new ones.
     */
    private ArrayList<Polyline> polylines;

    private String Title;
    private String PickUpAddress;
    /**
     * Copied from the response's jobType.
     */
    private String MultipleDeliveries;
    private int flag;
    /**
     * Set only when the response has qrDetails, otherwise null; confirmPickupMultiple sends it as
     * is.
     */
    private String QRCode;
    /**
     * The last job response, kept so the detail popups can pass it to common.setDeliverDateTime.
     */
    private JSONObject deliveryResponse;

    /**
     * Order matters here: init() binds the views before anything touches them. The details are
     * asked for once onMapReady has set googleMap, which addMarker dereferences when they arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxman_job_details);
        init();

        // The map declared in the activity layout; the details are not asked for until this map is
        // ready.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.pickupmapView);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googlemap) {
                googleMap = googlemap;
                // Details are requested only from here, so googleMap is set before any reply can
                // reach addMarker.
                meteorCalls();
            }
        });
    }

    /**
     * Requests the job at once when a connected Meteor singleton exists; otherwise it starts a
     * fresh connection, and onConnect then runs subscribtions.
     */
    void meteorCalls() {

        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
            getBoxmanJobDetails();
        } else {

            // An existing but disconnected singleton is dropped before connectMeteor runs.
            if (MeteorSingleton.hasInstance())
                MeteorSingleton.destroyInstance();
            connectMeteor();

        }

    }

    /**
     * Binds views, sets up shared helpers and wires every click and touch listener; it runs before
     * the map is ready, so no listener here needs googleMap at setup time.
     */
    void init() {
        ButterKnife.bind(this);

        context = this;
        common = new Common(context);
        // Makes this activity receive the Meteor connection events handled in onConnect and
        // onDisconnect.
        setMeteorCallBack(this);

        layDistanceDelivery.setVisibility(View.VISIBLE);
        layDistanceLoading.setVisibility(View.VISIBLE);
        // assignFieldValues and the dialogs later read currentLocation's latitude and longitude,
        // so a location must be known by the time job details arrive.
        getMyLocation();
        // Created here so onRoutingSuccess can check its size on the first route.
        polylines = new ArrayList<Polyline>();

        setSupportActionBar(toolbar);
        setupToolbar();

        pickup_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so repeated taps cannot stack pickup dialogs; ShowPickUpModel turns it
                // back on in the dialog's dismiss listener.
                pickup_details.setEnabled(false);
                ShowPickUpModel();
            }
        });

        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation first; only the dialog's confirm action sends acceptJob,
                // and the result comes back through onSuccess.
                common.showModal(R.layout.model_boxman_job_accept, new Common.OnCallback() {
                    @Override
                    public void onSuccess(Dialog dialog_conform) {
                        AcceptJobDetails();
                        dialog_conform.dismiss();
                    }

                    @Override
                    public void onResume(Dialog d) {
                        // Restyles the shared accept modal's confirm button each time the dialog
                        // resumes.
                        CustomFont tvJobAccept = (CustomFont) d.findViewById(R.id.job_modal_confirm);
                        tvJobAccept.setTextColor(Color.parseColor("#03adaf"));
                        tvJobAccept.setText(getResources().getString(R.string.lang_var_629));
                    }
                });
            }
        });

        // Same popup as showDetailsPopup, opened for the tapped list position instead of a row
        // tag.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Disabled while the popup is open and enabled again by the popup's dismiss
                // listener.
                listview.setEnabled(false);

                common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {
                    @Override
                    public void onSuccess(Dialog dialog_pikup) {
                        dialog_pikup.dismiss();
                    }

                    @Override
                    public void onResume(Dialog d) {
                        CustomFont tv_title = (CustomFont) d.findViewById(R.id.tv_title);
                        CustomFont tvdelivery_address = (CustomFont) d.findViewById(R.id.tvdelivery_address);

                        CustomFont instruction = (CustomFont) d.findViewById(R.id.heading_title);

                        CustomFont instrucation = (CustomFont) d.findViewById(R.id.instrucation);
                        CustomFont job_size = (CustomFont) d.findViewById(R.id.job_size);
                        CustomFont job_size_desc = (CustomFont) d.findViewById(R.id.job_size_desc);
                        LinearLayout tv_layout_job_size = (LinearLayout) d.findViewById(R.id.tv_layout_job_size);
                        tv_layout_job_size.setVisibility(View.VISIBLE);
                        instruction.setText(getResources().getString(R.string.lang_var_922));

                        CustomFontIcon direction = (CustomFontIcon) d.findViewById(R.id.direction);

                        // The position must be a valid index into items, which holds one entry per
                        // delivery from the last response.
                        final MultipleEntity item = items.get(i);

                        common.setDescptionJobSize(job_size, job_size_desc, item.categoryId);
                        common.setDeliverDateTime(deliveryResponse, instrucation);

                        // The catch covers the case where the dialog's map fragment is not found
                        // and getMapAsync is called on null.
                        try {
                            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                                    .findFragmentById(R.id.model_map);
                            mapFragment.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googlemap) {
                                    // From here on googleMap points to the dialog's map, which
                                    // shows only the selected delivery.
                                    googleMap = googlemap;
                                    googleMap.setMyLocationEnabled(true);

                                    setMapMutipleDestination(new LatLng(item.lat, item.lng));
                                    tv_title.setText(item.itemName);
                                    tvdelivery_address.setText(item.formattedAddress);

                                    direction.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            common.showMapNavigation(currentLocation.getLatitude(),
                                                    currentLocation.getLongitude(), item.lat, item.lng);
                                        }
                                    });

                                    // The dialog's map fragment is removed on close, so the layout
                                    // that declares model_map can be inflated again for the next
                                    // popup without a duplicate fragment id.
                                    d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog_order_confirm) {
                                            listview.setEnabled(true);
                                            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                                                    .findFragmentById(R.id.model_map);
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
        });

        // The transparent image lies over the map inside the scroll view; it keeps the ScrollView
        // from taking map drags and lets events fall through to the map.
        transparent_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // Returning false on down and move leaves the event to the map below, while
                    // the scroll view is told not to intercept it.
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        svSingle.requestDisallowInterceptTouchEvent(true);
                        // Disable touch on transparent view
                        return false;

                    // On release the ScrollView may intercept again, and the event is consumed
                    // here.
                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        svSingle.requestDisallowInterceptTouchEvent(false);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        svSingle.requestDisallowInterceptTouchEvent(true);
                        return false;

                    // Other actions such as cancel are consumed without changing interception.
                    default:
                        return true;
                }
            }
        });

    }

    /**
     * The left toolbar button closes this screen; the right one does nothing.
     */
    private void setupToolbar() {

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

    /**
     * Sends one map holding jobId as the only method argument; this activity is the
     * ResultListener, so the reply arrives in onSuccess.
     */
    void getBoxmanJobDetails() {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[] { item }, this);

    }

    /**
     * Sends the job id together with QRCode, which is null when the response had no qrDetails.
     */
    void confirmPickupMultiple() {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("jobId", HomeMap.JobID);
        item.put("qrCode", QRCode);
        MeteorSingleton.getInstance().call("confirmPickupBoxman", new Object[] { item }, this);

    }

    /**
     * Called from the accept dialog's confirm action; the server's answer is handled in the
     * acceptJob branch of onSuccess.
     */
    public void AcceptJobDetails() {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("acceptJob", new Object[] { item }, this);

    }

    /**
     * Every Meteor method result passes through here and is routed by the callName field inside
     * the result JSON; callNames not matched below are ignored.
     */
    @Override
    public void onSuccess(String s) {

        try {

            JSONObject obj = new JSONObject(s);

            if (obj.optString("callName").equals("getJobDetails")) {
                // The response body is used only when common.getStatus accepts the reply.
                if (common.getStatus(obj)) {
                    MultipleDeliveries = obj.optJSONObject("response").optString("jobType");
                    flag = obj.optJSONObject("response").optInt("flag");
                    // The whole response object goes to assignFieldValues, which also stores it in
                    // deliveryResponse.
                    assignFieldValues(obj.optJSONObject("response"));
                }
            } else if (obj.optString("callName").equals("acceptJob")) {

                if (common.getStatus(obj)) {
                    // On success this screen closes and BoxmanStartMission opens; its static
                    // fromTracking flag is cleared before the activity is started so the new
                    // screen reads false.
                    common.showToast(getResources().getString(R.string.lang_var_326));
                    finish();
                    BoxmanStartMission.fromTracking = false;
                    common.ActivityIntent(BoxmanStartMission.class);

                } else {
                    // Status 5 opens the accept modal again with different text, and its confirm
                    // action leads to ProfileActivity; any other failure closes this screen and
                    // opens NoteJobAlreadyTakenActivity.
                    if (obj.optInt("status") == 5) {
                        common.showModal(R.layout.model_boxman_job_accept, new Common.OnCallback() {
                            @Override
                            public void onSuccess(Dialog dialog_conform) {
                                dialog_conform.dismiss();
                                common.ActivityIntent(ProfileActivity.class);
                            }

                            @Override
                            public void onResume(Dialog d) {

                                CustomFont tvJobAccept = (CustomFont) d.findViewById(R.id.job_modal_confirm);
                                CustomFont tv_modal_accept_text = (CustomFont) d.findViewById(R.id.modal_accept_text);
                                tv_modal_accept_text.setText(getResources().getString(R.string.lang_var_533));
                                tvJobAccept.setText(getResources().getString(R.string.lang_var_534));
                                tvJobAccept.setTextColor(Color.parseColor("#03adaf"));

                            }
                        });
                    } else {
                        finish();
                        common.ActivityIntent(NoteJobAlreadyTakenActivity.class);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Method errors only close the progress dialog; no message is shown and the screen stays as it
     * is.
     */
    @Override
    public void onError(String error, String reason, String details) {
        common.hideProgressDialog();

    }

    /**
     * Opens the detail popup for items[pos], where pos is the tag set on a row in
     * assignFieldValues; it shows the item's name, address, size and delivery time, with a map
     * centred on its destination.
     */
    void showDetailsPopup(final int pos) {
        common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog_pikup) {
                dialog_pikup.dismiss();
            }

            @Override
            public void onResume(Dialog d) {
                CustomFont tv_title = (CustomFont) d.findViewById(R.id.tv_title);
                CustomFont tvdelivery_address = (CustomFont) d.findViewById(R.id.tvdelivery_address);

                CustomFont instruction = (CustomFont) d.findViewById(R.id.heading_title);
                CustomFont instrucation = (CustomFont) d.findViewById(R.id.instrucation);

                CustomFont job_size = (CustomFont) d.findViewById(R.id.job_size);
                CustomFont job_size_desc = (CustomFont) d.findViewById(R.id.job_size_desc);
                LinearLayout tv_layout_job_size = (LinearLayout) d.findViewById(R.id.tv_layout_job_size);
                tv_layout_job_size.setVisibility(View.VISIBLE);
                instruction.setText(getResources().getString(R.string.lang_var_922));
                CustomFontIcon direction = (CustomFontIcon) d.findViewById(R.id.direction);

                // pos comes from the row tag, which equals the item's index because rows and items
                // are appended in the same loop.
                final MultipleEntity item = items.get(pos);

                common.setDescptionJobSize(job_size, job_size_desc, item.categoryId);
                common.setDeliverDateTime(deliveryResponse, instrucation);

                try {
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.model_map);
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googlemap) {
                            // Reassigns googleMap to the popup's map, as the list-click popup
                            // does.
                            googleMap = googlemap;
                            googleMap.setMyLocationEnabled(true);

                            setMapMutipleDestination(new LatLng(item.lat, item.lng));
                            tv_title.setText(item.itemName);
                            tvdelivery_address.setText(item.formattedAddress);

                            direction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    common.showMapNavigation(currentLocation.getLatitude(), currentLocation.getLongitude(),
                                            item.lat, item.lng);
                                }
                            });

                            d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog_order_confirm) {

                                    // Enables the list view on close even when the popup was
                                    // opened from a row rather than from the list.
                                    listview.setEnabled(true);
                                    SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                                            .findFragmentById(R.id.model_map);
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
     * Fills the screen from one getJobDetails response. The type icon, loading label,
     * current-location and origin markers are set for every job; the multiple branch then builds
     * one row and marker per item, and the single branch fills the loading and delivery rows,
     * distance, price and route.
     */
    void assignFieldValues(final JSONObject response) {

        // Stored first so the detail popups can use it later.
        deliveryResponse = response;

        // Localized linking words joined with the computed times to build the schedule text.
        String to = getResources().getString(R.string.lang_var_719);
        String with = getResources().getString(R.string.lang_var_720);
        String at = getResources().getString(R.string.lang_var_358);
        String on = getResources().getString(R.string.lang_var_901);

        String jobType = response.optString("jobType");

        // Multiple and return jobs get fixed icons; any other type uses the icon for its
        // categoryId.
        if (response.optString("jobType").equals("multiple"))
            fiCategorySize.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        else if (response.optString("jobType").equals("return"))
            fiCategorySize.setText(context.getResources().getString(R.string.fi_return));
        else
            fiCategorySize.setText(common.setFontNotificationSize(response.optInt("categoryId")));

        String loadingType = response.optString("loadingType");

        // A loadingType other than these three leaves the label unchanged.
        if (loadingType.equals("ASAP")) {
            tv_loading_type.setText(getResources().getString(R.string.lang_var_605));
        } else if (loadingType.equals("FIX")) {
            tv_loading_type.setText(getResources().getString(R.string.lang_var_607));
        } else if (loadingType.equals("FLEXIBLE")) {
            tv_loading_type.setText(getResources().getString(R.string.lang_var_606));
        }

        JSONObject origin = response.optJSONObject("origin");
        // Coordinates are stored longitude first, so index 1 is latitude: [2.35, 48.85] becomes
        // LatLng(48.85, 2.35).
        JSONArray array1 = origin.optJSONObject("loc").optJSONArray("coordinates");
        origenLatLong = new LatLng(array1.optDouble(1), array1.optDouble(0));

        // Both markers are added before any branch so the shared bounds always hold the user and
        // the pickup point.
        addMarker(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), R.drawable.marker_boxman);
        addMarker(origenLatLong, R.drawable.marker_a);

        if (jobType.equals("multiple")) {

            // Multiple jobs hide the single-job rows and show the delivery list instead.
            tvSinglejobLayout.setVisibility(View.GONE);
            MultipleJobListView.setVisibility(View.VISIBLE);
            Title = response.optString("title");
            PickUpAddress = AddressLocation.getAddressFromJSON(origin);

            if (response.has("qrDetails")) {
                QRCode = response.optJSONObject("qrDetails").optString("qrCode");
            }

            pickup_address.setText(PickUpAddress);
            boxman_job_title.setText(response.optString("title"));

            // The base price is boxmanPrice, replaced by priceHT when present, then cut by the
            // commission rate when it is positive: 50 with COMRATE 0.2 gives 50 * 0.8 = 40 before
            // twoDecimalPlaces.
            double price = response.optDouble("boxmanPrice");
            if (response.has("priceHT")) {
                price = response.optDouble("priceHT");
            }

            if (Constants.COMRATE > 0)
                price = price * ((double) 1 - Constants.COMRATE);

            boxman_job_price.setText(String.format("%s %s", common.twoDecimalPlaces(price), "\u20ac"));

            if (response.has("loadingType")) {
                String loadingTimeType = response.optString("loadingType");

                if (loadingTimeType.equals("ASAP")) {
                    tv_job_time.setText(getResources().getString(R.string.lang_var_721));
                } else if (loadingTimeType.equals("FIX")) {
                    // The seconds value is an offset from now, turned into a clock time; the date
                    // string is split on dashes and shown as part 2 / part 1, so year-month-day
                    // parts read as day/month.
                    String loadingTime = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                    String date = response.optJSONObject("loadingDate1").optString("date");
                    String[] arr = date.split("-");
                    tv_job_time.setText(on + " " + arr[2] + "/" + arr[1] + " " + at + " " + loadingTime);
                } else if (loadingTimeType.equals("FLEXIBLE")) {

                    // flexible
                    String loadingTime1 = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));

                    String loadingTime2 = TimeCalculation(response.optJSONObject("loadingDate2").optInt("seconds"));

                    // When both flexible windows share one date the text names the date once with
                    // both times; otherwise each time gets its own date on two lines.
                    if (response.optJSONObject("loadingDate1").optString("date")
                            .equals(response.optJSONObject("loadingDate2").optString("date"))) {
                        String date = response.optJSONObject("loadingDate1").optString("date");
                        String[] arr = date.split("-");

                        tv_job_time.setText(
                                on + " " + arr[2] + "/" + arr[1] + " " + to + " " + loadingTime1 + " " + with + " " + loadingTime2);
                    } else {
                        String date1 = response.optJSONObject("loadingDate1").optString("date");

                        String[] arr1 = date1.split("-");

                        String date2 = response.optJSONObject("loadingDate2").optString("date");
                        String[] arr2 = date2.split("-");
                        tv_job_time.setText(to + " " + loadingTime1 + " " + on + " " + arr1[2] + "/" + arr1[1] + "\n" + with + " "
                                + loadingTime2 + " " + on + " " + arr2[2] + "/" + arr2[1]);
                    }
                }
            }

            JSONArray fields = response.optJSONArray("items");
            // Each item becomes a MultipleEntity, a destination marker and a row view; the count
            // is passed to addMultipleChild together with the index.
            for (int i = 0; i < fields.length(); i++) {

                MultipleEntity item = new MultipleEntity();
                JSONObject object = fields.optJSONObject(i);
                JSONObject deliveryAddress = object.optJSONObject("deliveryAddress");
                item.itemId = object.optString("itemId");
                item.itemName = object.optString("itemName");
                item.weight = object.optString("weight");
                item.tvpickup_address = PickUpAddress;
                item.status = object.optBoolean("delivered");

                item.city = deliveryAddress.optString("city");
                item.region = deliveryAddress.optString("region");
                item.country = deliveryAddress.optString("country");
                item.formattedAddress = AddressLocation.getAddressFromJSON(deliveryAddress);

                // Same longitude-first order as the origin: index 1 is latitude, index 0
                // longitude.
                JSONArray array = deliveryAddress.optJSONObject("loc").optJSONArray("coordinates");
                item.lat = array.optDouble(1);
                item.lng = array.optDouble(0);

                // Each destination also widens the shared bounds, so the camera frames the user,
                // the pickup and every drop-off.
                addMarker(new LatLng(item.lat, item.lng), R.drawable.marker_b);
                item.categoryId = object.optInt("categoryId");

                items.add(item);
                View vi = common.addMultipleChild(i, item, true, MeteorSingleton.getInstance(), fields.length());
                // The row's tag holds its index, read back in onClick to pick the matching item.
                vi.setTag(i);
                vi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();

                        showDetailsPopup(pos);

                    }
                });
                layMultipleDeliveries.addView(vi);

            }

        } else {
            // The single-job branch shows the loading and delivery rows and fills both distances.
            tvSinglejobLayout.setVisibility(View.VISIBLE);

            loading_distance.setVisibility(View.VISIBLE);
            MultipleJobListView.setVisibility(View.GONE);

            // Shows the job's own distance field from the response, followed by the unit string.
            delivery_distance.setText(getResources().getText(R.string.lang_var_958) + " "
                    + String.valueOf(response.optInt("distance") + " " + getResources().getText(R.string.lang_var_407)));

            tvLoadingDisplay.setText(AddressLocation.getAddressFromJSON(response.optJSONObject("origin")));
            tvDeliveryDisplay.setText(AddressLocation.getAddressFromJSON(response.optJSONObject("destination")));

            if (response.has("loadingType")) {

                String loadingTimeType = response.optString("loadingType");

                // ASAP shows a fixed text and hides the date and weekday fields.
                if (loadingTimeType.equals("ASAP")) {

                    tvLoadingDateTime.setText(getResources().getString(R.string.lang_var_860));
                    tv_loading_type.setText(getResources().getString(R.string.lang_var_605));
                    loading_date1.setVisibility(View.GONE);
                    loading_day1.setVisibility(View.GONE);

                } else if (loadingTimeType.equals("FIX")) {
                    tv_loading_type.setText(getResources().getString(R.string.lang_var_607));

                    String loadingTime = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                    String date = DateCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));

                    // Matching needs common.currentDateCalculation to return the same dd/MM/yyyy
                    // form that DateCalculation produces.
                    String TodayDate = common.currentDateCalculation();

                    // Today shows TODAY with the time in the main text; any other day puts the
                    // date in the main text, the time in loading_date1 and the weekday in
                    // loading_day3.
                    if (TodayDate.equals(date)) {

                        loading_day1.setVisibility(View.GONE);

                        loading_date1.setText("TODAY");
                        tvLoadingDateTime.setText(loadingTime);
                    } else {

                        loading_day1.setVisibility(View.GONE);
                        loading_day3.setVisibility(View.VISIBLE);
                        tvLoadingDateTime.setText(date);
                        loading_date1.setText(loadingTime);

                        loading_day3.setText(common.dayofWeek(response.optJSONObject("loadingDate1").optInt("seconds")));
                    }

                } else if (loadingTimeType.equals("FLEXIBLE")) {

                    tv_loading_type.setText(getResources().getString(R.string.lang_var_606));

                    lay_flexible.setVisibility(View.VISIBLE);

                    String loadingTime1 = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                    String loadingTime2 = TimeCalculation(response.optJSONObject("loadingDate2").optInt("seconds"));

                    String date1 = DateCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                    String date2 = DateCalculation(response.optJSONObject("loadingDate2").optInt("seconds"));

                    // On one shared day the range fills the main text and the second row is
                    // hidden; on different days each row shows its own time, date and weekday.
                    if (date1.equals(date2)) // flexible date
                    {
                        tvLoadingDateTime.setText(loadingTime1 + " " + with + " " + loadingTime2);
                        loading_date1.setText(date1);
                        loading_time2.setText(loadingTime1 + " " + with + " " + loadingTime2);
                        loading_date2.setText(date1);

                        loading_time2.setVisibility(View.GONE);
                        loading_date2.setVisibility(View.GONE);
                        loading_day2.setVisibility(View.GONE);
                        tvLoadingTag.setVisibility(View.GONE);

                        loading_day1.setText(common.dayofWeek(response.optJSONObject("loadingDate1").optInt("seconds")));
                        loading_day2.setText(common.dayofWeek(response.optJSONObject("loadingDate1").optInt("seconds")));
                    } else {
                        tvLoadingDateTime.setText(loadingTime1);
                        loading_date1.setText(date1);
                        loading_time2.setText(loadingTime2);
                        loading_date2.setText(date2);

                        loading_day1.setText(common.dayofWeek(response.optJSONObject("loadingDate1").optInt("seconds")));
                        loading_day2.setText(common.dayofWeek(response.optJSONObject("loadingDate2").optInt("seconds")));

                    }

                }
            }

            if (response.has("deliveryType")) {

                // Delivery times follow the same rules as the loading times above, using
                // DeliveryTimeCalculation.
                String deliveryTimeType = response.optString("deliveryType");

                if (deliveryTimeType.equals("ASAP")) {

                    tvDeliveryDateTime.setText(getResources().getString(R.string.lang_var_861));
                    delivery_date1.setVisibility(View.GONE);
                    delivery_day1.setVisibility(View.GONE);

                } else if (deliveryTimeType.equals("FIX")) {

                    String deliveryTime1 = DeliveryTimeCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));
                    String date1 = DateCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));

                    String TodayDate = common.currentDateCalculation();// Today date
                    // A same-day delivery shows TODAY with only the time; otherwise the date, time
                    // and weekday fill separate fields.
                    if (TodayDate.equals(date1)) {

                        delivery_day1.setVisibility(View.GONE);
                        delivery_date1.setText("TODAY");
                        tvDeliveryDateTime.setText(deliveryTime1);
                    } else {
                        delivery_day1.setVisibility(View.GONE);
                        delivery_day3.setVisibility(View.VISIBLE);
                        tvDeliveryDateTime.setText(date1);
                        delivery_date1.setText(deliveryTime1);
                        delivery_day3.setText(common.dayofWeek(response.optJSONObject("deliveryDate1").optInt("seconds")));
                    }

                } else if (deliveryTimeType.equals("FLEXIBLE")) {

                    lay_delivery_flexible.setVisibility(View.VISIBLE);

                    int deliveryTime = response.optJSONObject("deliveryDate1").optInt("seconds");
                    int deliveryTime2 = response.optJSONObject("deliveryDate2").optInt("seconds");

                    String deliveryTime1 = DeliveryTimeCalculation(deliveryTime);
                    String deliveryTime_2 = DeliveryTimeCalculation(deliveryTime2);

                    String delivery_date = DateCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));
                    String delivery_date2 = DateCalculation(response.optJSONObject("deliveryDate2").optInt("seconds"));

                    // Two windows on one day collapse into one row showing both times; different
                    // days fill both rows.
                    if (delivery_date.equals(delivery_date2)) {
                        tvDeliveryDateTime.setText(deliveryTime1 + " " + with + " " + deliveryTime_2);
                        delivery_date1.setText(delivery_date);
                        delivery_time2.setText(deliveryTime1 + " " + with + " " + deliveryTime_2);
                        delivery_time2.setVisibility(View.GONE);
                        // The local String delivery_date2 hides the bound view of the same name,
                        // so the view is reached through this.
                        this.delivery_date2.setVisibility(View.GONE);
                        delivery_day2.setVisibility(View.GONE);
                        tvDeliveryTag.setVisibility(View.GONE);
                        this.delivery_date2.setText(delivery_date);
                        delivery_day1.setText(common.dayofWeek(response.optJSONObject("deliveryDate1").optInt("seconds")));
                        delivery_day2.setText(common.dayofWeek(response.optJSONObject("deliveryDate1").optInt("seconds")));
                    } else {
                        tvDeliveryDateTime.setText(deliveryTime1);
                        delivery_date1.setText(delivery_date);
                        delivery_time2.setText(deliveryTime_2);
                        this.delivery_date2.setText(delivery_date2);

                        delivery_day1.setText(common.dayofWeek(response.optJSONObject("deliveryDate1").optInt("seconds")));
                        delivery_day2.setText(common.dayofWeek(response.optJSONObject("deliveryDate2").optInt("seconds")));

                    }
                }
            }
            if (response.has("description"))
                sender_instrucation.setText(response.optString("description"));

            // Same price rule as the multiple branch: priceHT replaces boxmanPrice, then the
            // commission rate is taken off.
            double price = response.optDouble("boxmanPrice");

            if (response.has("priceHT")) {
                price = response.optDouble("priceHT");
            }

            if (Constants.COMRATE > 0)
                price = price * ((double) 1 - Constants.COMRATE);

            boxman_job_price.setText(String.format("%s %s", common.twoDecimalPlaces(price), "\u20ac"));

            response.optJSONObject("cDate").optString("date");
            response.optJSONObject("cDate").optString("time");

            boxman_job_title.setText(response.optString("title"));

            // Origin and destination are read again here, longitude first as in the coordinate
            // arrays.
            JSONArray arrays = response.optJSONObject("origin").optJSONObject("loc").optJSONArray("coordinates");
            origenLatLong = new LatLng(arrays.optDouble(1), arrays.optDouble(0));

            JSONArray arrays1 = response.optJSONObject("destination").optJSONObject("loc").optJSONArray("coordinates");
            destinationLatlong = new LatLng(arrays1.optDouble(1), arrays1.optDouble(0));

            // calculate distance from my location to origin

            LatLng my = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            // The loading distance is measured from the user's current position to the pickup
            // point by common.distanceBetweenLatlong.
            Location locationA = new Location("locationA");
            locationA.setLatitude(currentLocation.getLatitude());
            locationA.setLongitude(currentLocation.getLongitude());

            Location locationB = new Location("locationB");
            locationB.setLatitude(origenLatLong.latitude);
            locationB.setLongitude(origenLatLong.longitude);

            String ldistance = String.valueOf(common.distanceBetweenLatlong(locationA, locationB));
            loading_distance.setText(
                    getResources().getText(R.string.lang_var_959) + " " + ldistance + " " + getResources().getText(R.string.lang_var_407));

            // The destination marker completes the bounds before the route request; the route line
            // is drawn later in onRoutingSuccess.
            addMarker(destinationLatlong, R.drawable.marker_b);
            showRoute(origenLatLong, destinationLatlong);

        }

    }

    /**
     * Clears the map, marks only the origin, and frames the origin and destination with 10 px
     * padding; the destination gets no marker, and the caller turns on the my-location layer.
     */
    void setMapOriginDestination(final LatLng origin, final LatLng destination) {

        googleMap.clear();
        builder = new LatLngBounds.Builder();

        MarkerOptions options = new MarkerOptions();
        options.position(origin);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
        Marker m = googleMap.addMarker(options);
        builder.include(m.getPosition());

        builder.include(destination);

        bounds = builder.build();
        cu = CameraUpdateFactory.newLatLngBounds(bounds, 10);
        // The bounds update waits for the map to load because a newLatLngBounds update needs a map
        // that has been laid out and sized.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                googleMap.moveCamera(cu);

            }
        });

    }

    /**
     * Adds one marker, widens the shared bounds and recomputes cu; each call replaces the
     * map-loaded callback, and the callback moves the camera to the latest cu when it runs.
     */
    void addMarker(final LatLng marker, int marker_icon) {

        if (multipleBuilder == null)
            multipleBuilder = new LatLngBounds.Builder();

        MarkerOptions options = new MarkerOptions();
        options.position(marker);
        options.icon(BitmapDescriptorFactory.fromResource(marker_icon));
        Marker m = googleMap.addMarker(options);
        multipleBuilder.include(m.getPosition());

        multipleBounds = multipleBuilder.build();
        cu = CameraUpdateFactory.newLatLngBounds(multipleBounds, 10);
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(cu);

            }
        });

    }

    private void showRoute(LatLng start, LatLng end) {

        // Requests a driving route between the two points; results come back through the
        // RoutingListener methods of this activity.
        Routing routing = new Routing.Builder().travelMode(AbstractRouting.TravelMode.DRIVING).withListener(this)
                .waypoints(start, end).build();
        routing.execute();

    }

    /**
     * Adds the seconds to the current time and formats the hour and minute zero-padded around an
     * h: now 09:50 with 1200 seconds gives 10:10, shown as 10h10, and 7:05 gives 07h05.
     */
    public String DeliveryTimeCalculation(int seconds) {

        Calendar time = Calendar.getInstance();
        time.add(Calendar.SECOND, seconds);

        int hours = time.get(Calendar.HOUR_OF_DAY);
        int minutes = time.get(Calendar.MINUTE);
        String newTime = "";
        if (hours > 9)
            newTime = String.valueOf(hours);
        else
            newTime = "0" + time.get(Calendar.HOUR_OF_DAY);

        newTime += "h";

        if (minutes > 9)
            newTime += String.valueOf(minutes);
        else
            newTime += "0" + time.get(Calendar.MINUTE);

        return newTime;

    }

    /**
     * Same computation as DeliveryTimeCalculation and used for loading times: the seconds are an
     * offset from now, so negative values give earlier clock times.
     */
    public String TimeCalculation(int seconds) {

        Calendar calander = Calendar.getInstance();
        calander.add(Calendar.SECOND, seconds);

        int hours = calander.get(Calendar.HOUR_OF_DAY);
        int minutes = calander.get(Calendar.MINUTE);
        String newTime = "";
        if (hours > 9)
            newTime = String.valueOf(hours);
        else
            newTime = "0" + calander.get(Calendar.HOUR_OF_DAY);

        newTime += "h";

        if (minutes > 9)
            newTime += String.valueOf(minutes);
        else
            newTime += "0" + calander.get(Calendar.MINUTE);

        return newTime;

    }

    /**
     * Adds the seconds to now and returns dd/MM/yyyy; the month gets one added because Calendar
     * months count from 0, so January, index 0, becomes 01.
     */
    public String DateCalculation(int seconds) {

        Calendar calander = Calendar.getInstance();
        calander.add(Calendar.SECOND, seconds);
        int day = calander.get(Calendar.DAY_OF_MONTH);
        int month = calander.get(Calendar.MONTH) + 1;
        int year = calander.get(Calendar.YEAR);

        String d = "";
        String m = "";

        if (day > 9)
            d = String.valueOf(day);
        else
            d = "0" + day;

        if (month > 9)
            m = String.valueOf(month);
        else
            m = "0" + month;

        String date = String.valueOf(d + "/" + m + "/" + year);
        return date;

    }

    /**
     * Opens the pickup popup for a multiple job, with the title, pickup address and the time text
     * copied from tv_job_time, and a map framing the pickup point and the user.
     */
    public void ShowPickUpModel() {

        common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog_order_confirm) {

                dialog_order_confirm.dismiss();

            }

            @Override
            public void onResume(Dialog d) {
                CustomFont tv_title = (CustomFont) d.findViewById(R.id.tv_title);
                CustomFont tvdelivery_address = (CustomFont) d.findViewById(R.id.tvdelivery_address);
                CustomFont instrucation = (CustomFont) d.findViewById(R.id.instrucation);
                CustomFontIcon direction = (CustomFontIcon) d.findViewById(R.id.direction);
                CustomFont pickup_address_title = (CustomFont) d.findViewById(R.id.pickup_address_title);

                pickup_address_title.setText(context.getResources().getString(R.string.lang_var_757));

                instrucation.setText(tv_job_time.getText());

                try {
                    // Clears the activity's main map before googleMap is switched to the dialog's
                    // map.
                    googleMap.clear();
                    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.model_map);
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googlemap) {
                            googleMap = googlemap;
                            googleMap.setMyLocationEnabled(true);
                            // The origin gets the marker; the current position only widens the
                            // bounds and is shown by the my-location layer.
                            setMapOriginDestination(origenLatLong, new LatLng(currentLocation.getLatitude(),
                                    currentLocation.getLongitude()));

                            tv_title.setText(Title);
                            tvdelivery_address.setText(pickup_address.getText());

                            direction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Starts navigation from the current position to the pickup
                                    // origin.
                                    common.showMapNavigation(currentLocation.getLatitude(), currentLocation.getLongitude(),
                                            origenLatLong.latitude, origenLatLong.longitude);
                                }
                            });

                            d.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog_order_confirm) {

                                    // Re-enables the pickup button disabled in init, then removes
                                    // the dialog's map fragment so the next dialog can inflate it
                                    // again.
                                    pickup_details.setEnabled(true);
                                    SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                                            .findFragmentById(R.id.model_map);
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
     * Clears the map, marks the one destination, and once the map has loaded centres on it at zoom
     * 14.
     */
    void setMapMutipleDestination(final LatLng destination) {

        googleMap.clear();
        new LatLngBounds.Builder();

        MarkerOptions options = new MarkerOptions();
        options.position(destination);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
        googleMap.addMarker(options);

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 14));
            }
        });

    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
            SlidingUpPanelLayout.PanelState newState) {

    }

    /**
     * A routing failure only shows a toast; the markers stay and no line is drawn.
     */
    @Override // for google routing
    public void onRoutingFailure(RouteException e) {
        common.showToast("Something went wrong, Try again");
    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Removes the lines from the previous success so routes do not pile up, then draws the
     * shortest route in blue and records each line.
     */
    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {
        if (polylines.size() > 0) {
            for (Polyline poly : polylines) {
                poly.remove();
            }
        }

        polylines = new ArrayList<>();
        // add route(s) to the map.
        for (int i = 0; i < route.size(); i++) {
            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(Color.BLUE);
            // The width grows with the shortest route's index: index 0 gives 10 px and index 2
            // gives 16 px.
            polyOptions.width(10 + shortestRouteIndex * 3);
            polyOptions.addAll(route.get(shortestRouteIndex).getPoints());
            Polyline polyline = googleMap.addPolyline(polyOptions);
            polylines.add(polyline);
        }

    }

    @Override
    public void onRoutingCancelled() {

    }

    // connect to meteor server ....
    @Override
    public void onConnect(boolean signedInAutomatically) {
        subscribtions();
    }

    @Override
    public void onDisconnect() {
        // On disconnect runAfterPermissions is called.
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

    /**
     * After the base teardown, removes the fragment with id map if the fragment manager holds one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.map);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commit();
        }
    }

}
