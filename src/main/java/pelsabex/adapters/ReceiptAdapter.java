/*
 * Shows a list of strings as receipt rows, one row per entry. getView reuses a row's VHReceipt
 * holder from its tag and writes the string at that position into the holder's item name.
 */
package pelsabex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import pelsabex.viewholders.VHReceipt;

import com.myboxman.app.R;

import helper.Common;

import java.util.List;

public class ReceiptAdapter extends BaseAdapter {

    Context context;
    /**
     * Row data. getCount, getItem and getItemId all index this list directly, so position 0 is the
     * first string and also has id 0.
     */
    private List<String> items;
    Common common;
    LayoutInflater layoutInflator;

    //CONSTRUCTOR
    public ReceiptAdapter(List<String> items, Context context) {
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

            VHReceipt holder;

            // A new row is inflated against parent without attaching and gets a holder as its tag.
            // A recycled row reuses that tag, so the holder is created once per row view.
            if (convertView == null) {
                layoutInflator = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflator.inflate(R.layout.item_bfm_receipt, parent, false);

                holder = new VHReceipt(convertView);
                convertView.setTag(holder);
            } else {
                holder = (VHReceipt) convertView.getTag();
            }

            //GET THE CURRENT ITEM DATA
            String currentProductItem = items.get(position);

            //BIND THE DATA
            holder.itemName.setText(currentProductItem);

        } catch (Exception ex) {
            ex.toString();
        }

        return convertView;
    }
}
