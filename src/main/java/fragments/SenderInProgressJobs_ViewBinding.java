/*
 * Binds the four required views of SenderInProgressJobs from the inflated layout into its fields.
 * unbind nulls those fields and may run only once per binding.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class SenderInProgressJobs_ViewBinding implements Unbinder {
  private SenderInProgressJobs target;

  public SenderInProgressJobs_ViewBinding(SenderInProgressJobs target, View source) {
    this.target = target;

    // The description string names the field, so a lookup failure reports which binding broke.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.layEmptyState = Utils.findRequiredViewAsType(source, R.id.layEmptyState, "field 'layEmptyState'", LinearLayout.class);
    target.job_status = Utils.findRequiredViewAsType(source, R.id.job_status, "field 'job_status'", CustomFont.class);
    target.job_description = Utils.findRequiredViewAsType(source, R.id.job_description, "field 'job_description'", CustomFont.class);
  }

  @Override
  public void unbind() {
    SenderInProgressJobs target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.layEmptyState = null;
    target.job_status = null;
    target.job_description = null;
  }
}
