/*
 * Shows a list of selected items built from five fixed entries, with a toolbar whose left button
 * goes back. init binds the views, casts the application context to Meteor and fills the list, all
 * before onCreate sets up the toolbar. The MeteorInterface callbacks have empty bodies, so they
 * change nothing on screen.
 */
package pelsabex.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import pelsabex.adapters.SelectedItemAdapter;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;
import helper.Meteor;
import helper.MeteorInterface;

import java.util.ArrayList;

public class ProductSelectedItemActivity extends AppCompatActivity implements MeteorInterface {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Common common;
    Context context;
    ArrayList<String> itemName;
    SelectedItemAdapter selectedItemAdapter;
    @BindView(R.id.listview)
    ListView listview;
    Meteor app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bfm_product_selected_item);
            init();
            setSupportActionBar(toolbar);
            setupToolbar();

        } catch (Exception e) {
            e.toString();
        }

    }

    //    Initializing objects.
    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        // The cast throws ClassCastException unless the application object is a Meteor; the catch
        // in onCreate then absorbs it, and the list stays empty.
        app = (Meteor)getApplicationContext();

        // Called inside init, so the list is populated before the toolbar is set up.
        populateListView();


    }

    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onRightButton() {

            }

            @Override
            public void onLeftButton() {
                // Uses onBackPressed rather than finish, so the toolbar's left button goes through
                // the same back handling as the system back button.
                onBackPressed();
            }
        });
    }

    void populateListView() {
        // Fixed sample items
        itemName = new ArrayList<>();
        // Adds the same name five times, giving five identical rows.
        for (int i = 0; i < 5; i++) {
            itemName.add("Fanta");
        }
        selectedItemAdapter = new SelectedItemAdapter(itemName, context);
        listview.setAdapter(selectedItemAdapter);
    }



    @Override
    public void onSuccess(String result) {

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
