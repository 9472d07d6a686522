/*
 * Binds the list view and empty-state layout of BoxmanJobsNavigation from the inflated view and
 * nulls both on unbind. Unbind works once; the target is dropped then, so a second call throws
 * IllegalStateException.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class BoxmanJobsNavigation_ViewBinding implements Unbinder {
    private BoxmanJobsNavigation target;

    public BoxmanJobsNavigation_ViewBinding(BoxmanJobsNavigation target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the view or has a different
        // type.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.layEmptyState = Utils.findRequiredViewAsType(source, R.id.layEmptyState, "field 'layEmptyState'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BoxmanJobsNavigation target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.layEmptyState = null;
    }
}
