/*
 * Collects a new order: one of four item sizes, pickup and delivery addresses, item type text and
 * an optional photo. Addresses turn into coordinates through Google geocoding, either forward from
 * the typed text or in reverse from the last device location. The server's getDistance then
 * measures between the two points. startOrder checks, in order, the text, the coordinates and the
 * distance. The two points and the photo are static, so they outlive this fragment.
 */
package fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.myboxman.app.R;
import com.syroren.myboxman.activities.PriceEstimationActivity;
import com.syroren.myboxman.activities.WeakLocationListener;
import com.wang.avi.AVLoadingIndicatorView;

import entities.LocationGeocode;

import helper.AddressLocation;
import helper.CallWebService;
import helper.Common;
import helper.Constants;
import helper.CustomFontIcon;
import helper.OnWSResponse;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The "new home" posting screen (HomeMap's layout): item size, pickup and delivery addresses
 * (typed, or the current location), item type and photo; "start order" geocodes the addresses,
 * asks getDistance and opens PriceEstimationActivity. PickerActivity reads the statics.
 */
public class NewHomeFragment extends Fragment implements OnWSResponse, ResultListener {

    /**
     * Null means the address has not been resolved yet; startOrder geocodes whichever of the two
     * is null, pickup first.
     */
    public static Location loadingLoc;
    public static Location deliveryLoc;
    /**
     * The chosen photo as returned by convertIntentToString; it is set only in onActivityResult.
     */
    public static String imgString;

    LinearLayout layDelivery, layAddress, layItemType, map_layout, layFade;
    LinearLayout fLayBag, fLaySuitcase, fLayCar, fLayVan;
    AutoCompleteTextView tvDelivery, tvLoading;
    CustomFontIcon ivLoadingCancel, ivDeliveryCancel, ivItemTypeCancel, ivCamera;
    CustomFontIcon fiBag, fiSuitcase, fiCar, fiVan;
    EditText etItemType;
    TextView tvBag, tvCar, tvSuitcase, tvVan, tvDeliveryAddress, tvDistance, tvPrice;
    AVLoadingIndicatorView avloadingIndicatorView;
    RelativeLayout reLayStartOrder;

    Context context;
    Common common;
    /**
     * 1 to 4 for bag, suitcase, car and van, taken from the option's position in selectCarriage;
     * it starts at 1 to match the default highlight.
     */
    int CATEGORY_ID = 1;
    /**
     * 1 when the pending lookup is for the pickup field and 2 for delivery; onResponseObject uses
     * it to pick which point and which field to fill.
     */
    int geocodeType;
    /**
     * True when the lookup came from a GPS button. The answer then fills the text field instead of
     * carrying the order forward.
     */
    boolean fromGps;
    /**
     * distance is the km text from getDistance; null forces a new request, and any change to
     * either point resets it. duration is passed through as received.
     */
    String distance, duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, viewGroup, false);
        // selectCarriage below reads the view fields, so this binding has to come first.
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        common = new Common(context);
        // Reset on every view creation because static fields would otherwise carry the previous
        // order's points into a new screen.
        loadingLoc = null;
        deliveryLoc = null;
        selectCarriage(fLayBag);
        return rootView;
    }

    public void selectCarriage(View view) {
        // The three arrays must stay in the same option order, since index i ties a layout to its
        // icon, its label and CATEGORY_ID i + 1.
        LinearLayout[] layouts = {fLayBag, fLaySuitcase, fLayCar, fLayVan};
        CustomFontIcon[] icons = {fiBag, fiSuitcase, fiCar, fiVan};
        TextView[] names = {tvBag, tvSuitcase, tvCar, tvVan};
        for (int i = 0; i < layouts.length; i++) {
            // The matching option turns red and the rest grey; if the view matches none, all four
            // turn grey and CATEGORY_ID keeps its old value.
            int color = common.getColor(layouts[i].getId() == view.getId() ? R.color.colorSelectedRed : R.color.colorGreyIcon);
            icons[i].setTextColor(color);
            names[i].setTextColor(color);
            if (layouts[i].getId() == view.getId()) {
                // For example, tapping fLayCar matches at i = 2, which gives CATEGORY_ID 3.
                CATEGORY_ID = i + 1;
            }
        }
    }

    public void cancelFields(View view) {
        switch (view.getId()) {
            case R.id.ivLoadingCancel:
                tvLoading.setText("");
                loadingLoc = null;
                // Clearing an address drops its point and the distance, so the next startOrder
                // geocodes the address again and asks for the distance again.
                distance = null;
                break;
            case R.id.ivDeliveryCancel:
                tvDelivery.setText("");
                deliveryLoc = null;
                distance = null;
                break;
            case R.id.ivItemTypeCancel:
                etItemType.setText("");
                break;
            case R.id.ivLoadingGps:
            case R.id.ivDeliveryGps:
                Location location = WeakLocationListener.previousLocation;
                // Both GPS buttons need a last known location from WeakLocationListener; without
                // one only a toast appears.
                if (location == null) {
                    common.showToast(getResources().getString(R.string.lang_var_287));
                    return;
                }
                geocodeType = view.getId() == R.id.ivLoadingGps ? 1 : 2;
                fromGps = true;
                Map<String, String> parms = new HashMap<>();
                // Reverse lookup text: a location at 48.8566, 2.3522 is sent as "48.8566,2.3522".
                parms.put("latlng", location.getLatitude() + "," + location.getLongitude());
                parms.put("sensor", "true");
                parms.put("key", Constants.getGoogleApiKey());
                // Kind 3 is the same request used for the typed addresses in startOrder; its
                // answer arrives in onResponseObject.
                new CallWebService(this, context).getRetrofitResponse(parms, 3);
                break;
            case R.id.ivCamera:
                // Request code 101 is the one onActivityResult accepts.
                startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 101);
                break;
        }
    }

    /**
     * The clicked view is ignored; every view wired here starts the same sequence.
     */
    public void onLayoutClick(View view) {
        startOrder();
    }

    /**
     * Each step that needs an answer (geocoding, getDistance) calls startOrder again when it comes.
     */
    void startOrder() {
        // Example: with both fields typed and nothing resolved, one tap geocodes pickup, then
        // delivery, then calls getDistance, and only then opens the estimate screen. A failure at
        // any step stops the chain, and the next tap resumes at the first missing piece.
        if (tvLoading.getText().length() == 0 || tvDelivery.getText().length() == 0) {
            common.showToast(getResources().getString(R.string.screens_addresses_missing));
        } else if (loadingLoc == null || deliveryLoc == null) {
            geocodeType = loadingLoc == null ? 1 : 2;
            fromGps = false;
            Map<String, String> parms = new HashMap<>();
            // Sends the text of whichever field is being resolved.
            parms.put("address", (geocodeType == 1 ? tvLoading : tvDelivery).getText().toString());
            parms.put("key", Constants.getGoogleApiKey());
            new CallWebService(this, context).getRetrofitResponse(parms, 3);
        } else if (distance == null) {
            // Pickup goes as lat1/lng1 and delivery as lat2/lng2.
            Map<String, Object> map = new HashMap<>();
            map.put("lat1", loadingLoc.getLatitude());
            map.put("lng1", loadingLoc.getLongitude());
            map.put("lat2", deliveryLoc.getLatitude());
            map.put("lng2", deliveryLoc.getLongitude());
            MeteorSingleton.getInstance().call("getDistance", new Object[]{map}, this);
        } else {
            // distance goes as the km text with two decimals; CATEGORY_ID and the three texts are
            // read at the moment of the tap.
            Intent intent = new Intent(context, PriceEstimationActivity.class);
            intent.putExtra("CATEGORY_ID", CATEGORY_ID);
            intent.putExtra("strLoading", tvLoading.getText().toString());
            intent.putExtra("strDelivery", tvDelivery.getText().toString());
            intent.putExtra("strItemType", etItemType.getText().toString());
            intent.putExtra("distance", distance);
            intent.putExtra("duration", duration);
            startActivity(intent);
        }
    }

    @Override
    public void onResponseObject(Object response) {
        // Anything other than a geocode with at least one result stops here, and the pending point
        // stays null.
        if (!(response instanceof LocationGeocode) || ((LocationGeocode) response).results.size() == 0) {
            common.showToast("Please provide a valid address");
            return;
        }
        // Only the first result is used.
        LocationGeocode.Result result = ((LocationGeocode) response).results.get(0);
        Location location = new Location("");
        location.setLatitude(result.geometry.location.lat);
        location.setLongitude(result.geometry.location.lng);
        // Either point changing makes any earlier distance stale.
        distance = null;
        if (geocodeType == 1) {
            loadingLoc = location;
        } else {
            deliveryLoc = location;
        }
        // A GPS lookup writes the address text and stops, while a typed lookup continues to the
        // next missing piece.
        if (fromGps) {
            (geocodeType == 1 ? tvLoading : tvDelivery).setText(AddressLocation.getFullAddress(result.address_components));
        } else {
            startOrder();
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // A failed status shows nothing and leaves distance null, so the chain stops until the
            // next tap.
            if (object.optString("callName").equals("getDistance") && common.getStatus(object)) {
                JSONObject responseObj = object.optJSONObject("response");
                // The raw value is divided by 1000 and labelled km: for example, 12345 becomes
                // 12.345 before twoDecimalPlaces formats it.
                distance = common.twoDecimalPlaces(responseObj.optDouble("distance") / 1000);
                duration = responseObj.optString("duration");
                tvDistance.setText(distance + " km");
                startOrder();
            }
        } catch (Exception e) {
            // Parse errors are dropped without a message to the user.
            e.toString();
        }
    }

    @Override
    public void onError(String error, String reason, String details) {
        // Only the reason is shown; no dialog is open here, and the chain waits for the next tap.
        common.showToast(reason);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves any earlier photo in imgString.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            imgString = common.convertIntentToString(data);
        }
    }
}
