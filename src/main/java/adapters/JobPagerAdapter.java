/*
 * Pages sender job lists in tabs. The tab count and titles come from the titles array, and each
 * position builds a new SenderJobs fragment.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fragments.SenderJobs;

public class JobPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;
    CharSequence Titles[];


    public JobPagerAdapter(FragmentManager fm, CharSequence mTitles[]) {
        super(fm);

        int mNumbOfTabsumb = mTitles.length;
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;

    }

    @Override
    public Fragment getItem(int position) {

        // The first tab gets SenderJobs(0) and any other tab gets SenderJobs(1); with three
        // titles, positions 1 and 2 show the same kind of list.
        if (position == 0) {
            return new SenderJobs(0);
        } else {
            return new SenderJobs(1);
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
