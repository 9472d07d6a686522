/*
 * Connects BecomeSuperBoxmanActivity to its layout. It looks up the toolbar into the activity's
 * field and attaches a debounced click listener to tvBecomeSuperBoxman that forwards taps to
 * clickEvent. unbind reverses both steps once, and a second call throws.
 */
package pelsabex.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class BecomeSuperBoxmanActivity_ViewBinding implements Unbinder {
    private BecomeSuperBoxmanActivity target;

    private View tvBecomeSuperBoxmanView;

    @UiThread
    public BecomeSuperBoxmanActivity_ViewBinding(BecomeSuperBoxmanActivity target) {
        // The window's decor view is the search root, so both ids must exist somewhere in the
        // activity's content; a required lookup throws if an id is missing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BecomeSuperBoxmanActivity_ViewBinding(final BecomeSuperBoxmanActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.tvBecomeSuperBoxman, "method 'clickEvent'");
        // The view is kept so that unbind can detach its listener later.
        tvBecomeSuperBoxmanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BecomeSuperBoxmanActivity target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of touching views
        // that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        tvBecomeSuperBoxmanView.setOnClickListener(null);
        tvBecomeSuperBoxmanView = null;
    }
}
