/*
 * Wires the view fields of ProposePriceActivityV2 to its layout and routes taps on tvPayment to
 * its buttonClicks method. The constructor looks up each view by id and assigns it to the
 * activity. unbind undoes this by nulling the fields and removing the click listener, and it can
 * succeed only once per binding.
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

public class ProposePriceActivityV2_ViewBinding implements Unbinder {
  private ProposePriceActivityV2 target;

  private View view7f090794;

  /**
   * Uses the window's decor view as the root, so the content view must be set first;
   * ProposePriceActivityV2 binds in init, after setContentView.
   */
  public ProposePriceActivityV2_ViewBinding(ProposePriceActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProposePriceActivityV2_ViewBinding(final ProposePriceActivityV2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is missing or has another type, and names the field
    // in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layPicker = Utils.findRequiredViewAsType(source, R.id.layPicker, "field 'layPicker'", LinearLayout.class);
    target.layProposePrice = Utils.findRequiredViewAsType(source, R.id.layProposePrice, "field 'layProposePrice'", LinearLayout.class);
    target.imgEuro = Utils.findRequiredViewAsType(source, R.id.imgEuro, "field 'imgEuro'", ImageView.class);
    target.cpb = Utils.findRequiredViewAsType(source, R.id.cpb, "field 'cpb'", ImageView.class);
    target.btn_bottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btn_bottom'", ImageView.class);
    target.tvPriceNote = Utils.findRequiredViewAsType(source, R.id.tvPriceNote, "field 'tvPriceNote'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.tvPayment, "field 'tvPayment' and method 'buttonClicks'");
    target.tvPayment = Utils.castView(view, R.id.tvPayment, "field 'tvPayment'", CustomFont.class);
    // Kept so that unbind can detach the listener.
    view7f090794 = view;
    // Butter Knife's debouncing listener ignores repeated clicks until the current one has been
    // handled, then passes the view on to buttonClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProposePriceActivityV2 target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layPicker = null;
    target.layProposePrice = null;
    target.imgEuro = null;
    target.cpb = null;
    target.btn_bottom = null;
    target.tvPriceNote = null;
    target.tvPayment = null;

    // Removing the listener stops the view from calling back into the released activity.
    view7f090794.setOnClickListener(null);
    view7f090794 = null;
  }
}
