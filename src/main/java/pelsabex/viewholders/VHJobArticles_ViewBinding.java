/*
 * Fills the three VHJobArticles fields from the row view, requiring each id to exist as a
 * CustomFont, and clears them on unbind. unbind works once; the second call finds target null and
 * throws IllegalStateException.
 */
package pelsabex.viewholders;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class VHJobArticles_ViewBinding implements Unbinder {
  private VHJobArticles target;

  @UiThread
  public VHJobArticles_ViewBinding(VHJobArticles target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a CustomFont, so a
    // layout mismatch fails here rather than later.
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", CustomFont.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", CustomFont.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", CustomFont.class);
  }

  @Override
  public void unbind() {
    VHJobArticles target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemName = null;
    target.tvQuantity = null;
    target.tvPrice = null;
  }
}
