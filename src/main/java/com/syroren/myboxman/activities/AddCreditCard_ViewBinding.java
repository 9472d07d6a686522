/*
 * Binds the Verify, Close and Cancel views of AddCreditCard to their layout ids, by default
 * searching the activity's decor view. A missing id or a wrong view type throws an exception
 * naming the field. unbind clears them, and a second call throws IllegalStateException because
 * target is nulled on the first.
 */
package com.syroren.myboxman.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class AddCreditCard_ViewBinding implements Unbinder {
  private AddCreditCard target;

  public AddCreditCard_ViewBinding(AddCreditCard target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCreditCard_ViewBinding(AddCreditCard target, View source) {
    this.target = target;

    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tvVerify, "field 'tvVerify'", CustomFont.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", CustomFontIcon.class);
    target.Cancel = Utils.findRequiredViewAsType(source, R.id.Cancel, "field 'Cancel'", CustomFont.class);
  }

  @Override
  public void unbind() {
    AddCreditCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerify = null;
    target.tvClose = null;
    target.Cancel = null;
  }
}
