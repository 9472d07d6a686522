/*
 * Lets a just-registered user confirm the phone number with a code sent by SMS over the shared
 * Meteor connection. Setup fills the number from the "users" document's profile and preselects the
 * country code from a geocoded last location. The resend and verify buttons call
 * "resendSMSVerificationCode" and "verifySMSCodeData", and both replies arrive in
 * onSuccess(String), which tells them apart by "callName". A successful verification opens
 * UserSelectionActivity. The connection lifecycle matches RegisterActivity: onStart reuses or
 * creates the singleton, and onDisconnect destroys it.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SMSVerificationActivity extends AppCompatActivity implements ResultListener, MeteorCallback {
    @BindView(R.id.tvResendCode)
    CustomFont tvResendCode;
    @BindView(R.id.tvVerify)
    CustomFont tvVerify;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.vCountryCode)
    Spinner vCountryCode;

    Context context;
    private Location location;
    private WeakLocationListener weakLocationListener;
    Common common;

    /**
     * Records which call was sent last, so that an unparseable reply shows the failure toast only
     * after a verify attempt.
     */
    public boolean isVerification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the layout or init is logged and closes the screen.
        try {
            setContentView(R.layout.activity_sms_verification);
            init();
        } catch (Exception e) {
            Log.e("SMSVerification", "init failed", e);
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        common.hideKeyboard(this);
        return false;
    }

    /**
     * As in RegisterActivity, the location lookup and getCountryCode must precede
     * setSelection(position) for the preselection to take effect.
     */
    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        getMyLocation();
        location = weakLocationListener.getWeakLocation();
        if (location == null)
            location = WeakLocationListener.previousLocation;

        getCountryCode();
        String[] arrayCode = context.getResources().getStringArray(R.array.country_codes_plus);
        Common.CustomArrayAdapter<CharSequence> stringArrayAdapter = common.spinnerAdapter(arrayCode);
        vCountryCode.setAdapter(stringArrayAdapter);
        vCountryCode.setSelection(position);

        Log.e("position1",
                String.valueOf(position));

        etCode.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action goes through tvVerify's click, so it runs the same
                // empty-code check in clickEvent.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    tvVerify.performClick();
                    return true;
                }
                return false;
            }
        });

        //Get User Phone Number;
        HashMap profile = (HashMap) common.getDocument("users").getField("profile");
        if (profile != null) {
            String mobile = profile.get("mobile") != null ? profile.get("mobile").toString() : null;
            String countryCode = profile.get("phoneCountryCode") != null ? profile.get("phoneCountryCode").toString() : null;
            if (mobile == null) {
                mobile = "";
            }
            etPhoneNumber.setText(mobile);
        }
    }

    /**
     * Reverse-geocodes at most one address and maps its ISO country code to a spinner index.
     * Without a location or an address, or after an IOException, position stays 0.
     */
    public void getCountryCode() {

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            if (location != null)
                addresses = geocoder.getFromLocation(
                        location.getLatitude(),
                        location.getLongitude(),
                        1);

            if (addresses != null && addresses.size() != 0) {
                Address address = addresses.get(0);
                String locality = address.getCountryCode();
                getPhoneCode(locality);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
 /**
  * The spinner index chosen by getPhoneCode, which defaults to the first entry.
  */
 int position =0;
    /**
     * The last entry equal to Code wins, and a null Code matches nothing.
     */
    public void getPhoneCode(String Code) {

        String[] arrayNames = getResources().getStringArray(R.array.country_codes_name);
        String[] arrayCode = getResources().getStringArray(R.array.country_codes_plus);

        for (int i = 0; i < arrayNames.length; i++) {

            if (arrayNames[i].equals(Code)) {
                position = i;
            }
        }
    }

    /**
     * Shows a progress dialog, which onSuccess or onError hides, and clears isVerification before
     * the call.
     */
    void sendSMSCode(String phoneCountryCode, String phoneNumber) {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_803));
        Map<String, Object> metaMap = new HashMap<>();
        metaMap.put("phoneCountryCode", phoneCountryCode);
        metaMap.put("phoneNumber", phoneNumber);
        isVerification = false;
        MeteorSingleton.getInstance().call("resendSMSVerificationCode", new Object[]{metaMap}, this);
    }

    /**
     * Sets isVerification before the call so that a failed parse of the reply shows the
     * verification-failure toast.
     */
    void verifySMSCode(String smsCode) {
        Map<String, Object> metaMap = new HashMap<>();
        metaMap.put("smsCode", smsCode);
        isVerification = true;
        MeteorSingleton.getInstance().call("verifySMSCodeData", new Object[]{metaMap}, this);
    }

    @OnClick({R.id.tvResendCode, R.id.tvVerify})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvVerify:
                // An empty code triggers a toast and no server call.
                if(etCode.getText().toString().length()>0)
                verifySMSCode(etCode.getText().toString());
                else
                    common.showToast(context.getResources().getString(R.string.lang_var_298));
                break;

            case R.id.tvResendCode:
                if (etPhoneNumber.getText().toString().length() > 0) {
                    // "+33" is used only when the spinner has no selected item.
                    String countryCode = "+33";
                    if (vCountryCode.getSelectedItem() != null)
                        countryCode = vCountryCode.getSelectedItem().toString();

                    String phoneNumber = etPhoneNumber.getText().toString();
                    boolean zeroStatusBegin = false;
                    // A single leading zero is dropped, for example "0612345678" becomes
                    // "612345678"; a lone "0" is kept as it is.
                    if (phoneNumber.startsWith("0")) {
                        zeroStatusBegin = true;
                    }

                    if (zeroStatusBegin && phoneNumber.length() > 1) {
                        phoneNumber = phoneNumber.substring(1, phoneNumber.length());
                    }

                    boolean status = false;
                    // A code that starts with "+" is sent without it, for example "+33" becomes
                    // "33"; any other code is replaced by an empty string.
                    status = (countryCode != null) & (countryCode.length() > 0);
                    if (status) {
                        if (countryCode.startsWith("+") && countryCode.length() > 0) {
                            status = true;
                            countryCode = countryCode.substring(1, countryCode.length());
                        } else {
                            status = false;
                        }
                    }

                    if (!status)
                        countryCode = "";
                    sendSMSCode(countryCode, phoneNumber);
                } else {
                    common.showToast(context.getResources().getString(R.string.lang_var_299));
                }
                break;

        }
    }

    @Override
    public void onSuccess(String s) {
        JSONObject object = null;
        try {
            object = new JSONObject(s);
            // On a resend reply, a success shows a toast and a failure status shows nothing.
            if (object.optString("callName") != null && object.optString("callName").equals("resendSMSVerificationCode")) {
                common.LogCatOutPut(s);
                if (common.getStatus(object)) {
                    common.showToast(context.getResources().getString(R.string.lang_var_801));
                }
            } else if (object.optString("callName") != null && object.optString("callName").equals("verifySMSCodeData")) {
                if (common.getStatus(object)) {
                    common.showToast(context.getResources().getString(R.string.lang_var_804));
                    // Code Verify
                    finish();
                    common.ActivityIntentTop(UserSelectionActivity.class);
                }
                else
                {
                    common.showToast(context.getResources().getString(R.string.lang_var_802));
                }
            }
        } catch (Exception e) {
            // JSON errors land here, and the failure toast appears only when the last call was a
            // verification.
            Log.e("SMSVerification", "response handling failed", e);
            if (isVerification)
                common.showToast(context.getResources().getString(R.string.lang_var_802));
        }
        // The dialog is hidden after every reply, whether or not it was parsed.
        common.hideProgressDialog();
    }

    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance())
            MeteorSingleton.destroyInstance();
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
    protected void onStart() {
        super.onStart();
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected())
                MeteorSingleton.getInstance().reconnect();
        } else
            connectMeteor();
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity before the superclass teardown so that no connection events reach
        // it afterwards.
        if (MeteorSingleton.hasInstance())
            MeteorSingleton.getInstance().removeCallback(this);
        super.onDestroy();
    }

    void connectMeteor() {
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.server.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    /*Get Location From User*/
    void getMyLocation() {
        weakLocationListener = new WeakLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {
            }
        }, getApplicationContext());
    }

    @Override
    public void onError(String s, String s1, String s2) {
        // Errors from either call are only logged and the dialog hidden; the user sees no message.
        Log.e("SMSVerification", s + " " + s1 + " " + s2);
        common.hideProgressDialog();
    }
}
