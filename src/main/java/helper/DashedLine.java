/*
 * Draws a single dashed line through the center of the view, horizontal or vertical. Dash length,
 * gap, stroke width, color and orientation are read once from the DividerView styleable in the
 * constructor and kept in a Paint that onDraw reuses.
 */
package helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.syroren.myboxman.myboxman.R;

public class DashedLine extends View {

    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private Paint mPaint;
    private int orientation;
    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dashLength, gapLength, lineWidth, color;

        // Indexes are 0 color, 1 dash, 2 gap, 3 width, 4 orientation; defaults are 5px dash, 5px
        // gap, 3px width, black and horizontal.
        TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DividerView, 0, 0);
        try {
            dashLength = themeAttributes.getDimensionPixelSize(1, 5);
            gapLength = themeAttributes.getDimensionPixelSize(2, 5);
            lineWidth = themeAttributes.getDimensionPixelSize(3, 3);
            color = themeAttributes.getColor(0, Color.BLACK);
            orientation = themeAttributes.getInt(4,
                    ORIENTATION_HORIZONTAL);

        } finally {
            themeAttributes.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        // The {dash, gap} pattern repeats along the line, and phase 0 starts with a dash.
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, gapLength}, 0));
    }

    /**
     * With null attrs every value falls back to its default.
     */
    public DashedLine(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any orientation value other than 0 draws vertically.
        if(orientation == ORIENTATION_HORIZONTAL){
            // The stroke is centered on the midline: a height of 10 gives y = 5, and a 3px stroke
            // covers 3.5 to 6.5.
            float y = getHeight() * .5f;
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }else{
            float x = getWidth() * .5f;
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
    }
}
