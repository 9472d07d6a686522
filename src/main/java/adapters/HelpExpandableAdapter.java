/*
 * Backs an expandable help list built from a two-dimensional string array, where each outer entry
 * is one group and its inner strings are that group's children. Children are shown as HTML with
 * links made clickable. Group headers are not taken from the data. Instead, their title, image and
 * single visible marker icon are chosen from HomeActivity.USER_MODE and the group position: mode 1
 * knows two headers and mode 0 knows three. Every row is inflated anew on each call, and IDs are
 * plain positions.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;

import viewholders.VHHelp;
import viewholders.VHHelpChild;

public class HelpExpandableAdapter extends BaseExpandableListAdapter
        implements ExpandableListAdapter {
    int _objInt;
    private String[][] data;
    public Context context;
    private LayoutInflater vi;

    private static final int GROUP_ITEM_RESOURCE = R.layout.item_group_expandable;
    private static final int CHILD_ITEM_RESOURCE = R.layout.item_child_expandable;
    Common common;
    Resources res;

    public HelpExpandableAdapter(Context activity, String[][] data) {
        this.data = data;
        this.context = activity;
        vi = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Group count taken once at construction from the outer array length.
        _objInt = data.length;
        common = new Common(activity);
        res = activity.getResources();
    }

    /**
     * Positions outside the array throw ArrayIndexOutOfBoundsException, and an entry may be null.
     */
    public String getChild(int groupPosition, int childPosition) {
        return data[groupPosition][childPosition];
    }

    /**
     * Unique only within one group; the list combines it with the group id to tell children of
     * different groups apart.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    public int getChildrenCount(int groupPosition) {
        return data[groupPosition].length;
    }

    /**
     * When the child text is null, nothing is inflated and the convertView passed in is returned
     * unchanged.
     */
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        VHHelpChild holder;
        try {
            String text = getChild(groupPosition, childPosition);

            if (text != null) {
                // Inflates a fresh row on every call and ignores any recycled view.
                convertView = vi.inflate(R.layout.item_child_expandable, null);
                holder = new VHHelpChild(convertView);
                // The HTML is rendered first, because Linkify scans the text already set on the
                // view to find web addresses, emails, phone numbers and map addresses.
                holder.text.setText(Html.fromHtml(text));
                // setPadding takes raw pixels: 25 on the left and right, 10 on the top and bottom.
                holder.text.setPadding(25, 10, 25, 10);
                Linkify.addLinks(holder.text, Linkify.ALL);
                holder.text.setLinkTextColor(context.getResources().getColor(R.color.color_link));
            }
        } catch (Exception e) {
            String h = e.toString();
            String s = h;
        }
        return convertView;
    }

    public String getGroup(int groupPosition) {
        // Produces a plain label such as "group-3" for position 3; the headers actually shown come
        // from string resources in getGroupView.
        return "group-" + groupPosition;
    }

    public int getGroupCount() {
        return data.length;
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parentView) {

        convertView = vi.inflate(R.layout.item_group_expandable, null);

        final VHHelp holder = new VHHelp(convertView);

            // Mode 1 has two headers: group 0 uses lang_var_504 with the jobs image and the divers
            // marker, and group 1 uses lang_var_505 with the notifications image and the contact
            // marker.
            if (HomeActivity.USER_MODE == 1) {
                String text = null;
                int image = 0;
                long groupid = getGroupId(groupPosition);

                if (groupid == 0) {
                    text = res.getString(R.string.lang_var_504);
                    holder.payment_icon.setVisibility(View.GONE);
                    holder.divers_icon.setVisibility(View.VISIBLE);
                    holder.contact_icon.setVisibility(View.GONE);
                    image = R.drawable.ic_help_jobs;
                } else if (groupid == 1) {
                    text = res.getString(R.string.lang_var_505);
                    holder.payment_icon.setVisibility(View.GONE);
                    holder.divers_icon.setVisibility(View.GONE);
                    holder.contact_icon.setVisibility(View.VISIBLE);
                    image = R.drawable.ic_help_notifications;
                }



                // For a group id with no matching header, such as 2 in mode 1, text stays null and
                // the freshly inflated row is returned with its layout defaults.
                if (text != null) {
                    holder.text.setText(Html.fromHtml(text));
                    holder.imageview1.setImageResource(image);
                    // Only the arrow glyph reflects the expanded state; the title colour is the
                    // same in both branches.
                    if (isExpanded) {
                        holder.imageview2.setText(R.string.fi_arrow_down);
                        holder.text.setTextColor(common.getColor(R.color.colorBlackishGrey));
                    } else {
                        holder.imageview2.setText(R.string.fi_arrow_right);
                        holder.text.setTextColor(common.getColor(R.color.colorBlackishGrey));
                    }
                }
            } else if (HomeActivity.USER_MODE == 0) {
                String text = null;
                int image = 0;
                long groupid = getGroupId(groupPosition);

                if (groupid == 0) {
                    text = res.getString(R.string.lang_var_503);
                    holder.payment_icon.setVisibility(View.VISIBLE);
                    holder.divers_icon.setVisibility(View.GONE);
                    holder.contact_icon.setVisibility(View.GONE);
                    image = R.drawable.ic_help_contact;
                } else if (groupid == 1) {
                    text = res.getString(R.string.lang_var_504);
                    holder.payment_icon.setVisibility(View.GONE);
                    holder.divers_icon.setVisibility(View.VISIBLE);
                    holder.contact_icon.setVisibility(View.GONE);
                    image = R.drawable.ic_help_jobs;
                } else if (groupid == 2) {
                    text = res.getString(R.string.lang_var_505);
                    holder.payment_icon.setVisibility(View.GONE);
                    holder.divers_icon.setVisibility(View.GONE);
                    holder.contact_icon.setVisibility(View.VISIBLE);
                    image = R.drawable.ic_help_notifications;
                }



                if (text != null) {
                    holder.text.setText(Html.fromHtml(text));
                    holder.imageview1.setImageResource(image);
                    if (isExpanded) {
                        holder.imageview2.setText(R.string.fi_arrow_down);
                        holder.text.setTextColor(common.getColor(R.color.colorBlackishGrey));
                    } else {
                        holder.imageview2.setText(R.string.fi_arrow_right);
                        holder.text.setTextColor(common.getColor(R.color.colorBlackishGrey));
                    }
                }
            }


        return convertView;
    }

    /**
     * Ids are positions, so they stay stable only while the order of data is unchanged.
     */
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child row can be selected or clicked.
     */
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }


}
