/*
 * Shows the sender the in-transit stage of a job. It requests getSenderJobDetails over a Meteor
 * DDP call. From the reply it fills in the boxman's name, photo, online badge, delivery code and
 * distance, and it marks the boxman's reported position on an embedded Google map. The map arrives
 * asynchronously, so a position received before the map is ready is parked in pendingTarget and
 * replayed in onMapReady. JobReference, DeliverCode and phoneNo are filled only by ShowData, so
 * sharing or calling before the reply arrives uses empty or null values. A problem-report dialog
 * sends a second DDP call, reportDeliveryIssue.
 */
package fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.WeakLocationListener;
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
import helper.CustomRatingBarV2;
import helper.NDSpinner;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultListener so the fragment itself receives the getSenderJobDetails reply; the
 * problem report uses its own anonymous listener instead.
 */
public class SenderTrackingIntransient extends Fragment implements ResultListener{
    Common common;
    CustomRatingBarV2 rating;

    @BindView(R.id.boxman_name) CustomFont boxman_name;
    @BindView(R.id.profileImage) ImageView profileImage;
    @BindView(R.id.imageView3) ImageView imageView3;
    @BindView(R.id.sendbtn) LinearLayout sendbtn;
    @BindView(R.id.shippng_code) CustomFont shippng_code;
    @BindView(R.id.shoppingdistance) CustomFont shoppingdistance;
    @BindView(R.id.map_layout) LinearLayout map_layout;
    @BindView(R.id.intransit_reminder) CustomFont intransit_reminder;
    @BindView(R.id.layCall) LinearLayout layCall;
    @BindView(R.id.tvCallTo) CustomFont tvCallTo;
    @BindView(R.id.tv_top_heading) CustomFont tv_top_heading;

    Context context;
    /**
     * Both start as empty strings, so shareTextUrl can concatenate them before any reply. ShowData
     * overwrites each only when the reply carries the matching key.
     */
    String JobReference = "";
    String DeliverCode = "";

    /**
     * Null until ShowData parses a reply; layCall passes it on unchanged.
     */
    private String phoneNo;
    private WeakLocationListener weakObj;

    /**
     * The sender's own position, read once in init. If it is null, the distance label is never
     * filled.
     */
    private Location CurrentLocation;
    private GoogleMap googleMap;
    private CameraUpdate cu;
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private LatLngBounds bounds;
    /**
     * Set by setMapOriginDestination when googleMap is still null, and cleared once the map draws
     * the point.
     */
    private LatLng pendingTarget;

    /**
     * Overlay whose touch listener lets map gestures pass through instead of being taken by
     * scrollView.
     */
    @BindView(R.id.transparent_image) ImageView transparent_image;
    @BindView(R.id.scrollView) ScrollView scrollView;

    public SenderTrackingIntransient() {}

    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle bn)
    {
        View view = lf.inflate(R.layout.fragment_sender_intransit, vg, false);
        init(view);
        rating = view.findViewById(R.id.custom_rating_bar);
        // Precondition: the inflated layout declares the intransitmapView fragment, since the
        // lookup result is used without a null check.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.intransitmapView);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap g)
            {
                // googleMap is assigned only here, and setMapOriginDestination uses it. A target
                // that arrived before this callback is applied now.
                googleMap = g;
                if(pendingTarget != null)
                    setMapOriginDestination(pendingTarget.latitude, pendingTarget.longitude);
                // Runs only inside the map-ready callback, so the share-code modal does not appear
                // until the map has loaded.
                showDefaultModel();
            }
        });

        return view;
    }

    /**
     * Order matters here: context must be set before getMyLocation, and getMyLocation must run
     * before weakObj is read.
     */
    void init(View view)
    {
        context = view.getContext();
        ButterKnife.bind(this, view);

        common = new Common(context);
        getMyLocation();
        // Takes the listener's position at this moment only. onLocationChanged is empty, so later
        // fixes never update CurrentLocation.
        CurrentLocation = weakObj.getWeakLocation();
        if(CurrentLocation == null)
            CurrentLocation = WeakLocationListener.previousLocation;

        tvCallTo.setText(getResources().getString(R.string.lang_var_918));
        // Two filled circles and one open circle, with a count of 3. SenderTrackingLooking makes
        // the same call with an empty array and a count of 0.
        int[] layoutFonts = {R.string.font_icon_circlefull, R.string.font_icon_circlefull, R.string.font_icon_circle};
        common.setProgressBar(view, layoutFonts, 3, getResources().getString(R.string.lang_var_510), 1);
        tv_top_heading.setText(getResources().getString(R.string.lang_var_512));
        getSenderJobDetails();

        // Keeps the scroll view from taking over touches meant for the map
        transparent_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN and ACTION_MOVE block interception and return false, so the event
                // still reaches the map underneath. ACTION_UP re-allows interception and consumes
                // the event. Any other action is consumed without changing the flag.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;
                    case MotionEvent.ACTION_UP:
                        scrollView.requestDisallowInterceptTouchEvent(false);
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
     * Sends the static HomeMap.JobID; the reply comes back through onSuccess and is filtered in
     * ShowData by callName.
     */
    void getSenderJobDetails(){
        HashMap data = new HashMap();
        data.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderJobDetails", new Object[]{data}, this);
    }

    /**
     * One handler serves three buttons; the generated binding routes their clicks here, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.sendbtn, R.id.shopping_problem_btn, R.id.layCall})
    void viewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.layCall:
                common.directCall(phoneNo);
                break;
            case R.id.sendbtn:
                shareTextUrl();
                break;
            case R.id.shopping_problem_btn:
                // The dialog is built from the problem layout. onResume sets its confirm title,
                // and onSuccess gathers the inputs and sends them.
                common.showModal(R.layout.modal_sender_tracking_probelm, new Common.OnCallback() {
                    public void onSuccess(Dialog dialog)
                    {
                        NDSpinner spinner1 = (NDSpinner)dialog.findViewById(R.id.spinner1);
                        NDSpinner spinner2 = (NDSpinner)dialog.findViewById(R.id.spinner2);
                        EditText messageText =(EditText) dialog.findViewById(R.id.message);

                        Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"Dosis-Regular.ttf");
                        messageText.setTypeface(type);

                        // getSelectedItem returns null on an empty spinner, and calling toString
                        // on that would throw.
                        String selectedItem1 = spinner1.getSelectedItem().toString();
                        String selectedItem2 = spinner2.getSelectedItem().toString();
                        String message = messageText.getText().toString();

                        HashMap data = new HashMap();
                        data.put("jobId", HomeMap.JobID);
                        data.put("title", selectedItem1);
                        data.put("subject", selectedItem2);
                        data.put("description", message);

                        // Sends jobId, the two spinner choices as title and subject, and the free
                        // text as description. The reply's message is toasted whether or not the
                        // status check passes, and a parse error is only printed.
                        MeteorSingleton.getInstance().call("reportDeliveryIssue", new Object[]{data}, new ResultListener()
                        {
                            @Override
                            public void onSuccess(String result)
                            {
                                try
                                {
                                    JSONObject response = new JSONObject(result);
                                    if(common.getStatus(response))
                                    {
                                        common.showToast(response.optString("message"));

                                    } else{
                                        common.showToast(response.optString("message"));
                                    }
                                }catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String error, String reason, String details) {
                                Log.e("Error" , error);
                                Log.e("Error" , reason);
                            }
                        });
                        // The dialog closes as soon as the call is sent, without waiting for the
                        // server's reply.
                        dialog.dismiss();
                    }

                    public void onResume(Dialog dialog) {
                        CustomFont title = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
                        title.setText(getResources().getString(R.string.lang_var_514));
                    }
                });
                break;
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent and lets the user pick the target app through a
     * chooser. The body joins a string resource, JobReference, " : ", DeliverCode and a closing
     * resource. For example, reference R1 and code 42 give a middle part of "R1 : 42".
     */
    private void shareTextUrl() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.lang_var_564)+" "+ JobReference);
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.lang_var_561)+ JobReference +" : "+ DeliverCode + getResources().getString(R.string.lang_var_563));

        startActivity(Intent.createChooser(share, getResources().getString(R.string.lang_var_632)));
    }

    @Override
    public void onSuccess(String result) {
        ShowData(result);
    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    /**
     * Does work only when callName is getSenderJobDetails and Common's status check passes. Any
     * exception, such as a NullPointerException from a missing boxmanDetails or
     * userCurrentLocation, is logged and skips the remaining steps. Views already updated keep
     * their new values.
     */
    public void ShowData(String result)
    {
        try{
            JSONObject json = new JSONObject(result);

            if(json.optString("callName").equals("getSenderJobDetails") && common.getStatus(json))
            {
                JSONObject jsonObject = json.optJSONObject("response");
                phoneNo = jsonObject.optJSONObject("boxmanDetails").optString("mobile");

                if(jsonObject.has("reference")){
                    JobReference = jsonObject.optString("reference");
                }

                if(jsonObject.has("deliveryCode")){
                    DeliverCode = jsonObject.optString("deliveryCode");
                    shippng_code.setText(DeliverCode);
                }

                // ASAP shows the map and hides the reminder, while FIX and FLEXIBLE do the
                // reverse. Any other value, or a missing key, keeps the layout's own visibility.
                if(jsonObject.has("loadingType"))
                {
                    if(jsonObject.optString("loadingType").equals("ASAP")){
                        map_layout.setVisibility(View.VISIBLE);
                        intransit_reminder.setVisibility(View.GONE);
                    }else if(jsonObject.optString("loadingType").equals("FIX")){
                        map_layout.setVisibility(View.GONE);
                        intransit_reminder.setVisibility(View.VISIBLE);
                    }else if(jsonObject.optString("loadingType").equals("FLEXIBLE")){
                        map_layout.setVisibility(View.GONE);
                        intransit_reminder.setVisibility(View.VISIBLE);
                    }
                }
                boxman_name.setText(String.format("%s %s", jsonObject.optJSONObject("boxmanDetails").optString("firstName"), jsonObject.optJSONObject("boxmanDetails").optString("lastName")));

                // optBoolean yields false when online is missing, so a missing flag shows the
                // offline badge.
                Boolean boxmanStatus = jsonObject.optJSONObject("boxmanDetails").optBoolean("online");
                if(boxmanStatus){
                    imageView3.setImageResource(R.drawable.status_online);
                }else{
                    imageView3.setImageResource(R.drawable.status_offline);
                }

                if(jsonObject.optJSONObject("boxmanDetails").has("photo"))
                {
                    // The photo address is url and name joined as given, with nothing added
                    // between them. Picasso then fits it, centre-crops it and applies the circular
                    // transform.
                    String ProPic = jsonObject.optJSONObject("boxmanDetails").optJSONObject("photo").optString("url") + jsonObject.optJSONObject("boxmanDetails").optJSONObject("photo").optString("name");
                    Picasso.get().load(ProPic).transform(new CustomCircularImageView()).fit().centerCrop().into(profileImage);
                }else{
                    profileImage.setImageResource(R.drawable.profile_avatar);
                }

                // The coordinates array holds longitude at index 0 and latitude at index 1, as the
                // reads below show.
                JSONArray jsonLatLng = jsonObject.optJSONObject("boxmanDetails").optJSONObject("userCurrentLocation").optJSONArray("coordinates");
                if(CurrentLocation != null) {
                    Location oldLocation = new Location("locationA");
                    oldLocation.setLatitude(CurrentLocation.getLatitude());
                    oldLocation.setLongitude(CurrentLocation.getLongitude());

                    Location newLocation = new Location("locationB");
                    newLocation.setLatitude(jsonLatLng.optDouble(1));
                    newLocation.setLongitude(jsonLatLng.optDouble(0));
                    // distanceTo returns metres, so dividing by 1000 gives kilometres. For 2345.6
                    // m, "%.2f" gives "2.35", using the default locale's decimal separator.
                    float distance = oldLocation.distanceTo(newLocation)/1000;
                    String newDistance = String.format("%.2f", distance);
                    shoppingdistance.setText(getResources().getText(R.string.lang_var_762)+ " "+ newDistance + " "+ getResources().getText(R.string.lang_var_543));
                }
                // Runs even when the distance step is skipped; if the map is not ready yet, the
                // point is parked in pendingTarget.
                setMapOriginDestination(jsonLatLng.optDouble(1), jsonLatLng.optDouble(0));
            }
        }catch (Exception e){
            Log.e("Exception", e.toString());
        }
    }

    /**
     * With no map yet, the method only stores the point for onMapReady to replay. Otherwise it
     * clears every earlier marker, so repeated replies leave just the latest position, marked with
     * the point-B icon.
     */
    void setMapOriginDestination(Double lat, Double lng)
    {
        if(googleMap == null) {
            pendingTarget = new LatLng(lat, lng);
            return;
        }
        pendingTarget = null;
        googleMap.clear();
        builder = new LatLngBounds.Builder();
        MarkerOptions optionPointA = new MarkerOptions();
        optionPointA.position(new LatLng(lat, lng));
        optionPointA.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
        googleMap.addMarker(optionPointA);

        // The camera move waits until the map has loaded. Setting a new callback replaces the
        // previous one, so only the latest point is centred, at zoom 14.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 14f));
            }
        });
    }

    /**
     * The modal's confirm text becomes OK, and send_code opens the same share intent as sendbtn.
     * Its onSuccess only dismisses the dialog.
     */
    public void showDefaultModel()
    {
        common.showModal(R.layout.model_sender_tracking_sharecode, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onResume(Dialog dialog) {

                CustomFont job_modal_confirm = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
                CustomFont send_code = (CustomFont) dialog.findViewById(R.id.send_code);

                job_modal_confirm.setText("OK");

                send_code.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareTextUrl();
                        }
                    }
                );
            }
        });
    }

    /**
     * Wraps a LocationListener whose callbacks are all empty, using the application context. The
     * fragment only reads the wrapper's stored position, once, in init.
     */
    void getMyLocation()
    {
        weakObj = new WeakLocationListener(new LocationListener()
        {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onLocationChanged(Location location)
            {
            }
        }, context.getApplicationContext());
    }
}
