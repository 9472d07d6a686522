/*
 * Connects SuperBoxmanJobsActivity's toolbar, listview and layEmptyState fields to views in a
 * source view. No click handlers are bound here, so unbind only clears these three fields and
 * marks the binding as used.
 */
package pelsabex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class SuperBoxmanJobsActivity_ViewBinding implements Unbinder {
  private SuperBoxmanJobsActivity target;

  @UiThread
  public SuperBoxmanJobsActivity_ViewBinding(SuperBoxmanJobsActivity target) {
    // With no source given, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperBoxmanJobsActivity_ViewBinding(SuperBoxmanJobsActivity target, View source) {
    this.target = target;

    // Each lookup is required and fails, naming the field, when the layout lacks that view id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.layEmptyState = Utils.findRequiredViewAsType(source, R.id.layEmptyState, "field 'layEmptyState'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperBoxmanJobsActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listview = null;
    target.layEmptyState = null;
  }
}
