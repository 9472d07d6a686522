/*
 * Binds BFMPaymentActivity's toolbar from the given view, or from the window decor view by
 * default, and nulls it on unbind.
 */
package pelsabex.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class BFMPaymentActivity_ViewBinding implements Unbinder {
  private BFMPaymentActivity target;

  public BFMPaymentActivity_ViewBinding(BFMPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BFMPaymentActivity_ViewBinding(BFMPaymentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BFMPaymentActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
