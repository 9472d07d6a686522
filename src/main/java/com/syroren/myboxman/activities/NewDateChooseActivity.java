/*
 * Collects the loading and delivery timing for a job a sender is posting, along with a title,
 * public and private notes and an optional picture, and then asks the server for a price estimate.
 * Each side is either "ASAP" (its toggle is checked) or "FIX"/"FLEXIBLE", with one or two
 * "from/to" boxes. Each box opens a date picker and then a time picker, in the fixed order
 * loading-from, loading-to, delivery-from, delivery-to. Choosing a box resets every box after it.
 * The chosen times become second offsets from now. The offsets, the types and the route data held
 * in static fields of SenderJobPostV2 go to the Meteor method "getEstimationV3". A successful
 * reply updates the shared prices and opens ProposePriceActivityV2 with the collected values in a
 * HashMap.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import entities.TimeRange;

import fragments.SenderJobPostV2;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.MarshMallowPermission;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements ResultListener so that the "getEstimationV3" call started in getEstimationV3 reports
 * back to onSuccess or onError on this instance.
 */
public class NewDateChooseActivity extends AppCompatActivity implements ResultListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * When checked, the loading section is hidden and loadingType becomes "ASAP". When unchecked,
     * the section is shown again and FIX or FLEXIBLE is restored (see onCheckedChange).
     */
    @BindView(R.id.tbLoading)
    ToggleButton tbLoading;
    @BindView(R.id.tbDelivery)
    ToggleButton tbDelivery;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etPublicInfo)
    EditText etPublicInfo;
    @BindView(R.id.etPrivateInfo)
    EditText etPrivateInfo;
    /**
     * The two price labels are written only by setPrices, which formats the shared SenderJobPostV2
     * values.
     */
    @BindView(R.id.tvTotalTTC)
    CustomFont tvTotalTTC;
    @BindView(R.id.tvPriceHT)
    CustomFont tvPriceHT;
    /**
     * layCamera and layRemove swap visibility: attaching a picture shows the remove control, and
     * removePicture shows the camera control again.
     */
    @BindView(R.id.layCamera)
    LinearLayout layCamera;
    @BindView(R.id.layRemove)
    LinearLayout layRemove;
    @BindView(R.id.fiCamera)
    CustomFontIcon fiCamera;
    @BindView(R.id.fiRemove)
    CustomFontIcon fiRemove;
    /**
     * Holds the attached picture as the string returned by common.convertIntentToString, or null
     * after removePicture. Being static, it lives beyond this instance.
     */
    public static String imgString;
    Context context;
    Common common;
    /**
     * Both sections start GONE in init and are shown only while their toggle is unchecked.
     */
    @BindView(R.id.layout_loading)
    View layout_loading;
    @BindView(R.id.layout_delivery)
    View layout_delivery;
    Common.CustomArrayAdapterEnable loading2Adapter;
    Common.CustomArrayAdapterEnable delivery1Adapter;
    Common.CustomArrayAdapterEnable delivery2Adapter;
    /**
     * Each type holds one of "ASAP", "FIX" or "FLEXIBLE". They are static, so they outlive this
     * instance; SenderJobPostV2 sets them back to "ASAP" when a posting begins. They are sent to
     * the server as they stand.
     */
    public static String loadingType = "ASAP";
    public static String deliveryType = "ASAP";
    /**
     * Second date row of each section: INVISIBLE for FIX, so it keeps its space, and VISIBLE for
     * FLEXIBLE.
     */
    LinearLayout loadingDate2, deliveryDate2;
    int deliveryIndex=0;
    ArrayList<TimeRange> timeRangeList = new ArrayList<>();
    boolean isFirstLoading = true;
    boolean isFirstDelivery = true;
    MarshMallowPermission marshMallowPermission;
    String loadingTime1 = "0";
    String loadingTime2 = "0";
    String deliveryTime1 = "0";
    String deliveryTime2 = "0";
    /**
     * The FIX/FLEXIBLE segment buttons for each section. The loading and delivery layouts reuse
     * the same child ids, so each one is found through its own parent layout.
     */
    CustomFont loading_fix, loading_flexible, delivery_fix, delivery_flexible;
    /**
     * Underline bars under the two segments. The bar under the selected mode is coloured (bluish
     * for loading, red for delivery) and the other one is grey.
     */
    View vBar1,vBar2,vBar1_delivery,vBar2_delivery;
    private static final int TIME_PICKER_INTERVAL = 15;
    private boolean mIgnoreEvent = false;
    String loadingSeconds1="0", loadingSeconds2="0", deliverySeconds1="0", deliverySeconds2="0";
    /**
     * selectedColor is the accent colour for the next picker; each box's click listener sets it
     * before calling setDateTime. c is the Calendar built by the latest onTimeSet and then stored
     * into one of the four box calendars.
     */
    int selectedColor; Calendar c;
    /**
     * Despite its name, this holds whole seconds from now to the picked time, never below 0.
     */
    long milliSeconds;
    /**
     * Epoch time in seconds when the screen was created; it is passed on as "tStart".
     */
    long tStart=0;
    /**
     * Second offset for each box, in the order loading-from, loading-to, delivery-from,
     * delivery-to. A value of 0 means the box was never picked, was reset, or its time was not in
     * the future. All four are sent to the server whatever the types are.
     */
    long newLoadingSeconds1=0, newLoadingSeconds2=0, newDeliverySeconds1=0, newDeliverySeconds2=0;
    public static String loadingFormattedAddress, deliveryFormattedAddress;
    public static int loadingIndex1, loadingIndex2, deliveryIndex1, deliveryIndex2;
    /**
     * A null calendar means its box is not picked. The click listeners test these to decide
     * whether a later box may be opened. finalMinCalendar is the lower bound used by the open
     * picker's listeners.
     */
    Calendar calenderLoadingFrom, calendarLoadingTo, calenderDeliveryFrom, calendarDeliveryTo, finalMinCalendar;
    /**
     * Date and time labels of the four boxes. The validity checks read the date labels' text to
     * decide whether a box is filled.
     */
    CustomFont tvLoadingDate1, tvLoadingDate2, tvDeliveryDate1, tvDeliveryDate2;
    CustomFont tvLoadingTime1, tvLoadingTime2, tvDeliveryTime1, tvDeliveryTime2;
    boolean wasLoadingFlexible, wasDeliveryFlexible;
    LinearLayout layLoadingFrom, layLoadingTo, layDeliveryFrom, layDeliveryTo;
    CustomFontIcon tvTimeTitleLoadingFrom, tvTimeTitleLoadingTo, tvTimeTitleDeliveryFrom, tvTimeTitleDeliveryTo;
    /**
     * "Select" prompts, shown while a box is empty and hidden once it has a date and time.
     */
    CustomFont tvSelectLoadingFrom, tvSelectLoadingTo, tvSelectDeliveryFrom, tvSelectDeliveryTo;

    /**
     * Set in onCreate and returned by getInstance. It keeps pointing at the last created instance.
     */
    private static NewDateChooseActivity activity;

    /**
     * Today plus 30 days; used as the maximum date of every date picker.
     */
    Calendar calendarStandard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_dates_activity_v3);
         activity = this;
        // Every lookup goes through its parent layout (layout_loading or layout_delivery), because
        // both sections include views with the same ids.
        loadingDate2 = (LinearLayout) findViewById(R.id.layout_loading).findViewById(R.id.layout_loading_date2);
        loading_fix = (CustomFont) findViewById(R.id.layout_loading).findViewById(R.id.loading_fix);
        loading_flexible = (CustomFont) findViewById(R.id.layout_loading).findViewById(R.id.loading_flexiable);
        vBar1 = (View) findViewById(R.id.layout_loading).findViewById(R.id.vBar1);
        vBar2 = (View) findViewById(R.id.layout_loading).findViewById(R.id.vBar2);


        tvLoadingDate1 = (CustomFont) findViewById(R.id.layout_loading).findViewById(R.id.tvDateTime1);
        tvLoadingDate2 = (CustomFont) findViewById(R.id.layout_loading).findViewById(R.id.tvDateTime2);
        tvDeliveryDate1 = (CustomFont) findViewById(R.id.layout_delivery).findViewById(R.id.tvDateTime1);
        tvDeliveryDate2 = (CustomFont) findViewById(R.id.layout_delivery).findViewById(R.id.tvDateTime2);

        tvLoadingTime1 = (CustomFont) findViewById(R.id.layout_loading).findViewById(R.id.tvTime1);
        tvLoadingTime2 = (CustomFont) findViewById(R.id.layout_loading).findViewById(R.id.tvTime2);
        tvDeliveryTime1 = (CustomFont) findViewById(R.id.layout_delivery).findViewById(R.id.tvTime1);
        tvDeliveryTime2 = (CustomFont) findViewById(R.id.layout_delivery).findViewById(R.id.tvTime2);
        layLoadingFrom = (LinearLayout) findViewById(R.id.layout_loading).findViewById(R.id.layFrom);
        layLoadingTo = (LinearLayout) findViewById(R.id.layout_loading).findViewById(R.id.layTo);

        layDeliveryFrom = (LinearLayout) findViewById(R.id.layout_delivery).findViewById(R.id.layFrom);
        layDeliveryTo = (LinearLayout) findViewById(R.id.layout_delivery).findViewById(R.id.layTo);

        tvTimeTitleLoadingFrom = (CustomFontIcon) findViewById(R.id.layout_loading).findViewById(R.id.tvTimeTitle1);
        tvTimeTitleLoadingTo = (CustomFontIcon) findViewById(R.id.layout_loading).findViewById(R.id.tvTimeTitle2);
        tvTimeTitleDeliveryFrom = (CustomFontIcon) findViewById(R.id.layout_delivery).findViewById(R.id.tvTimeTitle1);
        tvTimeTitleDeliveryTo = (CustomFontIcon) findViewById(R.id.layout_delivery).findViewById(R.id.tvTimeTitle2);

        tvSelectLoadingFrom = (CustomFont) findViewById(R.id.layout_loading).findViewById(R.id.tvSelect1);
        tvSelectLoadingTo= (CustomFont) findViewById(R.id.layout_loading).findViewById(R.id.tvSelect2);
        tvSelectDeliveryFrom = (CustomFont) findViewById(R.id.layout_delivery).findViewById(R.id.tvSelect1);
        tvSelectDeliveryTo= (CustomFont) findViewById(R.id.layout_delivery).findViewById(R.id.tvSelect2);

        // Runs before the delivery segment views are looked up. It only uses the four from/to
        // boxes found above; the rest is read when a box is clicked.
        setClickListenersForDateTime();

        vBar1_delivery = (View) findViewById(R.id.layout_delivery).findViewById(R.id.vBar1);
        vBar2_delivery = (View) findViewById(R.id.layout_delivery).findViewById(R.id.vBar2);
        deliveryDate2 = (LinearLayout) findViewById(R.id.layout_delivery).findViewById(R.id.layout_loading_date2);
        delivery_fix = (CustomFont) findViewById(R.id.layout_delivery).findViewById(R.id.loading_fix);
        delivery_flexible= (CustomFont) findViewById(R.id.layout_delivery).findViewById(R.id.loading_flexiable);
        // init has to come after the delivery segment lookups, because setToggleButtonListener
        // attaches listeners to delivery_fix and delivery_flexible.
        init();
        common.hideKeyboard(this);
        tStart = System.currentTimeMillis()/1000;
    }

    void init() {
        // The binding must happen first: everything below uses views injected by @BindView, such
        // as etTitle, toolbar and tbLoading.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        setEditTexFonts();
        setToggleButtonListener();
        calendarStandard = Calendar.getInstance();
        // Date pickers cannot go beyond 30 days from when the screen was opened.
        calendarStandard.add(Calendar.DATE, 30);
        setSupportActionBar(toolbar);
        setupToolbar();
        layout_loading.setVisibility(View.GONE);
        layout_delivery.setVisibility(View.GONE);
        setToggleButtonListener();
        onCheckedChange();

        // Shows the price already stored in SenderJobPostV2 and writes the same values back to it.
        setPrices(SenderJobPostV2.totalTTC, SenderJobPostV2.priceHT);
        marshMallowPermission = new MarshMallowPermission(this);

        // Enter or the IME "done" action on the private-info field submits the form. Returning
        // false lets the default editor action still run.
        etPrivateInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    onSubmitInfo();
                }
                return false;
            }
        });

        etTitle.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setEditTexFonts() {
        common.setFontToEditText(etTitle, "Poppins-Medium.ttf");
        common.setFontToEditText(etPublicInfo, "Poppins-Medium.ttf");
        common.setFontToEditText(etPrivateInfo, "Poppins-Medium.ttf");
    }

    /**
     * The left toolbar button finishes the screen and then calls common.GoBack, the same pair that
     * onBackPressed uses. The right button does nothing.
     */
    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                finish();
                common.GoBack();
            }

            @Override
            public void onRightButton() {

            }
        });
    }

    /**
     * Handles the FIX/FLEXIBLE segments of both sections. FIX hides the "to" box (GONE) and the
     * second date row, and colours bar 1. FLEXIBLE shows them and colours bar 2.
     * wasLoadingFlexible and wasDeliveryFlexible remember the choice so that onCheckedChange can
     * restore it when ASAP is switched off. Switching to FIX does not clear a "to" value already
     * chosen: isLoadingOK and isDeliveryOK simply stop requiring it, and its seconds are still
     * sent.
     */
    void setToggleButtonListener(){

        loading_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingType = "FIX";
                loading_fix.setBackgroundResource(0);
                loading_fix.setTextColor(getResources().getColor(R.color.colorBluish));
                loading_flexible.setBackgroundColor(getResources().getColor(R.color.white));
                loading_flexible.setTextColor(getResources().getColor(R.color.color_light_gray8));
                loadingDate2.setVisibility(View.INVISIBLE);
                vBar2.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                vBar1.setBackgroundColor(getResources().getColor(R.color.colorBluish));
                layLoadingTo.setVisibility(View.GONE);
                wasLoadingFlexible = false;
            }
        });
        loading_flexible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingType = "FLEXIBLE";
                loadingDate2.setVisibility(View.VISIBLE);
                loading_flexible.setBackgroundResource(0);
                loading_flexible.setTextColor(getResources().getColor(R.color.colorBluish));
                loading_fix.setBackgroundColor(getResources().getColor(R.color.white));
                loading_fix.setTextColor(getResources().getColor(R.color.color_light_gray8));
                layLoadingTo.setVisibility(View.VISIBLE);
                vBar1.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                vBar2.setBackgroundColor(getResources().getColor(R.color.colorBluish));
                wasLoadingFlexible=true;
            }
        });

        // Delivery uses red text on a tinted background for the selected segment, where loading
        // uses bluish text with no background.
        delivery_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryType = "FIX";
                delivery_fix.setBackgroundColor(getResources().getColor(R.color.transparent_redish_v2));
                vBar2_delivery.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                delivery_fix.setTextColor(getResources().getColor(R.color.redColor));
                delivery_flexible.setBackgroundColor(getResources().getColor(R.color.white));
                delivery_flexible.setTextColor(getResources().getColor(R.color.color_light_gray8));
                deliveryDate2.setVisibility(View.INVISIBLE);
                vBar1_delivery.setBackgroundColor(getResources().getColor(R.color.redColor));
                layDeliveryTo.setVisibility(View.GONE);
                wasDeliveryFlexible = false;
            }
        });

        delivery_flexible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryType = "FLEXIBLE";
                deliveryDate2.setVisibility(View.VISIBLE);
                delivery_flexible.setBackgroundColor(getResources().getColor(R.color.transparent_redish_v2));
                vBar1_delivery.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                delivery_flexible.setTextColor(getResources().getColor(R.color.redColor));
                delivery_fix.setBackgroundColor(getResources().getColor(R.color.white));
                delivery_fix.setTextColor(getResources().getColor(R.color.color_light_gray8));
                vBar2_delivery.setBackgroundColor(getResources().getColor(R.color.redColor));
                wasDeliveryFlexible = false;
                layDeliveryTo.setVisibility(View.VISIBLE);
                wasDeliveryFlexible = true;
            }
        });
    }

    /**
     * Each box passes its index to setDateTime. A "to" box opens only once its "from" calendar
     * exists; otherwise a toast is shown. Delivery-from is allowed when loading-from is set or
     * loading is ASAP.
     */
    void setClickListenersForDateTime(){
        layLoadingFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before setDateTime, which reads it for the date picker accent and again for
                // the time picker.
                selectedColor = getResources().getColor(R.color.feroziColor);
                setDateTime(tvLoadingDate1, tvLoadingTime1, loadingType, tvLoadingDate2, 1); // 1=loadingFrom, 2=loadingTo,3=deliveryFrom, 4 = DeliveryTo
            }
        });
        layLoadingTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = getResources().getColor(R.color.feroziColor);
                if(calenderLoadingFrom != null) {
                    setDateTime(tvLoadingDate2, tvLoadingTime2, loadingType, tvLoadingDate2, 2); // 1=loadingFrom, 2=loadingTo,3=deliveryFrom, 4 = DeliveryTo
                    // Both delivery choices are cleared in onTimeSet, once a loading-to time is set.
                }else {
                    common.showToast(getString(R.string.txt_error));
                }
            }
        });
        layDeliveryFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = getResources().getColor(R.color.redColor);
                if(calenderLoadingFrom != null || loadingType == "ASAP") {
                    setDateTime(tvDeliveryDate1, tvDeliveryTime1, deliveryType, tvDeliveryDate2, 3); // 1=loadingFrom, 2=loadingTo,3=deliveryFrom, 4 = DeliveryTo
                }else {
                    common.showToast(getString(R.string.txt_error));
                }
            }
        });
        layDeliveryTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = getResources().getColor(R.color.redColor);
                if(calenderDeliveryFrom != null) {
                    setDateTime(tvDeliveryDate2, tvDeliveryTime2, deliveryType, tvDeliveryDate2, 4); // 1=loadingFrom, 2=loadingTo,3=deliveryFrom, 4 = DeliveryTo
                }else {
                    common.showToast(getString(R.string.txt_error_deleivery));
                }
            }
        });
    }

    /**
     * Puts the boxes after the one just picked back into the empty state: the prompt is shown, the
     * labels are hidden, the calendar is nulled, the date text becomes "" and the seconds become
     * 0. The empty date text makes isLoadingOK and isDeliveryOK fail until the box is picked
     * again. Index 4 resets nothing, since delivery-to is the last box.
     */
    private void needToResetOthers(int currentUserInputBoxType) {
        if(currentUserInputBoxType == 1) { // if loading from has been set, need to reset LToTime,LToDate,DFromDate,DFromTime,DToDate,DToTime
            tvSelectLoadingTo.setVisibility(View.VISIBLE);tvTimeTitleLoadingTo.setVisibility(View.GONE);tvLoadingDate2.setVisibility(View.GONE);tvLoadingTime2.setVisibility(View.GONE);calendarLoadingTo = null;tvLoadingDate2.setText("");newLoadingSeconds2 = 0;
            tvSelectDeliveryFrom.setVisibility(View.VISIBLE);tvTimeTitleDeliveryFrom.setVisibility(View.GONE);tvDeliveryDate1.setVisibility(View.GONE);tvDeliveryTime1.setVisibility(View.GONE);calenderDeliveryFrom = null;tvDeliveryDate1.setText("");newDeliverySeconds1 = 0;
            tvSelectDeliveryTo.setVisibility(View.VISIBLE);tvTimeTitleDeliveryTo.setVisibility(View.GONE);tvDeliveryDate2.setVisibility(View.GONE);tvDeliveryTime2.setVisibility(View.GONE);calendarDeliveryTo = null;tvDeliveryDate2.setText("");newDeliverySeconds2 = 0;

        }
        else if(currentUserInputBoxType == 2) { // if loading to has been set, need to reset DFromDate,DFromTime,DToDate,DToTime
            tvSelectDeliveryFrom.setVisibility(View.VISIBLE);tvTimeTitleDeliveryFrom.setVisibility(View.GONE);tvDeliveryDate1.setVisibility(View.GONE);tvDeliveryTime1.setVisibility(View.GONE);calenderDeliveryFrom = null;tvDeliveryDate1.setText("");newDeliverySeconds1 = 0;
            tvSelectDeliveryTo.setVisibility(View.VISIBLE);tvTimeTitleDeliveryTo.setVisibility(View.GONE);tvDeliveryDate2.setVisibility(View.GONE);tvDeliveryTime2.setVisibility(View.GONE);calendarDeliveryTo = null;tvDeliveryDate2.setText("");newDeliverySeconds2 = 0;

        }
        else if(currentUserInputBoxType == 3){ // need to reset  DToDate and DToTime if delivery from has been set
            tvSelectDeliveryTo.setVisibility(View.VISIBLE);tvTimeTitleDeliveryTo.setVisibility(View.GONE);tvDeliveryDate2.setVisibility(View.GONE);tvDeliveryTime2.setVisibility(View.GONE);calendarDeliveryTo = null;tvDeliveryDate2.setText("");newDeliverySeconds2 = 0;
        }
    }

    //  ================= set date/time using date picker and time picker dialog ===================

    void setDateTime(CustomFont tvDate,CustomFont tvTime, String string, CustomFont tvDate2, int choosedDateChoose){
        // Chooses the date the picker opens on, which is also its minimum date. Loading-from
        // starts from now, loading-to and delivery-from from the loading-from calendar, and
        // delivery-to from delivery-from. The same Calendar object is used, not a copy. Example:
        // if loading-from is set to the 10th at 14:00, the loading-to picker opens on the 10th and
        // earlier days are disabled. Picking a date opens a time picker. Its onTimeSet fills the
        // labels, stores the calendar and the seconds offset, and resets the later boxes.
        milliSeconds = 0;
        Calendar choosedDate = Calendar.getInstance();
        if(choosedDateChoose == 1) { // check the date is loading from
            choosedDate = Calendar.getInstance();
        }else if(choosedDateChoose == 2){ // check the date is loading to
            if(calenderLoadingFrom != null){
                choosedDate = calenderLoadingFrom;
            }
             else choosedDate = Calendar.getInstance();
        }
        else if(choosedDateChoose == 3){ // check the date is delivery from
            if(calenderLoadingFrom != null){
                    choosedDate = calenderLoadingFrom;
            }
            else choosedDate = Calendar.getInstance();
        }
        else if(choosedDateChoose == 4){ // check the date is delivery to
            if(calenderDeliveryFrom != null) {
                choosedDate = calenderDeliveryFrom;
            }
            else choosedDate = Calendar.getInstance();
        }

        // Launch Date Picker Dialog
        final DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, final int year, final int monthOfYear, final int dayOfMonth) {

                       // Accepts the date when it is on or after finalMinCalendar's day, comparing
                       // year, then month, then day. Otherwise a toast is shown and no time picker
                       // opens.
                       if(year>finalMinCalendar.get(Calendar.YEAR) || year==finalMinCalendar.get(Calendar.YEAR) &&
                                monthOfYear>finalMinCalendar.get(Calendar.MONTH) || dayOfMonth >= finalMinCalendar.get(Calendar.DAY_OF_MONTH) && monthOfYear >= finalMinCalendar.get(Calendar.MONTH) && year >= finalMinCalendar.get(Calendar.YEAR)) {
                           // This is the same object as finalMinCalendar, so for loading-from the
                           // two hours are added to finalMinCalendar itself. The time picker's
                           // initial time and today's minimum below both read the shifted value.
                           // Example: at 13:10 it becomes 15:10.
                           Calendar customMinCalendar = finalMinCalendar;
                           if(choosedDateChoose==1) customMinCalendar.add(Calendar.HOUR_OF_DAY, 2);
                            // Launch Time Picker Dialog
                            TimePickerDialog tpd = TimePickerDialog.newInstance(
                                    new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePickerDialog view, int hourOfDay,
                                                              int minute, int second) {

                                            // monthOfYear is 0-based, so it is shifted for
                                            // display. Index 2 on day 5 shows "5/3/" followed by
                                            // the year, without zero padding.
                                            int correctDayOfMonth = monthOfYear + 1;
                                            tvDate.setText(dayOfMonth + "/" + (correctDayOfMonth) + "/" + year);

                                            tvTime.setText(common.getHourMinuteFormat(hourOfDay, minute));
                                            // A new Calendar is made on every pick, so each stored
                                            // box calendar is a separate object. Seconds are set
                                            // to 0.
                                            c = Calendar.getInstance();
                                            c.set(year, monthOfYear, dayOfMonth, hourOfDay, minute, 0);

                                            // Example: picking 15:30 when it is 13:10:00 gives
                                            // 8400 seconds. A time already past gives 0.
                                            milliSeconds = (c.getTimeInMillis() - System.currentTimeMillis()) / 1000;
                                            if (milliSeconds < 0)
                                                milliSeconds = 0;
                                            // Loading-from case. If a later box is now earlier
                                            // than the new loading-from, its labels are rewritten
                                            // with the new date and time. The reset at the end of
                                            // this branch then clears those later boxes again.
                                            if(choosedDateChoose==1){
                                                newLoadingSeconds1 = milliSeconds;
                                                calenderLoadingFrom = c; // set calenderLoadingFrom
                                                if(calendarLoadingTo != null && calenderLoadingFrom.getTimeInMillis() > calendarLoadingTo.getTimeInMillis()){
                                                    String dateToCorrect = dayOfMonth + "/" + (correctDayOfMonth) + "/" + year;
                                                    dateToCorrect = common.convertDateFormat(dateToCorrect, "dd/MM/yyyy", "dd/MM/yyyy");
                                                    tvLoadingDate2.setText(dateToCorrect);
                                                    tvLoadingTime1.setText(common.getHourMinuteFormat(hourOfDay, minute));
                                                }
                                                if(calenderDeliveryFrom != null && calenderLoadingFrom.getTimeInMillis() > calenderDeliveryFrom.getTimeInMillis()){
                                                    String dateToCorrect = dayOfMonth + "/" + (correctDayOfMonth) + "/" + year;
                                                    dateToCorrect = common.convertDateFormat(dateToCorrect, "dd/MM/yyyy", "dd MMMM yy");
                                                    tvDeliveryDate1.setText(dateToCorrect);
                                                    tvDeliveryTime1.setText(common.getHourMinuteFormat(hourOfDay, minute));
                                                }
                                                if(calendarDeliveryTo != null && calenderDeliveryFrom.getTimeInMillis() > calendarDeliveryTo.getTimeInMillis()){
                                                    String dateToCorrect = dayOfMonth + "/" + (correctDayOfMonth) + "/" + year;
                                                    dateToCorrect = common.convertDateFormat(dateToCorrect, "dd/MM/yyyy", "dd MMMM yy");
                                                    tvDeliveryDate2.setText(dateToCorrect);
                                                    tvDeliveryTime2.setText(common.getHourMinuteFormat(hourOfDay, minute));
                                                }
                                                tvSelectLoadingFrom.setVisibility(View.GONE);
                                                tvTimeTitleLoadingFrom.setVisibility(View.VISIBLE);
                                                tvLoadingDate1.setVisibility(View.VISIBLE);
                                                tvLoadingTime1.setVisibility(View.VISIBLE);
                                                // Leaves loading-from as the only filled box;
                                                // loading-to and both delivery boxes have to be
                                                // picked again.
                                                needToResetOthers(1); // loading from is set reset L2,DFrom,DTo
                                            }else if(choosedDateChoose == 2 ) {
                                                newLoadingSeconds2 = milliSeconds;
                                                calendarLoadingTo = c;
                                                tvSelectLoadingTo.setVisibility(View.GONE);
                                                tvTimeTitleLoadingTo.setVisibility(View.VISIBLE);
                                                tvLoadingDate2.setVisibility(View.VISIBLE);
                                                tvLoadingTime2.setVisibility(View.VISIBLE);
                                                needToResetOthers(2); // loading to is set reset DFrom,DTo
                                            }
                                            else if(choosedDateChoose == 3) {
                                                newDeliverySeconds1 = milliSeconds;
                                                calenderDeliveryFrom = c;
                                                if(calendarDeliveryTo != null && calenderDeliveryFrom.getTimeInMillis() > calendarDeliveryTo.getTimeInMillis()){
                                                    String dateToCorrect = dayOfMonth + "/" + (correctDayOfMonth) + "/" + year;
                                                    dateToCorrect = common.convertDateFormat(dateToCorrect, "dd/MM/yyyy", "dd MMMM yy");
                                                    tvDeliveryDate2.setText(dateToCorrect);
                                                    tvDeliveryTime2.setText(common.getHourMinuteFormat(hourOfDay, minute));
                                                }
                                                tvSelectDeliveryFrom.setVisibility(View.GONE);
                                                tvTimeTitleDeliveryFrom.setVisibility(View.VISIBLE);
                                                tvDeliveryDate1.setVisibility(View.VISIBLE);
                                                tvDeliveryTime1.setVisibility(View.VISIBLE);
                                                needToResetOthers(3); // delivery from is set therefore DTo
                                            }
                                            else if(choosedDateChoose == 4){
                                                newDeliverySeconds2 = milliSeconds;
                                                calendarDeliveryTo = c; // calenderDeliveryTo
                                                tvSelectDeliveryTo.setVisibility(View.GONE);
                                                tvTimeTitleDeliveryTo.setVisibility(View.VISIBLE);
                                                tvDeliveryDate2.setVisibility(View.VISIBLE);
                                                tvDeliveryTime2.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    },
                                    finalMinCalendar.get(Calendar.HOUR_OF_DAY),
                                    finalMinCalendar.get(Calendar.MINUTE),
                                    true
                            );
                            // The dialog is shown first and then configured; the version, minimum
                            // time, interval and accent are all set on the shown instance.
                            tpd.show(getFragmentManager(), "Timepickerdialog");
                            tpd.setVersion(com.wdullaer.materialdatetimepicker.time.TimePickerDialog.Version.VERSION_2);

                            // The picked date at the current time of day. Only its year and
                            // day-of-year are compared, to find out whether today was picked.
                            Calendar cal = Calendar.getInstance();
                            cal.set(year, monthOfYear, dayOfMonth);

                            // If Date Selects Today's date then need to apply conditions.
                            Calendar today = Calendar.getInstance();
                            // Only for today, the minimum time is finalMinCalendar rounded up to
                            // the next quarter hour. Minutes 0–14 give :15, 15–29 give :30, 30–44
                            // give :45, and 45–59 give the next hour at :00. Example: 15:10 gives
                            // a minimum of 15:15, and 16:50 gives 17:00. Other days have no
                            // minimum time.
                            if (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                                int minColumn = finalMinCalendar.get(Calendar.MINUTE);

                                if (minColumn >= 0 && minColumn < 15) {
                                    tpd.setMinTime(new Timepoint(finalMinCalendar.get(Calendar.HOUR_OF_DAY), 15));
                                } else if (minColumn >= 15 && minColumn < 30) {
                                    tpd.setMinTime(new Timepoint(finalMinCalendar.get(Calendar.HOUR_OF_DAY), 30));
                                } else if (minColumn >= 30 && minColumn < 45) {
                                    tpd.setMinTime(new Timepoint(finalMinCalendar.get(Calendar.HOUR_OF_DAY), 45));
                                } else if (minColumn >= 45 && minColumn < 60) {
                                    tpd.setMinTime(new Timepoint((finalMinCalendar.get(Calendar.HOUR_OF_DAY) + 1), 0));
                                }
                            }
                            // The 15-minute steps match the quarter-hour rounding above, so the
                            // minimum time is itself a selectable step.
                            tpd.setTimeInterval(1, 15);    // Set 15 minute timeSteps, default = 1
                            tpd.setAccentColor(selectedColor);
                        }
                        else {
                           // Shown when the picked day is earlier than the bound in
                           // finalMinCalendar.
                           common.showToast(getString(R.string.txt_error_date2));
                        }
                    }
                },
                choosedDate.get(Calendar.YEAR), // Initial year selection
                choosedDate.get(Calendar.MONTH), // Initial month selection
                choosedDate.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        // The lower bound is the start date chosen above and the upper bound is calendarStandard,
        // 30 days after the screen opened.
        dpd.setMinDate(choosedDate);
        dpd.setMaxDate(calendarStandard);
        dpd.show(getFragmentManager(), "datePicker");
        dpd.setVersion(com.wdullaer.materialdatetimepicker.date.DatePickerDialog.Version.VERSION_2);
        dpd.setAccentColor(selectedColor);
        // This is assigned after the dialog is shown, but the date and time listeners run only on
        // later user taps, so they read this value. For boxes 2 to 4 it is the same object as the
        // stored "from" calendar.
        finalMinCalendar = choosedDate;
    }

    /**
     * A checked toggle means ASAP: the section is hidden and its type is set to "ASAP". Unchecking
     * shows the section and restores FLEXIBLE or FIX from the remembered flag. Dates already
     * picked are kept either way, and their seconds are still sent with an ASAP type.
     */
    void onCheckedChange(){

        // loading toggle button listener
        tbLoading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layout_loading.setVisibility(View.GONE);
                    loadingType = "ASAP";
                } else {
                    layout_loading.setVisibility(View.VISIBLE);
                    if(wasLoadingFlexible){
                        loadingType = "FLEXIBLE";
                    }
                    else {
                        loading_fix.setBackgroundColor(getResources().getColor(R.color.colorGrey));
                        loading_flexible.setBackgroundColor(getResources().getColor(R.color.white));
                        loadingType = "FIX";
                    }
                }
            }
        });

        // delivery toggle button listener
        tbDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layout_delivery.setVisibility(View.GONE);
                    deliveryType = "ASAP";
                } else {
                    layout_delivery.setVisibility(View.VISIBLE);
                    if(wasDeliveryFlexible) {
                        delivery_flexible.setTextColor(getResources().getColor(R.color.redColor));
                        delivery_fix.setTextColor(getResources().getColor(R.color.color_light_gray8));
                        vBar2_delivery.setBackgroundColor(getResources().getColor(R.color.redColor));
                        delivery_flexible.setBackgroundColor(getResources().getColor(R.color.transparent_redish_v2));
                        vBar1_delivery.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                        deliveryType = "FLEXIBLE";
                    }
                    else {
                        delivery_fix.setTextColor(getResources().getColor(R.color.redColor));
                        delivery_flexible.setTextColor(getResources().getColor(R.color.color_light_gray8));
                        delivery_fix.setBackgroundColor(getResources().getColor(R.color.transparent_redish_v2));
                        vBar2_delivery.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                        vBar2_delivery.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                        vBar1_delivery.setBackgroundColor(getResources().getColor(R.color.redColor));
                        deliveryType = "FIX";
                    }
                }
            }
        });
    }

    /**
     * ButterKnife routes clicks on the camera, remove and submit views here. Submit goes through
     * the same onSubmitInfo as the keyboard action.
     */
    @OnClick({R.id.layCamera, R.id.layRemove,R.id.btnSubmit})
    void clickEvent(View view){
        switch (view.getId()){
            case R.id.layCamera:
                uploadPicture();
                break;
            case R.id.layRemove:
                removePicture();
                break;
            case R.id.btnSubmit:
                onSubmitInfo();
                break;
        }
    }

    /**
     * Only the static string is cleared and the controls swapped; nothing else refers to the
     * picture here.
     */
    void removePicture(){
        imgString=null;
        layCamera.setVisibility(View.VISIBLE);
        layRemove.setVisibility(View.GONE);
    }

    /**
     * On Marshmallow and later, the chooser opens only when the camera permission is already
     * granted. Otherwise the permission is requested and HomeActivity.fromHomeMap is set, and the
     * chooser is not opened in this call. Request code 101 is the one onActivityResult handles.
     */
    void uploadPicture(){
        try {
            if (marshMallowPermission.isMarshMallow()) {

                if (marshMallowPermission.checkPermissionForCamera()) {
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 101);
                        }
                    });
                } else {
                    HomeActivity.fromHomeMap=true;
                    marshMallowPermission.requestPermissionForCamera();
                }
            } else {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 101);
                    }
                });
            }
        }catch (Exception e){
            e.toString();
        }

    }

    /**
     * ASAP always passes. FIX needs a non-empty delivery-from date, and FLEXIBLE needs both dates.
     * Example: FLEXIBLE with only delivery-from picked fails, because needToResetOthers left the
     * delivery-to text as "".
     */
    boolean isDeliveryOK(){
        boolean isDeliveryOK=deliveryType.equals("ASAP") || (deliveryType.equals("FIX") && !tvDeliveryDate1.getText().toString().equals("")) ||(deliveryType.equals("FLEXIBLE") && !tvDeliveryDate1.getText().toString().equals("") && !tvDeliveryDate2.getText().toString().equals(""));
        return isDeliveryOK;
    }
    /**
     * Same rule for loading, read from the loading date labels.
     */
    boolean isLoadingOK(){
        boolean isLoadingOK=loadingType.equals("ASAP") || (loadingType.equals("FIX") && !tvLoadingDate1.getText().toString().equals("")) ||(loadingType.equals("FLEXIBLE") && !tvLoadingDate1.getText().toString().equals("") && !tvLoadingDate2.getText().toString().equals(""));
        return isLoadingOK;
    }

    /**
     * The dates are checked before the title. A failing date check shows txt_error_dates, and the
     * title check is left to common.checkEditTextFields. The estimate is requested only when both
     * pass.
     */
    void onSubmitInfo(){
        if(isLoadingOK() && isDeliveryOK()) {
            ArrayList<View> views = new ArrayList<>();
            views.add(etTitle);

            if (common.checkEditTextFields(views)) {
                getEstimationV3();

            }
        }else common.showToast(getString(R.string.txt_error_dates));
    }

    /**
     * All values go as strings. The time offsets are the seconds counted from now when each box
     * was picked, not from the moment of sending. The progress dialog stays up until onSuccess or
     * onError hides it.
     */
    void getEstimationV3(){
        HashMap<String, String> data = new HashMap<>();
        data.put("distance", SenderJobPostV2.distance);
        data.put("duration", SenderJobPostV2.duration);
        data.put("categoryId", SenderJobPostV2.CATEGORY_ID);
        data.put("loadingType", loadingType);
        data.put("loadingTime1", String.valueOf(newLoadingSeconds1));
        data.put("loadingTime2", String.valueOf(newLoadingSeconds2));
        data.put("deliveryType", deliveryType);
        data.put("deliveryTime1", String.valueOf(newDeliverySeconds1));
        data.put("deliveryTime2",String.valueOf(newDeliverySeconds2));
        data.put("originCity",AddressLocation.getCity(HomeActivity.addressEntityLoading));
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_261));
        MeteorSingleton.getInstance().call("getEstimationV3", new Object[]{data}, this);
    }

    /**
     * On a true status, the prices are replaced with the server's values before
     * ProposePriceActivityV2.totalTTC is copied, so the next screen gets the new total. A missing
     * "response" object throws inside the try and ends in the generic toast. The progress dialog
     * is hidden after the try, on every path.
     */
    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (common.getStatus(jsonObject)) {
                JSONObject jsonResponse = jsonObject.optJSONObject("response");
                setPrices(jsonResponse.optDouble("totalTTC"), jsonResponse.optDouble("priceHT"));
                // Values passed to ProposePriceActivityV2 under the extra "hashMap". It repeats
                // the time fields sent for the estimate and adds the texts and tStart.
                HashMap<String, String> hashMap=new HashMap<>();
                hashMap.put("loadingTime1",String.valueOf(newLoadingSeconds1));
                hashMap.put("loadingTime2",String.valueOf(newLoadingSeconds2));
                hashMap.put("deliveryTime1",String.valueOf(newDeliverySeconds1));
                hashMap.put("deliveryTime2",String.valueOf(newDeliverySeconds2));
                hashMap.put("loadingType",loadingType);
                hashMap.put("deliveryType",deliveryType);
                hashMap.put("title",etTitle.getText().toString());
                hashMap.put("publicInfo",etPublicInfo.getText().toString());
                hashMap.put("privateInfo",etPrivateInfo.getText().toString());
                hashMap.put("tStart", String.valueOf(tStart));
                ProposePriceActivityV2.totalTTC=SenderJobPostV2.totalTTC;
                Intent intent=new Intent(this,ProposePriceActivityV2.class);
                intent.putExtra("hashMap",hashMap);

                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                common.showToast(jsonObject.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            common.showToast(getString(R.string.lang_var_836));
        }
        common.hideProgressDialog();
    }

    /**
     * Shows the second argument when it is not null, otherwise the first.
     */
    @Override
    public void onError(String s, String s1, String s2) {
        common.hideProgressDialog();
        common.showToast(s1 != null ? s1 : s);
    }

    /**
     * Writes to the shared SenderJobPostV2 fields before displaying them, so other screens reading
     * those fields see the same numbers. Each value shows as common.twoDecimalPlaces text followed
     * by "€", and the HT price is in parentheses.
     */
    void setPrices(double priceTTC, double priceHT) {
        SenderJobPostV2.totalTTC = priceTTC;
        SenderJobPostV2.priceHT = priceHT;
        tvTotalTTC.setText(common.twoDecimalPlaces(SenderJobPostV2.totalTTC) + "€");
        tvPriceHT.setText("(" + common.twoDecimalPlaces(SenderJobPostV2.priceHT) + "€ HT)");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        common.GoBack();
    }
    /**
     * Returns the instance stored by the most recent onCreate, or null if none has been created
     * yet.
     */
    public static NewDateChooseActivity getInstance() {
        return activity;
    }

    /**
     * Only a RESULT_OK with non-null data for request code 101 is handled. If
     * convertIntentToString throws, the controls stay unchanged and imgString keeps its earlier
     * value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            switch(resultCode){
                case RESULT_OK:
                    switch(requestCode) {
                        case 101 :
                            try{
                                imgString = common.convertIntentToString(data);
                                layCamera.setVisibility(View.GONE);
                                layRemove.setVisibility(View.VISIBLE);
                            }catch (Exception e){}

                            break;

                        default: break;
                    }

                    break;
            }
        }
    }

}
