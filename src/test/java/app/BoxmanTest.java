/*
 * Drives the boxman (carrier) screens end to end under Robolectric against an in-process server
 * whose store, Backend.STORE, the tests both read to check results and write to set up states.
 * Each test posts a sender's job with post, which signs up a separate sender, adds a card and
 * calls postJobV7 while Store.paid is set. It then signs up the boxman with boxman, which waits
 * for the userDetails subscription. From there a test either walks the UI from HomeActivity or
 * builds one activity directly after setting statics such as HomeMap.JobID and
 * HomeActivity.USER_MODE. Server calls such as acceptJob and startMission jump a job straight to a
 * given state. The helpers tap, dialogClick, dialogText and titles read list rows, the top dialog
 * and map markers.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.syroren.myboxman.activities.BoxmanJobCompletedActivity;
import com.syroren.myboxman.activities.BoxmanJobDetailV2Activity;
import com.syroren.myboxman.activities.JobFailedActivity;
import com.syroren.myboxman.activities.BoxmanMapActivity;
import com.syroren.myboxman.activities.ProposePriceActivity;
import com.syroren.myboxman.activities.BoxmanStartMissionV2;
import com.syroren.myboxman.activities.SignatureV2Activity;
import com.syroren.myboxman.activities.ProfileActivity;
import com.syroren.myboxman.activities.WeakLocationListener;
import eltevia.BoxmanTrackingActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.syroren.myboxman.activities.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fragments.BoxmanAcceptedJobsParent;
import fragments.BoxmanCompletedJobs;
import fragments.HomeMap;
import helper.Constants;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.SubscribeListener;
import com.myboxman.app.R;
import org.robolectric.Robolectric;
import server.Backend;
import server.Store;

/** Boxman jobs: a sender's job (posted through the server in setup) found, accepted, carried and delivered. */
public class BoxmanTest extends AppTest {

    /** Calls a server method through the app's DDP client; returns the reply. */
    static JSONObject call(String method, Object... kv) {
        // The varargs are flat key/value pairs turned into a map. The reply is a JSONObject that
        // callers read with opt* accessors, so a missing field yields 0, "" or null rather than an
        // exception.
        return reply(MeteorSingleton.getInstance(), method, map(kv));
    }

    /** A sender posts a paid job near Paris (pickup 100 m away, loading in the given seconds); returns its id. */
    static String post(String email, String title, String loadingType, long loadingIn) {
        // Uses a fixed base64 PNG as the photo; pass "" through the other overload to post without
        // one.
        return post(email, title, loadingType, loadingIn, "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    }

    /** The same with the photo as base64 PNG; "" as the app sends a job without a photo. */
    static String post(String email, String title, String loadingType, long loadingIn, String photo) {
        signUp("s-" + email, true);
        // The card is added while the sender is the signed-in user, and its cardId pays for the
        // job below.
        String card = call("addCreditCard", "cardNumber", "4242424242424242", "cardMonth", 12, "cardYear", 40, "cardCvv", "123")
                .optJSONObject("response").optString("cardId");
        HashMap<String, Object> l = new HashMap<>();
        // Windows are offsets from loadingIn in seconds. With loadingIn 1800, loading runs from
        // 1800 to 5400 and delivery from 9000 to 10800. Pickup is at 48.8570, 2.3525 and delivery
        // at 48.8700, 2.3600, the points the map and location tests rely on.
        Object[] kv = {"title", title, "categoryId", 2, "distance", 5.0, "duration", 600, "originCity", "Paris", "originLatitude", 48.8570,
                "originLongitude", 2.3525, "destinationCity", "Paris", "destinationLatitude", 48.8700, "destinationLongitude", 2.3600,
                "loadingType", loadingType, "loadingTime1", loadingIn, "loadingTime2", loadingIn + 3600, "deliveryType", "FLEXIBLE",
                "deliveryTime1", loadingIn + 7200, "deliveryTime2", loadingIn + 9000, "photoFormat", "PNG", "photo", photo};
        // kv alternates key and value, so it must have an even length with a String at each even
        // index.
        for (int i = 0; i < kv.length; i += 2) {
            l.put((String) kv[i], kv[i + 1]);
        }
        // Store.paid is raised only around postJobV7; the finally lowers it even when the call or
        // the response lookup throws, so later calls in the same test never see it set.
        Store.paid = true;
        try {
            return call("postJobV7", "listingData", l, "cardId", card, "price", 30, "currency", "EUR")
                    .optJSONObject("response").optString("jobId");
        } finally {
            Store.paid = false;
        }
    }

    /** Signs a boxman up (verified: a complete profile) with his user document subscribed, as the app's login does. */
    static String boxman(String email, boolean verified) {
        // verifiedBoxman is written straight into the store before subscribing, so the user
        // document the app receives already carries it. With false, the accept flow treats the
        // profile as incomplete.
        String id = signUp(email, true);
        Backend.STORE.set("users", id, "verifiedBoxman", verified);
        // A one-element array lets the anonymous listener set a flag that the waitFor lambda can
        // read.
        boolean[] ready = new boolean[1];
        MeteorSingleton.getInstance().subscribe("userDetails", new Object[]{}, new SubscribeListener() {
            public void onSuccess() {
                ready[0] = true;
            }

            public void onError(String error, String reason, String details) {
                // A refused subscription fails the test with the server's reason instead of
                // leaving waitFor to wait for a ready flag that never comes.
                throw new AssertionError(reason);
            }
        });
        waitFor("userDetails", () -> ready[0]);
        return id;
    }

    /**
     * Runs before each test so that screens loading images have a Picasso instance built on the
     * test application.
     */
    @org.junit.Before
    public void picasso() {
        try { // the library's manifest provider that gives Picasso its context is not installed here
            com.squareup.picasso.Picasso.setSingletonInstance(new com.squareup.picasso.Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // an earlier test set it
        }
    }

    /**
     * These statics outlive a test, so each is reset here before the activity is built. The tests
     * pass menu 0 to open the job list and menu 1 to open the accepted-jobs section.
     */
    HomeActivity home(int menu) {
        HomeActivity.USER_MODE = 1;
        HomeActivity.fromtracking = false;
        adapters.NavigationViewAdapter.toBoxman = menu;
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void goOnlineOfflineAndSeeJobsNearMe() {
        // FLEXIBLE loading a day ahead (86400 s) keeps the job listed without making it urgent.
        String job = post("online-offline@x.io", "Piano stool", "FLEXIBLE", 86400);
        String me = boxman("online-offline@x.io", true);
        HomeActivity home = home(0);
        View root = home.findViewById(R.id.container);
        // Waits for the list first, so the offline banner is checked once the screen has loaded
        // its data.
        waitFor("the job in the list", () -> texts(root).contains("Piano stool"));
        assertTrue(texts(root), texts(root).contains("You are offline"));
        // The go control toggles availability; the result is checked both in the store
        // (userAvailability "available") and in the banner text.
        home.findViewById(R.id.go_layout_above).performClick();
        waitFor("online", () -> "available".equals(Backend.STORE.document("users", me).get("userAvailability")));
        waitFor("online banner", () -> texts(root).contains("You are online"));
        assertTrue(home.findViewById(R.id.img_go).isShown());
    }

    /** Moves the device (last known GPS and network fix). */
    void at(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setLastKnownLocation(p, here);
        }
        WeakLocationListener.previousLocation = here;
    }

    /** Clicks a button of the dialog on top. */
    static void dialogClick(int id) {
        // Waits until the latest dialog is actually showing before clicking. The second waitFor's
        // condition is true at once, so it returns at its first check.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        waitFor("the click", () -> true);
    }

    /**
     * Returns every text in the top dialog's window; callers check it with contains against a
     * string resource.
     */
    static String dialogText() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void takeAJobFromTheListThroughPickupAndDeliveryToItsResult() {
        // ASAP loading 30 minutes (1800 s) ahead. The tests use this job shape when a mission must
        // be startable now.
        String job = post("e2e@x.io", "Garden chair", "ASAP", 1800);
        String me = boxman("e2e@x.io", true);
        View root = home(0).findViewById(R.id.container);
        waitFor("the job in the list", () -> texts(root).contains("Garden chair"));
        ListView list = root.findViewById(R.id.listview);
        // Only one job is posted, so it is the row at position 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        BoxmanJobDetailV2Activity detail = next(BoxmanJobDetailV2Activity.class);
        waitFor("details", () -> texts(detail.getWindow().getDecorView()).contains("Garden chair"));
        // A single-drop job with ASAP loading shows neither the multiple-deliveries block nor a
        // second loading time, and the same holds on the start screen below.
        assertFalse(detail.findViewById(R.id.layMultipleDeliveries).isShown() || detail.findViewById(R.id.loading_time2).isShown());
        assertEquals("Accept", texts(detail.findViewById(R.id.accept_btn)).trim());
        assertFalse(detail.findViewById(R.id.tvConfirmArrival).isShown());
        detail.findViewById(R.id.accept_btn).performClick();
        // Accepting goes through a confirmation dialog; only its btnAccept performs the accept,
        // which the boxmanId check below verifies in the store.
        dialogClick(R.id.btnAccept);
        BoxmanStartMissionV2 start = next(BoxmanStartMissionV2.class);
        assertEquals(me, Backend.STORE.document("jobs", job).get("boxmanId"));
        waitFor("mission details", () -> texts(start.getWindow().getDecorView()).contains("Garden chair"));
        assertFalse(start.findViewById(R.id.layMultipleDeliveries).isShown() || start.findViewById(R.id.loading_time2).isShown());
        assertEquals("Start mission", texts(start.findViewById(R.id.tvStartMission)).trim());
        start.findViewById(R.id.tvStartMission).performClick();
        dialogClick(R.id.btnAccept);
        BoxmanTrackingActivity tracking = next(BoxmanTrackingActivity.class);
        // Numbers come back from the store as Long, hence 1L; missionStatus 1 marks a started
        // mission.
        assertEquals(1L, Backend.STORE.document("jobs", job).get("missionStatus"));
        waitFor("the job on the pickup screen", () -> tracking.findViewById(R.id.boxman_pickup_Btn) != null
                && texts(tracking.findViewById(R.id.container)).contains("Garden chair"));
        assertTrue(tracking.findViewById(R.id.boxman_pickup_Btn).isShown());
        tracking.findViewById(R.id.boxman_pickup_Btn).performClick();
        SignatureV2Activity sign = next(SignatureV2Activity.class);
        sign.findViewById(R.id.tvConfirm).performClick();
        // Confirming with no name typed only shows the toast, and trackingStatus stays 0, meaning
        // not yet loaded.
        assertEquals(sign.getString(R.string.lang_var_857), ShadowToast.getTextOfLatestToast());
        assertEquals(0L, Backend.STORE.document("jobs", job).get("trackingStatus"));
        ((EditText) sign.findViewById(R.id.etName)).setText("Bob");
        // The device is moved before the named confirm; the pickup is then recorded with the
        // signer's name.
        at(48.8700, 2.3600);
        sign.findViewById(R.id.tvConfirm).performClick();
        waitFor("picked up", () -> Backend.STORE.document("jobs", job).get("pickupSignature") != null);
        assertEquals("Bob", ((Map<?, ?>) Backend.STORE.document("jobs", job).get("pickupSignature")).get("name"));
        // After pickup the same tracking activity swaps its content to the in-transit screen,
        // whose delivered button exists only there.
        waitFor("in transit screen", () -> tracking.findViewById(R.id.delivered) != null
                && texts(tracking.findViewById(R.id.container)).contains("Garden chair"));
        tracking.findViewById(R.id.delivered).performClick();
        SignatureV2Activity sign2 = next(SignatureV2Activity.class);
        ((EditText) sign2.findViewById(R.id.etName)).setText("Eve");
        sign2.findViewById(R.id.tvConfirm).performClick();
        waitFor("delivered", () -> Backend.STORE.document("jobs", job).get("deliverySignature") != null);
        // trackingStatus 2 marks delivery. With 1 for loaded (see multiDropPickup) and 0 before
        // pickup, this gives 0 → 1 → 2 over a job.
        assertEquals(2L, Backend.STORE.document("jobs", job).get("trackingStatus"));
        // The result screen is recognised by tvEarnStatus while the container still shows the
        // job's title.
        waitFor("result screen", () -> tracking.findViewById(R.id.tvEarnStatus) != null
                && texts(tracking.findViewById(R.id.container)).contains("Garden chair"));
    }

    /** Accepting: an incomplete profile is sent to complete it; a job someone else took gets the "no longer" alert. */
    @Test
    public void acceptNeedsACompleteProfileAndAFreeJob() {
        // The detail activity is built directly and reads the job from HomeMap.JobID, which must
        // be set first.
        HomeMap.JobID = post("acc@x.io", "Old lamp", "ASAP", 1800);
        boxman("acc@x.io", false);
        BoxmanJobDetailV2Activity detail = Robolectric.buildActivity(BoxmanJobDetailV2Activity.class).setup().get();
        waitFor("details", () -> texts(detail.getWindow().getDecorView()).contains("Old lamp"));
        detail.findViewById(R.id.accept_btn).performClick();
        dialogClick(R.id.btnAccept);
        // An unverified boxman gets the lang_var_533 dialog; its confirm leads to ProfileActivity
        // instead of accepting.
        assertTrue(dialogText().contains(detail.getString(R.string.lang_var_533)));
        dialogClick(R.id.job_modal_confirm);
        next(ProfileActivity.class);
        // flag 1 on the job, with the boxman now verified, isolates the taken-job case: the alert
        // is lang_var_902 and boxmanId stays null.
        Backend.STORE.set("jobs", HomeMap.JobID, "flag", 1);
        Backend.STORE.set("users", MeteorSingleton.getInstance().getUserId(), "verifiedBoxman", true);
        detail.findViewById(R.id.accept_btn).performClick();
        dialogClick(R.id.btnAccept);
        assertTrue(dialogText().contains(detail.getString(R.string.lang_var_902)));
        assertEquals(null, Backend.STORE.document("jobs", HomeMap.JobID).get("boxmanId"));
    }

    /** A timed job can't be started more than two hours ahead; giving it up frees it and goes home. */
    @Test
    public void startWindowAndGivingUpTheMission() {
        // Loading 86400 s ahead is far beyond the two-hour start window, so starting must be
        // refused.
        String job = post("win@x.io", "Bookcase", "FLEXIBLE", 86400);
        boxman("win@x.io", true);
        // Accepted on the server directly, skipping the list; status 200 confirms the
        // precondition.
        assertEquals(200, call("acceptJob", "jobId", job).optInt("status"));
        HomeMap.JobID = job;
        BoxmanStartMissionV2 start = Robolectric.buildActivity(BoxmanStartMissionV2.class).setup().get();
        waitFor("mission details", () -> texts(start.getWindow().getDecorView()).contains("Bookcase"));
        start.findViewById(R.id.tvStartMission).performClick();
        // The refusal is a dialog with a single OK in the btnCancel slot, and missionStatus stays
        // 0.
        assertTrue(dialogText().contains(start.getString(R.string.lang_var_830)));
        assertEquals("OK", texts(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel)).trim());
        assertEquals(0L, Backend.STORE.document("jobs", job).get("missionStatus"));
        // Giving up goes through a confirm and returns to HomeActivity. On the server the job is
        // free again, with flag 0 and no boxmanId.
        start.findViewById(R.id.tvCancelMission).performClick();
        dialogClick(R.id.btnAccept);
        next(HomeActivity.class);
        assertEquals(0L, Backend.STORE.document("jobs", job).get("flag"));
        assertEquals(null, Backend.STORE.document("jobs", job).get("boxmanId"));
    }

    /** With no location fix yet, the mission's details still show, and starting it goes on to the pickup. */
    @Test
    public void startAMissionWithNoFix() {
        HomeMap.JobID = post("nofix2@x.io", "Desk lamp", "ASAP", 1800);
        boxman("nofix2@x.io", true);
        call("acceptJob", "jobId", HomeMap.JobID);
        // Clears the location fix after accepting and before the activity is built, so the start
        // screen opens with no position.
        noFix();
        BoxmanStartMissionV2 start = Robolectric.buildActivity(BoxmanStartMissionV2.class).setup().get();
        waitFor("mission details", () -> texts(start.getWindow().getDecorView()).contains("Desk lamp"));
        start.findViewById(R.id.tvStartMission).performClick();
        dialogClick(R.id.btnAccept);
        next(BoxmanTrackingActivity.class);
    }

    /** Loading is refused farther than 1000 m from the pickup point. */
    @Test
    public void pickupOnlyNearThePickupPoint() {
        // The device is put at 48.8800, 2.3800. From the pickup at 48.8570, 2.3525 that is about
        // 2.56 km north and 2.01 km east (0.0275° × 111.3 km × cos 48.86°), roughly 3.26 km in
        // all, well past 1000 m.
        String job = post("far@x.io", "Mirror", "ASAP", 1800);
        boxman("far@x.io", true);
        call("acceptJob", "jobId", job);
        call("startMission", "jobId", job);
        at(48.8800, 2.3800);
        HomeMap.JobID = job;
        BoxmanTrackingActivity tracking = Robolectric.buildActivity(BoxmanTrackingActivity.class).setup().get();
        waitFor("pickup screen", () -> tracking.findViewById(R.id.boxman_pickup_Btn) != null
                && texts(tracking.findViewById(R.id.container)).contains("Mirror"));
        tracking.findViewById(R.id.boxman_pickup_Btn).performClick();
        assertTrue(dialogText().contains(tracking.getString(R.string.lang_var_848)));
        // The refusal leaves the job unloaded (trackingStatus 0).
        assertEquals(0L, Backend.STORE.document("jobs", job).get("trackingStatus"));
    }

    /** The pickup screen opens before the device has any fix; once one comes at the pickup point, the pickup button
     *  opens the signature. */
    @Test
    public void pickupOnceAFixComes() {
        String job = post("nofix@x.io", "Hat stand", "ASAP", 1800);
        boxman("nofix@x.io", true);
        call("acceptJob", "jobId", job);
        call("startMission", "jobId", job);
        // The tracking screen is built with no fix at all, so it must open before any location
        // arrives.
        noFix();
        HomeMap.JobID = job;
        BoxmanTrackingActivity tracking = Robolectric.buildActivity(BoxmanTrackingActivity.class).setup().get();
        waitFor("pickup screen", () -> tracking.findViewById(R.id.boxman_pickup_Btn) != null
                && texts(tracking.findViewById(R.id.container)).contains("Hat stand"));
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8570);
        fix.setLongitude(2.3525);
        fix.setTime(System.currentTimeMillis());
        // The fix is delivered to listeners at the exact pickup point, and the main looper is
        // idled so their callbacks run before the click.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        tracking.findViewById(R.id.boxman_pickup_Btn).performClick();
        next(SignatureV2Activity.class);
    }

    /** My accepted jobs (menu 1): the accepted jobs are listed live; a tap leads to starting one, or to the pickup of
     *  one already started. */
    @Test
    public void myAcceptedJobs() {
        // Two senders post, one boxman accepts both and starts only the second. The list therefore
        // holds one job of each state.
        String job = post("mine@x.io", "Drum kit", "ASAP", 1800);
        String started = post("mine2@x.io", "Bass amp", "ASAP", 1800);
        boxman("mine@x.io", true);
        call("acceptJob", "jobId", job);
        call("acceptJob", "jobId", started);
        call("startMission", "jobId", started);
        View root = home(1).findViewById(R.id.container);
        waitFor("the jobs in progress", () -> texts(root).contains("Drum kit") && texts(root).contains("Bass amp"));
        ListView list = root.findViewById(R.id.listview);
        // Tapping a not-yet-started job opens the start screen and sets HomeMap.JobID to it.
        tap(list, "Drum kit");
        next(BoxmanStartMissionV2.class);
        assertEquals(job, HomeMap.JobID);
        tap(list, "Bass amp");
        // Tapping a started job goes straight to tracking at its pickup step.
        BoxmanTrackingActivity tracking = next(BoxmanTrackingActivity.class);
        waitFor("pickup screen", () -> tracking.findViewById(R.id.boxman_pickup_Btn) != null);
    }

    /** A job's details, as the job list opens them (boxman mode), for the job HomeMap.JobID. */
    BoxmanJobDetailV2Activity detail(String title) {
        // Only USER_MODE is set here, unlike home(); callers set HomeMap.JobID before calling.
        HomeActivity.USER_MODE = 1;
        BoxmanJobDetailV2Activity detail = Robolectric.buildActivity(BoxmanJobDetailV2Activity.class).setup().get();
        waitFor("details", () -> texts(detail.getWindow().getDecorView()).contains(title));
        return detail;
    }

    /** Proposing a price: a higher own price is refused, the job's own accepted; then accepting from there takes the job. */
    @Test
    public void proposeMyOwnPriceThenAccept() {
        HomeMap.JobID = post("prop@x.io", "Rocking horse", "ASAP", 1800);
        // boxmanPrice is written to the store as the job's own price; the propose screen starts
        // from it, as the static check shows.
        Backend.STORE.set("jobs", HomeMap.JobID, "boxmanPrice", 20.53);
        String me = boxman("prop@x.io", true);
        detail("Rocking horse").findViewById(R.id.tvProposePrice).performClick();
        ProposePriceActivity propose = next(ProposePriceActivity.class);
        assertEquals(20.53, ProposePriceActivity.boxmanPrice, 0);
        // layPicker holds the euro picker at index 0 and the cent picker at index 2. In each
        // picker, child 0 lowers the value, child 1 shows it and child 2 raises it.
        ViewGroup euros = (ViewGroup) ((ViewGroup) propose.findViewById(R.id.layPicker)).getChildAt(0);
        ViewGroup cents = (ViewGroup) ((ViewGroup) propose.findViewById(R.id.layPicker)).getChildAt(2);
        View note = propose.findViewById(R.id.tvPriceNote);
        euros.getChildAt(2).performClick(); // one euro more
        propose.findViewById(R.id.tvPayment).performClick();
        // The answer to an offer appears after a delay, so the main looper is advanced 3 seconds
        // before the note is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Shown texts are compared as literal French strings, not resources.
        assertEquals("Le client à refusé votre offre", texts(note).trim());
        // After a refusal the accept button stays hidden; it appears only after an accepted offer.
        assertEquals(View.GONE, propose.findViewById(R.id.tvAcceptJob).getVisibility());
        euros.getChildAt(0).performClick(); // the job's price
        cents.getChildAt(0).performClick(); // 50 cents, then back on the job's 53
        cents.getChildAt(2).performClick();
        assertEquals("53", texts(cents.getChildAt(1)).trim());
        // 20.53 is the job's own price, so the same offer that failed at 21.53 is now accepted.
        propose.findViewById(R.id.tvPayment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Le client accepte votre offre", texts(note).trim());
        propose.findViewById(R.id.tvAcceptJob).performClick();
        // Accepting from the propose screen confirms through job_modal_confirm, not btnAccept as
        // on the detail screen.
        dialogClick(R.id.job_modal_confirm);
        next(BoxmanStartMissionV2.class);
        assertEquals(me, Backend.STORE.document("jobs", HomeMap.JobID).get("boxmanId"));
    }

    /** The full map of a job shows its pickup and delivery points. */
    @Test
    public void fullMapOfAJob() {
        HomeMap.JobID = post("map@x.io", "Sofa bed", "ASAP", 1800);
        boxman("map@x.io", true);
        detail("Sofa bed").findViewById(R.id.ivFullMap).performClick();
        BoxmanMapActivity map = next(BoxmanMapActivity.class);
        GoogleMap[] g = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> g[0] = m);
        waitFor("the map", () -> g[0] != null);
        // Marker 0 is the pickup (latitude 48.8570) and marker 1 the delivery (longitude 2.3600),
        // in that order.
        assertEquals(2, g[0].markers.size());
        assertEquals(48.8570, g[0].markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(2.3600, g[0].markers.get(1).getPosition().longitude, 1e-6);
        map.findViewById(R.id.tvCross).performClick();
        assertTrue(map.isFinishing());
    }

    /** Jobs near me on the map (the list's button): the jobs known when it opens and one freed while it shows get a
     *  marker, a job taken loses its own; back on the list both are listed, and the one posted without a photo shows its
     *  details. */
    @Test
    public void jobsNearMeOnTheMapAndBackOnTheList() {
        String chest = post("near@x.io", "Tea chest", "ASAP", 1800);
        // The second job is posted with "" as its photo, and the boxman accepts it before the list
        // opens, so at first only "Tea chest" is free.
        String lamp = post("near2@x.io", "Floor lamp", "ASAP", 1800, "");
        boxman("near@x.io", true);
        call("acceptJob", "jobId", lamp);
        HomeActivity home = home(0);
        View root = home.findViewById(R.id.container);
        waitFor("the job in the list", () -> SenderTrackingTest.rows(root.findViewById(R.id.listview)).contains("Tea chest"));
        click(home.findViewById(R.id.fabMapListSwitcher));
        // The map lives in a child fragment under containerMapList of the fragment in the home
        // container.
        androidx.fragment.app.Fragment map = home.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentById(R.id.containerMapList);
        GoogleMap[] g = new GoogleMap[1];
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> g[0] = m);
        waitFor("the known job's marker", () -> g[0] != null && titles(g[0]).contains("Tea chest"));
        assertTrue(!titles(g[0]).contains("Floor lamp"));
        // Refusing frees the job on the server; its marker must appear while the map is showing.
        call("refuseJob", "jobId", lamp);
        waitFor("the freed job's marker", () -> titles(g[0]).contains("Floor lamp"));
        // Accepting the other job must remove its marker live. Refusing it again right after makes
        // both free before the switch back to the list.
        call("acceptJob", "jobId", chest);
        waitFor("the taken job's marker off", () -> !titles(g[0]).contains("Tea chest"));
        call("refuseJob", "jobId", chest);
        click(home.findViewById(R.id.fabMapListSwitcher));
        ListView list = root.findViewById(R.id.listview);
        waitFor("both jobs in the list", () -> SenderTrackingTest.rows(list).contains("Tea chest") && SenderTrackingTest.rows(list).contains("Floor lamp"));
        tap(list, "Floor lamp");
        BoxmanJobDetailV2Activity detail = next(BoxmanJobDetailV2Activity.class);
        waitFor("the details", () -> texts(detail.getWindow().getDecorView()).contains("Floor lamp")
                && texts(detail.getWindow().getDecorView()).contains("20.00"));
    }

    static List<String> titles(GoogleMap g) {
        // Marker titles are the job titles, so tests check markers by title.
        return g.markers.stream().map(m -> m.title).collect(java.util.stream.Collectors.toList());
    }

    /** Taps the row of the list that shows the given text (also below the screen). */
    static void tap(ListView list, String text) {
        // Each row is rendered through the adapter with getView, so rows scrolled off screen are
        // matched too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                // performItemClick takes the on-screen child, so the adapter position is shifted
                // by the first visible one. For example, a match at 5 with row 3 first on screen
                // clicks child 2.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, 0);
                return;
            }
        }
        // The message lists all visible text of the list, to show what was there instead.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Completed jobs (menu 1, second tab) list a delivered job and a failed one (flag 4, as the back office
     *  marks it); the first opens its earning status, the second its failure reason. */
    @Test
    public void completedAndFailedJobs() {
        String done = post("done@x.io", "Tea chest", "ASAP", 1800);
        String failed = post("fail@x.io", "Old trunk", "ASAP", 1800);
        boxman("done@x.io", true);
        // Each step is asserted with its method name as the message, so a failing status names the
        // step that failed.
        for (String m : new String[]{"acceptJob", "startMission", "confirmPickupBoxmanWithoutCode", "updateDelivery"}) {
            assertEquals(m, 200, call(m, "jobId", done).optInt("status"));
        }
        call("acceptJob", "jobId", failed);
        // flag 4 is set straight in the store, with no server call, to make the accepted job a
        // failed one.
        Backend.STORE.set("jobs", failed, "flag", 4);
        // Set by hand here because this test does not go through the login that would set it.
        Constants.COMRATE = 0.2; // as the login reads it
        HomeActivity home = home(1);
        waitFor("the tabs", () -> BoxmanAcceptedJobsParent.tabLayout != null);
        // tabLayout is a static set once the accepted-jobs parent is created, hence the wait
        // before selecting tab 1, the completed jobs.
        BoxmanAcceptedJobsParent.tabLayout.getTabAt(1).select();
        // The completed list is found by fragment type among the home fragments rather than by a
        // view id under the container.
        ListView list = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BoxmanCompletedJobs)
                .findFirst().get().getView().findViewById(R.id.listview);
        waitFor("both jobs", () -> texts(list).contains("Tea chest") && texts(list).contains("Old trunk"));
        tap(list, "Tea chest");
        BoxmanJobCompletedActivity completed = next(BoxmanJobCompletedActivity.class);
        View screen = completed.getWindow().getDecorView();
        waitFor("the result", () -> texts(screen).contains("Tea chest"));
        assertTrue(texts(screen), texts(screen).contains("20.00€") && texts(screen).contains(completed.getString(R.string.lang_var_5562)));
        // BtnMission closes the result screen, which lets the same list be tapped again below.
        completed.findViewById(R.id.BtnMission).performClick();
        assertTrue(completed.isFinishing());
        tap(list, "Old trunk");
        JobFailedActivity failure = next(JobFailedActivity.class);
        View why = failure.getWindow().getDecorView();
        waitFor("the failure", () -> texts(why).contains("Old trunk"));
        // A failed job opens JobFailedActivity with the lang_var_960 reason text and the sender's
        // name.
        assertTrue(texts(why), texts(why).contains(failure.getString(R.string.lang_var_960)) && texts(why).contains("Ada Lovelace"));
    }

    /** A boxman with one full page (5) of delivered jobs scrolls to its end: the next page is empty, and the list stays
     *  shown without the "no jobs" state over it. A job without a destination is listed too. */
    @Test
    public void completedJobsToTheEndOfAFullPage() {
        List<String> jobs = new java.util.ArrayList<>();
        // Five jobs from five senders make exactly one full page of five.
        for (int i = 0; i < 5; i++) {
            jobs.add(post("page" + i + "@x.io", "Crate " + i, "ASAP", 1800));
        }
        boxman("page@x.io", true);
        for (String job : jobs) {
            for (String m : new String[]{"acceptJob", "startMission", "confirmPickupBoxmanWithoutCode", "updateDelivery"}) {
                assertEquals(m, 200, call(m, "jobId", job).optInt("status"));
            }
        }
        // Clearing the first job's destination after delivery checks that a row without one is
        // still listed.
        Backend.STORE.set("jobs", jobs.get(0), "destination", null);
        HomeActivity home = home(1);
        waitFor("the tabs", () -> BoxmanAcceptedJobsParent.tabLayout != null);
        BoxmanAcceptedJobsParent.tabLayout.getTabAt(1).select();
        View page = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BoxmanCompletedJobs)
                .findFirst().get().getView();
        ListView list = page.findViewById(R.id.listview);
        waitFor("the five jobs", () -> list.getAdapter().getCount() == 5);
        // Scrolling to row 4 reaches the list's end, where it asks for the next page.
        list.setSelection(4);
        waitFor("the end of the list", () -> list.getLastVisiblePosition() == 4);
        // Asks for page 2 directly; per the note it returns after the list's own page-2 request,
        // so once it returns the list has had its empty answer.
        call("getBoxmanAcceptedJobs", "type", "completed", "pageNumber", 2); // answered after the list's own page 2
        // The empty page must neither drop the five rows nor show the empty state over them.
        assertEquals(5, list.getAdapter().getCount());
        assertFalse(page.findViewById(R.id.layEmptyState).isShown());
    }

    /** Several drops: the pickup lists each drop (a tap shows its address), and confirming arrival loads the parcel
     *  with the job's code. The server makes single jobs only: the second drop is put in its store. */
    @Test
    @SuppressWarnings("unchecked")
    public void multiDropPickup() {
        String job = post("multi@x.io", "Flat move", "ASAP", 1800);
        boxman("multi@x.io", true);
        call("acceptJob", "jobId", job);
        call("startMission", "jobId", job);
        // The server makes single jobs, so the second drop is built from the first item: a copy
        // with a new itemId, name and address.
        List<Object> items = (List<Object>) Backend.STORE.document("jobs", job).get("items");
        Map<String, Object> lamp = new HashMap<>((Map<String, Object>) items.get(0));
        lamp.put("itemId", "lamp1");
        lamp.put("itemName", "Lamp");
        // Coordinates are longitude first and latitude second, as in a GeoJSON Point.
        lamp.put("deliveryAddress", Map.of("formattedAddress", "Rue de Rivoli, Paris", "city", "Paris",
                "loc", Map.of("type", "Point", "coordinates", List.of(2.3400, 48.8600))));
        items.add(lamp);
        Backend.STORE.set("jobs", job, "items", items);
        // jobType "multiple" is what turns on the multi-drop layout of the tracking screen.
        Backend.STORE.set("jobs", job, "jobType", "multiple");
        HomeMap.JobID = job;
        BoxmanTrackingActivity tracking = Robolectric.buildActivity(BoxmanTrackingActivity.class).setup().get();
        // One child per item in layMultipleDeliveries, so two drops give two children.
        waitFor("the drops", () -> tracking.findViewById(R.id.layMultipleDeliveries) != null
                && ((ViewGroup) tracking.findViewById(R.id.layMultipleDeliveries)).getChildCount() == 2);
        ViewGroup drops = tracking.findViewById(R.id.layMultipleDeliveries);
        assertTrue(texts(drops), texts(drops).contains("Flat move") && texts(drops).contains("Lamp"));
        // Child 1 is the added drop; its popup must show that drop's own address.
        drops.getChildAt(1).performClick();
        waitFor("the drop's popup", () -> dialogText().contains("Rue de Rivoli, Paris"));
        dialogClick(R.id.job_modal_confirm);
        // Confirming arrival, then confirming its dialog, loads the parcel with no signature
        // screen, moving trackingStatus to 1.
        tracking.findViewById(R.id.tvConfirmArrival).performClick();
        dialogClick(R.id.job_modal_confirm);
        waitFor("loaded", () -> Long.valueOf(1).equals(Backend.STORE.document("jobs", job).get("trackingStatus")));
        // Once loaded, the in-transit screen keeps the drops block visible next to the delivered
        // button.
        waitFor("the drops in transit", () -> tracking.findViewById(R.id.delivered) != null
                && tracking.findViewById(R.id.layMultipleDeliveries).isShown());
    }
}
