/*
 * Binds FullMapActivity's fab field to the view with id R.id.fab and clears it again on unbind.
 * The one-argument constructor searches the window's decor view.
 */
package com.syroren.myboxman.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.myboxman.app.R;

public class FullMapActivity_ViewBinding implements Unbinder {
  private FullMapActivity target;

  public FullMapActivity_ViewBinding(FullMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FullMapActivity_ViewBinding(FullMapActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the view is missing or is not a
    // FloatingActionButton.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    FullMapActivity target = this.target;
    // Unbind can run only once; a second call throws because target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
  }
}
