/*
 * Hosts the tracking steps in a container frame under a four-item step bar. onCreate binds views,
 * sets the toolbar and adds TrackingStep1 as the first fragment. Tapping step 1, 2 or 3 resets all
 * four step items to their unselected colours, highlights the tapped one and replaces the
 * container's fragment. onStart makes sure a connected MeteorSingleton exists and registers this
 * activity; onStop removes the registration. The data and result callbacks are empty.
 */
package pelsabex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pelsabex.fragments.TrackingStep1;
import pelsabex.fragments.TrackingStep2;
import pelsabex.fragments.TrackingStep3A;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

public class SuperBoxmanTrackingParent extends AppCompatActivity implements MeteorCallback, ResultListener {

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Context context;

    Common common;

    FragmentManager fragmentManager;
    @BindView(R.id.layStep1)
    LinearLayout layStep1;
    @BindView(R.id.fiStep1)
    CustomFontIcon fiStep1;
    @BindView(R.id.tvStep1)
    CustomFont tvStep1;
    @BindView(R.id.layStep2)
    LinearLayout layStep2;
    @BindView(R.id.fiStep2)
    CustomFontIcon fiStep2;
    @BindView(R.id.tvStep2)
    CustomFont tvStep2;
    @BindView(R.id.layStep3)
    LinearLayout layStep3;
    @BindView(R.id.fiStep3)
    CustomFontIcon fiStep3;
    @BindView(R.id.tvStep3)
    CustomFont tvStep3;
    @BindView(R.id.layStep4)
    LinearLayout layStep4;
    @BindView(R.id.fiStep4)
    CustomFontIcon fiStep4;
    @BindView(R.id.tvStep4)
    CustomFont tvStep4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On any setup failure the stack trace is printed and the activity finishes.
        try {
            setContentView(R.layout.activity_superboxman_tracking_parent);

            init();
            setSupportActionBar(toolbar);
            setupToolbar();


            // replaceFragment uses this field, so it must be set before any step tap can be
            // handled.
            fragmentManager = getSupportFragmentManager();

            // add is used because the container is empty at this point in onCreate.
            fragmentManager.beginTransaction()
                    .add(R.id.container, new TrackingStep1())
                    .commit();


        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);

    }


    /**
     * Only the first three step items are wired; step 4 is styled but cannot be tapped.
     */
    @OnClick({R.id.layStep1, R.id.layStep2, R.id.layStep3})
    void clickEvent(View v) {

        // Resetting first means exactly one step ends up highlighted after the switch.
        unSelectAll();

        switch (v.getId()) {
            case R.id.layStep1:

                layStep1.setBackgroundColor(getResources().getColor(R.color.blue_selected));
                tvStep1.setTextColor(getResources().getColor(R.color.white));
                fiStep1.setTextColor(getResources().getColor(R.color.white));
                replaceFragment(new TrackingStep1());


                break;
            case R.id.layStep2:
                layStep2.setBackgroundColor(getResources().getColor(R.color.blue_selected));
                tvStep2.setTextColor(getResources().getColor(R.color.white));
                fiStep2.setTextColor(getResources().getColor(R.color.white));
                // isShowButton is static, so setting it to false affects every TrackingStep2; it
                // is set before the new instance is created.
                TrackingStep2.isShowButton = false;
                replaceFragment(new TrackingStep2());


                break;
            case R.id.layStep3:
                layStep3.setBackgroundColor(getResources().getColor(R.color.blue_selected));
                tvStep3.setTextColor(getResources().getColor(R.color.white));
                fiStep3.setTextColor(getResources().getColor(R.color.white));
                replaceFragment(new TrackingStep3A());


                break;
        }
    }

    /**
     * Clears all four steps, including step 4: a transparent background, and blue_unselected for
     * the icon and the text.
     */
    void unSelectAll() {
        layStep1.setBackgroundColor(getResources().getColor(R.color.transparent));
        layStep2.setBackgroundColor(getResources().getColor(R.color.transparent));
        layStep3.setBackgroundColor(getResources().getColor(R.color.transparent));
        layStep4.setBackgroundColor(getResources().getColor(R.color.transparent));

        fiStep1.setTextColor(getResources().getColor(R.color.blue_unselected));
        fiStep2.setTextColor(getResources().getColor(R.color.blue_unselected));
        fiStep3.setTextColor(getResources().getColor(R.color.blue_unselected));
        fiStep4.setTextColor(getResources().getColor(R.color.blue_unselected));

        tvStep1.setTextColor(getResources().getColor(R.color.blue_unselected));
        tvStep2.setTextColor(getResources().getColor(R.color.blue_unselected));
        tvStep3.setTextColor(getResources().getColor(R.color.blue_unselected));
        tvStep4.setTextColor(getResources().getColor(R.color.blue_unselected));
    }

    /**
     * Replaces whatever fragment is in the container. The step is not added to the back stack, so
     * the back button does not return to the previous step.
     */
    public void replaceFragment(Fragment newFragment) {
        fragmentManager.beginTransaction()
                .replace(R.id.container, newFragment)
                .commit();
    }

    private void setupToolbar() {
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


        // When an instance already exists, this activity registers as a callback and calls connect
        // if the instance is disconnected. Otherwise connectMeteor creates, registers and connects
        // a new instance.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().addCallback(this);
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().connect();
            }
        } else {
            connectMeteor();
        }


    }

    @Override
    protected void onStop() {
        // Pairs with onStart, so no events reach the activity while it is stopped; each start adds
        // the callback again.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onStop();
    }


    void connectMeteor() {

        // The in-memory database keeps the received collections for the lifetime of the singleton.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.delivery-service.example:3000/websocket", new InMemoryDatabase());

        // The callback is added before connect so this activity receives the connection's events.
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();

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

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(String error, String reason, String details) {

    }
}
