/*
 * Wires the five annotated views of AddBankAccount to their layout ids and clears them again. The
 * one-argument constructor searches the activity's decor view. Each lookup throws an exception
 * naming the field if the id is missing or the view has another type. unbind nulls every bound
 * field and may run once only.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class AddBankAccount_ViewBinding implements Unbinder {
  private AddBankAccount target;

  public AddBankAccount_ViewBinding(AddBankAccount target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankAccount_ViewBinding(AddBankAccount target, View source) {
    this.target = target;

    target.layFundTransferInfoDetails = Utils.findRequiredViewAsType(source, R.id.layFundTransferInfoDetails, "field 'layFundTransferInfoDetails'", LinearLayout.class);
    target.tvUpdateFundTransferInfo = Utils.findRequiredViewAsType(source, R.id.tvUpdateFundTransferInfo, "field 'tvUpdateFundTransferInfo'", CustomFont.class);
    target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.etAccountNumber, "field 'etAccountNumber'", EditText.class);
    target.etAccountHolderName = Utils.findRequiredViewAsType(source, R.id.etAccountHolderName, "field 'etAccountHolderName'", EditText.class);
    target.etSWIFT = Utils.findRequiredViewAsType(source, R.id.etSWIFT, "field 'etSWIFT'", EditText.class);
  }

  @Override
  public void unbind() {
    AddBankAccount target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes a second unbind fail the check above
    // with IllegalStateException.
    this.target = null;

    target.layFundTransferInfoDetails = null;
    target.tvUpdateFundTransferInfo = null;
    target.etAccountNumber = null;
    target.etAccountHolderName = null;
    target.etSWIFT = null;
  }
}
