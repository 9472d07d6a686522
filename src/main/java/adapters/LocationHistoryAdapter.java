/*
 * Shows a list of strings, one per row. It uses the view holder pattern: a row is inflated only
 * when the list offers none to recycle, and its VHLocationHistory holder is stored as the view's
 * tag and fetched again on reuse.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.myboxman.app.R;

import helper.Common;

import java.util.List;

import viewholders.VHLocationHistory;

public class LocationHistoryAdapter extends BaseAdapter {
    private List<String> items;
    Context context;
    Common common;
    LayoutInflater layoutInflator;

    public LocationHistoryAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
        common = new Common(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }



    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        VHLocationHistory holder;

        try {
            if (view == null) {
                layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Passing the parent with attachToRoot false applies its layout params without
                // adding the row to it; the list adds the row itself.
                view = layoutInflator.inflate(R.layout.item_customfont_corners, viewGroup, false);
                holder = new VHLocationHistory(view);
                view.setTag(holder);

            } else {
                // A recycled row must carry a VHLocationHistory tag; any other tag fails the cast.
                holder = (VHLocationHistory) view.getTag();
            }


            String value = items.get(position);

            holder.tvValue.setText(value);
        } catch (Exception i) {
            String h = i.toString();
            String s = h;
        }


        return view;
    }
}
