/*
 * Collects the first part of a job post: the carriage category and the pickup and delivery
 * addresses. These are kept in public static fields that later screens read. onCreateView resets
 * those statics together with the address and timing state held in HomeActivity and
 * NewDateChooseActivity, then preselects the bag. Tapping an address field records its type in
 * GetAddressActivity and starts that activity from the host activity; setAddress then writes the
 * chosen address into the matching field and into ChooseDatesActivityV2. This class only ever sets
 * the locations, distance and duration to null, so tvNext can open NewDateChooseActivity only
 * after something else has filled all four.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;
import com.syroren.myboxman.activities.ChooseDatesActivityV2;
import com.syroren.myboxman.activities.GetAddressActivity;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.NewDateChooseActivity;

import helper.Common;
import helper.Constants;
import helper.CustomFont;
import helper.CustomFontIcon;

import java.util.HashMap;

/**
 * First step of posting a job (sender menu item 0): the size of the item (bag, suitcase, car,
 * van) and the pickup and delivery addresses, each entered in GetAddressActivity. The statics
 * carry the job through NewDateChooseActivity, ProposePriceActivityV2 and AddPaymentActivityV2.
 */
public class SenderJobPostV2 extends Fragment {

    public static final String API_KEY = Constants.getGoogleApiKey();
    /**
     * Kept as text, "1" to "4" in the order bag, suitcase, car, van. Being static, it keeps its
     * last value after this fragment is gone.
     */
    public static String CATEGORY_ID = "1";
    public static Location loadingLoc;
    public static Location deliveryLoc;
    public static String distance;
    public static String duration;
    public static double totalTTC;
    public static double priceHT;

    @BindView(R.id.fLayBag)
    LinearLayout fLayBag;
    @BindView(R.id.fiBag)
    CustomFontIcon fiBag;
    @BindView(R.id.fLaySuitcase)
    LinearLayout fLaySuitcase;
    @BindView(R.id.fiSuitcase)
    CustomFontIcon fiSuitcase;
    @BindView(R.id.fLayCar)
    LinearLayout fLayCar;
    @BindView(R.id.fiCar)
    CustomFontIcon fiCar;
    @BindView(R.id.fLayVan)
    LinearLayout fLayVan;
    @BindView(R.id.fiVan)
    CustomFontIcon fiVan;
    /**
     * One bar per option; only the bar of the selected option is visible.
     */
    @BindView(R.id.vBagBar)
    View vBagBar;
    @BindView(R.id.vCarBar)
    View vCarBar;
    @BindView(R.id.vSuitcaseBar)
    View vSuitcaseBar;
    @BindView(R.id.vVanBar)
    View vVanBar;
    @BindView(R.id.tvDelivery)
    CustomFont tvDelivery;
    @BindView(R.id.tvLoading)
    CustomFont tvLoading;
    @BindView(R.id.ivLoadingCancel)
    CustomFontIcon ivLoadingCancel;
    @BindView(R.id.ivDeliveryCancel)
    CustomFontIcon ivDeliveryCancel;
    @BindView(R.id.tvNext)
    CustomFont tvNext;
    @BindView(R.id.txt_meansOfTransport)
    CustomFont tvMeansTransport;

    Context context;
    Common common;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sender_job_post_v2, viewGroup, false);
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        common = new Common(context);
        // A new posting starts empty.
        loadingLoc = null;
        deliveryLoc = null;
        distance = null;
        duration = null;
        totalTTC = 0;
        priceHT = 0;
        HomeActivity.addressEntityLoading = null;
        HomeActivity.addressEntityDelivery = null;
        // Both timing types go back to "ASAP" rather than null, and the photo string is cleared.
        NewDateChooseActivity.loadingType = "ASAP";
        NewDateChooseActivity.deliveryType = "ASAP";
        NewDateChooseActivity.imgString = null;
        // Selecting the bag also sets CATEGORY_ID to "1" and the transport label, so the category
        // is reset together with the rest.
        selectCarriage(fLayBag);
        return rootView;
    }

    /**
     * The tapped view's id picks the option, and the arrays are parallel and in category order.
     * For example, a tap on fLayVan gives i = 3: the van icon turns turquoise, vVanBar shows,
     * CATEGORY_ID becomes "4" and the label comes from setCategoryNameV2(4). The other bars become
     * INVISIBLE rather than GONE, so they keep their space in the layout.
     */
    @OnClick({R.id.fLayBag, R.id.fLaySuitcase, R.id.fLayCar, R.id.fLayVan})
    public void selectCarriage(View view) {
        LinearLayout[] layouts = {fLayBag, fLaySuitcase, fLayCar, fLayVan};
        CustomFontIcon[] icons = {fiBag, fiSuitcase, fiCar, fiVan};
        View[] bars = {vBagBar, vSuitcaseBar, vCarBar, vVanBar};
        for (int i = 0; i < layouts.length; i++) {
            boolean selected = layouts[i].getId() == view.getId();
            icons[i].setTextColor(common.getColor(selected ? R.color.color_turqoise : R.color.colorGreyIcon));
            bars[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            if (selected) {
                CATEGORY_ID = String.valueOf(i + 1);
                tvMeansTransport.setText(common.setCategoryNameV2(i + 1));
            }
        }
    }

    /**
     * The address fields open the address screen, the cancel icons clear one end of the trip, and
     * tvNext checks that the job is complete before moving on.
     */
    @OnClick({R.id.tvLoading, R.id.tvDelivery, R.id.ivLoadingCancel, R.id.ivDeliveryCancel, R.id.tvNext})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvLoading:
                // 1 is the pickup and 2 the delivery, the same codes setAddress reads from "type".
                openAddress(1);
                break;
            case R.id.tvDelivery:
                openAddress(2);
                break;
            case R.id.ivLoadingCancel:
                // Clearing either address also drops distance, so tvNext stays blocked until a new
                // distance is set; duration is left as it was.
                loadingLoc = null;
                distance = null;
                HomeActivity.addressEntityLoading = null;
                tvLoading.setText("");
                break;
            case R.id.ivDeliveryCancel:
                deliveryLoc = null;
                distance = null;
                HomeActivity.addressEntityDelivery = null;
                tvDelivery.setText("");
                break;
            case R.id.tvNext:
                // All four values are checked only against null, not for content.
                if (loadingLoc == null || deliveryLoc == null || distance == null || duration == null) {
                    common.showToast(getResources().getString(R.string.screens_addresses_missing));
                } else {
                    common.ActivityIntent(NewDateChooseActivity.class);
                }
                break;
        }
    }

    /**
     * GetAddressActivity answers with result code 200, which HomeActivity hands to setAddress.
     */
    void openAddress(int type) {
        // The type is passed through a static field of GetAddressActivity rather than the intent,
        // so it has to be set before the start. The request is started from the host activity, so
        // the result with request code 200 arrives there and not in this fragment.
        GetAddressActivity.type = type;
        getActivity().startActivityForResult(new Intent(context, GetAddressActivity.class), 200);
    }

    /**
     * Shows the address GetAddressActivity returned: "type" 1 pickup, 2 delivery.
     */
    public void setAddress(HashMap locationValues) {
        // A null map is ignored. The type must equal the String "2" to pick delivery; any other
        // value, including the Integer 2 or a missing key, takes the pickup branch.
        if (locationValues == null) {
            return;
        }
        String address = String.valueOf(locationValues.get("address"));
        if ("2".equals(locationValues.get("type"))) {
            tvDelivery.setText(address);
            // The same text also goes into a static field of ChooseDatesActivityV2 for the later
            // steps.
            ChooseDatesActivityV2.deliveryFormattedAddress = address;
        } else {
            tvLoading.setText(address);
            ChooseDatesActivityV2.loadingFormattedAddress = address;
        }
    }
}
