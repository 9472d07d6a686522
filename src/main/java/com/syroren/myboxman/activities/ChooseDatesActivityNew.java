/*
 * Lets the user choose how loading and delivery are scheduled (ASAP, a FLEXIBLE window between two
 * moments, or one FIX moment), shows a server price estimate, and then either forwards the choices
 * to SenderJobPostingDetails or hands them back to the calling screen. onCreate binds views, takes
 * the incoming "hashMap" extra, requests an estimate and replays the stored schedule types as tab
 * clicks. Each tab click swaps the visible panels, sets the static loadingType or deliveryType and
 * may ask for a new estimate. The date and time pickers write display text and second offsets that
 * the submit handlers read. Server calls made with this activity as listener come back through
 * onSuccess, which branches on the method name, while the static type, price and date-time fields
 * outlive the activity and restore the last choice on the next open.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.myboxman.app.R;

import entities.TimeRange;

import fragments.SenderJobPosting;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultListener so server calls can pass this as their result target, and
 * MeteorCallback so it can be registered with the shared Meteor connection for connection and data
 * events.
 */
public class ChooseDatesActivityNew extends AppCompatActivity implements ResultListener, MeteorCallback {


    Common common;
    Context context;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tab1Loading)
    LinearLayout tab1Loading;
    @BindView(R.id.tab2Loading)
    LinearLayout tab2Loading;
    @BindView(R.id.tab3Loading)
    LinearLayout tab3Loading;
    @BindView(R.id.tab1Delivery)
    LinearLayout tab1Delivery;
    @BindView(R.id.tab2Delivery)
    LinearLayout tab2Delivery;
    @BindView(R.id.tab3Delivery)
    LinearLayout tab3Delivery;

    @BindView(R.id.layLoadingTab1)
    LinearLayout layLoadingTab1;
    @BindView(R.id.layLoadingTab2)
    LinearLayout layLoadingTab2;
    @BindView(R.id.layLoadingTab3)
    LinearLayout layLoadingTab3;
    @BindView(R.id.layLoadingTab4)
    LinearLayout layLoadingTab4;
    @BindView(R.id.layTillLoading)
    LinearLayout layTillLoading;
    @BindView(R.id.layDeliveryTab1)
    LinearLayout layDeliveryTab1;
    @BindView(R.id.layDeliveryTab2)
    LinearLayout layDeliveryTab2;
    @BindView(R.id.layDeliveryTab3)
    LinearLayout layDeliveryTab3;
    @BindView(R.id.layDeliveryTab4)
    LinearLayout layDeliveryTab4;
    @BindView(R.id.layTillDelivery)
    LinearLayout layTillDelivery;

    @BindView(R.id.spLoadingTab2_1)
    Spinner spLoadingTab2_1;
    @BindView(R.id.spLoadingTab2_2)
    Spinner spLoadingTab2_2;
    /**
     * Android fires onItemSelected once when an adapter is attached; this flag makes the first
     * loading callback skip the cascade onto the other spinners, and it stays false afterwards.
     */
    boolean isFirstLoading = true;

    @BindView(R.id.spDeliveryTab2_1)
    Spinner spDeliveryTab2_1;
    @BindView(R.id.spDeliveryTab2_2)
    Spinner spDeliveryTab2_2;
    /**
     * Same first-callback guard as isFirstLoading, for the first delivery spinner.
     */
    boolean isFirstDelivery = true;

    @BindView(R.id.tvLoadingShow)
    CustomFont tvLoadingShow;
    @BindView(R.id.tvDeliveryShow)
    CustomFont tvDeliveryShow;

    @BindView(R.id.tvLoadingDateTime1)
    CustomFont tvLoadingDateTime1;
    @BindView(R.id.tvLoadingDateTime2)
    CustomFont tvLoadingDateTime2;
    @BindView(R.id.tvLoadingFrom)
    CustomFont tvLoadingFrom;
    @BindView(R.id.tvLoadingTab2_1)
    CustomFont tvLoadingTab2_1;
    @BindView(R.id.tvLoadingTab2_2)
    CustomFont tvLoadingTab2_2;

    @BindView(R.id.tvDeliveryDateTime1)
    CustomFont tvDeliveryDateTime1;
    @BindView(R.id.tvDeliveryDateTime2)
    CustomFont tvDeliveryDateTime2;
    @BindView(R.id.tvDeliveryFrom)
    CustomFont tvDeliveryFrom;
    @BindView(R.id.tvDeliveryTab2_1)
    CustomFont tvDeliveryTab2_1;
    @BindView(R.id.tvDeliveryTab2_2)
    CustomFont tvDeliveryTab2_2;

    @BindView(R.id.tvValidator)
    CustomFont tvValidator;
    @BindView(R.id.tvCancelEstimation)
    CustomFont tvCancelEstimation;

    @BindView(R.id.icon_loading_asap)
    CustomFontIcon icon_loading_asap;
    @BindView(R.id.icon_loading_fix)
    CustomFontIcon icon_loading_fix;
    @BindView(R.id.icon_loading_fromtill)
    CustomFontIcon icon_loading_fromtill;
    @BindView(R.id.icon_delivery_asap)
    CustomFontIcon icon_delivery_asap;
    @BindView(R.id.icon_delivery_fix)
    CustomFontIcon icon_delivery_fix;
    @BindView(R.id.icon_delivery_fromtill)
    CustomFontIcon icon_delivery_fromtill;


    @BindView(R.id.tvJobPrice)
    CustomFont tvJobPrice;


    @BindView(R.id.tvInitialPrice)
    CustomFont tvInitialPrice;

    @BindView(R.id.svChooseDates)
    ScrollView svChooseDates;


    @BindView(R.id.tvPayment)
    TextView tvPayment;


    /**
     * Static, so the last chosen spinner positions survive after this activity is finished; the
     * delivery indices and loadingIndex2 are written by the spinner listeners.
     */
    public static int loadingIndex1, loadingIndex2, deliveryIndex1, deliveryIndex2;
    /**
     * Selected slot labels, "0" until a spinner sets them; they are sent with every estimate
     * request and returned by the validator click.
     */
    String loadingTime1 = "0", loadingTime2 = "0", deliveryTime1 = "0", deliveryTime2 = "0";
    /**
     * Seconds until the selected slot, as strings, computed with common.getSecondDifference from
     * the slot's dateTime in clickEvent.
     */
    String loadingSeconds1 = "0", loadingSeconds2 = "0", deliverySeconds1 = "0", deliverySeconds2 = "0";
    /**
     * Seconds from now to the moment picked in setDateTime, clamped at 0, indexed by secondsType 1
     * to 4, and forwarded as strings by addPaymentOrStartOrder.
     */
    long newLoadingSeconds1 = 0, newLoadingSeconds2 = 0, newDeliverySeconds1 = 0, newDeliverySeconds2 = 0;

    /**
     * Last estimate from getEstimationV2; org.json optDouble yields NaN when "response" is missing
     * or not a number.
     */
    public static double jobPrice;

    /**
     * Static, so the last chosen type persists and performClicks reselects the matching tab on the
     * next open; the value is one of "ASAP", "FLEXIBLE" or "FIX".
     */
    public static String loadingType = "ASAP", deliveryType = "ASAP";
    String cardNumber, cardMonth, cardYear, cardCvv;

    /**
     * Slots from the getTimeRangesV2 response, indexed directly by spinner positions; it stays
     * empty until the first response, which clickEvent checks before reading it.
     */
    ArrayList<TimeRange> timeRangeList = new ArrayList<>();

    /**
     * Trip length counted in quarter-hour slots; it is the offset between a loading slot and the
     * earliest delivery slot in the spinner cascade.
     */
    int deliveryIndex = 0;


    Calendar calendar, now;
    /**
     * Holds seconds despite its name, because setDateTime divides the millisecond difference by
     * 1000L.
     */
    long milliSeconds;

    /**
     * Runs the two-minute refresh of the time ranges; clickEvent clears it before the activity
     * closes.
     */
    final Handler handler = new Handler();
    /**
     * Set by the refresh runnable when the matching type is FLEXIBLE at refresh time.
     */
    boolean isLoadingRefreshing = false, isDeliveryRefreshing = false;

    /**
     * Set in onCreate to the epoch time in seconds.
     */
    long tStart = 0;
    long tEnd = 0;

    /**
     * The empty map is replaced in onCreate by the "hashMap" extra; addPaymentOrStartOrder adds
     * the date-time entries and passes the same map on.
     */
    HashMap<String, String> mapValues = new HashMap<>();


    /**
     * Display texts saved on submit and written back into the date-time fields by performClicks;
     * they stay null until the first submit.
     */
    public static String loadingDateTime1, loadingDateTime2, deliveryDateTime1, deliveryDateTime2;

    String[][] timings, deliveryTimings;
    int serverValues[];

    /**
     * Kept as fields so the spinner listeners can move their enabled ranges later; every use is
     * null-checked.
     */
    Common.CustomArrayAdapterEnable delivery1Adapter, delivery2Adapter, loading2Adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is swallowed, leaving the screen partly set up instead of
        // crashing.
        try {
            setContentView(R.layout.activity_chossedates_new);

            // Must run first because it binds the views and creates common, which every later step
            // uses.
            init();

            mapValues = (HashMap<String, String>) getIntent().getSerializableExtra("hashMap");

            tStart = System.currentTimeMillis() / 1000L;


            // The action bar must be installed before setupToolbar, which reads it back through
            // getSupportActionBar.
            setSupportActionBar(toolbar);

            setupToolbar();


            // Initial estimate with the current types; the ASAP tab click replayed just after
            // sends another one.
            getEstimationV2();

            performClicks();


        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Replays the persisted loadingType and deliveryType as tab clicks so the panels match them,
     * then restores the saved date-time texts over what the click left.
     */
    void performClicks() {
        if (loadingType.equals("ASAP")) {
            tab1Loading.performClick();
        } else if (loadingType.equals("FLEXIBLE")) {
            tab2Loading.performClick();
            // Null checks matter on a first open, because these statics are only filled on submit.
            if (loadingDateTime1 != null) {
                tvLoadingDateTime1.setText(loadingDateTime1);
            }
            if (loadingDateTime2 != null) {
                tvLoadingDateTime2.setText(loadingDateTime2);
                // Made visible again because the FLEXIBLE click hides the second field while its
                // text still contains "Select".
                tvLoadingDateTime2.setVisibility(View.VISIBLE);
            }
        } else if (loadingType.equals("FIX")) {
            tab3Loading.performClick();
            if (loadingDateTime1 != null) {
                tvLoadingDateTime1.setText(loadingDateTime1);
            }
        }

        // The delivery tab is clicked 30 ms later on the main thread, after the loading tab's
        // click has been handled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (deliveryType.equals("ASAP")) {
                    tab1Delivery.performClick();
                } else if (deliveryType.equals("FLEXIBLE")) {
                    tab2Delivery.performClick();
                    if (deliveryDateTime1 != null) {
                        tvDeliveryDateTime1.setText(deliveryDateTime1);
                    }
                    if (deliveryDateTime2 != null) {
                        tvDeliveryDateTime2.setText(deliveryDateTime2);
                        tvDeliveryDateTime2.setVisibility(View.VISIBLE);
                    }
                } else if (deliveryType.equals("FIX")) {
                    tab3Delivery.performClick();
                    if (deliveryDateTime1 != null) {
                        tvDeliveryDateTime1.setText(deliveryDateTime1);
                    }
                }
            }
        }, 30);


    }

    private void setupToolbar() {
        // The left toolbar button closes the screen; the right one does nothing.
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
     * Older range request without client time; its result is handled in the "getTimeRanges" branch
     * of onSuccess.
     */
    private void getTimeRanges() {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));

        MeteorSingleton.getInstance().call("getTimeRanges", new Object[]{}, this);

    }

    /**
     * Requests the selectable slots, sending the device's local date and time; the reply goes to
     * onSuccess.
     */
    private void getTimeRangesV2() {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));

        Map<String, Object> values = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

        // Parts are not zero-padded, so 09:05:07 is sent as "9:5:7".
        String currentTime = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);

        values.put("clientDate", currentDateString);
        values.put("clientTime", currentTime);

        MeteorSingleton.getInstance().call("getTimeRangesV2", new Object[]{values}, this);
    }


    /**
     * Binds the annotated views and click handlers and creates the Common helper used throughout.
     */
    void init() {
        ButterKnife.bind(this);
        context = ChooseDatesActivityNew.this;
        common = new Common(context);

    }

    /**
     * Continues only when both schedules are complete; it stores the texts in the statics and the
     * map, then opens SenderJobPostingDetails with request code 1234, which onActivityResult
     * checks.
     */
    @OnClick(R.id.tvPayment)
    void addPaymentOrStartOrder() {

        if (checkLoadingCases() && checkDeliveryCases()) {


            loadingDateTime1 = tvLoadingDateTime1.getText().toString();
            loadingDateTime2 = tvLoadingDateTime2.getText().toString();
            deliveryDateTime1 = tvDeliveryDateTime1.getText().toString();
            deliveryDateTime2 = tvDeliveryDateTime2.getText().toString();

            mapValues.put("loadingDateTime1", loadingDateTime1);
            mapValues.put("loadingDateTime2", loadingDateTime2);
            mapValues.put("deliveryDateTime1", deliveryDateTime1);
            mapValues.put("deliveryDateTime2", deliveryDateTime2);

            mapValues.put("newLoadingSeconds1", String.valueOf(newLoadingSeconds1));
            mapValues.put("newLoadingSeconds2", String.valueOf(newLoadingSeconds2));
            mapValues.put("newDeliverySeconds1", String.valueOf(newDeliverySeconds1));
            mapValues.put("newDeliverySeconds2", String.valueOf(newDeliverySeconds2));

            Intent intent = new Intent(context, SenderJobPostingDetails.class);
            intent.putExtra("hashMap", mapValues);
            startActivityForResult(intent, 1234);
        } else {
            // Shown when either schedule is incomplete.
            common.showToast(getResources().getString(R.string.lang_var_772));
        }

    }

    /**
     * ASAP always passes, FIX needs the first field filled, and FLEXIBLE needs both; a field
     * counts as empty while its text contains "Select", so FLEXIBLE with only the start picked
     * fails, and any other type value fails too.
     */
    boolean checkLoadingCases() {
        return (loadingType.equals("FIX") && !(tvLoadingDateTime1.getText().toString().contains("Select"))) ||
                (loadingType.equals("FLEXIBLE") && !(tvLoadingDateTime1.getText().toString().contains("Select")) && !tvLoadingDateTime2.getText().toString().contains("Select")) ||
                (loadingType.equals("ASAP"));
    }

    /**
     * Same rule as checkLoadingCases, applied to the delivery type and fields.
     */
    boolean checkDeliveryCases() {
        return (deliveryType.equals("FIX") && !(tvDeliveryDateTime1.getText().toString().contains("Select"))) ||
                (deliveryType.equals("FLEXIBLE") && !(tvDeliveryDateTime1.getText().toString().contains("Select")) && !tvDeliveryDateTime2.getText().toString().contains("Select")) ||
                (deliveryType.equals("ASAP"));
    }


    /**
     * When the details screen returns an "isFinish" extra of true for request 1234, this screen
     * closes too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            if (data != null && data.hasExtra("isFinish")) {
                if ((Boolean) data.getSerializableExtra("isFinish")) {
                    finish();
                }
            }
        }
    }

    /**
     * Stores the four card fields and sends them at once through addCreditCard.
     */
    public void afterAddPayment(String cardNumber, String cardMonth, String cardYear, String cardCvv, String cardName) {
        this.cardNumber = cardNumber;
        this.cardMonth = cardMonth;
        this.cardYear = cardYear;
        this.cardCvv = cardCvv;
        addCreditCard();
    }

    /**
     * Sends the stored card fields; the reply is handled in the "addCreditCard" branch of
     * onSuccess.
     */
    void addCreditCard() {
        Map<String, Object> values = new HashMap<>();

        values.put("cardNumber", cardNumber);
        values.put("cardMonth", cardMonth);
        values.put("cardYear", cardYear);
        values.put("cardCvv", cardCvv);

        MeteorSingleton.getInstance().call("addCreditCard", new Object[]{values}, this);
    }

    @OnClick({R.id.tvValidator, R.id.tvCancelEstimation})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvCancelEstimation:
                finish();
                break;

            case R.id.tvValidator:
                // The spinner positions below index timeRangeList, so an empty list would throw.
                if (timeRangeList.isEmpty()) {
                    common.showToast(getResources().getString(R.string.lang_var_772));
                    break;
                }
                // A local map that shadows the field; it holds only the slot data returned to the
                // caller.
                HashMap<String, String> mapValues = new HashMap<>();
                // Stops the pending two-minute refresh so it cannot fire after the activity has
                // finished.
                handler.removeCallbacksAndMessages(null);
                // The loading spinner position picks the slot whose dateTime is turned into
                // seconds-from-now.
                loadingSeconds1 = String.valueOf(common.getSecondDifference(timeRangeList.get(spLoadingTab2_1.getSelectedItemPosition()).dateTime));
                loadingTime1 = spLoadingTab2_1.getSelectedItem().toString();
                // Second values are read only for FLEXIBLE; otherwise the earlier values, "0" by
                // default, are sent.
                if (loadingType.equals("FLEXIBLE")) {
                    loadingSeconds2 = String.valueOf(common.getSecondDifference(timeRangeList.get(spLoadingTab2_2.getSelectedItemPosition()).dateTime));
                    loadingTime2 = spLoadingTab2_2.getSelectedItem().toString();
                }


                deliverySeconds1 = String.valueOf(common.getSecondDifference(timeRangeList.get(spDeliveryTab2_1.getSelectedItemPosition()).dateTime));
                deliveryTime1 = spDeliveryTab2_1.getSelectedItem().toString();
                // Same FLEXIBLE-only rule for the delivery window end.
                if (deliveryType.equals("FLEXIBLE")) {
                    deliverySeconds2 = String.valueOf(common.getSecondDifference(timeRangeList.get(spDeliveryTab2_2.getSelectedItemPosition()).dateTime));
                    deliveryTime2 = spDeliveryTab2_2.getSelectedItem().toString();
                }

                mapValues.put("loadingSeconds1", loadingSeconds1);
                mapValues.put("loadingSeconds2", loadingSeconds2);
                mapValues.put("deliverySeconds1", deliverySeconds1);
                mapValues.put("deliverySeconds2", deliverySeconds2);

                mapValues.put("loadingTime1", loadingTime1);
                mapValues.put("loadingTime2", loadingTime2);
                mapValues.put("deliveryTime1", deliveryTime1);
                mapValues.put("deliveryTime2", deliveryTime2);

                mapValues.put("loadingType", loadingType);
                mapValues.put("deliveryType", deliveryType);

                // Returns the map to the calling activity and finishes.
                sendDataToPrevPg(mapValues);
                break;

        }

    }


    /**
     * Handles results of the calls made with this activity as listener, choosing the branch with
     * common.checkCall; a parse failure in any branch only hides the progress dialog.
     */
    @Override
    public void onSuccess(String result) {

        try {
            JSONObject resultJSON = new JSONObject(result);

            if (common.checkCall(resultJSON, "getTimeRanges")) {
                // This branch does not rebuild timeRangeList, so setTimeData works on whatever
                // list is already held.
                JSONArray jsonArray = resultJSON.optJSONArray("response");
                setTimeData(jsonArray);

                if (loadingType.equals("ASAP")) {
                    tab1Loading.performClick();
                } else if (loadingType.equals("FLEXIBLE")) {
                    tab2Loading.performClick();
                } else if (loadingType.equals("FIX")) {
                    tab3Loading.performClick();
                }

                // The delivery tab is clicked 50 ms after the loading tab, as in performClicks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (deliveryType.equals("ASAP")) {
                            tab1Delivery.performClick();
                        } else if (deliveryType.equals("FLEXIBLE")) {
                            tab2Delivery.performClick();
                        } else if (deliveryType.equals("FIX")) {
                            tab3Delivery.performClick();
                        }
                    }
                }, 50);


                common.hideProgressDialog();

            } else if (common.checkCall(resultJSON, "getTimeRangesV2")) {


                // The V2 reply wraps the slot array inside response.timeRanges.
                JSONArray jsonArray = resultJSON.optJSONObject("response").optJSONArray("timeRanges");
                int refreshTimer = resultJSON.optJSONObject("response").optInt("refreshTimer");


                // Replaced rather than appended, so each refresh starts from the server's current
                // slots.
                timeRangeList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    TimeRange timeRange = new TimeRange();

                    timeRange.date = obj.optString("date");
                    timeRange.time = obj.optString("time");
                    timeRange.dateTime = obj.optString("dateTime");


                    timeRangeList.add(timeRange);
                }

                // Must follow the list rebuild, because setTimeData sizes the adapters and labels
                // from timeRangeList.
                setTimeData(jsonArray);

                // Re-clicking the current tabs reapplies their panels and, where the tab asks for
                // one, a new estimate.
                if (loadingType.equals("ASAP")) {
                    tab1Loading.performClick();
                } else if (loadingType.equals("FLEXIBLE")) {
                    tab2Loading.performClick();
                } else if (loadingType.equals("FIX")) {
                    tab3Loading.performClick();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (deliveryType.equals("ASAP")) {
                            tab1Delivery.performClick();
                        } else if (deliveryType.equals("FLEXIBLE")) {
                            tab2Delivery.performClick();
                        } else if (deliveryType.equals("FIX")) {
                            tab3Delivery.performClick();
                        }
                    }
                }, 50);


                // refresh the time ranges every two minutes
                handler.postDelayed(new Runnable() {
                    // Each run calls getTimeRangesV2, whose successful reply schedules the next
                    // run, so the cycle continues only while replies succeed; errors go to the
                    // empty onError and end it.
                    @Override
                    public void run() {
                        getTimeRangesV2();

                        if (loadingType.equals("FLEXIBLE")) {
                            isLoadingRefreshing = true;
                        }
                        if (deliveryType.equals("FLEXIBLE")) {
                            isDeliveryRefreshing = true;
                        }
                    }
                }, 120000);


            } else if (common.checkCall(resultJSON, "addCreditCard")) {

                // A non-empty response supplies the saved card id and number, stored in
                // SenderJobPosting statics for later screens.
                JSONObject obj = resultJSON.optJSONObject("response");

                if (obj.length() > 0) {

                    SenderJobPosting.creditCardId = obj.optString("cardId");
                    SenderJobPosting.creditCardEncryptedNumber = obj.optString("creditCardNumber");

                }

                common.hideProgressDialog();

            }
        } catch (Exception e) {
            common.hideProgressDialog();

        }
    }

    /**
     * Sends trip distance, duration and category from SenderJobPosting plus the current types and
     * slot labels; a separate listener handles the reply, so it never reaches onSuccess.
     */
    void getEstimationV2() {
        Map<String, Object> map = new HashMap<>();


        map.put("distance", SenderJobPosting.distance);
        map.put("duration", SenderJobPosting.duration);
        map.put("categoryId", SenderJobPosting.CATEGORY_ID);
        map.put("loadingType", loadingType);
        map.put("loadingTime1", loadingTime1);
        map.put("loadingTime2", loadingTime2);
        map.put("deliveryType", deliveryType);
        map.put("deliveryTime1", deliveryTime1);
        map.put("deliveryTime2", deliveryTime2);

        MeteorSingleton.getInstance().call("getEstimationV2", new Object[]{map}, new ResultListener() {
            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject result = new JSONObject(s);
                    common.LogCatOutPut(s);
                    jobPrice = result.optDouble("response");
                    // Shows the full price first; it is overwritten below when the wallet has a
                    // positive balance.
                    tvJobPrice.setText(common.twoDecimalPlaces(jobPrice) + "€");


                    // The wallet amount is read from the locally cached "userdata" document and
                    // parsed as an int.
                    int walletBalance = 0;
                    if (common.getDocument("userdata").getField("totalWalletAmount") != null) {
                        walletBalance = Integer.parseInt(common.getDocument("userdata").getField("totalWalletAmount").toString());
                    }


                    // The wallet is subtracted and floored at zero: a price of 25.50 with a wallet
                    // of 10 shows 15.50€ plus the full price line, while a wallet of 30 gives
                    // -4.50, which is clamped to 0.
                    if (walletBalance > 0) {
                        double remainingBalance = jobPrice - walletBalance;

                        if (remainingBalance < 0) {
                            remainingBalance = 0;
                        }
                        tvJobPrice.setText(common.twoDecimalPlaces(remainingBalance) + "€");

                        tvInitialPrice.setVisibility(View.VISIBLE);
                        tvInitialPrice.setText(context.getResources().getString(R.string.lang_var_275) + " " + common.twoDecimalPlaces(jobPrice) + "€");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Hidden even after a parse failure, so the dialog never stays open.
                common.hideProgressDialog();

            }

            @Override
            public void onError(String s, String s1, String s2) {
                // On a server error only a toast is shown and the displayed price is left as it
                // was.
                common.showToast("getEstimation Error");
                common.hideProgressDialog();

            }
        });
    }

    /**
     * Builds spinner labels in a fixed array of 89 slots (indices 0 to 88, matching the 88 caps in
     * the listeners); entries past the list size stay null, and a list longer than 89 makes the
     * loop throw.
     */
    String[] getTimes() {
        String[] strings = new String[89];


        for (int i = 0; i < timeRangeList.size(); i++) {
            strings[i] = timeRangeList.get(i).time;
        }


        return strings;
    }

    private void setTimeData(JSONArray jsonArray) {

        // Duration is in seconds and integer-divided to minutes: 2700 s gives 45 minutes, already
        // a multiple of 15, so deliveryIndex is 3 if roundMultipleOf leaves it unchanged.
        int minutes = (Integer.valueOf(SenderJobPosting.duration) / 60);

        // number of quarter-hour slots the trip takes
        deliveryIndex = (int) Common.roundMultipleOf(minutes, 15) / 15;


        // The bounds handed to spinnerAdapterEnable are -1 and size - deliveryIndex - 1: with 89
        // slots and deliveryIndex 3 the upper bound is 85.
        Common.CustomArrayAdapterEnable loading1Adapter = common.spinnerAdapterEnable(getTimes(), -1, (timeRangeList.size() - deliveryIndex - 1));
        spLoadingTab2_1.setAdapter(loading1Adapter);


        // The delivery bounds start at deliveryIndex - 1, and the spinner preselects slot
        // deliveryIndex, one trip length after slot 0.
        delivery1Adapter = common.spinnerAdapterEnable(getTimes(), deliveryIndex - 1, 1000);
        spDeliveryTab2_1.setAdapter(delivery1Adapter);
        spDeliveryTab2_1.setSelection(deliveryIndex);


        // After the first callback, a new loading start drags the dependent spinners along so that
        // delivery stays at least one trip length later.
        spLoadingTab2_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isFirstLoading) {


                    if (loading2Adapter != null) {
                        loading2Adapter.setNewPosition(position);
                        loading2Adapter.notifyDataSetChanged();
                        spLoadingTab2_2.setSelection(position + 1);
                        // The date label index is capped at 88 - deliveryIndex, so it cannot read
                        // past the last slot that still leaves room for the trip.
                        tvLoadingTab2_2.setText(timeRangeList.get(spLoadingTab2_2.getSelectedItemPosition() > (88 - deliveryIndex) ? (88 - deliveryIndex) : spLoadingTab2_2.getSelectedItemPosition()).date);
                        loadingIndex2 = spLoadingTab2_2.getSelectedItemPosition();
                    }

                    if (delivery1Adapter != null) {
                        delivery1Adapter.setNewPosition(position - 1 + deliveryIndex);
                        delivery1Adapter.notifyDataSetChanged();
                        // Delivery moves to loading position + deliveryIndex: with deliveryIndex
                        // 3, loading slot 10 gives delivery slot 13, and position 89 -
                        // deliveryIndex is pulled back to 88 - deliveryIndex.
                        spDeliveryTab2_1.setSelection(position == (89 - deliveryIndex) ? (88 - deliveryIndex) : deliveryIndex + position);
                        tvDeliveryTab2_1.setText(timeRangeList.get(spDeliveryTab2_1.getSelectedItemPosition()).date);
                    }

                    if (delivery2Adapter != null) {
                        delivery2Adapter.setNewPosition(position + deliveryIndex);
                        delivery2Adapter.notifyDataSetChanged();
                        // The delivery window end goes one slot after the loading position, capped
                        // at the last index, 88.
                        spDeliveryTab2_2.setSelection(position < 88 ? position + 1 : 88);
                        tvDeliveryTab2_2.setText(timeRangeList.get(spDeliveryTab2_2.getSelectedItemPosition() > 88 ? 88 : spDeliveryTab2_2.getSelectedItemPosition()).date);
                    }

                } else {
                    isFirstLoading = false;
                }
                // Runs on every callback, the first included, so the date label always matches the
                // selection.
                tvLoadingTab2_1.setText(timeRangeList.get(spLoadingTab2_1.getSelectedItemPosition()).date);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spLoadingTab2_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvLoadingTab2_2.setText(timeRangeList.get(position).date);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // After the first callback, moves the delivery window end to follow the delivery start,
        // then stores the start label and position in the statics.
        spDeliveryTab2_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isFirstDelivery) {

                    if (delivery2Adapter != null) {
                        delivery2Adapter.setNewPosition(position + deliveryIndex);
                        delivery2Adapter.notifyDataSetChanged();
                        spDeliveryTab2_2.setSelection(position < 88 ? position + 1 : 88);
                        tvDeliveryTab2_2.setText(timeRangeList.get(spDeliveryTab2_2.getSelectedItemPosition()).date);
                        // The end label and index are refreshed here as well, because
                        // setSelection's own callback may not run before the user submits.
                        deliveryTime2 = spDeliveryTab2_2.getSelectedItem().toString();
                        deliveryIndex2 = spDeliveryTab2_2.getSelectedItemPosition();
                    }
                } else {
                    isFirstDelivery = false;
                }
                tvDeliveryTab2_1.setText(timeRangeList.get(spDeliveryTab2_1.getSelectedItemPosition()).date);
                deliveryTime1 = spDeliveryTab2_1.getSelectedItem().toString();
                deliveryIndex1 = spDeliveryTab2_1.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Keeps the window-end label, time and static index in step with the user's choice.
        spDeliveryTab2_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvDeliveryTab2_2.setText(timeRangeList.get(spDeliveryTab2_2.getSelectedItemPosition()).date);
                deliveryTime2 = spDeliveryTab2_2.getSelectedItem().toString();
                deliveryIndex2 = spDeliveryTab2_2.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }




    /*    Loading Tabs Click Events    */

    @OnClick({R.id.tab1Loading, R.id.tab2Loading, R.id.tab3Loading})
    void onLoadingClick(View view) {
        // The three arrays pair up by position: tab, its panel and its icon for ASAP, FLEXIBLE and
        // FIX, in that order.
        LinearLayout[] layouts = {tab1Loading, tab2Loading, tab3Loading};
        LinearLayout[] datetimelayouts = {layLoadingTab1, layLoadingTab2, layLoadingTab3};
        CustomFontIcon[] icon = new CustomFontIcon[]{icon_loading_asap, icon_loading_fromtill, icon_loading_fix};
        int textColor = R.color.color_light_gray5;

        switch (view.getId()) {
            case R.id.tab1Loading:

                // Every tab, panel and icon is reset first; only the chosen one is then
                // highlighted.
                for (int i = 0; i < 3; i++)
                    layouts[i].setBackground(getResources().getDrawable(R.drawable.listing_background_white_round_3));

                for (int i = 0; i < 3; i++)
                    datetimelayouts[i].setVisibility(View.GONE);

                for (int i = 0; i < 3; i++)
                    icon[i].setTextColor(getResources().getColor(textColor));


                tab1Loading.setBackground(getResources().getDrawable(R.drawable.listing_background_red_round_3));
                icon[0].setTextColor(getResources().getColor(R.color.color_red));
                layLoadingTab1.setVisibility(View.VISIBLE);
                // ASAP needs no date fields, so the date-time panel layLoadingTab4 is hidden.
                layLoadingTab4.setVisibility(View.GONE);
                loadingType = "ASAP";

                // ASAP always re-estimates, since it needs no dates.
                getEstimationV2();

                break;
            case R.id.tab2Loading:

                for (int i = 0; i < 3; i++)
                    layouts[i].setBackground(getResources().getDrawable(R.drawable.listing_background_white_round_3));

                for (int i = 0; i < 3; i++)
                    datetimelayouts[i].setVisibility(View.GONE);

                for (int i = 0; i < 3; i++)
                    icon[i].setTextColor(getResources().getColor(textColor));

                tvLoadingFrom.setText(context.getResources().getString(R.string.lang_var_355));
                tab2Loading.setBackground(getResources().getDrawable(R.drawable.listing_background_red_round_3));
                icon[1].setTextColor(getResources().getColor(R.color.color_red));
                layLoadingTab4.setVisibility(View.VISIBLE);
                layLoadingTab1.setVisibility(View.GONE);
                layTillLoading.setVisibility(View.VISIBLE);
                tvLoadingDateTime1.setVisibility(View.VISIBLE);
                loadingType = "FLEXIBLE";

                // The window end stays invisible until it holds a picked value, and the estimate
                // is re-requested only when both ends are filled.
                if (!tvLoadingDateTime2.getText().toString().contains("Select")) {
                    tvLoadingDateTime2.setVisibility(View.VISIBLE);
                    if (!tvLoadingDateTime1.getText().toString().contains("Select")) {
                        getEstimationV2();
                    }
                } else {
                    tvLoadingDateTime2.setVisibility(View.INVISIBLE);
                }


                break;
            case R.id.tab3Loading:

                for (int i = 0; i < 3; i++)
                    layouts[i].setBackground(getResources().getDrawable(R.drawable.listing_background_white_round_3));

                for (int i = 0; i < 3; i++)
                    datetimelayouts[i].setVisibility(View.GONE);

                for (int i = 0; i < 3; i++)
                    icon[i].setTextColor(getResources().getColor(textColor));

                tvLoadingFrom.setText(context.getResources().getString(R.string.lang_var_358));
                tab3Loading.setBackground(getResources().getDrawable(R.drawable.listing_background_red_round_3));
                icon[2].setTextColor(getResources().getColor(R.color.color_red));
                layLoadingTab4.setVisibility(View.VISIBLE);
                layLoadingTab1.setVisibility(View.GONE);
                // FIX has a single moment, so the "till" row is removed.
                layTillLoading.setVisibility(View.GONE);
                tvLoadingDateTime1.setVisibility(View.VISIBLE);
                tvLoadingDateTime2.setVisibility(View.INVISIBLE);
                loadingType = "FIX";
                // FIX re-estimates only once its single moment has been picked.
                if (!tvLoadingDateTime1.getText().toString().contains("Select")) {
                    getEstimationV2();
                }


                break;
        }
    }

    /**
     * The last argument tells setDateTime which seconds field to fill: 1 and 2 for loading, 3 and
     * 4 for delivery; both loading cases pass tvLoadingDateTime2 as the field revealed afterwards.
     */
    @OnClick({R.id.tvLoadingDateTime1, R.id.tvLoadingDateTime2, R.id.tvDeliveryDateTime1, R.id.tvDeliveryDateTime2})
    void onDateTimeSelection(View view) {
        switch (view.getId()) {
            case R.id.tvLoadingDateTime1:
                setDateTime(tvLoadingDateTime1, loadingType, tvLoadingDateTime2, 1);
                break;
            case R.id.tvLoadingDateTime2:
                setDateTime(tvLoadingDateTime2, loadingType, tvLoadingDateTime2, 2);
                break;
            case R.id.tvDeliveryDateTime1:
                setDateTime(tvDeliveryDateTime1, deliveryType, tvDeliveryDateTime2, 3);
                break;
            case R.id.tvDeliveryDateTime2:
                setDateTime(tvDeliveryDateTime2, deliveryType, tvDeliveryDateTime2, 4);
                break;
        }
    }

    /**
     * Opens a date picker limited to today through 30 days ahead, then a time picker; the result
     * goes into tv as "H:M D/M/YYYY" without zero padding, so 9:05 shows as "9:5".
     */
    void setDateTime(CustomFont tv, String type, CustomFont tv2, int secondsType) {

        calendar = Calendar.getInstance();
        milliSeconds = 0;
        DatePickerDialog datePickerDialog = new DatePickerDialog();

        datePickerDialog.show(getFragmentManager(), "datePicker");
        datePickerDialog.setMinDate(Calendar.getInstance());
        calendar.add(Calendar.DATE, 30);
        datePickerDialog.setMaxDate(calendar);
        // Reset to now so the time picker's default hour uses the current time, not the +30-day
        // maximum.
        calendar = Calendar.getInstance();

        datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

                TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {

                        // The month is shown plus one because Calendar months are zero-based.
                        tv.setText(hourOfDay + ":" + minute + " " + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                        Calendar selectedDateTime = Calendar.getInstance();
                        selectedDateTime.set(year, monthOfYear, dayOfMonth, hourOfDay, minute, 0);
                        // Seconds from now to the picked moment: 90 minutes ahead gives 5400, and
                        // a moment in the past is clamped to 0 below.
                        milliSeconds = (selectedDateTime.getTimeInMillis() - System.currentTimeMillis()) / 1000L;

                        if (milliSeconds < 0) {
                            milliSeconds = 0;
                        }


                        if (secondsType == 1)
                            newLoadingSeconds1 = milliSeconds;
                        if (secondsType == 2)
                            newLoadingSeconds2 = milliSeconds;
                        if (secondsType == 3)
                            newDeliverySeconds1 = milliSeconds;
                        if (secondsType == 4)
                            newDeliverySeconds2 = milliSeconds;

                        // Only after the seconds are stored does the follow-up reveal the window
                        // end or re-estimate.
                        takeActionAfterDateTime(type, tv2);
                    }
                }, (calendar.get(Calendar.HOUR_OF_DAY) + 2) % 24, calendar.get(Calendar.MINUTE), true).show(getFragmentManager(), "timePicker");
            }
        });
    }

    /**
     * For FLEXIBLE it reveals the window-end field and re-estimates once that field is filled; FIX
     * always re-estimates, and ASAP does nothing.
     */
    void takeActionAfterDateTime(String chooseToLoad, CustomFont customFont) {
        if (chooseToLoad == "FLEXIBLE") {
            customFont.setVisibility(View.VISIBLE);
            if (!customFont.getText().toString().contains("Select")) {
                getEstimationV2();
            }
        } else if (chooseToLoad == "FIX") {
            getEstimationV2();
        }
    }

    /*    Delivery Tabs Click Events    */

    @OnClick({R.id.tab1Delivery, R.id.tab2Delivery, R.id.tab3Delivery})
    void onDeliveryClick(View view) {

        // Same layout as the loading tabs, highlighted in turquoise instead of red.
        LinearLayout[] layouts = {tab1Delivery, tab2Delivery, tab3Delivery};
        LinearLayout[] datetimelayouts = {layDeliveryTab1, layDeliveryTab2, layDeliveryTab3};
        CustomFontIcon[] icon = new CustomFontIcon[]{icon_delivery_asap, icon_delivery_fromtill, icon_delivery_fix};
        int textColor = R.color.color_light_gray5;

        switch (view.getId()) {
            case R.id.tab1Delivery:
                for (int i = 0; i < 3; i++)
                    layouts[i].setBackground(getResources().getDrawable(R.drawable.listing_background_white_round_3));

                for (int i = 0; i < 3; i++)
                    datetimelayouts[i].setVisibility(View.GONE);

                for (int i = 0; i < 3; i++)
                    icon[i].setTextColor(getResources().getColor(textColor));


                tab1Delivery.setBackground(getResources().getDrawable(R.drawable.listing_background_turqoise_round_3));
                icon[0].setTextColor(getResources().getColor(R.color.color_turqoise));
                layDeliveryTab1.setVisibility(View.VISIBLE);
                layDeliveryTab4.setVisibility(View.GONE);
                deliveryType = "ASAP";

                getEstimationV2();

                break;
            case R.id.tab2Delivery:
                for (int i = 0; i < 3; i++)
                    layouts[i].setBackground(getResources().getDrawable(R.drawable.listing_background_white_round_3));

                for (int i = 0; i < 3; i++)
                    datetimelayouts[i].setVisibility(View.GONE);

                for (int i = 0; i < 3; i++)
                    icon[i].setTextColor(getResources().getColor(textColor));

                tvDeliveryFrom.setText(context.getResources().getString(R.string.lang_var_355));
                tab2Delivery.setBackground(getResources().getDrawable(R.drawable.listing_background_turqoise_round_3));
                icon[1].setTextColor(getResources().getColor(R.color.color_turqoise));
                layDeliveryTab2.setVisibility(View.GONE);
                layDeliveryTab1.setVisibility(View.GONE);
                layDeliveryTab4.setVisibility(View.VISIBLE);
                // For FLEXIBLE delivery the "till" row is removed (GONE), unlike the loading side,
                // which shows it.
                layTillDelivery.setVisibility(View.GONE);
                tvDeliveryDateTime1.setVisibility(View.VISIBLE);
                deliveryType = "FLEXIBLE";

                if (!tvDeliveryDateTime2.getText().toString().contains("Select")) {
                    tvDeliveryDateTime2.setVisibility(View.VISIBLE);
                    if (!tvDeliveryDateTime1.getText().toString().contains("Select")) {
                        getEstimationV2();
                    }
                } else {
                    tvDeliveryDateTime2.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.tab3Delivery:
                for (int i = 0; i < 3; i++)
                    layouts[i].setBackground(getResources().getDrawable(R.drawable.listing_background_white_round_3));

                for (int i = 0; i < 3; i++)
                    datetimelayouts[i].setVisibility(View.GONE);

                for (int i = 0; i < 3; i++)
                    icon[i].setTextColor(getResources().getColor(textColor));

                tvDeliveryFrom.setText(context.getResources().getString(R.string.lang_var_358));
                tab3Delivery.setBackground(getResources().getDrawable(R.drawable.listing_background_turqoise_round_3));
                icon[2].setTextColor(getResources().getColor(R.color.color_turqoise));
                layDeliveryTab2.setVisibility(View.GONE);
                layDeliveryTab4.setVisibility(View.VISIBLE);
                layDeliveryTab1.setVisibility(View.GONE);
                // INVISIBLE keeps the row's space in the layout, where the FLEXIBLE case uses
                // GONE.
                layTillDelivery.setVisibility(View.INVISIBLE);
                tvDeliveryDateTime1.setVisibility(View.VISIBLE);
                tvDeliveryDateTime2.setVisibility(View.INVISIBLE);
                deliveryType = "FIX";
                if (!tvDeliveryDateTime1.getText().toString().contains("Select")) {
                    getEstimationV2();
                }


                break;
        }
    }


    /**
     * Returns the map under "stkList" with result code 1234 and finishes this activity.
     */
    void sendDataToPrevPg(HashMap<String, String> mapValues) {

        Intent returnIntent = new Intent();
        returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        returnIntent.putExtra("stkList", mapValues);
        setResult(1234, returnIntent);
        finish();

    }

    @Override
    public void onConnect(boolean b) {

    }

    /**
     * Drops the shared connection so the next onStart finds no instance and builds a new one
     * through connectMeteor.
     */
    @Override
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
    }

    @Override
    public void onError(String error, String reason, String details) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onDataAdded(String s, String s1, String s2) {

    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }

    /**
     * Creates and connects the shared Meteor client only when no instance exists yet.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
            }
        } else {
            connectMeteor();
        }
    }

    /**
     * Registers this activity as callback before connecting, so connection events reach it;
     * documents are held in an in-memory store.
     */
    void connectMeteor() {
        MeteorSingleton.createInstance(getApplicationContext(), "wss://meteor.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    /**
     * Removes the callback so the shared connection stops referring to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

}
