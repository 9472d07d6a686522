/*
 * Shows a finished job to the sender. onCreateView binds the views and fills the title, category
 * icon, addresses and delivery rows from SenderTrackingActivity.getSenderDetailsResponse and
 * SubscriptionModule. It then asks the Meteor server for the completed job's details, which supply
 * the name, photo, rating and instructions. That reply arrives asynchronously and is applied only
 * while the view binding is live; onDestroyView ends the binding by unbinding and nulling
 * unbinder. The back button hands control to the hosting SenderTrackingActivity.
 */
package nortavel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import entities.Urls;

import fragments.HomeMap;

import gson.GetSenderDetailsResponse;

import helper.ActivityCallBack;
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

/**
 * Implements ActivityCallBack, but updateDataFromActivity is empty, so calls made through that
 * interface change nothing on this screen.
 */
public class SenderCompleted extends Fragment implements ActivityCallBack {

    Context context;
    public static Boolean backStatus = false;
    private GoogleMap googleMap;
    private Marker markerOrigin;
    /**
     * Collects each multiple-delivery item in the same order that populateView adds its row.
     */
    List<GetSenderDetailsResponse.SenderUserDetails.MultipleItems> items = new ArrayList<>();
    Common common;
    /**
     * Set by init and nulled in onDestroyView; the server callback checks it for null to learn
     * whether the bound views still exist.
     */
    private Unbinder unbinder;

    @BindView(R.id.tvName) CustomFont tvName;
    @BindView(R.id.tvJobCompleteTime) CustomFont tvJobCompleteTime;
    @BindView(R.id.tvTitle) CustomFont tvTitle;
    @BindView(R.id.tvDeliveryTime) CustomFont tvDeliveryTime;
    @BindView(R.id.tvLoadingAddress) CustomFont tvLoadingAddress;
    @BindView(R.id.tvDeliveryAddress) CustomFont tvDeliveryAddress;
    @BindView(R.id.tvMultipletLoadingAddress) CustomFont tvMultipletLoadingAddress;
    @BindView(R.id.back_mission_btn) CustomFont back_mission_btn;
    @BindView(R.id.sender_instrucation) CustomFont sender_instrucation; // public instruc
    @BindView(R.id.instrucation_private) CustomFont instrucation_private; //private instruc
    @BindView(R.id.fiCategoryIcon) CustomFontIcon fiCategoryIcon;
    @BindView(R.id.imgBoxmanProfile) ImageView imgBoxmanProfile;
    @BindView(R.id.crbBoxman) CustomRatingBarV2 crbBoxman;
    @BindView(R.id.sender_multiple_delivery_list) LinearLayout sender_multiple_delivery_list;
    @BindView(R.id.single_job_detail_layout) LinearLayout single_job_detail_layout;
    @BindView(R.id.multiple_job_detail_layout) LinearLayout multiple_job_detail_layout;

    @BindView(R.id.layPrivate) LinearLayout layPrivate;
    @BindView(R.id.layPublic) LinearLayout layPublic;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Order matters: init sets up context, common and the bound views that populateView and
        // the server callback use. populateView also needs
        // SenderTrackingActivity.getSenderDetailsResponse to be filled already.
        View view = inflater.inflate(R.layout.fragment_sender_completed_v3, container, false);
        init(view);
        populateView();
        getSenderJobDetail();
        return view;
    }

    void init(View view){
        // Assigns every @BindView field and the back button's listener; the returned Unbinder is
        // kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        common = new Common(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it tells the pending server reply that the views are gone, and it prevents a
            // second unbind, which would throw.
            unbinder = null;
        }
    }

    @OnClick({R.id.back_mission_btn})
    void clickEvent(View view){
        switch(view.getId()){
            case R.id.back_mission_btn:
                ((SenderTrackingActivity) context).finishAndGoBack();
                break;

        }

    }


    private void getSenderJobDetail(){
        HashMap<String, String> postValue = new HashMap<>();
        // The job is identified only by the static HomeMap.JobID, so that value must be set before
        // this view is created.
        postValue.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderCompleteJobDetails", new Object[]{postValue}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                // onDestroyView clears the bound fields and then nulls unbinder, so a reply
                // arriving after the view is gone returns here instead of writing to null views.
                if (unbinder == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // When common.getStatus reports failure, nothing is applied, and the name,
                    // photo, rating and instructions keep their layout defaults.
                    if(common.getStatus(object)) {
                        JSONObject response = object.getJSONObject("response");
                        JSONObject jobDetails = response.getJSONObject("jobDetails");
                        JSONObject boxmanInformation = response.getJSONObject("boxmanInformation");
                        JSONObject boxmanProfile = response.getJSONObject("boxmanInformation").getJSONObject("profile");

                        // For example, firstName "A" and lastName "B" give "A B". A missing key
                        // throws JSONException, and then none of the later fields are set.
                        String name = boxmanProfile.getString("firstName") + " " + boxmanProfile.getString("lastName");
                        // optString yields an empty string when photo is absent, which selects the
                        // default avatar. Otherwise the file name is appended to Urls.profile and
                        // Picasso loads it cropped to a circle, showing the avatar while loading
                        // or on error.
                        String profile_image = boxmanProfile.optString("photo");
                        if(!profile_image.isEmpty()) {
                            Picasso.get().load(Urls.profile + profile_image).transform(new CropCircleTransformation()).error(R.drawable.profile_avatar).placeholder(R.drawable.profile_avatar).into(imgBoxmanProfile);
                        } else {
                            imgBoxmanProfile.setImageResource(R.drawable.profile_avatar);
                        }

                        tvName.setText(name);

                        // The rating arrives as a string, such as "4.5", and is parsed to 4.5 for
                        // the rating bar.
                        String ratingStr = boxmanInformation.getString("rating");
                        crbBoxman.setRating(Double.valueOf(ratingStr));

                        // Each instruction block is hidden with GONE only when its key is missing;
                        // a key that is present with an empty value keeps the block visible.
                        if(jobDetails.has("description")) {
                            sender_instrucation.setText(jobDetails.getString("description"));
                        }else{
                            layPublic.setVisibility(View.GONE);

                        }

                        if(jobDetails.has("privateDescription")) {
                            instrucation_private.setText(jobDetails.getString("privateDescription"));
                        }else{
                            layPrivate.setVisibility(View.GONE);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error, String reason, String details) {
            }
        });

    }

    @Override
    public void updateDataFromActivity() {

    }

    void populateView(){
        GetSenderDetailsResponse.SenderUserDetails userDetails = SenderTrackingActivity.getSenderDetailsResponse;
        // single takes its icon from the category through common.setFontNotificationSizeV2, while
        // return and multiple use fixed icon strings. Any other jobType leaves the icon, both
        // layouts and the delivery time as inflated.
        if(userDetails.jobType.equals("single")){
            fiCategoryIcon.setText(common.setFontNotificationSizeV2(userDetails.categoryId));
        }else if(userDetails.jobType.equals("return")){
            fiCategoryIcon.setText(context.getResources().getString(R.string.fi_return));
        }
        else if(userDetails.jobType.equals("multiple")){
            fiCategoryIcon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        }

        tvTitle.setText(userDetails.title);


        if(userDetails.jobType.equals("single") || userDetails.jobType.equals("return")){
            single_job_detail_layout.setVisibility(View.VISIBLE);
            multiple_job_detail_layout.setVisibility(View.GONE);
            tvLoadingAddress.setText(userDetails.origin.formattedAddress);
            tvDeliveryAddress.setText(userDetails.destination.formattedAddress);
            // The delivered time comes from SubscriptionModule, not from the job details, and is
            // formatted after the lang_var_842 label.
            tvDeliveryTime.setText(context.getResources().getString(R.string.lang_var_842) + ": " + common.parseDateToddMMyyyy(SubscriptionModule.getDeliveredTime()));
        }else if(userDetails.jobType.equals("multiple")){
            single_job_detail_layout.setVisibility(View.GONE);
            multiple_job_detail_layout.setVisibility(View.VISIBLE);
            tvDeliveryTime.setText(context.getResources().getString(R.string.lang_var_842) + ": " + common.parseDateToddMMyyyy(SubscriptionModule.getDeliveredTime()));
            tvMultipletLoadingAddress.setText(userDetails.origin.formattedAddress);
            // items1 is read in step with userDetails.items, so entry x gives item x its delivered
            // flag. For three items, x runs 0, 1, 2, and each row is built with a total of 3.
            ArrayList<Object> items1 =  SubscriptionModule.getMultipleItems();
            for(int x = 0; x < userDetails.items.size(); x++){
                if(SubscriptionModule.parseMultipleItemV2((HashMap) items1.get(x)).hasDelivered){
                    userDetails.items.get(x).setDelivered(true);
                }else{
                    userDetails.items.get(x).setDelivered(false);
                }
                GetSenderDetailsResponse.SenderUserDetails.MultipleItems item = userDetails.items.get(x);
                items.add(item);
                View childView = common.addMultipleChildV4(x,item,userDetails.items.size(),1);
                sender_multiple_delivery_list.addView(childView);
            }
        }
    }

}
