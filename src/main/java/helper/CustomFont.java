/*
 * Text view that applies one of the Poppins font assets, chosen by a custom XML attribute. The
 * attribute value maps to a file name from Constants, and setCustomFont loads that asset and sets
 * it as the typeface.
 */
package helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.syroren.myboxman.myboxman.R;

public class CustomFont extends AppCompatTextView {


    private static final String TAG = "TextView";

    /**
     * Created from code without attributes, so no custom font is applied.
     */
    public CustomFont(Context context) {
        super(context);
    }

    public CustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // Index 0 is the first attribute in R.styleable.CustomFont. A missing value becomes an
        // empty string and falls through to the default.
        String customFont = ta.getString(0);
        String customfont = "Poppins-Light.ttf";
        switch (customFont == null ? "" : customFont) {
            case "Normal":
                customfont = Constants.REGULAR_FONT;
                break;
            case "Light":
                customfont = Constants.LIGHT_FONT;
                break;
            case "Bold":
                customfont = Constants.BOLD_FONT;
                break;
            case "Semi-Bold":
                customfont = Constants.SEMI_BOLD_FONT;
                break;
            case "Medium":
                customfont = Constants.LIGHT_MEDIUM;
                break;
            default:
                // Any unrecognised value, including an absent one, gets the Light font.
                customfont = Constants.LIGHT_FONT;

        }

        setCustomFont(ctx, customfont);
        // Recycles the TypedArray once the font has been chosen, as the styled-attribute API
        // requires.
        ta.recycle();
    }

    /**
     * If the asset fails to load, it logs the message and returns false, leaving the current
     * typeface unchanged. It returns true once the typeface is set.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(), asset);
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }




}
