/*
 * Connects PriceEstimationActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up each view by id, assigns it into the activity and installs listeners that
 * forward clicks to onLayoutClick. unbind reverses this by clearing every field and listener, and
 * it may run only once.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class PriceEstimationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private PriceEstimationActivity target;

  /**
   * Kept so unbind can remove the layPromotionalCode click listener; each view field below does
   * the same for its own clickable view.
   */
  private View view7f0903fe;

  private View view7f090307;

  private View view7f090264;

  private View view7f0907a6;

  private View view7f090787;

  /**
   * Searches the window's decor view, so the content view must already be set when this runs.
   */
  public PriceEstimationActivity_ViewBinding(PriceEstimationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PriceEstimationActivity_ViewBinding(final PriceEstimationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fiPromoCode = Utils.findRequiredViewAsType(source, R.id.fiPromoCode, "field 'fiPromoCode'", CustomFontIcon.class);
    target.tvPromoCode = Utils.findRequiredViewAsType(source, R.id.tvPromoCode, "field 'tvPromoCode'", CustomFont.class);
    target.tvLoadingDisplay = Utils.findRequiredViewAsType(source, R.id.tvLoadingDisplay, "field 'tvLoadingDisplay'", CustomFont.class);
    target.tvDeliveryDisplay = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDisplay, "field 'tvDeliveryDisplay'", CustomFont.class);
    target.tvItemTypeDisplay = Utils.findRequiredViewAsType(source, R.id.tvItemTypeDisplay, "field 'tvItemTypeDisplay'", CustomFont.class);
    target.tvPriceHT = Utils.findRequiredViewAsType(source, R.id.tvPriceHT, "field 'tvPriceHT'", CustomFont.class);
    target.tvDisplayPrice = Utils.findRequiredViewAsType(source, R.id.tvDisplayPrice, "field 'tvDisplayPrice'", CustomFont.class);
    target.tvInitialPrice = Utils.findRequiredViewAsType(source, R.id.tvInitialPrice, "field 'tvInitialPrice'", CustomFont.class);
    target.tvItemDisplay = Utils.findRequiredViewAsType(source, R.id.tvItemDisplay, "field 'tvItemDisplay'", CustomFontIcon.class);
    target.tvDistanceDisplay = Utils.findRequiredViewAsType(source, R.id.tvDistanceDisplay, "field 'tvDistanceDisplay'", CustomFont.class);
    target.tvLoadingDateTime = Utils.findRequiredViewAsType(source, R.id.tvLoadingDateTime, "field 'tvLoadingDateTime'", CustomFont.class);
    target.tvDeliveryDateTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDateTime, "field 'tvDeliveryDateTime'", CustomFont.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    target.etPrivateDescription = Utils.findRequiredViewAsType(source, R.id.etPrivateDescription, "field 'etPrivateDescription'", EditText.class);
    // The local view is reused, so each view found is stored in its own field before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.layPromotionalCode, "method 'onLayoutClick'");
    view7f0903fe = view;
    // DebouncingOnClickListener drops a click that follows too closely on one already handled, so
    // a double tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    // Every clickable view forwards to the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.imgAddPayment, "method 'onLayoutClick'");
    view7f090307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fiEdit, "method 'onLayoutClick'");
    view7f090264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProposePrice, "method 'onLayoutClick'");
    view7f0907a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModifyDates, "method 'onLayoutClick'");
    view7f090787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PriceEstimationActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.toolbar = null;
    target.fiPromoCode = null;
    target.tvPromoCode = null;
    target.tvLoadingDisplay = null;
    target.tvDeliveryDisplay = null;
    target.tvItemTypeDisplay = null;
    target.tvPriceHT = null;
    target.tvDisplayPrice = null;
    target.tvInitialPrice = null;
    target.tvItemDisplay = null;
    target.tvDistanceDisplay = null;
    target.tvLoadingDateTime = null;
    target.tvDeliveryDateTime = null;
    target.etDescription = null;
    target.etPrivateDescription = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // into the activity.
    view7f0903fe.setOnClickListener(null);
    view7f0903fe = null;
    view7f090307.setOnClickListener(null);
    view7f090307 = null;
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
    view7f0907a6.setOnClickListener(null);
    view7f0907a6 = null;
    view7f090787.setOnClickListener(null);
    view7f090787 = null;
  }
}
