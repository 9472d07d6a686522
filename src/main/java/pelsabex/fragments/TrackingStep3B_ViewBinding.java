/*
 * Wires TrackingStep3B's tvNext to clickEvent through a debouncing listener, so quick repeated
 * taps give one call. There are no field bindings. unbind removes the listener, drops the view and
 * the target, and throws if it is called a second time.
 */
package pelsabex.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class TrackingStep3B_ViewBinding implements Unbinder {
  private TrackingStep3B target;

  /**
   * Held only so unbind can clear the listener.
   */
  private View tvNextView;

  @UiThread
  public TrackingStep3B_ViewBinding(final TrackingStep3B target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'clickEvent'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrackingStep3B target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
