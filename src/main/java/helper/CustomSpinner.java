/*
 * A checked text view that replaces any requested typeface with bundled asset fonts: the bold font
 * when the style is BOLD, the medium font otherwise.
 */
package helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class CustomSpinner extends AppCompatCheckedTextView {
    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomSpinner(Context context) {
        super(context);
    }

    /**
     * The tf argument is ignored and both fonts are loaded from assets on every call. In edit mode
     * (layout preview) nothing is set, so the default font stays.
     */
    @Override
    public void setTypeface(Typeface tf , int style) {
        if (!isInEditMode()) {
            Typeface book, bold;

            book = Typeface.createFromAsset(getContext().getAssets(), "Poppins-Medium.ttf");
            bold = Typeface.createFromAsset(getContext().getAssets(), "Poppins-Bold.ttf");

            if (style == Typeface.BOLD)
                super.setTypeface(bold);
            else
                super.setTypeface(book);
        }
    }

}
