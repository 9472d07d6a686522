/*
 * Looks up listview and layEmptyState in the inflated view and assigns them to the Paid fragment.
 * unbind sets both to null, and a second unbind throws IllegalStateException because target has
 * already been cleared.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class Paid_ViewBinding implements Unbinder {
  private Paid target;

  public Paid_ViewBinding(Paid target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.layEmptyState = Utils.findRequiredViewAsType(source, R.id.layEmptyState, "field 'layEmptyState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Paid target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.layEmptyState = null;
  }
}
