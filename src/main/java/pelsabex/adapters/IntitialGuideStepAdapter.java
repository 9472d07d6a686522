/*
 * Supplies ViewPager pages for an onboarding guide, one per image. Each page shows the image and
 * heading text at its position. Pages 0 to 2 get specific heading colours, and pages 0 and 2 show
 * a fixed sub-heading only when the context is one of the named guide activities. Page views serve
 * as their own keys, and no pager state is saved or restored.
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

import pelsabex.activities.BFMGuideStepActivity;
import pelsabex.activities.InitialGuideStepActivity;

import com.myboxman.app.R;

import helper.CustomFont;

public class IntitialGuideStepAdapter extends PagerAdapter {

    private int[] imagesArray;
    private String[] textArray;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Instantiates a new Guide step adapter.
     *
     * @param context     the context
     * @param imagesArray the images array
     * @param textArray   the text array
     */
    public IntitialGuideStepAdapter(Context context, int[] imagesArray, String[] textArray) {
        this.context = context;
        this.imagesArray = imagesArray;
        this.textArray = textArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows imagesArray, so textArray needs at least as many entries.
        return imagesArray.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View v = inflater.inflate(R.layout.item_guidestep_row, view, false);
        ImageView imageView = (ImageView) v.findViewById(R.id.image_steps);
        CustomFont textHeadingView = (CustomFont) v.findViewById(R.id.heading_text);
        CustomFont subHeadingView = (CustomFont) v.findViewById(R.id.sub_heading_text);
        // Only positions 0, 1 and 2 set colours and sub-heading visibility. Any later page keeps
        // the layout's defaults for both.
        if(position == 0) {
            textHeadingView.setTextColor(Color.parseColor("#626262"));
            // The sub-heading depends on the hosting activity. On page 0 it shows in either guide
            // activity, while on page 2 it shows only in InitialGuideStepActivity; in every other
            // case it is GONE.
            if (context instanceof InitialGuideStepActivity || context instanceof BFMGuideStepActivity) {
                subHeadingView.setTextColor(Color.parseColor("#626262"));
                subHeadingView.setVisibility(View.VISIBLE);
                subHeadingView.setText("(Objet, croissants, textile, boissons etc.)");
            } else
                subHeadingView.setVisibility(View.GONE);
        } else if(position == 1){
            // Page 1 uses a white heading and never shows a sub-heading.
            textHeadingView.setTextColor(Color.parseColor("#FFFFFF"));
            subHeadingView.setVisibility(View.GONE);
        }else if(position == 2){
            textHeadingView.setTextColor(Color.parseColor("#626262"));
            if(context instanceof InitialGuideStepActivity) {
                subHeadingView.setTextColor(Color.parseColor("#626262"));
                subHeadingView.setVisibility(View.VISIBLE);
                subHeadingView.setText("(Via l’app)");
            }else
                subHeadingView.setVisibility(View.GONE);
        }
        textHeadingView.setText(textArray[position]);
        imageView.setImageResource(imagesArray[position]);
        // The page is added at index 0 and returned as its own key, which isViewFromObject
        // compares by equality and destroyItem removes.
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

    @Override
    public Parcelable saveState() {
        return null;
    }
}
