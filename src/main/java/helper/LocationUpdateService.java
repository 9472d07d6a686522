/*
 * Runs as an Android service that asks the DDP server for the mission status and, from the reply,
 * sets how often FusedLocationSingleton delivers fixes: every 5 seconds when boxmanStatus is true,
 * otherwise every 30 minutes. Each fix arrives through onLocationUpdate, is kept in location, and
 * is sent to the server with the device language by updateCurrentUserMode. When no MeteorSingleton
 * exists yet, both paths call connectMeteor instead. The onConnect callback that follows repeats
 * the status request, so the first status request after a fresh connection happens once the link
 * is up. A static reference to the running instance is set in onCreate and cleared on stop or
 * destroy. A battery receiver is registered at most once, when boxmanASAPJobsStatus is true, and
 * is torn down along with the location updates.
 */
package helper;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import sdl.MyLocationListener;

public class LocationUpdateService extends Service implements ResultListener, MeteorCallback, MyLocationListener {
    /**
     * Static handle to the live service, set in onCreate and cleared by stopMyService or
     * onDestroy; null whenever no instance is running.
     */
    public static LocationUpdateService locationUpdateService;
    /**
     * Timer created by gpsSchedular; both teardown paths cancel it.
     */
    Timer _timer;
    private Context mContext;
    // whether a location can be obtained
    public boolean canGetLocation = false;

  boolean isGPSEnabled = false;

    // flag for network status
   boolean isNetworkEnabled = false;
    // The minimum distance to change Updates
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 5 * 1;


    static boolean isScheduled = false;

    // Declaring a Location Manager
    protected LocationManager locationManager;

    // Location
    Location location; // Location
    /**
     * Taken from each accepted status reply; static so other code can read it without the
     * instance; true makes the service register the battery receiver.
     */
    public static boolean boxmanASAPJobsStatus;

    /**
     * Null means not registered: registerLowBatteryBCR checks it to register only once, and both
     * teardown paths check it before unregistering.
     */
    BatteryLevelReceiver batteryLevelReceiver;
    /**
     * Created in onCreate with this service as its listener, so fixes come back through
     * onLocationUpdate.
     */
    FusedLocationSingleton fusedLocationSingleton;

    /**
     * Cached copy, so getLatitude still returns the last known value (0.0 before any fix) while
     * location is null.
     */
    double latitude;
    double longitude;


    // Constructor
    public LocationUpdateService() {

    }

    /**
     * Stores a context outside the service lifecycle; when the system creates the service,
     * onCreate overwrites mContext with the application context.
     */
    public LocationUpdateService(Context context) {
        this.mContext = context;

    }


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Published before any request, so other code can reach the service from here on.
        locationUpdateService = LocationUpdateService.this;
        // If no Meteor instance exists this only connects, and the request is made again from
        // onConnect once connected.
        getBoxmanStartMissionStatus();
        fusedLocationSingleton = new FusedLocationSingleton(mContext, this);


    }

    /**
     * Applies the interval on a reply with status 200 and a response object. Example: boxmanStatus
     * true gives startLocationUpdates(5000), while false or a missing key gives 60000 * 30 =
     * 1,800,000 ms, that is 30 minutes.
     */
    public void getBoxmanStartMissionStatus() {
        if (MeteorSingleton.hasInstance()) {


            MeteorSingleton.getInstance().call("getBoxmanStartMissionStatus", new Object[]{}, new ResultListener() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // Any other status, or a missing response, leaves the current interval and
                        // the ASAP flag unchanged.
                        if (object.optInt("status") == 200 && object.optJSONObject("response") != null) {
                            if (object.optJSONObject("response").optBoolean("boxmanStatus")) {
                                fusedLocationSingleton.startLocationUpdates(MIN_TIME_BW_UPDATES);
                            } else {
                                fusedLocationSingleton.startLocationUpdates(60000 * 30);

                            }
                            // optBoolean yields false for a missing key, which clears the flag;
                            // clearing it does not unregister a receiver that is already
                            // registered.
                            boxmanASAPJobsStatus = object.optJSONObject("response").optBoolean("boxmanASAPJobsStatus");
                            if (boxmanASAPJobsStatus) {
                                registerLowBatteryBCR();
                            }
                        }

                    } catch (Exception e) {
                        // A reply that fails to parse is logged and dropped; the interval stays as
                        // it was.
                        Log.e("service", "status reply could not be processed", e);
                    }


                }

                // Call errors are ignored and nothing retries the request.
                @Override
                public void onError(String s, String s1, String s2) {

                }
            });

        } else {
            // connectMeteor creates the instance and registers this service as callback; the
            // request is then repeated from onConnect.
            connectMeteor();
        }
    }

    /**
     * The early return keeps repeated ASAP replies from registering a second receiver.
     */
    public void registerLowBatteryBCR() {
        if (batteryLevelReceiver != null) {
            return;
        }
        batteryLevelReceiver = new BatteryLevelReceiver();
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registered on the application context, the same context both teardown paths use to
        // unregister it.
        mContext.getApplicationContext().registerReceiver(batteryLevelReceiver, batteryLevelFilter);
    }

    /**
     * Cancels any running timer first so two never run at once, then fires AlarmTask after 1 s and
     * every SECOND ms after; Timer throws IllegalArgumentException when SECOND is zero or
     * negative.
     */
    public void gpsSchedular(long SECOND) {
        if (_timer != null) {
            _timer.cancel();
            _timer = null;


        }
        _timer = new Timer();
        _timer.scheduleAtFixedRate(new AlarmTask(), 1000, SECOND);

    }


    /**
     * Runs on every connect or reconnect, so the update interval is refreshed from the current
     * status each time.
     */
    @Override
    public void onConnect(boolean b) {

        getBoxmanStartMissionStatus();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    class AlarmTask extends TimerTask {
        @Override
        public void run() {


        }
    }

    /**
     * Returning null means clients cannot bind; the service is reached through starting it and the
     * static field.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stops the service from the inside. The receiver field is nulled here so the same checks in
     * onDestroy skip a second unregister.
     */
    public void stopMyService() {
        if (_timer != null) {
            _timer.cancel();
        }
        stopSelf();
        locationUpdateService = null;

        if (batteryLevelReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(batteryLevelReceiver);
            batteryLevelReceiver = null;
        }
        if (fusedLocationSingleton != null) {
            fusedLocationSingleton.stopLocationUpdates();
        }

    }

    /**
     * Each step is null-checked, so this teardown also works after stopMyService has already done
     * part of it.
     */
    @Override
    public void onDestroy() {
        if (_timer != null) {
            _timer.cancel();
            _timer = null;
        }
        if (batteryLevelReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(batteryLevelReceiver);
            batteryLevelReceiver = null;
        }
        if (fusedLocationSingleton != null) {
            fusedLocationSingleton.stopLocationUpdates();
        }
        // Clears the static handle only if it still points at this instance, so a newer instance
        // published meanwhile is kept.
        if (locationUpdateService == this) {
            locationUpdateService = null;
        }
        super.onDestroy();
        Log.e("service", "destroyed");
    }

    /**
     * The data and connection callbacks below receive events from the connection set up in
     * connectMeteor, and they ignore them.
     */
    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJSON) {

    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValues) {

    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }


    /**
     * Called for every fix; each fix is pushed to the server at once, so fast mode sends one call
     * about every 5 seconds.
     */
    @Override
    public void onLocationUpdate(Location loc) {
        location = loc;
        updateCurrentUserMode();

    }

    /**
     * Refreshes the cache from the latest fix; with no fix it returns the last cached value, or
     * 0.0 if there has never been one.
     */
    public double getLatitude() {

        if (location != null) {
            latitude = location.getLatitude();
        }


        // return latitude
        return latitude;
    }


    /**
     * Same caching as getLatitude, for longitude.
     */
    public double getLongitude() {

        if (location != null) {
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }

    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    /**
     * Function to show settings alert dialog
     * On pressing Settings button will lauch Settings Options
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle("GPS is settings");

        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system screen where location sources are switched on.
                mContext.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Sends one map with lat, lng and the language code (such as "en") taken from the current
     * configuration; it does nothing until a fix exists.
     */
    void updateCurrentUserMode() {
        if (location != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("lat", location.getLatitude());
            map.put("lng", location.getLongitude());
            map.put("userLang", getResources().getConfiguration().locale.getLanguage());
            if(MeteorSingleton.hasInstance()){
                MeteorSingleton.getInstance().call("updateCurrentUserMode", new Object[]{map}, new ResultListener() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onError(String s, String s1, String s2) {

                    }
                });

            }else{
                // This fix is not re-sent; only fixes that arrive after the connection is made
                // reach the server.
                connectMeteor();
            }

        }
    }

    /**
     * Always creates a new singleton, because both callers reach it only when hasInstance is
     * false; it then registers this service for callbacks and connects.
     */
    void connectMeteor(){
        MeteorSingleton.createInstance(getApplicationContext(),"wss://ddp.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }
}
