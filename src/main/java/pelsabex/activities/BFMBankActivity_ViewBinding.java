/*
 * Wires BFMBankActivity's toolbar field and the click on tvOK to the activity, and undoes both on
 * unbind. The one-argument constructor searches the window's decor view. Clicks pass through
 * ButterKnife's DebouncingOnClickListener, which ignores rapid repeat clicks. unbind works once
 * and then throws.
 */
package pelsabex.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class BFMBankActivity_ViewBinding implements Unbinder {
  private BFMBankActivity target;

  private View tvOKView;

  public BFMBankActivity_ViewBinding(BFMBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BFMBankActivity_ViewBinding(final BFMBankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvOK, "method 'clickEvent'");
    // The OK view is kept only so unbind can detach its listener.
    tvOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BFMBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.toolbar = null;

    tvOKView.setOnClickListener(null);
    tvOKView = null;
  }
}
