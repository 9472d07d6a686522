/*
 * Binds the activity's fab field to the R.id.fab view inside the given root, and unbind clears
 * that field again; a second unbind throws IllegalStateException because the target is already
 * null.
 */
package com.syroren.myboxman.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.myboxman.app.R;

public class AssignBoxmanMapActivity_ViewBinding implements Unbinder {
  private AssignBoxmanMapActivity target;

  public AssignBoxmanMapActivity_ViewBinding(AssignBoxmanMapActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AssignBoxmanMapActivity_ViewBinding(AssignBoxmanMapActivity target, View source) {
    this.target = target;

    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    AssignBoxmanMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
  }
}
