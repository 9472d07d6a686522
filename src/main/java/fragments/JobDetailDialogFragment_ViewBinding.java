/*
 * Wires JobDetailDialogFragment's seventeen view fields to its inflated layout. The constructor
 * finds each required view by id and casts it to the field's type; for tvClose it also attaches a
 * debouncing click listener that forwards to the fragment's clickEvent. Butter Knife throws if any
 * id is missing from the source view tree. unbind nulls every field, detaches that listener and
 * clears its own target, so it can run only once.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class JobDetailDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which doubles as the already-unbound marker.
   */
  private JobDetailDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener from the close view.
   */
  private View tvCloseView;

  public JobDetailDialogFragment_ViewBinding(JobDetailDialogFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up and cast in two steps because the same instance also receives the
    // listener. The description string appears in the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'clickEvent'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", CustomFontIcon.class);
    tvCloseView = view;
    // Butter Knife's debouncing listener ignores further clicks until a re-enable task posted to
    // the main thread runs, so a fast double tap calls clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.boxman_job_title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'boxman_job_title'", CustomFont.class);
    target.boxman_job_price = Utils.findRequiredViewAsType(source, R.id.boxman_job_price, "field 'boxman_job_price'", CustomFont.class);
    target.delivery_distance = Utils.findRequiredViewAsType(source, R.id.delivery_distance, "field 'delivery_distance'", CustomFont.class);
    target.fiCategorySize = Utils.findRequiredViewAsType(source, R.id.fiCategorySize, "field 'fiCategorySize'", CustomFontIcon.class);
    target.tvLoadingType = Utils.findRequiredViewAsType(source, R.id.tvLoadingType, "field 'tvLoadingType'", CustomFont.class);
    target.tvDeliveryType = Utils.findRequiredViewAsType(source, R.id.tvDeliveryType, "field 'tvDeliveryType'", CustomFont.class);
    target.tvLoadingDateTime = Utils.findRequiredViewAsType(source, R.id.tvLoadingDateTime, "field 'tvLoadingDateTime'", CustomFont.class);
    target.loading_date1 = Utils.findRequiredViewAsType(source, R.id.loading_date1, "field 'loading_date1'", CustomFont.class);
    target.delivery_date1 = Utils.findRequiredViewAsType(source, R.id.delivery_date1, "field 'delivery_date1'", CustomFont.class);
    target.tvDeliveryDateTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDateTime, "field 'tvDeliveryDateTime'", CustomFont.class);
    target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
    target.instrucation_private = Utils.findRequiredViewAsType(source, R.id.instrucation_private, "field 'instrucation_private'", CustomFont.class);
    target.layPrivate = Utils.findRequiredViewAsType(source, R.id.layPrivate, "field 'layPrivate'", LinearLayout.class);
    target.layLoadingDliveryAsap = Utils.findRequiredViewAsType(source, R.id.layLoadingDliveryAsap, "field 'layLoadingDliveryAsap'", LinearLayout.class);
    target.layDelivery = Utils.findRequiredViewAsType(source, R.id.layDelivery, "field 'layDelivery'", LinearLayout.class);
    target.layLoading = Utils.findRequiredViewAsType(source, R.id.layLoading, "field 'layLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields are nulled, so a repeated unbind throws instead of
    // touching an already-cleared fragment.
    JobDetailDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.boxman_job_title = null;
    target.boxman_job_price = null;
    target.delivery_distance = null;
    target.fiCategorySize = null;
    target.tvLoadingType = null;
    target.tvDeliveryType = null;
    target.tvLoadingDateTime = null;
    target.loading_date1 = null;
    target.delivery_date1 = null;
    target.tvDeliveryDateTime = null;
    target.sender_instrucation = null;
    target.instrucation_private = null;
    target.layPrivate = null;
    target.layLoadingDliveryAsap = null;
    target.layDelivery = null;
    target.layLoading = null;

    // The listener is detached through the kept view reference, because the fragment's tvClose
    // field is already null at this point.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
