/*
 * Shows the summary of a finished job to the boxman. init asks the Meteor method
 * getBoxmanJobDetails for the job in HomeMap.JobID and shows a progress bar. onSuccess accepts
 * only results for that call name with a good status, hides the bar and passes the response to
 * assignFieldValues, which fills the icon, title, addresses, price and earnings texts. Both close
 * buttons finish the screen and go back through Common.GoBack.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import fragments.HomeMap;

import helper.AddressLocation;
import helper.Common;
import helper.Constants;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxmanJobCompletedActivity extends AppCompatActivity implements ResultListener {
    @BindView(R.id.jobicon)
    CustomFontIcon jobicon;
    @BindView(R.id.boxman_job_title)
    CustomFont title;
    @BindView(R.id.job_origin)
    CustomFont origen;
    @BindView(R.id.job_destination)
    CustomFont destination;
    @BindView(R.id.job_price)
    CustomFont job_price;
    @BindView(R.id.tvEarnStatus)
    CustomFont tvEarnStatus;
    @BindView(R.id.tvEarnDescription)
    CustomFont tvEarnDescription;
    @BindView(R.id.tvMi)
    CustomFont tvMi;
    @BindView(R.id.layoutProgressBar)
    RelativeLayout layoutProgressBar;
    AppCompatActivity mActivity;
    Context context;
    Common common;
    String ConfirmCode;
    @BindView(R.id.tvEarnTitle)
    CustomFont tvEarnTitle;

    private int trackingStatus;
    /**
     * Static price override: when nonzero it replaces the response's priceHT, and it is reset to 0
     * after one use so later screens read the server value.
     */
    public static double priceHt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxman_job_completed);
        init();
    }

    @OnClick({R.id.fiClose, R.id.BtnMission})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.fiClose:
                finish();
                common.GoBack();
                break;
            case R.id.BtnMission:
                finish();
                common.GoBack();
                break;
        }
    }

    void init() {
        ButterKnife.bind(BoxmanJobCompletedActivity.this);
        context = this;
        common = new Common(context);

        getBoxmanJobDetails();
        layoutProgressBar.setVisibility(View.VISIBLE);
    }

    void getBoxmanJobDetails() {

        HashMap<String, Object> payLoad = new HashMap<>();
        payLoad.put("jobId", HomeMap.JobID);
        // The activity is its own ResultListener, so the reply arrives in onSuccess or onError.
        MeteorSingleton.getInstance().call("getBoxmanJobDetails", new Object[]{payLoad}, this);
    }

    void assignFieldValues(JSONObject responce) {

        try {
            JSONObject jobDetails = responce.getJSONObject("jobDetails");
            // The icon is picked by jobType: multiple, return, otherwise the category icon for
            // categoryId, where optInt yields 0 if the field is missing.
            if (jobDetails.optString("jobType") != null && jobDetails.optString("jobType").equals("multiple")) {
                jobicon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));

            } else if (jobDetails.optString("jobType") != null && jobDetails.optString("jobType").equals("return")) {
                jobicon.setText(context.getResources().getString(R.string.fi_return));

            } else {
                jobicon.setText(common.setFontNotificationSizeV2(jobDetails.optInt("categoryId")));
            }
            title.setText(jobDetails.optString("title"));
            origen.setText(AddressLocation.getAddressFromJSON(jobDetails.optJSONObject("origin")));
            // Multiple jobs have no destination object, so a fixed multiple-deliveries label is
            // shown instead.
            if (jobDetails.optJSONObject("destination") != null) {
                destination.setText(AddressLocation.getAddressFromJSON(jobDetails.optJSONObject("destination")));
            } else {
                destination.setText(context.getString(R.string.txt_multipule));
            }
            // Missing status reads as 0; only 2 and 3 change the earnings texts, and other values
            // keep the layout's defaults.
            trackingStatus=jobDetails.optInt("trackingStatus");

            Log.e("priceHT Later",String.valueOf(jobDetails.optDouble("priceHT")));
            double priceHT = BoxmanJobCompletedActivity.priceHt != 0 ? BoxmanJobCompletedActivity.priceHt : jobDetails.optDouble("priceHT");
            BoxmanJobCompletedActivity.priceHt=0;
            double displayPrice = priceHT;

            // Commission is deducted only when COMRATE is positive and HomeActivity.USER_MODE is
            // 1, e.g. priceHT 100 with COMRATE 0.2 gives 100 * (1 - 0.2) = 80, shown through
            // twoDecimalPlaces followed by €.
            if (Constants.COMRATE > 0 && HomeActivity.USER_MODE == 1) {
                if(Double.valueOf(jobDetails.optDouble("priceHT"))!=null) {
                    displayPrice = priceHT * (1 - Constants.COMRATE);
                }else{
                    displayPrice = priceHT;
                }
            }

            job_price.setText(String.format("%s%s", common.twoDecimalPlaces(displayPrice), "€"));

            // Status 2 shows the pending earnings texts on an orange badge; status 3 shows the
            // transferred texts on a green badge.
            if(trackingStatus==2){
                tvMi.setText(context.getText(R.string.lang_var_554));
                tvEarnTitle.setText(context.getString(R.string.lang_var_5561));
                tvEarnStatus.setText(context.getString(R.string.lang_var_5562));
                tvEarnStatus.setBackgroundResource(R.drawable.status_orange);
                tvEarnDescription.setText(context.getString(R.string.lang_var_5563));
            }else if(trackingStatus==3){
                tvMi.setText(context.getText(R.string.lang_var_5541));
                tvEarnTitle.setText(context.getString(R.string.lang_var_556));
                tvEarnStatus.setText(context.getString(R.string.txt_transfered));
                tvEarnStatus.setBackgroundResource(R.drawable.status_green);
                tvEarnDescription.setText(context.getString(R.string.lang_var_557));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result) {

        Log.e("deliverd", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Results for any other call name are ignored; a failed status shows the server
            // message as a toast and leaves the progress bar visible.
            if (jsonObject.optString("callName").equals("getBoxmanJobDetails")) {
                if (common.getStatus(jsonObject)) {
                    layoutProgressBar.setVisibility(View.GONE);
                    assignFieldValues(jsonObject.optJSONObject("response"));

                } else {
                    common.showToast(jsonObject.optString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        common.GoBack();
    }

    @Override
    public void onError(String error, String reason, String details) {

    }

}
