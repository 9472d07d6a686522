/*
 * Lists products in a ListView and opens ProductItemsActivity when any row is tapped. onCreate
 * inflates the layout and binds the views. It then sets the shared HomeActivity.USER_MODE to 2
 * before the toolbar is set up with that value, and fills the list with five fixed placeholder
 * names. The MeteorCallback methods have empty bodies, so connection and data events change
 * nothing here.
 */
package pelsabex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import pelsabex.adapters.ProductAdapter;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;

import im.delight.android.ddp.MeteorCallback;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends AppCompatActivity implements MeteorCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    ListView list;

    ProductAdapter productAdapter;
    Common common;
    Context context;
    public static String icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bfm_products);
            init();
            // setupToolbar reads USER_MODE just below, so it must be set first; being static, it
            // keeps this value after this screen closes.
            HomeActivity.USER_MODE = 2;
            setSupportActionBar(toolbar);
            setupToolbar();
            setListView();
        } catch (Exception e) {
            e.toString();
        }

    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
    }


    private void setupToolbar() {
        // The left button closes this screen; the right button does nothing.
        common.setNavigationBar(HomeActivity.USER_MODE, true , getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onRightButton() {

            }

            @Override
            public void onLeftButton() {
                finish();
            }
        });
    }

    /**
     * Five identical entries, so the list shows five rows with the same text.
     */
    void setListView() {
        List<String> productName = new ArrayList<>();
        productName.add("testing");
        productName.add("testing");
        productName.add("testing");
        productName.add("testing");
        productName.add("testing");

        productAdapter = new ProductAdapter(productName, context);
        list.setAdapter(productAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same screen; position and id are not passed on.
                common.ActivityIntent(ProductItemsActivity.class);
            }
        });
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
