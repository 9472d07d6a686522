/*
 * Wires PromotionalCodeActivity's annotated fields to views in its layout and routes taps on the
 * save text to its onClickEvent. ButterKnife.bind(activity) creates this binding, using the
 * window's decor view as the root to search. unbind reverses every assignment, and it may run only
 * once.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class PromotionalCodeActivity_ViewBinding implements Unbinder {
  private PromotionalCodeActivity target;

  private View tvSaveViewRef;

  public PromotionalCodeActivity_ViewBinding(PromotionalCodeActivity target) {
    // Uses the whole window's view tree as the search root, so the layout must already be set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionalCodeActivity_ViewBinding(final PromotionalCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required one: a missing id or a view of the wrong type throws, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layWrongCode = Utils.findRequiredViewAsType(source, R.id.layWrongCode, "field 'layWrongCode'", LinearLayout.class);
    target.layDiscountPrice = Utils.findRequiredViewAsType(source, R.id.layDiscountPrice, "field 'layDiscountPrice'", LinearLayout.class);
    target.tvCorrectCodeMessage = Utils.findRequiredViewAsType(source, R.id.tvCorrectCodeMessage, "field 'tvCorrectCodeMessage'", CustomFont.class);
    target.tvWrongCodeMessage = Utils.findRequiredViewAsType(source, R.id.tvWrongCodeMessage, "field 'tvWrongCodeMessage'", CustomFont.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountPrice, "field 'tvDiscountPrice'", CustomFont.class);
    target.tvDiscountTime = Utils.findRequiredViewAsType(source, R.id.tvDiscountTime, "field 'tvDiscountTime'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClickEvent'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", CustomFont.class);
    // The view is kept so that unbind can detach the listener even after the activity's field has
    // been cleared.
    tvSaveViewRef = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, which limits duplicate sends of the code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.etPromoCode, "field 'etPromoCode'", EditText.class);
  }

  @Override
  public void unbind() {
    PromotionalCodeActivity target = this.target;
    // target doubles as the already-unbound flag, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layWrongCode = null;
    target.layDiscountPrice = null;
    target.tvCorrectCodeMessage = null;
    target.tvWrongCodeMessage = null;
    target.tvDiscountPrice = null;
    target.tvDiscountTime = null;
    target.tvSave = null;
    target.etPromoCode = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    tvSaveViewRef.setOnClickListener(null);
    tvSaveViewRef = null;
  }
}
