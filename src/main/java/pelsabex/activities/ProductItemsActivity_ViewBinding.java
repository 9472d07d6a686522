/*
 * Binds ProductItemsActivity's toolbar, search view and expandable list by id and sends clicks on
 * the done view to its clickEvent method. The done view has no field in the activity, so this
 * object keeps it in view2131297783 so that unbind can detach its listener. unbind also nulls the
 * three fields and refuses a second call.
 */
package pelsabex.activities;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class ProductItemsActivity_ViewBinding implements Unbinder {
  private ProductItemsActivity target;

  private View view2131297783;

  public ProductItemsActivity_ViewBinding(ProductItemsActivity target) {
    // Searches from the decor view, so the activity must have set its content view before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ProductItemsActivity_ViewBinding(final ProductItemsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.svItems = Utils.findRequiredViewAsType(source, R.id.svItems, "field 'svItems'", SearchView.class);
    target.lvItems = Utils.findRequiredViewAsType(source, R.id.lvItems, "field 'lvItems'", ExpandableListView.class);
    // Required even though it is only a click target: if tvDone is missing from the layout,
    // binding throws.
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'clickEvent'");
    view2131297783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductItemsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.svItems = null;
    target.lvItems = null;

    view2131297783.setOnClickListener(null);
    view2131297783 = null;
  }
}
