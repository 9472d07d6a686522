/*
 * Builds a tabbed pager screen. onCreateView inflates the layout, tints the tabs by
 * HomeActivity.USER_MODE, adds one tab per entry of the static Titles array and attaches the
 * static adapter to a ViewPager with a cube transition. Tabs and pager are kept in step both ways:
 * one listener moves the tab indicator when a page is swiped, and another moves the page when a
 * tab is tapped. Callers set adapter, Titles and selectDefaultTab before the view is created. The
 * pager is published in viewPager_instance so flip_tab can change the page from other classes.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.SenderProgressActivity;
import com.google.android.material.tabs.TabLayout;
import com.myboxman.app.R;

import helper.Common;
import helper.CubeOutTransformer;

public class StandardViewPager extends Fragment {
    Common common;
    public static PagerAdapter adapter;
    public static TabLayout tabLayout;
    public static CharSequence[] Titles;
    ViewPager viewPager;
    Context context;
    public static int selectDefaultTab;
    public static ViewPager viewPager_instance;

    /**
     * Flip to position tab
     *
     * @param pos tab position
     */
    public static void flip_tab(int pos) {
        // Works only after onCreateView has stored the pager; before that the static field is null
        // and this call throws.
        viewPager_instance.setCurrentItem(pos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_job, container, false);
            // init must run before the tinting below, which reads its colours through common.
            init(view);

            // Initializing the TabLayout
            tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
            // Mode 0 uses red and sets the sender flag to true, and mode 1 uses turquoise and sets
            // it to false; any other value leaves the default tab colours and the flag unchanged.
            if (HomeActivity.USER_MODE == 0) {
                tabLayout.setSelectedTabIndicatorColor(common.getColor(R.color.redColor));
                tabLayout.setTabTextColors(common.getColor(R.color.colorGreyIcon), common.getColor(R.color.redColor));
                SenderProgressActivity.isSender = true;
            } else if (HomeActivity.USER_MODE == 1) {
                tabLayout.setSelectedTabIndicatorColor(common.getColor(R.color.color_turqoise));
                tabLayout.setTabTextColors(common.getColor(R.color.colorGreyIcon), common.getColor(R.color.color_turqoise));
                SenderProgressActivity.isSender = false;
            }

            // Creating TabSet
            if (Titles != null && Titles.length > 0) {
                for (CharSequence tab_title : Titles) {
                    tabLayout.addTab(tabLayout.newTab().setText(tab_title));
                }
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            // Initializing ViewPager
            viewPager = (ViewPager) view.findViewById(R.id.pager);
            viewPager.setAdapter(adapter);

            // Setting Animation on the ViewPager
            viewPager.setPageTransformer(true, new CubeOutTransformer());

            // Setting the ViewPager For the TabLayout
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            viewPager_instance = viewPager;
            // Opens on the page chosen beforehand by the caller, or the first page when
            // selectDefaultTab was never set.
            viewPager_instance.setCurrentItem(selectDefaultTab);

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
        } catch (Exception e) {
            // Any failure is only printed. The return is null if inflation failed, or a partly
            // set-up view if a later step failed.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Initialize
     *
     * @param v view
     */
    void init(View v) {
        context = v.getContext();
        common = new Common(context);
    }
}
