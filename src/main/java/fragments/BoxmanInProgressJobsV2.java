/*
 * Lists the courier's in-progress jobs, fetched with a Meteor DDP method call, and opens either
 * the mission start screen or the tracking screen for a tapped job. onCreateView runs init to bind
 * views, set the empty-state texts and the click listener, then calls the server with a type
 * filter of "inprogress" and this fragment as the result listener. onSuccess parses the reply with
 * Gson into jobsList and builds a fresh adapter over it. Collection callbacks for "jobs" keep a
 * map of parsed jobs keyed by id and tell the adapter to refresh. The chosen job reaches the next
 * screen through static fields on other classes, so these are set before each launch.
 */
package fragments;

import adapters.GenericJobsAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import eltevia.BoxmanTrackingActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.BoxmanStartMission;
import com.syroren.myboxman.activities.HomeActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.myboxman.app.R;

import entities.GenericJobsEntity;
import entities.SenderJobsEntity;
import entities.SingleJobItemEntity;

import helper.Common;
import helper.CustomFont;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import nortavel.SenderTrackingActivity;

public class BoxmanInProgressJobsV2 extends Fragment implements MeteorCallback,ResultListener {
    Common common;
    Context context;
    /**
     * Static, so every instance shares it; each call to newInstance overwrites it with the latest
     * parent.
     */
    public static BoxmanAcceptedJobsParent boxmanAcceptedJobsParent;
    @BindView(R.id.listview)
    ListView listview;
    GenericJobsAdapter adapter;
    @BindView(R.id.layEmptyState)
    LinearLayout layEmptyState;
    /**
     * Backs the list view, so a clicked position indexes straight into it; onSuccess replaces the
     * whole list rather than appending.
     */
    ArrayList<SingleJobItemEntity> jobsList=new ArrayList<>();
    @BindView(R.id.job_status)
    CustomFont job_status;
    @BindView(R.id.job_description)
    CustomFont job_description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_meboxman, container, false);
        try {
            // init must run first because the server reply handler uses common and the bound
            // views; any exception here is swallowed and the inflated view is still returned.
            init(v);
            getBoxmanAcceptedJobs();
        }catch (Exception e)
        {
            e.toString();
        }
        return v;
    }
    void getBoxmanAcceptedJobs()
    {
        HashMap<String, String> filter=new HashMap<>();
        filter.put("type","inprogress");
        // The reply arrives in onSuccess on this fragment, which also checks the call name before
        // using it.
        MeteorSingleton.getInstance().call("getBoxmanAcceptedJobs",new Object[]{filter},this);
    }
    public static BoxmanInProgressJobsV2 newInstance(String msg,BoxmanAcceptedJobsParent parent){
        BoxmanInProgressJobsV2 boxmanIncommingJobs =new BoxmanInProgressJobsV2();
        Bundle bundle = new Bundle();
        bundle.putString("msg",msg);
        // The parent travels through a static field, not the Bundle, so it is not restored with
        // the arguments.
        boxmanAcceptedJobsParent=parent;
        boxmanIncommingJobs.setArguments(bundle);
        return boxmanIncommingJobs;
    }

    void init(View v)
    {
        // Must come before any view access; the bound fields stay null until the binding class
        // fills them.
        ButterKnife.bind(this,v);
        context=v.getContext();
        common=new Common(context);
        job_status.setText(getResources().getString(R.string.lang_var_230));
        job_description.setText(getResources().getString(R.string.lang_var_229));
        listview.setBackgroundColor(getResources().getColor(R.color.color_light_gray2));
        listview.setPadding(10,10,10,10);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                onListViewItemClick(position);
            }
        });
    }
    void onListViewItemClickV2(int position)
    {
        HomeMap.JobID=String.valueOf(jobsList.get(position).get_id());
        common.ActivityIntent(SenderTrackingActivity.class);
    }
    private void loadItems() {
        // A new adapter is built on every load over the current jobsList instance.
        adapter=new GenericJobsAdapter(jobsList,context);
        listview.setAdapter(adapter);
    }
    public SenderJobsEntity dummyItem()
    {
        SenderJobsEntity obj=new SenderJobsEntity();
        try
        {
            obj.JobID="123";
            obj.title="Test123";
            obj.duration=5;
            obj.categoryId=1;
            obj.price=(double)123.5;
            obj.flag=1;
            obj.jobType="ASAP";
            obj.loadingType="ASAP";
            obj.trackingStatus=1;
            obj.origin_full_address="Lahore";
            obj.destination_full_address="Islamabad";
            obj.distance="100";

        }catch (Exception ex)
        {
            ex.toString();
        }
        return  obj;
    }
    /**
     * Example: missionStatus 0 and trackingStatus 0 opens the start screen; missionStatus 1, or
     * any trackingStatus above 0, opens tracking; missionStatus 2 with trackingStatus 0 enters the
     * first branch but launches nothing.
     */
    void onListViewItemClick(int position)
    {
        SingleJobItemEntity item=jobsList.get(position);
        // Set before either launch; BoxmanJobTracking reads it as the jobId filter for its
        // getJobDetails call.
        HomeMap.JobID=String.valueOf(item.get_id());
        if(item.getMissionStatus()!=1 && item.getTrackingStatus()<=0)
        {
            // Mission not started yet: open the start screen
            if(item.getMissionStatus()==0)
            {
                BoxmanStartMission.fromTracking=false;
                BoxmanStartMission.from="in progress jobs";
                common.ActivityIntent(BoxmanStartMission.class);
            }
        }else
        {
            // Read by BoxmanJobTracking when it renders the tracking step, so it must be set
            // before the activity starts.
            BoxmanJobTracking.jobType=item.getJobType();
            SubscriptionModule.jobId=HomeMap.JobID;
            common.ActivityIntent(BoxmanTrackingActivity.class);
        }
    }
    boolean isUserVerified()
    {

        boolean verified = Boolean.parseBoolean(common.getDocument("users").getField("verifiedBoxman").toString());

        return verified;
    }
    /**
     * Holds at most one parsed job per id; written by onJobAdded and onJobChanged.
     */
    HashMap<String,SenderJobsEntity>incompleteMissions=new HashMap<>();
    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {
        // Data for any other collection is ignored.
        if(collectionName.equals("jobs"))
        {
            onJobAdded(documentID);
        }
    }

    public  void onJobAdded(final String jobId)
    {
        try {

            // The first arriving job hides the empty-state layout.
            if(layEmptyState.getVisibility()==View.VISIBLE)
            {
                layEmptyState.setVisibility(View.GONE);
            }
            SenderJobsEntity tmp = common.parseBoxmanJobData(jobId);

            // Put the new job first, followed by the existing ones
            HashMap<String,SenderJobsEntity> clone=(HashMap<String,SenderJobsEntity>) incompleteMissions.clone();
            // Without this removal, putAll would copy the old entry for the same id back over the
            // freshly parsed one.
            clone.remove(jobId);
            incompleteMissions.clear();
            incompleteMissions.put(jobId,tmp);
            incompleteMissions.putAll(clone);
            adapter.notifyDataSetInvalidated();
            // Example: with inProgressCounter 3, the activity's progress indicator is hidden once
            // the adapter reports 3 items.
            if(adapter.getCount()== HomeActivity.inProgressCounter)
            {
                ((HomeActivity)getActivity()).hideProgress();

            }
        }catch (Exception ex)
        {
            ex.toString();
        }
    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

    }
    public void onJobRemoved(String jobID)
    {
    }
    public void onJobChanged(String jobID)
    {
        // A known id is reparsed in place; an unknown id goes through onJobAdded, which also hides
        // the empty state.
        if(incompleteMissions.containsKey(jobID))
        {
            SenderJobsEntity tmp=common.parseBoxmanJobData(jobID);
            incompleteMissions.put(jobID,tmp);
            adapter.notifyDataSetChanged();
        }else
        {
            onJobAdded(jobID);
        }
    }

    @Override
    public void onDataRemoved(String s, String s1) {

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

    @Override
    public void onError(String error, String reason, String errorDetails) {
    }
    /**
     * Gson maps the whole reply; onSuccess then reads getResponse().getJobs() from it.
     */
    public static GenericJobsEntity parseJSON(String jsonString){
        Gson gson = new GsonBuilder().create();
        GenericJobsEntity genericObject = gson.fromJson(jsonString, GenericJobsEntity.class);
        return genericObject;
    }

    @Override
    public void onSuccess(String s) {
        // Progress indicators are hidden before parsing, so they close even when the reply fails
        // to parse.
        common.hideProgressDialog();
        // The fragment may already be detached when the reply arrives, in which case getActivity
        // returns null.
        if(getActivity()!=null) ((HomeActivity)getActivity()).hideProgress();
        if(layEmptyState.getVisibility()==View.VISIBLE)
        {
            layEmptyState.setVisibility(View.GONE);
        }
        try{
            JSONObject obj=new JSONObject(s);

            // Replies for other call names are ignored; when the status is false the current list
            // and adapter stay as they are.
            if(obj.optString("callName").equals("getBoxmanAcceptedJobs")) {
                Boolean status=common.getStatus(obj);
                if(status) {
                    jobsList = parseJSON(s).getResponse().getJobs();

                    loadItems();
                }
            }
        }catch (Exception ex)
        {
            // Parse failures are swallowed, leaving jobsList with its previous contents.
            ex.getMessage();
        }
    }
}
