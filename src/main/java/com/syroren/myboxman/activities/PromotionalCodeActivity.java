/*
 * Screen where the user enters a promotional code and has it checked by the server over a shared
 * Meteor DDP connection. Tapping save sends the code with the method call "savePromoCodeV2". The
 * reply comes back to this activity's onSuccess. A valid code shows the discount and then triggers
 * a second call, "getTotalWalletAmount". Its reply is returned to the calling screen as the
 * activity result, and the activity finishes. The connection is a process-wide singleton: onStart
 * creates or reconnects it, and onDestroy only detaches this activity as a callback.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PromotionalCodeActivity extends AppCompatActivity implements ResultListener, MeteorCallback {

    Context context;
    Common common;

    @BindView(R.id.tvSave)
    CustomFont tvSave;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvDiscountPrice)
    CustomFont tvDiscountPrice;

    @BindView(R.id.tvDiscountTime)
    CustomFont tvDiscountTime;

    @BindView(R.id.tvWrongCodeMessage)
    CustomFont tvWrongCodeMessage;

    @BindView(R.id.tvCorrectCodeMessage)
    CustomFont tvCorrectCodeMessage;


    @BindView(R.id.etPromoCode)
    EditText etPromoCode;

    @BindView(R.id.layWrongCode)
    LinearLayout layWrongCode;

    @BindView(R.id.layDiscountPrice)
    LinearLayout layDiscountPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, because ButterKnife binds fields from it; any
        // exception from either step is caught and discarded here.
        try {
            setContentView(R.layout.activity_promocode);
            init();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Binding has to run first so that toolbar is non-null when it is installed as the support
     * action bar, which setupToolbar then decorates.
     */
    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        setSupportActionBar(toolbar);
        setupToolbar();
    }

    @OnClick({R.id.tvSave})
    void onClickEvent(View v) {
        if (v.getId() == R.id.tvSave) {
            // Any non-empty text is sent as typed, spaces included; only an empty field gets the
            // toast.
            if (etPromoCode.getText().toString().length() > 0) {
                Map<String, Object> data = new HashMap<>();
                data.put("promoCode", etPromoCode.getText().toString());
                // This activity is the ResultListener, so the server reply arrives in onSuccess
                // and is routed there by its callName.
                MeteorSingleton.getInstance().call("savePromoCodeV2", new Object[]{data}, this);
            } else {
                common.showToast("Please enter the promo code to save");
            }
        }
    }


    private void setupToolbar() {
        // The left button closes the screen without setting a result; the right button has no
        // action.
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
     * Handles replies for both method calls this screen makes. A "savePromoCodeV2" reply is told
     * apart by its callName, and a wallet reply is told apart through common.checkCall.
     */
    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jobj = new JSONObject(s);
            if (jobj.optString("callName").equals("savePromoCodeV2")) {
                if (common.getStatus(jobj)) {
                    tvCorrectCodeMessage.setVisibility(View.VISIBLE);
                    layDiscountPrice.setVisibility(View.VISIBLE);
                    layWrongCode.setVisibility(View.GONE);
                    // The discount is shown as the server's response value followed by the euro
                    // sign, for example value "5" becomes "5 €".
                    tvDiscountPrice.setText(jobj.optJSONObject("response").optString("value") + " €");
                    tvDiscountTime.setText("Use Discount Code within 12 hrs");
                    tvDiscountTime.setVisibility(View.VISIBLE);
                    // The wallet query is only sent after a code is accepted, so a rejected code
                    // never closes the screen.
                    getTotalWalletAmount();

                } else {
                    tvCorrectCodeMessage.setVisibility(View.GONE);
                    layDiscountPrice.setVisibility(View.GONE);
                    tvDiscountTime.setVisibility(View.GONE);
                    layWrongCode.setVisibility(View.VISIBLE);
                    tvWrongCodeMessage.setText(jobj.optString("message"));
                }
            } else if (common.checkCall(jobj, "getTotalWalletAmount")) {
                // A reply without a response object throws here and ends in the catch below.
                double stkList = jobj.optJSONObject("response").optDouble("totalWalletAmount");
                sendDataToPrevPg(stkList);
            }
        } catch (Exception e) {
            // Malformed JSON, or a missing response object in either reply branch, ends here with
            // a generic toast.
            common.showToast("Erreur");
        }
    }

    void getTotalWalletAmount() {
        MeteorSingleton.getInstance().call("getTotalWalletAmount", new Object[]{}, this);
    }


    /**
     * Returns the wallet total to the caller under the extra key "stkList" with result code 1244,
     * then closes this screen.
     */
    void sendDataToPrevPg(double stklist) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("stkList", stklist);
        setResult(1244, intent);
        finish();
    }

    @Override
    public void onConnect(boolean signedInAutomatically) {

    }

    @Override
    public void onDisconnect() {
        // Destroying the shared instance means the next onStart on any screen goes down the
        // connectMeteor path and builds a fresh connection.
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

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reuses the connection shared across screens, reconnecting only when it has dropped; a
        // new one is built only when none exists.
        if (MeteorSingleton.hasInstance()) {
            // instance already exists: check whether it is still connected
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }

    void connectMeteor() {
        // The callback is registered before connect so that connection events from this first
        // connect reach this activity.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.courier.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    protected void onDestroy() {
        // Only this activity's callback is detached; the connection itself stays open for other
        // screens.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }
}
