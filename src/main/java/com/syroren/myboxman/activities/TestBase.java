/*
 * Test screen built on BaseActivity, for trying out the Meteor connection. On create it binds
 * views, passes itself to setMeteorCallBack and then calls connectMeteor. Connection events then
 * toggle the inherited overlay through hideLayout and showLayout. The userDetails subscription,
 * when it is used, hides the note and dismisses the progress on both outcomes.
 */
package com.syroren.myboxman.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.BaseActivity;
import helper.MeteorDocuments;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;

/**
 * onDisconnect shows a layer over the interface; onConnect hides it again.
 */


public class TestBase extends BaseActivity implements MeteorCallback, ResultListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is caught and not rethrown, so the activity stays open even
        // if the connection step fails.
        try {
            setContentView(R.layout.testbase);

            init();
            // Called before connectMeteor, so this activity is handed over as the callback before
            // the connection starts.
            setMeteorCallBack(this);
            connectMeteor();
        } catch (Exception e) {
            e.toString();
        }

    }

    void init() {
        ButterKnife.bind(this);

    }

    void subscribeUserDetails() {
        // The subscription id is stored in MeteorDocuments. Success and error end the same way, so
        // the screen never stays blocked waiting for this data.
        MeteorDocuments.userdataId = MeteorSingleton.getInstance().subscribe("userDetails", new Object[]{}, new SubscribeListener() {
            @Override
            public void onSuccess() {
                layUserNote.setVisibility(View.GONE);
                dismissProgress();
            }

            @Override
            public void onError(String s, String s1, String s2) {
                layUserNote.setVisibility(View.GONE);
                dismissProgress();
            }
        });
    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onConnect(boolean b) {
        hideLayout();
    }

    @Override
    public void onDisconnect() {
        showLayout();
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

    @Override
    public void onException(Exception e) {

    }
}
