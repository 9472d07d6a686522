/*
 * Connects PickerActivity's annotated fields to the views in its layout and routes tvPayment
 * clicks to buttonClicks, following the ButterKnife binding pattern. The constructor looks up each
 * view by id and fails when one is absent. unbind clears the fields and the click listener, and
 * may run only once.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.myboxman.app.R;

import helper.CustomFont;

public class PickerActivity_ViewBinding implements Unbinder {
  private PickerActivity target;

  private View tvPaymentView;

  public PickerActivity_ViewBinding(PickerActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PickerActivity_ViewBinding(final PickerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layPicker = Utils.findRequiredViewAsType(source, R.id.layPicker, "field 'layPicker'", LinearLayout.class);
    target.layProposePrice = Utils.findRequiredViewAsType(source, R.id.layProposePrice, "field 'layProposePrice'", LinearLayout.class);
    target.imgEuro = Utils.findRequiredViewAsType(source, R.id.imgEuro, "field 'imgEuro'", ImageView.class);
    target.cpb = Utils.findRequiredViewAsType(source, R.id.cpb, "field 'cpb'", CircularProgressView.class);
    target.tvPriceNote = Utils.findRequiredViewAsType(source, R.id.tvPriceNote, "field 'tvPriceNote'", CustomFont.class);
    View view = Utils.findRequiredView(source, R.id.tvPayment, "field 'tvPayment' and method 'buttonClicks'");
    target.tvPayment = Utils.castView(view, R.id.tvPayment, "field 'tvPayment'", CustomFont.class);
    tvPaymentView = view;
    // ButterKnife's debouncing listener drops clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PickerActivity target = this.target;
    // A second call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layPicker = null;
    target.layProposePrice = null;
    target.imgEuro = null;
    target.cpb = null;
    target.tvPriceNote = null;
    target.tvPayment = null;

    // Detached so the view no longer calls into the activity.
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
  }
}
