/*
 * Shows a sender a finished job: the boxman's name, photo and rating, the job title, a category
 * icon, addresses, the delivery time, and any public or private instructions. onCreate binds the
 * views and sets up the toolbar, then asks the server for the job named by the static jobId
 * through a DDP method call. The success callback fills the views from the JSON reply. The
 * toolbar's left button, back_mission_btn and the system back key all leave the same way: they set
 * HomeActivity.fromtracking, start HomeActivity over a cleared stack with a fromTracking extra,
 * and finish this screen. populateView fills the same views from SubscriptionModule's stored
 * values instead.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import entities.MultipleEntity;
import entities.Urls;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.CustomRatingBarV2;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderCompletedJobActivity extends AppCompatActivity {

    @BindView(R.id.tvName)
    CustomFont tvName;

    @BindView(R.id.tvJobCompleteTime)
    CustomFont tvJobCompleteTime;

    @BindView(R.id.tvTitle)
    CustomFont tvTitle;

    @BindView(R.id.tvDeliveryTime)
    CustomFont tvDeliveryTime;

    @BindView(R.id.tvLoadingAddress)
    CustomFont tvLoadingAddress;

    @BindView(R.id.tvDeliveryAddress)
    CustomFont tvDeliveryAddress;

    @BindView(R.id.back_mission_btn)
    CustomFont back_mission_btn;

    @BindView(R.id.sender_instrucation)
    CustomFont sender_instrucation;

    @BindView(R.id.instrucation_private)
    CustomFont instrucation_private;

    @BindView(R.id.fiCategoryIcon)
    CustomFontIcon fiCategoryIcon;

    @BindView(R.id.imgBoxmanProfile)
    ImageView imgBoxmanProfile;

    @BindView(R.id.crbBoxman)
    CustomRatingBarV2 crbBoxman;

    @BindView(R.id.sender_multiple_delivery_list)
    LinearLayout sender_multiple_delivery_list;

    @BindView(R.id.single_job_detail_layout)
    LinearLayout single_job_detail_layout;

    @BindView(R.id.multiple_job_detail_layout)
    LinearLayout multiple_job_detail_layout;

    @BindView(R.id.layPrivate)
    LinearLayout layPrivate;

    @BindView(R.id.layPublic)
    LinearLayout layPublic;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    private GoogleMap googleMap;
    private Marker markerOrigin;
    /**
     * Read once, in getSenderCompleteJobDetails during onCreate, so it must hold the wanted job id
     * before this activity starts. Being static, it is shared by every instance.
     */
    public static String jobId;
    public static Boolean backStatus = false;

    /**
     * Filled only by populateView, one parsed entry per multiple-job item in the order
     * SubscriptionModule returns them. Nothing clears it, so each call appends to the earlier
     * entries.
     */
    List<MultipleEntity> items = new ArrayList<>();
    @BindView(R.id.tvMultipletLoadingAddress)
    CustomFont tvMultipletLoadingAddress;
    Context context;
    Common common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sender_completed_job_detail);
        // init must come first because the server callback writes to the bound views and uses
        // common, and both are set up in init.
        init();
        getSenderCompleteJobDetails();
    }

    /**
     * ButterKnife.bind runs before setSupportActionBar, which needs the bound toolbar. common is
     * created before setupToolbar, which calls into it.
     */
    void init(){
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        setSupportActionBar(toolbar);
        setupToolbar();
    }

    private void setupToolbar() {
        // Passes HomeActivity.USER_MODE and the action bar to Common, which reports presses
        // through this callback. Only the left button does anything here.
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                // Sets the same static flag and fromTracking extra as clickEvent and
                // onBackPressed, so a change to one exit path has to be copied to the other two.
                HomeActivity.fromtracking = true;
                Intent intent = new Intent(SenderCompletedJobActivity.this, HomeActivity.class);
                intent.putExtra("key", "fromTracking");
                // With CLEAR_TOP, any activities above an existing HomeActivity in the task are
                // removed, and finish() below removes this one, so back will not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                // Called after finish so that the left-to-right animation applies to leaving this
                // screen.
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }

            @Override
            public void onRightButton() {

            }
        });
    }

    /**
     * The binding attaches only back_mission_btn to this method, so the id check always passes
     * today. Any other view id would do nothing.
     */
    @OnClick({R.id.back_mission_btn})
    void clickEvent(View view){
        if(view.getId() == R.id.back_mission_btn) {
            HomeActivity.fromtracking = true;
            Intent intent = new Intent(SenderCompletedJobActivity.this, HomeActivity.class);
            intent.putExtra("key", "fromTracking");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
    }

    /**
     * Does not call super. Instead of returning to whatever opened this screen, it goes to
     * HomeActivity like the other two exits.
     */
    @Override
    public void onBackPressed() {
        HomeActivity.fromtracking = true;
        Intent intent = new Intent(SenderCompletedJobActivity.this, HomeActivity.class);
        intent.putExtra("key", "fromTracking");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Fills the views from SubscriptionModule's stored job rather than a server reply. jobType
     * picks the branch: single and return show the single-job layout with both addresses, and
     * multiple shows the multi-job layout and adds one child view per item. Any other jobType
     * leaves the icon and layouts untouched, and a null jobType throws on equals.
     */
    void populateView(){

        // A null URL sets the avatar drawable directly. A non-null URL that fails to load falls
        // back to the same drawable through error().
        if (SubscriptionModule.getBoxmanProfilePhotoUrl() != null) {
            Picasso.get()
                    .load(SubscriptionModule.getBoxmanProfilePhotoUrl())
                    .transform(new CropCircleTransformation())
                    .placeholder(R.drawable.profile_avatar)
                    .error(R.drawable.profile_avatar)
                    .into(imgBoxmanProfile);
        } else {
            imgBoxmanProfile.setImageResource(R.drawable.profile_avatar);
        }

        tvName.setText(SubscriptionModule.getBoxmanName());

        if (SubscriptionModule.getJobType().equals("single")) {
            // For single jobs, Common turns the category id into the icon text. Return and
            // multiple jobs use fixed icon strings.
            fiCategoryIcon.setText(common.setFontNotificationSizeV2(SubscriptionModule.getCategoryId()));

        } else if (SubscriptionModule.getJobType().equals("return")) {
            fiCategoryIcon.setText(context.getResources().getString(R.string.fi_return));
        } else if (SubscriptionModule.getJobType().equals("multiple")) {
            fiCategoryIcon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        }

        tvTitle.setText(SubscriptionModule.getJobTitle());

        crbBoxman.setRating(SubscriptionModule.getBoxmanRating());

        if(SubscriptionModule.getJobType().equals("single") || SubscriptionModule.getJobType().equals("return")){
            single_job_detail_layout.setVisibility(View.VISIBLE);
            multiple_job_detail_layout.setVisibility(View.GONE);
            tvLoadingAddress.setText(SubscriptionModule.getLoadingAddress());
            tvDeliveryAddress.setText(SubscriptionModule.getDeliveryAddress());
            // Puts the localised label, a colon and a space in front of the delivered time after
            // Common.parseDateToddMMyyyy has reformatted it.
            tvDeliveryTime.setText(context.getResources().getString(R.string.lang_var_842)+": "+common.parseDateToddMMyyyy(SubscriptionModule.getDeliveredTime()));
        } else if(SubscriptionModule.getJobType().equals("multiple")){
            tvDeliveryTime.setText(context.getResources().getString(R.string.lang_var_842)+": "+common.parseDateToddMMyyyy(SubscriptionModule.getDeliveredTime()));
            single_job_detail_layout.setVisibility(View.GONE);
            multiple_job_detail_layout.setVisibility(View.VISIBLE);
            tvMultipletLoadingAddress.setText(SubscriptionModule.getLoadingAddress());
            ArrayList<Object> multipleItems = SubscriptionModule.getMultipleItems();
            // Each item is cast to a HashMap, and an entry of any other type throws
            // ClassCastException. addMultipleChildV3 gets the index and the total, for example i =
            // 0 and size 3 for the first of three items. Each returned view is appended in order.
            for (int i = 0; i < multipleItems.size(); i++) {
                MultipleEntity entity = SubscriptionModule.parseMultipleItem((HashMap<String, Object>) multipleItems.get(i));
                items.add(entity);
                View childView = common.addMultipleChildV3(i, entity, multipleItems.size(),1);
                sender_multiple_delivery_list.addView(childView);
            }
        }
    }

    /**
     * Shows a progress dialog, then sends one parameter map holding jobId and platform "android"
     * to the getSenderCompleteJobDetails server method. Both onSuccess and onError hide the
     * dialog, so it goes away whatever the reply.
     */
    private void getSenderCompleteJobDetails() {
        common.showProgressDialog(getResources().getString(R.string.lang_var_329));
        HashMap<String, Object> jobInfo = new HashMap<>();
        jobInfo.put("jobId", jobId);
        jobInfo.put("platform", "android");
        Object[] params = new Object[1];
        params[0] = jobInfo;
        MeteorSingleton.getInstance().call("getSenderCompleteJobDetails",params, new ResultListener() {
            @Override
            public void onSuccess(String s) {
                common.hideProgressDialog();
                try {
                    // common.getStatus decides whether the reply counts as success. When it
                    // returns false, no view changes and no message is shown.
                    if (common.getStatus(new JSONObject(s))) {
                        JSONObject jsonObject = new JSONObject(s);
                        // Expects response.jobDetails and response.boxmanInformation.profile. Any
                        // missing key makes getJSONObject throw into the catch below, which leaves
                        // the views filled only up to that point.
                        JSONObject response = jsonObject.getJSONObject("response");
                        JSONObject jobDetails = response.getJSONObject("jobDetails");
                        JSONObject boxmanInformation = response.getJSONObject("boxmanInformation");
                        JSONObject profile = boxmanInformation.getJSONObject("profile");

                        tvName.setText(profile.getString("firstName") + " " + profile.getString("lastName"));
                        tvTitle.setText(jobDetails.getString("title"));
                        crbBoxman.setRating(boxmanInformation.getDouble("rating"));

                        // Joins trackingTimes.updateDelivery's date and time with one space: a
                        // date D and a time T become "D T" before parseDateToddMMyyyy reformats
                        // them.
                        String deliveredDateTime = jobDetails.getJSONObject("trackingTimes")
                                .getJSONObject("updateDelivery").getString("date") + " " +
                                jobDetails.getJSONObject("trackingTimes")
                                        .getJSONObject("updateDelivery").getString("time");

                        tvDeliveryTime.setText(context.getResources().getString(R.string.lang_var_842)+": "+common.parseDateToddMMyyyy(deliveredDateTime));


                        String jobType = jobDetails.getString("jobType");
                        // A jobType other than single, return or multiple leaves the icon unset
                        // and skips both address branches below.
                        if (jobType.equals("single")) {
                            fiCategoryIcon.setText(common.setFontNotificationSizeV2(jobDetails.getInt("categoryId")));
                        } else if (jobType.equals("return")) {
                            fiCategoryIcon.setText(context.getResources().getString(R.string.fi_return));
                        } else if (jobType.equals("multiple")) {
                            fiCategoryIcon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
                        }

                        // Only the single-job views are written on this path. For multiple jobs
                        // the origin goes to tvLoadingAddress and a fixed label to
                        // tvDeliveryAddress, while sender_multiple_delivery_list stays empty.
                        if (jobType.equals("single") || jobType.equals("return")) {
                            single_job_detail_layout.setVisibility(View.VISIBLE);
                            tvLoadingAddress.setText(jobDetails.getJSONObject("origin").getString("formattedAddress"));
                            tvDeliveryAddress.setText(jobDetails.getJSONObject("destination").getString("formattedAddress"));
                        }else if(jobType.equals("multiple")) {
                            tvLoadingAddress.setText(jobDetails.getJSONObject("origin").getString("formattedAddress"));
                            tvDeliveryAddress.setText(context.getString(R.string.txt_multipule));
                        }

                        // A missing description hides the public block with INVISIBLE, which keeps
                        // its space in the layout, whereas GONE would collapse it. The private
                        // description follows the same rule with layPrivate.
                        if(jobDetails.has("description"))
                            sender_instrucation.setText(jobDetails.getString("description"));
                        else
                            layPublic.setVisibility(View.INVISIBLE);

                        if(jobDetails.has("privateDescription"))
                            instrucation_private.setText(jobDetails.getString("privateDescription"));
                        else
                            layPrivate.setVisibility(View.INVISIBLE);

                        // The photo file name is appended to the Urls.profile base. Both the
                        // placeholder and the error image are the default avatar.
                        String profilePicFileName = profile.optString("photo");
                        if (profilePicFileName != null) {
                            Picasso.get()
                                    .load(Urls.profile + profilePicFileName)
                                    .transform(new CropCircleTransformation())
                                    .placeholder(R.drawable.profile_avatar)
                                    .error(R.drawable.profile_avatar)
                                    .into(imgBoxmanProfile);
                        } else {
                            imgBoxmanProfile.setImageResource(R.drawable.profile_avatar);
                        }
                    }
                }catch (JSONException e) {
                    // JSON errors are only printed. The dialog is already hidden by this point and
                    // the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, String s1, String s2) {
                common.hideProgressDialog();
                // Shows the second error argument when it is present, otherwise the first.
                common.showToast(s1 != null ? s1 : s);
            }

        });
    }
}
