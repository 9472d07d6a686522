/*
 * A FrameLayout that tells an optional listener about presses and releases before normal dispatch,
 * without changing how events reach its children.
 */
package helper;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CustomTouchableWrapper extends FrameLayout {

    private OnTouchListener onTouchListener;

    public void setTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }
    public CustomTouchableWrapper(Context context) {
        super(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP are reported, so a cancelled gesture produces no
        // onRelease.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(onTouchListener != null){
                    onTouchListener.onTouch();
                }
                break;

            case MotionEvent.ACTION_UP:
                if(onTouchListener != null){
                    onTouchListener.onRelease();
                }
                break;
        }
        // Every event is passed on unchanged, so the children's handling and the return value are
        // unaffected.
        return super.dispatchTouchEvent(event);
    }

    public interface  OnTouchListener {
        void onTouch();
        void onRelease();
    }
}
