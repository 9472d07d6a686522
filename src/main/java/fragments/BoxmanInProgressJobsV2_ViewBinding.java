/*
 * ButterKnife binding for BoxmanInProgressJobsV2: the constructor looks up the job status and
 * description texts, the list view and the empty-state layout by id and writes them into the
 * fragment's fields, and unbind nulls those fields again.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class BoxmanInProgressJobsV2_ViewBinding implements Unbinder {
  private BoxmanInProgressJobsV2 target;

  public BoxmanInProgressJobsV2_ViewBinding(BoxmanInProgressJobsV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.job_status = Utils.findRequiredViewAsType(source, R.id.job_status, "field 'job_status'", CustomFont.class);
    target.job_description = Utils.findRequiredViewAsType(source, R.id.job_description, "field 'job_description'", CustomFont.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.layEmptyState = Utils.findRequiredViewAsType(source, R.id.layEmptyState, "field 'layEmptyState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BoxmanInProgressJobsV2 target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.job_status = null;
    target.job_description = null;
    target.listview = null;
    target.layEmptyState = null;
  }
}
