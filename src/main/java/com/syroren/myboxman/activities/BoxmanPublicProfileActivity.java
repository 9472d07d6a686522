/*
 * Shows another user's public profile. On creation it binds the layout views, sets up a toolbar
 * whose left button closes the screen, and asks the shared Meteor DDP connection for the profile
 * through the method "getPublicProfile". The reply arrives in onSuccess, which fills in the name,
 * bio, online marker, four rating bars with their percentage labels, and the profile and cover
 * images. The connection is process-wide state held by MeteorSingleton. This activity creates it
 * when it is absent and registers itself as a callback so that onConnect can resend the request.
 * It also reconnects the connection in onStart, destroys it on disconnect and unregisters itself
 * in onDestroy.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import helper.Common;
import helper.CustomCircularImageView;
import helper.CustomFont;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BoxmanPublicProfileActivity extends AppCompatActivity implements MeteorCallback, ResultListener {

    /**
     * Id of the profile to show, sent in the request as "userId". It is static and is not assigned
     * in this class, so it must be set before the request is built.
     */
    public static String userid;
    Common common;
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.name)
    CustomFont name;
    @BindView(R.id.mini_bio)
    CustomFont mini_bio;
    @BindView(R.id.cover)
    ImageView coverImage;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.percent_1)
    CustomFont percent_1;
    @BindView(R.id.percent_3)
    CustomFont percent_3;
    @BindView(R.id.percent_4)
    CustomFont percent_4;
    @BindView(R.id.progress_1)
    ProgressBar progress_1;
    @BindView(R.id.progress_2)
    ProgressBar progress_2;
    @BindView(R.id.percent_2)
    CustomFont percent_2;
    @BindView(R.id.progress_3)
    ProgressBar progress_3;
    @BindView(R.id.progress_4)
    ProgressBar progress_4;
    @BindView(R.id.status)
    ImageView user_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while inflating, binding or sending the first request is logged here, and
        // the activity carries on with whatever was already set up.
        try {
            setContentView(R.layout.fragment_boxman_public_profile);
            init();
            meteorCalls();
        } catch (Exception e) {
            Log.e("Boxman Public Profile", "onCreate failed", e);
        }

    }

    /**
     * Sends the request directly when a connected instance exists. Otherwise any existing instance
     * is discarded and a new connection is made, and the request then goes out from onConnect.
     */
    void meteorCalls() {
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
            getPublicProfile();
        } else {
            if (MeteorSingleton.hasInstance()) {
                MeteorSingleton.destroyInstance();
            }
            connectMeteor();
        }
    }

    void init() {
        // Binding must come first because the toolbar and every view field used later are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        setSupportActionBar(toolbar);
        setupToolbar();
        getPublicProfile();
    }

    private void setupToolbar() {
        // The right button gets an empty handler, so only the left one does anything.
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
     * Builds a single map argument holding the user id and a userType of 1. It passes this
     * activity as the ResultListener, so the reply is delivered to onSuccess or onError.
     */
    void getPublicProfile() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("userId", userid);
        common.LogCatOutPut("ABCD");
        common.LogCatOutPut(userid);
        fields.put("userType", 1);
        MeteorSingleton.getInstance().call("getPublicProfile", new Object[]{fields}, BoxmanPublicProfileActivity.this);
    }

    @Override
    public void onSuccess(String result) {
        Log.e("Boxman Public Profile", result);
        try {
            JSONObject res = new JSONObject(result);
            // Nothing is shown unless common.checkCall accepts the reply for this method name.
            if (common.checkCall(res, "getPublicProfile")) {
                JSONObject response = res.optJSONObject("response");
                JSONObject profile = response.optJSONObject("profile");
                JSONObject photo = profile.optJSONObject("photo");

                JSONObject coverPhotoObj = profile.optJSONObject("coverPhoto");
                JSONObject vehicles = response.optJSONObject("vehicles");
                JSONObject evaluations = response.optJSONObject("evaluations");


                boolean  online = profile.optBoolean("online");

                String name_var = profile.optString("firstName") + " " + profile.optString("lastName");
                // The image address is the url field followed directly by the name field, with no
                // separator added; a missing photo object gives null. The cover photo on the next
                // line is built the same way.
                String photo_url = photo != null ? photo.optString("url") + photo.optString("name") : null;
                String cover_photo_url = coverPhotoObj != null ? coverPhotoObj.optString("url") + coverPhotoObj.optString("name") : null;
                String about = profile.optString("information");
                // optInt gives 0 for a missing key. A missing response, profile or evaluations
                // object, however, makes these reads throw, and because that happens before the
                // first setText, no view is changed.
                int avg_rating = evaluations.optInt("ratingAvg");
                int avg_communication = evaluations.optInt("communicationAvg");
                int avg_timeliness = evaluations.optInt("timelinessAvg");
                name.setText(name_var);
                mini_bio.setText(about);
                // Only the online case changes the status image; otherwise it keeps whatever the
                // layout set.
                if(online){
                    Picasso.get().load(R.drawable.status_online).into(user_status);
                }
                progress_1.setProgress(avg_rating);
                progress_2.setProgress(avg_communication);
                progress_3.setProgress(avg_timeliness);
                // The fourth bar and label show the remainder of timeliness. For a timelinessAvg
                // of 80, bar three is 80 and shows "80%", and bar four is 20 and shows "20%".
                progress_4.setProgress(100 - avg_timeliness);
                percent_1.setText(String.format("%d%%", avg_rating));
                percent_2.setText(String.format("%d%%", avg_communication));
                percent_3.setText(String.format("%d%%", avg_timeliness));
                percent_4.setText(String.format("%d%%", 100 - avg_timeliness));

                // The profile photo is passed through CustomCircularImageView and cropped to fill
                // ivProfile before display.
                Picasso.get().load(photo_url)
                        .transform(new CustomCircularImageView())
                        .fit()
                        .centerCrop()
                        .into(ivProfile);
                Picasso.get().load(cover_photo_url).into(coverImage);
            }
        } catch (Exception e){
            common.LogCatOutPut("EXCEPTION "+e.toString());
        }

    }

    @Override
    public void onError(String error, String reason, String details) {
    }

    /**
     * Dropping the instance here means the next onStart or meteorCalls builds a fresh connection
     * instead of reusing the disconnected one.
     */
    @Override
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String fieldsJson) {

    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }

    /**
     * Runs after connect or reconnect, so the profile is requested once the link is up.
     */
    @Override
    public void onConnect(boolean signedInAutomatically) {
        getPublicProfile();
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
        // The callback is added before connect so that onConnect reaches this activity for the
        // first connection.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.courier.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    protected void onDestroy() {
        // Unregisters this activity so the shared instance stops calling back into a destroyed
        // screen; the connection itself is left as it is.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void onException(Exception e) {


    }
}
