/*
 * Shows a card form that requires number, expiry and CVV, and on Verify sends them to the server
 * through the Meteor DDP method addCreditCard. An anonymous listener handles the reply. Status 200
 * hands the submitted map back to the caller as the extra hashMap with RESULT_OK and closes the
 * screen with a slide-down animation; any other status shows the server's message and the screen
 * stays open. onStart makes sure the shared Meteor singleton exists and is connected, and
 * onDestroy removes this activity from its callbacks. Close, Cancel and Back all finish the
 * activity.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braintreepayments.cardform.view.CardForm;
import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddCreditCard extends AppCompatActivity implements ResultListener, MeteorCallback {

    Context context;
    Common common;

    @BindView(R.id.tvVerify)
    CustomFont tvVerify;
    @BindView(R.id.tvClose)
    CustomFontIcon tvClose;
    @BindView(R.id.Cancel)
    CustomFont Cancel;

    /**
     * Filled from the card form on each valid Verify click, then copied into params just before
     * the call.
     */
    String Card_number,expiry_month,expiry_year,cvv;
    /**
     * One map for the activity's lifetime: each Verify overwrites the same four keys, and this
     * same object is placed in the result intent on success.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    AddCreditCard addCreditCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCreditCard = this;
        try {
            setContentView(R.layout.activity_add_credit_card2);
            getIntent();
            init();
        }
        catch (Exception e){
            e.toString();
        }
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        // These settings decide what isValid checks below: number, expiry and CVV must be present
        // and valid, and postal code and mobile number are not asked for.
        final CardForm cardForm = (CardForm) findViewById(R.id.card_form);
        cardForm.cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .postalCodeRequired(false)
                .mobileNumberRequired(false)
                .setup(this);

        cardForm.getCvvEditText();

        tvVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cardForm.isValid()) {
                    Card_number = cardForm.getCardNumber();
                    expiry_month = cardForm.getExpirationMonth();
                    // Keeps the last two characters of the year string; for a four-digit year,
                    // length 4 gives substring(2), the final two digits.
                    expiry_year = cardForm.getExpirationYear().substring(cardForm.getExpirationYear().length() - 2);
                    cvv = cardForm.getCvv();
                    Addcard();


                }else {
                    Toast.makeText(AddCreditCard.this, "Veuillez compléter le formulaire", Toast.LENGTH_LONG).show();
                }
            }
            private void Addcard() {
                // Refers to the activity's shared map rather than a new one, so the keys written
                // here are the ones the result intent carries.
                Map params = AddCreditCard.this.params;

                params.put("cardNumber", Card_number);
                params.put("cardMonth", expiry_month);
                params.put("cardYear", expiry_year);
                params.put("cardCvv",cvv);

                // The dialog is hidden at the start of both onSuccess and onError, so it closes
                // however the call ends.
                common.showProgressDialog(getResources().getString(R.string.lang_var_949));

                MeteorSingleton.getInstance().call("addCreditCard", new Object[] {params}, new ResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        common.hideProgressDialog();


                        try{
                            JSONObject jsonObject = new JSONObject(s);
                            // status is compared as a string; 404, 3 and any other value not 200
                            // all just toast the server's message. getString throws if status or
                            // message is missing, which sends control to the catch below.
                            if (jsonObject.getString("status").equals("404")){
                                common.showToast(jsonObject.getString("message"));
                            }
                            else if (jsonObject.getString("status").equals("3")){
                                common.showToast(jsonObject.getString("message"));
                            }

                            else  if (jsonObject.getString("status").equals("200")){
                                common.showToast(jsonObject.getString("message"));

                                // setResult comes before finish so the calling activity receives
                                // RESULT_OK together with the map.
                                Intent resultIntent = new Intent(AddCreditCard.this, AddPaymentActivityV2.class);
                                resultIntent.putExtra("hashMap", AddCreditCard.this.params);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                                overridePendingTransition(R.anim.stay, R.anim.slide_down);

                            }
                            else {
                                common.showToast(jsonObject.getString("message"));
                            }
                        }catch (Exception e){
                            common.showToast("Une erreur est survenue, veuillez réessayer");
                        }
                    }

                    @Override
                    public void onError(String s, String s1, String s2) {
                        common.hideProgressDialog();
                        common.showToast(s1);

                    }
                });
            }
        });

        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("",   "onClick: ");
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down);
            }
        });
    }

    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {

            @Override
            public void onRightButton() {
            }

            @Override
            public void onLeftButton() {
                finish();
                overridePendingTransition(R.anim.stay, R.anim.slide_down);
            }
        });
    }

    /**
     * Dropping the singleton on disconnect means the next onStart builds a fresh instance through
     * connectMeteor instead of reconnecting.
     */
    @Override
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }

    }

    void connectMeteor() {
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.courier.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    public void onConnect(boolean signedInAutomatically) {

    }

    /**
     * Reuses the process-wide Meteor instance when one exists and reconnects it only if the link
     * is down; connectMeteor runs only when no instance exists.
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
     * Unregisters before the base teardown so the singleton, which outlives the activity, stops
     * delivering callbacks to it.
     */
    @Override
    protected void onDestroy() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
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
     * Used only for calls made with the activity itself as listener, since Verify passes its own;
     * it toasts the raw reply when it parses as a JSON object.
     */
    @Override
    public void onSuccess(String s) {
        try {
            new JSONObject(s);
            common.showToast(s);
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onException(Exception e) {

    }
}
