/*
 * Shows the boxman's completed jobs as a paged list loaded through the Meteor method
 * "getBoxmanAcceptedJobs" with type "completed". onCreateView binds the views, attaches a
 * GenericJobsAdapter over jobsList, requests page 1 and sets up pull-to-refresh, and each reply is
 * parsed with Gson and appended to jobsList. Scrolling to the bottom of a list whose length is a
 * multiple of 5 requests the next page, onError steps the page back, and a refresh clears the list
 * and starts again from page 1. Tapping a row stores its id in HomeMap.JobID and opens a
 * failed-job or completed-job screen depending on its flag.
 */
package fragments;

import adapters.GenericJobsAdapter;
import adapters.SenderJobsAdapterV2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.BoxmanJobCompletedActivity;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.JobFailedActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.myboxman.app.R;

import entities.GenericJobsEntity;
import entities.SenderJobsEntity;
import entities.SingleJobItemEntity;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BoxmanCompletedJobs extends Fragment implements ResultListener {

    @BindView(R.id.job_status)
    CustomFont job_status;
    @BindView(R.id.job_description)
    CustomFont job_description;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layEmptyState)
    LinearLayout layEmptyState;
    Context context;
    Common common;
    SenderJobsAdapterV2 adapter;
    ArrayList<SingleJobItemEntity> jobsList = new ArrayList<>();
    HashMap<String, SenderJobsEntity> completedMissions = new HashMap<>();
    List<SenderJobsEntity> completed_items = new ArrayList<>();
    String subscriptionId = null;
    /**
     * The field is static and shared by every instance; newInstance sets it and onStop clears it.
     */
    public static BoxmanAcceptedJobsParent boxmanAcceptedJobsParent;
    /**
     * The page number sent in the next request, starting at 1.
     */
    int pageNumber = 1;
    boolean isCall = false;
    boolean isSubscription = false;
    /**
     * Holds the value of lastItem at the last page request; a new request needs lastItem to exceed
     * it by more than 3.
     */
    int preLast = 0;
    GenericJobsAdapter genericJobsAdapter;
    /**
     * Puts text into the arguments under "msg" and stores the parent in the static field.
     */
    public static BoxmanCompletedJobs newInstance(String text, BoxmanAcceptedJobsParent acceptedJobsParent) {

        BoxmanCompletedJobs f = new BoxmanCompletedJobs();
        Bundle b = new Bundle();
        b.putString("msg", text);

        boxmanAcceptedJobsParent = acceptedJobsParent;

        f.setArguments(b);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_complete_listing, container, false);
        // init runs first because loadItems and the request use the context and listview that init
        // sets.
        init(root);
        loadItems();
        getBoxmanAcceptedJobs();
        addPullToRefresh();
        return root;
    }

    void loadItems() {
        genericJobsAdapter = new GenericJobsAdapter(jobsList, context);
        listview.setAdapter(genericJobsAdapter);

    }
    void getBoxmanAcceptedJobs() {
        Map<String, Object> request = new HashMap<>();
        request.put("type", "completed");
        request.put("pageNumber", pageNumber);
        request.put("platform", "android");
        MeteorSingleton.getInstance().call("getBoxmanAcceptedJobs", new Object[]{request}, this);
    }
    void init(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        common = new Common(context);
        job_status.setText(getResources().getString(R.string.lang_var_737));
        job_description.setText(getResources().getString(R.string.lang_var_738));
        listview.setBackgroundColor(getResources().getColor(R.color.colorGrey));

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListViewItemClick(position);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible 6 and visible count 4 give lastItem 10, which equals
                // a total of 10. 10 % 5 is 0 and 0 + 3 < 10, so preLast becomes 10 and page 2 is
                // requested. Later scroll events at the same bottom fail 10 + 3 < 10, and a total
                // of 12 never matches, since the last page came back short.
                int lastItem = firstVisibleItem + visibleItemCount;
                // Load the next page once the end of a full page of results is reached
                if (lastItem == totalItemCount) {
                    if (totalItemCount >= 5) {
                        int avg = totalItemCount % 5;
                        if (avg == 0 && preLast + 3 < lastItem) {
                            preLast = lastItem;
                            pageNumber++;
                            Log.e("pageNumber", String.valueOf(pageNumber));
                            Log.e("total Jobs", String.valueOf(completed_items.size()));
                            getBoxmanAcceptedJobs();

                        }
                    }
                }
            }
        });

    }
    /**
     * position indexes jobsList directly, so the list and the adapter must hold the same order.
     * The job id, and the price for a completed job, are put in static fields before the screen
     * starts.
     */
    void onListViewItemClick(int position) {
        SingleJobItemEntity singleJobItemEntity = jobsList.get(position);
        HomeMap.JobID = singleJobItemEntity.get_id();
        Log.e("priceHT Earlier",String.valueOf(singleJobItemEntity.getPriceHT()));
        // A flag of 4 opens JobFailedActivity; every other flag opens BoxmanJobCompletedActivity
        // with the row's priceHT.
        if (singleJobItemEntity.getFlag() == 4) {
            common.ActivityIntentIOS(JobFailedActivity.class);
        } else {
            BoxmanJobCompletedActivity.priceHt = singleJobItemEntity.getPriceHT();
            common.ActivityIntentIOS(BoxmanJobCompletedActivity.class);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        boxmanAcceptedJobsParent = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Parses the job document into an entity and appends it to completed_items. completedMissions
     * is then rebuilt from the new entry plus a clone of the old map. For a duplicate id the old
     * value wins, because putAll of the clone runs after the put. Any exception is swallowed.
     */
    void onJobAdded(String documentId) {
        try {

            if (layEmptyState.getVisibility() == View.VISIBLE)
                layEmptyState.setVisibility(View.GONE);
            SenderJobsEntity senderJobsEntity = common.parseBoxmanJobData(documentId);
            completed_items.add(senderJobsEntity);
            if (!completedMissions.containsKey(documentId))
                adapter.addKey(documentId);
            HashMap<String, SenderJobsEntity> newMissions = new HashMap<>();
            newMissions.put(documentId, senderJobsEntity);
            newMissions.putAll((HashMap<String, SenderJobsEntity>) completedMissions.clone());
            completedMissions.clear();
            completedMissions.putAll(newMissions);
            if (isSubscription == false) {
                adapter.notifyDataSetInvalidated();
                ((HomeActivity) getActivity()).hideProgress();
            }
        } catch (Exception e) {
            e.toString();
        }
    }


    @Override
    public void onSuccess(String result) {
        // Progress, the refresh spinner and the empty-state layout are reset before the reply is
        // parsed, so they clear even when the reply is ignored.
        common.hideProgressDialog();
        if (getActivity() != null)
            ((HomeActivity) getActivity()).hideProgress();
        swipeRefreshLayout.setRefreshing(false);
        if(layEmptyState.getVisibility() == View.VISIBLE)
            layEmptyState.setVisibility(View.GONE);

        try {
            JSONObject jsonObj = new JSONObject(result);
            if(jsonObj.optString("callName").equals("getBoxmanAcceptedJobs")){
                // Only replies whose callName matches and for which common.getStatus returns true
                // are appended.
                if(common.getStatus(jsonObj)){
                    GenericJobsEntity genericJobsEntity = parseJSON(result);
                    ArrayList<SingleJobItemEntity> singleJobItemEntities = genericJobsEntity.getResponse().getJobs();
                    // An empty page on an empty list shows the empty-state layout. The start of
                    // this method hides it again on the next reply.
                    if (singleJobItemEntities.size() == 0 && jobsList.size() == 0) {
                        layEmptyState.setVisibility(View.VISIBLE);
                    }
                    jobsList.addAll(singleJobItemEntities);
                    genericJobsAdapter.notifyDataSetInvalidated();
                    // Once at least 5 rows exist, the list moves to five rows before the end; for
                    // example 10 rows select position 5, which keeps the view near the newly
                    // loaded page.
                    if (jobsList.size() >= 5) {
                        listview.setSelection(jobsList.size() - 5);
                    }
                    isCall = false;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    @Override
    public void onError(String error, String reason, String details) {
        swipeRefreshLayout.setRefreshing(false);
        // A failed request undoes the page increment, so the next bottom scroll asks for the same
        // page, and resetting preLast to 0 lets that request fire at the current bottom. Page 1 is
        // never stepped below 1.
        if (pageNumber > 1) {
            pageNumber--;
            preLast = 0;
        }
    }
    /**
     * Gson maps the whole reply string onto GenericJobsEntity, and onSuccess reads the jobs from
     * getResponse().getJobs().
     */
    public static GenericJobsEntity parseJSON(String string) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(string, GenericJobsEntity.class);
    }
    private void addPullToRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The paging state is reset before the list is cleared, so the fresh page 1 and
                // later scroll paging start from zero; the spinner stops in onSuccess or onError.
                preLast = 0;
                pageNumber=1;
                jobsList.clear();
                genericJobsAdapter.notifyDataSetChanged();
                getBoxmanAcceptedJobs();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

    }
}
