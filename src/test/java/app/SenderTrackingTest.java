/*
 * Drives the sender's side of a delivery job end to end against an in-process backend. Each test
 * signs a boxman up on its own DDP connection, then the sender on the app's singleton connection,
 * and posts a paid job. It then moves the job forward through the boxman's server methods while
 * checking Robolectric screens for the expected fragment, texts, toasts and stored documents.
 * HomeMap.JobID is the shared state that ties these together: postJob sets it and act and job read
 * it, so a job must be posted before either is used.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.myboxman.app.R;
import com.syroren.myboxman.activities.BoxmanProfileDetails;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.QRCodeSanner;
import com.syroren.myboxman.activities.SenderProgressActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import fragments.HomeMap;
import fragments.SenderTrackingAssign;
import im.delight.android.ddp.Meteor;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;
import nortavel.SenderAssignBoxman;
import nortavel.SenderCompleted;
import nortavel.SenderDelivered;
import nortavel.SenderRatingV2;
import nortavel.SenderTrackingActivity;
import nortavel.SenderTrackingIntransit;
import nortavel.SenderWaitingBoxman;
import server.Backend;
import server.Store;

/** A sender follows, cancels, confirms, rates and lists its jobs and chats; the boxman acts on a second DDP connection. */
public class SenderTrackingTest extends AppTest {
    /**
     * The boxman's DDP client; it stays null in tests that never call boxman, which is why
     * dropBoxman checks it.
     */
    private Meteor boxman;
    /**
     * Backend user id of the boxman; chat uses it to tell the boxman's messages from the sender's.
     */
    private String boxmanId;

    /**
     * Runs after every test so the second connection does not outlive it.
     */
    @After
    public void dropBoxman() {
        if (boxman != null) {
            boxman.disconnect();
        }
    }

    /** Calls a method over a DDP client (params as key, value, ...) and returns the reply. */
    static JSONObject call(Meteor ddp, String method, Object... kv) {
        // The varargs are key, value pairs, so call(ddp, "confirmDelivery", "jobId", id) sends
        // {jobId: id}.
        return reply(ddp, method, map(kv));
    }

    /** Signs a verified boxman up on a second connection (before the sender, whose login token the app keeps). */
    String boxman(String email) {
        // A separate client with its own in-memory database, apart from the MeteorSingleton
        // instance that the sender's session uses.
        boxman = new Meteor(app, "ws://ddp.example:3000/websocket", new InMemoryDatabase()) { };
        boxman.connect();
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("firstName", "Bob");
        profile.put("lastName", "Carrier");
        // One-slot array so the listener can record the outcome. An error stores its reason, so
        // the wait below also ends on failure and this method does not fail the test itself.
        String[] done = new String[1];
        // Username and email both carry the "bob-" prefix, so a test can pass the same email
        // string to boxman and signUp without a clash.
        boxman.registerAndLogin("bob-" + email, "bob-" + email, "secret1", profile, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                done[0] = result;
            }

            @Override
            public void onError(String error, String reason, String details) {
                done[0] = reason;
            }
        });
        waitFor("boxman sign-up", () -> done[0] != null);
        // The id is looked up in the store by the prefixed email rather than taken from the
        // listener's result.
        boxmanId = Backend.STORE.userId("bob-" + email);
        // The verifiedBoxman flag is written straight into the store, with no verification step
        // through the app.
        Backend.STORE.set("users", boxmanId, "verifiedBoxman", true);
        return boxmanId;
    }

    /** The signed-up sender posts (and pays for) a job through the server's methods; HomeMap.JobID is set to it. */
    String postJob(String title) throws Exception {
        // Uses the sender's singleton connection, so signUp must have logged the sender in first.
        Meteor ddp = MeteorSingleton.getInstance();
        // The returned cardId is what postJobV7 charges below.
        String card = call(ddp, "addCreditCard", "cardNumber", "4242424242424242", "cardMonth", 12, "cardYear", 40, "cardCvv", "123")
                .getJSONObject("response").getString("cardId");
        Map<String, Object> l = new HashMap<>();
        // String fields as flat key, value pairs, folded into the listing map by the loop. Numeric
        // fields are put separately so they keep their number types.
        String[] kv = {"title", title, "originCity", "Paris", "originFormattedAddress", "1 Rue A, Paris", "destinationCity", "Lyon",
                "destinationFormattedAddress", "2 Rue B, Lyon", "loadingType", "FLEXIBLE", "deliveryType", "FLEXIBLE", "description", "Fragile"};
        // Steps by two, with kv[i] as the key and kv[i + 1] as its value, so the array length must
        // be even.
        for (int i = 0; i < kv.length; i += 2) {
            l.put(kv[i], kv[i + 1]);
        }
        l.put("categoryId", 2);
        l.put("originLatitude", 48.85);
        l.put("originLongitude", 2.35);
        l.put("destinationLatitude", 45.76);
        l.put("destinationLongitude", 4.83);
        l.put("distance", 465);
        l.put("loadingTime1", 3600);
        l.put("deliveryTime1", 86400);
        // Static switch on the backend's store, set only around postJobV7. It is reset in finally
        // so a failing call does not leave it on for later tests.
        Store.paid = true;
        try {
            HomeMap.JobID = call(ddp, "postJobV7", "cardId", card, "price", 120, "currency", "EUR", "listingData", l)
                    .getJSONObject("response").getString("jobId");
        } finally {
            Store.paid = false;
        }
        // Static mode field set to 0 before any screen is built for the posted job.
        HomeActivity.USER_MODE = 0;
        return HomeMap.JobID;
    }

    /** The boxman's call on the job; must succeed. */
    void act(String method, Object... kv) throws Exception {
        // Puts "jobId", HomeMap.JobID in front of the caller's pairs. For example,
        // act("sendMessage", "messageType", "message", ...) sends four pairs: jobId first, then
        // the two given pairs, and so on.
        Object[] p = new Object[kv.length + 2];
        p[0] = "jobId";
        p[1] = HomeMap.JobID;
        System.arraycopy(kv, 0, p, 2, kv.length);
        JSONObject r = call(boxman, method, p);
        // The whole reply is the assertion message, so a refused call shows the server's answer.
        assertEquals(r.toString(), 200, r.getInt("status"));
    }

    /**
     * Waits until the container holds a fragment of the given type, then returns it; while a
     * fragment of another type is shown, the wait goes on.
     */
    static Fragment shown(FragmentActivity a, Class<? extends Fragment> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.container)));
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The rows that a list's adapter shows, as text. */
    static String rows(android.widget.ListView list) {
        StringBuilder sb = new StringBuilder();
        // A null adapter gives an empty string instead of an error. Each row is built with getView
        // and no recycled view, then ends with '|'.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list))).append('|');
        }
        return sb.toString();
    }

    /** Clicks the view in the latest dialog that shows the text. */
    static void clickDialog(String text) {
        // Waits for a showing dialog before searching its window.
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match; if no view has the text, get(0) throws
        // IndexOutOfBoundsException.
        click(found.get(0));
    }

    /**
     * Reads a field of the current job straight from the backend store, not through the app; it
     * returns null for an absent field.
     */
    static Object job(String field) {
        return Backend.STORE.document("jobs", HomeMap.JobID).get(field);
    }

    static void touch(View v) {
        // Sends only an ACTION_DOWN at (0, 0), with no matching ACTION_UP.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** The tracking screen follows the job from waiting to assigned, mission started and in transit. */
    @Test
    public void followJobLive() throws Exception {
        // The boxman signs up before the sender, as the boxman helper requires.
        boxman("follow@x.fr");
        signUp("follow@x.fr", true);
        postJob("Piano");
        SenderTrackingActivity a = Robolectric.buildActivity(SenderTrackingActivity.class).setup().get();
        Fragment f = shown(a, SenderWaitingBoxman.class);
        // Opens the job details, which are detected by the dialog fragment's tag.
        click(f.getView().findViewById(R.id.tvShowDetail));
        waitFor("details", () -> a.getSupportFragmentManager().findFragmentByTag(fragments.JobDetailDialogFragment.TAG) != null);
        // The boxman accepts from its own connection, and the sender's screen must switch to
        // SenderAssignBoxman live.
        act("acceptJob");
        f = shown(a, SenderAssignBoxman.class);
        View v = f.getView();
        waitFor("boxman name", () -> texts(v).contains("Bob Carrier"));
        assertTrue(texts(v), texts(v).contains("1 Rue A, Paris"));
        // Keeps the assigned fragment so the next wait can tell a redrawn fragment of the same
        // class from the old one; shown alone would return at once.
        Fragment assigned = f;
        act("startMission");
        waitFor("redrawn", () -> a.getSupportFragmentManager().findFragmentById(R.id.container) != assigned);
        f = shown(a, SenderAssignBoxman.class);
        View started = f.getView();
        waitFor("mission started", () -> texts(started).contains(a.getString(R.string.lang_var_955)));
        act("confirmPickupBoxmanWithoutCode");
        f = shown(a, SenderTrackingIntransit.class);
        // Confirming pickup without a code sets trackingStatus to 1. Numbers come back from the
        // store as Long, hence 1L.
        assertEquals(1L, job("trackingStatus"));
    }

    /**
     * The cancel dialog is a child fragment of the tracking fragment, so it is looked up in that
     * fragment's child manager.
     */
    static View cancelDialog(Fragment f) {
        click(f.getView().findViewById(R.id.tvCancelJob));
        waitFor("cancel dialog", () -> f.getChildFragmentManager().findFragmentByTag(fragments.JobDetailDialogFragment.TAG) != null);
        return f.getChildFragmentManager().findFragmentByTag(fragments.JobDetailDialogFragment.TAG).getView();
    }

    /** Cancel a job nobody took; the reason "other" needs a text, and the toast tells it is done. */
    @Test
    public void cancelJob() throws Exception {
        signUp("cancel@x.fr", true);
        postJob("Piano");
        SenderTrackingActivity a = Robolectric.buildActivity(SenderTrackingActivity.class).setup().get();
        Fragment f = shown(a, SenderWaitingBoxman.class);
        View d = cancelDialog(f);
        ((android.widget.RadioButton) d.findViewById(R.id.rd4)).setChecked(true);
        click(d.findViewById(R.id.job_modal_confirm));
        assertEquals(a.getString(R.string.lang_var_621), ShadowToast.getTextOfLatestToast());
        assertEquals(0L, job("flag"));
        ((android.widget.EditText) d.findViewById(R.id.etReason)).setText("Changed my mind");
        click(d.findViewById(R.id.job_modal_confirm));
        // Once the text is filled in, confirming leads to HomeActivity and the job's flag becomes
        // 2. The chosen reason is stored as the lang_var_619 string, and the typed text as
        // cancelDescription.
        next(HomeActivity.class);
        assertEquals(2L, job("flag"));
        assertEquals("Changed my mind", job("cancelDescription"));
        assertEquals(a.getString(R.string.lang_var_619), job("cancelReason"));
        assertEquals("Your job has been cancelled", ShadowToast.getTextOfLatestToast());
    }

    /** Confirm the delivery, then rate the boxman (three ratings required) and go back to the missions. */
    @Test
    public void confirmDeliveryAndRate() throws Exception {
        boxman("rate@x.fr");
        signUp("rate@x.fr", true);
        postJob("Piano");
        // The boxman takes the job through pickup and delivery before the screen opens, so
        // tracking starts on SenderDelivered.
        act("acceptJob");
        act("confirmPickupBoxmanWithoutCode");
        act("updateDelivery");
        SenderTrackingActivity a = Robolectric.buildActivity(SenderTrackingActivity.class).setup().get();
        click(shown(a, SenderDelivered.class).getView().findViewById(R.id.tvConfirm));
        // Confirming in the modal moves trackingStatus to 3 and shows the rating fragment.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.job_modal_confirm));
        View v = shown(a, SenderRatingV2.class).getView();
        assertEquals(3L, job("trackingStatus"));
        waitFor("boxman name", () -> texts(v).contains("Bob Carrier"));
        // findViewById(5) picks the child with id 5 inside the first bar; the second bar gets 4
        // the same way.
        touch(v.findViewById(R.id.custom_rating_bar_1).findViewById(5));
        touch(v.findViewById(R.id.custom_rating_bar_2).findViewById(4));
        click(v.findViewById(R.id.tvSubmit));
        // With two of the three bars set, submit only shows the lang_var_730 toast and no
        // evaluation for this job is stored.
        assertEquals(a.getString(R.string.lang_var_730), ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.STORE.ids("evaluation").stream().noneMatch(id -> HomeMap.JobID.equals(Backend.STORE.document("evaluation", id).get("jobId"))));
        touch(v.findViewById(R.id.custom_rating_bar_3).findViewById(3));
        click(v.findViewById(R.id.tvSubmit));
        View done = shown(a, SenderCompleted.class).getView();
        assertEquals(true, job("isJobEvaluated"));
        // Takes the last id as the newest evaluation, which relies on ids listing documents in
        // insertion order.
        Map<String, Object> e = Backend.STORE.document("evaluation", Backend.STORE.ids("evaluation").get(Backend.STORE.ids("evaluation").size() - 1));
        assertEquals(HomeMap.JobID, e.get("jobId"));
        // The bars map in order to rating, communitication and timeliness: 5, 4 and 3.
        assertEquals(java.util.Arrays.asList(5L, 4L, 3L), java.util.Arrays.asList(e.get("rating"), e.get("communitication"), e.get("timeliness")));
        waitFor("completed job", () -> texts(done).contains("Piano") && texts(done).contains("Bob Carrier"));
        click(done.findViewById(R.id.back_mission_btn));
        // The back button starts HomeActivity with the extra key "fromTracking".
        assertEquals("fromTracking", next(HomeActivity.class).getIntent().getStringExtra("key"));
    }

    /** A finished job shows its summary and boxman; a job that failed in transit shows why. */
    @Test
    public void finishedAndFailedJob() throws Exception {
        boxman("done@x.fr");
        signUp("done@x.fr", true);
        String done = postJob("Piano");
        act("acceptJob");
        act("confirmPickupBoxmanWithoutCode");
        act("updateDelivery");
        Meteor ddp = MeteorSingleton.getInstance();
        // The sender confirms and rates directly over DDP, so the completed screen opens on an
        // evaluated job without the UI steps.
        assertEquals(200, call(ddp, "confirmDelivery", "jobId", done).getInt("status"));
        assertEquals(200, call(ddp, "evaluateBoxMan", "jobId", done, "rating", "5", "communitication", "5", "timeliness", "4").getInt("status"));
        // The activity reads its job from this static field, so the field must be set before the
        // activity is built.
        com.syroren.myboxman.activities.SenderCompletedJobActivity.jobId = done;
        View v = Robolectric.buildActivity(com.syroren.myboxman.activities.SenderCompletedJobActivity.class).setup().get().getWindow().getDecorView();
        waitFor("finished job", () -> texts(v).contains("Piano") && texts(v).contains("Bob Carrier") && texts(v).contains("2 Rue B, Lyon"));
        // A job with one destination hides the multiple-delivery list.
        assertFalse(v.findViewById(R.id.sender_multiple_delivery_list).isShown());
        postJob("Sofa");
        act("acceptJob");
        act("confirmPickupBoxmanWithoutCode");
        // After pickup, flag 4 is written straight into the store, putting the job in the failed
        // state that SenderJobFailedActivity shows.
        Backend.STORE.set("jobs", HomeMap.JobID, "flag", 4);
        com.syroren.myboxman.activities.SenderJobFailedActivity f =
                Robolectric.buildActivity(com.syroren.myboxman.activities.SenderJobFailedActivity.class).setup().get();
        View w = f.getWindow().getDecorView();
        waitFor("failed job", () -> texts(w).contains("Sofa") && texts(w).contains("Bob Carrier") && texts(w).contains(f.getString(R.string.lang_var_961)));
    }

    /** My jobs in progress follow the server live, also after following a job and coming back; completed ones are
     *  paged and open the rating when not rated. */
    @Test
    public void myJobLists() throws Exception {
        boxman("lists@x.fr");
        signUp("lists@x.fr", true);
        // Two jobs: Piano goes through delivery to completed, while Sofa stays open.
        String finished = postJob("Piano");
        act("acceptJob");
        act("confirmPickupBoxmanWithoutCode");
        act("updateDelivery");
        assertEquals(200, call(MeteorSingleton.getInstance(), "confirmDelivery", "jobId", finished).getInt("status"));
        String open = postJob("Sofa");
        org.robolectric.android.controller.ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        android.widget.ListView menu = home.findViewById(R.id.list_view_inside_nav);
        // Row 1 of the navigation menu opens the sender's job lists.
        click(menu.getAdapter().getView(1, null, menu));
        // Re-reads the child pages of SenderPostedJobsParent on each call, because they are
        // attached after the click.
        java.util.function.Supplier<java.util.List<Fragment>> pages = () -> home.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof fragments.SenderPostedJobsParent)
                .flatMap(x -> x.getChildFragmentManager().getFragments().stream()).collect(java.util.stream.Collectors.toList());
        waitFor("my jobs", () -> pages.get().stream().anyMatch(x -> x instanceof fragments.SenderCompletedJobs && x.getView() != null)
                && pages.get().stream().anyMatch(x -> x instanceof fragments.SenderInProgressJobs && x.getView() != null));
        android.widget.ListView inProgress = null;
        android.widget.ListView completed = null;
        for (Fragment x : pages.get()) {
            if (x instanceof fragments.SenderInProgressJobs) {
                inProgress = x.getView().findViewById(R.id.listview);
            } else if (x instanceof fragments.SenderCompletedJobs) {
                completed = x.getView().findViewById(R.id.listview);
            }
        }
        // Effectively final copies for the lambdas below.
        android.widget.ListView live = inProgress;
        android.widget.ListView paged = completed;
        waitFor("in progress", () -> rows(live).contains("Sofa") && !rows(live).contains("Piano"));
        waitFor("completed", () -> rows(paged).contains("Piano") && !rows(paged).contains("Sofa"));
        // Opening the open job starts tracking. The home screen is then paused, stopped and
        // resumed, so the later checks show its list still follows the server after coming back.
        live.performItemClick(null, 0, 0);
        screen.pause().stop();
        shown(next(SenderTrackingActivity.class), SenderWaitingBoxman.class);
        screen.start().resume();
        // Points the current job back at Sofa so act works on it instead of Piano.
        HomeMap.JobID = open;
        act("acceptJob");
        act("confirmPickupBoxmanWithoutCode");
        act("updateDelivery");
        assertEquals(200, call(MeteorSingleton.getInstance(), "confirmDelivery", "jobId", open).getInt("status"));
        // Once Sofa is confirmed delivered, it must leave the in-progress list without any user
        // action.
        waitFor("delivered job leaves the list", () -> !rows(live).contains("Sofa"));
        // Piano is completed but not rated, so its row opens SenderRatingActivity for that job.
        paged.performItemClick(null, 0, 0);
        next(com.syroren.myboxman.activities.SenderRatingActivity.class);
        assertEquals(finished, com.syroren.myboxman.activities.SenderRatingActivity.jobId);
    }

    /** The boxman's profile reports a problem and leads to the tabbed tracking screen; the sender confirms the pickup by scanning the boxman's QR code. */
    @Test
    public void oldTrackingConfirmsPickupByQrCode() throws Exception {
        boxman("qr@x.fr");
        signUp("qr@x.fr", true);
        postJob("Piano");
        // Set in the store before acceptance, so the pickup below has to be confirmed with the
        // boxman's code.
        Backend.STORE.set("jobs", HomeMap.JobID, "selfPickupConfirmation", true);
        act("acceptJob");
        BoxmanProfileDetails profile = Robolectric.buildActivity(BoxmanProfileDetails.class).setup().get();
        waitFor("boxman profile", () -> texts(profile.getWindow().getDecorView()).contains("Bob Carrier"));
        click(profile.findViewById(R.id.boxman_problem_btn));
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.message)).setText("No answer");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.job_modal_confirm));
        waitFor("problem reported", () -> job("issues") != null);
        // The report is stored as the first element of the job's issues list, with the subject
        // "Boxman not reachable".
        assertEquals("Boxman not reachable", ((Map<?, ?>) ((java.util.List<?>) job("issues")).get(0)).get("subject"));
        click(profile.findViewById(R.id.follow_Btn));
        SenderProgressActivity a = next(SenderProgressActivity.class);
        waitFor("assigned step", () -> a.getSupportFragmentManager().findFragmentById(R.id.sender_container) instanceof SenderTrackingAssign);
        View v = a.getSupportFragmentManager().findFragmentById(R.id.sender_container).getView();
        waitFor("boxman name", () -> texts(v).contains("Bob Carrier"));
        click(v.findViewById(R.id.confirm_btn));
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText2)).setText("QR0000000000");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.job_modal_confirm));
        waitFor("refusal", () -> "This code does not match the job".equals(ShadowToast.getTextOfLatestToast()));
        click(v.findViewById(R.id.confirm_btn));
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // imageButton3 opens the scanner. The job's stored qrCode is fed to handleResult,
        // PostJobTest.back returns to the tracking activity, and the code must appear in the same
        // dialog's field.
        click(d.findViewById(R.id.imageButton3));
        QRCodeSanner scan = next(QRCodeSanner.class);
        String qr = (String) ((Map<?, ?>) job("qrDetails")).get("qrCode");
        scan.handleResult(new com.google.zxing.Result(qr, null, null, com.google.zxing.BarcodeFormat.QR_CODE));
        PostJobTest.back(a, scan);
        assertEquals(qr, ((android.widget.TextView) d.findViewById(R.id.editText2)).getText().toString());
        click(d.findViewById(R.id.job_modal_confirm));
        // Success shows a new dialog, told apart from the code dialog by reference.
        waitFor("thank-you modal", () -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1L, job("trackingStatus"));
        waitFor("in transit step", () -> a.getSupportFragmentManager().findFragmentById(R.id.sender_container) instanceof fragments.SenderTrackingIntransient);
    }

    /** The job's messages arrive live; the sender sends text, a photo and its location. */
    @Test
    public void chat() throws Exception {
        boxman("chat@x.fr");
        signUp("chat@x.fr", true);
        postJob("Piano");
        act("acceptJob");
        // The boxman's message is sent before the screen opens, so it must arrive with the first
        // load.
        act("sendMessage", "messageType", "message", "message", "Hello, I am Bob");
        nortavel.MessagesActivity m = Robolectric.buildActivity(nortavel.MessagesActivity.class).setup().get();
        android.widget.ListView list = m.findViewById(R.id.listview);
        waitFor("boxman's message", () -> rows(list).contains("Hello, I am Bob"));
        ((android.widget.EditText) m.findViewById(R.id.etSendMessage)).setText("See you at 5");
        click(m.findViewById(R.id.btnSend));
        waitFor("my message", () -> rows(list).contains("See you at 5"));
        // Send is pressed again; the count of four below shows that it adds no message.
        click(m.findViewById(R.id.btnSend));
        click(m.findViewById(R.id.action_sheet));
        // The lang_var_906 entry sends the location; the lang_var_905 entry then starts an
        // activity whose result is fed back with a 4x4 bitmap under "data".
        clickDialog(m.getString(R.string.lang_var_906));
        click(m.findViewById(R.id.action_sheet));
        clickDialog(m.getString(R.string.lang_var_905));
        android.content.Intent photo = new android.content.Intent().putExtra("data", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        org.robolectric.Shadows.shadowOf(m).receiveResult(org.robolectric.Shadows.shadowOf(m).getNextStartedActivity(), android.app.Activity.RESULT_OK, photo);
        waitFor("4 messages", () -> list.getAdapter().getCount() == 4);
        java.util.List<String> types = new java.util.ArrayList<>();
        for (String id : Backend.STORE.ids("messages")) {
            Map<String, Object> msg = Backend.STORE.document("messages", id);
            if (HomeMap.JobID.equals(msg.get("jobId"))) {
                // Labels each message of this job by type and by whether its userId is the
                // boxman's, in the order the store lists ids.
                types.add(msg.get("messageType") + ":" + (msg.get("userId").equals(boxmanId) ? "boxman" : "sender"));
            }
        }
        assertEquals(java.util.Arrays.asList("message:boxman", "message:sender", "location:sender", "photo:sender"), types);
    }
}
