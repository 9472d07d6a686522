/*
 * Shows product items in an expandable list with a search box that filters the list as the user
 * types, and moves to ReceiptActivity when the done view is tapped. onCreate inflates the layout,
 * binds the views and sets up the toolbar. It then builds the list from five fixed headings and a
 * single child, and configures the search view last. The search view reports to this activity as
 * its query listener: non-empty text becomes the list's filter text and empty text clears it. The
 * MeteorCallback methods have empty bodies.
 */
package pelsabex.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pelsabex.adapters.ProductItemExpandableAdapter;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;

import im.delight.android.ddp.MeteorCallback;

import java.util.ArrayList;
import java.util.List;

public class ProductItemsActivity extends AppCompatActivity implements MeteorCallback, SearchView.OnQueryTextListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.svItems)
    SearchView svItems;
    @BindView(R.id.lvItems)
    ExpandableListView lvItems;

    Context context;
    Common common;

    ProductItemExpandableAdapter productItemAdapter;

    private final String[] mStrings = {
            "abc", "def", "adf",
            "cda", "ezm", "zab",

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bfm_product_items);
            init();
            setSupportActionBar(toolbar);
            setupToolbar();
            setupListView();
            setupSearchView();
        } catch (Exception e) {
            // An exception from any setup step is caught and not rethrown, so for example a
            // failure in setupListView leaves the search view unconfigured.
            e.toString();
        }
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);

    }

    void setupListView() {
        List<String> heading = new ArrayList<>();
        heading.add("abc");
        heading.add("def");
        heading.add("ghi");
        heading.add("hij");
        heading.add("adi");
        // One child list is passed for all headings; how it maps to groups is left to the adapter.
        List<String> children = new ArrayList<>();
        children.add("abc");


        productItemAdapter = new ProductItemExpandableAdapter(context, heading, children);
        lvItems.setAdapter(productItemAdapter);
        // Turns on text filtering for the list, which onQueryTextChange then drives through
        // setFilterText and clearTextFilter.
        lvItems.setTextFilterEnabled(true);
    }

    @OnClick({R.id.tvDone})
    void clickEvent(View view) {
        if (view.getId() == R.id.tvDone) {
            common.ActivityIntent(ReceiptActivity.class);
        }
    }

    private void setupSearchView() {
        // Keeps the search field expanded instead of collapsing it to an icon.
        svItems.setIconifiedByDefault(false);
        svItems.setOnQueryTextListener(this);
        svItems.setSubmitButtonEnabled(true);
        svItems.setQueryHint("Search Here");
    }

    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onRightButton() {

            }

            @Override
            public void onLeftButton() {
                finish();
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default action; filtering
        // already happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // TextUtils.isEmpty treats both null and an empty string as empty, so clearing the query
        // removes the filter rather than setting an empty one.
        if (TextUtils.isEmpty(newText)) {
            lvItems.clearTextFilter();

        } else {
            lvItems.setFilterText(newText.toString());
        }

        // Returning true marks the change as handled by this listener.
        return true;
    }


    @Override
    public void onConnect(boolean signedInAutomatically) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {

    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {

    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }
}
