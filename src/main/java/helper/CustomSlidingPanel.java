/*
 * A SlidingPaneLayout that never intercepts its children's touches and whose own touch handling
 * only closes an open pane, so the pane cannot be dragged by the user.
 */
package helper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class CustomSlidingPanel extends SlidingPaneLayout {
    public CustomSlidingPanel(@NonNull Context context) {
        super(context);
     }

    public CustomSlidingPanel(@NonNull Context context, AttributeSet attrs,
                              int defStyle) {
        super(context , attrs , defStyle);
     }

    public CustomSlidingPanel(@NonNull Context context, AttributeSet attrs) {
        super(context , attrs);
     }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.i("MySlidingPanelLayout", "onTouch:");
        if(this.isOpen()) {
            this.closePane();
        }

        // Returning false means later events of the same gesture are not sent here.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}
