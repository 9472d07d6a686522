/*
 * Offers a choice screen whose two text views lead to the login or registration screens, and keeps
 * a shared Meteor DDP connection alive while it is shown. onStart reconnects or creates the
 * singleton, connectMeteor registers this activity as a callback before connecting, and onDestroy
 * removes that callback. onDisconnect tears the singleton down so the next onStart builds a fresh
 * one.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import helper.Common;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

public class LoginRegisterActivity extends AppCompatActivity implements MeteorCallback {

    Common common;
    Context context;

    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvRegister)
    TextView tvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // Binding must run before any use of tvLogin or tvRegister, and it also attaches the click
        // handling for both ids to onClickEvent.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
    }

    @OnClick({R.id.tvLogin, R.id.tvRegister})
    void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.tvLogin:
                common.ActivityIntent(LoginActivity.class);
                break;

            case R.id.tvRegister:
                common.ActivityIntent(RegisterActivity.class);
                break;
        }

    }

    @Override
    public void onDisconnect() {
        // Destroying the singleton makes hasInstance false, so the next onStart takes the
        // connectMeteor path.
        if (MeteorSingleton.hasInstance()) MeteorSingleton.destroyInstance();
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (MeteorSingleton.hasInstance() && !MeteorSingleton.getInstance().isConnected()) MeteorSingleton.getInstance().reconnect();
        else connectMeteor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback keeps the long-lived singleton from calling back into this
        // destroyed activity.
        if (MeteorSingleton.hasInstance()) MeteorSingleton.getInstance().removeCallback(this);
        common.unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }
    void connectMeteor() {
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.service.example:3000/websocket",new InMemoryDatabase());
        // The callback is added before connect so the connection events reach this activity.
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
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
    public void onConnect(boolean b) {

    }
}
