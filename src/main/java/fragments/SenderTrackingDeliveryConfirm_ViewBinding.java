/*
 * Connects SenderTrackingDeliveryConfirm to its layout. The constructor looks up each required
 * view by id, casts it into the fragment's fields, and attaches debounced click listeners that all
 * forward to viewClick. The four clickable views are also kept here, so unbind can detach their
 * listeners and clear the fields.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class SenderTrackingDeliveryConfirm_ViewBinding implements Unbinder {
  private SenderTrackingDeliveryConfirm target;

  private View view2131165499;

  private View view2131165357;

  private View view2131165358;

  private View view2131165472;

  /**
   * share_code and layCall each feed both a field and a listener from one lookup;
   * button_confirm_delivery and problem_btn only get listeners.
   */
  public SenderTrackingDeliveryConfirm_ViewBinding(final SenderTrackingDeliveryConfirm target,
      View source) {
    this.target = target;

    View view;
    target.tv_top_heading = Utils.findRequiredViewAsType(source, R.id.tv_top_heading, "field 'tv_top_heading'", CustomFont.class);
    target.confirmation_code = Utils.findRequiredViewAsType(source, R.id.confirmation_code, "field 'confirmation_code'", CustomFont.class);
    // The quoted text names the field and method in the error raised when this id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.share_code, "field 'share_code' and method 'viewClick'");
    target.share_code = Utils.castView(view, R.id.share_code, "field 'share_code'", LinearLayout.class);
    view2131165499 = view;
    // Debouncing drops rapid repeat taps, so a double tap does not run viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layCall, "field 'layCall' and method 'viewClick'");
    target.layCall = Utils.castView(view, R.id.layCall, "field 'layCall'", LinearLayout.class);
    view2131165358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tvCallTo = Utils.findRequiredViewAsType(source, R.id.tvCallTo, "field 'tvCallTo'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.button_confirm_delivery, "method 'viewClick'");
    view2131165357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.problem_btn, "method 'viewClick'");
    view2131165472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SenderTrackingDeliveryConfirm target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_heading = null;
    target.confirmation_code = null;
    target.share_code = null;
    target.layCall = null;
    target.tvCallTo = null;

    // Removing the listeners drops their references back to the fragment before the view fields
    // are nulled.
    view2131165499.setOnClickListener(null);
    view2131165499 = null;
    view2131165358.setOnClickListener(null);
    view2131165358 = null;
    view2131165357.setOnClickListener(null);
    view2131165357 = null;
    view2131165472.setOnClickListener(null);
    view2131165472 = null;
  }
}
