/*
 * Shows a summary of a job posting built on earlier screens and submits it to a Meteor server.
 * Input comes from the "hashMap" intent extra, a string map of form values, and from static fields
 * of SenderJobPosting, ChooseDatesActivityNew and HomeActivity. onCreate fills the views from
 * these sources, and postJobV4 turns the same data into the nested request map. Tapping the
 * payment row sends that map through the "postJobV4" method when a card id is set. The activity is
 * also the listener for "addCreditCard" replies and a Meteor connection callback: onStart makes
 * sure a connection exists and onDestroy unregisters it.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import entities.DeliveryAddressHistory;
import entities.LoadingAddressHistory;

import fragments.HomeMap;
import fragments.SenderJobPosting;

import helper.AddressLocation;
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

/**
 * Implements ResultListener so addCreditCard can pass this as the reply handler. Implements
 * MeteorCallback so connectMeteor can register it on the shared Meteor instance.
 */
public class SenderJobPostingDetails extends AppCompatActivity implements ResultListener, MeteorCallback {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvItemTypeDisplay)
    CustomFont tvItemTypeDisplay;
    @BindView(R.id.tvLoadingDisplay)
    CustomFont tvLoadingDisplay;
    @BindView(R.id.tvLoadingDateTime)
    CustomFont tvLoadingDateTime;
    @BindView(R.id.tvDeliveryDisplay)
    CustomFont tvDeliveryDisplay;
    @BindView(R.id.tvDeliveryDateTime)
    CustomFont tvDeliveryDateTime;
    @BindView(R.id.tvDisplayPrice)
    CustomFont tvDisplayPrice;
    @BindView(R.id.tvLoadingPersonName)
    CustomFont tvLoadingPersonName;
    @BindView(R.id.tvLoadingPersonContact)
    CustomFont tvLoadingPersonContact;
    @BindView(R.id.tvDeliveryPersonName)
    CustomFont tvDeliveryPersonName;
    @BindView(R.id.tvDeliveryPersonContact)
    CustomFont tvDeliveryPersonContact;
    @BindView(R.id.tvLoadingLocationDetails)
    CustomFont tvLoadingLocationDetails;
    @BindView(R.id.tvDeliveryLocationDetails)
    CustomFont tvDeliveryLocationDetails;
    @BindView(R.id.layLoadingElse)
    LinearLayout layLoadingElse;
    @BindView(R.id.layLoadingLocation)
    LinearLayout layLoadingLocation;
    @BindView(R.id.layDeliveryElse)
    LinearLayout layDeliveryElse;
    @BindView(R.id.layDeliveryLocation)
    LinearLayout layDeliveryLocation;

    @BindView(R.id.tvDistanceDisplay)
    CustomFont tvDistanceDisplay;
    @BindView(R.id.tvItemValue)
    CustomFont tvItemValue;
    @BindView(R.id.tvItemWeight)
    CustomFont tvItemWeight;
    @BindView(R.id.tvDescription)
    CustomFont tvDescription;

    @BindView(R.id.tvPayment)
    CustomFont tvPayment;
    @BindView(R.id.tvPromoCode)
    CustomFont tvPromoCode;
    @BindView(R.id.fiPromoCode)
    CustomFontIcon fiPromoCode;
    @BindView(R.id.tvInitialPrice)
    CustomFont tvInitialPrice;

    Context context;
    Common common;
    /**
     * Filled by afterAddPayment and read only by addCreditCard, which sends them in that order.
     */
    String cardNumber,cardYear,cardMonth,cardCvv;

    /**
     * onCreate replaces this map with the intent extra. Every later reader expects the keys the
     * previous screen put there, such as "title", "loadingAddress" and "newLoadingSeconds1".
     */
    HashMap<String,String> mapValues = new HashMap<>();
    /**
     * Both values are in whole seconds; tEnd minus tStart is how long this screen was open before
     * posting.
     */
    long tStart=0, tEnd=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first: it binds the views that setSupportActionBar and the fill methods
        // use, and it creates common. Any exception is logged and leaves the screen partly filled
        // instead of closing it.
        try{
            setContentView(R.layout.activity_sender_job_posting_details);
            init();
            // The start time is stored so postJobV4 can shift the requested times by the seconds
            // spent on this screen.
            tStart = System.currentTimeMillis()/1000;
            mapValues = (HashMap<String, String>) getIntent().getSerializableExtra("hashMap");
            setSupportActionBar(toolbar);
            setupToolbar();
            assignDateTime();
            assignLoadingDeliveryTitle();
            promoCodePriceAction();
            populateOthers();
            // A card chosen earlier (or added through addCreditCard) switches the payment label to
            // the card text.
            if(SenderJobPosting.creditCardId != null)
                tvPayment.setText(getResources().getString(R.string.lang_var_109));
        }catch (Exception e){
            Log.e("SenderJobPostingDetails", "setup failed", e);
        }
    }

    /**
     * Builds the map sent to "postJobV4", with listing fields nested under "listingData". Example:
     * tStart 1000 and tEnd 1090 give timeDiff 90, so a "newLoadingSeconds1" of "5000" is sent as
     * 4910. Long.parseLong throws if one of the four time keys is missing or not numeric.
     */
    HashMap<String, Object> postJobV4() {

        HashMap<String, Object> jobPostValues = new HashMap<>();
        tEnd = System.currentTimeMillis()/1000;
        int timeDiff = (int) (tEnd - tStart);


        HashMap<String,Object> object1 = new HashMap<>();
        object1.put("title",mapValues.get("title"));
        object1.put("price",ChooseDatesActivityNew.jobPrice);
        object1.put("categoryId",SenderJobPosting.CATEGORY_ID);
        // Distance and duration are kept as strings on SenderJobPosting and parsed here.
        // addPaymentOrStartOrder checks they are non-null before calling this method.
        object1.put("distance",Double.parseDouble(SenderJobPosting.distance));
        object1.put("duration",Double.parseDouble(SenderJobPosting.duration));
        object1.put("dateDelivery","");
        object1.put("description",mapValues.get("description"));
        object1.put("originStreet",AddressLocation.getStreet(HomeActivity.addressEntityLoading));
        object1.put("originPostalCode","");
        object1.put("originCity",AddressLocation.getCity(HomeActivity.addressEntityLoading));
        object1.put("originRegion",AddressLocation.getRegion(HomeActivity.addressEntityLoading));
        object1.put("originCountry",AddressLocation.getCountry(HomeActivity.addressEntityLoading));
        object1.put("originFormattedAddress", mapValues.get("loadingAddress"));
        object1.put("originLongitude",SenderJobPosting.loadingLoc.getLongitude());
        object1.put("originLatitude",SenderJobPosting.loadingLoc.getLatitude());
        object1.put("destinationStreet",AddressLocation.getStreet(HomeActivity.addressEntityDelivery));
        object1.put("destinationPostalCode","");
        object1.put("destinationCity",AddressLocation.getCity(HomeActivity.addressEntityDelivery));
        object1.put("destinationRegion",AddressLocation.getRegion(HomeActivity.addressEntityDelivery));
        object1.put("destinationCountry",AddressLocation.getCountry(HomeActivity.addressEntityDelivery));
        object1.put("destinationFormattedAddress", mapValues.get("deliveryAddress"));
        object1.put("destinationLongitude",SenderJobPosting.deliveryLoc.getLongitude());
        object1.put("destinationLatitude",SenderJobPosting.deliveryLoc.getLatitude());
        object1.put("loadingType",ChooseDatesActivityNew.loadingType);
        object1.put("loadingTime1",Long.parseLong(mapValues.get("newLoadingSeconds1"))-timeDiff);
        object1.put("loadingTime2",Long.parseLong(mapValues.get("newLoadingSeconds2"))-timeDiff);
        object1.put("deliveryType",ChooseDatesActivityNew.deliveryType);
        object1.put("deliveryTime1",Long.parseLong(mapValues.get("newDeliverySeconds1"))-timeDiff);
        object1.put("deliveryTime2",Long.parseLong(mapValues.get("newDeliverySeconds2"))-timeDiff);
        // Without an image, both photo and photoFormat are sent as empty strings. With an image,
        // the format is fixed to "png".
        object1.put("photo",SenderJobPosting.imgString == null ? "" : SenderJobPosting.imgString);
        object1.put("photoFormat",SenderJobPosting.imgString != null ? "png" : "");
        object1.put("platform","android");

        // The loading and delivery contact blocks are separate sub-maps, each keyed by the
        // matching instruction value from SenderJobPosting.
        HashMap<String, Object> loadingDetails = new HashMap<>();
        loadingDetails.put("from",SenderJobPosting.loadingInstruction);
        loadingDetails.put("name",mapValues.get("personNameLoading"));
        loadingDetails.put("phone",mapValues.get("personContactLoading"));
        loadingDetails.put("locationDetails", mapValues.get("detailsLoading"));

        HashMap<String, Object> deliveryDetails = new HashMap<>();
        deliveryDetails.put("from",SenderJobPosting.deliveryInstruction);
        deliveryDetails.put("name",mapValues.get("personNameDelivery"));
        deliveryDetails.put("phone",mapValues.get("personContactDelivery"));
        deliveryDetails.put("locationDetails", mapValues.get("detailsDelivery"));

        object1.put("itemValue",mapValues.get("itemValue"));
        object1.put("itemWeight",mapValues.get("itemWeight"));
        object1.put("loadingDetails",loadingDetails);
        object1.put("deliveryDetails",deliveryDetails);

        // The price appears both at the top level and inside listingData. The card id comes from
        // SenderJobPosting.creditCardId, which the caller has checked is non-null.
        jobPostValues.put("price",ChooseDatesActivityNew.jobPrice);
        jobPostValues.put("listingData", object1);
        jobPostValues.put("currency","euro");
        jobPostValues.put("cardId", SenderJobPosting.creditCardId);

        return jobPostValues;
    }

    @OnClick(R.id.tvCancel)
    void editJob(){
        sendDataToPrevPg(true);
        finish();
    }

    //returns the result to the previous screen and closes this one
    void sendDataToPrevPg(boolean isEdit){
        // The previous screen receives result code 1234 with the isEdit value as the "isFinish"
        // extra.
        Intent in = new Intent();
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.putExtra("isFinish", isEdit);
        setResult(1234, in);
        finish();//finishing activity
    }

    @OnClick(R.id.layPromoCode)
    void addPromotionalCode(){
        // The promo screen opens only while no promo code is saved in the "userdata" document.
        // Once a code exists, this tap does nothing.
        String promoCode = null;
        if(common.getDocument("userdata").getField("savedPromoCode") != null)
            promoCode = common.getDocument("userdata").getField("savedPromoCode").toString();
        if(promoCode==null || promoCode.length()==0)
            common.ActivityIntentForResult(PromotionalCodeActivity.class, 1244);
    }

    @OnClick(R.id.layPayment)
    void addPaymentOrStartOrder(){
        // All four SenderJobPosting values are needed by postJobV4; if any is missing a toast is
        // shown and nothing is sent.
        if(SenderJobPosting.loadingLoc==null || SenderJobPosting.deliveryLoc==null || SenderJobPosting.distance==null || SenderJobPosting.duration==null){
            common.showToast(context.getResources().getString(R.string.lang_var_263));
        } else {
            if(SenderJobPosting.creditCardId != null){

                // The payload is built before the progress dialog appears, so a parse failure in
                // postJobV4 never leaves the dialog open.
                HashMap<String,Object> jobDummyPush = postJobV4();

                common.showProgressDialog(getResources().getString(R.string.lang_var_624));
                // An anonymous listener handles this reply, so the activity's own onSuccess, which
                // only handles addCreditCard, is not involved.
                MeteorSingleton.getInstance().call("postJobV4", new Object[]{jobDummyPush}, new ResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("JobID", s);
                        try {
                            JSONObject jobObj = new JSONObject(s);
                            // On a successful status, both addresses are saved to history and the
                            // job and user ids are stored in static fields. AfterJobActivity then
                            // reads them once it opens.
                            if (common.getStatus(jobObj)) {

                                LoadingAddressHistory loadingAddressHistory = new LoadingAddressHistory(mapValues.get("loadingAddress"));
                                loadingAddressHistory.save();

                                DeliveryAddressHistory deliveryAddressHistory = new DeliveryAddressHistory(mapValues.get("deliveryAddress"));
                                deliveryAddressHistory.save();

                                // If the reply has no "response" object, optJSONObject returns
                                // null; the resulting exception goes to the catch below and its
                                // text is shown as a toast.
                                HomeMap.JobID = jobObj.optJSONObject("response").optString("jobId");
                                Log.e("JobID", HomeMap.JobID);
                                common.showToast(getResources().getString(R.string.lang_var_623));
                                AfterJobActivity.jobDetails = jobObj;//passed on to AfterJobActivity
                                BoxmanProfileDetails.UserId = jobObj.optJSONObject("response").optString("userId");
                                AfterJobActivity.fromHomeMap = true; //passed on to AfterJobActivity
                                common.ActivityIntent(AfterJobActivity.class);
                            }else
                                common.showToast(jobObj.optString("message"));
                        } catch (Exception e) {
                            Log.e("JobID", "postJobV4 reply", e);
                            common.showToast(e.toString());
                        }
                        // Placed after the try/catch so the dialog closes whether the reply parsed
                        // or not.
                        common.hideProgressDialog();
                    }

                    @Override
                    public void onError(String s, String s1, String s2) {
                        common.showToast(s);
                        common.hideProgressDialog();
                    }
                });
            } else {
                // Reached when the route data is present but no card has been chosen.
                common.showToast(context.getResources().getString(R.string.lang_var_938));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies with data and result code 1244, which matches the code used to start the
        // promo screen, are handled. A "stkList" extra of "1" redraws the price and promo code.
        // Cast or lookup errors are swallowed.
        if(data!=null){
            if(resultCode == 1244)
                try {
                    if(data.hasExtra("stkList") && ((String)data.getSerializableExtra("stkList")).equals("1"))
                        promoCodePriceAction();
                }catch (Exception e){}
        }
    }

    /**
     * Stores the card fields and sends them at once. The reply arrives in this activity's
     * onSuccess.
     */
    public void afterAddPayment(String cardNumber, String cardMonth, String cardYear, String cardCvv, String extra){
        this.cardNumber = cardNumber;
        this.cardMonth = cardMonth;
        this.cardYear = cardYear;
        this.cardCvv = cardCvv;
        addCreditCard();
    }

    void addCreditCard(){
        Map<String, Object> jobvalsPush = new HashMap<>();
        jobvalsPush.put("cardNumber", cardNumber);
        jobvalsPush.put("cardMonth", cardMonth);
        jobvalsPush.put("cardYear", cardYear);
        jobvalsPush.put("cardCvv", cardCvv);
        // Passing this makes the activity's onSuccess and onError handle the reply.
        MeteorSingleton.getInstance().call("addCreditCard", new Object[] {jobvalsPush}, this);
    }

    void populateOthers(){

        // The distance number is wrapped in an HTML font tag so only the number is coloured,
        // followed by " km".
        tvDistanceDisplay.setText(Html.fromHtml("<font color='#03adaf'>"+SenderJobPosting.distance+"</font> km"));
        tvItemValue.setText(getResources().getString(R.string.lang_var_765)+":"+mapValues.get("itemValue")+"€");
        tvItemWeight.setText(getResources().getString(R.string.lang_var_783)+mapValues.get("itemWeight")+"kg");
        tvDescription.setText(mapValues.get("description"));

        // "other" shows the contact person fields and "location" shows the location details. Any
        // other value leaves both blocks hidden; the same rule applies to delivery below.
        if(SenderJobPosting.loadingInstruction.equals("other")){
            layLoadingElse.setVisibility(View.VISIBLE);
            tvLoadingPersonName.setText(mapValues.get("personNameLoading"));
            tvLoadingPersonContact.setText(mapValues.get("personContactLoading"));
        } else if(SenderJobPosting.loadingInstruction.equals("location")){
            layLoadingLocation.setVisibility(View.VISIBLE);
            tvLoadingLocationDetails.setText(mapValues.get("detailsLoading"));
        }
        if(SenderJobPosting.deliveryInstruction.equals("other")){
            layDeliveryElse.setVisibility(View.VISIBLE);
            tvDeliveryPersonName.setText(mapValues.get("personNameDelivery"));
            tvDeliveryPersonContact.setText(mapValues.get("personContactDelivery"));
        } else if(SenderJobPosting.deliveryInstruction.equals("location")){
            layDeliveryLocation.setVisibility(View.VISIBLE);
            tvDeliveryLocationDetails.setText(mapValues.get("detailsDelivery"));
        }


    }

    /**
     * A saved promo code replaces the icon with the code text. The shown price is the job price
     * minus the wallet balance, floored at zero: a price of 25 with a wallet of 10 shows 15.00€,
     * and a wallet of 30 shows 0.00€. In both cases the full price is shown as the initial price.
     */
    void promoCodePriceAction(){
        String promoCode = null;
        if(common.getDocument("userdata").getField("savedPromoCode") != null)
            promoCode = common.getDocument("userdata").getField("savedPromoCode").toString();
        if(promoCode!=null && promoCode.length()!=0){
            fiPromoCode.setVisibility(View.GONE);
            tvPromoCode.setVisibility(View.VISIBLE);
            tvPromoCode.setText(promoCode);

        }
        tvDisplayPrice.setText(common.twoDecimalPlaces(ChooseDatesActivityNew.jobPrice)+"€");
        // A missing wallet field counts as 0, so the plain job price stays shown and the initial
        // price stays hidden.
        double wallet = common.getDocument("userdata").getField("totalWalletAmount") == null ? 0 : Double.parseDouble(common.getDocument("userdata").getField("totalWalletAmount").toString());
        if(wallet>0) {
            double calcPrice = ChooseDatesActivityNew.jobPrice - wallet;
            if(calcPrice < 0)
                calcPrice = 0;
            tvDisplayPrice.setText(common.twoDecimalPlaces(calcPrice)+"€");
            tvInitialPrice.setVisibility(View.VISIBLE);
            tvInitialPrice.setText(context.getResources().getString(R.string.lang_var_275)+" "+common.twoDecimalPlaces(ChooseDatesActivityNew.jobPrice)+"€");
        }
    }

    void assignLoadingDeliveryTitle(){
        tvLoadingDisplay.setText(mapValues.get("loadingAddress"));
        tvDeliveryDisplay.setText(mapValues.get("deliveryAddress"));
        tvItemTypeDisplay.setText(mapValues.get("title"));
    }

    void assignDateTime(){
        //Loading Datetime
        switch (ChooseDatesActivityNew.loadingType){
            case "ASAP":
                tvLoadingDateTime.setText(context.getResources().getString(R.string.lang_var_612));
                break;
            case "FIX":
                tvLoadingDateTime.setText(context.getResources().getString(R.string.lang_var_358)+" "+mapValues.get("loadingDateTime1"));
                break;
            case "FLEXIBLE":
                tvLoadingDateTime.setText(context.getResources().getString(R.string.lang_var_355)+" "+mapValues.get("loadingDateTime1")+" "+context.getResources().getString(R.string.lang_var_356)+" "+mapValues.get("loadingDateTime2"));
                break;
        }

        //Delivery Datetime
        switch (ChooseDatesActivityNew.deliveryType){
            case "ASAP":
                tvDeliveryDateTime.setText(context.getResources().getString(R.string.lang_var_612));
                break;
            case "FIX":
                tvDeliveryDateTime.setText(context.getResources().getString(R.string.lang_var_358)+" "+mapValues.get("deliveryDateTime1"));
                break;
            case "FLEXIBLE":
                tvDeliveryDateTime.setText(context.getResources().getString(R.string.lang_var_355)+" "+mapValues.get("deliveryDateTime1")+" "+context.getResources().getString(R.string.lang_var_356)+" "+mapValues.get("deliveryDateTime2"));
                break;
        }
    }

    void init(){
        // Binding must happen before any @BindView field is touched; context and common are set
        // here for every later method.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
    }

    private void setupToolbar() {
        //For Finishing the activity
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

    @Override
    public void onSuccess(String result) {
        // Reacts only when common.checkCall accepts the reply as an addCreditCard result. An empty
        // "response" leaves the stored card unchanged, but the dialog is still hidden. A parse
        // error also hides the dialog.
        try{
            JSONObject res = new JSONObject(result);
            if(common.checkCall(res, "addCreditCard")){
                //success method of add credit card.
                JSONObject obj = res.optJSONObject("response");
                if(obj.length()>0){
                    SenderJobPosting.creditCardId = obj.optString("cardId");
                    SenderJobPosting.creditCardEncryptedNumber = obj.optString("creditCardNumber");
                    tvPayment.setText(getResources().getString(R.string.lang_var_109));
                }
                common.hideProgressDialog();
            }
        }catch (Exception e){
            common.hideProgressDialog();
        }

    }

    @Override
    public void onError(String s, String s1, String s2) {
        // Shared by addCreditCard failures: shows the first error string and closes any progress
        // dialog.
        common.showToast(s);
        common.hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the shared Meteor instance from calling into this activity
        // after it is destroyed.
        if(MeteorSingleton.hasInstance()){
            MeteorSingleton.getInstance().removeCallback(SenderJobPostingDetails.this);
        }
        super.onDestroy();
    }

    @Override
    public void onDisconnect() {
        // Dropping the instance on disconnect means the next onStart finds none and builds a fresh
        // one through connectMeteor.
        if(MeteorSingleton.hasInstance()){
            MeteorSingleton.destroyInstance();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // An existing but disconnected instance is reconnected; when no instance exists, a new one
        // is created and connected.
        if(MeteorSingleton.hasInstance()){
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }

    // Meteor Connection Method
    void connectMeteor(){
        // Uses an in-memory database for the client. The callback is added before connect, so this
        // activity is registered before any connection events are delivered.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(SenderJobPostingDetails.this);
        MeteorSingleton.getInstance().connect();
    }

    /**
     * The remaining connection and data callbacks are left empty; only onDisconnect acts on the
     * connection.
     */
    @Override
    public void onConnect(boolean b) {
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
    public void onException(Exception e) {
    }
}
