/*
 * Fills the PastTransactions fragment's listview field from the R.id.listview view of the root and
 * clears it again when unbound.
 */
package fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class PastTransactions_ViewBinding implements Unbinder {
  private PastTransactions target;

  public PastTransactions_ViewBinding(PastTransactions target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    PastTransactions target = this.target;
    // target is cleared before the field, so calling unbind a second time fails with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
