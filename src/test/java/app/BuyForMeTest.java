/*
 * Drives the customer "buy for me" screens and the super boxman screens through Robolectric. Each
 * test clicks a view, takes the screen that click started with next, and uses waitFor conditions
 * for asynchronous answers instead of fixed delays. HomeActivity's statics (USER_MODE, the loading
 * address and location) carry state from one screen to the next, so tests set or clear them before
 * building a screen. Jobs are set up through BoxmanTest helpers and Backend.STORE edits before the
 * screens read them. step checks which tracking fragment fills the container.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.myboxman.app.R;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.UserSelectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import adapters.NavigationViewAdapter;
import pelsabex.activities.BFMBankActivity;
import pelsabex.activities.BFMGuideStepActivity;
import pelsabex.activities.BFMHomeActivity;
import pelsabex.activities.BFMPaymentActivity;
import pelsabex.activities.BFMSuccess;
import pelsabex.activities.BecomeSuperBoxmanActivity;
import pelsabex.activities.BillfoldActivity;
import pelsabex.activities.SuperBoxmanJobDetailsActivity;
import pelsabex.activities.SuperBoxmanTrackingParent;
import server.Backend;
import pelsabex.activities.CategorySelectionActivity;
import pelsabex.activities.GetDeliveryAddressActivity;
import pelsabex.activities.ProductActivity;
import pelsabex.activities.ProductItemsActivity;
import pelsabex.activities.ReceiptActivity;

/** The customer's "buy for me" chain and the super boxman screens. */
public class BuyForMeTest extends AppTest {

    /** Buy for me: UserSelection -> delivery address (reverse geocoded, then picked from the autocomplete) -> category ->
     *  product -> items (search) -> receipt -> payment. */
    @Test
    public void buyForMeChain() {
        signUp("bfm1@mail.example", true);
        // Both statics are cleared so the address screen starts with no address or location left
        // from an earlier test, and the later wait on addressEntityLoading can only pass on a
        // value this run produces.
        HomeActivity.addressEntityLoading = null;
        HomeActivity.loadingLoc = null;
        UserSelectionActivity selection = Robolectric.buildActivity(UserSelectionActivity.class).setup().get();
        selection.findViewById(R.id.tvPelsaBex).performClick();
        GetDeliveryAddressActivity address = next(GetDeliveryAddressActivity.class);
        // The tvPelsaBex choice leaves USER_MODE at 2, where the sender choice in HomeTest leaves
        // 0 and the boxman choice leaves 1.
        assertEquals(2, HomeActivity.USER_MODE);
        AutoCompleteTextView tvLoading = address.findViewById(R.id.tvLoading);
        // The field is first filled from the current location. It is then emptied and given focus
        // before the query is typed, so the suggestions the next wait sees come from the typed
        // text and not from that first address.
        waitFor("the reverse geocoded address", () -> tvLoading.getText().length() > 0);
        tvLoading.setText("");
        tvLoading.requestFocus();
        tvLoading.setText("Boulevard Diderot");
        waitFor("suggestions", () -> tvLoading.getAdapter().getCount() > 0);
        // addressEntityLoading was already set by the reverse geocode. Clearing it here means the
        // wait below passes only once the chosen suggestion itself has been geocoded.
        HomeActivity.addressEntityLoading = null;
        tvLoading.setText((String) tvLoading.getAdapter().getItem(0));
        // The listener is called directly with null views and position 0, matching the first
        // suggestion's text put in the field just above.
        tvLoading.getOnItemClickListener().onItemClick(null, null, 0, 0);
        waitFor("the picked address geocoded", () -> HomeActivity.addressEntityLoading != null);
        assertTrue(tvLoading.getText().toString(), tvLoading.getText().toString().startsWith("Boulevard Diderot, Paris"));
        address.findViewById(R.id.tvOK).performClick();

        GridView grid = next(CategorySelectionActivity.class).findViewById(R.id.category_gridView);
        assertTrue(texts(grid).contains("Fast Food"));
        // Position 2 of the grid is the category opened here. Its product list must hold exactly 5
        // rows.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ListView products = next(ProductActivity.class).findViewById(R.id.list);
        assertEquals(5, products.getAdapter().getCount());
        products.performItemClick(products.getChildAt(0), 0, 0);

        ProductItemsActivity items = next(ProductItemsActivity.class);
        ExpandableListView lvItems = items.findViewById(R.id.lvItems);
        assertEquals(5, lvItems.getExpandableListAdapter().getGroupCount());
        ((SearchView) items.findViewById(R.id.svItems)).setQuery("ab", false);
        waitFor("the filtered items", () -> lvItems.getExpandableListAdapter().getGroupCount() == 1);
        assertTrue(texts(lvItems).contains("abc"));
        items.findViewById(R.id.tvDone).performClick();

        ReceiptActivity receipt = next(ReceiptActivity.class);
        // The receipt's list must show 10 rows, one of them for "Dentifrice", before continuing
        // leads to the payment screen.
        assertEquals(10, ((ListView) receipt.findViewById(R.id.listview)).getAdapter().getCount());
        assertTrue(texts(receipt.findViewById(R.id.listview)).contains("Dentifrice"));
        receipt.findViewById(R.id.tvContinue).performClick();
        next(BFMPaymentActivity.class);
    }

    /** Super boxman: the boxman's earnings -> "become pro" -> become a super boxman -> guide -> billfold -> bank -> success ->
     *  BFM home, whose "My Missions" lists the job he accepted (acceptedJobsV2Android) -> details -> tracking. */
    @Test
    public void superBoxmanChain() {
        // Two jobs are posted from other accounts and accepted by the bfm2 account acting as
        // boxman, each acceptJob answering status 200. One is later marked delivered, so "My
        // Missions" can be checked to drop it.
        String job = BoxmanTest.post("bfm2@mail.example", "Shopping bag", "FLEXIBLE", 86400);
        String done = BoxmanTest.post("bfm3@mail.example", "Old parcel", "FLEXIBLE", 86400);
        BoxmanTest.boxman("bfm2@mail.example", true);
        assertEquals(200, BoxmanTest.call("acceptJob", "jobId", job).optInt("status"));
        assertEquals(200, BoxmanTest.call("acceptJob", "jobId", done).optInt("status"));
        // These statics are set before HomeActivity is built because its setup reads them: boxman
        // mode, not returning from tracking, and the toBoxman value of 2.
        HomeActivity.USER_MODE = 1;
        HomeActivity.fromtracking = false;
        NavigationViewAdapter.toBoxman = 2;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen for a boxman with no earnings shows the emptyState view and a tvClick
        // link; the lookup is polled because the view appears only after the screen loads.
        waitFor("the earnings, none yet", () -> home.findViewById(R.id.emptyState) != null && home.findViewById(R.id.emptyState).isShown());
        assertTrue(home.findViewById(R.id.tvClick).isShown());
        home.findViewById(R.id.tvClick).performClick();
        // The "become pro" sheet is a dialog, so its button is found through ShadowDialog and not
        // in the activity's views.
        waitFor("the become pro sheet", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBecomeSuperBoxman).performClick();
        next(BecomeSuperBoxmanActivity.class).findViewById(R.id.tvBecomeSuperBoxman).performClick();

        BFMGuideStepActivity guide = next(BFMGuideStepActivity.class);
        // Each of the four guide pages must show its heading before tvNext moves on. Idling the
        // main looper after each click lets the pager finish its page change before the next
        // heading is checked.
        for (String heading : new String[]{"ACCEPTEZ", "ACHeTEZ", "LIVREZ", "GAGNEZ"}) {
            assertTrue(texts(guide.findViewById(R.id.pager)).contains(heading));
            guide.findViewById(R.id.tvNext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Agreeing on the billfold and confirming the bank screen lead to BFMSuccess. The
        // delivered status is written before its OK is tapped, so the BFM home opened next loads
        // the missions with it.
        next(BillfoldActivity.class).findViewById(R.id.tvAgree).performClick();
        next(BFMBankActivity.class).findViewById(R.id.tvOK).performClick();
        Backend.STORE.set("jobs", done, "trackingStatus", 3); // delivered: no longer among "My Missions"
        next(BFMSuccess.class).findViewById(R.id.tvOK).performClick();

        BFMHomeActivity bfm = next(BFMHomeActivity.class);
        assertTrue(texts(bfm.findViewById(R.id.tvName)).contains("Ada Lovelace"));
        String drawer = texts(bfm.findViewById(R.id.list_view_inside_nav));
        assertTrue(drawer, drawer.contains("Find Missions") && drawer.contains("My Missions") && drawer.contains("My Bank"));
        ListView missions = bfm.findViewById(R.id.container).findViewById(R.id.listview);
        // The list is polled until the still-open job appears. The count of 1 then shows the
        // delivered job was left out.
        waitFor("the accepted job", () -> texts(missions).contains("Shopping bag"));
        assertEquals(1, missions.getAdapter().getCount());
        missions.performItemClick(missions.getChildAt(0), 0, 0);
        next(SuperBoxmanJobDetailsActivity.class).findViewById(R.id.tvAcceptJob).performClick();
        next(SuperBoxmanTrackingParent.class);

        ListView nav = bfm.findViewById(R.id.list_view_inside_nav);
        // Row 2 of the drawer, the third entry, is the one that loads the screen holding
        // layMyWalletAction.
        nav.getChildAt(2).performClick();
        waitFor("my bank", () -> bfm.findViewById(R.id.layMyWalletAction) != null);
        bfm.findViewById(R.id.layMyWalletAction).performClick();
        // Tapping the wallet action shows the wallet layout and hides the billfold layout.
        assertEquals(View.VISIBLE, bfm.findViewById(R.id.layMyWallet).getVisibility());
        assertEquals(View.GONE, bfm.findViewById(R.id.layBillfold).getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debouncer re-arms on the looper
    }

    /** Super boxman, the mission's steps: buy (articles) -> receipt -> paid -> deliver (its OK shows only after the receipt)
     *  -> details -> the job's receipt; the step tab "deliver" alone shows no OK. */
    @Test
    public void superBoxmanTrackingSteps() {
        // The tracking screen is built directly, without a job posted first; it opens on
        // TrackingStep1.
        SuperBoxmanTrackingParent t = Robolectric.buildActivity(SuperBoxmanTrackingParent.class).setup().get();
        step(t, null, "TrackingStep1");
        step(t, R.id.layStep2, "TrackingStep2");
        // The first visit to step 2 shows no OK. After the receipt steps (3A to 3C) and their OK
        // lead back to step 2, the OK becomes visible and moves on to step 3D.
        assertEquals(View.GONE, t.findViewById(R.id.tvOK).getVisibility());
        step(t, R.id.layStep3, "TrackingStep3A");
        assertTrue(texts(t.findViewById(R.id.container)).contains("Dentifrice"));
        step(t, R.id.tvNext, "TrackingStep3B");
        step(t, R.id.tvNext, "TrackingStep3C");
        step(t, R.id.tvOK, "TrackingStep2");
        assertEquals(View.VISIBLE, t.findViewById(R.id.tvOK).getVisibility());
        step(t, R.id.tvOK, "TrackingStep3D");
        // tvDetails on step 3D opens the job's receipt, which lists the same "Dentifrice" row as
        // step 3A.
        step(t, R.id.tvDetails, "TrackingJobRecept");
        assertTrue(texts(t.findViewById(R.id.container)).contains("Dentifrice"));
    }

    /** Clicks the view (if any) and waits for the tracking screen to show the named step. */
    static void step(SuperBoxmanTrackingParent t, Integer click, String shown) {
        if (click != null) {
            t.findViewById(click).performClick();
        }
        // A null click only waits, which is how the first step is checked. The fragment's simple
        // class name is compared, so the expected names must match the fragment classes exactly.
        waitFor(shown, () -> t.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName().equals(shown));
    }
}
