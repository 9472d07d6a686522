/*
 * Binds the Notification fragment's listview field to the R.id.listview view of the given root
 * view, and sets that field back to null on unbind.
 */
package fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class Notification_ViewBinding implements Unbinder {
  private Notification target;

  public Notification_ViewBinding(Notification target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    Notification target = this.target;
    // The first unbind sets target to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
