/*
 * Drives the account screens under Robolectric against the test backend by typing into fields and
 * tapping views. Each test then checks what followed: the toast shown, the field errors, the next
 * activity started, and the documents the backend store now holds. Most tests first create an
 * account through signUp, verified or not, so the screen starts from a known server state. The
 * static helpers wrap findViewById by id, and each wait polls while running the main looper until
 * the expected answer or screen has come.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.myboxman.app.R;
import com.syroren.myboxman.activities.ChangePasswordActivity;
import com.syroren.myboxman.activities.ForgetPasswordActivity;
import com.syroren.myboxman.activities.LoginActivity;
import com.syroren.myboxman.activities.LoginRegisterActivity;
import com.syroren.myboxman.activities.ProfileActivity;
import com.syroren.myboxman.activities.RegisterActivity;
import com.syroren.myboxman.activities.SMSVerificationActivity;
import com.syroren.myboxman.activities.UserSelectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import server.Backend;

/** The account jobs: choose, log in, Facebook, register, SMS code, forgotten and changed password, log out. */
public class AccountTest extends AppTest {

    /**
     * Replaces the field's whole text; the cast fails if the id names a view that is not an
     * EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // Goes through the shared click, so the debounce guard is re-armed and the main looper
        // runs after the tap.
        click(a.findViewById(id));
    }

    static void toast(String text) {
        // Compares only the latest toast, polling until it matches or the shared 15 s limit fails
        // the test.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    String s(int id) {
        // Resolves against the application set before each test, so expected texts come from the
        // same resources as the screens.
        return app.getString(id);
    }

    /** Logs in on the app's DDP client; "ok" or the error code. */
    static String login(String email, String password) {
        // A one-slot array lets the anonymous listener hand its result back; null means no answer
        // yet.
        String[] r = new String[1];
        MeteorSingleton.getInstance().loginWithEmail(email, password, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                r[0] = "ok";
            }

            @Override
            public void onError(String error, String reason, String details) {
                // Only the error code is kept, so a rejected password reads as a code such as 403.
                r[0] = error;
            }
        });
        waitFor("login", () -> r[0] != null);
        return r[0];
    }

    @Test
    public void choosesLoginOrRegister() {
        Activity a = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        click(a, R.id.tvLogin);
        // Both taps act on the same screen: next drains the recorded starts up to the matching
        // one, so the first start is consumed before the second is looked for.
        next(LoginActivity.class);
        click(a, R.id.tvRegister);
        next(RegisterActivity.class);
    }

    @Test
    public void logsInWithEmailAndPassword() {
        // A verified account, so a correct login leads past phone verification to user selection.
        String id = signUp("login@example.com", true);
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.email, "login@example.com");
        type(a, R.id.password, "secret1");
        click(a, R.id.email_sign_in_button);
        next(UserSelectionActivity.class);
        // Logging in also stores a device token in the user's private data on the server; this
        // waits until it appears.
        waitFor("the device token", () -> Backend.STORE.privateData(id).get("deviceId") != null);
    }

    @Test
    public void loginChecksFieldsCredentialsAndVerification() {
        // Left unverified so that the correct password ends at the SMS screen rather than user
        // selection.
        signUp("login2@example.com", false);
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.email, "not-an-email");
        type(a, R.id.password, "123");
        click(a, R.id.email_sign_in_button);
        // String.valueOf turns a missing error into the text null, so the comparison fails instead
        // of throwing.
        assertEquals(s(R.string.lang_var_731), String.valueOf(((EditText) a.findViewById(R.id.email)).getError()));
        assertEquals(s(R.string.lang_var_732), String.valueOf(((EditText) a.findViewById(R.id.password)).getError()));
        type(a, R.id.email, "login2@example.com");
        type(a, R.id.password, "wrong-password");
        click(a, R.id.email_sign_in_button);
        toast(s(R.string.lang_var_722));
        type(a, R.id.password, "secret1");
        click(a, R.id.email_sign_in_button);
        next(SMSVerificationActivity.class);
        // The forgotten-password link is tapped on the same login screen after verification was
        // started.
        click(a, R.id.tvForgetPassword);
        next(ForgetPasswordActivity.class);
    }

    @Test
    public void logsInWithFacebook() {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The button is tapped only once the DDP connection exists, since the test then reads what
        // the server stored.
        waitForConnection();
        ((LoginButton) a.findViewById(R.id.btnFacebookLogin)).performClick();
        next(SMSVerificationActivity.class);
        String id = Backend.STORE.userId("facebook.user@example.com");
        // The server keeps the Facebook identity in the user's private data; its id must equal the
        // button's USER_ID.
        Map<String, Object> fb = (Map<String, Object>) Backend.STORE.privateData(id).get("facebook");
        assertEquals(LoginButton.USER_ID, fb.get("id"));
        // once the phone is verified, the next start resumes the Facebook login
        restartWithVerifiedPhone(id);
        next(UserSelectionActivity.class);
    }

    @Test
    public void registersAnAccount() {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.et1FirstName, "Grace");
        type(a, R.id.etLastName, "Hopper");
        // Tapping the date field opens a DatePickerDialog, taken as the latest dialog shown.
        click(a, R.id.etDOB);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so index 4 appears as month 5 in the field.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is already true makes waitFor run the main looper once, letting the
        // picker's callback fill the field.
        waitFor("the date", () -> true);
        assertEquals("17/5/1990", ((EditText) a.findViewById(R.id.etDOB)).getText().toString());
        type(a, R.id.etPhoneNumber, "0611223344");
        type(a, R.id.email, "grace@example.com");
        type(a, R.id.etPassword, "hopper1");
        type(a, R.id.etConfirmPassword, "hopper1");
        // The first attempt leaves the agreement box unchecked and expects a refusal toast.
        click(a, R.id.tvRegister);
        toast(s(R.string.lang_var_710));
        ((CheckBox) a.findViewById(R.id.cbRegister)).setChecked(true);
        click(a, R.id.tvRegister);
        toast(s(R.string.lang_var_734));
        Activity sms = next(SMSVerificationActivity.class);
        String id = Backend.STORE.userId("grace@example.com");
        Map<String, Object> profile = (Map<String, Object>) Backend.STORE.document("users", id).get("profile");
        assertEquals("Grace", profile.get("firstName"));
        assertEquals("17/5/1990", profile.get("dob"));
        // The country code is stored apart from the number, and the backend has generated an SMS
        // code for the address.
        assertEquals("33", profile.get("phoneCountryCode"));
        assertNotNull(Backend.STORE.smsCode("grace@example.com"));
        // The number typed with a leading zero is expected on the SMS screen without it:
        // 0611223344 becomes 611223344.
        assertEquals("611223344", ((EditText) sms.findViewById(R.id.etPhoneNumber)).getText().toString());
    }

    @Test
    public void registerChecksPasswordsAndTakenEmail() {
        signUp("taken@example.com", false);
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The other required fields get a placeholder so only the passwords and the email can
        // fail.
        for (int id : new int[]{R.id.et1FirstName, R.id.etLastName, R.id.etDOB, R.id.etPhoneNumber}) {
            type(a, id, "1");
        }
        type(a, R.id.email, "taken@example.com");
        type(a, R.id.etPassword, "secret1");
        type(a, R.id.etConfirmPassword, "secret2");
        ((CheckBox) a.findViewById(R.id.cbRegister)).setChecked(true);
        click(a, R.id.tvRegister);
        // Mismatched passwords mark the confirm field, and the taken email is only reached after
        // they match.
        assertNotNull(((EditText) a.findViewById(R.id.etConfirmPassword)).getError());
        type(a, R.id.etConfirmPassword, "secret1");
        click(a, R.id.tvRegister);
        // The server's refusal surfaces as its code and message in one toast.
        toast("403 Email already exists.");
    }

    @Test
    public void verifiesThePhoneBySms() {
        String id = signUp("sms@example.com", false);
        // The subscription fills the client's local users collection, which must hold the user
        // before the SMS screen is built, as that screen shows the stored number.
        MeteorSingleton.getInstance().subscribe("userDetails", new Object[]{});
        waitFor("the user document", () -> MeteorSingleton.getInstance().getDatabase().getCollection("users").getDocumentIds().length > 0);
        Activity a = Robolectric.buildActivity(SMSVerificationActivity.class).setup().get();
        assertEquals("612345678", ((EditText) a.findViewById(R.id.etPhoneNumber)).getText().toString());
        // Verifying with the code field empty gives its own toast.
        click(a, R.id.tvVerify);
        toast(s(R.string.lang_var_298));
        type(a, R.id.etPhoneNumber, "0699887766");
        // Resending with a new number changes the number the server holds, again without the
        // leading zero.
        click(a, R.id.tvResendCode);
        toast(s(R.string.lang_var_801));
        assertEquals("699887766", ((Map<?, ?>) Backend.STORE.document("users", id).get("phone")).get("phoneNumber"));
        type(a, R.id.etCode, "bad");
        click(a, R.id.tvVerify);
        toast(s(R.string.lang_var_802));
        type(a, R.id.etCode, Backend.STORE.smsCode("sms@example.com"));
        click(a, R.id.tvVerify);
        toast(s(R.string.lang_var_804));
        next(UserSelectionActivity.class);
        assertEquals(true, ((Map<?, ?>) Backend.STORE.document("users", id).get("phone")).get("verified"));
    }

    /** The forgotten-password step on screen: only its field shows. */
    static void step(Activity a, int field) {
        // isShown is true only when the view and every ancestor are visible, so a hidden panel
        // hides its field.
        for (int id : new int[]{R.id.etEmail, R.id.etSendCode, R.id.etPassword}) {
            assertEquals(id == field, a.findViewById(id).isShown());
        }
    }

    @Test
    public void resetsAForgottenPassword() {
        signUp("forgot@example.com", true);
        Activity a = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        step(a, R.id.etEmail);
        type(a, R.id.etEmail, "nobody@example.com");
        click(a, R.id.tvSendEmail);
        toast("No account uses this e-mail");
        type(a, R.id.etEmail, "forgot@example.com");
        click(a, R.id.tvSendEmail);
        // The code panel appears only after the server answered, hence the wait before checking
        // the step.
        waitFor("the code panel", () -> a.findViewById(R.id.laySendCode).isShown());
        step(a, R.id.etSendCode);
        type(a, R.id.etSendCode, "000");
        click(a, R.id.tvSendCode);
        toast("Invalid code");
        type(a, R.id.etSendCode, Backend.STORE.resetCode("forgot@example.com"));
        click(a, R.id.tvSendCode);
        waitFor("the password panel", () -> a.findViewById(R.id.layResetPassword).isShown());
        step(a, R.id.etPassword);
        type(a, R.id.etPassword, "newpass1");
        type(a, R.id.etConfirmPassword, "newpass2");
        click(a, R.id.tvChangePassword);
        toast(s(R.string.lang_var_255));
        type(a, R.id.etConfirmPassword, "newpass1");
        click(a, R.id.tvChangePassword);
        next(LoginActivity.class);
        // After the reset the old password is rejected with 403 and the new one accepted, both
        // through the app's DDP client.
        assertEquals("403", login("forgot@example.com", "secret1"));
        assertEquals("ok", login("forgot@example.com", "newpass1"));
    }

    @Test
    public void changesThePassword() {
        signUp("change@example.com", true);
        Activity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Empty fields, mismatch, wrong old password and success are tried in that order, each
        // with its own toast.
        click(a, R.id.tvChangePassword);
        toast(s(R.string.screens_fields_required));
        type(a, R.id.etOldPassword, "secret1");
        type(a, R.id.etPassword, "better1");
        type(a, R.id.etConfirmPassword, "better2");
        click(a, R.id.tvChangePassword);
        toast(s(R.string.screens_password_mismatch));
        type(a, R.id.etOldPassword, "wrong1");
        type(a, R.id.etConfirmPassword, "better1");
        click(a, R.id.tvChangePassword);
        toast("Incorrect password");
        type(a, R.id.etOldPassword, "secret1");
        click(a, R.id.tvChangePassword);
        toast(s(R.string.screens_password_changed));
        // A successful change closes the screen.
        assertTrue(a.isFinishing());
        assertEquals("ok", login("change@example.com", "better1"));
    }

    @Test
    public void logsOut() {
        String id = signUp("logout@example.com", true);
        // A device token is registered first, so the logout can be seen removing it from the
        // private data.
        reply(MeteorSingleton.getInstance(), "setUserDeviceId", map("deviceId", "push-token", "platform", "android"));
        Activity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        click(a, R.id.tvLogout);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept)).performClick();
        next(LoginRegisterActivity.class);
        assertTrue(a.isFinishing());
        assertFalse(MeteorSingleton.getInstance().isLoggedIn());
        assertNull(Backend.STORE.privateData(id).get("deviceId"));
        String[] r = new String[1];
        // A call after logout still gets a success reply, whose JSON carries status 401.
        MeteorSingleton.getInstance().call("getUserDetails", new Object[]{}, new ResultListener() {
            @Override
            public void onSuccess(String json) {
                r[0] = json;
            }

            // An error reply leaves the slot empty, so the wait below times out and fails the
            // test.
            @Override
            public void onError(String error, String reason, String details) {
            }
        });
        waitFor("getUserDetails", () -> r[0] != null);
        assertTrue(r[0], r[0].contains("\"status\":401"));
    }
}
