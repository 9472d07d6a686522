/*
 * Looks up the expandable list and image views by resource id in an inflated Help view tree and
 * stores them in the Help instance's fields. unbind nulls those fields again.
 */
package fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class Help_ViewBinding implements Unbinder {
  private Help target;

  public Help_ViewBinding(Help target, View source) {
    this.target = target;

    target.lvExp = Utils.findRequiredViewAsType(source, R.id.lvExp, "field 'lvExp'", ExpandableListView.class);
    target.imgEuro = Utils.findRequiredViewAsType(source, R.id.imgEuro, "field 'imgEuro'", ImageView.class);
  }

  @Override
  public void unbind() {
    Help target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvExp = null;
    target.imgEuro = null;
  }
}
