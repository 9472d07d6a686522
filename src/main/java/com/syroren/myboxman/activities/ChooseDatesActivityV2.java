/*
 * Lets a sender set a loading window and a delivery window, add a title, notes and an optional
 * photo, then asks a Meteor DDP server for a price estimate and passes everything on to
 * ProposePriceActivityV2. Each window can be ASAP, FIX (a start) or FLEXIBLE (a start-to-end
 * range). Both panels reuse one sub-layout, so their views are looked up inside each parent.
 * setDateTime stores a Calendar and a seconds-from-now offset for each picked field and keeps the
 * ranges in order. Submission runs onSubmitInfo, then getEstimationV3, and the reply arrives in
 * onSuccess, which opens the next screen; onDestroy resets the static window state.
 */
package com.syroren.myboxman.activities;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.datetimepicker.date.DatePickerDialog;
import com.myboxman.app.R;

import entities.TimeRange;

import fragments.SenderJobPostV2;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.MarshMallowPermission;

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

/**
 * Implements MeteorCallback for connection and collection events and ResultListener so that every
 * server method called with this as listener reports back to onSuccess or onError.
 */
public class ChooseDatesActivityV2 extends AppCompatActivity implements MeteorCallback, ResultListener, View.OnClickListener {

    /**
     * Time slots from the last getTimeRangesV2 reply, in server order. getTimes and
     * setTimeSecondsParams index it by spinner position, so every spinner position must fall
     * inside this list.
     */
    ArrayList<TimeRange> timeRangeList = new ArrayList<>();

    /**
     * Spinner positions kept as statics, so they outlive the instance; onDestroy sets them back to
     * 0.
     */
    public static int loadingIndex1 = 0, loadingIndex2 = 0, deliveryIndex1 = 0, deliveryIndex2 = 0;
    /**
     * The window types hold "ASAP", "FIX" or "FLEXIBLE", set by the ASAP toggles and the
     * FIX/FLEXIBLE tabs and checked by onSubmitInfo. imgString holds the photo as produced by
     * common.convertIntentToString and is null while no photo is set.
     */
    public static String loadingType = "ASAP", deliveryType = "ASAP", imgString, loadingFormattedAddress, deliveryFormattedAddress;
    /**
     * Offset added to a loading spinner position to get the matching delivery position. It starts
     * at 0, so the delivery list then lines up slot for slot with the loading list.
     */
    int deliveryIndex = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_loading)
    View layout_loading;
    /**
     * Found in onCreate inside layout_loading or layout_delivery rather than bound by ButterKnife,
     * because both panels reuse the same ids.
     */
    LinearLayout loadingDate2, layDeliveryFrom, layDeliveryTo,layLoadingFrom, layLoadingTo;
    View vBar1, vBar2, vBar1_delivery, vBar2_delivery;
    Spinner spLoadingDate1, spLoadingDate2, spDeliveryDate1, spDeliveryDate2;

    @BindView(R.id.tvPriceHT)
    CustomFont tvPriceHT;
    @BindView(R.id.tvTotalTTC)
    CustomFont tvTotalTTC;
    /**
     * Lower bound of the date picker opened most recently. The date listener reads this field, not
     * a local, and shifts it by 2 h 15 min to seed the time picker.
     */
    Calendar finalMinCalendar;
    MarshMallowPermission marshMallowPermission;
    @BindView(R.id.layout_delivery)
    View layout_delivery;
    @BindView(R.id.tbLoading)
    ToggleButton tbLoading;
    @BindView(R.id.tbDelivery)
    ToggleButton tbDelivery;

    CustomFont tvLoadingDate1, tvLoadingDate2, tvDeliveryDate1, tvDeliveryDate2, tvLoadingTime1, tvLoadingTime2,
            tvDeliveryTime1, tvDeliveryTime2;

    /**
     * Each field shows its tvSelect placeholder until its first pick. After that the title, date
     * and time texts replace it.
     */
    CustomFont tvTimeTitleDeliveryFrom, tvTimeTitleDeliveryTo, tvTimeTitleLoadingFrom, tvTimeTitleLoadingTo;
    CustomFont tvSelectDeliveryFrom, tvSelectDeliveryTo, tvSelectLoadingFrom, tvSelectLoadingTo;
    LinearLayout deliveryDate2;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etPublicInfo)
    EditText etPublicInfo;
    @BindView(R.id.etPrivateInfo)
    EditText etPrivateInfo;
    /**
     * Set in onCreate and returned by getInstance.
     */
    static ChooseDatesActivityV2 activity;
    @BindView(R.id.layCamera)
    LinearLayout layCamera;

    @BindView(R.id.layRemove)
    LinearLayout layRemove;
    @BindView(R.id.fiCamera)
    CustomFontIcon fiCamera;
    @BindView(R.id.fiRemove)
    CustomFontIcon fiRemove;

    Context context;
    /**
     * Created in init. Almost every method and listener here calls it, so none of them may run
     * before init.
     */
    Common common;

    /**
     * Tabs that choose FIX or FLEXIBLE inside each panel.
     */
    CustomFont loading_fix, loading_flexible, delivery_fix, delivery_flexible;

    /**
     * Remember whether FIX or FLEXIBLE was last chosen, so turning an ASAP toggle off restores
     * that mode instead of a default.
     */
    boolean wasLoadingFlexible, wasDeliveryFlexible;
    /**
     * Built lazily: the second-date adapters are made only when a panel is first toggled or
     * FLEXIBLE is first chosen. Code that uses them checks for null first.
     */
    Common.CustomArrayAdapterEnable loading2Adapter, delivery1Adapter, delivery2Adapter;
    /**
     * A spinner calls onItemSelected once when its adapter is set. These flags make the listeners
     * ignore that first call so it does not move the dependent spinners.
     */
    boolean isFirstLoading = true, isFirstDelivery = true;

    /**
     * String offsets in seconds, filled from spinner choices by setTimeSecondsParams. The requests
     * in getEstimationV3 and onSuccess send the long newLoadingSeconds and newDeliverySeconds
     * fields instead.
     */
    String loadingTime1 = "0", loadingTime2 = "0", deliveryTime1 = "0", deliveryTime2 = "0";
    String loadingSeconds1="0", loadingSeconds2="0", deliverySeconds1="0",deliverySeconds2="0";
    /**
     * Calendars chosen through setDateTime for each end, null until picked. The click listeners
     * use them to require a start before its end, and setDateTime uses them as minimum dates.
     */
    Calendar calenderLoadingFrom,  calendarLoadingTo,calenderDeliveryFrom, calendarDeliveryTo;
    /**
     * Latest date any picker allows: 30 days after init ran.
     */
    Calendar calendarStandard;
    /**
     * tStart is the epoch second at which onCreate finished. The new offsets are the seconds from
     * the moment of picking to the chosen time, clamped at 0, and are the values sent to the
     * server.
     */
    long tStart=0, newLoadingSeconds1=0, newLoadingSeconds2=0, newDeliverySeconds1=0, newDeliverySeconds2=0;


    private static final int TIME_PICKER_INTERVAL = 15;
    private boolean mIgnoreEvent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_choose_dates_activity_v3);
        // Both panels contain the same ids, so each view is searched inside its own panel. A plain
        // findViewById would return the first match for both panels.
        loadingDate2 = findViewById(R.id.layout_loading).findViewById(R.id.layout_loading_date2);
        loading_fix = findViewById(R.id.layout_loading).findViewById(R.id.loading_fix);
        loading_flexible = findViewById(R.id.layout_loading).findViewById(R.id.loading_flexiable);
        vBar1 = findViewById(R.id.layout_loading).findViewById(R.id.vBar1);
        vBar2 = findViewById(R.id.layout_loading).findViewById(R.id.vBar2);
        spLoadingDate1 = findViewById(R.id.layout_loading).findViewById(R.id.spLoadingDate1);
        spLoadingDate2 = findViewById(R.id.layout_loading).findViewById(R.id.spLoadingDate2);
        spDeliveryDate1 = findViewById(R.id.layout_delivery).findViewById(R.id.spLoadingDate1);
        spDeliveryDate2 = findViewById(R.id.layout_delivery).findViewById(R.id.spLoadingDate2);

        tvLoadingDate1 = findViewById(R.id.layout_loading).findViewById(R.id.tvDateTime1);
        tvLoadingDate2 = findViewById(R.id.layout_loading).findViewById(R.id.tvDateTime2);
        tvDeliveryDate1 = findViewById(R.id.layout_delivery).findViewById(R.id.tvDateTime1);
        tvDeliveryDate2 = findViewById(R.id.layout_delivery).findViewById(R.id.tvDateTime2);

        tvLoadingTime1 = findViewById(R.id.layout_loading).findViewById(R.id.tvTime1);
        tvLoadingTime2 = findViewById(R.id.layout_loading).findViewById(R.id.tvTime2);
        tvDeliveryTime1 = findViewById(R.id.layout_delivery).findViewById(R.id.tvTime1);
        tvDeliveryTime2 = findViewById(R.id.layout_delivery).findViewById(R.id.tvTime2);

        layLoadingFrom = findViewById(R.id.layout_loading).findViewById(R.id.layFrom);
        layLoadingTo = findViewById(R.id.layout_loading).findViewById(R.id.layTo);
        layDeliveryFrom = findViewById(R.id.layout_delivery).findViewById(R.id.layFrom);
        layDeliveryTo = findViewById(R.id.layout_delivery).findViewById(R.id.layTo);

        tvTimeTitleLoadingFrom = findViewById(R.id.layout_loading).findViewById(R.id.tvTimeTitle1);
        tvTimeTitleLoadingTo = findViewById(R.id.layout_loading).findViewById(R.id.tvTimeTitle2);
        tvTimeTitleDeliveryFrom = findViewById(R.id.layout_delivery).findViewById(R.id.tvTimeTitle1);
        tvTimeTitleDeliveryTo = findViewById(R.id.layout_delivery).findViewById(R.id.tvTimeTitle2);

        tvSelectLoadingFrom = findViewById(R.id.layout_loading).findViewById(R.id.tvSelect1);
        tvSelectLoadingTo = findViewById(R.id.layout_loading).findViewById(R.id.tvSelect2);
        tvSelectDeliveryFrom = findViewById(R.id.layout_delivery).findViewById(R.id.tvSelect1);
        tvSelectDeliveryTo = findViewById(R.id.layout_delivery).findViewById(R.id.tvSelect2);

        // Installs listeners on layLoadingFrom, layLoadingTo, layDeliveryFrom and layDeliveryTo,
        // so it must follow their lookups.
        setClickListenersForDateTime();

        vBar1_delivery = findViewById(R.id.layout_delivery).findViewById(R.id.vBar1);
        vBar2_delivery = findViewById(R.id.layout_delivery).findViewById(R.id.vBar2);
        deliveryDate2 = findViewById(R.id.layout_delivery).findViewById(R.id.layout_loading_date2);

        delivery_fix = findViewById(R.id.layout_delivery).findViewById(R.id.loading_fix);
        delivery_flexible = findViewById(R.id.layout_delivery).findViewById(R.id.loading_flexiable);
        // init attaches listeners to delivery_fix and delivery_flexible and binds ButterKnife, so
        // these lookups must come first.
        init();
        common.hideKeyboard(this);

        tStart = System.currentTimeMillis()/1000;
    }

    /**
     * True for ASAP, for FIX once the first date text is non-empty, and for FLEXIBLE once both
     * date texts are non-empty. Only emptiness is tested.
     */
    boolean isDeliveryOK(){
        return deliveryType.equals("ASAP") || (deliveryType.equals("FIX") && !tvDeliveryDate1.getText().toString().equals("")) ||
                (deliveryType.equals("FLEXIBLE") && !tvDeliveryDate1.getText().toString().equals("") && !tvDeliveryDate2.getText().toString().equals(""));
    }

    /**
     * Same rule as isDeliveryOK, applied to the loading date texts and loadingType.
     */
    boolean isLoadingOK(){
        return loadingType.equals("ASAP") || (loadingType.equals("FIX") && !tvLoadingDate1.getText().toString().equals("")) ||
                (loadingType.equals("FLEXIBLE") && !tvLoadingDate1.getText().toString().equals("") && !tvLoadingDate2.getText().toString().equals(""));
    }

    /**
     * Each field opens setDateTime with its own date and time views and a code from 1 to 4. An end
     * can be picked only after its start, and delivery-from needs a loading start unless loading
     * is ASAP. Otherwise a toast appears and no picker opens.
     */
    void setClickListenersForDateTime(){

        layLoadingFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateTime(tvLoadingDate1, tvLoadingTime1, loadingType, tvLoadingDate2, 1);
            }
        });

        layLoadingTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(calenderLoadingFrom!=null){
                    setDateTime(tvLoadingDate2, tvLoadingTime2, loadingType, tvLoadingDate2, 2);
                }
                else {
                    common.showToast(getString(R.string.txt_error));
                }
            }
        });

        layDeliveryFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(calenderLoadingFrom!=null || loadingType == "ASAP"){
                    setDateTime(tvDeliveryDate1, tvDeliveryTime1, deliveryType, tvDeliveryDate2, 3);
                }
                else {
                    common.showToast(getString(R.string.txt_error));
                }
            }
        });

        layDeliveryTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(calenderDeliveryFrom!=null){
                 setDateTime(tvDeliveryDate2, tvDeliveryTime2, deliveryType, tvDeliveryDate2, 4);
                }
                else {
                    common.showToast(getString(R.string.txt_error_deleivery));
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 101, the chooser started by uploadPicture, is handled, and only with
        // RESULT_OK and data. If the conversion throws, the buttons stay as they were and
        // imgString keeps its previous value.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 101:
                        try {
                            imgString = common.convertIntentToString(data);
                            layCamera.setVisibility(View.GONE);
                            layRemove.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @OnClick({R.id.btnSubmit, R.id.layCamera, R.id.layRemove})
    void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.layRemove:
                removePicture();
                break;
            case R.id.layCamera:
                uploadPicture();
                break;
            case R.id.btnSubmit:
                onSubmitInfo();
                break;
        }

    }

/**
 * Turns the selected spinner slots into seconds from now by passing each slot's dateTime to
 * common.getSecondDifference. The second values are refreshed only for FLEXIBLE and only once the
 * second adapter exists; otherwise they keep their previous value.
 */
void setTimeSecondsParams(){
    loadingSeconds1 = "" + common.getSecondDifference(timeRangeList.get(spLoadingDate1.getSelectedItemPosition()).dateTime);
    loadingTime1 = loadingSeconds1;
    if(loadingType.equals("FLEXIBLE") && loading2Adapter!=null){
        loadingSeconds2 = "" + common.getSecondDifference(timeRangeList.get(spLoadingDate2.getSelectedItemPosition()).dateTime);
        loadingTime2 = loadingSeconds2;
    }

    deliverySeconds1 = "" + common.getSecondDifference(timeRangeList.get(spDeliveryDate1.getSelectedItemPosition()).dateTime);
    deliveryTime1 = deliverySeconds1;
    if(deliveryType.equals("FLEXIBLE") && delivery2Adapter!=null){
        deliverySeconds2 = "" + common.getSecondDifference(timeRangeList.get(spDeliveryDate2.getSelectedItemPosition()).dateTime);
        deliveryTime2 = deliverySeconds2;
    }
}

    /**
     * Both windows must pass the date checks, then etTitle must pass common.checkEditTextFields,
     * and only then is the estimate requested. A failed date check shows a toast and sends
     * nothing.
     */
    void onSubmitInfo() {
        if (isLoadingOK() && isDeliveryOK()) {
            ArrayList<View> list = new ArrayList<>();
            list.add(etTitle);
            if (common.checkEditTextFields(list)) {
                getEstimationV3();
            }
        } else {
            common.showToast(getString(R.string.txt_error_dates));
        }
    }

    /**
     * Undoes a picked photo: imgString returns to null and the add-photo button shows again.
     */
    void removePicture() {
        imgString = null;
        layCamera.setVisibility(View.VISIBLE);
        layRemove.setVisibility(View.GONE);
    }

    /**
     * Sends the trip values held statically by SenderJobPostV2, both window types, the four
     * offsets as strings and the loading city to the server method getEstimationV3. An offset of 0
     * means the field was never picked or its time was not later than the moment of picking.
     * onSuccess or onError hides the progress dialog shown here.
     */
    void getEstimationV3() {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("distance", SenderJobPostV2.distance);
        hashMap.put("duration", SenderJobPostV2.duration);
        hashMap.put("categoryId", SenderJobPostV2.CATEGORY_ID);
        hashMap.put("loadingType", loadingType);
        hashMap.put("loadingTime1", String.valueOf(newLoadingSeconds1));
        hashMap.put("loadingTime2", String.valueOf(newLoadingSeconds2));

        hashMap.put("deliveryType", deliveryType);
        hashMap.put("deliveryTime1", String.valueOf(newDeliverySeconds1));
        hashMap.put("deliveryTime2", String.valueOf(newDeliverySeconds2));
        hashMap.put("originCity", AddressLocation.getCity(HomeActivity.addressEntityLoading));
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_261));
        // Passing this as ResultListener sends the reply to onSuccess, which matches it by method
        // name.
        MeteorSingleton.getInstance().call("getEstimationV3",  new Object[]{hashMap}, this);
    }

    /**
     * From Android 6 on, the camera permission is checked first. Without it,
     * HomeActivity.fromHomeMap is set and permission is requested, and nothing here reopens the
     * chooser afterwards. With permission, or on older versions, the gallery-or-camera chooser
     * starts with request code 101.
     */
    void uploadPicture() {
        try {
            if (marshMallowPermission.isMarshMallow()) {
                if (marshMallowPermission.checkPermissionForCamera()) {
                    // The chooser is built and started from AsyncTask's background executor, not
                    // the main thread.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 101);
                        }
                    });

                } else {
                    HomeActivity.fromHomeMap = true;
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
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Asks the server for the available slots. It sends the device's local date as yyyy-MM-dd and
     * its time as H:m:s without zero padding, so 9 h 5 min 3 s becomes "9:5:3". onSuccess parses
     * the reply into timeRangeList.
     */
    private void getTimeRangesV2() {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));
        Map<String, String> params = new HashMap<String, String>();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        final String date = df.format(calendar.getTime());

        final String time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
        params.put("clientDate", date);
        params.put("clientTime", time);

        MeteorSingleton.getInstance().call("getTimeRangesV2", new Object[]{params}, this);

    }


    void init() {
        // ButterKnife must bind before any annotated view is used below, and common is created
        // here.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        setToggleButtonListener();


        calendarStandard = Calendar.getInstance();
        // Upper limit for every date picker: today plus 30 days.
        calendarStandard.add(Calendar.DATE, 30);
        setSupportActionBar(toolbar);
        setupToolbar();
        // Both panels start hidden. The tbLoading and tbDelivery listeners show them when ASAP is
        // turned off.
        layout_loading.setVisibility(View.GONE);
        layout_delivery.setVisibility(View.GONE);
        setToggleButtonListener();
        // Shows the price already computed by SenderJobPostV2 until a new estimate arrives.
        setPrices(SenderJobPostV2.totalTTC, SenderJobPostV2.priceHT);
        marshMallowPermission = new MarshMallowPermission(this);
        // Enter or the keyboard's Done action on the last field submits the form. Returning false
        // lets the system still handle the action.
        etPrivateInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    onSubmitInfo();
                }
                return false;
            }
        });

        onCheckedChange();

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                charSequence.length();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Checked means ASAP and hides the panel. Unchecked shows the panel and restores FLEXIBLE or
     * FIX from the was-flexible flag, recolouring the tabs to match. Either way, the first change
     * also builds the second-date adapter if it does not exist yet.
     */
    void onCheckedChange() {

        tbLoading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    layout_loading.setVisibility(View.GONE);
                    loadingType = "ASAP";
                } else {
                    layout_loading.setVisibility(View.VISIBLE);

                    if (wasLoadingFlexible) {
                        loadingType = "FLEXIBLE";
                        if (!tvLoadingDate1.getText().toString().contains("Select") && !tvLoadingDate2.getText().toString().contains("Select")) {

                        }
                    } else {
                        loading_fix.setBackgroundColor(getResources().getColor
                                (R.color.colorGrey));
                        loading_flexible.setBackgroundColor(getResources().getColor
                                (R.color.white));
                        loadingType = "FIX";
                        if (!tvLoadingDate1.getText().toString().contains("Select")) {

                        }

                    }
                }

                // Built once with bounds 0 and 1000 and preset to position 1, one slot after the
                // first entry.
                if (loading2Adapter == null) {
                    loading2Adapter = common.spinnerAdapterEnable(getTimes(), 0, 1000);
                    spLoadingDate2.setAdapter(loading2Adapter);
                    spLoadingDate2.setSelection(1);
                    loadingIndex2 = spLoadingDate1.getSelectedItemPosition();
                }
            }
        });

        tbDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    layout_delivery.setVisibility(View.GONE);
                    deliveryType = "ASAP";
                } else {
                    layout_delivery.setVisibility(View.VISIBLE);

                    if (wasDeliveryFlexible) {
                        delivery_flexible.setTextColor(getResources().getColor(R.color.redColor));
                        delivery_fix.setTextColor(getResources().getColor(R.color.color_light_gray8));
                        vBar2_delivery.setBackgroundColor(getResources().getColor(R.color.redColor));
                        delivery_flexible.setBackgroundColor(getResources()
                                .getColor(R.color.transparent_redish_v2));
                        vBar1_delivery.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                        deliveryType = "FLEXIBLE";
                        if (!tvDeliveryDate1.getText().toString().contains("Select") && !tvDeliveryDate2.getText().toString().contains("Select")) {

                        }
                    } else {
                        delivery_fix.setTextColor(getResources().getColor(R.color.redColor));
                        delivery_flexible.setTextColor(getResources().getColor(R.color.color_light_gray8));
                        delivery_fix.setBackgroundColor(getResources()
                                .getColor(R.color.transparent_redish_v2));
                        vBar2_delivery.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                        vBar2_delivery.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                        vBar1_delivery.setBackgroundColor(getResources().getColor(R.color.redColor));
                        deliveryType = "FIX";
                        if (!tvDeliveryDate1.getText().toString().contains("Select")) {

                        }
                    }
                }

                // The delivery end list depends on the delivery start, so it is built from the
                // current first-spinner position.
                if (delivery2Adapter == null) {
                    setAdapterForDelivery2();
                }
            }
        });


    }

    /**
     * Writes the values back into SenderJobPostV2's statics so later screens read the updated
     * price. It shows the total followed by € and the pre-tax price in parentheses with "€ HT".
     */
    void setPrices(double totalTTC, double priceHT) {

        SenderJobPostV2.totalTTC = totalTTC;
        SenderJobPostV2.priceHT = priceHT;

        tvTotalTTC.setText(common.twoDecimalPlaces(SenderJobPostV2.totalTTC) + "€");
        tvPriceHT.setText("(" + common.twoDecimalPlaces(SenderJobPostV2.priceHT) + "€ HT)");
    }

    /**
     * The left toolbar button finishes the screen and then calls common.GoBack.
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
     * Builds the delivery end list from the delivery start. With the start at position 10 and
     * deliveryIndex 0, the adapter gets 10 and 1000, its new position is 10, and the selection
     * becomes 11. A start at 88, the last of the 89 slots from getTimes, keeps the end at 88.
     */
    void setAdapterForDelivery2() {
        delivery2Adapter = common.spinnerAdapterEnable(getTimes(), spDeliveryDate1.getSelectedItemPosition() - deliveryIndex, 1000);
        spDeliveryDate2.setAdapter(delivery2Adapter);
        delivery2Adapter.setNewPosition(spDeliveryDate1.getSelectedItemPosition());
        spDeliveryDate2.setSelection(spDeliveryDate1.getSelectedItemPosition() < 88 ? spDeliveryDate1.getSelectedItemPosition() + 1 : 88);
        deliveryIndex2 = spDeliveryDate1.getSelectedItemPosition();
    }

    /**
     * FIX hides the second date row and removes the "to" field; FLEXIBLE shows both. Each tab sets
     * the window type at once, along with the was-flexible flag that the ASAP toggles use to
     * restore the choice.
     */
    void setToggleButtonListener() {

        loading_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadingType = "FIX";
                loading_fix.setBackgroundResource(0);
                loading_fix.setTextColor(getResources().getColor(R.color.colorBluish));

                loading_flexible.setBackgroundColor(getResources().getColor
                        (R.color.white));
                loading_flexible.setTextColor(getResources().
                        getColor(R.color.color_light_gray8));
                // INVISIBLE rather than GONE keeps the row's space, so the rest of the panel does
                // not move.
                loadingDate2.setVisibility(View.INVISIBLE);
                vBar2.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                vBar1.setBackgroundColor(getResources().getColor(R.color.colorBluish));
                layLoadingTo.setVisibility(View.GONE);

                wasLoadingFlexible = false;
                if (!tvLoadingDate1.getText().toString().contains("Select")) {
                }
            }
        });

        loading_flexible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingType = "FLEXIBLE";
                loadingDate2.setVisibility(View.VISIBLE);
                loading_flexible.setBackgroundResource(0);
                loading_flexible.setTextColor(getResources().getColor(R.color.colorBluish));
                loading_fix.setBackgroundColor(getResources().getColor
                        (R.color.white));
                loading_fix.setTextColor(getResources().
                        getColor(R.color.color_light_gray8));

                layLoadingTo.setVisibility(View.VISIBLE);
                vBar1.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));
                vBar2.setBackgroundColor(getResources().getColor(R.color.colorBluish));
                wasLoadingFlexible = true;
                if (!tvLoadingDate1.getText().toString().contains("Select")) {
                    if (!tvLoadingDate2.getText().toString().contains("Select")) {
                    }

                }
            }
        });

        delivery_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deliveryType = "FIX";

                delivery_fix.setBackgroundColor(getResources().getColor
                        (R.color.transparent_redish_v2));
                vBar2_delivery.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));

                delivery_fix.setTextColor(getResources().getColor(R.color.redColor));

                delivery_flexible.setBackgroundColor(getResources().getColor
                        (R.color.white));
                delivery_flexible.setTextColor(getResources().
                        getColor(R.color.color_light_gray8));
                deliveryDate2.setVisibility(View.INVISIBLE);
                vBar1_delivery.setBackgroundColor(getResources().getColor(R.color.redColor));
                layDeliveryTo.setVisibility(View.GONE);
                wasDeliveryFlexible = false;

                if (!tvDeliveryDate1.getText().toString().contains("Select")) {

                }
            }
        });

        delivery_flexible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryType = "FLEXIBLE";
                deliveryDate2.setVisibility(View.VISIBLE);
                delivery_flexible.setBackgroundColor(getResources().getColor
                        (R.color.transparent_redish_v2));
                vBar1_delivery.setBackgroundColor(getResources().getColor(R.color.color_light_gray8));

                delivery_flexible.setTextColor(getResources().getColor(R.color.redColor));

                delivery_fix.setBackgroundColor(getResources().getColor
                        (R.color.white));
                delivery_fix.setTextColor(getResources().
                        getColor(R.color.color_light_gray8));

                vBar2_delivery.setBackgroundColor(getResources().getColor(R.color.redColor));
                wasDeliveryFlexible = false;

                // The end spinner needs an adapter before it can show, so choosing FLEXIBLE builds
                // one on first use from the current delivery start.
                if (delivery2Adapter == null) {
                    setAdapterForDelivery2();
                }

                layDeliveryTo.setVisibility(View.VISIBLE);
                wasDeliveryFlexible = true;
                if (!tvDeliveryDate1.getText().toString().contains("Select")) {
                    if (!tvDeliveryDate2.getText().toString().contains("Select")) {

                    }
                }
            }
        });
    }


    /**
     * Always 89 labels, one for each slot index from 0 to 88, which is why the spinner code caps
     * positions at 88. A shorter list leaves trailing null entries. More than 89 slots would throw
     * ArrayIndexOutOfBoundsException.
     */
    String[] getTimes(){
        String[] times = new String[89];
        for (int i = 0; i < timeRangeList.size(); i++) {
            times[i] = timeRangeList.get(i).time;
        }
        return times;
    }

    private void setTimeData(JSONArray timeArray) {
        // With deliveryIndex 0 and 89 slots, the loading adapter gets -1 and 88, and the delivery
        // adapter gets -1 and 1000 with its selection preset to 0.
        Common.CustomArrayAdapterEnable loadingAdapter = common.spinnerAdapterEnable(getTimes(), -1, timeRangeList.size()-deliveryIndex-1);
        spLoadingDate1.setAdapter(loadingAdapter);

        delivery1Adapter = common.spinnerAdapterEnable(getTimes(), deliveryIndex-1, 1000);
        spDeliveryDate1.setAdapter(delivery1Adapter);
        spDeliveryDate1.setSelection(deliveryIndex);

        spLoadingDate1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting loading slot i moves the loading end to i + 1 and the delivery start
                // to deliveryIndex + i. For example, i = 5 with deliveryIndex 0 gives a loading
                // end of 6, a delivery start of 5, and a new position of 4 on the delivery
                // adapter.
                if (!isFirstLoading) {

                    if (loading2Adapter != null) {
                        loading2Adapter.setNewPosition(i);
                        loading2Adapter.notifyDataSetChanged();

                            spLoadingDate2.setSelection(i + 1);

                        loadingIndex2 = spLoadingDate2.getSelectedItemPosition();
                    }
                    if (delivery1Adapter != null) {
                        delivery1Adapter.setNewPosition(i-1+deliveryIndex);
                        delivery1Adapter.notifyDataSetChanged();
                        // With 89 slots, i can equal 89 - deliveryIndex only when deliveryIndex is
                        // positive. The selection is then held at 88 - deliveryIndex.
                        spDeliveryDate1.setSelection(i == 89 - deliveryIndex ? 88-deliveryIndex : deliveryIndex+i);
                    }
                } else
                    isFirstLoading = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spDeliveryDate1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Delivery start i moves the delivery end to i + 1, capped at 88, the last slot.
                // deliveryIndex1 updates even on the skipped first call.
                if (!isFirstDelivery) {
                    if (delivery2Adapter != null) {
                        delivery2Adapter.setNewPosition(i);
                        delivery2Adapter.notifyDataSetChanged();
                        spDeliveryDate2.setSelection(i < 88 ? (i + 1) : 88);
                        deliveryIndex2 = spDeliveryDate2.getSelectedItemPosition();
                    }
                } else
                    isFirstDelivery = false;
                deliveryIndex1 = spDeliveryDate1.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onConnect(boolean signedInAutomatically) {
    }

    @Override
    public void onDisconnect() {
        // Dropping the singleton on disconnect makes the next onStart build a fresh client through
        // connectMeteor.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {

    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {

    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onError(String error, String reason, String details) {
        // A failed method call only closes the progress dialog. No message is shown here.
        common.hideProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTime1:
                break;
            case R.id.tvTime2:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reuses an existing client, reconnecting it if the socket dropped, or else creates one.
        // This activity is added as a callback only when connectMeteor creates the client; method
        // replies still reach it because each call passes this as listener.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }

    }

    void connectMeteor() {
        // Creates the shared DDP client with an in-memory document store, registers this activity
        // for connection events and opens the socket. onDestroy removes the callback again.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://ddp.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }


    @Override
    public void onSuccess(String s) {
        // Dispatches on the method name recorded in the reply, using common.checkCall. Parse
        // errors are printed and skipped, and the progress dialog is hidden in every case,
        // including after an exception.
        try {
            JSONObject jsonObject = new JSONObject(s);

            if (common.checkCall(jsonObject, "getTimeRanges")) {
                JSONArray dataArray = jsonObject.optJSONArray("response");
                setTimeData(dataArray);
            }
            else if(common.checkCall(jsonObject, "getTimeRangesV2")){
                // Throws if response or timeRanges is missing; the outer catch absorbs it, and
                // timeRangeList keeps its old contents because it is replaced only after this
                // read.
                JSONArray timeArray = jsonObject.optJSONObject("response").optJSONArray("timeRanges");
                int refreshTimer = jsonObject.optJSONObject("response").optInt("refreshTimer");

                // Each slot keeps its date, time label and dateTime. optString fills in a default
                // for a missing key instead of throwing.
                timeRangeList = new ArrayList<TimeRange>();
                for(int i= 0; i<timeArray.length(); i++){
                    JSONObject object = timeArray.getJSONObject(i);
                    TimeRange timeRange = new TimeRange();
                    timeRange.date = object.optString("date");
                    timeRange.time = object.optString("time");
                    timeRange.dateTime = object.optString("dateTime");
                    timeRangeList.add(timeRange);
                }

                setTimeData(timeArray);
            }
            else if (common.checkCall(jsonObject, "getEstimationV3") && common.getStatus(jsonObject)) {
                JSONObject object = jsonObject.optJSONObject("response");

                double totalTTC = object.optDouble("totalTTC");
                double priceHT = object.optDouble("priceHT");

                setPrices(totalTTC, priceHT);

                // The offsets are the values stored by setDateTime. imgString is null when no
                // photo was picked.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("loadingTime1", String.valueOf(newLoadingSeconds1));
                hashMap.put("loadingTime2", String.valueOf(newLoadingSeconds2));
                hashMap.put("deliveryTime1", String.valueOf(newDeliverySeconds1));
                hashMap.put("deliveryTime2", String.valueOf(newDeliverySeconds2));
                hashMap.put("loadingType", loadingType);
                hashMap.put("deliveryType", deliveryType);
                hashMap.put("title", etTitle.getText().toString());
                hashMap.put("publicInfo", etPublicInfo.getText().toString());
                hashMap.put("privateInfo", etPrivateInfo.getText().toString());
                hashMap.put("imgString", imgString);
                hashMap.put("tStart", String.valueOf(tStart));

                // The total is handed to the next screen through its static field, not through the
                // intent.
                ProposePriceActivityV2.totalTTC = SenderJobPostV2.totalTTC;

                Intent i = new Intent(ChooseDatesActivityV2.this, ProposePriceActivityV2.class);
                i.putExtra("hashMap", hashMap);
                startActivity(i);
                // Called right after startActivity so the enter and exit animations apply to this
                // screen switch.
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        common.hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // hasInstance guards against onDisconnect having already destroyed the client.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }

        // These statics outlive the instance, so the types return to ASAP, the indexes to 0 and
        // the photo to null. Without this reset the next visit would open with the previous
        // choices.
        loadingIndex1 = 0;
        loadingIndex2 = 0;
        deliveryIndex1 = 0;
        deliveryIndex2 = 0;
        loadingType = "ASAP";
        deliveryType = "ASAP";
        imgString = null;
    }


    /**
     * Seconds from now until the time last confirmed in setDateTime's time picker, reset to 0
     * whenever a picker opens.
     */
    long milliSeconds = 0L;

    // secondsType: 1 = loading from, 2 = loading to, 3 = delivery from, 4 = delivery to
    void setDateTime(final CustomFont tv, final CustomFont tvTime, final String type,
                     final CustomFont tv2, final int secondsType) {

        // Two-step pick: a date dialog, then a time dialog. The time result fills tv and tvTime,
        // stores a Calendar and an offset for the field chosen by secondsType, and reveals that
        // field's views. A new start also pulls forward any later field it has passed.
        milliSeconds = 0L;
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.setMaxDate(calendarStandard);

        // The loading start uses now as its lower bound. The loading end and delivery start use
        // the loading start, and the delivery end uses the delivery start, each falling back to
        // now while unset. The bound is cloned, so the 2 h 15 min shift applied later never moves
        // the stored start Calendars.
        final Calendar minCalendar = (Calendar) (secondsType == 1 ? Calendar.getInstance() :
                (secondsType == 2 || secondsType == 3) && calenderLoadingFrom != null ? calenderLoadingFrom :
                        secondsType == 4 && calenderDeliveryFrom != null ? calenderDeliveryFrom : Calendar.getInstance()).clone();
        dialog.setMinDate(minCalendar);
        dialog.show(getFragmentManager(), "datePicker");
        finalMinCalendar = minCalendar;
        dialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, final int year, final int monthOfYear, final int dayOfMonth) {

                // A day earlier than the bound is rejected for fields 2 to 4 with a toast and no
                // time picker. For the loading start an earlier day falls through and is accepted.
                int minYear = finalMinCalendar.get(Calendar.YEAR);
                int minMonth = finalMinCalendar.get(Calendar.MONTH);
                if(year < minYear || (year == minYear && (monthOfYear < minMonth ||
                        (monthOfYear == minMonth && dayOfMonth < finalMinCalendar.get(Calendar.DAY_OF_MONTH))))){
                    if(secondsType!=1){
                        common.showToast(getString(R.string.txt_error_date2));
                        return;
                    }
                }
                // The time picker starts 2 h 15 min after the bound, so a bound of 14:50 gives
                // 17:05. A bound late in the evening rolls into the next day, and only the new
                // hour and minute are passed on.
                finalMinCalendar.add(Calendar.HOUR_OF_DAY, 2);
                finalMinCalendar.add(Calendar.MINUTE, 15);

                // The shifted hour and minute are passed as the starting time and again after the
                // 24-hour flag.
                CustomTimePickerDialog timePicker = new CustomTimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

                        // The day shows as d/M/yyyy without zero padding.
                        tv.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        tvTime.setText(common.getHourMinuteFormat(hourOfDay, minute));
                        Calendar newCalendar = Calendar.getInstance();


                        newCalendar.set(year, monthOfYear, dayOfMonth, hourOfDay, minute, 0);
                        // Whole seconds from now to the chosen minute; a choice 90 minutes ahead
                        // gives 5400. A time already past gives a negative value, which is clamped
                        // to 0.
                        milliSeconds = (newCalendar.getTimeInMillis() - System.currentTimeMillis()) / 1000;
                        if (milliSeconds < 0) {
                            milliSeconds = 0L;
                        }

                        if(secondsType == 1){
                            newLoadingSeconds1 = milliSeconds;
                            calenderLoadingFrom = newCalendar;

                            // When the new loading start falls after the existing loading end, the
                            // end's text is overwritten with the new start. The two fields never
                            // show an inverted range. The stored end and its offset move with the
                            // text.
                            if(calendarLoadingTo!=null && calenderLoadingFrom.getTimeInMillis()>calendarLoadingTo.getTimeInMillis()){
                                calendarLoadingTo = (Calendar) newCalendar.clone();
                                newLoadingSeconds2 = milliSeconds;
                                tvLoadingDate2.setText(common.convertDateFormat(dayOfMonth + "/" + (monthOfYear + 1)
                                        + "/" + year, "dd/MM/yyyy", "dd/MM/yyyy"));
                                tvLoadingTime2.setText(common.getHourMinuteFormat(hourOfDay, minute));
                            }

                            // In the same way, a delivery start earlier than the new loading start
                            // is moved onto it and shown as "dd MMMM yy".
                            if(calenderDeliveryFrom != null && calenderLoadingFrom.getTimeInMillis()>calenderDeliveryFrom.getTimeInMillis()){
                                calenderDeliveryFrom = (Calendar) newCalendar.clone();
                                newDeliverySeconds1 = milliSeconds;
                                tvDeliveryDate1.setText(common.convertDateFormat(dayOfMonth + "/" + (monthOfYear + 1)
                                        + "/" + year, "dd/MM/yyyy", "dd MMMM yy"));
                                tvDeliveryTime1.setText(common.getHourMinuteFormat(hourOfDay, minute));
                            }

                            // This compares loading-from against delivery-to, so it only runs
                            // once a delivery end has been picked.
                            if(calendarDeliveryTo != null && calenderLoadingFrom.getTimeInMillis()>calendarDeliveryTo.getTimeInMillis()){
                                calendarDeliveryTo = (Calendar) newCalendar.clone();
                                newDeliverySeconds2 = milliSeconds;
                                tvDeliveryDate2.setText(common.convertDateFormat(dayOfMonth + "/" + (monthOfYear + 1)
                                        + "/" + year, "dd/MM/yyyy", "dd MMMM yy"));
                                tvDeliveryTime2.setText(common.getHourMinuteFormat(hourOfDay, minute));
                            }

                            // On a field's first pick, the placeholder gives way to the title,
                            // date and time views.
                            tvSelectLoadingFrom.setVisibility(View.GONE);
                            tvTimeTitleLoadingFrom.setVisibility(View.VISIBLE);
                            tvLoadingDate1.setVisibility(View.VISIBLE);
                            tvLoadingTime1.setVisibility(View.VISIBLE);
                        }
                        else if(secondsType == 2){
                            // End fields only store their value and reveal their views. The
                            // minimum date keeps them on or after their start's day.
                            newLoadingSeconds2 = milliSeconds;
                            calendarLoadingTo = newCalendar;
                            tvSelectLoadingTo.setVisibility(View.GONE);
                            tvTimeTitleLoadingTo.setVisibility(View.VISIBLE);
                            tvLoadingDate2.setVisibility(View.VISIBLE);
                            tvLoadingTime2.setVisibility(View.VISIBLE);
                        }
                        else if(secondsType == 3){
                            newDeliverySeconds1 = milliSeconds;
                            calenderDeliveryFrom = newCalendar;

                            // A delivery end earlier than the new delivery start has its shown
                            // date and time replaced by the new start.
                            if(calendarDeliveryTo != null && calenderDeliveryFrom.getTimeInMillis()>calendarDeliveryTo.getTimeInMillis()){
                                tvDeliveryDate2.setText(common.convertDateFormat(dayOfMonth + "/" + (monthOfYear + 1)
                                        + "/" + year, "dd/MM/yyyy", "dd MMMM yy"));
                                tvDeliveryTime2.setText(common.getHourMinuteFormat(hourOfDay, minute));
                            }

                            tvSelectDeliveryFrom.setVisibility(View.GONE);
                            tvTimeTitleDeliveryFrom.setVisibility(View.VISIBLE);
                            tvDeliveryDate1.setVisibility(View.VISIBLE);
                            tvDeliveryTime1.setVisibility(View.VISIBLE);
                        }
                        else if(secondsType == 4){
                            newDeliverySeconds2 = milliSeconds;
                            calendarDeliveryTo = newCalendar;
                            tvSelectDeliveryTo.setVisibility(View.GONE);
                            tvTimeTitleDeliveryTo.setVisibility(View.VISIBLE);
                            tvDeliveryDate2.setVisibility(View.VISIBLE);
                            tvDeliveryTime2.setVisibility(View.VISIBLE);
                        }

                        takeActionAfterDateTime(type, tv2);

                    }
                }, finalMinCalendar.get(Calendar.HOUR_OF_DAY), finalMinCalendar.get(Calendar.MINUTE), true, finalMinCalendar.get(Calendar.HOUR_OF_DAY), finalMinCalendar.get(Calendar.MINUTE));
                timePicker.show();
            }
        });
    }

    void takeActionAfterDateTime(final String type, final CustomFont tv2){

    }


    @Override
    public void onBackPressed() {
        // super finishes the activity, and common.GoBack runs after it.
        super.onBackPressed();
        common.GoBack();
    }

    /**
     * Returns the instance stored by the latest onCreate, or null if none has run.
     */
    public static ChooseDatesActivityV2 getInstance() {
        return activity;
    }
}
