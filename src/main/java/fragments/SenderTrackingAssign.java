/*
 * Shows the sender the carrier assigned to the current job. When the view is built it asks a
 * Meteor server method for the job's details, and the reply fills in the carrier's name, online
 * status, photo, distance and a map marker. Clicks go through viewClick, which opens modals that
 * send either a pickup confirmation (with a code typed in or scanned) or a problem report as
 * further server calls. A scan result comes back through onActivityResult into dialog views saved
 * by the confirm modal's onResume. The map and the details reply can arrive in either order, so
 * pendingLati and pendingLongi hold the position until the map is ready.
 */
package fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.QRCodeSanner;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import helper.Common;
import helper.CustomCircularImageView;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.CustomRatingBarV2;
import helper.NDSpinner;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultListener so that the getSenderJobDetails reply lands in this fragment's own
 * onSuccess and onError; every other server call here uses its own anonymous listener.
 */
public class SenderTrackingAssign extends Fragment implements ResultListener {

    @BindView(R.id.tv_top_heading)
    CustomFont tv_top_heading;

    @BindView(R.id.profileImage)
    ImageView profileImage;

    @BindView(R.id.loading_distance)
    CustomFont loading_distance;

    @BindView(R.id.imageView3)
    ImageView imageView3;

    @BindView(R.id.boxman_name)
    CustomFont boxman_name;

    @BindView(R.id.distance_layout)
    LinearLayout distance_layout;

    @BindView(R.id.reminder)
    CustomFont reminder;

    @BindView(R.id.layCall)
    LinearLayout layCall;

    @BindView(R.id.tvCallTo)
    CustomFont tvCallTo;

    @BindView(R.id.assign_map_layout)
    LinearLayout assign_map_layout;

    @BindView(R.id.confirm_btn)
    CustomFont confirm_btn;

    @BindView(R.id.tv_codetext)
    CustomFont tv_codetext;

    @BindView(R.id.transparent_image)
    ImageView transparent_image;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    Fragment myfragment;
    Context context;
    Common common;

    /**
     * Read from boxmanDetails.mobile in ShowData; until then a tap on layCall does nothing.
     */
    private String phoneNo;
    //Map
    private LatLngBounds bounds;
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private GoogleMap googleMap;
    private CameraUpdate cu;
    /**
     * Set only when setMapOriginDestination runs before the map is ready; onMapReady checks
     * pendingLati for null to decide whether a position is waiting.
     */
    private Double pendingLati;
    private Double pendingLongi;
    /**
     * Holds the pickup code, written by a scan in onActivityResult and again from qrcodeText when
     * the confirmation is sent.
     */
    String result;
    /**
     * qrcodeclick, backimage and qrcodeText belong to the confirm modal and are assigned only in
     * its onResume, so they stay null until that modal has been shown.
     */
    CustomFontIcon qrcodeclick;
    ImageView backimage;
    EditText qrcodeText;
    CustomRatingBarV2 rating;

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sender_assign, container, false);
        // init binds the views and already starts the details request, so its reply may come back
        // before or after the map below is ready.
        init(root);

        //Map Fetch
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.pickupmapView);

        // googleMap stays null until this callback runs. A position that arrived earlier is
        // kept by setMapOriginDestination and applied here.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onMapReady(final GoogleMap map) {
                googleMap = map;
                if (pendingLati != null) {
                    setMapOriginDestination(pendingLati, pendingLongi);
                }
            }
        });

        return root;
    }

    @SuppressLint("WrongViewCast")
    void init(View root) {

        // Binding must come first, because every step below uses bound fields.
        ButterKnife.bind(this, root);

        context = root.getContext();
        common = new Common(context);
        myfragment = this;


        tvCallTo.setText(getResources().getString(R.string.lang_var_918));

        int[] Icons = {
                R.string.font_icon_circlefull,
                R.string.font_icon_circle
        };
        common.setProgressBar(root, Icons, 2, getResources().getString(R.string.lang_var_507), 1);
        tv_top_heading.setText(getResources().getString(R.string.lang_var_511));
        rating = root.findViewById(R.id.custom_rating_bar);
        // Sent only after binding, so that ShowData has views to fill when the reply arrives.
        getSenderJobDetails();

        //Touch Layout
        transparent_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        // Disable touch on transparent view
                        return false;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        // On release the ScrollView may intercept again, and the event is consumed
                        // here.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;

                    default:
                        return true;
                }
            }
        });

    }


    /**
     * The reply to this call goes to this fragment's onSuccess. onError shows the failure reason
     * and leaves the screen unfilled.
     */
    void getSenderJobDetails() {

        Map<String, Object> paramObject = new HashMap<String, Object>();
        paramObject.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderJobDetails", new Object[]{paramObject}, this);

    }

    /**
     * One handler serves all four clickable views; a tap on boxman_name reaches it but does
     * nothing.
     */
    @OnClick({R.id.boxman_name, R.id.layCall, R.id.confirm_btn, R.id.assign_problem_btn})
    void viewClick(View v) {

        switch (v.getId()) {
            case R.id.boxman_name:
                break;
            case R.id.layCall:
                if (phoneNo != null) {
                    common.directCall(phoneNo);
                }
                break;
            case R.id.confirm_btn:

                // The modal's onResume wires up the dialog views and its onSuccess sends the code.
                // onSuccess reads qrcodeText, so it relies on onResume having run for the same
                // dialog.
                common.showModal(R.layout.modal_sender_tracking_confirm, new Common.OnCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        // Reads the text field rather than the result field, so a code typed or
                        // edited by hand is what gets sent; a scan also lands in this field
                        // through onActivityResult.
                        result = qrcodeText.getText().toString();
                        Map<String, Object> paramObject = new HashMap<String, Object>();
                        paramObject.put("jobId", HomeMap.JobID);
                        paramObject.put("qrCode", result);
                        MeteorSingleton.getInstance().call("confirmPickup", new Object[]{paramObject}, new ResultListener() {
                            @Override
                            public void onSuccess(String result) {

                                try {
                                    JSONObject response = new JSONObject(result);

                                    // A true status opens the thank-you modal; any other status
                                    // shows the server's message as a toast.
                                    if (common.getStatus(response)) {

                                        common.showModal(R.layout.modal_sender_tracking_thankyou, new Common.OnCallback() {
                                            @Override
                                            public void onSuccess(Dialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onResume(Dialog dialog) {

                                            }
                                        });


                                    } else {
                                        common.showToast(response.optString("message"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(String error, String reason, String details) {

                                Log.e("Error", error);
                                Log.e("Error1", reason);
                                common.showToast(reason);

                            }
                        });
                        // The dialog is closed as soon as the request is sent, without waiting for
                        // the reply; the outcome shows up later as a modal or a toast.
                        dialog.dismiss();
                    }

                    @Override
                    public void onResume(Dialog dialog) {
                        qrcodeclick = dialog.findViewById(R.id.imageButton3);
                        qrcodeText = dialog.findViewById(R.id.editText2);
                        // The font is loaded from the app's assets each time the modal is shown.
                        Typeface customfont = Typeface.createFromAsset(getActivity().getAssets(), "Dosis-Regular.ttf");
                        qrcodeText.setTypeface(customfont);

                        backimage = dialog.findViewById(R.id.imageView14);
                        backimage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears the entered code so it can be typed again.
                                qrcodeText.getText().clear();
                            }
                        });
                        qrcodeclick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent i = new Intent(getActivity(), QRCodeSanner.class);
                                // Starts the scanner with request code 1. onActivityResult looks
                                // only at resultCode, not at this code.
                                startActivityForResult(i, 1);

                            }
                        });

                    }
                });

                break;
            case R.id.assign_problem_btn:

                // The problem report takes both spinners' current selections as title and subject
                // and the message text as description, then sends them with the job id.
                common.showModal(R.layout.modal_sender_tracking_probelm, new Common.OnCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {

                        NDSpinner spinn_disclosure = dialog.findViewById(R.id.spinner1);
                        NDSpinner spinn_disclosure1 = dialog.findViewById(R.id.spinner2);

                        EditText messages = (EditText) dialog.findViewById(R.id.message);
                        Typeface customfont1 = Typeface.createFromAsset(getActivity().getAssets(), "Dosis-Regular.ttf");
                        messages.setTypeface(customfont1);

                        String title = spinn_disclosure.getSelectedItem().toString();
                        String subject = spinn_disclosure1.getSelectedItem().toString();
                        String description = messages.getText().toString();

                        Map<String, Object> paramObject = new HashMap<String, Object>();
                        paramObject.put("jobId", HomeMap.JobID);
                        paramObject.put("title", title);
                        paramObject.put("subject", subject);
                        paramObject.put("description", description);

                        MeteorSingleton.getInstance().call("reportDeliveryIssue", new Object[]{paramObject}, new ResultListener() {
                            @Override
                            public void onSuccess(String result) {

                                try {
                                    JSONObject response = new JSONObject(result);

                                    // Both outcomes show the server's message, so the user sees
                                    // the same toast for success and failure.
                                    if (common.getStatus(response)) {

                                        common.showToast(response.optString("message"));

                                    } else {
                                        common.showToast(response.optString("message"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(String error, String reason, String details) {

                                // Failures of the report call are only logged; the user gets no
                                // toast.
                                Log.e("Error", error);
                                Log.e("Error", reason);

                            }
                        });
                        dialog.dismiss();
                    }

                    @Override
                    public void onResume(Dialog dialog) {

                        CustomFont confirm = dialog.findViewById(R.id.job_modal_confirm);
                        // Relabels the modal's confirm button for the problem form.
                        confirm.setText(getResources().getString(R.string.lang_var_514));

                    }
                });
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK carries the scanned text under the "result" extra. It replaces the field's
        // content, and the icon switches to a tick, so the next confirmation sends the scanned
        // code.
        if (resultCode == Activity.RESULT_OK) {
            result = data.getStringExtra("result");
            qrcodeclick.setText(getResources().getString(R.string.icon_qrtick));
            qrcodeText.setText(result);
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            //handle cancel
            Log.e("Result", "cancel result");
        }
    }

    @Override
    public void onSuccess(String result) {
        Log.e("assign pickup", result);
        ShowData(result);
    }

    /**
     * Errors from getSenderJobDetails are shown as a toast.
     */
    @Override
    public void onError(String error, String reason, String details) {
        common.showToast(reason);
    }

    /**
     * Parses the details reply. It acts only when callName is getSenderJobDetails and the status
     * is true. Any exception is only logged, and the steps after it are skipped, so the screen may
     * be partly filled.
     */
    public void ShowData(String result) {
        try {
            JSONObject response;

            response = new JSONObject(result);

            if (response.optString("callName").equals("getSenderJobDetails")) {
                if (common.getStatus(response)) {

                    JSONObject Data = response.optJSONObject("response");

                    phoneNo = Data.optJSONObject("boxmanDetails").optString("mobile");

                    // The confirm button and the code text are hidden only when the key is present
                    // and false; when it is missing they keep their layout visibility.
                    if (Data.has("selfPickupConfirmation")) {

                        boolean loading = Data.optBoolean("selfPickupConfirmation");
                        if (!loading) {
                            confirm_btn.setVisibility(View.GONE);
                            tv_codetext.setVisibility(View.GONE);
                        }

                    }

                    // ASAP shows the map and hides the reminder, while FIX and FLEXIBLE do the
                    // opposite. Any other value leaves both views as they were.
                    if (Data.has("loadingType")) {
                        if (Data.optString("loadingType").equals("ASAP")) {
                            assign_map_layout.setVisibility(View.VISIBLE);
                            reminder.setVisibility(View.GONE);
                        } else if (Data.optString("loadingType").equals("FIX")) {
                            assign_map_layout.setVisibility(View.GONE);
                            reminder.setVisibility(View.VISIBLE);
                        } else if (Data.optString("loadingType").equals("FLEXIBLE")) {
                            assign_map_layout.setVisibility(View.GONE);
                            reminder.setVisibility(View.VISIBLE);
                        }
                    }
                    boxman_name.setText(String.format("%s %s", Data.optJSONObject("boxmanDetails").optString("firstName"), Data.optJSONObject("boxmanDetails").optString("lastName")));

                    if (Data.optJSONObject("boxmanDetails").optBoolean("online")) {

                        imageView3.setImageResource(R.drawable.status_online);

                    } else {
                        imageView3.setImageResource(R.drawable.status_offline);
                    }

                    if (Data.optJSONObject("boxmanDetails").has("photo")) {

                        // The photo address is the url value followed directly by the name value,
                        // with no separator added.
                        String photo = Data.optJSONObject("boxmanDetails").optJSONObject("photo").optString("url") + Data.optJSONObject("boxmanDetails").optJSONObject("photo").optString("name");

                        Picasso.get().load(photo).transform(new CustomCircularImageView()).fit().centerCrop().into(profileImage);

                    } else {
                        profileImage.setImageResource(R.drawable.profile_avatar);
                    }

                    // Each coordinates array is read as longitude at index 0 and latitude at index
                    // 1, which is why the indices below are swapped.
                    JSONArray Coordinates = Data.optJSONObject("boxmanDetails").optJSONObject("userCurrentLocation").optJSONArray("coordinates");
                    JSONArray Destination = Data.optJSONObject("origin").optJSONObject("loc").optJSONArray("coordinates");

                    Location startPoint = new Location("locationA");
                    startPoint.setLatitude(Destination.optDouble(1));
                    startPoint.setLongitude(Destination.optDouble(0));

                    Location endPoint = new Location("locationB");
                    endPoint.setLatitude(Coordinates.optDouble(1));
                    endPoint.setLongitude(Coordinates.optDouble(0));

                    // distanceTo gives metres, which are divided by 1000 for kilometres; for
                    // example 2345.6 m becomes 2.3456, shown as "2.35". String.format uses the
                    // default locale, so the decimal separator can be a comma.
                    float f = startPoint.distanceTo(endPoint);
                    float km = f / 1000;

                    String dist = String.format("%.2f", km);

                    loading_distance.setText(getResources().getText(R.string.lang_var_762) + " " + dist + " " + getResources().getText(R.string.lang_var_543));

                    // The marker goes at the carrier's current location (Coordinates), not at the
                    // job origin used for the distance.
                    setMapOriginDestination(Coordinates.optDouble(1), Coordinates.optDouble(0));

                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Places a single marker at the given position and centres on it at zoom 14. If the map is not
     * ready yet, it only stores the position and returns; onMapReady calls it again with the
     * stored values.
     */
    void setMapOriginDestination(final Double lati, final Double longi) {

        if (googleMap == null) {
            pendingLati = lati;
            pendingLongi = longi;
            return;
        }
        // Clearing first removes the previous marker, so repeated calls leave only one on the map.
        googleMap.clear();
        builder = new LatLngBounds.Builder();

        MarkerOptions to = new MarkerOptions();
        to.position(new LatLng(lati, longi));
        to.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
        googleMap.addMarker(to);

        // The camera move waits for the map-loaded callback. Setting the callback again on a later
        // call replaces the earlier one.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lati, longi), 14));
            }
        });
    }
}
