/*
 * Binds BFMSuccess's toolbar and wires the tvOK view to clickEvent through a debouncing listener;
 * unbind clears the field and detaches the listener.
 */
package pelsabex.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class BFMSuccess_ViewBinding implements Unbinder {
  private BFMSuccess target;

  private View tvOK;

  public BFMSuccess_ViewBinding(BFMSuccess target) {
    this(target, target.getWindow().getDecorView());
  }

  public BFMSuccess_ViewBinding(final BFMSuccess target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvOK, "method 'clickEvent'");
    tvOK = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not call
    // clickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BFMSuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Detaching the listener drops the reference to the activity that the anonymous listener
    // holds.
    tvOK.setOnClickListener(null);
    tvOK = null;
  }
}
