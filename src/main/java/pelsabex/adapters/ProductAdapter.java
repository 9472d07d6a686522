/*
 * Backs a product list, with one row per string in the list, built with the view-holder pattern.
 * Rows are inflated only when no view is recycled, and each gets a VHProduct holder stored as its
 * tag. Every row's category icon is set from the static ProductActivity.icon at bind time, so all
 * rows show the same glyph.
 */
package pelsabex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import pelsabex.activities.ProductActivity;
import pelsabex.viewholders.VHProduct;

import com.myboxman.app.R;

import helper.Common;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflator;
    private List<String> items;
    Common common;

    public ProductAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
        common = new Common(context);
    }

    @Override
    public int getCount() {
        // The row count follows the list size, while the row content comes from the shared static
        // icon.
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
        try {
            VHProduct holder;
            if (convertView == null) {
                layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflator.inflate(R.layout.item_bfm_product, parent, false);

                holder = new VHProduct(convertView);
                // Recycled rows read this tag back in the else branch, so each view must get its
                // holder here when first inflated.
                convertView.setTag(holder);
            } else
                holder = (VHProduct) convertView.getTag();

            String item = items.get(position);

            // The icon is read from ProductActivity.icon on each bind, so changing that field and
            // calling notifyDataSetChanged updates every row.
            holder.fiProductCategory.setText(ProductActivity.icon);

        } catch (Exception e) {
            e.toString();
        }
        return convertView;
    }
}
