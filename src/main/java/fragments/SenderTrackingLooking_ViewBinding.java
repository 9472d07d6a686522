/*
 * Assigns the seven bound views of SenderTrackingLooking from its layout. Each uses a required
 * lookup that fails if the id is missing or the view has another type. No click handlers are
 * bound, so unbind only nulls the fields.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class SenderTrackingLooking_ViewBinding implements Unbinder {
  private SenderTrackingLooking target;

  public SenderTrackingLooking_ViewBinding(SenderTrackingLooking target, View source) {
    this.target = target;

    target.looking_job_notification = Utils.findRequiredViewAsType(source, R.id.looking_job_notification, "field 'looking_job_notification'", LinearLayout.class);
    target.sender_job_title = Utils.findRequiredViewAsType(source, R.id.sender_job_title, "field 'sender_job_title'", CustomFont.class);
    // The field names differ from the layout ids here: job_origen reads id job_origin, and
    // sender_job_destination reads job_destination.
    target.job_origen = Utils.findRequiredViewAsType(source, R.id.job_origin, "field 'job_origen'", CustomFont.class);
    target.sender_job_destination = Utils.findRequiredViewAsType(source, R.id.job_destination, "field 'sender_job_destination'", CustomFont.class);
    target.sender_job_category = Utils.findRequiredViewAsType(source, R.id.sender_job_category, "field 'sender_job_category'", CustomFontIcon.class);
    target.sender_job_price = Utils.findRequiredViewAsType(source, R.id.sender_job_price, "field 'sender_job_price'", CustomFont.class);
    target.job_notification = Utils.findRequiredViewAsType(source, R.id.job_notification, "field 'job_notification'", CustomFont.class);
  }

  @Override
  public void unbind() {
    SenderTrackingLooking target = this.target;
    // The first call clears target, so unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.looking_job_notification = null;
    target.sender_job_title = null;
    target.job_origen = null;
    target.sender_job_destination = null;
    target.sender_job_category = null;
    target.sender_job_price = null;
    target.job_notification = null;
  }
}
