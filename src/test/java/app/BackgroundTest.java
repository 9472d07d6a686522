/*
 * Exercises the app's background parts against the test backend: the location service started for
 * a boxman, its battery receiver reporting low levels, push messages turned into notifications
 * whose tap routes through Splash, and the car head unit service driven through a test proxy.
 * jobAndBoxman builds the state most tests share, a paid job posted by a sender and a verified
 * boxman who stays logged in on the DDP client, and tests then edit the job's store document to
 * put it in a given state. Time is driven by advancing the main looper's clock or simulating
 * locations and broadcasts, and each check waits on what the backend store or the proxy records.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;

import com.myboxman.app.R;
import com.syroren.myboxman.activities.BoxmanJobCompletedActivity;
import com.syroren.myboxman.activities.BoxmanJobDetailV2Activity;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.SplashActivity;
import com.syroren.myboxman.activities.UserSelectionActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import eltevia.BoxmanTrackingActivity;
import helper.BatteryLevelReceiver;
import helper.GCMMessageHandler;
import helper.LocationUpdateService;
import im.delight.android.ddp.MeteorSingleton;
import nortavel.SenderTrackingActivity;
import sdl.LockScreenActivity;
import sdl.SdlService;
import sdl.smartdevicelink.proxy.SdlProxyALM;
import sdl.smartdevicelink.proxy.rpc.DialNumber;
import sdl.smartdevicelink.proxy.rpc.SendLocation;
import sdl.smartdevicelink.proxy.rpc.enums.LockScreenStatus;
import server.Backend;
import server.Store;

/** The location service, the low-battery report, push notifications and the car head unit. */
public class BackgroundTest extends AppTest {

    /** A sender posts a paid job through the DDP client; then a boxman signs up (and stays logged in). */
    private String[] jobAndBoxman(String tag) throws Exception {
        // The sender signs up first, so the card and the job are created as the sender.
        signUp(tag + "-s@x.example", true);
        call("addCreditCard", "cardNumber", "4242424242424242", "cardMonth", 12, "cardYear", 2099, "cardCvv", "123");
        // The card id is read from the first card stored in the sender's private data.
        String card = (String) ((Map<?, ?>) ((List<?>) Backend.STORE.privateData(Backend.STORE.userId(tag + "-s@x.example")).get("cards")).get(0)).get("cardId");
        Map<String, Object> l = map("title", "Sofa " + tag, "categoryId", 4, "originCity", "Paris", "originLatitude", 48.86, "originLongitude", 2.35,
                "destinationCity", "Lyon", "destinationLatitude", 45.76, "destinationLongitude", 4.83, "distance", 465, "loadingType", "ASAP", "deliveryType", "ASAP");
        // The flag is static and stays set only for the posting call, being reset straight after
        // it.
        Store.paid = true;
        // The job id is read from the response object of the reply.
        String job = call("postJobV7", "listingData", l, "price", 80.0, "cardId", card, "currency", "EUR").optJSONObject("response").optString("jobId");
        Store.paid = false;
        // Signing the boxman up logs the DDP client in as the boxman, so later calls run as that
        // user.
        String boxman = signUp(tag + "-b@x.example", true);
        Backend.STORE.set("users", boxman, "verifiedBoxman", true);
        // Index 0 holds the job id, index 1 the boxman's user id.
        return new String[]{job, boxman};
    }

    private static JSONObject call(String method, Object... kv) {
        // The key-value pairs become one map, passed as the method's single parameter.
        return reply(MeteorSingleton.getInstance(), method, map(kv));
    }

    private static void later(int seconds) {
        // Advances the main looper's clock, running every task posted with a delay that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private LocationUpdateService startLocationService() {
        // The static flag is expected to turn true during a started mission, so it is reset before
        // each start.
        LocationUpdateService.boxmanASAPJobsStatus = false;
        // create, then startCommand with flags 0 and start id 1, as the system would start the
        // service.
        return Robolectric.buildService(LocationUpdateService.class, new Intent(app, LocationUpdateService.class)).create().startCommand(0, 1).get();
    }

    private List<android.location.LocationRequest> gpsRequests() {
        // The shadow keeps the requests made for the GPS provider; the test expects a removed
        // request to leave the list.
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.GPS_PROVIDER);
    }

    private boolean batteryReceiverOn() {
        // True while a BatteryLevelReceiver instance is registered with the application.
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof BatteryLevelReceiver);
    }

    /** During a started ASAP mission the service follows the GPS every 5 s and watches the battery; logout stops it. */
    @Test
    public void locationServiceFollowsTheMission() throws Exception {
        String[] jb = jobAndBoxman("loc");
        // flag 1, this boxman's id and missionStatus 1 give the job the state of a started mission
        // for that boxman.
        Backend.STORE.set("jobs", jb[0], "flag", 1);
        Backend.STORE.set("jobs", jb[0], "boxmanId", jb[1]);
        Backend.STORE.set("jobs", jb[0], "missionStatus", 1);
        LocationUpdateService service = startLocationService();
        waitFor("location updates", () -> !gpsRequests().isEmpty());
        // A 5000 ms interval during a mission, against 30 minutes without one.
        assertEquals(5000, gpsRequests().get(0).getIntervalMillis());
        assertTrue(LocationUpdateService.boxmanASAPJobsStatus);
        assertTrue(batteryReceiverOn());
        Location there = new Location(LocationManager.GPS_PROVIDER);
        there.setLatitude(45.5);
        there.setLongitude(4.5);
        there.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(there);
        shadowOf(Looper.getMainLooper()).idle();
        // The first fix reaches the service directly.
        assertEquals(45.5, service.getLatitude(), 1e-9);
        there.setLatitude(45.6);
        there.setElapsedRealtimeNanos(there.getElapsedRealtimeNanos() + 5_000_000_000L); // the next fix, 5 s later
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(there);
        // the server holds both positions fed to the device
        waitFor("the positions", () -> List.of(4.5, 45.6).equals(position(jb[1], "userCurrentLocation")));
        assertEquals(List.of(4.5, 45.5), position(jb[1], "userPreviousLocation"));
        // logout (ProfileActivity) stops the running service
        LocationUpdateService.locationUpdateService.stopMyService();
        assertTrue(gpsRequests().isEmpty());
        assertFalse(batteryReceiverOn());
        assertNull(LocationUpdateService.locationUpdateService);
    }

    private static Object position(String user, String field) {
        Map<?, ?> point = (Map<?, ?>) ((Map<?, ?>) Backend.STORE.document("users", user).get("profile")).get(field);
        // Null while the user has no such position, so the wait above keeps polling.
        return point == null ? null : point.get("coordinates");
    }

    /** Without a started mission: a position every 30 minutes and no battery watch. */
    @Test
    public void locationServiceWithoutMissionIsSparing() {
        signUp("idle-b@x.example", true);
        startLocationService();
        waitFor("location updates", () -> !gpsRequests().isEmpty());
        // 30 * 60000 = 1,800,000 ms, half an hour between positions.
        assertEquals(30 * 60000, gpsRequests().get(0).getIntervalMillis());
        assertFalse(batteryReceiverOn());
        // The service's instance is static, so it is stopped here to keep it from reaching the
        // next test.
        LocationUpdateService.locationUpdateService.stopMyService();
    }

    private void battery(int level, int status) {
        // The scale is 100, so the level is the percentage itself: 15 means 15 %.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
        // The condition sleeps 200 ms and returns true, so waitFor runs the main looper once after
        // giving the DDP thread time to answer.
        waitFor("the server's reply", () -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return true;
        });
    }

    /** Under 20 % during ASAP jobs one report; re-armed only by charging above 20 %. */
    @Test
    public void lowBatteryIsReportedOncePerDischarge() throws Exception {
        String[] jb = jobAndBoxman("bat");
        Backend.STORE.set("jobs", jb[0], "flag", 1);
        Backend.STORE.set("jobs", jb[0], "boxmanId", jb[1]);
        Backend.STORE.set("jobs", jb[0], "missionStatus", 1);
        startLocationService();
        waitFor("battery receiver", this::batteryReceiverOn);
        int discharging = BatteryManager.BATTERY_STATUS_DISCHARGING;
        // 25 % is above the limit and sends nothing; 15 % is the first reading under 20 %.
        battery(25, discharging);
        battery(15, discharging);
        waitFor("the report", () -> reports(jb[1]).size() == 1);
        reply(MeteorSingleton.getInstance(), "getAppInfo"); // its answer has reached the app: a connection answers in order
        Map<?, ?> report = (Map<?, ?>) reports(jb[1]).get(0);
        assertEquals("android", report.get("os"));
        // The report carries the level read at that moment, 15.
        assertEquals(15, ((Number) report.get("batteryPercentage")).intValue());
        // 10 and 12 stay silent: already reported, and 30 while still discharging does not re-arm
        // the report.
        battery(10, discharging);
        battery(30, discharging);
        battery(12, discharging);
        // Charging at 50 % re-arms the report, so 19 % sends the second one.
        battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
        battery(19, discharging);
        waitFor("the second report", () -> reports(jb[1]).size() == 2);
        assertEquals(2, reports(jb[1]).size());
        assertEquals(19, ((Number) ((Map<?, ?>) reports(jb[1]).get(1)).get("batteryPercentage")).intValue());
        LocationUpdateService.locationUpdateService.stopMyService();
    }

    private static List<?> reports(String user) {
        Object r = Backend.STORE.privateData(user).get("batteryReports");
        // A user with no reports reads as an empty list.
        return r == null ? List.of() : (List<?>) r;
    }

    private Bundle push(String type, String userType) {
        Bundle b = new Bundle();
        b.putString("notificationType", type);
        // Each push names a job id built from its type, such as job-message.
        b.putString("jobId", "job-" + type);
        b.putString("userType", userType);
        b.putString("title", "Myboxman");
        b.putString("message", "Update on " + type);
        return b;
    }

    /** Lets Splash take the intent the notification holds and returns the screen it opens. */
    private String splashRoute(Intent fromNotification) {
        // Splash is built with the tapped intent, as Android would start it from the notification.
        Robolectric.buildActivity(SplashActivity.class, fromNotification).setup();
        String[] opened = new String[1];
        waitFor("Splash's route", () -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                // Every recorded start is drained, keeping the last one that is not Splash itself.
                opened[0] = i.getComponent() != null && !i.getComponent().getClassName().equals(SplashActivity.class.getName()) ? i.getComponent().getClassName() : opened[0];
            }
            return opened[0] != null;
        });
        return opened[0];
    }

    private Intent deliver(Bundle data) {
        // A fresh handler for each message; the notification posted last is the one this message
        // produced.
        GCMMessageHandler handler = Robolectric.buildService(GCMMessageHandler.class).create().get();
        handler.onMessageReceived("gcm", data);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification n = shown.get(shown.size() - 1);
        assertEquals(data.getString("message"), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The intent saved in the notification's PendingIntent is what a tap would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** A push shows a notification; tapping it opens Splash, whose table opens each push type's screen (by the user type
     * for message/evaluation/delivery; a new job: its details, in boxman mode). */
    @Test
    public void pushTypesRouteAsTheTableSays() {
        signUp("push-route@x.example", true);
        // Each row holds the push type, the user type and the activity Splash is expected to open.
        String[][] table = {{"newJob", "1", BoxmanJobDetailV2Activity.class.getName()}, {"message", "0", SenderTrackingActivity.class.getName()}, {"message", "1", BoxmanTrackingActivity.class.getName()},
                {"evaluation", "1", BoxmanJobCompletedActivity.class.getName()}, {"confirmDelivery", "1", HomeActivity.class.getName()},
                {"confirmPickup", "1", SenderTrackingActivity.class.getName()}, {"custom", "0", UserSelectionActivity.class.getName()}};
        for (String[] row : table) {
            Intent tap = deliver(push(row[0], row[1]));
            assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(row[0] + "/" + row[1], row[2], splashRoute(tap));
            // A new job also switches the app to boxman mode and marks the details screen as
            // opened from a push.
            if (row[0].equals("newJob")) {
                assertEquals(1, HomeActivity.USER_MODE);
                assertTrue(BoxmanJobDetailV2Activity.fromPush);
            }
        }
        // After the rows that follow newJob the mode is expected back at 0.
        assertEquals(0, HomeActivity.USER_MODE);
    }

    /**
     * Kept so the After method can destroy the service a car test started.
     */
    private ServiceController<SdlService> carService;

    @After
    public void carLeaves() {
        if (carService != null) {
            carService.destroy();
        }
    }

    private SdlService connectCar() {
        // A Bluetooth connection broadcast makes the app request SdlService; the test builds the
        // service from that recorded intent.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SdlService.class.getName(), start.getComponent().getClassName());
        carService = Robolectric.buildService(SdlService.class, start).create().startCommand(0, 1);
        SdlService car = carService.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Seven seconds of delayed tasks run before the test starts driving the unit.
        later(7);
        return car;
    }

    /** Shows the available jobs and steps with Next to the one titled so. */
    private static void showAvailable(SdlProxyALM unit, String title) {
        unit.pressSoftButton(500);
        // At most 50 presses; the assertion below fails if the title never showed.
        for (int i = 0; i < 50 && !unit.shows.get(unit.shows.size() - 1).contains(title); i++) {
            unit.pressSoftButton(504);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(unit.shows.get(unit.shows.size() - 1).contains(title));
    }

    /** Reserving from the car a job taken meanwhile: by someone else (20), by this boxman already (30). */
    @Test
    public void carHeadUnitAnswersForATakenJob() throws Exception {
        String[] jb = jobAndBoxman("taken");
        SdlProxyALM unit = connectCar().getProxy();
        // Waits until one of the texts the unit has shown starts with Job status.
        waitFor("the dashboard", () -> unit.shows.stream().anyMatch(s -> s.startsWith("Job status")));
        showAvailable(unit, "Sofa taken");
        // The job is taken by another before the reservation: flag 1 with no boxman gives status
        // 20.
        Backend.STORE.set("jobs", jb[0], "flag", 1);
        unit.pressSoftButton(503);
        unit.choose(100);
        waitFor("status 20", () -> unit.speaks.contains("JOB IS NO MORE AVAILABLE AND HAVE BEEN TAKEN BY SOMEONE ELSE, SORRY!"));
        // Naming this boxman on the job turns the same answer into status 30.
        Backend.STORE.set("jobs", jb[0], "boxmanId", jb[1]);
        unit.pressSoftButton(503);
        unit.choose(100);
        waitFor("status 30", () -> unit.speaks.contains("YOU HAVE ALREADY RESERVED THE JOB"));
    }

    /** Bluetooth starts SdlService; the driver sees the jobs, reserves one, calls, navigates, loads and delivers. */
    @Test
    public void carHeadUnitCarriesAJob() throws Exception {
        String[] jb = jobAndBoxman("car");
        for (String id : Backend.STORE.ids("jobs")) { // jobs other tests left open are taken: the car's is the only one
            // Open jobs are stored with flag as Long 0; an Integer 0 would not match here.
            if (!id.equals(jb[0]) && Long.valueOf(0).equals(Backend.STORE.document("jobs", id).get("flag"))) {
                Backend.STORE.set("jobs", id, "flag", 1);
            }
        }
        SdlService car = connectCar();
        SdlProxyALM unit = car.getProxy();
        assertEquals("Welcome", unit.shows.get(0));
        waitFor("the dashboard", () -> unit.shows.stream().anyMatch(s -> s.startsWith("Job status")));
        showAvailable(unit, "Sofa car");
        unit.pressSoftButton(503);
        shadowOf(Looper.getMainLooper()).idle();
        unit.choose(100);
        // The reservation counts as done once the store names this boxman on the job.
        waitFor("acceptJob", () -> jb[1].equals(Backend.STORE.document("jobs", jb[0]).get("boxmanId")));
        waitFor("the greeting", () -> {
            // Each poll advances the clock by one second until the alert appears.
            later(1);
            return unit.alerts.contains("Job reserved");
        });
        // Client name and phone come from the sender's profile set in signUp.
        String client = app.getString(R.string.sdl_clientname) + ": Ada Lovelace";
        String phone = app.getString(R.string.sdl_phone_number) + ": 612345678";
        waitFor("the sender", () -> unit.shows.stream().anyMatch(s -> s.contains(client) && s.contains(phone)));
        unit.pressSoftButton(508);
        unit.pressSoftButton(509);
        DialNumber dial = (DialNumber) unit.sent.stream().filter(r -> r instanceof DialNumber).findFirst().get();
        // The dialled number joins the country code and the mobile: 33 and 612345678 give
        // 33612345678.
        assertEquals("33612345678", dial.number);
        // The navigation target is the job's origin, latitude 48.86.
        assertEquals(48.86, ((SendLocation) unit.sent.stream().filter(r -> r instanceof SendLocation).findFirst().get()).latitudeDegrees, 1e-6);
        unit.pressSoftButton(500); // the only available job is reserved now
        assertEquals("No job available", unit.alerts.get(unit.alerts.size() - 1));
        unit.pressSoftButton(506);
        // The dashboard then counts the reserved job as in progress.
        waitFor("the dashboard", () -> unit.shows.get(unit.shows.size() - 1).contains("1 In progress"));
        unit.pressSoftButton(501);
        unit.pressSoftButton(510);
        later(7);
        // trackingStatus 1 marks the pickup; pressing again only brings an already-picked-up
        // alert.
        waitFor("confirmPickupBoxman", () -> ((Number) Backend.STORE.document("jobs", jb[0]).get("trackingStatus")).intValue() == 1);
        waitFor("the pickup alert", () -> unit.alerts.contains("Pickup confirmed"));
        unit.pressSoftButton(510);
        later(7);
        waitFor("already loaded", () -> unit.alerts.contains("This job is already picked up"));
        unit.pressSoftButton(511);
        // trackingStatus 2 marks the delivery.
        waitFor("updateDelivery", () -> ((Number) Backend.STORE.document("jobs", jb[0]).get("trackingStatus")).intValue() == 2);
        waitFor("the delivery alert", () -> unit.alerts.contains("Job delivered"));
        // The credit spoken matches the job's price, 80.0 EUR, written with two decimals.
        assertTrue(unit.speaks.stream().anyMatch(s -> s.contains("credited of 80.00 Euros")));
        unit.pressSoftButton(511);
        waitFor("already delivered", () -> unit.alerts.contains("This job is already delivered"));
        // the head unit asks for the lock screen, then lifts it
        unit.lockScreen(LockScreenStatus.REQUIRED);
        // The lock screen is an activity started by the app, built here from the recorded intent.
        LockScreenActivity lock = next(LockScreenActivity.class);
        unit.lockScreen(LockScreenStatus.OFF);
        shadowOf(Looper.getMainLooper()).idle();
        // Lifting the lock finishes that activity.
        assertTrue(lock.isFinishing());
    }
}
