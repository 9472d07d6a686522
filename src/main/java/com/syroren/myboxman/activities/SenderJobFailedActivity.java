/*
 * Shows a sender's failed job. On create, the activity calls the Meteor method
 * getSenderCompleteJobDetails with the static HomeMap.JobID and acts as its own ResultListener.
 * onSuccess parses the reply and fills the title, both addresses, the boxman's name and photo,
 * then picks a reason text and date by trackingStatus. showData is a second path that reads a flag
 * "4" document from the local "jobs" collection through Common. The toolbar, the back_to_jobList
 * button and the system back key all end in super.onBackPressed followed by common.GoBack.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import entities.Urls;

import fragments.HomeMap;

import helper.Common;
import helper.CustomCircularImageView;
import helper.CustomFont;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;
import im.delight.android.ddp.db.Document;

import java.util.HashMap;

import org.json.JSONObject;

public class SenderJobFailedActivity extends AppCompatActivity implements ResultListener {

    @BindView(R.id.title_reason)
    CustomFont title_reason;
    @BindView(R.id.job_title)
    CustomFont job_title;
    @BindView(R.id.tvDate)
    CustomFont tvDate;
    @BindView(R.id.tvLoading)
    CustomFont tvLoading;
    @BindView(R.id.tvDelivery)
    CustomFont tvDelivery;
    @BindView(R.id.tvSenderName)
    CustomFont tvSenderName;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;
    @BindView(R.id.back_to_jobList)
    CustomFont back_to_jobList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layoutProgressBar)
    RelativeLayout layoutProgressBar;
    Common common;
    /**
     * Holds the id of the current jobDetails subscription, so that a later subscribe can drop the
     * old one first.
     */
    String trackingSubscriptionId;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sender_job_failed);
        init();
    }
    void init(){
        ButterKnife.bind(this);
        context=this;
        common=new Common(context);
        setSupportActionBar(toolbar);
        setupToolbar();

        // onSuccess and onError both hide the progress layout.
        getSenderCompleteJobDetails();
        layoutProgressBar.setVisibility(View.VISIBLE);

    }

    private void setupToolbar(){
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(),
                new Common.setNavigationBar() {
                    @Override
                    public void onLeftButton() {
                        // Calling super.onBackPressed directly skips this class's own override, so
                        // GoBack runs once per tap and not twice.
                        SenderJobFailedActivity.super.onBackPressed();
                        common.GoBack();
                    }

                    @Override
                    public void onRightButton() {
                    }
                });

    }

    @OnClick({R.id.back_to_jobList, R.id.laySupport})
    void onClickEvent(View v){
        switch (v.getId()){
            case R.id.back_to_jobList :
                SenderJobFailedActivity.super.onBackPressed();
                common.GoBack();
                break;
            case R.id.laySupport:
                // laySupport dials the help-line number from the string resources through
                // Common.directCall.
                common.directCall(context.getString(R.string.txt_help_line));
                break;

        }
    }

    /**
     * Sends getJobDetails with the same jobId to the same listener. onSuccess only acts on replies
     * whose callName is getSenderCompleteJobDetails.
     */
    void getFailedJobDetails() {
        HashMap<String, String> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{data}, this);

    }

    void subscribeFailedJob() {
        HashMap<String, String> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);

        // Unsubscribing the previous id before subscribing keeps at most one live subscription for
        // this job.
        if (trackingSubscriptionId != null)
            MeteorSingleton.getInstance().unsubscribe(trackingSubscriptionId);

        trackingSubscriptionId = MeteorSingleton.getInstance().subscribe("jobDetails", new Object[]{data},
                new SubscribeListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("subscription", "successfully");
                    }

                    @Override
                    public void onError(String error, String reason, String details) {

                    }
                });


    }

    @Override
    public void onSuccess(String result) {
        // The progress layout is hidden before parsing, so a malformed reply still clears it.
        layoutProgressBar.setVisibility(View.GONE);
        Log.e("PickUpResponse", result);

        try {
            JSONObject res = new JSONObject(result);
            // optString yields an empty string when callName is missing, so equals cannot throw;
            // replies to other calls are ignored.
            if(res.optString("callName").equals("getSenderCompleteJobDetails")) {
                // A false status leaves every field at its layout default.
                Boolean status = common.getStatus(res);
                if (status) {
                    // A missing key makes getJSONObject or getString throw, which the outer catch
                    // handles. Fields set before the throw keep their values: without
                    // boxmanInformation, the title and both addresses still show, but the name and
                    // photo do not.
                    JSONObject response = res.getJSONObject("response");
                    JSONObject jobDetails = response.getJSONObject("jobDetails");
                    String title = jobDetails.getString("title");

                    job_title.setText(title);
                    String origin = response.getJSONObject("jobDetails").getJSONObject("origin").getString("formattedAddress");
                    String destination = response.getJSONObject("jobDetails").getJSONObject("destination").getString("formattedAddress");


                    tvLoading.setText(origin);
                    tvDelivery.setText(destination);

                    JSONObject boxmanInformation = response.getJSONObject("boxmanInformation");
                    JSONObject profile = boxmanInformation.getJSONObject("profile");
                    String firstName = profile.getString("firstName") + " " + profile.getString("lastName");

                    tvSenderName.setText(firstName);
                    String photo = profile.getString("photo");

                    // Status 0 takes the date from trackingTimes.pendingLoading and status 1 from
                    // pendingDelivery, each with its own reason string. Any other value leaves
                    // both the reason and the date unset.
                    int trackingStatus = response.getJSONObject("jobDetails").getInt("trackingStatus");
                    if (trackingStatus == 0) {
                        title_reason.setText(context.getResources().getString(R.string.lang_var_960));

                            String pendingLoadingJobDetails = response.getJSONObject("jobDetails").getJSONObject("trackingTimes").getJSONObject("pendingLoading").getString("date");

                        // The server date is rewritten from year-first yyyy-MM-dd to day-first
                        // dd/MM/yyyy.
                        tvDate.setText(common.convertDateFormat(pendingLoadingJobDetails, "yyyy-MM-dd", "dd/MM/yyyy"));

                    } else if (trackingStatus == 1) {

                        String pendingLoadingJobDetails = response.getJSONObject("jobDetails").getJSONObject("trackingTimes").getJSONObject("pendingDelivery").getString("date");

                        tvDate.setText(common.convertDateFormat(pendingLoadingJobDetails, "yyyy-MM-dd", "dd/MM/yyyy"));
                        title_reason.setText(context.getResources().getString(R.string.lang_var_961));

                    }
                    try {
                        // The photo path is appended to Urls.profile. The avatar drawable stands
                        // in while loading and on failure, and the image is made circular and
                        // cropped to fit ivProfile. Exceptions here are swallowed, so an image
                        // problem never aborts the text already shown.
                        Picasso.get()
                                .load(Urls.profile + photo)
                                .placeholder(R.drawable.profile_avatar)
                                .error(R.drawable.profile_avatar)
                                .transform(new CustomCircularImageView())
                                .fit()
                                .centerCrop()
                                .into(ivProfile);
                    } catch (Exception exception) {

                    }



                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error, String reason, String details) {
        layoutProgressBar.setVisibility(View.GONE);
        // Shows the reason, falling back to error when reason is null.
        Toast.makeText(context, reason != null ? reason : error, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Acts only on documents from the "jobs" collection whose flag field reads "4"; anything else
     * leaves the screen unchanged.
     */
    public void showData(String collection, String id) {
        common.hideProgressDialog();
        if (collection.equals("jobs")) {
            Document singleDoc = common.getCollection(collection).getDocument(id);
            if (singleDoc.getField("flag").toString().equals("4")) {
                job_title.setText(singleDoc.getField("title").toString());

                int trackingStatus = Integer.parseInt(singleDoc.getField("trackingStatus").toString());
                if (trackingStatus == 0) {
                   title_reason.setText(context.getResources().getString(R.string.lang_var_960));

                } else if (trackingStatus == 1) {
                    title_reason.setText(context.getResources().getString(R.string.lang_var_961));
                    // When failedJobReturned is present, it replaces the status-1 reason with
                    // lang_var_964.
                    if (singleDoc.getField("failedJobReturned") !=null ){
                        title_reason.setText(context.getResources().getString(R.string.lang_var_964));

                    }
                }

                // Both prices go through twoDecimalPlaces and back to double before the ratio. For
                // example, price 45 and old price 60 give 45 / 60 * 100 = 75, which is passed to
                // oneDecimalPlaces.
                double price = Double.parseDouble(common.twoDecimalPlaces(Double.parseDouble(singleDoc.getField("price").toString())));
                HashMap oldPrices = (HashMap) singleDoc.getField("oldPrices");
                if (oldPrices != null) {
                    double originalPrices = Double.parseDouble(common.twoDecimalPlaces(Double.parseDouble(oldPrices.get("price").toString())));
                    common.oneDecimalPlaces(price / originalPrices * 100);
                }

            }
        }

    }

    /**
     * Reads the static HomeMap.JobID, so a job must be chosen there before this activity opens.
     */
    void getSenderCompleteJobDetails() {
        HashMap<String, String> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderCompleteJobDetails", new Object[]{data}, this);

    }
    /**
     * The system back key also runs GoBack after the default finish.
     */
    public void onBackPressed() {
        super.onBackPressed();
        common.GoBack();

    }
}
