/*
 * Connects SenderCompletedJobActivity's annotated view fields to the views in its layout and sends
 * clicks on back_mission_btn to the activity's clickEvent. The constructor looks up each id under
 * a source view, fails fast when a required view is absent or has the wrong type, and assigns the
 * cast view to the matching field. Only the back button gets a listener, so it is the only view
 * kept here. unbind undoes this once: it nulls every bound field, detaches the listener and
 * forgets the target, and a second call throws.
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
import helper.CustomFontIcon;
import helper.CustomRatingBarV2;

public class SenderCompletedJobActivity_ViewBinding implements Unbinder {
  private SenderCompletedJobActivity target;

  private View view7f0900a4;

  /**
   * Looks up views from the window's decor view, so it can only succeed after setContentView. The
   * activity reaches this through ButterKnife.bind(this) in init, which runs after setContentView.
   */
  public SenderCompletedJobActivity_ViewBinding(SenderCompletedJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SenderCompletedJobActivity_ViewBinding(final SenderCompletedJobActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomFont.class);
    target.tvJobCompleteTime = Utils.findRequiredViewAsType(source, R.id.tvJobCompleteTime, "field 'tvJobCompleteTime'", CustomFont.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomFont.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTime, "field 'tvDeliveryTime'", CustomFont.class);
    target.tvLoadingAddress = Utils.findRequiredViewAsType(source, R.id.tvLoadingAddress, "field 'tvLoadingAddress'", CustomFont.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", CustomFont.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, keeps the plain
    // View. That lets the same object receive the click listener and be released in unbind.
    view = Utils.findRequiredView(source, R.id.back_mission_btn, "field 'back_mission_btn' and method 'clickEvent'");
    target.back_mission_btn = Utils.castView(view, R.id.back_mission_btn, "field 'back_mission_btn'", CustomFont.class);
    view7f0900a4 = view;
    // Debounced so that a quick repeat tap does not run clickEvent twice, which would start
    // HomeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
    target.instrucation_private = Utils.findRequiredViewAsType(source, R.id.instrucation_private, "field 'instrucation_private'", CustomFont.class);
    target.fiCategoryIcon = Utils.findRequiredViewAsType(source, R.id.fiCategoryIcon, "field 'fiCategoryIcon'", CustomFontIcon.class);
    target.imgBoxmanProfile = Utils.findRequiredViewAsType(source, R.id.imgBoxmanProfile, "field 'imgBoxmanProfile'", ImageView.class);
    target.crbBoxman = Utils.findRequiredViewAsType(source, R.id.crbBoxman, "field 'crbBoxman'", CustomRatingBarV2.class);
    target.sender_multiple_delivery_list = Utils.findRequiredViewAsType(source, R.id.sender_multiple_delivery_list, "field 'sender_multiple_delivery_list'", LinearLayout.class);
    target.single_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.single_job_detail_layout, "field 'single_job_detail_layout'", LinearLayout.class);
    target.multiple_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.multiple_job_detail_layout, "field 'multiple_job_detail_layout'", LinearLayout.class);
    target.layPrivate = Utils.findRequiredViewAsType(source, R.id.layPrivate, "field 'layPrivate'", LinearLayout.class);
    target.layPublic = Utils.findRequiredViewAsType(source, R.id.layPublic, "field 'layPublic'", LinearLayout.class);
    // toolbar has to be bound here because init passes it to setSupportActionBar right after
    // binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMultipletLoadingAddress = Utils.findRequiredViewAsType(source, R.id.tvMultipletLoadingAddress, "field 'tvMultipletLoadingAddress'", CustomFont.class);
  }

  @Override
  public void unbind() {
    SenderCompletedJobActivity target = this.target;
    // Throws on a second call instead of silently doing nothing, since the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvJobCompleteTime = null;
    target.tvTitle = null;
    target.tvDeliveryTime = null;
    target.tvLoadingAddress = null;
    target.tvDeliveryAddress = null;
    target.back_mission_btn = null;
    target.sender_instrucation = null;
    target.instrucation_private = null;
    target.fiCategoryIcon = null;
    target.imgBoxmanProfile = null;
    target.crbBoxman = null;
    target.sender_multiple_delivery_list = null;
    target.single_job_detail_layout = null;
    target.multiple_job_detail_layout = null;
    target.layPrivate = null;
    target.layPublic = null;
    target.toolbar = null;
    target.tvMultipletLoadingAddress = null;

    // Removing the listener drops the anonymous handler, which holds a reference to target, so the
    // released activity is not kept alive through the button view.
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
  }
}
