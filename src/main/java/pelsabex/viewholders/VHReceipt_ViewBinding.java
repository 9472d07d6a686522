/*
 * Assigns VHReceipt's three CustomFont fields from the ids item_name, item_size and item_price,
 * throwing if any is missing or of the wrong type, and sets them back to null on unbind. A second
 * unbind throws because the first one clears target.
 */
package pelsabex.viewholders;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class VHReceipt_ViewBinding implements Unbinder {
  private VHReceipt target;

  @UiThread
  public VHReceipt_ViewBinding(VHReceipt target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", CustomFont.class);
    target.itemSize = Utils.findRequiredViewAsType(source, R.id.item_size, "field 'itemSize'", CustomFont.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", CustomFont.class);
  }

  @Override
  public void unbind() {
    VHReceipt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemSize = null;
    target.itemPrice = null;
  }
}
