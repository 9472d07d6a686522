package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fragments.BoxmanAcceptedJobsParent;
import fragments.BoxmanCompletedJobs;
import fragments.BoxmanInProgressJobs;

/**
 * The tab count comes from the titles array, but getItem builds only two kinds of page. Any
 * position other than 0 gets the completed-jobs page.
 */
public class BoxmanJobPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence Titles[];
    int NumbOfTabs;
    Context context;
    BoxmanAcceptedJobsParent boxmanAcceptedJobsParent;
    /**
     * mTitles sets both the tab labels and the tab count.
     */
    public BoxmanJobPagerAdapter(FragmentManager fm, CharSequence mTitles[], BoxmanAcceptedJobsParent boxmanAcceptedJobsParent) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mTitles.length;
        this.boxmanAcceptedJobsParent=boxmanAcceptedJobsParent;
    }

    /**
     * A state pager adapter calls this only when it has no fragment for the position, so each call
     * creates a new fragment.
     */
    @Override
    public Fragment getItem(int position) {


        if (position == 0) // if the position is 0 we are returning the First tab
        {  BoxmanInProgressJobs sender = BoxmanInProgressJobs.newInstance(
                "inprogress, sender",boxmanAcceptedJobsParent);
            return sender;
        } else             // As we are having 2 tabs if the position is not 0 it must be 1 so we are returning second tab
        {
            BoxmanCompletedJobs sender = BoxmanCompletedJobs.newInstance("completed, sender",boxmanAcceptedJobsParent);
            return sender;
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
