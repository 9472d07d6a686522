/*
 * Shows the rating screen for the job whose id is in HomeMap.JobID. onCreateView runs init, which
 * binds views, sets up the progress header and requests "getSenderJobDetails"; that reply comes
 * back to this fragment's onSuccess, and ShowData either shows a saved evaluation read-only or
 * fills in courier details for a new rating. Three input rating bars report into rating1 to
 * rating3, and the submit button sends them with "evaluateBoxMan", whose reply goes to ParseJson.
 * A second button opens a modal that sends a delivery issue through "reportDeliveryIssue".
 */
package fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import helper.Common;
import helper.CustomCircularImageView;
import helper.CustomFont;
import helper.CustomRatingBarV2;
import helper.NDSpinner;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderRating extends Fragment implements ResultListener {

    // UI ELEMENTS
    @BindView(R.id.submin_btn)
    CustomFont submin_btn;
    @BindView(R.id.boxman_name)
    CustomFont boxman_name;
    @BindView(R.id.profileImage)
    ImageView profileImage;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.job_completedtime)
    CustomFont job_completedtime;
    /**
     * These three bars only display a saved evaluation; the input bars are custom_rating_bar_1 to
     * 3, looked up in onCreateView.
     */
    @BindView(R.id.curtesy_rating_bar)
    CustomRatingBarV2 curtesy_rating_bar;
    @BindView(R.id.com_rating_bar)
    CustomRatingBarV2 com_rating_bar;
    @BindView(R.id.punc_rating_bar)
    CustomRatingBarV2 punc_rating_bar;
    @BindView(R.id.evulation_problem_btn)
    CustomFont evulation_problem_btn;
    @BindView(R.id.rating_layout)
    LinearLayout rating_layout;
    @BindView(R.id.rating_custom_layout)
    LinearLayout rating_custom_layout;

    String username;
    //HELPERS
    Common common;
    Context context;

    /**
     * Each holds the latest value from one input bar as a string and stays null until that bar
     * reports, so submitting untouched bars sends null values.
     */
    private String rating1;
    private String rating2;
    private String rating3;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.rate_experience, container, false);

        //INITIALIZE
        init(mainView);

        CustomRatingBarV2 ratingBar1 = mainView.findViewById(R.id.custom_rating_bar_1);
        CustomRatingBarV2 ratingBar2 = mainView.findViewById(R.id.custom_rating_bar_2);
        CustomRatingBarV2 ratingBar3 = mainView.findViewById(R.id.custom_rating_bar_3);


        // Each callback overwrites its field, so only the last value the bar reports is submitted.
        ratingBar1.getUserRating(new CustomRatingBarV2.CustomRatingBarInterface() {
            @Override
            public void onSuccess(int userRating) {
                rating1 = String.valueOf(userRating);
            }
        });

        ratingBar2.getUserRating(new CustomRatingBarV2.CustomRatingBarInterface() {
            @Override
            public void onSuccess(int userRating) {
                rating2 = String.valueOf(userRating);
            }
        });

        ratingBar3.getUserRating(new CustomRatingBarV2.CustomRatingBarInterface() {
            @Override
            public void onSuccess(int userRating) {
                rating3 = String.valueOf(userRating);
            }
        });

        submin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The keys "rating", "communitication" and "timeliness" are the same names
                    // ShowData reads back from jobEvatuation, so renaming one side breaks the
                    // other.
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("jobId", HomeMap.JobID);
                    data.put("rating", rating1);
                    data.put("communitication", rating2);
                    data.put("timeliness", rating3);

                    // A success reply goes to ParseJson; an error is only logged, and the user
                    // sees nothing.
                    MeteorSingleton.getInstance().call("evaluateBoxMan", new Object[]{data}, new ResultListener() {
                        @Override
                        public void onSuccess(String jsonData) {
                            ParseJson(jsonData);
                        }

                        @Override
                        public void onError(String s, String s1, String s2) {
                            Log.e("Error1", s);
                            Log.e("Error2", s1);
                        }
                    });
            }
        });

        return mainView;
    }

    void init(View view) {

        // BIND THE VIEW
        ButterKnife.bind(this, view);

        // INITIALIZE MAIN HELPERS
        context = view.getContext();
        common = new Common(context);
        common.setProgressBar(view,
                new int[]{
                        R.string.font_icon_circlefull,
                        R.string.font_icon_circlefull,
                        R.string.font_icon_circlefull,
                        R.string.font_icon_circlefull
                }, 3, getResources().getString(R.string.lang_var_578), 1);

        // Passes this as the listener, so the reply arrives in this class's onSuccess and then
        // ShowData.
        getSenderJobDetails();

    }

    void getSenderJobDetails() {
        Map<String, Object> filter = new HashMap<String, Object>();
        filter.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderJobDetails", new Object[]{filter}, this);
    }

    public void ParseJson(String data){
        try {
            JSONObject parentObj = new JSONObject(data);

            // On a true status, a modal opens whose confirm action dismisses it, sets
            // HomeActivity.isSendItemFromRating and starts HomeActivity through ActivityIntentTop;
            // otherwise the server message is shown, which optString returns as empty text when
            // the field is missing.
            Boolean status = common.getStatus(parentObj);
            String message = parentObj.optString("message");
            if (status.equals(true)){
                common.showModal(R.layout.modal_sender_tracking_bye, new Common.OnCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        HomeActivity.isSendItemFromRating=true;
                        common.ActivityIntentTop(HomeActivity.class);
                    }

                    @Override
                    public void onResume(Dialog dialog) {

                    }
                });
            }else{
                common.showToast(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.evulation_problem_btn)
    void viewClick(View view) {
        if (view.getId() == R.id.evulation_problem_btn) {
            // The spinners and message box are read inside onSuccess, so the report carries
            // whatever the dialog holds at that moment.
            common.showModal(R.layout.modal_sender_tracking_probelm, new Common.OnCallback() {
                @Override
                public void onSuccess(final Dialog dialog) {
                    NDSpinner spinner1 = dialog.findViewById(R.id.spinner1);
                    NDSpinner spinner2 = dialog.findViewById(R.id.spinner2);
                    EditText message = dialog.findViewById(R.id.message);
                    // The typeface is loaded from the Dosis-Regular.ttf asset each time the
                    // callback runs.
                    message.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Dosis-Regular.ttf"));

                    String title = spinner1.getSelectedItem().toString();
                    String subject = spinner2.getSelectedItem().toString();
                    String description = message.getText().toString();

                    Map<String, Object> filters = new HashMap<String, Object>();
                    filters.put("jobId",HomeMap.JobID);
                    filters.put("title", title);
                    filters.put("subject", subject);
                    filters.put("description", description);

                    MeteorSingleton.getInstance().call("reportDeliveryIssue", new Object[]{filters}, new ResultListener() {
                        @Override
                        public void onSuccess(String jsonData) {
                            try {
                                JSONObject parentObj = new JSONObject(jsonData);
                                Boolean status = common.getStatus(parentObj);
                                String message = parentObj.optString("message");
                                // Both outcomes show the server's message as a toast; the status
                                // only picks which branch shows it.
                                if (status.equals(true)) {
                                    common.showToast(message);
                                } else {
                                    common.showToast(message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(String s, String s1, String s2) {
                            Log.e("Error", s);
                            Log.e("Error", s1);
                        }
                    });
                    // The dialog closes right after the request is sent, without waiting for the
                    // reply.
                    dialog.dismiss();
                }

                @Override
                public void onResume(Dialog dialog) {
                    // Sets the text of the modal's confirm button each time the dialog resumes.
                    CustomFont btn_call_text = dialog.findViewById(R.id.job_modal_confirm);
                    btn_call_text.setText(getResources().getString(R.string.lang_var_514));
                }
            });
        }
    }

    /**
     * Only getSenderJobDetails passes this fragment as its listener, but ShowData still checks
     * callName.
     */
    @Override
    public void onSuccess(final String result) {
        ShowData(result);

    }

    public void ShowData(String result) {
        try {
            JSONObject parentObj = new JSONObject(result);
            String callName = parentObj.optString("callName");
            // optString returns empty text when callName is missing, so such replies change
            // nothing.
            if (callName.equals("getSenderJobDetails")) {
                Boolean status = common.getStatus(parentObj);
                if (status.equals(true)) {
                    JSONObject response = parentObj.optJSONObject("response");
                    JSONObject jobEvatuation;
                    // When a saved evaluation exists it is shown read-only; otherwise the input
                    // layout with the courier's details is shown.
                    if(response.has("jobEvatuation")){
                        rating_layout.setVisibility(View.VISIBLE);
                        rating_custom_layout.setVisibility(View.GONE);

                        jobEvatuation = response.optJSONObject("jobEvatuation");

                        // optDouble yields NaN for a missing field, and that NaN is passed
                        // straight to setRating.
                        curtesy_rating_bar.setRating(jobEvatuation.optDouble("rating"));
                        com_rating_bar.setRating(jobEvatuation.optDouble("communitication"));
                        punc_rating_bar.setRating(jobEvatuation.optDouble("timeliness"));

                    }else{
                        rating_custom_layout.setVisibility(View.VISIBLE);
                        rating_layout.setVisibility(View.GONE);


                        // Needs boxmanDetails in the response; if it is absent, optJSONObject
                        // returns null, and the NullPointerException is caught below, leaving the
                        // remaining views unfilled.
                        boxman_name.setText(String.format("%s %s", response.optJSONObject("boxmanDetails").optString("firstName"), response.optJSONObject("boxmanDetails").optString("lastName")));
                        if (response.optJSONObject("boxmanDetails").optBoolean("online")) {
                            imageView3.setImageResource(R.drawable.status_online);
                        } else {
                            imageView3.setImageResource(R.drawable.status_offline);
                        }
                        if (response.optJSONObject("boxmanDetails").has("photo")) {
                            // The image address joins photo.url and photo.name directly; for
                            // example "dir/" and "a.jpg" give "dir/a.jpg". Picasso then crops the
                            // image into a circle that fits the view.
                            String img_url = response.optJSONObject("boxmanDetails").optJSONObject("photo").optString("url") + response.optJSONObject("boxmanDetails").optJSONObject("photo").optString("name");
                            Picasso.get().load(img_url).transform(new CustomCircularImageView()).fit().centerCrop().into(profileImage);
                        } else {
                            profileImage.setImageResource(R.drawable.profile_avatar);
                        }
                        // Builds the text with no zero padding; for example hours 2, minutes 5 and
                        // seconds 9 give "2h5m9s".
                        job_completedtime.setText(String.format("%sh%sm%ss", String.valueOf(response.optJSONObject("deliveredHours").optInt("hours")), String.valueOf(response.optJSONObject("deliveredHours").optInt("minutes")), String.valueOf(response.optJSONObject("deliveredHours").optInt("seconds"))));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }


    /**
     * Errors from getSenderJobDetails are ignored, so the screen simply stays unfilled.
     */
    @Override
    public void onError(String s, String s1, String s2) {

    }
}
