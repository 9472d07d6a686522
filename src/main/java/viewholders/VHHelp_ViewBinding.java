/*
 * Fills the six view fields of a VHHelp from a source view; unbind then nulls the stored holder
 * and those same six fields. The constructor has to run before unbind, and unbind can run only
 * once.
 */
package viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class VHHelp_ViewBinding implements Unbinder {
  private VHHelp target;

  public VHHelp_ViewBinding(VHHelp target, View source) {
    this.target = target;

    // The text field is bound to id text1, the same id VHHelpChild uses, but here it is requested
    // as CustomFont, so the layout's view under that id must be of that class.
    target.text = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text'", CustomFont.class);
    target.imageview1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageview1'", ImageView.class);
    target.imageview2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageview2'", CustomFontIcon.class);
    target.payment_icon = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment_icon'", CustomFontIcon.class);
    target.divers_icon = Utils.findRequiredViewAsType(source, R.id.divers, "field 'divers_icon'", CustomFontIcon.class);
    target.contact_icon = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact_icon'", CustomFontIcon.class);
  }

  @Override
  public void unbind() {
    VHHelp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.imageview1 = null;
    target.imageview2 = null;
    target.payment_icon = null;
    target.divers_icon = null;
    target.contact_icon = null;
  }
}
