/*
 * Binds the views of SenderPublicProfileActivity's layout to its fields and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Each id is looked up and cast to the field's type, so a missing view or
 * a wrong type fails at bind time rather than later. unbind drops every reference so the
 * activity's views can be released.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class SenderPublicProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as spent.
   */
  private SenderPublicProfileActivity target;

  public SenderPublicProfileActivity_ViewBinding(SenderPublicProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SenderPublicProfileActivity_ViewBinding(SenderPublicProfileActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing from the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFont.class);
    target.posted_jobs = Utils.findRequiredViewAsType(source, R.id.posted_jobs, "field 'posted_jobs'", CustomFont.class);
    target.ongoing_jobs = Utils.findRequiredViewAsType(source, R.id.ongoing_jobs, "field 'ongoing_jobs'", CustomFont.class);
    target.mini_bio = Utils.findRequiredViewAsType(source, R.id.mini_bio, "field 'mini_bio'", CustomFont.class);
    // The field user_status is filled from the view with id status, and coverImage from cover, so
    // field and id names differ here.
    target.user_status = Utils.findRequiredViewAsType(source, R.id.status, "field 'user_status'", ImageView.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverImage'", ImageView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SenderPublicProfileActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.name = null;
    target.posted_jobs = null;
    target.ongoing_jobs = null;
    target.mini_bio = null;
    target.user_status = null;
    target.coverImage = null;
    target.ivProfile = null;
    target.listView = null;
  }
}
