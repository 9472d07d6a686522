/*
 * Drives the navigation drawer list for the boxman mode, with five rows whose positions map to
 * fragments shown in R.id.container. The constructor fills the parallel NAMES and ICONS arrays,
 * then immediately opens position 1 (My Missions, shown through SuperBoxmanJobs) and marks it as
 * selected. Tapping a row runs that position's action, moves the highlight to it, redraws the list
 * and closes the drawer. Every action also resets the static toBoxman field to -1, a value shared
 * by all instances.
 */
package pelsabex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import pelsabex.fragments.BankDetails;
import pelsabex.fragments.SuperBoxmanJobs;

import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.LoginRegisterActivity;
import com.myboxman.app.R;

import fragments.BoxmanHomeParent;
import fragments.Help;
import fragments.Settings;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

public class BFMNavigationViewAdapter extends BaseAdapter {

    /**
     * NAMES and ICONS are parallel arrays: the same index gives one row's label and icon text.
     */
    String[] NAMES;
    String[] ICONS;
    Context context;
    /**
     * USER_MODE is read only by getSelectedColor, where 0 maps to red, 1 maps to turquoise, and
     * any other value gives 0.
     */
    int USER_MODE;
    DrawerLayout drawerLayout;
    Common common;
    public static int toBoxman = -1;
    /**
     * This holds the index of the highlighted row. The initial 0 is overwritten with 1 in the
     * constructor.
     */
    int previousSelected = 0;
    FragmentManager fragmentManager;

    public BFMNavigationViewAdapter(Context context, int user, FragmentManager fragmentManager, DrawerLayout drawerLayout) {
        this.context = context;
        USER_MODE = user;
        this.drawerLayout = drawerLayout;
        this.fragmentManager = fragmentManager;
        common = new Common(this.context);
        // This must run before the list asks for getCount, because ICONS stays null until it is
        // filled.
        getCurrentUserMode();
        previousSelected = 1;
        triggerAction(1);
    }

    private void triggerAction(int position) {
        getBoxmanActions(position);
    }

    private void getCurrentUserMode() {
        getBoxmanItems();
    }

    private void getBoxmanItems() {
        // The five labels line up with cases 0 to 4 of getBoxmanActions. Two labels and all icons
        // come from string resources.
        NAMES = new String[]{"Find Missions", "My Missions", "My Bank",
                context.getResources().getString(R.string.nav_item_5),
                context.getResources().getString(R.string.nav_item_6)};
        ICONS = new String[]{context.getResources().getString(R.string.nav_icon_8),
                context.getResources().getString(R.string.nav_icon_9),
                context.getResources().getString(R.string.nav_icon_10),
                context.getResources().getString(R.string.nav_icon_5),
                context.getResources().getString(R.string.nav_icon_6)};
    }

    private int getSelectedColor() {
        switch (USER_MODE) {
            case 0:
                return context.getResources().getColor(R.color.color_red);
            case 1:
                return context.getResources().getColor(R.color.color_turqoise);
        }
        return 0;
    }

    private void getBoxmanActions(int position) {
        // Cases 0 to 4 replace whatever fragment is in the container. Case 5 logs out through the
        // Meteor client instead of swapping fragments.
        switch (position) {
            case 0:
                replaceFragment(new BoxmanHomeParent());
                break;
            case 1:
                replaceFragment(new SuperBoxmanJobs());
                break;
            case 2:
                replaceFragment(new BankDetails());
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
                    public void onSuccess(String result) {
                        // On a successful logout this opens the login screen and finishes the
                        // hosting activity. The context must therefore be a HomeActivity, or the
                        // cast throws ClassCastException.
                        common.ActivityIntentTop(LoginRegisterActivity.class);
                        ((HomeActivity) context).finish();
                    }
                    @Override
                    public void onError(String error, String reason, String details) {}
                });
                break;
            default:
                // The default case adds rather than replaces, so any fragment already in the
                // container stays beneath the new one.
                fragmentManager.beginTransaction().add(R.id.container, new BoxmanHomeParent()).commit();
        }
        // This runs after every branch, including logout, so toBoxman is always -1 once an action
        // has been triggered.
        BFMNavigationViewAdapter.toBoxman = -1;
    }

    private void replaceFragment(Fragment fragment) {
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public int getCount() {
        return ICONS.length;
    }

    @Override
    public Object getItem(int i) {
        // The item and its id are both just the position, because the rows carry no data beyond
        // the two arrays.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the recycled view is ignored. The holder only
        // groups this call's lookups and is never stored as a tag.
        Holder holder = new Holder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.item_navigation, viewGroup, false);

        holder.name = (CustomFont) row.findViewById(R.id.switch_name);
        holder.icon = (CustomFontIcon) row.findViewById(R.id.nav_icon);
        holder.arrow = (CustomFontIcon) row.findViewById(R.id.nav_arrow);
        holder.layout = (LinearLayout) row.findViewById(R.id.nav_layout);
        holder.vSelected = row.findViewById(R.id.vSelected);

        holder.icon.setText(ICONS[position]);
        holder.name.setText(NAMES[position]);
        int blue = context.getResources().getColor(R.color.new_blue);
        int blueSelectedNav = context.getResources().getColor(R.color.blue_selected_nav);
        int colorTextDisplay = context.getResources().getColor(R.color.colorTextDisplay);
        int color_black = context.getResources().getColor(R.color.colorNavMenuIcon);
        // The selected row gets blue text, a tinted background and a visible indicator. Other rows
        // get default colours, a transparent background and an INVISIBLE indicator that still
        // keeps its space. For example, after tapping row 2 only row 2 is drawn blue.
        if (position == previousSelected) {
            holder.name.setTextColor(blue);
            holder.icon.setTextColor(blue);
            holder.arrow.setTextColor(blue);
            holder.layout.setBackgroundColor(blueSelectedNav);
            holder.vSelected.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(colorTextDisplay);
            holder.icon.setTextColor(color_black);
            holder.arrow.setTextColor(colorTextDisplay);
            holder.layout.setBackgroundColor(0x00000000);
            holder.vSelected.setVisibility(View.INVISIBLE);
        }

        // The icon and arrow are hidden on every row, so their colours above only matter if this
        // visibility changes.
        holder.icon.setVisibility(View.GONE);
        holder.arrow.setVisibility(View.GONE);
        // Add Click listener on Navigation drawer item
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs before the highlight moves. notifyDataSetChanged then redraws
                // all rows so the old selection loses its colours; tapping row 2, for example,
                // shows BankDetails and makes previousSelected 2.
                triggerAction(position);
                previousSelected = position;
                notifyDataSetChanged();
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        return row;
    }

    public class Holder {
        CustomFont name;
        CustomFontIcon icon, arrow;
        LinearLayout layout;
        View vSelected;
    }
}
