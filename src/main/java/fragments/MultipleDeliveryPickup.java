/*
 * Shows a driver the pickup side of a job with several delivery items: a map, the job's header
 * fields, one row per item and a pickup confirmation. onCreateView first binds views and reads a
 * last known location in init, then sets up the MapView. Only once that map is ready does it ask
 * the Meteor server for the job details, so every map call made from the reply has a map to draw
 * on. Every server call names this fragment as its listener, and onSuccess routes each reply by
 * its callName: job details fill the screen through assignFieldValues, while a confirmed pickup
 * swaps in the in-transit fragment and posts the current location. The googleMap and
 * CurrentLocation fields are shared by the whole class, and the item and pickup popups replace
 * googleMap with the map inside the popup.
 */
package fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import eltevia.BoxmanTrackingActivity;
import eltevia.BoxmanTrackingIntransit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.WeakLocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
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
import com.squareup.picasso.Picasso;

import entities.MultipleEntity;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.Signature;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives both server replies (ResultListener, through onSuccess and onError) and driving-route
 * results (RoutingListener), since every server call and route request in this class passes this
 * instance as its listener.
 */
public class MultipleDeliveryPickup extends Fragment implements ResultListener, RoutingListener {


    //binding view using butterknife

    @BindView(R.id.MultipleJobListView)
    LinearLayout MultipleJobListView;
    @BindView(R.id.pickup_address)
    CustomFont pickup_address;

    @BindView(R.id.sender_instrucation)
    CustomFont sender_instrucation;

    @BindView(R.id.tv_loading_type)
    CustomFont tv_loading_type;

    @BindView(R.id.ic_loading_type)
    CustomFontIcon ic_loading_type;

    @BindView(R.id.deliverydate)
    CustomFont deliverydate;

    @BindView(R.id.deliverytime)
    CustomFont deliverytime;

    @BindView(R.id.loadingdate)
    CustomFont loadingdate;

    @BindView(R.id.loadingtime)
    CustomFont loadingtime;

    @BindView(R.id.delivery_layout)
    LinearLayout delivery_layout;

    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;

    @BindView(R.id.job_destination)
    CustomFont sender_job_destination;

    @BindView(R.id.job_photo)
    ImageView job_photo;
    @BindView(R.id.job_font_icon)
    CustomFontIcon job_font_icon;


    @BindView(R.id.tv_job_time)
    CustomFont tv_job_time;
    @BindView(R.id.boxman_job_title)
    CustomFont boxman_job_title;
    @BindView(R.id.boxman_job_price)
    CustomFont boxman_job_price;

    @BindView(R.id.layMultipleDeliveries)
    LinearLayout layMultipleDeliveries;

    @BindView(R.id.boxamnJobDateTime)
    CustomFont boxamnJobDateTime;

    @BindView(R.id.duration)
    LinearLayout duration;
    @BindView(R.id.job_distance_details)
    CustomFont job_distance_details;
    @BindView(R.id.job_origin)
    CustomFont job_origen;
    @BindView(R.id.pickup_details)
    CustomFont pickup_details;


    @BindView(R.id.asap_text)
    CustomFont asap_text;
    @BindView(R.id.delivery_asap_text)
    CustomFont delivery_asap_text;
    @BindView(R.id.loading_asap_text)
    CustomFont loading_asap_text;
    @BindView(R.id.accept_btn)
    CustomFont accept_btn;

    @BindView(R.id.tvSinglejobLayout)
    LinearLayout tvSinglejobLayout;

    //variable for this class

    public static JSONObject jobDetails;
    private String MultipleDeliveries;
    private String  Title;
    private GoogleMap googleMap;
    private String PickUpAddress;
    private String QRCode;
    /**
     * Pickup point, read from response.origin; the main map, the distance text, the route and the
     * pickup navigation all measure from it.
     */
    private LatLng origenLatLong;
    /**
     * Job destination from response.destination; it is stored here, while the map and the route
     * use the driver's position instead.
     */
    private LatLng destinationLatlong;
    Context context;
    Common common;
    private CameraUpdate cu;
    private LatLngBounds bounds;
    /**
     * Replaced with a fresh builder on every setMapOriginDestination call, so the bounds never
     * carry points from an earlier drawing.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * Driver position; it can stay null when no fix exists, yet updateUserCurrentLocation, the
     * popups' direction buttons and ShowPickUpModel all dereference it.
     */
    private Location CurrentLocation;
    private WeakLocationListener weakObj;
    private int flag;
    private MapView mMapView;
    @BindView(R.id.jobdistance)
    CustomFont jobdistance;
    /**
     * Route lines currently drawn, kept so the next routing success can remove them before drawing
     * again.
     */
    private ArrayList<Polyline> polylines;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Full getJobDetails response, kept so the popups can format its loading date and time later;
     * null until that reply arrives.
     */
    private JSONObject deliveryResponse;

    /**
     * One entry per response item, in server order; the position doubles as the tag of the row
     * view, so a row click finds its entity by index.
     */
    List<MultipleEntity> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.multipledeliverypickup, container, false);
        // init must run first: it binds the views and creates the location listener that
        // CurrentLocation is read from.
        init(view);

        mMapView = (MapView) view.findViewById(R.id.jobmapView);
        // MapView needs its lifecycle forwarded by hand: onCreate here, and onResume, onPause and
        // onDestroy in the matching fragment callbacks.
        mMapView.onCreate(savedInstanceState);

        // Resumed right away so the map renders without waiting for the fragment's own onResume.
        mMapView.onResume();

        try {
            // Initialises the Maps SDK before map classes such as BitmapDescriptorFactory are
            // used; a failure is only printed.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                googleMap.setMyLocationEnabled(true);
                // Job details are requested only after the map exists, because assignFieldValues
                // draws markers and a route on googleMap.
                getBoxmanJobDetails();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // The map is paused before the fragment and destroyed before the view goes away, mirroring
        // the order of the resume path.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @OnClick(R.id.tvCancelMission)
    void onClickEvent(View view) {
        // Only the cancel-mission view is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tvCancelMission:
                builtRefuseMission();
                break;

        }
    }


    /**
     * Shows a progress dialog and asks the server to refuse the job whose id is held in
     * HomeMap.JobID; the reply comes back through onSuccess or onError, and onError hides the
     * dialog.
     */
    void refuseJob() {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("refuseJob", new Object[]{data}, this);

    }

    private void builtRefuseMission() {
        // setCancelable(false) means only the two buttons close this dialog, and only the positive
        // one calls refuseJob.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.lang_var_862))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.lang_var_552), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Cancel Boxman job on server side
                        refuseJob();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.lang_var_551), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Opens the confirm-loading modal; confirming sends the pickup confirmation to the server
     * before dismissing, and onResume relabels the modal's two buttons each time it is shown.
     */
    void showConfirmLoadingPopup() {
        common.showModal(R.layout.model_multiple_delivery_pickup, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {

                confirmPickupMultiple();

                dialog.dismiss();
            }

            @Override
            public void onResume(Dialog dialog) {

                CustomFont job_modal_confirm = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
                CustomFont job_modal_cancel = (CustomFont) dialog.findViewById(R.id.job_modal_cancel);

                job_modal_confirm.setTextColor(Color.parseColor("#03adaf"));

                job_modal_confirm.setText(getResources().getString(R.string.lang_var_552));
                job_modal_cancel.setText(getResources().getString(R.string.lang_var_551));
            }
        });
    }

    /**
     * Collects a typed name and a drawn signature. Confirm requires a non-empty name; it then
     * renders the signature layout to a bitmap, compresses it to PNG at quality 100 and encodes
     * the bytes as Base64 with flag 0 (the default encoding) before closing the dialog.
     */
    void showDialog() {

        final Dialog alertDialog = new Dialog(context);
        alertDialog.setContentView(R.layout.dialog_signature_delivery);


        RelativeLayout layDialogSignature = (RelativeLayout) alertDialog.findViewById(R.id.layDialogSignature);
        CustomFont tvConfirm = (CustomFont) alertDialog.findViewById(R.id.tvConfirm);
        CustomFont tvCancel = (CustomFont) alertDialog.findViewById(R.id.tvCancel);
        CustomFont tvSignHere = (CustomFont) alertDialog.findViewById(R.id.tvSignHere);
        CustomFont tvClear = (CustomFont) alertDialog.findViewById(R.id.tvClear);

        EditText etName = (EditText) alertDialog.findViewById(R.id.etName);

        final Signature mSignature = new Signature(context, null, tvConfirm, layDialogSignature, tvSignHere, tvClear);
        mSignature.setBackgroundColor(Color.TRANSPARENT);
        // Fills the whole container so strokes anywhere in the box are captured.
        layDialogSignature.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Set after setContentView so the window spans the screen width and grows only to its
        // content height.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.show();

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etName.getText().toString().length() > 0) {

                    layDialogSignature.setDrawingCacheEnabled(true);
                    Bitmap bitmap = mSignature.save(layDialogSignature);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] signatureByte = baos.toByteArray();
                    String encodeImage = Base64.encodeToString(signatureByte, 0);

                    alertDialog.dismiss();
                } else {
                    common.showToast("Please enter name");
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignature.clear();
            }
        });
    }

    /**
     * Binds views, sets up location and wires the pickup, accept and list click handlers.
     * getMyLocation has to run before weakObj is read; when the listener has no fix yet the static
     * WeakLocationListener.previousLocation is used, which can still be null.
     */
    void init(View view) {

        ButterKnife.bind(this, view);


        context = getActivity();

        common = new Common(context);

        getMyLocation();
        CurrentLocation = weakObj.getWeakLocation();
        if (CurrentLocation == null) {
            CurrentLocation = WeakLocationListener.previousLocation;
        }

        polylines = new ArrayList<>();


        // click event
        pickup_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the popup's dismiss listener re-enables it, so repeated taps
                // cannot open two popups over the same map fragment.
                pickup_details.setEnabled(false);
                ShowPickUpModel();
            }
        });
        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Add dialog for confirm loading
                showConfirmLoadingPopup();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same guard for the list: it is re-enabled in the popup's dismiss listener.
                listview.setEnabled(false);
                common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {

                        dialog.dismiss();
                    }

                    @Override
                    public void onResume(Dialog dialog) {

                        /**Set Heder View*/
                        CustomFont tv_title = (CustomFont) dialog.findViewById(R.id.tv_title);
                        CustomFont instrucation = (CustomFont) dialog.findViewById(R.id.instrucation);
                        CustomFont tvdelivery_address = (CustomFont) dialog.findViewById(R.id.tvdelivery_address);
                        CustomFontIcon direction = (CustomFontIcon) dialog.findViewById(R.id.direction);
                        CustomFont heading_title = (CustomFont) dialog.findViewById(R.id.heading_title);

                        CustomFont job_size = (CustomFont) dialog.findViewById(R.id.job_size);
                        CustomFont job_size_desc = (CustomFont) dialog.findViewById(R.id.job_size_desc);
                        LinearLayout tv_layout_job_size = (LinearLayout) dialog.findViewById(R.id.tv_layout_job_size);
                        tv_layout_job_size.setVisibility(View.VISIBLE);
                        // items.get(i) assumes list position i lines up with the entity at the
                        // same index in items.
                        MultipleEntity entity = items.get(i);
                        common.setDescptionJobSize(job_size, job_size_desc, entity.categoryId);

                        heading_title.setText(getResources().getString(R.string.lang_var_922));

                        common.setDeliverDateTime(deliveryResponse, instrucation);
                        try {
                            // The popup's map is a SupportMapFragment looked up by id in the
                            // activity's fragment manager; if it is absent, the resulting
                            // NullPointerException is caught below and the popup stays up without
                            // a map.
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager
                                    .findFragmentById(R.id.model_map);

                            mapFragment.getMapAsync(new OnMapReadyCallback() {

                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    // From here on googleMap points at the popup's map, so later
                                    // marker and route drawing lands there.
                                    MultipleDeliveryPickup.this.googleMap = googleMap;
                                    MultipleDeliveryPickup.this.googleMap.setMyLocationEnabled(true);
                                    setMapMutipleDestination(new LatLng(entity.lat, entity.lng));
                                    tv_title.setText(entity.itemName);
                                    tvdelivery_address.setText(entity.formattedAddress);


                                    direction.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Navigation starts from CurrentLocation, so a fix
                                            // must exist when this is tapped.
                                            common.showMapNavigation(CurrentLocation.getLatitude(), CurrentLocation.getLongitude(), entity.lat, entity.lng);
                                        }
                                    });

                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            listview.setEnabled(true);
                                            // Removing the map fragment on dismiss keeps the next
                                            // popup from finding a stale fragment under
                                            // R.id.model_map.
                                            SupportMapFragment f = (SupportMapFragment) getActivity()
                                                    .getSupportFragmentManager().findFragmentById(R.id.model_map);
                                            if (f != null)
                                                getActivity().getSupportFragmentManager().beginTransaction().remove(f).commit();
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
    }



    /**
     * The reply arrives in onSuccess under callName getJobDetails.
     */
    void getBoxmanJobDetails() {
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{data}, this);
    }

    /**
     * Sends the job id and the QR code; QRCode stays null unless a details reply carried
     * qrDetails.
     */
    void confirmPickupMultiple() {
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        data.put("qrCode", QRCode);
        MeteorSingleton.getInstance().call("confirmPickupBoxman", new Object[]{data}, this);
    }



    @Override
    public void onSuccess(String jobDetails) {

        try {
            JSONObject result = new JSONObject(jobDetails);

            if (result.optString("callName").equals("getJobDetails")) {
                // Each branch acts only when common.getStatus accepts the result.
                if (common.getStatus(result)) {

                    // jobType and flag are kept in fields before the screen is filled from the
                    // same response object.
                    MultipleDeliveries = result.optJSONObject("response").optString("jobType");
                    flag = result.optJSONObject("response").optInt("flag");
                    assignFieldValues(result.optJSONObject("response"));
                }
            } else if (result.optString("callName").equals("confirmPickupBoxman")) {
                //push boxman to Intransit fragment
                if (common.getStatus(result)) {
                    ((BoxmanTrackingActivity) getActivity()).replaceFragment(new BoxmanTrackingIntransit());
                    // Posting the location needs CurrentLocation to be non-null.
                    updateUserCurrentLocation();
                }
            } else if (result.optString("callName").equals("updateUserCurrentLocation")) {
            } else if (result.optString("callName").equals("rollbackAcceptJob")) {
                // Only this branch and onError hide the progress dialog.
                common.ActivityIntentTop(HomeActivity.class);
                common.hideProgressDialog();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Every failed server call, whatever its name, gets the same toast and hides any progress
     * dialog.
     */
    @Override
    public void onError(String s, String s1, String s2) {
        common.hideProgressDialog();
        common.showToast("Something went wrong, Try again");
    }


    /**
     * Latitude and longitude are read straight from CurrentLocation, so this requires a fix.
     */
    void updateUserCurrentLocation() {
        Map<String, Object> data = new HashMap<>();
        data.put("lat", CurrentLocation.getLatitude());
        data.put("lng", CurrentLocation.getLongitude());
        MeteorSingleton.getInstance().call("updateUserCurrentLocation", new Object[]{data}, this);
    }

    /*show dialog to view job details */

    void showDetailsPopup(final int i) {
        // Same popup as the list-item click in init, opened from the item rows built in
        // assignFieldValues; i is the row tag, which equals the entity's index in items.
        common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {

                dialog.dismiss();
            }

            @Override
            public void onResume(Dialog dialog) {

                /**Set Heder View*/
                CustomFont tv_title = (CustomFont) dialog.findViewById(R.id.tv_title);
                CustomFont instrucation = (CustomFont) dialog.findViewById(R.id.instrucation);
                CustomFont tvdelivery_address = (CustomFont) dialog.findViewById(R.id.tvdelivery_address);
                CustomFontIcon direction = (CustomFontIcon) dialog.findViewById(R.id.direction);
                CustomFont heading_title = (CustomFont) dialog.findViewById(R.id.heading_title);

                CustomFont job_size = (CustomFont) dialog.findViewById(R.id.job_size);
                CustomFont job_size_desc = (CustomFont) dialog.findViewById(R.id.job_size_desc);
                final LinearLayout tv_layout_job_size = (LinearLayout) dialog.findViewById(R.id.tv_layout_job_size);
                tv_layout_job_size.setVisibility(View.VISIBLE);
                MultipleEntity entity = items.get(i);
                common.setDescptionJobSize(job_size, job_size_desc, entity.categoryId);


                heading_title.setText(getResources().getString(R.string.lang_var_922));

                common.setDeliverDateTime(deliveryResponse, instrucation);
                try {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager
                            .findFragmentById(R.id.model_map);

                    mapFragment.getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            // As in the list popup, googleMap now refers to the popup's map.
                            MultipleDeliveryPickup.this.googleMap = googleMap;
                            MultipleDeliveryPickup.this.googleMap.setMyLocationEnabled(true);
                            setMapMutipleDestination(new LatLng(entity.lat, entity.lng));
                            tv_title.setText(entity.itemName);
                            tvdelivery_address.setText(entity.formattedAddress);


                            direction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    common.showMapNavigation(CurrentLocation.getLatitude(), CurrentLocation.getLongitude(), entity.lat, entity.lng);
                                }
                            });

                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    listview.setEnabled(true);
                                    SupportMapFragment f = (SupportMapFragment) getActivity()
                                            .getSupportFragmentManager().findFragmentById(R.id.model_map);
                                    if (f != null)
                                        getActivity().getSupportFragmentManager().beginTransaction().remove(f).commit();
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
     * Fills the screen from the getJobDetails response and then draws the map. Keys read with opt
     * methods fall back to empty strings, zero or NaN when missing, but origin, destination, their
     * loc objects, items and cDate are dereferenced directly, so the response must carry them.
     */
    void assignFieldValues(JSONObject response) {

        // Stored first so popups opened later can format dates from the same response.
        deliveryResponse = response;

        setDateTime(response, tv_job_time);

        //Add multiple deliveries view
        MultipleJobListView.setVisibility(View.VISIBLE);

        duration.setVisibility(View.GONE);

        job_distance_details.setVisibility(View.GONE);

        JSONObject origin = response.optJSONObject("origin");
        JSONObject loc = origin.optJSONObject("loc");
        JSONArray arr = loc.optJSONArray("coordinates");
        // coordinates holds longitude at index 0 and latitude at index 1, the GeoJSON order, so
        // the indices are swapped when building the LatLng.
        origenLatLong = new LatLng(arr.optDouble(1), arr.optDouble(0));

        Title = response.optString("title");

        PickUpAddress = response.optString("loadingAddress");

        // QRCode is only set when qrDetails is present; otherwise confirmPickupMultiple sends
        // whatever value the field already held.
        if (response.has("qrDetails")) {
            QRCode = response.optJSONObject("qrDetails").optString("qrCode");
        }
        pickup_address.setText(response.optString("loadingAddress"));

        boxman_job_title.setText(response.optString("title"));

        // jobType picks the header icon: multiple and return get fixed glyphs, and any other value
        // maps categoryId to an icon text.
        if (response.optString("jobType").equals("multiple")) {
            job_font_icon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        } else if (response.optString("jobType").equals("return")) {
            job_font_icon.setText(context.getResources().getString(R.string.fi_return));
        } else {
            int normailly = response.optInt("categoryId");
            job_font_icon.setText(common.setFontNotificationSize(normailly));
        }

        double price = response.optDouble("boxmanPrice");
        // The price is shown with two decimals followed by the currency sign given in the string
        // literal.
        boxman_job_price.setText(String.format("%s %s",
                common.twoDecimalPlaces(price), "\u20ac"));


        JSONArray mArray = response.optJSONArray("items");
        // Each item becomes a MultipleEntity appended to items and a row view added to
        // layMultipleDeliveries; the row's tag is its loop index so the click handler can find the
        // entity again.
        for (int i = 0; i < mArray.length(); i++) {
            MultipleEntity multipleEntity = new MultipleEntity();
            JSONObject deliveryItem = mArray.optJSONObject(i);
            multipleEntity.itemId = deliveryItem.optString("itemId");
            multipleEntity.itemName = deliveryItem.optString("itemName");
            multipleEntity.weight = deliveryItem.optString("weight");
            // Every entity gets the job's single loading address, because all items share one
            // pickup.
            multipleEntity.tvpickup_address = response.optString("loadingAddress");
            JSONObject deliveryAddress1 = deliveryItem.optJSONObject("deliveryAddress");
            multipleEntity.status = deliveryItem.optBoolean("delivered");
            multipleEntity.city = deliveryAddress1.optString("city");
            multipleEntity.region = deliveryAddress1.optString("region");
            multipleEntity.country = deliveryAddress1.optString("country");
            multipleEntity.formattedAddress = deliveryAddress1.optString("formattedAddress");
            JSONObject deliveryAddressjSON = deliveryAddress1.optJSONObject("loc");
            JSONArray jsonArray = deliveryAddressjSON.optJSONArray("coordinates");
            // Same longitude-first coordinates order as the origin.
            multipleEntity.lat = jsonArray.optDouble(1);
            multipleEntity.lng = jsonArray.optDouble(0);
            multipleEntity.categoryId = deliveryItem.optInt("categoryId");
            items.add(multipleEntity);
            View child = common.addMultipleChild(i, multipleEntity, true, MeteorSingleton.getInstance(), mArray.length());
            child.setTag(i);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the index from the tag rather than a captured variable, so each
                    // listener resolves its own row.
                    int i = (int) v.getTag();
                    showDetailsPopup(i);
                }
            });
            layMultipleDeliveries.addView(child);

        }
        if (response.has("description")) {
            sender_instrucation.setText(response.optString("description"));
        }

        if (response.has("photo")) {
            String photoUrl = common.getPhoto(response, false);
            Picasso.get().load(photoUrl).into(job_photo);
        }

        double boxmanPrice = response.optDouble("boxmanPrice");
        boxman_job_price.setText(String.format("%s %s",
                common.twoDecimalPlaces(boxmanPrice), "\u20ac"));
        // The date and time parts of cDate are joined with a space before being parsed for
        // display.
        String date = response.optJSONObject("cDate").optString("date") + " " +
                response.optJSONObject("cDate").optString("time");
        boxamnJobDateTime.setText(common.parseDateToddMMyyyy(date));

        boxman_job_title.setText(response.optString("title"));
        //Set distance for job
        job_distance_details.setText(getResources().getText(R.string.lang_var_406) + " " + String.valueOf
                (response.optInt("distance") + " " + getResources().getText(R.string.lang_var_407)));
        job_origen.setText(AddressLocation.getAddressFromJSON(response.optJSONObject("origin")));
        sender_job_destination.setText(AddressLocation.getAddressFromJSON(response.optJSONObject("destination")));

        JSONObject destination = response.optJSONObject("destination");
        JSONObject loc1 = destination.optJSONObject("loc");
        JSONArray arr1 = loc1.optJSONArray("coordinates");
        // Uses the same coordinate order; the destination is stored but not drawn.
        destinationLatlong = new LatLng(arr1.optDouble(1), arr1.optDouble(0));


        // The map bounds and the route run from the pickup origin to the driver's current
        // position, not to the job destination. Without a current position only the origin is
        // marked.
        if (CurrentLocation == null) {
            // Reads the listener again in case a fix arrived after init.
            CurrentLocation = weakObj.getWeakLocation();
        }
        if (CurrentLocation == null) {
            // Without a fix only the origin marker is drawn, and the distance text and the route
            // are skipped.
            setMapMutipleDestination(origenLatLong);
            return;
        }
        LatLng myDest = new LatLng(CurrentLocation.getLatitude(), CurrentLocation.getLongitude());
        setMapOriginDestination(origenLatLong, myDest);


        // distance


        Location locationA = new Location("locationA");
        locationA.setLatitude(CurrentLocation.getLatitude());
        locationA.setLongitude(CurrentLocation.getLongitude());

        Location locationB = new Location("locationB");
        locationB.setLatitude(origenLatLong.latitude);
        locationB.setLongitude(origenLatLong.longitude);

        // distanceTo returns metres, so dividing by 1000 gives kilometres: 1534.2 m prints as 1.53
        // with %.2f.
        float distance = locationA.distanceTo(locationB) / 1000;
        // String.format uses the default locale, so the decimal separator can be a comma.
        String mdistance = String.format("%.2f", distance);
        Log.e("distance", mdistance);
        jobdistance.setText(getResources().getText(R.string.lang_var_134) + " " + mdistance + " "
                + getResources().getText(R.string.lang_var_543));

        // The route request runs asynchronously; the line is drawn later in onRoutingSuccess.
        showRoute(origenLatLong, myDest);

    }

    /**
     * Clears the map, puts a single marker at origin and frames both points; destination only
     * widens the bounds and gets no marker.
     */
    void setMapOriginDestination(LatLng origin, LatLng destination) {
        googleMap.clear();
        builder = new LatLngBounds.Builder();
        MarkerOptions options = new MarkerOptions();
        options.position(origin);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
        Marker m1 = googleMap.addMarker(options);


        builder.include(m1.getPosition());
        builder.include(destination);
        bounds = builder.build();
        // 50 is the padding in pixels kept around the bounds.
        cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
        // newLatLngBounds needs a map that has been laid out, so the camera move waits for the
        // map-loaded callback; cu is a field, so that callback applies the latest update.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                googleMap.moveCamera(cu);
            }
        });
    }

    //generating route between two locations

    private void showRoute(LatLng origin, LatLng destination) {
        // Requests a driving route between the two points; results and failures arrive in this
        // class's RoutingListener methods.
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(origin, destination)
                .build();
        routing.execute();

    }

    @Override
    public void onRoutingFailure(RouteException e) {
        // A route failure reuses the server-error toast text and leaves the existing lines on the
        // map.
        common.showToast("Something went wrong, Try again");
    }

    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRoutingSuccess(ArrayList<Route> roadRoutes, int roadShortestRouteIndex) {

        //Remove Any Previous PolyLine
        if (polylines.size() > 0) {
            for (Polyline poly : polylines) {
                poly.remove();
            }
        }

        polylines = new ArrayList<>();

        //add route to the map
        for (int i = 0; i < roadRoutes.size(); i++) {
            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(Color.BLUE);
            // The width grows with the shortest route's index: index 0 gives 10, index 2 gives 16.
            polyOptions.width(10 + roadShortestRouteIndex * 3);
            // Each pass adds the points of the route at roadShortestRouteIndex.
            polyOptions.addAll(roadRoutes.get(roadShortestRouteIndex).getPoints());
            // Lines go onto whichever map googleMap points at when the result arrives, which may
            // be a popup's map.
            Polyline polyline = googleMap.addPolyline(polyOptions);
            polylines.add(polyline);
        }

    }

    @Override
    public void onRoutingCancelled() {

    }

    /**
     * Opens the popup for the pickup point: the title comes from the job, the address is copied
     * from the on-screen pickup text, and a map frames the origin and the driver. It clears the
     * fragment's map first, then swaps googleMap for the popup's map once that one is ready.
     */
    public void ShowPickUpModel() {
        common.showModal(R.layout.model_mutiple_jobs, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {

                dialog.dismiss();
            }

            @Override
            public void onResume(Dialog dialog) {
                /**Set Heder View*/
                CustomFont tv_title = (CustomFont) dialog.findViewById(R.id.tv_title);
                CustomFont instrucation = (CustomFont) dialog.findViewById(R.id.instrucation);
                CustomFont tvdelivery_address = (CustomFont) dialog.findViewById(R.id.tvdelivery_address);
                CustomFontIcon direction = (CustomFontIcon) dialog.findViewById(R.id.direction);
                CustomFont pickup_address_title = (CustomFont) dialog.findViewById(R.id.pickup_address_title);
                pickup_address_title.setText(context.getResources().getString(R.string.lang_var_757));
                // The loading window is formatted from the stored details response into the
                // instruction field.
                setDateTime(deliveryResponse, instrucation);


                try {
                    googleMap.clear();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager
                            .findFragmentById(R.id.model_map);

                    mapFragment.getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            MultipleDeliveryPickup.this.googleMap = googleMap;
                            MultipleDeliveryPickup.this.googleMap.setMyLocationEnabled(true);
                            // Frames the pickup point and the driver's position the same way as
                            // the main map.
                            setMapOriginDestination(origenLatLong, new LatLng(CurrentLocation.getLatitude(), CurrentLocation.getLongitude()));
                            tv_title.setText(Title);
                            tvdelivery_address.setText(pickup_address.getText());

                            direction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    common.showMapNavigation(CurrentLocation.getLatitude(), CurrentLocation.getLongitude(), origenLatLong.latitude, origenLatLong.longitude);
                                }
                            });
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // Re-enables the pickup button that was disabled in its click
                                    // handler.
                                    pickup_details.setEnabled(true);
                                    SupportMapFragment f = (SupportMapFragment) getActivity()
                                            .getSupportFragmentManager().findFragmentById(R.id.model_map);
                                    if (f != null)
                                        getActivity().getSupportFragmentManager().beginTransaction().remove(f).commit();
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
     * Clears the map and centres a single marker on destination at zoom 14 once the map has
     * loaded; unlike setMapOriginDestination, no bounds are applied.
     */
    void setMapMutipleDestination(final LatLng destination) {
        googleMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        MarkerOptions options = new MarkerOptions();
        options.position(destination);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
        Marker m1 = googleMap.addMarker(options);

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 14.0f));
            }
        });
    }


    /**
     * Writes the loading window into textView based on loadingType: ASAP shows a fixed string, FIX
     * shows one day and time, and FLEXIBLE shows a range. Any other value, or a missing
     * loadingType key, leaves the text unchanged.
     */
    void setDateTime(JSONObject response, CustomFont textView) {


        String flexible = getResources().getString(R.string.lang_var_719);
        String to = getResources().getString(R.string.lang_var_720);
        String at = getResources().getString(R.string.lang_var_358);
        String on = getResources().getString(R.string.lang_var_901);

        if (response.has("loadingType")) {
            String loadingType = response.optString("loadingType");
            if (loadingType.equals("ASAP")) {
                textView.setText(getResources().getString(R.string.lang_var_721));
            } else if (loadingType.equals("FIX")) {
                // seconds goes through TimeCalculation, which treats it as an offset from the
                // current clock.
                String time = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                // date is split on '-', so a YYYY-MM-DD value yields the day at index 2 and the
                // month at index 1 and is shown as DD/MM; a value with fewer parts throws
                // ArrayIndexOutOfBoundsException.
                String[] arr = response.optJSONObject("loadingDate1").optString("date").split("-");
                textView.setText(on + " " + arr[2] + "/" + arr[1] + " " + at + " " + time);
            } else if (loadingType.equals("FLEXIBLE")) {
                String time = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                String time1 = TimeCalculation(response.optJSONObject("loadingDate2").optInt("seconds"));
                // When both bounds fall on the same day, the text is one line built from on, the
                // day, flexible, the start, to and the end; otherwise each bound gets its own day
                // and the second one starts on a new line.
                if (response.optJSONObject("loadingDate1").optString("date").equals(response.optJSONObject("loadingDate2").optString("date"))) {
                    String[] arr = response.optJSONObject("loadingDate1").optString("date").split("-");
                    textView.setText(on + " " + arr[2] + "/" + arr[1] + " " + flexible + " " + time + " " + to + " " + time1);
                } else {
                    String[] arr = response.optJSONObject("loadingDate1").optString("date").split("-");
                    String[] arr1 = response.optJSONObject("loadingDate2").optString("date").split("-");
                    textView.setText(flexible + " " + time + " " + on + " " + arr[2] + "/" + arr[1] + "\n" + to + " " + time1 + " " + on + " " + arr1[2] + "/" + arr1[1]);
                }
            }
        }
    }


    /**
     * Adds secs to the current time, moves the minute to the multiple of 15 returned by
     * Common.roundMultipleOf, and formats the result as hours, the letter h, then minutes.
     */
    public String TimeCalculation(int secs) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, secs);
        // round minutes to the nearest quarter of an hour
        int rest = (int) Common.roundMultipleOf(calendar.get(Calendar.MINUTE), 15) - calendar.get(Calendar.MINUTE);
        calendar.add(Calendar.MINUTE, rest);

        // Hours and minutes below 10 get a leading zero, so 7:05 becomes 07h05.
        String hour = calendar.get(Calendar.HOUR_OF_DAY) > 9 ? String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) : "0" + calendar.get(Calendar.HOUR_OF_DAY);
        String minute = calendar.get(Calendar.MINUTE) > 9 ? String.valueOf(calendar.get(Calendar.MINUTE)) : "0" + calendar.get(Calendar.MINUTE);
        return hour + "h" + minute;
    }

    /**
     * Creates the location wrapper on the application context with an inner listener that ignores
     * every event; positions are only read back through weakObj.getWeakLocation or the static
     * previousLocation.
     */
    void getMyLocation() {
        weakObj = new WeakLocationListener(
                new LocationListener() {

                    @Override
                    public void onLocationChanged(Location location) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }
                }, context.getApplicationContext());

    }
}
