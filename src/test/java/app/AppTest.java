package app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroren.myboxman.activities.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import im.delight.android.ddp.Meteor;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import server.Backend;

/** Base of the app's tests: the replacement backend on loopback, a device with location on, and helpers to follow
 *  the app from screen to screen as Robolectric records each startActivity. The JDK's TLS serves the backend's wss and
 *  https (Conscrypt off). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected Application app;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // each test is a new start of the app: the shell's statics as a new process has them
        com.syroren.myboxman.activities.HomeActivity.USER_MODE = 0;
        com.syroren.myboxman.activities.HomeActivity.defaultSelected = 0;
        com.syroren.myboxman.activities.HomeActivity.fromtracking = false;
        com.syroren.myboxman.activities.HomeActivity.inProgressCounter = 0;
        adapters.NavigationViewAdapter.toBoxman = -1;
        // Robolectric starts no provider of the manifest: Picasso's gives Picasso.get() its context
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.myboxman.app.com.squareup.picasso");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        here.setTime(System.currentTimeMillis());
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(p, true);
            shadowOf(lm).setLastKnownLocation(p, here);
        }
    }

    /** The device has no location fix yet: no last-known location, and none kept by the app. */
    protected void noFix() {
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setLastKnownLocation(p, null);
        }
        com.syroren.myboxman.activities.WeakLocationListener.previousLocation = null;
    }

    /** Each test's Application makes its own DDP client: the last one goes with its test. */
    @After
    public void disconnect() {
        // ButterKnife takes no click until the task its last click queued has run: run it before the next test
        shadowOf(Looper.getMainLooper()).idle();
        MeteorSingleton.destroyInstance();
    }

    /** Creates an account through the app's DDP client and stays logged in; a verified one has confirmed its phone with
     *  the code the server sent. Returns the user's id. */
    public static String signUp(String email, boolean verified) {
        waitForConnection();
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("firstName", "Ada");
        profile.put("lastName", "Lovelace");
        profile.put("phoneCountryCode", "33");
        profile.put("mobile", "612345678");
        profile.put("userLang", "en");
        profile.put("platform", "android");
        String[] result = new String[1];
        MeteorSingleton.getInstance().registerAndLogin("ada-" + email, email, "secret1", profile, listener(result));
        waitFor("createUser", () -> result[0] != null);
        if (verified) {
            result[0] = null;
            HashMap<String, Object> phone = new HashMap<>();
            phone.put("phoneNumber", "612345678");
            phone.put("phoneCountryCode", "33");
            MeteorSingleton.getInstance().call("sendSMSVerificationCodeV3", new Object[]{phone}, listener(result));
            waitFor("sendSMSVerificationCodeV3", () -> result[0] != null);
            result[0] = null;
            HashMap<String, Object> code = new HashMap<>();
            code.put("smsCode", Backend.STORE.smsCode(email));
            MeteorSingleton.getInstance().call("verifySMSCodeData", new Object[]{code}, listener(result));
            waitFor("verifySMSCodeData", () -> result[0] != null);
        }
        return Backend.STORE.userId(email);
    }

    /** Marks the account's phone verified and starts the app again from Splash on a new connection, which resumes the
     *  stored login. */
    @SuppressWarnings("unchecked")
    public static void restartWithVerifiedPhone(String id) {
        Map<String, Object> phone = (Map<String, Object>) Backend.STORE.document("users", id).get("phone");
        phone.put("verified", true);
        Backend.STORE.set("users", id, "phone", phone);
        MeteorSingleton.destroyInstance();
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** Calls a server method over a DDP client and waits: the reply, or an error as {status, message}. */
    public static JSONObject reply(Meteor ddp, String method, Object... params) {
        String[] out = new String[1];
        ddp.call(method, params, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                out[0] = json;
            }

            @Override
            public void onError(String error, String reason, String details) {
                try {
                    out[0] = new JSONObject().put("status", error).put("message", reason).toString();
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        });
        waitFor(method, () -> out[0] != null);
        try {
            return new JSONObject(out[0]);
        } catch (JSONException e) {
            throw new AssertionError(out[0]);
        }
    }

    /** The parameters of a method, as key, value, key, value ... */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Taps a view and lets the main looper run. ButterKnife's bound views take no tap until a post of the last one
     *  has run, and a post of a view that has left its window never runs: a user's next tap comes later, so re-arm. */
    public static void click(View v) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        waitFor("the tap", () -> true);
    }

    private static ResultListener listener(String[] result) {
        return new ResultListener() {
            @Override
            public void onSuccess(String json) {
                result[0] = json;
            }

            @Override
            public void onError(String error, String reason, String details) {
                throw new AssertionError(error + " " + reason);
            }
        };
    }

    /** Waits for the app's DDP connection; one not made within 5 s is made again, as the app's own check does. */
    public static void waitForConnection() {
        long[] retry = {System.currentTimeMillis() + 5000};
        waitFor("the DDP connection", () -> {
            if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
                return true;
            }
            if (System.currentTimeMillis() > retry[0]) {
                retry[0] += 5000;
                helper.Meteor.getApplication().checkConnectivity();
            }
            return false;
        });
    }

    /** Runs the main looper until the condition holds: the DDP client answers from its own thread. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start the given activity, and starts it as Android would. */
    public <T extends Activity> T next(Class<T> screen) {
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        });
        T activity = Robolectric.buildActivity(screen, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts that the screen shows, in order. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
