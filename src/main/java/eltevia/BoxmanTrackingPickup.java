/*
 * Shows the pickup stage of a delivery job: the map, the pickup details and the actions for one
 * job, whose id is read from `HomeMap.JobID`. `init` binds the views, starts a location listener,
 * takes a first location fix and asks the Meteor server for the job details. Every call made with
 * `this` as listener replies to `onSuccess`, which hides the progress dialog and acts on the
 * reply's `callName`. The pickup button only opens the signature screen when the current location
 * is under 1000 metres from the job's origin. A confirmed pickup moves the host to the in-transit
 * fragment, then sends the signature and the location; static fields carry the signature and the
 * signer's name between the dialog and that reply.
 */
package eltevia;

import adapters.MessageAdapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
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
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.SignatureV2Activity;
import com.syroren.myboxman.activities.WeakLocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.myboxman.app.R;

import fragments.HomeMap;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.NDSpinner;
import helper.Signature;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nortavel.MessagesActivity;

/**
 * Implements `ResultListener` so that every Meteor call passing `this` reports to `onSuccess` or
 * `onError` here, and `RoutingListener` so that driving routes from `showRoute` come back through
 * the `onRouting*` callbacks.
 */
public class BoxmanTrackingPickup extends Fragment implements ResultListener, RoutingListener {

    /**
     * View fields are filled by `ButterKnife.bind` in `init` and are null before it runs.
     */
    @BindView(R.id.lay_flexible)
    LinearLayout lay_flexible;
    @BindView(R.id.confirm_Pickup_Layout)
    LinearLayout confirm_Pickup_Layout;
    @BindView(R.id.tv_loading_type)
    CustomFont tv_loading_type;
    @BindView(R.id.loading_date1)
    CustomFont loading_date1;
    @BindView(R.id.loading_date2)
    CustomFont loading_date2;
    @BindView(R.id.loading_time2)
    CustomFont loading_time2;
    @BindView(R.id.fiCategorySize)
    CustomFontIcon fiCategorySize;
    @BindView(R.id.boxman_pickup_Btn)
    CustomFont boxman_pickup_Btn;
    @BindView(R.id.tvLoadingDisplay)
    CustomFont tvLoadingDisplay;
    @BindView(R.id.tvLoadingDateTime)
    CustomFont tvLoadingDateTime;
    @BindView(R.id.tvPlusMinus)
    CustomFontIcon tvPlusMinus;
    @BindView(R.id.layShowHide)
    LinearLayout layShowHide;
    @BindView(R.id.pickup_problem_btnA)
    CustomFont pickup_problem_btnA;
    @BindView(R.id.layPrivate)
    LinearLayout layPrivate;
    @BindView(R.id.tvPrivateInstructions)
    CustomFont tvPrivateInstructions;
    @BindView(R.id.direction)
    CustomFontIcon direction;
    @BindView(R.id.sender_instrucation)
    CustomFont sender_instrucation;
    @BindView(R.id.boxman_job_title)
    CustomFont boxman_job_title;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Built in `init` from the view's context, so it is null until `onCreateView` has run.
     */
    Common common;
    Context context;
    /**
     * Holds the marker that `setMapOriginDestination` places at its `destination` argument;
     * `animateMarker1` moves this marker.
     */
    Marker markerOrigin;
    /**
     * `QRCode` comes from `qrDetails.qrCode` in the job details; `phoneNo` comes from
     * `senderDetails.mobile` and is dialled by the call button.
     */
    private String QRCode, phoneNo;
    private GoogleMap googleMap;
    /**
     * Holds the route lines drawn by `onRoutingSuccess`, so the next routing result can remove
     * them before it draws.
     */
    private ArrayList<Polyline> polylines;
    private LatLngBounds bounds;
    /**
     * Both are set only in `assignFieldValues`, so the direction button and `withRadius` need the
     * job details to have arrived first.
     */
    private LatLng origenLatLong, destinationLatlong;
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private CameraUpdate cameraUpdate;
    private WeakLocationListener weakLocationListener;
    /**
     * Set in `init` and refreshed in `withRadius`, from the listener's fix or else
     * `WeakLocationListener.previousLocation`. It stays null if neither source had a fix, and
     * `assignFieldValues` and `updateUserCurrentLocation` read it without a check.
     */
    private Location CurrentLocation;
    /**
     * Static handle to the last instance whose view was created; `getInstance` returns it.
     */
    static BoxmanTrackingPickup fragment;

    String photoURL;

    /**
     * Written by the confirm button in `showDialog` and read when `onSuccess` sends the signature.
     * Until a signature is confirmed, `userName` is the empty string and `signatureStr` is null.
     */
    public static String userName = "", signatureStr;

    /**
     * Inflates the layout and runs `init` before publishing this instance through `fragment`, so
     * `getInstance` only hands out an instance whose views are bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boxman_pickup_v2, container, false);
        // A `VmPolicy` built with nothing enabled replaces the process-wide VM policy, which turns
        // off every VM-level StrictMode check set elsewhere.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
        init(view);
        fragment = BoxmanTrackingPickup.this;
        return view;
    }

    /**
     * The plus/minus icon toggles the collapsible details block and shows its current state; the
     * cancel label asks for confirmation before refusing the job.
     */
    @OnClick({R.id.tvPlusMinus, R.id.tvCancelMission})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvPlusMinus:
                if (layShowHide.getVisibility() == View.VISIBLE) {
                    common.collapse(layShowHide);
                    tvPlusMinus.setText(context.getString(R.string.icon_plus));
                } else {
                    common.expand(layShowHide);
                    tvPlusMinus.setText(context.getString(R.string.icon_minus_light));
                    // After expanding, the view scrolls so the pickup button stays in sight below
                    // the newly shown content.
                    focusOnView();
                }
                break;
            case R.id.tvCancelMission:
                builtRefuseMission();
                break;
        }
    }

    /**
     * Posting defers the scroll to a later pass of the UI message queue, so the button's bottom is
     * read after the expand has been applied to the layout.
     */
    private final void focusOnView() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, boxman_pickup_Btn.getBottom());
            }
        });
    }

    /**
     * Sends the job id to `refuseJob`. The reply goes to this fragment's `onSuccess`, which hides
     * the progress dialog and logs the response before matching its `callName`.
     */
    void refuseJob() {
        HashMap params = new HashMap();
        params.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("refuseJob", new Object[]{params}, BoxmanTrackingPickup.this);
    }

    /**
     * The dialog is not cancelable, so it can only be closed with one of its two buttons; only the
     * positive one calls `refuseJob`.
     */
    private void builtRefuseMission() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.lang_var_862))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.lang_var_552), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        refuseJob();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.lang_var_551), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Converts the fix to a `LatLng` and slides `markerOrigin` to it, leaving the marker visible
     * at the end.
     */
    public void animateMarker1(Location destination) {
        animateMarker(markerOrigin, new LatLng(destination.getLatitude(), destination.getLongitude()), false);
    }

    // Moves the marker linearly to the target position over 500 ms, one step per frame.
    public void animateMarker(final Marker marker, final LatLng toPosition,
                              final boolean hideMarker) {
        // The `Handler` is bound to the calling thread's looper, so this must be called on a
        // looper thread such as the main thread; each frame runs on that same thread.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        // The start position goes through the screen projection and back, so the animation begins
        // from the marker's position as drawn on screen.
        Projection proj = googleMap.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // The linear interpolator returns its input, so `t` is simply the elapsed
                // fraction; at 250 ms `t` is 0.5 and the marker sits halfway between start and
                // target.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * toPosition.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Frames are rescheduled every 16 ms while `t` is below 1. The frame that reaches
                // `t` >= 1 stops the loop and applies the final visibility.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * The order matters. Binding comes before any view use, `context` before `Common`, and
     * `getMyLocation` before `weakLocationListener` is read, since that field is only created
     * there. The job details request goes out last, and its reply fills the views. The progress
     * dialog shown here is hidden by `onSuccess` or `onError`.
     */
    void init(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        common = new Common(context);
        common.showProgressDialog(getResources().getString(R.string.lang_var_266));
        polylines = new ArrayList<>();
        getMyLocation();
        // Falls back to the static previous fix when the listener has none yet; `CurrentLocation`
        // can still end up null.
        CurrentLocation = weakLocationListener.getWeakLocation();
        if (CurrentLocation == null) {
            CurrentLocation = WeakLocationListener.previousLocation;
        }
        getBoxmanJobDetails();
    }

    /**
     * Asks the server for the current job; the reply is handled by the `getJobDetails` branch of
     * `onSuccess`.
     */
    void getBoxmanJobDetails() {
        HashMap map = new HashMap();
        map.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{map}, this);
    }

    /**
     * Dispatches the detail screen's buttons by view id. The direction and pickup cases read
     * coordinates that only exist after the job details have been loaded.
     */
    @OnClick({R.id.boxman_pickup_Btn, R.id.direction, R.id.tvCall, R.id.tvMessage, R.id.pickup_problem_btnA, R.id.pickup_Btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMessage:
                // The job id is copied into a static field before `MessagesActivity` starts.
                SubscriptionModule.jobId = HomeMap.JobID;
                common.ActivityIntentIOS(MessagesActivity.class);
                break;

            case R.id.direction:
                // Passes origin and destination to the map navigation helper; both are null until
                // `assignFieldValues` has run.
                common.showMapNavigation(
                        origenLatLong.latitude,
                        origenLatLong.longitude,
                        destinationLatlong.latitude,
                        destinationLatlong.longitude);
                break;


            case R.id.tvCall:
                common.directCall(phoneNo);
                break;

            case R.id.boxman_pickup_Btn:
                // The permission request is asynchronous and its result is not awaited, so
                // `withRadius` runs straight away; it repeats the same check on the near-origin
                // path.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            555);
                }
                withRadius();
                break;

            case R.id.pickup_problem_btnA:
                // On confirm, the problem modal reads both spinner choices and the free text and
                // sends them as `reportDeliveryIssue` for this job.
                common.showModal(R.layout.model_boxman_tracking_problem, new Common.OnCallback() {
                    @Override
                    public void onSuccess(final Dialog dialog) {
                        NDSpinner spinner1 = (NDSpinner) dialog.findViewById(R.id.spinner1);
                        NDSpinner spinner2 = (NDSpinner) dialog.findViewById(R.id.spinner2);
                        EditText etMessage = (EditText) dialog.findViewById(R.id.message);
                        etMessage.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Dosis-Regular.ttf"));
                        String str1 = spinner1.getSelectedItem().toString();
                        String str2 = spinner2.getSelectedItem().toString();
                        String description = etMessage.getText().toString();
                        HashMap hashMap = new HashMap();
                        hashMap.put("jobId", HomeMap.JobID);
                        hashMap.put("title", str1);
                        hashMap.put("subject", str2);
                        hashMap.put("description", description);
                        // This call has its own listener, so its reply never reaches the
                        // fragment's `onSuccess` or its progress handling. The server's `message`
                        // is shown whatever the status.
                        MeteorSingleton.getInstance().call("reportDeliveryIssue", new Object[]{hashMap}, new ResultListener() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject jsonResponse = new JSONObject(result);
                                    if (common.getStatus(jsonResponse)) {
                                        common.showToast(jsonResponse.optString("message"));
                                    } else {
                                        common.showToast(jsonResponse.optString("message"));
                                    }
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String error, String s1, String s2) {
                                Log.e("Error", error);
                                Log.e("Error", s1);
                            }
                        });
                        dialog.dismiss();
                    }

                    @Override
                    public void onResume(Dialog dialog) {
                        CustomFont customFont = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
                        customFont.setText(getResources().getString(R.string.lang_var_514));
                    }
                });

                break;
            case R.id.pickup_Btn:
                // On confirm, the pickup message modal dismisses itself and swaps the container
                // for `BoxmanTrackingPickupB`.
                common.showModal(R.layout.model_pickup_message, new Common.OnCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new BoxmanTrackingPickupB()).commit();
                    }

                    @Override
                    public void onResume(Dialog dialog) {
                        CustomFont tvMessageText = (CustomFont) dialog.findViewById(R.id.message_text);
                        // The message text appends the origin address, as already shown in
                        // `tvLoadingDisplay`, so it reflects whatever `assignFieldValues` last
                        // set.
                        tvMessageText.setText(context.getResources().getString(R.string.lang_var_293) + " "
                                + tvLoadingDisplay.getText().toString());
                        CustomFont btnYes = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
                        btnYes.setText(getResources().getString(R.string.lang_var_552));
                    }
                });
                break;
        }

    }

    /**
     * Gates the signature step on distance to the origin. It takes the freshest fix (the
     * listener's, else the static previous one, else the stored `CurrentLocation`) and shows a
     * toast and stops when there is none. The straight-line distance is measured with
     * `Location.distanceTo` in metres.
     */
    public void withRadius() {
        Location fix = weakLocationListener.getWeakLocation();
        if (fix == null) {
            fix = WeakLocationListener.previousLocation;
        }
        if (fix != null) {
            CurrentLocation = fix;
        }
        if (CurrentLocation == null) {
            common.showToast(getString(R.string.lang_var_287));
            return;
        }
        // The provider name plays no part in `distanceTo`, so empty names are enough for these two
        // temporary `Location` objects.
        Location locationA = new Location("");
        locationA.setLatitude(CurrentLocation.getLatitude());
        locationA.setLongitude(CurrentLocation.getLongitude());
        Location locationB = new Location("");
        locationB.setLatitude(origenLatLong.latitude);
        locationB.setLongitude(origenLatLong.longitude);
        float distance = locationA.distanceTo(locationB);
        // Example: 800 m from the origin opens `SignatureV2Activity` with `from` set to "Loading",
        // while 1500 m shows the out-of-range alert, whose cancel button only closes it.
        if (distance < 1000) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        555);
            }
            SignatureV2Activity.from = "Loading";
            common.ActivityIntentBottomToTopV2(SignatureV2Activity.class);
        } else {
            final Dialog dialog = common.getAlertDialog(context.getResources().getString(R.string.lang_var_848));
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
     * On confirm, this popup starts `confirmPickupBoxmanWithoutCode` and then closes; it sends no
     * signature of its own.
     */
    void showConfirmLoadingPopup() {
        common.showModal(R.layout.model_multiple_delivery_pickup, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                confirmPickupBoxmanWithoutCode();
                dialog.dismiss();
            }

            @Override
            public void onResume(Dialog dialog) {
                CustomFont btnYes = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
                CustomFont btnNo = (CustomFont) dialog.findViewById(R.id.job_modal_cancel);
                btnYes.setTextColor(Color.parseColor("#03adaf"));
                btnYes.setText(getResources().getString(R.string.lang_var_552));
                btnNo.setText(getResources().getString(R.string.lang_var_551));
            }
        });
    }

    /**
     * Builds the signature dialog in code: a `Signature` drawing view fills `layDialogSignature`,
     * and the confirm, cancel and clear labels are wired after the dialog is shown.
     */
    void showDialog() {
        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signature_delivery_v2);
        Window window = dialog.getWindow();

        final RelativeLayout layDialogSignature = dialog.findViewById(R.id.layDialogSignature);
        final CustomFont tvConfirm = dialog.findViewById(R.id.tvConfirm);
        final CustomFont tvCancel = dialog.findViewById(R.id.tvCancel);
        final CustomFont tvSignHere = dialog.findViewById(R.id.tvSignHere);
        final CustomFont tvClear = dialog.findViewById(R.id.tvClear);
        final EditText etName = dialog.findViewById(R.id.etName);

        final Signature mSignature = new Signature(context, null, tvConfirm, layDialogSignature, tvSignHere, tvClear);
        mSignature.setBackgroundColor(Color.TRANSPARENT);
        layDialogSignature.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The width is widened to full screen after the content is set, so the dialog spans the
        // display while its height follows the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name blocks confirmation with a toast, and the drawn signature is kept.
                if (etName.getText().toString().length() > 0) {
                    layDialogSignature.setDrawingCacheEnabled(true);
                    Bitmap bitmap = mSignature.save(layDialogSignature);
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    // `Base64.DEFAULT` inserts line breaks into the encoded text.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    byte[] b = outputStream.toByteArray();
                    String encodeImage = Base64.encodeToString(b, Base64.DEFAULT);
                    // Both values go into static fields before the confirm call, because they are
                    // only sent later, when the `confirmPickupBoxmanWithoutCode` reply reaches
                    // `onSuccess`.
                    signatureStr = encodeImage;
                    userName = etName.getText().toString();
                    confirmPickupBoxmanWithoutCode();
                    dialog.dismiss();
                } else {
                    common.showToast(context.getResources().getString(R.string.lang_var_857));
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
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
     * Handles replies to every call that named this fragment as listener. It hides the progress
     * dialog first, for any reply, then branches on `callName`; a reply with none of the three
     * handled names is only logged.
     */
    @Override
    public void onSuccess(String response) {
        common.hideProgressDialog();
        Log.e("PickUpResponse", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("callName").equals("getJobDetails")) {
                if (common.getStatus(jsonObject)) {
                    // Only a reply whose status `common.getStatus` accepts fills the screen; on a
                    // failed status the views keep their layout defaults.
                    JSONObject jsonObject1 = jsonObject.optJSONObject("response");
                    assignFieldValues(jsonObject1);
                }
            } else if (jsonObject.optString("callName").equals("confirmPickupBoxmanWithoutCode")) {
                if (common.getStatus(jsonObject)) {

                    // `getActivity()` is null once the fragment is detached, so the fragment swap
                    // is skipped in that case.
                    if (((BoxmanTrackingActivity) getActivity()) != null) {
                        ((BoxmanTrackingActivity) getActivity()).replaceFragment(new BoxmanTrackingIntransit());
                    }

                    // The signature and location calls run after the swap and still name this
                    // fragment as their listener, so their replies come back here. With no
                    // signature confirmed, the values sent are null and an empty name.
                    confirmPickupBoxmanSignature(signatureStr, userName);
                    updateUserCurrentLocation();
                } else {
                    common.showToast(jsonObject.optString("message"));
                }
            } else if (jsonObject.optString("callName").equals("rollbackAcceptJob")) {
                common.ActivityIntentTop(HomeActivity.class);
            }

        } catch (Exception ex) {
            Log.e("PickUpResponse", "Failed to handle response", ex);
        }
    }

    /**
     * Shared by every call made with this listener: it shows the server's reason and clears any
     * progress dialog left open.
     */
    @Override
    public void onError(String error, String reason, String details) {
        common.showToast(reason);
        common.hideProgressDialog();
    }

    /**
     * Sends the stored fix as `lat` and `lng`; it needs `CurrentLocation` to be non-null.
     */
    void updateUserCurrentLocation() {
        Map params = new HashMap();
        params.put("lat", CurrentLocation.getLatitude());
        params.put("lng", CurrentLocation.getLongitude());
        MeteorSingleton.getInstance().call("updateUserCurrentLocation", new Object[]{params}, BoxmanTrackingPickup.this);
    }

    /**
     * Copies the job details into the views and stores the origin, destination, phone number and
     * QR code for later actions. It reads `origin`, `destination` and their `loc.coordinates`
     * without null checks, as well as `loadingDate1` and `loadingDate2` when the loading type
     * needs them. Any of these being absent throws an exception, which `onSuccess` catches.
     */
    void assignFieldValues(JSONObject jsonObject) {

        getResources().getString(R.string.lang_var_719);
        getResources().getString(R.string.lang_var_720);
        getResources().getString(R.string.lang_var_358);
        getResources().getString(R.string.lang_var_901);

        JSONObject senderDetails = jsonObject.optJSONObject("senderDetails");
        if (senderDetails != null) {
            phoneNo = senderDetails.optString("mobile");
            String senderId = senderDetails.optString("firstName");
            // The sender's first name goes into a static field of `MessageAdapter`.
            MessageAdapter.user_name = senderId;
        }

        boxman_job_title.setText(jsonObject.optString("title"));
        // Only an explicit false swaps the confirm layout for the pickup button; a missing flag or
        // true leaves both views as the layout defines them.
        if (jsonObject.has("selfPickupConfirmation")) {
            if (!jsonObject.optBoolean("selfPickupConfirmation")) {
                confirm_Pickup_Layout.setVisibility(View.GONE);
                boxman_pickup_Btn.setVisibility(View.VISIBLE);
            }
        }

        if (jsonObject.has("description")) {
            String instructions = jsonObject.optString("description");
            sender_instrucation.setText(instructions);
        }

        // The private block appears whenever the key exists, even if its text is empty.
        if (jsonObject.has("privateDescription")) {
            layPrivate.setVisibility(View.VISIBLE);
            String privateInstruction = jsonObject.optString("privateDescription");
            tvPrivateInstructions.setText(privateInstruction);
        }


        if (jsonObject.has("qrDetails")) {
            // When present, `qrDetails` must be an object, otherwise `optJSONObject` gives null
            // and the chained call throws.
            QRCode = jsonObject.optJSONObject("qrDetails").optString("qrCode");
        }

        direction.setVisibility(View.VISIBLE);

        // A "multiple" or "return" job type gets a fixed icon. Any other type gets an icon from
        // `categoryId`, and `optInt` yields 0 when that field is missing.
        if (jsonObject.optString("jobType").equals("multiple")) {
            fiCategorySize.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        } else if (jsonObject.optString("jobType").equals("return")) {
            fiCategorySize.setText(context.getResources().getString(R.string.fi_return));
        } else {
            fiCategorySize.setText(common.setFontNotificationSizeV2(jsonObject.optInt("categoryId")));
        }

        tvLoadingDisplay.setText(AddressLocation.getAddressFromJSON(jsonObject.optJSONObject("origin")));


        // The first chain sets the loading type label and the second sets the dates. An unknown
        // `loadingType` leaves both the label and the dates unchanged.
        if (jsonObject.has("loadingType")) {
            String loadingType = jsonObject.optString("loadingType");

            if (loadingType.equals("ASAP")) {
                tv_loading_type.setText(getResources().getString(R.string.lang_var_605));
            } else if (loadingType.equals("FIX")) {
                tv_loading_type.setText(getResources().getString(R.string.lang_var_607));
            } else if (loadingType.equals("FLEXIBLE")) {
                tv_loading_type.setText(getResources().getString(R.string.lang_var_606));

            }

            // ASAP hides both date views, FIX shows one date and time, and FLEXIBLE also shows the
            // second row with `loadingDate2`.
            if (loadingType.equals("ASAP")) {
                tvLoadingDateTime.setText(getResources().getString(R.string.lang_var_860));
                loading_date1.setVisibility(View.GONE);
                lay_flexible.setVisibility(View.GONE);
            } else if (loadingType.equals("FIX")) {
                lay_flexible.setVisibility(View.GONE);
                // The `seconds` values are offsets counted from now, not timestamps;
                // `TimeCalculation` and `DateCalculation` add them to the current clock.
                String timmings = TimeCalculation(jsonObject.optJSONObject("loadingDate1").optInt("seconds"));
                String date = DateCalculation(jsonObject.optJSONObject("loadingDate1").optInt("seconds"));
                common.currentDateCalculation();
                tvLoadingDateTime.setText(timmings);
                loading_date1.setText(date);

            } else if (loadingType.equals("FLEXIBLE")) {
                lay_flexible.setVisibility(View.VISIBLE);
                String timmings1 = TimeCalculation(jsonObject.optJSONObject("loadingDate1").optInt("seconds"));
                String timmings2 = TimeCalculation(jsonObject.optJSONObject("loadingDate2").optInt("seconds"));
                String date1 = DateCalculation(jsonObject.optJSONObject("loadingDate1").optInt("seconds"));
                String date2 = DateCalculation(jsonObject.optJSONObject("loadingDate2").optInt("seconds"));
                tvLoadingDateTime.setText(timmings1);
                loading_date1.setText(date1);
                loading_time2.setText(timmings2);
                loading_date2.setText(date2);
            }
        }

        // Coordinates are read longitude first and latitude second, as in GeoJSON. For example,
        // `[2.35, 48.85]` becomes `LatLng(48.85, 2.35)`.
        JSONArray originCoordinates = jsonObject.optJSONObject("origin").optJSONObject("loc").optJSONArray("coordinates");
        origenLatLong = new LatLng(originCoordinates.optDouble(1), originCoordinates.optDouble(0));

        JSONArray destinationCoordinates = jsonObject.optJSONObject("destination").optJSONObject("loc").optJSONArray("coordinates");
        destinationLatlong = new LatLng(destinationCoordinates.optDouble(1), destinationCoordinates.optDouble(0));

        // This runs after the views are filled and needs a non-null `CurrentLocation`.
        Location locationA = new Location("locationA");
        locationA.setLatitude(CurrentLocation.getLatitude());
        locationA.setLongitude(CurrentLocation.getLongitude());
        Location locationB = new Location("locationB");
        locationB.setLatitude(origenLatLong.latitude);
        locationB.setLongitude(origenLatLong.longitude);
        common.distanceBetweenLatlong(locationA, locationB);

        // When the screen was opened from a message notification, the messages screen opens as
        // soon as the details are loaded.
        if (BoxmanTrackingActivity.fromMessageNotification) {
            common.ActivityIntentIOS(MessagesActivity.class);
        }

    }
    /**
     * Adds the argument to the current time as seconds, not minutes, and formats the result as
     * day/month/year with both day and month padded to two digits. An offset of 86400 gives
     * tomorrow's date.
     */
    public String DateCalculation(int minutes) {
        Calendar c1 = Calendar.getInstance();
        c1.add(Calendar.SECOND, minutes);
        int month = c1.get(Calendar.MONTH) + 1;
        String strDate = String.valueOf(c1.get(Calendar.DAY_OF_MONTH) > 9 ? String.valueOf(c1.get(Calendar.DAY_OF_MONTH)) : "0" + c1.get(Calendar.DAY_OF_MONTH)) + "/" + (month > 9 ? String.valueOf(month) :
                "0" + month) + "/" + c1.get(Calendar.YEAR);
        return strDate;
    }
    /**
     * Same seconds offset from now as DateCalculation. Minutes are zero padded, hours are not, so
     * 13:50 plus 900 seconds gives "14h05".
     */
    public String TimeCalculation(int minutes) {
        Calendar c1 = Calendar.getInstance();
        c1.add(Calendar.SECOND, minutes);

        // `HOUR_OF_DAY` runs from 0 to 23, so times are 24-hour; early hours appear unpadded, for
        // example "7h05".
        int hour = c1.get(Calendar.HOUR_OF_DAY);
        int min = c1.get(Calendar.MINUTE);

        String strTime = String.valueOf(hour) + "h" + (min > 9 ? String.valueOf(min) : "0" + min);

        return strTime;

    }
    /**
     * Clearing the map and making a new builder keeps old markers and old bounds from piling up.
     * The camera move waits for the map-loaded callback, because bounds-based camera updates need
     * the map view to be laid out first. The padding of 50 is in pixels.
     */
    void setMapOriginDestination(LatLng destination, LatLng origin) {
        googleMap.clear();

        builder = new LatLngBounds.Builder();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(destination);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
        markerOptions.title("Delivery");
        markerOrigin = googleMap.addMarker(markerOptions);
        builder.include(markerOrigin.getPosition());

        MarkerOptions markerOptions1 = new MarkerOptions();
        markerOptions1.position(origin);
        markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointa));
        Marker markerDestination = googleMap.addMarker(markerOptions1);
        builder.include(markerDestination.getPosition());

        bounds = builder.build();
        int padding = 50;
        cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(cameraUpdate);
            }
        });
    }
    /**
     * Every routing failure shows the same fixed message, and any lines already drawn are kept.
     */
    @Override
    public void onRoutingFailure(RouteException e) {
        common.showToast("Something went wrong, Try again");
    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Old route lines are removed first so repeated routing does not stack them. Each route gets a
     * wider line than the one before: route 0 is 10 px, route 1 is 13 px and route 2 is 16 px.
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
            polyOptions.width(10 + i * 3);
            polyOptions.addAll(route.get(i).getPoints());
            Polyline polyline = googleMap.addPolyline(polyOptions);

            polylines.add(polyline);


        }
    }

    /**
     * Requests a driving route between the two points; the result comes back asynchronously
     * through the `onRouting*` callbacks of this fragment.
     */
    private void showRoute(LatLng src, LatLng dest) {
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(src, dest)
                .build();
        routing.execute();
    }
    /**
     * Shows the progress dialog, which `onSuccess` or `onError` hides. A successful reply triggers
     * the fragment swap, the signature upload and the location update.
     */
    public void confirmPickupBoxmanWithoutCode() {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));
        HashMap map = new HashMap();
        map.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("confirmPickupBoxmanWithoutCode", new Object[]{map}, this);
    }

    @Override
    public void onRoutingCancelled() {

    }

    /**
     * Sends the Base64 PNG signature and the signer's name for this job, and shows its own
     * progress dialog, which the reply hides.
     */
    void confirmPickupBoxmanSignature(String signature, String userName) {
        common.showProgressDialog(getResources().getString(R.string.lang_var_266));
        HashMap params = new HashMap();
        params.put("jobId", HomeMap.JobID);
        params.put("photo", signature);
        params.put("photoFormat", "PNG");
        params.put("name", userName);
        MeteorSingleton.getInstance().call("confirmPickupBoxmanSignature", new Object[]{params}, BoxmanTrackingPickup.this);
    }


    /**
     * The thank-you modal cannot be dismissed by back or outside touch; its confirm closes it and,
     * while the fragment is attached, moves the host to the in-transit fragment.
     */
    public void showThankYouModel() {
        common.showModal(R.layout.modal_boxman_tracking_thanks, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();

                if (((BoxmanTrackingActivity) getActivity()) != null) {
                    ((BoxmanTrackingActivity) getActivity()).replaceFragment(new BoxmanTrackingIntransit());
                }
            }

            @Override
            public void onResume(Dialog dialog) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                CustomFont CtvThanks = (CustomFont) dialog.findViewById(R.id.tv_thanks);
                CustomFont CtvThanksNext = (CustomFont) dialog.findViewById(R.id.tv_next_step);


                CtvThanks.setText(context.getResources().getString(R.string.lang_var_968));
                CtvThanksNext.setText(context.getResources().getString(R.string.lang_var_969) + " " + common.getEmojiByUnicode());


            }
        });
    }

    /**
     * The wrapped listener ignores every callback; fixes are read by polling `getWeakLocation()`
     * in `init` and `withRadius`. It is built with the application context, not the fragment's.
     */
    void getMyLocation() {
        weakLocationListener = new WeakLocationListener(new LocationListener() {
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
        }, context.getApplicationContext());
    }

    /**
     * Returns the last instance that went through `onCreateView`, or null before any did.
     */
    public static BoxmanTrackingPickup getInstance() {

        return fragment;

    }
}
