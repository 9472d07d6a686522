/*
 * Lists selected item names, one row per string. A row layout is inflated only when no recycled
 * row is given, and the string is written into the row's item_name view.
 */
package pelsabex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

import java.util.List;

public class SelectedItemAdapter extends BaseAdapter {

    Context context;
    /**
     * Entries are shown in list order, and getItemId returns the position as the id.
     */
    private List<String> items;
    Common common;
    LayoutInflater layoutInflator;

    //CONSTRUCTOR
    public SelectedItemAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
        common = new Common(context);
    }

    //GET THE NO OF ITEMS FROM THE PROVIDED DATA LIST
    @Override
    public int getCount() {
        return items.size();
    }

    //GET THE CURRENT ITEM FROM THE DATA
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    //GET THE ROW ID OF THE ITEM
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            // With no holder, item_name is looked up on every call, for new and recycled rows
            // alike.
            if (convertView == null) {
                layoutInflator = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflator.inflate(R.layout.item_bfm_selecteditemrow, parent, false);
            }

            CustomFont itemName = (CustomFont) convertView.findViewById(R.id.item_name);

            itemName.setText(items.get(position));
        } catch (Exception ex) {
            ex.toString();
        }

        return convertView;
    }
}
