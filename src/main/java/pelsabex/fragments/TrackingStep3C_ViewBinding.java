/*
 * Wires TrackingStep3C's tvOK to clickEvent with a debouncing listener that filters out rapid
 * repeat taps. unbind detaches the listener and clears its references, and a second unbind throws
 * IllegalStateException.
 */
package pelsabex.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class TrackingStep3C_ViewBinding implements Unbinder {
  private TrackingStep3C target;

  /**
   * Kept so unbind can remove the listener from this view.
   */
  private View tvOKView;

  @UiThread
  public TrackingStep3C_ViewBinding(final TrackingStep3C target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvOK, "method 'clickEvent'");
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
    TrackingStep3C target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvOKView.setOnClickListener(null);
    tvOKView = null;
  }
}
