/*
 * Walks a user through a three-step password reset over a shared Meteor DDP connection: submit an
 * email, enter the code the server sends, then set a new password with that code. Each button in
 * clickEvent first checks its fields through Common.checkEditTextFields and then calls a server
 * method with this activity as the result listener. onSuccess reads the reply's callName to tell
 * which step answered and, on a positive status, hides one panel and shows the next, so the screen
 * advances only after the server accepts a step. onStart connects or reconnects the
 * MeteorSingleton, and onDisconnect destroys it so the next start builds a fresh one.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPasswordActivity extends AppCompatActivity implements ResultListener, MeteorCallback {

    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.laySendEmail)
    LinearLayout laySendEmail;
    @BindView(R.id.layResetPassword)
    LinearLayout layResetPassword;
    @BindView(R.id.laySendCode)
    LinearLayout laySendCode;
    @BindView(R.id.tvSendEmail)
    CustomFont tvSendEmail;
    @BindView(R.id.tvInfoForget)
    CustomFont tvInfoForget;
    @BindView(R.id.tvSendCode)
    CustomFont tvSendCode;
    @BindView(R.id.etSendCode)
    EditText etSendCode;
    @BindView(R.id.tvChangePassword)
    CustomFont tvChangePassword;


    Context context;
    Common common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception from inflating the layout or binding is caught and discarded, and the
        // activity still opens.
        try {
            setContentView(R.layout.activity_forget_password);
            init();
        }
        catch (Exception ignored){ignored.toString();}
    }
    /**
     * Runs for touches that no child view consumed, so tapping empty space hides the keyboard;
     * returning false leaves the event marked as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        common.hideKeyboard(ForgetPasswordActivity.this);
        return false;
    }

    /**
     * Binding must follow setContentView because the views are looked up in the content just set.
     * common is built after context is assigned so that it receives this activity.
     */
    void init(){
        ButterKnife.bind(ForgetPasswordActivity.this);
        context = this;
        common = new Common(context);
    }

    @OnClick({R.id.tvSendEmail,R.id.tvSendCode,R.id.tvChangePassword})
    void clickEvent(View v){
        ArrayList<View> list = new ArrayList<>();
        switch(v.getId()){
            case R.id.tvSendEmail:{
                list.add(etEmail);
                // The server is called only when checkEditTextFields accepts every view in the
                // list; otherwise nothing is sent.
                if(common.checkEditTextFields(list)){
                    sendResetPasswordCode(etEmail.getText().toString());
                }
             break;
            }
            case R.id.tvSendCode:{
                list.add(etSendCode);
                if(common.checkEditTextFields(list)){
                 verifyResetPasswordCode(etSendCode.getText().toString());
                }
                break;
            }
            case R.id.tvChangePassword:{
                list.add(etPassword);
                list.add(etConfirmPassword);
                if(common.checkEditTextFields(list)){
                    // The two passwords must match exactly as strings. The code is still read from
                    // etSendCode, whose text survives because its panel was only hidden, not
                    // cleared.
                    if(etPassword.getText().toString().equals(etConfirmPassword.getText().toString())){
                        resetUserPasswordWithCode(etSendCode.getText().toString(),etPassword.getText().toString());
                    }else
                    {
                        common.showToast(getResources().getString(R.string.lang_var_255));
                    }
                }
            }
        }
    }


    void sendResetPasswordCode(String mail){
        Map<String,String> mapEmail = new HashMap<>();
        mapEmail.put("email",mail);
        // The parameters travel as one map inside a single-element argument array, and the reply
        // comes back through onSuccess or onError on this activity.
        MeteorSingleton.getInstance().call("sendResetPasswordCode",new Object[] {mapEmail},this);
    }

    void verifyResetPasswordCode(String verifyCode){
        Map<String,String> mapCode = new HashMap<>();
        mapCode.put("code",verifyCode);
        MeteorSingleton.getInstance().call("verifyResetPasswordCode",new Object[] {mapCode},this);
    }

    void resetUserPasswordWithCode(String code,String newPassword){
        Map<String,String> map = new HashMap<>();
        map.put("code",code);
        map.put("newPassword",newPassword);
        MeteorSingleton.getInstance().call("resetUserPasswordWithCode",new Object[] {map},this);
    }


    @Override
    public void onSuccess(String s) {
        // A reply that fails to parse, or whose callName matches none of the three steps, changes
        // nothing: exceptions are ignored and no branch runs.
        try {
            JSONObject jo = new JSONObject(s);
            if(jo.optString("callName").equals("sendResetPasswordCode")){
            common.LogCatOutPut(jo.toString());
             if(common.getStatus(jo)){
                 // Step one accepted: the email panel gives way to the code panel, and the info
                 // text appears.
                 laySendEmail.setVisibility(View.GONE);
                 laySendCode.setVisibility(View.VISIBLE);
                 tvInfoForget.setVisibility(View.VISIBLE);
             }else{
                 common.showToast(jo.optString("message"));
             }
            }
            else if(jo.optString("callName").equals("verifyResetPasswordCode")){
           if(common.getStatus(jo)){
               laySendCode.setVisibility(View.GONE);
               layResetPassword.setVisibility(View.VISIBLE);
               tvInfoForget.setVisibility(View.INVISIBLE);
           }   else{
               common.showToast(jo.optString("message"));
           }
            }
            else if(jo.optString("callName").equals("resetUserPasswordWithCode")){
              if(common.getStatus(jo)){
                  // Step three accepted: the user is sent to LoginActivity through
                  // Common.ActivityIntentTop.
                  common.ActivityIntentTop(LoginActivity.class);
                  common.showToast(getResources().getString(R.string.lang_var_255));
              }  else{
                  common.showToast(jo.optString("message"));
              }
            }
        }
        catch (Exception ignored){}
    }

    @Override
    public void onDisconnect() {
        // Destroying the singleton here means onStart finds no instance and calls connectMeteor to
        // open a new connection.
        if (MeteorSingleton.hasInstance()) MeteorSingleton.destroyInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }

    void connectMeteor() {
        // The callback is added before connect so that connection events from this instance reach
        // this activity.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(ForgetPasswordActivity.this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the shared singleton from calling into this destroyed
        // activity.
        if (MeteorSingleton.hasInstance()) MeteorSingleton.getInstance().removeCallback(ForgetPasswordActivity.this);
        super.onDestroy();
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
    public void onConnect(boolean b) {

    }

    /**
     * Method errors are not handled, so a failed call leaves the current step on screen with no
     * message.
     */
    @Override
    public void onError(String error, String reason, String details) {

    }
}
