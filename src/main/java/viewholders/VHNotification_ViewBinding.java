/*
 * Fills the six view fields of a VHNotification from a source view and clears them again in
 * unbind. Construction must come first; unbind releases the holder and then nulls the same six
 * fields, and it refuses a second call.
 */
package viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class VHNotification_ViewBinding implements Unbinder {
  private VHNotification target;

  public VHNotification_ViewBinding(VHNotification target, View source) {
    this.target = target;

    target.notification_title = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'notification_title'", TextView.class);
    target.notification_detail = Utils.findRequiredViewAsType(source, R.id.notification_detail, "field 'notification_detail'", TextView.class);
    target.notification_date = Utils.findRequiredViewAsType(source, R.id.notification_date, "field 'notification_date'", TextView.class);
    target.notification_time = Utils.findRequiredViewAsType(source, R.id.notification_time, "field 'notification_time'", TextView.class);
    // notification_icon is fetched as a TextView, not an ImageView, so the layout must place a
    // TextView or a subclass under that id.
    target.notification_icon = Utils.findRequiredViewAsType(source, R.id.notification_icon, "field 'notification_icon'", TextView.class);
    target.red_strip = Utils.findRequiredViewAsType(source, R.id.red_strip, "field 'red_strip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VHNotification target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target already null, any repeated unbind stops at the check above.
    this.target = null;

    target.notification_title = null;
    target.notification_detail = null;
    target.notification_date = null;
    target.notification_time = null;
    target.notification_icon = null;
    target.red_strip = null;
  }
}
