/*
 * Binds the one text field of a VHHelpChild from a source view and clears it on unbind. The lookup
 * throws if text1 is missing or is not a TextView, and unbind throws if it is called twice.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class VHHelpChild_ViewBinding implements Unbinder {
  private VHHelpChild target;

  public VHHelpChild_ViewBinding(VHHelpChild target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    VHHelpChild target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
