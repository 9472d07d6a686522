/*
 * Runs the splash screen that gates entry to the app: it shows a local HTML animation, then checks
 * location permission, network and GPS, and only when all pass connects a Meteor DDP client.
 * Control runs onCreate → init → runAfterPermissions; when no client is connected yet,
 * connectMeteor starts one and onConnect resumes the same path. onSuccess is the single result
 * handler for every server call and tells them apart by call name: getAppSettings stores URLs and
 * then calls getAppInfo, whose version check leads to a store prompt, to login, or to
 * subscribeUserDetails → goAhead. Most check failures and connection errors hide the animation and
 * show a note panel whose retry button reruns runAfterPermissions. The next screen learns the
 * chosen mode and job through static fields on other classes.
 */
package com.syroren.myboxman.activities;

import adapters.NavigationViewAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import eltevia.BoxmanTrackingActivity;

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
import java.util.Timer;

import org.json.JSONObject;

import nortavel.SenderTrackingActivity;

/**
 * Also acts as the Meteor connection callback, the server-call result listener, the web-service
 * response handler and a location listener, so it has one method for each of those events.
 */
public class SplashActivity extends AppCompatActivity implements MeteorCallback, OnWSResponse, ResultListener, LocationListener {
    Context context;
    Common common;
    @BindView(R.id.layUserNote)
    LinearLayout layUserNote;
    @BindView(R.id.tvUserNote)
    CustomFont tvUserNote;
    MarshMallowPermission marshMallowPermission;
    /**
     * Static and only read here, in goAhead; while it holds the empty default, getFromNotification
     * falls to its default branch and opens UserSelectionActivity.
     */
    public static String notificationType = "";
    public boolean isDisconnected = false;
    /**
     * Latest known fix. It is filled from weakObj, then from
     * WeakLocationListener.previousLocation, or by onLocationChanged; goAhead follows a
     * notification only when it is non-null.
     */
    Location location;
    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    Timer networkTimer, gpsTimer;
    int exceptionCounter = 0;
    /**
     * Set by getMyLocation; init and runAfterPermissions read it straight after, so getMyLocation
     * must run first.
     */
    WeakLocationListener weakObj;
    int run = 0, delay = 5000, initialDelay = 10000;
    boolean isException = false;
    WebView mWebView=null;

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.splash);
            // Must run before init, because runAfterPermissions sets the web view's visibility
            // without a null check.
            loadAnimation();
            // Reset on each launch, since getFromNotification may set it to 1 for HomeActivity.
            HomeActivity.defaultSelected = 0;
            init();
            if(common.isPushNotificationAllowed())
                Log.e("push","allowed");
            else
                Log.e("push","not allowed");

        } catch (Exception e) {
            // Rebuilt here because init can throw before it assigns common, which would leave the
            // toast with nothing to call.
            common = new Common(this);
            common.showToast(e.getMessage());
        }
    }

    void init() {
        // Binding has to come first: showGPSAlert and runAfterPermissions below can reach
        // showUserNote, which writes to the bound note views.
        ButterKnife.bind(this);
        context = this;

        common = new Common(context);
        marshMallowPermission = new MarshMallowPermission(this);
        getMyLocation();
        // Falls back to the stored previous fix when the new listener has none yet.
        location = weakObj.getWeakLocation();
        if (location == null) {
            location = WeakLocationListener.previousLocation;
        }
        // Only devices with runtime permissions can lack the location grant; on older ones the
        // checks run at once.
        if (marshMallowPermission.isMarshMallow()) {
            if (marshMallowPermission.checkPermissionForLocation()) {
                runAfterPermissions();
            } else {
                showGPSAlert();
            }
        } else {
            runAfterPermissions();
        }
    }

    /**
     * Cancel leaves the note on screen, and its retry button reruns the checks. Accept asks for
     * the permission, and onRequestPermissionsResult continues from there.
     */
    void showGPSAlert() {
        final Dialog dialog = common.getAlertDialogGPS();
        final CustomFont btnCancel = (CustomFont) dialog.findViewById(R.id.btnCancel),
                btnAccept = (CustomFont) dialog.findViewById(R.id.btnAccept);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showUserNote(context.getResources().getString(R.string.lang_var_287));
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPermissions();
            }
        });
        dialog.show();
    }

    void getMyLocation() {
        // The wrapped callbacks are empty; this class uses the wrapper only through
        // getWeakLocation and setCurrentAddress. Calling this again replaces the previous
        // instance.
        weakObj = new WeakLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

            }
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
            @Override
            public void onProviderEnabled(String provider) {
            }
            @Override
            public void onProviderDisabled(String provider) {
            }
        }, getApplicationContext());
    }



    @SuppressLint("SetJavaScriptEnabled")
    void loadAnimation() {
        mWebView=(WebView)findViewById(R.id.webview);
        // Lets the bundled splash page run scripts and load other file: URLs.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebView.loadUrl("file:///android_asset/splash.html");
    }

    /**
     * Retry from the note panel reruns the full check sequence.
     */
    @OnClick({R.id.tvRetry})
    void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tvRetry:
                runAfterPermissions();
                break;
        }
    }

    void connectMeteor() {
        // Any existing client is destroyed first so that the new one has this activity as its
        // callback. connect returns before the socket is open, and onConnect carries the flow on.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
        MeteorSingleton.createInstance(getApplicationContext(), "wss://meteor.service.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    void runAfterPermissions() {
        // Makes a new listener only when there is still no fix and GPS is on.
        if (location == null) {
            if (common.isGPSEnabled(context)) {
                getMyLocation();
            }
        }
        location = weakObj.getWeakLocation();
        if (location == null) {
            location = WeakLocationListener.previousLocation;
        }
        // Checks run in order: offline, then slow, then GPS off. The first failure shows its note
        // and stops; with all three passing, the panel is hidden again.
        if (!common.isConnected(context)) {
            showUserNote(context.getResources().getString(R.string.lang_var_288));
        }else if (!common.isConnectedFast(context)) {
            showUserNote("Problem with internet connection");
        } else if (!common.isGPSEnabled(context)) {
            showUserNote(context.getResources().getString(R.string.lang_var_287));
        }  else {
            layUserNote.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
               // Already connected, so it goes straight on as onConnect would; otherwise it
               // connects and waits for onConnect.
               if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
                    runServices();
                   if (weakObj != null)
                       weakObj.setCurrentAddress(context);
                    getAppSettings();
                   Log.e("meteor", "after meteor connected");
                } else {
                    connectMeteor();
                   Log.e("meteor", "connecting");

                    if (MeteorSingleton.hasInstance()) {
                        Log.e("meteor", "has instance");
                    }
                }

        }
    }

    /**
     * Swaps the animation for the message panel, and the panel's retry button restarts the checks.
     */
    void showUserNote(String note) {
        if (mWebView != null)
            mWebView.setVisibility(View.GONE);
        layUserNote.setVisibility(View.VISIBLE);
        tvUserNote.setText(note);
    }

    /**
     * Called on both connected paths; sdlService has an empty body.
     */
    void runServices() {
       sdlService();
    }

    public void sdlService(){


    }
    /**
     * Drops this activity from the client's callbacks so that later events do not reach a
     * destroyed screen; the client itself stays for the next activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.loadUrl("about:blank");
        mWebView.freeMemory();
        mWebView = null;
            if (MeteorSingleton.hasInstance()) {
                MeteorSingleton.getInstance().removeCallback(this);
            }
        common.unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }

    /**
     * The reply comes back to onSuccess under the call name getAppInfo.
     */
    void getAppInfo() {
        MeteorSingleton.getInstance().call("getAppInfo", new Object[]{}, this);
    }

    /**
     * Installed versionCode of this package, compared in onSuccess with the server's value.
     */
    int getLocalAppVersionCode() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionCode;
    }

    /**
     * Yes opens location settings with request code 109, which onActivityResult turns into a rerun
     * of the checks; No opens the retry dialog. The dialog is shown only while the activity is not
     * finishing.
     */
    private void buildAlertMessageNoGps() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(context.getResources().getString(R.string.lang_var_280))
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 109);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            dialog.cancel();
                            buildAlertMessageNoGpsRetry();
                        }
                    });
            final AlertDialog alert = builder.create();
            if (!isFinishing()&& alert!=null) {
                alert.show();
            }
        } catch (Exception e) {
            common.showToast("Enable gps");
        }
    }

    /**
     * Retry reruns the checks without closing the dialog first; Exit App closes the activity.
     */
    private void buildAlertMessageNetworkRetry() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(context.getResources().getString(R.string.lang_var_288))
                    .setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            runAfterPermissions();
                        }
                    })
                    .setNegativeButton("Exit App", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            dialog.cancel();
                            finish();
                        }
                    });
            final AlertDialog alert = builder.create();
            if(alert!=null) alert.show();
        } catch (Exception e) {
            common.showToast("No network available");
        }
    }

    /**
     * Retry sends the user to location settings under request code 109; Exit App closes the
     * activity.
     */
    private void buildAlertMessageNoGpsRetry() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(context.getResources().getString(R.string.lang_var_287))
                    .setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 109);
                        }
                    })
                    .setNegativeButton("Exit App", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            dialog.cancel();
                            finish();
                        }
                    });
            final AlertDialog alert = builder.create();
            if(alert!=null) alert.show();
        } catch (Exception e) {
            common.showToast("No gps");
        }
    }

    /**
     * The dialog cannot be cancelled and has one button, so the user cannot continue past it.
     */
    private void buildAlertForPlayStore() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(context.getResources().getString(R.string.lang_var_279))
                    .setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.lang_var_613), new DialogInterface.OnClickListener() {
                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                // Tries the market: scheme first and falls back to the web store
                                // page when no app handles it.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    });
            final AlertDialog alert = builder.create();
            if(alert!=null) alert.show();
        } catch (Exception e) {
            common.showToast("Please update app from playstore");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 109 is the code used when opening location settings. context and common are rebuilt
        // before the checks run again.
        if (requestCode == 109) {
            context = this;
            common = new Common(context);
            runAfterPermissions();
        }
    }

    void subscribeUserDetails() {
        // Both success and error continue to goAhead, so a failed subscription does not stall the
        // splash. The returned id is kept in MeteorDocuments.userdataId.
        MeteorDocuments.userdataId = MeteorSingleton.getInstance().subscribe("userDetails", new Object[]{},
                new SubscribeListener() {
                    @Override
                    public void onSuccess() {
                        goAhead();
                    }
                    @Override
                    public void onError(String error, String reason, String details) {
                        goAhead();
                    }
                });
    }

    /**
     * Asks only when the grant is missing; the answer arrives in onRequestPermissionsResult.
     */
    void getPermissions() {
        if (!marshMallowPermission.checkPermissionForLocation()) {
            marshMallowPermission.requestPermissionForLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // location permission request
            case 4: {
                if (marshMallowPermission.checkPermissionForLocation()) {
                    runAfterPermissions();
                } else {
                    showUserNote(context.getResources().getString(R.string.lang_var_835));
                    showGPSAlert();
                }
                break;
            }
        }
    }

    /**
     * Guarded because it can be called from onResponseObject after a disconnect has destroyed the
     * client.
     */
    void getAppSettings() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().call("getAppSettings", new Object[]{}, this);
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonResult = new JSONObject(result);
            if (!jsonResult.optString("callName").equals("updateCurrentUserMode")) {
                if (common.checkCall(jsonResult, "getAppSettings")) {
                    JSONObject jsonSettingsData = jsonResult.optJSONObject("response")
                            .optJSONObject("urls");
                    HomeActivity.messagesUrl = jsonSettingsData.optString("messages");
                    Urls.messages = jsonSettingsData.optString("messages");
                    Urls.jobs = jsonSettingsData.optString("jobs");
                    Urls.profile = jsonSettingsData.optString("profile");
                    Urls.qrCode = jsonSettingsData.optString("qrCode");
                    // Chains the version check so that it runs only after the URLs are stored.
                    getAppInfo();
                } else if (common.checkCall(jsonResult, "getAppInfo")) {
                    JSONObject jsonObject = jsonResult.optJSONObject("response");
                    // A server versionCode of 12 against a local 12 passes, while 13 against a
                    // local 12 opens the store prompt. A missing versionCode reads as 0 and always
                    // passes.
                    if (jsonObject.optInt("versionCode") <= getLocalAppVersionCode()) {
                        if (MeteorSingleton.getInstance().isLoggedIn()) {
                            subscribeUserDetails();
                        } else {
                           gotoLoginRegister();
                        }
                    } else {
                        buildAlertForPlayStore();
                    }
                } else if (jsonResult.optString("callName").equals("validateJobAcceptance")) {
                    if (common.getStatus(jsonResult)) {
                        HomeActivity.USER_MODE = 1;
                        finish();
                        BoxmanStartMissionV2.from = "push notification";
                        common.ActivityIntent(BoxmanJobDetailV2Activity.class);
                    } else {
                        HomeActivity.USER_MODE = 1;
                        finish();
                        common.ActivityIntent(NoteJobAlreadyTakenActivity.class);
                    }
                }
            }
        } catch (Exception e) {
            showUserNote(context.getResources().getString(R.string.lang_var_836));
        }
    }

    private void gotoLoginRegister() {
        finish();
        common.ActivityIntent(LoginRegisterActivity.class);
    }

    /**
     * Maps a notification type to the screen to open and sets the static flags that screen reads.
     * "message", "evaluation" and "confirmDelivery" take USER_MODE from GCMMessageHandler.user, so
     * the screen depends on that value; unknown types open UserSelectionActivity.
     */
    private void getFromNotification(String notificationType) {
        Class classToOpen;
        switch (notificationType) {
            case "custom":
                classToOpen = UserSelectionActivity.class;
                break;
            case "newJob":
                BoxmanJobDetailV2Activity.fromPush = true;
                HomeActivity.USER_MODE = 1;
                classToOpen = BoxmanJobDetailV2Activity.class;
                break;
            case "confirmPickup":
                HomeActivity.USER_MODE = 0;
                classToOpen = SenderTrackingActivity.class;
                break;
            case "deliveryIssue":
                HomeActivity.USER_MODE = 0;
                classToOpen = SenderTrackingActivity.class;
                break;
            case "message":
                SenderProgressActivity.selectDefaultTab = 1;
                HomeActivity.USER_MODE = GCMMessageHandler.user;
                if (HomeActivity.USER_MODE == 0) {
                    SenderTrackingActivity.fromMessageNotification = true;
                    classToOpen = SenderTrackingActivity.class;
                } else {
                    BoxmanTrackingActivity.fromMessageNotification = true;
                    classToOpen = BoxmanTrackingActivity.class;
                }
                break;
            case "evaluation":
                HomeActivity.USER_MODE = GCMMessageHandler.user;
                if (HomeActivity.USER_MODE == 0) {
                    classToOpen = SenderTrackingActivity.class;
                } else {
                    classToOpen = BoxmanJobCompletedActivity.class;
                }
                break;
            case "confirmDeliveryWithCode":
                HomeActivity.USER_MODE = 0;
                classToOpen = SenderTrackingActivity.class;
                break;
            case "acceptJob":
                HomeActivity.USER_MODE = 0;
                classToOpen = SenderTrackingActivity.class;
                break;
            case "updateDelivery":
                HomeActivity.USER_MODE = 0;
                classToOpen = SenderTrackingActivity.class;
                break;
            case "confirmDelivery":
                HomeActivity.USER_MODE = GCMMessageHandler.user;
                if (HomeActivity.USER_MODE == 0) {
                    classToOpen = SenderTrackingActivity.class;
                } else {
                    // Chooses the HomeActivity tab and the adapter's mode before HomeActivity
                    // opens.
                    HomeActivity.defaultSelected = 1;
                    NavigationViewAdapter.toBoxman = 2;
                    classToOpen = HomeActivity.class;
                }
                break;
            case "processTransferRequestAdmin":
                HomeActivity.defaultSelected = 1;
                classToOpen = HomeActivity.class;
                break;
            default:
                classToOpen = UserSelectionActivity.class;
                break;

        }
        // Every branch passes the pushed job id on, then closes the splash and opens the target
        // with clear-top.
        HomeMap.JobID = GCMMessageHandler.jobId;
        finish();
        common.ActivityIntentClearTop(classToOpen);
    }

    @Override
    public void onResponseObject(Object object) {
        try {
            if (object.getClass().equals(LocationGeocode.class)) {
                LocationGeocode locationResponse = (LocationGeocode) object;
                if (locationResponse.results.size() > 0) {
                    HomeActivity.addressEntityLoading = AddressLocation.getAddressEntityObj(locationResponse.results.get(0).address_components);
                }
            }
        } catch (Exception e) {

        }
        if (MeteorSingleton.getInstance().isConnected()) {
            getAppSettings();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConnect(boolean signedInAutomatically) {
        runServices();
        getAppSettings();
        if (weakObj != null)
            weakObj.setCurrentAddress(context);
        Log.e("meteor", "after meteor connected not already");
    }

    /**
     * Sends a user with a verified phone to the notification target or to UserSelectionActivity. A
     * missing phone map or an unverified one sends the user to login.
     */
    void goAhead() {

        HashMap hashMap = (HashMap) common.getDocument("users").getField("phone");
        if (hashMap != null) {
            if (Boolean.parseBoolean(hashMap.get("verified").toString())) {
                // A notification is followed only when the extras hold requestID or saved push
                // info exists, and then only with both a fix and a non-null requestID; otherwise
                // UserSelectionActivity opens.
                if (getIntent() != null && getIntent().getExtras() != null && (getIntent().getExtras().containsKey("requestID")
                        || !common.getPushNotificationInfo().isEmpty())) {
                    String requestID = getIntent().getExtras().getString("requestID");
                    if (location == null && weakObj != null)
                        location = weakObj.getWeakLocation();
                    if (location != null && requestID != null) {
                        // Clears the saved push info so that the same notification is not followed
                        // again on the next launch.
                        common.savePushNotificationInfo("");
                        getFromNotification(notificationType);
                    } else {
                        common.ActivityIntent(UserSelectionActivity.class);
                    }

                } else {
                    common.ActivityIntent(UserSelectionActivity.class);
                }

            } else {
                common.ActivityIntent(LoginRegisterActivity.class);
            }
        } else {
            common.ActivityIntent(LoginRegisterActivity.class);
        }

        // Runs on every branch, so the splash always closes once routing is done.
        finish();
    }

    @Override
    public void onDisconnect() {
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
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {

    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {

    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }

    @Override
    public void onError(String error, String reason, String details) {

    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
