/*
 * Looks up ProductSelectedItemActivity's toolbar and list view by id under a root view and assigns
 * them to its fields, throwing if either is missing or of the wrong type. unbind nulls both fields
 * and throws if the bindings were already cleared.
 */
package pelsabex.activities;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class ProductSelectedItemActivity_ViewBinding implements Unbinder {
  private ProductSelectedItemActivity target;

  public ProductSelectedItemActivity_ViewBinding(ProductSelectedItemActivity target) {
    // Searches from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ProductSelectedItemActivity_ViewBinding(ProductSelectedItemActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    ProductSelectedItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listview = null;
  }
}
