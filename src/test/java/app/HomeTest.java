/*
 * Checks the role choice screen, the HomeActivity shell with its drawer and sender/boxman switch,
 * and the settings, offers, promotions and help screens it hosts. Most tests start with login,
 * which signs up a verified account and waits until its users document is on the client. home then
 * resets HomeActivity's static mode and in-progress counter before building the activity, because
 * those statics outlive a single test. menu taps a drawer row. shown idles the main looper before
 * reading the container, so pending fragment transactions have run. Server effects are checked by
 * reading Backend.STORE documents and private data directly.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.myboxman.app.R;
import com.syroren.myboxman.activities.ChangePasswordActivity;
import com.syroren.myboxman.activities.FormProfileActivity;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.TransitionActivity;
import com.syroren.myboxman.activities.UserSelectionActivity;

import fragments.BoxmanAcceptedJobsParent;
import fragments.BoxmanHomeParent;
import fragments.EarningsV2;
import fragments.Help;
import fragments.Offers;
import fragments.Promotions;
import fragments.SenderJobPostV2;
import fragments.SenderPostedJobsParent;
import fragments.Settings;

import helper.Common;
import helper.Constants;

import java.util.Map;


import im.delight.android.ddp.MeteorSingleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Role choice, the home shell's drawer and mode switch, settings, offers, promotions and help. */
public class HomeTest extends AppTest {

    /** A verified account, logged in, with its users document on the client as SplashActivity leaves it. */
    private String login(String email) {
        String uid = signUp(email, true);
        // Subscribing to userDetails brings the users document down to the client. The wait below
        // polls Common until getDocument("users") stops returning null.
        MeteorSingleton.getInstance().subscribe("userDetails", new Object[]{});
        waitFor("userDetails", () -> new Common(app).getDocument("users") != null);
        return uid;
    }

    private HomeActivity home(int mode, Intent intent) {
        // USER_MODE and inProgressCounter are statics that HomeActivity reads while it is set up,
        // so they are reset on every build rather than left over from a previous activity or test.
        HomeActivity.USER_MODE = mode;
        HomeActivity.inProgressCounter = 0;
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private HomeActivity home(int mode) {
        return home(mode, new Intent(app, HomeActivity.class));
    }

    private static Fragment shown(HomeActivity h) {
        // Idling the main looper first lets queued fragment transactions commit; without it the
        // container can still hold the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return h.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps a drawer row and returns the fragment it put in the container. */
    private static Fragment menu(HomeActivity h, int row) {
        ListView list = h.findViewById(R.id.list_view_inside_nav);
        // populateItems lays out the ListView's rows under Robolectric so getChildAt returns a row
        // view; without it the list has no children to click.
        shadowOf(list).populateItems();
        list.getChildAt(row).performClick();
        return shown(h);
    }

    private UserSelectionActivity selection() {
        return Robolectric.buildActivity(UserSelectionActivity.class, new Intent(app, UserSelectionActivity.class)).setup().get();
    }

    @Test
    public void senderChoiceOpensSenderHome() {
        String uid = login("sender-choice@home.test");
        // With notifications enabled, choosing the sender role opens HomeActivity in mode 0 on the
        // posting screen. It also writes userCurrentLocation into the profile on the server.
        click(selection().findViewById(R.id.tvSend));
        HomeActivity h = next(HomeActivity.class);
        assertEquals(0, HomeActivity.USER_MODE);
        assertTrue(shown(h) instanceof SenderJobPostV2);
        assertTrue(((Map<?, ?>) Backend.STORE.document("users", uid).get("profile")).get("userCurrentLocation") != null);
        assertEquals(0.2, Constants.COMRATE, 0);
    }

    @Test
    public void roleChoiceNeedsPushNotifications() {
        login("push-needed@home.test");
        // With notifications turned off, the same sender choice stops at a dialog. Its positive
        // button opens the app's details page in system settings.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        click(selection().findViewById(R.id.tvSend));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable Push Notifications", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void boxmanChoiceNeedsVerifiedProfile() {
        String uid = login("boxman-choice@home.test");
        UserSelectionActivity sel = selection();
        // tvRetry starts hidden. An unverified account tapping tvTransport is sent to
        // FormProfileActivity, which sets fromUserSelection.
        assertFalse(sel.findViewById(R.id.tvRetry).isShown());
        click(sel.findViewById(R.id.tvTransport));
        next(FormProfileActivity.class);
        assertTrue(FormProfileActivity.fromUserSelection);
        // The server flag is set and the client copy is polled until isUserVerified is true. Only
        // then does the same selection screen open HomeActivity in boxman mode.
        Backend.STORE.set("users", uid, "verifiedBoxman", true);
        waitFor("verified boxman", () -> new Common(app).isUserVerified());
        click(sel.findViewById(R.id.tvTransport));
        HomeActivity h = next(HomeActivity.class);
        assertEquals(1, HomeActivity.USER_MODE);
        assertTrue(shown(h) instanceof BoxmanHomeParent);
    }

    @Test
    public void switchToBoxman() {
        String uid = login("mode-switch@home.test");
        HomeActivity h = home(0);
        // In sender mode an unverified account confirming the switch also lands on
        // FormProfileActivity. Once verified, confirming leads to TransitionActivity, which sets
        // USER_MODE to 1.
        h.findViewById(R.id.switch_mode).performClick();
        Dialog modal = ShadowDialog.getLatestDialog();
        modal.findViewById(R.id.job_modal_confirm).performClick();
        next(FormProfileActivity.class);

        Backend.STORE.set("users", uid, "verifiedBoxman", true);
        waitFor("verified boxman", () -> new Common(app).isUserVerified());
        h.findViewById(R.id.switch_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.job_modal_confirm).performClick();
        TransitionActivity t = next(TransitionActivity.class);
        waitFor("the switch", () -> HomeActivity.USER_MODE == 1);
        assertTrue(texts(t.findViewById(R.id.tvSwitch)).contains(app.getString(R.string.lang_var_501)));
        t.onFinish(); // what the GIF view calls at its end: Robolectric has no GIF decoder (Movie) to play it
        HomeActivity boxman = next(HomeActivity.class);
        assertTrue(shown(boxman) instanceof BoxmanHomeParent);
        // String.valueOf lets the check pass whether the server stores userMode as a number or a
        // string. The waits confirm the switch reaches the server in both directions: 1 for
        // boxman, then 0 for sender.
        java.util.function.Supplier<String> serverMode = () -> String.valueOf(((Map<?, ?>) Backend.STORE.document("users", uid).get("profile")).get("userMode"));
        waitFor("boxman mode on the server", () -> "1".equals(serverMode.get()));
        boxman.findViewById(R.id.switch_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.job_modal_confirm).performClick();
        next(TransitionActivity.class);
        waitFor("sender mode on the server", () -> "0".equals(serverMode.get()));
    }

    @Test
    public void senderDrawer() {
        login("sender-drawer@home.test");
        HomeActivity h = home(0);
        assertTrue(shown(h) instanceof SenderJobPostV2);
        assertEquals("Ada Lovelace", ((TextView) h.findViewById(R.id.tvName)).getText().toString());
        Class<?>[] screens = {SenderJobPostV2.class, SenderPostedJobsParent.class, Offers.class, Promotions.class, Settings.class, Help.class};
        assertEquals(screens.length, ((ListView) h.findViewById(R.id.list_view_inside_nav)).getAdapter().getCount());
        // Rows are tapped from the last to the first. Row 0's screen is the one already shown, so
        // each tap replaces a different screen and the last tap brings back the posting screen.
        for (int i = screens.length - 1; i >= 0; i--) {
            assertEquals(screens[i], menu(h, i).getClass());
        }
        // The extra "key" set to "fromTracking" makes a fresh HomeActivity open on the posted jobs
        // list instead of the posting screen.
        HomeActivity fromTracking = home(0, new Intent(app, HomeActivity.class).putExtra("key", "fromTracking"));
        assertTrue(shown(fromTracking) instanceof SenderPostedJobsParent);
    }

    @Test
    public void boxmanDrawer() {
        login("boxman-drawer@home.test");
        HomeActivity h = home(1);
        assertTrue(shown(h) instanceof BoxmanHomeParent);
        // The boxman drawer has five rows against the sender's six: no offers or promotions, with
        // earnings and accepted jobs instead.
        Class<?>[] screens = {BoxmanHomeParent.class, BoxmanAcceptedJobsParent.class, EarningsV2.class, Settings.class, Help.class};
        assertEquals(screens.length, ((ListView) h.findViewById(R.id.list_view_inside_nav)).getAdapter().getCount());
        for (int i = screens.length - 1; i >= 0; i--) {
            assertEquals(screens[i], menu(h, i).getClass());
        }
    }

    @Test
    public void settingsReadAndSaved() {
        String uid = login("settings@home.test");
        HomeActivity h = home(0);
        // Row 4 is Settings in the sender drawer. The SMS toggle is awaited checked because the
        // stored settings arrive after the fragment is shown.
        Fragment s = menu(h, 4);
        ToggleButton sms = s.getView().findViewById(R.id.tbSMS);
        waitFor("the settings", sms::isChecked);
        sms.performClick();
        // Turning SMS off must write false to notificationSettings.sms on the server and leave
        // rating true.
        waitFor("sms off on the server", () -> Boolean.FALSE.equals(settings(uid).get("sms")));
        assertEquals(true, settings(uid).get("rating"));
        // Opening Settings again builds a fresh fragment. The checked rating toggle shows its
        // values have loaded, and SMS must then read off from the server value.
        Fragment back = menu(h, 4);
        ToggleButton rating = back.getView().findViewById(R.id.tbRating);
        waitFor("the settings again", rating::isChecked);
        assertFalse(((ToggleButton) back.getView().findViewById(R.id.tbSMS)).isChecked());
        click(back.getView().findViewById(R.id.tvChangePassword));
        next(ChangePasswordActivity.class);
    }

    @Test
    public void settingsRefusedWithoutLogin() {
        // No account is signed up here, only a connection awaited, so the settings screen gets a
        // refusal, shown as the lang_var_265 toast.
        waitForConnection();
        menu(home(0), 4);
        waitFor("the refusal", () -> app.getString(R.string.lang_var_265).equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settings(String uid) {
        return (Map<String, Object>) Backend.STORE.privateData(uid).get("notificationSettings");
    }

    @Test
    public void offersSharePromoCode() {
        String uid = login("offers@home.test");
        // The expected code is read from the account's private data on the server before the
        // Offers screen (row 2) is opened.
        String code = (String) Backend.STORE.privateData(uid).get("promoCode");
        Fragment offers = menu(home(0), 2);
        waitFor("the code", () -> texts(offers.getView()).contains(code));
        click(offers.getView().findViewById(R.id.offers_email_btn));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT. Its text must carry the code
        // with a space on each side.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(" " + code + " "));
    }

    @Test
    public void promotionsRedeemCode() {
        String uid = login("promotions@home.test");
        Fragment p = menu(home(0), 3);
        EditText code = p.getView().findViewById(R.id.etPromoCode);
        // WELCOME10 on the Promotions screen (row 3) shows a 10 € discount and sets the account's
        // totalWalletAmount in userdata to 10.
        code.setText("WELCOME10");
        click(p.getView().findViewById(R.id.tvSave));
        waitFor("the discount", () -> texts(p.getView()).contains("10 \u20ac"));
        assertEquals(10, ((Number) Backend.STORE.document("userdata", uid).get("totalWalletAmount")).intValue());
    }

    @Test
    public void promotionsRefusals() {
        login("promotions-refused@home.test");
        Fragment p = menu(home(0), 3);
        EditText code = p.getView().findViewById(R.id.etPromoCode);
        // An empty field is refused by a toast right after the click, with no wait. An unknown
        // code is refused in the screen's own text once the server answers, so that check is
        // polled.
        click(p.getView().findViewById(R.id.tvSave));
        assertEquals("Please enter the promo code to save", ShadowToast.getTextOfLatestToast());
        code.setText("NOPE");
        click(p.getView().findViewById(R.id.tvSave));
        waitFor("the refusal", () -> texts(p.getView()).contains("This promo code is not valid"));
    }

    @Test
    public void helpPerMode() {
        login("help@home.test");
        // Help is row 5 in the sender drawer and row 4 in the boxman drawer; the sender's list has
        // 3 groups and the boxman's 2.
        Fragment sender = menu(home(0), 5);
        assertEquals(3, ((ExpandableListView) sender.getView().findViewById(R.id.lvExp)).getExpandableListAdapter().getGroupCount());
        Fragment boxman = menu(home(1), 4);
        assertEquals(2, ((ExpandableListView) boxman.getView().findViewById(R.id.lvExp)).getExpandableListAdapter().getGroupCount());
    }
}
