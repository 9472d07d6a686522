/*
 * Flips HomeActivity.USER_MODE between 1 and 0 while playing a transition animation, then opens
 * the next screen. onCreate makes sure a Meteor connection exists and calls init, which asks for
 * job counters for the current mode. The getJobCounters reply stores the counter and calls
 * switchUser, which flips the mode, sets the text, starts the animation and sends
 * updateCurrentUserMode. Both calls report to this activity, so onSuccess tells the replies apart
 * by their callName field. Routing sends mode 0 to HomeActivity, and mode 1 to HomeActivity if the
 * user is verified or to ProfileActivity if not.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomAnimation;
import helper.CustomFont;
import helper.OnSuccess;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransitionActivity extends AppCompatActivity implements ResultListener, OnSuccess, MeteorCallback {
    @BindView(R.id.my_anim)
    CustomAnimation my_anim;
    @BindView(R.id.tvSwitch)
    CustomFont tvSwitch;
    Context context;
    /**
     * Holds the value returned by my_anim.setImageResource; when it is false, the
     * updateCurrentUserMode reply routes straight away.
     */
    boolean isAnimation = false;
    Common common;
    Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_transition);
            if (!MeteorSingleton.hasInstance()) {
                connectMeteor();
            }
            init();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        resources = getResources();

        if (HomeActivity.USER_MODE == 1) {
            // The counters are requested for the mode before it is flipped: mode 1 sends
            // ("inprogress", "posted") and any other mode sends ("inprogress", "accepted").
            getJobCounters("inprogress", "posted");
        } else {
            getJobCounters("inprogress", "accepted");
        }
    }

    void getJobCounters(String type, String jobType) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("jobType", jobType);
        MeteorSingleton.getInstance().call("getJobCounters", new Object[]{map}, this);
    }

    /**
     * For example, with USER_MODE 0 the mode becomes 1 and t3 comes from lang_var_501, the text
     * reads t1, t3 in red, then t2, and updateCurrentUserMode(1) is sent.
     */
    public void switchUser() {
        String t1 = resources.getString(R.string.lang_var_327);
        String t2 = resources.getString(R.string.lang_var_328);
        String t3 = "";
        if (HomeActivity.USER_MODE != 1) {
            HomeActivity.USER_MODE = 1;
            t3 = resources.getString(R.string.lang_var_501);
        } else {
            HomeActivity.USER_MODE = 0;
            t3 = resources.getString(R.string.lang_var_500);
        }
        tvSwitch.setText(Html.fromHtml(t1 + " <font color='#fc4349'>" + t3 + "</font> " + t2));
        my_anim.isRepeat = false;
        // Passes this activity as the OnSuccess listener, whose onFinish does the routing.
        isAnimation = my_anim.setImageResource(R.drawable.gif_transition, this);
        updateCurrentUserMode(HomeActivity.USER_MODE);
    }

    void updateCurrentUserMode(int mode) {
        Map<String, Integer> map = new HashMap<>();
        map.put("mode", mode);
        MeteorSingleton.getInstance().call("updateCurrentUserMode", new Object[]{map}, TransitionActivity.this);
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optString("callName").equals("getJobCounters")) {
                if (common.getStatus(jsonObject)) {
                    JSONObject response = jsonObject.optJSONObject("response");
                    // When "response" is missing, optJSONObject returns null, and the exception
                    // ends in the empty catch below, so the mode is not switched.
                    HomeActivity.inProgressCounter = response.optInt("counter");
                    switchUser();
                } else {
                    common.showToast(jsonObject.optString("message"));
                }
            } else {
                // This reply only matters when the animation did not start; otherwise onFinish
                // handles the routing.
                if (jsonObject.optString("callName").equals("updateCurrentUserMode")) {
                    if (!isAnimation) {
                        animationUnable();
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onFinish() {
        if (HomeActivity.USER_MODE == 0) {
            common.ActivityIntentTop(HomeActivity.class);
        } else {
            if (common.isUserVerified()) {
                finish();
                common.ActivityIntentTop(HomeActivity.class);
            } else {
                finish();
                common.ActivityIntentTop(ProfileActivity.class);
            }
        }
    }

    void animationUnable() {
        if (HomeActivity.USER_MODE == 0) {
            common.ActivityIntentTop(HomeActivity.class);
        } else {
            if (common.isUserVerified()) {
                finish();
                common.ActivityIntentTop(HomeActivity.class);
            } else {
                finish();
                common.ActivityIntentTop(ProfileActivity.class);
            }
        }
    }

    @Override
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) {
            // Dropping the instance makes the next onStart build a new connection through
            // connectMeteor.
            MeteorSingleton.destroyInstance();
        }
    }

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

    void connectMeteor() {
        // Creates the shared client with an in-memory database, registers this activity for
        // connection events, and then connects.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://api.sample.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    protected void onDestroy() {
        if (MeteorSingleton.hasInstance()) {
            // The singleton outlives this activity, so the callback is removed to stop events
            // reaching a destroyed screen.
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void onConnect(boolean signedInAutomatically) {

    }

    /**
     * Errors from method calls and from the connection both arrive here, because ResultListener
     * and MeteorCallback share this signature; neither is acted on.
     */
    @Override
    public void onError(String error, String reason, String details) {

    }

    @Override
    public void onException(Exception e) {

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
}
