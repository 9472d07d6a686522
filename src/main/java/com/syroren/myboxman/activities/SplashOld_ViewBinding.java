/*
 * Connects the startup screen's fields and click handling to its views. Both constructors find the
 * note layout, the note text and the spinner by id, and hook the retry view to onClickEvent.
 * unbind clears all of these again.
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

public class SplashOld_ViewBinding implements Unbinder {
  private SplashOld target;

  private View tvRetryView;

  public SplashOld_ViewBinding(SplashOld target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SplashOld_ViewBinding(final SplashOld target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when an id is missing or has the wrong type.
    target.layUserNote = Utils.findRequiredViewAsType(source, R.id.layUserNote, "field 'layUserNote'", LinearLayout.class);
    target.tvUserNote = Utils.findRequiredViewAsType(source, R.id.tvUserNote, "field 'tvUserNote'", CustomFont.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.tvRetry, "method 'onClickEvent'");
    tvRetryView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SplashOld target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layUserNote = null;
    target.tvUserNote = null;
    target.avloadingIndicatorView = null;

    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
