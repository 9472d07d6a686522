/*
 * Drives the navigation drawer list for the two user modes, 0 for a sender and 1 for a boxman. The
 * mode picks the icon and name arrays, the highlight colour and which fragment each entry shows in
 * R.id.container. The constructor opens a first screen chosen from static flags on HomeActivity. A
 * click runs the entry's action, moves the highlight and closes the drawer. The static toBoxman
 * lets other code force which boxman entry opens next; it is reset to -1 after every boxman
 * action.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.LoginRegisterActivity;
import com.myboxman.app.R;

import fragments.BoxmanAcceptedJobsParent;
import fragments.BoxmanHomeParent;
import fragments.EarningsV2;
import fragments.Help;
import fragments.Offers;
import fragments.Promotions;
import fragments.SenderJobPostV2;
import fragments.SenderPostedJobsParent;
import fragments.Settings;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

public class NavigationViewAdapter extends BaseAdapter {
    Context context;
    String [] ICONS;
    String [] NAMES;
    /**
     * Mode 0 is a sender and 1 a boxman; any other value loads no items, leaving ICONS and NAMES
     * unset, and triggers no action.
     */
    int USER_MODE;
    /**
     * Index of the highlighted row; it is set by the constructor and by each click.
     */
    int previousSelected = 0;
    FragmentManager fm;
    DrawerLayout drawer;
    /**
     * -1 means no override; any other value replaces the next boxman position passed to
     * triggerAction.
     */
    public static int toBoxman = -1;
    Common common;

    public NavigationViewAdapter(Context context, int mode, FragmentManager fm, DrawerLayout drawer){
        this.context = context;
        this.USER_MODE = mode;
        this.drawer = drawer;
        this.fm = fm;
        common = new Common(context);

        // Items load first so getCount and getView have arrays. fromtracking opens entry 1 once
        // and is cleared. Otherwise in-progress jobs, unless coming from a rating, open entry 0.
        // Else the rating flag is cleared and -1 runs the default branch, with row 0 highlighted
        // in both of the last two cases.
        getCurrentUserMode();
        if (HomeActivity.fromtracking){
            previousSelected = 1;
            triggerAction(1);
            HomeActivity.fromtracking = false;
        } else if (HomeActivity.inProgressCounter>0 && !HomeActivity.isSendItemFromRating){
            previousSelected = 0;
            triggerAction(0);
        } else {
            HomeActivity.isSendItemFromRating = false;
            previousSelected = 0;
            triggerAction(-1);
        }
    }

    private void triggerAction(int position){
        if (USER_MODE == 0) { //sender
            getSenderActions(position);
        } else if (USER_MODE == 1) { //boxman
            // With toBoxman set to 1, a click on any boxman row opens entry 1 once;
            // getBoxmanActions then resets the override to -1.
            if(toBoxman == -1){
                getBoxmanActions(position);
            } else {
                getBoxmanActions(toBoxman);
            }
        }
    }

    private void getCurrentUserMode(){
        if (USER_MODE == 0) {
            getSenderItems();
        }else if (USER_MODE == 1) {
            getBoxmanItems();
        }
    }

    private void getSenderItems(){
        String[] nav_names;
        String[] nav_icons;

        Resources r=context.getResources();
        // Six sender entries, whose indexes 0 to 5 match cases 0 to 5 of getSenderActions.
        nav_icons = new String[]{
            r.getString(R.string.nav_icon_1), r.getString(R.string.nav_icon_2),
            r.getString(R.string.nav_icon_3), r.getString(R.string.nav_icon_4),
            r.getString(R.string.nav_icon_5), r.getString(R.string.nav_icon_6)
        };
        nav_names = new String[]{
            r.getString(R.string.nav_item_1), r.getString(R.string.nav_item_2),
            r.getString(R.string.nav_item_3), r.getString(R.string.nav_item_4),
            r.getString(R.string.nav_item_5), r.getString(R.string.nav_item_6)
        };
        this.ICONS = nav_icons;
        this.NAMES = nav_names;
    }

    private void getBoxmanItems(){
        String [] nav_names;
        String [] nav_icons;

        Resources r=context.getResources();
        // Five boxman entries; the last two reuse sender resources 5 and 6, which on the sender
        // list also open Settings and Help, matching boxman cases 3 and 4.
        nav_icons = new String[]{
            r.getString(R.string.nav_icon_8), r.getString(R.string.nav_icon_9),
            r.getString(R.string.nav_icon_10), r.getString(R.string.nav_icon_5),
            r.getString(R.string.nav_icon_6)
        };
        nav_names = new String[]{
            r.getString(R.string.nav_item_8), r.getString(R.string.nav_item_9),
            r.getString(R.string.nav_item_10), r.getString(R.string.nav_item_5),
            r.getString(R.string.nav_item_6)
        };
        this.ICONS = nav_icons;
        this.NAMES = nav_names;
    }

    /**
     * Turquoise for senders and red for boxmen; any other mode returns 0.
     */
    private int getSelectedColor() {
        int color = 0;

        if (USER_MODE == 0) { //sender
            color = context.getResources().getColor(R.color.color_turqoise);
        } else if (USER_MODE == 1) { //boxman
            color = context.getResources().getColor(R.color.color_red);
        }
        return color;
    }

    private void getSenderActions(int position){
        switch (position){
            case 0:
                replaceFragment(new SenderJobPostV2());
                // Only the first two entries refresh the list from inside the action; for the
                // others the click handler's own refresh is what moves the highlight.
                notifyDataSetChanged();
                break;
            case 1:
                replaceFragment(new SenderPostedJobsParent());
                notifyDataSetChanged();
                break;
            case 2:
                replaceFragment(new Offers());
                break;
            case 3:
                replaceFragment(new Promotions());
                break;
            case 4:
                replaceFragment(new Settings());
                break;
            case 5:
                replaceFragment(new Help());
                break;
            case 6:
                // The device token call runs before logout starts, whatever the logout outcome.
                common.sendDeviceToken((AppCompatActivity)context, false);
                // A failed logout is ignored, so the user stays on the home screen.
                MeteorSingleton.getInstance().logout(new ResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        common.ActivityIntentTop(LoginRegisterActivity.class);
                        ((HomeActivity) context).finish();
                    }

                    @Override
                    public void onError(String s, String s1, String s2) {

                    }
                });


                break;
            default:
                // The sender fallback pops one back-stack entry, then adds, not replaces, a
                // job-post fragment on top of whatever the container holds.
                fm.popBackStack();
                fm.beginTransaction().add(R.id.container, new SenderJobPostV2()).commit();
        }
    }

    private void getBoxmanActions(int position){
        switch (position){
            case 0:
                replaceFragment(new BoxmanHomeParent());
                notifyDataSetChanged();
                break;
            case 1:
                replaceFragment(new BoxmanAcceptedJobsParent());
                notifyDataSetChanged();
                break;
            case 2:
                replaceFragment(new EarningsV2());
                break;
            case 3:
                replaceFragment(new Settings());
                break;
            case 4:
                replaceFragment(new Help());
                break;
            case 5:

                MeteorSingleton.getInstance().logout(new ResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        common.ActivityIntentTop(LoginRegisterActivity.class);
                        ((HomeActivity) context).finish();
                    }

                    @Override
                    public void onError(String s, String s1, String s2) {

                    }
                });

                break;
            default:
                // The boxman fallback adds a home fragment without popping the back stack first.
                fm.beginTransaction().add(R.id.container, new BoxmanHomeParent()).commit();
        }

        // Runs after every boxman action, logout included, so a forced position applies to one
        // call only.
        toBoxman = -1;
    }

    /**
     * replace removes the fragments in the container, and the transaction is not added to the back
     * stack, so Back does not return to the previous entry.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public int getCount() {
        // The row count follows the icon array, so the mode's item list must be loaded before the
        // list asks for it.
        return ICONS.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a menu item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is filled but never stored as a tag, and each call inflates a fresh row.
        Holder holder = new Holder();
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflator.inflate(R.layout.item_navigation, parent, false);
        holder.name = (CustomFont) convertView.findViewById(R.id.switch_name);
        holder.icon = (CustomFontIcon) convertView.findViewById(R.id.nav_icon);
        holder.arrow = (CustomFontIcon) convertView.findViewById(R.id.nav_arrow);
        holder.layout = (LinearLayout) convertView.findViewById(R.id.nav_layout);
        holder.icon.setText(ICONS[position]);
        holder.name.setText(NAMES[position]);

        int selected = getSelectedColor();
        int grayTxt = context.getResources().getColor(R.color.colorTextDisplay);
        int blackIcon = context.getResources().getColor(R.color.colorNavMenuIcon);

        // The selected row gets the mode colour, a background and a visible arrow; others get grey
        // text, a dark icon, no background (resource 0) and a hidden arrow.
        if(position == previousSelected){
            holder.name.setTextColor(selected);
            holder.icon.setTextColor(selected);
            holder.arrow.setTextColor(selected);
            holder.layout.setBackgroundResource(R.drawable.item_nav_selected_background);
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(grayTxt);
            holder.icon.setTextColor(blackIcon);
            holder.arrow.setTextColor(grayTxt);
            holder.layout.setBackgroundResource(0);
            holder.arrow.setVisibility(View.GONE);
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action runs first, then the highlight moves and the rows are rebuilt, and
                // the drawer closes last.
                triggerAction(position);
                previousSelected = position;
                notifyDataSetChanged();
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        return convertView;
    }

    public class Holder{
        CustomFont name;
        CustomFontIcon icon, arrow;
        LinearLayout layout;
    }
}
