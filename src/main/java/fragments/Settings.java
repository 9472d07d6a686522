/*
 * Shows notification preference toggles and a country picker, loads the current preferences from
 * the server over a Meteor DDP connection, and sends each change back one setting at a time.
 * onCreateView binds the views, wires the listeners and fills the spinner through init, then calls
 * getNotificationSettings. Every server reply, whether from a load or an update, arrives in
 * onSuccess, which tells the two apart by the reply's callName. Toggle backgrounds depend on the
 * static HomeActivity.USER_MODE, which is read at init and again on each tap. The loadingSettings
 * flag is shared between onSuccess and the push notification listener so that applying loaded
 * values does not send them straight back.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.ChangePasswordActivity;
import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is its own ResultListener, so replies to both server methods it calls come back to
 * the same onSuccess.
 */
public class Settings extends Fragment implements ResultListener {
    @BindView(R.id.tbRating)
    ToggleButton tbRating;
    @BindView(R.id.tbNewsletter)
    ToggleButton tbNewsletter;
    @BindView(R.id.tbMessages)
    ToggleButton tbMessages;
    @BindView(R.id.tbJobs)
    ToggleButton tbJobs;
    @BindView(R.id.tbSMS)
    ToggleButton tbSMS;
    @BindView(R.id.tbNotificationSound)
    ToggleButton tbNotificationSound;
    @BindView(R.id.tbNofication)
    ToggleButton tbNofication;
    @BindView(R.id.layRating)
    LinearLayout layRating;
    @BindView(R.id.layNewsletter)
    LinearLayout layNewsletter;
    @BindView(R.id.layMessages)
    LinearLayout layMessages;
    @BindView(R.id.layJobs)
    LinearLayout layJobs;
    @BindView(R.id.laySms)
    LinearLayout laySms;
    @BindView(R.id.layNotificationSound)
    LinearLayout layNotificationSound;
    @BindView(R.id.layNotification)
    LinearLayout layNotification;
    @BindView(R.id.fiRating)
    CustomFontIcon fiRating;
    @BindView(R.id.fiNewsletter)
    CustomFontIcon fiNewsletter;
    @BindView(R.id.fiMessages)
    CustomFontIcon fiMessages;
    @BindView(R.id.fiJobs)
    CustomFontIcon fiJobs;
    @BindView(R.id.fiSMS)
    CustomFontIcon fiSMS;
    @BindView(R.id.fiNotification)
    CustomFontIcon fiNotification;
    @BindView(R.id.tvRating)
    TextView tvRating;
    @BindView(R.id.tvMessages)
    TextView tvMessages;
    @BindView(R.id.tvNewsletter)
    TextView tvNewsletter;
    @BindView(R.id.tvJobs)
    TextView tvJobs;
    @BindView(R.id.tvSms)
    TextView tvSms;
    @BindView(R.id.tvNotificationSound)
    TextView tvNotificationSound;
    @BindView(R.id.tvNotification)
    TextView tvNotification;

    /**
     * Taken from the inflated view in init. It is used to build Common, read string resources and
     * create the spinner adapter.
     */
    Context context;
    /**
     * Helper built from context. Here it supplies colors, toasts, the progress dialog, logging and
     * activity launching.
     */
    Common common;
    /**
     * True only between the two assignments around tbNofication.setChecked in onSuccess, and false
     * at every other time, including its default.
     */
    boolean loadingSettings;

    @BindView(R.id.spinner)
    Spinner spinner;

    /**
     * init must run before getNotificationSettings, because the reply handler writes to bound
     * views and uses common. The layout is inflated with attachToRoot false because the fragment
     * manager attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings,container,false);
        init(view);
        getNotificationSettings();
        return view;
    }

    void init(View view)
    {
        // Binding comes first because everything after it, including the listeners and the
        // background choices, works on the bound fields.
        ButterKnife.bind(this,view);
        context = view.getContext();
        common = new Common(context);

        setToggleButtonListener(view);
        setCountrySpinner();

        // Mode 0 gives the five server-backed toggles settings_toggle_selector1 and mode 1 gives
        // them settings_toggle_selector. Any other value leaves the layout's own backgrounds. The
        // click listeners repeat the same choice whenever a toggle is turned on.
        if(HomeActivity.USER_MODE == 0)
        {
            tbJobs.setBackgroundResource(R.drawable.settings_toggle_selector1);
            tbMessages.setBackgroundResource(R.drawable.settings_toggle_selector1);
            tbNewsletter.setBackgroundResource(R.drawable.settings_toggle_selector1);
            tbRating.setBackgroundResource(R.drawable.settings_toggle_selector1);
            tbSMS.setBackgroundResource(R.drawable.settings_toggle_selector1);
            tbNofication.setBackgroundResource(R.drawable.settings_toggle_selector1);
        }

        else if(HomeActivity.USER_MODE == 1)
        {
            tbJobs.setBackgroundResource(R.drawable.settings_toggle_selector);
            tbMessages.setBackgroundResource(R.drawable.settings_toggle_selector);
            tbNewsletter.setBackgroundResource(R.drawable.settings_toggle_selector);
            tbRating.setBackgroundResource(R.drawable.settings_toggle_selector);
            tbSMS.setBackgroundResource(R.drawable.settings_toggle_selector);
            tbNofication.setBackgroundResource(R.drawable.settings_toggle_selector);
        }

    }

    /**
     * ButterKnife routes clicks on tvChangePassword here, and common opens ChangePasswordActivity.
     * The id check means other ids added to the annotation would do nothing.
     */
    @OnClick({R.id.tvChangePassword})
    public void ButtonClick(View view)
    {
        if(view.getId() == R.id.tvChangePassword){
            common.ActivityIntent(ChangePasswordActivity.class);
        }
    }

    /**
     * The four toggles below use plain click listeners rather than checked-change listeners, so
     * they run only on user taps and never when onSuccess calls setChecked. tbNofication differs
     * and needs its own guard.
     */
    void setToggleButtonListener(View view)
    {

        tbMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By the time onClick runs, the toggle has already flipped, so isChecked() is the
                // new state. For example, tapping an off toggle in mode 0 gives true: the text and
                // icon turn colorTextDisplay, the background becomes selector1, and "message" is
                // sent as true. The unchecked branch changes only the colors. When the mode is
                // neither 0 nor 1, a tap flips the toggle but sends no update and shows no dialog.
                if(HomeActivity.USER_MODE == 0)
                {
                    if(tbMessages.isChecked())
                    {
                        fiMessages.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tvMessages.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tbMessages.setBackgroundResource(R.drawable.settings_toggle_selector1);
                    }
                    else
                    {
                        fiMessages.setTextColor(common.getColor(R.color.colorGreyIcon));
                        tvMessages.setTextColor(common.getColor(R.color.colorGreyIcon));
                    }

                    // The progress dialog opens before the request goes out and closes in
                    // onSuccess when the reply arrives.
                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                    updateNotification("message",tbMessages.isChecked());
                }

                else if(HomeActivity.USER_MODE == 1)
                {
                    if(tbMessages.isChecked())
                    {
                        fiMessages.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tvMessages.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tbMessages.setBackgroundResource(R.drawable.settings_toggle_selector);
                    }
                    else
                    {
                        fiMessages.setTextColor(common.getColor(R.color.colorGreyIcon));
                        tvMessages.setTextColor(common.getColor(R.color.colorGreyIcon));
                    }

                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                    updateNotification("message",tbMessages.isChecked());
                }
            }
        });


        // This follows the same pattern as the messages toggle, and sends the key "newsletter".
        tbNewsletter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(HomeActivity.USER_MODE == 0)
                {
                    if(tbNewsletter.isChecked())
                    {
                        fiNewsletter.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tvNewsletter.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tbNewsletter.setBackgroundResource(R.drawable.settings_toggle_selector1);
                    }
                    else
                    {
                        fiNewsletter.setTextColor(common.getColor(R.color.colorGreyIcon));
                        tvNewsletter.setTextColor(common.getColor(R.color.colorGreyIcon));
                    }

                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                    updateNotification("newsletter",tbNewsletter.isChecked());
                }

                else if(HomeActivity.USER_MODE == 1)
                {

                    if(tbNewsletter.isChecked())
                    {
                        fiNewsletter.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tvNewsletter.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tbNewsletter.setBackgroundResource(R.drawable.settings_toggle_selector);
                    }
                    else
                    {
                        fiNewsletter.setTextColor(common.getColor(R.color.colorGreyIcon));
                        tvNewsletter.setTextColor(common.getColor(R.color.colorGreyIcon));
                    }

                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                    updateNotification("newsletter",tbNewsletter.isChecked());
                }
            }
        });


        // This follows the same pattern as the messages toggle, and sends the key "rating".
        tbRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HomeActivity.USER_MODE == 0)
                {
                    if(tbRating.isChecked())
                    {
                        fiRating.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tvRating.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tbRating.setBackgroundResource(R.drawable.settings_toggle_selector1);
                    }
                    else
                    {
                        fiRating.setTextColor(common.getColor(R.color.colorGreyIcon));
                        tvRating.setTextColor(common.getColor(R.color.colorGreyIcon));
                    }

                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                    updateNotification("rating",tbRating.isChecked());
                }

                else if(HomeActivity.USER_MODE == 1)
                {
                    if(tbRating.isChecked())
                    {
                        fiRating.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tvRating.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tbRating.setBackgroundResource(R.drawable.settings_toggle_selector);
                    }
                    else
                    {
                        fiRating.setTextColor(common.getColor(R.color.colorGreyIcon));
                        tvRating.setTextColor(common.getColor(R.color.colorGreyIcon));
                    }

                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                    updateNotification("rating",tbRating.isChecked());
                }
            }
        });

        // This follows the same pattern as the messages toggle, and sends the key "sms".
        tbSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(HomeActivity.USER_MODE == 0)
                {
                    if(tbSMS.isChecked())
                    {
                        fiSMS.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tvSms.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tbSMS.setBackgroundResource(R.drawable.settings_toggle_selector1);
                    }
                    else
                    {
                        fiSMS.setTextColor(common.getColor(R.color.colorGreyIcon));
                        tvSms.setTextColor(common.getColor(R.color.colorGreyIcon));
                    }

                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                    updateNotification("sms",tbSMS.isChecked());
                }

                else if(HomeActivity.USER_MODE == 1)
                {
                    if(tbSMS.isChecked())
                    {
                        fiSMS.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tvSms.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tbSMS.setBackgroundResource(R.drawable.settings_toggle_selector);
                    }
                    else
                    {
                        fiSMS.setTextColor(common.getColor(R.color.colorGreyIcon));
                        tvSms.setTextColor(common.getColor(R.color.colorGreyIcon));
                    }

                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                    updateNotification("sms",tbSMS.isChecked());
                }
            }
        });


        // The sound toggle only restyles its own row and sends nothing to the server. onSuccess
        // never sets it, and updateToggleButton does not cover it.
        tbNotificationSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {
                    tvNotificationSound.setTextColor(common.getColor(R.color.colorTextDisplay));
                    layNotificationSound.setBackgroundResource(R.drawable.listing_background_white_round);
                }
                else
                {
                    tvNotificationSound.setTextColor(common.getColor(R.color.colorGreyIcon));
                    layNotificationSound.setBackgroundResource(R.drawable.listing_background_selected_round);
                }
            }
        });

        // Unlike the four click listeners above, this is a checked-change listener, so it also
        // fires when onSuccess calls setChecked with a value that differs from the current state.
        // While onSuccess sets it from the loaded settings, loadingSettings makes it return early,
        // so loading shows no progress dialog and sends no update for "pushnotifications".
        tbNofication.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Returning here also skips the color changes. updateToggleButton applies those
                // for this toggle once loading has finished.
                if(loadingSettings)
                {
                    return;
                }

                if(HomeActivity.USER_MODE == 0)
                {
                    if(isChecked)
                    {
                        fiNotification.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tvNotification.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tbNofication.setBackgroundResource(R.drawable.settings_toggle_selector1);
                    }
                    else
                    {
                        fiNotification.setTextColor(common.getColor(R.color.colorGreyIcon));
                        tvNotification.setTextColor(common.getColor(R.color.colorGreyIcon));
                    }

                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                    updateNotification("pushnotifications",tbNofication.isChecked());
                }

                else if(HomeActivity.USER_MODE == 1)
                {
                    if(isChecked)
                    {
                        fiNotification.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tvNotification.setTextColor(common.getColor(R.color.colorTextDisplay));
                        tbNofication.setBackgroundResource(R.drawable.settings_toggle_selector);
                    }
                    else
                    {
                        fiNotification.setTextColor(common.getColor(R.color.colorGreyIcon));
                        tvNotification.setTextColor(common.getColor(R.color.colorGreyIcon));
                    }

                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                    updateNotification("pushnotifications",tbNofication.isChecked());
                }

            }
        });

    }


    /**
     * Recolors the text and icon of the five server-backed toggles from their current checked
     * state, leaving the backgrounds alone. It is needed after a load because setChecked on the
     * click-listener toggles, and on the guarded tbNofication, changes no colors by itself.
     */
    void updateToggleButton()
    {
        if(!tbMessages.isChecked())
        {
            tvMessages.setTextColor(common.getColor(R.color.colorGreyIcon));
            fiMessages.setTextColor(common.getColor(R.color.colorGreyIcon));
        }
        else
        {
            tvMessages.setTextColor(common.getColor(R.color.colorTextDisplay));
            fiMessages.setTextColor(common.getColor(R.color.colorTextDisplay));
        }


        if(!tbNewsletter.isChecked())
        {
            tvNewsletter.setTextColor(common.getColor(R.color.colorGreyIcon));
            fiNewsletter.setTextColor(common.getColor(R.color.colorGreyIcon));
        }
        else
        {
            tvNewsletter.setTextColor(common.getColor(R.color.colorTextDisplay));
            fiNewsletter.setTextColor(common.getColor(R.color.colorTextDisplay));
        }

        if(!tbRating.isChecked())
        {
            tvRating.setTextColor(common.getColor(R.color.colorGreyIcon));
            fiRating.setTextColor(common.getColor(R.color.colorGreyIcon));
        }
        else
        {
            tvRating.setTextColor(common.getColor(R.color.colorTextDisplay));
            fiRating.setTextColor(common.getColor(R.color.colorTextDisplay));
        }

        if(!tbSMS.isChecked())
        {
            tvSms.setTextColor(common.getColor(R.color.colorGreyIcon));
            fiSMS.setTextColor(common.getColor(R.color.colorGreyIcon));
        }
        else
        {
            tvSms.setTextColor(common.getColor(R.color.colorTextDisplay));
            fiSMS.setTextColor(common.getColor(R.color.colorTextDisplay));
        }

        if(!tbNofication.isChecked())
        {
            tvNotification.setTextColor(common.getColor(R.color.colorGreyIcon));
            fiNotification.setTextColor(common.getColor(R.color.colorGreyIcon));
        }
        else
        {
            tvNotification.setTextColor(common.getColor(R.color.colorTextDisplay));
            fiNotification.setTextColor(common.getColor(R.color.colorTextDisplay));
        }
    }

    /**
     * Asks the server for all settings with no arguments; the reply reaches onSuccess with
     * callName "getNotificationSettings". It runs on creation and again after a failed update, so
     * the toggles return to the server's values.
     */
    void getNotificationSettings()
    {
        MeteorSingleton.getInstance().call("getNotificationSettings",this);
    }


    /**
     * Sends one setting per call as a map holding the setting's name and a boolean, wrapped as the
     * single element of the argument array. For example, updateNotification("sms", false) sends
     * {notificationSettingName: "sms", value: false}. The toggles stay enabled while the call is
     * pending.
     */
    void updateNotification(String key, boolean value)
    {
        Map map = new HashMap();
        map.put("notificationSettingName",key);
        map.put("value",value);
        MeteorSingleton.getInstance().call("updateNotificationSettings",new Object[]{map},this);
    }


                                                    /**
                                                     * Builds the list of country names from every locale
                                                     * available on the device, with each name written in
                                                     * the device's current display language.
                                                     */
                                                    void setCountrySpinner()
                                                    {
                                                        Locale[] locales = Locale.getAvailableLocales();
                                                        ArrayList<String> countries = new ArrayList<>();
                                                        for (Locale locale : locales){
                                                            String country = locale.getDisplayCountry();
                                                            // Locales that have only a language give an empty
                                                            // country name and are skipped. Several locales that
                                                            // share a country, such as en_US and es_US, which
                                                            // both show "United States" on an English device,
                                                            // add that name only once.
                                                            if (country.length()> 0 && !countries.contains(country)) {
                                                                countries.add(country);
                                                            }
                                                        }
                                                        // Sorting ignores case, so a name that starts with a
                                                        // lowercase letter lands among the others instead of
                                                        // after all the capitalized names.
                                                        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);


                                                        // A raw ArrayAdapter with the framework's simple
                                                        // spinner item layout shows the sorted names. It
                                                        // needs the context that init set.
                                                        ArrayAdapter adapter = new ArrayAdapter(context,android.R.layout.simple_spinner_item,countries);
                                                        spinner.setAdapter(adapter);
                                                    }



    /**
     * Logs the raw reply, parses it as JSON and branches on callName. If callName or the nested
     * response objects are missing, the opt calls return null and the next call on them throws a
     * NullPointerException, which the catch below absorbs.
     */
    @Override
    public void onSuccess(String result) {

        try
        {
            common.LogCatOutPut(result);
            JSONObject jsonObject = new JSONObject(result);

            // A reply to an update with status 200 needs no action, because the tapped toggle
            // already shows the new state. Any other status shows a toast and reloads the
            // settings, so the toggle switches back to what the server holds.
            if(jsonObject.opt("callName").equals("updateNotificationSettings"))
            {
                if(jsonObject.optInt("status") != 200)
                {
                    common.showToast(context.getResources().getString(R.string.lang_var_271));
                    getNotificationSettings();
                }
            }
            else if(jsonObject.optString("callName").equals("getNotificationSettings"))
            {
                int status = jsonObject.optInt("status");
                if(status == 200)
                {
                    // Setting these four directly triggers no update, because their listeners
                    // react only to clicks. optBoolean yields false for a key that is missing, so
                    // an absent setting shows as off.
                    tbRating.setChecked(jsonObject.optJSONObject("response").optJSONObject("notificationSettings").optBoolean("rating"));
                    tbNewsletter.setChecked(jsonObject.optJSONObject("response").optJSONObject("notificationSettings").optBoolean("newsletter"));
                    tbSMS.setChecked(jsonObject.optJSONObject("response").optJSONObject("notificationSettings").optBoolean("sms"));
                    tbMessages.setChecked(jsonObject.optJSONObject("response").optJSONObject("notificationSettings").optBoolean("message"));
                    // The flag has to be set before setChecked and cleared right after it. If it
                    // were left true, every later tap on the push toggle would be ignored.
                    loadingSettings = true;
                    tbNofication.setChecked(jsonObject.optJSONObject("response").optJSONObject("notificationSettings").optBoolean("pushnotifications"));
                    loadingSettings = false;
                    // This runs last so the colors match all five values just loaded.
                    updateToggleButton();
                }
                else
                {
                    common.showToast(context.getResources().getString(R.string.lang_var_265));
                }
            }
        }
        catch (Exception e)
        {
            // The exception's text is built and dropped, and control falls through so the progress
            // dialog is still hidden.
            e.toString();
        }
        // This runs after every reply that reaches onSuccess, whatever its status and whether or
        // not it parsed. After a failed update it runs before the reload's reply arrives, and that
        // reply hides the dialog again.
        common.hideProgressDialog();
    }

    /**
     * Takes no action, so a progress dialog opened before the failed call stays until a later
     * onSuccess hides it.
     */
    @Override
    public void onError(String error, String reason, String details) {

    }
}
