/*
 * Shows a grid of six shop categories, each pairing a title from categoryTitle with an icon string
 * from resources, and opens ProductActivity for the tapped cell. The chosen icon is passed by
 * writing the static ProductActivity.icon before the screen starts, not through the intent.
 * onCreate runs init, which binds views and fills the grid, and then sets up the toolbar. The
 * Meteor callbacks are empty, and nothing in this activity registers it with a client.
 */
package pelsabex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import pelsabex.adapters.CategorySelectionAdapter;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;

import im.delight.android.ddp.MeteorCallback;

public class CategorySelectionActivity extends AppCompatActivity implements MeteorCallback {

    Context context;
    Common common;
    CategorySelectionAdapter selectionAdapter;

    @BindView(R.id.category_gridView)
    GridView gridView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Parallel to categoryIcon in init: index i of both arrays describes the same cell, so the two
     * must keep the same length and order.
     */
    private String[] categoryTitle = {"Boutiques","Tabac & Boissons","Fast Food","Restaurant","Pharmaci","Supermarchi"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure in inflation, grid setup or toolbar setup is caught and only turned into a
        // string, so later steps are skipped.
        try {
            setContentView(R.layout.activity_bfm_category_selection);
            init();
            setSupportActionBar(toolbar);
            setupToolbar();
        } catch (Exception e) {
            String e1 = e.toString();
        }

    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common= new Common(context);

        // Declared final so that the item listener below can capture it. Each entry is read
        // through the context's resources, in the same order as categoryTitle.
        final String[] categoryIcon = {context.getResources().getString(R.string.icon_boutique),context.getResources().getString(R.string.icon_tabac),
                context.getResources().getString(R.string.icon_fastfood),context.getResources().getString(R.string.icon_restaurant),
                context.getResources().getString(R.string.icon_pharmaci),context.getResources().getString(R.string.icon_supermarket)};
        selectionAdapter = new CategorySelectionAdapter(context,categoryTitle,categoryIcon);
        gridView.setAdapter(selectionAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position is used directly as an index into categoryIcon, which relies on the
                // adapter showing items in array order. For example, position 3 gives the
                // icon_restaurant string.
                ProductActivity.icon = categoryIcon[position];
                common.ActivityIntent(ProductActivity.class);
            }
        });
    }

    private void setupToolbar() {

        // The left navigation button finishes this screen and returns to the address screen that
        // started it.
        common.setNavigationBar(HomeActivity.USER_MODE,true,getSupportActionBar(), new Common.setNavigationBar() {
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
    public void onException(Exception e) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDataAdded(String s, String s1, String s2) {

    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }
}
