/*
 * Binds the holder's four text views by id when constructed, and ButterKnife's required-view
 * lookup throws if one is missing or of another type; unbind clears them again.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class VHTrascHistory_ViewBinding implements Unbinder {
  private VHTrascHistory target;

  public VHTrascHistory_ViewBinding(VHTrascHistory target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    VHTrascHistory target = this.target;
    // Unbinding works once: the target reference is cleared, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvStatus = null;
  }
}
