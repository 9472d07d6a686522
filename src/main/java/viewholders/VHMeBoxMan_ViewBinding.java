/*
 * Fills the eleven view fields of a VHMeBoxMan from a source view and releases them on unbind.
 * Each id is looked up under the source and cast to the field's class, so a layout that lacks any
 * of them fails at construction. Unbind first takes and clears the stored holder, then nulls the
 * same eleven fields; the position field is left as it is.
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

public class VHMeBoxMan_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state is what lets unbind detect a
   * repeated call.
   */
  private VHMeBoxMan target;

  public VHMeBoxMan_ViewBinding(VHMeBoxMan target, View source) {
    this.target = target;

    target.job_photo = Utils.findRequiredViewAsType(source, R.id.job_photo, "field 'job_photo'", ImageView.class);
    target.job_title = Utils.findRequiredViewAsType(source, R.id.job_title, "field 'job_title'", CustomFont.class);
    target.job_duration = Utils.findRequiredViewAsType(source, R.id.job_duration, "field 'job_duration'", CustomFont.class);
    target.job_price = Utils.findRequiredViewAsType(source, R.id.job_price, "field 'job_price'", CustomFont.class);
    target.job_origin = Utils.findRequiredViewAsType(source, R.id.job_origin, "field 'job_origin'", CustomFont.class);
    target.job_destination = Utils.findRequiredViewAsType(source, R.id.job_destination, "field 'job_destination'", CustomFont.class);
    target.bag_icon = Utils.findRequiredViewAsType(source, R.id.bag_icon, "field 'bag_icon'", CustomFontIcon.class);
    target.ic_loading_type = Utils.findRequiredViewAsType(source, R.id.ic_loading_type, "field 'ic_loading_type'", CustomFontIcon.class);
    target.tv_loading_type = Utils.findRequiredViewAsType(source, R.id.tv_loading_type, "field 'tv_loading_type'", CustomFont.class);
    target.tvJobStatusTop = Utils.findRequiredViewAsType(source, R.id.tvJobStatusTop, "field 'tvJobStatusTop'", CustomFont.class);
    // layJobStatusTop is requested as LinearLayout, so the layout's view with that id must be one,
    // or the type check throws.
    target.layJobStatusTop = Utils.findRequiredViewAsType(source, R.id.layJobStatusTop, "field 'layJobStatusTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VHMeBoxMan target = this.target;
    // Thrown when unbind runs a second time, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.job_photo = null;
    target.job_title = null;
    target.job_duration = null;
    target.job_price = null;
    target.job_origin = null;
    target.job_destination = null;
    target.bag_icon = null;
    target.ic_loading_type = null;
    target.tv_loading_type = null;
    target.tvJobStatusTop = null;
    target.layJobStatusTop = null;
  }
}
