/*
 * Binds the six TextView fields of a VHPayment from a source view and nulls them on unbind. The
 * constructor stores the holder and looks up every id; unbind, valid only once, drops the holder
 * before clearing the fields.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class VHPayment_ViewBinding implements Unbinder {
  private VHPayment target;

  public VHPayment_ViewBinding(VHPayment target, View source) {
    this.target = target;

    // An absent id or a view that is not a TextView throws IllegalStateException here, quoting the
    // field's description string.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tvDestination, "field 'tvDestination'", TextView.class);
  }

  @Override
  public void unbind() {
    VHPayment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind fails the null check instead of running again.
    this.target = null;

    target.tvPrice = null;
    target.tvDate = null;
    target.tvMonth = null;
    target.tvTitle = null;
    target.tvLoading = null;
    target.tvDestination = null;
  }
}
