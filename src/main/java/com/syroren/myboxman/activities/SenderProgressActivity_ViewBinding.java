/*
 * Wires SenderProgressActivity to its layout. The constructor finds every required view by id,
 * assigns it to the activity's fields, and attaches debounced click listeners to
 * tvJobDetailsParent and closeBtn. unbind clears those fields and detaches the listeners in one
 * pass. Both clickable views forward to the same activity method, clickEvent, and pass the clicked
 * view, so the activity tells them apart by the view it receives. The binding keeps the two
 * clickable views in private fields because closeBtn has no activity field but its listener must
 * still be removed.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class SenderProgressActivity_ViewBinding
    implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind nulls it first so repeated calls are
   * rejected.
   */
  private SenderProgressActivity target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View tvJobDetailsParentView;

  /**
   * Same role for closeBtn, which is never assigned to the activity.
   */
  private View closeBtnView;

  public SenderProgressActivity_ViewBinding(SenderProgressActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SenderProgressActivity_ViewBinding(final SenderProgressActivity target,
      View source) {
    // Stored so unbind can reach the activity whose fields it must clear.
    this.target = target;

    // Reused for each view that needs a listener, whether or not it also gets a field.
    View view;
    // Every lookup here is required. A missing id, or a view whose class does not match the
    // requested type, makes the lookup throw IllegalStateException naming the field, and
    // construction stops there.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.job_font_icon = Utils.findRequiredViewAsType(source, R.id.job_font_icon, "field 'job_font_icon'", CustomFontIcon.class);
    // Looked up once as a View so the same instance can be cast into the field and also receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.tvJobDetailsParent, "field 'tvJobDetailsParent' and method 'clickEvent'");
    target.tvJobDetailsParent = Utils.castView(view, R.id.tvJobDetailsParent, "field 'tvJobDetailsParent'", CustomFont.class);
    tvJobDetailsParentView = view;
    // The debouncing listener ignores repeat taps until the main thread re-enables clicks, so a
    // quick double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; passing it lets the shared clickEvent handler branch on which
        // view fired.
        target.clickEvent(p0);
      }
    });
    // Requested as SlidingPaneLayout, so the view with this id must be that class or a subclass
    // for the type check to pass.
    target.SlidingPanel = Utils.findRequiredViewAsType(source, R.id.SlidingPanel, "field 'SlidingPanel'", SlidingPaneLayout.class);
    target.boxman_job_title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'boxman_job_title'", CustomFont.class);
    target.job_weight = Utils.findRequiredViewAsType(source, R.id.job_weight, "field 'job_weight'", CustomFont.class);
    target.tvDeliveryDateTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDateTime, "field 'tvDeliveryDateTime'", CustomFont.class);
    target.loading_distance = Utils.findRequiredViewAsType(source, R.id.loading_distance, "field 'loading_distance'", CustomFont.class);
    target.delivery_distance = Utils.findRequiredViewAsType(source, R.id.delivery_distance, "field 'delivery_distance'", CustomFont.class);
    target.loading_date1 = Utils.findRequiredViewAsType(source, R.id.loading_date1, "field 'loading_date1'", CustomFont.class);
    target.lay_flexible = Utils.findRequiredViewAsType(source, R.id.lay_flexible, "field 'lay_flexible'", LinearLayout.class);
    target.lay_delivery_flexible = Utils.findRequiredViewAsType(source, R.id.lay_delivery_flexible, "field 'lay_delivery_flexible'", LinearLayout.class);
    target.loading_time2 = Utils.findRequiredViewAsType(source, R.id.loading_time2, "field 'loading_time2'", CustomFont.class);
    target.loading_date2 = Utils.findRequiredViewAsType(source, R.id.loading_date2, "field 'loading_date2'", CustomFont.class);
    target.delivery_date1 = Utils.findRequiredViewAsType(source, R.id.delivery_date1, "field 'delivery_date1'", CustomFont.class);
    target.delivery_date2 = Utils.findRequiredViewAsType(source, R.id.delivery_date2, "field 'delivery_date2'", CustomFont.class);
    target.delivery_time2 = Utils.findRequiredViewAsType(source, R.id.delivery_time2, "field 'delivery_time2'", CustomFont.class);
    target.loading_day1 = Utils.findRequiredViewAsType(source, R.id.loading_day1, "field 'loading_day1'", CustomFont.class);
    target.loading_day2 = Utils.findRequiredViewAsType(source, R.id.loading_day2, "field 'loading_day2'", CustomFont.class);
    target.delivery_day1 = Utils.findRequiredViewAsType(source, R.id.delivery_day1, "field 'delivery_day1'", CustomFont.class);
    target.delivery_day2 = Utils.findRequiredViewAsType(source, R.id.delivery_day2, "field 'delivery_day2'", CustomFont.class);
    target.tvDeliveryDisplay = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDisplay, "field 'tvDeliveryDisplay'", CustomFont.class);
    target.tvdeliveryPersonStatus = Utils.findRequiredViewAsType(source, R.id.tvdeliveryPersonStatus, "field 'tvdeliveryPersonStatus'", CustomFont.class);
    target.tvLoadingDisplay = Utils.findRequiredViewAsType(source, R.id.tvLoadingDisplay, "field 'tvLoadingDisplay'", CustomFont.class);
    target.tvLoadingDateTime = Utils.findRequiredViewAsType(source, R.id.tvLoadingDateTime, "field 'tvLoadingDateTime'", CustomFont.class);
    target.tvLoadingPersonStatus = Utils.findRequiredViewAsType(source, R.id.tvLoadingPersonStatus, "field 'tvLoadingPersonStatus'", CustomFont.class);
    target.boxman_job_price = Utils.findRequiredViewAsType(source, R.id.boxman_job_price, "field 'boxman_job_price'", CustomFont.class);
    target.jobdistance = Utils.findRequiredViewAsType(source, R.id.jobdistance, "field 'jobdistance'", CustomFont.class);
    target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
    target.pickup_address = Utils.findRequiredViewAsType(source, R.id.pickup_address, "field 'pickup_address'", CustomFont.class);
    target.pickup_details = Utils.findRequiredViewAsType(source, R.id.pickup_details, "field 'pickup_details'", CustomFont.class);
    target.tvSinglejobLayout = Utils.findRequiredViewAsType(source, R.id.tvSinglejobLayout, "field 'tvSinglejobLayout'", LinearLayout.class);
    target.tvPrivateInstructions = Utils.findRequiredViewAsType(source, R.id.tvPrivateInstructions, "field 'tvPrivateInstructions'", CustomFont.class);
    target.tvPrivateTitle = Utils.findRequiredViewAsType(source, R.id.tvPrivateTitle, "field 'tvPrivateTitle'", CustomFont.class);
    target.tv_job_time = Utils.findRequiredViewAsType(source, R.id.tv_job_time, "field 'tv_job_time'", CustomFont.class);
    target.layLoadingStatus = Utils.findRequiredViewAsType(source, R.id.layLoadingStatus, "field 'layLoadingStatus'", LinearLayout.class);
    target.layDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.layDeliveryStatus, "field 'layDeliveryStatus'", LinearLayout.class);
    // Requested as LinearLayout, so the view with this id must be a LinearLayout or a subclass in
    // the layout.
    target.MultipleJobListView = Utils.findRequiredViewAsType(source, R.id.MultipleJobListView, "field 'MultipleJobListView'", LinearLayout.class);
    target.layPrivate = Utils.findRequiredViewAsType(source, R.id.layPrivate, "field 'layPrivate'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tvPriceTitle, "field 'tvPriceTitle'", CustomFont.class);
    target.tvLoadingTag = Utils.findRequiredViewAsType(source, R.id.tvLoadingTag, "field 'tvLoadingTag'", CustomFont.class);
    target.tvDeliveryTag = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTag, "field 'tvDeliveryTag'", CustomFont.class);
    target.layMultipleDeliveries = Utils.findRequiredViewAsType(source, R.id.layMultipleDeliveries, "field 'layMultipleDeliveries'", LinearLayout.class);
    // closeBtn is found only for its click; no activity field receives it, which is why
    // closeBtnView exists.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'clickEvent'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as tvJobDetailsParent; here clickEvent receives closeBtn's view.
        target.clickEvent(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, since target is already null.
   */
  @Override
  public void unbind() {
    SenderProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field clearing mirrors the binding order. Any field added to the constructor needs a
    // matching null here so the activity does not keep views after unbind.
    target.toolbar = null;
    target.job_font_icon = null;
    target.tvJobDetailsParent = null;
    target.SlidingPanel = null;
    target.boxman_job_title = null;
    target.job_weight = null;
    target.tvDeliveryDateTime = null;
    target.loading_distance = null;
    target.delivery_distance = null;
    target.loading_date1 = null;
    target.lay_flexible = null;
    target.lay_delivery_flexible = null;
    target.loading_time2 = null;
    target.loading_date2 = null;
    target.delivery_date1 = null;
    target.delivery_date2 = null;
    target.delivery_time2 = null;
    target.loading_day1 = null;
    target.loading_day2 = null;
    target.delivery_day1 = null;
    target.delivery_day2 = null;
    target.tvDeliveryDisplay = null;
    target.tvdeliveryPersonStatus = null;
    target.tvLoadingDisplay = null;
    target.tvLoadingDateTime = null;
    target.tvLoadingPersonStatus = null;
    target.boxman_job_price = null;
    target.jobdistance = null;
    target.sender_instrucation = null;
    target.pickup_address = null;
    target.pickup_details = null;
    target.tvSinglejobLayout = null;
    target.tvPrivateInstructions = null;
    target.tvPrivateTitle = null;
    target.tv_job_time = null;
    target.layLoadingStatus = null;
    target.layDeliveryStatus = null;
    target.MultipleJobListView = null;
    target.layPrivate = null;
    target.listview = null;
    target.tvPriceTitle = null;
    target.tvLoadingTag = null;
    target.tvDeliveryTag = null;
    target.layMultipleDeliveries = null;

    // Detaching the listeners releases the anonymous listener objects, each of which captures
    // target.
    tvJobDetailsParentView.setOnClickListener(null);
    tvJobDetailsParentView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
