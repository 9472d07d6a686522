/*
 * Supplies spinner rows for six transport means, each with a title, a font-icon glyph and a
 * drawable. The closed spinner and its drop-down list use the same row builder, which reads three
 * parallel sources indexed by position.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.myboxman.app.R;

import helper.CustomFontIcon;

import java.util.ArrayList;
import java.util.List;

public class TransportMeansSpinnerAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    public Resources res;
    private Context context;
    /**
     * Drawables run in position order: van, bike, car, moto, public transport, walk. The fontIcons
     * and titles entries must keep this same order.
     */
    int[] drawables = {R.drawable.ic_van_selected_blue, R.drawable.ic_bike_selected_blue,
            R.drawable.ic_car_selected_blue, R.drawable.ic_moto_selected_blue, R.drawable.ic_publictransport_selected_blue, R.drawable.ic_walk_selected_blue};

    String fi_icons[] = {"&#xea14;", "&#xe94d;", "&#xe92c;", "&#xe9a8;", "&#xea14;", "&#xea17;"};

    List<String> fontIcons = new ArrayList<>();
    /**
     * Row labels come from this fixed array. The titles passed to the constructor go only to
     * ArrayAdapter, which uses them for the item count.
     */
    String[] titles = {"Van", "Bike", "Car", "Moto", "Public Transport", "Walk"};

    public TransportMeansSpinnerAdapter(Context mainActivity, int text_view, String[] titles) {
        super(mainActivity, text_view, titles);
        inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = mainActivity;
        // Glyphs are added in the same order as drawables, so index 4 (public transport) uses the
        // fi_van_v2 string.
        fontIcons.add(mainActivity.getResources().getString(R.string.fi_van));
        fontIcons.add(this.context.getResources().getString(R.string.fi_bicycle));
        fontIcons.add(this.context.getResources().getString(R.string.fi_car));
        fontIcons.add(this.context.getResources().getString(R.string.fi_bike));
        fontIcons.add(this.context.getResources().getString(R.string.fi_van_v2));
        fontIcons.add(this.context.getResources().getString(R.string.fi_walk));
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int flag, View view, ViewGroup viewgroup) {
        // A new row is inflated on every call and the recycled view is ignored. flag is the row
        // position and must be 0 to 5, since each parallel source holds six entries.
        View item_view = inflater.inflate(R.layout.item_image_text, viewgroup, false);
        TextView title = (TextView) item_view.findViewById(R.id.title);
        ImageView imageIcon = (ImageView) item_view.findViewById(R.id.icon);
        CustomFontIcon icon = (CustomFontIcon) item_view.findViewById(R.id.tvIcon);


        title.setText(titles[flag]);
        icon.setText(fontIcons.get(flag));
        imageIcon.setImageResource(drawables[flag]);

        return item_view;
    }
}
