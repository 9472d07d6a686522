/*
 * Connects SenderRatingActivity's fields to its layout and routes taps on the submit view to
 * clickEvent. Each view is found by id under the given root and cast to its field type, failing at
 * once if absent. The submit view is kept in tvSubmitView only so unbind can remove its listener,
 * since the activity itself holds no field for it.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class SenderRatingActivity_ViewBinding implements Unbinder {
  private SenderRatingActivity target;

  /**
   * Kept solely so unbind can detach the click listener.
   */
  private View tvSubmitView;

  public SenderRatingActivity_ViewBinding(SenderRatingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SenderRatingActivity_ViewBinding(final SenderRatingActivity target, View source) {
    this.target = target;

    target.imgBoxmanProfile = Utils.findRequiredViewAsType(source, R.id.imgBoxmanProfile, "field 'imgBoxmanProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomFont.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvJobCompleteTime = Utils.findRequiredViewAsType(source, R.id.tvJobCompleteTime, "field 'tvJobCompleteTime'", CustomFont.class);
    View view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'clickEvent'");
    tvSubmitView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // fast double tap does not call clickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SenderRatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBoxmanProfile = null;
    target.tvName = null;
    target.toolbar = null;
    target.tvJobCompleteTime = null;

    // The listener captures target, so it is cleared to stop the view from keeping the activity
    // alive.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
