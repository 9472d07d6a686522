/*
 * Lets the signed-in user choose between sending (userType 0) and transporting (userType 1,
 * "boxman"), then runs a chain of Meteor calls before opening HomeActivity. A click shows a
 * progress dialog, checks location permission, and runs senderProcess or boxmanProcess. Those
 * check push notifications, verification and a known location before calling
 * updateUserCurrentLocation. Every server reply arrives in the single onSuccess, which dispatches
 * by call name: the location update triggers getJobCounters, and that reply stores the in-progress
 * count and opens HomeActivity. userType is the state shared by the click, the permission callback
 * and the result handler, while init, onConnect and onStart keep the Meteor connection up and
 * cache the users document.
 */
package com.syroren.myboxman.activities;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pelsabex.activities.GetDeliveryAddressActivity;

import com.myboxman.app.R;

import helper.BaseActivity;
import helper.Common;
import helper.Constants;
import helper.LocationUpdateService;
import helper.MarshMallowPermission;
import helper.MeteorDocuments;
import helper.SimpleJobIntentService;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class UserSelectionActivity extends BaseActivity implements ResultListener, TimePickerDialog.OnTimeSetListener, MeteorCallback {
    Context context;
    Common common;
    MarshMallowPermission marshMallowPermission;
    /**
     * Assigned by locationUpdateService on its background thread and kept in this public static
     * field; it holds the intent used to start or enqueue LocationUpdateService.
     */
    public static Intent locationIntent;
    @BindView(R.id.tvTransport)
    TextView tvTransport;
    @BindView(R.id.tvSend)
    TextView tvSend;
    /**
     * isMeteorDisconnected records that init found no live connection, so that onConnect later
     * caches the users document and sends the device token, once, since it clears the flag.
     */
    boolean isMeteorDisconnected = false, isSenderClick = true;
    /**
     * Built in onCreate from the profile's first and last name, e.g. "Ana" and "Ruiz" give "Ana
     * Ruiz"; a missing key is concatenated as "null".
     */
    public static String fullName = "";
    /**
     * 0 for sender, 1 for boxman; kept in a field so onRequestPermissionsResult can resume the
     * flow the user clicked, and copied into HomeActivity.USER_MODE before the location update.
     */
    int userType = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_selection);
        // init must run first because it binds the views and creates common, which every following
        // step uses.
        init();

        getAppSettings();

        HashMap<String, Object> userProfile = null;

        // When the users document has a profile, the name is read locally; otherwise
        // getUserDetails asks the server, sending userType, which is still 0 at this point, so the
        // type sent is "sender".
        if (common.getDocument("users") != null) {
            userProfile = (LinkedHashMap<String, Object>) common.getDocument("users").getField("profile");
        }
        if (userProfile != null) {
            fullName = userProfile.get("firstName") + " " + userProfile.get("lastName");
        } else {
            getUserDetails();
        }

        locationUpdateService();
    }

    /**
     * The reply comes back through onSuccess under the getAppSettings call name, where it sets
     * Constants.COMRATE; nothing is sent while no Meteor instance exists.
     */
    void getAppSettings() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().call("getAppSettings", new Object[]{}, UserSelectionActivity.this);
        }
    }

    /**
     * Configures an icon-only navigation bar whose left and right button handlers both do nothing.
     */
    private void setupToolbar() {
        common.setNavigationBarWithIconOnly(1, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {

            }

            @Override
            public void onRightButton() {

            }
        });

    }

    /**
     * Start location update service
     */
    public void locationUpdateService(){
        // The intent is built and the service launched off the main thread; below API 26 it is
        // started with startService, from 26 on it is handed to
        // SimpleJobIntentService.enqueueWork.
        Thread thread = new Thread(){
            public void run(){
                locationIntent = new Intent(context, LocationUpdateService.class);
                if (Build.VERSION.SDK_INT < 26) {
                    startService(locationIntent);
                } else {
                    SimpleJobIntentService.enqueueWork(context, locationIntent);
                }
            }
        };
        thread.start();
    }

    void init() {
        // Views are bound before anything else so the annotated fields are set for later code.
        ButterKnife.bind(this);

        context = this;
        common = new Common(context);
        setMeteorCallBack(this);
        marshMallowPermission = new MarshMallowPermission(this);

        // With a live connection, the users document is cached in MeteorDocuments.users and the
        // device token sent now; otherwise the flag is set and the same work is done in onConnect
        // after reconnecting or first connecting.
        if (MeteorSingleton.hasInstance()) {

            if (MeteorSingleton.getInstance().isConnected()) {
                MeteorDocuments.users = common.getDocument("users");
                common.sendDeviceToken((AppCompatActivity) context, true);
            } else {
                isMeteorDisconnected = true;
                MeteorSingleton.getInstance().reconnect();
            }


        } else {
            isMeteorDisconnected = true;
            connectMeteor();
        }

        getMyLocation();
        common.sendDeviceToken((AppCompatActivity) context, true);
    }

    @OnClick({R.id.tvSend, R.id.tvTransport, R.id.tvPelsaBex})
    void onClickEvent(View view) {
        // All three bound views share this handler and the view id picks the flow; the third one
        // opens GetDeliveryAddressActivity directly, with no permission or location checks.
        switch (view.getId()) {
            case R.id.tvSend:
                onSenderClick();
                break;
            case R.id.tvTransport:
                onBoxmanClick();
                break;
            case R.id.tvPelsaBex:
                common.ActivityIntent(GetDeliveryAddressActivity.class);
                break;
        }
    }

    void onBoxmanClick() {
        // Boxman path: resets HomeActivity.defaultSelected, and on API 23+ stores userType 1
        // before asking for location permission so the permission callback resumes boxmanProcess.
        HomeActivity.defaultSelected = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            common.showProgressDialog(getResources().getString(R.string.lang_var_266));
            userType = 1;
            if (!marshMallowPermission.checkPermissionForLocation()) {
                marshMallowPermission.requestPermissionForLocation();
            } else {
                boxmanProcess();
            }
        } else {
            common.showProgressDialog(getResources().getString(R.string.lang_var_266));
            boxmanProcess();
        }
    }

    void onSenderClick() {
        common.showProgressDialog(getResources().getString(R.string.lang_var_266));
        // Here the progress dialog is shown before the version check, so both branches show it;
        // userType 0 is stored for the permission callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            userType = 0;
            if (!marshMallowPermission.checkPermissionForLocation()) {
                marshMallowPermission.requestPermissionForLocation();
            } else {
                senderProcess();
            }
        } else {
            senderProcess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any other request code is ignored. On grant the flow chosen by userType continues; on
        // denial or cancellation only the progress dialog is hidden.
        switch (requestCode) {
            // Location permission request
            case 4:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userType == 1) {
                        boxmanProcess();
                    } else {
                        senderProcess();
                    }
                } else {
                    common.hideProgressDialog();
                }
                break;
        }
    }

    /**
     * Sender flow: needs push notifications allowed and a location, taken from the inherited
     * weakObj when currentLocation is still null; unlike boxmanProcess it does not check
     * verification. Each failing branch hides the progress dialog before showing its message.
     */
    void senderProcess() {
        userType = 0;
        if (currentLocation == null && weakObj != null)
            currentLocation = weakObj.getLocation();
        if (common.isPushNotificationAllowed()) {
            if (currentLocation != null) {
                HomeActivity.USER_MODE = userType;
                updateUserCurrentLocation();
            } else {
                common.hideProgressDialog();
                common.showToast("Impossible de récupérer votre localisation");
            }
        } else {
            common.hideProgressDialog();
            showPushNotificationAlert();
        }

    }

    void boxmanProcess() {
        if (common.isPushNotificationAllowed()) {
            // Unverified users go to FormProfileActivity with fromUserSelection set, and the
            // location update is not started.
            if (!common.isUserVerified()) {
                common.hideProgressDialog();
                FormProfileActivity.fromUserSelection = true;
                common.ActivityIntent(FormProfileActivity.class);
            } else {
                userType = 1;
                if (currentLocation == null && weakObj != null)
                    currentLocation = weakObj.getLocation();
                if (currentLocation != null) {
                    HomeActivity.USER_MODE = userType;

                    updateUserCurrentLocation();
                } else {
                    common.hideProgressDialog();
                    common.showToast("Impossible de récupérer votre localisation");
                }
            }
        } else {
            common.hideProgressDialog();
            showPushNotificationAlert();
        }

    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the user must choose; Yes opens
     * this app's system settings page and No only closes it.
     */
    private void showPushNotificationAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enable Push Notifications");
        builder.setMessage("Please enable push notifications for this app.");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Open app settings
                openAppSettings();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Close the AlertDialog
                dialog.dismiss();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    private void openAppSettings() {
        // The package: URI built from this app's package name makes the settings screen open on
        // this app's details.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    void getUserDetails() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userType", userType == 1 ? "boxman" : "sender");
        MeteorSingleton.getInstance().call("getUserDetails", new Object[]{params}, UserSelectionActivity.this);
    }

    void postedJobs() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "inprogress");
        // Success and error both open HomeActivity and hide the progress dialog, so a failed
        // subscription does not stop navigation.
        MeteorSingleton.getInstance().subscribe("postedJobs", new Object[]{params}, new SubscribeListener() {
            @Override
            public void onSuccess() {
                common.ActivityIntent(HomeActivity.class);
                common.hideProgressDialog();
            }

            @Override
            public void onError(String error, String reason, String details) {
                common.ActivityIntent(HomeActivity.class);
                common.hideProgressDialog();
            }
        });
    }

    void acceptedJobs() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "inprogress");
        // Same handling as postedJobs but for the acceptedJobs subscription; either outcome
        // navigates to HomeActivity.
        MeteorSingleton.getInstance().subscribe("acceptedJobs", new Object[]{params}, new SubscribeListener() {
            @Override
            public void onSuccess() {
                common.ActivityIntent(HomeActivity.class);
                common.hideProgressDialog();
            }

            @Override
            public void onError(String error, String reason, String details) {
                common.ActivityIntent(HomeActivity.class);
                common.hideProgressDialog();
            }
        });
    }

    /**
     * Reads currentLocation without its own null check; senderProcess and boxmanProcess call it
     * only after confirming a location. The reply is handled in onSuccess under
     * updateUserCurrentLocation.
     */
    void updateUserCurrentLocation() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lat", currentLocation.getLatitude());
        params.put("lng", currentLocation.getLongitude());
        MeteorSingleton.getInstance().call("updateUserCurrentLocation", new Object[]{params}, UserSelectionActivity.this);
    }

    /**
     * The only caller, onSuccess, passes type "inprogress" and jobType "accepted" for boxman or
     * "posted" for sender; the reply returns to onSuccess under getJobCounters.
     */
    void getJobCounters(String type, String jobType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("jobType", jobType);
        MeteorSingleton.getInstance().call("getJobCounters", new Object[]{params}, UserSelectionActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSuccess(String result) {
        // Every Meteor method result for this activity arrives here and is routed by its callName;
        // an exception while reading the JSON is caught and no further action is taken.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optString("callName").equals("getJobCounters")) {
                if (common.getStatus(jsonObject)) {
                    // Stores response.counter (0 when absent) for HomeActivity and then opens it;
                    // this is the last step of the click flow.
                    HomeActivity.inProgressCounter = jsonObject.optJSONObject("response").optInt("counter");
                    common.ActivityIntent(HomeActivity.class);
                    common.hideProgressDialog();
                } else {
                    common.hideProgressDialog();
                    common.showToast(jsonObject.optString("message"));
                }
            } else if (common.checkCall(jsonObject, "getAppSettings")) {
                // A comRate on the users document takes priority, e.g. a field value "0.2" becomes
                // 0.2; without it the settings response is used, and optDouble gives NaN when that
                // key is missing.
                if (common.getDocument("users") != null && common.getDocument("users").getField("comRate") != null) {
                    Constants.COMRATE = Double.parseDouble(common.getDocument("users").getField("comRate").toString());
                } else {
                    Constants.COMRATE = jsonObject.getJSONObject("response").optDouble("comRate");
                }
                Log.d("comrate", String.valueOf(Constants.COMRATE));
            } else if (jsonObject.optString("callName").equals("updateCurrentUserMode")) {
                if (common.getStatus(jsonObject)) {
                    // On success the mode is committed and the flow continues with the location
                    // update, as in senderProcess and boxmanProcess.
                    HomeActivity.USER_MODE = userType;
                    updateUserCurrentLocation();
                } else {
                    common.showToast(jsonObject.optString("message"));
                }
            } else if (jsonObject.optString("callName").equals("updateUserCurrentLocation")) {
                // USER_MODE, set just before the location update, picks the job type: 1 counts
                // accepted jobs, any other value counts posted jobs.
                if (HomeActivity.USER_MODE == 1) {//For boxman
                    getJobCounters("inprogress", "accepted");
                } else {//For sender
                    getJobCounters("inprogress", "posted");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Shows the picked time without zero padding, e.g. hour 9 and minute 5 give "9:5".
        common.showToast(hourOfDay + ":" + minute);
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
    public void onConnect(boolean b) {
        // Subscriptions run on every connect; the users document and device token are handled here
        // only when init found no live connection.
        subscribtions();

        if (isMeteorDisconnected) {
            isMeteorDisconnected = false;
            MeteorDocuments.users = common.getDocument("users");
            common.sendDeviceToken((AppCompatActivity) context, true);
        }
    }

    @Override
    public void onDisconnect() {
        runAfterPermissions();
    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The singleton outlives this activity, so the callback is removed to stop events from
        // reaching a destroyed activity.
        if (MeteorSingleton.hasInstance())
            MeteorSingleton.getInstance().removeCallback(this);

        common.unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // An existing but disconnected instance is reconnected; connectMeteor is used only when no
        // instance exists yet.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected())
                MeteorSingleton.getInstance().reconnect();
        } else {
            connectMeteor();
        }
    }
}
