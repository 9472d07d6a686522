/*
 * Shows a receipt screen. onCreate inflates the layout, binds views with ButterKnife, fills a
 * ListView through ReceiptAdapter with ten identical item names, and sets up the toolbar through
 * Common. Tapping the continue view opens BFMPaymentActivity. Every Meteor callback method has an
 * empty body, so the screen reacts to no server events.
 */
package pelsabex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pelsabex.adapters.ReceiptAdapter;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;

import im.delight.android.ddp.MeteorCallback;

import java.util.ArrayList;

public class ReceiptActivity extends AppCompatActivity implements MeteorCallback {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Context context;
    Common common;
    ReceiptAdapter receiptAdapter;
    ArrayList<String> itemName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from inflating, binding or toolbar setup is caught here, so the activity
        // stays open even if a step fails partway.
        try {
            setContentView(R.layout.activity_bfm_receipt);

            init();
            // init must run first: it binds toolbar, which setSupportActionBar needs, and creates
            // common, which setupToolbar uses.
            setSupportActionBar(toolbar);
            setupToolbar();

        } catch (Exception e) {
            e.toString();
        }
    }

    void init() {
        // Binding comes before populateListView so that listview is non-null when its adapter is
        // set.
        ButterKnife.bind(this);

        context = this;

        common = new Common(context);

        populateListView();


    }

    /**
     * Builds a new list on each call, with ten entries of one fixed name, and gives it to a new
     * ReceiptAdapter that replaces any adapter already set.
     */
    void populateListView() {
        itemName = new ArrayList<>();

        //test data
        for (int i = 0; i < 10; i++) {
            itemName.add("Dentifrice");
        }

        receiptAdapter = new ReceiptAdapter(itemName, context);
        listview.setAdapter(receiptAdapter);
    }

    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                // The left toolbar button behaves like the system back button.
                onBackPressed();
            }

            @Override
            public void onRightButton() {
            }
        });
    }


    @OnClick({R.id.tvContinue})
    void clickEvent(View v) {
        // Only tvContinue is wired to this handler, so the switch has a single case.
        switch (v.getId()) {
            case R.id.tvContinue:
                common.ActivityIntent(BFMPaymentActivity.class);
                break;
        }
    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String updatedValues) {

    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValues, String removedValues) {

    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {

    }
}
