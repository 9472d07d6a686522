/*
 * Runs a step-by-step profile completion screen with five steps: postal address, ID card with
 * front and back images, transport means, payment account, then a profile photo, ending on a
 * thank-you panel. On creation it asks the Meteor server for the user's mobile data through a DDP
 * method call. Every reply comes back through onSuccess, keyed by its callName, and a
 * getUserDataMobile reply rebuilds the transport grid and recomputes which step is open. Each save
 * button sends one server call, and most successful saves are followed by a fresh data request, so
 * the step display is recomputed from refreshed data rather than from the form fields. Picked
 * images arrive in onActivityResult and are held as strings until their step is submitted, and a
 * change in the users collection can close the screen once the user is verified.
 */
package com.syroren.myboxman.activities;

import adapters.ImageAdapter;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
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
import helper.MarshMallowPermission;
import helper.PhotoProvider;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.Document;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FormProfileActivity extends BaseActivity implements ResultListener, MeteorCallback, DatePickerDialog.OnDateSetListener, ActionSheet.ActionSheetListener {

    /**
     * Set to this activity in init, before Common is built from it, so init must assign it before
     * any helper call.
     */
    Context context;
    Common common;
    MarshMallowPermission marshMallowPermission;
    private static final String AUTHORITY = "com.myboxman.app.PhotoProvider";
    HashMap<String, Object> profileV2;
    /**
     * Local users document fetched in init; initSteps reads its profile photo as a fallback when
     * no picture URL was saved in preferences.
     */
    Document users;
    private int RESIZE_PHOTO_PIXELS_PERCENTAGE = 1000;
    int currentPhotoId = -1;
    /**
     * Request code reused by the action-sheet paths: 102 for the front of the ID card, 103 for the
     * back, matching the branches in onActivityResult. onIdCardUpload sets it before each launch.
     */
    int ID_CARD_REQUEST = 102;
    /**
     * True when the last action-sheet choice was the camera; onActivityResult then reads a 102 or
     * 103 image from the file at mImageUri instead of from the result intent.
     */
    boolean isCamera = false;


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.fiProfilePhoto)
    CustomFontIcon fiProfilePhoto;

    @BindView(R.id.fiIdCardFront)
    CustomFontIcon fiIdCardFront;

    @BindView(R.id.fiIdCardBack)
    CustomFontIcon fiIdCardBack;


    @BindView(R.id.grid_view)
    GridView grid_view;

    @BindView(R.id.ivProfile)
    ImageView ivProfile;

    @BindView(R.id.tvPercentage)
    CustomFont tvPercentage;

    @BindView(R.id.tvNextTransportMeans)
    CustomFont tvNextTransportMeans;

    @BindView(R.id.startProfile)
    CustomFont startProfile;

    @BindView(R.id.startProfileParent)
    LinearLayout startProfileParent;

    @BindView(R.id.FormsParent)
    LinearLayout FormsParent;

    @BindView(R.id.tvFinish)
    CustomFont tvFinish;

    @BindView(R.id.layThankYou)
    LinearLayout layThankYou;

    @BindView(R.id.layFormProfile)
    LinearLayout layFormProfile;

    //ThankYou
    @BindView(R.id.ivProfileThankyou)
    ImageView ivProfileThankyou;

    @BindView(R.id.tvSubmit)
    CustomFont tvSubmit;

    /**
     * Six grid cells in the same order as titles, so a grid position, a titles index and a
     * fontIcons index all name the same transport means. initVehicles replaces this list on each
     * data refresh.
     */
    List<SpinnerTransportMeansEntity> sixItems = new ArrayList<>();
    ImageAdapter adapter;
    /**
     * Furthest step the user may open: 0 postal, 1 ID card, 2 transport, 3 payment, 4 profile
     * photo. initSteps sets it and onProfileStepsClick compares against it.
     */
    int current = 0;


    /**
     * Type strings matched against server vehicle types in getItemsV2 and isWalkOnly and stored in
     * transportMeansList; the order fixes each means' grid position.
     */
    String[] titles = {"Walk", "Public Transport", "Bike", "Moto", "Car", "Van"};
    /**
     * Display labels loaded in onCreate; initVehicles reads indexes 0 to 5, so the resource array
     * needs at least six entries in the titles order.
     */
    String[] translatedTitles;

    int[] drawables = {R.drawable.ic_walk_selected_blue, R.drawable.ic_publictransport_selected_blue, R.drawable.ic_bike_selected_blue,
            R.drawable.ic_moto_selected_blue, R.drawable.ic_car_selected_blue, R.drawable.ic_van_selected_blue};


    /**
     * Icon glyph strings added in init in the titles order and read by index in initVehicles.
     */
    List<String> fontIcons = new ArrayList<>();


    //Blocks
    @BindView(R.id.layPostalStep)
    LinearLayout layPostalStep;

    @BindView(R.id.layIdCardStep)
    LinearLayout layIdCardStep;

    @BindView(R.id.layTransportMeansStep)
    LinearLayout layTransportMeansStep;

    @BindView(R.id.layProfilePicStep)
    LinearLayout layProfilePicStep;

    @BindView(R.id.layFundTransferStep)
    LinearLayout layFundTransferStep;

    @BindView(R.id.layPercentage)
    LinearLayout layPercentage;


    @BindView(R.id.layProfilePhoto)
    LinearLayout layProfilePhoto;

    @BindView(R.id.layFrontId)
    LinearLayout layFrontId;

    @BindView(R.id.layBackId)
    LinearLayout layBackId;


    @BindView(R.id.tvUpdatePostalAddress)
    CustomFont tvUpdatePostalAddress;

    @BindView(R.id.tvUpdateCardInfo)
    CustomFont tvUpdateCardInfo;

    @BindView(R.id.tvUpdateFundTransferInfo)
    CustomFont tvUpdateFundTransferInfo;

    @BindView(R.id.layPostalAddress)
    LinearLayout layPostalAddress;

    @BindView(R.id.layCardInfoDetails)
    LinearLayout layCardInfoDetails;

    @BindView(R.id.layTransportMeansDetails)
    LinearLayout layTransportMeansDetails;

    @BindView(R.id.layFundTransferInfoDetails)
    LinearLayout layFundTransferInfoDetails;

    @BindView(R.id.layProfilePicDetails)
    LinearLayout layProfilePicDetails;

    @BindView(R.id.IconPostalStep)
    CustomFontIcon IconPostalStep;

    @BindView(R.id.etAddress1)
    EditText etAddress1;

    @BindView(R.id.etAddress2)
    EditText etAddress2;

    @BindView(R.id.etPostalCode)
    EditText etPostalCode;

    @BindView(R.id.etCity)
    EditText etCity;

    @BindView(R.id.etCountry)
    EditText etCountry;

    @BindView(R.id.etRegion)
    EditText etRegion;


    @BindView(R.id.etIDCardNumber)
    EditText etIDCardNumber;

    @BindView(R.id.etIssueDate)
    EditText etIssueDate;

    @BindView(R.id.etExpiryDate)
    EditText etExpiryDate;

    @BindView(R.id.etAccountHolderName)
    EditText etAccountHolderName;

    @BindView(R.id.etAccountNumber)
    EditText etAccountNumber;

    @BindView(R.id.etSWIFT)
    EditText etSWIFT;

    /**
     * EditText that the next onDateSet writes into; onEditTextClick points it at the issue or
     * expiry field before opening the picker.
     */
    EditText globalET = null;
    /**
     * When true, the next userMobileDataDependents skips initSteps once and clears the flag, so
     * the grid refreshes without moving the open step.
     */
    boolean inTransportMeans = false;
    /**
     * Chooses which side afterImagePick fills; onIdCardUpload sets it from the tapped row.
     * onActivityResult itself tells the sides apart by request code.
     */
    boolean isFrontCard = true;
    /**
     * Guards updateData so the screen is left only once, even when several users-collection
     * changes arrive after verification.
     */
    boolean hasLeft = false;
    /**
     * Titles of the transport means the user has chosen, kept free of duplicates;
     * insertUserVehicleV3 sends it whole. Its order is whatever the HashSet dedupe yields, not the
     * grid order.
     */
    ArrayList<String> transportMeansList = new ArrayList<>();
    /**
     * Marks a profile photo submit that found Meteor disconnected; onConnect sees it and retries
     * the upload once the connection is back.
     */
    boolean isPhotoMeteorDisconnected = false;
    /**
     * Null until the first successful getUserDataMobile reply. initSteps, getItemsV2 and
     * isWalkOnly dereference it, so they run only after that reply.
     */
    UserDataMobile userDataMobile;
    UserDetailsMobile userDetailsMobile;
    /**
     * String forms of the picked ID images, made by Common from a bitmap or a result intent;
     * validateCardInfo refuses to submit until both are non-null.
     */
    String idCardFront;
    String idCardBack;
    /**
     * Not assigned in this class except for its reset in onDestroy; when true, updateData opens
     * ProfileActivity before finishing.
     */
    public static boolean fromUserSelection;
    /**
     * String form of the picked profile photo from request code 100; the submit button needs it
     * non-null before calling updateUserProfileImage.
     */
    String profilePicture;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception thrown during setup is caught below and dropped, so a failure leaves the
        // screen in whatever state setup had reached.
        try {
            setContentView(R.layout.activity_from_profile_v2);
            // Must run first: it binds the views and creates context and common, which every later
            // line here uses.
            init();


            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            // Loaded before the data request below, because the reply leads to initVehicles, which
            // reads these labels.
            translatedTitles = context.getResources().getStringArray(R.array.array_transport_means);

            setSupportActionBar(toolbar);
            setupToolbar();

            // The listener reads the sixItems field at click time, so it can be attached before
            // the grid has an adapter.
            onGridItemClickV4();
            // The call is asynchronous. Its result comes back in onSuccess under callName
            // getUserDataMobile, which continues setup in userMobileDataDependents.
            getUserDataMobile();

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Runs after each successful getUserDataMobile reply. It rebuilds the six grid items from
     * scratch, marks the ones the server lists, attaches a new adapter over the new list and
     * recomputes the step display, so the grid's selection is reset to the server's vehicles each
     * time.
     */
    void userMobileDataDependents() {

        initVehicles();

        getItemsV2();

        adapter = new ImageAdapter(this, sixItems);

        grid_view.setAdapter(adapter);
        Common.setGridViewHeight(grid_view);


        try {

            // A pending flag is consumed here: one refresh skips initSteps and the following one
            // runs it.
            if (!inTransportMeans) {
                initSteps();
            } else {
                inTransportMeans = false;
            }

        } catch (JSONException e) {
        }

    }

    /**
     * Takes no arguments. This activity is the ResultListener, so the reply is handled in
     * onSuccess.
     */
    void getUserDataMobile() {
        MeteorSingleton.getInstance().call("getUserDataMobile", new Object[]{}, this);
    }


    void onGridItemClickV3() {

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                inTransportMeans = true;

                if (sixItems.get(position).isSelected) {

                    deleteUserVehicle(sixItems.get(position).vehicleId);

                } else {

                    insertUserVehicleV2(titles[position]);

                }

            }
        });

    }

    /**
     * Toggles a transport means locally only; nothing is sent until the next-step button calls
     * insertUserVehicleV3. Example: tapping Bike while unselected adds "Bike" to
     * transportMeansList and selects cell 2, and tapping it again removes the title and deselects
     * the cell.
     */
    void onGridItemClickV4() {

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                if (sixItems.get(position).isSelected) {
                    transportMeansList.remove(sixItems.get(position).title);
                } else {
                    transportMeansList.add(sixItems.get(position).title);
                }

                // Passing through a HashSet drops duplicates, such as a title added both by
                // getItemsV2 and by a tap, but loses the list order.
                Set<String> uniqueTransportList = new HashSet<>();
                uniqueTransportList.addAll(transportMeansList);
                transportMeansList.clear();
                transportMeansList.addAll(uniqueTransportList);

                // Flipped only after the list update, because the branch above tests the selection
                // state from before this tap.
                sixItems.get(position).isSelected = !sixItems.get(position).isSelected;
                adapter.notifyDataSetChanged();

            }

        });

    }

    public void deleteUserVehicle(String vehicleId) {
        Map<String, Object> update = new HashMap<>();
        update.put("vehicleId", vehicleId);
        MeteorSingleton.getInstance().call("deleteUserVehicle", new Object[]{update}, this);
    }

    /**
     * Sends the whole transportMeansList rather than the argument. On success onSuccess refetches
     * user data, which rebuilds the grid and can move the steps on.
     */
    void insertUserVehicleV3(String vehicalType) {
        MeteorSingleton.getInstance().call("insertUserVehicleV3", new Object[]{transportMeansList}, this);
    }

    void insertUserVehicleV2(String vehicalType) {
        Map<String, Object> update = new HashMap<>();
        update.put("type", vehicalType);
        MeteorSingleton.getInstance().call("insertUserVehicleV2", new Object[]{update}, this);
    }


    void assignProfilePhoto() {

        String profPic = "";
        profileV2 = (HashMap<String, Object>) users.getField("profile");
        if (profileV2.get("photo") != null) {
            profPic = profileV2.get("photo").toString();
        }

        Picasso.get().load(Urls.profile + profPic).
                placeholder(R.drawable.profile_avatar).
                error(R.drawable.profile_avatar).
                transform(new CustomCircularImageView()).
                fit().centerCrop().into(ivProfile);

        if (profPic.length() > 0) {
            fiProfilePhoto.setText(context.getResources().getString(R.string.fi_tick));
            fiProfilePhoto.setTextColor(common.getColor(R.color.colorGreenish));
        }
    }

    void assignProfilePhotoV2() {

        String profilePic = "";
        HashMap<String, Object> profile = (HashMap<String, Object>) users.getField("profile");

        if (profile.get("photo") != null) {
            profilePic = profile.get("photo").toString();
        }

        Picasso.get().load(Urls.profile + profilePic).
                placeholder(R.drawable.profile_avatar).
                error(R.drawable.profile_avatar).
                transform(new CustomCircularImageView()).
                fit().centerCrop().into(ivProfile);

        if (profilePic.length() > 0) {
            fiProfilePhoto.setText(context.getResources().getString(R.string.fi_tick));
            fiProfilePhoto.setTextColor(common.getColor(R.color.colorGreenish));
        }

    }


    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the stored image strings
     * and tick icons as they were. Codes 100, 102 and 103 come from openCameraDocument, or from
     * the action-sheet paths through ID_CARD_REQUEST.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            try {

                // With isCamera set, the image is decoded from the file the camera wrote at
                // mImageUri. Otherwise it is read from the result intent.
                if (requestCode == 103) {// Back Id

                    if (isCamera) {
                        Bitmap bitmap = grabImage();
                        idCardBack = common.convertBitmap2String(bitmap);
                    } else {
                        idCardBack = common.convertIntentToString(data);
                    }

                    // A null conversion leaves the icon unchanged, so the tick appears only when
                    // there is an image to submit.
                    if (idCardBack != null) {
                        fiIdCardBack.setText(context.getResources().getString(R.string.fi_tick));
                        fiIdCardBack.setTextColor(common.getColor(R.color.colorGreenish));
                    }

                } else if (requestCode == 102) { // Front Id

                    if (isCamera) {
                        Bitmap bitmap = grabImage();
                        idCardFront = common.convertBitmap2String(bitmap);
                    } else {
                        idCardFront = common.convertIntentToString(data);
                    }

                    if (idCardFront != null) {
                        fiIdCardFront.setText(context.getResources().getString(R.string.fi_tick));
                        fiIdCardFront.setTextColor(common.getColor(R.color.colorGreenish));
                    }

                    currentPhotoId = -1;

                } else if (requestCode == 100) {// Profile Photo

                    // The profile photo is always read from the result intent, never through
                    // grabImage, because its picker is launched only through openCameraDocument.
                    profilePicture = common.convertIntentToString(data);

                    if (profilePicture != null) {
                        fiProfilePhoto.setText(context.getResources().getString(R.string.fi_tick));
                        fiProfilePhoto.setTextColor(common.getColor(R.color.colorGreenish));
                    }

                }

            } catch (Exception ex) {
                // A failed conversion is only logged. The assignment never happened, so the
                // previous image string for that slot stays in place.
                ex.printStackTrace();
            }

        }

    }

    /**
     * File Uri set by takePicture before the camera launches and read by grabImage when the result
     * returns.
     */
    private Uri mImageUri;

    /**
     * Decodes the camera picture from mImageUri. It returns null, after a toast and a log entry,
     * when decoding fails. A null mImageUri throws before that, and the catch in onActivityResult
     * absorbs it.
     */
    public Bitmap grabImage() {
        Bitmap bitmap = null;

        // The content Uri is used only for the change notification; decoding still goes through
        // the file Uri.
        Uri uri = PhotoProvider.getPhotoUri(new File(mImageUri.getPath()));

        ContentResolver cr = getContentResolver();
        cr.notifyChange(uri, null);

        try {
            bitmap = MediaStore.Images.Media.getBitmap(cr, mImageUri);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
            Log.d("TAG", "Failed to load", e);
        }

        return bitmap;
    }


    /**
     * Works out the furthest completed step and opens the next one. A step counts only when every
     * earlier one is done. Its branch sets the progress bar, darkens the finished step's icon and
     * fills its fields. The first missing step gets the bottom-line background, a grey icon and
     * its details panel. Progress goes: nothing saved 10%, postal 30%, ID card 50%, transport 70%,
     * payment 85%, photo 100%. Requires userDataMobile to be set.
     */
    void initSteps() throws JSONException {

        // Every panel starts hidden, and each branch below shows exactly one, so the open step
        // always matches the branch taken.
        layPostalAddress.setVisibility(View.GONE);
        layCardInfoDetails.setVisibility(View.GONE);
        layTransportMeansDetails.setVisibility(View.GONE);
        layFundTransferInfoDetails.setVisibility(View.GONE);
        layProfilePicDetails.setVisibility(View.GONE);

        // Postal data comes from the local users document, while the later steps read
        // userDataMobile from the server reply.
        Document doc = common.getDocument("users");

        HashMap<String, Object> profileData = (HashMap<String, Object>) doc.getField("profile");
        HashMap<String, Object> postData;

        int percent = 10;
        tvPercentage.setText(String.valueOf(percent) + "%");
        // The width is 0 so the weight alone sizes the bar. The same params object is updated and
        // re-applied at each stage.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = percent;
        layPercentage.setLayoutParams(params);

        if (profileData != null) {

            postData = (HashMap<String, Object>) profileData.get("postalAddress");

            if (postData != null) {

                percent = 30;
                params.weight = percent;
                layPercentage.setLayoutParams(params);

                tvPercentage.setText(String.valueOf(percent) + "%");

                CustomFontIcon icon = (CustomFontIcon) layPostalStep.getChildAt(0);
                icon.setTextColor(context.getResources().getColor(R.color.color_black));

                populatePostalData(postData);

                // From here the ID card header opens through onProfileStepsClick.
                current = 1;

                UserDataMobile.IdCardDetails ic = userDataMobile.getIdCardDetails();

                if (ic != null) {

                    percent = 50;
                    params.weight = percent;
                    layPercentage.setLayoutParams(params);

                    tvPercentage.setText(String.valueOf(percent) + "%");

                    icon = (CustomFontIcon) layIdCardStep.getChildAt(0);
                    icon.setTextColor(context.getResources().getColor(R.color.color_black));

                    populateIdCardData(ic);

                    current = 2;

                    ArrayList<UserDataMobile.Vehicle> vs = userDataMobile.getVehicles();

                    // Transport counts as done only with a non-empty list that isn't just Walk.
                    // The null check must come first because isWalkOnly calls size on the list.
                    // Example: [Walk] stops at the transport step, while [Walk, Bike] goes on to
                    // the payment check.
                    if (vs != null && !isWalkOnly() && vs.size() != 0) {

                        percent = 70;

                        params.weight = percent;
                        layPercentage.setLayoutParams(params);
                        tvPercentage.setText(String.valueOf(percent) + "%");

                        icon = (CustomFontIcon) layTransportMeansStep.getChildAt(0);
                        icon.setTextColor(context.getResources().getColor(R.color.color_black));

                        current = 3;

                        UserDataMobile.PaymentAccount paymentAccount = userDataMobile.getPaymentAccount();

                        if (paymentAccount != null) {

                            percent = 85;
                            params.weight = percent;
                            layPercentage.setLayoutParams(params);
                            tvPercentage.setText(String.valueOf(percent) + "%");

                            icon = (CustomFontIcon) layFundTransferStep.getChildAt(0);
                            icon.setTextColor(context.getResources().getColor(R.color.color_black));

                            populatePaymentAccountInfo(paymentAccount);

                            current = 4;

                            // A URL saved by a successful updateUserProfileImage counts as having
                            // a photo. Failing that, a non-empty photo field in the users profile
                            // is used.
                            SharedPreferences prefs = getSharedPreferences("ProfilePicture",
                                    MODE_PRIVATE);

                            String restoredText = prefs.getString("pic", null);
                            String imagePath = null;

                            // A null users document or an empty photo field leaves restoredText
                            // null, which keeps the photo step open.
                            if (restoredText == null && users != null) {
                                HashMap<String, Object> profile = (HashMap<String, Object>) users.getField("profile");
                                if (profile.get("photo") != null && !profile.get("photo").toString().isEmpty()) {
                                    imagePath = Urls.profile + profile.get("photo").toString();
                                    restoredText = imagePath;
                                }
                            }

                            if (restoredText != null) {

                                percent = 100;

                                params.weight = percent;
                                layPercentage.setLayoutParams(params);
                                tvPercentage.setText(String.valueOf(percent) + "%");

                                // With every step done, the form is swapped for the thank-you
                                // panel. That panel reads the preference directly, so when the
                                // photo came only from the users document it shows the
                                // placeholder.
                                showThankYouPage();

                            } else {

                                // The photo step is the open one: its header gets the bottom-line
                                // background and the other headers get the filled grey shape.
                                layProfilePicStep.setBackgroundResource(R.drawable.shape_bottom_line_v2);

                                layPostalStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                                layIdCardStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                                layTransportMeansStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                                layFundTransferStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);

                                icon = (CustomFontIcon) layProfilePicStep.getChildAt(0);
                                icon.setTextColor(context.getResources().getColor(R.color.colorGreyIcon));

                            }

                            layProfilePicDetails.setVisibility(View.VISIBLE);

                        } else {

                            layFundTransferStep.setBackgroundResource(R.drawable.shape_bottom_line_v2);

                            layPostalStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                            layIdCardStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                            layTransportMeansStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                            layProfilePicStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);

                            icon = (CustomFontIcon) layFundTransferStep.getChildAt(0);
                            icon.setTextColor(context.getResources().getColor(R.color.colorGreyIcon));

                            layFundTransferInfoDetails.setVisibility(View.VISIBLE);

                        }

                    } else {

                        layTransportMeansStep.setBackgroundResource(R.drawable.shape_bottom_line_v2);

                        layPostalStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                        layIdCardStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                        layProfilePicStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                        layFundTransferStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);

                        icon = (CustomFontIcon) layTransportMeansStep.getChildAt(0);
                        icon.setTextColor(context.getResources().getColor(R.color.colorGreyIcon));

                        layTransportMeansDetails.setVisibility(View.VISIBLE);

                    }

                } else {

                    layIdCardStep.setBackgroundResource(R.drawable.shape_bottom_line_v2);

                    layPostalStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                    layTransportMeansStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                    layProfilePicStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                    layFundTransferStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);


                    icon = (CustomFontIcon) layIdCardStep.getChildAt(0);
                    icon.setTextColor(context.getResources().getColor(R.color.colorGreyIcon));

                    layCardInfoDetails.setVisibility(View.VISIBLE);

                }

            } else {

                // A profile exists but has no postal address, so the postal form is the open step
                // and current stays 0.
                layPostalStep.setBackgroundResource(R.drawable.shape_bottom_line_v2);

                layIdCardStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                layTransportMeansStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                layProfilePicStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                layFundTransferStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);

                CustomFontIcon icon = (CustomFontIcon) layPostalStep.getChildAt(0);
                icon.setTextColor(context.getResources().getColor(R.color.colorGreyIcon));

                layPostalAddress.setVisibility(View.VISIBLE);

            }

        } else {

            // There is no profile map at all. The layout matches the missing-address case, except
            // that the postal icon colour is left as it was.
            layPostalStep.setBackgroundResource(R.drawable.shape_bottom_line_v2);

            layIdCardStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
            layTransportMeansStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
            layProfilePicStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
            layFundTransferStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);

            layPostalAddress.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Each key must be present with a non-null value. A missing one makes toString throw a
     * NullPointerException, which escapes userMobileDataDependents to the catch in onSuccess and
     * stops the rest of initSteps.
     */
    void populatePostalData(HashMap<String, Object> add) {

        etAddress1.setText(add.get("address1").toString());
        etAddress2.setText(add.get("address2").toString());
        etPostalCode.setText(add.get("postalCode").toString());
        etCity.setText(add.get("city").toString());
        etRegion.setText(add.get("region").toString());
        etCountry.setText(add.get("country").toString());

    }

    /**
     * Dates are shown as the server sends them; onDateSet writes new ones as day/month/year.
     */
    void populateIdCardData(UserDataMobile.IdCardDetails ic) {

        etIDCardNumber.setText(ic.getCardNumber());
        etIssueDate.setText(ic.getIssueDate());
        etExpiryDate.setText(ic.getExpireDate());

    }

    void populatePaymentAccountInfo(UserDataMobile.PaymentAccount pa) {

        etAccountNumber.setText(pa.getAccountNumber());
        etSWIFT.setText(pa.getSwiftCode());
        etAccountHolderName.setText(pa.getAccountHolderName());

    }

    /**
     * Marks the grid cells for the vehicles the server holds and records their ids and titles.
     * Types map to fixed positions: Walk 0, Public Transport 1, Bike 2, Moto 3, Car 4, Van 5. Any
     * other type is ignored. Must run after initVehicles, because it edits the existing sixItems
     * entries.
     */
    void getItemsV2() {

        ArrayList<UserDataMobile.Vehicle> vs = userDataMobile.getVehicles();

        if (vs != null) {

            try {

                // An exception on any vehicle, such as one with a null type, ends the loop and
                // keeps the cells already marked.
                for (int i = 0; i < vs.size(); i++) {

                    UserDataMobile.Vehicle v = vs.get(i);
                    String s = v.getType();

                    if (s.equals("Walk")) {
                        SpinnerTransportMeansEntity spinnerTransportMeansEntity = sixItems.get(0);
                        spinnerTransportMeansEntity.fontIcon = context.getResources().getString(R.string.fi_walk);
                        spinnerTransportMeansEntity.isSelected = true;
                        spinnerTransportMeansEntity.vehicleId = v.getVehicleId();
                        sixItems.set(0, spinnerTransportMeansEntity);
                        // transportMeansList is not cleared between refreshes, so the same title
                        // can be added again; the dedupe below removes those repeats.
                        transportMeansList.add("Walk");
                    } else if (s.equals("Public Transport")) {
                        SpinnerTransportMeansEntity spinnerTransportMeansEntity = sixItems.get(1);
                        spinnerTransportMeansEntity.fontIcon = context.getResources().getString(R.string.fi_public_transport);
                        spinnerTransportMeansEntity.isSelected = true;
                        spinnerTransportMeansEntity.vehicleId = v.getVehicleId();
                        sixItems.set(1, spinnerTransportMeansEntity);
                        transportMeansList.add("Public Transport");
                    } else if (s.equals("Bike")) {
                        SpinnerTransportMeansEntity spinnerTransportMeansEntity = sixItems.get(2);
                        spinnerTransportMeansEntity.fontIcon = context.getResources().getString(R.string.fi_bicycle);
                        spinnerTransportMeansEntity.isSelected = true;
                        spinnerTransportMeansEntity.vehicleId = v.getVehicleId();
                        sixItems.set(2, spinnerTransportMeansEntity);
                        transportMeansList.add("Bike");
                    } else if (s.equals("Car")) {
                        SpinnerTransportMeansEntity spinnerTransportMeansEntity = sixItems.get(4);
                        spinnerTransportMeansEntity.fontIcon = context.getResources().getString(R.string.fi_car);
                        spinnerTransportMeansEntity.isSelected = true;
                        spinnerTransportMeansEntity.vehicleId = v.getVehicleId();
                        sixItems.set(4, spinnerTransportMeansEntity);
                        transportMeansList.add("Car");
                    } else if (s.equals("Van")) {
                        SpinnerTransportMeansEntity spinnerTransportMeansEntity = sixItems.get(5);
                        spinnerTransportMeansEntity.fontIcon = context.getResources().getString(R.string.fi_van_v2);
                        spinnerTransportMeansEntity.isSelected = true;
                        spinnerTransportMeansEntity.vehicleId = v.getVehicleId();
                        sixItems.set(5, spinnerTransportMeansEntity);
                        transportMeansList.add("Van");
                    } else if (s.equals("Moto")) {
                        SpinnerTransportMeansEntity spinnerTransportMeansEntity = sixItems.get(3);
                        spinnerTransportMeansEntity.fontIcon = context.getResources().getString(R.string.fi_bike);
                        spinnerTransportMeansEntity.isSelected = true;
                        spinnerTransportMeansEntity.vehicleId = v.getVehicleId();
                        sixItems.set(3, spinnerTransportMeansEntity);
                        transportMeansList.add("Moto");
                    }

                }

            } catch (Exception e) {
            }

            Set<String> uniqueTransportList = new HashSet<>();
            uniqueTransportList.addAll(transportMeansList); // same elements will be removed
            transportMeansList.clear();
            transportMeansList.addAll(uniqueTransportList);

        }

    }


    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        setMeteorCallBack(this);

        users = common.getDocument("users");

        marshMallowPermission = new MarshMallowPermission(this);

        // Order must match titles, because initVehicles pairs fontIcons.get(j) with titles[j].
        fontIcons.add(context.getResources().getString(R.string.fi_walk));
        fontIcons.add(context.getResources().getString(R.string.fi_public_transport));
        fontIcons.add(context.getResources().getString(R.string.fi_bicycle));
        fontIcons.add(context.getResources().getString(R.string.fi_bike));
        fontIcons.add(context.getResources().getString(R.string.fi_car));
        fontIcons.add(context.getResources().getString(R.string.fi_van_v2));

        tvNextTransportMeans.setVisibility(View.VISIBLE);

        // Tapping start hides the intro panel and shows the step forms.
        startProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProfileParent.setVisibility(View.GONE);
                FormsParent.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The left toolbar button finishes without setting a result; the right button does nothing.
     */
    private void setupToolbar() {

        common.setNavigationBar(1, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                FormProfileActivity.this.finish();
            }

            @Override
            public void onRightButton() {
            }
        });

    }


    /**
     * Offers two choices whose indexes, 0 and 1, reach onOtherButtonClick as the camera and the
     * gallery.
     */
    public void BottomSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(getResources().getString(R.string.lang_var_174)).setOtherButtonTitles(getResources().getString(R.string.lang_var_907), getResources().getString(R.string.lang_var_823)).setCancelableOnTouchOutside(true).setListener(this).show();
    }


    /**
     * All three upload rows open the same chooser through openCameraDocument with their request
     * code. Where a camera permission check applies and fails, the tap only requests the
     * permission and opens nothing.
     */
    @OnClick({R.id.layFrontId, R.id.layBackId, R.id.layProfilePhoto})
    void onIdCardUpload(View v) {

        if (v.getId() == R.id.layFrontId) {

            isFrontCard = true;

            if (marshMallowPermission.isMarshMallow()) {

                if (marshMallowPermission.checkPermissionForCamera()) {
                    // ID_CARD_REQUEST is kept equal to the launch code, so a later action-sheet
                    // pick targets the same side.
                    ID_CARD_REQUEST = 102;
                    openCameraDocument(102);
                } else {
                    marshMallowPermission.requestPermissionForCamera();
                }

            } else {
                ID_CARD_REQUEST = 102;
                openCameraDocument(102);
            }

        } else if (v.getId() == R.id.layBackId) {
            isFrontCard = false;

            if (marshMallowPermission.isMarshMallow()) {

                if (marshMallowPermission.checkPermissionForCamera()) {
                    ID_CARD_REQUEST = 103;
                    openCameraDocument(103);
                } else {
                    marshMallowPermission.requestPermissionForCamera();
                }

            } else {
                ID_CARD_REQUEST = 103;
                openCameraDocument(103);
            }

        } else if (v.getId() == R.id.layProfilePhoto) {

            if (marshMallowPermission.isMarshMallow()) {

                if (marshMallowPermission.checkPermissionForCamera()) {

                    // The profile-photo chooser is started from an AsyncTask background thread,
                    // unlike the ID card launches.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            openCameraDocument(100);
                        }
                    });

                } else if (!marshMallowPermission.checkPermissionForCamera()) {
                    marshMallowPermission.requestPermissionForCamera();
                } else if (!marshMallowPermission.checkPermissionForReadExternalStorage()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        marshMallowPermission.requestPermissionForReadExternalStorage();
                    }
                }

            } else {

                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        openCameraDocument(100);
                    }
                });

            }

        }

    }

    /**
     * Builds a chooser over an ACTION_OPEN_DOCUMENT image picker, with a camera capture intent
     * added as an extra option. The camera intent has no EXTRA_OUTPUT, so a photo taken this way
     * comes back only inside the result intent.
     */
    void openCameraDocument(int type) {

        final Intent galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Sélectionner ou Prendre une photo");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});

        startActivityForResult(chooserIntent, type);

    }


    /**
     * Returns result code 123 to the caller with an intent that carries only
     * FLAG_ACTIVITY_CLEAR_TOP and no extras.
     */
    @OnClick(R.id.tvFinish)
    void onButtonClicks(View view) {

        if (view.getId() == R.id.tvFinish) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(123, intent);
            finish();
        }

    }

    /**
     * Each button here leads to at most one server call. Any exception inside is caught and
     * dropped, so it leaves no message.
     */
    @OnClick({R.id.tvUpdatePostalAddress, R.id.tvUpdateCardInfo, R.id.tvUpdateFundTransferInfo, R.id.tvSubmit, R.id.tvNextTransportMeans})
    void onValidateFields(View view) {

        try {
            switch (view.getId()) {

                case R.id.tvUpdatePostalAddress:
                    validatePostalAddress();
                    break;

                case R.id.tvUpdateCardInfo:
                    validateCardInfo();
                    break;

                // The three payment fields are checked for text here first, so if any is empty the
                // tap does nothing at this point.
                case R.id.tvUpdateFundTransferInfo:

                    if (etAccountHolderName.getText().length() != 0 && etAccountNumber.getText().length() != 0
                            && etSWIFT.getText().length() != 0) {
                        validateFundTransferInfo();
                    }

                    break;

                case R.id.tvSubmit:

                    // profilePicture is set only by a request code 100 result.
                    if (profilePicture
                            != null) {

                        // When there is no connection the upload waits: the flag makes onConnect
                        // repeat it after the reconnect succeeds.
                        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
                            updateUserProfileImage();
                        } else {
                            isPhotoMeteorDisconnected = true;
                            MeteorSingleton.getInstance().reconnect();
                        }

                    } else {
                        Toast.makeText(context, getResources().getString(R.string.lang_var_812), Toast.LENGTH_SHORT).show();
                    }

                    break;

                // Saves the locally toggled transport means.
                case R.id.tvNextTransportMeans:
                    insertUserVehicleV3("");
                    break;

            }
        } catch (Exception e) {

        }

    }

    /**
     * photoFormat is always sent as png, whatever kind of image was picked.
     */
    void updateUserProfileImage() {

        if (profilePicture != null) {

            Map<String, Object> update = new HashMap<>();
            update.put("photo", profilePicture);
            update.put("photoFormat", "png");

            MeteorSingleton.getInstance().call("updateUserProfileImage", new Object[]{update}, this);

        } else {
            common.showToast(context.getResources().getString(R.string.lang_var_267));
        }

    }

    /**
     * True only for exactly one vehicle whose type is Walk; an empty list gives false. The list
     * must be non-null, because size is called on it directly.
     */
    boolean isWalkOnly() {
        boolean isWalkOnly = false;

        ArrayList<UserDataMobile.Vehicle> vs = userDataMobile.getVehicles();

        if (vs.size() == 1) {

            String walkValue = vs.get(0).getType().toString();

            if (walkValue.equals("Walk")) {
                isWalkOnly = true;
            }

        }
        return isWalkOnly;
    }

    void validatePostalAddress() {

        ArrayList<View> views = new ArrayList<>();
        views.add(etAddress1);
        views.add(etCity);
        views.add(etPostalCode);
        views.add(etCountry);

        // The progress dialog opened here is closed in the updateAddressDetails branch of
        // onSuccess or by onError.
        if (common.checkEditTextFields(views)) {
            common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
            updateAddressDetailsCall();
        }
    }

    /**
     * Both ID images must be picked as well as the three text fields being filled. Without the
     * images a toast shows and nothing is sent.
     */
    void validateCardInfo() {

        ArrayList<View> views = new ArrayList<>();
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
     * Its progress dialog is closed in the updatePaymentAccountDetails branch of onSuccess or by
     * onError.
     */
    void validateFundTransferInfo() {

        ArrayList<View> views = new ArrayList<>();
        views.add(etAccountNumber);
        views.add(etAccountHolderName);
        views.add(etSWIFT);

        if (common.checkEditTextFields(views)) {
            common.showProgressDialog(context.getResources().getString(R.string.lang_var_264));
            updatePaymentAccountDetails();
        }
    }

    void updatePaymentAccountDetails() {
        Map<String, Object> update = new HashMap<>();
        update.put("accountNumber", etAccountNumber.getText().toString());
        update.put("swiftCode", etSWIFT.getText().toString());
        update.put("accountHolderName", etAccountHolderName.getText().toString());
        MeteorSingleton.getInstance().call("updatePaymentAccountDetails", new Object[]{update}, this);
    }

    void updateAddressDetailsCall() {
        Map<String, Object> update = new HashMap<>();
        update.put("address1", etAddress1.getText().toString());
        update.put("address2", etAddress2.getText().toString());
        update.put("city", etCity.getText().toString());
        update.put("country", etCountry.getText().toString());
        update.put("postalCode", etPostalCode.getText().toString());
        update.put("region", etRegion.getText().toString());
        MeteorSingleton.getInstance().call("updateAddressDetails", new Object[]{update}, this);
    }

    /**
     * The date fields are sent as displayed, in the day/month/year form that onDateSet writes,
     * together with both image strings.
     */
    void updateUserIdCard() {
        Map<String, Object> update = new HashMap<>();
        update.put("cardNumber", etIDCardNumber.getText().toString());
        update.put("issueDate", etIssueDate.getText().toString());
        update.put("expireDate", etExpiryDate.getText().toString());
        update.put("photoFront", idCardFront);
        update.put("photoBack", idCardBack);
        update.put("photoFormat", "png");

        MeteorSingleton.getInstance().call("updateUserIdCard", new Object[]{update}, this);
    }

    /**
     * Opens on today's date. Where common.isBrokenSamsungDevice reports true, the dialog is built
     * on a Holo light dialog theme wrapper instead of the activity context.
     */
    void showDateDialog() {

        final Calendar calendar = Calendar.getInstance();

        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        Context fixedContext = context;
        if (common.isBrokenSamsungDevice()) {
            fixedContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(fixedContext, this, yy, mm, dd);

        datePickerDialog.show();

    }

    /**
     * The target field is stored before the dialog opens, because onDateSet receives only the
     * picker and the date.
     */
    @OnClick({R.id.etIssueDate, R.id.etExpiryDate})
    void onEditTextClick(View view) {

        if (view.getId() == R.id.etIssueDate) {
            globalET = etIssueDate;
            showDateDialog();
        } else if (view.getId() == R.id.etExpiryDate) {
            globalET = etExpiryDate;
            showDateDialog();
        }

    }

    /**
     * A step header opens its panel only once current has reached that step: the ID card needs 1,
     * transport 2, payment 3 and photo 4, while postal always opens. Clicks on locked steps are
     * ignored.
     */
    @OnClick({R.id.layFundTransferStep, R.id.layIdCardStep, R.id.layPostalStep, R.id.layProfilePicStep, R.id.layTransportMeansStep})
    void onProfileStepsClick(View view) {

        switch (view.getId()) {

            case R.id.layFundTransferStep:

                if (current > 2) {
                    hideAll();
                    layFundTransferInfoDetails.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.layIdCardStep:
                if (current > 0) {
                    hideAll();
                    layCardInfoDetails.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layPostalStep:
                hideAll();
                layPostalAddress.setVisibility(View.VISIBLE);
                break;

            case R.id.layProfilePicStep:
                if (current > 3) {
                    hideAll();
                    layProfilePicDetails.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.layTransportMeansStep:
                if (current > 1) {
                    hideAll();
                    layTransportMeansDetails.setVisibility(View.VISIBLE);
                }
                break;

        }

    }

    void hideAll() {
        layPostalAddress.setVisibility(View.GONE);
        layCardInfoDetails.setVisibility(View.GONE);
        layTransportMeansDetails.setVisibility(View.GONE);
        layFundTransferInfoDetails.setVisibility(View.GONE);
        layProfilePicDetails.setVisibility(View.GONE);
    }

    /**
     * Starts a fresh list on each refresh so old selections and vehicle ids don't carry over.
     * Every cell gets the same drawable and the unselected state, with its title, label and glyph
     * taken from index j.
     */
    void initVehicles() {

        sixItems = new ArrayList<>();

        for (int j = 0; j < 6; j++) {
            SpinnerTransportMeansEntity spinnerTransportMeansEntity = new SpinnerTransportMeansEntity();
            spinnerTransportMeansEntity.drawable = R.drawable.ic_bike_selected_blue;
            spinnerTransportMeansEntity.title = titles[j];
            spinnerTransportMeansEntity.isSelected = false;
            spinnerTransportMeansEntity.translatedTitle = translatedTitles[j];
            spinnerTransportMeansEntity.fontIcon = fontIcons.get(j);
            sixItems.add(spinnerTransportMeansEntity);
        }

    }

    /**
     * Unregisters this activity from the Meteor singleton so later replies and collection events
     * don't reach a destroyed activity. It also clears the static flag so a later instance starts
     * without it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fromUserSelection = false;
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {

    }

    /**
     * Any change to the users collection may mean verification is finished; updateData decides.
     */
    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
        if (collectionName.equals("users")) {
            updateData();
        }
    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }


    /**
     * Replies from every server call made here arrive in this one method and are told apart by the
     * callName field of the JSON result. Most successful writes refetch user data, which reruns
     * userMobileDataDependents and so redraws the grid and the steps. Parse errors and exceptions
     * thrown in the branches are only printed.
     */
    @Override
    public void onSuccess(String result) {

        try {

            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.optString("callName").equals("insertUserVehicleV2")) {

                if (common.getStatus(jsonObject)) {
                    getUserDataMobile();
                } else {
                    common.showToast(jsonObject.optString("message"));
                }

            } else if (jsonObject.optString("callName").equals("insertUserVehicleV3")) {

                if (common.getStatus(jsonObject)) {
                    getUserDataMobile();
                } else {
                    common.showToast(jsonObject.optString("message"));
                }

            } else if (jsonObject.optString("callName").equals("deleteUserVehicle")) {

                if (common.getStatus(jsonObject)) {
                    getUserDataMobile();
                }

            } else if (jsonObject.optString("callName").equals("updateAddressDetails")) {

                // This branch and the payment branch test status 200 directly, while the other
                // branches use common.getStatus.
                if (jsonObject.optInt("status") == 200) {
                    getUserDataMobile();
                } else {
                    common.showToast(context.getResources().getString(R.string.lang_var_271));
                }

                // Closed whatever the outcome, so the dialog from validatePostalAddress doesn't
                // stay up after a reply.
                common.hideProgressDialog();

            } else if (jsonObject.optString("callName").equals("updatePaymentAccountDetails")) {

                if (jsonObject.optInt("status") == 200) {
                    getUserDataMobile();
                    hideAll();
                    // Opens the photo panel at once instead of waiting for the refetch to
                    // recompute the steps.
                    layProfilePicDetails.setVisibility(View.VISIBLE);
                } else {
                    common.showToast(context.getResources().getString(R.string.lang_var_271));
                }

                common.hideProgressDialog();

            } else if (jsonObject.optString("callName").equals("updateUserIdCard")) {

                if (common.getStatus(jsonObject)) {
                    getUserDataMobile();
                }

                // A failed ID card save closes the dialog without showing any message.
                common.hideProgressDialog();

            } else if (jsonObject.optString("callName").equals("updateUserProfileImage")) {

                if (common.getStatus(jsonObject)) {

                    JSONObject obj = jsonObject.getJSONObject("response");
                    // The image address is the response's url followed by its name; for example,
                    // url "A/" and name "b.png" give "A/b.png".
                    String imagePath = obj.optString("url") + obj.optString("name");

                    Picasso.get().load(imagePath).
                            placeholder(R.drawable.profile_avatar).
                            error(R.drawable.profile_avatar).
                            transform(new CustomCircularImageView()).
                            fit().centerCrop().into(ivProfile);


                    // Saved so that initSteps and showThankYouPage can find the photo. apply
                    // writes to disk in the background, but the in-memory value is already visible
                    // to the read in showThankYouPage below.
                    SharedPreferences.Editor editor = getSharedPreferences("ProfilePicture", MODE_PRIVATE).edit();
                    editor.putString("pic", imagePath);
                    editor.apply();

                    layIdCardStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                    layPostalStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                    layTransportMeansStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                    layProfilePicStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);
                    layFundTransferStep.setBackgroundResource(R.drawable.shape_top_round_corners_filled_grey);

                    showThankYouPage();

                }

            } else if (jsonObject.optString("callName").equals("getUserDataMobile")) {

                if (common.getStatus(jsonObject)) {

                    // The response object is turned back into text so that Gson can map it onto
                    // UserDataMobile. A reply without a response object throws here, and the
                    // exception is only printed.
                    String response = jsonObject.optJSONObject("response").toString();
                    userDataMobile = parseUserData(response);

                    userMobileDataDependents();

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A new Gson is built on each call to map the JSON text onto UserDataMobile's fields.
     */
    public static UserDataMobile parseUserData(String text) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(text, UserDataMobile.class);
    }

    /**
     * Leaves the screen once common.isUserVerified reports true. The callback is removed before
     * finishing so that no further Meteor events reach this activity.
     */
    void updateData() {

        try {

            if (common.isUserVerified() && !hasLeft) {
                hasLeft = true;

                if (MeteorSingleton.hasInstance()) {
                    MeteorSingleton.getInstance().removeCallback(this);
                }

                // fromUserSelection decides whether ProfileActivity is opened first; either way
                // this activity finishes.
                if (fromUserSelection) {
                    common.ActivityIntent(ProfileActivity.class);
                    finish();
                } else {
                    finish();
                }

            }

        } catch (Exception e) {
        }

    }

    /**
     * Reads the photo URL from preferences rather than taking it as a parameter, so a successful
     * updateUserProfileImage reply must have saved it for the image to load. Otherwise the
     * placeholder shows.
     */
    void showThankYouPage() {
        String restoredText = null;

        SharedPreferences prefs = getSharedPreferences("ProfilePicture", MODE_PRIVATE);
        restoredText = prefs.getString("pic", null);

        Picasso.get().load(restoredText).
                placeholder(R.drawable.profile_avatar).
                error(R.drawable.profile_avatar).
                transform(new CustomCircularImageView()).
                fit().centerCrop().into(ivProfileThankyou);

        layFormProfile.setVisibility(View.GONE);
        layThankYou.setVisibility(View.VISIBLE);

    }


    /**
     * The month arrives zero-based, hence the +1, and no zero padding is added, so day 5 of month
     * index 2 is written as 5/3/ followed by the year.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        if (globalET != null) {
            globalET.setText(day + "/" + (month + 1) + "/" + year);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Index 0 is the camera and 1 the gallery. Both launch with ID_CARD_REQUEST, so the result
     * lands in the front or back branch of onActivityResult, and isCamera tells that branch where
     * to read the image.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        switch (index) {
            case 0:
                isCamera = true;
                takePicture();
                break;
            case 1:
                isCamera = false;
                Intent galleryIntent = common.getGalleryIntent();
                startActivityForResult(galleryIntent, ID_CARD_REQUEST);
                break;

        }

    }

    /**
     * The storage permission request doesn't block: the camera is launched straight away whether
     * or not the permission is granted. The temp file is deleted right after it is created, so
     * only its unique path is kept as the camera's output target.
     */
    void takePicture() {

        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2121
            );
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File tempFile = createTemporaryFile("picture", ".jpg");
            tempFile.delete();
            mImageUri = Uri.fromFile(tempFile);
        } catch (Exception e) {
            Log.v("TAG", "Can't create file to take picture!");
            // Without a file there is no output Uri, so the camera is not started.
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, ID_CARD_REQUEST);
    }

    /**
     * Files go in a .temp folder at the external storage root. createTempFile inserts a generated
     * part between the prefix and the extension, giving names such as picture, then digits, then
     * .jpg.
     */
    private File createTemporaryFile(String part, String ext) throws Exception {
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return File.createTempFile(part, ext, tempDir);
    }


    /**
     * Stores a bitmap as the front or back ID image according to isFrontCard, and ticks that
     * side's icon when the conversion gives a non-null string.
     */
    void afterImagePick(Bitmap bitmap) {

        if (isFrontCard) {

            idCardFront = common.convertBitmap2String(bitmap);
            if (idCardFront != null) {
                fiIdCardFront.setText(context.getResources().getString(R.string.fi_tick));
                fiIdCardFront.setTextColor(common.getColor(R.color.colorGreenish));
            }

        } else {

            idCardBack = common.convertBitmap2String(bitmap);
            if (idCardBack != null) {
                fiIdCardBack.setText(context.getResources().getString(R.string.fi_tick));
                fiIdCardBack.setTextColor(common.getColor(R.color.colorGreenish));
            }

        }

    }

    /**
     * Runs on every connection or reconnection. It calls subscribtions first, then finishes any
     * photo upload that onValidateFields deferred.
     */
    @Override
    public void onConnect(boolean signedInAutomatically) {

        subscribtions();

        // Retry a profile photo upload that was requested while disconnected
        if (isPhotoMeteorDisconnected) {

            // The flag is cleared only when there is an image to send; otherwise it stays set for
            // the next connection.
            if (profilePicture
                    != null) {
                isPhotoMeteorDisconnected = false;
                updateUserProfileImage();
            }

        }

    }


    @Override
    public void onDisconnect() {
        runAfterPermissions();
    }

    @Override
    public void onException(Exception e) {
    }

    /**
     * Any server error closes a progress dialog opened by a validate method and shows the same
     * generic message, whichever call failed.
     */
    @Override
    public void onError(String error, String reason, String details) {
        common.hideProgressDialog();
        common.showToast(context.getResources().getString(R.string.lang_var_271));
    }


    /**
     * Reconnects an existing singleton that has lost its connection, or calls connectMeteor when
     * no instance exists yet; onConnect runs once the connection is up.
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


}
