// Stand-in for the Facebook SDK: a button whose click signs in a stand-in account; no sign-in service here.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    public static final String USER_ID = "100000000000001";
    public List<String> readPermissions;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) setText("Log in with Facebook");
        // Each click signs in at once with no dialog; onCancel and onError are never called.
        setOnClickListener(v -> {
            AccessToken token = new AccessToken("local-facebook-token-" + USER_ID, USER_ID);
            AccessToken.setCurrentAccessToken(token);
            if (callback != null) callback.onSuccess(new LoginResult(token));
        });
    }

    public void setReadPermissions(List<String> permissions) { readPermissions = permissions; }

    /**
     * The callback manager and the read permissions are ignored.
     */
    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) { this.callback = callback; }
}
