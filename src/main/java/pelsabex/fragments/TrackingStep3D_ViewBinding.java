/*
 * Connects TrackingStep3D's tvDetails to clickEvent through a debouncing listener and later undoes
 * it. The constructor fails if the layout lacks tvDetails. unbind clears the listener and
 * references, and throws if the binding was already cleared.
 */
package pelsabex.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class TrackingStep3D_ViewBinding implements Unbinder {
  private TrackingStep3D target;

  /**
   * Held so unbind can detach the listener.
   */
  private View tvDetailsView;

  @UiThread
  public TrackingStep3D_ViewBinding(final TrackingStep3D target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvDetails, "method 'clickEvent'");
    tvDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrackingStep3D target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvDetailsView.setOnClickListener(null);
    tvDetailsView = null;
  }
}
