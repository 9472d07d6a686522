/*
 * Connects the TrackingStep2 tvOK field to the tvOK view and routes that view's clicks to
 * clickEvent. unbind clears both the field and the listener, and throws if called twice.
 */
package pelsabex.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class TrackingStep2_ViewBinding implements Unbinder {
    private TrackingStep2 target;

    /**
     * Holds the tvOK view so unbind can remove its listener after the field on the target is
     * nulled.
     */
    private View view7f090793;

    public TrackingStep2_ViewBinding(final TrackingStep2 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvOK, "field 'tvOK' and method 'clickEvent'");
        // castView checks that the found view is a CustomFont before it is stored in the field.
        target.tvOK = Utils.castView(view, R.id.tvOK, "field 'tvOK'", CustomFont.class);
        view7f090793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TrackingStep2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOK = null;

        view7f090793.setOnClickListener(null);
        view7f090793 = null;
    }
}
