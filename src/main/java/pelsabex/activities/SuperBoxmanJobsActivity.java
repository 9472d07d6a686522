/*
 * Lists jobs delivered by the acceptedJobsV2Android subscription. init registers this activity as
 * a callback on the existing MeteorSingleton and subscribes. As documents arrive in the jobs
 * collection, onDataAdded filters them by flag and trackingStatus, and onJobAdded stores each kept
 * job in incompleteMissions, the map that backs SenderJobsAdapterV2. Tapping any row opens
 * SuperBoxmanJobDetailsActivity. onDestroy removes the callback and, while connected,
 * unsubscribes.
 */
package pelsabex.activities;

import adapters.SenderJobsAdapterV2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import entities.SenderJobsEntity;

import helper.Common;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.SubscribeListener;
import im.delight.android.ddp.db.Document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperBoxmanJobsActivity extends AppCompatActivity implements MeteorCallback, SubscribeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listview)
    ListView listview;

    Context context;
    Common common;
    /**
     * Every added job is inserted at index 0 here, so the newest job comes first; the adapter is
     * given incompleteMissions instead.
     */
    List<SenderJobsEntity> incompleted_items = new ArrayList<>();
    SenderJobsAdapterV2 adapter;
    /**
     * Keyed by job document id; this is the map the adapter reads.
     */
    HashMap<String, SenderJobsEntity> incompleteMissions = new HashMap<>();
    /**
     * Set by subscribeJobs and passed to unsubscribe in onDestroy.
     */
    String subscriptionId = null;
    @BindView(R.id.layEmptyState)
    LinearLayout layEmptyState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_superboxman_jobs);

            init();
            setSupportActionBar(toolbar);
            setupToolbar();

        } catch (Exception e) {
            e.toString();
        }
    }


    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                common.ActivityIntentTop(HomeActivity.class);
            }

            @Override
            public void onRightButton() {
            }
        });
    }

    void init() {

        ButterKnife.bind(this);
        context = this;
        common = new Common(context);


        // getInstance is called directly, so a MeteorSingleton instance must already exist; no
        // creation path is taken on this screen.
        MeteorSingleton.getInstance().addCallback(this);

        listview.setBackgroundColor(getResources().getColor(R.color.color_light_gray2));
        listview.setPadding(10, 10, 10, 10);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every row opens the same details screen; neither the position nor the job id is
                // passed on.
                common.ActivityIntent(SuperBoxmanJobDetailsActivity.class);

            }
        });


        subscribeJobs();


    }

    public void subscribeJobs() {
        // The subscription takes no parameters. Both outcomes hide the progress dialog. On error
        // the toast shows reason, or error when reason is null.
        subscriptionId = MeteorSingleton.getInstance().subscribe("acceptedJobsV2Android", new Object[]{}, new SubscribeListener() {
            @Override
            public void onSuccess() {

                common.hideProgressDialog();
            }

            @Override
            public void onError(String error, String reason, String details) {
                common.hideProgressDialog();
                Toast.makeText(context, reason != null ? reason : error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed so no further data events reach the destroyed activity.
        // Unsubscribing is attempted only while connected.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
            MeteorSingleton.getInstance().unsubscribe(subscriptionId);


        }

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String error, String reason, String details) {

    }


    @Override
    public void onDataAdded(String collectionName, String documentID, String updatedValues) {

        if (collectionName.equals("jobs")) {
            // The full document is read from the local jobs collection through common;
            // updatedValues is not parsed.
            Document document = common.getCollection("jobs").getDocument(documentID);


            // Documents without origin are skipped. flag and trackingStatus are parsed from their
            // string form. For example, flag 1 with trackingStatus 2 is kept, while flag 2 or
            // trackingStatus 3 is skipped.
            if (document != null && document.getField("origin") != null) {
                int flag = Integer.valueOf(document.getField("flag").toString());
                int trackingStatus = Integer.valueOf(document.getField("trackingStatus").toString());

                if (flag <= 1 && trackingStatus < 3) {
                    onJobAdded(documentID);
                }

            }

        }

    }

    // to be called when a job is just added
    public void onJobAdded(String id) {
        try {
            // Hides the empty state once the first job arrives.
            if (layEmptyState.getVisibility() == View.VISIBLE)
                layEmptyState.setVisibility(View.GONE);

            SenderJobsEntity data = common.parseBoxmanJobData(id);
            incompleted_items.add(0, data);

            // The map is rebuilt from a copy with id removed, so a repeated id replaces its
            // earlier entry rather than adding a second one.
            HashMap<String, SenderJobsEntity> copyMap = (HashMap<String, SenderJobsEntity>) incompleteMissions.clone();
            copyMap.remove(id);
            incompleteMissions.clear();
            incompleteMissions.put(id, data);
            incompleteMissions.putAll(copyMap);
            // The first job creates the adapter over the shared map and attaches it. Later jobs
            // only invalidate the adapter so it rereads the map.
            if (adapter == null) {
                adapter = new SenderJobsAdapterV2(incompleteMissions, context);
                if (!incompleteMissions.containsKey(id)) {
                    adapter.addKey(id);
                }
                listview.setAdapter(adapter);
            } else {
                if (!incompleteMissions.containsKey(id)) {
                    adapter.addKey(id);
                }
                adapter.notifyDataSetInvalidated();
            }

        } catch (Exception e) {
            // A failure while parsing or adding a job is logged with its id, and the list keeps
            // its previous contents.
            Log.e("SuperBoxmanJobsActivity", "Failed to add job " + id, e);
        }

    }


    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValues, String removedValues) {

        if (collectionName.equals("jobs")) {
            Document document = common.getCollection("jobs").getDocument(documentID);


            if (document != null && document.getField("origin") != null) {
                int flag = Integer.valueOf(document.getField("flag").toString());
                int trackingStatus = Integer.valueOf(document.getField("trackingStatus").toString());

            }

        }

    }


    @Override
    public void onDataRemoved(String collectionName, String documentID) {

        collectionName.equals("jobs");

    }


    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {

    }
}
