/*
 * Signs a user in by email and password or through Facebook, over a shared Meteor connection that
 * onStart creates or reconnects. The email button and the keyboard's enter or done key run the
 * validator, and when validation passes loginWithEmail is called. A Facebook login fetches the
 * profile with a Graph request and sends it to facebookLoginWithAccessToken, whose reply comes to
 * onSuccess. Either path then subscribes to userDetails and calls gotoNextActivity, which opens
 * the next screen from the user's phone verification flag. isUserDetails records that a login has
 * gone through, so a later reply does not repeat that step.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;
import helper.MarshMallowPermission;
import helper.MeteorDocuments;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.Document;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends AppCompatActivity implements Validator.ValidationListener, MeteorCallback, ResultListener {
    /**
     * Set to this in init and handed to common.sendDeviceToken once the user is verified.
     */
    private LoginActivity instance;

    /** UI references. */
    @BindView(R.id.email) @NotEmpty(messageResId = R.string.lang_var_730) @Email(messageResId = R.string.lang_var_731) AutoCompleteTextView atvEmail;
    /**
     * The email must be non-empty and well formed, and the password non-empty with at least six
     * characters; each rule's message comes from string resources.
     */
    @BindView(R.id.password) @NotEmpty(messageResId = R.string.lang_var_730) @Password(min = 6,messageResId = R.string.lang_var_732) EditText etPassword;
    @BindView(R.id.btnFacebookLogin) LoginButton btnFacebookLogin;
    // FB Login....
    CallbackManager callbackManager;
    private View mProgressView;

    /** Class Variables */
    Context context;
    Common common;
    /**
     * False while an email login is pending and true once a login has succeeded. onSuccess reads
     * it so a Facebook reply subscribes and moves on only once.
     */
    public boolean isUserDetails = false;
    boolean isVerified = false;
    MarshMallowPermission marshMallowPermission;
    @BindView(R.id.tvForgetPassword)
    CustomFont tvForgetPassword;
    Validator validator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        marshMallowPermission = new MarshMallowPermission(this);
    }

    /**
     * The Facebook SDK is initialised before setContentView because the layout contains its
     * LoginButton, and bind must run before the listeners below use the bound fields.
     */
    void init(){
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            /** Layout */
            setContentView(R.layout.activity_login);
            /** ButterKnife */
            ButterKnife.bind(this);
            /** Class Variable */
            instance = this;
            context = this;
            common = new Common(context);
            validator = new Validator(this);
            validator.setValidationListener(this);
            /** Views */
            ((TextView)findViewById(R.id.email_sign_in_button)).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    validator.validate();
                }
            });
            mProgressView = findViewById(R.id.login_progress);
            facebookLogin();
            // Listen keyboard button event
            etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                    // Enter on a hardware keyboard and the soft keyboard's done action both
                    // submit. Returning false lets the system carry out its own handling as well.
                    if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                            || (id == EditorInfo.IME_ACTION_DONE)) {
                        validator.validate();
                    }
                    return false;
                }
            });
        }catch (Exception e){
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes hide the keyboard and are not consumed here.
        common.hideKeyboard(this);
        return false;
    }

    @OnClick({R.id.tvForgetPassword}) void clickEvent(View view){
        int id = view.getId();
        if(id==R.id.tvForgetPassword){
            common.ActivityIntent(ForgetPasswordActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Facebook login reaches the callback registered in
        // facebookLogin; callbackManager is created during init, before any such result can
        // arrive.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    void facebookLogin(){
        callbackManager = CallbackManager.Factory.create();
        btnFacebookLogin.setReadPermissions(Collections.singletonList("public_profile, email, user_birthday, user_friends, user_about_me"));
        btnFacebookLogin.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The Graph "me" request fetches the signed-in profile. Its callback sends
                        // the id, name, email and token string to the server. Fields missing from
                        // the reply become empty strings through optString, and a null reply sends
                        // nothing.
                        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                            @Override public void onCompleted(JSONObject jsonObject,GraphResponse graphResponse) {
                                if (jsonObject != null) {
                                    String email = jsonObject.optString("email");
                                    String name = jsonObject.optString("name");
                                    String id = jsonObject.optString("id");
                                    Map<String, Object> userData = new HashMap<>();
                                    userData.put("id",id);
                                    userData.put("name",name);
                                    userData.put("email",email);
                                    userData.put("accessToken",accessToken.getToken());
                                    loginwithFacebook(userData);
                                }
                            }
                        });
                        request.executeAsync();
                    }
                    @Override public void onCancel() { common.showToast("Cancelled" ); }
                    @Override
                    public void onError(FacebookException exception) {common.showToast(exception.toString()); }
                });
    }

    void loginwithFacebook(Map<String, Object> userData){
        MeteorSingleton.getInstance().call("facebookLoginWithAccessToken", new Object[]{userData}, this);
    }

    /**
     * Clears isUserDetails and shows a progress dialog before logging in. On success it subscribes
     * and navigates; on failure it hides the dialog and shows a fixed message for error 403 or the
     * server's reason for anything else.
     */
    @Override public void onValidationSucceeded() {
        Log.e("login","user");
        isUserDetails = false;
        common.showProgressDialog(getResources().getString(R.string.lang_var_329));
        MeteorSingleton.getInstance().loginWithEmail(atvEmail.getText().toString(), etPassword.getText().toString(), new ResultListener() {
            @Override
            public void onSuccess(String result) {
                isUserDetails = true;
                subscribeUserDetails();
                gotoNextActivity();
            }
            @Override
            public void onError(String error, String reason, String details) {
               common.hideProgressDialog();
               if(error.equals("403"))
                   common.showToast(getResources().getString(R.string.lang_var_722));
               else
                   common.showToast(reason);
            }
        });
    }

    /**
     * The subscription id goes into the static MeteorDocuments.userdataId, where other code can
     * reach it.
     */
    void subscribeUserDetails(){
        MeteorDocuments.userdataId = MeteorSingleton.getInstance().subscribe("userDetails", new Object[]{});
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Every failing field gets its message as error text, and only the first error in the list
     * takes focus. AutoCompleteTextView extends EditText, so the email field is covered as well.
     */
    @Override public void onValidationFailed(List<ValidationError> errors) {
        for (int i=0,l=errors.size(); i<l; i++) {
            ValidationError error = errors.get(i);
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
                if (i==0) {
                    ((EditText) view).requestFocus();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // After teardown the callback is removed, the root view's drawables are released through
        // common.unbindDrawables, and a garbage collection is requested.
        super.onDestroy();
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        common.unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }



    /**
     * Only replies that common.checkCall matches to facebookLoginWithAccessToken count. The first
     * sets isUserDetails, subscribes and navigates, and later ones do nothing. A parse failure
     * just hides the dialog.
     */
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject res = new JSONObject(result);
            if(common.checkCall(res,"facebookLoginWithAccessToken")){
                if(isUserDetails){
                    if(res.optString("callName").equals("setUserDeviceId")){
                    }
                }else{
                    isUserDetails = true;
                    subscribeUserDetails();
                    gotoNextActivity();
                }
            }
        } catch (Exception e) {
            common.hideProgressDialog();
        }
    }

    /**
     * Reads the users document's phone map. A verified value whose string is "true" in any case
     * opens UserSelectionActivity after sending the device token and finishing this screen. A
     * missing phone map or any other value opens SMSVerificationActivity and keeps login behind
     * it. The dialog is hidden on both paths.
     */
    void gotoNextActivity(){
        Document userAccount = common.getDocument("users");
        LinkedHashMap phone = (LinkedHashMap) userAccount.getField("phone");
        Boolean verifyStatus;
        if(phone!=null){
            verifyStatus = Boolean.parseBoolean(phone.get("verified").toString());
        }else{
            verifyStatus = false;
        }
        isVerified = verifyStatus;
        if(isVerified){
            common.sendDeviceToken(instance,true);
            finish();
            common.ActivityIntent(UserSelectionActivity.class);
        }else {
             common.ActivityIntent(SMSVerificationActivity.class);
        }
        common.hideProgressDialog();
    }

    /** Simulates a press of the back key (down and up). */
    public void dispatchDoneKey() {
        // Imitate key press event on keyboard
        KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Down and then up go through dispatchKeyEvent, so the pair is handled like a hardware
        // press.
        dispatchKeyEvent(eventDown);
        KeyEvent eventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        dispatchKeyEvent(eventUp);
    }

    /**
     * Destroying the singleton on disconnect makes the next onStart build a fresh connection
     * through connectMeteor.
     */
    @Override public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
    }

    /**
     * An existing connection is reused and reconnected if it dropped. Only connectMeteor adds this
     * activity as a callback, so when an instance is reused this screen is not registered for its
     * events.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected())
                MeteorSingleton.getInstance().reconnect();
        } else
            connectMeteor();
    }

    /**
     * The in-memory database keeps collections only for the life of the process. The callback is
     * added before connect so this activity receives onConnect and onDisconnect from the first
     * attempt.
     */
    void connectMeteor(){
        MeteorSingleton.createInstance(getApplicationContext(), "wss://backend.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    public void onError(String error, String reason, String details) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onConnect(boolean signedInAutomatically) {

    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {

    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {

    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }
}
