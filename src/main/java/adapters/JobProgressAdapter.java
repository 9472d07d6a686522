/*
 * Pages a job in progress across tabs: position 0 shows a tracking fragment chosen by user mode,
 * and every other position shows a Messages fragment. Both fragments are created once in the
 * constructor and kept in public fields, so callers reach the same instances the pager displays.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fragments.BoxmanJobTracking;
import fragments.Messages;
import fragments.SenderJobTracking;

public class JobProgressAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;
    CharSequence Titles[];
    public Fragment tracking;
    Context context;
    public Messages messages;



    public JobProgressAdapter(FragmentManager fm, CharSequence mTitles[], int userMode, Context con) {
        super(fm);

        int mNumbOfTabsumb = mTitles.length;
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;
        messages = new Messages();

        // Mode 1 selects BoxmanJobTracking; mode 0 and any other value fall back to
        // SenderJobTracking.
        switch (userMode) {
            case 0:
                tracking = new SenderJobTracking();
                break;
            case 1:
                tracking = new BoxmanJobTracking();
                break;
            default:
                tracking = new SenderJobTracking();

        }


    }

    @Override
    public Fragment getItem(int position) {



        // Returns the instances built in the constructor rather than new ones, so repeated calls
        // give the same fragment.
        if (position == 0) {
            return tracking;
        } else {
            return messages;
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
