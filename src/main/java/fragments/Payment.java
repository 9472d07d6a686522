/*
 * Hosts two tabbed pages in a ViewPager with a cube transition. Both tab labels come from string
 * resources. The same labels go to ViewPagerAdapter through the child fragment manager. Views are
 * found with findViewById, not bound with ButterKnife. Two listeners keep the tabs and pages in
 * step in both directions.
 */
package fragments;

import adapters.ViewPagerAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.myboxman.app.R;

import helper.Common;
import helper.CubeOutTransformer;

public class Payment extends Fragment {
    Common common;
    Context context;
    public Payment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_payment, viewGroup, false);
        // init must come first, because the color calls below go through common.
        init(rootView);


        // The same two labels feed the tabs and the pager adapter, so tab 0 and tab 1 match page 0
        // and page 1.
        final CharSequence[] items = {getResources().getString(R.string.lang_var_334), getResources().getString(R.string.lang_var_335)};

        // Initializing the TabLayout
        final TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        tabLayout.setSelectedTabIndicatorColor(common.getColor(R.color.colorBluish));
        tabLayout.setTabTextColors(common.getColor(R.color.colorGreyIcon), common.getColor(R.color.colorBluish));
        tabLayout.addTab(tabLayout.newTab().setText(items[0]));
        tabLayout.addTab(tabLayout.newTab().setText(items[1]));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Initializing ViewPager
        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager);

        // Creating ViewPagerAdapter adapter
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), items);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new CubeOutTransformer());

        // Set TabSelectedListener
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A swipe moves the tab indicator through the page-change listener above. This listener
        // moves the pager when a tab is tapped. Reselecting a tab does nothing.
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
        return rootView;
    }


    void init(View rootView) {

        context = rootView.getContext();
        common = new Common(context);


    }
}
