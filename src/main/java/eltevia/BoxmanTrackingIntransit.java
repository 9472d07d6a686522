/*
 * Drives the in-transit screen of a delivery job: it fetches the job through a Meteor
 * "getJobDetails" call, then fills either a list of multiple delivery items or a single
 * pickup-to-destination layout. Every Meteor call passes this fragment as the ResultListener, so
 * all server results come back to onSuccess, which branches on the response's "callName".
 * Confirming a delivery is a chain: the current location is sent with "updateUserCurrentLocation",
 * whose result triggers "updateDelivery", whose successful result sends "updateDeliverySignatures"
 * and swaps in BoxmanTrackingDeliveredV2. The captured signature and signer name travel between
 * the dialog and that last call through static fields, and a static reference to the live instance
 * is exposed through getInstance.
 */
package eltevia;

import adapters.MessageAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.syroren.myboxman.activities.SignatureV2Activity;
import com.syroren.myboxman.activities.WeakLocationListener;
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

import fragments.HomeMap;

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

import nortavel.MessagesActivity;

/**
 * Serves as the result listener for its own Meteor calls and as the RoutingListener for showRoute,
 * so route results and server results both come back here.
 */
public class BoxmanTrackingIntransit extends Fragment implements ResultListener, RoutingListener {

    @BindView(R.id.layShowHide)
    LinearLayout layShowHide;
    @BindView(R.id.tvDeliveryDisplay)
    CustomFont tvDeliveryDisplay;
    @BindView(R.id.sender_instrucation)
    CustomFont sender_instrucation;
    @BindView(R.id.layTop)
    LinearLayout layTop;
    @BindView(R.id.layMultipleDeliveries)
    LinearLayout layMultipleDeliveries;
    @BindView(R.id.layPrivate)
    LinearLayout layPrivate;
    @BindView(R.id.tvPrivateInstructions)
    CustomFont tvPrivateInstructions;
    @BindView(R.id.tvPlusMinus)
    CustomFontIcon tvPlusMinus;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tvDeliveryDateTime)
    CustomFont tvDeliveryDateTime;
    @BindView(R.id.delivered)
    CustomFont delivered;
    @BindView(R.id.delivery_date2)
    CustomFont delivery_date2;
    @BindView(R.id.delivery_time2)
    CustomFont delivery_time2;
    @BindView(R.id.lay_delivery_flexible)
    LinearLayout lay_delivery_flexible;
    @BindView(R.id.delivery_date1)
    CustomFont delivery_date1;
    @BindView(R.id.tv_delivery_type)
    CustomFont tv_delivery_type;
    @BindView(R.id.pickup_address)
    CustomFont pickup_address;
    @BindView(R.id.boxman_job_title)
    CustomFont boxman_job_title;
    @BindView(R.id.jobicon)
    CustomFontIcon jobicon;
    @BindView(R.id.direction)
    CustomFontIcon direction;
    @BindView(R.id.MutilpleDeliveryLayout)
    LinearLayout MutilpleDeliveryLayout;

    /**
     * Base64 PNG text of the signature drawn in showDialog, or empty until one is confirmed;
     * updateDeliverySignatures sends it as "photo". Being static, it keeps its last value across
     * instances of this fragment.
     */
    public static String signatureStr = "";
    /**
     * Name typed in showDialog's etName, sent as "name" by updateDeliverySignatures; emptied
     * together with signatureStr before each new capture.
     */
    public static String userName = "";
    /**
     * Host activity from onAttach; used as the target of permission requests and cast to
     * BoxmanTrackingActivity when this fragment is replaced.
     */
    Activity mActivity;
    Context context;
    Common common;
    /**
     * Set in onCreateView and cleared in onDestroyView; getInstance returns null while no view
     * exists, and otherwise returns the most recently created instance.
     */
    static BoxmanTrackingIntransit fragment;
    /**
     * Created in getMyLocation, which init calls before reading getWeakLocation from it.
     */
    private WeakLocationListener weakObj;
    private GoogleMap googleMap;
    /**
     * Latest known fix, or null when neither the weak listener nor
     * WeakLocationListener.previousLocation had one; withRadius and the popup direction button
     * check for null, updateUserCurrentLocation does not.
     */
    private Location CurrentLocation;
    /**
     * Elapsed-realtime milliseconds of the last accepted tap on a multiple-delivery row; starting
     * at 0 lets the first tap through.
     */
    private long mLastClickTime = 0;
    /**
     * One entry per element of the response "items" array, appended in array order, so a row's tag
     * index matches its entry here.
     */
    List<MultipleEntity> items = new ArrayList<>();

    //Google map
    LatLng origenLatLong, destinationLatlong;
    private MapView mMapView;
    private CameraUpdate cu;
    private LatLngBounds bounds;
    /**
     * Recreated at the start of setMapOriginDestination and setMapMultipleDelivery so that each
     * computed bounds covers only the markers added by that call.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    JSONObject deliveryResponse;
    /**
     * Polylines currently on the map from route results; onRoutingSuccess removes them before
     * drawing new ones, which is why it is created in init before any route can arrive.
     */
    private ArrayList<Polyline> polylines;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boxman_intransit_v2, container, false);
        // A VmPolicy built with no detections enabled replaces any VM-level StrictMode policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Binds views and sends the job-details request before the static reference below is
        // published.
        init(view);

        fragment = BoxmanTrackingIntransit.this;
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast in onSuccess and showThankYouModel assumes this host is a
        // BoxmanTrackingActivity.
        mActivity = (Activity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static only if it still points at this instance, so a newer instance that
        // already took its place keeps its reference.
        if (fragment == this) {
            fragment = null;
        }
    }

    /**
     * Initialize
     *
     * @param view
     */
    void init(View view) {

        //ButterKnife init
        ButterKnife.bind(this, view);
        //context init
        context = view.getContext();
        // Common is built from the view's context and wraps dialogs, toasts, navigation and modal
        // helpers used throughout this fragment.
        common = new Common(context);
        //ProgressDialog
        common.showProgressDialog(getResources().getString(R.string.lang_var_266));
        //Initialize Array list
        polylines = new ArrayList<>();

        // Must run first: it creates weakObj, which the next line dereferences.
        getMyLocation();
        CurrentLocation = weakObj.getWeakLocation();
        // With no fresh fix, falls back to the static previous location; CurrentLocation may still
        // end up null, which later callers have to tolerate.
        if (CurrentLocation == null) {
            CurrentLocation = WeakLocationListener.previousLocation;
        }

        // The answer arrives asynchronously in onSuccess, which hides the progress dialog and
        // calls assignFieldValues when the status is good.
        getBoxmanJobDetails();
        common.showProgressDialog(getResources().getString(R.string.lang_var_266));

    }

    /**
     * One handler for five views, told apart by id.
     */
    @OnClick({R.id.tvCall, R.id.tvMessage, R.id.tvPlusMinus, R.id.direction, R.id.delivered})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.direction:
                // The coordinates used here are set only in the single-address branch of
                // assignFieldValues, which is also the branch that makes this icon visible.
                common.showMapNavigation(origenLatLong.latitude, origenLatLong.longitude,
                        destinationLatlong.latitude, destinationLatlong.longitude);
                break;
            case R.id.delivered:
                // The storage permission is requested with code 555, but withRadius runs right
                // away without waiting for the user's answer.
                if ((ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(
                            mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 555);
                }
                withRadius();
                break;
            case R.id.tvCall:
                // phoneNo comes from senderDetails.mobile in assignFieldValues and stays null
                // until job details have loaded.
                common.directCall(phoneNo);
                break;
            case R.id.tvMessage:
                common.ActivityIntentIOS(MessagesActivity.class);
                break;
            case R.id.tvPlusMinus:

                // Toggles the details block and swaps the plus/minus icon; on expanding,
                // focusOnView scrolls down to the delivered button.
                if (layShowHide.getVisibility() == View.VISIBLE) {
                    common.collapse(layShowHide);
                    tvPlusMinus.setText(context.getString(R.string.icon_plus));

                } else {
                    common.expand(layShowHide);
                    tvPlusMinus.setText(context.getString(R.string.icon_minus_light));
                    focusOnView();
                }
                break;
        }
    }

    /**
     * Allows delivery only when the straight-line distance from the current fix to the destination
     * is under 1000 m: at 800 m the signature screen opens, at 1500 m an alert is shown instead.
     * With no fix at all, a toast is shown and nothing else happens.
     */
    public void withRadius() {
        if (CurrentLocation == null) {
            CurrentLocation = WeakLocationListener.previousLocation;
        }
        if (CurrentLocation == null) {
            common.showToast(context.getResources().getString(R.string.lang_var_287));
            return;
        }

        // Fresh Location objects with an empty provider name; only their latitude and longitude
        // matter to distanceTo.
        Location userLocation = new Location("");
        userLocation.setLatitude(CurrentLocation.getLatitude());
        userLocation.setLongitude(CurrentLocation.getLongitude());

        Location toLocation = new Location("");
        // When destinationLatlong is null, as in multiple jobs, toLocation keeps its initial 0,0
        // coordinates, so the distance is measured to that point.
        if (destinationLatlong != null) {
            toLocation.setLatitude(destinationLatlong.latitude);
            toLocation.setLongitude(destinationLatlong.longitude);
        }

        // distanceTo returns metres, so 1000.0f is one kilometre.
        if (userLocation.distanceTo(toLocation) < 1000.0f) {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(
                        mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 555);
            }
            SignatureV2Activity.from = "Delivery";
            common.ActivityIntentBottomToTopV2(SignatureV2Activity.class);

        } else {
            // Too far away: an alert whose cancel button only dismisses it.
            Dialog dialog = common.getAlertDialog(context.getResources().getString(R.string.lang_var_849));
            CustomFont btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Confirmation modal for a delivery: confirming dismisses it and starts the location, delivery
     * and signature chain through updateUserCurrentLocation; onResume restyles the confirm button
     * and sets both button labels.
     */
    void showPickUpModel() {

        common.showModal(R.layout.model_multiple_delivery_confirm, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog v) {
                v.dismiss();
                updateUserCurrentLocation();
            }

            @Override
            public void onResume(Dialog v) {

                // Setting delivered Or cancelled
                CustomFont confirm = v.findViewById(R.id.job_modal_confirm);
                CustomFont cancel = v.findViewById(R.id.job_modal_cancel);

                confirm.setTextColor(Color.parseColor("#03adaf"));
                confirm.setText(context.getResources().getString(R.string.lang_var_552));
                cancel.setText(context.getResources().getString(R.string.lang_var_551));
            }
        });
    }

    /**
     * Builds an in-app signature dialog with a name field; confirming with a name stores the
     * drawing and name in the static fields and starts the same server chain as showPickUpModel.
     */
    void showDialog() {
        final Dialog dialog_finish = new Dialog(context);
        dialog_finish.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_finish.setContentView(R.layout.dialog_signature_delivery);
        final RelativeLayout layDialogSignature =
                (RelativeLayout) dialog_finish.findViewById(R.id.layDialogSignature);
        final CustomFont tvConfirm = dialog_finish.findViewById(R.id.tvConfirm);
        final CustomFont tvCancel = dialog_finish.findViewById(R.id.tvCancel);
        final CustomFont tvTitle1 = dialog_finish.findViewById(R.id.tvTitle1);
        final CustomFont tvTitle2 = dialog_finish.findViewById(R.id.tvTitle2);

        tvTitle1.setText(context.getResources().getString(R.string.lang_var_855));
        tvTitle2.setText(context.getResources().getString(R.string.lang_var_856));

        CustomFont tvSignHere = (CustomFont) dialog_finish.findViewById(R.id.tvSignHere);
        CustomFont tvClear = (CustomFont) dialog_finish.findViewById(R.id.tvClear);
        final EditText etName = (EditText) dialog_finish.findViewById(R.id.etName);

        // Signature Code
        final Signature mSignature = new Signature(context, null, tvConfirm, layDialogSignature,
                tvSignHere,
                tvClear);
        mSignature.setBackgroundColor(Color.TRANSPARENT);
        layDialogSignature.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The width is set after setContentView so the dialog spans the screen, with height
        // following its content.
        dialog_finish.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_finish.show();


        // Click listeners
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty name keeps the dialog open and shows a toast; nothing is saved or sent.
                if (etName.getText().toString().length() > 0) {

                    // The drawing cache on the container is switched on before mSignature.save
                    // reads the layout into a bitmap.
                    layDialogSignature.setDrawingCacheEnabled(true);
                    Bitmap b = mSignature.save(layDialogSignature);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect on the bytes
                    // produced.
                    b.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    signatureStr = "";
                    userName = "";
                    // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
                    signatureStr = Base64.encodeToString(byteArray, 0);
                    userName = etName.getText().toString();
                    // Starts the server chain; its later steps read signatureStr and userName, so
                    // both are set first.
                    updateUserCurrentLocation();
                    dialog_finish.dismiss();

                } else {
                    common.showToast(context.getResources().getString(R.string.lang_var_857));
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_finish.dismiss();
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
     * Marks the job delivered on the server using only the job id held in HomeMap.JobID; called
     * from onSuccess after the location update returns.
     */
    void updateDelivery() {
        common.showProgressDialog(getResources().getString(R.string.lang_var_266));
        Map<String, Object> options = new HashMap<>();
        options.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("updateDelivery", new Object[]{options}, BoxmanTrackingIntransit.this);
    }

    /**
     * Sends the stored signature PNG and signer name for the job; if no signature was captured,
     * both values are whatever the static fields hold, empty at the start.
     */
    void updateDeliverySignatures() {
        common.showProgressDialog(getResources().getString(R.string.lang_var_266));
        Map<String, Object> options = new HashMap<>();
        options.put("jobId", HomeMap.JobID);
        options.put("photo", signatureStr);
        options.put("photoFormat", "PNG");
        options.put("name", userName);
        MeteorSingleton.getInstance().call("updateDeliverySignatures", new Object[]{options}, BoxmanTrackingIntransit.this);
    }

    /**
     * Asks the server for the job identified by HomeMap.JobID; no progress dialog is shown here,
     * init shows it around this call.
     */
    void getBoxmanJobDetails() {
        Map<String, Object> options = new HashMap<>();
        options.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{options}, BoxmanTrackingIntransit.this);
    }

    /**
     * Success Responce form meteor
     *
     * @param result
     */
    @Override
    public void onSuccess(String result) {
        // Hides the progress dialog for any result, including one that immediately starts another
        // call that shows it again.
        common.hideProgressDialog();
        Log.e("responsssssss", result.toString());
        try {
            JSONObject res = new JSONObject(result);
            // Routes on the "callName" the result JSON carries; a result under any other name,
            // such as "updateDeliverySignatures", only hides the dialog.
            String callName = res.optString("callName");
            if (callName.equals("getJobDetails")) {

                // A status that getStatus rejects leaves the screen unfilled with no message.
                if (common.getStatus(res)) {
                    assignFieldValues(res.optJSONObject("response"));
                }
            } else if (callName.equals("updateDelivery")) {
                if (common.getStatus(res)) {
                    // The signatures call is sent and the fragment is replaced at once, without
                    // waiting for its result; the replacement is skipped if the host is finishing.
                    updateDeliverySignatures();
                    if (!mActivity.isFinishing()) {
                        ((BoxmanTrackingActivity) mActivity).replaceFragment(new BoxmanTrackingDeliveredV2());
                    }
                }
            } else if (callName.equals("updateUserCurrentLocation")) {
                // Proceeds to updateDelivery for any location-update result, without a status
                // check.
                updateDelivery();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Error response from meteor
     *
     * @param error
     * @param reason
     * @param details
     */
    @Override
    public void onError(String error, String reason, String details) {
        // The server's reason text is shown as-is, and any pending chain stops here.
        common.showToast(reason);
        common.hideProgressDialog();

    }

    /**
     * Starts the delivery chain by sending the current fix; CurrentLocation must be non-null here
     * or the call throws before anything is sent.
     */
    public void updateUserCurrentLocation() {
        Map<String, Object> option = new HashMap<>();
        option.put("lat", CurrentLocation.getLatitude());
        option.put("lng", CurrentLocation.getLongitude());
        MeteorSingleton.getInstance().call("updateUserCurrentLocation", new Object[]{option}, BoxmanTrackingIntransit.this);
    }

    /**
     * Show map fragment in modal
     */
    void showDetailsPopup(final int position) {

        // Opens a modal for one multiple-delivery item, showing its name and weight, address, job
        // size and a map centred on its delivery point, with a direction button that navigates
        // from the current fix.
        common.showModal(R.layout.model_mutiple_jobs_v2, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog v) {
                v.dismiss();
            }

            @Override
            public void onResume(Dialog v) {

                CustomFont tv_title = (CustomFont) v.findViewById(R.id.tv_title);
                CustomFont tvdelivery_address = (CustomFont) v.findViewById(R.id.tvdelivery_address);

                /* Job size */
                CustomFont job_size = v.findViewById(R.id.job_size);
                CustomFont job_size_desc = v.findViewById(R.id.job_size_desc);
                LinearLayout customLayJobSize = v.findViewById(R.id.tv_layout_job_size);
                customLayJobSize.setVisibility(View.VISIBLE);

                // Direction Button
                CustomFontIcon direction = (CustomFontIcon) v.findViewById(R.id.direction);

                // position is the tag of the tapped row, which equals the item's index in items.
                final MultipleEntity item = items.get(position);
                common.setDescptionJobSize(job_size, job_size_desc, item.categoryId);

                try {
                    // The map fragment is found through the activity's fragment manager; a missing
                    // fragment throws inside this try and is only logged.
                    SupportMapFragment mapFragment = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.model_map);
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap gMap) {
                            googleMap = gMap;

                            // The my-location layer is enabled only when a location permission
                            // is granted; the title, address and direction button are set either
                            // way.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                                    context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                googleMap.setMyLocationEnabled(true);
                            }
                            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                            // Clears the map and adds a single marker for this item, zoomed to 14
                            // once the map has loaded.
                            setMapMutipleDestination(new LatLng(item.lat, item.lng));

                            // Example: itemName "Sofa" and weight "25" read "Sofa-25Kg".
                            tv_title.setText(item.itemName + "-" + item.weight + "Kg");
                            tvdelivery_address.setText(item.formattedAddress);

                            direction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Without any fix the button does nothing.
                                    if (CurrentLocation == null) {
                                        return;
                                    }
                                    common.showMapNavigation(CurrentLocation.getLatitude(), CurrentLocation.getLongitude(),
                                            item.lat, item.lng);
                                }
                            });

                            // Installed only once onMapReady has run; on dismissal it removes the
                            // map fragment from the activity.
                            v.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    SupportMapFragment f = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.model_map);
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

    private String phoneNo;

    /**
     * Keeps the raw response, then either builds one row per delivery item for "multiple" jobs or
     * fills the single-address fields and coordinates; in both cases it may then open messages.
     */
    void assignFieldValues(JSONObject response) {
        deliveryResponse = response;

        String jobType = response.optString("jobType");

        final JSONObject senderObj = response.optJSONObject("senderDetails");
        if (senderObj != null) {
            // The sender's first name goes into a static of MessageAdapter, so the messages screen
            // can use it.
            phoneNo = senderObj.optString("mobile");
            MessageAdapter.user_name = senderObj.optString("firstName");
        }

        // Multiple Addresss
        if (jobType.equals("multiple")) {
            // Multiple jobs hide the single-address scroll area and header and show the list
            // layout.
            scrollView.setVisibility(View.GONE);
            layTop.setVisibility(View.GONE);
            MutilpleDeliveryLayout.setVisibility(View.VISIBLE);
            pickup_address.setText(response.optString("loadingAddress"));
            JSONArray multiple_delivery_addresses = response.optJSONArray("items");
            // A missing deliveryAddress, loc or coordinates object throws; onSuccess catches it,
            // so rows built for earlier items stay on screen.
            for (int i = 0; i <= multiple_delivery_addresses.length() - 1; i++) {
                MultipleEntity multiple = new MultipleEntity();
                JSONObject instans = multiple_delivery_addresses.optJSONObject(i);
                multiple.itemId = instans.optString("itemId");
                multiple.itemName = instans.optString("itemName");
                multiple.weight = instans.optString("weight");
                /*multiple details*/
                multiple.tvpickup_address = (response.optString("loadingAddress"));
                JSONObject delivery_address = instans.optJSONObject("deliveryAddress");
                multiple.status = instans.optBoolean("delivered");
                multiple.city = delivery_address.optString("city");
                multiple.region = delivery_address.optString("region");
                multiple.country = delivery_address.optString("country");
                multiple.formattedAddress = delivery_address.optString("formattedAddress");
                JSONObject locDetails = delivery_address.optJSONObject("loc");
                JSONArray coord = locDetails.optJSONArray("coordinates");
                // Coordinates are in [longitude, latitude] order: for [4.35, 50.85], lat is 50.85
                // and lng is 4.35.
                multiple.lat = coord.optDouble(1);
                multiple.lng = coord.optDouble(0);
                multiple.categoryId = instans.optInt("categoryId");
                if (instans.has("delivered")) {
                    multiple.status = instans.optBoolean("delivered");
                }
                items.add(multiple);

                // Common builds the row view, given its index, the entity, the Meteor client and
                // the total count.
                final View itemView = common.addMultipleChildBoxmanIntransit(i, multiple, false, MeteorSingleton.getInstance(), multiple_delivery_addresses.length());
                itemView.setTag(i);
                itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // The index is read back from the view tag set above, not from the loop
                        // variable.
                        final int position = (int) v.getTag();
                        // mis-clicking prevention, using threshold of 1000 ms
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        showDetailsPopup(position);

                    }
                });
                layMultipleDeliveries.addView(itemView);
            }
            // Loading-time handling runs only for multiple jobs.
            setDateTime(response);
        }
        // Normal adress
        else {

            // The direction icon is made visible only for single-address jobs, matching where
            // origenLatLong and destinationLatlong get set.
            direction.setVisibility(View.VISIBLE);
            tvDeliveryDisplay.setText(AddressLocation.getAddressFromJSON(response.optJSONObject("destination")));
            // "return" jobs get the return icon; any other type gets a font icon chosen from
            // categoryId.
            if (response.optString("jobType").equals("multiple")) {
                jobicon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
            } else if (response.optString("jobType").equals("return")) {
                jobicon.setText(context.getResources().getString(R.string.fi_return));
            } else {
                jobicon.setText(common.setFontNotificationSizeV2(response.optInt("categoryId")));
            }

            // These optional fields are applied only when present; absent ones leave the layout
            // defaults.
            if (response.has("description"))
                sender_instrucation.setText(response.optString("description"));

            if (response.has("privateDescription")) {
                layPrivate.setVisibility(View.VISIBLE);
                tvPrivateInstructions.setText(response.optString("privateDescription"));
            }

            // Only "ASAP", "FIX" and "FLEXIBLE" change the views; any other deliveryType leaves
            // them as laid out.
            if (response.has("deliveryType")) {
                String thisDay = getResources().getString(R.string.lang_var_720);
                String deliveryType = response.optString("deliveryType");
                if (deliveryType.equals("ASAP")) {
                    tv_delivery_type.setText(getResources().getString(R.string.lang_var_605));
                    tvDeliveryDateTime.setText(getResources().getString(R.string.lang_var_639));
                    delivery_date1.setVisibility(View.GONE);
                    lay_delivery_flexible.setVisibility(View.GONE);

                } else if (deliveryType.equals("FIX")) {
                    tv_delivery_type.setText(getResources().getString(R.string.lang_var_607));
                    lay_delivery_flexible.setVisibility(View.GONE);

                    // For FIX, the "seconds" value of deliveryDate1 is used as an offset from the
                    // current device time, then formatted as a date and as an HHhMM time.
                    String time1 = DeliveryTimeCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));
                    String date1 = DateCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));
                    String today = common.currentDateCalculation();

                    tvDeliveryDateTime.setText(date1);
                    delivery_date1.setText(time1);

                } else if (deliveryType.equals("FLEXIBLE")) {
                    tv_delivery_type.setText(getResources().getString(R.string.lang_var_606));
                    lay_delivery_flexible.setVisibility(View.VISIBLE);

                    // FLEXIBLE shows two windows; here tvDeliveryDateTime gets the first time
                    // rather than a date, and the second date and time go to their own views.
                    int date1 = response.optJSONObject("deliveryDate1").optInt("seconds");
                    int date2 = response.optJSONObject("deliveryDate2").optInt("seconds");

                    String time1 = DeliveryTimeCalculation(date1);
                    String time2 = DeliveryTimeCalculation(date2);
                    String Datefulldate1 = DateCalculation(response.optJSONObject("deliveryDate1").optInt("seconds"));
                    String Datefulldate2 = DateCalculation(response.optJSONObject("deliveryDate2").optInt("seconds"));

                    tvDeliveryDateTime.setText(time1);
                    delivery_date1.setText(Datefulldate1);
                    delivery_time2.setText(time2);
                    delivery_date2.setText(Datefulldate2);
                }
            }

            boxman_job_title.setText(response.optString("title"));

            // Origin and destination loc coordinates are also [longitude, latitude]; a missing
            // origin or destination object throws into onSuccess's catch before the coordinates
            // are set.
            JSONObject origin = response.optJSONObject("origin");
            JSONObject pickUpjson = origin.optJSONObject("loc");
            JSONArray pickUpLatlong = pickUpjson.optJSONArray("coordinates");
            origenLatLong = new LatLng(pickUpLatlong.optDouble(1), pickUpLatlong.optDouble(0));


            JSONObject destination = response.optJSONObject("destination");
            JSONObject jsonObject = destination.optJSONObject("loc");
            JSONArray latlong = jsonObject.optJSONArray("coordinates");
            destinationLatlong = new LatLng(latlong.optDouble(1), latlong.optDouble(0));
        }

        // When the host was opened from a message notification, the messages screen opens once the
        // fields are filled.
        if (BoxmanTrackingActivity.fromMessageNotification) {
            common.ActivityIntentIOS(MessagesActivity.class);
        }
    }

    /**
     * Adds the given number of seconds to the current device time and returns it as zero-padded
     * "HHhMM". Example: at 14:50, 1800 gives "15h20"; a result at 9:05 gives "09h05".
     */
    public String DeliveryTimeCalculation(int date1) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, date1);
        String hours;
        String minute;

        // Values of 9 or less get a leading zero, so 9 becomes "09" and 10 stays "10".
        if (calendar.get(Calendar.HOUR_OF_DAY) > 9)
            hours = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        else
            hours = "0" + calendar.get(Calendar.HOUR_OF_DAY);

        if (calendar.get(Calendar.MINUTE) > 9)
            minute = String.valueOf(calendar.get(Calendar.MINUTE));
        else
            minute = "0" + calendar.get(Calendar.MINUTE);

        return hours + "h" + minute;
    }

    /**
     * Adds the given seconds to the current device time and returns "dd/MM/yyyy" with zero
     * padding. Calendar.MONTH counts from 0, hence the +1: day 5 of month index 2 gives "05/03/"
     * followed by the year.
     */
    public String DateCalculation(int date1) {
        // Date Cal
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, date1);

        String dayOfTheM = "";
        String month = "";
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        int monthInt = calendar.get(Calendar.MONTH) + 1;


        if (calendar.get(Calendar.DAY_OF_MONTH) > 9)
            dayOfTheM = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        else
            dayOfTheM = "0" + calendar.get(Calendar.DAY_OF_MONTH);


        if (monthInt > 9)
            month = String.valueOf(monthInt);
        else
            month = "0" + monthInt;


        return String.valueOf(dayOfTheM + "/" + month + "/" + year);
    }

    /**
     * Same offset-from-now and "HHhMM" formatting as DeliveryTimeCalculation; setDateTime uses
     * this one for loading times.
     */
    public String TimeCalculation(int date1) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, date1);

        String hours;
        String minute;
        if (calendar.get(Calendar.HOUR_OF_DAY) > 9)
            hours = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        else
            hours = "0" + calendar.get(Calendar.HOUR_OF_DAY);
        if (calendar.get(Calendar.MINUTE) > 9)
            minute = String.valueOf(calendar.get(Calendar.MINUTE));
        else
            minute = "0" + calendar.get(Calendar.MINUTE);

        return hours + "h" + minute;
    }

    /**
     * Reads loadingType and, for FIX and FLEXIBLE, the "seconds" and dash-split "date" of
     * loadingDate1 and loadingDate2; a missing date object throws into onSuccess's catch.
     */
    void setDateTime(JSONObject response) {

        String ASAP = getResources().getString(R.string.lang_var_719);
        String thisDay = getResources().getString(R.string.lang_var_720);
        String Fix = getResources().getString(R.string.lang_var_358);
        String Will = getResources().getString(R.string.lang_var_901);

        if (response.has("loadingType")) {
            String type = response.optString("loadingType");
            if (type.equals("ASAP")) {

            } else if (type.equals("FIX")) {

                String time1 = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                String[] date1 = response.optJSONObject("loadingDate1").optString("date").split("-");

            } else if (type.equals("FLEXIBLE")) {
                String time1 = TimeCalculation(response.optJSONObject("loadingDate1").optInt("seconds"));
                String time2 = TimeCalculation(response.optJSONObject("loadingDate2").optInt("seconds"));
                String[] date1;
                String[] date2;

                if (response.optJSONObject("loadingDate1").optString("date").equals(response.optJSONObject("loadingDate2").optString("date"))) {
                    date1 = response.optJSONObject("loadingDate1").optString("date").split("-");

                } else {
                    date1 = response.optJSONObject("loadingDate1").optString("date").split("-");
                    date2 = response.optJSONObject("loadingDate2").optString("date").split("-");

                }
            }
        }
    }

    /**
     * Clears the map, puts a pickup marker and a destination marker, and fits the camera to both
     * with 50 px padding. The camera moves only in the map-loaded callback, because
     * newLatLngBounds needs a map that has been laid out.
     */
    void setMapOriginDestination(LatLng pickUp, LatLng destination) {
        googleMap.clear();
        builder = new LatLngBounds.Builder();

        // Set Pickup Marker
        MarkerOptions markerB = new MarkerOptions();
        markerB.position(pickUp);
        markerB.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
        Marker markerOrigin = googleMap.addMarker(markerB);
        builder.include(markerOrigin.getPosition());

        // Set destination Marker
        MarkerOptions markerA = new MarkerOptions();
        markerA.position(destination);
        markerA.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointa));
        Marker markerDestination = googleMap.addMarker(markerA);
        builder.include(markerDestination.getPosition());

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
     * Puts one marker per item and fits the camera to all of them with 50 px padding once the map
     * has loaded; an empty list throws, because LatLngBounds.Builder.build needs at least one
     * point.
     */
    void setMapMultipleDelivery(List<MultipleEntity> items) {
        googleMap.clear();
        builder = new LatLngBounds.Builder();
        for (int i = 0; i < items.size(); i++) {
            MultipleEntity list = items.get(i);
            MarkerOptions markerB = new MarkerOptions();
            markerB.position(new LatLng(list.lat, list.lng));
            markerB.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
            Marker marker_orgin = googleMap.addMarker(markerB);
            builder.include(marker_orgin.getPosition());
        }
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
     * Only one point, so a fixed zoom of 14 on the destination is used instead of bounds; it is
     * applied once the map has loaded.
     */
    void setMapMutipleDestination(LatLng destination) {
        googleMap.clear();
        new LatLngBounds.Builder();
        MarkerOptions markerA = new MarkerOptions();
        markerA.position(destination);
        markerA.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));
        googleMap.addMarker(markerA);
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 14.0f));
            }
        });
    }

    @Override
    public void onRoutingFailure(RouteException e) {
        // Any routing error gives the same toast.
        common.showToast("Something went wrong, Try again");
    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Removes earlier route polylines, then adds one blue polyline per returned route, each built
     * from the route at shortestRouteIndex, with width 10 plus three times that index: index 2
     * gives width 16.
     */
    @Override
    public void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex) {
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
            polyOptions.width(10 + shortestRouteIndex * 3);
            polyOptions.addAll(route.get(shortestRouteIndex).getPoints());
            Polyline polyline = googleMap.addPolyline(polyOptions);
            polylines.add(polyline);

        }
    }

    @Override
    public void onRoutingCancelled() {

    }

    /**
     * Requests a driving route between the two points; results come back asynchronously to
     * onRoutingSuccess or onRoutingFailure.
     */
    private void showRoute(LatLng pickUp, LatLng destination) {
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(pickUp, destination)
                .build();
        routing.execute();
    }

    /**
     * Shows a modal that back presses and outside touches cannot dismiss, with texts set in
     * onResume; confirming dismisses it and replaces this fragment with BoxmanTrackingDeliveredV2
     * unless the host is finishing.
     */
    public void showThankYouModel() {

        common.showModal(R.layout.modal_boxman_tracking_thanks, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog v) {
                v.dismiss();
                if (!mActivity.isFinishing()) {
                    ((BoxmanTrackingActivity) mActivity).replaceFragment(new BoxmanTrackingDeliveredV2());
                }
            }

            @Override
            public void onResume(Dialog v) {
                v.setCancelable(false);
                v.setCanceledOnTouchOutside(false);
                CustomFont tvTitle1 = v.findViewById(R.id.tv_thanks);
                CustomFont tvTitle2 = v.findViewById(R.id.tv_next_step);

                tvTitle1.setText(context.getResources().getString(R.string.lang_var_970));
                tvTitle2.setText(context.getResources().getString(R.string.lang_var_971) + " " + common.getEmojiByUnicode());

            }
        });

    }

    /**
     * Wraps a listener whose callbacks do nothing in a WeakLocationListener bound to the
     * application context; location updates therefore never change CurrentLocation, which is read
     * only from getWeakLocation or previousLocation.
     */
    void getMyLocation() {
        // Weak Location obj
        weakObj = new WeakLocationListener(new LocationListener() {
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
        }, context.getApplicationContext());
    }

    /**
     * Posting defers the scroll until after the current message, by which time the expanded block
     * can be measured and delivered.getBottom reflects it.
     */
    private final void focusOnView() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, delivered.getBottom());
            }
        });
    }

    /**
     * Delivery Intransit Boxman
     *
     * @return
     */
    public static BoxmanTrackingIntransit getInstance() {
        return fragment;
    }
}
