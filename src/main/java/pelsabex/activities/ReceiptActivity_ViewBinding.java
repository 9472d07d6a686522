/*
 * Connects ReceiptActivity's fields and click handler to its views. The constructor looks up
 * toolbar, listview and tvContinue in a source view and forwards taps on tvContinue to clickEvent.
 * unbind reverses all of this and may be called only once.
 */
package pelsabex.activities;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class ReceiptActivity_ViewBinding implements Unbinder {
  private ReceiptActivity target;

  private View view7f09071b;

  @UiThread
  public ReceiptActivity_ViewBinding(ReceiptActivity target) {
    // With no source given, views are looked up in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptActivity_ViewBinding(final ReceiptActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tvContinue, "method 'clickEvent'");
    // The tvContinue view is kept so that unbind can later remove its click listener.
    view7f09071b = view;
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
    ReceiptActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listview = null;

    view7f09071b.setOnClickListener(null);
    view7f09071b = null;
  }
}
