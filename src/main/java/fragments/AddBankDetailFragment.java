/*
 * A full-screen dialog collects an account holder name, an account number and a SWIFT code, and
 * sends them to the server through the Meteor method "updatePaymentAccountDetails". The fragment
 * passes itself as the ResultListener, so the reply comes back to its own onSuccess or onError. On
 * a 200 status it asks an EarningsV2 parent fragment to reload payment data, dismisses the dialog
 * and shows a toast. The context and Common helper are set in init during onCreateView, and the
 * click handler and callbacks use them afterwards.
 */
package fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddBankDetailFragment extends DialogFragment implements ResultListener {

    public static String TAG = "AddBankDetailFragment";
    @BindView(R.id.tvUpdateFundTransferInfo)
    CustomFont tvUpdateFundTransferInfo;
    @BindView(R.id.etAccountNumber)
    EditText etAccountNumber;
    @BindView(R.id.etAccountHolderName)
    EditText etAccountHolderName;
    @BindView(R.id.etSWIFT)
    EditText etSWIFT;
    Dialog dialog;
    Context context;
    Common common;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_add_bank_account, container, false);
        init(root);
        return root;
    }

    private void init(View root) {
        context = root.getContext();
        ButterKnife.bind(this, root);
        common = new Common(context);
        // All three fields are checked together by common.checkEditTextFields. The request is sent
        // only when it returns true; otherwise a toast is shown and nothing is sent.
        tvUpdateFundTransferInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<View> views = new ArrayList<View>();
                views.add(etAccountHolderName);
                views.add(etAccountNumber);
                views.add(etSWIFT);
                if (common.checkEditTextFields(views)) {
                    updatePaymentAccountDetails();
                } else common.showToast(getString(R.string.lang_var_730));
            }
        });
    }

    /**
     * Builds a single map argument from the raw text of each field, with no trimming. The call
     * returns at once, and the reply arrives later in onSuccess or onError.
     */
    void updatePaymentAccountDetails() {
        Map<String, Object> request = new HashMap<>();
        request.put("accountNumber", etAccountNumber.getText().toString());
        request.put("swiftCode", etSWIFT.getText().toString());
        request.put("accountHolderName", etAccountHolderName.getText().toString());
        MeteorSingleton.getInstance().call("updatePaymentAccountDetails", new Object[]{request}, this);
    }

    /**
     * Stretches the dialog window to match the parent in both directions. getDialog returns null
     * when the fragment is used as an embedded fragment rather than a dialog, so the null check
     * skips the resize then.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it goes in onCreate and not in
        // onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme3);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation; //style id
    }

    /**
     * Replies are matched by their "callName" field, and any other call's reply is ignored. Any
     * parse or cast failure is caught and only printed.
     */
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (jsonObj.optString("callName").equals("updatePaymentAccountDetails")) {
                if (jsonObj.optInt("status") == 200) {
                    // getParentFragment is null when the dialog was shown from an activity's
                    // fragment manager, and in that case the payment refresh is skipped.
                    EarningsV2 earningsV2 = (EarningsV2) getParentFragment();
                    if (earningsV2 != null) {
                        earningsV2.getPaymentData();
                    }
                    getDialog().dismiss();
                    common.showToast(context.getResources().getString(R.string.lang_var_270));

                } else
                    common.showToast(context.getResources().getString(R.string.lang_var_271));
                // The progress dialog is hidden after both the 200 branch and the failure branch,
                // but only for a matching callName.
                common.hideProgressDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error, String reason, String details) {
        // Both fields are set only in init, so this check skips the toast when the view was never
        // created.
        if (common != null && context != null) {
            common.showToast(context.getResources().getString(R.string.lang_var_271));
            common.hideProgressDialog();
        }
    }
}
