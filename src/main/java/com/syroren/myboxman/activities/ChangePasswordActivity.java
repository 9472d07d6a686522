/*
 * Lets the user change the password. The button checks the three inputs locally, then sends the
 * old and new password to the server method updateUserPasswordV2 over the Meteor connection, with
 * this activity as its own result listener. A progress dialog shown before the call is hidden in
 * both onSuccess and onError, and a successful status closes the screen.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.Common;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Settings: change the password (current one, new one twice) through updateUserPasswordV2.
 */
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, ResultListener {

    EditText etOldPassword;
    EditText etPassword;
    EditText etConfirmPassword;
    Context context;
    Common common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_change_password);
            ButterKnife.bind(this);
            context = this;
            common = new Common(context);
            etOldPassword = findViewById(R.id.etOldPassword);
            etPassword = findViewById(R.id.etPassword);
            etConfirmPassword = findViewById(R.id.etConfirmPassword);
            findViewById(R.id.tvChangePassword).setOnClickListener(this);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            // The left toolbar button only closes the screen; the mode passed is HomeActivity's
            // static USER_MODE, read once at creation.
            common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
                @Override
                public void onLeftButton() {
                    finish();
                }

                @Override
                public void onRightButton() {

                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onClick(View v) {
        String oldPassword = etOldPassword.getText().toString();
        String password = etPassword.getText().toString();
        // Only the old and new password are tested for emptiness. An empty confirmation fails the
        // equality test below instead, unless the new password is empty too, which this branch
        // already catches.
        if (oldPassword.isEmpty() || password.isEmpty()) {
            common.showToast(getResources().getString(R.string.screens_fields_required));
        } else if (!password.equals(etConfirmPassword.getText().toString())) {
            // Example: a new password "abc1" with confirmation "abc2" gives the mismatch toast and
            // no server call.
            common.showToast(getResources().getString(R.string.screens_password_mismatch));
        } else {
            // The map goes as the single argument of the call, keyed oldPassword and newPassword.
            Map<String, String> map = new HashMap<>();
            map.put("oldPassword", oldPassword);
            map.put("newPassword", password);
            common.showProgressDialog(getResources().getString(R.string.lang_var_949));
            MeteorSingleton.getInstance().call("updateUserPasswordV2", new Object[]{map}, this);
        }
    }

    @Override
    public void onSuccess(String result) {
        common.hideProgressDialog();
        try {
            JSONObject jo = new JSONObject(result);
            // Only a result carrying this call's name is acted on; any other result is ignored,
            // though the dialog was already hidden above.
            if (jo.optString("callName").equals("updateUserPasswordV2")) {
                // common.getStatus decides success from the reply. On failure the server's message
                // field is shown and the screen stays open for another try.
                if (common.getStatus(jo)) {
                    common.showToast(getResources().getString(R.string.screens_password_changed));
                    finish();
                } else {
                    common.showToast(jo.optString("message"));
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onError(String error, String reason, String details) {
        common.hideProgressDialog();
        // Only the reason text is shown; the error and details arguments are not displayed.
        common.showToast(reason);
    }
}
