/*
 * Binds EarningEntity items to item_earning rows for a ListView and caches a VHEarning holder in
 * each row's tag so recycled rows skip the view lookups. On every bind it applies fonts through
 * Common, then sets the amount with a euro sign, the time, the title and the delivery detail.
 */
package adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.myboxman.app.R;

import entities.EarningEntity;

import helper.Common;

import java.util.List;

import viewholders.VHEarning;

public class EarningAdapter extends BaseAdapter {
    Context context;
    Common common;
    LayoutInflater layoutInflator;
    private List<EarningEntity> items;

    public EarningAdapter(List<EarningEntity> items, Context context) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Any exception during binding is logged, and the view is returned as far as it was
        // bound.
        try {
            VHEarning holder;

            // Inflating with the parent but without attaching lets the row take the parent's
            // layout params. The ListView attaches the row itself.
            if (view == null) {
                layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflator.inflate(R.layout.item_earning, parent, false);
                holder = new VHEarning(view);
                view.setTag(holder);
            } else holder = (VHEarning) view.getTag();

            EarningEntity entity = items.get(position);
            // Fonts are applied again on every bind, including recycled rows. Each holder field is
            // replaced by the view getTypeFacedTextView returns, and the setText calls below go to
            // that view. tvDate and tvMonth get fonts but no text here.
            holder.tvPrice = common.getTypeFacedTextView(holder.tvPrice, "Poppins-Medium.ttf");
            holder.tvDate = common.getTypeFacedTextView(holder.tvDate, "Poppins-Medium.ttf");
            holder.tvMonth = common.getTypeFacedTextView(holder.tvMonth, "Poppins-Light.ttf");
            holder.tvTitle = common.getTypeFacedTextView(holder.tvTitle, "Poppins-Medium.ttf");
            holder.tvdeliveryhour = common.getTypeFacedTextView(holder.tvdeliveryhour, "Poppins-Medium.ttf");

            // The amount is concatenated as is, with no two-decimal formatting, so its own string
            // form decides the digits shown.
            holder.tvPrice.setText(entity.amount + "€");
            holder.earningtime.setText(entity.time);
            holder.tvTitle.setText(entity.title);
            holder.tvdeliveryhour.setText(entity.delivered_detail);


        } catch (Exception e) {
            Log.e("EarningAdapter", "Failed to bind earning row at position " + position, e);
        }
        return view;
    }

}
