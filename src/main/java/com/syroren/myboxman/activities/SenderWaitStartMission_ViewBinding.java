/*
 * Binds the toolbar of SenderWaitStartMission from a root view, defaulting to the activity
 * window's decor view, and unbind clears it; a second unbind throws IllegalStateException.
 */
package com.syroren.myboxman.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

public class SenderWaitStartMission_ViewBinding implements Unbinder {
  private SenderWaitStartMission target;

  public SenderWaitStartMission_ViewBinding(SenderWaitStartMission target) {
    this(target, target.getWindow().getDecorView());
  }

  public SenderWaitStartMission_ViewBinding(SenderWaitStartMission target, View source) {
    this.target = target;

    // Fails with an error naming toolbar if the layout has no view with that id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SenderWaitStartMission target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
