/*
 * Connects SenderCompletedJobs's five view fields to the views with matching ids in the inflated
 * layout, and later releases them. The constructor looks up each view by id, requiring that it
 * exists and has the declared type. unbind sets those fields and its own target reference to null.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class SenderCompletedJobs_ViewBinding implements Unbinder {
  private SenderCompletedJobs target;

  public SenderCompletedJobs_ViewBinding(SenderCompletedJobs target, View source) {
    this.target = target;

    target.job_status = Utils.findRequiredViewAsType(source, R.id.job_status, "field 'job_status'", CustomFont.class);
    target.job_description = Utils.findRequiredViewAsType(source, R.id.job_description, "field 'job_description'", CustomFont.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layEmptyState = Utils.findRequiredViewAsType(source, R.id.layEmptyState, "field 'layEmptyState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SenderCompletedJobs target = this.target;
    // The target reference is cleared on the first unbind, so any later call throws here instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.job_status = null;
    target.job_description = null;
    target.listview = null;
    target.swipeRefreshLayout = null;
    target.layEmptyState = null;
  }
}
