/*
 * Binds the list view, the empty-state layout and two CustomFont views of BoxmanJobs from the
 * inflated view, and nulls all four on unbind. The target reference is cleared on the first
 * unbind, so calling it again throws IllegalStateException.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class BoxmanJobs_ViewBinding implements Unbinder {
    private BoxmanJobs target;

    public BoxmanJobs_ViewBinding(BoxmanJobs target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.layEmptyState = Utils.findRequiredViewAsType(source, R.id.layEmptyState, "field 'layEmptyState'", LinearLayout.class);
        // Both text views are looked up as CustomFont, so the layout must declare job_status and
        // job_description with that type or binding fails.
        target.job_status = Utils.findRequiredViewAsType(source, R.id.job_status, "field 'job_status'", CustomFont.class);
        target.job_description = Utils.findRequiredViewAsType(source, R.id.job_description, "field 'job_description'", CustomFont.class);
    }

    @Override
    public void unbind() {
        BoxmanJobs target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.layEmptyState = null;
        target.job_status = null;
        target.job_description = null;
    }
}
