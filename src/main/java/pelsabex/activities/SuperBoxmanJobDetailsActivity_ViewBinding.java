/*
 * Binds the toolbar field and forwards taps on tvAcceptJob to clickEvent. unbind clears the field
 * and the listener, and throws if it is called a second time.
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

public class SuperBoxmanJobDetailsActivity_ViewBinding implements Unbinder {
  private SuperBoxmanJobDetailsActivity target;

  private View view7f0906fb;

  @UiThread
  public SuperBoxmanJobDetailsActivity_ViewBinding(SuperBoxmanJobDetailsActivity target) {
    // With no source given, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperBoxmanJobDetailsActivity_ViewBinding(final SuperBoxmanJobDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This is a required lookup: it fails, naming clickEvent, if the layout has no tvAcceptJob
    // view.
    view = Utils.findRequiredView(source, R.id.tvAcceptJob, "method 'clickEvent'");
    view7f0906fb = view;
    // The debouncing listener filters rapid repeat taps before forwarding to clickEvent.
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
    SuperBoxmanJobDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing the listener drops its reference to the target activity.
    view7f0906fb.setOnClickListener(null);
    view7f0906fb = null;
  }
}
