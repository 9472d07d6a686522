/*
 * Shows the sender's completed jobs as a paged list filled by the Meteor "getSenderPostedJobs"
 * call, with this fragment as the listener for the result. onCreateView binds the views, resets
 * paging, attaches GenericJobsAdapter over jobsList and then requests page 1. Answers land in
 * onSuccess, which appends to jobsList, or in onError, which goes to onLoadFailed and rolls the
 * page back. Scrolling to the end of a full page asks for the next page, and pull-to-refresh
 * starts again from page 1. Tapping a row opens the failed, completed or rating screen for that
 * job, based on its status fields.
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

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.JobFailedActivity;
import com.syroren.myboxman.activities.SenderCompletedJobActivity;
import com.syroren.myboxman.activities.SenderJobFailedActivity;
import com.syroren.myboxman.activities.SenderRatingActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.myboxman.app.R;

import entities.GenericJobsEntity;
import entities.SenderJobsEntity;
import entities.SingleJobItemEntity;

import helper.Common;
import helper.CustomFont;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import nortavel.SenderCompleted;
import nortavel.SenderTrackingActivity;

public class SenderCompletedJobs extends Fragment implements ResultListener{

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
    SenderJobsAdapterV2 adapter;
    Context context;
    View footerView;
    Common common;
    /**
     * Counts calls to getSenderPostedJobs; it is only written to the log.
     */
    int counter = 0;
    /**
     * Rows shown by genericJobsAdapter, in server order; each page is appended to it.
     */
    ArrayList<SingleJobItemEntity> jobsList = new ArrayList<>();
    List<SenderJobsEntity> completed_items = new ArrayList<>();
    /**
     * Entities by job id, read by onListViewItemClick through the adapter field's keys.
     */
    HashMap<String, SenderJobsEntity> completedMissions = new HashMap<>();
    String subscriptionId = null;
    List<String> subscriptionIdList = new ArrayList<>();
    boolean firstLoad = true;
    boolean isSubscription = false;
    /**
     * Value of lastItem when the last page request was made, so repeated onScroll calls at the
     * same end request only once.
     */
    int preLast = 0;
    /**
     * Page sent with the next request; raised by scrolling and lowered again by onLoadFailed.
     */
    int pageNumber = 1;
    private boolean shouldNotLoad = false;
    GenericJobsAdapter genericJobsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complete_listing, container, false);
        init(rootView);
        preLast = 0;
        pageNumber = 1;
        jobsList.clear();
        // loadItems must run before the request, because onSuccess notifies genericJobsAdapter.
        loadItems();
        getSenderPostedJobs();
        return rootView;

    }

    /**
     * The parent is kept in a static field rather than the bundle. loadItems dereferences it, so
     * this must run before the view is created, and onDestroy clears it again.
     */
    public static SenderCompletedJobs newInstance(String text, SenderPostedJobsParent senderJobsParent) {
        SenderCompletedJobs f = new SenderCompletedJobs();
        Bundle b = new Bundle();
        b.putString("msg", text);
        SenderCompletedJobs.senderJobsParent = senderJobsParent;

        f.setArguments(b);

        return f;
    }

    void getSenderPostedJobs() {
        counter++;
        Log.i("SenderCompletedJobs", "getSenderPostedJobs: " + counter);
        // The call takes a single map argument: list type, 1-based page and platform.
        HashMap hashMap = new HashMap();
        hashMap.put("type", "completed");
        hashMap.put("pageNumber", pageNumber);
        hashMap.put("platform", "android");
        MeteorSingleton.getInstance().call("getSenderPostedJobs", new Object[]{hashMap}, this);
    }

    void init(View rootView) {

        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        common = new Common(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.progress_layout, null);
        job_status.setText(getResources().getString(R.string.lang_var_737));
        job_description.setText(getResources().getString(R.string.lang_var_738));

        listview.setBackgroundColor(getResources().getColor(R.color.colorGrey));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListViewItemClickV2(position);
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // One past the index of the last visible row.
                int lastItem = firstVisibleItem + visibleItemCount;

                // Request the next page once the end of a full page of results is reached
                if (lastItem == totalItemCount && totalItemCount >= 5 && totalItemCount % 5 == 0) {
                    // Example with pages of 5 rows: after page 1, lastItem 5 and preLast 0 give
                    // 0+3<5, so page 2 is requested and preLast becomes 5. After page 2 arrives,
                    // lastItem 10 gives 5+3<10, so page 3 is requested. An empty page leaves the
                    // total at 10 and preLast at 10, so no further request is made.
                    if (preLast + 3 < lastItem) {
                        preLast = lastItem;
                        pageNumber++;
                        Log.e("pageNumber", String.valueOf(pageNumber));
                        Log.e("total Jobs", String.valueOf(completed_items.size()));
                        getSenderPostedJobs();
                    }
                }

            }
        });

        addPullToRefresh();
    }

    private void addPullToRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset, and the list is cleared and redrawn before the request, so the
                // rows from page 1 replace the old ones.
                preLast = 0;
                pageNumber = 1;
                jobsList.clear();
                genericJobsAdapter.notifyDataSetChanged();
                getSenderPostedJobs();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        senderJobsParent = null;
    }

    void onListViewItemClick(int position) {
        // Looks up the entity through the key at this row in the adapter field, not in jobsList.
        SenderJobsEntity se = completedMissions.get(adapter.getKey(position));
        HomeMap.JobID = se.JobID;

        // A flag of 4 goes to the failure screen; the tracking screen opens only for missionStatus
        // 1 or a positive trackingStatus, and any other row does nothing.
        if (se.flag == 4) {
            common.ActivityIntent(JobFailedActivity.class);
            return;
        }

        if (se.missionStatus == 1 || se.trackingStatus > 0) {
            SenderCompleted.backStatus = true;
            SubscriptionModule.jobId = HomeMap.JobID;
            common.ActivityIntent(SenderTrackingActivity.class);
        }
    }

    void onListViewItemClickV2(int position) {
        // The row position indexes jobsList directly, since no header or footer rows are added.
        SingleJobItemEntity jobItemEntity = jobsList.get(position);
        // The target activities read the job id from static fields, so these fields are set before
        // each start.
        HomeMap.JobID = jobItemEntity.get_id();

        if (jobItemEntity.getFlag() == 4) {
            common.ActivityIntent(SenderJobFailedActivity.class);
            return;
        }

        if (jobItemEntity.getMissionStatus() == 1 || jobItemEntity.getTrackingStatus() > 0) {
            // Evaluated jobs open the completed-job view; jobs not yet evaluated open the rating
            // screen first.
            if (jobItemEntity.isJobEvaluated()) {
                SenderCompletedJobActivity.jobId = jobItemEntity.get_id();
                common.ActivityIntentIOS(SenderCompletedJobActivity.class);
            } else {
                SenderRatingActivity.jobId = jobItemEntity.get_id();
                common.ActivityIntentIOS(SenderRatingActivity.class);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    void onJobAdded(String jobId) {
        try {

            if (layEmptyState.getVisibility() == View.VISIBLE) {
                layEmptyState.setVisibility(View.GONE);
            }

            SenderJobsEntity entity = common.parseSenderJobData(jobId);
            completed_items.add(entity);

            // The key is added to the adapter only for an id not already in completedMissions.
            if (!completedMissions.containsKey(jobId)) {
                adapter.addKey(jobId);
            }

            // The map is rebuilt with the new entry put first and the old entries copied over it.
            // For a duplicate id, the existing entity therefore stays in completedMissions, while
            // completed_items still gets the new one.
            HashMap<String, SenderJobsEntity> hs = new HashMap<>();
            hs.put(jobId, entity);
            hs.putAll((HashMap<String, SenderJobsEntity>) completedMissions.clone());
            completedMissions.clear();
            completedMissions.putAll(hs);

            // When isSubscription is false, the list is redrawn and the host's progress view is
            // hidden.
            if (!isSubscription) {
                adapter.notifyDataSetInvalidated();
                ((HomeActivity) getActivity()).hideProgress();
            }

        } catch (Exception ex) {
            ex.toString();
        }
    }

    private void loadItems() {
        genericJobsAdapter = new GenericJobsAdapter(jobsList, context);
        listview.setAdapter(genericJobsAdapter);
        senderJobsParent.setCompletedFragment(this);
    }

    public static SenderPostedJobsParent senderJobsParent;

    @Override
    public void onSuccess(String s) {
        // Both progress indicators are hidden on every response, whichever call it answers.
        common.hideProgressDialog();
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).hideProgress();
        }

        try {
            JSONObject jsonObject = new JSONObject(s);
            String callName = jsonObject.optString("callName");
            // Only answers to "getSenderPostedJobs" change the list; the refresh spinner below is
            // stopped for any answer.
            if (callName.equals("getSenderPostedJobs")) {

                Boolean status = common.getStatus(jsonObject);
                if (status) {
                    GenericJobsEntity genericJobsEntity = parseJSON(s);
                    ArrayList<SingleJobItemEntity> list = genericJobsEntity.getResponse().getJobs();

                    // An empty page marks the end of the data in shouldNotLoad.
                    if (list.size() == 0) {
                        shouldNotLoad = true;
                    }

                    jobsList.addAll(list);

                    genericJobsAdapter.notifyDataSetInvalidated();
                    if (jobsList.size() == 0) {
                        layEmptyState.setVisibility(View.VISIBLE);
                    } else {
                        layEmptyState.setVisibility(View.GONE);
                    }

                    // Moves the selection to the start of the last five rows. For example, with 10
                    // rows, index 5 is selected, which is the first row of the newest five-row
                    // page.
                    if (jobsList.size() >= 5) {
                        listview.setSelection(jobsList.size() - 5);
                    }
                }

            }
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

        } catch (Exception e) {
            e.getMessage();
            // A parse failure is treated like a call error.
            onLoadFailed();
        }
    }

    @Override
    public void onError(String s, String s1, String s2) {
        onLoadFailed();
    }

    private void onLoadFailed() {
        // Undoes the increment made by the scroll listener. preLast is reset to 0, so reaching the
        // end again retries the same page: with 10 rows, 0+3<10 holds, and page 3 is requested
        // again.
        if (pageNumber > 1) {
            pageNumber--;
            preLast = 0;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The empty state is shown only when nothing at all has loaded; rows from earlier pages
        // stay visible.
        layEmptyState.setVisibility(jobsList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public static GenericJobsEntity parseJSON(String json) {
        // Gson maps the whole response object, including its status fields, onto
        // GenericJobsEntity; the job rows are read from response.jobs.
        Gson gson = new GsonBuilder().create();
        GenericJobsEntity genericJobsEntity = gson.fromJson(json, GenericJobsEntity.class);
        return genericJobsEntity;
    }

    /**
     * Same mapping as parseJSON, applied to a single job object.
     */
    public static SingleJobItemEntity parseJSONSingleJob(String json) {
        Gson gson = new GsonBuilder().create();
        SingleJobItemEntity singleJobItemEntity = gson.fromJson(json, SingleJobItemEntity.class);
        return singleJobItemEntity;
    }

}
