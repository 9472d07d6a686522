/*
 * Screen where a courier proposes a price for a job and then accepts it. A four-wheel picker
 * (units, comma, cents, euro sign) starts at the static boxmanPrice. Tapping pay starts a
 * three-second timer that compares the picked amount with boxmanPrice and shows accepted, refused
 * or counter-offer text. Accepting opens a confirmation modal. Its confirm button sends
 * "acceptJob" with HomeMap.JobID over the shared Meteor singleton, and the reply in onSuccess
 * chooses the next screen. priceStr and decimalStr are the shared state: onCreate seeds them and
 * the picker listeners overwrite them.
 */
package com.syroren.myboxman.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.myboxman.app.R;

import fragments.HomeMap;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProposePriceActivity extends AppCompatActivity implements MeteorCallback, ResultListener {
    Context context;
    Common common;
    /**
     * Whole-euro part of the proposed price as text; it is seeded from boxmanPrice and replaced by
     * the first picker's listener.
     */
    String priceStr;
    /**
     * Cents part as text, always joined after a dot when the offer is parsed.
     */
    String decimalStr;
    /**
     * Entries of the cents wheel, kept so that its listener can map an index back to a value.
     */
    List<String> decimalValues = new ArrayList<>();
    String[] prices;
    /**
     * Reference price that each offer is compared with exactly, using ==.
     */
    public static double boxmanPrice = 20.53;
    @BindView(R.id.tvPayment)
    CustomFont tvPayment;
    @BindView(R.id.tvPriceNote)
    CustomFont tvPriceNote;
    @BindView(R.id.layPicker)
    LinearLayout layPicker;
    @BindView(R.id.tvAcceptJob)
    CustomFont tvAcceptJob;

    @BindView(R.id.imgEuro)
    ImageView imgEuro;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.layProposePrice)
    LinearLayout layProposePrice;

    @BindView(R.id.btn_bottom)
    ImageView btn_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_propose_price_boxman);
            init();
            setSupportActionBar(toolbar);
            setupToolbar();

            tvPayment.setText(context.getString(R.string.txt_lang14));
            // String.valueOf(20.53) gives "20.53", which splits into "20" and "53"; a value
            // without exactly two parts leaves the pickers unbuilt and priceStr null.
            prices = String.valueOf(boxmanPrice).split("\\.");
            // The note text starts empty.
            tvPriceNote.setText("");
            if (prices != null && prices.length == 2) {
                priceStr = String.valueOf(prices[0]);
                decimalStr = String.valueOf(prices[1]);
                showView();

            }
            loadGif();

        } catch (Exception e) {
            e.toString();
        }

    }

    private void loadGif(){
        RequestOptions requestOptions = new RequestOptions();
        // The corner radius comes from the _30sdp dimension, and CenterCrop runs before
        // RoundedCorners so that the corners are cut from the cropped frame.
        int radius = (int) getResources().getDimension(com.intuit.sdp.R.dimen._30sdp);
        RequestOptions roundedOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(radius));
        Glide.with(getApplicationContext())
                .asGif()
                .apply(roundedOptions)
                .load(R.drawable.loading_button)
                .into(btn_bottom);
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
    }

    /**
     * Converts dp using the system display density and rounds to the nearest pixel, for example
     * density 2.625 and 70 dp: 183.75 + 0.5 = 184.25, which becomes 184.
     */
    public int dp2Px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Fills the wheels and preselects boxmanPrice. Wheel one holds 1 to 3000, so index = value -
     * 1. Wheel three holds steps of ten plus, when needed, the current cents value inserted in
     * order.
     */
    public void setPickerData(CharacterPickerView pickerView1, CharacterPickerView pickerView2, CharacterPickerView pickerView3, CharacterPickerView pickerView4) {
        List<String> part1 = new ArrayList<>();
        List<String> part2 = new ArrayList<>();
        List<String> part3 = new ArrayList<>();
        List<String> part4 = new ArrayList<>();

        // Pads the decimal to two digits and keeps two, so "5" becomes "50" and "53" stays 53.
        int price2 = Integer.parseInt((prices[1] + "0").substring(0, 2));

        part2.add(",");
        part4.add("€");
        int smallestTen = -1;
        // decimal steps of ten, with the current decimal inserted after the step below it
        for (int i = 0; i < 100; ) {
            part3.add(String.valueOf(i));
            // For 53 the list becomes 0,10,20,30,40,50,53,60,70,80,90 and smallestTen is 50. A
            // multiple of ten such as 50 is already present and is not inserted.
            if (price2 > i && price2 < (i + 10)) {
                part3.add(String.valueOf(price2));
                smallestTen=i;
            }
            i = i + 10;

        }
        for (int i = 1; i <= 3000; i++) {
            part1.add(String.valueOf(i));
        }
        // 20 becomes index 19, which is "20" because wheel one starts at 1.
        int price1 = Integer.parseInt(prices[0]) - 1;

        pickerView1.setPicker(part1);
        pickerView1.setSelectOptions(price1);
        pickerView2.setPicker(part2);
        pickerView3.setPicker(part3);
        decimalValues = part3;
        if (smallestTen != -1) {
            // The inserted value sits one after its step, so 50/10 + 1 = 6 selects "53".
            pickerView3.setSelectOptions(smallestTen / 10 + 1);
        } else {
            // Without an insertion, the cents value is its own step, so for example 50 selects
            // index 5.
            pickerView3.setSelectOptions(price2 / 10);
        }
        pickerView4.setPicker(part4);

    }

    private void showView() {
        // The unit and cents wheels get 100 dp width, and the comma and euro wheels get 70 dp; all
        // are 230 dp tall and are added in reading order.
        RelativeLayout.LayoutParams setImageSize1 = new RelativeLayout.LayoutParams(dp2Px(100f), dp2Px(230f));
        RelativeLayout.LayoutParams setImageSize2 = new RelativeLayout.LayoutParams(dp2Px(70f), dp2Px(230f));
        CharacterPickerView pickerView1 = new CharacterPickerView(context);
        CharacterPickerView pickerView2 = new CharacterPickerView(context);
        CharacterPickerView pickerView3 = new CharacterPickerView(context);
        CharacterPickerView pickerView4 = new CharacterPickerView(context);
        pickerView1.setMaxTextSize(25f);
        pickerView2.setMaxTextSize(25f);
        pickerView3.setMaxTextSize(25f);
        pickerView4.setMaxTextSize(25f);

        layPicker.addView(pickerView1, setImageSize1);
        layPicker.addView(pickerView2, setImageSize2);
        layPicker.addView(pickerView3, setImageSize1);
        layPicker.addView(pickerView4, setImageSize2);

        // Data is loaded before the listeners are attached, so priceStr and decimalStr keep their
        // split values until the user turns a wheel.
        setPickerData(pickerView1, pickerView2, pickerView3, pickerView4);

        pickerView1.setOnOptionChangedListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int options1, int option2, int options3) {
                // Index 0 is 1 euro, so the index is shifted by one.
                priceStr = String.valueOf(options1 + 1);
            }
        });

        pickerView3.setOnOptionChangedListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int options1, int option2, int options3) {
                int cents = Integer.parseInt(decimalValues.get(options1));
                // Pads to two digits so that, for example, index 0 gives "00" and the parsed offer
                // becomes 20.00 rather than 20.0 by accident of the text.
                decimalStr = (cents < 10 ? "0" : "") + cents;
            }
        });

    }

    @OnClick({R.id.tvAcceptJob, R.id.tvPayment})
    public void buttonClicks(View view) {
        switch (view.getId()) {
            case R.id.tvAcceptJob:
                acceptJobModel();
                break;
            case R.id.tvPayment:
                // The euro icon and both buttons are hidden and the loading animation is shown
                // while the timer runs, which blocks a second tap during the wait.
                imgEuro.setVisibility(View.GONE);
                btn_bottom.setVisibility(View.VISIBLE);
                tvPayment.setVisibility(View.GONE);
                tvAcceptJob.setVisibility(View.GONE);
                tvPriceNote.setVisibility(View.VISIBLE);
                tvPriceNote.setText("En attente de validation par le client");
                processPaymentOrder();
                break;

        }
    }

    // after three seconds, compares the proposed price with boxmanPrice and shows the client's answer
    void processPaymentOrder(){
        // A 3000 ms countdown with 1000 ms ticks; the ticks do nothing and only onFinish acts.
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (priceStr != null) {
                    // Example: wheels at 21 and "00" give 21.00, which is above 20.53 and so is
                    // refused.
                    double greaterValue = Double.parseDouble(priceStr + "." + decimalStr);
                    // Matching the reference exactly counts as accepted and offers the accept
                    // button.
                    if (greaterValue == boxmanPrice) {
                        tvPriceNote.setVisibility(View.VISIBLE);
                        tvPriceNote.setText("Le client accepte votre offre");
                        btn_bottom.setVisibility(View.GONE);
                        tvPayment.setVisibility(View.GONE);
                        tvAcceptJob.setVisibility(View.VISIBLE);
                    } else if (greaterValue > boxmanPrice) {
                        tvPriceNote.setVisibility(View.VISIBLE);
                        tvPriceNote.setText("Le client à refusé votre offre");
                        btn_bottom.setVisibility(View.GONE);
                        tvPayment.setVisibility(View.VISIBLE);
                        tvAcceptJob.setVisibility(View.GONE);
                    } else {
                        tvPriceNote.setVisibility(View.VISIBLE);
                        tvPriceNote.setText("Le client est d'accord pour que vous fassiez la mission pour " + boxmanPrice + ". Prochaine étape : acceptez la mission!");
                        btn_bottom.setVisibility(View.GONE);
                        tvPayment.setVisibility(View.GONE);
                        tvAcceptJob.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        countDownTimer.start();
    }

    private void setupToolbar() {

        // The left button closes the screen; the right button has no action.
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
     * Only replies with callName "acceptJob" are handled; parse errors are printed and otherwise
     * ignored.
     */
    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jobj = new JSONObject(s);
            if (jobj.optString("callName").equals("acceptJob")) {
                // On success the screen closes, and the mission screen is opened with fromTracking
                // set to false beforehand, so it starts in non-tracking mode.
                if (common.getStatus(jobj)) {
                    common.showToast(getResources().getString(R.string.lang_var_326));
                    finish();
                    BoxmanStartMissionV2.fromTracking = false;
                    common.ActivityIntent(BoxmanStartMissionV2.class);
                } else if (jobj.optInt("status") == 5) {
                    common.showModal(R.layout.model_boxman_job_accept, new Common.OnCallback() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            dialog.dismiss();
                            common.ActivityIntent(ProfileActivity.class);
                        }

                        @Override
                        public void onResume(Dialog dialog) {
                            CustomFont job_modal_confirm = dialog.findViewById(R.id.job_modal_confirm);
                            CustomFont modal_accept_text = dialog.findViewById(R.id.modal_accept_text);
                            modal_accept_text.setText(getResources().getString(R.string.lang_var_533));
                            job_modal_confirm.setText(getResources().getString(R.string.lang_var_534));
                            job_modal_confirm.setTextColor(Color.parseColor("#03adaf"));
                        }
                    });
                } else {
                    // Any other failure status closes this screen and shows the job-already-taken
                    // screen.
                    finish();
                    common.ActivityIntent(NoteJobAlreadyTakenActivity.class);
                }
                int status = jobj.optInt("status");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shares one connection across screens, reconnecting only when it has dropped and creating
        // it only when none exists.
        if (MeteorSingleton.hasInstance()) {
            // instance already exists: reconnect if it is no longer connected
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches only this activity's callback; the connection stays available to other screens.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    void connectMeteor() {
        // Registers this activity before connecting so that connection events from this first
        // connect reach it.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.courier.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    void acceptJobModel() {
        // The job is only sent once the modal's confirm button triggers onSuccess, which sends the
        // request before dismissing the dialog.
        common.showModal(R.layout.model_boxman_job_accept, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                AcceptJobDetails();
                dialog.dismiss();
            }

            @Override
            public void onResume(Dialog dialog) {
                CustomFont job_modal_confirm = dialog.findViewById(R.id.job_modal_confirm);
                job_modal_confirm.setTextColor(Color.parseColor("#03adaf"));
                job_modal_confirm.setText(getResources().getString(R.string.lang_var_629));
            }
        });
    }

    /**
     * Reads the job id from the static HomeMap.JobID, so it must be set before this screen
     * accepts; the reply goes to onSuccess.
     */
    public void AcceptJobDetails() {
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("acceptJob", new Object[]{data}, this);
    }


    @Override
    public void onConnect(boolean signedInAutomatically) {

    }

    @Override
    public void onDisconnect() {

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

    }
}
