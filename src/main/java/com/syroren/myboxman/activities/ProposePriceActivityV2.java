/*
 * Lets the user propose a price for a mission, measured against the reference total totalTTC,
 * using four side-by-side wheel pickers for whole euros, a comma, decimals and the euro sign.
 * onCreate splits the text of totalTTC at the decimal point into prices. showView then builds the
 * pickers preselected on that amount, and the listeners on the whole and decimal pickers keep
 * priceStr and decimalStr in step with the wheels. Tapping tvPayment shows a waiting state, and
 * when a three-second timer ends the chosen price is compared with the total. A price that is
 * close enough is added to the received params map and forwarded to AddPaymentActivityV2;
 * otherwise a message is shown. On start the activity also makes sure the shared Meteor connection
 * exists and is connected.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProposePriceActivityV2 extends AppCompatActivity implements MeteorCallback, ResultListener {

    @BindView(R.id.btn_bottom)
    ImageView btn_bottom;
    /**
     * Reference total that the proposal is checked against; its decimal text is split in onCreate,
     * so 20.53 starts the pickers on 20 and 53.
     */
    public static double totalTTC = 20.53;
    @BindView(R.id.cpb)
    ImageView cpb;
    /**
     * Replaced in onCreate by the map passed under the "hashMap" extra; newPrice is added to that
     * same map before it is forwarded.
     */
    HashMap<String, String> params = new HashMap<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layPicker)
    LinearLayout layPicker;
    @BindView(R.id.layProposePrice)
    LinearLayout layProposePrice;
    @BindView(R.id.imgEuro)
    ImageView imgEuro;
    @BindView(R.id.tvPriceNote)
    CustomFont tvPriceNote;
    @BindView(R.id.tvPayment)
    CustomFont tvPayment;
    Context context;
    Common common;
    /**
     * Text of the chosen whole euros and decimal part. Both are first set from the total, then
     * updated by the picker listeners, and joined with a dot in processPaymentOrder.
     */
    String priceStr;
    String decimalStr;
    /**
     * Text of the total split at the dot, e.g. "20.53" gives {"20","53"}; setPickerData reads both
     * parts.
     */
    String prices[];
    /**
     * Items of the decimal picker, kept as a field so its listener can map a wheel index back to
     * the item text.
     */
    List<String> dataList1;
    /**
     * Set to the latest created instance in onCreate and returned by getInstance.
     */
    static ProposePriceActivityV2 activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        try {
            setContentView(R.layout.activity_propose_price);
            params = (HashMap<String, String>) getIntent().getSerializableExtra("hashMap");
            init();

            setSupportActionBar(toolbar);
            setupToolbar();

            tvPayment.setText(getString(R.string.txt_lang14));
            // split takes a regex, so the dot is escaped; a bare "." would match every character
            // and leave an empty array.
            prices = (String.valueOf(totalTTC).split("\\."));

            tvPriceNote.setText("");

            // The pickers are built only when the text has exactly a whole part and a decimal
            // part.
            if (prices != null && prices.length == 2) {
                priceStr = String.valueOf(prices[0]);
                decimalStr = String.valueOf(prices[1]);
                showView();
            }
            loadGif();
        } catch (Exception ee) {
            ee.toString();
        }
    }

    /**
     * Loading animation for btn_bottom, which is shown while the timer runs; Glide center-crops it
     * and rounds its corners with a 30sdp radius.
     */
    private void loadGif() {
        final int radius = (int) getResources().getDimension(com.intuit.sdp.R.dimen._30sdp);
        RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius));
        Glide.with(getApplicationContext()).asGif().apply(requestOptions).load(R.drawable.loading_button).into(btn_bottom);

    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
    }

    /**
     * Rounds to the nearest pixel using the system density: 100dp at density 2.625 is 262.5 + 0.5,
     * which gives 263px.
     */
    public int dp2Px(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Fills the four pickers and preselects the current total. The decimal list holds 0, 10, … 90,
     * with the total's own decimal text inserted right after the step below it.
     */
    public void setPickerData(CharacterPickerView pickerView, CharacterPickerView sepratorpicker, CharacterPickerView decimalPicker, CharacterPickerView currencyPicker) {
        List<String> dataList = new ArrayList<>();
        List<String> sepratorList = new ArrayList<>();
        dataList1 = new ArrayList<>();
        List<String> dataList2 = new ArrayList<>();
        int secondSaved = Integer.parseInt(prices[1]);
        int selectedIndex1 = -1;
        sepratorList.add(",");

        dataList2.add("€");

        // Decimal steps of ten, with the current decimal part inserted after the step it follows
        for (int i = 0; i < 100; i += 10) {
            // Trace for "53": at i=50 the item "50" is added, then "53" because 50 < 53 < 60, and
            // selectedIndex1 becomes 50. A leading-zero part such as "05" is inserted after "0" as
            // text, so its zero is kept. A part that is zero or a multiple of ten, such as "50",
            // inserts nothing and leaves selectedIndex1 at -1.
            dataList1.add(String.valueOf(i));
            if (prices[1].startsWith("0") && secondSaved > 0 && i == 0) {
                dataList1.add(String.valueOf(prices[1]));

                selectedIndex1 = i;
            } else if (secondSaved > i && secondSaved < i + 10) {
                if (!prices[1].startsWith("0")) {
                    dataList1.add(String.valueOf(prices[1]));

                    selectedIndex1 = i;
                }
            }
        }


        for (int i = 0; i < 5000; i++) {
            dataList.add(String.valueOf(i));
        }

        // Item n of the whole picker is n, so the integer part is also its index.
        int selectedIndex = Integer.parseInt(prices[0]);

        pickerView.setPicker(dataList);
        pickerView.setSelectOptions(selectedIndex);
        sepratorpicker.setPicker(sepratorList);

        decimalPicker.setPicker(dataList1);
        if (selectedIndex1 != -1) {
            // The inserted item sits one place after its step, so its index is step/10 + 1: 50/10
            // + 1 = 6, which is "53".
            decimalPicker.setSelectOptions(selectedIndex1 / 10 + 1);
        }

        currencyPicker.setPicker(dataList2);
    }

    /**
     * Adds the pickers to layPicker from left to right: whole, comma, decimal, euro. The number
     * wheels are 100dp wide, the comma and euro wheels 70dp, and all are 230dp tall.
     */
    private void showView() {
        int size1 = dp2Px(100f);
        int size2 = dp2Px(230f);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(size1, size2);

        size1 = dp2Px(70f);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(size1, size2);
        CharacterPickerView pickerview = new CharacterPickerView(context);
        CharacterPickerView sepratorPickerView = new CharacterPickerView(context);
        CharacterPickerView decimalPicker = new CharacterPickerView(context);
        CharacterPickerView currencyPicker = new CharacterPickerView(context);

        pickerview.setMaxTextSize(25);
        sepratorPickerView.setMaxTextSize(25);
        decimalPicker.setMaxTextSize(25);
        currencyPicker.setMaxTextSize(25);


        layPicker.addView(pickerview, lp1);
        layPicker.addView(sepratorPickerView, lp2);
        layPicker.addView(decimalPicker, lp1);
        layPicker.addView(currencyPicker, lp2);


        setPickerData(pickerview, sepratorPickerView, decimalPicker, currencyPicker);

        pickerview.setOnOptionChangedListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int index1, int index2, int index3) {
                // Whole items equal their index, so the index is the chosen amount.
                priceStr = String.valueOf(index1);
            }
        });

        decimalPicker.setOnOptionChangedListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int index1, int index2, int index3) {

                Log.i("", "onOptionChanged: " + index1 + " " + index2 + " " + index3);
                // Once the current part is inserted the decimal items are no longer evenly spaced,
                // so the text is looked up in dataList1 instead of being computed from the index.
                decimalStr = dataList1.get(index1);
            }
        });
    }

    /**
     * Switches to the waiting state (loader shown, button hidden, waiting note), then starts the
     * delayed check.
     */
    @OnClick({R.id.tvPayment})
    public void buttonClicks(View view) {
        if (view.getId() == R.id.tvPayment) {
            cpb.setVisibility(View.VISIBLE);
            btn_bottom.setVisibility(View.VISIBLE);
            tvPayment.setVisibility(View.GONE);
            tvPriceNote.setVisibility(View.VISIBLE);
            tvPriceNote.setText("En attente de validation par le client");
            processPaymentOrder();
        }
    }

    void processPaymentOrder() {
        // Waits three seconds with no per-tick work; the check runs once, in onFinish.
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                // priceStr is only set when the total split into two parts; null means no pickers
                // were built, and nothing happens.
                if (priceStr != null) {
                    // The decimal text is appended as written, so "18" and "05" give 18.05 and
                    // "18" and "50" give 18.5. The limit is 90% of the total: 20.53 − 2.053 =
                    // 18.477, so 18.50 passes and 18.40 does not.
                    double priceDouble = Double.parseDouble(priceStr + "." + decimalStr);

                    // Accept proposals no more than 10% below the total
                    if (priceDouble >= totalTTC - ((totalTTC * 10) / 100)) {
                        // Accepted: the views go back to idle, and newPrice is stored as the
                        // double's text, e.g. "18.5".
                        tvPriceNote.setText("");
                        cpb.setVisibility(View.GONE);
                        btn_bottom.setVisibility(View.GONE);
                        tvPayment.setVisibility(View.VISIBLE);
                        imgEuro.setVisibility(View.VISIBLE);
                        //ajouter le newPrice en params
                        params.put("newPrice", priceDouble + "");
                        // The same params map, now holding newPrice, goes to the payment screen
                        // under the same "hashMap" key.
                        Intent intent = new Intent(ProposePriceActivityV2.this, AddPaymentActivityV2.class);
                        intent.putExtra("hashMap", params);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    } else {
                        // Rejected: the note quotes totalTTC and the views go back to idle so that
                        // another price can be tried.
                        tvPriceNote.setVisibility(View.VISIBLE);
                        tvPriceNote.setText("Oups, pas de Boxman volontaire disponible pour ce prix par contre notre système détecte que votre mission est susceptible d'être prise pour " + totalTTC);
                        cpb.setVisibility(View.GONE);
                        btn_bottom.setVisibility(View.GONE);
                        tvPayment.setVisibility(View.VISIBLE);
                        imgEuro.setVisibility(View.VISIBLE);
                    }


                }
            }
        }.start();
    }

    /**
     * The left toolbar button finishes the screen and then calls common.GoBack(); the right button
     * does nothing.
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

    @Override
    protected void onStart() {
        super.onStart();
        // One Meteor connection is shared. It is created when no instance exists yet, and
        // reconnected when its link is down.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }

    /**
     * Creates the shared connection with an in-memory store and registers this activity for its
     * callbacks. The callback is added only here, so when the instance already exists the activity
     * is not registered.
     */
    void connectMeteor() {
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any leftover note, such as the rejection message, each time the screen comes to
        // the front.
        tvPriceNote.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // common.GoBack() runs after the default back handling.
        common.GoBack();
    }

    /**
     * Returns whatever onCreate stored last, or null before any instance has been created.
     */
    public static ProposePriceActivityV2 getInstance() {
        return activity;
    }

    /**
     * The Meteor and result callbacks that the interfaces require do nothing here.
     */
    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {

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

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }
}
