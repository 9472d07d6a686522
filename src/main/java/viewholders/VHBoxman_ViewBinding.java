/*
 * Fills each view field of a VHBoxman from a source view and later releases those references. The
 * constructor runs first, looking up each id under the source and casting it to the field's class.
 * Unbind reverses this by dropping the holder and nulling the same ten fields, and it can run only
 * once.
 */
package viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class VHBoxman_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private VHBoxman target;

  public VHBoxman_ViewBinding(VHBoxman target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field description, if the id is absent
    // or the view is not of the requested class.
    target.job_title = Utils.findRequiredViewAsType(source, R.id.job_title, "field 'job_title'", CustomFont.class);
    target.job_photo = Utils.findRequiredViewAsType(source, R.id.job_photo, "field 'job_photo'", ImageView.class);
    target.job_distance = Utils.findRequiredViewAsType(source, R.id.job_distance, "field 'job_distance'", CustomFont.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", CustomFontIcon.class);
    target.job_origin = Utils.findRequiredViewAsType(source, R.id.job_origin, "field 'job_origin'", CustomFont.class);
    target.job_destination = Utils.findRequiredViewAsType(source, R.id.job_destination, "field 'job_destination'", CustomFont.class);
    target.distance_from_me = Utils.findRequiredViewAsType(source, R.id.distance_from_me, "field 'distance_from_me'", CustomFont.class);
    target.job_hours = Utils.findRequiredViewAsType(source, R.id.job_hours, "field 'job_hours'", CustomFont.class);
    target.job_price = Utils.findRequiredViewAsType(source, R.id.job_price, "field 'job_price'", CustomFont.class);
    target.job_no_image = Utils.findRequiredViewAsType(source, R.id.job_no_image, "field 'job_no_image'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VHBoxman target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second unbind hits the null check above and
    // throws instead of repeating silently.
    this.target = null;

    target.job_title = null;
    target.job_photo = null;
    target.job_distance = null;
    target.fab = null;
    target.job_origin = null;
    target.job_destination = null;
    target.distance_from_me = null;
    target.job_hours = null;
    target.job_price = null;
    target.job_no_image = null;
  }
}
