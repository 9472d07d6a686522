package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fragments.Earnings;
import fragments.Paid;

/**
 * Page fragments are created on demand, and only their saved state is kept while off screen.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created


    // Build a Constructor and assign the passed Values to appropriate values in the class
    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[]) {
        super(fm);

        this.Titles = mTitles;

        // The tab count is the number of titles passed in.
        NumbOfTabs = mTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 is Paid. Every other position gets a new Earnings fragment.
        if (position == 0) {//This is for Paid
            return new Paid();
        } else {//This is for Earning
            return new Earnings();
        }
    }

    // This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
