/*
 * Shows the completed-delivery summary to the sender. init binds views, sets a progress bar with
 * every mark full and a heading, and requests job details through getSenderJobDetails; the reply
 * reaches onSuccess and ShowData renders it. ShowData fills in the title, route, category icon,
 * price, boxmanDetails name, status, photo and contact number, the delivery date and time, and the
 * elapsed duration. It also stores the first name in the static BoxmanName. The share-experience
 * button replaces this fragment with SenderRating in fragment_container.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import helper.AddressLocation;
import helper.Common;
import helper.CustomCircularImageView;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.CustomRatingBarV2;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Serves as its own ResultListener for the single details request it makes.
 */
public class SenderTrackingDeliveryDone extends Fragment implements ResultListener  {
    Common common;

    @BindView(R.id.tv_top_heading)
    CustomFont tv_top_heading;
    @BindView(R.id.sender_job_title)
    CustomFont sender_job_title;
    @BindView(R.id.job_origen)
    CustomFont job_origen;
    @BindView(R.id.sender_job_destination)
    CustomFont sender_job_destination;
    @BindView(R.id.sender_job_category)
    CustomFontIcon sender_job_category;
    @BindView(R.id.sender_job_price)
    CustomFont sender_job_price;
    @BindView(R.id.boxman_name)
    CustomFont boxman_name;
    @BindView(R.id.profileImage)
    ImageView profileImage;
    @BindView(R.id.origen_address)
    CustomFont origen_address;
    @BindView(R.id.destination_address)
    CustomFont destination_address;
    @BindView(R.id.job_time)
    CustomFont job_time;
    @BindView(R.id.job_date)
    CustomFont job_date;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.textView_time)
    CustomFont textView_time;
    @BindView(R.id.layCall)
    LinearLayout layCall;
    @BindView(R.id.tvCallTo)
    CustomFont tvCallTo;
    /**
     * Found with findViewById after init returns, so it is still null while init runs.
     */
    CustomRatingBarV2 rating;
    /**
     * Static, so it is readable from other classes and outlives this fragment; it is null until a
     * successful details reply sets it.
     */
    public static String BoxmanName ;
    /**
     * Filled from boxmanDetails.mobile in the reply; it stays null until then, and layCall passes
     * it on as it is.
     */
    private String phoneNo;

    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sender_delivery_done, container, false);
        init(view);

        rating = (CustomRatingBarV2) view.findViewById(R.id.custom_rating_bar);
        return view;
    }
    void init(View view)
    {
        context = view.getContext();
        ButterKnife.bind(this,view);
        common = new Common(context);
        tvCallTo.setText(getResources().getString(R.string.lang_var_918));

        // All four glyphs are full circles, unlike the confirm screen's three full circles and one
        // empty circle.
        int[] ProgressArray = {R.string.font_icon_circlefull,R.string.font_icon_circlefull,
                R.string.font_icon_circlefull,R.string.font_icon_circlefull};
        common.setProgressBar(view,ProgressArray,3 ,getResources().getString(R.string.lang_var_516),1);
        tv_top_heading.setText(getResources().getString(R.string.lang_var_517));
        getSenderJobDetails();
    }
    /**
     * Sends jobId from HomeMap.JobID; the reply comes back to onSuccess below.
     */
    void getSenderJobDetails()
    {
        HashMap map = new HashMap();
        map.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderJobDetails",new Object[]{map},this);
    }
    /**
     * Dispatches by view id for the two views that the binding class hooks up.
     */
    @OnClick({R.id.share_experience_btn,R.id.layCall})
    void viewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.layCall:
                common.directCall(phoneNo);
                break;
            case R.id.share_experience_btn:

                // getActivity must be non-null, so the fragment has to be attached when the tap
                // arrives; replace swaps it for SenderRating, tagged fragJobrating.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new SenderRating(),"fragJobrating")
                        .commit();
                break;
        }
    }

    @Override
    public void onSuccess(String s) {
        // Logs the raw reply, then renders it.
        Log.e("deliverDone", s);
        ShowData(s);
    }
    /**
     * Acts only on getSenderJobDetails replies that common.getStatus accepts. The setters run in
     * order, so an exception part way through, such as from a missing nested object, leaves the
     * later views unchanged and is logged by the catch.
     */
    public void ShowData(String s)
    {
        JSONObject res = null;
        try {
            res = new JSONObject(s);

            if(res.optString("callName").equals("getSenderJobDetails"))
            {
                if(common.getStatus(res))
                {
                    JSONObject response = res.optJSONObject("response");
                    phoneNo =   response.optJSONObject("boxmanDetails").optString("mobile");

                    sender_job_title.setText(response.optString("title"));
                    job_origen.setText(AddressLocation.getAddressFromJSON(response.optJSONObject("origin")));
                    sender_job_destination.setText(AddressLocation.getAddressFromJSON(response.optJSONObject("destination")));

                    // The category icon depends on the job type
                    if(response.optString("jobType").equals("single")){
                        // A single job takes its icon from categoryId through common; a jobType
                        // other than these three leaves the icon text unchanged.
                        sender_job_category.setText(common.setFontNotificationSize(response.optInt("categoryId")));
                    }
                    else if(response.optString("jobType").equals("return"))
                        sender_job_category.setText(context.getResources().getString(R.string.fi_return));
                    else if(response.optString("jobType").equals("multiple")){
                        sender_job_category.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
                    }

                    // Uses Java's double-to-string form, so a price of 12 shows as "12.0 €".
                    sender_job_price.setText(response.optDouble("price") + " \u20ac" );
                    boxman_name.setText(response.optJSONObject("boxmanDetails").optString("firstName") +" " + response.optJSONObject("boxmanDetails").optString("lastName"));
                    BoxmanName = response.optJSONObject("boxmanDetails").optString("firstName");
                    // optBoolean gives false when online is absent, which selects the offline
                    // icon.
                    if(response.optJSONObject("boxmanDetails").optBoolean("online"))
                        imageView3.setImageResource(R.drawable.status_online);
                    else
                        imageView3.setImageResource(R.drawable.status_offline);

                    if(response.optJSONObject("boxmanDetails").has("photo"))
                    {
                        // The image path joins the photo's url and name, so "base/" and "a.jpg"
                        // give "base/a.jpg"; Picasso fits and crops it to the view and applies the
                        // circular transform.
                        String imagePath = response.optJSONObject("boxmanDetails").optJSONObject("photo").optString("url")
                                + response.optJSONObject("boxmanDetails").optJSONObject("photo").optString("name");
                        Picasso.get().load(imagePath).transform(new CustomCircularImageView()).fit().centerCrop().into(profileImage);
                    }
                    else
                    {
                        profileImage.setImageResource(R.drawable.profile_avatar);
                    }

                    // The origin line has a leading ":", and the destination line has none.
                    origen_address.setText(":" +AddressLocation.getAddressFromJSON(response.optJSONObject("origin")));
                    destination_address.setText(AddressLocation.getAddressFromJSON(response.optJSONObject("destination")));
                    // The delivered date and time are each reformatted through common before
                    // display.
                    String date = response.optJSONObject("deliveredTime").optString("date");
                    job_date.setText(common.ChangeDateFormate(date));
                    job_time.setText(common.ChangeTimeTo12HOUR(response.optJSONObject("deliveredTime").optString("time")));
                    // Shows the duration as hours, minutes and seconds, unpadded and with unit
                    // letters: 1, 5 and 9 give "1h5m9s". A missing part counts as 0.
                    textView_time.setText(String.format("%sh%sm%ss", String.valueOf(response.optJSONObject("deliveredHours").optInt("hours")), String.valueOf(response.optJSONObject("deliveredHours").optInt("minutes")), String.valueOf(response.optJSONObject("deliveredHours").optInt("seconds"))));
                }
            }

        }
        catch (Exception e)
        {
            // Logs the exception without rethrowing, so views set before the failure keep their
            // new text.
            Log.e("Exception",e.toString());
        }
    }

    /**
     * Error replies are ignored, so the views keep their layout defaults.
     */
    @Override
    public void onError(String s, String s1, String s2) {

    }
}
