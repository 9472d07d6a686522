/*
 * Binds the SuperBoxmanJobs list view and empty-state layout by id on construction and nulls both
 * on unbind. A second unbind throws IllegalStateException because the first call clears the
 * target.
 */
package pelsabex.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class SuperBoxmanJobs_ViewBinding implements Unbinder {
    private SuperBoxmanJobs target;

    public SuperBoxmanJobs_ViewBinding(SuperBoxmanJobs target, View source) {
        this.target = target;

        // Both views are required: a missing id throws during binding instead of leaving the field
        // null.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.layEmptyState = Utils.findRequiredViewAsType(source, R.id.layEmptyState, "field 'layEmptyState'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SuperBoxmanJobs target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.layEmptyState = null;
    }
}
