/*
 * Pages boxman job lists in tabs. The tab count and titles come from the titles array, and each
 * position builds a new BoxmanJobsNavigation fragment.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fragments.BoxmanJobsNavigation;

public class JobPagerBoxmanAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;
    CharSequence Titles[];


    public JobPagerBoxmanAdapter(FragmentManager fm, CharSequence mTitles[]) {
        super(fm);

        int mNumbOfTabsumb = mTitles.length;
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;

    }

    @Override
    public Fragment getItem(int position) {

        // The first tab gets BoxmanJobsNavigation(0) and any other tab gets
        // BoxmanJobsNavigation(1), so extra titles repeat the second list.
        if (position == 0) {
            return new BoxmanJobsNavigation(0);
        } else {
            return new BoxmanJobsNavigation(1);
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
