/*
 * Shows a sender's job while it waits, using job details that SenderTrackingActivity already holds
 * in a static field. It fills either the single/return layout or the multiple-delivery layout.
 * init binds the views, builds the location listener and picks the current fix before
 * assignFieldValues runs, because the multiple branch draws the map from that fix. Taps go through
 * clickEvent. Cancelling the job and fetching details are DDP method calls to the server, with
 * this fragment as listener, and onSuccess tells the replies apart by their callName field.
 */
package nortavel;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.FullMapActivity;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.WeakLocationListener;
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
import com.myboxman.app.R;

import entities.MultipleEntity;

import fragments.CancelDialogFragment;
import fragments.HomeMap;
import fragments.JobDetailDialogFragment;

import gson.GetSenderDetailsResponse;

import helper.Common;
import helper.Constants;
import helper.CustomFont;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ResultListener, so both server calls report back to onSuccess or onError on this
 * same instance.
 */
public class SenderWaitingBoxman extends Fragment implements ResultListener {
    Context context;
    Common common;

    @BindView(R.id.tvLoadingAddress)
    CustomFont loadingAddress;
    @BindView(R.id.tvDeliveryAddress)
    CustomFont deliveryAddress;
    @BindView(R.id.LoadingdateTracking)
    CustomFont loadingdate;

    @BindView(R.id.sender_multiple_delivery_list)
    LinearLayout sender_multiple_delivery_list;
    @BindView(R.id.single_job_detail_layout)
    LinearLayout single_job_detail_layout;
    @BindView(R.id.multiple_job_detail_layout)
    LinearLayout multiple_job_detail_layout;
    @BindView(R.id.tvMultipletLoadingAddress)
    CustomFont tvMultipletLoadingAddress;
    @BindView(R.id.transparent_image)
    ImageView transparent_image;
    @BindView(R.id.svSingle)
    ScrollView svSingle;
    /**
     * Filled by assignFieldValues with each delivery of a multiple job; it is never cleared here,
     * so every call of assignFieldValues appends the items again.
     */
    List<GetSenderDetailsResponse.SenderUserDetails.MultipleItems> items=new ArrayList<>();

    private GoogleMap googleMap;
    private Location CurrentLocation;
    private WeakLocationListener weakObj;
    private Marker markerOrigin;
    /**
     * Replaced with a fresh builder at each multiple-map draw, so the bounds cover only the
     * markers of that draw.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private LatLngBounds bounds;
    /**
     * Kept in a field so the later onMapLoaded callback can apply the update built in onMapReady.
     */
    private CameraUpdate cu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_sender_waitingboxmanv2, container, false);
        // Runs before the view is returned, so the bound fields are filled before the fragment is
        // shown.
        init(view);
        return view;
    }

    void init(View view) {
        context = view.getContext();

        // Must precede assignFieldValues, which writes into the bound views; before this call they
        // are all null.
        ButterKnife.bind(this, view);

        common = new Common(context);

        // Creates weakObj; the next line would throw a NullPointerException if this call were
        // moved after it.
        getMyLocation();
        CurrentLocation = weakObj.getWeakLocation();
        if (CurrentLocation == null) {
            // Falls back to the last fix kept statically by WeakLocationListener; it can still be
            // null when no fix has ever arrived.
            CurrentLocation = WeakLocationListener.previousLocation;
        }
        assignFieldValues();
    }

    /**
     * Called through the generated binding, which wraps each of these four views in a debouncing
     * listener.
     */
    @OnClick({R.id.tvCancelJob, R.id.tvNext, R.id.tvShowDetail, R.id.layGoToMap})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvCancelJob:
                CancelDialogFragment cancelDialogFragment = new CancelDialogFragment();
                cancelDialogFragment.show(getChildFragmentManager(), JobDetailDialogFragment.TAG);
                break;
            case R.id.tvNext:
                // When backStatus is false, HomeActivity is opened with a clear-top intent and
                // this activity then finishes; when true, this activity finishes first and
                // HomeActivity is opened with a plain intent.
                if (!backStatus) {
                    common.ActivityIntentClearTop(HomeActivity.class);
                    getActivity().finish();
                } else {
                    getActivity().finish();
                    common.ActivityIntent(HomeActivity.class);
                }
                break;
            case R.id.tvShowDetail:
                ((SenderTrackingActivity) context).showDetail();
                break;
            case R.id.layGoToMap:
                common.ActivityIntentBottomToTopV2(FullMapActivity.class);
                break;
        }
    }

    private void gotoMapScreen() {
        common.ActivityIntentBottomToTop(FullMapActivity.class);
    }

    Dialog dialog;
    public String rdGroupValue;
    EditText etReason;

    /**
     * Builds a reason dialog in which the chosen radio button sets rdGroupValue and the confirm
     * button sends cancelJob.
     */
    void showJobCancelDialog() {
        dialog = new Dialog(context, R.style.mydialogstyle);
        dialog.setContentView(R.layout.dialog_report);
        etReason = dialog.findViewById(R.id.etReason);
        RadioGroup rd = dialog.findViewById(R.id.rdGroupReport);
        rd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button; rd1 to rd3 hide the free-text field, so
                // their reason is sent with an empty description.
                switch (i) {
                    case R.id.rd1:
                        rdGroupValue = getResources().getString(R.string.lang_var_616);
                        etReason.setVisibility(View.GONE);
                        break;
                    case R.id.rd2:
                        rdGroupValue = getResources().getString(R.string.lang_var_617);
                        etReason.setVisibility(View.GONE);
                        break;
                    case R.id.rd3:
                        rdGroupValue = getResources().getString(R.string.lang_var_618);
                        etReason.setVisibility(View.GONE);
                        break;
                    case R.id.rd4:
                        // free-text reason is only asked for the last option
                        rdGroupValue = getResources().getString(R.string.lang_var_619);
                        etReason.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        CustomFont confirmFont = dialog.findViewById(R.id.job_modal_confirm);
        confirmFont.setText(getResources().getString(R.string.lang_var_515));
        confirmFont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A visible text field means rd4 is chosen: with empty text only a toast is shown
                // and no call is made. If no button was ever checked, rdGroupValue keeps its
                // earlier value, which is null on first use.
                if (etReason.getVisibility() == View.VISIBLE) {
                    if (etReason.getText().toString().length() > 0) {
                        cancelJob(etReason.getText().toString());
                    } else {
                        common.showToast(getResources().getString(R.string.lang_var_621));
                    }
                } else {
                    cancelJob("");
                }

            }
        });

        CustomFont cancelFont = dialog.findViewById(R.id.job_modal_cancel);
        cancelFont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the dialog without contacting the server.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server for the full job details; the reply comes back through onSuccess under the
     * callName getSenderCompleteJobDetails.
     */
    void getSenderCompleteJobDetails() {
        // The progress dialog is hidden again in onSuccess or onError, whichever the call ends in.
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_949));
        Map<String, Object> data = new HashMap<>();
        // The job id comes from the static HomeMap.JobID, so it must be set before this call.
        data.put("jobId",HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderCompleteJobDetails", new Object[]{data}, SenderWaitingBoxman.this);
    }

    /**
     * Static, so its value outlives this fragment and is shared by all instances; read by
     * clickEvent and onSuccess.
     */
    public static Boolean backStatus = false;

    /**
     * Sends the radio-button text as cancelReason and the free text as cancelDescription; for
     * example, choosing rd2 sends the lang_var_617 text with an empty description.
     */
    public void cancelJob(String reason) {
        common.showProgressDialog(getResources().getString(R.string.lang_var_622));
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        data.put("cancelReason", rdGroupValue);
        data.put("cancelDescription", reason);
        MeteorSingleton.getInstance().call("cancelJob", new Object[]{data}, SenderWaitingBoxman.this);
    }

    @Override
    public void onSuccess(String jsonString) {
        // Hidden first so the progress dialog closes whatever the reply holds, including malformed
        // JSON.
        common.hideProgressDialog();
        try {
            JSONObject res = new JSONObject(jsonString);
            // optString gives an empty string when callName is absent, so such a reply matches
            // neither branch and only closes the dialog.
            if (res.optString("callName").equals("cancelJob")) {
                // On a good status the user is told the job is cancelled, this activity finishes
                // and HomeActivity is started.
                if (common.getStatus(res)) {
                    common.showToast(getResources().getString(R.string.lang_var_256));
                    if (!backStatus) {
                        getActivity().finish();
                        common.ActivityIntentTop(HomeActivity.class);
                    } else {
                        getActivity().finish();
                        common.ActivityIntentTop(HomeActivity.class);
                    }
                } else {
                    common.showToast(res.optString("message"));
                }
            } else if (res.optString("callName").equals("getSenderCompleteJobDetails")) {
                common.getStatus(res);
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the user sees no message.
            Log.e("Json Exception", e.toString());
        }
    }

    @Override
    public void onError(String s, String s1, String s2) {
        common.hideProgressDialog();
        // Shows the second argument when present, otherwise falls back to the first.
        common.showToast(s1 != null ? s1 : s);
    }

    /**
     * Reads the static sender details: a null value changes nothing; jobType "single" or "return"
     * fills the single layout; "multiple" fills the multiple layout, adds one row per item and may
     * draw the map. Any other jobType leaves the views as inflated, and a null jobType throws
     * because equals is called on it.
     */
    public void assignFieldValues()
    {
                GetSenderDetailsResponse.SenderUserDetails senderDetails = SenderTrackingActivity.getSenderDetailsResponse;
                if (senderDetails != null && (senderDetails.jobType.equals("single") || senderDetails.jobType.equals("return"))) {
                    single_job_detail_layout.setVisibility(View.VISIBLE);
                    multiple_job_detail_layout.setVisibility(View.GONE);
                    loadingAddress.setText(senderDetails.origin.formattedAddress);
                    String dateString = senderDetails.cDate.date;
                    String timing = senderDetails.cDate.time;

                    // Built as txt_le, the converted date, txt_at, two spaces, then the formatted
                    // time.
                    String date = context.getString(R.string.txt_le) + " " + common.convertDateFormat(dateString, Constants.inputPattern, Constants.outputPattern) + " " + context.getString(R.string.txt_at) + "  " + common.formatTime(timing);
                    loadingdate.setText(date);
                    deliveryAddress.setText(senderDetails.destination.formattedAddress);
                } else if (senderDetails!=null && senderDetails.jobType.equals("multiple")) {

                    String dateString = senderDetails.cDate.date;
                    String timing = senderDetails.cDate.time;

                    String date = context.getString(R.string.txt_le) + " " + common.convertDateFormat(dateString, Constants.inputPattern, Constants.outputPattern) + " " + context.getString(R.string.txt_at) + "  " + common.formatTime(timing);
                    loadingdate.setText(date);

                    single_job_detail_layout.setVisibility(View.GONE);
                    multiple_job_detail_layout.setVisibility(View.VISIBLE);
                    tvMultipletLoadingAddress.setText(senderDetails.origin.formattedAddress);

                    for (int i = 0; i < senderDetails.items.size(); i++) {
                        GetSenderDetailsResponse.SenderUserDetails.MultipleItems deliveryInfo = senderDetails.items.get(i);
                        items.add(deliveryInfo);
                        // Each row gets its index and the item count, so the row builder can place
                        // it in the list.
                        View delivery = common.addMultipleChildV5(i, deliveryInfo, senderDetails.items.size(),0);
                        sender_multiple_delivery_list.addView(delivery);
                    }

                    // CurrentLocation stays null until a first fix exists; the map is then not drawn.
                    if (CurrentLocation != null) {
                        LatLng origin = new LatLng(CurrentLocation.getLatitude(), CurrentLocation.getLongitude());
                        setMapOriginDestination(origin);
                    }
                }

    }

    /**
     * The map is delivered asynchronously, so everything below runs later on the main thread once
     * the map is ready.
     */
    void setMapOriginDestination(final LatLng origin) {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.boxman_waiting_map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                // Clearing first keeps repeated draws from stacking markers.
                googleMap.clear();

                MarkerOptions options = new MarkerOptions();
                options.position(origin);
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));
                options.title("Loading");
                markerOrigin =googleMap.addMarker(options);

                // Zoom 17 centres closely on the single origin marker.
                CameraPosition cameraPosition = new CameraPosition.Builder().target(origin).zoom(17).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                // Without either location permission it returns after placing the marker and
                // camera, so the my-location layer and the tap handler are not set;
                // setMyLocationEnabled would throw a SecurityException without them.
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                googleMap.setMyLocationEnabled(true);
                // Keeps the blue location dot but hides the built-in re-centre button.
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);

                // A tap anywhere on the small map opens the full-screen map.
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                common.ActivityIntent(FullMapActivity.class);
            }
        });
            }
        });
    }


    /**
     * Draws a marker_b for each drop-off, marker_a at origin and the user icon at current, then
     * fits the camera to all of them; for example, two drop-offs give four markers and bounds
     * enclosing all four.
     */
    void setMapMultipleDestination(final LatLng current, final LatLng origin,final List<MultipleEntity> itemlist) {
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.boxman_waiting_map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                googleMap.clear();

                builder = new LatLngBounds.Builder();

                for(int i=0;i<itemlist.size();i++) {

                    MultipleEntity dropoffLocation = itemlist.get(i);
                    LatLng destination = new LatLng(dropoffLocation.lat, dropoffLocation.lng);

                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(destination);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));
                    Marker multipleorigin = googleMap.addMarker(markerOptions);
                    // Every marker position is added to the builder, and build needs at least one
                    // point; the origin and current markers below always supply two.
                    builder.include(multipleorigin.getPosition());
                }

                MarkerOptions markerA = new MarkerOptions();
                markerA.position(origin);
                markerA.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));
                // This local marker shadows the field, so the markerOrigin field is left unchanged
                // by this method.
                Marker markerOrigin =googleMap.addMarker(markerA);
                builder.include(markerOrigin.getPosition());

                MarkerOptions markerB = new MarkerOptions();
                markerB.position(current);
                markerB.icon(BitmapDescriptorFactory.fromResource(R.drawable.user_image_online));
                Marker markerCurrent =googleMap.addMarker(markerB);
                builder.include(markerCurrent.getPosition());

                bounds = builder.build();
                // The 100 is padding in pixels between the outermost markers and the map edge.
                cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);

                // bounds can only be applied once the map has a size
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        googleMap.moveCamera(cu);
                    }
                });
            }
        });
    }

    /**
     * The wrapped listener's callbacks do nothing, so the fragment reads a location only by
     * polling weakObj in init; the application context is passed instead of the fragment's.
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
        }, context.getApplicationContext());
    }

    public void test()
    {

    }

}
