/*
 * Supplies the tabs of the sender's jobs pager. Position 0 builds an in-progress jobs fragment,
 * every other position builds a completed jobs fragment, and each gets the parent fragment passed
 * in. Tab titles and the tab count both come from the title array given to the constructor.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fragments.SenderCompletedJobs;
import fragments.SenderInProgressJobs;
import fragments.SenderPostedJobsParent;

public class SenderJobPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // Titles of the tabs, passed in when this adapter is created
    int NumbOfTabs;
    Context context;
    SenderPostedJobsParent senderJobsParent;

    public SenderJobPagerAdapter(Context context, FragmentManager fm, CharSequence mTitles[], SenderPostedJobsParent obj) {
        super(fm);
        this.context = context;
        this.Titles = mTitles;
        // The tab count is the title array length; with three titles, positions 1 and 2 would both
        // build completed-jobs fragments.
        this.NumbOfTabs = mTitles.length;
        senderJobsParent = obj;
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment; the state pager adapter decides when to call this
        // again.
        if(position == 0) {

            return SenderInProgressJobs.newInstance("inprogress, sender", senderJobsParent);

        } else {

            return SenderCompletedJobs.newInstance("completed, sender", senderJobsParent);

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
