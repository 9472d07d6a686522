/*
 * Shows a paged list of the sender's in-progress jobs, fed by a Meteor DDP subscription.
 * onCreateView binds the views, registers this fragment as a Meteor callback and sets an
 * endless-scroll listener. loadItems then attaches the adapter over the shared incompleteMissions
 * map, starts a 3-second timer that hides the progress indicators, and subscribes to page 1. Data
 * callbacks on the "jobs" collection filter each document by flag and trackingStatus and route it
 * to onJobAdded, onJobChanged or onJobRemoved, which keep incompleted_items, the adapter's keys
 * and the map in step. onStop unsubscribes and removes the callback, and onStart re-registers and
 * resubscribes only after such a removal.
 */
package fragments;

import adapters.SenderJobsAdapterV2;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import entities.SenderJobsEntity;

import helper.Common;
import helper.CustomFont;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;
import im.delight.android.ddp.db.Document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nortavel.SenderCompleted;
import nortavel.SenderTrackingActivity;

public class SenderInProgressJobs extends Fragment implements MeteorCallback, ResultListener {

    /**
     * Static, so it is shared by every instance and holds whatever newInstance last stored.
     * loadItems calls setInProgressFragment on it, so it must be set before the view is created.
     */
    public static SenderPostedJobsParent senderJobsParent;
    Common common;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layEmptyState)
    LinearLayout layEmptyState;
    SenderJobsAdapterV2 adapter;
    @BindView(R.id.job_status)
    CustomFont job_status;
    @BindView(R.id.job_description)
    CustomFont job_description;
    Context context;
    /**
     * Keeps the jobs in arrival order; onJobRemoved uses a job's index here as the position it
     * passes to the adapter.
     */
    List<SenderJobsEntity> incompleted_items = new ArrayList<>();
    /**
     * Maps job ID to entity. The adapter is built on this same instance, so the code mutates it in
     * place and never reassigns it.
     */
    HashMap<String, SenderJobsEntity> incompleteMissions = new HashMap<String, SenderJobsEntity>();
    /**
     * Holds the ID of the one live page subscription. It is replaced on every subscribe and used
     * for the unsubscribe in onStop and before each new subscribe.
     */
    String subscriptionId = null;
    /**
     * Starts at 1 and is raised by the scroll listener. onTimerFinish treats a page as 10 rows.
     */
    int pageNumber = 1;
    ProgressBar progressBar;
    boolean firstLoad = false;
    List<String> subscriptionIdList = new ArrayList<>();
    /**
     * True from loadItems until the first timer finishes. While it is true, onJobAdded only
     * refreshes the list and leaves the progress indicators alone.
     */
    boolean isSubscription = false;
    /**
     * Holds the row count at which the last extra page was requested, so the scroll listener does
     * not ask for a page again until the list has grown.
     */
    int preLast = 0;
    /**
     * Set only when onStop has detached the callback, so onStart re-registers once and does not
     * add a second callback on the first start.
     */
    boolean callbackRemoved = false;

    public SenderInProgressJobs() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meboxman, container, false);
        // init must run before loadItems, because loadItems uses the listview and context that
        // init binds. A failure in either is caught below and the bare view is still returned.
        try {
            init(view);
            loadItems();
        } catch (Exception e) {
            e.toString();
        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The unsubscribe only happens while the client is connected; the callback is always removed.
        if (MeteorSingleton.hasInstance()) {
            if (MeteorSingleton.getInstance().isConnected()) {
                if (subscriptionId != null)
                    MeteorSingleton.getInstance().unsubscribe(subscriptionId);
            }
            MeteorSingleton.getInstance().removeCallback(this);
            callbackRemoved = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start init has already cleared the flag, so this branch runs only on a
        // restart after onStop.
        if (callbackRemoved && MeteorSingleton.hasInstance()) {
            callbackRemoved = false;
            MeteorSingleton.getInstance().addCallback(this);
            // Resubscribes to the current pageNumber, not to page 1, so the paging position
            // survives a stop and start.
            subscribeSenderPostedJobs(pageNumber);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        senderJobsParent = null;
    }

    /**
     * The arguments bundle stays empty. The parent goes into the static field, not into the
     * fragment's state.
     */
    public static SenderInProgressJobs newInstance(String param1, SenderPostedJobsParent senderJobsParent1) {
        SenderInProgressJobs fragment = new SenderInProgressJobs();
        Bundle args = new Bundle();
        senderJobsParent = senderJobsParent1;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConnect(boolean signedInAutomatically) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onError(String error, String reason, String details) {

    }

    @Override
    public void onSuccess(String result) {

    }

    /**
     * Drops the previous subscription, then subscribes with the parameters type "inprogress", the
     * given page and platform "android"; for example, page 2 sends pageNumber 2. The ID list is
     * recreated on each call, so it holds only the newest ID.
     */
    public void subscribeSenderPostedJobs(int pageNumber) {
        if (subscriptionId != null)
            MeteorSingleton.getInstance().unsubscribe(subscriptionId);
        subscriptionIdList = new ArrayList<>();
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("type", "inprogress");
        info.put("pageNumber", pageNumber);
        info.put("platform", "android");
        // The subscription ID comes back at once. The job documents themselves arrive later
        // through onDataAdded, and listener errors are only logged.
        subscriptionId = MeteorSingleton.getInstance().subscribe("subscribeSenderPostedJobs", new Object[]{info}, new SubscribeListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error, String reason, String details) {
                if (error != null)
                    Log.e("sub error", error);
            }
        });
        subscriptionIdList.add(subscriptionId);
    }

    /**
     * Runs when the 3-second timer ends. It hides the footer and host progress and scrolls to the
     * first row of the current page; for example, pageNumber 3 scrolls to position 20. Clearing
     * isSubscription lets later additions hide the progress themselves.
     */
    void onTimerFinish() {
        progressBar.setVisibility(View.GONE);
        // The activity is null once the fragment is detached. The cast expects the host to be
        // HomeActivity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).hideProgress();
        }
        try {
            listview.smoothScrollToPosition((pageNumber - 1) * 10);
            isSubscription = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the footer as a non-selectable row, so clicks never reach it. Its progress bar is shown
     * by the scroll listener and hidden when data or the timer arrives.
     */
    private void setListViewFooter() {
        View bottumview = LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        progressBar = bottumview.findViewById(R.id.progressBar);
        listview.addFooterView(bottumview, null, false);
    }

    void init(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        common = new Common(context);
        MeteorSingleton.getInstance().addCallback(this);
        callbackRemoved = false;
        job_status.setText(getResources().getString(R.string.lang_var_230));
        job_description.setText(getResources().getString(R.string.lang_var_229));
        listview.setBackgroundColor(getResources().getColor(R.color.colorGrey));
        setListViewFooter();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                onListViewItemClick(position);
            }
        });
        //endless scrollng
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer row, so lastItem equals it only when the
                // footer is on screen.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    // A list with fewer than 5 rows is never paged.
                    if (totalItemCount < 5)
                        return;
                    // A new page is requested only when at least 3 rows have been added since the
                    // last request. For example, with preLast 0 and 11 rows (10 jobs plus the
                    // footer), reaching the bottom gives 0 + 3 <= 11, so page 2 is requested and
                    // preLast becomes 11. Later scrolls fire nothing until the list reaches 14
                    // rows.
                    if (preLast + 3 <= lastItem) {
                        preLast = lastItem;
                        // To avoid multiple calls
                        progressBar.setVisibility(View.VISIBLE);
                        pageNumber++;
                        Log.e("pageNumber", String.valueOf(pageNumber));
                        Log.e("total Jobs", String.valueOf(incompleteMissions.size()));
                        subscribeSenderPostedJobs(pageNumber);
                    }
                }
            }
        });
    }

    /**
     * Picks the job by its index in incompleted_items, stores its ID in HomeMap.JobID and
     * SubscriptionModule.jobId, then opens the tracking screen.
     */
    void onListViewItemClickV2(int position) {
        SenderJobsEntity senderJobsEntity = incompleted_items.get(position);
        HomeMap.JobID = senderJobsEntity.JobID;
        SubscriptionModule.jobId = senderJobsEntity.JobID;
        common.ActivityIntent(SenderTrackingActivity.class);
    }

    private void loadItems() {
        // The adapter receives the map instance itself, so changes to incompleteMissions show up
        // after notifyDataSetInvalidated.
        adapter = new SenderJobsAdapterV2(incompleteMissions, context);
        listview.setAdapter(adapter);
        senderJobsParent.setInProgressFragment(this);
        // Set before the timer starts, so jobs that arrive during the first 3 seconds do not hide
        // the progress early.
        isSubscription = true;
        // The timer runs for 3000 ms with 1000 ms ticks. The ticks do nothing, and only onFinish
        // acts.
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                onTimerFinish();
            }
        }.start();
        subscribeSenderPostedJobs(pageNumber);
    }

    /**
     * Builds an entity filled with fixed sample values. Any exception while setting the fields is
     * swallowed, and the partly filled entity is returned.
     */
    public SenderJobsEntity dummyItem() {
        SenderJobsEntity senderJobsEntity = new SenderJobsEntity();
        try {
            senderJobsEntity.JobID = "123";
            senderJobsEntity.title = "Test123";
            senderJobsEntity.duration = 5;
            senderJobsEntity.categoryId = (long) 1;
            senderJobsEntity.price = (double) 123.5;
            senderJobsEntity.flag = 1;
            senderJobsEntity.jobType = "ASAP";
            senderJobsEntity.loadingType = "ASAP";
            senderJobsEntity.trackingStatus = 1;
            senderJobsEntity.origin_full_address = "Lahore";
            senderJobsEntity.destination_full_address = "Islamabad";
            senderJobsEntity.distance = "100";
        } catch (Exception e) {
            e.toString();
        }
        return senderJobsEntity;
    }

    void onListViewItemClick(int position) {
        // Resolves the job through the adapter's key at this position, not through
        // incompleted_items. All three branches below set backStatus and jobId the same way and
        // open the tracking screen.
        SenderJobsEntity senderJobsEntity = incompleteMissions.get(adapter.getKey(position));
        HomeMap.JobID = senderJobsEntity.JobID;
        if (senderJobsEntity.flag == 0) {
            SenderCompleted.backStatus = true;
            SubscriptionModule.jobId = HomeMap.JobID;
            common.ActivityIntentIOS(SenderTrackingActivity.class);
        } else if (senderJobsEntity.missionStatus != 1 && senderJobsEntity.trackingStatus <= 0) {
            SenderCompleted.backStatus = true;
            SubscriptionModule.jobId = HomeMap.JobID;
            common.ActivityIntentIOS(SenderTrackingActivity.class);
        } else {
            SenderCompleted.backStatus = true;
            SubscriptionModule.jobId = HomeMap.JobID;
            common.ActivityIntentIOS(SenderTrackingActivity.class);
        }
    }

    @Override
    public void onDataAdded(String collection, String documentID, String fieldsJson) {
        // Reads the full document from the local jobs collection and skips documents that have no
        // origin field. A job is listed when flag <= 1 and trackingStatus < 3; for example, flag 1
        // with trackingStatus 2 is added, while trackingStatus 3 is ignored.
        if (collection.equals("jobs")) {
            Document document = common.getCollection("jobs").getDocument(documentID);
            if (document != null && document.getField("origin") != null) {
                int flag = Integer.valueOf(document.getField("flag").toString());
                int trackingStatus = Integer.valueOf(document.getField("trackingStatus").toString());
                if (flag <= 1 && trackingStatus < 3)
                    onJobAdded(documentID);
            }
        }
    }

    @Override
    public void onDataChanged(String collection, String documentID, String updatedValuesJson, String removedValuesJson) {
        if (collection.equals("jobs")) {
            Document document = common.getCollection("jobs").getDocument(documentID);
            if (document != null && document.getField("origin") != null) {
                int flag = Integer.valueOf(document.getField("flag").toString());
                int trackingStatus = Integer.valueOf(document.getField("trackingStatus").toString());

                // Removes the job when flag is 1 with trackingStatus 3, or when flag is 4.
                // Otherwise an update applies only if flag <= 1 and trackingStatus < 3. For
                // example, flag 0 with trackingStatus 3 matches neither case. onJobChanged acts
                // only on IDs already listed.
                if ((flag == 1 && trackingStatus == 3) || flag == 4)
                    onJobRemoved(documentID);
                else if (flag <= 1 && trackingStatus < 3)
                    onJobChanged(documentID);
            }
        }
    }

    @Override
    public void onDataRemoved(String collection, String documentID) {
        if (collection.equals("jobs")) {
            // Removes the job without checking its fields, because the document is gone.
            // onJobRemoved ignores IDs that are not listed.
            onJobRemoved(documentID);
        }
    }

    /**
     * Walks incompleted_items and counts the index i of the matching job. That index and the ID go
     * to adapter.removeKey. The break right after remove ends the loop before the list is read
     * again. The map entry is removed and the list refreshed on the UI thread.
     */
    public void onJobRemoved(String paramss) {
        if (incompleteMissions.containsKey(paramss)) {
            int i = 0;
            for (final SenderJobsEntity carts : incompleted_items) {
                if (carts.JobID.equals(paramss)) {
                    incompleted_items.remove(carts);
                    adapter.removeKey(i, paramss);
                    break;
                } else
                    i++;
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        incompleteMissions.remove(paramss);
                        adapter.notifyDataSetInvalidated();
                    }
                });
            }
        }
    }

    /**
     * Parses the fresh entity on the calling thread, then replaces the map value under the same
     * key on the UI thread. The adapter keys are untouched, so the row keeps its place.
     */
    public void onJobChanged(String paramss) {
        if (incompleteMissions.containsKey(paramss)) {
            final SenderJobsEntity senderJobsEntitiy = common.parseSenderJobData(paramss);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        incompleteMissions.put(paramss, senderJobsEntitiy);
                        adapter.notifyDataSetInvalidated();
                    }
                });
            }
        }
    }

    /**
     * Hides the empty-state layout as soon as any job arrives. A repeated ID refreshes the map
     * entry without adding a second row.
     */
    public void onJobAdded(String paramss) {
        try {
            if (layEmptyState.getVisibility() == View.VISIBLE)
                layEmptyState.setVisibility(View.GONE);
            SenderJobsEntity senderJobsEntity = common.parseSenderJobData(paramss);
            // The adapter and incompleted_items get an entry only for new IDs.
            if (!incompleteMissions.containsKey(paramss)) {
                incompleted_items.add(senderJobsEntity);
                adapter.addKey(paramss);
            }
            HashMap<String, SenderJobsEntity> temp = new HashMap<String, SenderJobsEntity>();
            // The new entry is put after the old contents, so a repeated ID takes the fresh
            // entity. Clearing and refilling keeps the map instance the adapter was given.
            temp.putAll((HashMap<String, SenderJobsEntity>) incompleteMissions.clone());
            temp.put(paramss, senderJobsEntity);
            incompleteMissions.clear();
            incompleteMissions.putAll(temp);
            // After the initial window, each addition also hides the host progress and the footer
            // progress bar.
            if (!isSubscription) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetInvalidated();
                        }
                    });
                    ((HomeActivity) getActivity()).hideProgress();
                }
                progressBar.setVisibility(View.GONE);
            } else {
                // During the initial window only the list is refreshed; onTimerFinish hides the
                // progress later.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetInvalidated();
                    }
                });
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
