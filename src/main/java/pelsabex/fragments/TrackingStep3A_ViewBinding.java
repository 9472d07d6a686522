/*
 * Connects TrackingStep3A to its layout. The constructor assigns listview and puts a debouncing
 * click listener on tvNext that forwards to clickEvent; unbind undoes both. unbind may run only
 * once, because a second call finds target already null and throws.
 */
package pelsabex.fragments;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class TrackingStep3A_ViewBinding implements Unbinder {
  private TrackingStep3A target;

  /**
   * Kept only so unbind can detach the listener; the fragment has no field for this view.
   */
  private View tvNextView;

  @UiThread
  public TrackingStep3A_ViewBinding(final TrackingStep3A target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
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
    TrackingStep3A target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
