/*
 * Looks up the views of a delivery pickup screen in an inflated layout and stores them in fields
 * of a MultipleDeliveryPickupV2 fragment, then clears those fields again on unbind. The
 * constructor does all the lookups at once against a single root view, so the fragment can use its
 * fields as soon as this object exists. No click listeners are attached, so unbind only has to
 * null the fields and drop the fragment reference.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class MultipleDeliveryPickupV2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks the bindings as already
   * cleared.
   */
  private MultipleDeliveryPickupV2 target;

  /**
   * Each lookup searches the hierarchy under source by id and casts to the given class; a missing
   * id or a view of another type throws at once, so a layout change that drops or retypes any of
   * these views breaks construction rather than leaving a null field.
   */
  public MultipleDeliveryPickupV2_ViewBinding(MultipleDeliveryPickupV2 target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message when the lookup fails.
    target.fiCategorySize = Utils.findRequiredViewAsType(source, R.id.fiCategorySize, "field 'fiCategorySize'", CustomFontIcon.class);
    target.tv_loading_type = Utils.findRequiredViewAsType(source, R.id.tv_loading_type, "field 'tv_loading_type'", CustomFont.class);
    target.tv_delivery_type = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'tv_delivery_type'", CustomFont.class);
    target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
    // Both cards are required, so the layout must contain both even if the fragment shows only one
    // of them at a time.
    target.cardDelivery = Utils.findRequiredViewAsType(source, R.id.cardDelivery, "field 'cardDelivery'", CardView.class);
    target.cardDeliveryMulti = Utils.findRequiredViewAsType(source, R.id.cardDeliveryMulti, "field 'cardDeliveryMulti'", CardView.class);
    target.boxman_job_title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'boxman_job_title'", CustomFont.class);
    target.boxman_job_price = Utils.findRequiredViewAsType(source, R.id.boxman_job_price, "field 'boxman_job_price'", CustomFont.class);
    target.layMultipleDeliveries = Utils.findRequiredViewAsType(source, R.id.layMultipleDeliveries, "field 'layMultipleDeliveries'", LinearLayout.class);
    target.delivery_distance = Utils.findRequiredViewAsType(source, R.id.delivery_distance, "field 'delivery_distance'", CustomFont.class);
    target.loading_date1 = Utils.findRequiredViewAsType(source, R.id.loading_date1, "field 'loading_date1'", CustomFont.class);
    target.lay_flexible = Utils.findRequiredViewAsType(source, R.id.lay_flexible, "field 'lay_flexible'", LinearLayout.class);
    target.lay_delivery_flexible = Utils.findRequiredViewAsType(source, R.id.lay_delivery_flexible, "field 'lay_delivery_flexible'", LinearLayout.class);
    target.loading_time2 = Utils.findRequiredViewAsType(source, R.id.loading_time2, "field 'loading_time2'", CustomFont.class);
    target.loading_date2 = Utils.findRequiredViewAsType(source, R.id.loading_date2, "field 'loading_date2'", CustomFont.class);
    target.delivery_date1 = Utils.findRequiredViewAsType(source, R.id.delivery_date1, "field 'delivery_date1'", CustomFont.class);
    target.delivery_date2 = Utils.findRequiredViewAsType(source, R.id.delivery_date2, "field 'delivery_date2'", CustomFont.class);
    target.delivery_time2 = Utils.findRequiredViewAsType(source, R.id.delivery_time2, "field 'delivery_time2'", CustomFont.class);
    target.tvLoadingDateTime = Utils.findRequiredViewAsType(source, R.id.tvLoadingDateTime, "field 'tvLoadingDateTime'", CustomFont.class);
    target.tvDeliveryDateTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDateTime, "field 'tvDeliveryDateTime'", CustomFont.class);
    target.tvDeliveryDisplay = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDisplay, "field 'tvDeliveryDisplay'", CustomFont.class);
    target.tvLoadingDisplay = Utils.findRequiredViewAsType(source, R.id.tvLoadingDisplay, "field 'tvLoadingDisplay'", CustomFont.class);
    target.tvConfirmArrival = Utils.findRequiredViewAsType(source, R.id.tvConfirmArrival, "field 'tvConfirmArrival'", CustomFont.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before the field resets makes a second unbind
    // call throw instead of silently repeating the work.
    MultipleDeliveryPickupV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any fragment code that still touches these fields gets a
    // NullPointerException, so they must not be used once unbind has run.
    target.fiCategorySize = null;
    target.tv_loading_type = null;
    target.tv_delivery_type = null;
    target.sender_instrucation = null;
    target.cardDelivery = null;
    target.cardDeliveryMulti = null;
    target.boxman_job_title = null;
    target.boxman_job_price = null;
    target.layMultipleDeliveries = null;
    target.delivery_distance = null;
    target.loading_date1 = null;
    target.lay_flexible = null;
    target.lay_delivery_flexible = null;
    target.loading_time2 = null;
    target.loading_date2 = null;
    target.delivery_date1 = null;
    target.delivery_date2 = null;
    target.delivery_time2 = null;
    target.tvLoadingDateTime = null;
    target.tvDeliveryDateTime = null;
    target.tvDeliveryDisplay = null;
    target.tvLoadingDisplay = null;
    target.tvConfirmArrival = null;
  }
}
