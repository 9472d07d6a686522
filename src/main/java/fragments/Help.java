/*
 * Shows a help screen as an expandable list, whose content depends on the user mode in
 * HomeActivity.USER_MODE. init binds the views, builds two arrays of localized strings, and gives
 * the list an adapter for one of them while setting the matching header image. The whole setup
 * sits in a try block that swallows any exception, so a failure leaves the list empty.
 */
package fragments;

import adapters.HelpExpandableAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;

public class Help extends Fragment {
    @BindView(R.id.lvExp)
    ExpandableListView lvExp;

    @BindView(R.id.imgEuro)
    ImageView imgEuro;

    Context context;
    Common common;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_help, container, false);
        init(fragmentView);
        return fragmentView;
    }

    void init(View fragmentView) {
        ButterKnife.bind(this,fragmentView);
        context = fragmentView.getContext();
        common = new Common(context);

        // Lets the expandable list take part in nested scrolling with its parent layout.
        lvExp.setNestedScrollingEnabled(true);

        try{
            // Each inner array is one group for HelpExpandableAdapter. The groups hold 3, 9 and 3
            // strings, and all of them are resolved from resources up front, before the mode is
            // checked.
            final String sender_content[][] = {{getResources().getString(R.string.lang_var_518), getResources().getString(R.string.lang_var_519), getResources().getString(R.string.lang_var_520)}
                    ,{getResources().getString(R.string.lang_var_521), getResources().getString(R.string.lang_var_522), getResources().getString(R.string.lang_var_523),
                    getResources().getString(R.string.lang_var_524), getResources().getString(R.string.lang_var_525), getResources().getString(R.string.lang_var_526),
                    getResources().getString(R.string.lang_var_527), getResources().getString(R.string.lang_var_528), getResources().getString(R.string.lang_var_529)}
                    ,{getResources().getString(R.string.lang_var_530), getResources().getString(R.string.lang_var_531), getResources().getString(R.string.lang_var_532)}};

            // This array has two groups, holding 6 and 3 strings.
            final String boxmen_content[][] ={{getResources().getString(R.string.lang_var_521_boxman), getResources().getString(R.string.lang_var_522_boxman), getResources().getString(R.string.lang_var_536_boxman),
                    getResources().getString(R.string.lang_var_537_boxman),getResources().getString(R.string.lang_var_528_boxman), getResources().getString(R.string.lang_var_529_boxman)}
                    ,{getResources().getString(R.string.lang_var_530_boxman), getResources().getString(R.string.lang_var_531_boxman), getResources().getString(R.string.lang_var_532_boxman)}};

            // Only modes 0 and 1 are handled. Any other value leaves the list with no adapter and
            // the image unchanged.
            if(HomeActivity.USER_MODE == 0){
                imgEuro.setImageDrawable(getResources().getDrawable(R.drawable.sender_pattern));
                lvExp.setAdapter(new HelpExpandableAdapter(context, sender_content));
            }else if(HomeActivity.USER_MODE == 1){
                imgEuro.setImageDrawable(getResources().getDrawable(R.drawable.boxman_pattern));
                lvExp.setAdapter(new HelpExpandableAdapter(context, boxmen_content));
            }
        }
        catch (Exception ignored){ignored.toString();}
    }
}
