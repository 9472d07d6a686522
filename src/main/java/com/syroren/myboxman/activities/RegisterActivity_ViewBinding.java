/*
 * Looks up each annotated view of RegisterActivity under a source view and assigns it to the
 * matching activity field. It also routes clicks on etDOB and tvRegister to onClickEvent through
 * debouncing listeners. unbind reverses this by nulling the same fields and detaching both
 * listeners, and it may run only once.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These click views are kept so that unbind can detach their listeners.
   */
  private View etDobClickView;

  private View tvRegisterClickView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et1FirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    View view;
    // The view is looked up once as a plain View so that the same reference serves both the field
    // cast and the click listener.
    view = Utils.findRequiredView(source, R.id.etDOB, "field 'etDOB' and method 'onClickEvent'");
    target.etDOB = Utils.castView(view, R.id.etDOB, "field 'etDOB'", EditText.class);
    etDobClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
    // onClickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.atvEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'atvEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.spCountryCode = Utils.findRequiredViewAsType(source, R.id.spCountryCode, "field 'spCountryCode'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClickEvent'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    tvRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.cbRegister = Utils.findRequiredViewAsType(source, R.id.cbRegister, "field 'cbRegister'", CheckBox.class);
    target.rgGender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'rgGender'", RadioGroup.class);
    target.tvConditions = Utils.findRequiredViewAsType(source, R.id.tvConditions, "field 'tvConditions'", CustomFont.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.etDOB = null;
    target.etPhoneNumber = null;
    target.atvEmail = null;
    target.etPassword = null;
    target.spCountryCode = null;
    target.tvRegister = null;
    target.cbRegister = null;
    target.rgGender = null;
    target.tvConditions = null;
    target.etConfirmPassword = null;

    // Removing the listeners drops the views' references to the anonymous classes that capture the
    // activity.
    etDobClickView.setOnClickListener(null);
    etDobClickView = null;
    tvRegisterClickView.setOnClickListener(null);
    tvRegisterClickView = null;
  }
}
