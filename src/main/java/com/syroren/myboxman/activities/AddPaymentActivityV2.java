/*
 * Lets the sender choose a saved card and pay for a job before it is posted. When it starts, it
 * reuses or opens the shared Meteor connection, loads the cards from getCreditCards into a
 * swipeable pager and keeps the selected card in creditCardId. Submitting builds the listing from
 * the intent's hashMap extra and from static fields of earlier screens, then calls postJobV8. A
 * plain success opens tracking at once, while a Stripe status reply hands its client secret to the
 * PaymentLauncher. A completed payment starts checkNewJob calls with the returned pid, repeated
 * until a jobId arrives, and then the tracking screen replaces this flow. The activity is also the
 * ResultListener for card calls and the MeteorCallback for connection events.
 */
package com.syroren.myboxman.activities;

import adapters.AddCreditCardAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.tabs.TabLayout;
import com.myboxman.app.R;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.payments.paymentlauncher.PaymentLauncher;
import com.stripe.android.payments.paymentlauncher.PaymentResult;

import entities.CreditCardEntity;

import fragments.HomeMap;
import fragments.SenderJobPostV2;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nortavel.SenderCompleted;
import nortavel.SenderTrackingActivity;

public class AddPaymentActivityV2 extends AppCompatActivity implements ResultListener, MeteorCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvPrice)
    CustomFont tvPrice;
    @BindView(R.id.tvAddPayment)
    CustomFont tvAddPayment;
    @BindView(R.id.pager)
    ViewPager pager;

    private static final Integer[] IMAGES = {R.drawable.cardfront, R.drawable.cardfront, R.drawable.cardfront, R.drawable.cardfront};
    Context context;
    Common common;
    private GoogleApiClient client;
    /**
     * String extras from the previous screen, taken from the "hashMap" intent extra. postJobV7
     * parses its tStart, loadingTime and deliveryTime entries as numbers, and the same map is
     * passed on to AddCreditCard.
     */
    HashMap<String, String> params = new HashMap();
    /**
     * Sent as cardId with the job, and postJobCall refuses to post while it is null. It is set to
     * page 0 after each card list load, to the page the user swipes to, and to a newly added
     * card's id.
     */
    String creditCardId = null;
    String creditCardEncryptedNumber = null;
    private ArrayList<CreditCardEntity> creditCardList = new ArrayList<CreditCardEntity>();
    private CreditCardEntity creditCardEntity;
    /**
     * Card details handed over by afterAddPayment and sent unchanged by addCreditCard.
     */
    String cardNumber, cardMonth, cardYear, cardCvv;
    /**
     * Comes from the hashMap's newPrice entry and stays 0.0 if reading it fails; it is both shown
     * and sent as the job price.
     */
    double newPrice = 0.0;
    /**
     * Filled from a Stripe status reply to postJobV8 and sent by checkNewJobCall once the payment
     * has completed.
     */
    String pid = "";

    // STRIPE
    private PaymentLauncher paymentLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_activity_v2);
        Intent intent = getIntent();
        // Any exception while reading the extra or parsing the price is ignored, so newPrice keeps
        // 0.0.
        try {
            //noinspection unchecked
            params = (HashMap<String, String>) intent.getSerializableExtra("hashMap");
            newPrice = Double.parseDouble(params.get("newPrice"));
        } catch (Exception e) {
        }
        // init must run before meteorCalls, because the card list reply and its errors use common
        // and pager, and init sets those up.
        init();
        meteorCalls();
        // Built here because onStart, which follows onCreate, connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * On a live connection the cards are fetched at once. Otherwise any stale instance is
     * discarded and a new one is opened, and its onConnect calls back here so the fetch runs once
     * connected.
     */
    void meteorCalls() {
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
            getCreditCards();
        } else {
            if (MeteorSingleton.hasInstance()) {
                MeteorSingleton.destroyInstance();
            }
            connectMeteor();
        }
    }

    /**
     * Needs the app-wide PaymentConfiguration to be initialised first, since the key and account
     * id are read from it. Every confirmation outcome is routed to handlePaymentResult.
     */
    void setUpPaymentLauncher() {
        final PaymentConfiguration configuration = PaymentConfiguration.getInstance(getApplicationContext());
        paymentLauncher = PaymentLauncher.Companion.create(
                this,
                configuration.getPublishableKey(),
                configuration.getStripeAccountId(),
                new PaymentLauncher.PaymentResultCallback() {
                    @Override
                    public void onPaymentResult(PaymentResult result) {
                        handlePaymentResult(result);
                    }
                }
        );
    }

    /**
     * Asks the server, with the pid of the confirmed payment, whether the job now exists. A reply
     * with a success status and a jobId moves on to tracking. A reply without a jobId, or with a
     * failed status, sends the same call again right away. The chain stops only on a jobId, a call
     * error or an exception while reading the reply.
     */
    void checkNewJobCall() {
        HashMap params = new HashMap();
        params.put("pid", pid);
        Log.e("pid", pid);
        params.put("platform", "android");
        MeteorSingleton.getInstance().call("checkNewJob", new Object[]{params}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("JobID", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (common.getStatus(jsonObject)) {
                        JSONObject response = jsonObject.optJSONObject("response");
                        if (response != null && response.has("jobId")) {
                            // Kept in the static HomeMap.JobID, which goToNextActivityV3 copies
                            // into SubscriptionModule.jobId.
                            HomeMap.JobID = jsonObject.optJSONObject("response").optString("jobId");
                            goToNextActivityV3();
                        } else {
                            checkNewJobCall();
                        }
                    } else {
                        checkNewJobCall();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every reply, including those that start another check.
                common.hideProgressDialog();
            }

            @Override
            public void onError(String error, String reason, String details) {
                common.showToast(error);
                common.hideProgressDialog();
            }
        });
    }

    /**
     * Canceled and Failed hide the progress dialog and show a toast; the failure toast carries the
     * throwable's message. Completed leaves the dialog to checkNewJobCall, which hides it after
     * its reply.
     */
    private void handlePaymentResult(PaymentResult result) {
        if (result instanceof PaymentResult.Completed) {
            // Payment completed successfully
            checkNewJobCall();
        } else if (result instanceof PaymentResult.Canceled) {
            // Payment canceled
            common.hideProgressDialog();
            common.showToast("Canceled!");
        } else if (result instanceof PaymentResult.Failed) {
            common.hideProgressDialog();
            // Payment failed
            PaymentResult.Failed failed = (PaymentResult.Failed) result;
            Throwable throwable = failed.getThrowable();
            common.showToast("Failed: " + throwable.getMessage());
        }
    }

    /**
     * Views are bound first because the toolbar, price text and pager used below are bound fields.
     * common is created before setupToolbar, which depends on it.
     */
    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        setSupportActionBar(toolbar);
        setupToolbar();
        setUpPaymentLauncher();
        // For example, a newPrice of 12.5 shows as "12.5€".
        tvPrice.setText(String.valueOf(newPrice) + "€");
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Pages follow creditCardList order, which onSuccess reverses before setting the
                // adapter, so position 0 is the last card in the server array.
                CreditCardEntity creditCard = creditCardList.get(position);

                creditCardId = creditCard.cardId;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code both launches of AddCreditCard use, and only an OK result
        // reloads the list.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            getCreditCards();
        }
    }

    /**
     * The reply arrives in this activity's onSuccess, which uses checkCall to tell it apart from
     * an addCreditCard reply.
     */
    void getCreditCards() {
        MeteorSingleton.getInstance().call("getCreditCards", new Object[0], this);
    }

    /**
     * Stores the entered card details and sends them to the server through addCreditCard.
     */
    public void afterAddPayment(String cardNumStr, String cardMonStr, String cardYearStr, String cardCvvStr, String cardNameStr) {
        cardNumber = cardNumStr;
        cardMonth = cardMonStr;
        cardYear = cardYearStr;
        cardCvv = cardCvvStr;
        addCreditCard();
    }

    /**
     * Builds the postJobV8 payload. It holds listing data from the hashMap extra and from static
     * fields of SenderJobPostV2, HomeActivity, ChooseDatesActivityV2 and NewDateChooseActivity,
     * plus price, currency "euro" and the selected cardId. Parsing throws if tStart or any of the
     * four time entries is missing or not numeric.
     */
    HashMap<String, Object> postJobV7() {
        HashMap<String, Object> params2 = new HashMap<String, Object>();
        long tStart = Long.parseLong(this.params.get("tStart"));
        // diff is the number of seconds since tStart, and it is added to all four loading and
        // delivery times. Example: tStart 1000 and a current time of 1090 s give a diff of 90, so
        // a loadingTime1 of 5000 is sent as 5090.
        int diff = (int) ((System.currentTimeMillis() / 1000L) - tStart);
        HashMap<String, Object> data = new HashMap();


        data.put("title", this.params.get("title"));
        data.put("categoryId", SenderJobPostV2.CATEGORY_ID);
        // Parsed from strings that postJobCall has already checked are non-null.
        data.put("distance", Double.parseDouble(SenderJobPostV2.distance));
        data.put("duration", Double.parseDouble(SenderJobPostV2.duration));
        data.put("dateDelivery", "");
        data.put("selfPickupConfirmation", false);
        data.put("description", this.params.get("publicInfo"));
        data.put("privateDescription", this.params.get("privateInfo"));
        data.put("originStreet", AddressLocation.getStreet(HomeActivity.addressEntityLoading));
        data.put("originPostalCode", "");
        data.put("originCity", AddressLocation.getCity(HomeActivity.addressEntityLoading));
        data.put("originRegion", AddressLocation.getRegion(HomeActivity.addressEntityLoading));
        data.put("originCountry", AddressLocation.getCountry(HomeActivity.addressEntityLoading));
        data.put("originFormattedAddress", ChooseDatesActivityV2.loadingFormattedAddress);
        data.put("originLongitude", SenderJobPostV2.loadingLoc.getLongitude());
        data.put("originLatitude", SenderJobPostV2.loadingLoc.getLatitude());
        data.put("destinationStreet", AddressLocation.getStreet(HomeActivity.addressEntityDelivery));
        data.put("destinationPostalCode", "");
        data.put("destinationCity", AddressLocation.getCity(HomeActivity.addressEntityDelivery));
        data.put("destinationRegion", AddressLocation.getRegion(HomeActivity.addressEntityDelivery));
        data.put("destinationCountry", AddressLocation.getCountry(HomeActivity.addressEntityDelivery));
        data.put("destinationFormattedAddress", ChooseDatesActivityV2.deliveryFormattedAddress);
        data.put("destinationLongitude", SenderJobPostV2.deliveryLoc.getLongitude());
        data.put("destinationLatitude", SenderJobPostV2.deliveryLoc.getLatitude());
        data.put("loadingType", this.params.get("loadingType"));
        data.put("loadingTime1", Integer.parseInt(this.params.get("loadingTime1")) + diff);
        data.put("loadingTime2", Integer.parseInt(this.params.get("loadingTime2")) + diff);
        data.put("deliveryType", this.params.get("deliveryType"));
        data.put("deliveryTime1", Integer.parseInt(this.params.get("deliveryTime1")) + diff);
        data.put("deliveryTime2", Integer.parseInt(this.params.get("deliveryTime2")) + diff);
        String photo = NewDateChooseActivity.imgString;
        // Without a photo, both photo and photoFormat are sent as empty strings; with one, the
        // format is always "png".
        data.put("photo", photo == null ? "" : photo);
        data.put("photoFormat", photo != null ? "png" : "");

        params2.put("price", newPrice);
        params2.put("listingData", data);
        params2.put("currency", "euro");
        params2.put("cardId", creditCardId);

        Log.e("postjobstring", params2.toString());
        return params2;
    }

    /**
     * First checks for the route data from SenderJobPostV2, then for a chosen card, and shows a
     * message if either is missing. The postJobV8 reply has three outcomes. A success status goes
     * straight to tracking with the returned jobId. A Stripe status gives the client_secret to
     * paymentLauncher and keeps pid for checkNewJobCall. Any other reply shows the server's
     * message.
     */
    void postJobCall() {
        if (SenderJobPostV2.loadingLoc == null || SenderJobPostV2.deliveryLoc == null || SenderJobPostV2.distance == null || SenderJobPostV2.duration == null) {
            common.showToast(context.getResources().getString(R.string.lang_var_263));
        } else {
            if (creditCardId != null) {
                HashMap<String, Object> params = postJobV7();
                common.showProgressDialog(getResources().getString(R.string.lang_var_624));
                MeteorSingleton.getInstance().call("postJobV8", new Object[]{params}, new ResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (common.getStatus(jsonObject)) {
                                HomeMap.JobID = jsonObject.optJSONObject("response").optString("jobId");
                                goToNextActivityV3();
                            } else if (common.getStripeStatus(jsonObject)) {
                                String secret = jsonObject.optJSONObject("response").optString("client_secret");
                                pid = jsonObject.optJSONObject("response").optString("pid");
                                final ConfirmPaymentIntentParams params = ConfirmPaymentIntentParams.create(secret);
                                // The outcome of the confirmation arrives later in
                                // handlePaymentResult, not in this listener.
                                paymentLauncher.confirm(params);
                            } else {
                                common.showToast(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hidden whatever the reply, including right after a confirmation has been
                        // launched.
                        common.hideProgressDialog();
                    }

                    @Override
                    public void onError(String s, String s1, String s2) {
                        common.showToast(s);
                        common.hideProgressDialog();
                    }
                });
            } else {
                Toast.makeText(this, context.getResources().getString(R.string.lang_var_938), Toast.LENGTH_SHORT).show();
            }

        }
    }

    void goToNextActivity(JSONObject jsonObject) {
        Log.e("JobID", HomeMap.JobID);
        common.showToast(getResources().getString(R.string.lang_var_623));
        AfterJobActivity.jobDetails = jsonObject;
        BoxmanProfileDetails.UserId = jsonObject.optJSONObject("response").optString("userId");
        AfterJobActivity.fromHomeMap = true;
        common.ActivityIntentForResult(AfterJobActivityV2.class, 1300);
    }

    void goToNextActivityV2() {
        SenderCompleted.backStatus = true;
        SubscriptionModule.jobId = HomeMap.JobID;
        finish();
        common.ActivityIntent(AfterJobActivityV2.class);
    }

    /**
     * Opens the tracking screen and finishes this activity, along with the HomeActivity,
     * NewDateChooseActivity and ProposePriceActivityV2 instances reached through their getInstance
     * accessors. As a result, going back does not return into the posting screens. The static
     * flags are set before the new screen starts.
     */
    void goToNextActivityV3() {
        SenderCompleted.backStatus = true;
        SubscriptionModule.jobId = HomeMap.JobID;
        Intent intent = new Intent(this, SenderTrackingActivity.class);
        startActivity(intent);
        finish();
        HomeActivity.getInstance().finish();
        NewDateChooseActivity.getInstance().finish();
        ProposePriceActivityV2.getInstance().finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Sends the raw card fields; the reply goes to onSuccess, where checkCall matches it to
     * addCreditCard.
     */
    void addCreditCard() {
        Map<String, Object> params = new HashMap<>();
        params.put("cardNumber", cardNumber);
        params.put("cardMonth", cardMonth);
        params.put("cardYear", cardYear);
        params.put("cardCvv", cardCvv);
        MeteorSingleton.getInstance().call("addCreditCard", new Object[]{params}, this);
    }

    /**
     * The left button finishes this activity and then calls common.GoBack; the right button does
     * nothing.
     */
    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                AddPaymentActivityV2.this.finish();
                common.GoBack();
            }

            @Override
            public void onRightButton() {
            }
        });
    }

    /**
     * submit_btn posts the job. tvAddPayment opens AddCreditCard with request code 123 and passes
     * the same hashMap along.
     */
    @OnClick({R.id.submit_btn, R.id.tvAddPayment})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                postJobCall();
                break;
            case R.id.tvAddPayment:
                Intent intent = new Intent(this, AddCreditCard.class);
                intent.putExtra("hashMap", params);
                startActivityForResult(intent, 123);
                overridePendingTransition(R.anim.slide_up, R.anim.stay);
                break;
        }
    }

    /**
     * Handles replies to both addCreditCard and getCreditCards. After a card is added it reloads
     * the list and takes the new card's id. After a list load it rebuilds the pager, or opens
     * AddCreditCard if there are no cards. The progress dialog is hidden on every path, including
     * a JSON parse failure.
     */
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject;
            Log.e("creditCard", result);
            jsonObject = new JSONObject(result);
            if (common.checkCall(jsonObject, "addCreditCard")) {
                Log.e("creditCard", "add successfully");
                // The reload is requested before the new id is read, so when the list reply
                // arrives it sets creditCardId again, to page 0 of the fresh list.
                getCreditCards();
                JSONObject data = jsonObject.optJSONObject("response");
                if (data.length() > 0) {
                    creditCardId = data.optString("cardId");
                    creditCardEncryptedNumber = data.optString("creditCardNumber");

                }
            } else if (common.checkCall(jsonObject, "getCreditCards")) {
                // Cleared first so that a reload replaces the list instead of adding to it.
                creditCardList.clear();
                JSONArray array = jsonObject.optJSONArray("response");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        creditCardEntity = new CreditCardEntity();
                        JSONObject object = array.optJSONObject(i);
                        creditCardEntity.cardId = object.optString("cardId");
                        creditCardEntity.creditCardNumber = object.optString("creditCardNumber");
                        creditCardEntity.expiryCard = object.optString("cardExpiry");
                        creditCardEntity.cardImage = R.drawable.card;

                        creditCardList.add(creditCardEntity);
                    }
                    // Reversed so that the last card in the server array becomes page 0 and the
                    // default selection.
                    Collections.reverse(creditCardList);
                    pager.setAdapter(new AddCreditCardAdapter(AddPaymentActivityV2.this, creditCardList));
                    TabLayout tlDots = (TabLayout) findViewById(R.id.tabDots);
                    tlDots.setupWithViewPager(pager, true);
                    pager.setClipToPadding(false);
                    // getDimension gives pixels, used here as equal left and right padding. With
                    // clipping turned off, neighbouring cards show inside that padding.
                    int dpValue = (int) context.getResources().getDimension(R.dimen.viewpager_padding_left);
                    pager.setPadding(dpValue, 0, dpValue, 0);
                    pager.setPageMargin(20);
                    pager.setCurrentItem(0);
                    // The selection is set directly here rather than through the pager's page
                    // listener.
                    creditCardId = creditCardList.get(0).cardId;
                } else {
                    // With no saved cards the user goes straight to AddCreditCard. The same
                    // request code 123 makes a successful return reload the list.
                    Intent intent = new Intent(this, AddCreditCard.class);
                    intent.putExtra("hashMap", params);
                    startActivityForResult(intent, 123);
                    overridePendingTransition(R.anim.slide_up, R.anim.stay);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        common.hideProgressDialog();
    }

    /**
     * Errors from getCreditCards and addCreditCard are shown and also hide the progress dialog.
     */
    @Override
    public void onError(String error, String reason, String details) {
        common.showToast(reason != null ? reason : error);
        common.hideProgressDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        client.connect();
        // A disconnected instance reconnects; a new connection is made only when there is no
        // instance.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    /**
     * Creates the shared instance with an in-memory store, registers this activity for connection
     * events and then connects. When the connection is up, onConnect runs meteorCalls.
     */
    void connectMeteor() {
        MeteorSingleton.createInstance(getApplicationContext(), "wss://meteor.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    public void onConnect(boolean b) {
        meteorCalls();
    }

    /**
     * Drops the shared instance, so that the next onStart or meteorCalls builds a new connection
     * instead of reconnecting the old one.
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
     * Describes this screen as a completed view action. onStart and onStop pass it to app
     * indexing's start and end.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("AddPaymentActivityV2 Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        // Only this activity's callback is removed; the shared connection is not closed here.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and common.GoBack runs after that.
        super.onBackPressed();
        common.GoBack();
    }
}
