/*
 * Hosts two tabs, in-progress jobs and completed jobs, in a ViewPager, and passes Meteor "jobs"
 * collection events on to the in-progress child. Child fragments register through
 * setInProgressFragment, setCompletedFragment or subscribeJobs. subscribeJobs opens the
 * "acceptedJobsV2Android" subscription, and the data callbacks read each job's flag and
 * trackingStatus to add, update or remove it in the in-progress list. onAttach stores the activity
 * before onCreateView, which init needs to reach the support fragment manager, and onDestroy
 * unsubscribes while connected.
 */
package fragments;

import adapters.BoxmanJobPagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import im.delight.android.ddp.db.Collection;
import im.delight.android.ddp.db.Document;

public class BoxmanAcceptedJobsParent extends Fragment implements MeteorCallback, SubscribeListener {

    /**
     * The field is static, so each new instance's init overwrites it, and it holds the tab layout
     * of the most recently created parent.
     */
    public static TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Holds the id returned by subscribeJobs; onDestroy passes it to unsubscribe.
     */
    String subscriptionId = null;
    Context context;
    Common common;
    /**
     * Both child references stay null until the children register, and every forwarding call below
     * checks them first.
     */
    BoxmanInProgressJobs boxmanInProgressJobs = null;
    BoxmanCompletedJobs boxmanCompletedJobs = null;
    private FragmentActivity myContext;

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_job, container, false);
        init(root);
        return root;
    }

    public void onAttach(Activity activity) {
        // The cast requires the host activity to be a FragmentActivity; the stored value feeds the
        // pager adapter in init.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    void init(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        common = new Common(context);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(context.getResources().getString(R.string.lang_var_332)));
        tabLayout.addTab(tabLayout.newTab().setText(context.getResources().getString(R.string.lang_var_333)));
        tabLayout.setSelectedTabIndicatorColor(common.getColor(R.color.redColor));
        tabLayout.setTabTextColors(common.getColor(R.color.color_light_gray2), common.getColor(R.color.redColor));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The titles are in the same order as the tabs added above, so pager page i lines up with
        // tab i.
        String[] strings = {context.getResources().getString(R.string.lang_var_332), context.getResources().getString(R.string.lang_var_333)};
        final BoxmanJobPagerAdapter adapter = new BoxmanJobPagerAdapter(myContext.getSupportFragmentManager(), strings, this);

        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new CubeOutTransformer());
        // A swipe on the pager selects the matching tab, and the tab listener below moves the
        // pager when a tab is tapped, which keeps the two in step both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);
        // The cast assumes the host is HomeActivity; its progress indicator is shown whenever
        // inProgressCounter is non-zero.
        if (HomeActivity.inProgressCounter != 0) {
            ((HomeActivity) getActivity()).showProgress();
        }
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

    public void setInProgressFragment(BoxmanInProgressJobs boxmanInProgressJobs) {
        this.boxmanInProgressJobs = boxmanInProgressJobs;
    }

    public void setCompletedFragment(BoxmanCompletedJobs boxmanCompletedJobs) {
        this.boxmanCompletedJobs = boxmanCompletedJobs;
    }

    /**
     * Records the completed-jobs child and then subscribes. The subscription's own listener hides
     * the progress dialog on success and ignores errors.
     */
    public void subscribeJobs(BoxmanCompletedJobs boxmanCompletedJobs) {
        this.boxmanCompletedJobs = boxmanCompletedJobs;
        subscriptionId = MeteorSingleton.getInstance().subscribe("acceptedJobsV2Android", new Object[]{}, new SubscribeListener() {
            @Override
            public void onSuccess() {
                common.hideProgressDialog();
            }

            @Override
            public void onError(String error, String reason, String details) {

            }
        });
    }

    @Override
    public void onStop() {
        // Passes the stop on to any registered child fragments so they run their own onStop with
        // the parent.
        super.onStop();
        if (boxmanInProgressJobs != null)
            boxmanInProgressJobs.onStop();
        if (boxmanCompletedJobs != null)
            boxmanCompletedJobs.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes only when a Meteor instance exists and is connected.
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected())
            MeteorSingleton.getInstance().unsubscribe(subscriptionId);
    }

    /**
     * The connection callbacks, onException and the SubscribeListener methods of this class do
     * nothing.
     */
    @Override
    public void onConnect(boolean signedInAutomatically) {

    }

    @Override
    public void onDisconnect() {

    }

    /**
     * Only "jobs" documents that have an "origin" field are considered. A job counts as in
     * progress when flag <= 1 and trackingStatus < 3; for example flag 1 with status 2 is added,
     * while flag 1 with status 3 is not. A missing or non-numeric field throws, and the catch
     * below swallows it.
     */
    @Override
    public void onDataAdded(String collectionName, String documentId, String newValuesJson) {
        try {
            if (collectionName.equals("jobs")) {
                Collection collection = common.getCollection("jobs");
                Document document = collection.getDocument(documentId);
                if (document != null && document.getField("origin") != null) {
                    int flag = Integer.valueOf(document.getField("flag").toString());
                    int trackingStatus = Integer.valueOf(document.getField("trackingStatus").toString());
                    if (flag <= 1 && trackingStatus < 3) {
                        if (boxmanInProgressJobs != null) {
                            boxmanInProgressJobs.onJobAdded(documentId);
                        }
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDataChanged(String collectionName, String documentId, String updatedValuesJson, String removedValuesJson) {
        if (collectionName.equals("jobs")) {
            Collection collection = common.getCollection("jobs");
            Document document = collection.getDocument(documentId);
            if (document != null && document.getField("origin") != null) {
                int flag;
                int trackingStatus;
                try {
                    flag = Integer.valueOf(document.getField("flag").toString());
                    trackingStatus = Integer.valueOf(document.getField("trackingStatus").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if ((flag == 1 && trackingStatus == 3) || flag == 4) {
                    if (boxmanInProgressJobs != null) {
                        boxmanInProgressJobs.onJobRemoved(documentId);
                    }
                } else if (flag <= 1 && trackingStatus < 3) {
                    if (boxmanInProgressJobs != null) {
                        boxmanInProgressJobs.onJobChanged(documentId);
                    }
                }
            }
        }
    }

    @Override
    public void onDataRemoved(String collectionName, String documentId) {
        // A removal is passed on for any "jobs" id, with no document lookup and no flag test.
        if (collectionName.equals("jobs")) {
            if (boxmanInProgressJobs != null) {
                boxmanInProgressJobs.onJobRemoved(documentId);
            }
        }
    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String error, String reason, String details) {

    }
}
