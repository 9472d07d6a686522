/*
 * Shows a bank screen with a toolbar and an OK button that opens BFMSuccess, and keeps a Meteor
 * DDP connection alive while the screen is in use. onCreate inflates the layout, binds views
 * through ButterKnife, builds a Common helper, then installs the toolbar, whose left button closes
 * the screen. onStart creates the shared MeteorSingleton or reconnects it, and onDestroy removes
 * this activity from its callbacks. The MeteorCallback and ResultListener methods are empty, so
 * events passed to them have no effect.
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

public class BFMBankActivity extends AppCompatActivity implements MeteorCallback, ResultListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Context context;
    Common common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bfm_bank);
            // init must run before setSupportActionBar, because the toolbar field is null until
            // ButterKnife binds it.
            init();
            setSupportActionBar(toolbar);
            setupToolbar();
        } catch (Exception e) {
            // Any setup failure is rethrown unchecked, so the activity crashes rather than running
            // with unbound views or a null helper.
            throw new RuntimeException(e);
        }
    }

    void init() {
        // Binding looks views up in the layout set by setContentView, so it only works after that
        // call.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
    }

    @OnClick(R.id.tvOK)
    void clickEvent(View view) {
        if (view.getId() == R.id.tvOK) {
            common.ActivityIntent(BFMSuccess.class);
        }
    }

    private void setupToolbar() {
        // The left navigation button finishes this activity and the right one does nothing.
        common.setNavigationBar(HomeActivity.USER_MODE, true, this.getSupportActionBar(), new Common.setNavigationBar() {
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
        // A connection is created only when no singleton exists yet. An existing instance is
        // reconnected when its link is down, and this activity is not added as its callback.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }

    void connectMeteor() {
        // Documents received from the server are stored only in an in-memory database, so they are
        // lost when the process ends.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://meteor.example:3000/websocket", new InMemoryDatabase());
        // The callback is registered before connect so that connection and data events from the
        // first session reach this activity.
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    protected void onDestroy() {
        if (MeteorSingleton.hasInstance()) {
            // Only the callback is removed; the shared connection stays open for other screens.
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onConnect(boolean signedInAutomatically) {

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
    public void onException(Exception e) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onError(String error, String reason, String details) {

    }
}
