/*
 * Lets the user choose a loading window and a delivery window from time slots fetched over a
 * Meteor DDP connection, each as ASAP, FLEXIBLE (from/till) or FIX. onCreate sends
 * getTimeRangesV2. onSuccess fills timeRangeList, builds the spinners in setTimeData, replays the
 * remembered tab choices through performClick and schedules a refetch two minutes later. Spinner
 * listeners keep the till and delivery spinners at or after the loading choice, offset by
 * deliveryIndex slots. The validator button turns the chosen slots into time texts and second
 * offsets and returns them as the activity result, while the static type fields carry the last
 * choice between instances in the process.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import entities.TimeRange;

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
import org.json.JSONObject;

public class ChooseDatesActivity extends AppCompatActivity implements ResultListener, MeteorCallback {
    Context context;
    /**
     * setTimeData parses this with Integer.valueOf, so it must hold a whole number. It is divided
     * by 60 with integer division, so "40" becomes 0 before rounding.
     */
    public static String duration = "40";
    /**
     * Static, so the last chosen loading and delivery types outlive this activity and are replayed
     * as tab clicks in onSuccess. The code checks only ASAP, FLEXIBLE and FIX.
     */
    public static String loadingType = "ASAP";
    public static String deliveryType = "ASAP";
    /**
     * Static slot positions written by the tab and spinner handlers: loadingIndex2 for the loading
     * till spinner, and deliveryIndex1 and deliveryIndex2 for the delivery spinners.
     */
    public static int loadingIndex1, loadingIndex2, deliveryIndex1, deliveryIndex2;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab1Loading)
    LinearLayout tab1Loading;
    @BindView(R.id.tvLoadingFrom)
    CustomFont tvLoadingFrom;
    /**
     * loading2Adapter and delivery2Adapter stay null until the FLEXIBLE or FIX tab is first
     * clicked, and the listeners skip any adapter that is still null.
     */
    Common.CustomArrayAdapterEnable loading2Adapter,delivery1Adapter,delivery2Adapter;
    @BindView(R.id.icon_loading_asap)
    CustomFontIcon icon_loading_asap;
    @BindView(R.id.tab2Loading)
    LinearLayout tab2Loading;
    @BindView(R.id.icon_loading_fromtill)
    CustomFontIcon icon_loading_fromtill;
    @BindView(R.id.tab3Loading)
    LinearLayout tab3Loading;
    @BindView(R.id.icon_loading_fix)
    CustomFontIcon icon_loading_fix;
    @BindView(R.id.layLoadingTab1)
    LinearLayout layLoadingTab1;
    @BindView(R.id.layLoadingTab2)
    LinearLayout layLoadingTab2;
    @BindView(R.id.spLoadingTab2_1)
    Spinner spLoadingTab2_1;
    @BindView(R.id.spLoadingTab2_2)
    Spinner spLoadingTab2_2;
    @BindView(R.id.layTillLoading)
    LinearLayout layTillLoading;
    @BindView(R.id.layLoadingTab3)
    LinearLayout layLoadingTab3;
    @BindView(R.id.tab1Delivery)
    LinearLayout tab1Delivery;
    @BindView(R.id.tvDeliveryFrom)
    CustomFont tvDeliveryFrom;
    @BindView(R.id.icon_delivery_asap)
    CustomFontIcon icon_delivery_asap;
    @BindView(R.id.tab2Delivery)
    LinearLayout tab2Delivery;
    @BindView(R.id.icon_delivery_fromtill)
    CustomFontIcon icon_delivery_fromtill;
    @BindView(R.id.tab3Delivery)
    LinearLayout tab3Delivery;
    @BindView(R.id.icon_delivery_fix)
    CustomFontIcon icon_delivery_fix;
    @BindView(R.id.layDeliveryTab1)
    LinearLayout layDeliveryTab1;
    @BindView(R.id.layDeliveryTab2)
    LinearLayout layDeliveryTab2;
    @BindView(R.id.spDeliveryTab2_1)
    Spinner spDeliveryTab2_1;
    @BindView(R.id.spDeliveryTab2_2)
    Spinner spDeliveryTab2_2;
    @BindView(R.id.layTillDelivery)
    LinearLayout layTillDelivery;
    @BindView(R.id.layDeliveryTab3)
    LinearLayout layDeliveryTab3;
    @BindView(R.id.tvValidator)
    CustomFont tvValidator;
    @BindView(R.id.tvCancelEstimation)
    CustomFont tvCancelEstimation;
    @BindView(R.id.tvLoadingTab2_1)
    CustomFont tvLoadingTab2_1;
    @BindView(R.id.tvLoadingTab2_2)
    CustomFont tvLoadingTab2_2;
    @BindView(R.id.tvDeliveryTab2_1)
    CustomFont tvDeliveryTab2_1;
    @BindView(R.id.tvDeliveryTab2_2)
    CustomFont tvDeliveryTab2_2;
    @BindView(R.id.svChooseDates)
    ScrollView svChooseDates;
    @BindView(R.id.tvLoadingShow)
    CustomFont tvLoadingShow;
    @BindView(R.id.tvDeliveryShow)
    CustomFont tvDeliveryShow;
    /**
     * These flags consume the first onItemSelected that each from spinner gets when its adapter is
     * set, so that initial callback does not push new bounds and selections into the dependent
     * spinners.
     */
    boolean isFirstLoading = true;
    boolean isFirstDelivery = true;
    Common common;
    /**
     * Slot texts sent back on validate. The ...2 fields keep "0" unless a tab handler, a spinner
     * listener or the FLEXIBLE branch of clickEvent overwrites them.
     */
    String loadingTime1 = "0";
    String loadingTime2 = "0";
    String deliveryTime1 = "0";
    String deliveryTime2 = "0";

    /**
     * Second offsets sent back on validate, computed only in clickEvent. The ...2 values are
     * computed only for the FLEXIBLE type and otherwise stay "0".
     */
    String loadingSeconds1 = "0";
    String loadingSeconds2 = "0";
    String deliverySeconds1 = "0";
    String deliverySeconds2 = "0";
    Calendar now;
    /**
     * Replaced wholesale on each V2 reply. Spinner positions index straight into this list, and
     * getTimes copies it into a fixed 89-entry array, which the hard-coded 88 and 89 limits in the
     * listeners match.
     */
    ArrayList<TimeRange> timeRangeList=new ArrayList<>();
    String[][] timings,deliveryTimings;
    int[]   serverValues;
    /**
     * Offset in slots between a loading choice and the earliest delivery choice, set in
     * setTimeData from duration.
     */
    int deliveryIndex=0;
    /**
     * Carries only the two-minute refresh, so clickEvent and onDestroy can cancel it with
     * removeCallbacksAndMessages. The 50 ms delivery restore in onSuccess posts on its own Handler
     * and is not cancelled by that call.
     */
    final Handler handler = new Handler();
    /**
     * Set when a refresh is scheduled while a type is FLEXIBLE, so the next FLEXIBLE tab click
     * rebuilds the till adapter from the new slots instead of keeping the old one.
     */
    boolean isLoadingRefreshing=false,isDeliveryRefreshing=false;

    /**
     * Order matters: init binds the views and creates common before the toolbar setup and the
     * request use them. Any exception during setup is swallowed, and the progress dialog is hidden
     * if common exists so it does not stay on screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_chossedates);
            init();
            setSupportActionBar(toolbar);
            setupToolbar();
            getTimeRangesV2();


        } catch (Exception e) {
            String s = e.toString();
            if (common != null) {
                common.hideProgressDialog();
            }
        }
    }

    /**
     * Configures the action bar through Common for the current user mode. The left button closes
     * the screen without setting a result, and the right button does nothing.
     */
    private void setupToolbar() {

        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                ChooseDatesActivity.this.finish();
            }

            @Override
            public void onRightButton() {

            }
        });


    }

    private void getTimeRanges() {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));
        MeteorSingleton.getInstance().call("getTimeRanges", new Object[]{}, this);
    }
    /**
     * Sends the device's current date as yyyy-MM-dd together with the time. The time parts are not
     * zero-padded, so 9:05:07 goes out as 9:5:7. The reply arrives in onSuccess or onError, and
     * both hide the progress dialog shown here.
     */
    private void getTimeRangesV2() {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));
        Map<String, String> params = new HashMap<>();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateNow=dateFormat.format(cal.getTime());
        String timeNow= cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE)+":"+cal.get(Calendar.SECOND);
        params.put("clientDate",dateNow);
        params.put("clientTime",timeNow);
        MeteorSingleton.getInstance().call("getTimeRangesV2", new Object[]{params}, this);
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
    }


    /**
     * The validator leaves without a result if no slots have loaded or if either from spinner has
     * no selection.
     */
    @OnClick({R.id.tvValidator, R.id.tvCancelEstimation})
    void clickEvent(View view) {
        int id = view.getId();
        if (id == R.id.tvValidator) {
            if (timeRangeList.isEmpty() || spLoadingTab2_1.getSelectedItemPosition() < 0 || spDeliveryTab2_1.getSelectedItemPosition() < 0) {
                return;
            }
            HashMap<String, String> stkList = new HashMap<>();
            // Stops the pending refresh so a reply cannot rebuild the spinners while the result is
            // being assembled and the screen closes.
            handler.removeCallbacksAndMessages(null);
            // Each seconds value comes from Common.getSecondDifference on the chosen slot's
            // dateTime string. Each time value is the spinner's displayed text.
            loadingSeconds1 = String.valueOf(common.getSecondDifference(timeRangeList.get(spLoadingTab2_1.getSelectedItemPosition()).dateTime));
            loadingTime1 = spLoadingTab2_1.getSelectedItem().toString();
            // The second values are read only for FLEXIBLE. ASAP and FIX send whatever the
            // handlers last stored in the time fields, and their seconds stay "0".
            if (loadingType.equals("FLEXIBLE") && spLoadingTab2_2.getSelectedItemPosition() != -1) {
                loadingSeconds2 = String.valueOf(common.getSecondDifference(timeRangeList.get(spLoadingTab2_2.getSelectedItemPosition()).dateTime));
                loadingTime2 = spLoadingTab2_2.getSelectedItem().toString();
            }
            deliverySeconds1 = String.valueOf(common.getSecondDifference(timeRangeList.get(spDeliveryTab2_1.getSelectedItemPosition()).dateTime));
            deliveryTime1 = spDeliveryTab2_1.getSelectedItem().toString();
            if (deliveryType.equals("FLEXIBLE") && spDeliveryTab2_2.getSelectedItemPosition() != -1) {
                deliverySeconds2 = String.valueOf(common.getSecondDifference(timeRangeList.get(spDeliveryTab2_2.getSelectedItemPosition()).dateTime));
                deliveryTime2 = spDeliveryTab2_2.getSelectedItem().toString();
            }

            // The caller reads these ten string entries by these exact keys.
            stkList.put("loadingSeconds1", loadingSeconds1);
            stkList.put("loadingSeconds2", loadingSeconds2);
            stkList.put("deliverySeconds1", deliverySeconds1);
            stkList.put("deliverySeconds2", deliverySeconds2);
            stkList.put("loadingTime1", loadingTime1);
            stkList.put("loadingTime2", loadingTime2);
            stkList.put("deliveryTime1", deliveryTime1);
            stkList.put("deliveryTime2", deliveryTime2);
            stkList.put("loadingType", loadingType);
            stkList.put("deliveryType", deliveryType);
            sendDataToPrevPg(stkList);
        } else if (id == R.id.tvCancelEstimation) {
            finish();
        }
    }


    /**
     * Handles call replies, and common.checkCall picks the branch by call name. Parsing errors are
     * swallowed, and the progress dialog is hidden afterwards in every case.
     */
    @Override
    public void onSuccess(final String s) {
        try {
            JSONObject response = new JSONObject(s);
            if (common.checkCall(response,"getTimeRanges")) {
                JSONArray respArr = response.optJSONArray("response");
                setTimeData(respArr);
                // Replaying the stored type through a click reapplies the tab highlight and panel
                // visibility for the new data.
                if(loadingType.equals("ASAP")){
                    tab1Loading.performClick();
                }
                else if(loadingType.equals("FLEXIBLE")){
                    tab2Loading.performClick();
                }
                else if(loadingType.equals("FIX")){
                    tab3Loading.performClick();
                }
                    // Posted 50 ms later, so the delivery restore runs on a later message-loop
                    // pass than the loading restore. The FLEXIBLE and FIX delivery branches read
                    // the spDeliveryTab2_1 selection set in setTimeData.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(deliveryType.equals("ASAP")){
                            tab1Delivery.performClick(); }
                            else if(deliveryType.equals("FLEXIBLE")){
                            tab2Delivery.performClick();
                            }
                            else if(deliveryType.equals("FIX")){
                            tab3Delivery.performClick();
                            }
                        }
                    },50);


            } else if (common.checkCall(response,"getTimeRangesV2")) {
                // The V2 reply has the shape response.response.timeRanges, an array of objects
                // holding date, time and dateTime strings.
                JSONArray respArr= response.optJSONObject("response").optJSONArray("timeRanges");
                response.optJSONObject("response").optInt("refreshTimer");

                // Builds a fresh list, so a refresh drops the old slots before setTimeData builds
                // adapters from the new ones.
                timeRangeList = new ArrayList<>();
                for(int i = 0;i<respArr.length();i++){
                    JSONObject objcard = respArr.getJSONObject(i);
                    TimeRange localobj = new TimeRange();
                    localobj.date = objcard.optString("date");
                    localobj.time = objcard.optString("time");
                    localobj.dateTime = objcard.optString("dateTime");
                    timeRangeList.add(localobj);
                }

                setTimeData(respArr);
                if(loadingType.equals("ASAP")){
                    tab1Loading.performClick();
                }
                else if(loadingType.equals("FLEXIBLE")){
                    tab2Loading.performClick();
                }
                else if(loadingType.equals("FIX")){
                    tab3Loading.performClick();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(deliveryType.equals("ASAP")){
                            tab1Delivery.performClick(); }
                        else if(deliveryType.equals("FLEXIBLE")){
                            tab2Delivery.performClick();
                        }
                        else if(deliveryType.equals("FIX")){
                            tab3Delivery.performClick();
                        }
                    }
                },50);

                // Each successful reply schedules the next one, so refreshes repeat every 120000
                // ms until the handler is cleared. A reply that throws while parsing schedules
                // none.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reload the time ranges every two minutes
                        getTimeRangesV2();
                        // These flags are set in this same run, before the asynchronous reply
                        // reaches onSuccess, so that reply's FLEXIBLE tab replay rebuilds the till
                        // adapters.
                        if(loadingType.equals("FLEXIBLE")){
                            isLoadingRefreshing=true;
                        }
                        if(deliveryType.equals("FLEXIBLE")){
                            isDeliveryRefreshing=true;
                        }
                    }
                }, 120*1000);
            }
        } catch (Exception e) {

        }
        common.hideProgressDialog();

    }

    /**
     * Copies each slot's time text into an array of 89 entries. Entries past the list size stay
     * null, and the indexing assumes at most 89 slots.
     */
    String[] getTimes() {
        String[] strings = new String[89];
        for (int i = 0; i < timeRangeList.size(); i++) {
            strings[i] = timeRangeList.get(i).time;
        }
        return strings;
    }

    /**
     * Builds the two from spinners and wires the listeners that keep the dependent spinners in
     * step. deliveryIndex takes duration/60 (integer division) through Common.roundMultipleOf with
     * 15 and then divides by 15, so a rounded value of 45 gives an offset of 3 slots.
     */
    private void setTimeData(JSONArray respArr) {

        // Number of 15-minute slots the delivery is offset from the loading
        deliveryIndex=(int)Common.roundMultipleOf((Integer.valueOf(duration) /60),15)/15;
        // The loading from spinner gets an upper argument of size minus deliveryIndex minus 1,
        // which is 85 with 89 slots and an offset of 3. The delivery from spinner gets the lower
        // argument deliveryIndex-1 and is preselected at deliveryIndex.
        Common.CustomArrayAdapterEnable loading1Adapter=common.spinnerAdapterEnable(getTimes(),  -1, timeRangeList.size()-deliveryIndex-1);
        spLoadingTab2_1.setAdapter(loading1Adapter);
        delivery1Adapter=common.spinnerAdapterEnable(getTimes(),  deliveryIndex-1,1000);
        spDeliveryTab2_1.setAdapter(delivery1Adapter);
        spDeliveryTab2_1.setSelection(deliveryIndex);
        spLoadingTab2_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On a real change, the loading till moves one slot after the new from, and the
                // delivery from and till move to deliveryIndex slots later.
                if (!isFirstLoading) {
                    if (loading2Adapter != null) {
                        loading2Adapter.setNewPosition(position);
                        loading2Adapter.notifyDataSetChanged();
                        spLoadingTab2_2.setSelection(position+1);
                        // The date label clamps the till position to 89-deliveryIndex-1. With an
                        // offset of 3, positions 86 and above show the date of slot 85.
                        tvLoadingTab2_2.setText(timeRangeList.get(spLoadingTab2_2.getSelectedItemPosition()>=(89-deliveryIndex)?89-deliveryIndex-1:spLoadingTab2_2.getSelectedItemPosition()).date);
                        loadingIndex2=spLoadingTab2_2.getSelectedItemPosition();
                    }
                    if(delivery1Adapter!=null){
                        delivery1Adapter.setNewPosition(position - 1 + deliveryIndex);
                        delivery1Adapter.notifyDataSetChanged();
                        // The delivery from normally lands at position plus deliveryIndex, so
                        // loading 10 with an offset of 3 selects 13; at position 89-deliveryIndex
                        // it is pulled back one slot. When this selection changes, the
                        // spDeliveryTab2_1 listener fires too and updates the delivery till again.
                        spDeliveryTab2_1.setSelection( position==(89-deliveryIndex)?89-deliveryIndex-1: deliveryIndex + position);
                        tvDeliveryTab2_1.setText(timeRangeList.get(spDeliveryTab2_1.getSelectedItemPosition()>88?88:spDeliveryTab2_1.getSelectedItemPosition()).date);
                    }
                    if(delivery2Adapter!=null){
                        delivery2Adapter.setNewPosition(deliveryIndex + position);
                        delivery2Adapter.notifyDataSetChanged();
                        // The delivery till goes one slot after the loading from, capped at the
                        // last index, 88.
                        spDeliveryTab2_2.setSelection( (position < 88) ? (position+1) : 88);
                        tvDeliveryTab2_2.setText(timeRangeList.get(spDeliveryTab2_2.getSelectedItemPosition()>88?88:spDeliveryTab2_2.getSelectedItemPosition()).date);
                    }
                } else {
                    isFirstLoading = false;
                }
                // Also runs on the first callback, so the from date label is filled when the
                // spinner is first shown.
                tvLoadingTab2_1.setText(timeRangeList.get(spLoadingTab2_1.getSelectedItemPosition()).date);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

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
        spDeliveryTab2_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // After the first callback, the delivery till adapter is re-based at position plus
                // deliveryIndex. The till selection moves one slot later, capped at 88.
                if (!isFirstDelivery) {
                    if (delivery2Adapter != null) {
                        delivery2Adapter.setNewPosition(deliveryIndex + position);
                        delivery2Adapter.notifyDataSetChanged();
                        spDeliveryTab2_2.setSelection( (position < 88) ? (position+1) : 88);
                        tvDeliveryTab2_2.setText(timeRangeList.get(spDeliveryTab2_2.getSelectedItemPosition()).date);
                        deliveryTime2 = spDeliveryTab2_2.getSelectedItem().toString();
                        deliveryIndex2=spDeliveryTab2_2.getSelectedItemPosition();
                    }
                } else {
                    isFirstDelivery = false;
                }
                // Always records the from slot's date, text and index, including on the initial
                // callback.
                tvDeliveryTab2_1.setText(timeRangeList.get(spDeliveryTab2_1.getSelectedItemPosition()).date);
                deliveryTime1 = spDeliveryTab2_1.getSelectedItem().toString();
                deliveryIndex1=spDeliveryTab2_1.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spDeliveryTab2_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvDeliveryTab2_2.setText(timeRangeList.get(spDeliveryTab2_2.getSelectedItemPosition()).date);
                deliveryTime2 = spDeliveryTab2_2.getSelectedItem().toString();
                deliveryIndex2=spDeliveryTab2_2.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Resets all three loading tabs to white with grey icons and hides every panel, then
     * highlights the clicked tab. FLEXIBLE and FIX share the layLoadingTab2 panel, and FIX differs
     * only by hiding the till row.
     */
    @OnClick({R.id.tab1Loading, R.id.tab2Loading, R.id.tab3Loading})
    void onLoadingClick(View view) {
        LinearLayout[] linearLayoutsLoading = {tab1Loading, tab2Loading, tab3Loading};
        LinearLayout[] linearLayoutsLoadingTabs = {layLoadingTab1, layLoadingTab2, layLoadingTab3};
        CustomFontIcon[] customFontIconsLoading = {icon_loading_asap, icon_loading_fromtill, icon_loading_fix};
        int id = view.getId();
        for (int i = 0; i < 3; i++) {
            linearLayoutsLoading[i].setBackground(getResources().getDrawable(R.drawable.listing_background_white_round_3));
        }
        for (int i = 0; i < 3; i++) {
            linearLayoutsLoadingTabs[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < 3; i++) {
            customFontIconsLoading[i].setTextColor(getResources().getColor(R.color.color_light_gray5));
        }

        if (id == R.id.tab1Loading) {
            tab1Loading.setBackground(getResources().getDrawable(R.drawable.listing_background_red_round_3));
            icon_loading_asap.setTextColor(getResources().getColor(R.color.color_red));
            layLoadingTab1.setVisibility(View.VISIBLE);
            loadingType = "ASAP";
        } else if (id == R.id.tab2Loading) {
            tvLoadingFrom.setText(context.getResources().getString(R.string.lang_var_355));
            tab2Loading.setBackground(getResources().getDrawable(R.drawable.listing_background_red_round_3));
            icon_loading_fromtill.setTextColor(getResources().getColor(R.color.color_red));
            layLoadingTab2.setVisibility(View.VISIBLE);
            layTillLoading.setVisibility(View.VISIBLE);

            // The till adapter is built once, or again after a refresh has replaced the slots. Its
            // first selection is slot 1, and the label shows that slot's time text until the till
            // listener replaces it with the date.
            if (loading2Adapter == null||isLoadingRefreshing) {
                loading2Adapter=common.spinnerAdapterEnable(getTimes(),  0, 1000);
                spLoadingTab2_2.setAdapter(loading2Adapter);
                spLoadingTab2_2.setSelection(1);
                tvLoadingTab2_2.setText(spLoadingTab2_2.getSelectedItem().toString());
                loadingTime2 = spLoadingTab2_2.getSelectedItem().toString();
                loadingIndex2 = spLoadingTab2_2.getSelectedItemPosition();

                isLoadingRefreshing=false;
            }

            loadingType = "FLEXIBLE";
        } else if (id == R.id.tab3Loading) {
            tvLoadingFrom.setText(context.getResources().getString(R.string.lang_var_358));
            tab3Loading.setBackground(getResources().getDrawable(R.drawable.listing_background_red_round_3));
            icon_loading_fix.setTextColor(getResources().getColor(R.color.color_red));
            layLoadingTab2.setVisibility(View.VISIBLE);
            layTillLoading.setVisibility(View.GONE);
            // FIX builds the till adapter only if it is missing. It stores the from spinner's text
            // and index as the second loading value, so both ends name the same fixed slot.
            if (loading2Adapter == null) {
                loading2Adapter=common.spinnerAdapterEnable(getTimes(),  0, 1000);
                spLoadingTab2_2.setAdapter(loading2Adapter);
                spLoadingTab2_2.setSelection(1);
                loadingTime2 = spLoadingTab2_1.getSelectedItem().toString();
                loadingIndex2 = spLoadingTab2_1.getSelectedItemPosition();
            }
            loadingType = "FIX";
        }

    }

    /**
     * Mirrors onLoadingClick for delivery, using turquoise highlights. FIX makes the till row
     * INVISIBLE, which keeps its space, whereas the loading side uses GONE.
     */
    @OnClick({R.id.tab1Delivery, R.id.tab2Delivery, R.id.tab3Delivery})
    void onDeliveryClick(View view) {
        LinearLayout[] linearLayoutsDelivery = {tab1Delivery, tab2Delivery, tab3Delivery};
        LinearLayout[] linearLayoutsDeliveryTabs = {layDeliveryTab1, layDeliveryTab2, layDeliveryTab3};
        CustomFontIcon[] customFontIconsDelivery = {icon_delivery_asap, icon_delivery_fromtill, icon_delivery_fix};
        int id = view.getId();
        for (int i = 0; i < 3; i++) {
            linearLayoutsDelivery[i].setBackground(getResources().getDrawable(R.drawable.listing_background_white_round_3));
        }
        for (int i = 0; i < 3; i++) {
            linearLayoutsDeliveryTabs[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < 3; i++) {
            customFontIconsDelivery[i].setTextColor(getResources().getColor(R.color.color_light_gray5));
        }

        if (id == R.id.tab1Delivery) {
            tab1Delivery.setBackground(getResources().getDrawable(R.drawable.listing_background_turqoise_round_3));
            icon_delivery_asap.setTextColor(getResources().getColor(R.color.color_turqoise));
            layDeliveryTab1.setVisibility(View.VISIBLE);
            deliveryType = "ASAP";
        } else if (id == R.id.tab2Delivery) {
            tvDeliveryFrom.setText(context.getResources().getString(R.string.lang_var_355));
            tab2Delivery.setBackground(getResources().getDrawable(R.drawable.listing_background_turqoise_round_3));
            icon_delivery_fromtill.setTextColor(getResources().getColor(R.color.color_turqoise));
            layDeliveryTab2.setVisibility(View.VISIBLE);
            layTillDelivery.setVisibility(View.VISIBLE);
            if (delivery2Adapter == null||isDeliveryRefreshing) {
                // The till adapter's lower argument is the delivery from position minus
                // deliveryIndex. The till selection is one slot after the from, capped at 88, so a
                // from of 13 selects 14.
                delivery2Adapter=common.spinnerAdapterEnable(getTimes(),  spDeliveryTab2_1.getSelectedItemPosition() - deliveryIndex, 1000);
                spDeliveryTab2_2.setAdapter(delivery2Adapter);
                spDeliveryTab2_2.setSelection( 88 > spDeliveryTab2_1.getSelectedItemPosition() ? spDeliveryTab2_1.getSelectedItemPosition() + 1 : 88);
                tvDeliveryTab2_2.setText(spDeliveryTab2_2.getSelectedItem().toString());
                deliveryTime2 = spDeliveryTab2_2.getSelectedItem().toString();
                deliveryIndex2=spDeliveryTab2_2.getSelectedItemPosition();
                isDeliveryRefreshing=false;
            }

            deliveryType = "FLEXIBLE";
        } else if (id == R.id.tab3Delivery) {
            tvDeliveryFrom.setText(context.getResources().getString(R.string.lang_var_358));
            tab3Delivery.setBackground(getResources().getDrawable(R.drawable.listing_background_turqoise_round_3));
            icon_delivery_fix.setTextColor(getResources().getColor(R.color.color_turqoise));
            layDeliveryTab2.setVisibility(View.VISIBLE);
            layTillDelivery.setVisibility(View.INVISIBLE);

            if (delivery2Adapter == null) {
                delivery2Adapter=common.spinnerAdapterEnable(getTimes(),  spDeliveryTab2_1.getSelectedItemPosition() - deliveryIndex, 1000);
                spDeliveryTab2_2.setAdapter(delivery2Adapter);
                // FIX selects the from position itself, capped at 89-deliveryIndex-1, and stores
                // the from text and index as the second delivery value.
                spDeliveryTab2_2.setSelection( (89-deliveryIndex) > spDeliveryTab2_1.getSelectedItemPosition() ? spDeliveryTab2_1.getSelectedItemPosition() : 89-deliveryIndex-1);
                deliveryTime2 = spDeliveryTab2_1.getSelectedItem().toString();
                deliveryIndex2=spDeliveryTab2_1.getSelectedItemPosition();
            }

            deliveryType = "FIX";
        }

    }

    /**
     * Returns the choices as a Serializable HashMap under the extra key stkList with result code
     * 1234, then closes the screen. The caller must check for that code.
     */
    void sendDataToPrevPg(HashMap<String, String> contraData) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("stkList", contraData);
        setResult(1234, intent);
        finish();
    }

    @Override
    public void onConnect(boolean b) {

    }

    /**
     * Destroys the shared client on disconnect, so the next onStart builds a new one through
     * connectMeteor.
     */
    @Override
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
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
     * A failed call only hides the progress dialog, and the spinners keep whatever they already
     * held.
     */
    @Override
    public void onError(String s, String s1, String s2) {
        common.hideProgressDialog();
    }

    /**
     * Reuses the process-wide Meteor client and reconnects it if it has dropped, or creates one
     * when none exists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }

    /**
     * Registers this activity for connection and data callbacks before connecting. Collection data
     * goes to an in-memory store.
     */
    void connectMeteor() {
        MeteorSingleton.createInstance(getApplicationContext(), "wss://api.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    /**
     * Cancels the pending refresh and unregisters from the shared client so it no longer calls
     * back into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

}
