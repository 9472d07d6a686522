/*
 * Plays an animated image resource decoded with android.graphics.Movie, sized to the image's own
 * dimensions. setImageResource loads the frames and stores a callback. onDraw then either loops
 * the animation or plays it once, and each drawn frame calls invalidate to schedule the next one.
 * In one-shot mode the callback's onFinish runs once the elapsed time reaches the movie's
 * duration.
 */
package helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class CustomAnimation extends View implements OnSuccess{

    private Movie mov;
    private static final int DEFAULT_ANIMATION = 1000;
    public boolean isRepeat;
    OnSuccess onSuccess=null;



    private long anim_start = 0;
    private int anim_current = 0;


    /**
     * Closes the stream in finally even if decoding throws, then requests layout so that onMeasure
     * picks up the movie's size. It always returns true.
     */
    public boolean setImageResource(int drawableId, OnSuccess onSuccess) {
        this.onSuccess=onSuccess;
        InputStream is = getResources().openRawResource(drawableId);
        try {
            mov = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }

        requestLayout();
        return true;
    }


    public CustomAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Movie drawing needs software rendering, so hardware acceleration is turned off for this
        // view.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mov != null) {
            // When no movie is loaded, the view falls back to its suggested minimum size. The
            // parent's measure specs are not consulted in either case.
            this.setMeasuredDimension(mov.width(), mov.height());
        } else {
            this.setMeasuredDimension(getSuggestedMinimumWidth(),
                    getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mov != null) {
            playAnim(canvas);
        } else {
            drawGif(canvas);
        }
    }

    private void playAnim(Canvas canvas) {
        updateAnimtionTime(canvas);
    }

    private void updateAnimtionTime(Canvas canvas) {
        // isRepeat is a public field read on every draw, so changing it switches the mode from the
        // next frame on.
        if (isRepeat == false) {
            oneTimeAnim(canvas);
        } else {
            repeatAnim(canvas);
        }

    }

    private void repeatAnim(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // An anim_start of 0 means not yet started; the first drawn frame records the current
        // uptime.
        if (anim_start == 0) {
            anim_start = now;
        }
        int dur = mov.duration();
        // A zero duration would make the modulo below divide by zero, so 1000 ms is used instead.
        if (dur == 0) {
            dur = DEFAULT_ANIMATION;
        }
        // Elapsed time wraps at the duration. For example, with an 800 ms movie and 2000 ms
        // elapsed, 2000 % 800 gives a frame time of 400.
        anim_current = (int) ((now - anim_start) % dur);
        if(anim_current<dur) {
            drawGif(canvas);
            invalidate();
        }
    }
    private void oneTimeAnim(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (anim_start == 0) {
            anim_start = (int) now;
        }
        if (mov != null) {
            int relTime = (int) (now - anim_start);
            // Clamps to the last frame so the image holds still after the end; this path draws the
            // frame centred in the view.
            if (relTime > mov.duration())
                relTime = mov.duration();
            mov.setTime(relTime);
            mov.draw(canvas, getWidth() / 2 - mov.width() / 2, getHeight() / 2
                    - mov.height() / 2);

            // Once the end is reached no further invalidate is queued, so drawing stops until
            // something else redraws the view.
            if (isRepeat == false && relTime >= mov.duration()) {
                onSuccess.onFinish();
                System.out.println("FINISEHED");
            } else {
                invalidate();
            }
        }
    }


    private void drawGif(Canvas canvas) {
        if (mov == null) {
            return;
        }
        canvas.save();
        // Uses the time set by repeatAnim and draws at the top-left corner, unlike the centred
        // one-shot path.
        mov.setTime(anim_current);
        mov.draw(canvas, 0, 0);
        canvas.restore();
    }

    @Override
    public void onFinish() {

    }
}
