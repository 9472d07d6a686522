/*
 * Fills ten view fields of SenderJobFailedActivity and attaches click listeners to two views,
 * back_to_jobList and laySupport. Both listeners forward to onClickEvent, which switches on the
 * view id. The clickable views are kept in their own fields so that unbind can detach the
 * listeners after nulling the activity's fields.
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

public class SenderJobFailedActivity_ViewBinding implements Unbinder {
  private SenderJobFailedActivity target;

  private View view7f0900a5;

  private View view7f090416;

  /**
   * Uses the decor view as the root, so the content view must already be set.
   */
  public SenderJobFailedActivity_ViewBinding(SenderJobFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SenderJobFailedActivity_ViewBinding(final SenderJobFailedActivity target, View source) {
    this.target = target;

    View view;
    target.title_reason = Utils.findRequiredViewAsType(source, R.id.title_reason, "field 'title_reason'", CustomFont.class);
    target.job_title = Utils.findRequiredViewAsType(source, R.id.job_title, "field 'job_title'", CustomFont.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomFont.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", CustomFont.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tvDelivery, "field 'tvDelivery'", CustomFont.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tvSenderName, "field 'tvSenderName'", CustomFont.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    // back_to_jobList is both a field and a click target, so it is looked up once, cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.back_to_jobList, "field 'back_to_jobList' and method 'onClickEvent'");
    target.back_to_jobList = Utils.castView(view, R.id.back_to_jobList, "field 'back_to_jobList'", CustomFont.class);
    view7f0900a5 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onClickEvent
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutProgressBar = Utils.findRequiredViewAsType(source, R.id.layoutProgressBar, "field 'layoutProgressBar'", RelativeLayout.class);
    // laySupport has no field, only the click handler, so only the view reference is kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.laySupport, "method 'onClickEvent'");
    view7f090416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SenderJobFailedActivity target = this.target;
    // Unbinding works only once; a second call throws because target was already cleared.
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

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f090416.setOnClickListener(null);
    view7f090416 = null;
  }
}
