/*
 * Text view that shows glyphs from the MyBoxMan.ttf icon font asset. A static LruCache holding up
 * to 12 entries is shared by all instances under the single key icon. This lets the font file be
 * read from assets once and reused while it stays in the cache.
 */
package helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LruCache;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontIcon extends AppCompatTextView {


    private static final String NAME = "icon";
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(12);

    public CustomFontIcon(Context context) {
        super(context);
        init();
    }

    public CustomFontIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        Typeface typeface = sTypefaceCache.get(NAME);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "MyBoxMan.ttf");
            sTypefaceCache.put(NAME, typeface);
            // Runs only on a cache miss and re-applies the current text size in pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        }
        setTypeface(typeface);
    }

}
