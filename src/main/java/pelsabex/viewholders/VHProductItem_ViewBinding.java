/*
 * Fills all seven VHProductItem fields from the row view and clears them on unbind. Each lookup
 * requires the id to exist and the view to have the declared type, so a layout that renames
 * tvItemPrice or turns rlRemove into another layout class throws here. unbind runs only once: it
 * nulls target first and then the fields, and a second call throws IllegalStateException.
 */
package pelsabex.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class VHProductItem_ViewBinding implements Unbinder {
  private VHProductItem target;

  @UiThread
  public VHProductItem_ViewBinding(VHProductItem target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message when the view is missing or has
    // the wrong type.
    target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tvItemCount, "field 'tvItemCount'", CustomFont.class);
    target.imgItem = Utils.findRequiredViewAsType(source, R.id.imgItem, "field 'imgItem'", ImageView.class);
    target.tvManufacturer = Utils.findRequiredViewAsType(source, R.id.tvManufacturer, "field 'tvManufacturer'", CustomFont.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", CustomFont.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tvItemPrice, "field 'tvItemPrice'", CustomFont.class);
    target.rlRemove = Utils.findRequiredViewAsType(source, R.id.rlRemove, "field 'rlRemove'", RelativeLayout.class);
    target.rlAddItem = Utils.findRequiredViewAsType(source, R.id.rlAddItem, "field 'rlAddItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VHProductItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // clearing again without notice.
    this.target = null;

    target.tvItemCount = null;
    target.imgItem = null;
    target.tvManufacturer = null;
    target.tvItemName = null;
    target.tvItemPrice = null;
    target.rlRemove = null;
    target.rlAddItem = null;
  }
}
