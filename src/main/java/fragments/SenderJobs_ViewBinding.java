/*
 * Connects a SenderJobs instance to its layout: the constructor finds the job list and the
 * empty-state container in the given root view and stores them on the target, and unbind sets both
 * fields back to null.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class SenderJobs_ViewBinding implements Unbinder {
  private SenderJobs target;

  public SenderJobs_ViewBinding(SenderJobs target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.layEmptyState = Utils.findRequiredViewAsType(source, R.id.layEmptyState, "field 'layEmptyState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SenderJobs target = this.target;
    // Unbinding works only once: the first call nulls this.target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.layEmptyState = null;
  }
}
