/*
 * Hosts a two-tab pager for a sender's posted jobs and forwards live changes in the Meteor "jobs"
 * collection to the in-progress child fragment. init builds the tabs and hands this fragment to
 * SenderJobPagerAdapter, and the children register themselves through setInProgressFragment and
 * setCompletedFragment. subscribeJobs or subscribeSenderPostedJobs opens a server subscription
 * whose id is kept so that onDestroy can unsubscribe it. The MeteorCallback data methods read each
 * job's flag and trackingStatus from the local collection to decide whether the child adds,
 * updates or drops that job.
 */
package fragments;

import adapters.SenderJobPagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.syroren.myboxman.activities.HomeActivity;
import com.google.android.material.tabs.TabLayout;
import com.myboxman.app.R;

import helper.Common;
import helper.CubeOutTransformer;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.SubscribeListener;
import im.delight.android.ddp.db.Document;

import java.util.HashMap;
import java.util.Map;

public class SenderPostedJobsParent extends Fragment implements MeteorCallback, SubscribeListener {

    // UI ELEMENTS
    ViewPager viewPager;
    /**
     * Static, so every instance shares it; onDestroyView clears it only while it still points at
     * this fragment's own tab view.
     */
    public static TabLayout tabLayout;

    // CONTEXT
    Context context;
    private FragmentActivity myContext;

    // HELPERS
    Common common;

    // SUBSCRIPTION
    String subscriptionId = null;
    /**
     * Both stay null until the child fragments register, which is why each forwarding call below
     * checks for null first.
     */
    SenderInProgressJobs senderInProgressJobs = null;
    SenderCompletedJobs senderCompletedJobs = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_job, container, false);
        // If init throws, the exception is printed and the inflated view is still returned,
        // possibly only partly set up.
        try {
            init(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before init runs. The cast fails if the
        // host is not a FragmentActivity.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    void init(View view) {

        // BIND THE VIEW
        ButterKnife.bind(this, view);

        // INITIALIZE HELPER
        context = view.getContext();
        common = new Common(context);

        // SELECTED TAB
        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(context.getResources().getString(R.string.lang_var_332)));
        tabLayout.addTab(tabLayout.newTab().setText(context.getResources().getString(R.string.lang_var_333)));
        tabLayout.setSelectedTabIndicatorColor(common.getColor(R.color.color_turqoise));
        tabLayout.setTabTextColors(common.getColor(R.color.color_light_gray2), common.getColor(R.color.color_turqoise));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // SET THE ADAPTER
        viewPager = view.findViewById(R.id.pager);
        // These titles must list the same strings in the same order as the tabs added above, so
        // that pager page i matches tab i.
        CharSequence Titles[] = {context.getResources().getString(R.string.lang_var_332), context.getResources().getString(R.string.lang_var_333)};
        SenderJobPagerAdapter adapter =
                new SenderJobPagerAdapter(context, getChildFragmentManager(), Titles, this);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new CubeOutTransformer());
        // Swiping the pager moves the tab indicator; the tab listener below does the reverse by
        // moving the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);

        // SHOW PROGRESS ON HEADER
        if (!(HomeActivity.inProgressCounter == 0)) {
            ((HomeActivity) getActivity()).showProgress();
        }

        // TAB CLICK LISTENER
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public void setInProgressFragment(SenderInProgressJobs mfrag) {
        senderInProgressJobs = mfrag;
    }

    public void setCompletedFragment(SenderCompletedJobs mfrag) {
        senderCompletedJobs = mfrag;
    }

    /**
     * Subscribes to "postedJobsV2" with no arguments; both result callbacks are empty, so a failed
     * subscription goes unnoticed here.
     */
    public void subscribeJobs(SenderCompletedJobs mfrag) {
        senderCompletedJobs = mfrag;
        subscriptionId = MeteorSingleton.getInstance().subscribe("postedJobsV2", new Object[]{}, new SubscribeListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String s, String s1, String s2) {

            }
        });

    }

    public void subscribeSenderPostedJobs(SenderCompletedJobs mfrag) {
        senderCompletedJobs = mfrag;
        // Asks the server for page "1" of in-progress jobs; the page number is sent as a string,
        // not an int.
        Map<String, Object> filters = new HashMap<>();
        filters.put("type", "inprogress");
        filters.put("pageNumber", "1");
        subscriptionId = MeteorSingleton.getInstance().subscribe("subscribeSenderPostedJobs", new Object[]{filters}, new SubscribeListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String s, String s1, String s2) {

            }
        });
    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {
        // Only "jobs" documents that have an origin field are handled; flag and trackingStatus are
        // parsed from their string form, so a missing or non-numeric value throws. Example: flag 1
        // and trackingStatus 2 add the job; trackingStatus 3 ignores it.
        if (collectionName.equals("jobs")) {
            Document curDocument = common.getCollection("jobs").getDocument(documentID);
            if (curDocument != null && curDocument.getField("origin") != null) {
                int flag = Integer.valueOf(curDocument.getField("flag").toString());
                int trackingStatus = Integer.valueOf(curDocument.getField("trackingStatus").toString());
                if (flag <= 1 && trackingStatus < 3) {
                    if (senderInProgressJobs != null) {
                        senderInProgressJobs.onJobAdded(documentID);
                    }
                }
            }
        }
    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
        if (collectionName.equals("jobs")) {
            Document curDocument = common.getCollection("jobs").getDocument(documentID);
            if (curDocument != null && curDocument.getField("origin") != null) {
                int flag = Integer.valueOf(curDocument.getField("flag").toString());
                int trackingStatus = Integer.valueOf(curDocument.getField("trackingStatus").toString());
                // Trace: flag 1 with trackingStatus 3, or any flag 4, removes the job; flag 0 with
                // status 1 updates it; flag 2 with status 0, or flag 0 with status 3, does
                // nothing.
                if ((flag == 1 && trackingStatus == 3) || flag == 4) {
                    if (senderInProgressJobs != null) {
                        senderInProgressJobs.onJobRemoved(documentID);
                    }
                } else if (flag <= 1 && trackingStatus < 3) {
                    if (senderInProgressJobs != null) {
                        senderInProgressJobs.onJobChanged(documentID);
                    }
                }
            }
        }
    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {
        // The document is not looked up here, since it may already be gone; every removal from
        // "jobs" is forwarded.
        if (collectionName.equals("jobs")) {
            if (senderInProgressJobs != null) {
                senderInProgressJobs.onJobRemoved(documentID);
            }
        }
    }

    @Override
    public void onDestroyView() {
        View rootView = getView();
        // Reference comparison, so another instance's newer tab view in the shared static field is
        // left untouched.
        if (rootView != null && tabLayout == rootView.findViewById(R.id.tab_layout)) {
            tabLayout = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The children's onStop is called directly after this fragment's own, so they stop
        // together with the parent.
        if (senderInProgressJobs != null) {
            senderInProgressJobs.onStop();
        }
        if (senderCompletedJobs != null) {
            senderCompletedJobs.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes only while connected; subscriptionId is still null if neither subscribe
        // method was called.
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
            MeteorSingleton.getInstance().unsubscribe(subscriptionId);
        }
    }


    /**
     * The SubscribeListener and MeteorCallback status callbacks below are empty, so connection and
     * subscription events cause no action here.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onConnect(boolean signedInAutomatically) {
    }

    @Override
    public void onDisconnect() {
    }
}
