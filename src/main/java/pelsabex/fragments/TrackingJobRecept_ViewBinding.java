/*
 * Binds the listview field of TrackingJobRecept from a source view and clears it again on unbind.
 */
package pelsabex.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class TrackingJobRecept_ViewBinding implements Unbinder {
  private TrackingJobRecept target;

  public TrackingJobRecept_ViewBinding(TrackingJobRecept target, View source) {
    this.target = target;

    // Throws if the view with id listview is absent or is not a ListView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    TrackingJobRecept target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
