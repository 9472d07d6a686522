/*
 * Holds the sender on a waiting screen for their job and leaves it once the job moves on. init
 * registers this activity as a Meteor callback, subscribes to the jobDetails publication for
 * HomeMap.JobID and calls getSenderJobDetails, whose reply comes back through onSuccess. Each
 * added or changed document in the jobs collection with that id is checked through
 * SubscriptionModule: flag values 2, 0 and 4 close the screen, and a mission status of 1 opens the
 * progress screen. onDestroy removes the callback and ends the subscription.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import fragments.HomeMap;

import helper.Common;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;

import org.json.JSONObject;

public class SenderWaitStartMission extends AppCompatActivity implements ResultListener, MeteorCallback {
    Context context;
    Common common;
    /**
     * Null when no job id was present at subscribe time, which lets onDestroy skip unsubscribing.
     */
    private String subscriptionId;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxman_assign);

        init();

    }
    void init(){
        ButterKnife.bind(this);
        context=this;
        common=new Common(context);
        // Registering first means the data callbacks are in place before subscribeSenderJobs asks
        // for any documents.
        MeteorSingleton.getInstance().addCallback(this);
        setSupportActionBar(toolbar);
        setupToolbar();
        subscribeSenderJobs();
        getSenderJobDetails();
    }
    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(),new Common.setNavigationBar(){
            @Override
            public void onLeftButton() {
                finish();
            }
            @Override
            public void onRightButton() {
            }
        });

    }

    void getSenderJobDetails(){
        HashMap<String,String> objNew		=	new HashMap<>();
        objNew.put("jobId", HomeMap.JobID);
        // Passes this activity as the listener, so the reply is handled in onSuccess below.
        MeteorSingleton.getInstance().call("getSenderJobDetails", new Object[] { objNew }, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also closes a still-open AfterJobActivityV2 held in its static field, and clears the
        // field so it is not finished twice.
        if (AfterJobActivityV2.aja!=null) {
            AfterJobActivityV2.aja.finish();
            AfterJobActivityV2.aja = null;
        }
        finish();
    }
    void subscribeSenderJobs() {
        // With no current job id, nothing is subscribed and subscriptionId stays null.
        if (HomeMap.JobID != null) {
            HashMap<String, String> objNew = new HashMap<>();
            objNew.put("jobId", HomeMap.JobID);
            subscriptionId = MeteorSingleton.getInstance().subscribe("jobDetails", new Object[]{objNew});
        }
    }

    @Override
    public void onConnect(boolean signedInAutomatically) {}
    @Override
    public void onDisconnect() {}
    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {
        // Only the document for the job shown here matters; changes to other jobs are ignored.
        if (collectionName.equals("jobs")) {
            if (documentID.equals(HomeMap.JobID)) {
                try {
                    // SubscriptionModule reads the job through this static id, so it is set before
                    // the getters are called.
                    SubscriptionModule.jobId = HomeMap.JobID;
                    // A flag of 2, 0 or 4 closes the screen without opening another; otherwise a
                    // mission status of 1 opens SenderProgressActivity first, and any other state
                    // keeps waiting.
                    if (SubscriptionModule.getFlag() == 2 || SubscriptionModule.getFlag() == 0 || SubscriptionModule.getFlag() == 4) {
                        finish();
                    } else if (SubscriptionModule.getMissionStatus() == 1) {
                        common.ActivityIntent(SenderProgressActivity.class);
                        finish();
                    }
                } catch (Exception exp) {
                }
            }
        }
    }
    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
        // Same checks as onDataAdded, so the screen reacts whether the job arrives first or
        // changes later.
        if (collectionName.equals("jobs")) {
            if (documentID.equals(HomeMap.JobID)) {
                try {
                    SubscriptionModule.jobId = HomeMap.JobID;
                    if (SubscriptionModule.getFlag() == 2 || SubscriptionModule.getFlag() == 0 || SubscriptionModule.getFlag() == 4) {
                        finish();
                    } else if (SubscriptionModule.getMissionStatus() == 1) {
                        common.ActivityIntent(SenderProgressActivity.class);
                        finish();
                    }
                } catch (Exception exp) {
                }
            }
        }
    }
    @Override
    public void onDataRemoved(String collectionName, String documentID) {}
    @Override
    public void onSuccess(String data) {
        try{
            JSONObject jsonObject	=	new JSONObject(data);
            String callName			=	jsonObject.optString("callName");
            // Only replies to getSenderJobDetails are acted on; a failed status shows the server's
            // message, and a successful one changes nothing on screen.
            if (callName.equals("getSenderJobDetails")) {
                if(common.getStatus(jsonObject)){}else{common.showToast(jsonObject.optString("message"));}}}catch(Exception exp){}
    }
    @Override
    public void onError(String error, String reason, String details) {}
    @Override
    public void onException(Exception e) {}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed, and the subscription ended when a subscription was made.
        // Unsubscribing is skipped while the connection is down.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);

            if (subscriptionId != null && MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().unsubscribe(subscriptionId);
            }
        }
    }

}
