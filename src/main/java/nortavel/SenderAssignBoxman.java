/*
 * Shows the sender a waiting screen for an assigned job. It fills addresses and dates from the
 * detail response held statically by SenderTrackingActivity, and fetches the boxman's name and
 * location over a Meteor DDP call. It draws markers, and optionally a route, on a child map.
 * onCreateView runs init, which binds views, registers this fragment as the activity's callback
 * and fills the fields if the response is already loaded. The map methods are called with
 * coordinates from outside, and share the GoogleMap, the boxman marker and the polyline list; a
 * static field exposes the most recently created instance.
 */
package nortavel;

import adapters.MessageAdapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.syroren.myboxman.activities.AssignBoxmanMapActivity;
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
import com.google.gson.Gson;
import com.myboxman.app.R;

import entities.BoxmanEntity;
import entities.MultipleEntity;

import gson.GetSenderDetailsResponse;

import helper.ActivityCallBack;
import helper.Common;
import helper.Constants;
import helper.CustomFont;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides displaying the job, it receives routing results as a RoutingListener and activity
 * notifications as an ActivityCallBack.
 */
public class SenderAssignBoxman extends Fragment implements RoutingListener, ActivityCallBack {
    @BindView(R.id.tvLoadingAddress)
    CustomFont loadingAddress;
    @BindView(R.id.tvBoxmanName)
    CustomFont tvBoxmanName;
    @BindView(R.id.tvMessage)
    public CustomFont tvMessage;
    @BindView(R.id.tvMissionStart)
    public CustomFont tvMissionStart;
    @BindView(R.id.tvDeliveryAddress)
    CustomFont deliveryAddress;
    @BindView(R.id.pending_datetime)
    CustomFont pending_datetime;
    @BindView(R.id.posted_datetime)
    CustomFont posted_datetime;
    @BindView(R.id.sender_multiple_delivery_list)
    LinearLayout sender_multiple_delivery_list;
    @BindView(R.id.single_job_detail_layout)
    LinearLayout single_job_detail_layout;
    @BindView(R.id.multiple_job_detail_layout)
    LinearLayout multiple_job_detail_layout;
    @BindView(R.id.tvMultipletLoadingAddress)
    CustomFont tvMultipletLoadingAddress;
    /**
     * Taken from the inflated view in init; clickEvent casts it to SenderTrackingActivity, so the
     * fragment must be hosted by that activity.
     */
    Context context;
    Common common;
    /**
     * Null until a map method has drawn the boxman marker; updateBoxmanMarker and updateMarkerIcon
     * do nothing while it is null.
     */
    Marker markerBoxman;
    @BindView(R.id.svSingle)
    ScrollView svSingle;
    @BindView(R.id.transparent_image)
    ImageView transparent_image;
    /**
     * Created empty in init and replaced on each routing success, after the old lines have been
     * removed from the map.
     */
    private ArrayList<Polyline> polylines;
    private GoogleMap googleMap;
    /**
     * Stored as a field so that the map-loaded callback can apply the bounds computed earlier in
     * the same call.
     */
    private CameraUpdate cameraUpdate;
    /**
     * Set on every onCreateView and returned by getInstance, so it points to the latest instance
     * whose view was created, and is null before that.
     */
    static SenderAssignBoxman fragment;
    List<GetSenderDetailsResponse.SenderUserDetails.MultipleItems> items = new ArrayList<>();
    /**
     * Read only in onCreateView, so it must be set before the view is created to take effect.
     */
    public static boolean isShowMessage;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sender_assign_v3, container, false);

        // init must run first: it binds the views that the message branch below writes to, and it
        // sets context.
        init(view);
        fragment = this;
        // When the flag is set, the message link becomes visible and the mission-start text is
        // replaced with another string.
        if (isShowMessage) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMissionStart.setText(context.getString(R.string.lang_var_955));
        }

        // The boxman is looked up only when the subscription state holds an id; otherwise the name
        // field keeps its layout text.
        if (SubscriptionModule.isBoxmanId()) {
            getBoxmanInformation();
        }
        return view;
    }

    public void getBoxmanInformation() {

        // The server method takes a single map argument holding the boxman id and the platform
        // name.
        Map<String, Object> hashMapMain = new HashMap<>();
        hashMapMain.put("boxmanId", SubscriptionModule.getBoxmanId());
        hashMapMain.put("platform", "android");

        // The reply arrives as a raw JSON string. It is parsed twice: once as a JSONObject to
        // check the status, and once with Gson to read the entity.
        MeteorSingleton.getInstance().call("getBoxmanInformation", new Object[]{hashMapMain}, new ResultListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObjectMain = new JSONObject(s);
                    // When the status check fails, nothing on screen or in the static fields
                    // changes.
                    if (common.getStatus(jsonObjectMain)) {

                        BoxmanEntity boxmanEntity = new Gson().fromJson(s, BoxmanEntity.class);

                        //coordinates
                        AssignBoxmanMapActivity.userCurrentLocation = boxmanEntity.getResponse().getBoxmanInformation().getProfile().getUserCurrentLocation();
                        AssignBoxmanMapActivity.userId = boxmanEntity.getResponse().getBoxmanInformation().get_id();

                        // The full name is built as first name, a space, then last name, for
                        // example "Ana" and "Ruiz" gives "Ana Ruiz".
                        String Name = (boxmanEntity.getResponse().getBoxmanInformation().getProfile().getFirstName())+" "+(boxmanEntity.getResponse().getBoxmanInformation().getProfile().getLastName());
                        tvBoxmanName.setText(Name);
                        // MessageAdapter receives only the first name.
                        MessageAdapter.boxmanName = boxmanEntity.getResponse().getBoxmanInformation().getProfile().getFirstName();
                        
                        // When tracking was opened from a message notification, the fragment moves
                        // on to MessagesActivity once the boxman data has arrived.
                        if(SenderTrackingActivity.fromMessageNotification) {
                            common.ActivityIntentIOS(MessagesActivity.class);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the screen stays unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, String s1, String s2) {

            }
        });
    }

    /**
     * The order of steps matters: context is needed by Common, and binding must finish before
     * assignFieldValues writes into the views.
     */
    void init(View view) {
        context = view.getContext();
        ButterKnife.bind(SenderAssignBoxman.this, view);
        common = new Common(context);
        ((SenderTrackingActivity) getActivity()).setFragmentCallBackListener(this);
        polylines = new ArrayList<>();
        // When the detail response is not loaded yet, the fields keep their layout values until
        // assignFieldValues is called.
        if (SenderTrackingActivity.getSenderDetailsResponse != null) {
            assignFieldValues();
        }
    }

    /**
     * Reads the response that SenderTrackingActivity holds statically. jobType must be non-null,
     * because equals is called on it.
     */
    public void assignFieldValues() {
        GetSenderDetailsResponse.SenderUserDetails senderUserDetailsResp = SenderTrackingActivity.getSenderDetailsResponse;

        String Date = senderUserDetailsResp.cDate.date;
        String Time = senderUserDetailsResp.cDate.time;
        // The posted text is built as the txt_le string, the date converted from
        // Constants.inputPattern to Constants.outputPattern, the txt_at string, two spaces, then
        // the formatted time.
        String posted_date = context.getString(com.myboxman.app.R.string.txt_le)+" "+common.convertDateFormat(Date, Constants.inputPattern, Constants.outputPattern) + " " + context.getString(com.myboxman.app.R.string.txt_at)+"  "+common.formatTime(Time);


        posted_datetime.setText(posted_date);
        pending_datetime.setText(common.parseDateToddMMyyyy(SubscriptionModule.getPendingLoadingTime()));

        // The "single" and "return" job types share one layout with an origin and a destination
        // address. "multiple" shows the origin and one row per item. Any other type leaves the
        // visibility of both layouts unchanged.
        if (senderUserDetailsResp.jobType.equals("single") || senderUserDetailsResp.jobType.equals("return")) {
            single_job_detail_layout.setVisibility(View.VISIBLE);
            multiple_job_detail_layout.setVisibility(View.GONE);
            loadingAddress.setText(senderUserDetailsResp.origin.formattedAddress);
            deliveryAddress.setText(senderUserDetailsResp.destination.formattedAddress);

        } else if (senderUserDetailsResp.jobType.equals("multiple")) {
            single_job_detail_layout.setVisibility(View.GONE);
            multiple_job_detail_layout.setVisibility(View.VISIBLE);
            tvMultipletLoadingAddress.setText(senderUserDetailsResp.origin.formattedAddress);

            // Each item is appended to items and gets a child row. The index and the total count
            // go to addMultipleChildV5, for example i = 0 with a count of 3 for the first of three
            // rows.
            for (int i = 0; i < senderUserDetailsResp.items.size(); i++) {
                GetSenderDetailsResponse.SenderUserDetails.MultipleItems item = senderUserDetailsResp.items.get(i);
                items.add(item);
                View addMultipleChild = common.addMultipleChildV5(i, item, senderUserDetailsResp.items.size(), 0);
                sender_multiple_delivery_list.addView(addMultipleChild);
            }
        }
    }

    /**
     * A map that is already available is reused directly. On the first call, the child
     * SupportMapFragment boxman_waiting_map is looked up and the drawing waits for getMapAsync, so
     * the layout must contain that fragment.
     */
    void setMapOriginDestination(LatLng origin, LatLng destination) {
        if (googleMap != null) {
            afterGoogleMapInstance(origin, destination);
        } else {
            SupportMapFragment mapFragment =
                    (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.boxman_waiting_map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    googleMap = map;
                    afterGoogleMapInstance(origin, destination);
                }
            });
        }
    }

    /**
     * clear removes every earlier marker and polyline. The origin gets the boxman marker with an
     * online or offline icon, and the destination gets marker_a. Both are included in the bounds,
     * with 300 px of padding.
     */
    void afterGoogleMapInstance(LatLng origin, LatLng Destination) {
        googleMap.clear();
        LatLngBounds.Builder builder  = new LatLngBounds.Builder();

        //for boxman
        MarkerOptions optionsOn = new MarkerOptions();
        optionsOn.position(origin);

        if (SubscriptionModule.isBoxmanOnline()) {
            optionsOn.icon(BitmapDescriptorFactory.fromResource(R.drawable.user_image_online));
        } else {
            optionsOn.icon(BitmapDescriptorFactory.fromResource(R.drawable.user_image_offline));
        }


        markerBoxman = googleMap.addMarker(optionsOn);


        MarkerOptions optionsOne = new MarkerOptions();
        optionsOne.position(Destination);
        optionsOne.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));
        Marker marker = googleMap.addMarker(optionsOne);
        builder.include(marker.getPosition());

        builder.include(markerBoxman.getPosition());

        cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 300);
        try {
            Log.e("map: ", "called" );
            // The camera moves only after the map has loaded. It first fits the bounds, then
            // animates to the destination at zoom 17, and only when that animation finishes does
            // it rotate the bearing to 60 degrees, so the final view is centred on the
            // destination.
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    googleMap.moveCamera(cameraUpdate);
                    CameraPosition cameraPosition =
                            new CameraPosition.Builder()
                                    .target(Destination)      // Sets the center of the map
                                    .zoom(17f)                   // Sets the zoom
                                    .build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            updateCameraBearing(googleMap,60f);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
        }catch (Exception e) {
            // Exceptions raised while registering the callback are only logged.
            Log.e("error", "map" );
        }
    }

    /**
     * Unlike setMapOriginDestination, this always requests the map asynchronously and overwrites
     * googleMap. Each item gets a marker_b marker, the destination gets marker_a, and the origin
     * gets the boxman marker. All of them are fitted into the bounds with 100 px of padding, and
     * the camera moves there without a zoom animation.
     */
    void setMapMultipleDestination(LatLng origin, LatLng destination, List<MultipleEntity> itemlist) {
        SupportMapFragment mapFragment =
                (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.boxman_waiting_map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                googleMap.clear();
                LatLngBounds.Builder builder  = new LatLngBounds.Builder();


                for(int i=0;i<itemlist.size();i++){
                    MultipleEntity multipleEntity = itemlist.get(i);
                    LatLng latLng = new LatLng(multipleEntity.lat,multipleEntity.lng);

                    MarkerOptions options = new MarkerOptions();
                    options.position(latLng);
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));
                    Marker markerMultiple = googleMap.addMarker(options);
                    builder.include(markerMultiple.getPosition());
                }

                MarkerOptions optionsOn1 = new MarkerOptions();
                optionsOn1.position(destination);
                optionsOn1.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));
                Marker markerOrgin = googleMap.addMarker(optionsOn1);
                builder.include(markerOrgin.getPosition());

                //for drivers
                MarkerOptions optionsOn = new MarkerOptions();
                optionsOn.position(origin);
                if (SubscriptionModule.isBoxmanOnline()) {
                    optionsOn.icon(BitmapDescriptorFactory.fromResource(R.drawable.user_image_online));
                } else {
                    optionsOn.icon(BitmapDescriptorFactory.fromResource(R.drawable.user_image_offline));
                }
                markerBoxman = googleMap.addMarker(optionsOn);
                builder.include(markerBoxman.getPosition());
                LatLngBounds bounds = builder.build();


                cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);


                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        googleMap.moveCamera(cameraUpdate);

                    }
                });

            }
        });
    }

    /**
     * tvMessage and fabMessages both open MessagesActivity, but through different Common
     * navigation helpers. tvShowDetail asks the host activity to show the details. layGoToMap
     * opens the map screen, which reads the static fields set in getBoxmanInformation.
     */
    @OnClick({R.id.tvMessage,R.id.fabMessages, R.id.tvShowDetail,R.id.layGoToMap})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvMessage:
                common.ActivityIntentIOS(MessagesActivity.class);
                break;
            case R.id.fabMessages:
                common.ActivityIntent(MessagesActivity.class);
                break;
            case R.id.tvShowDetail:
                ((SenderTrackingActivity) context).showDetail();
                break;
            case R.id.layGoToMap:
                common.ActivityIntentBottomToTopV2(AssignBoxmanMapActivity.class);
                break;
        }
    }

    /**
     * Requests a driving route between the two points; the result is delivered to onRoutingSuccess
     * because this fragment is passed as the listener.
     */
    private void showRoute(LatLng origin, LatLng Destination) {

        AbstractRouting.TravelMode travel;
        travel = AbstractRouting.TravelMode.DRIVING;
        Routing routing = new Routing.Builder()
                .travelMode(travel)
                .withListener(this)
                .waypoints(origin, Destination)
                .build();
        routing.execute();
    }

    @Override
    public void onRoutingFailure(RouteException e) {
    }

    @Override
    public void onRoutingStart() {
    }

    /**
     * googleMap must already be set when this runs. The earlier polylines are removed from the map
     * before the new ones are added.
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
            polyOptions.color(Color.GREEN);
            // The line width grows with the index of the shortest route: index 0 gives 10, and
            // index 2 gives 16.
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
     * Moves the existing marker without redrawing the map; before any map drawing it has no
     * effect.
     */
    void updateBoxmanMarker(LatLng latLng) {

        if (markerBoxman != null) {
            markerBoxman.setPosition(latLng);
        }
    }

    /**
     * Reads the online state again, so the same marker switches between the online and offline
     * icons.
     */
    void updateMarkerIcon() {
        if (markerBoxman != null) {
            if (SubscriptionModule.isBoxmanOnline()) {
                markerBoxman.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.user_image_online));
            } else {
                markerBoxman.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.user_image_offline));
            }
        }
    }

    /**
     * A notification from the activity, which requires no action here.
     */
    @Override
    public void updateDataFromActivity() {

    }
    /**
     * The new position is built from the current camera, so the target, zoom and tilt are kept and
     * only the bearing changes.
     */
    private void updateCameraBearing(GoogleMap googleMap, float bearing) {
        if ( googleMap == null) return;
        CameraPosition camPos = CameraPosition
                .builder(
                        googleMap.getCameraPosition() // current Camera
                )
                .bearing(bearing)
                .build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));
    }

    /**
     * Returns the instance stored in onCreateView; the result is null if no view has been created
     * yet.
     */
    public static SenderAssignBoxman getInstance(){
        return fragment;
    }
}
