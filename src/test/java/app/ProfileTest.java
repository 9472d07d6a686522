/*
 * Robolectric tests that drive the app's earnings screen, transaction history, profile screen and
 * boxman onboarding form, checking results in Backend.STORE, whose documents the tests also read
 * and set directly. Static helpers seed the data first: signUp creates accounts, call invokes
 * server methods over the DDP client, and boxmanWithJob builds a carried job so the earnings
 * screen has an amount to show. Each test then opens a screen from HomeActivity, types into
 * fields, clicks, and polls with waitFor until the views or stored documents change, because
 * server replies arrive asynchronously. HomeActivity keeps static flags, which the open helpers
 * set again before every launch.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.myboxman.app.R;
import com.squareup.picasso.PicassoProvider;
import com.syroren.myboxman.activities.FormProfileActivity;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.ProfileActivity;
import com.syroren.myboxman.activities.TransactionHistoryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapters.NavigationViewAdapter;
import fragments.AddBankDetailFragment;
import fragments.EarningsV2;
import im.delight.android.ddp.MeteorSingleton;
import server.Backend;
import server.Store;

/** Earnings, bank account, transfers, profile and the boxman onboarding form. */
public class ProfileTest extends AppTest {

    /** Picasso takes its context from its provider, which a device starts from the library's manifest; Robolectric
     *  starts no provider by itself. */
    @Before
    public void picasso() {
        // Runs before every test because Robolectric gives each test a fresh application. The
        // authority, the package name plus ".com.squareup.picasso", must match the one the library
        // registers.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
    }

    /** Calls a server method through the app's DDP client, as another screen of the program would have. */
    static JSONObject call(String method, Object... params) {
        // Callers rely on the call acting as the account that signed up or logged in last: in
        // boxmanWithJob the card and job belong to the sender, and acceptJob runs as the boxman.
        return reply(MeteorSingleton.getInstance(), method, params);
    }

    /** What LoginActivity does after logging in: it subscribes to the user's own documents. */
    void login() {
        MeteorSingleton.getInstance().subscribe("userDetails", new Object[]{});
        // Screens opened afterwards read the user document through helper.Common, so they must not
        // be built before it has arrived.
        waitFor("my user document", () -> new helper.Common(app).getDocument("users") != null);
    }

    /**
     * Builds a map from alternating keys and values: m("a", 1, "b", 2) gives {a=1, b=2}. Keys must
     * be Strings, an odd count throws when kv[i + 1] is read, and a repeated key keeps its last
     * value.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** A sender posts a 24 EUR job (boxman's share 16) that the boxman then carried; confirmed: the sender accepted it.
     *  Returns the logged-in boxman's id. */
    static String boxmanWithJob(String tag, boolean confirmed) throws Exception {
        signUp("s" + tag + "@ex.com", false);
        String card = call("addCreditCard", m("cardNumber", "4242424242424242", "cardMonth", 12, "cardYear", 2040, "cardCvv", "123"))
                .getJSONObject("response").getString("cardId");
        // Store.paid is static, so it is set only around postJobV7 and put back to false straight
        // away; otherwise later calls and tests would still see it set.
        Store.paid = true;
        String job = call("postJobV7", m("cardId", card, "price", 24, "currency", "EUR",
                "listingData", m("title", "Lamp", "originCity", "Paris", "destinationCity", "Lyon"))).getJSONObject("response").getString("jobId");
        Store.paid = false;
        String boxman = signUp("b" + tag + "@ex.com", true);
        // Marked directly in the store rather than through the onboarding form that
        // onboardingFormClosesOnceVerified walks through.
        Backend.STORE.set("users", boxman, "verifiedBoxman", true);
        call("acceptJob", m("jobId", job));
        Map<String, Object> at = m("date", "2024-05-02", "time", "10:00");
        Backend.STORE.set("jobs", job, "trackingTimes", m("updateDelivery", at, "confirmDelivery", at));
        // Both delivery steps share one time stamp. The tests show the effect of the status: with
        // 3 the 16 appears as 16.0€ in total_earning, with 2 it shows as review_amount while
        // total_earning reads 0.0€.
        Backend.STORE.set("jobs", job, "trackingStatus", confirmed ? 3 : 2);
        return boxman;
    }

    /** The boxman's menu entry 2 of the home drawer. */
    EarningsV2 openEarnings() {
        // These statics outlive a single activity and test, so they are set before building
        // HomeActivity; the drawer must be in the mode whose entry 2 is earnings.
        HomeActivity.USER_MODE = 1;
        HomeActivity.inProgressCounter = 0;
        HomeActivity.fromtracking = false;
        NavigationViewAdapter.toBoxman = -1;
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.list_view_inside_nav);
        // getView(2, null, menu) inflates a fresh row for position 2, and the click goes to that
        // row's own listener rather than through the ListView's item click.
        click(menu.getAdapter().getView(2, null, menu));
        waitFor("earnings", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EarningsV2);
        EarningsV2 earnings = (EarningsV2) home.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waiting for the trailing € means the amounts have been bound, so callers can compare
        // exact strings such as 16.0€.
        waitFor("payments data", () -> text(earnings.getView(), R.id.total_earning).endsWith("€"));
        return earnings;
    }

    static String text(View root, int id) {
        // Any TextView works, including EditText, which is how typed fields such as etFirstName
        // are read.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    static String toast() {
        // Only the most recent toast is returned, so after several actions a check sees the latest
        // message.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a photo for a request the screen started (the chooser's camera answers with a thumbnail). */
    static void pickPhoto(Activity a, View tile) {
        // Each getNextStartedActivityForResult removes one request, so requests that are not
        // choosers are dropped until the chooser turns up. The one-element array carries the found
        // intent out of the lambda, which can only capture effectively final locals.
        click(tile);
        Intent[] asked = new Intent[1];
        waitFor("the photo chooser", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
            if (i != null && Intent.ACTION_CHOOSER.equals(i.intent.getAction())) {
                asked[0] = i.intent;
            }
            return asked[0] != null;
        });
        // Answers the chooser with RESULT_OK and an 8x8 bitmap under "data", the extra in which a
        // camera returns its thumbnail.
        shadowOf(a).receiveResult(asked[0], Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    static Map<String, Object> users(String uid) {
        return Backend.STORE.document("users", uid);
    }

    @Test
    public void earningsTransferThenHistory() throws Exception {
        String uid = boxmanWithJob("transfer", true);
        View none = openEarnings().getView();
        // Without saved bank details the transfer button stays hidden and the empty bank layout is
        // shown instead.
        assertEquals(View.GONE, none.findViewById(R.id.transferBtn).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.lay_empty_bank_details_layout).getVisibility());
        call("updatePaymentAccountDetails", m("accountNumber", "FR7612345", "swiftCode", "BNPAFRPP", "accountHolderName", "Ada Lovelace"));
        // A second HomeActivity is built so the screen loads again and picks up the account saved
        // by the server call.
        EarningsV2 earnings = openEarnings();
        View v = earnings.getView();
        assertEquals("16.0€", text(v, R.id.total_earning));
        assertEquals("Ada Lovelace", text(v, R.id.tvAccountHolderName));
        assertEquals(View.VISIBLE, v.findViewById(R.id.transferBtn).getVisibility());

        click(v.findViewById(R.id.transferBtn));
        // After the confirm dialog is accepted, total_earning drops from 16.0€ to 0.0€, the button
        // hides, and the first transfer stored in private data holds the whole 16.0.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept));
        waitFor("the transfer", () -> "Fund Transferred Successfully".equals(toast()));
        waitFor("the reload", () -> text(v, R.id.total_earning).equals("0.0€"));
        assertEquals(View.GONE, v.findViewById(R.id.transferBtn).getVisibility());
        List<?> transfers = (List<?>) Backend.STORE.privateData(uid).get("transfers");
        assertEquals(16.0, ((Number) ((Map<?, ?>) transfers.get(0)).get("amount")).doubleValue(), 0.001);

        click(v.findViewById(R.id.tvViewHistory));
        TransactionHistoryActivity history = next(TransactionHistoryActivity.class);
        // The history list opened from the same screen must list that 16.0€ transfer.
        waitFor("the history", () -> texts(history.findViewById(R.id.listview)).contains("16.0€"));
    }

    @Test
    public void nothingToTransferAndBankDetailsRequired() throws Exception {
        String uid = boxmanWithJob("pending", false);
        EarningsV2 earnings = openEarnings();
        View v = earnings.getView();
        assertEquals("16.0€", text(v, R.id.review_amount));
        assertEquals("0.0€", text(v, R.id.total_earning));
        assertEquals(View.GONE, v.findViewById(R.id.transferBtn).getVisibility());
        // The button is hidden, but the click still reaches its handler, which shows a dialog with
        // the txt_l6 message instead of transferring.
        click(v.findViewById(R.id.transferBtn));
        assertEquals(app.getString(R.string.txt_l6), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvDialogMessage));

        assertEquals(View.VISIBLE, v.findViewById(R.id.lay_empty_bank_details_layout).getVisibility());
        click(v.findViewById(R.id.btn_add_bank_detail));
        waitFor("the bank form", () -> earnings.getChildFragmentManager().findFragmentByTag(AddBankDetailFragment.TAG) != null);
        View form = earnings.getChildFragmentManager().findFragmentByTag(AddBankDetailFragment.TAG).getView();
        type(form, R.id.etAccountHolderName, "Ada Lovelace");
        type(form, R.id.etAccountNumber, "FR7612345");
        // With SWIFT still empty, the save is refused with the lang_var_730 toast and no
        // paymentAccount is written. Once SWIFT is filled, the save reaches userdata and the
        // earnings view shows the account number.
        click(form.findViewById(R.id.tvUpdateFundTransferInfo));
        assertEquals(app.getString(R.string.lang_var_730), toast());
        assertNull(Backend.STORE.document("userdata", uid).get("paymentAccount"));
        type(form, R.id.etSWIFT, "BNPAFRPP");
        click(form.findViewById(R.id.tvUpdateFundTransferInfo));
        waitFor("the saved account", () -> text(v, R.id.tvAccountNumber).equals("FR7612345"));
        assertEquals(app.getString(R.string.lang_var_270), toast());
        assertEquals("BNPAFRPP", ((Map<?, ?>) Backend.STORE.document("userdata", uid).get("paymentAccount")).get("swiftCode"));

        // tvClick opens BecomeProFragment as a child fragment; the history that follows is empty
        // because nothing was transferred.
        click(v.findViewById(R.id.tvClick));
        waitFor("become pro", () -> earnings.getChildFragmentManager().findFragmentByTag(fragments.BecomeProFragment.TAG) != null);
        click(v.findViewById(R.id.tvViewHistory));
        TransactionHistoryActivity history = next(TransactionHistoryActivity.class);
        waitFor("the empty history", () -> history.findViewById(R.id.layEmptyState).getVisibility() == View.VISIBLE);
    }

    ProfileActivity openProfile() {
        HomeActivity.USER_MODE = 1;
        HomeActivity.inProgressCounter = 0;
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.nav_profile_overlay));
        ProfileActivity profile = next(ProfileActivity.class);
        // The profile is usable only once the vehicle grid has its adapter, which happens after
        // loading.
        waitFor("my vehicles", () -> ((GridView) profile.findViewById(R.id.grid_view)).getAdapter() != null);
        return profile;
    }

    @Test
    public void profileDetailsAddressAndBank() {
        String uid = signUp("details@ex.com", true);
        // The birth date is set through the server before the screen opens, so the field shows it,
        // and saving the mini-bio must leave dob unchanged.
        call("updateUserProfile", m("dob", "17/5/1990"));
        ProfileActivity p = openProfile();
        View v = p.getWindow().getDecorView();
        assertEquals("Ada", text(v, R.id.etFirstName));
        assertEquals("details@ex.com", text(v, R.id.etEmail));
        assertEquals("17/5/1990", text(v, R.id.etBirthYear));

        type(v, R.id.etMiniBio, "Careful rider");
        click(v.findViewById(R.id.tvUpdateMyDetails));
        waitFor("my details", () -> "Careful rider".equals(((Map<?, ?>) users(uid).get("profile")).get("information")));
        assertEquals("17/5/1990", ((Map<?, ?>) users(uid).get("profile")).get("dob"));

        type(v, R.id.etAddress1, "1 rue de Rivoli");
        type(v, R.id.etCity, "Paris");
        type(v, R.id.etCountry, "France");
        // The postal code is still empty, so the click sets an error on that field instead of
        // saving the address.
        click(v.findViewById(R.id.tvUpdatePostalAddress));
        assertTrue(((EditText) v.findViewById(R.id.etPostalCode)).getError() != null);
        type(v, R.id.etPostalCode, "75001");
        click(v.findViewById(R.id.tvUpdatePostalAddress));
        waitFor("my address", () -> ((Map<?, ?>) users(uid).get("profile")).get("postalAddress") != null);
        assertEquals("75001", ((Map<?, ?>) ((Map<?, ?>) users(uid).get("profile")).get("postalAddress")).get("postalCode"));

        type(v, R.id.etAccountHolderName, "Ada Lovelace");
        type(v, R.id.etAccountNumber, "FR7612345");
        type(v, R.id.etSWIFT, "BNPAFRPP");
        click(v.findViewById(R.id.tvUpdateFundTransferInfo));
        waitFor("my bank account", () -> Backend.STORE.document("userdata", uid).get("paymentAccount") != null);
        waitFor("the toast", () -> app.getString(R.string.lang_var_270).equals(toast()));
    }

    @Test
    public void profileDocumentsVehiclesAndPhoto() {
        String uid = signUp("docs@ex.com", true);
        ProfileActivity p = openProfile();
        View v = p.getWindow().getDecorView();

        type(v, R.id.etIDCardNumber, "ID123456");
        type(v, R.id.etIssueDate, "5/3/2020");
        type(v, R.id.etExpiryDate, "5/3/2030");
        click(v.findViewById(R.id.tvUpdateCardInfo));
        // Saving the ID card before either photo is picked gives the lang_var_269 toast; both
        // sides are then picked and the save succeeds.
        assertEquals(app.getString(R.string.lang_var_269), toast());
        pickPhoto(p, v.findViewById(R.id.layFrontId));
        pickPhoto(p, v.findViewById(R.id.layBackId));
        click(v.findViewById(R.id.tvUpdateCardInfo));
        waitFor("my ID card", () -> users(uid).get("idCardDetails") != null);
        assertEquals("ID123456", ((Map<?, ?>) users(uid).get("idCardDetails")).get("cardNumber"));

        // Opening the transport section shows the grid but not etMake. Selecting positions 2 and 4
        // stores two vehicles.
        click(v.findViewById(R.id.layTransportMeans));
        assertTrue(v.findViewById(R.id.grid_view).isShown());
        assertFalse(v.findViewById(R.id.etMake).isShown());
        GridView grid = v.findViewById(R.id.grid_view);
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 4, 4);
        click(v.findViewById(R.id.tvNextTransportMeans));
        waitFor("my vehicles", () -> Backend.STORE.privateData(uid).get("vehicles") != null);
        assertEquals(2, ((List<?>) Backend.STORE.privateData(uid).get("vehicles")).size());

        pickPhoto(p, v.findViewById(R.id.ivProfile));
        // After the profile photo is stored, verifiedBoxman must be exactly Boolean.FALSE, not
        // merely absent.
        waitFor("my photo", () -> ((Map<?, ?>) users(uid).get("profile")).get("photo") != null);
        assertEquals(Boolean.FALSE, users(uid).get("verifiedBoxman"));
    }

    @Test
    public void onboardingFormClosesOnceVerified() {
        String uid = signUp("onboard@ex.com", true);
        ProfileActivity p = openProfile();
        // The form advances in steps: 10% at the start, 30% after the address, 50% after the ID
        // card, 70% after the vehicle. Then the bank details make the user a verified boxman and
        // the activity finishes. Each step's fields are shown only once the step before it has
        // been saved.
        click(p.findViewById(R.id.tvBecomeBoxman));
        FormProfileActivity f = next(FormProfileActivity.class);
        View v = f.getWindow().getDecorView();
        waitFor("the steps", () -> text(v, R.id.tvPercentage).equals("10%"));
        assertFalse(v.findViewById(R.id.etAddress1).isShown());
        click(v.findViewById(R.id.startProfile));
        assertTrue(v.findViewById(R.id.etAddress1).isShown());

        type(v, R.id.etAddress1, "1 rue de Rivoli");
        type(v, R.id.etCity, "Paris");
        type(v, R.id.etPostalCode, "75001");
        type(v, R.id.etCountry, "France");
        click(v.findViewById(R.id.tvUpdatePostalAddress));
        waitFor("30%", () -> text(v, R.id.tvPercentage).equals("30%"));
        assertTrue(v.findViewById(R.id.etIDCardNumber).isShown() && !v.findViewById(R.id.etAddress1).isShown());

        type(v, R.id.etIDCardNumber, "ID123456");
        type(v, R.id.etIssueDate, "5/3/2020");
        type(v, R.id.etExpiryDate, "5/3/2030");
        pickPhoto(f, v.findViewById(R.id.layFrontId));
        pickPhoto(f, v.findViewById(R.id.layBackId));
        click(v.findViewById(R.id.tvUpdateCardInfo));
        waitFor("50%", () -> text(v, R.id.tvPercentage).equals("50%"));

        ((GridView) v.findViewById(R.id.grid_view)).performItemClick(null, 4, 4);
        // One selected vehicle, at grid position 4, is enough to complete this step.
        click(v.findViewById(R.id.tvNextTransportMeans));
        waitFor("70%", () -> text(v, R.id.tvPercentage).equals("70%"));

        type(v, R.id.etAccountHolderName, "Ada Lovelace");
        type(v, R.id.etAccountNumber, "FR7612345");
        type(v, R.id.etSWIFT, "BNPAFRPP");
        click(v.findViewById(R.id.tvUpdateFundTransferInfo));
        waitFor("the verified boxman", () -> Boolean.TRUE.equals(users(uid).get("verifiedBoxman")));
        waitFor("the form to close", f::isFinishing);
    }
}
