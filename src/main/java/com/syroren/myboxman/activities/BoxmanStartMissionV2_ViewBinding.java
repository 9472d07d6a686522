/*
 * Binds the view fields of BoxmanStartMissionV2 to views found by id and clears them on unbind, on
 * top of the bindings done by BaseActivity_ViewBinding. The constructor calls the base constructor
 * first, then records its own target and fills its fields. unbind reverses this by clearing its
 * own fields and calling the base unbind last. Each lookup is required and typed, so the layout
 * shown by the activity must contain every listed id with a matching view class.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.BaseActivity_ViewBinding;
import helper.CustomFont;
import helper.CustomFontIcon;

public class BoxmanStartMissionV2_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This class's own reference to the activity, kept apart from whatever the base binding holds,
   * so that each class clears only its own fields.
   */
  private BoxmanStartMissionV2 target;

  @UiThread
  public BoxmanStartMissionV2_ViewBinding(BoxmanStartMissionV2 target) {
    // Uses the window's decor view as the search root, so this form works only once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxmanStartMissionV2_ViewBinding(BoxmanStartMissionV2 target, View source) {
    // The base binding runs first, so base fields are filled before these. A failure there stops
    // this constructor before any field below is set.
    super(target, source);

    this.target = target;

    // Each call looks up one id under source and casts the view to the given class. A missing id
    // or a wrong class throws with the field named in the message, and any fields assigned before
    // that point stay set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.boxman_job_title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'boxman_job_title'", CustomFont.class);
    target.boxman_job_price = Utils.findRequiredViewAsType(source, R.id.boxman_job_price, "field 'boxman_job_price'", CustomFont.class);
    target.tvStartMission = Utils.findRequiredViewAsType(source, R.id.tvStartMission, "field 'tvStartMission'", CustomFont.class);
    target.tvCancelMission = Utils.findRequiredViewAsType(source, R.id.tvCancelMission, "field 'tvCancelMission'", CustomFont.class);
    target.svSingle = Utils.findRequiredViewAsType(source, R.id.svSingle, "field 'svSingle'", ScrollView.class);
    // fiCategorySize, fiNavLoading and fiNavDelivery are bound as CustomFontIcon and the text
    // fields as CustomFont, so the layout must use exactly those view classes for these ids.
    target.fiCategorySize = Utils.findRequiredViewAsType(source, R.id.fiCategorySize, "field 'fiCategorySize'", CustomFontIcon.class);
    target.tv_loading_type = Utils.findRequiredViewAsType(source, R.id.tv_loading_type, "field 'tv_loading_type'", CustomFont.class);
    target.tv_delivery_type = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'tv_delivery_type'", CustomFont.class);
    target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
    target.ivFullMap = Utils.findRequiredViewAsType(source, R.id.ivFullMap, "field 'ivFullMap'", ImageView.class);
    target.tvDistanceFromMe = Utils.findRequiredViewAsType(source, R.id.tvDistanceFromMe, "field 'tvDistanceFromMe'", CustomFont.class);
    // Container fields are typed by their layout class: LinearLayout here and for the two flexible
    // sections, RelativeLayout for ivContainer, CardView for the two delivery cards, and
    // ScrollView for svSingle.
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
    target.ivJob = Utils.findRequiredViewAsType(source, R.id.ivJob, "field 'ivJob'", ImageView.class);
    target.ivContainer = Utils.findRequiredViewAsType(source, R.id.ivContainer, "field 'ivContainer'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.fiNavLoading = Utils.findRequiredViewAsType(source, R.id.fiNavLoading, "field 'fiNavLoading'", CustomFontIcon.class);
    target.fiNavDelivery = Utils.findRequiredViewAsType(source, R.id.fiNavDelivery, "field 'fiNavDelivery'", CustomFontIcon.class);
    target.cardDelivery = Utils.findRequiredViewAsType(source, R.id.cardDelivery, "field 'cardDelivery'", CardView.class);
    target.cardDeliveryMulti = Utils.findRequiredViewAsType(source, R.id.cardDeliveryMulti, "field 'cardDeliveryMulti'", CardView.class);
  }

  @Override
  public void unbind() {
    BoxmanStartMissionV2 target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, since target is
    // cleared before any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled here, so none of this class's references to
    // views outlive the binding.
    target.toolbar = null;
    target.boxman_job_title = null;
    target.boxman_job_price = null;
    target.tvStartMission = null;
    target.tvCancelMission = null;
    target.svSingle = null;
    target.fiCategorySize = null;
    target.tv_loading_type = null;
    target.tv_delivery_type = null;
    target.sender_instrucation = null;
    target.ivFullMap = null;
    target.tvDistanceFromMe = null;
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
    target.ivJob = null;
    target.ivContainer = null;
    target.progressbar = null;
    target.fiNavLoading = null;
    target.fiNavDelivery = null;
    target.cardDelivery = null;
    target.cardDeliveryMulti = null;

    // Base bindings are cleared last, after this class's fields, which reverses the constructor's
    // order.
    super.unbind();
  }
}
