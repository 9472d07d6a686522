/*
 * Fills the five view fields of BoxmanCompletedJobs from the source view. Each lookup requires its
 * id to be present with the declared type, and unbind sets all five back to null.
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

public class BoxmanCompletedJobs_ViewBinding implements Unbinder {
    private BoxmanCompletedJobs target;

    public BoxmanCompletedJobs_ViewBinding(BoxmanCompletedJobs target, View source) {
        this.target = target;

        target.job_status = Utils.findRequiredViewAsType(source, R.id.job_status, "field 'job_status'", CustomFont.class);
        target.job_description = Utils.findRequiredViewAsType(source, R.id.job_description, "field 'job_description'", CustomFont.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.layEmptyState = Utils.findRequiredViewAsType(source, R.id.layEmptyState, "field 'layEmptyState'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BoxmanCompletedJobs target = this.target;
        // target is set to null before the fields are cleared, so a second unbind throws instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.job_status = null;
        target.job_description = null;
        target.listview = null;
        target.layEmptyState = null;
        target.swipeRefreshLayout = null;
    }
}
