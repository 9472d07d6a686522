/*
 * Shows a grid of transport means, one cell for each SpinnerTransportMeansEntity in the list the
 * caller passes in, with a font icon, translated title and a tick for selection. The adapter works
 * on that same list. addItem appends to it and refreshes. Each cell's cross button removes its
 * entity from the list, reports the removal to the hosting ProfileActivity through removeItem, and
 * refreshes.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroren.myboxman.activities.ProfileActivity;
import com.myboxman.app.R;

import entities.SpinnerTransportMeansEntity;

import helper.CustomFontIcon;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    List<SpinnerTransportMeansEntity> items;

    public ImageAdapter(Context c, List<SpinnerTransportMeansEntity> items ) {
        mContext = c;
        this.items = items;
    }

    public int getCount() {
        return items.size() ;
    }

    public void addItem(SpinnerTransportMeansEntity data) {
        items.add(data);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Every item reports id 0, so ids don't tell items apart.
        return 0;
    }

    // inflate a new grid cell for each transport mean
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
            final SpinnerTransportMeansEntity item = items.get(position);
            ImageView iconImageView = view.findViewById(R.id.gridicon);
            ImageView imageViewCross = view.findViewById(R.id.cross);
            CustomFontIcon tick = view.findViewById(R.id.ivTick);
            TextView title = view.findViewById(R.id.tvTitle);
            CustomFontIcon gridIcon = view.findViewById(R.id.tvGridIcon);
            gridIcon.setText(item.fontIcon);

            // A selected item gets dark text and a visible tick. Otherwise the icon turns light
            // grey and the tick is made INVISIBLE, so it still takes up its space.
            if (item.isSelected) {
                gridIcon.setTextColor(Color.parseColor("#333333"));
                title.setTextColor(Color.parseColor("#333333"));
                tick.setVisibility(View.VISIBLE);
            } else {
                gridIcon.setTextColor(Color.parseColor("#8f8f8f"));
                tick.setVisibility(View.INVISIBLE);
            }


            title.setText(item.translatedTitle);

        // The click handler casts mContext to ProfileActivity, so the adapter must be hosted there
        // or a tap throws ClassCastException.
        imageViewCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is removed from the list before the activity is told about it, and the
                // grid is redrawn last.
                items.remove(item);
                ((ProfileActivity) mContext).removeItem(item);
                notifyDataSetChanged();
            }
        });



        return view;
    }


}
