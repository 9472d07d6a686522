/*
 * Connects the ButterKnife-annotated fields of AfterJobActivity to views in its layout and routes
 * taps on tvCancelJob to clickEvent; unbind undoes both. The one-argument constructor searches the
 * activity's window decor view.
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

public class AfterJobActivity_ViewBinding implements Unbinder {
  private AfterJobActivity target;

  private View tvCancelJobView;

  @UiThread
  public AfterJobActivity_ViewBinding(AfterJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterJobActivity_ViewBinding(final AfterJobActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvCancelJob, "field 'tvCancelJob' and method 'clickEvent'");
    target.tvCancelJob = Utils.castView(view, R.id.tvCancelJob, "field 'tvCancelJob'", CustomFont.class);
    tvCancelJobView = view;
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
    AfterJobActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCancelJob = null;

    // Detaches the listener so the view no longer holds the activity.
    tvCancelJobView.setOnClickListener(null);
    tvCancelJobView = null;
  }
}
