/*
 * Shows the details of a paid job fetched from the Meteor DDP server and offers to open parcel
 * tracking. onStart registers this activity as a callback, then fetches at once if the singleton
 * is connected, or connects and fetches from onConnect; onStop removes the callback.
 * getSenderJobDetails sends the job id held in HomeMap.JobID, the reply comes back through
 * onSuccess, and assignFieldValues copies it into the bound views. Leaving by back press or by the
 * toolbar's left button asks Common for HomeActivity.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import fragments.HomeMap;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.HashMap;

import org.json.JSONObject;

public class PaymentSuccessfulActivity extends AppCompatActivity implements ResultListener, MeteorCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvJobTitle)
    CustomFont tvJobTitle;
    @BindView(R.id.track_parcel)
    CustomFont track_parcel;
    @BindView(R.id.tvJobDateTime)
    CustomFont tvJobDateTime;
    @BindView(R.id.tvJobPrice)
    CustomFont tvJobPrice;
    @BindView(R.id.tvTransactionId)
    CustomFont tvTransactionId;
    @BindView(R.id.tvTransactionDateTime)
    CustomFont tvTransactionDateTime;
    @BindView(R.id.tvLoadingAddress)
    CustomFont tvLoadingAddress;
    @BindView(R.id.tvDeliveryAddress)
    CustomFont tvDeliveryAddress;
    @BindView(R.id.fiCategoryIcon)
    CustomFontIcon fiCateFontIcon;
    public static JSONObject jobDetails;
    Common common;
    Context context;

    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_payment_successful );
        init();
    }

    /* method to initialize the variables */
    void init() {
        ButterKnife.bind( this );
        context = this;
        common = new Common( context );
         // The toolbar must be set as the support action bar before setupToolbar, which passes
         // getSupportActionBar to Common.
         setSupportActionBar(toolbar);
        /* action bar settings */
        setupToolbar();
        track_parcel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking opens SenderProgressActivity without extras, so that screen gets no job
                // id from this intent.
                Intent intent=new Intent(PaymentSuccessfulActivity.this, SenderProgressActivity.class);
                startActivity(intent);
            }
        } );
    }

    /* method to setup the toolbar */
    private void setupToolbar() {
        common.setNavigationBar( HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                common.ActivityIntentTop(HomeActivity.class);
            }

            @Override
            public void onRightButton() {
            }

        } );
    }
    /* method to get the sender job details by id*/
    void getSenderJobDetails() {
        // The call sends one map argument, {jobId: HomeMap.JobID}, and passing this as the
        // listener routes the reply to onSuccess or onError.
        HashMap mapParams = new HashMap( );
        mapParams.put( "jobId", HomeMap.JobID );
        MeteorSingleton.getInstance().call( "getSenderJobDetails", new Object[]{mapParams}, this );
    }

    @Override
    public void onSuccess(String s) {
        Log.e( "Reponse", s );
        try {
            JSONObject responseJsonObj = new JSONObject( s );
            // Replies are told apart by their callName field, and a reply with any other or
            // missing name is ignored.
            String callName = responseJsonObj.optString( "callName" );
            if (callName.equals( "getSenderJobDetails" )) {
                // Only a reply that common.getStatus accepts reaches assignFieldValues, with its
                // response object as the payload.
                if (common.getStatus( responseJsonObj )) {
                    JSONObject jsonObject = responseJsonObj.optJSONObject( "response" );
                    assignFieldValues(jsonObject);
                }
            }
        }catch (Exception e){
            // A parse failure, or a null from any optJSONObject lookup in assignFieldValues, ends
            // up here and is only logged, so views set before the failure keep their new text.
            Log.e( "PaymentSuccessful", "Could not read job details", e );
        }
    }
    /* method to assign the values to fields */
    void assignFieldValues(JSONObject jsonObject)
    {
        fiCateFontIcon.setText( common.setFontNotification( jsonObject.optInt( "categoryId" ) ) );
        // opt returns the raw value, so a price of 25 shows as "25 €".
        tvJobPrice.setText( jsonObject.opt( "price" )+ " \u20AC");
        // paymentDetails and its cDate must be present objects, or the chained calls throw
        // NullPointerException.
        tvTransactionId.setText( "Transaction ID: "+jsonObject.optJSONObject("paymentDetails").optString("transactionId") );
        // Date and time are joined with one space before parseDateToddMMyyyy formats them, and the
        // job's own cDate below is built the same way.
        String transactionDate=jsonObject.optJSONObject( "paymentDetails" ).optJSONObject( "cDate" ).optString( "date" )+" "+jsonObject.optJSONObject( "paymentDetails" ).optJSONObject( "cDate" ).optString( "time" );
        tvTransactionDateTime.setText( common.parseDateToddMMyyyy( transactionDate ) );
        String jobDateTime=jsonObject.optJSONObject( "cDate" ).optString( "date" )+" "+jsonObject.optJSONObject( "cDate" ).optString( "time" );
        tvJobDateTime.setText( common.parseDateToddMMyyyy( jobDateTime ) );
        tvJobTitle.setText( jsonObject.optString( "title" ) );
        // AddressLocation.getAddressFromJSON turns the origin and destination objects into the
        // displayed address text.
        tvLoadingAddress.setText( AddressLocation.getAddressFromJSON( jsonObject.optJSONObject( "origin" ) ) );
        tvDeliveryAddress.setText( AddressLocation.getAddressFromJSON( jsonObject.optJSONObject( "destination" ) ) );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, HomeActivity is requested through
        // ActivityIntentTop, the same call the toolbar's left button makes.
        common.ActivityIntentTop(HomeActivity.class);
    }

    @Override
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) MeteorSingleton.destroyInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (MeteorSingleton.hasInstance()) {
            // The callback is added on every start because onStop removes it, pairing each
            // registration with a removal.
            MeteorSingleton.getInstance().addCallback(this);
            // A connected instance fetches now; otherwise connect is started and onConnect
            // performs the fetch.
            if (MeteorSingleton.getInstance().isConnected()) getSenderJobDetails();
            else MeteorSingleton.getInstance().connect();
        }
        else connectMeteor();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (MeteorSingleton.hasInstance()) MeteorSingleton.getInstance().removeCallback(this);
    }

    void connectMeteor() {
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.service.example:3000/websocket",new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onConnect(boolean b) {
        // The fetch runs whatever the boolean flag is.
        getSenderJobDetails();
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
}
