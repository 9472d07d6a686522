/*
 * Shows live tracking for one job. On create it binds views, registers itself as a callback on the
 * shared Meteor connection and subscribes to "subscribeJobReactiveData" for HomeMap.JobID. Each
 * added or changed "jobs" document whose id is SubscriptionModule.jobId is checked against the
 * last applied flag and tracking status, and when these differ BoxmanJobTrackingV2 swaps the
 * fragment in R.id.container for the pickup, in-transit or delivered screen. The job id travels
 * through static fields on HomeMap and SubscriptionModule. Back goes straight to HomeActivity
 * unless setCompletedFragment has stored a fragment, in which case a rating dialog comes first;
 * onDestroy drops the callback and the subscription.
 */
package eltevia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.BoxmanJobDetailV2Activity;
import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import fragments.HomeMap;
import fragments.MultipleDeliveryPickupV2;

import helper.ActivityCallBack;
import helper.Common;
import helper.CustomFont;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxmanTrackingActivity extends AppCompatActivity implements MeteorCallback, ResultListener {

    /**
     * Set only through setCompletedFragment; while it is non-null, onBackPressed shows the rating
     * dialog instead of leaving at once.
     */
    BoxmanTrackingDeliveredV2 boxmanTrackingDeliveredV2;
    public static boolean fromMessageNotification;

    public void setCompletedFragment(BoxmanTrackingDeliveredV2 boxmanTrackingDeliveredV2) {
        this.boxmanTrackingDeliveredV2 = boxmanTrackingDeliveredV2;
    }

    /**
     * Stays false until the isJobEvaluated server call succeeds and its reply says otherwise.
     */
    boolean isJobEvaluated = false;

    /**
     * Needs fragmentManager, which init assigns, so it must not run before onCreate. It adds on
     * top of what the container holds and uses commit(), which throws IllegalStateException after
     * the state is saved, unlike replaceFragment.
     */
    public void addFragment(Fragment fragment) {
        fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.layProgressView)
    RelativeLayout layProgressView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must come first: init binds toolbar and layProgressView from it, and
            // setupToolbar then needs the toolbar and the common helper that init sets.
            setContentView(R.layout.activity_sender_tracking_v2);
            // Installs an empty VM policy, replacing any StrictMode VM detections set earlier in
            // the process.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            init();

            setSupportActionBar(toolbar);
            setupToolbar();

        } catch (Exception ex) {
            ex.toString();
        }
    }

    Context context;
    Common common;
    /**
     * Holds the id that subscribe returns; onDestroy passes it to unsubscribe. Each call of
     * subscribeJobReactiveData overwrites it.
     */
    String trackingSubscriptionId;
    public void setFragmentCallBackListener(ActivityCallBack activityCallBack) {


    }


    FragmentManager fragmentManager;

    void init() {
        // Binding must precede any use of toolbar or layProgressView.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);

        // The callback is registered before subscribing so the job's data messages reach
        // onDataAdded and onDataChanged. SubscriptionModule.jobId is copied from HomeMap.JobID so
        // those handlers filter on the same id the subscription requests, and fragmentManager is
        // set before subscribing because those handlers pass it to BoxmanJobTrackingV2.
        MeteorSingleton.getInstance().addCallback(this);
        SubscriptionModule.jobId = HomeMap.JobID;
        fragmentManager = getSupportFragmentManager();
        subscribeJobReactiveData();
    }


    void subscribeJobReactiveData() {
        // The server method gets one map argument holding the job id and the platform string
        // "android".
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("jobId", HomeMap.JobID);
        requestData.put("platform", "android");
        trackingSubscriptionId = MeteorSingleton.getInstance().subscribe("subscribeJobReactiveData", new Object[]{requestData}, new SubscribeListener() {
            @Override
            public void onSuccess() {
                // A document the client already holds (from a list's subscription) comes with no
                // "added": its step is drawn from the client's copy.
                if (common.getCollection("jobs").getDocument(SubscriptionModule.jobId) != null)
                    onDataAdded("jobs", SubscriptionModule.jobId, null);
            }

            @Override
            public void onError(String s, String s1, String s2) {

            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Asks the server method "isJobEvaluated" about HomeMap.JobID; on a non-null reply it stores
     * the flag and calls subscribeJobReactiveData again, which replaces trackingSubscriptionId
     * with the new id.
     */
    void isJobEvaluated() {
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("isJobEvaluated", new Object[]{requestData}, new ResultListener() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    try {
                        JSONObject resp = new JSONObject(response);
                        // Example: {"response":{"isJobEvaluated":true}} sets the field to true; a
                        // "response" object without that key gives false.
                        isJobEvaluated = resp.optJSONObject("response").optBoolean("isJobEvaluated");
                        subscribeJobReactiveData();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String s, String s1, String s2) {

            }
        });


    }


    private void setupToolbar() {
        // The left button goes through onBackPressed, so it gets the same rating check as the
        // system back key; the right button does nothing.
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onRightButton() {
            }

            @Override
            public void onLeftButton() {
                onBackPressed();
            }
        });
    }

    /**
     * The static HomeActivity.fromtracking is set before common.ActivityIntentGoBack starts
     * HomeActivity, so it is already true when that activity runs.
     */
    public void finishActivity() {
        finish();
        HomeActivity.fromtracking = true;
        common.ActivityIntentGoBack(HomeActivity.class);
    }

    @Override
    public void onBackPressed() {
        if (boxmanTrackingDeliveredV2 != null) {
            showRateAppModel();
        } else {
            finishActivity();
        }
    }


    @Override
    public void onConnect(boolean b) {

    }

    /**
     * commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, though the
     * change may be lost if the state is restored.
     */
    public void replaceFragment(Fragment fragment) {
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * A dropped connection closes the screen; onDestroy then unsubscribes only if the connection
     * reports itself connected again.
     */
    @Override
    public void onDisconnect() {
        finish();
    }

    @Override
    public void onSuccess(String s) {


    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    /**
     * These hold the last flag and status that were applied. The status starts at a value no job
     * has, so the first document always shows a fragment.
     */
    int flag = 0;
    int trackingStatus = Integer.MIN_VALUE;
    /**
     * True until the first document for the job arrives by either onDataAdded or onDataChanged;
     * onDataChanged uses it to treat its first message like an added one.
     */
    boolean isFirstPing = true;

    @Override
    public void onDataAdded(String s, String s1, String s2) {
        // s is the collection and s1 the document id; all other messages are ignored. Trace: the
        // first document with flag 0 and status 0 differs from the starting MIN_VALUE, so the
        // pickup fragment is shown and status 0 stored; a repeat with the same flag and status
        // shows nothing new.
        if (s.equals("jobs") && s1.equals(SubscriptionModule.jobId)) {
            isFirstPing = false;
            if (SubscriptionModule.getFlag() != flag || SubscriptionModule.getTrackingStatus() != trackingStatus) {
                flag = SubscriptionModule.getFlag();
                trackingStatus = SubscriptionModule.getTrackingStatus();
                BoxmanJobTrackingV2(flag, trackingStatus, SubscriptionModule.getJobType(), fragmentManager);
                // The progress overlay is hidden only once a fragment has been chosen.
                layProgressView.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {
        try {


            if (s.equals("jobs") && s1.equals(SubscriptionModule.jobId)) {
                // The first message for the job uses the same flag-or-status test as onDataAdded.
                if (isFirstPing) {
                    isFirstPing = false;
                    if (SubscriptionModule.getFlag() != flag || SubscriptionModule.getTrackingStatus() != trackingStatus) {
                        layProgressView.setVisibility(View.GONE);
                        flag = SubscriptionModule.getFlag();
                        trackingStatus = SubscriptionModule.getTrackingStatus();
                        BoxmanJobTrackingV2(flag, trackingStatus, SubscriptionModule.getJobType(), fragmentManager);
                    }

                } else {
                    // Later changes always hide the overlay and store the flag, but rebuild the
                    // fragment only when the status changes or the job type is "multiple".
                    // Example: status 1 then another change with status 1 and type "single" does
                    // nothing; with type "multiple" a new fragment is made on every change. A
                    // change of flag alone shows nothing new here.
                    layProgressView.setVisibility(View.GONE);
                    flag = SubscriptionModule.getFlag();
                    if (trackingStatus != SubscriptionModule.getTrackingStatus() || SubscriptionModule.getJobType().equals("multiple")) {
                        trackingStatus = SubscriptionModule.getTrackingStatus();
                        BoxmanJobTrackingV2(flag, SubscriptionModule.getTrackingStatus(), SubscriptionModule.getJobType(), fragmentManager);

                    }
                }


            } else if (s.equals("users") && s1.equals(MeteorSingleton.getInstance().getUserId())) {
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed only if the singleton still exists, and the unsubscribe is sent
        // only if an id was stored and the connection is up.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
            if (trackingSubscriptionId != null && MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().unsubscribe(trackingSubscriptionId);
            }
        }
    }


    // Shows the tracking fragment that matches the job's tracking status
    public void BoxmanJobTrackingV2(int flag, int status, String jobtype, FragmentManager fr) {
        // Status 0 gives the pickup screen, or MultipleDeliveryPickupV2 when jobtype is
        // "multiple"; 1 gives in-transit; 2 and 3 both give the delivered screen; any other value
        // leaves the container as it is. flag plays no part in the choice, so status 3 with type
        // "multiple" still gives BoxmanTrackingDeliveredV2.
        Fragment fragment = null;

        switch (status) {
            case 0:
                if (jobtype.equals("multiple")) {
                    fragment = new MultipleDeliveryPickupV2();
                } else {
                    fragment = new BoxmanTrackingPickup();
                }
                break;
            case 1:
                fragment = new BoxmanTrackingIntransit();
                break;
            case 2:
                fragment = new BoxmanTrackingDeliveredV2();
                break;

            case 3:
                fragment = new BoxmanTrackingDeliveredV2();
                break;
            default:
                break;
        }

        // Each call builds a new fragment instance that replaces the container's content. Nothing
        // is committed while the activity is finishing, and commitAllowingStateLoss lets updates
        // that arrive after the state is saved go through.
        if (fragment != null && fr != null && !isFinishing()) {
            fr.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }

    }

    /**
     * Opens BoxmanJobDetailV2Activity with extra "key" set to "fromTracking", uses a fade
     * transition and closes this screen.
     */
    private void goToDetailActivity() {
        Intent intent = new Intent();
        intent.putExtra("key", "fromTracking");
        intent.setClass(this, BoxmanJobDetailV2Activity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    void showRateAppModel() {

        // A new dialog is built on every call, using the context that init assigned.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.modal_rate_us);

        CustomFont modal_rate_text = (CustomFont) dialog.findViewById(R.id.modal_rate_text);
        CustomFont job_text_confirm = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
        CustomFont job_text_cancel = (CustomFont) dialog.findViewById(R.id.job_modal_cancel);

        modal_rate_text.setText(context.getResources().getString(R.string.lang_var_974));
        job_text_confirm.setText(context.getResources().getString(R.string.lang_var_975));
        job_text_cancel.setText(context.getResources().getString(R.string.lang_var_193));

        CustomFont rejectBtn = (CustomFont) dialog.findViewById(R.id.job_modal_cancel);
        CustomFont acceptBtn = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
        // Cancel closes the dialog and leaves through finishActivity; confirm closes it and calls
        // common.openAppInPlayStore, and this screen stays open.
        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finishActivity();
            }
        });


        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                common.openAppInPlayStore();
            }
        });
        // The window is set to full width and content height before the dialog is shown.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }
}
