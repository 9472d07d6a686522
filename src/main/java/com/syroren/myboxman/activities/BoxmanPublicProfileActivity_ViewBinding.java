/*
 * Connects the annotated view fields of BoxmanPublicProfileActivity to views in its layout, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view, while the two-argument one searches any given root and assigns each field from the view
 * with its id.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class BoxmanPublicProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null.
   */
  private BoxmanPublicProfileActivity target;

  @UiThread
  public BoxmanPublicProfileActivity_ViewBinding(BoxmanPublicProfileActivity target) {
    // The decor view only holds these views after the activity's content view has been set, so
    // this form must be used after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxmanPublicProfileActivity_ViewBinding(BoxmanPublicProfileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // class, putting the quoted field name in the message. A layout change that drops or retypes
    // one of these views therefore fails here rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFont.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverImage'", ImageView.class);
    target.mini_bio = Utils.findRequiredViewAsType(source, R.id.mini_bio, "field 'mini_bio'", CustomFont.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.percent_1 = Utils.findRequiredViewAsType(source, R.id.percent_1, "field 'percent_1'", CustomFont.class);
    target.percent_3 = Utils.findRequiredViewAsType(source, R.id.percent_3, "field 'percent_3'", CustomFont.class);
    target.percent_4 = Utils.findRequiredViewAsType(source, R.id.percent_4, "field 'percent_4'", CustomFont.class);
    target.progress_1 = Utils.findRequiredViewAsType(source, R.id.progress_1, "field 'progress_1'", ProgressBar.class);
    target.progress_2 = Utils.findRequiredViewAsType(source, R.id.progress_2, "field 'progress_2'", ProgressBar.class);
    target.percent_2 = Utils.findRequiredViewAsType(source, R.id.percent_2, "field 'percent_2'", CustomFont.class);
    target.progress_3 = Utils.findRequiredViewAsType(source, R.id.progress_3, "field 'progress_3'", ProgressBar.class);
    target.progress_4 = Utils.findRequiredViewAsType(source, R.id.progress_4, "field 'progress_4'", ProgressBar.class);
    target.user_status = Utils.findRequiredViewAsType(source, R.id.status, "field 'user_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxmanPublicProfileActivity target = this.target;
    // Because target is cleared before the fields, a second call sees null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity's views be released, and any code that touches these
    // fields after unbind will meet null.
    target.toolbar = null;
    target.name = null;
    target.coverImage = null;
    target.mini_bio = null;
    target.ivProfile = null;
    target.percent_1 = null;
    target.percent_3 = null;
    target.percent_4 = null;
    target.progress_1 = null;
    target.progress_2 = null;
    target.percent_2 = null;
    target.progress_3 = null;
    target.progress_4 = null;
    target.user_status = null;
  }
}
