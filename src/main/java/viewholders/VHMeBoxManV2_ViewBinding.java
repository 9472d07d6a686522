/*
 * Assigns all eleven view fields of a VHMeBoxManV2 from a source view and later clears them. The
 * constructor keeps the holder so that unbind can reach it, then looks up each field by id and
 * casts it to its declared class. Unbind drops the holder and nulls the same eleven fields. The
 * position field is never touched here, so it keeps its value through unbind.
 */
package viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class VHMeBoxManV2_ViewBinding implements Unbinder {
  private VHMeBoxManV2 target;

  public VHMeBoxManV2_ViewBinding(VHMeBoxManV2 target, View source) {
    this.target = target;

    // Each lookup stands alone, so their order does not matter, but if one fails it throws
    // IllegalStateException and the fields assigned before it stay assigned.
    target.job_title = Utils.findRequiredViewAsType(source, R.id.job_title, "field 'job_title'", CustomFont.class);
    target.job_duration = Utils.findRequiredViewAsType(source, R.id.job_duration, "field 'job_duration'", CustomFont.class);
    target.job_price = Utils.findRequiredViewAsType(source, R.id.job_price, "field 'job_price'", CustomFont.class);
    target.job_origin = Utils.findRequiredViewAsType(source, R.id.job_origin, "field 'job_origin'", CustomFont.class);
    target.job_destination = Utils.findRequiredViewAsType(source, R.id.job_destination, "field 'job_destination'", CustomFont.class);
    target.bag_icon = Utils.findRequiredViewAsType(source, R.id.bag_icon, "field 'bag_icon'", CustomFontIcon.class);
    target.tv_loading_type = Utils.findRequiredViewAsType(source, R.id.tv_loading_type, "field 'tv_loading_type'", CustomFont.class);
    target.tvJobStatusTop = Utils.findRequiredViewAsType(source, R.id.tvJobStatusTop, "field 'tvJobStatusTop'", CustomFont.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", CustomFont.class);
    target.ic_loading_type = Utils.findRequiredViewAsType(source, R.id.ic_loading_type, "field 'ic_loading_type'", CustomFontIcon.class);
    target.layDistance = Utils.findRequiredViewAsType(source, R.id.layDistance, "field 'layDistance'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VHMeBoxManV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this reference first turns any repeated unbind into the exception above rather than
    // a second pass.
    this.target = null;

    target.job_title = null;
    target.job_duration = null;
    target.job_price = null;
    target.job_origin = null;
    target.job_destination = null;
    target.bag_icon = null;
    target.tv_loading_type = null;
    target.tvJobStatusTop = null;
    target.tvCategoryName = null;
    target.ic_loading_type = null;
    target.layDistance = null;
  }
}
