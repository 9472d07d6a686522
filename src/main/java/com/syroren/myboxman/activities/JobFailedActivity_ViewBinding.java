/*
 * Connects JobFailedActivity's annotated fields to views in its layout and routes clicks on two of
 * them to onClickEvent; unbind undoes this. The one-argument constructor searches the window's
 * decor view, while the other searches any root it is given. Each required lookup throws with a
 * message naming the field or method when the id is absent or the view has the wrong type.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class JobFailedActivity_ViewBinding implements Unbinder {
  private JobFailedActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the activity
   * fields are cleared.
   */
  private View boundBackToJobList;
  private View boundLaySupport;

  public JobFailedActivity_ViewBinding(JobFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JobFailedActivity_ViewBinding(final JobFailedActivity target, View source) {
    this.target = target;

    target.title_reason = Utils.findRequiredViewAsType(source, R.id.title_reason, "field 'title_reason'", CustomFont.class);
    target.job_title = Utils.findRequiredViewAsType(source, R.id.job_title, "field 'job_title'", CustomFont.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomFont.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", CustomFont.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tvDelivery, "field 'tvDelivery'", CustomFont.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tvSenderName, "field 'tvSenderName'", CustomFont.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_to_jobList, "field 'back_to_jobList' and method 'onClickEvent'");
    target.back_to_jobList = Utils.castView(view, R.id.back_to_jobList, "field 'back_to_jobList'", CustomFont.class);
    boundBackToJobList = view;
    // The debouncing listener drops repeat clicks that arrive in the same frame, so a quick double
    // tap runs onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutProgressBar = Utils.findRequiredViewAsType(source, R.id.layoutProgressBar, "field 'layoutProgressBar'", RelativeLayout.class);
    // laySupport has no field in the activity, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.laySupport, "method 'onClickEvent'");
    boundLaySupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JobFailedActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_reason = null;
    target.job_title = null;
    target.tvDate = null;
    target.tvLoading = null;
    target.tvDelivery = null;
    target.tvSenderName = null;
    target.ivProfile = null;
    target.back_to_jobList = null;
    target.toolbar = null;
    target.layoutProgressBar = null;

    // Clearing the listeners stops the views from keeping the activity reachable.
    boundBackToJobList.setOnClickListener(null);
    boundBackToJobList = null;
    boundLaySupport.setOnClickListener(null);
    boundLaySupport = null;
  }
}
