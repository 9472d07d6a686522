/*
 * Shows an agreement screen whose tvAgree view opens BFMBankActivity, under a toolbar whose left
 * button closes the screen. onCreate inflates the layout and runs init for binding and the Common
 * helper, and only then sets up the toolbar. On start the activity makes sure the shared Meteor
 * DDP client exists and is connected, registering itself as a callback only when it creates the
 * client. onDestroy removes that callback. Every Meteor and result callback here has an empty
 * body.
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

public class BillfoldActivity extends AppCompatActivity implements MeteorCallback,ResultListener {

    Context context;
    Common common;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in these setup steps is caught and only turned into a string, so the steps
        // after the failing one are skipped while the screen stays open.
        try {
            setContentView(R.layout.activity_billfold);
            init();
            setSupportActionBar(toolbar);
            setupToolbar();
        } catch (Exception e) {
            String e1 = e.toString();
        }

    }

    /**
     * Binding must happen before setSupportActionBar, because toolbar is null until ButterKnife
     * fills it from the layout.
     */
    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
    }

    @OnClick(R.id.tvAgree)
    void clickEvent(View v) {
        // Only tvAgree is bound to this handler, so its case is the one that runs on a click.
        switch (v.getId()) {
            case R.id.tvAgree:
                common.ActivityIntent(BFMBankActivity.class);
        }
    }

    private void setupToolbar() {

        // The left navigation button finishes this activity; the right button has no action.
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
    protected void onStart() {
        super.onStart();
        // An existing but disconnected client is told to connect again, and a connected one is
        // left alone. When no client exists yet, connectMeteor creates one and registers this
        // activity.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().connect();
            }
        } else {
            connectMeteor();
        }
    }


    @Override
    protected void onDestroy() {
        // The shared client outlives this screen, so the callback is removed before destruction to
        // stop calls into a finished activity.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    /**
     * Creates the singleton with an in-memory store, adds this activity as a callback, then
     * connects; onStart reaches this only when no instance exists.
     */
    void connectMeteor(){
        MeteorSingleton.createInstance(getApplicationContext(), "wss://meteor.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onDataAdded(String s, String s1, String s2) {

    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }
}
