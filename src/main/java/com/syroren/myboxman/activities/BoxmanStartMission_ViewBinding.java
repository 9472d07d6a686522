/*
 * Binds the views of a BoxmanStartMission screen to that screen's fields and wires two of its
 * buttons, then undoes all of it on unbind. The constructor looks up each view id in the source
 * hierarchy, casts it to the field's type and stores it straight into the target. The two
 * clickable views are also kept here so their listeners can be removed later. unbind must come
 * after construction and only once: it clears its target reference first, then nulls every bound
 * field and detaches both listeners.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class BoxmanStartMission_ViewBinding implements Unbinder {
  /**
   * The screen being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private BoxmanStartMission target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View tvCancelMissionView;

  /**
   * Kept for the same reason as tvCancelMissionView, for the propose-price view.
   */
  private View tvProposePriceView;

  @UiThread
  public BoxmanStartMission_ViewBinding(BoxmanStartMission target) {
    // Binds against the whole window by using its decor view as the search root, so every id must
    // be in the activity's current content. Call it after setContentView, or the required lookups
    // below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxmanStartMission_ViewBinding(final BoxmanStartMission target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is copied into the matching field before
    // it is reassigned.
    View view;
    // Each lookup is required: a missing id throws IllegalStateException with the quoted
    // description in its message. A view of another class fails the cast, so the layout and the
    // field types must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pickup_address = Utils.findRequiredViewAsType(source, R.id.pickup_address, "field 'pickup_address'", CustomFont.class);
    target.pickup_details = Utils.findRequiredViewAsType(source, R.id.pickup_details, "field 'pickup_details'", CustomFont.class);
    target.boxman_job_title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'boxman_job_title'", CustomFont.class);
    target.boxman_job_price = Utils.findRequiredViewAsType(source, R.id.boxman_job_price, "field 'boxman_job_price'", CustomFont.class);
    target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
    target.tvStartMission = Utils.findRequiredViewAsType(source, R.id.tvStartMission, "field 'tvStartMission'", CustomFont.class);
    target.jobdistance = Utils.findRequiredViewAsType(source, R.id.jobdistance, "field 'jobdistance'", CustomFont.class);
    target.tv_job_time = Utils.findRequiredViewAsType(source, R.id.tv_job_time, "field 'tv_job_time'", CustomFont.class);
    target.loading_day1 = Utils.findRequiredViewAsType(source, R.id.loading_day1, "field 'loading_day1'", CustomFont.class);
    target.loading_day2 = Utils.findRequiredViewAsType(source, R.id.loading_day2, "field 'loading_day2'", CustomFont.class);
    target.loading_day3 = Utils.findRequiredViewAsType(source, R.id.loading_day3, "field 'loading_day3'", CustomFont.class);
    target.loading_date1 = Utils.findRequiredViewAsType(source, R.id.loading_date1, "field 'loading_date1'", CustomFont.class);
    target.loading_date2 = Utils.findRequiredViewAsType(source, R.id.loading_date2, "field 'loading_date2'", CustomFont.class);
    target.loading_distance = Utils.findRequiredViewAsType(source, R.id.loading_distance, "field 'loading_distance'", CustomFont.class);
    target.delivery_distance = Utils.findRequiredViewAsType(source, R.id.delivery_distance, "field 'delivery_distance'", CustomFont.class);
    target.loading_time2 = Utils.findRequiredViewAsType(source, R.id.loading_time2, "field 'loading_time2'", CustomFont.class);
    target.delivery_day1 = Utils.findRequiredViewAsType(source, R.id.delivery_day1, "field 'delivery_day1'", CustomFont.class);
    target.delivery_day2 = Utils.findRequiredViewAsType(source, R.id.delivery_day2, "field 'delivery_day2'", CustomFont.class);
    target.delivery_day3 = Utils.findRequiredViewAsType(source, R.id.delivery_day3, "field 'delivery_day3'", CustomFont.class);
    target.delivery_date1 = Utils.findRequiredViewAsType(source, R.id.delivery_date1, "field 'delivery_date1'", CustomFont.class);
    target.delivery_date2 = Utils.findRequiredViewAsType(source, R.id.delivery_date2, "field 'delivery_date2'", CustomFont.class);
    target.delivery_time2 = Utils.findRequiredViewAsType(source, R.id.delivery_time2, "field 'delivery_time2'", CustomFont.class);
    target.tvLoadingPersonStatus = Utils.findRequiredViewAsType(source, R.id.tvLoadingPersonStatus, "field 'tvLoadingPersonStatus'", CustomFont.class);
    target.tvdeliveryPersonStatus = Utils.findRequiredViewAsType(source, R.id.tvdeliveryPersonStatus, "field 'tvdeliveryPersonStatus'", CustomFont.class);
    target.layLoadingStatus = Utils.findRequiredViewAsType(source, R.id.layLoadingStatus, "field 'layLoadingStatus'", LinearLayout.class);
    target.layDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.layDeliveryStatus, "field 'layDeliveryStatus'", LinearLayout.class);
    target.tvLoadingDisplay = Utils.findRequiredViewAsType(source, R.id.tvLoadingDisplay, "field 'tvLoadingDisplay'", CustomFont.class);
    target.tvDeliveryDisplay = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDisplay, "field 'tvDeliveryDisplay'", CustomFont.class);
    target.MultipleJobListView = Utils.findRequiredViewAsType(source, R.id.MultipleJobListView, "field 'MultipleJobListView'", LinearLayout.class);
    target.tvSinglejobLayout = Utils.findRequiredViewAsType(source, R.id.tvSinglejobLayout, "field 'tvSinglejobLayout'", LinearLayout.class);
    target.tvDeliveryTag = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTag, "field 'tvDeliveryTag'", CustomFont.class);
    target.tvLoadingTag = Utils.findRequiredViewAsType(source, R.id.tvLoadingTag, "field 'tvLoadingTag'", CustomFont.class);
    target.tvDeliveryDateTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDateTime, "field 'tvDeliveryDateTime'", CustomFont.class);
    target.tvLoadingDateTime = Utils.findRequiredViewAsType(source, R.id.tvLoadingDateTime, "field 'tvLoadingDateTime'", CustomFont.class);
    target.layPrivate = Utils.findRequiredViewAsType(source, R.id.layPrivate, "field 'layPrivate'", LinearLayout.class);
    target.layPrivateTitle = Utils.findRequiredViewAsType(source, R.id.layPrivateTitle, "field 'layPrivateTitle'", LinearLayout.class);
    target.tvPrivateInstructions = Utils.findRequiredViewAsType(source, R.id.tvPrivateInstructions, "field 'tvPrivateInstructions'", CustomFont.class);
    target.tvPrivateTitle = Utils.findRequiredViewAsType(source, R.id.tvPrivateTitle, "field 'tvPrivateTitle'", CustomFont.class);
    target.layMultipleDeliveries = Utils.findRequiredViewAsType(source, R.id.layMultipleDeliveries, "field 'layMultipleDeliveries'", LinearLayout.class);
    target.lay_flexible = Utils.findRequiredViewAsType(source, R.id.lay_flexible, "field 'lay_flexible'", LinearLayout.class);
    target.lay_delivery_flexible = Utils.findRequiredViewAsType(source, R.id.lay_delivery_flexible, "field 'lay_delivery_flexible'", LinearLayout.class);
    // The only CustomFontIcon here; the other text fields are bound as CustomFont.
    target.job_font_icon = Utils.findRequiredViewAsType(source, R.id.job_font_icon, "field 'job_font_icon'", CustomFontIcon.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // The description names a method, not a field, because this view is never stored on the
    // target; only this binding keeps it.
    view = Utils.findRequiredView(source, R.id.tvCancelMission, "method 'onClickEvent'");
    tvCancelMissionView = view;
    // DebouncingOnClickListener drops further clicks on any such listener until the main thread
    // runs the re-enable step posted by the first click. Fast double taps therefore do not call
    // onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter, so the call would still reach the screen after
        // this.target is cleared; unbind removes the listener to stop that.
        target.onClickEvent(p0);
      }
    });
    // Same pattern for the propose-price view, routed to the same onClickEvent, which receives the
    // clicked view as p0.
    view = Utils.findRequiredView(source, R.id.tvProposePrice, "method 'onClickEvent'");
    tvProposePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so that the null check and the field resets below act on one value.
    BoxmanStartMission target = this.target;
    // A second call to unbind lands here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as unbound from this point on.
    this.target = null;

    // Nulling the fields lets the views be collected while the screen object lives on. The screen
    // must not touch these fields after unbind.
    target.toolbar = null;
    target.pickup_address = null;
    target.pickup_details = null;
    target.boxman_job_title = null;
    target.boxman_job_price = null;
    target.sender_instrucation = null;
    target.tvStartMission = null;
    target.jobdistance = null;
    target.tv_job_time = null;
    target.loading_day1 = null;
    target.loading_day2 = null;
    target.loading_day3 = null;
    target.loading_date1 = null;
    target.loading_date2 = null;
    target.loading_distance = null;
    target.delivery_distance = null;
    target.loading_time2 = null;
    target.delivery_day1 = null;
    target.delivery_day2 = null;
    target.delivery_day3 = null;
    target.delivery_date1 = null;
    target.delivery_date2 = null;
    target.delivery_time2 = null;
    target.tvLoadingPersonStatus = null;
    target.tvdeliveryPersonStatus = null;
    target.layLoadingStatus = null;
    target.layDeliveryStatus = null;
    target.tvLoadingDisplay = null;
    target.tvDeliveryDisplay = null;
    target.MultipleJobListView = null;
    target.tvSinglejobLayout = null;
    target.tvDeliveryTag = null;
    target.tvLoadingTag = null;
    target.tvDeliveryDateTime = null;
    target.tvLoadingDateTime = null;
    target.layPrivate = null;
    target.layPrivateTitle = null;
    target.tvPrivateInstructions = null;
    target.tvPrivateTitle = null;
    target.layMultipleDeliveries = null;
    target.lay_flexible = null;
    target.lay_delivery_flexible = null;
    target.job_font_icon = null;
    target.listview = null;

    // The listeners are removed before the references are dropped, because the anonymous listeners
    // hold the target and would otherwise keep it reachable through the views.
    tvCancelMissionView.setOnClickListener(null);
    tvCancelMissionView = null;
    tvProposePriceView.setOnClickListener(null);
    tvProposePriceView = null;
  }
}
