/*
 * Binds BaseActivity's annotated views: the one-argument constructor searches the activity's
 * window decor view, the two-argument one any given root, assigning layUserNote, tvRetry,
 * tvUserNote and the loading indicator and wiring a debounced click on tvRetry to onClickEvent.
 * unbind nulls those fields, detaches the click listener and clears target, so a second unbind
 * throws IllegalStateException.
 */
package helper;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View tvRetryView;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.layUserNote = Utils.findRequiredViewAsType(source, R.id.layUserNote, "field 'layUserNote'", LinearLayout.class);
    // The retry view is also kept in tvRetryView so unbind can remove its listener after the
    // target's field has been nulled.
    view = Utils.findRequiredView(source, R.id.tvRetry, "field 'tvRetry' and method 'onClickEvent'");
    target.tvRetry = Utils.castView(view, R.id.tvRetry, "field 'tvRetry'", CustomFont.class);
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tvUserNote = Utils.findRequiredViewAsType(source, R.id.tvUserNote, "field 'tvUserNote'", CustomFont.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layUserNote = null;
    target.tvRetry = null;
    target.tvUserNote = null;
    target.avLoadingIndicatorView = null;

    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
