/*
 * Shows a star rating using three font-icon text views inflated from a layout (whole stars, one
 * half star, remaining stars), and can also build a row of touchable stars for picking a rating.
 * init inflates the layout, looks up the three views, then applies size, colors and star count
 * read by the inner attributes class. setRating writes a fixed rating as repeated icon strings.
 * getUserRating adds one icon per star, with the star's 1-based index as its view id, and a touch
 * on any of them goes through setUserRaring, which recolors the row by id and passes the index to
 * the caller's listener.
 */
package helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.myboxman.app.R;

public class CustomRatingBarV2 extends LinearLayout {

    /**
     * Fallback star count, used when the max-stars attribute is zero or negative.
     */
    static final int DEFAULT_MAX_RATING = 5;
    private Context context;
    private int maxRating;
    private CustomFontIcon filledRating, unfilledRating, halffilledRating;
    private int filledStarTextColor, unFilledStarTextColor;
    /**
     * Index of the last touched star; it stays 0 until a star is touched.
     */
    private int userRating;
    String icon_star_empty;
    String icon_star_full;

    public CustomRatingBarV2(Context context) {
        super(context);
        init(context, null);
    }

    public CustomRatingBarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomRatingBarV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Example with maxRating 5 and rating 3.7: decimal is about 0.7, wholeNumbers 3, starsLeft 2;
     * the half view is set and starsLeft drops to 1, giving 3 filled, 1 half and 1 unfilled icon,
     * five in total.
     */
    public void setRating(double rating) {
        /* Clamp the rating between 0 and maxRating. */
        String star_full = getContext().getString(R.string.icon_star_full);
        String star_empty = getContext().getString(R.string.icon_star_full);
        if (rating > maxRating) {
            rating = maxRating;
        } else if (rating < 0) {
            rating = 0;
        }

        /* Show stars based on rating. */
        double decimal = rating % 1;
        // Subtracting the fraction leaves the whole part, so the cast loses nothing.
        int wholeNumbers = (int) (rating - decimal);
        int starsLeft = maxRating - wholeNumbers;

        // A fraction of 0.5 or more takes one slot from the unfilled count; below 0.5 the half
        // view is cleared and the fraction is dropped, so 2.4 shows 2 filled and 3 unfilled.
        if (decimal >= 0.5) {
            halffilledRating.setText(getContext().getString(R.string.icon_star_full));
            starsLeft -= 1;
        } else {
            halffilledRating.setText("");
        }

        // Each view holds a single string of repeated glyphs rather than one view per star.
        StringBuilder filled = new StringBuilder();
        StringBuilder unfilled = new StringBuilder();

        for (int i = 0; i < wholeNumbers; i++) {
            filled.append(star_full);
        }
        filledRating.setText(filled.toString());

        for (int i = 0; i < starsLeft; i++) {
            unfilled.append(star_empty);
        }
        unfilledRating.setText(unfilled.toString());
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating into this view attaches the layout, which has to happen before the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.custom_rating, this);

        this.context = context;
        filledRating = (CustomFontIcon) findViewById(R.id.filledRating);
        unfilledRating = (CustomFontIcon) findViewById(R.id.unfilledRating);
        halffilledRating = (CustomFontIcon) findViewById(R.id.halffilledRating);

        icon_star_empty = getContext().getString(R.string.icon_star_full);
        icon_star_full = getContext().getString(R.string.icon_star_full);

        // Runs after the views are found because readAttributes sets text size and color on them.
        readAttributes(new CustomRatingBarAttributes(context, attrs));
    }

    private void readAttributes(CustomRatingBarAttributes attributes) {
        /* Initialize all the attributes. */
        if (attributes.getMaxStars() > 0)
            this.maxRating = attributes.getMaxStars();
        else
            this.maxRating = DEFAULT_MAX_RATING;

        // A size of 0 means the attribute was absent, so the layout's own text size stays; the
        // value is in pixels, hence COMPLEX_UNIT_PX.
        if (attributes.getSize() > 0) {
            filledRating.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getSize());
            unfilledRating.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getSize());
            halffilledRating.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getSize());
        }

        // Kept in fields because getUserRating and setUserRaring color stars that are created
        // later.
        filledStarTextColor = attributes.getFilledIconColor();
        unFilledStarTextColor = attributes.getUnfilledIconColor();

        filledRating.setTextColor(attributes.getFilledIconColor());
        unfilledRating.setTextColor(attributes.getUnfilledIconColor());
        // The half star shares the filled color.
        halffilledRating.setTextColor(attributes.getFilledIconColor());
    }

    /**
     * Adds maxRating new icons to CRB_layout, each showing the empty icon at unfilledRating's
     * pixel size and color. The value returned is userRating at the moment of the call, which is 0
     * before any touch; the chosen rating reaches the caller through listener.onSuccess.
     */
    public int getUserRating(CustomRatingBarInterface listener) {

        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.CRB_layout);
        for (int i = 1; i <= maxRating; i++) {
            final CustomFontIcon mCustomFontIcon = new CustomFontIcon(context);
            mCustomFontIcon.setText(icon_star_empty);
            mCustomFontIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, unfilledRating.getTextSize());
            mCustomFontIcon.setTextColor(unFilledStarTextColor);
            // The 1-based id is both the star's rating value and the key setUserRaring uses to
            // find it.
            mCustomFontIcon.setId(i);
            mCustomFontIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    setUserRaring(view, listener);
                    // Returning false leaves the event unconsumed. The listener runs for every
                    // touch event (down, move, up), so setUserRaring and onSuccess can run several
                    // times in one gesture.
                    return false;
                }
            });
            mLinearLayout.addView(mCustomFontIcon);
        }

        return userRating;
    }

    /**
     * Touching star 3 of 5: the first loop empties stars 3 to 5, then the second fills stars 3
     * down to 1. Because filling runs last, the touched star ends up full.
     */
    private void setUserRaring(View mView, CustomRatingBarInterface mCustomRatingBarInterface) {

        int mClickedStarID = mView.getId();
        userRating = mClickedStarID;

        for (int i = mClickedStarID; i <= maxRating; i++) {
            CustomFontIcon mCustomFontIcon = (CustomFontIcon) findViewById(i);
            mCustomFontIcon.setText(icon_star_empty);
            mCustomFontIcon.setTextColor(unFilledStarTextColor);
        }

        for (int i = mClickedStarID; i > 0; i--) {
            CustomFontIcon mCustomFontIcon = (CustomFontIcon) findViewById(i);
            mCustomFontIcon.setText(icon_star_full);
            mCustomFontIcon.setTextColor(filledStarTextColor);
        }
        // The listener gets the 1-based index of the touched star.
        mCustomRatingBarInterface.onSuccess(mClickedStarID);
    }

    public interface CustomRatingBarInterface {
        void onSuccess(final int mUserRating);
    }

    /**
     * Reads the CustomRatingBar styleable by index: 0 filled color, 1 max stars, 2 size, 3 empty
     * color. The defaults are gold and light gray from resources, 5 stars and size 0.
     */
    class CustomRatingBarAttributes {
        private float size;
        private int filledIconColor;
        private int emptyIconColor;
        private int max_stars;

        CustomRatingBarAttributes(Context context, AttributeSet attrs) {
            int filledStarColor = context.getResources().getColor(R.color.color_gold);
            int unfilledStarColor = context.getResources().getColor(R.color.color_light_gray6);
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.syroren.myboxman.myboxman.R.styleable.CustomRatingBar, 0, 0);

            try {
                size = typedArray.getDimensionPixelSize(2, 0);
                emptyIconColor = typedArray.getColor(3, unfilledStarColor);
                filledIconColor = typedArray.getColor(0, filledStarColor);
                max_stars = typedArray.getInt(1, 5);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycling in finally returns the TypedArray even when a read throws; fields not
                // yet set stay 0, which readAttributes treats as "use default" for size and star
                // count.
                typedArray.recycle();
            }
        }

        float getSize() {
            return size;
        }

        int getFilledIconColor() {
            return filledIconColor;
        }

        int getUnfilledIconColor() {
            return emptyIconColor;
        }

        int getMaxStars() {
            return max_stars;
        }
    }
}
