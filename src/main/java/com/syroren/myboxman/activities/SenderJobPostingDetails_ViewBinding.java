/*
 * Wires the SenderJobPostingDetails screen to its layout. The constructor looks up each required
 * view by id and stores it in the activity's fields, then attaches debounced click listeners that
 * call addPaymentOrStartOrder, editJob and addPromotionalCode on the activity. unbind reverses
 * this by clearing the activity's view fields and detaching the listeners, so the activity no
 * longer holds views after teardown. The binding keeps the clickable views privately because
 * fiEdit and layPromotionalCode have no field on the activity but still need their listeners
 * removed.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class SenderJobPostingDetails_ViewBinding
    implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SenderJobPostingDetails target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View tvPaymentView;

  private View fiEditView;

  private View layPromotionalCodeView;

  public SenderJobPostingDetails_ViewBinding(SenderJobPostingDetails target) {
    // Binds against the window's decor view, so the activity must already have called
    // setContentView or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SenderJobPostingDetails_ViewBinding(final SenderJobPostingDetails target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException with the quoted description when
    // the id is absent from source or the view is not of the given class. A layout change that
    // drops or retypes one of these views therefore fails at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLoadingDateTime = Utils.findRequiredViewAsType(source, R.id.tvLoadingDateTime, "field 'tvLoadingDateTime'", CustomFont.class);
    target.tvDeliveryDateTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDateTime, "field 'tvDeliveryDateTime'", CustomFont.class);
    target.tvLoadingDisplay = Utils.findRequiredViewAsType(source, R.id.tvLoadingDisplay, "field 'tvLoadingDisplay'", CustomFont.class);
    target.tvDeliveryDisplay = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDisplay, "field 'tvDeliveryDisplay'", CustomFont.class);
    target.tvItemTypeDisplay = Utils.findRequiredViewAsType(source, R.id.tvItemTypeDisplay, "field 'tvItemTypeDisplay'", CustomFont.class);
    target.fiPromoCode = Utils.findRequiredViewAsType(source, R.id.fiPromoCode, "field 'fiPromoCode'", CustomFontIcon.class);
    target.tvPromoCode = Utils.findRequiredViewAsType(source, R.id.tvPromoCode, "field 'tvPromoCode'", CustomFont.class);
    target.tvDisplayPrice = Utils.findRequiredViewAsType(source, R.id.tvDisplayPrice, "field 'tvDisplayPrice'", CustomFont.class);
    target.tvInitialPrice = Utils.findRequiredViewAsType(source, R.id.tvInitialPrice, "field 'tvInitialPrice'", CustomFont.class);
    target.tvDistanceDisplay = Utils.findRequiredViewAsType(source, R.id.tvDistanceDisplay, "field 'tvDistanceDisplay'", CustomFont.class);
    target.tvItemWeight = Utils.findRequiredViewAsType(source, R.id.tvItemWeight, "field 'tvItemWeight'", CustomFont.class);
    target.tvItemValue = Utils.findRequiredViewAsType(source, R.id.tvItemValue, "field 'tvItemValue'", CustomFont.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", CustomFont.class);
    // tvPayment is both a field and a click target, so it is fetched once as a plain View and cast
    // for the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.tvPayment, "field 'tvPayment' and method 'addPaymentOrStartOrder'");
    target.tvPayment = Utils.castView(view, R.id.tvPayment, "field 'tvPayment'", CustomFont.class);
    tvPaymentView = view;
    // DebouncingOnClickListener swallows further clicks until the main thread re-enables it, so a
    // quick double tap reaches addPaymentOrStartOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPaymentOrStartOrder();
      }
    });
    target.layLoadingElse = Utils.findRequiredViewAsType(source, R.id.layLoadingElse, "field 'layLoadingElse'", LinearLayout.class);
    target.layLoadingLocation = Utils.findRequiredViewAsType(source, R.id.layLoadingLocation, "field 'layLoadingLocation'", LinearLayout.class);
    target.tvLoadingPersonName = Utils.findRequiredViewAsType(source, R.id.tvLoadingPersonName, "field 'tvLoadingPersonName'", CustomFont.class);
    target.tvLoadingPersonContact = Utils.findRequiredViewAsType(source, R.id.tvLoadingPersonContact, "field 'tvLoadingPersonContact'", CustomFont.class);
    target.tvLoadingLocationDetails = Utils.findRequiredViewAsType(source, R.id.tvLoadingLocationDetails, "field 'tvLoadingLocationDetails'", CustomFont.class);
    target.layDeliveryElse = Utils.findRequiredViewAsType(source, R.id.layDeliveryElse, "field 'layDeliveryElse'", LinearLayout.class);
    target.layDeliveryLocation = Utils.findRequiredViewAsType(source, R.id.layDeliveryLocation, "field 'layDeliveryLocation'", LinearLayout.class);
    target.tvDeliveryPersonName = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPersonName, "field 'tvDeliveryPersonName'", CustomFont.class);
    target.tvDeliveryPersonContact = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPersonContact, "field 'tvDeliveryPersonContact'", CustomFont.class);
    target.tvDeliveryLocationDetails = Utils.findRequiredViewAsType(source, R.id.tvDeliveryLocationDetails, "field 'tvDeliveryLocationDetails'", CustomFont.class);
    // fiEdit is bound only for its click handler; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.fiEdit, "method 'editJob'");
    fiEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editJob();
      }
    });
    view = Utils.findRequiredView(source, R.id.layPromotionalCode, "method 'addPromotionalCode'");
    layPromotionalCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPromotionalCode();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is cleared before the fields are.
   */
  @Override
  public void unbind() {
    SenderJobPostingDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvLoadingDateTime = null;
    target.tvDeliveryDateTime = null;
    target.tvLoadingDisplay = null;
    target.tvDeliveryDisplay = null;
    target.tvItemTypeDisplay = null;
    target.fiPromoCode = null;
    target.tvPromoCode = null;
    target.tvDisplayPrice = null;
    target.tvInitialPrice = null;
    target.tvDistanceDisplay = null;
    target.tvItemWeight = null;
    target.tvItemValue = null;
    target.tvDescription = null;
    target.tvPayment = null;
    target.layLoadingElse = null;
    target.layLoadingLocation = null;
    target.tvLoadingPersonName = null;
    target.tvLoadingPersonContact = null;
    target.tvLoadingLocationDetails = null;
    target.layDeliveryElse = null;
    target.layDeliveryLocation = null;
    target.tvDeliveryPersonName = null;
    target.tvDeliveryPersonContact = null;
    target.tvDeliveryLocationDetails = null;

    // Removing the listeners releases the anonymous listener objects, each of which captures
    // target.
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
    fiEditView.setOnClickListener(null);
    fiEditView = null;
    layPromotionalCodeView.setOnClickListener(null);
    layPromotionalCodeView = null;
  }
}
