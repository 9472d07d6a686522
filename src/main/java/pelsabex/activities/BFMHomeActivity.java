/*
 * Hosts a drawer-based home screen whose header shows the signed-in user's name and photo, read
 * from the cached users document. Static fields carry state between this activity and other
 * screens, and the flags fromProfile, fromHomeMap and defaultSelected are reset after use.
 * Fragments register themselves through setters so that onActivityResult can forward picked
 * images, dates, promo discounts and addresses to them. Server traffic goes through the shared
 * Meteor connection. The activity is the result listener for profile-image and user-detail calls
 * and dispatches their replies in onSuccess by callName. On each connect it subscribes to user
 * details.
 */
package pelsabex.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import pelsabex.adapters.BFMNavigationViewAdapter;

import com.syroren.myboxman.activities.FormProfileActivity;
import com.syroren.myboxman.activities.LoginRegisterActivity;
import com.syroren.myboxman.activities.ProfileActivity;
import com.syroren.myboxman.activities.TransitionActivity;
import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import entities.AddressEntity;
import entities.Urls;

import fragments.HomeMap;
import fragments.SenderHomeMap;
import fragments.SenderJobPostV2;
import fragments.SenderJobPosting;

import gson.GetUserDetailsResponse;

import helper.BaseActivity;
import helper.Common;
import helper.CustomCircularImageView;
import helper.CustomFont;
import helper.MarshMallowPermission;
import helper.MeteorDocuments;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;
import im.delight.android.ddp.db.Document;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BFMHomeActivity extends BaseActivity implements View.OnClickListener, ResultListener, MeteorCallback {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_profile_bg)
    ImageView nav_profile_bg;
    @BindView(R.id.nav_profile_overlay)
    ImageView nav_profile_overlay;
    @BindView(R.id.tvName)
    CustomFont tvName;
    @BindView(R.id.tvStatus)
    CustomFont tvStatus;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layProgressView)
    RelativeLayout layProgressView;
    @BindView(R.id.switch_mode)
    LinearLayout switch_mode;
    @BindView(R.id.switch_name)
    CustomFont switch_name;

    /**
     * Mode value shared across screens: getUserDetails sends userType boxman for 1 and sender for
     * any other value, while setupNavigation and triggerCap branch on 0 and 1.
     */
    public static int USER_MODE = 0;
    Context context;
    Common common;
    ImageView ivProfile;
    /**
     * Set by other screens; when true, onResume relaunches this activity through ActivityIntentTop
     * and clears the flag so this happens only once.
     */
    public static boolean fromProfile = false;
    /**
     * Cached users document loaded in init; setupNavigation and updatePhoto read its profile map,
     * so init must run before them.
     */
    Document users;
    /**
     * Encoded image taken from a picker result with request code 100; updateUserProfileImage
     * refuses to send while this is null.
     */
    public String profileImageString = null;
    MarshMallowPermission marshMallowPermission;
    CountDownTimer cdt;
    public static Location loadingLoc;
    /**
     * Built in onSuccess after a successful profile-image upload by appending the reply's name to
     * its url.
     */
    public static String photoUrl;
    /**
     * Fragment references registered through the setters below; each stays null until its fragment
     * registers, and onActivityResult forwards results to them.
     */
    HomeMap homeMap;
    SenderJobPosting senderJobPosting;
    SenderHomeMap mapFragment;
    /**
     * When true, a granted permission request opens the chooser with request code 101 (item image)
     * instead of 100 (profile photo); it is cleared once used.
     */
    public static boolean fromHomeMap = false;
    SenderJobPostV2 senderJobPostV2;
    public static AddressEntity addressEntityLoading;
    public static AddressEntity addressEntityDelivery;
    /**
     * A non-zero value is passed to list.setSelection once in setupNavigation and then reset to 0.
     */
    public static int defaultSelected = 0;
    public static int inProgressCounter;
    public static String messagesUrl;
    public static boolean isSendItemFromRating = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from inflation, binding or the profile reads in setupNavigation is logged
        // and ends the activity, so a half-built screen is not left open.
        try {

            setContentView(R.layout.activity_bfm_main);

            // Order matters: init binds the views and loads users, and setupNavigation and
            // setupToolbar depend on both.
            init();
            setupNavigation();
            setupToolbar();
        } catch (Exception e) {
            Log.e("BFMHomeActivity", "setup failed", e);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fromProfile) {
            common.ActivityIntentTop(BFMHomeActivity.class);
            fromProfile = false;
        }
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        // Hands this activity to BaseActivity as its Meteor callback, so connect and data events
        // arrive in the overrides below.
        setMeteorCallBack(this);
        // The mode switch starts hidden; setupNavigation still styles it and attaches its click
        // listener.
        switch_mode.setVisibility(View.GONE);

        marshMallowPermission = new MarshMallowPermission(this);

        setSupportActionBar(toolbar);
        users = common.getDocument("users");
    }

    /**
     * Loads the photo path from the users profile map into the circular header image, showing the
     * avatar drawable while loading or on error; a missing profile map or photo throws and is
     * swallowed, which leaves the image unchanged.
     */
    void updatePhoto() {
        try {

            String photo = ((HashMap) users.getField("profile")).get("photo").toString();
            Picasso.get().load(Urls.profile + photo)
                    .placeholder(R.drawable.profile_avatar)
                    .error(R.drawable.profile_avatar)
                    .transform(new CustomCircularImageView()).fit().centerCrop().into(ivProfile);
        } catch (Exception e) {

        }
    }

    private void setupToolbar() {

        // The left toolbar button toggles the drawer; the right button does nothing.
        common.setBFMNavigationBar(USER_MODE, false, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                triggerDrawer();
            }

            @Override
            public void onRightButton() {

            }
        });
    }

    private void triggerDrawer() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    public void showProgress() {
        layProgressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layProgressView.setVisibility(View.GONE);
    }

    /**
     * Shows the mode-change modal. Confirming sends an unverified user in mode 0 to
     * FormProfileActivity and everyone else to TransitionActivity, and dismisses the dialog either
     * way.
     */
    public void triggerCap() {
        common.showModal(R.layout.modal_change_user, new Common.OnCallback() {
            @Override
            public void onSuccess(Dialog dialog) {
                boolean isProfileComplete = common.isUserVerified();
                if (!isProfileComplete && USER_MODE == 0) {
                    common.ActivityIntent(FormProfileActivity.class);
                    dialog.dismiss();
                } else {
                    common.ActivityIntent(TransitionActivity.class);
                    dialog.dismiss();
                }
            }

            @Override
            public void onResume(Dialog dialog) {

                // Modes 0 and 1 each get their own title and message; any other mode leaves both
                // blank.
                String title = "";
                String message = "";
                CustomFont cfTitle = (CustomFont) dialog.findViewById(R.id.user_title);
                CustomFont cfMessage = (CustomFont) dialog.findViewById(R.id.user_message);
                CustomFont btnConfirm = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);

                if (USER_MODE == 0) {
                    title = getResources().getString(R.string.lang_var_634);
                    message = getResources().getString(R.string.lang_var_635);
                } else if (USER_MODE == 1) {
                    title = getResources().getString(R.string.lang_var_636);
                    message = getResources().getString(R.string.lang_var_637);
                }

                btnConfirm.setText("OK");
                cfTitle.setText(title);
                cfMessage.setText(message);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Fills the drawer header and list. It must run after init, because it reads users and finds
     * ivProfile before updatePhoto draws into it.
     */
    public void setupNavigation() {
        set_nav_profile_bg();
        ivProfile = (ImageView) findViewById(R.id.ivProfile);
        updatePhoto();
        nav_profile_overlay.setOnClickListener(this);
        Object firstName = ((HashMap) users.getField("profile")).get("firstName");
        Object lastName = ((HashMap) users.getField("profile")).get("lastName");
        // String.format prints an absent name part as null; for example, firstName Jo with no
        // lastName gives "Jo null".
        String fullName = String.format("%s %s", firstName, lastName);
        tvName.setText(fullName);

        ListView list = findViewById(R.id.list_view_inside_nav);
        FragmentManager manager = getSupportFragmentManager();
        list.setAdapter(new BFMNavigationViewAdapter(context, USER_MODE, manager, drawer));

        if (defaultSelected != 0) {
            list.setSelection(defaultSelected);
            defaultSelected = 0;
        }

        // Mode 1 relabels the switch and gives it the selected red background.
        if (USER_MODE == 1) {
            switch_name.setText(getResources().getString(R.string.lang_var_636));
            switch_mode.setBackgroundColor(common.getColor(R.color.colorSelectedRed));
        }

        switch_mode.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the activity only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void set_nav_profile_bg() {

    }

    /**
     * Routes clicks: the profile overlay opens ProfileActivity and the mode switch opens the mode
     * modal, and both then close the drawer; the profile image starts the photo picker.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivProfile:

                // When runtime permissions apply and camera access is missing, only the request is
                // made; onRequestPermissionsResult opens the picker for request code 3.
                if (marshMallowPermission.isMarshMallow()) {
                    if (!marshMallowPermission.checkPermissionForCamera()) {
                        marshMallowPermission.requestPermissionForCamera();
                    } else {
                        startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 100);
                    }
                } else {
                    startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 100);
                }

                break;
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
        // Request code 3 opens the picker only when the first two results are both granted.
        switch (requestCode) {
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (fromHomeMap) {
                        startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 101);
                        fromHomeMap = false;
                    } else {
                        startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 100);
                    }
                } else {
                    common.showToast("Please Grant the Permissions First");
                }
                break;
        }
    }

    /**
     * The show and hide helpers check isShowing first, so repeated calls change nothing.
     */
    public void hideActionBar() {
        if (getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        }
    }

    public void finishActivity() {
        finish();
    }

    public void showActionBar() {
        if (!getSupportActionBar().isShowing()) {
            getSupportActionBar().show();
        }
    }

    /**
     * Fragments register themselves here so that onActivityResult can forward results to them.
     */
    public void setHomeMapFragment(HomeMap fragment) {
        this.homeMap = fragment;
    }

    public void setSenderJobPosting(SenderJobPosting fragment) {
        this.senderJobPosting = fragment;
    }

    public void setSenderJobPostV2(SenderJobPostV2 fragment) {
        this.senderJobPostV2 = fragment;
    }

    public void setMapFragment(SenderHomeMap fragment) {
        this.mapFragment = fragment;
    }

    /**
     * With RESULT_OK, code 100 uploads a new profile photo, and code 101 sets an item image on
     * SenderJobPosting if it is registered, otherwise on HomeMap. Non-OK result codes carry data
     * back: 1234 for dates, 1244 for a promo discount, 200 for an address. A null intent with
     * request code 1300 reopens HomeMap editing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 100) {
                    try {
                        profileImageString = common.convertIntentToString(data);
                        updateUserProfileImage();
                    } catch (Exception e) {
                        e.toString();
                    }
                    return;
                } else {
                    try {
                        if (requestCode == 101) {
                            if (senderJobPosting != null) {
                                senderJobPosting.setItemImage(common.convertIntentToString(data));
                            } else {
                                homeMap.setItemImage(common.convertIntentToString(data));
                            }
                        }
                        return;
                    } catch (Exception e) {
                    }
                }
            } else {
                try {
                    // These values are checked as result codes, not request codes, and only when
                    // the result is not RESULT_OK; 1234 and 1244 also need the stkList extra.
                    if (resultCode == 1234) {
                        if (data.hasExtra("stkList")) {
                            HashMap stkList = (HashMap) data.getSerializableExtra("stkList");
                            System.out.println("...serialized data4.." + stkList);
                            homeMap.onChooseDateSelect(stkList);
                        }
                    } else if (resultCode == 1244) {
                        if (data.hasExtra("stkList")) {
                            double discount;
                            // Unboxes the serialized extra as a double; a value of another type
                            // throws, and the exception is swallowed below.
                            discount = ((double) data.getSerializableExtra("stkList"));
                            homeMap.onPromoCodeReturn(discount);
                        }
                    } else if (resultCode == 200) {
                        senderJobPostV2.setAddress((HashMap) data.getSerializableExtra("locationValues"));
                    }
                    return;
                } catch (Exception e) {

                }
            }
        } else {
            try {
                if (requestCode == 1300) {
                    if (homeMap != null) {
                        homeMap.triggerEdit(true);
                    }
                }
                return;
            } catch (Exception e) {
            }
        }

        // Reached only when the handling above failed: fall back to the alternate image conversion
        if (requestCode == 101) {
            try {
                homeMap.setItemImage(common.convertIntentToString1(data));
            } catch (Exception e) {
            }
        }
    }

    private void showData(String json) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(json)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends the encoded photo with format png to the server method updateUserProfileImage; the
     * reply arrives in onSuccess, which updates photoUrl and ivProfile.
     */
    void updateUserProfileImage() {

        if (profileImageString != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("photo", profileImageString);
            map.put("photoFormat", "png");
            MeteorSingleton.getInstance().call("updateUserProfileImage", new Object[]{map}, this);

        } else {
            common.showToast("Image is not assigned properly");
        }

    }

    /**
     * Routes each method reply by its callName. updateCurrentUserMode refetches details,
     * getUserDetails parses the reply and restarts this activity, and updateUserProfileImage
     * reloads the header image. Any other or absent callName hides progress and returns to
     * LoginRegisterActivity.
     */
    @Override
    public void onSuccess(String result) {

        Log.e("userdata", result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optString("callName").equals("updateCurrentUserMode")) {
                getUserDetails();
            } else if (jsonObject.optString("callName").equals("getUserDetails")) {
                GetUserDetailsResponse.parseJSON(result.trim());
                // Finishing and then starting the same intent rebuilds the screen from scratch
                // after the details are parsed.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            } else if (jsonObject.optString("callName").equals("updateUserProfileImage")) {
                boolean isSuccess = common.getStatus(jsonObject);
                if (isSuccess) {
                    JSONObject getResponse = jsonObject.optJSONObject("response");
                    photoUrl = getResponse.optString("url") + getResponse.optString("name");
                    Picasso.get().load(photoUrl).transform(new CustomCircularImageView()).fit().centerCrop().placeholder(R.drawable.profile_avatar).error(R.drawable.profile_avatar).into(ivProfile);
                }
            } else {
                common.hideProgressDialog();
                common.ActivityIntentTop(LoginRegisterActivity.class);
            }


        } catch (Exception e) {
            // A malformed reply, or a success without a response object, ends up here and shows a
            // toast.
            Log.e("userdata", "reply handling failed", e);
            common.showToast("Could not update profile");
        }
    }

    @Override
    public void onError(String error, String reason, String details) {

    }

    @Override
    public void onException(Exception e) {

    }

    /**
     * The reply to this call is handled in the getUserDetails branch of onSuccess.
     */
    public void getUserDetails() {
        Map<String, String> parms = new HashMap<String, String>();
        String type = USER_MODE == 1 ? "boxman" : "sender";
        parms.put("userType", type);
        MeteorSingleton.getInstance().call("getUserDetails", new Object[]{parms}, this);

    }

    @Override
    public void onConnect(boolean signedInAutomatically) {
        // Every connect or reconnect resubscribes: the base subscriptions run first, then
        // userDetails.
        subscribtions();
    }

    @Override
    protected void subscribtions() {
        super.subscribtions();
        subscribeUserDetails();
    }

    void subscribeUserDetails() {
        // Stores the subscription id in MeteorDocuments.userdataId; success and error both hide
        // the layout and dismiss progress, so either outcome unblocks the screen.
        MeteorDocuments.userdataId = MeteorSingleton.getInstance().subscribe("userDetails",
                new Object[]{}, new SubscribeListener() {
                    @Override
                    public void onSuccess() {

                        hideLayout();
                        dismissProgress();
                    }

                    @Override
                    public void onError(String error, String reason, String details) {
                        hideLayout();
                        dismissProgress();
                    }
                });

    }

    @Override
    public void onDisconnect() {

        // Losing the connection closes this activity.
        finish();
    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {

    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
        // Changes to users or userdata refresh the header photo from the cached document; other
        // collections are ignored.
        switch (collectionName) {
            case "users":
            case "userdata":
                updatePhoto();
                break;
        }
    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reuses the shared Meteor instance and reconnects only when it is disconnected; if no
        // instance exists, connectMeteor creates one.
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance() != null) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing this activity as a callback stops later Meteor events from reaching a destroyed
        // screen.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        Runtime.getRuntime().gc();
        System.gc();
    }
}
