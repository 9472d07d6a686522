/*
 * Shows why a job failed. On creation the screen registers itself as a Meteor callback and calls
 * the server method getBoxmanJobDetails for the job id held in HomeMap.JobID. A progress overlay
 * stays up until the reply arrives through onSuccess or onError. onSuccess fills the title,
 * addresses, sender name, reason, date and profile photo from the reply's JSON. Documents pushed
 * into the jobs collection reach onDataAdded, and showData may then overwrite the title and
 * reason. onDestroy removes the callback so the shared connection stops calling this screen.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.SubscribeListener;
import im.delight.android.ddp.db.Document;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * ResultListener receives replies to method calls that pass this as their listener; MeteorCallback
 * receives connection and collection events once the activity is added with addCallback.
 */
public class JobFailedActivity extends AppCompatActivity implements ResultListener, MeteorCallback{

    Context context;
    Common common;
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
    /**
     * Id of the current jobDetails subscription, or null before the first one; subscribeFailedJob
     * drops the old one before storing a new id, so at most one is held.
     */
    String trackingSubscriptionId;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layoutProgressBar)
    RelativeLayout layoutProgressBar;


    /**
     * The generated binding wires both clicks here. Back goes through onBackPressed so it runs the
     * same two-step exit as the hardware key, and the support row dials the help-line number taken
     * from resources.
     */
    @OnClick({R.id.back_to_jobList, R.id.laySupport})
    void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.back_to_jobList) {
           onBackPressed();
        } else if (id == R.id.laySupport) {
            common.directCall(context.getString(R.string.txt_help_line));
        }
    }

    /**
     * Runs the platform back handling first and then common.GoBack; the toolbar's left button
     * repeats this pair by hand.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        common.GoBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxman_job_failed);
        init();
    }

    /**
     * Order matters: ButterKnife.bind must fill the fields before setSupportActionBar uses
     * toolbar, and common must exist before setupToolbar and the click handlers use it.
     */
    void init() {
        /** ButterKnife */
        ButterKnife.bind(this);
        /** Class Variable */
        context = this;
        common = new Common(context);
        setSupportActionBar(toolbar);
        setupToolbar();

        // The callback is added before any call so pushed job documents reach onDataAdded; the
        // reply to the call itself goes to the listener passed with it.
        MeteorSingleton.getInstance().addCallback(this);
        getBoxmanJobDetails();
        // The overlay is shown once the request is sent; onSuccess and onError both hide it.
        layoutProgressBar.setVisibility(View.VISIBLE);
    }

    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                // Calls the superclass handler directly, because this class's onBackPressed would
                // also call common.GoBack and the next line would then run it twice.
                JobFailedActivity.super.onBackPressed();
                common.GoBack();
            }

            @Override
            public void onRightButton() {

            }
        });
    }


    /**
     * Sends the same jobId payload to getJobDetails. onSuccess only fills the screen when the
     * reply's callName is getBoxmanJobDetails, so this reply leaves the views unchanged.
     */
    void getFailedJobDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{map}, this);
    }

    /**
     * Resubscribing first drops the earlier jobDetails subscription. The documents it brings in
     * arrive through onDataAdded, not through the listener below.
     */
    void subscribeFailedJob() {
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        if (trackingSubscriptionId != null) {
            MeteorSingleton.getInstance().unsubscribe(trackingSubscriptionId);
        }
        trackingSubscriptionId = MeteorSingleton.getInstance().subscribe("jobDetails", new Object[]{map}, new SubscribeListener() {
            @Override
            public void onSuccess() {
                Log.e("subscription", "successfully");
            }

            @Override
            public void onError(String error, String reason, String details) {

            }
        });
    }

    /**
     * The overlay is hidden before parsing so it clears even when the reply is malformed.
     */
    @Override
    public void onSuccess(String result) {
        layoutProgressBar.setVisibility(View.GONE);
        Log.e("PickUpResponse", result);
        // Stays empty unless parsing reaches the photo field; every failure path returns before
        // the image load below.
        String imagePath="";
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The reply must carry callName getBoxmanJobDetails and pass common.getStatus. Any
            // other reply returns at once, leaving the views as they were.
            if (jsonObject.optString("callName").equals("getBoxmanJobDetails") && common.getStatus(jsonObject)){
                // Each getJSONObject or getString throws when its key is missing. The catch then
                // returns, so views set before the failing key keep their new text and the photo
                // is never loaded.
                JSONObject object = jsonObject.getJSONObject("response");
                String jobTitle = object.getJSONObject("jobDetails").getString("title");
                job_title.setText(jobTitle);
                String senderLoading =object.getJSONObject("jobDetails").getJSONObject("origin").getString("formattedAddress");
                String senderDelivery =object.getJSONObject("jobDetails").getJSONObject("destination").getString("formattedAddress");
                tvLoading.setText(senderLoading);
                tvDelivery.setText(senderDelivery);

                JSONObject senderDetails = object.getJSONObject("senderInformation").getJSONObject("profile");
                String senderName = senderDetails.getString("firstName")+" "+senderDetails.getString("lastName");
                tvSenderName.setText(senderName);
                imagePath = senderDetails.getString("photo");
                // A trackingStatus of 0 shows the loading-failure text with the pendingLoading
                // date, and 1 shows the delivery text with the pendingDelivery date. Any other
                // value leaves the reason and date views as laid out.
                int reason = object.getJSONObject("jobDetails").getInt("trackingStatus");
                if(reason==0){
                    title_reason.setText(context.getResources().getString(R.string.lang_var_960));
                    String dateLoading = object.getJSONObject("jobDetails").getJSONObject("trackingTimes").getJSONObject("pendingLoading").getString("date");
                    // The server date comes as year-month-day and is shown day first with slashes,
                    // through common.convertDateFormat.
                    dateLoading =common.convertDateFormat(dateLoading,"yyyy-MM-dd","dd/MM/yyyy");
                    tvDate.setText(dateLoading);
                }else if(reason==1){
                    String dateLoading = object.getJSONObject("jobDetails").getJSONObject("trackingTimes").getJSONObject("pendingDelivery").getString("date");
                    dateLoading =common.convertDateFormat(dateLoading,"yyyy-MM-dd","dd/MM/yyyy");
                    tvDate.setText(dateLoading);
                    title_reason.setText(context.getResources().getString(R.string.lang_var_961));
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try{
            // The URL is Urls.profile followed by the photo path. The avatar drawable shows while
            // loading and on failure, and the image is cropped into a circle sized to ivProfile.
            // The empty catch keeps a bad path from ending the screen.
            Picasso.get().load(Urls.profile + imagePath).placeholder(R.drawable.profile_avatar)
                    .error(R.drawable.profile_avatar)
                    .transform(new CustomCircularImageView()).fit().centerCrop()
                    .into(ivProfile);
        }catch (Exception e){
        }
    }

    /**
     * Shows the server's reason when present, otherwise the bare error code.
     */
    @Override
    public void onError(String error, String reason, String details) {
        layoutProgressBar.setVisibility(View.GONE);
        common.showToast(reason != null ? reason : error);
    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {
        showData(collectionName,documentID);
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
    public void onConnect(boolean signedInAutomatically) {

    }

    @Override
    public void onDisconnect() {

    }

    /**
     * hasInstance is checked first because the singleton can already be gone, for example after
     * LoginActivity.onDisconnect destroys it.
     */
    @Override
    protected void onDestroy() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }


    /**
     * Acts only on documents in the jobs collection whose flag field reads "4". Status 0 shows the
     * loading-failure text and status 1 the delivery-failure text. A present failedJobReturned
     * field replaces the latter with the returned text.
     */
    public void showData(String collectionName,String documentID) {

        common.hideProgressDialog();
        if (collectionName.equals("jobs")){
            Document job = common.getCollection("jobs").getDocument(documentID);
            if (job.getField("flag").toString().equals("4")) {
                job_title.setText(job.getField("title").toString());
                int reason = Integer.parseInt(job.getField("trackingStatus").toString());
                if(reason==0){
                    title_reason.setText(context.getResources().getString(R.string.lang_var_960));
                }else if(reason==1){
                    title_reason.setText(context.getResources().getString(R.string.lang_var_961));
                    if(job.getField("failedJobReturned")!=null){
                        title_reason.setText(context.getResources().getString(R.string.lang_var_964));
                    }
                }
                // The price is rounded to two places by common.twoDecimalPlaces, whose string is
                // parsed back. When oldPrices exists the current price is taken as a percentage of
                // the old one, e.g. 45 against 50 gives 90.0.
                Double JobPrice = Double.parseDouble(common.twoDecimalPlaces(Double.parseDouble(job.getField("price").toString())));
                HashMap oldPrice = (HashMap) job.getField("oldPrices");
                if (oldPrice != null) {
                    Double price = Double.parseDouble(common.twoDecimalPlaces(Double.parseDouble(oldPrice.get("price").toString())));
                    Double newPrice = price;
                    double per = ((JobPrice / newPrice) * 100);
                    common.oneDecimalPlaces(per);
                }
            }
        }
    }


    /**
     * The payload is a single map holding jobId, and the reply comes back to onSuccess.
     */
    void getBoxmanJobDetails(){
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getBoxmanJobDetails", new Object[]{map}, this);
    }

}
