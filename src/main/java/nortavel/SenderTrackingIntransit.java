/*
 * Shows a sender the tracking screen for a delivery in transit: it fills the job's dates and
 * addresses, asks the server over a Meteor DDP call for the courier's profile, and draws the
 * courier, pickup and drop-off points on a map. onCreateView inflates the layout and runs init,
 * which binds the views, registers this fragment with the host activity, sets up map touch
 * handling, fills the fields and starts the server call. The map methods share googleMap, builder,
 * bounds, cameraUpdate and mapLoaded, and they move the camera only once the map has finished
 * loading. markerBoxman is kept so the courier's marker can later be moved or have its
 * online/offline icon swapped.
 */
package nortavel;

import adapters.MessageAdapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class SenderTrackingIntransit extends Fragment implements RoutingListener, ActivityCallBack
{

    @BindView(R.id.tvBoxmanName)
    CustomFont tvBoxmanName;
    @BindView(R.id.tvLoadingAddress)
    CustomFont loadingAddress;
    @BindView(R.id.tvDeliveryAddress)
    CustomFont deliveryAddress;
    @BindView(R.id.pending_datetime)
    CustomFont pending_datetime;
    @BindView(R.id.posted_datetime)
    CustomFont posted_datetime;
    @BindView(R.id.pickup_datetime)
    CustomFont pickup_datetime;
    @BindView(R.id.sender_multiple_delivery_list)
    LinearLayout sender_multiple_delivery_list;

    @BindView(R.id.single_job_detail_layout)
    LinearLayout single_job_detail_layout;
    @BindView(R.id.multiple_job_detail_layout)
    LinearLayout multiple_job_detail_layout;
    @BindView(R.id.tvMultipletLoadingAddress)
    CustomFont tvMultipletLoadingAddress;

    /**
     * Set by the first onMapReady callback and reused afterwards; it stays null until a map method
     * has run, so onRoutingSuccess needs a map method to have run first.
     */
    private GoogleMap googleMap;
    @BindView(R.id.fabMessages)
    FloatingActionButton fabMessages;
    @BindView(R.id.transparent_image)
    ImageView transparent_image;
    @BindView(R.id.svSingle)
    ScrollView svSingle;

    /**
     * Taken from the inflated root view in init; clickEvent casts it to the host activity, so it
     * must be the activity rather than an application context.
     */
    Context context;

    /**
     * Last camera target computed from the current bounds, kept in a field so the map-loaded
     * callback can apply it later.
     */
    private CameraUpdate cameraUpdate;
    /**
     * Collects every marker position for the camera bounds; each map method replaces it, so
     * markers from an earlier draw never widen the new bounds.
     */
    private LatLngBounds.Builder builder = new LatLngBounds.Builder();
    private LatLngBounds bounds;
    /**
     * Becomes true the first time the map reports it has loaded; from then on
     * afterGoogleMapInstance moves the camera at once instead of waiting for the callback.
     */
    private boolean mapLoaded = false;
    /**
     * Courier marker; null until a map method has drawn it, which is why updateBoxmanMarker and
     * updateMarkerIcon check it first.
     */
    Marker markerBoxman;

    /**
     * Route lines currently on the map, removed before a new route is drawn so routes do not pile
     * up.
     */
    private ArrayList<Polyline> polylines;

    Common common;

    /**
     * Multi-drop items in display order; assignFieldValues appends to it.
     */
    List<GetSenderDetailsResponse.SenderUserDetails.MultipleItems> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sender_tracking_intransit_v3, container, false);
        init(rootView);
        // Saved so animateRevealColorFromCoordinates can size and colour the whole screen.
        this.parentView = rootView;
        return rootView;
    }

    View parentView = null;

    /**
     * Casts the host to SenderTrackingActivity, so this fragment works only inside that activity.
     * Views must be bound before the touch listener and assignFieldValues touch them, and common
     * must exist before either uses it.
     */
    void init(View view) {
        this.context = view.getContext();
        ButterKnife.bind(this, view);
        common = new Common(context);
        ((SenderTrackingActivity) getActivity()).setFragmentCallBackListener(SenderTrackingIntransit.this);

        polylines = new ArrayList<>();
        // The transparent image sits over the map inside the ScrollView. On down and move it stops
        // the ScrollView from taking the gesture and returns false, so the touch falls through to
        // the map and a drag pans the map instead of scrolling the page.
        transparent_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        svSingle.requestDisallowInterceptTouchEvent(true);
                        // Disable touch on transparent view
                        return false;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        svSingle.requestDisallowInterceptTouchEvent(false);
                        // Returning true consumes the release once scrolling is allowed again.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        svSingle.requestDisallowInterceptTouchEvent(true);
                        return false;

                    default:
                        return true;
                }
            }
        });

        assignFieldValues();

        getBoxmanInformation();
    }

    /**
     * Sends the courier id and platform to the getBoxmanInformation server method. The response is
     * handled only when common.getStatus accepts it; errors are ignored and a JSON parse failure
     * is only printed, so on failure the name field keeps its old text.
     */
    public void getBoxmanInformation() {

        Map<String, Object> mapData = new HashMap<>();
        mapData.put("boxmanId", SubscriptionModule.getBoxmanId());
        mapData.put("platform", "android");

        MeteorSingleton.getInstance().call("getBoxmanInformation", new Object[]{mapData}, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                try {

                    JSONObject jsonObject = new JSONObject(json);
                    if (common.getStatus(jsonObject)) {
                        BoxmanEntity boxmanEntity = new Gson().fromJson(json, BoxmanEntity.class);

                        // Location and id go into static fields of the map activity so that screen
                        // can read them when opened from layGoToMap.
                        AssignBoxmanMapActivity.userCurrentLocation = (boxmanEntity.getResponse().getBoxmanInformation().getProfile().getUserCurrentLocation());

                        AssignBoxmanMapActivity.userId = boxmanEntity.getResponse().getBoxmanInformation().get_id();

                        String name = boxmanEntity.getResponse().getBoxmanInformation().getProfile().getFirstName() + " " + boxmanEntity.getResponse().getBoxmanInformation().getProfile().getLastName();
                        tvBoxmanName.setText(name);

                        // The first name alone is stored for the message list; the label above
                        // shows first and last name joined by a space.
                        MessageAdapter.boxmanName = boxmanEntity.getResponse().getBoxmanInformation().getProfile().getFirstName();
                        // When the tracking screen was opened from a message notification, the
                        // messages screen is opened only after the courier's name is known.
                        if (SenderTrackingActivity.fromMessageNotification)
                            common.ActivityIntentIOS(MessagesActivity.class);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error, String reason, String details) {
            }
        });
    }

    /**
     * Reveals a bluish circle from the touch point, then opens the messages screen when the
     * animation ends. The radius is the view's diagonal, the farthest distance between any two
     * points in the view, so the circle covers everything from any start point: a 1080 by 1920
     * view gives about 2203.
     */
    private void animateRevealColorFromCoordinates(float x, float y) {
        // get the final radius for the clipping circle
        float finalRadius = (float) Math.hypot(parentView.getWidth(), parentView.getHeight());

        // create the animator for this view (the start radius is zero)
        Animator animator =
                ViewAnimationUtils.createCircularReveal(parentView, (int) x, (int) y, 0, finalRadius);

        parentView.setBackgroundColor(common.getColor(R.color.colorBluish));
        // open the messages screen once the reveal has finished
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                common.ActivityIntent(MessagesActivity.class);
            }
        });
        animator.start();
    }


    /**
     * Fills the dates and addresses from the activity's static sender details and
     * SubscriptionModule. Any exception, such as missing sender details, is printed and stops the
     * filling, leaving the fields set so far.
     */
    public void assignFieldValues() {
        try {

            pending_datetime.setText(common.parseDateToddMMyyyy(SubscriptionModule.getPendingLoadingTime()));

            GetSenderDetailsResponse.SenderUserDetails senderData = SenderTrackingActivity.getSenderDetailsResponse;

            String date = senderData.cDate.date;
            String time = senderData.cDate.time;
            // Builds text such as "<le> 12/03/2024 <at> 14:30", with the date converted from
            // Constants.inputPattern to Constants.outputPattern.
            String dateTime = context.getString(R.string.txt_le) + " " + common.convertDateFormat(date, Constants.inputPattern, Constants.outputPattern) + " " + context.getString(R.string.txt_at) + "  " + common.formatTime(time);
            posted_datetime.setText(dateTime);

            // Despite their names, address1 and address2 hold the pickup date and time.
            String address1 = common.convertDateFormat(SubscriptionModule.getPickUpDateV2(), Constants.inputPattern, Constants.outputPattern);
            String address2 = common.formatTime(SubscriptionModule.getPickUpTimeV2());

            pickup_datetime.setText(context.getString(R.string.txt_le) + " "
                    + address1 + " "
                    + context.getString(R.string.txt_at) + " " + address2);
            // "single" and "return" jobs share the one-origin, one-destination layout; a job type
            // other than these and "multiple" leaves both layouts as they are.
            if (senderData.jobType.equals("single") || senderData.jobType.equals("return")) {

                single_job_detail_layout.setVisibility(View.VISIBLE);
                multiple_job_detail_layout.setVisibility(View.GONE);

                //DELIVERY ADDRESS
                loadingAddress.setText(senderData.origin.formattedAddress);
                deliveryAddress.setText(senderData.destination.formattedAddress);


            } else if (senderData.jobType.equals("multiple")) {

                single_job_detail_layout.setVisibility(View.GONE);
                multiple_job_detail_layout.setVisibility(View.VISIBLE);

                tvMultipletLoadingAddress.setText(senderData.origin.formattedAddress);
                // Rows from an earlier call are removed so calling this again does not show each
                // drop twice.
                if (sender_multiple_delivery_list.getChildCount() > 0) {
                    sender_multiple_delivery_list.removeAllViews();
                }

                ArrayList<Object> mapItems = SubscriptionModule.getMultipleItems();
                // Pairs each sender item with the SubscriptionModule entry at the same index. If
                // mapItems has fewer entries, get throws and the outer catch ends the loop, with
                // only the earlier rows shown.
                for (int i = 0; i < senderData.items.size(); i++) {
                    HashMap<String, Object> objectHashMap = (HashMap<String, Object>) mapItems.get(i);

                    MultipleEntity entity = SubscriptionModule.parseMultipleItemV2(objectHashMap);
                    // The delivered flag comes from the live subscription data, so each row
                    // reflects drops completed since the sender details were loaded.
                    if (entity.hasDelivered)
                        senderData.items.get(i).setDelivered(true);
                    else
                        senderData.items.get(i).setDelivered(false);


                    GetSenderDetailsResponse.SenderUserDetails.MultipleItems multipleItems = senderData.items.get(i);
                    items.add(multipleItems);
                    // Each row is built from its index and the total count, so rows are added in
                    // item order.
                    View childVw = common.addMultipleChildV4(i, multipleItems, senderData.items.size(), 1);
                    sender_multiple_delivery_list.addView(childVw);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws pickup (A), drop-off (B) and courier markers on a freshly fetched map and fits the
     * camera to all three with 100 px padding. The camera is moved only in the map-loaded
     * callback, so the bounds are applied after the map has a size.
     */
    void setMapOriginDestination(LatLng corrent, LatLng origin, LatLng dist) {

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.boxman_waiting_map);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMapL) {
                googleMap = googleMapL;
                // Clearing first removes markers and routes from any earlier draw; markerBoxman is
                // reassigned below.
                googleMap.clear();

                builder = new LatLngBounds.Builder();

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(origin);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));

                Marker markerA = googleMap.addMarker(markerOptions);
                builder.include(markerA.getPosition());

                MarkerOptions destOptions = new MarkerOptions();
                destOptions.position(dist);
                destOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));

                Marker markerB = googleMap.addMarker(destOptions);
                builder.include(markerB.getPosition());

                MarkerOptions boxmanOptions = new MarkerOptions();
                boxmanOptions.position(corrent);

                // The courier's icon follows the current online state; updateMarkerIcon swaps it
                // later.
                boxmanOptions.icon(BitmapDescriptorFactory.fromResource(SubscriptionModule.isBoxmanOnline() ? R.drawable.user_image_online : R.drawable.user_image_offline));
                markerBoxman = googleMap.addMarker(boxmanOptions);
                builder.include(markerBoxman.getPosition());

                bounds = builder.build();

                cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mapLoaded = true;
                        googleMap.moveCamera(cameraUpdate);

                    }
                });

            }
        });
    }

    /**
     * Reuses the map already obtained, or fetches it once and then draws; both paths end in
     * afterGoogleMapInstance.
     */
    void setMapMultipleDestination(LatLng corrent, LatLng origin, List<MultipleEntity> multipleEntityList) {

        if (googleMap != null) {
            afterGoogleMapInstance(corrent, origin, multipleEntityList);
            return;
        } else {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.boxman_waiting_map);

            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMapL) {
                    googleMap = googleMapL;
                    afterGoogleMapInstance(corrent, origin, multipleEntityList);

                }
            });
        }

    }

    /**
     * Needs googleMap to be non-null. Adds a B marker for every drop, then the pickup and courier
     * markers, and fits the camera with 50 px padding. With three drops the bounds cover five
     * points; with an empty list they still cover the pickup and courier.
     */
    void afterGoogleMapInstance(LatLng corrent, LatLng origin, List<MultipleEntity> multipleEntityList) {

        googleMap.clear();

        builder = new LatLngBounds.Builder();
        for (int i = 0; i < multipleEntityList.size(); i++) {
            MultipleEntity model = multipleEntityList.get(i);

            LatLng dist = new LatLng(model.lat, model.lng);
            MarkerOptions destOptions = new MarkerOptions();
            destOptions.position(dist);
            destOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));

            Marker markerB = googleMap.addMarker(destOptions);
            builder.include(markerB.getPosition());
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(origin);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_a));

        Marker markerA = googleMap.addMarker(markerOptions);
        builder.include(markerA.getPosition());

        MarkerOptions boxmanOptions = new MarkerOptions();
        boxmanOptions.position(corrent);

        boxmanOptions.icon(BitmapDescriptorFactory.fromResource(SubscriptionModule.isBoxmanOnline() ? R.drawable.user_image_online : R.drawable.user_image_offline));
        markerBoxman = googleMap.addMarker(boxmanOptions);
        builder.include(markerBoxman.getPosition());

        bounds = builder.build();

        cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 50);


        // Once the map has loaded, its loaded callback will not be waited for again, so the camera
        // moves immediately.
        if (mapLoaded) {
            googleMap.moveCamera(cameraUpdate);
        } else {
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mapLoaded = true;
                    googleMap.moveCamera(cameraUpdate);

                }
            });
        }

    }

    /**
     * Requests a driving route between two points; the result comes back through the
     * RoutingListener methods below.
     */
    private void showRoute(LatLng start, LatLng end) {

        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .waypoints(start, end)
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
     * Removes the lines from the previous route, then adds a green line along the points of the
     * route at shortestRouteIndex for each route in the list. Width grows with that index: index 2
     * gives 10 + 2 × 3 = 16.
     */
    @Override
    public void onRoutingSuccess(ArrayList<Route> list, int shortestRouteIndex) {


        if (polylines.size() > 0) {
            for (Polyline poly : polylines) {
                poly.remove();
            }
        }

        polylines = new ArrayList<>();
        //add route(s) to the map.
        for (int i = 0; i < list.size(); i++) {

            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(Color.GREEN);
            polyOptions.width(10 + shortestRouteIndex * 3);
            polyOptions.addAll(list.get(shortestRouteIndex).getPoints());
            Polyline polyline = googleMap.addPolyline(polyOptions);
            polylines.add(polyline);


        }
    }

    @Override
    public void onRoutingCancelled() {
    }
    /**
     * Moves the courier marker to a new position; it does nothing until a map method has drawn the
     * marker.
     */
    void updateBoxmanMarker(LatLng latLng) {

        if (markerBoxman != null) {
            markerBoxman.setPosition(latLng);
        }

    }
    /**
     * Re-reads the online state and swaps the courier icon; it does nothing before the marker
     * exists.
     */
    void updateMarkerIcon() {

        if (markerBoxman != null) {
            markerBoxman.setIcon(BitmapDescriptorFactory.fromResource(SubscriptionModule.isBoxmanOnline() ? R.drawable.user_image_online : R.drawable.user_image_offline));
        }
    }

    @Override
    public void updateDataFromActivity() {
        if (isVisible())
            if (!isDetached()) {
            }
    }

    /**
     * One handler for four bound views, switching on the clicked view's id.
     */
    @OnClick({R.id.fabMessages, R.id.tvMessage, R.id.tvShowDetail, R.id.layGoToMap})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvMessage:
                common.ActivityIntentIOS(MessagesActivity.class);
                break;
            case R.id.fabMessages:
                // Opens messages with a slide-up transition; the cast needs context to be an
                // AppCompatActivity.
                startActivity(new Intent(context, MessagesActivity.class));
                ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                break;
            case R.id.tvShowDetail:
                ((SenderTrackingActivity) context).showDetail();

                break;
            case R.id.layGoToMap:
                common.ActivityIntentBottomToTopV2(AssignBoxmanMapActivity.class);

                break;
        }
    }
}
