/*
 * Fills SenderTrackingActivity's toolbar and progress-layout fields from its view tree, and unbind
 * clears them again. Lookups fail at once if either id is missing or has another type. A second
 * unbind throws.
 */
package nortavel;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class SenderTrackingActivity_ViewBinding implements Unbinder {
  private SenderTrackingActivity target;

  public SenderTrackingActivity_ViewBinding(SenderTrackingActivity target) {
    // With no source view given, the search starts at the window's decor view, which covers all
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SenderTrackingActivity_ViewBinding(SenderTrackingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layProgressView = Utils.findRequiredViewAsType(source, R.id.layProgressView, "field 'layProgressView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SenderTrackingActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layProgressView = null;
  }
}
