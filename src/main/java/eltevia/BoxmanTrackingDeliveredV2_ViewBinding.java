/*
 * Connects the fields of BoxmanTrackingDeliveredV2 to views found under a given root and sends
 * taps on BtnMission to the fragment's onClick. Each lookup is required, so a missing id or wrong
 * view type throws while the binding is built. unbind nulls every bound field and detaches the
 * click listener, and it can run only once.
 */
package eltevia;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class BoxmanTrackingDeliveredV2_ViewBinding implements Unbinder {
  private BoxmanTrackingDeliveredV2 target;

  /**
   * Keeps the button view so unbind can detach its listener after the field is cleared.
   */
  private View view2131296263;

  public BoxmanTrackingDeliveredV2_ViewBinding(final BoxmanTrackingDeliveredV2 target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'title'", CustomFont.class);
    target.origen = Utils.findRequiredViewAsType(source, R.id.job_origin, "field 'origen'", CustomFont.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.job_destination, "field 'destination'", CustomFont.class);
    target.jobicon = Utils.findRequiredViewAsType(source, R.id.jobicon, "field 'jobicon'", CustomFontIcon.class);
    target.job_price = Utils.findRequiredViewAsType(source, R.id.job_price, "field 'job_price'", CustomFont.class);
    // Looked up as a plain View first, so the same reference can be cast into the field and then
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.BtnMission, "field 'BtnMission' and method 'onClick'");
    target.BtnMission = Utils.castView(view, R.id.BtnMission, "field 'BtnMission'", CustomFont.class);
    view2131296263 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the rate dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEarnTitle = Utils.findRequiredViewAsType(source, R.id.tvEarnTitle, "field 'tvEarnTitle'", CustomFont.class);
    target.tvEarnStatus = Utils.findRequiredViewAsType(source, R.id.tvEarnStatus, "field 'tvEarnStatus'", CustomFont.class);
    target.tvEarnDescription = Utils.findRequiredViewAsType(source, R.id.tvEarnDescription, "field 'tvEarnDescription'", CustomFont.class);
    target.tvMi = Utils.findRequiredViewAsType(source, R.id.tvMi, "field 'tvMi'", CustomFont.class);
  }

  @Override
  public void unbind() {
    BoxmanTrackingDeliveredV2 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.origen = null;
    target.destination = null;
    target.jobicon = null;
    target.job_price = null;
    target.BtnMission = null;
    target.tvEarnTitle = null;
    target.tvEarnStatus = null;
    target.tvEarnDescription = null;
    target.tvMi = null;

    // Detaches through the stored view, since the target's field has already been nulled above.
    view2131296263.setOnClickListener(null);
    view2131296263 = null;
  }
}
