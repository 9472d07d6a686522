/*
 * Fills CategorySelectionActivity's toolbar and gridView fields from its layout, and clears both
 * on unbind. A second unbind throws.
 */
package pelsabex.activities;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class CategorySelectionActivity_ViewBinding implements Unbinder {
  private CategorySelectionActivity target;

  @UiThread
  public CategorySelectionActivity_ViewBinding(CategorySelectionActivity target) {
    // Uses the decor view as the root, so both ids must be present in the inflated content or the
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategorySelectionActivity_ViewBinding(CategorySelectionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.category_gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySelectionActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gridView = null;
  }
}
