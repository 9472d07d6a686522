/*
 * Covers posting a job as a sender: the menu's chain from the posting fragment through addresses,
 * dates, price and payment to tracking, then the single screens of that chain and the waiting
 * screens after a job is posted. Each screen reads static fields left by the screens before it
 * (SenderJobPostV2, HomeActivity, NewDateChooseActivity, ProposePriceActivityV2), so screens built
 * alone are first given that state by addresses, priced or propose. Results of screens started for
 * a result are handed back by hand with back. Payment success depends on the statics Store.paid
 * and PaymentLauncher.testResult, which unpaid resets after every test.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.braintreepayments.cardform.view.CardForm;
import com.myboxman.app.R;
import com.stripe.android.payments.paymentlauncher.PaymentLauncher;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import com.syroren.myboxman.activities.AddCreditCard;
import com.syroren.myboxman.activities.AddPaymentActivityV2;
import com.syroren.myboxman.activities.AfterJobActivityV2;
import com.syroren.myboxman.activities.PromotionalCodeActivity;
import com.syroren.myboxman.activities.SenderProgressActivity;
import com.syroren.myboxman.activities.SenderWaitStartMission;
import com.syroren.myboxman.activities.GetAddressActivity;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.NewDateChooseActivity;
import com.syroren.myboxman.activities.ProposePriceActivityV2;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import fragments.HomeMap;
import fragments.SenderJobPostV2;
import nortavel.SenderTrackingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import server.Backend;
import server.Store;

/** Sender posting through the menu's chain (SenderJobPostV2 ... AddPaymentActivityV2), and the old posting screens. */
public class PostJobTest extends AppTest {

    /**
     * Store.paid and PaymentLauncher.testResult are statics shared by every test in the run, so
     * both are reset to unpaid after each test. A later test then sees payments fail unless it
     * sets them itself.
     */
    @After
    public void unpaid() {
        Store.paid = false;
        PaymentLauncher.testResult = null;
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    static void back(Activity caller, Activity done) {
        ShadowActivity.IntentForResult r;
        // Entries started for a result before the finished screen are skipped, so the result
        // reaches the entry whose component is the finished screen's class. That entry's intent is
        // what receiveResult is given.
        do {
            r = shadowOf(caller).getNextStartedActivityForResult();
        } while (!r.intent.getComponent().getClassName().equals(done.getClass().getName()));
        assertTrue(done.isFinishing());
        // The finished screen's own result code and intent are passed back as they stand, so the
        // caller's onActivityResult sees exactly what the screen set.
        shadowOf(caller).receiveResult(r.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        waitFor("result", () -> true);
    }

    HomeActivity home() {
        // The three statics are reset before building: mode 0 for the sender, not returning from
        // tracking, and no in-progress count. The wait then makes sure the container holds
        // SenderJobPostV2 before any view in it is used.
        HomeActivity.USER_MODE = 0;
        HomeActivity.fromtracking = false;
        HomeActivity.inProgressCounter = 0;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("SenderJobPostV2", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SenderJobPostV2);
        return home;
    }

    /** GetAddressActivity: types the query, picks the first suggestion, and hands the address back. */
    String address(HomeActivity home, int field, String query) {
        View post = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        click(post, field);
        GetAddressActivity a = next(GetAddressActivity.class);
        ListView list = a.findViewById(R.id.listview);
        // The list gets an adapter, from the address history, before the query is typed. Waiting
        // for it avoids reading a null adapter below.
        waitFor("address history", () -> list.getAdapter() != null);
        ((EditText) a.findViewById(R.id.tvAddress)).setText(query);
        // The first suggestion must contain the query, so rows left from the history or an earlier
        // query are not taken as the answer.
        waitFor("suggestions", () -> list.getAdapter().getCount() > 0 && String.valueOf(list.getAdapter().getItem(0)).contains(query));
        list.performItemClick(null, 0, 0);
        waitFor("address chosen", a::isFinishing);
        back(home, a);
        return ((TextView) post.findViewById(field)).getText().toString();
    }

    @Test
    public void senderPostsJobFromMenuAndLandsOnTracking() {
        String uid = signUp("post1@example.com", true);
        HomeActivity home = home();
        View post = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // fLayCar picks the car as means of transport. The two addresses then fill tvLoading and
        // tvDelivery, and the distance computed between them must exceed 390.
        click(post, R.id.fLayCar);
        assertEquals("Car", ((TextView) post.findViewById(R.id.txt_meansOfTransport)).getText().toString());
        assertTrue(address(home, R.id.tvLoading, "Rivoli").contains("Rue de Rivoli"));
        assertTrue(address(home, R.id.tvDelivery, "Bellecour").contains("Lyon"));
        assertTrue(Double.parseDouble(SenderJobPostV2.distance) > 390);
        click(post, R.id.tvNext);

        NewDateChooseActivity dates = next(NewDateChooseActivity.class);
        // Toggling tbLoading shows the loading date layout. A date picked in it makes the loading
        // type FIX, while the delivery type stays ASAP.
        click(dates.getWindow().getDecorView(), R.id.tbLoading);
        assertTrue(dates.findViewById(R.id.layout_loading).isShown());
        pick(dates, R.id.layout_loading, 2, 10, R.id.layFrom);
        assertEquals("FIX ASAP", NewDateChooseActivity.loadingType + " " + NewDateChooseActivity.deliveryType);
        click(dates.getWindow().getDecorView(), R.id.layCamera);
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        // The chooser is polled until a start for result with request code 101 appears. A 4 by 4
        // bitmap is then returned in the "data" extra as the taken photo.
        waitFor("photo chooser", () -> (chooser[0] = shadowOf(dates).getNextStartedActivityForResult()) != null && chooser[0].requestCode == 101);
        shadowOf(dates).receiveResult(chooser[0].intent, Activity.RESULT_OK, new android.content.Intent()
                .putExtra("data", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)));
        ((EditText) dates.findViewById(R.id.etTitle)).setText("Old lamp");
        ((EditText) dates.findViewById(R.id.etPublicInfo)).setText("Fragile");
        click(dates.getWindow().getDecorView(), R.id.btnSubmit);
        ProposePriceActivityV2 price = next(ProposePriceActivityV2.class);
        // After submit the dates screen shows the estimate as totalTTC followed by €, and the
        // estimate must exceed 300.
        assertTrue(texts(dates.getWindow().getDecorView()).contains(SenderJobPostV2.totalTTC + "€"));
        assertTrue(SenderJobPostV2.totalTTC > 300);
        ViewGroup wheels = price.findViewById(R.id.layPicker);
        // layPicker holds the wheels; child 0 is the euros wheel and child 2 the cents wheel. Each
        // wheel's child 1 is its shown value, so the two joined with a dot give the price, which
        // must equal the estimate.
        ViewGroup cents = (ViewGroup) wheels.getChildAt(2);
        cents.getChildAt(0).performClick();
        cents.getChildAt(2).performClick(); // away from the estimate's cents and back
        double wheel = Double.parseDouble(texts(((ViewGroup) wheels.getChildAt(0)).getChildAt(1)).trim() + "." + texts(cents.getChildAt(1)).trim());
        assertEquals(SenderJobPostV2.totalTTC, wheel, 0.001);

        click(price.getWindow().getDecorView(), R.id.tvPayment);
        // The payment screen is taken only after the main looper runs 3 seconds of queued work.
        // AddCreditCard is then expected to open by itself, with no click, because the account has
        // no card yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AddPaymentActivityV2 pay = next(AddPaymentActivityV2.class);
        AddCreditCard card = next(AddCreditCard.class);
        CardForm form = card.findViewById(R.id.card_form);
        form.getCardEditText().setText("4242424242424242");
        form.getExpirationDateEditText().setText("1230");
        form.getCvvEditText().setText("123");
        click(card.getWindow().getDecorView(), R.id.tvVerify);
        waitFor("card added", card::isFinishing);
        back(pay, card);
        // The stored card keeps only the last four digits, behind masked groups.
        Map<String, Object> stored = (Map<String, Object>) ((java.util.List<?>) Backend.STORE.privateData(uid).get("cards")).get(0);
        assertEquals("**** **** **** 4242", stored.get("creditCardNumber"));
        waitFor("card shown", () -> texts(pay.getWindow().getDecorView()).contains("4242"));

        // Both payment statics are set so the payment succeeds and a job is created. Its id is
        // read back from HomeMap.JobID.
        Store.paid = true;
        PaymentLauncher.testResult = PaymentResult.Completed.INSTANCE;
        click(pay.getWindow().getDecorView(), R.id.submit_btn);
        next(SenderTrackingActivity.class);
        Map<String, Object> job = Backend.STORE.document("jobs", HomeMap.JobID);
        assertEquals(uid, job.get("userId"));
        // String.valueOf makes the check pass whether categoryId is stored as a number or a
        // string. The price must be the wheel value.
        assertEquals("3", String.valueOf(job.get("categoryId")));
        assertEquals(wheel, ((Number) job.get("price")).doubleValue(), 0.001);
        assertEquals("FIX", job.get("loadingType"));
        assertNotNull(job.get("photo"));
        assertEquals(((TextView) post.findViewById(R.id.tvLoading)).getText().toString(), ((Map<?, ?>) job.get("origin")).get("formattedAddress"));

        // a second job in the same run: ASAP dates and no photo unless chosen again
        home = home();
        address(home, R.id.tvLoading, "Bellecour");
        String to = address(home, R.id.tvDelivery, "Rivoli");
        click(home.getSupportFragmentManager().findFragmentById(R.id.container).getView(), R.id.tvNext);
        NewDateChooseActivity dates2 = next(NewDateChooseActivity.class);
        ((EditText) dates2.findViewById(R.id.etTitle)).setText("Desk");
        click(dates2.getWindow().getDecorView(), R.id.btnSubmit);
        click(next(ProposePriceActivityV2.class).getWindow().getDecorView(), R.id.tvPayment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AddPaymentActivityV2 pay2 = next(AddPaymentActivityV2.class);
        waitFor("card shown", () -> texts(pay2.getWindow().getDecorView()).contains("4242"));
        click(pay2.getWindow().getDecorView(), R.id.submit_btn);
        next(SenderTrackingActivity.class);
        Map<String, Object> second = Backend.STORE.document("jobs", HomeMap.JobID);
        assertEquals("Desk ASAP ASAP", second.get("title") + " " + second.get("loadingType") + " " + second.get("deliveryType"));
        assertEquals(false, second.containsKey("photo"));
        assertEquals(to, ((Map<?, ?>) second.get("destination")).get("formattedAddress"));
    }

    @Test
    public void addressesAreRequiredAndGpsGivesCurrentAddress() {
        signUp("post2@example.com", true);
        HomeActivity home = home();
        View post = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        click(post, R.id.tvNext);
        // With neither address set, tvNext only shows the screens_addresses_missing toast. tvOK on
        // an empty address screen shows its own toast.
        assertEquals(home.getString(R.string.screens_addresses_missing), toast());
        click(post, R.id.tvLoading);
        GetAddressActivity a = next(GetAddressActivity.class);
        click(a.getWindow().getDecorView(), R.id.tvOK);
        assertEquals("Please provide a valid address", toast());
        // GPS fills the address from the current location, closes the screen and sets loadingLoc.
        // ivLoadingCancel empties the field again, so tvNext is refused as before.
        click(a.getWindow().getDecorView(), R.id.ivGPS);
        waitFor("current address", a::isFinishing);
        back(home, a);
        assertTrue(((TextView) post.findViewById(R.id.tvLoading)).getText().toString().contains("Paris"));
        assertNotNull(SenderJobPostV2.loadingLoc);
        click(post, R.id.ivLoadingCancel);
        assertEquals("", ((TextView) post.findViewById(R.id.tvLoading)).getText().toString());
        click(post, R.id.tvNext);
        assertEquals(home.getString(R.string.screens_addresses_missing), toast());
    }

    /** With no location fix yet, tapping GPS on the address screen says so and leaves the screen open. */
    @Test
    public void gpsWithoutAnyFixKeepsTheAddressScreen() {
        signUp("post9@example.com", true);
        HomeActivity home = home();
        // noFix is called after the home screen is built and before the address screen opens. GPS
        // then has no location to use, so the screen shows lang_var_287 and stays open.
        noFix();
        click(home.getSupportFragmentManager().findFragmentById(R.id.container).getView(), R.id.tvLoading);
        GetAddressActivity a = next(GetAddressActivity.class);
        click(a.getWindow().getDecorView(), R.id.ivGPS);
        assertEquals(a.getString(R.string.lang_var_287), toast());
        assertFalse(a.isFinishing());
    }

    /** The state the address screens leave for the next ones: Paris to Lyon, 1 bag. */
    static void addresses() {
        SenderJobPostV2.CATEGORY_ID = "1";
        // Only latitudes are set, so both locations keep a longitude of 0. The distance and
        // duration are given as strings, as SenderJobPostV2 holds them.
        SenderJobPostV2.loadingLoc = new android.location.Location("");
        SenderJobPostV2.deliveryLoc = new android.location.Location("");
        SenderJobPostV2.loadingLoc.setLatitude(48.8556);
        SenderJobPostV2.deliveryLoc.setLatitude(45.7578);
        SenderJobPostV2.distance = "400.00";
        SenderJobPostV2.duration = "28800";
        HomeActivity.addressEntityLoading = new entities.AddressEntity();
        HomeActivity.addressEntityLoading.city = "Paris";
        HomeActivity.addressEntityDelivery = new entities.AddressEntity();
        HomeActivity.addressEntityDelivery.city = "Lyon";
    }

    @Test
    public void datesAndTitleAreRequired() {
        signUp("post3@example.com", true);
        addresses();
        NewDateChooseActivity d = Robolectric.buildActivity(NewDateChooseActivity.class).setup().get();
        View root = d.getWindow().getDecorView();
        click(root, R.id.tbLoading);
        // One tap on tbLoading makes the loading type FIX. The second date row (tvSelect2) and
        // fiRemove stay hidden until the flexible option is chosen.
        assertEquals("FIX", NewDateChooseActivity.loadingType);
        View loading = d.findViewById(R.id.layout_loading);
        assertFalse(loading.findViewById(R.id.tvSelect2).isShown() || d.findViewById(R.id.fiRemove).isShown());
        ((EditText) d.findViewById(R.id.etTitle)).setText("Books");
        click(root, R.id.btnSubmit);
        // A title without the required date is refused with txt_error_dates.
        assertEquals(d.getString(R.string.txt_error_dates), toast());
        loading.findViewById(R.id.loading_flexiable).performClick();
        assertTrue(loading.findViewById(R.id.tvSelect2).isShown());
        // Tapping the end row (layTo) before a start date is chosen gives txt_error.
        loading.findViewById(R.id.layTo).performClick();
        assertEquals(d.getString(R.string.txt_error), toast());

        // tbLoading is tapped a second time and the title emptied. Submit then puts
        // txt_field_required on the title field as its error.
        click(root, R.id.tbLoading);
        ((EditText) d.findViewById(R.id.etTitle)).setText("");
        click(root, R.id.btnSubmit);
        assertEquals(d.getString(R.string.txt_field_required), ((EditText) d.findViewById(R.id.etTitle)).getError().toString());
    }

    /** Opens the row's date picker, taps the day (days from today) and OK, then OK on the time picker at the hour. */
    static DatePickerDialog pick(NewDateChooseActivity d, int section, int days, int hour, int row) {
        click(d.findViewById(section), row);
        // The date picker is found by its "datePicker" tag. The chosen day is set on it and its
        // listener notified directly, rather than through its calendar views.
        DatePickerDialog date = (DatePickerDialog) d.getFragmentManager().findFragmentByTag("datePicker");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        date.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.notifyOnDateListener();
        date.dismiss();
        // The time picker appears only after the date listener runs, so it is polled for by its
        // "Timepickerdialog" tag. The hour is then set with 0 minutes and 0 seconds.
        waitFor("time picker", () -> d.getFragmentManager().findFragmentByTag("Timepickerdialog") != null);
        TimePickerDialog time = (TimePickerDialog) d.getFragmentManager().findFragmentByTag("Timepickerdialog");
        time.getOnTimeSetListener().onTimeSet(time, hour, 0, 0);
        time.dismiss();
        // Both pickers must be gone before returning, so a following pick does not find the
        // previous dialog under the same tag.
        waitFor("pickers closed", () -> d.getFragmentManager().findFragmentByTag("Timepickerdialog") == null
                && d.getFragmentManager().findFragmentByTag("datePicker") == null);
        return date;
    }

    /**
     * Whole seconds from now to the given hour on the day that many days ahead, with minutes and
     * seconds at 0. For example, at 09:00 today, secondsTo(0, 10) gives 3600; it is negative when
     * that time has passed.
     */
    static long secondsTo(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return (c.getTimeInMillis() - System.currentTimeMillis()) / 1000;
    }

    /** Posting with dates: a FIX pickup and a FLEXIBLE delivery chosen in the pickers (within 30 days, not before the pickup),
     *  the server's estimate for them, and the seconds until each date handed to the price screen. */
    @Test
    public void fixAndFlexibleDatesFromThePickersGetTheEstimate() {
        signUp("post8@example.com", true);
        addresses();
        NewDateChooseActivity d = Robolectric.buildActivity(NewDateChooseActivity.class).setup().get();
        View root = d.getWindow().getDecorView();
        for (int id : new int[]{R.id.tbLoading, R.id.tbDelivery}) {
            click(root, id);
        }
        // After both toggles, choosing flexible in the delivery layout gives it a from and a to
        // row. The loading layout keeps a single FIX date.
        click(d.findViewById(R.id.layout_delivery), R.id.loading_flexiable);
        pick(d, R.id.layout_loading, 2, 10, R.id.layFrom);
        Calendar pickup = Calendar.getInstance();
        pickup.add(Calendar.DATE, 2);
        assertTrue(texts(d.findViewById(R.id.layout_loading)).contains(pickup.get(Calendar.DAY_OF_MONTH) + "/"
                + (pickup.get(Calendar.MONTH) + 1) + "/" + pickup.get(Calendar.YEAR) + "\n"));
        DatePickerDialog from = pick(d, R.id.layout_delivery, 3, 9, R.id.layFrom);
        Calendar limit = Calendar.getInstance();
        // The delivery picker was opened with the pickup 2 days ahead. One day ahead is out of
        // range, being before the pickup; 30 days is in range; 31 is out, past the 30-day limit.
        for (int days : new int[]{1, 30, 31}) {
            Calendar c = (Calendar) limit.clone();
            c.add(Calendar.DATE, days);
            assertEquals(days != 30, from.isOutOfRange(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)));
        }
        pick(d, R.id.layout_delivery, 5, 18, R.id.layTo);
        ((EditText) d.findViewById(R.id.etTitle)).setText("Desk");
        click(root, R.id.btnSubmit);
        ProposePriceActivityV2 price = next(ProposePriceActivityV2.class);
        Map<?, ?> chosen = (Map<?, ?>) price.getIntent().getSerializableExtra("hashMap");
        // loadingTime2 stays "0" because a FIX pickup has no second date.
        assertEquals("FIX FLEXIBLE 0", chosen.get("loadingType") + " " + chosen.get("deliveryType") + " " + chosen.get("loadingTime2"));
        long[] expected = {secondsTo(2, 10), secondsTo(3, 9), secondsTo(5, 18)};
        String[] keys = {"loadingTime1", "deliveryTime1", "deliveryTime2"};
        for (int i = 0; i < 3; i++) {
            // Each stored time is seconds until that date. The 30-second tolerance absorbs the
            // time between the picking and this check.
            assertEquals(keys[i], expected[i], Long.parseLong((String) chosen.get(keys[i])), 30);
        }
        // The server's estimate for this route and these dates is 248.0 before and 297.6 after the
        // 1.2 factor (248.0 × 1.2 = 297.6), and the dates screen shows 297.6.
        assertEquals(297.6, SenderJobPostV2.totalTTC, 0.001);
        assertEquals(248.0, SenderJobPostV2.priceHT, 0.001);
        assertTrue(texts(root).contains("297.6"));
    }

    ProposePriceActivityV2 propose(double estimate) {
        ProposePriceActivityV2.totalTTC = estimate;
        java.util.HashMap<String, String> map = priced(null);
        // priced(null) puts newPrice with a null value. Removing the key leaves the price screen
        // with no proposed price, so it starts from the static estimate.
        map.remove("newPrice");
        return Robolectric.buildActivity(ProposePriceActivityV2.class,
                new android.content.Intent(app, ProposePriceActivityV2.class).putExtra("hashMap", map)).setup().get();
    }

    @Test
    public void priceUnderNinetyPercentIsRefused() {
        signUp("post4@example.com", true);
        ProposePriceActivityV2 p = propose(50.5);
        android.view.ViewGroup euros = (android.view.ViewGroup) ((android.view.ViewGroup) p.findViewById(R.id.layPicker)).getChildAt(0);
        assertTrue(texts(euros).contains("50"));
        for (int i = 0; i < 6; i++) {
            // The euros wheel starts at 50 for an estimate of 50.5. Six taps on its child 0 lower
            // it to 44, giving 44.5, under 90% of 50.5 (45.45), so the screen refuses it, keeps
            // showing 50.5 and starts nothing.
            euros.getChildAt(0).performClick();
        }
        click(p.getWindow().getDecorView(), R.id.tvPayment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(texts(p.getWindow().getDecorView()).contains("Oups, pas de Boxman volontaire disponible pour ce prix"));
        assertTrue(texts(p.getWindow().getDecorView()).contains("50.5"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // One tap on child 2 raises it to 45, giving 45.5, which is at least 45.45. The payment
        // screen then opens with newPrice "45.5", so each tap moves one euro.
        euros.getChildAt(2).performClick();
        click(p.getWindow().getDecorView(), R.id.tvPayment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AddPaymentActivityV2 pay = next(AddPaymentActivityV2.class);
        assertEquals("45.5", ((Map<?, ?>) pay.getIntent().getSerializableExtra("hashMap")).get("newPrice"));
        assertTrue(texts(pay.getWindow().getDecorView()).contains("45.5€"));
    }

    static java.util.HashMap<String, String> priced(String price) {
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        // All four times are "0" and both types ASAP, as for a job with no chosen dates. tStart is
        // the current time in whole seconds.
        for (String k : new String[]{"loadingTime1", "loadingTime2", "deliveryTime1", "deliveryTime2"}) {
            map.put(k, "0");
        }
        map.put("loadingType", "ASAP");
        map.put("deliveryType", "ASAP");
        map.put("title", "Books");
        map.put("tStart", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("newPrice", price);
        return map;
    }

    @Test
    public void invalidCardIsRefusedAndUnpaidPaymentPostsNoJob() {
        String uid = signUp("post5@example.com", true);
        addresses();
        AddPaymentActivityV2 pay = Robolectric.buildActivity(AddPaymentActivityV2.class,
                new android.content.Intent(app, AddPaymentActivityV2.class).putExtra("hashMap", priced("60.0"))).setup().get();
        View root = pay.getWindow().getDecorView();
        // Submitting with no card stored shows lang_var_938 and opens AddCreditCard.
        click(root, R.id.submit_btn);
        assertEquals(pay.getString(R.string.lang_var_938), toast());
        AddCreditCard card = next(AddCreditCard.class);
        CardForm form = card.findViewById(R.id.card_form);
        // This number differs from the valid 4242… number only in its last digit, which fails the
        // card check digit, so the form is refused and no card is stored.
        form.getCardEditText().setText("4242424242424241");
        form.getExpirationDateEditText().setText("1230");
        form.getCvvEditText().setText("123");
        click(card.getWindow().getDecorView(), R.id.tvVerify);
        assertEquals("Veuillez compléter le formulaire", toast());
        assertEquals("[]", String.valueOf(Backend.STORE.privateData(uid).get("cards")));
        form.getCardEditText().setText("5555555555554444");
        click(card.getWindow().getDecorView(), R.id.tvVerify);
        waitFor("card added", card::isFinishing);
        back(pay, card);
        waitFor("card shown", () -> texts(root).contains("4444"));

        // Store.paid is still false here, so the payment fails with the toast below. No job exists
        // for the account, and the recorded payment keeps the request price of 60.0 with no jobId.
        click(root, R.id.submit_btn);
        waitFor("payment answer", () -> String.valueOf(toast()).startsWith("Failed"));
        assertEquals("Failed: payments are not available here", toast());
        for (String id : Backend.STORE.ids("jobs")) {
            assertTrue(!uid.equals(Backend.STORE.document("jobs", id).get("userId")));
        }
        Map<?, ?> payment = (Map<?, ?>) ((java.util.List<?>) Backend.STORE.privateData(uid).get("payments")).get(0);
        assertEquals(60.0, ((Number) ((Map<?, ?>) payment.get("request")).get("price")).doubleValue(), 0);
        assertEquals(null, payment.get("jobId"));
    }

    @Test
    public void promoCodeDuringPostingFillsWallet() {
        String uid = signUp("post6@example.com", true);
        PromotionalCodeActivity p = Robolectric.buildActivity(PromotionalCodeActivity.class).setup().get();
        View root = p.getWindow().getDecorView();
        click(root, R.id.tvSave);
        assertEquals("Please enter the promo code to save", toast());
        ((EditText) p.findViewById(R.id.etPromoCode)).setText("NOPE");
        click(root, R.id.tvSave);
        waitFor("refusal", () -> texts(root).contains("This promo code is not valid"));
        ((EditText) p.findViewById(R.id.etPromoCode)).setText("welcome10");
        click(root, R.id.tvSave);
        waitFor("wallet", p::isFinishing);
        assertTrue(texts(root).contains("10 €"));
        assertEquals(1244, shadowOf(p).getResultCode());
        assertEquals(10.0, shadowOf(p).getResultIntent().getDoubleExtra("stkList", 0), 0);
        assertEquals("WELCOME10", Backend.STORE.document("userdata", uid).get("savedPromoCode"));
    }

    /** A job paid and posted through the app's DDP client, as AddPaymentActivityV2 posts it. */
    static String postedJob() {
        Map<String, Object> card = new java.util.HashMap<>();
        card.put("cardNumber", "4242424242424242");
        card.put("cardMonth", "12");
        card.put("cardYear", "30");
        card.put("cardCvv", "123");
        // The card's id from addCreditCard is sent with the job. The listing carries both
        // latitudes and a distance of 2.5.
        String cardId = call("addCreditCard", card).optJSONObject("response").optString("cardId");
        Map<String, Object> listing = new java.util.HashMap<>();
        listing.put("title", "Chair");
        listing.put("originLatitude", 48.8556);
        listing.put("destinationLatitude", 48.8443);
        listing.put("distance", 2.5);
        listing.put("loadingType", "ASAP");
        listing.put("deliveryType", "ASAP");
        Map<String, Object> job = new java.util.HashMap<>();
        job.put("price", 20.0);
        job.put("cardId", cardId);
        job.put("currency", "euro");
        job.put("listingData", listing);
        Map<String, Object> check = new java.util.HashMap<>();
        // postJobV8 answers with a pid, not a job id. Store.paid is set only after posting, so
        // checkNewJob then finds the payment done and answers with the jobId.
        check.put("pid", call("postJobV8", job).optJSONObject("response").optString("pid"));
        Store.paid = true;
        return call("checkNewJob", check).optJSONObject("response").optString("jobId");
    }

    static org.json.JSONObject call(String method, Map<String, Object> params) {
        return reply(im.delight.android.ddp.MeteorSingleton.getInstance(), method, params);
    }

    @Test
    public void waitingScreensFollowTheJobUntilTheMissionStarts() {
        String uid = signUp("post7@example.com", true);
        // The job id goes into the static HomeMap.JobID because AfterJobActivityV2 reads it from
        // there.
        HomeMap.JobID = postedJob();
        AfterJobActivityV2 wait = Robolectric.buildActivity(AfterJobActivityV2.class).setup().get();
        // The job's document must reach the client's local jobs collection before the server
        // fields are changed. Otherwise the screen has no document for the change to update.
        waitFor("job details", () -> im.delight.android.ddp.MeteorSingleton.getInstance().getDatabase().getCollection("jobs")
                .getDocument(HomeMap.JobID) != null);
        // Setting boxmanId and flag 1 moves the sender to SenderWaitStartMission and finishes the
        // waiting screen. missionStatus 1 then moves on to SenderProgressActivity.
        Backend.STORE.set("jobs", HomeMap.JobID, "boxmanId", uid);
        Backend.STORE.set("jobs", HomeMap.JobID, "flag", 1);
        next(SenderWaitStartMission.class);
        assertTrue(wait.isFinishing());
        Backend.STORE.set("jobs", HomeMap.JobID, "missionStatus", 1);
        next(SenderProgressActivity.class);
    }
}
