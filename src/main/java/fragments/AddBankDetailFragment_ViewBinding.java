/*
 * Fills the four view fields of AddBankDetailFragment by looking up each id in the source view,
 * and fails when a view is missing or has the wrong type; unbind sets the same fields back to
 * null.
 */
package fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class AddBankDetailFragment_ViewBinding implements Unbinder {
    private AddBankDetailFragment target;

    public AddBankDetailFragment_ViewBinding(AddBankDetailFragment target, View source) {
        this.target = target;

        target.tvUpdateFundTransferInfo = Utils.findRequiredViewAsType(source, R.id.tvUpdateFundTransferInfo, "field 'tvUpdateFundTransferInfo'", CustomFont.class);
        target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.etAccountNumber, "field 'etAccountNumber'", EditText.class);
        target.etAccountHolderName = Utils.findRequiredViewAsType(source, R.id.etAccountHolderName, "field 'etAccountHolderName'", EditText.class);
        target.etSWIFT = Utils.findRequiredViewAsType(source, R.id.etSWIFT, "field 'etSWIFT'", EditText.class);
    }

    @Override
    public void unbind() {
        AddBankDetailFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUpdateFundTransferInfo = null;
        target.etAccountNumber = null;
        target.etAccountHolderName = null;
        target.etSWIFT = null;
    }
}
