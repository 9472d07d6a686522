/*
 * Binds the SMS verification screen's views to fields of SMSVerificationActivity and sends clicks
 * on the verify and resend-code views to its clickEvent method. The constructor looks up each id
 * under a source view and fails when a required view is missing or has the wrong type. It keeps
 * the two clickable views so that unbind can detach their listeners. unbind works only once: it
 * nulls the activity's bound fields, removes both listeners and forgets the target, and a second
 * call throws.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class SMSVerificationActivity_ViewBinding implements Unbinder {
  private SMSVerificationActivity target;

  private View view7f0907e6;

  private View view7f0907ac;

  /**
   * Uses the window's decor view as the lookup root, so it can only succeed after the activity has
   * set its content view.
   */
  public SMSVerificationActivity_ViewBinding(SMSVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SMSVerificationActivity_ViewBinding(final SMSVerificationActivity target, View source) {
    this.target = target;

    View view;
    target.vCountryCode = Utils.findRequiredViewAsType(source, R.id.vCountryCode, "field 'vCountryCode'", Spinner.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvVerify, "field 'tvVerify' and method 'clickEvent'");
    target.tvVerify = Utils.castView(view, R.id.tvVerify, "field 'tvVerify'", CustomFont.class);
    view7f0907e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvResendCode, "field 'tvResendCode' and method 'clickEvent'");
    target.tvResendCode = Utils.castView(view, R.id.tvResendCode, "field 'tvResendCode'", CustomFont.class);
    view7f0907ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SMSVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCountryCode = null;
    target.etPhoneNumber = null;
    target.etCode = null;
    target.tvVerify = null;
    target.tvResendCode = null;

    // Clearing the listeners drops the anonymous click handlers, which hold the old target, even
    // if the views outlive the activity.
    view7f0907e6.setOnClickListener(null);
    view7f0907e6 = null;
    view7f0907ac.setOnClickListener(null);
    view7f0907ac = null;
  }
}
