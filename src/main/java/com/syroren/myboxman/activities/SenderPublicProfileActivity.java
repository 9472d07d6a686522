/*
 * Shows a sender's public profile. After binding views and setting up the toolbar, it asks a
 * Meteor server for the profile of the user in the static userid and fills the screen from the
 * reply. The request goes through MeteorSingleton with the activity itself as ResultListener, so
 * the reply arrives in onSuccess. onSuccess parses the JSON, sets the name, counts, bio and online
 * marker, builds one map per new job for SenderPublicProfileAdapter, and loads the profile and
 * cover images with Picasso. Of the MeteorCallback methods only onDisconnect has a body, and it
 * destroys the shared Meteor instance.
 */
package com.syroren.myboxman.activities;

import adapters.SenderPublicProfileAdapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import entities.SenderJobsEntity;

import helper.Common;
import helper.CustomCircularImageView;
import helper.CustomFont;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SenderPublicProfileActivity extends AppCompatActivity implements MeteorCallback, ResultListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cover)
    ImageView coverImage;
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;

    @BindView(R.id.name)
    CustomFont name;
    @BindView(R.id.status)
    ImageView user_status;
    @BindView(R.id.posted_jobs)
    CustomFont posted_jobs;

    @BindView(R.id.ongoing_jobs)
    CustomFont ongoing_jobs;

    @BindView(R.id.mini_bio)
    CustomFont mini_bio;

    /**
     * Static and read by getPublicProfile, so callers must set it before starting the activity; it
     * stays set across instances.
     */
    public static String userid;

    Common common;
    Context context;
    List<SenderJobsEntity> jobs = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from inflating or from init is logged and the activity closes instead of
        // showing a half-built screen.
        try {
            setContentView(R.layout.fragment_sender_public_profile);
            init();

        } catch (Exception e) {
            Log.e("Sender Public Profile", "init failed", e);
            finish();
        }
    }


    void init() {
        // Must run first, because setupToolbar and onSuccess use the bound fields; Common is built
        // from the context set next.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        setSupportActionBar(toolbar);
        setupToolbar();
        // Called last so the reply handled in onSuccess finds common and all views ready.
        getPublicProfile();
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

    @Override
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) {
            // Drops the process-wide Meteor instance when the connection ends; hasInstance keeps
            // it from destroying one that does not exist.
            MeteorSingleton.destroyInstance();
        }
    }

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

    @Override
    public void onSuccess(String response) {
        Log.e("Sender Public Profile", response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only replies that common.checkCall accepts for getPublicProfile are processed;
            // others are ignored without logging beyond the raw response above.
            if (common.checkCall(jsonObject, "getPublicProfile")) {
                JSONObject resp = jsonObject.optJSONObject("response");
                JSONObject profile = resp.optJSONObject("profile");
                JSONObject photo = profile.optJSONObject("photo");
                JSONObject coverphoto = profile.optJSONObject("coverPhoto");
                JSONArray newJobs = resp.optJSONArray("newJobs");
                String fullname = profile.optString("firstName") + " " + profile.optString("lastName");
                String bio = profile.optString("information");
                int post_jobs = resp.optInt("postedJobsCount");
                // The image address is the url field followed directly by name, with no separator
                // added; a missing photo object gives null.
                String ip = photo != null ? photo.optString("url")+photo.optString("name") : null;
                String c_ip = coverphoto != null ? coverphoto.optString("url") + coverphoto.optString("name") : null;
                boolean online = profile.optBoolean("online");
                // Only the online case changes the status image; otherwise it keeps whatever the
                // layout set.
                if(online)
                {
                    Picasso.get().load(R.drawable.status_online).into(user_status);
                }
                name.setText(fullname);
                // String.format with %d uses the default locale, e.g. 12 posted jobs gives "12".
                posted_jobs.setText(String.format("%d",post_jobs));
                // The ongoing count is the number of newJobs entries. If newJobs is absent, this
                // throws and the catch only logs, leaving the bio, list and images unset.
                ongoing_jobs.setText(String.format("%d",newJobs.length()));
                mini_bio.setText(bio);

                List<Map<String, String>> data = new ArrayList<Map<String, String>>();
                for(int i=0;i<newJobs.length();i++)
                {
                    JSONObject jobs = newJobs.optJSONObject(i);
                    JSONObject origin = jobs.optJSONObject("origin");
                    JSONObject destination = jobs.optJSONObject("destination");
                    int category = jobs.optInt("categoryId");
                    String jobname = jobs.optString("title");
                    String currency = jobs.optString("currency");
                    // optInt drops any fraction, so price 25.9 with currency "EUR" shows as "25
                    // EUR"; a missing price gives 0.
                    String price = jobs.optInt("price") + " " +currency;
                    String originloc = origin.optString("city")+origin.optString("region")+origin.optString("country");
                    String destinationloc = destination.optString("city")+destination.optString("region")+destination.optString("country");
                    String icon = common.setFontNotification(category);

                    Map<String, String> datum = new HashMap<String, String>();
                    datum.put("icon",icon);
                    datum.put("name",jobname);
                    datum.put("origin",originloc);
                    datum.put("destination",destinationloc);
                    datum.put("price",price);
                    // i always equals the list's current size, so this appends.
                    data.add(i, datum);
                }
                // The adapter receives the rows and their count, newJobs.length(), which equals
                // data.size().
                SenderPublicProfileAdapter adapter = new SenderPublicProfileAdapter(context,data,newJobs.length());
                listView.setAdapter(adapter);

                Picasso.get().load(ip).transform(new CustomCircularImageView()).fit().centerCrop().into(ivProfile);
                Picasso.get().load(c_ip).into(coverImage);
            }
        }
        catch (Exception ex)
        {
            common.LogCatOutPut("EXCEPTION "+ex.toString());
        }
    }

    @Override
    public void onError(String s, String s1, String s2) {

    }


    void getPublicProfile() {
        Map<String, Object> setData = new HashMap<>();
        setData.put("userId", userid);
        // userType 0 is sent with every request from this screen.
        setData.put("userType", 0);
        MeteorSingleton.getInstance().call("getPublicProfile", new Object[]{setData}, this);
    }
}
