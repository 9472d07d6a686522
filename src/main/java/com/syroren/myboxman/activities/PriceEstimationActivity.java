/*
 * Shows a delivery price estimate built from trip details passed in the launching Intent and from
 * loading and delivery schedule choices held in the MyApplication object, then forwards everything
 * to PickerActivity when the user proposes a price. onCreate runs init, which reads the extras,
 * fills the labels and calls setDataFromGlobal; that method restores the schedule and calls
 * getEstimationV3, which sends a Meteor method call and writes totalTTC and priceHT into the price
 * views. Results from the dates and promo code screens come back through onActivityResult. A new
 * schedule is written back to MyApplication and reruns the estimate. A promo amount only
 * recomputes the shown price from the last totalTTC, with no new server call.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.MyApplication;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceEstimationActivity extends AppCompatActivity {

    /**
     * Holds the most recently created instance for getInstance(). It is set in onCreate and
     * cleared in onDestroy.
     */
    static PriceEstimationActivity activity;
    @BindView(R.id.toolbar) Toolbar toolbar;
    Context context;
    Common common;

    /**
     * These views are assigned by ButterKnife.bind in init, so they are null until init has run.
     */
    @BindView(R.id.fiPromoCode) CustomFontIcon fiPromoCode;
    @BindView(R.id.tvPromoCode) CustomFont tvPromoCode;
    @BindView(R.id.tvLoadingDisplay) CustomFont tvLoadingDisplay;
    @BindView(R.id.tvDeliveryDisplay) CustomFont tvDeliveryDisplay;
    @BindView(R.id.tvItemTypeDisplay) CustomFont tvItemTypeDisplay;
    @BindView(R.id.tvPriceHT) CustomFont tvPriceHT;
    @BindView(R.id.tvDisplayPrice) CustomFont tvDisplayPrice;
    @BindView(R.id.tvInitialPrice) CustomFont tvInitialPrice;
    @BindView(R.id.tvItemDisplay) CustomFontIcon tvItemDisplay;
    @BindView(R.id.tvDistanceDisplay) CustomFont tvDistanceDisplay;
    @BindView(R.id.tvLoadingDateTime) CustomFont tvLoadingDateTime;
    @BindView(R.id.tvDeliveryDateTime) CustomFont tvDeliveryDateTime;
    @BindView(R.id.etDescription) EditText etDescription;
    @BindView(R.id.etPrivateDescription) EditText etPrivateDescription;

    /**
     * init replaces these with the Intent extras, so a missing extra leaves null here rather than
     * the empty string.
     */
    String strLoading = "",strDelivery = "",strItemType = "";
    /**
     * Both stay 0 until getEstimationV3 succeeds; onPromoCodeReturn and gotoProposePrice read
     * totalTTC, so before the first reply they work from 0.
     */
    double totalTTC = 0, priceHT = 0;
    /**
     * Credit subtracted from totalTTC for display; first taken from the Intent, then replaced by
     * the amount a promo code returns.
     */
    double totalWalletAmount = 0;
    /**
     * Epoch seconds, reset in init and in onChooseDateSelect and handed to PickerActivity.
     */
    long tStart = 0;
    /**
     * The switches handle ASAP, FLEXIBLE and FIX; setDataFromGlobal overwrites these defaults from
     * MyApplication before they are read.
     */
    String loadingType = "ASAP",deliveryType = "ASAP";
    /**
     * Seconds values parsed from the dates result or read from MyApplication, sent both to the
     * server and to PickerActivity.
     */
    int loadingTime1,loadingTime2,deliveryTime1,deliveryTime2;
    /**
     * Kept as strings and sent unparsed to the server; duration is also handed to
     * ChooseDatesActivity.
     */
    String distance,duration;
    /**
     * Taken from the Intent with a default of 11, and only 1 to 4 set an icon in setCategoryIcon.
     */
    int CATEGORY_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init, so getInstance already returns this instance while setup runs.
        activity = this;
        setContentView(R.layout.activity_price_estimation);
        // init binds views and starts the first estimate, so it must follow setContentView, which
        // inflates the views ButterKnife looks up.
        init();
        // Must follow init, which installs the toolbar as the support action bar that
        // getSupportActionBar returns.
        common.setSimpleToolbar(getSupportActionBar());
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if no newer instance has replaced it, so destroying an
        // older instance does not null out a newer one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    void init(){
        // Binding comes first because every later step writes to bound views.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);

        setSupportActionBar(toolbar);

        tStart = System.currentTimeMillis() / 1000;

        /********** Promo Code **********/
        String promoCode = null;
        // When a non-empty code is saved in the userdata document, the add icon is hidden and the
        // code text is shown in its place; onPromoCodeReturn repeats this check.
        if (common.getDocument("userdata").getField("savedPromoCode") != null) {
            promoCode = common.getDocument("userdata").getField("savedPromoCode").toString();
        }

        if( promoCode !=null && promoCode.length() != 0){
            fiPromoCode.setVisibility(View.GONE);
            tvPromoCode.setVisibility(View.VISIBLE);
            tvPromoCode.setText(promoCode);
        }

        // Defaults are a wallet amount of 0.0 and category 11, which matches no icon case.
        totalWalletAmount = getIntent().getDoubleExtra("totalWalletAmount", 0.0);
        CATEGORY_ID = getIntent().getIntExtra("CATEGORY_ID", 11);
        strLoading = getIntent().getStringExtra("strLoading");
        strDelivery = getIntent().getStringExtra("strDelivery");
        strItemType = getIntent().getStringExtra("strItemType");
        distance = getIntent().getStringExtra("distance");
        duration = getIntent().getStringExtra("duration");

        tvLoadingDisplay.setText(strLoading);
        tvDeliveryDisplay.setText(strDelivery);
        tvItemTypeDisplay.setText(strItemType);


        setCategoryIcon(CATEGORY_ID);


        // Only the number is colored; string concatenation turns a null distance into the text
        // null.
        tvDistanceDisplay.setText(Html.fromHtml("<font color='#03adaf'>" + distance + "</font> km"));

        // Restores the schedule and requests the first estimate for this screen.
        setDataFromGlobal();

    }

    /**
     * Other ids leave tvItemDisplay with its layout text; for example the default 11 sets nothing.
     */
    private void setCategoryIcon(int id) {
        switch (id) {
            case 1:
                tvItemDisplay.setText(getResources().getString(R.string.fi_bag));
                break;
            case 2:
                tvItemDisplay.setText(getResources().getString(R.string.fi_suitcase));
                break;
            case 3:
                tvItemDisplay.setText(getResources().getString(R.string.fi_car));
                break;
            case 4:
                tvItemDisplay.setText(getResources().getString(R.string.fi_van));
                break;
        }
    }

    @OnClick({R.id.layPromotionalCode, R.id.imgAddPayment, R.id.fiEdit,
              R.id.tvProposePrice, R.id.tvModifyDates})

    void onLayoutClick(View view) {
        switch (view.getId()) {
            case R.id.layPromotionalCode:
                String promoCode = null;
                if (common.getDocument("userdata").getField("savedPromoCode") != null) {
                    promoCode = common.getDocument("userdata").getField("savedPromoCode").toString();
                }

                // The code entry screen opens only when no code is saved yet; with one saved, the
                // click does nothing.
                if(promoCode ==null || promoCode.length() == 0)
                    common.ActivityIntentForResult(PromotionalCodeActivity.class,1244);
                break;
            case R.id.fiEdit:
                finish();
                break;
            case R.id.tvProposePrice:
                gotoProposePrice();
                break;
            case R.id.tvModifyDates:
                // duration travels through a static field on ChooseDatesActivity rather than an
                // extra, so it must be set before the launch.
                ChooseDatesActivity.duration = duration;
                // onActivityResult branches on the result code and handles 1234 as the dates
                // reply.
                common.ActivityIntentForResult(ChooseDatesActivity.class,1234);
                break;
        }
    }

    private void gotoProposePrice() {
        // proposedPrice is totalTTC before any wallet deduction, and 0 if no estimate has arrived
        // yet.
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("proposedPrice", totalTTC);
        intent.putExtra("tStart", tStart);
        intent.putExtra("strItemType", strItemType);
        intent.putExtra("CATEGORY_ID", CATEGORY_ID);
        intent.putExtra("distance", distance);
        intent.putExtra("duration", duration);
        intent.putExtra("description", etDescription.getText().toString());
        intent.putExtra("descriptionPrivate", etPrivateDescription.getText().toString());
        intent.putExtra("strDelivery", strDelivery);
        intent.putExtra("strLoading", strLoading);
        intent.putExtra("loadingType", loadingType);
        intent.putExtra("deliveryType", deliveryType);
        intent.putExtra("loadingTime1", loadingTime1);
        intent.putExtra("loadingTime2", loadingTime2);
        intent.putExtra("deliveryTime1", deliveryTime1);
        intent.putExtra("deliveryTime2", deliveryTime2);
        startActivity(intent);

    }

    /**
     * Dispatches on resultCode: 1234 carries a HashMap of date choices under stkList, 1244 a
     * Double promo amount under the same key. Any exception, such as a failed cast or a bad
     * number, is caught and printed here, so the rest of that handler is skipped.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A null Intent, as when the child screen closes without setting a result, is ignored.
            if (data != null) {
                if (resultCode == 1234) {
                    if (data.hasExtra("stkList")) {
                        HashMap<String, String> stkList = (HashMap<String, String>) data.getSerializableExtra("stkList");
                        System.out.println("...serialized data4.." + stkList);
                        onChooseDateSelect(stkList);
                    }
                } else if (resultCode == 1244) {
                    if (data.hasExtra("stkList")) {
                        Double amount = (Double) data.getSerializableExtra("stkList");
                        onPromoCodeReturn(amount);
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void onChooseDateSelect(HashMap<String, String> hashMap) {

        tStart = System.currentTimeMillis() / 1000;

        // These types are also saved to MyApplication so a later instance restores them in
        // setDataFromGlobal.
        this.loadingType = hashMap.get("loadingType");
        this.deliveryType = hashMap.get("deliveryType");

        ((MyApplication)getApplication()).setLoadingType(loadingType);
        ((MyApplication)getApplication()).setDeliveryType(deliveryType);

        // Each piece carries its own spacing so the pieces join directly into the schedule line.
        String str273 = context.getResources().getString(R.string.lang_var_273)+" ";
        String str274 = context.getResources().getString(R.string.lang_var_274)+" ";
        String str355 = context.getResources().getString(R.string.lang_var_355)+" ";
        String str356 = " "+context.getResources().getString(R.string.lang_var_356)+" ";
        String str358 = context.getResources().getString(R.string.lang_var_358)+" ";

        // FLEXIBLE shows a range from loadingTime1 to loadingTime2, FIX a single time, ASAP a
        // fixed word; the time texts are saved to MyApplication. An unknown type leaves the label
        // unchanged.
        switch (this.loadingType) {
            case "ASAP":
                tvLoadingDateTime.setText(str273+ getResources().getString(R.string.lang_var_612).toLowerCase());
                break;
            case "FLEXIBLE":
                tvLoadingDateTime.setText(str273+ str355+hashMap.get("loadingTime1")+str356+ hashMap.get("loadingTime2"));
                ((MyApplication)getApplication()).setStrLoadingTime1(hashMap.get("loadingTime1"));
                ((MyApplication)getApplication()).setStrLoadingTime2(hashMap.get("loadingTime2"));
                break;
            case "FIX":
                tvLoadingDateTime.setText(str273+ str358+hashMap.get("loadingTime1"));
                ((MyApplication)getApplication()).setStrLoadingTime1(hashMap.get("loadingTime1"));
                break;
        }


        // Uses the same rules as the loading line, with the delivery keys.
        switch (this.deliveryType) {
            case "ASAP":
                tvDeliveryDateTime.setText(str274+ getResources().getString(R.string.lang_var_612).toLowerCase());
                break;
            case "FLEXIBLE":
                tvDeliveryDateTime.setText(str274+  str355+hashMap.get("deliveryTime1")+ str356+hashMap.get("deliveryTime2"));
                ((MyApplication)getApplication()).setStrDeliveryTime1(hashMap.get("deliveryTime1"));
                ((MyApplication)getApplication()).setStrDeliveryTime2(hashMap.get("deliveryTime2"));
                break;
            case "FIX":
                tvDeliveryDateTime.setText(str274+ str358+hashMap.get("deliveryTime1"));
                ((MyApplication)getApplication()).setStrDeliveryTime1(hashMap.get("deliveryTime1"));
                break;
        }

        // parseInt throws on a missing or non-numeric value; onActivityResult catches it, and the
        // estimate is then not refreshed.
        loadingTime1 = Integer.parseInt(hashMap.get("loadingSeconds1"));
        loadingTime2 = Integer.parseInt(hashMap.get("loadingSeconds2"));
        deliveryTime1 = Integer.parseInt(hashMap.get("deliverySeconds1"));
        deliveryTime2 = Integer.parseInt(hashMap.get("deliverySeconds2"));

        ((MyApplication)getApplication()).setLoadingTime1(Integer.parseInt(hashMap.get("loadingSeconds1")));
        ((MyApplication)getApplication()).setLoadingTime2(Integer.parseInt(hashMap.get("loadingSeconds2")));
        ((MyApplication)getApplication()).setDeliveryTime1(Integer.parseInt(hashMap.get("deliverySeconds1")));
        ((MyApplication)getApplication()).setDeliveryTime2(Integer.parseInt(hashMap.get("deliverySeconds2")));

        // Reruns the estimate with the new schedule.
        getEstimationV3();
    }

    /**
     * Builds the parameter map from the current fields and passes it as the only argument to the
     * Meteor method getEstimationV3. A progress dialog stays up until onSuccess or onError runs.
     */
    void getEstimationV3() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("distance", distance);
        map.put("duration", duration);
        map.put("categoryId", CATEGORY_ID);

        map.put("loadingType", loadingType);
        map.put("loadingTime1", loadingTime1);
        map.put("loadingTime2", loadingTime2);

        map.put("deliveryType", deliveryType);
        map.put("deliveryTime1", deliveryTime1);
        map.put("deliveryTime2", deliveryTime2);
        // originCity comes from the static loading address held by HomeActivity, not from this
        // screen's extras.
        map.put("originCity", AddressLocation.getCity(HomeActivity.addressEntityLoading));

        common.showProgressDialog(context.getResources().getString(R.string.lang_var_261));
        MeteorSingleton.getInstance().call("getEstimationV3", new Object[]{map}, new ResultListener() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonResponse = new JSONObject(result);

                    // On a false status nothing changes except hiding the dialog.
                    if (common.getStatus(jsonResponse)) {
                        JSONObject responseObj = jsonResponse.optJSONObject("response");

                        // optDouble gives NaN when the key is missing.
                        totalTTC = responseObj.optDouble("totalTTC");
                        priceHT = responseObj.optDouble("priceHT");

                        tvPriceHT.setText(" ( " + common.twoDecimalPlaces(priceHT) + "€ HT )");
                        tvDisplayPrice.setText(Html.fromHtml(common.twoDecimalPlaces(totalTTC) + "<font color='#777777'>€</font>"));

                        // Example: totalTTC 25.00 with wallet 10.00 shows 15.00 and lists 25.00 in
                        // tvInitialPrice; a wallet of 30.00 clamps the shown price to 0.00.
                        if(totalWalletAmount > 0){
                            double totalAmountToPay = (totalTTC - totalWalletAmount) < 0 ? 0 : (totalTTC - totalWalletAmount);
                            tvDisplayPrice.setText(Html.fromHtml(common.twoDecimalPlaces(totalAmountToPay) + "<font color='#777777'>€</font>"));
                            tvInitialPrice.setVisibility(View.VISIBLE);
                            tvInitialPrice.setText(context.getResources().getString(R.string.lang_var_275)+ " "+ common.twoDecimalPlaces(totalTTC )  + "€");
                        }


                    }
                } catch (JSONException e) {
                    // A parse error keeps the previous prices, and the dialog is still hidden
                    // below.
                    e.printStackTrace();
                }
                common.hideProgressDialog();
            }

            @Override
            public void onError(String error, String reason, String details) {
                // The dialog is hidden here too, so a failed call does not leave it showing.
                common.showToast("getEstimation Error");
                common.hideProgressDialog();
            }
        });
    }

    /**
     * Restores the schedule a previous choice stored in MyApplication, renders both lines by the
     * same rules as onChooseDateSelect and fetches a new estimate. Unlike onChooseDateSelect it
     * writes nothing back and does not reset tStart.
     */
    void setDataFromGlobal(){
        loadingType = (((MyApplication)getApplication()).getLoadingType());
        deliveryType = (((MyApplication)getApplication()).getDeliveryType());

        String str273 = context.getResources().getString(R.string.lang_var_273)+" ";
        String str274 = context.getResources().getString(R.string.lang_var_274)+" ";
        String str355 = context.getResources().getString(R.string.lang_var_355)+" ";
        String str356 = " "+context.getResources().getString(R.string.lang_var_356)+" ";
        String str358 = context.getResources().getString(R.string.lang_var_358)+" ";

        switch (loadingType) {
            case "ASAP":
                tvLoadingDateTime.setText(str273+ getResources().getString(R.string.lang_var_612).toLowerCase());
                break;
            case "FLEXIBLE":
                tvLoadingDateTime.setText(str273+ str355+((MyApplication)getApplication()).getStrLoadingTime1() + str356+((MyApplication)getApplication()).getStrLoadingTime2());
                break;
            case "FIX":
                tvLoadingDateTime.setText(str273+ str358+((MyApplication)getApplication()).getStrLoadingTime1());
                break;
        }


        switch (deliveryType) {
            case "ASAP":
                tvDeliveryDateTime.setText(str274+ getResources().getString(R.string.lang_var_612).toLowerCase());
                break;
            case "FLEXIBLE":
                tvDeliveryDateTime.setText(str274+  str355+((MyApplication)getApplication()).getStrDeliveryTime1() + str356+((MyApplication)getApplication()).getStrDeliveryTime2());
                break;
            case "FIX":
                tvDeliveryDateTime.setText(str274+ str358+((MyApplication)getApplication()).getStrDeliveryTime1());
                break;
        }

        // These seconds values feed the estimate request that follows.
        loadingTime1 = ((MyApplication)getApplication()).getLoadingTime1();
        loadingTime2 = ((MyApplication)getApplication()).getLoadingTime2();
        deliveryTime1 = ((MyApplication)getApplication()).getDeliveryTime1();
        deliveryTime2 = ((MyApplication)getApplication()).getDeliveryTime2();

        getEstimationV3();
    }

    /**
     * Replaces totalWalletAmount rather than adding to it, then refreshes the promo label and the
     * shown price from the existing totalTTC. An amount of 0 or less leaves the price views as
     * they were.
     */
    public void onPromoCodeReturn(double amount) {

        totalWalletAmount = amount;

        String promoCode = null;
        if (common.getDocument("userdata").getField("savedPromoCode") != null) {
            promoCode = common.getDocument("userdata").getField("savedPromoCode").toString();
        }

        if( promoCode !=null && promoCode.length() != 0){
            fiPromoCode.setVisibility(View.GONE);
            tvPromoCode.setVisibility(View.VISIBLE);
            tvPromoCode.setText(promoCode);
        }
        if(totalWalletAmount > 0){
            double totalAmountToPay = (totalTTC - totalWalletAmount) < 0 ? 0 : (totalTTC - totalWalletAmount);
            tvDisplayPrice.setText(Html.fromHtml(common.twoDecimalPlaces(totalAmountToPay) + "<font color='#777777'>€</font>"));
            tvInitialPrice.setVisibility(View.VISIBLE);
            tvInitialPrice.setText(context.getResources().getString(R.string.lang_var_275)+" "+ common.twoDecimalPlaces(totalTTC )  + "€");
        }
    }

    /**
     * Returns null before any onCreate and after the registered instance is destroyed.
     */
    public static PriceEstimationActivity getInstance() {
        return activity;
    }

}
