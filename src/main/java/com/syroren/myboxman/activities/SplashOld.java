/*
 * Runs the startup checks before the app opens a main screen: location permission, network and
 * GPS, then a Meteor server connection. Once connected, the chain runs getAppSettings, then
 * getAppInfo for a version check, then the userDetails subscription, and finally goAhead picks the
 * next activity. Server replies come back through onSuccess, which tells them apart by call name.
 * A launch from a notification takes a longer path: updateCurrentUserMode, then
 * getFromNotification, and sometimes validateJobAcceptance. Along the way it writes static state
 * that other screens read, such as HomeActivity.USER_MODE, Urls, HomeMap.JobID and
 * MeteorDocuments.userdataId.
 */
package com.syroren.myboxman.activities;

import adapters.NavigationViewAdapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.GoogleApiClient;
import com.myboxman.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import entities.LocationGeocode;
import entities.Urls;

import fragments.HomeMap;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.GCMMessageHandler;
import helper.MarshMallowPermission;
import helper.MeteorDocuments;
import helper.OnWSResponse;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

import nortavel.MessagesActivity;

/**
 * Each interface feeds one path: MeteorCallback carries connection and data events, ResultListener
 * carries method-call replies, OnWSResponse carries geocode objects, and LocationListener updates
 * the stored location.
 */
public class SplashOld extends AppCompatActivity implements MeteorCallback, OnWSResponse, ResultListener, LocationListener {


    /**
     * Read only when the updateCurrentUserMode reply arrives, where it picks the screen to open.
     */
    public static String notificationType;
    /**
     * Source of the device location; init and runAfterPermissions re-read it and fall back to its
     * static previousLocation when it has none.
     */
    WeakLocationListener weakObj;
    Common common;
    Context context;
    MarshMallowPermission marshMallowPermission;
    @BindView(R.id.layUserNote)
    LinearLayout layUserNote;
    @BindView(R.id.tvUserNote)
    CustomFont tvUserNote;
    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    public boolean isDisconnected = false;
    private GoogleApiClient client;

    int exceptionCounter = 0;
    Timer networkTimer, gpsTimer;
    int run = 0;
    int delay = 5000; // delay for 5 sec.
    int initialDelay = 10000; // for 10 sec.
    boolean isException = false;
    /**
     * May stay null when no fix is known; goAhead only calls updateCurrentUserMode when this is
     * non-null, because that method reads latitude and longitude from it.
     */
    Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_splash_old);
            init();
            if (common.isPushNotificationAllowed()) {
                Log.e("push", "allowed");
            } else {
                Log.e("push", "not allowed");
            }

        } catch (Exception e) {
            // init may throw before common is assigned, so a fresh Common is made here just to
            // show the error text.
            common = new Common(this);
            common.showToast(e.getMessage());
        }
    }

    /**
     * Views must be bound first, because the permission and connectivity path right after it can
     * show the note layout or the spinner.
     */
    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(this.context);
        marshMallowPermission = new MarshMallowPermission(this);
        getMyLocation();
        location = weakObj.getWeakLocation();
        if (location == null) {
            location = WeakLocationListener.previousLocation;
        }
        // Below Marshmallow no runtime request is needed; otherwise the checks wait for
        // onRequestPermissionsResult.
        if (!marshMallowPermission.isMarshMallow() || marshMallowPermission.checkPermissionForLocation()) {
            runAfterPermissions();
        } else {
            getPermissions();
        }
    }

    void getMyLocation() {
        weakObj = new WeakLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location myLocation) {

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

    @OnClick(R.id.tvRetry)
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvRetry:
                runAfterPermissions();
                break;
        }
    }

    /**
     * Any existing client is destroyed first, so each connection starts from a new instance with
     * an empty in-memory database.
     */
    void connectMeteor() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.courier.example:3000/websocket", new InMemoryDatabase());
        // The callback is added before connect so that onConnect reaches this activity.
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    /**
     * Serves as the entry point for first launch, the retry button, the permission result and the
     * return from location settings, so it re-reads the location each time.
     */
    void runAfterPermissions() {
        // The listener is rebuilt only when there is no fix yet and GPS is on, giving it another
        // chance to produce one.
        if (location == null && common.isGPSEnabled(context)) {
            getMyLocation();
        }
        location = weakObj.getWeakLocation();
        if (location == null) {
            location = WeakLocationListener.previousLocation;
        }


        // Only the first failing check is shown: no connection, then a slow connection, then GPS
        // off. For example, offline with GPS off shows only the no-connection text.
        if (!common.isConnected(context)) {
            showUserNote(context.getResources().getString(R.string.lang_var_288));

        } else if (!common.isConnectedFast(context)) {
            showUserNote("Problem with internet connection");
        } else if (!common.isGPSEnabled(context)) {
            showUserNote(context.getResources().getString(R.string.lang_var_287));

        } else {

            layUserNote.setVisibility(View.GONE);
            avloadingIndicatorView.setVisibility(View.VISIBLE);
            // With no live client it connects and waits for onConnect; with one already connected
            // it does the same follow-up work straight away.
            if (!MeteorSingleton.hasInstance() || !MeteorSingleton.getInstance().isConnected()) {
                connectMeteor();
                Log.e("meteor", "connecting");
                if (MeteorSingleton.hasInstance()) {
                    Log.e("meteor", "has instance");
                }
            } else {
                runServices();
                if (weakObj != null) {
                    weakObj.setCurrentAddress(context);
                }
                getAppSettings();
                Log.e("meteor", "after meteor connected");
            }

        }

    }

    /**
     * Hides the spinner and shows the note with its retry button, which leads back to
     * runAfterPermissions.
     */
    void showUserNote(String msg) {
        avloadingIndicatorView.setVisibility(View.GONE);
        layUserNote.setVisibility(View.VISIBLE);
        tvUserNote.setText(msg);
    }

    void runServices() {
        sdlService();

    }

    public void sdlService() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MeteorSingleton.hasInstance()) {
            // The singleton outlives this activity, so the callback is removed to stop connection
            // events reaching a destroyed screen.
            MeteorSingleton.getInstance().removeCallback(this);
        }
        common.unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }

    void getAppInfo() {
        MeteorSingleton.getInstance().call("getAppInfo", new Object[]{}, this);
    }

    /**
     * Reads this package's own versionCode, which onSuccess compares with the server's value.
     */
    int getLocalAppVersionCode() {
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pinfo.versionCode;
    }

    private void buildAlertMessageNoGps() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(context.getResources().getString(R.string.lang_var_280))
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            // Request code 109 is what onActivityResult matches to re-run the
                            // checks when the user comes back from settings.
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 109);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            // Declining leads to a second dialog whose only choices are opening
                            // settings again or closing the activity.
                            buildAlertMessageNoGpsRetry();
                        }
                    });
            final AlertDialog alert = builder.create();
            // A dialog on a finishing activity cannot be shown, so it is skipped in that case.
            if (!SplashOld.this.isFinishing() && alert != null) {
                alert.show();
            }
        } catch (Exception e) {
            common.showToast("Enable gps");
        }
    }

    private void buildAlertMessageNetworkRetry() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(context.getResources().getString(R.string.lang_var_288))
                    .setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            runAfterPermissions();
                        }
                    })
                    .setNegativeButton("Exit App", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            finish();
                        }
                    });
            final AlertDialog alert = builder.create();
            if (alert != null)
                alert.show();
        } catch (Exception e) {
            common.showToast("No network available");
        }

    }

    private void buildAlertMessageNoGpsRetry() {
        try {
            final AlertDialog.Builder builderr = new AlertDialog.Builder(this);
            builderr.setMessage(context.getResources().getString(R.string.lang_var_287))
                    .setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 109);
                        }
                    })
                    .setNegativeButton("Exit App", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            finish();
                        }
                    });
            final AlertDialog alert = builderr.create();
            if (alert != null)
                alert.show();
        } catch (Exception e) {
            common.showToast("No gps");
        }
    }

    /**
     * Neither cancelable nor given a negative button, so the user cannot get past this prompt and
     * continue startup.
     */
    private void buildAlertForPlayStore() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(context.getResources().getString(R.string.lang_var_279))
                    .setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.lang_var_613), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            final String appName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                            } catch (ActivityNotFoundException anfe) {
                                // Used when no installed app handles the market scheme; the
                                // browser opens the store's web page instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                            }
                        }
                    });
            final AlertDialog alert = builder.create();
            if (alert != null)
                alert.show();
        } catch (Exception e) {
            common.showToast("Please update app from playstore");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Context and common are rebuilt, then every check is repeated, because GPS may or may
            // not have been turned on in settings.
            case 109:
                context = SplashOld.this;
                common = new Common(this);
                runAfterPermissions();
                break;
        }
    }

    void subscribeUserDetails() {
        // The subscription id is kept in MeteorDocuments, and goAhead runs on both success and
        // error, so a failed subscription still moves on.
        MeteorDocuments.userdataId = MeteorSingleton.getInstance().subscribe("userDetails", new Object[]{}, new SubscribeListener() {
            @Override
            public void onSuccess() {
                goAhead();
            }

            @Override
            public void onError(String s, String s1, String s2) {
                goAhead();
            }
        });
    }

    void getPermissions() {
        // Only asks when the permission is missing; the answer comes back in
        // onRequestPermissionsResult.
        if (!marshMallowPermission.checkPermissionForLocation()) {
            marshMallowPermission.requestPermissionForLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 4: // location permission request
                // Checks the current permission state rather than grantResults.
                if (marshMallowPermission.checkPermissionForLocation()) {
                    runAfterPermissions();
                } else {
                    showUserNote(context.getResources().getString(R.string.lang_var_835));
                    // The length check guards against an empty array. It asks again only while the
                    // system still allows a rationale, which is not the case once the user has
                    // chosen not to be asked again.
                    if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        getPermissions();
                    }
                }
                break;
        }
    }

    void getAppSettings() {
        // Does nothing without a client, for example after onDisconnect or onException has
        // destroyed it.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().call("getAppSettings", new Object[]{}, this);
        }

    }

    /**
     * Each reply is matched by its call name and starts the next step, so the calls run one after
     * another rather than in parallel. Any parsing failure shows the error note.
     */
    @Override
    public void onSuccess(String jsonResp) {
        try {
            JSONObject obj = new JSONObject(jsonResp);
            if (obj.optString("callName").equals("updateCurrentUserMode")) {
                getFromNotification(notificationType);

            } else if (common.checkCall(obj, "getAppSettings")) {
                // The URL values are copied into static fields that other screens read later; a
                // missing key gives an empty string.
                JSONObject obj1 = obj.optJSONObject("response");
                JSONObject obj2 = obj1.optJSONObject("urls");
                HomeActivity.messagesUrl = obj2.optString("messages");
                Urls.messages = obj2.optString("messages");
                Urls.jobs = obj2.optString("jobs");
                Urls.profile = obj2.optString("profile");
                Urls.qrCode = obj2.optString("qrCode");
                getAppInfo();
            } else if (common.checkCall(obj, "getAppInfo")) {
                JSONObject obj1 = obj.optJSONObject("response");
                int versionCode = obj1.optInt("versionCode");
                // A server version not above the local one lets startup go on. For example, server
                // 12 with local 12 continues, while server 13 with local 12 opens the store
                // prompt.
                if (versionCode <= getLocalAppVersionCode()) {
                    if (MeteorSingleton.getInstance().isLoggedIn()) {
                        subscribeUserDetails();
                    } else {
                        // Without a login the userDetails subscription is skipped and the login or
                        // register screen opens.
                        finish();
                        common.ActivityIntent(LoginRegisterActivity.class);
                    }

                } else {
                    buildAlertForPlayStore();
                }


            } else if (obj.optString("callName").equals("validateJobAcceptance")) {
                if (common.getStatus(obj)) {
                    HomeActivity.USER_MODE = 1;
                    finish();
                    BoxmanStartMission.from = "push notification";
                    common.ActivityIntent(BoxmanJobDetailActivity.class);
                } else {
                    HomeActivity.USER_MODE = 1;
                    finish();
                    common.ActivityIntent(NoteJobAlreadyTakenActivity.class);
                }
            }
        } catch (Exception e) {
            showUserNote(context.getResources().getString(R.string.lang_var_836));
        }
    }

    /**
     * Sends the mode together with the current coordinates. The reply, routed through onSuccess,
     * is what triggers getFromNotification.
     */
    void updateCurrentUserMode(int userMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("mode", userMode);
        map.put("lat", location.getLatitude());
        map.put("lng", location.getLongitude());
        MeteorSingleton.getInstance().call("updateCurrentUserMode", new Object[]{map}, this);

    }

    /**
     * Maps the push type to a screen and mode value. Most types force mode 0 and open
     * SenderProgressActivity, while confirmDelivery and message take the mode from
     * GCMMessageHandler.user. Unknown types, and custom, open UserSelectionActivity.
     */
    private void getFromNotification(String from) {
        Class className = null;
        switch (from) {
            case "confirmPickup":
                HomeActivity.USER_MODE = 0;
                className = SenderProgressActivity.class;
                break;
            case "confirmDelivery":
                HomeActivity.USER_MODE = GCMMessageHandler.user;
                if (HomeActivity.USER_MODE == 0) {
                    className = SenderProgressActivity.class;
                } else {
                    HomeActivity.defaultSelected = 1;
                    // These static values are read by the Home screen to choose what it shows
                    // first.
                    NavigationViewAdapter.toBoxman = 2;
                    className = HomeActivity.class;
                }
                break;
            case "acceptJob":
                HomeActivity.USER_MODE = 0;
                className = SenderProgressActivity.class;
                break;
            case "message":
                SenderProgressActivity.selectDefaultTab = 1;
                HomeActivity.USER_MODE = GCMMessageHandler.user;
                if (HomeActivity.USER_MODE == 0) {
                    className = SenderProgressActivity.class;
                } else {

                    className = MessagesActivity.class;
                }
                break;
            case "confirmDeliveryWithCode":
                HomeActivity.USER_MODE = 0;
                className = SenderProgressActivity.class;
                break;
            case "updateDelivery":
                HomeActivity.USER_MODE = 0;
                className = SenderProgressActivity.class;
                break;
            case "evaluation":
                HomeActivity.USER_MODE = 0;
                className = SenderProgressActivity.class;
                break;
            case "deliveryIssue":
                HomeActivity.USER_MODE = 0;
                className = SenderProgressActivity.class;
                break;
            case "newJob":
                // This case returns early without finishing, because the screen choice waits for
                // the validateJobAcceptance reply in onSuccess.
                Map<String, Object> map = new HashMap<>();
                map.put("jobId", GCMMessageHandler.jobId);
                MeteorSingleton.getInstance().call("validateJobAcceptance", new Object[]{map}, this);
                HomeMap.JobID = GCMMessageHandler.jobId;
                return;
            case "processTransferRequestAdmin":
                HomeActivity.defaultSelected = 1;
                className = HomeActivity.class;
                break;
            case "custom":
                className = UserSelectionActivity.class;
                break;
            default:
                className = UserSelectionActivity.class;
                break;
        }
        // The job id is stored before the activity finishes so the opened screen can read it; the
        // new screen is started with clear-top.
        HomeMap.JobID = GCMMessageHandler.jobId;
        finish();
        common.ActivityIntentClearTop(className);
    }

    /**
     * A geocode result fills HomeActivity.addressEntityLoading from its first result; an empty
     * list leaves it unchanged.
     */
    @Override
    public void onResponseObject(Object classObject) {
        try {
            if (classObject.getClass().equals(LocationGeocode.class)) {
                LocationGeocode geoCode = (LocationGeocode) classObject;
                if (geoCode.results.size() > 0) {
                    HomeActivity.addressEntityLoading = AddressLocation.getAddressEntityObj(geoCode.results.get(0).address_components);
                }
            }
        } catch (Exception e) {

        }
        // Errors from the geocode handling are ignored, so the settings request still runs
        // whenever the client is connected.
        if (MeteorSingleton.getInstance().isConnected()) {
            getAppSettings();
        }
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

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Does the same follow-up work as the already-connected branch in runAfterPermissions.
     */
    @Override
    public void onConnect(boolean signedInAutomatically) {
        runServices();
        getAppSettings();
        if (weakObj != null) {
            weakObj.setCurrentAddress(context);
        }
        Log.e("meteor", "after meteor connected not already");
    }

    /**
     * Every branch ends in finish. Without a verified phone the login or register screen opens,
     * and a normal launch opens UserSelectionActivity.
     */
    void goAhead() {
        HashMap<String, Object> hashMap = (HashMap) common.getDocument("users").getField("phone");

        // The value is compared as text, so only "true" in any letter case counts as verified. For
        // example, false or "yes" sends the user to login.
        if (hashMap != null && Boolean.parseBoolean(hashMap.get("verified").toString())) {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("requestID")) {
                // Only a notification launch with a known location takes the updateCurrentUserMode
                // path; finish still runs right after, and the screen change happens once the
                // reply arrives.
                if (getIntent().getExtras().getString("requestID").equals("fromNotification")) {
                    if (location == null && weakObj != null) {
                        location = weakObj.getWeakLocation();
                    }
                    if (location != null) {
                        updateCurrentUserMode(HomeActivity.USER_MODE);
                    } else {
                        common.ActivityIntent(UserSelectionActivity.class);
                    }

                } else {
                    common.ActivityIntent(UserSelectionActivity.class);
                }
            } else {
                common.ActivityIntent(UserSelectionActivity.class);
            }

        } else {
            common.ActivityIntent(LoginRegisterActivity.class);
        }
        finish();
    }

    @Override
    public void onDisconnect() {

        // The instance is destroyed so that the next retry through runAfterPermissions builds a
        // new client.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
        showUserNote(context.getResources().getString(R.string.lang_var_836));
    }

    @Override
    public void onException(Exception e) {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
        showUserNote(context.getResources().getString(R.string.lang_var_836));
    }

    @Override
    public void onError(String error, String reason, String details) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the newest fix for runAfterPermissions, goAhead and updateCurrentUserMode to use.
        this.location = location;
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

}
