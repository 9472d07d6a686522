/*
 * Shows the Boxman's in-progress jobs in a list kept live by a Meteor DDP subscription.
 * onCreateView binds views, registers this fragment as a Meteor callback and subscribes to page
 * one. The onDataAdded, onDataChanged and onDataRemoved callbacks filter job documents by flag and
 * trackingStatus and route them to onJobAdded, onJobChanged and onJobRemoved. Those methods update
 * a map keyed by job id that the adapter reads directly, a parallel ordered list, and the
 * adapter's key order. Scrolling to the bottom requests more pages, a three-second timer ends the
 * initial loading state, and onStop and onStart detach and reattach the callback and subscription.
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

import eltevia.BoxmanTrackingActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.BoxmanStartMissionV2;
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
import java.util.Map;

import nortavel.SenderTrackingActivity;

public class BoxmanInProgressJobs extends Fragment implements MeteorCallback, ResultListener {
    /**
     * Taken from the bound root view in init; Common and the footer inflater depend on it, so it
     * stays null until onCreateView runs.
     */
    Context context;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.layEmptyState)
    LinearLayout layEmptyState;

    SenderJobsAdapterV2 adapter;


    Common common;
    /**
     * Jobs in the order they were added; onJobRemoved uses a job's index here as the position to
     * remove from the adapter, so this list and the adapter's keys must stay in the same order.
     */
    List<SenderJobsEntity> incompleted_items = new ArrayList<>();
    /**
     * Keyed by job id and handed to the adapter in loadItems; the adapter keeps this same map,
     * which is why onJobAdded refills it in place instead of assigning a new one.
     */
    HashMap<String, SenderJobsEntity> incompleteMissions = new HashMap<>();


    /**
     * Only the latest subscription id is kept, because each new subscribe first cancels the
     * previous one.
     */
    String subscriptionId = null;
    List<String> subscriptionIdList = new ArrayList<>();

    /**
     * Starts at 1 and only grows, through the scroll listener; onStart resubscribes with the
     * current value and onTimerFinish scrolls by it.
     */
    int pageNumber = 1;
    boolean firstLoad = true;
    @BindView(R.id.job_status)
    CustomFont job_status;
    @BindView(R.id.job_description)
    CustomFont job_description;
    /**
     * This field is static and shared by every instance. newInstance sets it and onStop clears it.
     * loadItems calls it only while it is set.
     */
    public static BoxmanAcceptedJobsParent boxmanAcceptedJobsParent;
    ProgressBar progressBar;
    /**
     * True from loadItems until the three-second timer fires; while it is set, onJobAdded
     * refreshes the list without hiding the host activity's progress.
     */
    boolean isSubscription=false;
    /**
     * Set by onStop so onStart knows the callback and subscription need restoring.
     */
    boolean stopped = false;
    /**
     * Row count at which the last page request was made; the bottom must pass this count before a
     * new request, so repeated scroll events at the same bottom do not resubscribe.
     */
    int preLast = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A failure in init or loadItems is only logged, and the inflated view is still returned,
        // possibly without data or listeners.
        View view = inflater.inflate(R.layout.fragment_meboxman, container, false);
        try {
            init(view);
            loadItems();
        } catch (Exception e) {
            Log.e("BoxmanInProgressJobs", "init failed", e);
        }
        return view;
    }


    /**
     * The text is stored under "msg", but the parent goes into the static field rather than the
     * bundle, so it is shared by every instance and replaced by each call.
     */
    public static BoxmanInProgressJobs newInstance(String text, BoxmanAcceptedJobsParent boxmanAcceptedJobsParent) {
        BoxmanInProgressJobs f = new BoxmanInProgressJobs();
        Bundle b = new Bundle();
        b.putString("msg", text);
        BoxmanInProgressJobs.boxmanAcceptedJobsParent = boxmanAcceptedJobsParent;
        f.setArguments(b);

        return f;
    }

    void init(View v) {
        // Binding must come first: the CustomFont and ListView fields used below are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, v);
        context = v.getContext();
        common = new Common(context);
        // Registering before loadItems subscribes means the first data callbacks already reach
        // this fragment.
        MeteorSingleton.getInstance().addCallback(this);
        stopped = false;
        job_status.setText(getResources().getString(R.string.lang_var_230));
        job_description.setText(getResources().getString(R.string.lang_var_229));

        listview.setBackgroundColor(getResources().getColor(R.color.colorGrey));
        setListViewFooter();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onListViewItemClick(i);
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: first visible row 3 with 5 rows visible gives lastItem 8; with 8 rows
                // in total the bottom is showing, and since 8 >= 5 the paging checks run.
                int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount && totalItemCount >= 5)// last item is visible
                {
                    // Paging stops once pageNumber passes 4, so page 5 is the highest ever
                    // requested, or once 20 jobs are held.
                    if (pageNumber <= 4 && incompleted_items.size() < 20) {
                        // With preLast 0 and lastItem 8, preLast becomes 8 and page 2 is
                        // requested; further scroll events that still end at row 8 are ignored
                        // until more rows arrive.
                        if (preLast < lastItem) {

                            preLast = lastItem;
                            pageNumber++;
                            Log.e("pageNumber", String.valueOf(pageNumber));
                            Log.e("total Jobs", String.valueOf(incompleted_items.size()));
                            subscribeBoxmanAcceptedJobs(pageNumber);
                        }

                    }

                }
            }
        });
    }

    /**
     * Only keeps a reference to the spinner inside the inflated progressbar layout; onTimerFinish
     * and onJobAdded hide it.
     */
    private void setListViewFooter() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.progressbar, null);
        progressBar = view
                .findViewById(R.id.progressBar);

    }

    void onListViewItemClickV2(int position) {
        HomeMap.JobID = incompleted_items.get(position).JobID;
        common.ActivityIntent(SenderTrackingActivity.class);
    }

    /**
     * Runs from the timer set in loadItems. It scrolls to the first row of the current page at ten
     * rows a page, so pageNumber 3 gives position 20. Clearing isSubscription lets later
     * onJobAdded calls hide the activity progress too.
     */
    void onTimerFinish() {
        progressBar.setVisibility(View.GONE);
        if(getActivity()!=null) {
            ((HomeActivity) getActivity()).hideProgress();
        }
        listview.smoothScrollToPosition((pageNumber - 1) * 10);
        isSubscription=false;

    }

    private void loadItems() {
        // The adapter reads incompleteMissions itself, so later changes to that map appear after a
        // notify call.
        adapter = new SenderJobsAdapterV2(incompleteMissions, context);
        listview.setAdapter(adapter);
        if (boxmanAcceptedJobsParent != null) {
            boxmanAcceptedJobsParent.setInProgressFragment(this);
        }
        // Set before the timer and the subscribe so that jobs arriving in the first three seconds
        // do not hide the host's progress.
        isSubscription=true;
        // A 3000 ms timer with 1000 ms ticks; only its finish does anything.
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                // not needed
            }

            public void onFinish() {
                onTimerFinish();

            }
        }.start();
        subscribeBoxmanAcceptedJobs(pageNumber);

    }

    public void subscribeBoxmanAcceptedJobs(final int page) {

        // Cancels the previous page's subscription, so only one page subscription is active at a
        // time.
        if (subscriptionId != null) {
            MeteorSingleton.getInstance().unsubscribe(subscriptionId);
        }
        // A fresh list on each call, so it only ever holds the id added below.
        subscriptionIdList = new ArrayList<>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "inprogress");
        map.put("pageNumber", page);
        map.put("platform", "android");
        // The single argument is a map naming the job type, page and platform; both listener
        // methods are empty, so subscription results are not acted on here.
        subscriptionId = MeteorSingleton.getInstance().subscribe("subscribeBoxmanAcceptedJobs", new Object[]{map}, new SubscribeListener() {
            @Override
            public void onSuccess() {}
            @Override
            public void onError(String error, String reason, String details) { }
        });
        subscriptionIdList.add(subscriptionId);
    }

    /**
     * Builds a job with fixed values set in code; nothing in it comes from the server.
     */
    public SenderJobsEntity dummyItem() {
        SenderJobsEntity item = new SenderJobsEntity();
        try {

            item.JobID = "123";
            item.title = "Test123";
            item.duration = 5;
            item.categoryId = 1;
            item.price = 123.5;
            item.flag = 1;
            item.jobType = "ASAP";
            item.loadingType = "ASAP";
            item.trackingStatus = 1;
            item.origin_full_address = "Lahore";
            item.destination_full_address = "Islamabad";
            item.distance = "100";

        } catch (Exception e) {
            e.toString();
        }
        return item;
    }

    void onListViewItemClick(int position) {
        // The adapter maps the row position to a job id, and that id picks the job out of the map.
        SenderJobsEntity job = incompleteMissions.get(adapter.getKey(position));
        HomeMap.JobID = job.JobID;
        // A mission status of 1 or any tracking progress opens tracking; status 0 with no tracking
        // opens the start-mission screen; any other status only records the job id.
        if (job.missionStatus == 1 || job.trackingStatus > 0) {
            BoxmanJobTracking.jobType = job.jobType;
            SubscriptionModule.jobId = job.JobID;
            // The host activity is finished before the next screen starts; the static fields set
            // just above are how the chosen job reaches that screen.
            getActivity().finish();
            common.ActivityIntentIOS(BoxmanTrackingActivity.class);
        } else if (job.missionStatus == 0) {
            BoxmanStartMissionV2.fromTracking = false;
            BoxmanStartMissionV2.from = "in progress jobs";
            getActivity().finish();
            common.ActivityIntentIOS(BoxmanStartMissionV2.class);
        }

    }

    boolean isUserVerified() {
        Document users_doc = common.getDocument("users");
        // Boolean.parseBoolean yields true only for the text "true", ignoring case, so any other
        // stored value counts as unverified.
        return Boolean.parseBoolean(users_doc.getField("verifiedBoxman").toString());
    }


    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {
        try {
            // Only job documents with an origin are considered, and they are added only when flag
            // is 0 or 1 and trackingStatus is below 3. A missing or non-numeric flag or
            // trackingStatus throws, and the catch below then skips the document.
            if (collectionName.equals("jobs")) {
                Document doc = common.getCollection("jobs").getDocument(documentID);
                if (doc != null)
                    if (doc.getField("origin") != null) {
                        int flag = Integer.valueOf(doc.getField("flag").toString());
                        int trackingStatus = Integer.valueOf(doc.getField("trackingStatus").toString());
                        if (flag <= 1 && trackingStatus < 3)
                            onJobAdded(documentID);


                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onJobRemoved(final String documentID) {

        // Unknown ids are ignored. The loop counts the matching entry's index in incompleted_items
        // so the adapter removes the same position; the break right after the removal ends
        // iteration before the list is read again.
        if (incompleteMissions.containsKey(documentID)) {
            int count = 0;
            for (final SenderJobsEntity item : incompleted_items) {
                if (item.JobID.equals(documentID)) {
                    incompleted_items.remove(item);
                    adapter.removeKey(count, documentID);

                    break;
                }
                count++;
            }
            if(getActivity()!=null) {
                // The map entry is removed and the list invalidated on the UI thread, after the
                // list and adapter keys were already changed on the calling thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        incompleteMissions.remove(documentID);
                        adapter.notifyDataSetInvalidated();
                    }
                });
            }
        }
    }

    public void onJobChanged(final String documentID) {
        // A job not yet held is treated as new, so a change that first makes a job pass the filter
        // adds it.
        if (incompleteMissions.containsKey(documentID)) {
            // The job is parsed on the calling thread; only the map update runs on the UI thread.
            final SenderJobsEntity item = common.parseBoxmanJobData(documentID);
            if(getActivity()!=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        incompleteMissions.put(documentID, item);
                        adapter.notifyDataSetInvalidated();

                    }
                });
            }
        } else {
            onJobAdded(documentID);
        }
    }

    public void onJobAdded(final String documentID) {

        try {
            if(layEmptyState.getVisibility()==View.VISIBLE)
                layEmptyState.setVisibility(View.GONE);

            // The first arriving job clears both the empty state and the spinner.
            progressBar.setVisibility(View.GONE);
            final SenderJobsEntity item = common.parseBoxmanJobData(documentID);
            // The list add and addKey run only for ids not yet in the map, so both stay unique.
            if(!incompleteMissions.containsKey(documentID)) {
                incompleted_items.add(item);
                adapter.addKey(documentID);
            }

            // Copying, adding and refilling changes the contents of the map the adapter holds
            // rather than replacing it; for an id already present, the new parse overwrites the
            // old entry.
            HashMap<String, SenderJobsEntity> tempItems = (HashMap<String, SenderJobsEntity>) incompleteMissions.clone();
            tempItems.put(documentID, item);

            incompleteMissions.clear();
            incompleteMissions.putAll(tempItems);
            // After the initial window every add also hides the host's progress; that cast
            // requires the host to be a HomeActivity.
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
            }else{
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetInvalidated();

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.toString();
        }

    }

    @Override
    public void onDataChanged(final String collectionName, final String documentID, final String newValuesJson, final String oldValuesJson) {
        // Removal wins when flag is 1 with trackingStatus 3, or when flag is 4; otherwise jobs
        // with flag 0 or 1 and trackingStatus below 3 are updated or added. For example flag 0
        // with trackingStatus 3 matches neither branch and leaves the list unchanged.
        if (collectionName.equals("jobs")) {
            Document doc = common.getCollection("jobs").getDocument(documentID);
            if (doc != null)
                if (doc.getField("origin") != null) {
                    int flag = Integer.valueOf(doc.getField("flag").toString());
                    int trackingStatus = Integer.valueOf(doc.getField("trackingStatus").toString());
                    if ((flag == 1 && trackingStatus == 3) || (flag == 4))
                        onJobRemoved(documentID);
                    else if (flag <= 1 && trackingStatus < 3)
                        onJobChanged(documentID);
                }

        }
    }


    @Override
    public void onDataRemoved(String collectionName, String documentID) {
        // Any removed job document goes to onJobRemoved, which ignores ids not in the list.
        if (collectionName.equals("jobs")) {
            onJobRemoved(documentID);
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
    public void onSuccess(String s) {

    }

    @Override
    public void onError(String error, String reason, String details) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Resubscribes only after an onStop, while a Meteor client exists and the fragment is
        // visible, using the page reached before stopping.
        if (stopped && MeteorSingleton.hasInstance() && isVisible()) {
            stopped = false;
            MeteorSingleton.getInstance().addCallback(this);
            subscribeBoxmanAcceptedJobs(pageNumber);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribing happens only while connected. The callback is always removed.
        if (MeteorSingleton.hasInstance()) {
            if (MeteorSingleton.getInstance().isConnected()) {
                if (subscriptionId != null) {
                    MeteorSingleton.getInstance().unsubscribe(subscriptionId);
                }
            }
            MeteorSingleton.getInstance().removeCallback(this);
        }
        // Clearing the static parent means a later loadItems skips setInProgressFragment unless
        // newInstance runs again.
        stopped = true;
        boxmanAcceptedJobsParent=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
