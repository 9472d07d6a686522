/*
 * Binds the views of ProposePriceActivity to its fields and sends taps on both tvAcceptJob and
 * tvPayment to that activity's single buttonClicks method, which tells them apart by view id. The
 * constructor assigns every field from the given root. unbind nulls every field and removes both
 * listeners, and it can succeed only once.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class ProposePriceActivity_ViewBinding implements Unbinder {
  private ProposePriceActivity target;

  private View view7f0906fb;

  private View view7f090794;

  public ProposePriceActivity_ViewBinding(ProposePriceActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProposePriceActivity_ViewBinding(final ProposePriceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has another type, and names the field
    // in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layPicker = Utils.findRequiredViewAsType(source, R.id.layPicker, "field 'layPicker'", LinearLayout.class);
    target.layProposePrice = Utils.findRequiredViewAsType(source, R.id.layProposePrice, "field 'layProposePrice'", LinearLayout.class);
    target.imgEuro = Utils.findRequiredViewAsType(source, R.id.imgEuro, "field 'imgEuro'", ImageView.class);
    target.tvPriceNote = Utils.findRequiredViewAsType(source, R.id.tvPriceNote, "field 'tvPriceNote'", CustomFont.class);
    // Each clickable view gets its own listener, but both end in the same buttonClicks call.
    view = Utils.findRequiredView(source, R.id.tvAcceptJob, "field 'tvAcceptJob' and method 'buttonClicks'");
    target.tvAcceptJob = Utils.castView(view, R.id.tvAcceptJob, "field 'tvAcceptJob'", CustomFont.class);
    // Kept so that unbind can remove this listener; view7f090794 plays the same role for
    // tvPayment.
    view7f0906fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPayment, "field 'tvPayment' and method 'buttonClicks'");
    target.tvPayment = Utils.castView(view, R.id.tvPayment, "field 'tvPayment'", CustomFont.class);
    view7f090794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    // Each lookup reads from source on its own, so binding btn_bottom after the click views
    // changes nothing.
    target.btn_bottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btn_bottom'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProposePriceActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layPicker = null;
    target.layProposePrice = null;
    target.imgEuro = null;
    target.tvPriceNote = null;
    target.tvAcceptJob = null;
    target.tvPayment = null;
    target.btn_bottom = null;

    // Both listeners are removed so neither view calls back into the released activity.
    view7f0906fb.setOnClickListener(null);
    view7f0906fb = null;
    view7f090794.setOnClickListener(null);
    view7f090794 = null;
  }
}
