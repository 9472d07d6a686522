/*
 * Shows and edits the signed-in user's profile: personal details, postal address, ID card, driving
 * licence, payment account and the transport means they offer. Data comes from two places: the
 * locally cached "users" document, which populateUserDate reads, and the server method
 * getUserDataMobile, which is called over the Meteor DDP singleton. Its reply reaches onSuccess,
 * is parsed with Gson into userDataMobile and rebuilds the six-cell transport grid through
 * userMobileDataDependents. Every edit follows the same path: validate the EditTexts, show a
 * progress dialog, call a named server method with this activity as the listener. onSuccess then
 * dispatches on the reply's callName, usually re-requests getUserDataMobile and hides the dialog.
 * Images picked through a chooser return through onActivityResult, keyed by request code, and are
 * held as strings until an upload call sends them.
 */
package com.syroren.myboxman.activities;

import adapters.ImageAdapter;
import adapters.TransportMeansSpinnerAdapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import entities.SpinnerTransportMeansEntity;
import entities.Urls;
import entities.UserDataMobile;
import entities.UserDetailsMobile;

import helper.BaseActivity;
import helper.Common;
import helper.CustomCircularImageView;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.LocationUpdateService;
import helper.MarshMallowPermission;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.Document;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * One object plays three roles. It is the date picker listener, the ResultListener passed to every
 * MeteorSingleton.call here, and the MeteorCallback that receives connection and collection
 * events. Every server reply, whichever method produced it, therefore arrives in the single
 * onSuccess or onError below.
 */
public class ProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, ResultListener, MeteorCallback {

    /**
     * Android spinners usually report their initial selection once the adapter is set. This flag
     * makes the transport spinner's listener ignore that first callback, so no vehicle entry is
     * added before the user picks one.
     */
    boolean isFirst = true;
    /**
     * The transport entry that the vehicle form and the insert/update calls act on. It is set by
     * grid taps or by the spinner, and it stays null until then. validateMeansOfTransport and
     * insertUserVehicle read its fields without a null check.
     */
    SpinnerTransportMeansEntity selectedItem = null;
    /**
     * Set to the profile's coverPhoto url followed by its name when assignCoverPhoto(JSONObject)
     * finds a coverPhoto object.
     */
    String coverPhotoUrl = "";
    /**
     * Image string from chooser request 110, kept until updateUserCoverPhoto uploads it; that
     * method refuses with a toast while this is null. After a successful upload, onSuccess
     * replaces it with the returned url plus name.
     */
    String coverPhotoString = null;
    /**
     * Index of the last tapped grid cell. onGridItemClickV2 treats indices above 2 (Moto, Car, Van
     * in titles order) as vehicles that have make, model, colour and plate details.
     */
    int selectedPosition = 0;
    /**
     * Display names of countries, each listed once and sorted case-insensitively, built by
     * setCountrySpinner from the available locales.
     */
    ArrayList<String> countries;
    @BindView(R.id.spTransportMeans)
    Spinner spTransportMeans;
    Common common;
    Context context;
    /**
     * Maps a country display name to the first locale that produced it in setCountrySpinner. The
     * local Map variables named map in the update methods shadow this field.
     */
    Map<String, Locale> map = new HashMap<>();
    /**
     * Six icon strings filled in init, in the same order as titles. initVehicles creates grid
     * entries only for indices below this list's size, so the order here must stay aligned with
     * titles and translatedTitles.
     */
    List<String> fontIcons = new ArrayList<>();
    //View Bindings
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.ivCoverPhoto)
    ImageView ivCoverPhoto;
    /**
     * Subtype spinner whose adapter is swapped between van_array and car_array whenever Van or Car
     * is chosen. The insert and update calls send its selected item as subType.
     */
    @BindView(R.id.spVan)
    Spinner spVan;
    @BindView(R.id.etAddress1)
    EditText etAddress1;
    @BindView(R.id.etAddress2)
    EditText etAddress2;
    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.etPostalCode)
    EditText etPostalCode;
    @BindView(R.id.etRegion)
    EditText etRegion;
    @BindView(R.id.etCountry)
    EditText etCountry;
    @BindView(R.id.etIDCardNumber)
    EditText etIDCardNumber;
    @BindView(R.id.etIssueDate)
    EditText etIssueDate;
    @BindView(R.id.etExpiryDate)
    EditText etExpiryDate;
    @BindView(R.id.etMake)
    EditText etMake;
    @BindView(R.id.etModel)
    EditText etModel;
    @BindView(R.id.etColor)
    EditText etColor;
    @BindView(R.id.etNumberPlat)
    EditText etNumberPlat;
    @BindView(R.id.etAccountNumber)
    EditText etAccountNumber;
    @BindView(R.id.etSWIFT)
    EditText etSWIFT;
    @BindView(R.id.etAccountHolderName)
    EditText etAccountHolderName;
    @BindView(R.id.layFrontId)
    LinearLayout layFrontId;
    @BindView(R.id.layBackId)
    LinearLayout layBackId;
    @BindView(R.id.layFrontLiscenseId)
    LinearLayout layFrontLiscenseId;
    @BindView(R.id.layBackLiscenseId)
    LinearLayout layBackLiscenseId;
    @BindView(R.id.layCardInfo)
    LinearLayout layCardInfo;
    @BindView(R.id.layDrivingLiscenseInfo)
    LinearLayout layDrivingLiscenseInfo;
    @BindView(R.id.layDrivingLiscenseInfoParent)
    LinearLayout layDrivingLiscenseInfoParent;
    @BindView(R.id.layFundTransferInfo)
    LinearLayout layFundTransferInfo;
    @BindView(R.id.layVerfication)
    LinearLayout layVerfication;
    @BindView(R.id.layMyInfo)
    LinearLayout layMyInfo;
    @BindView(R.id.layTransportMeans)
    LinearLayout layTransportMeans;
    @BindView(R.id.layGridItems)
    LinearLayout layGridItems;
    @BindView(R.id.layTransportMeansDetails)
    LinearLayout layTransportMeansDetails;
    @BindView(R.id.layTransportMeansParent)
    LinearLayout layTransportMeansParent;
    @BindView(R.id.layMyInfoDetails)
    LinearLayout layMyInfoDetails;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.etBirthYear)
    EditText etBirthYear;
    @BindView(R.id.etMobileNumber)
    EditText etMobileNumber;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etMiniBio)
    EditText etMiniBio;
    @BindView(R.id.tvProfileNote)
    CustomFont tvProfileNote;
    @BindView(R.id.layIdCardParent)
    LinearLayout layIdCardParent;
    @BindView(R.id.layCardInfoDetails)
    LinearLayout layCardInfoDetails;
    @BindView(R.id.layDrivingLiscenseInfoDetails)
    LinearLayout layDrivingLiscenseInfoDetails;
    @BindView(R.id.layFundTransferInfoDetails)
    LinearLayout layFundTransferInfoDetails;
    @BindView(R.id.layVerificationDetails)
    LinearLayout layVerificationDetails;
    @BindView(R.id.layVehicleDetails)
    LinearLayout layVehicleDetails;
    @BindView(R.id.layFacebookVerify)
    LinearLayout layFacebookVerify;
    @BindView(R.id.layVehicleType)
    LinearLayout layVehicleType;
    @BindView(R.id.layFundTransferParent)
    LinearLayout layFundTransferParent;
    @BindView(R.id.tvNextTransportMeans)
    CustomFont tvNextTransportMeans;
    @BindView(R.id.layEmail)
    LinearLayout layEmail;
    @BindView(R.id.layPhone)
    LinearLayout layPhone;
    @BindView(R.id.layFacebook)
    LinearLayout layFacebook;
    @BindView(R.id.etEmailVerify)
    EditText etEmailVerify;
    @BindView(R.id.etPhoneVerify)
    EditText etPhoneVerify;
    @BindView(R.id.etFacebookVerify)
    EditText etFacebookVerify;
    @BindView(R.id.fiIdCardFront)
    CustomFontIcon fiIdCardFront;
    @BindView(R.id.fiIdCardBack)
    CustomFontIcon fiIdCardBack;
    @BindView(R.id.fiIdLiscenseFront)
    CustomFontIcon fiIdLiscenseFront;
    @BindView(R.id.fiIdLiscenseBack)
    CustomFontIcon fiIdLiscenseBack;
    @BindView(R.id.fiStatusTransportMeans)
    CustomFontIcon fiStatusTransportMeans;
    @BindView(R.id.fiStatusFundTransfer)
    CustomFontIcon fiStatusFundTransfer;
    @BindView(R.id.fiStatusCardInfo)
    CustomFontIcon fiStatusCardInfo;
    @BindView(R.id.fiStatusVerification)
    CustomFontIcon fiStatusVerification;
    @BindView(R.id.help_text)
    CustomFont help_text;
    @BindView(R.id.tvUpdateCardInfo)
    CustomFont tvUpdateCardInfo;
    /**
     * Its checked-change listener, attached in init, shows or hides the ID card and transport
     * sections. populateUserDataMobile checks it programmatically, which also fires that listener.
     */
    @BindView(R.id.tbBecomeBoxman)
    ToggleButton tbBecomeBoxman;
    @BindView(R.id.tvUpdateFundTransferInfo)
    CustomFont tvUpdateFundTransferInfo;
    @BindView(R.id.etCountryCode)
    EditText etCountryCode;
    @BindView(R.id.etLiscenseNumber)
    EditText etLiscenseNumber;
    @BindView(R.id.etLiscenseIssueDate)
    EditText etLiscenseIssueDate;
    @BindView(R.id.etLiscenseExpiryDate)
    EditText etLiscenseExpiryDate;
    @BindView(R.id.tvUpdateTransporterMeans)
    CustomFont tvUpdateTransporterMeans;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvLogout)
    CustomFont tvLogout;
    @BindView(R.id.imgIndicatorDrivingLiscenseInfo)
    ImageView imgIndicatorDrivingLiscenseInfo;
    @BindView(R.id.tvUpdateDrivingLiscense)
    CustomFont tvUpdateDrivingLiscense;
    /**
     * Wraps the runtime permission checks. Its isMarshMallow result decides whether camera and
     * storage permissions are checked before a chooser is opened.
     */
    MarshMallowPermission marshMallowPermission;
    /**
     * The four document photos are held as strings from chooser results: licence back is 105,
     * licence front 104, card front 102 and card back 103. The validators upload a pair only when
     * both sides are non-null.
     */
    String idLiscenseBack;
    String idLiscenseFront;
    String idCardFront;
    String idCardBack;
    String photoUrl;
    /**
     * Image string from request 100 (chooser) or 111 (crop). updateUserProfileImage uploads it
     * right away.
     */
    String profileImageString;
    /**
     * The date field that the next onDateSet writes into. onClickCustom sets it just before
     * opening the date dialog, and it keeps pointing at that field afterwards.
     */
    EditText globalET = null;
    /**
     * Titles of the transport means selected on the grid. insertUserVehicleV3 sends it as its only
     * argument. Each pass through a HashSet removes duplicates but leaves the order unspecified.
     */
    ArrayList<String> transportMeansList = new ArrayList<>();
    @BindView(R.id.grid_view)
    GridView grid_view;
    /**
     * Type names that server vehicle types are compared against. Each index must match drawables,
     * fontIcons, translatedTitles and the fixed slots in getItemsV2: Walk 0, Public Transport 1,
     * Bike 2, Moto 3, Car 4, Van 5.
     */
    String[] titles = {
            "Walk",
            "Public Transport",
            "Bike",
            "Moto",
            "Car",
            "Van"
    };
    /**
     * Loaded from array_transport_means in onCreate. initVehicles indexes it with the same i as
     * titles, so the array needs at least as many entries as fontIcons holds.
     */
    String[] translatedTitles;
    /**
     * Parallel to titles; only the spinner path copies these into new entries.
     */
    int[] drawables = {
            R.drawable.ic_walk_selected_blue,
            R.drawable.ic_publictransport_selected_blue,
            R.drawable.ic_bike_selected_blue,
            R.drawable.ic_moto_selected_blue,
            R.drawable.ic_car_selected_blue,
            R.drawable.ic_van_selected_blue
    };
    /**
     * Created in userMobileDataDependents over the current sixItems each time a getUserDataMobile
     * reply arrives. onGridItemClickV4 notifies it after toggling a cell.
     */
    ImageAdapter adapter;
    /**
     * Entries added through the transport spinner. If the last entry has no vehicleId, the spinner
     * refuses to add another one.
     */
    List<SpinnerTransportMeansEntity> addremoveItems = new ArrayList<>();
    /**
     * One entry per transport type in titles order, backing the grid adapter. initVehicles
     * replaces it with unselected entries and getItemsV2 marks the types the server already holds.
     */
    List<SpinnerTransportMeansEntity> sixItems = new ArrayList<>();
    /**
     * Built in setCountrySpinner from the sorted countries array.
     */
    Common.CustomArrayAdapter<CharSequence> countryAdapter;
    @BindView(R.id.layPostalAddress)
    LinearLayout layPostalAddress;
    @BindView(R.id.layPostalAddressParent)
    LinearLayout layPostalAddressParent;
    @BindView(R.id.layMyDetails)
    LinearLayout layMyDetails;
    @BindView(R.id.layMyDetailsParent)
    LinearLayout layMyDetailsParent;
    @BindView(R.id.layNavigationBack)
    RelativeLayout layNavigationBack;
    @BindView(R.id.tvSelectedItemIcon)
    CustomFontIcon tvSelectedItemIcon;
    @BindView(R.id.tvSelectedItemTitle)
    TextView tvSelectedItemTitle;
    @BindView(R.id.tvMyDetails)
    TextView tvMyDetails;
    @BindView(R.id.tvPostalAddress)
    TextView tvPostalAddress;
    @BindView(R.id.fiStatusMyDetails)
    CustomFontIcon fiStatusMyDetails;
    @BindView(R.id.fiStatusPostalAddress)
    CustomFontIcon fiStatusPostalAddress;
    @BindView(R.id.fiIndicatorMyDetails)
    CustomFontIcon fiIndicatorMyDetails;
    @BindView(R.id.fiIndicatorPostalAddress)
    CustomFontIcon fiIndicatorPostalAddress;
    @BindView(R.id.fiIndicatorMyInfo)
    CustomFontIcon fiIndicatorMyInfo;
    @BindView(R.id.fiIndicatorTransportMeans)
    CustomFontIcon fiIndicatorTransportMeans;
    @BindView(R.id.fiIndicatorCardInfo)
    CustomFontIcon fiIndicatorCardInfo;
    @BindView(R.id.fiIndicatorVerification)
    CustomFontIcon fiIndicatorVerification;
    @BindView(R.id.fiIndicatorFundTransfer)
    CustomFontIcon fiIndicatorFundTransfer;
    @BindView(R.id.fiStatusInfo)
    CustomFontIcon fiStatusInfo;
    @BindView(R.id.tvBecomeBoxman)
    CustomFont tvBecomeBoxman;
    @BindView(R.id.tvUpdateMyDetails)
    CustomFont tvUpdateMyDetails;
    @BindView(R.id.tvUpdatePostalAddress)
    CustomFont tvUpdatePostalAddress;
    /**
     * Running completeness score. populateUserDate resets it to 10, then adds 10 for a profile and
     * 20 for a postal address. populateUserDataMobile adds 20 for an ID card, adds or subtracts 15
     * for a payment account, and adds 20 for vehicles beyond Walk. Example: profile, address and
     * ID card, no payment account, Walk only gives 10+10+20+20-15 = 45. populateUserDataMobile
     * changes the current value without resetting it first.
     */
    int profilePercentage = 10;
    /**
     * Parsed from the getUserDataMobile reply; it is null until the first successful reply.
     */
    UserDataMobile userDataMobile;
    UserDetailsMobile userDetailsMobile;
    /**
     * The cached "users" document. init reads it, populateUserDate re-reads it, and so does
     * onActivityResult for request 123. assignProfilePhoto and DisableProfileFields read profile
     * data from it.
     */
    Document users;
    /**
     * Builds a new list with one entry per server vehicle. The title is the vehicle's type, the
     * icon is picked by that type, and the vehicleId is copied. A type not listed leaves fontIcon
     * null. With no vehicle list the result is empty; an exception inside the loop returns the
     * entries built so far. userDataMobile must be set before calling.
     */
    List<SpinnerTransportMeansEntity> getItems() {
        List<SpinnerTransportMeansEntity> list = new ArrayList<>();
        ArrayList<UserDataMobile.Vehicle> vehicleArrayList = userDataMobile.getVehicles();
        if (vehicleArrayList != null) {
            try {
                for (int i = 0; i < vehicleArrayList.size(); i++) {
                    UserDataMobile.Vehicle vehicle = vehicleArrayList.get(i);
                    SpinnerTransportMeansEntity mEntity = new SpinnerTransportMeansEntity();
                    mEntity.drawable = R.drawable.ic_bike_selected_blue;
                    mEntity.title = vehicle.getType();
                    if (mEntity.title.equals("Walk")) {
                        mEntity.fontIcon = context.getResources().getString(R.string.fi_walk);
                    } else if (mEntity.title.equals("Public Transport")) {
                        mEntity.fontIcon = context.getResources().getString(R.string.fi_public_transport);
                    } else if (mEntity.title.equals("Bike")) {
                        mEntity.fontIcon = context.getResources().getString(R.string.fi_bicycle);
                    } else if (mEntity.title.equals("Car")) {
                        mEntity.fontIcon = context.getResources().getString(R.string.fi_van_v2);
                    } else if (mEntity.title.equals("Van")) {
                        mEntity.fontIcon = context.getResources().getString(R.string.fi_van_v2);
                    } else if (mEntity.title.equals("Moto")) {
                        mEntity.fontIcon = context.getResources().getString(R.string.fi_bike);
                    }
                    if (!mEntity.title.equals("Public Transport") && !mEntity.title.equals("Walk")) {
                        mEntity.title.equals("Bike");
                    }
                    // The vehicleId is kept so that removeItem and deleteUserVehicle can address
                    // the server record for this entry.
                    mEntity.vehicleId = vehicle.getVehicleId();
                    list.add(mEntity);
                }
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Order matters. init binds views and sets context and common before anything else uses them.
     * translatedTitles is loaded before the getUserDataMobile reply triggers initVehicles, and the
     * server request goes last. An exception at any step skips the steps after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_profile_v2);
            init();
            assignCoverPhoto();
            // This must come after init has set context, and it must be loaded before initVehicles
            // runs on the first server reply, because that method indexes this array.
            translatedTitles = context.getResources().getStringArray(R.array.array_transport_means);
            // Of the four grid listeners, V4 is the one installed here. Taps only toggle local
            // selection; nothing reaches the server until tvNextTransportMeans sends
            // insertUserVehicleV3.
            onGridItemClickV4();
            assignProfilePhoto();
            getUserDataMobile();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Creates fresh, unselected entries for titles 0 to 5, stopping at fontIcons' size, and clears
     * transportMeansList. Because this runs on every getUserDataMobile reply, grid taps not yet
     * sent are discarded, and getItemsV2 then re-marks only the types the server holds.
     */
    void initVehicles() {
        sixItems = new ArrayList<>();
        transportMeansList.clear();
        for (int i = 0; i < 6; i++) {
            if (i < fontIcons.size()) {
                SpinnerTransportMeansEntity mEntity = new SpinnerTransportMeansEntity();
                mEntity.drawable = R.drawable.ic_bike_selected_blue;
                mEntity.title = titles[i];
                mEntity.isSelected = false;
                mEntity.translatedTitle = translatedTitles[i];
                mEntity.fontIcon = fontIcons.get(i);
                sixItems.add(mEntity);
            }
        }
    }

    /**
     * The progress dialog shown here stays up until one of logout's listener callbacks hides it.
     */
    void logoutAction() {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_827));
        // the device token is unset while still logged in: the logout follows it on the same connection
        common.sendDeviceToken((AppCompatActivity) context, false, new Runnable() {
            @Override
            public void run() {
                logout();
            }
        });
    }

    /**
     * A connection is created first when no singleton exists, so the logout call has an instance
     * to run on. On success the login screen is opened via ActivityIntentTop, this activity
     * finishes, the stored picture is blanked and the location service is stopped. On error only
     * the dialog is hidden and the user stays signed in on this screen.
     */
    void logout() {
        if (!MeteorSingleton.hasInstance()) {
            connectMeteor();
        }
        MeteorSingleton.getInstance().logout(new ResultListener() {
            @Override
            public void onSuccess(String s) {
                common.hideProgressDialog();
                common.ActivityIntentTop(LoginRegisterActivity.class);
                finish();
                // Blanks the "pic" entry in the ProfilePicture preferences; apply writes it
                // asynchronously.
                SharedPreferences.Editor editor = getSharedPreferences("ProfilePicture", MODE_PRIVATE).edit();
                editor.putString("pic", "");
                editor.apply();
                // The service is stopped only when its static instance reference is set.
                if (LocationUpdateService.locationUpdateService != null) {
                    LocationUpdateService.locationUpdateService.stopMyService();
                    Log.e("service", "stopped");
                }
            }

            @Override
            public void onError(String s, String s1, String s2) {
                common.hideProgressDialog();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The Meteor singleton outlives this activity, so the callback registered in init is removed
     * here; otherwise later collection and connection events would still be delivered to a
     * destroyed screen. The two gc calls are only requests that the runtime may ignore.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Reads response.profile.coverPhoto from a server reply and joins its url and name into one
     * address. For example, url "base/" and name "a.png" give "base/a.png", which is stored in
     * coverPhotoUrl and loaded, cropped to fit, into ivCoverPhoto. A reply without response or
     * profile throws, because their results are dereferenced.
     */
    void assignCoverPhoto(JSONObject res) {
        JSONObject response = res.optJSONObject("response");
        JSONObject profileObj = response.optJSONObject("profile");
        JSONObject coverPhoto = profileObj.optJSONObject("coverPhoto");
        String coverUrl;
        if (coverPhoto != null) {
            coverUrl = coverPhoto.optString("url") + coverPhoto.optString("name");
            coverPhotoUrl = coverUrl;
            Picasso.get().load(coverUrl).fit().centerCrop().into(ivCoverPhoto);
        }
    }

    /**
     * Opens FormProfileActivity through common.
     */
    @OnClick({R.id.tvBecomeBoxman})
    void newProfileDesignClicks(final View view) {
        switch (view.getId()) {
            case R.id.tvBecomeBoxman:
                common.ActivityIntent(FormProfileActivity.class);
                break;

        }
    }

    /**
     * Request code 100 tells onActivityResult to upload the chosen image as the profile photo.
     */
    @OnClick(R.id.ivProfile)
    void profilePhotoClickEvent(final View view) {
        switch (view.getId()) {
            case R.id.ivProfile:
                if (marshMallowPermission.isMarshMallow()) {
                    // Both camera and storage must be granted. Otherwise both are requested
                    // (CAMERA_PERMS), and the user has to tap again after granting.
                    if (!marshMallowPermission.checkPermissionForCamera() || !marshMallowPermission.checkPermissionForReadExternalStorage()) {
                        marshMallowPermission.requestPermissionForCamera();
                    } else {
                        startActivityForResult(
                                common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)),
                                100);
                    }
                } else {
                    startActivityForResult(
                            common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)),
                            100);
                }
                break;

        }
    }

    /**
     * Sends the stored image string with format "png" to updateUserCoverPhoto; the reply is
     * handled in onSuccess. With no image picked, it shows a toast instead.
     */
    void updateUserCoverPhoto() {
        if (coverPhotoString != null) {
            Map map = new HashMap();
            map.put("photo", coverPhotoString);
            map.put("photoFormat", "png");
            MeteorSingleton.getInstance().call("updateUserCoverPhoto", new Object[]{map}, this);
        } else {
            common.showToast(context.getResources().getString(R.string.lang_var_267));
        }
    }

    /**
     * Takes no arguments. The reply arrives in onSuccess under callName getUserDataMobile and
     * rebuilds the transport grid and the ID, payment and vehicle status icons. Most successful
     * update replies call this again, so the screen re-renders from server state.
     */
    void getUserDataMobile() {
        MeteorSingleton.getInstance().call("getUserDataMobile", new Object[]{}, this);
    }

    /**
     * Does nothing unless the cached document has a profile. A missing photo leaves only
     * Urls.profile as the address. The bundled avatar serves as placeholder and as the error
     * image, and the result is drawn circular through CustomCircularImageView.
     */
    void assignProfilePhoto() {
        if (users != null && users.getField("profile") != null) {
            HashMap profile = (HashMap) users.getField("profile");
            String photo = "";
            if (profile != null) {
                photo = profile.get("photo") != null ? profile.get("photo").toString() : "";
            }
            Picasso.get().load(Urls.profile + photo).placeholder(R.drawable.profile_avatar).error(R.drawable.profile_avatar).transform(new CustomCircularImageView()).fit().centerCrop().into(ivProfile);
        }
    }

    /**
     * Chooses the cover background and section visibility from HomeActivity.USER_MODE. Mode 0
     * hides transport means and fund transfer; mode 1 shows them. Any other value leaves the
     * layout as inflated.
     */
    public void assignCoverPhoto() {
        if (HomeActivity.USER_MODE == 0) {
            ivCoverPhoto.setBackgroundResource(R.drawable.profile);
            layTransportMeans.setVisibility(View.GONE);
            layFundTransferInfo.setVisibility(View.GONE);

        } else if (HomeActivity.USER_MODE == 1) {
            ivCoverPhoto.setBackgroundResource(R.drawable.boxman_profile);
            layTransportMeans.setVisibility(View.VISIBLE);
            layFundTransferInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors USER_MODE into the toggle. A change in checked state fires the listener set in init,
     * which shows or hides the related sections.
     */
    void checkUser() {
        if (HomeActivity.USER_MODE == 1) {
            tbBecomeBoxman.setChecked(true);

        } else {
            tbBecomeBoxman.setChecked(false);
        }
    }

    /**
     * Grid listener over addremoveItems. A tap selects the entry, shows its title and icon, and
     * opens the detail form. Van and Car load their subtype array into spVan and preselect the
     * stored subType when one is set. Walk, Public Transport and Bike hide the vehicle details
     * again after they were made visible.
     */
    void onGridItemClick() {
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SpinnerTransportMeansEntity entity = addremoveItems.get(i);
                tvSelectedItemTitle.setText(entity.title);
                tvSelectedItemIcon.setText(addremoveItems.get(i).fontIcon);
                layVehicleDetails.setVisibility(View.VISIBLE);
                selectedItem = entity;
                selectedPosition = i;
                if (entity.title.equals("Van")) {
                    Common.CustomArrayAdapter<CharSequence> vanAdapter = common.spinnerAdapter(context.getResources().getStringArray(R.array.van_array));
                    spVan.setAdapter(vanAdapter);
                    if (selectedItem.subType != null && selectedItem.subType.length() > 0) {
                        spVan.setSelection(vanAdapter.getPosition(selectedItem.subType));
                    }
                    layVehicleType.setVisibility(View.VISIBLE);
                } else if (entity.title.equals("Car")) {
                    Common.CustomArrayAdapter<CharSequence> carAdapter = common.spinnerAdapter(context.getResources().getStringArray(R.array.car_array));
                    spVan.setAdapter(carAdapter);
                    if (selectedItem.subType != null && selectedItem.subType.length() > 0) {
                        spVan.setSelection(carAdapter.getPosition(selectedItem.subType));
                    }
                    layVehicleType.setVisibility(View.VISIBLE);
                } else {
                    layVehicleType.setVisibility(View.GONE);
                }
                if (selectedItem.title.equals("Walk") || selectedItem.title.equals("Public Transport") || selectedItem.title.equals("Bike")) {
                    layVehicleDetails.setVisibility(View.GONE);
                }
                if (selectedPosition + 1 <= addremoveItems.size()) {
                    etColor.setText(selectedItem.color);
                    etMake.setText(selectedItem.make);
                    etModel.setText(selectedItem.model);
                    etNumberPlat.setText(selectedItem.numberPlate);
                }

            }
        });
    }

    /**
     * Toggles one grid cell. A selected cell's title is removed from transportMeansList and an
     * unselected cell's title is added. Example: tapping Car twice adds "Car" and marks the cell,
     * then removes it and clears the mark.
     */
    void onGridItemClickV4() {
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (sixItems.get(i).isSelected == true) {
                    transportMeansList.remove(sixItems.get(i).title);
                } else {
                    transportMeansList.add(sixItems.get(i).title);
                }

                // Passing through a HashSet drops a title that is already present, for example one
                // added by getItemsV2. The list order afterwards is not defined.
                HashSet<String> set = new HashSet<>();
                set.addAll(transportMeansList);
                transportMeansList.clear();
                transportMeansList.addAll(set);

                // The flag is flipped only after the list update, because the branch above decides
                // add or remove from the old value.
                sixItems.get(i).isSelected = !sixItems.get(i).isSelected;
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Talks to the server on every tap. A selected cell deletes its vehicle by vehicleId, and an
     * unselected one inserts its type from titles. The grid changes only after the reply, which
     * triggers getUserDataMobile.
     */
    void onGridItemClickV3() {
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (sixItems.get(i).isSelected) {
                    deleteUserVehicle(sixItems.get(i).vehicleId);
                } else {
                    insertUserVehicleV2(titles[i]);
                }
            }
        });
    }

    /**
     * Like onGridItemClick but over sixItems, and it decides by position instead of title. Indices
     * 3 to 5 (Moto, Car, Van) fill make, model, colour and plate from the entry, while 0 to 2 hide
     * the vehicle details.
     */
    void onGridItemClickV2() {
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SpinnerTransportMeansEntity entity = sixItems.get(i);
                tvSelectedItemTitle.setText(entity.title);
                tvSelectedItemIcon.setText(sixItems.get(i).fontIcon);
                layVehicleDetails.setVisibility(View.VISIBLE);
                selectedItem = entity;
                selectedPosition = i;
                if (entity.title.equals("Van")) {
                    Common.CustomArrayAdapter<CharSequence> vanAdapter = common.spinnerAdapter(context.getResources().getStringArray(R.array.van_array));
                    spVan.setAdapter(vanAdapter);
                    if (selectedItem.subType != null && selectedItem.subType.length() > 0) {
                        spVan.setSelection(vanAdapter.getPosition(selectedItem.subType));
                    }
                    layVehicleType.setVisibility(View.VISIBLE);
                } else if (entity.title.equals("Car")) {
                    Common.CustomArrayAdapter<CharSequence> carAdapter = common.spinnerAdapter(context.getResources().getStringArray(R.array.car_array));
                    spVan.setAdapter(carAdapter);
                    if (selectedItem.subType != null && selectedItem.subType.length() > 0) {
                        spVan.setSelection(carAdapter.getPosition(selectedItem.subType));
                    }
                    layVehicleType.setVisibility(View.VISIBLE);
                } else {
                    layVehicleType.setVisibility(View.GONE);
                }
                if (selectedPosition > 2) {
                    etColor.setText(selectedItem.color);
                    etMake.setText(selectedItem.make);
                    etModel.setText(selectedItem.model);
                    etNumberPlat.setText(selectedItem.numberPlate);
                } else {
                    layVehicleDetails.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Maps each server vehicle to its fixed grid slot (Walk 0, Public Transport 1, Bike 2, Moto 3,
     * Car 4, Van 5). Each matched entry gets its icon, the selected flag and the vehicleId, and
     * its title is added to transportMeansList. Unknown types are ignored. sixItems must already
     * hold six entries; otherwise the index error is caught and the remaining vehicles are
     * skipped.
     */
    void getItemsV2() {
        if (userDataMobile != null) {
            ArrayList<UserDataMobile.Vehicle> vehicleArrayList = userDataMobile.getVehicles();
            if (vehicleArrayList != null) {
                try {
                    for (int i = 0; i < vehicleArrayList.size(); i++) {
                        UserDataMobile.Vehicle vehicle = vehicleArrayList.get(i);
                        String type = vehicle.getType();
                        if (type.equals("Walk")) {
                            SpinnerTransportMeansEntity mEntity = sixItems.get(0);
                            mEntity.fontIcon = context.getResources().getString(R.string.fi_walk);
                            mEntity.isSelected = true;
                            mEntity.vehicleId = vehicle.getVehicleId();
                            sixItems.set(0, mEntity);
                            transportMeansList.add("Walk");
                        } else if (type.equals("Public Transport")) {
                            SpinnerTransportMeansEntity mEntity = sixItems.get(1);
                            mEntity.fontIcon = context.getResources().getString(R.string.fi_public_transport);
                            mEntity.isSelected = true;
                            mEntity.vehicleId = vehicle.getVehicleId();
                            sixItems.set(1, mEntity);
                            transportMeansList.add("Public Transport");
                        } else if (type.equals("Bike")) {
                            SpinnerTransportMeansEntity mEntity = sixItems.get(2);
                            mEntity.fontIcon = context.getResources().getString(R.string.fi_bicycle);
                            mEntity.isSelected = true;
                            mEntity.vehicleId = vehicle.getVehicleId();
                            sixItems.set(2, mEntity);
                            transportMeansList.add("Bike");
                        } else if (type.equals("Car")) {
                            SpinnerTransportMeansEntity mEntity = sixItems.get(4);
                            mEntity.fontIcon = context.getResources().getString(R.string.fi_car);
                            mEntity.isSelected = true;
                            mEntity.vehicleId = vehicle.getVehicleId();
                            sixItems.set(4, mEntity);
                            transportMeansList.add("Car");
                        } else if (type.equals("Van")) {
                            SpinnerTransportMeansEntity mEntity = sixItems.get(5);
                            mEntity.fontIcon = context.getResources().getString(R.string.fi_van_v2);
                            mEntity.isSelected = true;
                            mEntity.vehicleId = vehicle.getVehicleId();
                            sixItems.set(5, mEntity);
                            transportMeansList.add("Van");
                        } else if (type.equals("Moto")) {
                            SpinnerTransportMeansEntity mEntity = sixItems.get(3);
                            mEntity.fontIcon = context.getResources().getString(R.string.fi_bike);
                            mEntity.isSelected = true;
                            mEntity.vehicleId = vehicle.getVehicleId();
                            sixItems.set(3, mEntity);
                            transportMeansList.add("Moto");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Deduplication covers a server list that contains the same type more than once.
                HashSet<String> set = new HashSet<>();
                set.addAll(transportMeansList);
                transportMeansList.clear();
                transportMeansList.addAll(set);
            }
        }
    }

    /**
     * Must run before anything touches views. ButterKnife.bind fills the annotated fields, and
     * context must be set before common is constructed from it. The users document is read before
     * DisableProfileFields, which reads its fields when the user is verified. fontIcons is filled
     * here, before any initVehicles call. An exception anywhere skips the remaining setup.
     */
    void init() {
        try {
            ButterKnife.bind(this);
            context = this;
            common = new Common(context);
            common.hideKeyboard(this);
            marshMallowPermission = new MarshMallowPermission(this);
            // Hands this activity to BaseActivity's setMeteorCallBack; onDestroy removes it from
            // the singleton's callbacks.
            setMeteorCallBack(this);
            users = common.getDocument("users");
            tvUpdateFundTransferInfo.setText(context.getResources().getString(R.string.lang_var_51));
            tvNextTransportMeans.setText(context.getResources().getString(R.string.lang_var_51));
            setSupportActionBar(toolbar);
            setupToolbar();
            DisableProfileFields();
            // When on, shows the ID card and transport sections, hides fund transfer and shows the
            // help text. The help text is chosen by state: a filled but unverified profile gets
            // one message and a verified user another; otherwise the previous text stays. When
            // off, it hides ID card, transport and help, and leaves fund transfer visibility as it
            // was.
            tbBecomeBoxman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        layIdCardParent.setVisibility(View.VISIBLE);
                        layTransportMeansParent.setVisibility(View.VISIBLE);
                        layFundTransferParent.setVisibility(View.GONE);
                        help_text.setVisibility(View.VISIBLE);
                        if (isProfileFilled() && !common.isUserVerified()) {
                            help_text.setText(getResources().getString(R.string.lang_var_752));
                        } else if (common.isUserVerified()) {
                            help_text.setText(getResources().getString(R.string.lang_var_753));
                        }
                    } else {
                        layIdCardParent.setVisibility(View.GONE);
                        layTransportMeansParent.setVisibility(View.GONE);
                        help_text.setVisibility(View.GONE);
                    }
                }
            });

            // The order must match titles: walk, public transport, bicycle (Bike), bike (Moto),
            // car, van.
            fontIcons.add(context.getResources().getString(R.string.fi_walk));
            fontIcons.add(context.getResources().getString(R.string.fi_public_transport));
            fontIcons.add(context.getResources().getString(R.string.fi_bicycle));
            fontIcons.add(context.getResources().getString(R.string.fi_bike));
            fontIcons.add(context.getResources().getString(R.string.fi_car));
            fontIcons.add(context.getResources().getString(R.string.fi_van_v2));
            tvNextTransportMeans.setVisibility(View.VISIBLE);
            setCountrySpinner();
            setTransportMeansSpinner();
            attachClickToUpdateUserProfile();
            attachClickToUpdateAddressDetails();
            populateUserDate();
            updateViewForVerifiedUser();
        } catch (Exception e) {
            e.toString();
        }


    }

    /**
     * Runs on each successful getUserDataMobile reply. It resets the grid entries, fills the ID,
     * payment and vehicle sections, marks the server-held types, and then binds the grid. Each of
     * the first three steps has its own try, so a failure in one does not stop the later ones.
     */
    void userMobileDataDependents() {
        try {
            initVehicles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            populateUserDataMobile();
        } catch (Exception e) {
            int line = e.getStackTrace()[0].getLineNumber();
            e.printStackTrace();
        }
        try {
            getItemsV2();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initVehicles assigned a new list to sixItems, so the grid is given an adapter built on
        // the current list. Its height is then recomputed for the new rows.
        adapter = new ImageAdapter(this, sixItems);
        grid_view.setAdapter(adapter);
        Common.setGridViewHeight(grid_view);
    }

    /**
     * Fills the ID card, payment and transport sections from the server data, each with a green
     * tick or a red warning. An ID card also ticks both photo icons. A missing payment account
     * clears its three fields, so text typed there earlier is lost on each refresh.
     */
    void populateUserDataMobile() {
        if (userDataMobile != null) {
            UserDataMobile.IdCardDetails idCardDetails = userDataMobile.getIdCardDetails();
            if (idCardDetails != null) {
                profilePercentage += 20;
                etIDCardNumber.setText(idCardDetails.getCardNumber());
                etIssueDate.setText(idCardDetails.getIssueDate());
                etExpiryDate.setText(idCardDetails.getExpireDate());
                fiIdCardFront.setText(context.getResources().getString(R.string.fi_tick));
                fiIdCardFront.setTextColor(common.getColor(R.color.colorGreenish));
                fiIdCardBack.setText(context.getResources().getString(R.string.fi_tick));
                fiIdCardBack.setTextColor(common.getColor(R.color.colorGreenish));
                fiStatusCardInfo.setText(context.getResources().getString(R.string.fi_tick));
                fiStatusCardInfo.setTextColor(common.getColor(R.color.colorGreenish));
            }
            UserDataMobile.PaymentAccount paymentAccount = userDataMobile.getPaymentAccount();
            if (paymentAccount != null) {
                profilePercentage += 15;
                etAccountNumber.setText(paymentAccount.getAccountNumber());
                etSWIFT.setText(paymentAccount.getSwiftCode());
                etAccountHolderName.setText(paymentAccount.getAccountHolderName());
                fiStatusFundTransfer.setText(context.getResources().getString(R.string.fi_tick));
                fiStatusFundTransfer.setTextColor(common.getColor(R.color.colorGreenish));
            } else {
                profilePercentage -= 15;
                etAccountNumber.setText("");
                etSWIFT.setText("");
                etAccountHolderName.setText("");
                fiStatusFundTransfer.setText(context.getResources().getString(R.string.fi_warning));
                fiStatusFundTransfer.setTextColor(common.getColor(R.color.colorSelectedRed));
            }
            ArrayList<UserDataMobile.Vehicle> vehicleArrayList = userDataMobile.getVehicles();
            // The short-circuit makes isWalkOnly run only on a non-null, non-empty list, because
            // isWalkOnly reads the list's size without a null check. Transport is ticked only when
            // some vehicle other than a lone Walk exists.
            if (vehicleArrayList != null && vehicleArrayList.size() > 0 && !isWalkOnly()) {
                profilePercentage += 20;
                fiStatusTransportMeans.setText(context.getResources().getString(R.string.fi_tick));
                fiStatusTransportMeans.setTextColor(common.getColor(R.color.colorGreenish));
            } else {
                fiStatusTransportMeans.setText(context.getResources().getString(R.string.fi_warning));
                fiStatusTransportMeans.setTextColor(common.getColor(R.color.colorSelectedRed));
            }
            // A non-null vehicle list checks the toggle even when it is empty. The toggle is never
            // unchecked here.
            if (idCardDetails != null || vehicleArrayList != null) {
                tbBecomeBoxman.setChecked(true);
            }

        }

    }

    /**
     * True only when the cached profile exists and contains a postalAddress map. The contents of
     * the address are not inspected.
     */
    public boolean isProfileFilled() {
        HashMap<String, Object> profile = ((HashMap<String, Object>) common.getDocument("users").getField("profile"));
        HashMap<String, Object> postalAddress = profile != null ? ((HashMap<String, Object>) profile.get("postalAddress")) : null;

        if (profile != null && postalAddress != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The left toolbar button finishes the activity; the right button has no action.
     */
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

    /**
     * For verified users, hides the "become" prompt and the note and reloads the profile photo.
     */
    void updateViewForVerifiedUser() {
        if (common.isUserVerified()) {
            tvBecomeBoxman.setVisibility(View.GONE);
            tvProfileNote.setVisibility(View.GONE);
            assignProfilePhoto();
        }
    }

    /**
     * Re-reads the cached document, resets profilePercentage and fills the personal and address
     * fields, disabling name, birth year, mobile, country code and email. firstName, lastName, the
     * first email and every postal address field are read without null checks. dob, information
     * and mobile fall back to empty text, and the country code falls back to "NA".
     */
    void populateUserDate() {
        users = common.getDocument("users");
        if (users != null) {
            profilePercentage = 10;
            if (users.getField("profile") != null) {
                profilePercentage += 10;
                HashMap<String, Object> profile = (HashMap<String, Object>) users.getField("profile");
                etFirstName.setText(profile.get("firstName").toString());
                etFirstName.setEnabled(false);
                etLastName.setText(profile.get("lastName").toString());
                etLastName.setEnabled(false);
                etBirthYear.setText(profile.get("dob") != null ? profile.get("dob").toString() : "");
                etBirthYear.setEnabled(false);
                etMiniBio.setText(profile.get("information") != null ? profile.get("information").toString() : "");
                etMobileNumber.setText(profile.get("mobile") != null ? profile.get("mobile").toString() : "");
                etMobileNumber.setEnabled(false);
                etCountryCode.setText(profile.get("phoneCountryCode") != null ? profile.get("phoneCountryCode").toString() : "NA");
                etCountryCode.setEnabled(false);
                fiStatusMyDetails.setText(context.getResources().getString(R.string.fi_tick));
                fiStatusMyDetails.setTextColor(common.getColor(R.color.colorGreenish));
                etEmail.setText(((HashMap<String, Object>) ((ArrayList) users.getField("emails")).get(0)).get("address").toString());
                etEmail.setEnabled(false);

                HashMap<String, Object> postalAddress = (HashMap<String, Object>) profile.get("postalAddress");
                if (postalAddress != null) {
                    profilePercentage += 20;
                    etAddress1.setText(postalAddress.get("address1").toString());
                    etAddress2.setText(postalAddress.get("address2").toString());
                    etPostalCode.setText(postalAddress.get("postalCode").toString());
                    etCity.setText(postalAddress.get("city").toString());
                    etCountry.setText(postalAddress.get("country").toString());
                    fiStatusPostalAddress.setText(context.getResources().getString(R.string.fi_tick));
                    fiStatusPostalAddress.setTextColor(common.getColor(R.color.colorGreenish));
                    // The overall info icon turns green only when an address exists and the user
                    // is also verified.
                    if (common.isUserVerified()) {
                        fiStatusInfo.setTextColor(common.getColor(R.color.colorGreenish));
                    }
                }
                // Once a profile exists, the verification icon turns green and the phone and email
                // verify fields are filled, whatever their verified state.
                fiStatusVerification.setTextColor(common.getColor(R.color.colorGreenish));
                etPhoneVerify.setText(profile.get("mobile") != null ? profile.get("mobile").toString() : "");
                etEmailVerify.setText(((HashMap<String, Object>) ((ArrayList) users.getField("emails")).get(0)).get("address").toString());
            }
        }
    }

    /**
     * True only for exactly one vehicle of type Walk. For example, [Walk] gives true, [Walk, Bike]
     * gives false and an empty list gives false. The vehicle list must be non-null.
     */
    boolean isWalkOnly() {
        ArrayList<UserDataMobile.Vehicle> vehicleArrayList = userDataMobile.getVehicles();
        if (vehicleArrayList.size() == 1 && vehicleArrayList.get(0).getType().equals("Walk")) {
            return true;
        }
        return false;
    }

    /**
     * Pressing Enter or Done in the bio field submits the profile. Five fields are checked here,
     * excluding birth year, which validateMyUserDetails does include. Returning false leaves the
     * event unconsumed, so the system's default handling of the action still runs.
     */
    void attachClickToUpdateUserProfile() {
        etMiniBio.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    ArrayList<View> views = new ArrayList<View>();
                    views.add(etFirstName);
                    views.add(etLastName);
                    views.add(etEmail);
                    views.add(etMobileNumber);
                    views.add(etMiniBio);

                    if (common.checkEditTextFields(views)) {
                        common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                        updateUserProfileCall();
                    }
                }
                return false;
            }
        });

    }

    /**
     * Pressing Enter or Done in the country field submits the address, after the same four-field
     * check that validatePostalAddress uses.
     */
    void attachClickToUpdateAddressDetails() {
        etCountry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    ArrayList<View> views = new ArrayList<View>();
                    views.add(etAddress1);
                    views.add(etCity);
                    views.add(etPostalCode);
                    views.add(etCountry);

                    if (common.checkEditTextFields(views)) {
                        common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                        updateAddressDetailsCall();
                    }
                }
                return false;
            }
        });

    }

    /**
     * Region and address2 are sent even though neither is validated; empty fields are sent as
     * empty strings.
     */
    void updateAddressDetailsCall() {
        Map map = new HashMap();
        map.put("address1", etAddress1.getText().toString());
        map.put("address2", etAddress2.getText().toString());
        map.put("city", etCity.getText().toString());
        map.put("country", etCountry.getText().toString());
        map.put("postalCode", etPostalCode.getText().toString());
        map.put("region", etRegion.getText().toString());
        MeteorSingleton.getInstance().call("updateAddressDetails", new Object[]{map}, this);
    }

    /**
     * Sends name, birth date, mobile and bio. Email is checked by the validators but is not part
     * of this payload.
     */
    void updateUserProfileCall() {
        Map map = new HashMap();
        map.put("firstName", etFirstName.getText().toString());
        map.put("lastName", etLastName.getText().toString());
        map.put("dob", etBirthYear.getText().toString());
        map.put("mobile", etMobileNumber.getText().toString());
        map.put("information", etMiniBio.getText().toString());
        MeteorSingleton.getInstance().call("updateUserProfile", new Object[]{map}, this);
    }

    /**
     * Each spinner pick after the first adds a new entity to addremoveItems, taking title,
     * drawable and icon from the same index i. Walk, Public Transport and Bike are inserted at
     * once through insertUserVehicle. Van and Car only load their subtype array, so the user can
     * finish the form and save it through validateMeansOfTransport.
     */
    void setTransportMeansSpinner() {
        TransportMeansSpinnerAdapter adapter = new TransportMeansSpinnerAdapter(context, R.layout.item_image_text, titles);
        spTransportMeans.setAdapter(adapter);

        spTransportMeans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    if (addremoveItems.size() != 0) {
                        // Example: after Car is picked, its entry has no vehicleId. Picking
                        // another type then shows the lang_var_268 toast and adds nothing.
                        if (addremoveItems.get(addremoveItems.size() - 1).vehicleId == null) {
                            common.showToast(context.getResources().getString(R.string.lang_var_268));
                            return;
                        }

                    }
                    SpinnerTransportMeansEntity entity = new SpinnerTransportMeansEntity();
                    entity.title = titles[i];
                    entity.drawable = drawables[i];
                    entity.fontIcon = fontIcons.get(i);
                    addremoveItems.add(entity);
                    Common.setGridViewHeight(grid_view);
                    if (entity.title.equals("Public Transport") || entity.title.equals("Walk") || entity.title.equals("Bike")) {
                        selectedItem = entity;
                        insertUserVehicle();
                    }
                    if (entity.title.equals("Van")) {
                        Common.CustomArrayAdapter<CharSequence> vanAdapter = common.spinnerAdapter(context.getResources().getStringArray(R.array.van_array));
                        spVan.setAdapter(vanAdapter);
                    } else if (entity.title.equals("Car")) {
                        Common.CustomArrayAdapter<CharSequence> carAdapter = common.spinnerAdapter(context.getResources().getStringArray(R.array.car_array));
                        spVan.setAdapter(carAdapter);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Removes the entry locally, resizes the grid, and asks the server to delete the vehicle by
     * the entry's vehicleId.
     */
    public void removeItem(SpinnerTransportMeansEntity entity) {
        addremoveItems.remove(entity);
        Common.setGridViewHeight(grid_view);
        deleteUserVehicle(entity.vehicleId);
    }

    /**
     * Each available locale contributes its country name as shown in the default locale. Locales
     * without a country give an empty name and are skipped. Repeated names are skipped too, since
     * several locales share one country (for example en_CA and fr_CA).
     */
    void setCountrySpinner() {

        final Locale[] locales = Locale.getAvailableLocales();
        countries = new ArrayList<String>();
        for (Locale locale : locales) {
            String country = locale.getDisplayCountry();
            if (country.length() > 0 && !countries.contains(country)) {
                countries.add(country);
                map.put(locale.getDisplayCountry(), locale);
            }
        }
        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);
        countryAdapter = common.spinnerAdapter(countries.toArray(new String[countries.size()]));
    }

    /**
     * Opens at today's date with this activity as the listener, so the choice arrives in onDateSet
     * and is written into globalET. Devices flagged by common's device check get the dialog
     * wrapped in the Holo light dialog theme.
     */
    void showDateDialog() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        Context theme = common.isBrokenSamsungDevice() ? new ContextThemeWrapper(ProfileActivity.this, android.R.style.Theme_Holo_Light_Dialog) : ProfileActivity.this;
        DatePickerDialog dpd = new DatePickerDialog(theme, this, year, month, day);
        dpd.show();
    }

    /**
     * One handler for all bound clicks, dispatched by view id. Section headers toggle their
     * details layout. Date fields set globalET and open the picker, and photo areas open the
     * chooser with request codes 102 to 105. The update buttons call their validators, next sends
     * the transport list, and logout asks for confirmation. Exceptions are caught and dropped.
     */
    @OnClick({R.id.etIssueDate, R.id.etExpiryDate, R.id.layMyInfo, R.id.layCardInfo, R.id.layFundTransferInfo,
            R.id.layVerfication, R.id.layDrivingLiscenseInfo, R.id.layTransportMeans, R.id.layEmail, R.id.layPhone,
            R.id.layFacebook, R.id.layFrontLiscenseId, R.id.layBackLiscenseId, R.id.layFrontId, R.id.layBackId,
            R.id.tvUpdateCardInfo, R.id.tvUpdateDrivingLiscense, R.id.tvUpdateFundTransferInfo, R.id.tvUpdateTransporterMeans,
            R.id.etLiscenseExpiryDate, R.id.etLiscenseIssueDate, R.id.tvUpdateMyDetails, R.id.tvUpdatePostalAddress,
            R.id.layMyDetailsParent, R.id.layPostalAddressParent, R.id.tvNextTransportMeans, R.id.tvLogout})
    void onClickCustom(final View view) {
        try {
            switch (view.getId()) {
                case R.id.layMyInfo:
                    if (layMyInfoDetails.getVisibility() == View.VISIBLE) {
                        layMyInfoDetails.setVisibility(View.GONE);
                        // Only the collapse branch sets the grey colour. Expanding swaps the arrow
                        // glyph (right when collapsed, down when expanded) but leaves the colour
                        // as it was.
                        fiIndicatorMyInfo.setTextColor(getResources().getColor(R.color.colorGreyIcon));
                        fiIndicatorMyInfo.setText(context.getResources().getString(R.string.fi_arrow_right));
                    } else {
                        layMyInfoDetails.setVisibility(View.VISIBLE);
                        fiIndicatorMyInfo.setText(context.getResources().getString(R.string.fi_arrow_down));
                    }
                    break;
                case R.id.layTransportMeans:
                    if (layTransportMeansDetails.getVisibility() == View.VISIBLE) {
                        layTransportMeansDetails.setVisibility(View.GONE);
                        fiIndicatorTransportMeans.setTextColor(getResources().getColor(R.color.colorGreyIcon));
                        fiIndicatorTransportMeans.setText(context.getResources().getString(R.string.fi_arrow_right));
                    } else {
                        layTransportMeansDetails.setVisibility(View.VISIBLE);
                        fiIndicatorTransportMeans.setText(context.getResources().getString(R.string.fi_arrow_down));
                    }
                    break;
                case R.id.layCardInfo:
                    if (layCardInfoDetails.getVisibility() == View.VISIBLE) {
                        layCardInfoDetails.setVisibility(View.GONE);
                        fiIndicatorCardInfo.setTextColor(getResources().getColor(R.color.colorGreyIcon));
                        fiIndicatorCardInfo.setText(context.getResources().getString(R.string.fi_arrow_right));
                    } else {
                        layCardInfoDetails.setVisibility(View.VISIBLE);
                        fiIndicatorCardInfo.setText(context.getResources().getString(R.string.fi_arrow_down));
                    }
                    break;
                // This section uses an image arrow instead of a font icon: grey when collapsed,
                // red when expanded.
                case R.id.layDrivingLiscenseInfo:
                    if (layDrivingLiscenseInfoDetails.getVisibility() == View.VISIBLE) {
                        layDrivingLiscenseInfoDetails.setVisibility(View.GONE);
                        imgIndicatorDrivingLiscenseInfo.setImageResource(R.drawable.ic_arrow_down_grey);
                    } else {
                        layDrivingLiscenseInfoDetails.setVisibility(View.VISIBLE);
                        imgIndicatorDrivingLiscenseInfo.setImageResource(R.drawable.ic_arrow_down_red);
                    }
                    break;
                case R.id.layFundTransferInfo:
                    if (layFundTransferInfoDetails.getVisibility() == View.VISIBLE) {
                        layFundTransferInfoDetails.setVisibility(View.GONE);
                        fiIndicatorFundTransfer.setTextColor(getResources().getColor(R.color.colorGreyIcon));
                        fiIndicatorFundTransfer.setText(context.getResources().getString(R.string.fi_arrow_right));
                    } else {
                        layFundTransferInfoDetails.setVisibility(View.VISIBLE);
                        fiIndicatorFundTransfer.setText(context.getResources().getString(R.string.fi_arrow_down));
                    }
                    break;
                case R.id.layVerfication:
                    if (layVerificationDetails.getVisibility() == View.VISIBLE) {
                        layVerificationDetails.setVisibility(View.GONE);
                        fiIndicatorVerification.setTextColor(getResources().getColor(R.color.colorGreyIcon));
                        fiIndicatorVerification.setText(context.getResources().getString(R.string.fi_arrow_right));
                    } else {
                        layVerificationDetails.setVisibility(View.VISIBLE);
                        fiIndicatorVerification.setText(context.getResources().getString(R.string.fi_arrow_down));
                    }
                    break;
                // globalET is set before the dialog opens, because onDateSet has no other way to
                // know which field the chosen date belongs to.
                case R.id.etIssueDate:
                    globalET = etIssueDate;
                    showDateDialog();
                    break;
                case R.id.etExpiryDate:
                    globalET = etExpiryDate;
                    showDateDialog();
                    break;
                case R.id.etLiscenseExpiryDate:
                    globalET = etLiscenseExpiryDate;
                    showDateDialog();
                    break;
                case R.id.etLiscenseIssueDate:
                    globalET = etLiscenseIssueDate;
                    showDateDialog();
                    break;
                case R.id.layEmail:
                    if (etEmailVerify.getVisibility() == View.VISIBLE) {
                        etEmailVerify.setVisibility(View.GONE);
                    } else {
                        etEmailVerify.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.layPhone:
                    if (etPhoneVerify.getVisibility() == View.VISIBLE) {
                        etPhoneVerify.setVisibility(View.GONE);
                    } else {
                        etPhoneVerify.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.layFacebook:
                    if (layFacebookVerify.getVisibility() == View.VISIBLE) {
                        layFacebookVerify.setVisibility(View.GONE);
                    } else {
                        layFacebookVerify.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.layMyDetailsParent:
                    if (layMyDetails.getVisibility() == View.VISIBLE) {
                        layMyDetails.setVisibility(View.GONE);
                        fiIndicatorMyDetails.setTextColor(getResources().getColor(R.color.colorGreyIcon));
                        fiIndicatorMyDetails.setText(context.getResources().getString(R.string.fi_arrow_right));
                    } else {
                        layMyDetails.setVisibility(View.VISIBLE);
                        fiIndicatorMyDetails.setText(context.getResources().getString(R.string.fi_arrow_down));
                    }
                    break;
                case R.id.layPostalAddressParent:
                    if (layPostalAddress.getVisibility() == View.VISIBLE) {
                        layPostalAddress.setVisibility(View.GONE);
                        fiIndicatorPostalAddress.setTextColor(getResources().getColor(R.color.colorGreyIcon));
                        fiIndicatorPostalAddress.setText(context.getResources().getString(R.string.fi_arrow_right));
                    } else {
                        layPostalAddress.setVisibility(View.VISIBLE);
                        fiIndicatorPostalAddress.setText(context.getResources().getString(R.string.fi_arrow_down));
                    }
                    break;
                // The front of the ID requires both camera and storage permission. Request code
                // 102 makes onActivityResult store the result in idCardFront and tick its icon.
                case R.id.layFrontId:
                    if (marshMallowPermission.isMarshMallow()) {
                        if (marshMallowPermission.checkPermissionForCamera() && marshMallowPermission.checkPermissionForReadExternalStorage()) {
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    startActivityForResult(
                                            common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 102);
                                }
                            });


                        } else {
                            marshMallowPermission.requestPermissionForCamera();
                        }
                    } else {
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(
                                        common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 102);
                            }
                        });

                    }
                    break;
                // The back of the ID checks only the camera permission. Request code 103 routes
                // the result to idCardBack.
                case R.id.layBackId:
                    if (marshMallowPermission.isMarshMallow()) {
                        if (marshMallowPermission.checkPermissionForCamera()) {
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    startActivityForResult(
                                            common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 103);
                                }
                            });

                        } else {
                            marshMallowPermission.requestPermissionForCamera();
                        }
                    } else {
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(
                                        common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 103);
                            }
                        });

                    }
                    break;
                // Request code 104 routes the result to idLiscenseFront.
                case R.id.layFrontLiscenseId:
                    if (marshMallowPermission.isMarshMallow()) {
                        if (marshMallowPermission.checkPermissionForCamera() && marshMallowPermission.checkPermissionForReadExternalStorage()) {
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    startActivityForResult(
                                            common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 104);
                                }
                            });

                        } else {
                            marshMallowPermission.requestPermissionForCamera();
                        }
                    } else {
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(
                                        common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 104);
                            }
                        });

                    }
                    break;
                // Request code 105 routes the result to idLiscenseBack.
                case R.id.layBackLiscenseId:
                    if (marshMallowPermission.isMarshMallow()) {
                        if (marshMallowPermission.checkPermissionForCamera() && marshMallowPermission.checkPermissionForReadExternalStorage()) {
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    startActivityForResult(
                                            common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 105);
                                }
                            });

                        } else {
                            marshMallowPermission.requestPermissionForCamera();
                        }
                    } else {
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(
                                        common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 105);
                            }
                        });

                    }
                    break;
                case R.id.tvUpdateCardInfo:
                    validateCardInfo();
                    break;
                case R.id.tvUpdateDrivingLiscense:
                    validateLiscenseInfo();
                    break;
                case R.id.tvUpdateFundTransferInfo:
                    validateFundTransferInfo();
                    break;
                case R.id.tvUpdateTransporterMeans:
                    validateMeansOfTransport();
                    break;
                case R.id.tvUpdateMyDetails:
                    validateMyUserDetails();
                    break;
                case R.id.tvUpdatePostalAddress:
                    validatePostalAddress();
                    break;
                // Sends the transport types currently selected on the grid, as built by
                // onGridItemClickV4 taps.
                case R.id.tvNextTransportMeans:
                    insertUserVehicleV3("");
                    break;
                case R.id.tvLogout:
                    showConfirmationDialog();
                    break;
            }
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Builds an alert that back presses and outside touches cannot dismiss. Its positive button
     * runs logoutAction and its negative button closes the alert.
     */
    private void buildAlertLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(context.getResources().getString(R.string.lang_var_829))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.lang_var_552), new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        logoutAction();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.lang_var_548), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The dialog returned by common must contain views with ids btnAccept and btnCancel, because
     * both are looked up and given listeners without null checks. Accept closes the dialog before
     * logoutAction shows its progress dialog.
     */
    private void showConfirmationDialog(){
        final Dialog dialog = common.getConfirmationDialog(context.getString(R.string.lang_var_829), context.getString(R.string.lang_var_552), context.getString(R.string.lang_var_548), R.style.DialogSlideAnim);
        CustomFont btnAccept = (CustomFont) dialog.findViewById(R.id.btnAccept);
        CustomFont btnCancel = (CustomFont) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                logoutAction();
            }
        });
        dialog.show();
    }

    /**
     * Sends transportMeansList as the single argument. On success onSuccess refreshes from the
     * server; on failure it shows the server's message.
     */
    void insertUserVehicleV3(String item) {
        common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
        MeteorSingleton.getInstance().call("insertUserVehicleV3", new Object[]{transportMeansList}, this);
    }

    /**
     * Checks six fields, including birth year, before sending updateUserProfile.
     */
    void validateMyUserDetails() {
        ArrayList<View> views = new ArrayList<View>();
        views.add(etFirstName);
        views.add(etLastName);
        views.add(etEmail);
        views.add(etMobileNumber);
        views.add(etBirthYear);
        views.add(etMiniBio);

        if (common.checkEditTextFields(views)) {
            common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
            updateUserProfileCall();
        }
    }

    void validatePostalAddress() {
        ArrayList<View> views = new ArrayList<View>();
        views.add(etAddress1);
        views.add(etCity);
        views.add(etPostalCode);
        views.add(etCountry);

        if (common.checkEditTextFields(views)) {
            common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
            updateAddressDetailsCall();
        }
    }

    /**
     * Checks the four vehicle fields, then updates when the selected entry already has a non-empty
     * vehicleId and inserts otherwise. selectedItem must have been set by a grid tap or the
     * spinner.
     */
    void validateMeansOfTransport() {
        ArrayList<View> views = new ArrayList<View>();
        views.add(etMake);
        views.add(etModel);
        views.add(etColor);
        views.add(etNumberPlat);

        if (common.checkEditTextFields(views)) {
            if (selectedItem.vehicleId != null && selectedItem.vehicleId.length() != 0) {
                common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                updateUserVehicle();
            } else {
                common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                insertUserVehicle();
            }
        }
    }

    void validateFundTransferInfo() {
        ArrayList<View> views = new ArrayList<View>();
        views.add(etAccountNumber);
        views.add(etAccountHolderName);
        views.add(etSWIFT);

        if (common.checkEditTextFields(views)) {
            common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
            updatePaymentAccountDetails();
        }
    }

    /**
     * Besides the three text fields, both card photos from requests 102 and 103 must be present.
     * Otherwise the lang_var_269 toast is shown and nothing is sent.
     */
    void validateCardInfo() {
        ArrayList<View> views = new ArrayList<View>();
        views.add(etIDCardNumber);
        views.add(etIssueDate);
        views.add(etExpiryDate);
        if (common.checkEditTextFields(views)) {
            if (idCardBack != null && idCardFront != null) {
                common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                updateUserIdCard();
            } else {
                common.showToast(context.getResources().getString(R.string.lang_var_269));
            }
        }
    }

    /**
     * Same rule as validateCardInfo, with the licence photos from requests 104 and 105.
     */
    void validateLiscenseInfo() {
        ArrayList<View> views = new ArrayList<View>();
        views.add(etLiscenseNumber);
        views.add(etLiscenseIssueDate);
        views.add(etLiscenseExpiryDate);
        if (common.checkEditTextFields(views)) {
            if (idLiscenseBack != null && idLiscenseFront != null) {
                common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
                updateUserLicense();
            } else {
                common.showToast(context.getResources().getString(R.string.lang_var_269));
            }
        }
    }

    /**
     * The type comes from selectedItem's title; the colour is sent under the key "colour". subType
     * is added only when spVan has a selection. For Walk, Public Transport and Bike picked from
     * the spinner, the vehicle fields are sent as they currently stand, possibly empty.
     */
    void insertUserVehicle() {
        Map map = new HashMap();
        map.put("make", etMake.getText().toString());
        map.put("model", etModel.getText().toString());
        map.put("colour", etColor.getText().toString());
        map.put("numberPlate", etNumberPlat.getText().toString());
        map.put("type", selectedItem.title);
        if (spVan.getSelectedItem() != null) {
            map.put("subType", spVan.getSelectedItem().toString());
        }
        MeteorSingleton.getInstance().call("insertUserVehicle", new Object[]{map}, this);
    }

    /**
     * Sends only the type string, taken from titles by onGridItemClickV3.
     */
    void insertUserVehicleV2(String item) {
        Map map = new HashMap();
        map.put("type", item);
        MeteorSingleton.getInstance().call("insertUserVehicleV2", new Object[]{map}, this);
    }

    /**
     * Builds the same payload as updateUserVehicle and calls the updateUserVehicle server method.
     */
    void updateUserProfile() {
        Map map = new HashMap();
        map.put("make", etMake.getText().toString());
        map.put("model", etModel.getText().toString());
        map.put("colour", etColor.getText().toString());
        map.put("numberPlate", etNumberPlat.getText().toString());
        map.put("type", selectedItem.title);
        map.put("vehicleId", selectedItem.vehicleId);
        map.put("subType", spVan.getSelectedItem().toString());
        MeteorSingleton.getInstance().call("updateUserVehicle", new Object[]{map}, this);
    }

    /**
     * Includes the selected entry's vehicleId. subType is read from spVan without a null check, so
     * the spinner must have a selected item when this runs.
     */
    void updateUserVehicle() {
        Map map = new HashMap();
        map.put("make", etMake.getText().toString());
        map.put("model", etModel.getText().toString());
        map.put("colour", etColor.getText().toString());
        map.put("numberPlate", etNumberPlat.getText().toString());
        map.put("type", selectedItem.title);
        map.put("vehicleId", selectedItem.vehicleId);
        map.put("subType", spVan.getSelectedItem().toString());
        MeteorSingleton.getInstance().call("updateUserVehicle", new Object[]{map}, this);
    }

    /**
     * The given id is put in the payload as is; the reply triggers a refresh on success.
     */
    public void deleteUserVehicle(String vehicleId) {
        Map map = new HashMap();
        map.put("vehicleId", vehicleId);
        MeteorSingleton.getInstance().call("deleteUserVehicle", new Object[]{map}, this);
    }

    void updatePaymentAccountDetails() {
        Map map = new HashMap();
        map.put("accountNumber", etAccountNumber.getText().toString());
        map.put("swiftCode", etSWIFT.getText().toString());
        map.put("accountHolderName", etAccountHolderName.getText().toString());
        MeteorSingleton.getInstance().call("updatePaymentAccountDetails", new Object[]{map}, this);
    }

    /**
     * Both photos are sent as the strings that onActivityResult produced, with format "png". The
     * dates are sent as the day/month/year text that onDateSet writes.
     */
    void updateUserIdCard() {
        Map map = new HashMap();
        map.put("cardNumber", etIDCardNumber.getText().toString());
        map.put("issueDate", etIssueDate.getText().toString());
        map.put("expireDate", etExpiryDate.getText().toString());
        map.put("photoFront", idCardFront);
        map.put("photoBack", idCardBack);
        map.put("photoFormat", "png");
        MeteorSingleton.getInstance().call("updateUserIdCard", new Object[]{map}, this);
    }

    /**
     * Same layout as updateUserIdCard, with the licence number and the photos from requests 104
     * and 105.
     */
    void updateUserLicense() {
        Map map = new HashMap();
        map.put("licenseNumber", etLiscenseNumber.getText().toString());
        map.put("issueDate", etLiscenseIssueDate.getText().toString());
        map.put("expireDate", etLiscenseExpiryDate.getText().toString());
        map.put("photoFront", idLiscenseFront);
        map.put("photoBack", idLiscenseBack);
        map.put("photoFormat", "png");
        MeteorSingleton.getInstance().call("updateUserLicense", new Object[]{map}, this);
    }

    /**
     * Added documents are only logged.
     */
    @Override
    public void onDataAdded(String s, String s1, String s2) {
        common.LogCatOutPut(s);
    }

    /**
     * Any change in the users collection re-renders from the cached document through updateData;
     * changes in other collections are ignored.
     */
    @Override
    public void onDataChanged(String collectionName, String s1, String s2, String s3) {
        if (collectionName.equals("users")) {
            updateData();
        }
    }

    @Override
    public void onDataRemoved(String s, String s1) {
        common.LogCatOutPut(s);
    }

    /**
     * The month index starts at 0, hence the +1. Values are not zero-padded. Day 5 of month index
     * 0 becomes "5/1/" followed by the year.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (globalET != null) {
            globalET.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
        }
    }

    /**
     * Codes 100 to 111 are used only with RESULT_OK. 102 to 105 store document photos and tick
     * their icons. 110 only stores the cover photo, while 100 and 111 upload the profile photo at
     * once. Request 123 is handled only when the result is not RESULT_OK; it re-reads the cached
     * document and refreshes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == 103) {
                    idCardBack = common.convertIntentToString(data);
                    if (idCardBack != null) {
                        fiIdCardBack.setText(context.getResources().getString(R.string.fi_tick));
                        fiIdCardBack.setTextColor(common.getColor(R.color.colorGreenish));
                    }
                } else if (requestCode == 102) {
                    idCardFront = common.convertIntentToString(data);
                    if (idCardFront != null) {
                        fiIdCardFront.setText(context.getResources().getString(R.string.fi_tick));
                        fiIdCardFront.setTextColor(common.getColor(R.color.colorGreenish));
                    }
                } else if (requestCode == 105) {
                    idLiscenseBack = common.convertIntentToString(data);
                    if (idLiscenseBack != null) {
                        fiIdLiscenseBack.setText(context.getResources().getString(R.string.fi_tick));
                        fiIdLiscenseBack.setTextColor(common.getColor(R.color.colorGreenish));
                    }
                } else if (requestCode == 104) {
                    idLiscenseFront = common.convertIntentToString(data);
                    if (idLiscenseFront != null) {
                        fiIdLiscenseFront.setText(context.getResources().getString(R.string.fi_tick));
                        fiIdLiscenseFront.setTextColor(common.getColor(R.color.colorGreenish));
                    }
                } else if (requestCode == 110) {
                    try {
                        // The cover image is only stored; it is sent later by
                        // updateUserCoverPhoto.
                        coverPhotoString = common.convertIntentToString(data);
                    } catch (Exception e) {
                        e.toString();
                    }
                } else if (requestCode == 100) {
                    try {
                        profileImageString = common.convertIntentToString(data);
                        updateUserProfileImage();
                    } catch (Exception e) {
                        e.toString();
                    }

                } else if (requestCode == 111) {
                    // 111 is the request code that performCrop uses for the cropped square image.
                    profileImageString = common.convertIntentToString(data);
                    updateUserProfileImage();
                }
            } else if (requestCode == 123) {
                users = common.getDocument("users");
                updateData();
            }
        } catch (Exception e) {
            // If a conversion throws, only the card photo codes 102 and 103 are retried with
            // convertIntentToString1. Other codes are dropped, and a second failure is ignored.
            try {
                if (requestCode == 103) {
                    idCardBack = common.convertIntentToString1(data);
                    if (idCardBack != null) {
                        fiIdCardBack.setText(context.getResources().getString(R.string.fi_tick));
                        fiIdCardBack.setTextColor(common.getColor(R.color.colorGreenish));
                    }
                } else if (requestCode == 102) {
                    idCardFront = common.convertIntentToString1(data);
                    if (idCardFront != null) {
                        fiIdCardFront.setText(context.getResources().getString(R.string.fi_tick));
                        fiIdCardFront.setTextColor(common.getColor(R.color.colorGreenish));
                    }
                }
            } catch (Exception ex) {
            }
        }
    }



    /**
     * Asks a crop activity for a 1:1, 256 by 256 image returned in the result data; the result
     * arrives as request 111. When no activity handles the crop action, a short toast is shown
     * instead.
     */
    private void performCrop(Uri picUri) {
        try {
            //Start Crop Activity

            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            // indicate output X and Y
            cropIntent.putExtra("outputX", 256);
            cropIntent.putExtra("outputY", 256);
            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, 111);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "Whoops - your device doesn't support the crop action!";
            Toast toast = Toast
                    .makeText(ProfileActivity.this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Sends the image with format "png"; with no image it shows a toast instead. On success the
     * reply triggers a refresh from the server.
     */
    void updateUserProfileImage() {
        if (profileImageString != null) {
            Map map = new HashMap();
            map.put("photo", profileImageString);
            map.put("photoFormat", "png");
            MeteorSingleton.getInstance().call("updateUserProfileImage", new Object[]{map}, this);
        } else {
            common.showToast(context.getResources().getString(R.string.lang_var_267));
        }

    }

    /**
     * The single success path for every server call. The result is parsed as JSON and dispatched
     * on its callName. The first three branches test status 200 directly, and the rest use
     * common.getStatus. Most success branches call getUserDataMobile, whose own reply comes back
     * here and rebuilds the screen. The progress dialog is hidden after every result, including
     * parse failures.
     */
    @Override
    public void onSuccess(String s) {
        try {
            JSONObject res = new JSONObject(s);
            if (res.optString("callName").equals("updateUserCoverPhoto")) {
                if (res.optInt("status") == 200) {
                    JSONObject response = res.optJSONObject("response");
                    // After a successful upload, the string holds the url plus name of the stored
                    // image, which is then drawn into the cover view.
                    coverPhotoString = response.optString("url") + response.optString("name");
                    Picasso.get().load(coverPhotoString).fit().centerCrop().into(ivCoverPhoto);
                    common.showToast(context.getResources().getString(R.string.lang_var_270));
                    getUserDataMobile();
                } else {
                    common.showToast(context.getResources().getString(R.string.lang_var_271));

                }
            } else if (res.optString("callName").equals("updateUserProfile")) {
                if (res.optInt("status") == 200) {

                    common.showToast(context.getResources().getString(R.string.lang_var_270));
                    getUserDataMobile();
                } else {
                    common.showToast(context.getResources().getString(R.string.lang_var_271));

                }
            } else if (res.optString("callName").equals("updateAddressDetails")) {
                if (res.optInt("status") == 200) {
                    common.showToast(context.getResources().getString(R.string.lang_var_270));
                    getUserDataMobile();
                } else {
                    common.showToast(context.getResources().getString(R.string.lang_var_271));

                }
            } else if (res.optString("callName").equals("updateUserIdCard")) {
                // For the ID card, licence, payment, delete, vehicle-update and profile-image
                // replies, a failed status shows nothing; only the dialog is hidden.
                if (common.getStatus(res)) {
                    common.showToast(context.getResources().getString(R.string.lang_var_270));
                    getUserDataMobile();
                }
            } else if (res.optString("callName").equals("updateUserLicense")) {
                if (common.getStatus(res)) {
                    common.showToast(context.getResources().getString(R.string.lang_var_270));
                    getUserDataMobile();
                }
            } else if (res.optString("callName").equals("updatePaymentAccountDetails")) {
                if (common.getStatus(res)) {
                    common.showToast(context.getResources().getString(R.string.lang_var_270));
                    getUserDataMobile();
                }
            } else if (res.optString("callName").equals("insertUserVehicle")) {
                if (common.getStatus(res)) {
                    common.showToast(context.getResources().getString(R.string.lang_var_270));
                    getUserDataMobile();
                } else {
                    // Failed vehicle inserts show the message text from the server.
                    common.showToast(res.optString("message"));
                }
            } else if (res.optString("callName").equals("insertUserVehicleV2")) {
                if (common.getStatus(res)) {
                    getUserDataMobile();
                } else {
                    common.showToast(res.optString("message"));
                }
            } else if (res.optString("callName").equals("insertUserVehicleV3")) {
                if (common.getStatus(res)) {
                    getUserDataMobile();
                } else {
                    common.showToast(res.optString("message"));
                }
            } else if (res.optString("callName").equals("deleteUserVehicle")) {
                if (common.getStatus(res)) {
                    getUserDataMobile();
                }
            } else if (res.optString("callName").equals("updateUserVehicle")) {
                if (common.getStatus(res)) {
                    common.showToast(context.getResources().getString(R.string.lang_var_270));
                    getUserDataMobile();
                }
            } else if (res.optString("callName").equals("updateUserProfileImage")) {
                if (common.getStatus(res)) {
                    getUserDataMobile();
                }
            } else if (res.optString("callName").equals("getUserDetailsMobile")) {
                if (common.getStatus(res)) {
                    userDetailsMobile = parseUserDetails(res.optJSONObject("response").toString());
                }
            } else if (res.optString("callName").equals("getUserDataMobile")) {
                // Only a successful reply that has a response object replaces userDataMobile and
                // rebuilds the sections that depend on it.
                if (common.getStatus(res)) {
                    if (res.optJSONObject("response") != null) {
                        userDataMobile = parseUserData(res.optJSONObject("response").toString());
                        userMobileDataDependents();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        common.hideProgressDialog();
    }

    /**
     * Gson maps the JSON fields onto UserDetailsMobile; malformed JSON throws, and the exception
     * is caught in onSuccess.
     */
    public static UserDetailsMobile parseUserDetails(String json) {
        Gson gson;
        UserDetailsMobile responseObject;
        gson = new GsonBuilder().create();
        responseObject = gson.fromJson(json, UserDetailsMobile.class);
        return responseObject;
    }

    /**
     * Same as parseUserDetails, targeting UserDataMobile.
     */
    public static UserDataMobile parseUserData(String json) {
        Gson gson;
        UserDataMobile responseObject;
        gson = new GsonBuilder().create();
        responseObject = gson.fromJson(json, UserDataMobile.class);
        return responseObject;
    }

    /**
     * Re-renders from the cached users document. DisableProfileFields runs last, so its locks
     * apply to the fields populateUserDate has just filled.
     */
    void updateData() {
        assignProfilePhoto();
        updateViewForVerifiedUser();
        populateUserDate();
        DisableProfileFields();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Only verified users are affected. Their personal and address fields are locked and the two
     * update buttons hidden. ID card fields and photo pickers are locked only when the document
     * has idCardDetails. Nothing here re-enables a field, and users must be non-null when the user
     * is verified.
     */
    public void DisableProfileFields() {

        if (common.isUserVerified()) {
            etFirstName.setEnabled(false);
            etLastName.setEnabled(false);
            etMobileNumber.setEnabled(false);
            etBirthYear.setEnabled(false);
            etAddress1.setEnabled(false);
            etAddress2.setEnabled(false);
            etCity.setEnabled(false);
            etPostalCode.setEnabled(false);
            etRegion.setEnabled(false);
            etCountry.setEnabled(false);
            etPhoneVerify.setEnabled(false);
            tvUpdatePostalAddress.setVisibility(View.GONE);
            tvUpdateMyDetails.setVisibility(View.GONE);
            if (users.getField("idCardDetails") != null) {
                etIDCardNumber.setEnabled(false);
                etIssueDate.setEnabled(false);
                etExpiryDate.setEnabled(false);
                layBackId.setVisibility(View.GONE);
                layFrontId.setVisibility(View.GONE);
                tvUpdateCardInfo.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Calls subscribtions on every connect, including reconnects.
     */
    @Override
    public void onConnect(boolean b) {
        subscribtions();
    }

    /**
     * On each disconnect, calls the inherited runAfterPermissions.
     */
    @Override
    public void onDisconnect() {
        runAfterPermissions();
    }

    /**
     * Connects when no Meteor singleton exists yet; an existing one reconnects when its link is down.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
    }

    /**
     * Every failed call made with this listener ends here, with the dialog hidden and one generic
     * toast. Logout uses its own listener, so its errors do not reach this method.
     */
    @Override
    public void onError(String s, String s1, String s2) {
        common.hideProgressDialog();
        common.showToast(context.getResources().getString(R.string.lang_var_271));
    }

    /**
     * Exceptions reported by the connection are ignored.
     */
    @Override
    public void onException(Exception e) {

    }
}
