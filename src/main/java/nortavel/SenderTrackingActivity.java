/*
 * Hosts the sender's job-tracking screens and keeps them in step with live server data. Startup
 * runs in a fixed order: bind the views, register for data events from the shared connection, copy
 * HomeMap.JobID into SubscriptionModule.jobId, fetch the job details, and then subscribe to the
 * job's reactive data. Events for that job read flag, tracking and mission status from
 * SubscriptionModule, and SenderJobTrackingV2 turns them into one fragment placed in the
 * container. A single fragment can register through setFragmentCallBackListener to be told of job
 * and user changes. onDestroy releases the subscription and the event registration.
 */
package nortavel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.myboxman.app.R;

import fragments.HomeMap;
import fragments.JobDetailDialogFragment;

import gson.GetSenderDetailsResponse;

import helper.ActivityCallBack;
import helper.Common;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderTrackingActivity extends AppCompatActivity implements MeteorCallback, ResultListener {

    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Common common;

    public static boolean fromMessageNotification = false;
    @BindView(R.id.layProgressView)
    RelativeLayout layProgressView;

    FragmentManager fragmentManager;
    String trackingSubscriptionId;
    boolean isJobEvaluated = false;
    /**
     * The last values read from SubscriptionModule. missionStatus is refreshed from job events
     * only when flag is 1, and otherwise keeps its previous value.
     */
    int flag = 0;
    int trackingStatus = 0;
    int missionStatus = 0;
    /**
     * Only the first "added" event for this job builds the screen, and later ones are ignored. A
     * matching evaluation event also clears this flag.
     */
    boolean isFirstPing = true;
    JSONObject job = null;
    /**
     * Holds the raw reply of getSenderCompleteJobDetails, and stays empty until that reply arrives
     * with a true status.
     */
    public String strJob = "";

    /**
     * Static, so it outlives the activity. onCreate clears it only on a fresh start, and a
     * recreated activity keeps the value it had.
     */
    public static GetSenderDetailsResponse.SenderUserDetails getSenderDetailsResponse;
    ActivityCallBack activityCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_sender_tracking_v2);
            if (savedInstanceState == null) {
                getSenderDetailsResponse = null;
            }
            // init runs before setSupportActionBar because the toolbar field is bound there, and
            // setupToolbar needs the action bar that is installed from it.
            init();
            setSupportActionBar(toolbar);
            setupToolbar();

        } catch (Exception e) {
            e.toString();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The subscription is released only when an id exists and the connection is up. The
        // callback is always removed.
        if (MeteorSingleton.hasInstance()) {
            if (trackingSubscriptionId != null) {
                if (MeteorSingleton.getInstance().isConnected()) {
                    MeteorSingleton.getInstance().unsubscribe(trackingSubscriptionId);
                }
            }
            MeteorSingleton.getInstance().removeCallback(this);
        }
    }

    /**
     * Adds rather than replaces, so the new fragment stacks over whatever the container already
     * holds.
     */
    private void addFragment(Fragment fragment) {
        fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
    }
    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        // Registers the activity for every data event on the shared connection. The onData methods
        // then filter by collection name and job id.
        MeteorSingleton.getInstance().addCallback(this);
        // Must be set before any data event arrives, because onDataAdded and onDataChanged compare
        // document ids against it. A null value makes those checks throw, and the error ends up in
        // their catch blocks.
        SubscriptionModule.jobId = HomeMap.JobID;
        fragmentManager = getSupportFragmentManager();
        // Starts the chain: a successful details reply leads to subscribeJobReactiveData.
        getSenderCompleteJobDetails();
    }


    /**
     * Maps a jobDetails JSON string straight onto SenderUserDetails with a default Gson instance.
     */
    public static GetSenderDetailsResponse.SenderUserDetails parseJSON(String obj){

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();

        return gson.fromJson(obj, GetSenderDetailsResponse.SenderUserDetails.class);
    }



    /*Get boxman information*/
    public void getBoxmanInformation() {
        // On a true status this also calls subscribeJobReactiveData. Each subscribe overwrites
        // trackingSubscriptionId, so onDestroy releases only the latest subscription.
        Map<String, Object> data = new HashMap<>();
        data.put("userId", SubscriptionModule.getBoxmanId());
        data.put("platform", "android");
        MeteorSingleton.getInstance().call("getBoxmanInformation", new Object[]{data}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (common.getStatus(object)) {
                        subscribeJobReactiveData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error, String reason, String details) {

            }
        });
    }


    private void getSenderCompleteJobDetails() {

        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderCompleteJobDetails", new Object[]{data}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (common.getStatus(object)) {
                        // Keeps the whole reply, fills the static details from
                        // response.jobDetails, and only then subscribes, so showDetail can work
                        // once events start to arrive.
                        strJob = result;
                        getSenderDetailsResponse = parseJSON(object.optJSONObject("response").optJSONObject("jobDetails").toString());
                        subscribeJobReactiveData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error, String reason, String details) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    /*Get confirm job status*/
    void isJobEvaluated() {
        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);

        MeteorSingleton.getInstance().call("isJobEvaluated", new Object[]{data}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                // A null reply is ignored. Otherwise the evaluated flag is stored and the job data
                // is subscribed again.
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        isJobEvaluated = object.optJSONObject("response").optBoolean("isJobEvaluated");
                        subscribeJobReactiveData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error, String reason, String details) {
            }
        });
    }

    void subscribeJobReactiveData() {

        Map<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        data.put("platform", "android");

        // The returned id is what onDestroy passes to unsubscribe.
        trackingSubscriptionId = MeteorSingleton.getInstance().subscribe("subscribeJobReactiveData", new Object[]{data}, new SubscribeListener() {
            @Override
            public void onSuccess() {
                // A document the client already holds (from a list's subscription) comes with no
                // "added": its step is drawn from the client's copy.
                if (common.getCollection("jobs").getDocument(SubscriptionModule.jobId) != null)
                    onDataAdded("jobs", SubscriptionModule.jobId, null);
            }

            @Override
            public void onError(String error, String reason, String details) {
            }
        });
    }


    /**
     * Always uses mode "single" and the activity's own fragment manager.
     */
    void updateFragment(int flag, int trackingStatus, int missionStatus) {
        SenderJobTrackingV2(flag, trackingStatus, missionStatus, "single", fragmentManager);
    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    private void setupToolbar() {
        // The left toolbar button finishes the activity and then calls common.GoBack, the same as
        // the back key.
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



    /*Collection listener for job tracking status change*/
    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onException(Exception e) {
        // Connection exceptions are only printed, and the current screen stays.
        e.printStackTrace();
    }

    public void replaceFragment(Fragment fragment) {
        // commitAllowingStateLoss lets this run from a network callback even after the activity's
        // state was saved. SenderRatingV2 calls it after a successful evaluation.
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }


    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {
        try {
            if (collectionName.equals("jobs") && SubscriptionModule.jobId.equals(documentID)) {
                if (isFirstPing) {
                    isFirstPing = false;
                    // The statuses are read from SubscriptionModule, not from newValuesJson, which
                    // is null when the subscription callback calls this method.
                    flag = SubscriptionModule.getFlag();
                    trackingStatus = SubscriptionModule.getTrackingStatus();
                    if (flag == 1)
                        missionStatus = SubscriptionModule.getMissionStatus();
                    updateFragment(flag, trackingStatus, missionStatus);
                    layProgressView.setVisibility(View.GONE);
                }
            } else if (collectionName.equals("evaluation")) {
                try {
                    JSONObject ratingResponse = new JSONObject(newValuesJson);
                    // Only an evaluation for this job rebuilds the screen, and here missionStatus
                    // is refreshed whatever the flag.
                    if (ratingResponse.has("jobId") && ratingResponse.optString("jobId").equals(SubscriptionModule.jobId)) {
                        isFirstPing = false;
                        flag = SubscriptionModule.getFlag();
                        trackingStatus = SubscriptionModule.getTrackingStatus();
                        missionStatus = SubscriptionModule.getMissionStatus();
                        updateFragment(flag, trackingStatus, missionStatus);
                    }
                    // The progress view is hidden for any evaluation event, matching or not.
                    layProgressView.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (collectionName.equals("users") && !documentID.equals(MeteorSingleton.getInstance().getUserId())) {
                if (activityCallBack != null)
                    activityCallBack.updateDataFromActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /*Job status change*/
    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
        try {
            // Every change to this job rebuilds the screen, even when the statuses did not change.
            // For example, trackingStatus moving from 1 to 2 replaces the in-transit screen with
            // SenderDelivered. The registered fragment is notified afterwards.
            if (collectionName.equals("jobs") && SubscriptionModule.jobId.equals(documentID)) {
                flag = SubscriptionModule.getFlag();
                trackingStatus = SubscriptionModule.getTrackingStatus();
                if (flag == 1)
                    missionStatus = SubscriptionModule.getMissionStatus();
                SenderJobTrackingV2(flag, trackingStatus, missionStatus, "single", fragmentManager);
                if (activityCallBack != null)
                    activityCallBack.updateDataFromActivity();
            } else if (collectionName.equals("users") && !documentID.equals(MeteorSingleton.getInstance().getUserId())) {
                // Changes to other users reach the fragment only while flag is 1 or 2.
                if (flag == 1 || flag == 2) {
                    if (activityCallBack != null)
                        activityCallBack.updateDataFromActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }

    @Override
    public void onBackPressed() {
        // Back behaves like the toolbar's left button and also calls common.GoBack.
        super.onBackPressed();
        finish();
        common.GoBack();
    }

    public void showDetail() {
        // The dialog opens only once the job details have been loaded.
        if (SenderTrackingActivity.getSenderDetailsResponse!=null) {
            JobDetailDialogFragment jobDetailDialogFragment = new JobDetailDialogFragment();
            jobDetailDialogFragment.show(getSupportFragmentManager(), JobDetailDialogFragment.TAG);
        }
    }
    public void finishAndGoBack() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("key", "fromTracking");
        // CLEAR_TOP brings an existing HomeActivity to the top and drops the activities above it,
        // and the "key" extra marks where the user came from.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // Called after finish, so the given animations play for the closing transition.
        overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);


    }



    /**
     * With trackingStatus 0, flag 0 gives waiting and flag 1 gives assigned. Status 1 gives in
     * transit, 2 gives delivered, and 3 gives completed or rating, depending on isBoxmanEvaluated.
     * Other combinations leave fragment null, and the shown screen stays.
     */
    public void SenderJobTrackingV2(int flag, int trackingStatus, int missionStatus, String mode, FragmentManager fragmentManager) {
        // The progress view is hidden first, so it disappears even when no new screen is chosen.
        layProgressView.setVisibility(View.GONE);
        // value stays 0 only when fragment stays null, and then nothing is committed.
        int value = 0;
        Fragment fragment = null;
        if (trackingStatus == 0) {
            if (flag == 0) {
                //Waiting for Boxman
                fragment = new SenderWaitingBoxman();
                value = R.id.container;
            } else if (flag == 1) {
                value = R.id.container;
                if (missionStatus == 0) {
                    // Box man assigned and Mission not started yet
                    fragment = new SenderAssignBoxman();
                    // The static flag is set before the commit, so the new fragment sees it. For
                    // example, trackingStatus 0, flag 1 and missionStatus 2 give
                    // SenderAssignBoxman with isShowMessage true.
                    SenderAssignBoxman.isShowMessage = false;
                } else {
                    // Box man assigned and Mission started
                    fragment = new SenderAssignBoxman();
                    SenderAssignBoxman.isShowMessage = true;
                }
            }
        } else if (trackingStatus == 1) {
            //Delivery in transit
            value = R.id.container;
            fragment = new SenderTrackingIntransit();
        } else if (trackingStatus == 2) {
            // Delivery completed and receiver(customer) not accepted yet
            value = R.id.container;
            fragment = new SenderDelivered();
        } else if (trackingStatus == 3) {
            //Receiver accepted the delivery; show completed if boxman is rated, otherwise the rating screen
            value = R.id.container;
            // Read at the moment of the switch, so a status-3 change shows SenderCompleted once
            // the boxman has been rated.
            if (SubscriptionModule.isBoxmanEvaluated()) {
                fragment = new SenderCompleted();
            } else {
                fragment = new SenderRatingV2();
            }
        }

        // No transaction is committed once the activity is finishing, or with no screen to show.
        if (fragment != null && fragmentManager != null && !isFinishing())
            fragmentManager.beginTransaction().replace(value, fragment).commitAllowingStateLoss();

    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void setFragmentCallBackListener(ActivityCallBack activityCallBack) {
        this.activityCallBack = activityCallBack;
    }
}
