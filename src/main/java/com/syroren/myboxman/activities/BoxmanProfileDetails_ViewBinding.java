/*
 * ButterKnife view binder that ButterKnife.bind(this) in BoxmanProfileDetails uses to fill that
 * activity's fields. The constructor looks up each required view by id, checks its type and stores
 * it, and wires the follow and problem buttons to the activity's onClick through debouncing
 * listeners. unbind reverses this: it nulls every field and detaches both click listeners, and it
 * can run only once.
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

public class BoxmanProfileDetails_ViewBinding implements Unbinder {
  private BoxmanProfileDetails target;

  /**
   * Kept so that unbind can detach the click listener from the follow button.
   */
  private View view7f09029e;

  private View view7f0900d3;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public BoxmanProfileDetails_ViewBinding(BoxmanProfileDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoxmanProfileDetails_ViewBinding(final BoxmanProfileDetails target, View source) {
    this.target = target;

    View view;
    // Fails with an exception whose message uses this description when the id is absent; castView
    // fails in the same way when the view is not a CustomFont.
    view = Utils.findRequiredView(source, R.id.follow_Btn, "field 'follow_Btn' and method 'onClick'");
    target.follow_Btn = Utils.castView(view, R.id.follow_Btn, "field 'follow_Btn'", CustomFont.class);
    view7f09029e = view;
    // The debouncing listener drops further clicks until the main thread has posted its re-enable,
    // so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
    target.boxman_name = Utils.findRequiredViewAsType(source, R.id.boxman_name, "field 'boxman_name'", CustomFont.class);
    target.boxman_rating_bar = Utils.findRequiredViewAsType(source, R.id.boxman_rating_bar, "field 'boxman_rating_bar'", CustomRatingBarV2.class);
    view = Utils.findRequiredView(source, R.id.boxman_problem_btn, "field 'boxman_problem_btn' and method 'onClick'");
    target.boxman_problem_btn = Utils.castView(view, R.id.boxman_problem_btn, "field 'boxman_problem_btn'", CustomFont.class);
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.van_layout = Utils.findRequiredViewAsType(source, R.id.van_layout, "field 'van_layout'", LinearLayout.class);
    target.car_layout = Utils.findRequiredViewAsType(source, R.id.car_layout, "field 'car_layout'", LinearLayout.class);
    target.public_transport_layout = Utils.findRequiredViewAsType(source, R.id.public_transport_layout, "field 'public_transport_layout'", LinearLayout.class);
    target.bike_layout = Utils.findRequiredViewAsType(source, R.id.bike_layout, "field 'bike_layout'", LinearLayout.class);
    target.walk_layout = Utils.findRequiredViewAsType(source, R.id.walk_layout, "field 'walk_layout'", LinearLayout.class);
    target.van_icon = Utils.findRequiredViewAsType(source, R.id.van_icon, "field 'van_icon'", CustomFontIcon.class);
    target.car_icon = Utils.findRequiredViewAsType(source, R.id.car_icon, "field 'car_icon'", CustomFontIcon.class);
    target.public_transport_icon = Utils.findRequiredViewAsType(source, R.id.public_transport_icon, "field 'public_transport_icon'", CustomFontIcon.class);
    target.bike_icon = Utils.findRequiredViewAsType(source, R.id.bike_icon, "field 'bike_icon'", CustomFontIcon.class);
    target.walk_icon = Utils.findRequiredViewAsType(source, R.id.walk_icon, "field 'walk_icon'", CustomFontIcon.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BoxmanProfileDetails target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the repeat check works even if a
    // later step fails.
    this.target = null;

    target.follow_Btn = null;
    target.profile_image = null;
    target.boxman_name = null;
    target.boxman_rating_bar = null;
    target.boxman_problem_btn = null;
    target.van_layout = null;
    target.car_layout = null;
    target.public_transport_layout = null;
    target.bike_layout = null;
    target.walk_layout = null;
    target.van_icon = null;
    target.car_icon = null;
    target.public_transport_icon = null;
    target.bike_icon = null;
    target.walk_icon = null;
    target.toolbar = null;

    // Detaching the listeners stops the button views from holding a reference to the activity
    // through the anonymous classes.
    view7f09029e.setOnClickListener(null);
    view7f09029e = null;
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
  }
}
