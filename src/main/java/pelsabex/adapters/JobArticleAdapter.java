/*
 * Lists article names as plain strings, one row per list entry, using the view-holder pattern. A
 * new row is inflated only when no view is recycled, and its VHJobArticles holder is stored as the
 * view's tag for later reuse. The holder's name text is then set from the string at that position.
 */
package pelsabex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import pelsabex.viewholders.VHJobArticles;

import com.myboxman.app.R;

import helper.Common;

import java.util.List;

public class JobArticleAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflator;
    private List<String> items;
    Common common;

    public JobArticleAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
        common = new Common(context);
    }

    @Override
    public int getCount() {
        // The count is read live from the list, so changes to the list show up after
        // notifyDataSetChanged.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is caught and discarded. convertView is returned as it
        // stands, and it is still null when inflation itself failed.
        try {
            VHJobArticles holder;
            if (convertView == null) {
                layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflator.inflate(R.layout.item_bfm_article, parent, false);

                holder = new VHJobArticles(convertView);
                // The holder is stored as the tag so recycled rows skip the findViewById lookups;
                // the else branch relies on every recycled view having come from here.
                convertView.setTag(holder);
            } else
                holder = (VHJobArticles) convertView.getTag();

            String item = items.get(position);

            holder.tvItemName.setText(item);
        } catch (Exception e) {
            e.toString();
        }
        return convertView;
    }
}
