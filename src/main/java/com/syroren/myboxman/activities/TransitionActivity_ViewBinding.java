/*
 * Assigns TransitionActivity's tvSwitch and my_anim fields by id from a root view, requiring each
 * view to exist with the expected type. unbind nulls both fields and can run only once.
 */
package com.syroren.myboxman.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomAnimation;
import helper.CustomFont;

public class TransitionActivity_ViewBinding implements Unbinder {
  private TransitionActivity target;

  public TransitionActivity_ViewBinding(TransitionActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TransitionActivity_ViewBinding(TransitionActivity target, View source) {
    this.target = target;

    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", CustomFont.class);
    target.my_anim = Utils.findRequiredViewAsType(source, R.id.my_anim, "field 'my_anim'", CustomAnimation.class);
  }

  @Override
  public void unbind() {
    TransitionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSwitch = null;
    target.my_anim = null;
  }
}
