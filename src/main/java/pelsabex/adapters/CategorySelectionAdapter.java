/*
 * Feeds a grid or list of category cells, each showing a title and a font-icon glyph taken from
 * two parallel arrays at the same position. Recycled cells are reused and refilled, and cells are
 * inflated only when no view is recycled. Items and ids are not exposed, so callers must map a
 * tapped position back to the arrays themselves.
 */
package pelsabex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class CategorySelectionAdapter extends BaseAdapter {
    private Context mContext;
    private final String[] titleArray, iconArray;

    public CategorySelectionAdapter(Context c, String[] titleArray, String[] iconArray) {
        mContext = c;
        this.titleArray = titleArray;
        this.iconArray = iconArray;
    }

    public int getCount() {
        // The count comes from iconArray, so titleArray must be at least as long, or getView
        // throws for the later positions.
        return iconArray.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // inflate the category cell and fill in its title and icon
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            convertView = new View(mContext);
            // The null parent means the root element's layout_ attributes from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_bfm_category_selection, null);
        }
        CustomFont tvtxtHeading = (CustomFont) convertView.findViewById(R.id.item_title);
        CustomFontIcon tvCategoryIcon = (CustomFontIcon) convertView.findViewById(R.id.item_icon);

        // Both texts are set on every call because a recycled cell still shows the previous
        // position's values.
        tvtxtHeading.setText(titleArray[position]);
        tvCategoryIcon.setText(iconArray[position]);

        return convertView;
    }
}
