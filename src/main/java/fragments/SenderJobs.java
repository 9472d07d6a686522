/*
 * Lists the sender's posted jobs and opens the matching screen when one is tapped: in-progress
 * jobs when frag is 0, completed ones when frag is 1. onCreateView restores frag from the
 * arguments, binds the views, then calls the server's getPostedJobsV2 while a progress dialog
 * shows. Each reply refills both lists, and the list chosen by frag is put into a new
 * SenderJobsAdapter. A tap stores the job's id in the static HomeMap.JobID, the same field
 * SenderJobTracking reads, before starting an activity. The class's own ResultListener and
 * MeteorCallback methods have empty bodies; the server call passes its own anonymous listener.
 */
package fragments;

import adapters.SenderJobsAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.AfterJobActivityV2;
import com.syroren.myboxman.activities.SenderProgressActivity;
import com.syroren.myboxman.activities.SenderWaitStartMission;
import com.myboxman.app.R;

import entities.SenderJobsEntity;

import helper.AddressLocation;
import helper.Common;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nortavel.SenderTrackingActivity;

public class SenderJobs extends Fragment implements ResultListener, MeteorCallback {

    Context context;
    Common common;


    @BindView(R.id.listview)
    ListView listview;
    /**
     * 0 selects in-progress jobs and 1 completed ones. Any other value leaves the adapter null and
     * item clicks do nothing.
     */
    private int frag;
    /**
     * Both lists are filled from every successful reply, though only the one chosen by frag is
     * displayed.
     */
    List<SenderJobsEntity> incompleted_items = new ArrayList<>();
    List<SenderJobsEntity> completed_items = new ArrayList<>();
    SenderJobsAdapter newAdapter = null;
    @BindView(R.id.layEmptyState)
    LinearLayout layEmptyState;

    /**
     * Android recreates fragments through this constructor; frag then comes back from the
     * arguments that the other constructor set.
     */
    public SenderJobs() {
    }

    /**
     * frag goes into the arguments as well as the field, because only the arguments are carried
     * over when Android recreates the fragment through the empty constructor.
     */
    public SenderJobs(int frag) {
        this.frag = frag;
        Bundle args = new Bundle();
        args.putInt("frag", frag);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meboxman, container, false);
        // Without this read, a recreated fragment would keep the default 0 and show in-progress
        // jobs.
        if (getArguments() != null) frag = getArguments().getInt("frag");
        init(view);
        loadItems();
        return view;
    }

    void init(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        common = new Common(context);
        listview.setBackgroundColor(getResources().getColor(R.color.color_light_gray2));
        // The padding is 10 raw pixels on each side, not scaled for screen density.
        listview.setPadding(10, 10, 10, 10);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes the list chosen by frag, which matches the adapter built in loadData.
                onListViewItemClick(i);
            }
        });
    }

    /**
     * Sends both tabs to SenderTrackingActivity without looking at flag or missionStatus.
     */
    void onListViewItemClickV2(int position) {
        switch (frag) {
            case 0:
                HomeMap.JobID = incompleted_items.get(position).JobID;
                common.ActivityIntent(SenderTrackingActivity.class);
                break;
            case 1:
                HomeMap.JobID = completed_items.get(position).JobID;
                common.ActivityIntent(SenderTrackingActivity.class);
                break;

        }

    }

    void onListViewItemClick(int position) {
        switch (frag) {
            case 0:
                SenderJobsEntity senderJobsEntity = incompleted_items.get(position);
                HomeMap.JobID = senderJobsEntity.JobID;
                // flag 0 opens AfterJobActivityV2, and flag 1 with missionStatus 0 opens
                // SenderWaitStartMission. Anything else, for example flag 1 with missionStatus 2,
                // or flag 2, opens SenderProgressActivity.
                if (senderJobsEntity.flag == 0) {
                    common.ActivityIntent(AfterJobActivityV2.class);
                } else {
                    if (senderJobsEntity.flag == 1 && senderJobsEntity.missionStatus == 0) {
                        common.ActivityIntent(SenderWaitStartMission.class);
                    } else {
                        common.ActivityIntent(SenderProgressActivity.class);
                    }
                }
                break;
            case 1:
                HomeMap.JobID = completed_items.get(position).JobID;
                // Completed jobs always open SenderProgressActivity, whatever their flag.
                common.ActivityIntent(SenderProgressActivity.class);
                break;

        }

    }

    private void loadItems() {

        // The dialog is hidden in both callbacks; in onSuccess only after loadData, so it stays up
        // while the lists are rebuilt.
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));
        MeteorSingleton.getInstance().call("getPostedJobsV2", new Object[]{}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                loadData(result);
                common.hideProgressDialog();
            }

            @Override
            public void onError(String error, String reason, String details) {
                common.hideProgressDialog();
            }
        });
    }

    public SenderJobsEntity parseJSON(JSONArray jsonArray, int position) {
        JSONObject jsonObject = jsonArray.optJSONObject(position);
        SenderJobsEntity item = new SenderJobsEntity();
        item.jobType = jsonObject.optString("jobType");
        // Jobs other than multipleLoadings are expected to carry an origin object.
        // multipleLoadings jobs instead get the fixed label "Multiple Destinations" and no region
        // or distance from this branch.
        if (!item.jobType.equals("multipleLoadings")) {
            JSONObject origin = jsonObject.optJSONObject("origin");
            item.origin_region = origin.optString("region");
            item.origin_full_address = AddressLocation.getAddressFromJSON(origin);
            item.distance = jsonObject.optString("distance").toString();
        } else {
            item.origin_full_address = "Multiple Destinations";
        }

        item.JobID = jsonObject.optString("_id");
        item.title = jsonObject.optString("title");
        item.categoryId = jsonObject.optInt("categoryId");
        item.price = jsonObject.optDouble("price");
        item.flag = jsonObject.optInt("flag");
        item.missionStatus = jsonObject.optInt("missionStatus");
        item.loadingType = jsonObject.optString("loadingType");
        // A missing trackingStatus reads as 0, as in Common's job parsing.
        item.trackingStatus = jsonObject.optInt("trackingStatus");
        // A null or missing destination gives the label "Multiple Destinations". Otherwise
        // distance is read again from the same key, so a job with both origin and destination
        // keeps the same value.
        if (!jsonObject.isNull("destination")) {
            item.destination_full_address = AddressLocation.getAddressFromJSON(jsonObject.optJSONObject("destination"));
            item.distance = jsonObject.optString("distance").toString();
        } else {
            item.destination_full_address = "Multiple Destinations";
        }
        item.job_photo = common.getPhoto(jsonObject, false);
        return item;
    }

    private void loadData(String dataObj) {
        try {

            JSONObject jsonObject = new JSONObject(dataObj);
            // When the status check fails, both lists stay as they were, but the adapter and empty
            // state below are still set. Otherwise each reply refills both lists.
            if (common.getStatus(jsonObject)) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("response");
                // Clearing both lists before refilling keeps repeated replies from appending
                // duplicates.
                incompleted_items.clear();
                completed_items.clear();

                JSONArray inprogress = jsonObject1.optJSONArray("inprogress");
                // An exception while parsing an in-progress item ends this loop but keeps the
                // items already added; the completed loop below is outside this catch.
                try {
                    for (int i = 0; i < inprogress.length(); i++) {
                        incompleted_items.add(parseJSON(inprogress, i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //completed jobs
                JSONArray completed = jsonObject1.optJSONArray("completed");
                for (int i = 0; i < completed.length(); i++) {
                    completed_items.add(parseJSON(completed, i));

                }
            }


            // Each reply gets a new adapter over the current list, which replaces the one already
            // set on listview.
            SenderJobsAdapter adapter = null;
            switch (frag) {
                case 0:
                    adapter = new SenderJobsAdapter(incompleted_items, context);
                    // The empty-state layout shows exactly when the chosen list is empty, for
                    // example zero in-progress jobs with frag 0.
                    if (incompleted_items.size() > 0) {
                        layEmptyState.setVisibility(View.GONE);
                    } else {

                        layEmptyState.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    adapter = new SenderJobsAdapter(completed_items, context);
                    if (completed_items.size() > 0) {
                        layEmptyState.setVisibility(View.GONE);
                    } else {
                        layEmptyState.setVisibility(View.VISIBLE);
                    }
                    break;
            }


            listview.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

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
    public void onDataAdded(String s, String s1, String s2) {

    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }
}
