/*
 * Shows the rating screen for a finished job: it loads the boxman's name and photo, collects three
 * star scores, and sends them to the server. onCreateView binds the views and wires the three
 * rating bars in init, then asks the server for the boxman's profile. Each bar reports its score
 * into a string field. A tap on submit checks that all three are set before onSubmit sends them
 * with the current job id. A reply that parses with a true status makes the hosting activity swap
 * in the completed screen.
 */
package nortavel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import entities.BoxmanEntity;
import entities.Urls;

import fragments.HomeMap;

import helper.Common;
import helper.CustomFont;
import helper.CustomRatingBarV2;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderRatingV2 extends Fragment {

    @BindView(R.id.imgBoxmanProfile)
    ImageView imgBoxmanProfile;


    @BindView(R.id.tvName)
    CustomFont tvName;

    @BindView(R.id.tvJobCompleteTime)
    CustomFont tvJobCompleteTime;


    Context context;
    Common common;
    /**
     * Each score stays null until its bar reports one: rating1 comes from bar 1, rating2 from bar
     * 2 and rating3 from bar 3. clickEvent refuses to submit while any of them is null.
     */
    private String rating3;
    private String rating2;
    private String rating1;
    /**
     * Set in onAttach and used only to reach replaceFragment, so the host activity must be a
     * SenderTrackingActivity or the cast in onSubmit fails.
     */
    private Activity mActivity;
    /**
     * True from the start of onSubmit until a reply or an error arrives, so a second tap while
     * waiting sends nothing.
     */
    private boolean submitting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sender_rating_v2, container, false);
        // init must run first, because the profile reply writes to tvName and imgBoxmanProfile and
        // calls common, all of which init sets up.
        init(view);

        getBoxmanInformation();
        return view;
    }

    /*Get boxman information*/
    public void getBoxmanInformation() {
        Map<String, Object> data = new HashMap<>();
        // The boxman id is read from SubscriptionModule at call time, so it must already be set
        // when the fragment is created.
        data.put("boxmanId", SubscriptionModule.getBoxmanId());
        data.put("platform", "android");
        MeteorSingleton.getInstance().call("getBoxmanInformation", new Object[]{data}, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // With a false status nothing on screen changes, and the layout's own name and
                    // image stay.
                    if (common.getStatus(object)) {
                        BoxmanEntity boxmanEntity = new Gson().fromJson(result, BoxmanEntity.class);

                        // The full name is the first name, a space and the last name, so "A" and
                        // "B" give "A B".
                        String name = boxmanEntity.getResponse().getBoxmanInformation().getProfile().getFirstName()+" "+boxmanEntity.getResponse().getBoxmanInformation().getProfile().getLastName();
                        tvName.setText(name);

                        String photo = boxmanEntity.getResponse().getBoxmanInformation().getProfile().getPhoto();
                        // The photo is a path appended to Urls.profile and cropped to a circle.
                        // The avatar drawable is shown while loading and on failure, and it is set
                        // directly when there is no photo.
                        if (photo!=null)
                            Picasso.get().load(Urls.profile+photo).transform(new CropCircleTransformation()).error(R.drawable.profile_avatar).placeholder(R.drawable.profile_avatar).into(imgBoxmanProfile);
                        else
                            imgBoxmanProfile.setImageResource(R.drawable.profile_avatar);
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


    /**
     * Fills the photo and name from values cached in SubscriptionModule rather than from the
     * server. Here the photo value is loaded as a complete URL, without the Urls.profile prefix.
     */
    void populateView() {
        if (SubscriptionModule.getBoxmanProfilePhotoUrl() != null) {
            Picasso.get().load(SubscriptionModule.getBoxmanProfilePhotoUrl()).transform(new CropCircleTransformation()).error(R.drawable.profile_avatar).placeholder(R.drawable.profile_avatar).into(imgBoxmanProfile);
        } else {
            imgBoxmanProfile.setImageResource(R.drawable.profile_avatar);
        }
        tvName.setText(SubscriptionModule.getBoxmanName());
    }


    void init(View view) {
        // Binds the annotated fields and the submit click before anything below touches them.
        ButterKnife.bind(this, view);

        context = view.getContext();
        // common is built from the view's context and is used later by the network callbacks for
        // status checks and toasts.
        common = new Common(context);

        CustomRatingBarV2 customRatingBar1 = view.findViewById(R.id.custom_rating_bar_1);
        CustomRatingBarV2 customRatingBar2 = view.findViewById(R.id.custom_rating_bar_2);
        CustomRatingBarV2 customRatingBar3 = view.findViewById(R.id.custom_rating_bar_3);


        // Each listener turns the int score into a string, so 4 becomes "4". A bar that never
        // reports leaves its field null.
        customRatingBar1.getUserRating(new CustomRatingBarV2.CustomRatingBarInterface() {
            @Override
            public void onSuccess(int rating) {
                rating1 = String.valueOf(rating);
            }
        });

        customRatingBar2.getUserRating(new CustomRatingBarV2.CustomRatingBarInterface() {
            @Override
            public void onSuccess(int rating) {
                rating2 = String.valueOf(rating);
            }
        });

        customRatingBar3.getUserRating(new CustomRatingBarV2.CustomRatingBarInterface() {
            @Override
            public void onSuccess(int rating) {
                rating3 = String.valueOf(rating);
            }
        });


    }

    @OnClick(R.id.tvSubmit)
    void clickEvent(View view) {
        // Only the submit view is wired to this method, so the switch has one case.
        switch (view.getId()) {
            case R.id.tvSubmit: {

                // For example, if bars 1 and 3 are rated and bar 2 is not, the first check passes
                // and the second shows the toast and returns, so nothing is sent.
                if (rating1 == null) {
                    common.showToast(getString(R.string.lang_var_730));
                    return;
                }

                if (rating2 == null) {
                    common.showToast(getString(R.string.lang_var_730));
                    return;
                }

                if (rating3 == null) {
                    common.showToast(getString(R.string.lang_var_730));
                    return;
                }

                onSubmit();
                break;
            }

        }
    }

    void onSubmit(){
        // Drops a repeat submit while a call is still pending.
        if (submitting) {
            return;
        }
        submitting = true;

        Map<String,Object> data = new HashMap<>();
        // The job id comes from HomeMap.JobID at send time. The scores go as strings under the
        // keys rating, communitication and timeliness.
        data.put("jobId", HomeMap.JobID);
        data.put("rating",rating1);
        data.put("communitication",rating2);
        data.put("timeliness",rating3);

        MeteorSingleton.getInstance().call("evaluateBoxMan", new Object[] {data}, new ResultListener()

        {
            @Override
            public void onSuccess(String result) {
                // The flag is cleared before parsing, so every outcome allows another attempt.
                submitting = false;
                // Only a reply that parses and has a true status reaches the switch to
                // SenderCompleted below.
                try {
                    JSONObject object = new JSONObject(result);
                    // On a false status the server's message is shown and the user stays on this
                    // screen.
                    if (!common.getStatus(object)) {
                        common.showToast(object.optString("message"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed leaves the screen as it is.
                    return;
                }
                ((SenderTrackingActivity)mActivity).replaceFragment(new SenderCompleted());
            }

            @Override
            public void onError(String error, String reason, String details) {
                // Both error and reason are logged, and only a non-null reason is shown to the
                // user.
                submitting = false;
                Log.e("Error1",String.valueOf(error));
                Log.e("Error2",String.valueOf(reason));
                if (reason != null) {
                    common.showToast(reason);
                }
            }

        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity for the navigation done after a successful submit.
        mActivity = activity;
    }


}
