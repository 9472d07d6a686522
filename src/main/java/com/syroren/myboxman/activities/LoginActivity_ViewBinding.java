/*
 * Connects LoginActivity's email, password, Facebook button and forgot-password fields to views by
 * id and sends forgot-password clicks to clickEvent; unbind clears them all. A missing id or a
 * view of the wrong type makes construction fail with a message naming the field or method.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.myboxman.app.R;

import helper.CustomFont;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View boundTvForgetPassword;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.atvEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'atvEmail'", AutoCompleteTextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditText.class);
    target.btnFacebookLogin = Utils.findRequiredViewAsType(source, R.id.btnFacebookLogin, "field 'btnFacebookLogin'", LoginButton.class);
    View view;
    // This view is both a field and a click target, so it is also kept in boundTvForgetPassword
    // for unbind to detach.
    view = Utils.findRequiredView(source, R.id.tvForgetPassword, "field 'tvForgetPassword' and method 'clickEvent'");
    target.tvForgetPassword = Utils.castView(view, R.id.tvForgetPassword, "field 'tvForgetPassword'", CustomFont.class);
    boundTvForgetPassword = view;
    // The debouncing listener drops repeat clicks in the same frame, so a double tap opens one
    // forgot-password screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.atvEmail = null;
    target.etPassword = null;
    target.btnFacebookLogin = null;
    target.tvForgetPassword = null;

    // Removing the listener stops the view from keeping the activity reachable.
    boundTvForgetPassword.setOnClickListener(null);
    boundTvForgetPassword = null;
  }
}
