/*
 * Animation that moves a ProgressBar's value linearly from one number to another.
 */
package helper;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation {
    private final ProgressBar progressBar;
    private final int from, to;

    public ProgressBarAnimation(ProgressBar progressBar, int from, int to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime runs from 0 to 1; from 20 to 80 at 0.5 gives 50, and the cast truncates
        // toward zero.
        progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
