/*
 * Collects a new user's sign-up details, checks them with Saripaar annotation rules, and registers
 * and logs the user in over the shared Meteor DDP connection. The register button, or the done key
 * on the confirm-password field, first requires the terms checkbox and then runs the validator. On
 * success the flow is registerAndLogin, then the "userDetails" subscription, then the
 * "sendSMSVerificationCodeV3" call, then "getAppSettings", and finally SMSVerificationActivity.
 * The replies to both calls arrive in onSuccess(String) and are told apart by their "callName".
 * The country-code spinner is preselected from a reverse-geocoded last known location.
 */
package com.syroren.myboxman.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.myboxman.app.R;

import entities.Urls;

import helper.Common;
import helper.CustomFont;
import helper.MeteorDocuments;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity
        implements Validator.ValidationListener,
        MeteorCallback,
        ResultListener, DatePickerDialog.OnDateSetListener {
    private static final String[] DUMMY_CREDENTIALS = new String[]{
            "user.one@mail.example:hello", "user.two@mail.example:hello"
    };

    /**
     * Built in onCreate with this activity as its listener, so validate() ends in either
     * onValidationSucceeded or onValidationFailed.
     */
    Validator validator;

    /**
     * Each required field shares the empty-field message lang_var_730.
     */
    @BindView(R.id.et1FirstName)
    @NotEmpty(sequence = 0, messageResId = R.string.lang_var_730)
            EditText etFirstName;
    @BindView(R.id.etLastName)
    @NotEmpty(sequence = 0, messageResId = R.string.lang_var_730)
            EditText etLastName;
    @BindView(R.id.etDOB)
    @NotEmpty(sequence = 0, messageResId = R.string.lang_var_730)
            EditText etDOB;
    @BindView(R.id.etPhoneNumber)
    @NotEmpty(sequence = 0, messageResId = R.string.lang_var_730)
            EditText etPhoneNumber;
    /**
     * The emptiness rule has sequence 1 and the format rule has sequence 2, so the empty check is
     * ordered before the address-format check.
     */
    @BindView(R.id.email)
    @NotEmpty(sequence = 1, messageResId = R.string.lang_var_730)
    @Email(sequence = 2, messageResId = R.string.lang_var_731)
            EditText atvEmail;
    /**
     * The password must be at least 6 characters long.
     */
    @BindView(R.id.etPassword)
    @NotEmpty(messageResId = R.string.lang_var_730)
    @Password(min = 6, messageResId = R.string.lang_var_732)
            EditText etPassword;
    @BindView(R.id.spCountryCode)
    Spinner spCountryCode;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.cbRegister)
    CheckBox cbRegister;
    @BindView(R.id.rgGender)
    RadioGroup rgGender;
    @BindView(R.id.tvConditions)
    CustomFont tvConditions;
    @BindView(R.id.etConfirmPassword)
    @ConfirmPassword
            EditText etConfirmPassword;

    // UI references.
    private View mProgressView;
    Context context;

    Common common;
    /**
     * Created in getMyLocation and used only to read a location for the country-code lookup.
     */
    WeakLocationListener weakLocationListener;
    /**
     * Set to false once registerAndLogin reports success.
     */
    boolean isRegister = true;
    String smsCode = null;
    /**
     * Index into the parallel country arrays that getPhoneCode picks; it stays 0 when there is no
     * location or no match.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        // The order matters: the location must be resolved before getCountryCode, and
        // getCountryCode must run before setSelection(position), or the spinner keeps index 0.
        getMyLocation();
        location = weakLocationListener.getWeakLocation();
        // Falls back to the static last location kept by WeakLocationListener when the listener
        // has none yet.
        if (location == null)
            location = WeakLocationListener.previousLocation;
        getCountryCode();
        validator = new Validator(this);
        validator.setValidationListener(this);

        mProgressView = findViewById(R.id.login_progress);
        // The same array whose indices getPhoneCode matches against country_codes_name.
        String[] arrayCode = context.getResources().getStringArray(R.array.country_codes_plus);

        Common.CustomArrayAdapter<CharSequence> stringArrayAdapter = common.spinnerAdapter(arrayCode);
        spCountryCode.setAdapter(stringArrayAdapter);
        spCountryCode.setSelection(position);
        Log.e("position1",
                String.valueOf(position));
        // Gaining focus opens the date picker; a click on the field opens it too through
        // onClickEvent.
        etDOB.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showDateDialog();
                }
            }
        });

        etConfirmPassword.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {

                // actionId 6 is EditorInfo.IME_ACTION_DONE. Both branches return false, so the
                // default editor-action handling still runs.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == 6)) {
                    if (cbRegister.isChecked()) {
                        validator.validate();
                    } else {
                        common.showToast(getResources().getString(R.string.lang_var_710));
                    }
                    return false;
                }
                return false;
            }
        });

        String text = getResources().getString(R.string.lang_var_709);
        // Html.fromHtml together with LinkMovementMethod makes the links inside the terms text
        // tappable.
        tvConditions.setText(Html.fromHtml(text));
        tvConditions.setMovementMethod(LinkMovementMethod.getInstance());//Accound Link Opening
        current = getResources().getConfiguration().locale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the soft keyboard for touches that no child view consumed, and returns false so
        // the event stays unconsumed.
        common.hideKeyboard(this);
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity so the singleton stops delivering connection events to a
        // destroyed screen.
        if (MeteorSingleton.hasInstance())
            MeteorSingleton.getInstance().removeCallback(this);
        common.unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }

    Locale current;
    Location location;

    /**
     * Reverse-geocodes the location, asking for at most one address, and passes that address's ISO
     * country code to getPhoneCode. With no location, no address, or an IOException from the
     * geocoder, position is left unchanged.
     */
    public void getCountryCode() {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {

            List<Address> addresses = null;
            if (location != null)
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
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
     * Scans country_codes_name for an entry equal to Code and stores its index in position. The
     * last equal entry wins, and a null Code matches nothing.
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

    /*Show Dialog*/
    void showDateDialog() {
        /* Datepicker*/
        Calendar cDefault = Calendar.getInstance();
        int durationYear = 15;
        // The picker opens on today's month and day, but 15 years back, and that same date is also
        // the latest one allowed. For example, day d of month m in year Y opens at day d of month
        // m in year Y−15.
        int year = cDefault.get(Calendar.YEAR) - durationYear;
        int month = cDefault.get(Calendar.MONTH);
        int dayOfMonth = cDefault.get(Calendar.DAY_OF_MONTH);
        // The calendar is moved after its fields are read, so that getTimeInMillis below yields
        // the upper bound.
        cDefault.set(year, month, dayOfMonth);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this,
                year,
                month,
                dayOfMonth);
        datePickerDialog.getDatePicker().setMaxDate(cDefault.getTimeInMillis());
        datePickerDialog.show();
    }

    @OnClick({R.id.tvRegister, R.id.etDOB})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvRegister:

                // The terms checkbox gate here is the same as on the confirm-password done key.
                if (cbRegister.isChecked()) {
                    validator.validate();
                } else {
                    common.showToast(getResources().getString(R.string.lang_var_710));
                }
                break;

            case R.id.etDOB:
                showDateDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {

        // These profile keys are sent together with the account, and sendSMSCode later repeats the
        // phone fields.
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("firstName", etFirstName.getText().toString());
        profile.put("lastName", etLastName.getText().toString());
        profile.put("dob", etDOB.getText().toString());
        String code = spCountryCode.getSelectedItem().toString();
        // Drops the first character of the spinner entry, for example "+33" becomes "33".
        code = code.substring(1, code.length());
        common.LogCatOutPut("Code: " + code);
        profile.put("phoneCountryCode", code);
        profile.put("mobile", etPhoneNumber.getText().toString());
        // The bare language code of the current configuration locale, for example "fr".
        profile.put("userLang", getResources().getConfiguration().locale.getLanguage());
        profile.put("platform", "android");
        common.showProgressDialog(getResources().getString(R.string.lang_var_733));
        Date date = new Date();
        Timestamp timestamp = new Timestamp(date.getTime());
        // The username is the first name, then the last name, then "-" and the Timestamp text in
        // yyyy-mm-dd hh:mm:ss.fffffffff form, so the same name registered at different instants
        // gives different usernames.
        String username = etFirstName.getText().toString() + etLastName.getText().toString() + "-" + timestamp.toString();
        try {
            // On success the progress dialog stays up, because the chain continues into the
            // subscription. On error it is hidden and the first two error strings are shown.
            MeteorSingleton.getInstance().registerAndLogin(username, atvEmail.getText().toString(), etPassword.getText().toString(), profile, new ResultListener() {
                @Override
                public void onSuccess(String s) {
                    isRegister = false;
                    final String phoneNumber = etPhoneNumber.getText().toString();
                    subscribeUserDetails(phoneNumber);
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    common.hideProgressDialog();
                    common.showToast(s + " " + s1);
                }
            });
        } catch (Exception e) {
            // Reached when starting the call throws, for example when no singleton instance
            // exists.
            common.hideProgressDialog();
            common.showToast(getResources().getString(R.string.lang_var_836));
        }
    }

    void subscribeUserDetails(final String phoneNumber) {
        // The returned subscription id is kept in MeteorDocuments.userdataId. Both outcomes go on
        // to sendSMSCode, so a failed subscription does not stop the registration flow.
        MeteorDocuments.userdataId = MeteorSingleton.getInstance().subscribe("userDetails", new Object[0], new SubscribeListener() {
            @Override
            public void onSuccess() {
                sendSMSCode(phoneNumber);
            }

            @Override
            public void onError(String s, String s1, String s2) {
                sendSMSCode(phoneNumber);

            }

        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error's collated message is set on its view when that view is an EditText, and
        // other views get no message.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
        }
    }


    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {
        // Destroying the singleton makes the next onStart build a fresh connection through
        // connectMeteor.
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
        // Reuses an existing connection and reconnects it if it has dropped. Otherwise it creates
        // one, and only that path adds this activity as a callback.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected())
                MeteorSingleton.getInstance().reconnect();
        } else
            connectMeteor();
    }

    void connectMeteor() {
        // The in-memory database holds subscribed documents. The callback is added before
        // connect() so that connection events are not missed.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.server.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    void getMyLocation() {
        // All of the callbacks are empty; the listener object is used only for the locations it
        // stores.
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
        common.hideProgressDialog();
        common.showToast(s + " " + s1);
    }

    /**
     * Sends the phone number as typed, together with the spinner's country code stripped of its
     * first character, and the reply comes back to onSuccess(String).
     */
    void sendSMSCode(final String phoneNumber) {
        Map<String, Object> metaMap = new HashMap<>();
        metaMap.put("phoneNumber", phoneNumber);
        String code = spCountryCode.getSelectedItem().toString();
        code = code.substring(1, code.length());
        metaMap.put("phoneCountryCode", code);
        String callName = "sendSMSVerificationCodeV3";
        MeteorSingleton.getInstance().call(callName, new Object[]{metaMap}, this);
    }

    void getAppSettings() {
        String callName = "getAppSettings";
        MeteorSingleton.getInstance().call(callName, new Object[]{}, this);
    }

    /**
     * Hides the dialog that has stayed up since registration started, and finishes so Back does
     * not return to this form.
     */
    void gotoNextActivity() {
        common.ActivityIntent(SMSVerificationActivity.class);
        common.hideProgressDialog();
        finish();
    }

    @Override
    public void onSuccess(String s) {
        // Dispatches on the reply's "callName" field, and ignores replies for any other call.
        JSONObject object = null;
        common.LogCatOutPut(s);
        try {
            object = new JSONObject(s);
            if (object.optString("callName").equals("sendSMSVerificationCodeV3")) {

                // common.getStatus decides whether the call succeeded. On success the progress
                // dialog stays up and the flow continues into getAppSettings; on failure the
                // server's "message" is shown and the dialog is hidden.
                if (common.getStatus(object)) {
                    common.showToast(getResources().getString(R.string.lang_var_734));
                    getAppSettings();
                } else {
                    common.showToast(object.optString("message"));
                    common.hideProgressDialog();
                }
            }  else if(object.optString("callName").equals("getAppSettings")){
                // optJSONObject returns null when "response" or "urls" is missing, and the
                // exception that follows lands in the catch below.
                JSONObject appSettings = object.optJSONObject("response").optJSONObject("urls");
                // Stores the URLs in static fields so that later screens can read them without
                // asking the server again.
                HomeActivity.messagesUrl = appSettings.optString("messages");
                Urls.messages = appSettings.optString("messages");
                Urls.jobs= appSettings.optString("jobs");
                Urls.profile= appSettings.optString("profile");
                Urls.qrCode= appSettings.optString("qrCode");
                gotoNextActivity();
            }
        } catch (Exception e) {
            // Parse failures and missing objects end here: the dialog is hidden and the exception
            // text is shown.
            common.hideProgressDialog();
            common.showToast(e.toString());
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, hence the +1; for example, day 5 of month index 0 in year
        // Y becomes "5/1/Y".
        String date = dayOfMonth + "/" + (month + 1) + "/" + year;
        etDOB.setText(date);
    }
}
