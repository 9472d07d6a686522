/*
 * Drawing view that records finger strokes into one Path and paints it with a black 5-pixel
 * stroke, hiding a hint view while a signature is being drawn. onTouchEvent extends the path and
 * invalidates, onDraw repaints it, clear empties it and shows the hint again, and save renders a
 * given view into a bitmap.
 */
package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class Signature extends View {
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final View signHere;

    public Signature(Context context, AttributeSet attrs, CustomFont confirm, RelativeLayout layout, CustomFont signHere, CustomFont clear) {
        super(context, attrs);
        this.signHere = signHere;
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5f);
    }

    public Bitmap save(View view) {
        // A view that has not been laid out has width or height 0, and createBitmap then throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void clear() {
        path.reset();
        signHere.setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // moveTo starts a new stroke, so separate strokes are not joined by a line.
            path.moveTo(event.getX(), event.getY());
            signHere.setVisibility(INVISIBLE);
        } else {
            // Move, up and cancel events all extend the current stroke to the touch point.
            path.lineTo(event.getX(), event.getY());
        }
        invalidate();
        // Returning true claims the gesture, so the move events after a down keep arriving.
        return true;
    }
}
