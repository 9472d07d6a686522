/*
 * Binds tvMessage and tvTime of a VHMessages from a source view and nulls them on unbind.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class VHMessages_ViewBinding implements Unbinder {
  private VHMessages target;

  public VHMessages_ViewBinding(VHMessages target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or its view is not a
    // TextView.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VHMessages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind throws.
    this.target = null;

    target.tvMessage = null;
    target.tvTime = null;
  }
}
