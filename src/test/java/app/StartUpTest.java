/*
 * Checks how SplashActivity starts the app. Without a stored login it routes to
 * LoginRegisterActivity, and a stored login resumed on a new connection routes according to the
 * phone check. Missing network or location shows a note with a retry, and a raised versionCode in
 * the backend store brings up an update dialog that leads to the store listing.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.myboxman.app.R;
import com.syroren.myboxman.activities.LoginRegisterActivity;
import com.syroren.myboxman.activities.SplashActivity;
import com.syroren.myboxman.activities.UserSelectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import java.util.Map;

import im.delight.android.ddp.MeteorSingleton;

import server.Backend;

/** The start: SplashActivity's device checks, update gate and routing by the stored login. */
public class StartUpTest extends AppTest {

    @Test
    public void newUserGoesToLoginRegister() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the device checks passing, the retry link stays hidden.
        assertFalse(splash.findViewById(R.id.tvRetry).isShown());
        next(LoginRegisterActivity.class);
    }

    /** A stored login is resumed on a fresh connection; the phone check decides the screen. */
    @Test
    public void storedLoginRoutesByPhoneVerification() {
        String id = signUp("splash@example.com", false);
        // Drops the singleton connection, so the splash screen has to resume the stored login on a
        // new one.
        MeteorSingleton.destroyInstance();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The phone is not verified yet, so the app routes to LoginRegisterActivity; after the
        // phone is verified, it routes to UserSelectionActivity.
        next(LoginRegisterActivity.class);
        restartWithVerifiedPhone(id);
        next(UserSelectionActivity.class);
    }

    @Test
    public void notesNoNetworkOrGpsAndRetries() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // No active network gives the lang_var_288 note.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(app.getString(R.string.lang_var_288), ((TextView) a.findViewById(R.id.tvUserNote)).getText().toString());
        // device() is called before each retry. With both location providers then turned off, the
        // first retry shows the lang_var_287 note instead.
        device();
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        a.findViewById(R.id.tvRetry).performClick();
        // An always-true wait, used only to let the click's work run before the check.
        waitFor("the click", () -> true);
        assertEquals(app.getString(R.string.lang_var_287), ((TextView) a.findViewById(R.id.tvUserNote)).getText().toString());
        device();
        a.findViewById(R.id.tvRetry).performClick();
        waitFor("the click", () -> true);
        next(LoginRegisterActivity.class);
    }

    @Test
    public void olderVersionMustUpdate() {
        // Restored to 1 in finally, so later tests see the usual value even when the dialog never
        // appears.
        Backend.STORE.versionCode = 2;
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            Backend.STORE.versionCode = 1;
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.lang_var_279), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the click", () -> true);
        // The positive button opens the market URI for this package, and the assertNull below
        // shows that no other activity was started.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
