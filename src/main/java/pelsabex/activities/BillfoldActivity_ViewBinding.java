/*
 * Connects BillfoldActivity to its layout. It looks up the toolbar into the activity's field and
 * gives tvAgree a debounced click listener that calls clickEvent. unbind clears the field and the
 * listener exactly once.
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

public class BillfoldActivity_ViewBinding implements Unbinder {
    private BillfoldActivity target;

    private View tvAgreeView;

    @UiThread
    public BillfoldActivity_ViewBinding(BillfoldActivity target) {
        // Searches the whole window's decor view, so a required lookup throws if either id is
        // missing from the inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillfoldActivity_ViewBinding(final BillfoldActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.tvAgree, "method 'clickEvent'");
        // Stored so that unbind can remove the click listener from the same view.
        tvAgreeView = view;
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
        BillfoldActivity target = this.target;
        // Clearing target first means a second unbind throws instead of releasing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        tvAgreeView.setOnClickListener(null);
        tvAgreeView = null;
    }
}
