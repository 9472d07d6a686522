/*
 * Binds AddPaymentActivity's add_method icon and toolbar from a root view, which defaults to the
 * window's decor view. Clicks on add_method go to onClickEvent through a debouncing listener.
 * unbind nulls both fields and the listener, and throws IllegalStateException once bindings are
 * already cleared.
 */
package com.syroren.myboxman.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFontIcon;

public class AddPaymentActivity_ViewBinding implements Unbinder {
  private AddPaymentActivity target;

  private View addMethodView;

  public AddPaymentActivity_ViewBinding(AddPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPaymentActivity_ViewBinding(final AddPaymentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_method, "field 'add_method' and method 'onClickEvent'");
    target.add_method = Utils.castView(view, R.id.add_method, "field 'add_method'", CustomFontIcon.class);
    addMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AddPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_method = null;
    target.toolbar = null;

    // The view is held separately so its listener can still be removed after the target's field
    // has been nulled.
    addMethodView.setOnClickListener(null);
    addMethodView = null;
  }
}
