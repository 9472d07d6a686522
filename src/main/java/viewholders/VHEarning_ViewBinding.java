/*
 * Assigns each of the seven TextView fields of a VHEarning from a source view, and unbind releases
 * them again. The constructor must run first; unbind then nulls the stored holder and the same
 * seven fields, and a second unbind call throws.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class VHEarning_ViewBinding implements Unbinder {
  private VHEarning target;

  public VHEarning_ViewBinding(VHEarning target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes this lookup throw
    // IllegalStateException naming the field, so the layout must define all seven ids.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvdeliveryhour = Utils.findRequiredViewAsType(source, R.id.tvdeliveryhour, "field 'tvdeliveryhour'", TextView.class);
    target.earningstatus = Utils.findRequiredViewAsType(source, R.id.earningstatus, "field 'earningstatus'", TextView.class);
    target.earningtime = Utils.findRequiredViewAsType(source, R.id.earningtime, "field 'earningtime'", TextView.class);
  }

  @Override
  public void unbind() {
    VHEarning target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvDate = null;
    target.tvMonth = null;
    target.tvTitle = null;
    target.tvdeliveryhour = null;
    target.earningstatus = null;
    target.earningtime = null;
  }
}
