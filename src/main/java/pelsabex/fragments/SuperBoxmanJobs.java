package pelsabex.fragments;

import adapters.SenderJobsAdapterV2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.util.Log;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import pelsabex.activities.SuperBoxmanJobDetailsActivity;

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

/**
 * LISTS THE ACCEPTED SUPER BOXMAN JOBS
 */
public class SuperBoxmanJobs extends Fragment implements MeteorCallback, SubscribeListener {

    Context context;
    Common common;


    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.layEmptyState)
    LinearLayout layEmptyState;

    /**
     * New jobs are inserted at index 0, so this list is newest first.
     */
    List<SenderJobsEntity> incompleted_items = new ArrayList<>();
    HashMap<String, SenderJobsEntity> incompleteMissions = new HashMap<>();

    SenderJobsAdapterV2 adapter;

    /**
     * onDestroy needs this id, and it stays null until subscribeJobs has run.
     */
    String subscriptionId = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_superboxman_jobs, container, false);
        init(v);
        return v;
    }

    //INITIALIZE VARIABLES
    void init(View v) {

        //INITIALIZE BUTTER KNIFE
        ButterKnife.bind(this, v);
        context = v.getContext();
        common = new Common(context);

        // Registering here sends every collection change to the callbacks below, not only changes
        // from this fragment's subscription.
        MeteorSingleton.getInstance().addCallback(this);

        //CHANGE THE LIST VIEW BACKGROUND
        listview.setBackgroundColor(getResources().getColor(R.color.color_light_gray2));
        // setPadding takes pixels, not dp.
        listview.setPadding(10, 10, 10, 10);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same details screen, and the tapped position is not passed.
                common.ActivityIntent(SuperBoxmanJobDetailsActivity.class);
            }
        });

        //SUBSCRIBE THE INCOMPLETED JOBS
        subscribeJobs();
    }

    //SUBSCRIBE AND LOAD ALL MY INCOMPLETED JOBS
    public void subscribeJobs() {

        //APPLYING THE CURRENT SUBSCRIBED ID
        subscriptionId = MeteorSingleton.getInstance().subscribe("acceptedJobsV2Android", new Object[]{}, new SubscribeListener() {

            @Override
            public void onSuccess() {
                //SUBSCRIBING SUCCESS HIDE THE PROGRESS BAR
                common.hideProgressDialog();
            }

            @Override
            public void onError(String s, String s1, String s2) {
                common.hideProgressDialog();
                if (s1 != null) {
                    Toast.makeText(context, s1, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
    }

    // When the fragment is destroyed, we always unsubscribe
    // from that subscription.
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing is skipped when there is no client or it is not connected.
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
            MeteorSingleton.getInstance().unsubscribe(subscriptionId);
        }
    }

    @Override
    public void onDataAdded(String s, String s1, String s2) {

        // s is the collection name and s1 the document id, and only the jobs collection is
        // handled.
        if (s.equals("jobs")) {

            //FIND THE DOCUMENT WHERE NEW RECORD IS INSERTED IN THE JOBS COLLECTION
            Document mDocument = common.getCollection("jobs").getDocument(s1);
            // The local collection may no longer hold the document, so a null result is ignored.
            if (mDocument != null) {

                //GET THE JOB ORIGIN IF IT IS NULL WE DON'T SHOW THE ITEM TO THE USER
                if (mDocument.getField("origin") != null) {

                    // Both fields must hold integer text. A missing field throws
                    // NullPointerException, and text such as "2.0" throws NumberFormatException.
                    int flag = Integer.valueOf(mDocument.getField("flag").toString());
                    int trackingStatus = Integer.valueOf(mDocument.getField("trackingStatus").toString());

                    //WHEN A NEW JOB IS ADDED WE NEED TO
                    //SHOW IT IN THE LIST VIEW AND REMOVE
                    //THE EMPTY STATE IMAGE
                    if (flag <= 1 && trackingStatus < 3) {
                        // Only jobs with flag at most 1 and trackingStatus below 3 are listed. For
                        // example, flag 1 with status 2 is shown, but status 3 is not.
                        onJobAdded(s1);
                    }
                }
            }
        }
    }

    /**
     * METHOD ADDS NEW JOB TO THE LIST
     */
    public void onJobAdded(String jobId) {

        try {

            //HIDE THE EMPTY LAYOUT STATE
            if (layEmptyState.getVisibility() == View.VISIBLE) {
                layEmptyState.setVisibility(View.GONE);
            }

            //PARSE THE DATA FORM THE METEOR AND SET IT TO THE MODEL
            SenderJobsEntity entity = common.parseBoxmanJobData(jobId);

            //ADD THE MODEL TO THE ARRAY LIST
            incompleted_items.add(0, entity);

            //COPY THE EXISTING JOBS SO THEY CAN BE ADDED BACK AFTER THE NEW ONE
            HashMap<String, SenderJobsEntity> newMap = (HashMap<String, SenderJobsEntity>) incompleteMissions.clone();
            newMap.remove(jobId);
            incompleteMissions.clear();

            //ADD THE NEW JOB MODEL WITH ITS JOB ID AS KEY TO THE MAP
            incompleteMissions.put(jobId, entity);
            // Any earlier entity for jobId was removed from the copy, so the new one is kept.
            incompleteMissions.putAll(newMap);

            if (adapter == null) {

                //INITIALIZE THE ADAPTER
                adapter = new SenderJobsAdapterV2(incompleteMissions, context);

                if (!incompleteMissions.containsKey(jobId)) {
                    adapter.addKey(jobId);
                }

                //SET ADAPTER TO THE LIST VIEW
                listview.setAdapter(adapter);
            } else {

                if (!incompleteMissions.containsKey(jobId)) {
                    adapter.addKey(jobId);
                }

                adapter.notifyDataSetInvalidated();
            }
        } catch (Exception ex) {
            Log.e("SuperBoxmanJobs", "Failed to add job " + jobId, ex);
        }
    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

        //WHEN A DOCUMENT HAS BEEN CHANGED IN ANY COLLECTION
        if (s.equals("jobs")) {

            //FIND THE CHANGED DOCUMENT IN THE JOBS COLLECTION
            Document mDocument = common.getCollection("jobs").getDocument(s1);
            if (mDocument != null) {
                //GET THE JOB ORIGIN IF IT IS NULL WE DON'T SHOW THE ITEM TO THE USER
                if (mDocument.getField("origin") != null) {

                    int flag = Integer.valueOf(mDocument.getField("flag").toString());
                    int trackingStatus = Integer.valueOf(mDocument.getField("trackingStatus").toString());

                }
            }
        }
    }

    @Override
    public void onDataRemoved(String s, String s1) {

        if (s.equals("jobs")) {
            //ON ANY DOCUMENT REMOVED
        }
    }

    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onSuccess() {

    }
}
