/*
 * Binds tvValue of a VHLocationHistory from a source view and nulls it on unbind. The lookup
 * throws if the id is absent or its view is not a TextView, and a second unbind throws because the
 * holder reference is already cleared.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class VHLocationHistory_ViewBinding implements Unbinder {
  private VHLocationHistory target;

  public VHLocationHistory_ViewBinding(VHLocationHistory target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    VHLocationHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
  }
}
