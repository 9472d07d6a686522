/*
 * Shows a carrier's pickup screen for one job and confirms the pickup with the server. Creating
 * the view binds the views, takes one location reading, and asks a Meteor DDP server for the
 * details of the job in HomeMap.JobID. All three server calls report back to the single onSuccess,
 * which branches on the reply's "callName". Job details fill the loading section and then either a
 * multi-delivery card with one tappable row per item, or a single-delivery card. Tapping a row
 * opens a map popup for that item. The confirm-arrival button opens a modal whose confirm sends
 * the stored QR code; once that succeeds, the activity switches to the in-transit fragment and the
 * current position is posted.
 */
package fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import eltevia.BoxmanTrackingActivity;
import eltevia.BoxmanTrackingIntransit;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.myboxman.app.R;

import entities.MultipleEntity;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ResultListener so that getJobDetails, confirmPickupBoxman and
 * updateUserCurrentLocation all answer through this one object.
 */
public class MultipleDeliveryPickupV2 extends Fragment implements ResultListener {

    private CameraUpdate cu;
    /**
     * Set in each detail popup's onMapReady and used by setMapMutipleDestination; it stays null
     * until a popup's map has loaded at least once.
     */
    private GoogleMap googleMap;
    private Location location;
    private LatLngBounds bounds;
    /**
     * Pickup point taken from "origin.loc.coordinates", where the array holds longitude at index 0
     * and latitude at index 1.
     */
    private LatLng origenLatLong;
    /**
     * Drop-off point for single-delivery jobs, read from "destination.loc.coordinates" in the same
     * longitude-first order.
     */
    private LatLng destinationLatlong;

    @BindView(R.id.tvLoadingDisplay)
    CustomFont tvLoadingDisplay;

    @BindView(R.id.tvLoadingDateTime)
    CustomFont tvLoadingDateTime;

    @BindView(R.id.tvDeliveryDisplay)
    CustomFont tvDeliveryDisplay;

    @BindView(R.id.tvDeliveryDateTime)
    CustomFont tvDeliveryDateTime;

    @BindView(R.id.cardDeliveryMulti)
    CardView cardDeliveryMulti;

    @BindView(R.id.cardDelivery)
    CardView cardDelivery;

    @BindView(R.id.tvConfirmArrival)
    CustomFont tvConfirmArrival;

    @BindView(R.id.layMultipleDeliveries)
    LinearLayout layMultipleDeliveries;

    /**
     * The job's "response" object as last passed to assignFieldValues.
     */
    private JSONObject deliveryResponse;

    private String MultipleDeliveries;

    /**
     * One MultipleEntity per element of the job's "items" array, appended in the same order as the
     * rows added to layMultipleDeliveries, so a row's tag index finds its entity here.
     */
    List<MultipleEntity> items = new ArrayList<>();

    private int flag;
    Context context;

    @BindView(R.id.boxman_job_title)
    CustomFont boxman_job_title;

    @BindView(R.id.tv_loading_type)
    CustomFont tv_loading_type;

    @BindView(R.id.boxman_job_price)
    CustomFont boxman_job_price;

    @BindView(R.id.tv_delivery_type)
    CustomFont tv_delivery_type;

    @BindView(R.id.delivery_date1)
    CustomFont delivery_date1;

    @BindView(R.id.delivery_time2)
    CustomFont delivery_time2;

    @BindView(R.id.delivery_date2)
    CustomFont delivery_date2;

    @BindView(R.id.lay_delivery_flexible)
    LinearLayout lay_delivery_flexible;

    @BindView(R.id.delivery_distance)
    CustomFont delivery_distance;

    @BindView(R.id.fiCategorySize)
    CustomFontIcon fiCategorySize;

    @BindView(R.id.loading_date1)
    CustomFont loading_date1;

    @BindView(R.id.loading_time2)
    CustomFont loading_time2;

    @BindView(R.id.loading_date2)
    CustomFont loading_date2;

    @BindView(R.id.lay_flexible)
    LinearLayout lay_flexible;

    @BindView(R.id.sender_instrucation)
    CustomFont sender_instrucation;

    private ArrayList<Polyline> polylines;

    /**
     * Created in getMyLocation; init reads a position from it right after, so it must exist before
     * that read.
     */
    private WeakLocationListener weakObj;


    private LatLngBounds.Builder builder = new LatLngBounds.Builder();

    private LatLngBounds.Builder multipleBuilder;

    private LatLngBounds multipleBounds;

    /**
     * Read once in init and not updated afterwards by this fragment, because the listener
     * callbacks are empty; the distance calculation, navigation start and location upload all use
     * this same reading.
     */
    private Location currentLocation;

    private String Title;

    private String PickUpAddress;

    /**
     * Set only for "multiple" jobs whose response has "qrDetails"; otherwise it stays null and
     * goes into the confirm request as a null value.
     */
    private String QRCode;

    Common common;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // init runs before the details request so that the bound views, common and currentLocation
        // exist by the time the asynchronous reply reaches assignFieldValues.
        View root = inflater.inflate(R.layout.fragment_multiple_delivery_pickup_v2, container, false);
        init(root);
        getBoxmanJobDetails();
        return root;
    }

    private void init(View root) {

        // Binding comes first so the @BindView fields are non-null before any handler or callback
        // touches them.
        ButterKnife.bind(this, root);
        context = getActivity();
        // Common needs the activity context, so context must be assigned first.
        common = new Common(context);

        // Get My Location
        getMyLocation();
        // getMyLocation has just created weakObj; when the wrapper has no fix yet, the static
        // previousLocation kept by WeakLocationListener is used instead.
        if ((currentLocation = weakObj.getWeakLocation()) == null) {
            currentLocation = WeakLocationListener.previousLocation;
        }

        // A tap only opens the confirmation modal; the server call waits for the confirm inside
        // that modal.
        tvConfirmArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmLoadingPopup();
            }
        });


    }

    /**
     * Get latlong from current latlong
     */
    void getMyLocation() {

        // Every callback is empty; this fragment gets its position by reading weakObj directly and
        // not through these events.
        LocationListener listener = new LocationListener() {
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
        };

        // The wrapper is given the listener and the application context; init calls its
        // getWeakLocation immediately afterwards.
        weakObj = new WeakLocationListener(listener, context.getApplicationContext());

    }

    /**
     * Get boxman Job Details
     */
    void getBoxmanJobDetails() {

        // The request carries only "jobId", taken from the static HomeMap.JobID; the reply arrives
        // later in onSuccess under callName "getJobDetails".
        Map<String, String> fields = new HashMap<>();
        fields.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{fields}, MultipleDeliveryPickupV2.this);
    }

    @Override
    public void onSuccess(String s) {

        try {
            // Any exception from here on, such as text that is not a JSON object or a cast of the
            // host activity, is caught below, and the screen is left as it was.
            JSONObject jsonField = new JSONObject(s);
            if(jsonField.optString("callName").equals("getJobDetails")){
                // common.getStatus gates each branch, so a reply it rejects changes nothing on
                // screen.
                if(common.getStatus(jsonField)){
                    assignFieldValues(jsonField.optJSONObject("response"));
                }
            } else if(jsonField.optString("callName").equals("confirmPickupBoxman")){
                if(common.getStatus(jsonField)){
                    ((BoxmanTrackingActivity) getActivity()).replaceFragment(new BoxmanTrackingIntransit());
                    // The location upload goes out after the fragment replacement is requested;
                    // its reply comes back to this method and lands in the empty branch below.
                    updateUserCurrentLocation();
                }
            } else if(jsonField.optString("callName").equals("updateUserCurrentLocation")){
            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Errors from all three calls arrive here and produce no visible change.
     */
    @Override
    public void onError(String s, String s1, String s2) {

    }

    /**
     * Assign Delivery Field Values
     * @param jsonField
     */
    void assignFieldValues(JSONObject jsonField){

        // Keeps the raw response; the views below are all filled from the same object.
        deliveryResponse = jsonField;
        String tag_thru = getResources().getString(R.string.lang_var_719);
        // The word used to join two times of a window that falls within one day, as in "10h00 and
        // 14h00".
        String tag_and = getResources().getString(R.string.lang_var_720);
        String tag_multiple = getResources().getString(R.string.lang_var_358);
        String tag_same_day = getResources().getString(R.string.lang_var_901);

        String jobType = jsonField.optString("jobType");

        // Only "multiple" and "return" get fixed icons; any other jobType gets an icon that common
        // derives from "categoryId".
        if (jsonField.optString("jobType").equals("multiple")) {
            fiCategorySize.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        }else if (jsonField.optString("jobType").equals("return"))
        {
            fiCategorySize.setText(context.getResources().getString(R.string.fi_return));

        }
        else {
            fiCategorySize.setText(common.setFontNotificationSizeV2(jsonField.optInt("categoryId")));
        }

        // A loadingType outside ASAP, FIX and FLEXIBLE leaves the label as it is.
        String loadingType = jsonField.optString("loadingType");

        if (loadingType.equals("ASAP")) {
            tv_loading_type.setText(getResources().getString(R.string.lang_var_605));
        } else if (loadingType.equals("FIX")) {
            tv_loading_type.setText(getResources().getString(R.string.lang_var_607));
        } else if (loadingType.equals("FLEXIBLE")) {
            tv_loading_type.setText(getResources().getString(R.string.lang_var_606));
        }


        JSONObject origin = jsonField.optJSONObject("origin");
        JSONObject origenLocation = origin.optJSONObject("loc");
        JSONArray origenLatlong = origenLocation.optJSONArray("coordinates");

        // Latitude comes from index 1 and longitude from index 0; for example [13.4, 52.5] gives
        // LatLng(52.5, 13.4).
        origenLatLong = new LatLng(origenLatlong.optDouble(1), origenLatlong.optDouble(0));
        LatLng destination = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());


        // Without "description" the instruction view keeps its layout text.
        if (jsonField.has("description")) {
            sender_instrucation.setText(jsonField.optString("description"));
        }


        // The loading address is always built from "origin"; the date and time display then
        // depends on the type.
        if (jsonField.has("loadingType")) {
            tvLoadingDisplay.setText(AddressLocation.getAddressFromJSON(jsonField.optJSONObject("origin")));
            String resource = jsonField.optString("loadingType");

            if (resource.equals("ASAP")) {
                String lang_var_ASAP = getResources().getString(R.string.lang_var_638);
                tvLoadingDateTime.setText(lang_var_ASAP);
                loading_date1.setText(lang_var_ASAP);
                tv_loading_type.setText(getResources().getString(R.string.lang_var_605));
                lay_flexible.setVisibility(View.GONE);
            } else if (resource.equals("FIX")) {
                tv_loading_type.setText(getResources().getString(R.string.lang_var_607));
                lay_flexible.setVisibility(View.GONE);


                // "seconds" is added to the device's current time, so it is an offset from now,
                // not an epoch time; 3600 at 09:30 gives "10h30".
                String time1 = TimeCalculation(jsonField.optJSONObject("loadingDate1").optInt("seconds"));
                String date1 = DateCalculation(jsonField.optJSONObject("loadingDate1").optInt("seconds"));
                String currentDate = common.currentDateCalculation();
                // The comparison is a plain string match, so "TODAY" shows only when
                // common.currentDateCalculation returns the same dd/MM/yyyy form that
                // DateCalculation builds.
                if (currentDate.equals(date1)) {
                    loading_date1.setText("TODAY");
                    tvLoadingDateTime.setText(time1);
                } else {
                    tvLoadingDateTime.setText(date1);
                    loading_date1.setText(date1);
                }

            } else if (resource.equals("FLEXIBLE")) {
                tv_loading_type.setText(getResources().getString(R.string.lang_var_606));
                lay_flexible.setVisibility(View.VISIBLE);


                // A flexible window runs from loadingDate1 to loadingDate2; both must be present
                // as objects for the "seconds" reads to work.
                String time1 = TimeCalculation(jsonField.optJSONObject("loadingDate1").optInt("seconds"));
                String time2 = TimeCalculation(jsonField.optJSONObject("loadingDate2").optInt("seconds"));

                String date1 = DateCalculation(jsonField.optJSONObject("loadingDate1").optInt("seconds"));
                String date2 = DateCalculation(jsonField.optJSONObject("loadingDate2").optInt("seconds"));

                // When both ends fall on the same day, the window is shown as one "time1 and
                // time2" line and the second row is hidden; otherwise each end gets its own date
                // and time.
                if (date1.equals(date2)) {
                    tvLoadingDateTime.setText(time1 + " " + tag_and + " " + time2);
                    loading_date1.setText(date1);
                    loading_time2.setText(time1 + " " + tag_and + " " + time2);
                    loading_date2.setText(date1);
                    loading_time2.setVisibility(View.GONE);
                    loading_date2.setVisibility(View.GONE);

                } else {
                    tvLoadingDateTime.setText(time1);
                    loading_date1.setText(date1);
                    loading_time2.setText(time2);
                    loading_date2.setText(date2);
                }

            }

        }


        // A multi-delivery job shows its stops as rows in cardDeliveryMulti and hides the
        // single-delivery card.
        if (jobType.equals("multiple")) {
            cardDelivery.setVisibility(View.GONE);
            cardDeliveryMulti.setVisibility(View.VISIBLE);

            delivery_distance.setText(context.getString(R.string.txt_multipule));
            Title = jsonField.optString("title");
            // Each item row repeats this shared pickup address.
            PickUpAddress = AddressLocation.getAddressFromJSON(origin);
            if(jsonField.has("qrDetails")){
                QRCode = jsonField.optJSONObject("qrDetails").optString("qrCode");
            }

            boxman_job_title.setText(jsonField.optString("title"));
            // The price goes through common.twoDecimalPlaces before being turned into text.
            boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(jsonField.optDouble("boxmanPrice"))));
            if (jsonField.has("loadingType")) {
                String resource = jsonField.optString("loadingType");
            }

            // This local array has the same name as the field, which is why the loop below writes
            // to this.items explicitly.
            JSONArray items = jsonField.optJSONArray("items");

            for(int i=0;i<items.length();i++){

                MultipleEntity entity = new MultipleEntity();

                JSONObject item = items.optJSONObject(i);
                JSONObject deliveryAddress = item.optJSONObject("deliveryAddress");

                entity.itemId = item.optString("itemId");
                entity.itemName = item.optString("itemName");
                entity.weight = item.optString("weight");
                entity.tvpickup_address = PickUpAddress;
                // A missing "delivered" flag reads as false.
                entity.status = item.optBoolean("delivered");

                entity.city = deliveryAddress.optString("city");
                entity.region = deliveryAddress.optString("region");
                entity.country = deliveryAddress.optString("country");
                entity.formattedAddress = AddressLocation.getAddressFromJSON(deliveryAddress);

                // Same longitude-first order as the origin, so index 1 goes to lat.
                JSONArray deliveryLatlong = deliveryAddress.optJSONObject("loc").optJSONArray("coordinates");

                entity.lat = deliveryLatlong.optDouble(1);
                entity.lng = deliveryLatlong.optDouble(0);
                entity.categoryId = item.optInt("categoryId");

                this.items.add(entity);
                // common builds the row from the index, the entity, the shared Meteor instance and
                // the total item count.
                View view = common.addMultipleChildBoxmanDetail(i, entity, true, MeteorSingleton.getInstance(),items.length());
                // The click handler reads this boxed index back and unboxes it, so each row opens
                // the popup for its own entity.
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int index = (int) view.getTag();
                        showDetailsPopup(index);
                    }
                });
                layMultipleDeliveries.addView(view);

            }


        } else {
            // A single-delivery job shows one destination card and hides the multi-delivery list.
            cardDelivery.setVisibility(View.VISIBLE);
            cardDeliveryMulti.setVisibility(View.GONE);
            // A missing "distance" reads as 0, which shows as 0 followed by the unit string.
            delivery_distance.setText(String.valueOf(jsonField.optInt("distance") + " " + getResources().getText(R.string.lang_var_407)));
            tvDeliveryDisplay.setText(AddressLocation.getAddressFromJSON(jsonField.optJSONObject("destination")));
            // The delivery ASAP text comes from a different string resource than the loading ASAP
            // text.
            String lang_var_ASAP = getResources().getString(R.string.lang_var_639);

            if (jsonField.has("deliveryType")) {

                String deliveryType = jsonField.optString("deliveryType");

                if (deliveryType.equals("ASAP")) {
                    tv_delivery_type.setText(getResources().getString(R.string.lang_var_605));
                    lay_delivery_flexible.setVisibility(View.GONE);

                    tvDeliveryDateTime.setText(lang_var_ASAP);
                    delivery_date1.setText(lang_var_ASAP);

                } else if (deliveryType.equals("FIX")) {
                    tv_delivery_type.setText(getResources().getString(R.string.lang_var_607));
                    lay_delivery_flexible.setVisibility(View.GONE);

                    // DeliveryTimeCalculation produces the same "HHhmm" form as TimeCalculation;
                    // the offset works the same way as for loading.
                    String time1 = DeliveryTimeCalculation(jsonField.optJSONObject("deliveryDate1").optInt("seconds"));
                    String date1 = DateCalculation(jsonField.optJSONObject("deliveryDate1").optInt("seconds"));

                    String currentDate = common.currentDateCalculation();

                    // As in the loading block, the non-today case puts the date into
                    // delivery_date1.
                    if (currentDate.equals(date1)) {
                        delivery_date1.setText("TODAY");
                        tvDeliveryDateTime.setText(time1);
                    } else {
                        tvDeliveryDateTime.setText(date1);
                        delivery_date1.setText(date1);
                    }

                } else if (deliveryType.equals("FLEXIBLE")) {
                    tv_delivery_type.setText(getResources().getString(R.string.lang_var_606));
                    lay_delivery_flexible.setVisibility(View.VISIBLE);

                    // The two window ends are read as offsets in seconds from the current time, as
                    // for loading.
                    int delivery1 = jsonField.optJSONObject("deliveryDate1").optInt("seconds");
                    int delivery2 = jsonField.optJSONObject("deliveryDate2").optInt("seconds");
                    String time1 = DeliveryTimeCalculation(delivery1);
                    String time2 = DeliveryTimeCalculation(delivery2);
                    String date1 = DateCalculation(jsonField.optJSONObject("deliveryDate1").optInt("seconds"));
                    String date2 = DateCalculation(jsonField.optJSONObject("deliveryDate2").optInt("seconds"));

                    // Same layout rule as the flexible loading window: same-day windows collapse
                    // into one line and hide the second row.
                    if (date1.equals(date2)) {
                        tvDeliveryDateTime.setText(time1 + " " + tag_and + " " + time2);
                        delivery_date1.setText(date1);
                        delivery_time2.setText(time1 + " " + tag_and + " " + time2);
                        delivery_time2.setVisibility(View.GONE);
                        delivery_date2.setVisibility(View.GONE);
                        delivery_date2.setText(date1);
                    } else {
                        tvDeliveryDateTime.setText(time1);
                        delivery_date1.setText(date1);
                        delivery_time2.setText(time2);
                        delivery_date2.setText(date2);
                    }

                }
            }

            boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(jsonField.optDouble("boxmanPrice"))));


            JSONObject cDate = jsonField.optJSONObject("cDate");
            String date = cDate.optString("date");
            String time = cDate.optString("time");
            boxman_job_title.setText(jsonField.optString("title"));

            // Rebuilt from the same origin coordinate array as earlier, so the value does not
            // change.
            origenLatLong = new LatLng(origenLatlong.optDouble(1), origenLatlong.optDouble(0));
            JSONObject destinationLatLng = jsonField.optJSONObject("destination");

            JSONObject destinationLatLngObject = destinationLatLng.optJSONObject("loc");
            JSONArray currentCoordinates = destinationLatLngObject.optJSONArray("coordinates");

            // Index 1 is latitude, index 0 longitude.
            destinationLatlong = new LatLng(currentCoordinates.optDouble(1), currentCoordinates.optDouble(0));
            LatLng destination1 = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

            // The provider names are only labels; the first Location holds the current position
            // and the second the pickup origin, and both go to common.distanceBetweenLatlong in
            // that order.
            Location locDestination = new Location("locationA");
            locDestination.setLatitude(currentLocation.getLatitude());
            locDestination.setLongitude(currentLocation.getLongitude());
            Location locOrigin = new Location("locationB");
            locOrigin.setLatitude(origenLatLong.latitude);
            locOrigin.setLongitude(origenLatLong.longitude);
            common.distanceBetweenLatlong(locDestination, locOrigin);

        }

    }

    /**
     * Adds the offset to the current device time in the default time zone and formats it as a
     * 24-hour "HHhmm"; 7:05 gives "07h05", and a negative offset moves backwards.
     */
    public String DeliveryTimeCalculation(int seconds) {

        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.SECOND, seconds);

        // Hours and minutes below 10 get a leading zero, so both parts are always two digits.
        String time = (calendar.get(calendar.HOUR_OF_DAY) > 9)?String.valueOf(calendar.get(calendar.HOUR_OF_DAY)):"0"+calendar.get(calendar.HOUR_OF_DAY);
        String minute = (calendar.get(calendar.MINUTE) > 9)?String.valueOf(calendar.get(calendar.MINUTE)):"0"+calendar.get(calendar.MINUTE);

        return time+"h"+minute;

    }

    /**
     * Same computation and output form as DeliveryTimeCalculation, used for the loading times.
     */
    public String TimeCalculation(int seconds) {

        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.SECOND, seconds);

        String time = (calendar.get(calendar.HOUR_OF_DAY) > 9)?String.valueOf(calendar.get(calendar.HOUR_OF_DAY)):"0"+calendar.get(calendar.HOUR_OF_DAY);
        String minute = (calendar.get(calendar.MINUTE) > 9)?String.valueOf(calendar.get(calendar.MINUTE)):"0"+calendar.get(calendar.MINUTE);

        return time+"h"+minute;

    }

    /**
     * Adds the offset to now and returns "dd/MM/yyyy"; day 5 of month index 2 gives "05/03/"
     * followed by the four-digit year.
     */
    public String DateCalculation(int seconds) {

        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.SECOND, seconds);

        // Calendar months start at 0, so one is added to give the familiar 1 to 12.
        int monthNumber = calendar.get(Calendar.MONTH) + 1;
        String day = (calendar.get(calendar.DAY_OF_MONTH) > 9)?String.valueOf(calendar.get(calendar.DAY_OF_MONTH)):"0"+calendar.get(calendar.DAY_OF_MONTH);
        String month = (monthNumber > 9)?String.valueOf(monthNumber):"0"+monthNumber;
        String year = String.valueOf(calendar.get(calendar.YEAR));

        return String.valueOf(day+"/"+month+"/"+year);

    }


    /*Multiple Delivery Detailed Popup*/

    /**
     * Show Detail Popup
     * @param index
     */
    void showDetailsPopup(final int index){

        // The modal's success callback only closes it; all wiring happens in onResume once the
        // dialog's views exist.
        common.showModal(R.layout.model_mutiple_jobs_v2, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog mDialog) {
                mDialog.dismiss();
            }

            @Override
            public void onResume(final Dialog dialog) {

                CustomFont tv_title = dialog.findViewById(R.id.tv_title);
                CustomFont tvdelivery_address = dialog.findViewById(R.id.tvdelivery_address);
                CustomFont tv_job_size = dialog.findViewById(R.id.job_size);
                CustomFont tv_job_size_desc = dialog.findViewById(R.id.job_size_desc);
                LinearLayout layjobSize = (LinearLayout) dialog.findViewById(R.id.tv_layout_job_size);
                // The job-size row is made visible here for every detail popup.
                layjobSize.setVisibility(View.VISIBLE);

                CustomFontIcon directions = dialog.findViewById(R.id.direction);

                // The entity is taken before the asynchronous map callback so the closure works on
                // this row's data.
                final MultipleEntity item = items.get(index);

                common.setDescptionJobSize(tv_job_size,tv_job_size_desc,item.categoryId);

                try {

                    // The map fragment is looked up by id through the activity's fragment manager;
                    // if that throws, the catch below prints it and the texts set inside
                    // onMapReady stay unset.
                    SupportMapFragment mapFragment = ((SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.model_map));
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap mMap) {

                            // Each popup replaces the shared map field with its own map before
                            // setMapMutipleDestination uses it.
                            googleMap = mMap;
                            // Permission Check
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                googleMap.setMyLocationEnabled(true);
                                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                            }

                            // Title, address and directions are filled only once the map is ready,
                            // so they appear after the map loads.
                            setMapMutipleDestination(new LatLng(item.lat, item.lng));

                            // Name and weight are joined as "name-weightKg", for example
                            // "Sofa-20Kg".
                            tv_title.setText(item.itemName + "-" + item.weight + "Kg");
                            tvdelivery_address.setText(item.formattedAddress);

                            directions.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Navigation starts from the position taken in init, not from
                                    // a fresh fix.
                                    common.showMapNavigation(currentLocation.getLatitude(),currentLocation.getLongitude(),item.lat,item.lng);

                                }
                            });

                            // Closing the dialog removes the map fragment from the activity
                            // through a committed transaction, so a later popup does not find this
                            // instance by the same id.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                    SupportMapFragment fragment = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.model_map);
                                    if (fragment != null){
                                        getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                                    }
                                }
                            });

                        }

                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

    }

    /**
     * Show Multiple Delivery Details
     */
    void setMapMutipleDestination(LatLng item){

        new  LatLngBounds.Builder();

        // Marks the stop with the marker_b icon; markers added by earlier popups are not cleared
        // here.
        MarkerOptions markerOptionsMultiple = new MarkerOptions();   //Create the Marker
        markerOptionsMultiple.position(item);
        markerOptionsMultiple.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_b));
        googleMap.addMarker(markerOptionsMultiple);  //Display the modified Marker in the MAP

        // Animates to zoom 17 on the stop right away; once the map has finished loading, the
        // callback below moves it to zoom 14 on the same point.
        CameraPosition deliveryCM = new CameraPosition.Builder().target(item).zoom(17).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(deliveryCM));

        // Setting this callback replaces any earlier map-loaded callback registered on the same
        // map object.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(item, 14f);
                googleMap.moveCamera(cu);

            }
        });

    }

    /**
     * Show Confirm Loading Popup
     */
    void showConfirmLoadingPopup(){

        // The confirm action sends the request first and then closes the modal; the server's
        // answer comes back through onSuccess under "confirmPickupBoxman".
        common.showModal(R.layout.model_multiple_delivery_pickup, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog mDialog) {

                //Server call
                confirmPickupMultiple();
                mDialog.dismiss();
            }

            @Override
            public void onResume(final Dialog dialog) {
                CustomFont confirm = dialog.findViewById(R.id.job_modal_confirm);
                CustomFont cancel = dialog.findViewById(R.id.job_modal_cancel);
                // The confirm label's colour is parsed from a hex string, and both button texts
                // come from string resources.
                confirm.setTextColor(Color.parseColor("#03adaf"));
                confirm.setText(getResources().getString(R.string.lang_var_552));
                cancel.setText(getResources().getString(R.string.lang_var_551));

            }
        });

    }

    /**
     * Update Confirm Pickup
     */
    void confirmPickupMultiple(){

        // Sends the job id from HomeMap.JobID together with the QR code saved by
        // assignFieldValues; the map accepts QRCode even when it is null.
        Map<String, String> fields = new HashMap<>();
        fields.put("jobId", HomeMap.JobID);
        fields.put("qrCode", QRCode);
        MeteorSingleton.getInstance().call("confirmPickupBoxman", new Object[]{fields} , MultipleDeliveryPickupV2.this);

    }

    /**
     * Update User Location
     */
    void updateUserCurrentLocation(){

        // The map is typed as Object so the latitude and longitude can be sent as doubles; both
        // come from the single reading taken in init.
        Map<String, Object> fields = new HashMap<>();
        fields.put("lat", currentLocation.getLatitude());
        fields.put("lng", currentLocation.getLongitude());

        MeteorSingleton.getInstance().call("updateUserCurrentLocation", new Object[]{fields} , MultipleDeliveryPickupV2.this);
    }



}
