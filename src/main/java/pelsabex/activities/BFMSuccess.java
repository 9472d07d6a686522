/*
 * Shows a success screen whose OK button opens BFMHomeActivity and whose toolbar left button
 * finishes it. On start it makes sure a shared Meteor connection exists and is connected; when
 * none exists, it creates one backed by an in-memory database and registers itself as a callback.
 * Every Meteor and result callback here is left empty.
 */
package pelsabex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

public class BFMSuccess extends AppCompatActivity implements MeteorCallback, ResultListener {

    Common common;
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A setup exception is discarded, leaving the activity open with whatever had been set up.
        try {
            setContentView(R.layout.activity_bfm_success);
            init();
            setSupportActionBar(toolbar);
            setupToolbar();
        } catch (Exception e) {
            e.toString();
        }
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
    }

    @OnClick(R.id.tvOK)
    void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.tvOK:
                common.ActivityIntent(BFMHomeActivity.class);
                break;
        }
    }

    private void setupToolbar() {
        // The toolbar is styled from HomeActivity.USER_MODE, not from BFMHomeActivity's mode.
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                finish();
            }

            @Override
            public void onRightButton() {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Connects an existing instance that is disconnected; otherwise builds and connects a new
        // one.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().connect();
            }
        } else {
            connectMeteor();
        }
    }

    /**
     * Creates the singleton with an in-memory document store, registers this activity, then
     * connects, so the callback is in place before any connection events arrive.
     */
    void connectMeteor() {

        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.courier.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no Meteor events reach the finishing activity.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void onConnect(boolean b) {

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

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(String error, String reason, String details) {

    }
}
