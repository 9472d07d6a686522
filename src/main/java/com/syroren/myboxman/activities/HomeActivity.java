/*
 * Hosts the main screen for both user modes. It builds the drawer menu and header from the cached
 * users document, routes drawer and toolbar taps, and passes results from pickers and other
 * activities to the fragments that registered themselves. Much of its state lives in public static
 * fields that other screens read and write, such as USER_MODE, the chosen addresses and
 * defaultSelected. getInstance exposes the most recently created activity. Meteor drives the rest:
 * onConnect starts subscriptions, and a change to users or userdata reloads the document and
 * photo. The profile photo runs from the permission result (request 3) through the chooser and
 * onActivityResult to the updateUserProfileImage server call.
 */
package com.syroren.myboxman.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import adapters.NavigationViewAdapter;

import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import entities.AddressEntity;
import entities.Urls;

import fragments.HomeMap;
import fragments.SenderJobPostV2;
import fragments.SenderJobPosting;

import helper.BaseActivity;
import helper.Common;
import helper.CustomCircularImageView;
import helper.CustomFont;
import helper.MarshMallowPermission;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.Document;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Home of both modes (USER_MODE 0 sender, 1 boxman): toolbar, drawer whose list is
 * NavigationViewAdapter (it puts the menu's fragments into R.id.container), the user's photo and
 * name at its head, and the switch to the other mode through TransitionActivity.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, ResultListener, MeteorCallback {

    DrawerLayout drawer;
    ImageView nav_profile_overlay;
    CustomFont tvName;
    Toolbar toolbar;
    RelativeLayout layProgressView;
    LinearLayout switch_mode;
    CustomFont switch_name;
    ImageView ivProfile;

    /**
     * Read by setupNavigation and setupToolbar during onCreate, so a change takes effect only when
     * the activity is created again.
     */
    public static int USER_MODE = 0;
    public static Location loadingLoc;
    /**
     * Picks request code 101 instead of 100 for the next chooser launched after the permission
     * grant; it is reset once used.
     */
    public static boolean fromHomeMap = false;
    public static boolean fromtracking = false;
    public static AddressEntity addressEntityLoading;
    public static AddressEntity addressEntityDelivery;
    /**
     * One-shot: applied as the drawer list selection in setupNavigation and then reset to 0, so 0
     * also means nothing is pending.
     */
    public static int defaultSelected = 0;
    public static int inProgressCounter;
    public static String messagesUrl;
    public static boolean isSendItemFromRating = false;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so an
     * older instance's destroy does not wipe a newer one.
     */
    private static HomeActivity instance;
    Context context;
    Common common;
    Document users;
    /**
     * Encoded image from the chooser result, waiting to be uploaded; null means nothing has been
     * picked.
     */
    public String profileImageString = null;
    MarshMallowPermission marshMallowPermission;
    /**
     * Filled in by the fragments through the setters below and read in onActivityResult; it stays
     * null if that fragment never registered.
     */
    HomeMap homeMap;
    SenderJobPosting senderJobPosting;

    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the try, so getInstance works even if the layout or the setup below
        // throws.
        instance = this;
        try {
            setContentView(R.layout.activity_home);
            // The constant comes first in equals, so a missing key extra gives false instead of an
            // exception.
            if ("fromTracking".equals(getIntent().getStringExtra("key"))) {
                fromtracking = true;
            }
            // Order matters: init binds the views and loads the users document that
            // setupNavigation reads.
            init();
            setupNavigation();
            setupToolbar();
        } catch (Exception e) {
            e.toString();
        }
    }

    void init() {
        ButterKnife.bind(this);
        drawer = findViewById(R.id.drawer_layout);
        nav_profile_overlay = findViewById(R.id.nav_profile_overlay);
        tvName = findViewById(R.id.tvName);
        toolbar = findViewById(R.id.toolbar);
        layProgressView = findViewById(R.id.layProgressView);
        switch_mode = findViewById(R.id.switch_mode);
        switch_name = findViewById(R.id.switch_name);
        ivProfile = findViewById(R.id.ivProfile);
        context = this;
        common = new Common(context);
        // Registers this activity for the Meteor callbacks below through the base class; onDestroy
        // removes it from the singleton.
        setMeteorCallBack(this);
        marshMallowPermission = new MarshMallowPermission(this);
        setSupportActionBar(toolbar);
        // Cached copy; onDataChanged reloads it when the users or userdata collections change.
        users = common.getDocument("users");
    }

    void updatePhoto() {
        try {
            // Throws if the profile or photo entry is missing. The empty catch then leaves
            // ivProfile as it was.
            String photo = ((HashMap) users.getField("profile")).get("photo").toString();
            // The stored photo name is appended to Urls.profile. The avatar drawable shows while
            // loading and on failure, and the image is cropped to a circle.
            Picasso.get().load(Urls.profile + photo)
                    .placeholder(R.drawable.profile_avatar)
                    .error(R.drawable.profile_avatar)
                    .transform(new CustomCircularImageView()).fit().centerCrop().into(ivProfile);
        } catch (Exception e) {

        }
    }

    private void setupToolbar() {
        // Here the left toolbar button toggles the drawer instead of closing the screen.
        common.setNavigationBar(USER_MODE, false, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }

            @Override
            public void onRightButton() {

            }
        });
    }

    public void setupNavigation() {
        nav_profile_overlay.setOnClickListener(this);
        switch_mode.setOnClickListener(this);
        // The header name and photo are filled only when a users document is cached; otherwise
        // they keep their layout defaults.
        if (users != null) {
            updatePhoto();
            HashMap profile = (HashMap) users.getField("profile");
            // Missing names print as "null": a first name "Sam" with no last name gives "Sam
            // null".
            tvName.setText(String.format("%s %s", profile.get("firstName"), profile.get("lastName")));
        }

        ListView list = findViewById(R.id.list_view_inside_nav);
        // The adapter is built for the current USER_MODE, so a different mode needs a fresh
        // adapter and a new setupNavigation.
        list.setAdapter(new NavigationViewAdapter(context, USER_MODE, getSupportFragmentManager(), drawer));
        if (defaultSelected != 0) {
            list.setSelection(defaultSelected);
            defaultSelected = 0;
        }
        // Only mode 1 recolours the switch; mode 0 keeps the layout's background.
        if (USER_MODE == 1) {
            switch_name.setText(getResources().getString(R.string.lang_var_636));
            switch_mode.setBackgroundColor(common.getColor(R.color.colorSelectedRed));
        } else {
            switch_name.setText(getResources().getString(R.string.lang_var_634));
        }
    }

    public void showProgress() {
        layProgressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layProgressView.setVisibility(View.GONE);
    }

    public void showActionBar() {
        // Checked first, so show is skipped when the bar is already visible.
        if (!getSupportActionBar().isShowing()) {
            getSupportActionBar().show();
        }
    }

    public void setHomeMapFragment(HomeMap fragment) {
        this.homeMap = fragment;
    }

    public void setSenderJobPosting(SenderJobPosting fragment) {
        this.senderJobPosting = fragment;
    }

    /**
     * The switch to the other mode: an unverified user going to boxman mode fills the profile
     * form first; otherwise TransitionActivity flips USER_MODE.
     */
    public void triggerCap() {
        common.showModal(R.layout.modal_change_user, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                // Verification is checked only when leaving mode 0. An unverified user in mode 1
                // still reaches TransitionActivity.
                if (!common.isUserVerified() && USER_MODE == 0) {
                    common.ActivityIntent(FormProfileActivity.class);
                } else {
                    common.ActivityIntent(TransitionActivity.class);
                }
                // The dialog is dismissed after the next activity has been requested.
                dialog.dismiss();
            }

            @Override
            public void onResume(Dialog dialog) {
                // Fills in the modal's texts for the current mode each time the modal is shown.
                CustomFont cfTitle = (CustomFont) dialog.findViewById(R.id.user_title);
                CustomFont cfMessage = (CustomFont) dialog.findViewById(R.id.user_message);
                CustomFont btnConfirm = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
                if (USER_MODE == 0) {
                    cfTitle.setText(getResources().getString(R.string.lang_var_634));
                    cfMessage.setText(getResources().getString(R.string.lang_var_635));
                } else {
                    cfTitle.setText(getResources().getString(R.string.lang_var_636));
                    cfMessage.setText(getResources().getString(R.string.lang_var_637));
                }
                btnConfirm.setText("OK");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both taps close the drawer after starting their action.
            case R.id.nav_profile_overlay:
                common.ActivityIntent(ProfileActivity.class);
                drawer.closeDrawer(GravityCompat.START);
                break;
            case R.id.switch_mode:
                triggerCap();
                drawer.closeDrawer(GravityCompat.START);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 3 needs two grants, checked by index. Fewer than two results, such as an empty
        // array from a cancelled request, counts as refused.
        if (requestCode == 3) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // fromHomeMap selects 101 (item photo) or 100 (profile photo). It is reset only on
                // this granted path, so a refusal leaves it set for the next attempt.
                startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), fromHomeMap ? 101 : 100);
                fromHomeMap = false;
            } else {
                common.showToast("Please Grant the Permissions First");
            }
        }
    }

    /**
     * Hands the results on as the fragments expect: 100 profile photo, 101 item photo, result
     * codes 1234 (dates) and 1244 (promo code) to HomeMap, 200 (address) to SenderJobPostV2, and
     * request 1300 without data to HomeMap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A missing result intent is handled first because every branch below reads data;
            // without it, only request 1300 leads to an action.
            if (data == null) {
                if (requestCode == 1300 && homeMap != null) {
                    homeMap.triggerEdit(true);
                }
            } else if (resultCode == RESULT_OK) {
                // Requests 100 and 101 act only with RESULT_OK. Other result codes fall through to
                // the checks below whatever the request code.
                if (requestCode == 100) {
                    profileImageString = common.convertIntentToString(data);
                    updateUserProfileImage();
                } else if (requestCode == 101) {
                    // senderJobPosting takes precedence when both fragments are registered.
                    if (senderJobPosting != null) {
                        senderJobPosting.setItemImage(common.convertIntentToString(data));
                    } else if (homeMap != null) {
                        homeMap.setItemImage(common.convertIntentToString(data));
                    }
                }
            } else if (resultCode == 1234 && data.hasExtra("stkList")) {
                // The result code marks the payload type: 1234 carries a HashMap and 1244 a
                // Double, both under the same extra "stkList".
                homeMap.onChooseDateSelect((HashMap) data.getSerializableExtra("stkList"));
            } else if (resultCode == 1244 && data.hasExtra("stkList")) {
                homeMap.onPromoCodeReturn((double) data.getSerializableExtra("stkList"));
            } else if (resultCode == 200) {
                // The address is delivered only when the fragment now in R.id.container is a
                // SenderJobPostV2; otherwise it is dropped.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof SenderJobPostV2) {
                    ((SenderJobPostV2) fragment).setAddress((HashMap) data.getSerializableExtra("locationValues"));
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    void updateUserProfileImage() {
        // photoFormat is always sent as png, and the server's reply arrives in onSuccess.
        if (profileImageString != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("photo", profileImageString);
            map.put("photoFormat", "png");
            MeteorSingleton.getInstance().call("updateUserProfileImage", new Object[]{map}, this);
        } else {
            common.showToast("Image is not assigned properly");
        }
    }

    @Override
    public void onSuccess(String result) {
        Log.e("userdata", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The reply carries url and name separately. Joined, they give the new photo's
            // address, shown with the same placeholder, error image and circle crop as
            // updatePhoto.
            if (jsonObject.optString("callName").equals("updateUserProfileImage") && common.getStatus(jsonObject)) {
                JSONObject getResponse = jsonObject.optJSONObject("response");
                Picasso.get().load(getResponse.optString("url") + getResponse.optString("name"))
                        .transform(new CustomCircularImageView()).fit().centerCrop()
                        .placeholder(R.drawable.profile_avatar).error(R.drawable.profile_avatar).into(ivProfile);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(String error, String reason, String details) {
        // Falls back to the error code when the reason is null.
        common.showToast(reason != null ? reason : error);
    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onConnect(boolean signedInAutomatically) {
        // Subscriptions start on every connect, so a reconnect subscribes again.
        subscribtions();
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {

    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
        // Either collection triggers a reload of the cached users document and the photo; the
        // header name is not refreshed here.
        if ("users".equals(collectionName) || "userdata".equals(collectionName)) {
            users = common.getDocument("users");
            updatePhoto();
        }
    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only when no Meteor singleton exists yet; an existing one is reused.
        if (!MeteorSingleton.hasInstance()) {
            connectMeteor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (MeteorSingleton.hasInstance()) {
            // Takes this activity off the singleton's callbacks, so it gets no Meteor events after
            // it is destroyed.
            MeteorSingleton.getInstance().removeCallback(this);
        }
    }
}
