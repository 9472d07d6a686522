/*
 * Lets a sender rate the boxman on a finished job and send the ratings to the server. onCreate
 * binds views and wires three custom rating bars, whose callbacks store each chosen value as a
 * string in rating1 to rating3. It then asks the server for the job details to show the boxman's
 * name and photo. The submit click checks that all three ratings are set before onSubmit sends
 * them; on success the activity closes and opens the completed job screen. The static jobId must
 * be set before launch, since both server calls read it.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import entities.Urls;

import helper.Common;
import helper.CustomFont;
import helper.CustomRatingBarV2;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderRatingActivity extends AppCompatActivity {

    @BindView(R.id.imgBoxmanProfile)
    ImageView imgBoxmanProfile;
    @BindView(R.id.tvName)
    CustomFont tvName;
    Context context;
    Common common;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private AppCompatActivity mActivity;
    /**
     * Stay null until the matching rating bar reports a choice, which is what the submit check
     * relies on.
     */
    private String rating1;
    private String rating2;
    private String rating3;
    @BindView(R.id.tvJobCompleteTime)
    CustomFont tvJobCompleteTime;
    /**
     * Static, so it is shared by every instance and keeps the last value written between launches.
     */
    public static String jobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sender_rating);

        init();

        getSenderCompleteJobDetails();
    }

    @OnClick({R.id.tvSubmit})
    void clickEvent(View view) {
        // The three checks give the same message, and the first unset rating stops the chain, so
        // at most one toast appears per click.
        if (view.getId() == R.id.tvSubmit) {
            if(rating1==null){
                common.showToast(getString(R.string.lang_var_730));
            }else if(rating2==null){
                common.showToast(getString(R.string.lang_var_730));
            }else if(rating3==null){
                common.showToast(getString(R.string.lang_var_730));
            }else {

                onSubmit();
            }
        }

    }

    void init(){
        // Must run before toolbar is used below, because the binding fills that field.
        ButterKnife.bind(this);
        context=this;
        common=new Common(context);
        setSupportActionBar(toolbar);
        setupToolbar();
        // These locals share names with the fields; the callbacks reach the fields through
        // SenderRatingActivity.this.
        CustomRatingBarV2 rating1 = (CustomRatingBarV2) findViewById(R.id.custom_rating_bar_1);
        CustomRatingBarV2 rating2 = (CustomRatingBarV2) findViewById(R.id.custom_rating_bar_2);
        CustomRatingBarV2 rating3 = (CustomRatingBarV2) findViewById(R.id.custom_rating_bar_3);
        rating1.getUserRating(new CustomRatingBarV2.CustomRatingBarInterface() {
            @Override
            public void onSuccess(int rating) {
                // Stored as text because onSubmit sends a map of strings; for example a choice of
                // 4 becomes "4".
                SenderRatingActivity.this.rating1=String.valueOf(rating);
            }
        });
        rating2.getUserRating(new CustomRatingBarV2.CustomRatingBarInterface() {
            @Override
            public void onSuccess(int rating) {
                SenderRatingActivity.this.rating2=String.valueOf(rating);
            }
        });
        rating3.getUserRating(new CustomRatingBarV2.CustomRatingBarInterface() {
            @Override
            public void onSuccess(int rating) {
                SenderRatingActivity.this.rating3=String.valueOf(rating);
            }
        });
    }

    private void setupToolbar(){
        // The left button closes this screen and then runs common.GoBack; the right button does
        // nothing.
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(),new Common.setNavigationBar(){
            @Override
            public void onLeftButton() {
                finish();
                common.GoBack();

            }

            @Override
            public void onRightButton() {
            }
        });


    }

    void onSubmit(){
        HashMap<String,String> objNew	=	new HashMap<>();
        // The keys must match what the server method evaluateBoxMan expects; the three bars'
        // values go under rating, communitication and timeliness in that order.
        objNew.put("jobId",jobId);
        objNew.put("rating",this.rating1);
        objNew.put("communitication",this.rating2);
        objNew.put("timeliness",this.rating3);
        MeteorSingleton.getInstance().call("evaluateBoxMan", new Object[] {objNew}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                finish();
                // Passes the job on through the other activity's static field before it is
                // started, since that screen reads it there.
                SenderCompletedJobActivity.jobId=SenderRatingActivity.jobId;
                common.ActivityIntentIOS(SenderCompletedJobActivity.class);
            }

            @Override
            public void onError(String error, String reason, String details) {
                // Failures are only logged; the screen stays open so the user can submit again.
                Log.e("Error1",error);
                Log.e("Error2",reason);
            }
        });
    }

    private void getSenderCompleteJobDetails() {
        HashMap<String,String> objNew		=	new HashMap<>();
        objNew.put("jobId", jobId);
        // Sends the fixed value android along with the job id.
        objNew.put("platform", "android");
        MeteorSingleton.getInstance().call("getSenderCompleteJobDetails", new Object[] { objNew }, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jobObj = new JSONObject(result);
                    // Only a reply whose status check passes fills the screen; otherwise nothing
                    // changes and no message is shown.
                    if(common.getStatus(jobObj)){
                        JSONObject responseObj=jobObj.getJSONObject("response");
                        JSONObject jobDetailObj=responseObj.getJSONObject("jobDetails");
                        JSONObject boxManInfoObj=responseObj.getJSONObject("boxmanInformation");
                        // Each getJSONObject throws if its key is absent, and the catch below then
                        // leaves the screen unfilled.
                        JSONObject boxManProfileObj=boxManInfoObj.getJSONObject("profile");

                        tvName.setText(boxManProfileObj.getString("firstName")+" "+boxManProfileObj.getString("lastName"));
                        // The photo name is appended to the profile base url; Picasso shows the
                        // avatar while loading and again if loading fails.
                        String boxmanPicture=boxManProfileObj.optString("photo");
                        if(boxmanPicture!=null){
                            Picasso.get().load(Urls.profile + boxmanPicture).transform(new CropCircleTransformation())
                                    .placeholder(R.drawable.profile_avatar).error(R.drawable.profile_avatar).into(imgBoxmanProfile);
                        }else {
                            imgBoxmanProfile.setImageResource(R.drawable.profile_avatar);
                        }

                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error, String reason, String details) {
                // Shows the server's reason when present, else the error text.
                common.showToast(reason != null ? reason : error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; GoBack then runs common's back handling.
        super.onBackPressed();
        common.GoBack();
    }
}
