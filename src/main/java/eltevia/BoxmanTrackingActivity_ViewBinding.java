/*
 * Butter Knife binding for the tracking activity: the constructor finds toolbar and
 * layProgressView under the decor view, or under a given root, and stores them in the target's
 * fields, throwing if a view is missing or of the wrong type. unbind clears them and works once
 * only.
 */
package eltevia;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class BoxmanTrackingActivity_ViewBinding implements Unbinder {
    private BoxmanTrackingActivity target;

    public BoxmanTrackingActivity_ViewBinding(BoxmanTrackingActivity target) {
        // The decor view is the window's root, so it contains the views of the layout given to
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public BoxmanTrackingActivity_ViewBinding(BoxmanTrackingActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layProgressView = Utils.findRequiredViewAsType(source, R.id.layProgressView, "field 'layProgressView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BoxmanTrackingActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.layProgressView = null;
    }
}
