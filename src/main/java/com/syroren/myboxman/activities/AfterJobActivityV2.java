/*
 * Shows a waiting screen for the current job and leaves it when the job's state changes on the
 * server. onCreate stores itself in a static field and registers on the shared Meteor client,
 * which must already exist. It then requests the job details and subscribes to jobDetails, keeping
 * the subscription id. onDataChanged reads the job's flag and mission status through
 * SubscriptionModule, then either finishes or unsubscribes and opens the next activity. onDestroy
 * unregisters and drops the subscription if it is still held.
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
import butterknife.OnClick;

import com.myboxman.app.R;

import fragments.HomeMap;

import helper.Common;
import helper.CustomFont;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.UnsubscribeListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AfterJobActivityV2 extends AppCompatActivity implements ResultListener,MeteorCallback  {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.seeMission)
    CustomFont seeMission;

    Common common;
    Context context;
    /**
     * Id of the jobDetails subscription. It is set to null once unsubscribe succeeds, so onDestroy
     * does not unsubscribe it a second time.
     */
    private String subscriptionId;
    public static AppCompatActivity aja;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxman_waiting);
        aja=this;
        init();
        meteorCalls();

    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        setSupportActionBar(toolbar);

        // Calls getInstance without creating an instance, so the shared client must already exist
        // when this screen opens.
        MeteorSingleton.getInstance().addCallback(this);
        setupToolbar();
    }


    void meteorCalls(){
        getSenderJobDetails();
        subscribeSenderJobs();
    }

    void getSenderJobDetails() {
        Map<String, Object> jobQuery = new HashMap<>();
        jobQuery.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderJobDetails", new Object[]{jobQuery}, this);
    }

    void subscribeSenderJobs() {

        Log.e("JobID", HomeMap.JobID);
        Map<String, Object> jobDetails = new HashMap<>();
        jobDetails.put("jobId", HomeMap.JobID);
        subscriptionId = MeteorSingleton.getInstance().subscribe("jobDetails", new Object[]{jobDetails});
    }

    private void setupToolbar() {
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

    @OnClick({R.id.seeMission})
    void clickEvent(View view) {
        if (view.getId() == R.id.seeMission) {
            finish();
        }
    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {
        try {
            // Handles only changes to the jobs document whose id is the current job.
            // SubscriptionModule.jobId is set first so that the getFlag and getMissionStatus reads
            // refer to that job.
            if (s.equals("jobs") && s1.equals(HomeMap.JobID)) {
                SubscriptionModule.jobId = HomeMap.JobID;
                if (SubscriptionModule.getFlag() == 1) {
                    // Flag 1 unsubscribes, then opens SenderWaitStartMission and finishes inside
                    // the listener. The callback is removed right away so no further changes are
                    // handled while the unsubscribe is pending.
                    MeteorSingleton.getInstance().unsubscribe(subscriptionId, new UnsubscribeListener() {
                        @Override
                        public void onSuccess() {
                            subscriptionId = null;
                            common.ActivityIntent(SenderWaitStartMission.class);
                            finish();

                        }
                    });
                    MeteorSingleton.getInstance().removeCallback(this);

                } else if (SubscriptionModule.getFlag() == 2) {
                    // Flags 2 and 4 just close this screen and return to whatever lies beneath it.
                    finish();


                } else if (SubscriptionModule.getFlag() == 4) {
                    finish();
                } else {
                    // Any other flag with mission status 1 follows the same
                    // unsubscribe-then-navigate steps, but opens SenderProgressActivity.
                    if (SubscriptionModule.getMissionStatus() == 1) {
                        MeteorSingleton.getInstance().unsubscribe(subscriptionId, new UnsubscribeListener() {
                            @Override
                            public void onSuccess() {
                                subscriptionId = null;
                                common.ActivityIntent(SenderProgressActivity.class);
                                finish();
                            }
                        });
                        MeteorSingleton.getInstance().removeCallback(this);

                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDataAdded(String s, String s1, String s2) {

    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onException(Exception e) {

    }

    /**
     * The detail call's reply is parsed, but nothing here acts on it.
     */
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optString("callName").equals("getSenderJobDetails")) {
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {

    }

    /**
     * Sets result code 1300 with CLEAR_TOP and finishes.
     */
    void sendDataToPrevPg() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setResult(1300, intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);

            // Unsubscribes only when an id is still held and the link is up. A null id means the
            // subscription was already dropped in onDataChanged.
            if (subscriptionId!=null && MeteorSingleton.getInstance().isConnected())
                MeteorSingleton.getInstance().unsubscribe(subscriptionId);
        }
    }

}
