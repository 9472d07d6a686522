/*
 * Acts as the Application object and owns the app's DDP connection through MeteorSingleton.
 * onCreate stores the application context, builds Common, creates the singleton if none exists,
 * and connects with itself as callback. The call, login, register and logout methods store the
 * caller's MeteorInterface so results are forwarded to it. subscribe stores a second interface
 * that receives collection add, change and remove events. Connection events go to one
 * MeteorConnectionListener, and checkMeteor polls connectivity in 2-second steps to drive
 * reconnects. Each interface slot holds one receiver, so a later call or subscribe replaces the
 * earlier one.
 */
package helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.Collection;
import im.delight.android.ddp.db.Document;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class Meteor extends MultiDexApplication implements MeteorCallback, ResultListener {
    /**
     * Set by the constructor the system runs when it creates the application, so getApplication
     * returns it from then on.
     */
    private static Meteor s_instance;
    /**
     * Set by either init overload; connectMeteor, checkMeteor and checkConnectivity depend on it
     * being set.
     */
    public static Context context;
    Common common;
    boolean isException = false;

    public Meteor() {
        s_instance = Meteor.this;
    }

    public static Meteor getApplication() {
        return s_instance;
    }


    /**
     * meteorInterface gets the results of the latest call, login or logout;
     * meteorInterfaceDataChange gets data events. Each is overwritten by the next setter.
     */
    MeteorInterface meteorInterface = null, meteorInterfaceDataChange = null;
    MeteorConnectionListener meteorConnectionListener = null;

    /**
     * Replaces the data-event receiver without starting a subscription.
     */
    public void setChangeMeteorListener(final MeteorInterface meteorInterfaceDataChange) {
        this.meteorInterfaceDataChange = meteorInterfaceDataChange;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // init must run first because connectMeteor builds the singleton from the static context
        // it sets.
        init();
        connectMeteor();

    }


    public Collection getCollection(String collectionName) {
        return Meteor.getApplication().getMeteor().getDatabase().getCollection(collectionName);


    }

    /**
     * Returns the document whose id is first in getDocumentIds order, or null when the collection
     * is empty.
     */
    public Document getDocument(Collection collection) {
        if (collection.getDocumentIds().length > 0) {
            return collection.getDocument(collection.getDocumentIds()[0]);
        } else {
            return null;
        }

    }

    public Document getDocument(String collectionName) {

        Collection collection = Meteor.getApplication().getCollection(collectionName);
        if (collection != null && collection.getDocumentIds().length > 0) {
            return collection.getDocument(collection.getDocumentIds()[0]);
        } else {
            return null;
        }

    }

    /**
     * Gives null when index is at or past the count; for example, with 3 documents, index 3
     * returns null.
     */
    public Document getDocumentAtIndex(String collectionName, int index) {

        Collection collection = Meteor.getApplication().getCollection(collectionName);
        if (collection.getDocumentIds().length > 0 && index < collection.getDocumentIds().length) {
            return collection.getDocument(collection.getDocumentIds()[index]);
        } else {
            return null;
        }

    }

    /**
     * Sets the same static context and Common as init() does, but from a context supplied by the
     * caller.
     */
    protected void init(Context mContext) {
        context = mContext;
        common = new Common(context);
    }


    /**
     * Creates the singleton only when none exists, since LocationUpdateService may already have
     * made it; this class is then added as a callback and the connection is started.
     */
    public void connectMeteor() {
        if (!MeteorSingleton.hasInstance()) {
            MeteorSingleton.createInstance(context, "wss://ddp.example:3000/websocket", new InMemoryDatabase());
        }
        getMeteor().addCallback(this);
        getMeteor().connect();
    }

    /**
     * Acts only while disconnected. After 2 s it checks connectivity: 0 reports onConnect(true) to
     * the listener passed in, -1 stops after the toast, and 1 means a reconnect was started, so it
     * checks again after another 2 s. Example: the network is up and the socket is down, so the
     * first run returns 1; once connected, the next run returns 0.
     */
    public void checkMeteor(MeteorConnectionListener meteorConnectionListener) {
        if (!getMeteor().isConnected() && !isException) {
            // Posting to the main looper runs the checks and the toast on the UI thread.
            final Handler mainHandler = new Handler(context.getMainLooper());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    switch (checkConnectivity()) {
                        case 0:
                            if (meteorConnectionListener != null) {
                                meteorConnectionListener.onConnect(true);
                            }


                            break;

                        case -1:


                            break;

                        case 1:
                            // still reconnecting, check again later
                            mainHandler.postDelayed(this, 2000);

                            break;
                    }


                }
            }, 2000);

        }
    }


    /**
     * Uses the application context, so the static field holds no activity.
     */
    protected void init() {
        context = getApplicationContext();
        common = new Common(context);
    }

    public im.delight.android.ddp.Meteor getMeteor() {
        return MeteorSingleton.getInstance();
    }


    /**
     * Clears both slots so that later results and data events no longer reach the old receivers.
     */
    public void releaseObjects() {
        meteorInterface = null;
        meteorInterfaceDataChange = null;
    }

    /**
     * Returns -1 with a toast when no connected network exists, 1 after starting a reconnect when
     * the network is up but the socket is down, and 0 when both are up.
     */
    public int checkConnectivity() {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            if (!getMeteor().isConnected()) {
                getMeteor().reconnect();
                return 1;
            }


        } else {
            common.showToast("Check Internet connectivity, or try again later");
            return -1;
        }

        return 0;
    }

    /**
     * Sends {"resume": token} as the only argument of login; the reply goes straight to the given
     * listener, not to meteorInterface.
     */
    public void loginWithToken(String token, ResultListener meteorInterface) {
        Map<String, Object> tokenMap = new HashMap<>();
        tokenMap.put("resume", token);
        getMeteor().call("login", new Object[]{tokenMap}, meteorInterface);

    }

    /**
     * A missing status reads as 0 through optInt, so it yields false.
     */
    public boolean getStatus(JSONObject jsonObject) {
        return jsonObject.optInt("status") == 200;
    }

    public void disconnectMeteor() {
        if (getMeteor().isConnected()) {
            getMeteor().disconnect();
        }
    }

    /**
     * Builds a UUID whose high half is the hash of ANDROID_ID and whose low half combines the
     * device id hash shifted left 32 bits with the SIM serial hash; the "" + prefix turns a null
     * return into the text "null" before hashing.
     */
    String getMyDeviceId() {
        final TelephonyManager tm = (TelephonyManager) this.getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = ""
                + Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        return deviceId;
    }

    /**
     * True only when callName matches and status is 200; for example,
     * {"callName":"login","status":200} checked against "login" gives true.
     */
    public boolean checkCall(JSONObject jsonObject, String call) {
        return ((call.equals(jsonObject.optString("callName")) && Meteor.getApplication().getStatus(jsonObject)));
    }

    /**
     * Success goes to meteorInterface through listenerFor; errors are only logged by onError, and
     * the interface is never told.
     */
    public void loginWithEmail(String email, String password, MeteorInterface meteorInterface) {
        this.meteorInterface = meteorInterface;
        getMeteor().loginWithEmail(email, password, listenerFor(meteorInterface));
    }

    public void registerAndLogin(String email, String password, String name, HashMap<String, Object> profile, MeteorInterface meteorInterface) {
        this.meteorInterface = meteorInterface;
        getMeteor().registerAndLogin(email, password, name, profile, listenerFor(meteorInterface));
    }


    public void logout(MeteorInterface meteorInterface) {
        this.meteorInterface = meteorInterface;
        getMeteor().logout(listenerFor(meteorInterface));
    }

    /**
     * jsonObject must be an Object[] at runtime, or the cast throws ClassCastException.
     */
    public void call(String method, Object jsonObject, MeteorInterface meteorInterface) {

        this.meteorInterface = meteorInterface;
        getMeteor().call(method, (Object[]) jsonObject, listenerFor(meteorInterface));
    }

    public void setMeteorConnectionListener(MeteorConnectionListener meteorConnectionListener) {
        this.meteorConnectionListener = meteorConnectionListener;


    }

    public MeteorConnectionListener getMeteorConnectionListener() {
        return this.meteorConnectionListener;
    }

    /**
     * Results go to this class's onSuccess, which means to whichever meteorInterface was stored
     * last.
     */
    public void call(String method, Object jsonObject) {

        getMeteor().call(method, (Object[]) jsonObject, this);
    }

    public void call(String method, MeteorInterface meteorInterface) {
        this.meteorInterface = meteorInterface;
        getMeteor().call(method, listenerFor(meteorInterface));
    }

    /**
     * The wrapper forwards success only when the interface is non-null and sends every error to
     * the logging onError.
     */
    private ResultListener listenerFor(final MeteorInterface meteorInterface) {
        return new ResultListener() {
            @Override
            public void onSuccess(String s) {
                if (meteorInterface != null) {
                    meteorInterface.onSuccess(s);
                }
            }

            @Override
            public void onError(String message, String s1, String s2) {
                Meteor.this.onError(message, s1, s2);
            }
        };
    }


    /**
     * Only success reaches the Call; errors are dropped, and call must be non-null.
     */
    public void call(String method, Object jsonObject, final Call call) {
        getMeteor().call(method, (Object[]) jsonObject, new ResultListener() {
            @Override
            public void onSuccess(String s) {
                call.onSuccess(s);
            }

            @Override
            public void onError(String s, String s1, String s2) {

            }
        });
    }

    /**
     * Returns the subscription id needed by unsubscribe; data events from every collection go to
     * the stored interface.
     */
    public String subscribe(String name, Object jsonObject, MeteorInterface meteorInterfaceDataChange) {
        this.meteorInterfaceDataChange = meteorInterfaceDataChange;
        return getMeteor().subscribe(name, (Object[]) jsonObject);
    }

    /**
     * Insert and remove results reach the last stored meteorInterface through onSuccess; update
     * passes no listener.
     */
    public void insert(String collection, Map<String, Object> map) {
        getMeteor().insert(collection, map, this);
    }

    public void update(String collection, Map<String, Object> criteria, Map<String, Object> update) {
        getMeteor().update(collection, criteria, update);
    }

    public void remove(String collection, String selector) {
        getMeteor().remove(collection, selector, this);
    }

    public void unsubscribe(String id) {
        if (id != null) {
            getMeteor().unsubscribe(id);
        }
    }

    public void logout() {
        getMeteor().logout();
    }


    @Override
    public void onConnect(boolean b) {
        common.LogCatOutPut("Meteor onConnect");

        if (meteorConnectionListener != null) {
            meteorConnectionListener.onConnect(true);
        }


    }

    @Override
    public void onDisconnect() {
        if (meteorConnectionListener != null) {
            meteorConnectionListener.onDisconnect();
        }
    }

    @Override
    public void onDataAdded(String s, String s1, String s2) {
        if (meteorInterfaceDataChange != null) {
            meteorInterfaceDataChange.onDataAdded(s, s1, s2);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {
        if (meteorInterfaceDataChange != null) {
            meteorInterfaceDataChange.onDataChanged(s, s1, s2, s3);
        }
    }

    @Override
    public void onDataRemoved(String s, String s1) {
        if (meteorInterfaceDataChange != null) {
            meteorInterfaceDataChange.onDataRemoved(s, s1);
        }
    }


    /**
     * Callback for call(method, args, Call) that carries only the success text.
     */
    public interface Call {

        void onSuccess(String result);


    }

    @Override
    public void onException(Exception e) {
        Log.e("Exception of meteor ", e.toString());
        if (meteorConnectionListener != null) {
            meteorConnectionListener.onException(e);
        }
    }


    @Override
    public void onSuccess(String s) {
        if (meteorInterface != null) {
            meteorInterface.onSuccess(s);
        }
    }

    @Override
    public void onError(String message, String s1, String s2) {
        Log.e("error of meteor", message + " " + s1 + " " + s2);
    }


}
