/*
 * Shows a screen with a toolbar and a back text view that both leave this activity, the back view
 * also opening HomeActivity through Common. It keeps the shared Meteor DDP singleton connected
 * while visible, registers itself as a callback only when it creates that singleton, and removes
 * the callback in onDestroy. None of its ResultListener or MeteorCallback methods act on what they
 * receive except onDisconnect, which destroys the singleton.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

public class NoteJobAlreadyTakenActivity extends AppCompatActivity implements ResultListener, MeteorCallback{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvBack)
    CustomFont tvBack;
    Common common;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while inflating, binding or setting up the toolbar is logged and the
        // activity finishes instead of staying half built.
        try {
            setContentView( R.layout.activity_note_job_already_taken );
            // init must come first because it creates common, which setupToolbar uses, and
            // setSupportActionBar must precede setupToolbar so getSupportActionBar returns this
            // toolbar.
            init();
            setSupportActionBar(toolbar);
            setupToolbar();
        }catch (Exception e){
           Log.e("NoteJobAlreadyTaken", "Failed to initialise screen", e);
           finish();
        }
    }

    /* method to initialize the variables */
    void init(){
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is finished before HomeActivity is requested, so it does not stay
                // beneath the new screen.
                finish();
                common.ActivityIntent(HomeActivity.class);
            }
        });
    }
    /* method to set up the tool bar */
    private void setupToolbar(){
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
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) MeteorSingleton.destroyInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An already connected instance is left alone, a disconnected one reconnects, and a
        // missing one is created by connectMeteor.
        if(MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }
    @Override
    protected void onDestroy() {
        // The callback is removed before super.onDestroy so the singleton stops delivering events
        // to this activity.
        if (MeteorSingleton.hasInstance()) MeteorSingleton.getInstance().removeCallback(this);
        super.onDestroy();
    }
    @Override
    public void onSuccess(String s) {

    }


    void connectMeteor() {
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.service.example:3000/websocket",new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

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
}
