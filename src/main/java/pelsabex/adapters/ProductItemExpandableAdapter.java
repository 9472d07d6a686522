/*
 * Backs an expandable list whose groups are product names, each group row carrying add and remove
 * buttons that keep a quantity per name. getGroupView binds a name and its stored count from
 * groupItemCounts. The click handlers it attaches then change that map and the row's count label
 * in place. Every group expands to the same shared child list, drawn from one fixed layout.
 * getFilter narrows the group list by case-insensitive substring match, keeping the first
 * unfiltered list in orig so each later filter starts from that list.
 */
package pelsabex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import pelsabex.viewholders.VHProductItem;

import com.myboxman.app.R;

import helper.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductItemExpandableAdapter extends BaseExpandableListAdapter implements Filterable {

    private Context _context;
    /**
     * Group titles in display order. This list is replaced by the filtered list each time a filter
     * result is published, so group positions index the filtered list.
     */
    private List<String> _listDataHeader;
    /**
     * One list shared by all groups: getChild and getChildrenCount ignore groupPosition, so every
     * group shows the same children.
     */
    private List<String> _listDataChild;

    int selectedItemsCount = 0;
    /**
     * Quantity per group title, kept across filtering and view recycling. A missing key means
     * zero, and groups with equal titles share one entry.
     */
    private Map<String, Integer> groupItemCounts = new HashMap<String, Integer>();
    LayoutInflater layoutInflator;
    Common common;

    //Constructor
    public ProductItemExpandableAdapter(Context context, List<String> listDataHeader,
                                        List<String> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.common = new Common(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so they shift when filtering changes the list; hasStableIds
        // returns false to match.
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new child row is inflated on every call and convertView is not reused. Nothing is
        // bound into it, so every child looks the same.
        convertView = infalInflater.inflate(R.layout.item_bfm_product_item_child, null);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        try {

            VHProductItem holder;

            // A new row gets a holder stored as its tag, and a recycled row takes that holder
            // back, so the holder is built once per row view.
            if (convertView == null) {
                layoutInflator = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflator.inflate(R.layout.item_bfm_product_item, parent, false);

                holder = new VHProductItem(convertView);
                convertView.setTag(holder);
            } else {
                holder = (VHProductItem) convertView.getTag();
            }

            final String headerTitle = (String) getGroup(groupPosition);
            holder.tvItemName.setText(headerTitle);
            // Final copies let the click listeners below reach this row. The listeners are
            // replaced on every bind and capture the current title, so a recycled row's buttons
            // act on the group it now shows.
            final VHProductItem finalHolder = holder;
            // a recycled row shows this group's own count
            int shown = groupItemCounts.containsKey(headerTitle) ? groupItemCounts.get(headerTitle) : 0;
            // The count is read by title. For example, after two adds on "Soap" and a scroll, the
            // row redrawn for "Soap" shows 2 with its remove button visible; a count of zero hides
            // both with GONE.
            holder.tvItemCount.setText(String.valueOf(shown));
            holder.tvItemCount.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
            holder.rlRemove.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
            //ADD BUTTON CLICK
            holder.rlAddItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Add reads the stored count, shows the label and remove button, then stores
                    // count + 1. With no entry yet, the first tap stores 1.
                    int count = groupItemCounts.containsKey(headerTitle) ? groupItemCounts.get(headerTitle) : 0;
                    if(count > -1){
                        finalHolder.tvItemCount.setVisibility(View.VISIBLE);
                        finalHolder.rlRemove.setVisibility(View.VISIBLE);
                    }

                    count++;
                    groupItemCounts.put(headerTitle, count);
                    finalHolder.tvItemCount.setText(String.valueOf(count));
                }
            });

            //REMOVE BUTTON CLICK
            holder.rlRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = groupItemCounts.containsKey(headerTitle) ? groupItemCounts.get(headerTitle) : 0;
                    // Remove does nothing at zero, so a stored count never goes below zero; a tap
                    // at 1 stores 0.
                    if(count > 0){

                        count--;
                        groupItemCounts.put(headerTitle, count);

                        if (count == 0) {
                            // At zero the label and button become INVISIBLE and keep their space,
                            // whereas a fresh bind with zero uses GONE.
                            finalHolder.rlRemove.setVisibility(View.INVISIBLE);
                            finalHolder.tvItemCount.setVisibility(View.INVISIBLE);
                        }
                        finalHolder.tvItemCount.setText(String.valueOf(count));
                    }
                }
            });

        } catch (Exception ex) {
            ex.toString();
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Unfiltered group list, kept on the first filter run.
     */
    private List<String> orig;

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                final List<String> results2 = new ArrayList<String>();
                // orig is captured once, as the header list object current at that time. Later
                // runs filter from it, so widening a search brings back names that a narrower one
                // dropped.
                if (orig == null)
                    orig = _listDataHeader;
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final String g : orig) {
                            // Both sides are lowercased before the substring test. For example,
                            // with orig [Milk, Soap] and constraint "OA", only Soap is kept; an
                            // empty constraint keeps every name.
                            if (g.toLowerCase()
                                    .contains(constraint.toString().toLowerCase()))
                                results2.add(g);
                        }
                    }
                    results.values = results2;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Publishing swaps the header list and redraws. Counts survive because
                // groupItemCounts is keyed by title, not by position.
                _listDataHeader = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
