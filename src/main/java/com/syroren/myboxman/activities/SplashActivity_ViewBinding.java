/*
 * Connects SplashActivity's annotated view fields and its retry click handler to views found under
 * a source view, and unbind undoes both. The one-argument constructor searches the window's decor
 * view. Every lookup is required, so a missing view throws.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import helper.CustomFont;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View view2131298221;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.layUserNote = Utils.findRequiredViewAsType(source, R.id.layUserNote, "field 'layUserNote'", LinearLayout.class);
    target.tvUserNote = Utils.findRequiredViewAsType(source, R.id.tvUserNote, "field 'tvUserNote'", CustomFont.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.tvRetry, "method 'onClickEvent'");
    view2131298221 = view;
    // Clicks pass through a debouncing listener before they reach onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layUserNote = null;
    target.tvUserNote = null;
    target.avloadingIndicatorView = null;

    view2131298221.setOnClickListener(null);
    view2131298221 = null;
  }
}
