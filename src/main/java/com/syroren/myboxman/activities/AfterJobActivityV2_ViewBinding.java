/*
 * Connects the ButterKnife-annotated fields of AfterJobActivityV2 to views in its layout and
 * routes taps on seeMission to clickEvent; unbind undoes both. The one-argument constructor
 * searches the activity's window decor view.
 */
package com.syroren.myboxman.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class AfterJobActivityV2_ViewBinding implements Unbinder {
  private AfterJobActivityV2 target;

  private View seeMissionView;

  @UiThread
  public AfterJobActivityV2_ViewBinding(AfterJobActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterJobActivityV2_ViewBinding(final AfterJobActivityV2 target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.seeMission, "field 'seeMission' and method 'clickEvent'");
    target.seeMission = Utils.castView(view, R.id.seeMission, "field 'seeMission'", CustomFont.class);
    seeMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterJobActivityV2 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.seeMission = null;

    // Detaches the listener so the view no longer holds the activity.
    seeMissionView.setOnClickListener(null);
    seeMissionView = null;
  }
}
