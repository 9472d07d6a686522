/*
 * Connects the password-reset activity to its layout: looks up each required view by resource id,
 * stores it in the activity's fields, and routes clicks on the three action texts to the
 * activity's single clickEvent method. The constructor does all lookups at once, so the layout
 * must already hold every listed id, or binding fails. unbind reverses the work, nulling the
 * activity's view fields and detaching the click listeners, and can run only once per binding.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private ForgetPasswordActivity target;

  /**
   * Clickable views kept here so unbind can detach their listeners after the activity's own fields
   * have been nulled.
   */
  private View tvSendEmailView;
  private View tvSendCodeView;
  private View tvChangePasswordView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if the id is absent or the view is not an
    // EditText.
    target.etSendCode = Utils.findRequiredViewAsType(source, R.id.etSendCode, "field 'etSendCode'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSendEmail, "field 'tvSendEmail' and method 'clickEvent'");
    target.tvSendEmail = Utils.castView(view, R.id.tvSendEmail, "field 'tvSendEmail'", CustomFont.class);
    tvSendEmailView = view;
    // All three click handlers call the same clickEvent, so the activity must tell the buttons
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode' and method 'clickEvent'");
    target.tvSendCode = Utils.castView(view, R.id.tvSendCode, "field 'tvSendCode'", CustomFont.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "field 'tvChangePassword' and method 'clickEvent'");
    target.tvChangePassword = Utils.castView(view, R.id.tvChangePassword, "field 'tvChangePassword'", CustomFont.class);
    tvChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tvInfoForget = Utils.findRequiredViewAsType(source, R.id.tvInfoForget, "field 'tvInfoForget'", CustomFont.class);
    target.laySendEmail = Utils.findRequiredViewAsType(source, R.id.laySendEmail, "field 'laySendEmail'", LinearLayout.class);
    target.laySendCode = Utils.findRequiredViewAsType(source, R.id.laySendCode, "field 'laySendCode'", LinearLayout.class);
    target.layResetPassword = Utils.findRequiredViewAsType(source, R.id.layResetPassword, "field 'layResetPassword'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Guards against double unbinding, since the saved listener views are already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSendCode = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.tvSendEmail = null;
    target.tvSendCode = null;
    target.tvChangePassword = null;
    target.tvInfoForget = null;
    target.laySendEmail = null;
    target.laySendCode = null;
    target.layResetPassword = null;

    // Removing the listener drops the anonymous class's reference to the activity held through
    // target.
    tvSendEmailView.setOnClickListener(null);
    tvSendEmailView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvChangePasswordView.setOnClickListener(null);
    tvChangePasswordView = null;
  }
}
