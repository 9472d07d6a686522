/*
 * Binds AddPaymentActivityV2's toolbar, price text, add-payment text and card pager from a root
 * view. Clicks on tvAddPayment and submit_btn go to the activity's clickEvent through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the root. unbind clears
 * the fields and listeners, and a second call throws IllegalStateException.
 */
package com.syroren.myboxman.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class AddPaymentActivityV2_ViewBinding implements Unbinder {
  private AddPaymentActivityV2 target;

  private View tvAddPaymentView;

  private View submitBtnView;

  public AddPaymentActivityV2_ViewBinding(AddPaymentActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPaymentActivityV2_ViewBinding(final AddPaymentActivityV2 target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks the view, with the quoted field or method
    // named in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.tvAddPayment, "field 'tvAddPayment' and method 'clickEvent'");
    target.tvAddPayment = Utils.castView(view, R.id.tvAddPayment, "field 'tvAddPayment'", CustomFont.class);
    tvAddPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'clickEvent'");
    // Kept so that unbind can remove the listener, because submit_btn has no field on the target.
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddPaymentActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvPrice = null;
    target.tvAddPayment = null;
    target.pager = null;

    tvAddPaymentView.setOnClickListener(null);
    tvAddPaymentView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
