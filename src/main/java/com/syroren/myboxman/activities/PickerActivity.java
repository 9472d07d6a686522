/*
 * Lets the user pick an offer price on wheel pickers that start from the estimated price, then
 * posts the job over a Meteor DDP connection. onCreate reads the job details from the launching
 * intent, asks the server for saved cards and builds the pickers. The activity is itself the
 * ResultListener for the card calls and keeps the card id from their replies. A tap on tvPayment
 * waits three seconds and compares the chosen price with 90% of the estimate. If the price is high
 * enough, it builds the job map and calls postJobV7, reading and then clearing static state held
 * in NewHomeFragment, HomeActivity and the application.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jeesoft.widget.pickerview.CharacterPickerView;
import cn.jeesoft.widget.pickerview.OnOptionChangedListener;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.myboxman.app.R;

import fragments.HomeMap;
import fragments.NewHomeFragment;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.MyApplication;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PickerActivity extends AppCompatActivity implements ResultListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layPicker)
    LinearLayout layPicker;
    @BindView(R.id.layProposePrice)
    LinearLayout layProposePrice;
    @BindView(R.id.imgEuro)
    ImageView imgEuro;
    @BindView(R.id.cpb)
    CircularProgressView cpb;
    @BindView(R.id.tvPriceNote)
    CustomFont tvPriceNote;
    @BindView(R.id.tvPayment)
    CustomFont tvPayment;

    Context context;
    Common common;
    /**
     * Epoch seconds at the moment postJobV5 last built the job map.
     */
    long tEnd=0;
    /**
     * Set from the getCreditCards or addCreditCard reply; while creditCardId is null,
     * successPaymentOrder sends no job.
     */
    String creditCardId=null, creditCardEncryptedNumber = null;
    /**
     * Card details stored by afterAddPayment and sent by addCreditCard.
     */
    String cardNumber, cardMonth, cardYear, cardCvv;

    /**
     * Whole and fractional text of proposedPrice split at the dot. priceStr and decimalStr start
     * from it and then follow the pickers, and their join is parsed as the offered price.
     */
    String[] prices;
    String priceStr,decimalStr;
    /**
     * The cents picker's entries, kept so a selected index can be turned back into its value.
     */
    List<String> decimalValues = new ArrayList<>();
    /**
     * True from a tap until the three second timer ends, so taps in between are ignored.
     */
    boolean orderPending;

    public double proposedPrice;
    /**
     * Estimate that the offer is checked against; it keeps the value of proposedPrice.
     */
    double totalTTC;

    String strLoading="";
    String strDelivery="";
    String strItemType="";

    /**
     * Id of the last posted job, also copied to HomeMap.JobID.
     */
    public static String JobID;
    /**
     * Taken from the intent; postJobV5 subtracts it from the current epoch seconds to get the time
     * that passed before posting.
     */
    long tStart=0;
    String distance,duration,description,descriptionPrivate,loadingType,deliveryType;
    /**
     * Windows from the intent, in seconds; postJobV5 shortens each one by the elapsed time.
     */
    int loadingTime1,loadingTime2,deliveryTime1,deliveryTime2;
    int CATEGORY_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_picker);
            // Must run first: it binds the view fields and creates common, and every later step
            // uses both.
            init();
            // Asked early so the reply can set creditCardId before the user confirms; the reply
            // arrives in onSuccess.
            getCreditCards();
            setSupportActionBar(toolbar);
            setupToolbar();
            // Placeholder label, replaced once a saved or added card is known.
            tvPayment.setText("Confirm");


            // A missing proposedPrice reads as 0 and a missing CATEGORY_ID as 11; both are read
            // before the picker is built from them. The proposed price is the estimate's totalTTC.
            proposedPrice = getIntent().getDoubleExtra("proposedPrice", 0);
            totalTTC = proposedPrice;
            CATEGORY_ID = getIntent().getIntExtra("CATEGORY_ID", 11);

            strLoading = getIntent().getStringExtra("strLoading");
            strDelivery = getIntent().getStringExtra("strDelivery");
            strItemType = getIntent().getStringExtra("strItemType");

            distance = getIntent().getStringExtra("distance");
            duration = getIntent().getStringExtra("duration");
            tStart = getIntent().getLongExtra("tStart", 0);
            description = getIntent().getStringExtra("description");
            descriptionPrivate = getIntent().getStringExtra("descriptionPrivate");
            loadingTime1 = getIntent().getIntExtra("loadingTime1", 0);
            loadingTime2 = getIntent().getIntExtra("loadingTime2", 0);
            deliveryTime1 = getIntent().getIntExtra("deliveryTime1", 0);
            deliveryTime2 = getIntent().getIntExtra("deliveryTime2", 0);
            loadingType = getIntent().getStringExtra("loadingType");
            deliveryType = getIntent().getStringExtra("deliveryType");

            // For example, 42.5 becomes "42.5" and splits into "42" and "5".
            prices = String.valueOf(proposedPrice).split("\\.");

            tvPriceNote.setVisibility(View.GONE);
            tvPriceNote.setText("");

            // With any other split no pickers are built and priceStr stays null, so the confirm
            // timer skips its price check.
            if (prices != null && prices.length == 2) {
                priceStr = String.valueOf(prices[0]);
                decimalStr = String.valueOf(prices[1]);
                showView();
            }

        } catch (Exception e) {
            e.toString();
        }
    }

    void init() {
        ButterKnife.bind(this);
        context = PickerActivity.this;
        common = new Common(context);
    }

    void getCreditCards() {
        MeteorSingleton.getInstance().call("getCreditCards", new Object[]{}, PickerActivity.this);
    }

    /**
     * The left button closes the activity; the right one does nothing.
     */
    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                finish();
            }

            @Override
            public void onRightButton() {
            }
        });
    }

    /**
     * Builds four pickers side by side in layPicker: whole euros, a comma, cents and the euro
     * sign, each 100 or 70 dp wide and 230 dp high. Listeners keep priceStr and decimalStr in step
     * with the euro and cents wheels; the comma and sign wheels hold one entry each.
     */
    private void showView() {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp2Px(100), dp2Px(230));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(dp2Px(70), dp2Px(230));

        CharacterPickerView euro = new CharacterPickerView(context);
        CharacterPickerView dot = new CharacterPickerView(context);
        CharacterPickerView decimal = new CharacterPickerView(context);
        CharacterPickerView currency = new CharacterPickerView(context);

        layPicker.addView(euro, lp);
        layPicker.addView(dot, lp1);
        layPicker.addView(decimal, lp);
        layPicker.addView(currency, lp1);

        setPickerData(euro, dot, decimal, currency);
        euro.setOnOptionChangedListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int option1, int option2, int option3) {
                // the euro list starts at 1, so index 0 is 1 euro
                priceStr = String.valueOf(option1 + 1);
            }
        });
        decimal.setOnOptionChangedListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int option1, int option2, int option3) {
                // Entries come back without zero padding, so 5 becomes "05" and 50 stays "50",
                // which keeps the joined string a correct two-digit cents part.
                int cents = Integer.parseInt(decimalValues.get(option1));
                decimalStr = (cents < 10 ? "0" : "") + cents;
            }
        });
    }

    /**
     * Uses the system display density and rounds to the nearest pixel; at density 2.625, 100 dp
     * gives 262.5 + 0.5, so 263 px.
     */
    public int dp2Px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Fills the four wheels and preselects the proposed price on the euro and cents wheels.
     */
    public void setPickerData(CharacterPickerView eruo, CharacterPickerView dot, CharacterPickerView decimal, CharacterPickerView currency) {
        List<String> data1 = new ArrayList<>();
        List<String> data2 = new ArrayList<>();
        List<String> data3 = new ArrayList<>();
        List<String> data4 = new ArrayList<>();

        // The decimal part as cents, e.g. "5" gives 50, "05" gives 5, and "75" gives
        // 75.
        int temp=Integer.parseInt((prices[1] + "0").substring(0, 2));

        data2.add(",");

        data4.add("€");

        // Lower step after which the proposed cents value was inserted, or -1 when nothing was
        // inserted.
        int tempp = -1;

        // Cents steps run 0, 10, ... 90. A proposed value that lies strictly between two steps is
        // inserted right after the lower one, e.g. 75 after 70; a multiple of ten is already in
        // the list and is not added again.
        for (int i = 0; i < 100; i = i + 10) {
            data3.add(String.valueOf(i));

            if(temp>i && temp<i+10) {
                data3.add(String.valueOf(temp));
                tempp = i;
            }
        }

        // Whole euros from 1 to 2000, so a list index is the amount minus one.
        for (int i = 1; i <= 2000; i++) {
            data1.add(String.valueOf(i));
        }

        int temp1 = Integer.parseInt(prices[0]);

        eruo.setPicker(data1);
        // For example, 42 euros selects index 41.
        eruo.setSelectOptions(temp1 - 1);

        dot.setPicker(data2);

        decimalValues = data3;
        decimal.setPicker(data3);
        // With 75 inserted the list is 0..70, 75, 80..90, so 75 sits at 70/10 + 1 = 8; with no
        // insert, 50 sits at 50/10 = 5.
        if (tempp != -1) {
            decimal.setSelectOptions(tempp/10+1);
        } else {
            decimal.setSelectOptions(temp/10);
        }

        currency.setPicker(data4);
    }

    @OnClick(R.id.tvPayment)
    public void buttonClicks(View v) {
        // Sets orderPending so a second tap is ignored while a check is running.
        if (v.getId()==R.id.tvPayment && !orderPending) {
            orderPending = true;
            imgEuro.setVisibility(View.GONE);
            cpb.setVisibility(View.VISIBLE);
            cpb.startAnimation();
            tvPriceNote.setText("Recherche un Boxman volontaire pour ce prix");
            processPaymentOrder();
        }
    }

    void processPaymentOrder() {

        // Three second delay before the check; the ticks do nothing.
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                orderPending = false;
                if (priceStr != null) {
                    // Accepted when the picked price is at least 90% of the estimate. With
                    // totalTTC at 50.0 the bound is 45.0, so 45.00 passes and 44.90 shows the
                    // refusal note together with the estimate.
                    if (Double.parseDouble(priceStr + "." + decimalStr) >= (totalTTC - ((totalTTC * 10) / 100))) {
                        tvPriceNote.setVisibility(View.GONE);
                        tvPriceNote.setText("");
                        cpb.setVisibility(View.GONE);
                        imgEuro.setVisibility(View.VISIBLE);
                        imgEuro.setImageResource(R.drawable.tick_icon);

                        successPaymentOrder();
                    } else {
                        tvPriceNote.setText("Oups, pas de Boxman volontaire disponible pour ce prix par contre notre système détecte que votre mission est susceptible d'être prise pour " + totalTTC);
                        cpb.setVisibility(View.GONE);
                        imgEuro.setVisibility(View.VISIBLE);
                    }
                }
            }
        }.start();
    }

    void successPaymentOrder() {
        // postJobV5 uses both locations and parses distance and duration, so it runs only when all
        // four are present.
        if (NewHomeFragment.loadingLoc == null || NewHomeFragment.deliveryLoc == null || distance == null || duration == null) {
            common.showToast(context.getResources().getString(R.string.lang_var_263));
        } else {
            // Without a card id from getCreditCards or addCreditCard, no request is sent and a
            // message is shown.
            if (creditCardId != null) {
                // Built at this point so that the elapsed time and the picked price are current.
                HashMap<String, Object> jobParams = postJobV5();

                common.showProgressDialog(getResources().getString(R.string.lang_var_624));
                MeteorSingleton.getInstance().call("postJobV7", new Object[]{jobParams}, new ResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("JobID", result);
                        try {

                            JSONObject json_main = new JSONObject(result);
                            boolean rc = common.getStatus(json_main);

                            if (rc) {

                                try {
                                    // On success the job id and the full reply pass to other
                                    // screens through static fields. The shared draft state in
                                    // NewHomeFragment and the application is then cleared, and
                                    // this screen and the estimate screen close before
                                    // AfterJobActivityV2 starts with request code 1300.
                                    JobID = json_main.optJSONObject("response").optString("jobId");
                                    Log.e("JobID", JobID);
                                    HomeMap.JobID = JobID;
                                    common.showToast(getResources().getString(R.string.lang_var_623));
                                    AfterJobActivity.jobDetails = json_main;
                                    BoxmanProfileDetails.UserId = json_main.optJSONObject("response").optString("userId");
                                    AfterJobActivity.fromHomeMap = true;
                                    NewHomeFragment.imgString = null;
                                    NewHomeFragment.loadingLoc = null;
                                    NewHomeFragment.deliveryLoc = null;
                                    ((MyApplication) PickerActivity.this.getApplication()).resetVariables();
                                    finish();
                                    if (PriceEstimationActivity.getInstance() != null) PriceEstimationActivity.getInstance().finish();
                                    common.ActivityIntentForResult(AfterJobActivityV2.class, 1300);
                                } catch (Exception e) {
                                }


                            } else {
                                common.showToast(json_main.optString("message"));
                            }
                        } catch (Exception e) {
                        }

                        // Reached whether or not the reply could be parsed.
                        common.hideProgressDialog();
                    }

                    @Override
                    public void onError(String error, String reason, String details) {
                        common.hideProgressDialog();
                        common.showToast(error);
                    }
                });
            } else {
                common.showToast(context.getResources().getString(R.string.lang_var_938));
            }
        }
    }


    @Override
    public void onSuccess(String result) {
        try {
            common.LogCatOutPut(result);

            JSONObject json_main = new JSONObject(result);

            if (common.checkCall(json_main, "getCreditCards")) {
                JSONArray response = json_main.optJSONArray("response");

                // An empty card list leaves creditCardId unchanged.
                if (response.length() > 0) {
                    JSONObject response_data = response.optJSONObject(0);

                    creditCardId = response_data.optString("cardId");
                    creditCardEncryptedNumber = response_data.optString("creditCardNumber");

                    tvPayment.setText(getResources().getString(R.string.lang_var_109));
                }
            } else if (common.checkCall(json_main, "addCreditCard")) {
                JSONObject response = json_main.optJSONObject("response");

                if (response.length() > 0) {
                    creditCardId = response.optString("cardId");
                    creditCardEncryptedNumber = response.optString("creditCardNumber");
                    tvPayment.setText(getResources().getString(R.string.lang_var_109));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after either reply, even when parsing fails.
        common.hideProgressDialog();
    }

    @Override
    public void onError(String error, String reason, String details) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the entered card fields and sends them straight to the server.
     */
    public void afterAddPayment(String cardNumber, String cardMonth, String cardYear, String cardCvv, String cardHolderName) {
        this.cardNumber = cardNumber;
        this.cardMonth = cardMonth;
        this.cardYear = cardYear;
        this.cardCvv = cardCvv;
        addCreditCard();
    }

    void addCreditCard() {
        Map<String, Object> params = new HashMap<>();
        params.put("cardNumber", cardNumber);
        params.put("cardMonth", cardMonth);
        params.put("cardYear", cardYear);
        params.put("cardCvv", cardCvv);

        MeteorSingleton.getInstance().call("addCreditCard", new Object[]{params}, PickerActivity.this);
    }

    /**
     * Builds the postJobV7 argument, with price, currency and card at the top level and the
     * listing details nested under listingData. Time windows are reduced by the seconds since
     * tStart: with loadingTime1 at 3600 and 120 s elapsed, 3480 is sent.
     */
    HashMap<String, Object> postJobV5() {
        HashMap<String, Object> jobParams = new HashMap<>();
        jobParams.clear();
        tEnd = (System.currentTimeMillis()/1000);
        int elapseSecs = (int) (tEnd - tStart);

        HashMap<String, Object> listingData = new HashMap<>();
        listingData.put("title", strItemType);                           // Job Title
        // Joined from the pickers, e.g. "42" and "05" give 42.05; the same value goes into the
        // top-level price.
        listingData.put("price", Double.parseDouble(priceStr + "." + decimalStr));    // Price
        listingData.put("categoryId", String.valueOf(CATEGORY_ID));      // category id

        listingData.put("distance", Double.parseDouble(distance));
        listingData.put("duration", Double.parseDouble(duration));
        listingData.put("dateDelivery", "");                             // empty date

        listingData.put("description", description);                     // Public Description
        listingData.put("privateDescription", descriptionPrivate);       // Private Description


        // Address parts come from the loading and delivery address entities held statically in
        // HomeActivity.
        listingData.put("originStreet", AddressLocation.getStreet(HomeActivity.addressEntityLoading));
        listingData.put("originPostalCode", "");                         // Empty String
        listingData.put("originCity", AddressLocation.getCity(HomeActivity.addressEntityLoading));
        listingData.put("originRegion", AddressLocation.getRegion(HomeActivity.addressEntityLoading));
        listingData.put("originCountry", AddressLocation.getCountry(HomeActivity.addressEntityLoading));
        listingData.put("originFormattedAddress", strLoading);
        listingData.put("originLongitude", NewHomeFragment.loadingLoc.getLongitude());
        listingData.put("originLatitude", NewHomeFragment.loadingLoc.getLatitude());

        listingData.put("destinationStreet", AddressLocation.getStreet(HomeActivity.addressEntityDelivery));
        listingData.put("destinationPostalCode", "");                     // Empty String
        listingData.put("destinationCity", AddressLocation.getCity(HomeActivity.addressEntityDelivery));
        listingData.put("destinationRegion", AddressLocation.getRegion(HomeActivity.addressEntityDelivery));
        listingData.put("destinationCountry", AddressLocation.getCountry(HomeActivity.addressEntityDelivery));
        listingData.put("destinationFormattedAddress", strDelivery);
        listingData.put("destinationLongitude", NewHomeFragment.deliveryLoc.getLongitude());
        listingData.put("destinationLatitude", NewHomeFragment.deliveryLoc.getLatitude());

        listingData.put("loadingType", loadingType);
        listingData.put("loadingTime1", loadingTime1-elapseSecs);                     // in seconds
        listingData.put("loadingTime2", loadingTime2-elapseSecs);                     // in seconds

        listingData.put("selfPickupConfirmation", false);

        listingData.put("deliveryType", deliveryType);
        listingData.put("deliveryTime1", deliveryTime1-elapseSecs);                   // in seconds
        listingData.put("deliveryTime2", deliveryTime2-elapseSecs);                   // in seconds

        listingData.put("photo", NewHomeFragment.imgString==null ? "" : NewHomeFragment.imgString);          // empty string if no photo
        listingData.put("photoFormat", NewHomeFragment.imgString==null ? "" : "png");      // "png", or empty if no photo

        jobParams.put("price", Double.parseDouble(priceStr + "." + decimalStr));
        jobParams.put("listingData", listingData);
        jobParams.put("currency", "euro");
        jobParams.put("cardId", creditCardId);
        return jobParams;
    }
}
