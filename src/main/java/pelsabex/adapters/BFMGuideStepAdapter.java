/*
 * Supplies the pages of a ViewPager step guide, one page per entry in the image array. Each page
 * inflates a row layout, shows the image and heading text at that position in grey, and makes the
 * sub-heading view visible. The inflated view itself serves as the page key that the pager
 * compares and later removes. Nothing is saved or restored across state changes.
 */
package pelsabex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.myboxman.app.R;

import helper.CustomFont;

public class BFMGuideStepAdapter extends PagerAdapter {

    private int[] imagesArray;
    private String[] textArray, subTextArray;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Instantiates a new Guide step adapter.
     *
     * @param context     the context
     * @param imagesArray the images array
     */
    public BFMGuideStepAdapter(Context context, int[] imagesArray, String[] textArray, String[] subTextArray) {
        this.context = context;
        this.imagesArray = imagesArray;
        this.textArray = textArray;
        this.subTextArray = subTextArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The key returned by instantiateItem is the page view itself, so that view is what gets
        // removed.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count comes from imagesArray alone. textArray must be at least as long, or
        // instantiateItem throws ArrayIndexOutOfBoundsException for the later pages.
        return imagesArray.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The view is inflated with attachToRoot false so the pager's layout params apply; it is
        // added to the container explicitly further down.
        View v = inflater.inflate(R.layout.item_bfm_steps_row, view, false);
        ImageView imageView = (ImageView) v.findViewById(R.id.image_steps);
        CustomFont textHeadingView = (CustomFont) v.findViewById(R.id.heading_text);
        CustomFont subHeadingView = (CustomFont) v.findViewById(R.id.sub_heading_text);
        textHeadingView.setTextColor(Color.parseColor("#626262"));
        subHeadingView.setTextColor(Color.parseColor("#626262"));
        subHeadingView.setVisibility(View.VISIBLE);
        textHeadingView.setText(textArray[position]);
        imageView.setImageResource(imagesArray[position]);
        // The view is inserted at index 0 and returned as the key that isViewFromObject matches
        // against.
        view.addView(v, 0);

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Returning null means the pager stores no adapter state, which matches the empty
     * restoreState.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
