/*
 * Lists a sender's jobs from plain string maps, one row per map, inflating and filling a fresh row
 * view on every getView call. Each map supplies the "icon", "name", "origin", "destination" and
 * "price" texts shown in the row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.Meteor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SenderPublicProfileAdapter extends BaseAdapter {

    Context context;
    List<Map<String, String>> list = new ArrayList<>();
    protected Meteor app;
    Common common;
    /**
     * This is the row count reported to the list. getView indexes list by position, so list must
     * hold at least total maps or the lookup throws IndexOutOfBoundsException.
     */
    private int total;

    public SenderPublicProfileAdapter(Context context, List<Map<String, String>> list, int total) {
        this.context = context;
        common = new Common(this.context);
        // The application object must be a Meteor instance, otherwise this cast throws
        // ClassCastException.
        app = (Meteor) this.context.getApplicationContext();
        this.list = list;
        this.total = total;
    }

    @Override
    public int getCount() {
        return total;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the row's map.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new holder is built for each call and never stored in a tag, so the recycled view
        // argument goes unused.
        final Holder holder = new Holder();

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_view = mInflater.inflate(R.layout.item_sender_public_profile, viewGroup, false);

        holder.icon = (CustomFontIcon) item_view.findViewById(R.id.icon);
        holder.name = (CustomFont) item_view.findViewById(R.id.name);
        holder.origin = (CustomFont) item_view.findViewById(R.id.origin);
        holder.destination = (CustomFont) item_view.findViewById(R.id.destination);
        holder.price = (CustomFont) item_view.findViewById(R.id.price);


        holder.icon.setText(list.get(i).get("icon"));
        holder.name.setText(list.get(i).get("name"));
        holder.origin.setText(list.get(i).get("origin"));
        holder.destination.setText(list.get(i).get("destination"));
        holder.price.setText(list.get(i).get("price"));

        item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });

        return item_view;
    }

    public class Holder {
        CustomFontIcon icon;
        CustomFont name;
        CustomFont origin;
        CustomFont destination;
        CustomFont price;
    }

}
