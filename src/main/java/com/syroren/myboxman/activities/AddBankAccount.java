/*
 * Collects a bank account number, holder name and SWIFT code from three text fields and sends them
 * to the server in one call over the shared Meteor DDP connection. The click handler set up in
 * init builds the parameter map and starts the call, with this activity as the result listener.
 * onSuccess parses the JSON reply: status 200 shows a confirmation and closes the screen, and any
 * other status shows a failure message. onError shows the same failure message, and the other
 * connection and data callbacks do nothing.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddBankAccount extends AppCompatActivity implements ResultListener, MeteorCallback {

    @BindView(R.id.layFundTransferInfoDetails)
    LinearLayout layFundTransferInfoDetails;

    Common common;

    Context context;

    /**Transfer Info Details**/
    @BindView(R.id.tvUpdateFundTransferInfo)
    CustomFont tvUpdateFundTransferInfo;
    @BindView(R.id.etAccountNumber)
    EditText etAccountNumber;
    @BindView(R.id.etAccountHolderName)
    EditText etAccountHolderName;
    @BindView(R.id.etSWIFT)
    EditText etSWIFT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_account);
        init();
    }

    /**
     * Must run after setContentView, because ButterKnife.bind looks the annotated views up in the
     * inflated layout and the listener below needs tvUpdateFundTransferInfo bound.
     */
    private void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);

        tvUpdateFundTransferInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePaymentAccountDetails();
            }
        });

    }

    void updatePaymentAccountDetails() {
        // Values go out exactly as typed, with no trimming or checks, so empty fields reach the
        // server as empty strings.
        Map params = new HashMap();
        params.put("accountNumber", etAccountNumber.getText().toString());
        params.put("swiftCode", etSWIFT.getText().toString());
        params.put("accountHolderName", etAccountHolderName.getText().toString());
        MeteorSingleton.getInstance().call("updatePaymentAccountDetails", new Object[] {params}, this);
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject res = new JSONObject(result);
            // Only replies naming this call are handled; a reply with a different or missing
            // callName is ignored.
            if(res.optString("callName").equals("updatePaymentAccountDetails")) {
                // optInt yields 0 when status is absent or not numeric, so such a reply takes the
                // failure branch.
                int status = res.optInt("status");
                if(status == 200) {
                    common.showToast(context.getResources().getString(R.string.lang_var_270));
                    finish();
                    common.GoBack();
                } else {
                    common.showToast(context.getResources().getString(R.string.lang_var_271));
                }
                common.hideProgressDialog();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onDataAdded(String s, String s1, String s2) {

    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onError(String s, String s1, String s2) {
        common.showToast(context.getResources().getString(R.string.lang_var_271));
        common.hideProgressDialog();
    }
}
