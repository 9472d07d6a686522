/*
 * Shows a job's title, origin, destination text and price from a getSenderJobDetails DDP call for
 * HomeMap.JobID. The fragment is its own ResultListener, so the reply reaches ShowData through
 * onSuccess. Fields are filled only when callName matches and Common's status check passes, and
 * errors are ignored.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;

import org.json.JSONObject;

public class SenderTrackingLooking extends Fragment implements ResultListener{

    @BindView(R.id.looking_job_notification) LinearLayout looking_job_notification;
    @BindView(R.id.sender_job_title) CustomFont sender_job_title;
    @BindView(R.id.job_origin) CustomFont job_origen;
    @BindView(R.id.job_destination) CustomFont sender_job_destination;
    @BindView(R.id.sender_job_category) CustomFontIcon sender_job_category;
    @BindView(R.id.sender_job_price) CustomFont sender_job_price;
    @BindView(R.id.job_notification)
    CustomFont job_notification;


    Context context;
    Common common;

    public SenderTrackingLooking() {
    }

    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle bn) {
        View view = lf.inflate(R.layout.fragment_sender_looking, vg, false);
        init(view);

        job_notification.setText(getResources().getString(R.string.lang_var_545));
        // Sent after init, so the bound views exist when the reply arrives.
        getSenderJobDetails();
        return view;
    }

    void init(View view) {
        context = view.getContext();
        ButterKnife.bind(this, view);

        common = new Common(context);

        // The same progress-bar call as the in-transit fragment, but with no icons and a count of
        // 0.
        common.setProgressBar(view, new int[0], 0, getResources().getString(R.string.lang_var_506), 1);
    }

    void getSenderJobDetails(){
        HashMap data = new HashMap();
        data.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderJobDetails", new Object[]{data}, this);
    }

    @Override
    public void onSuccess(String result) {
        ShowData(result);
    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    public void ShowData(String result){
        try{
            JSONObject json = new JSONObject(result);

            if(json.optString("callName").equals("getSenderJobDetails") && common.getStatus(json))
            {
                JSONObject jsonObject = json.optJSONObject("response");
                sender_job_title.setText(jsonObject.optString("title"));
                job_origen.setText(AddressLocation.getAddressFromJSON(jsonObject.optJSONObject("origin")));
                // jobType picks the destination text. For single, it uses
                // Common.setFontNotificationSize with categoryId, which is 0 when missing. Return
                // and multiple use fixed string resources. Any other value leaves the field
                // unchanged.
                if(jsonObject.optString("jobType").equals("single"))
                {
                    sender_job_destination.setText(common.setFontNotificationSize(jsonObject.optInt("categoryId")));
                }else if(jsonObject.optString("jobType").equals("return"))
                {
                    sender_job_destination.setText(context.getResources().getString(R.string.fi_return));
                }else if(jsonObject.optString("jobType").equals("multiple"))
                {
                    sender_job_destination.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
                }
                // optDouble returns NaN when price is missing, which prints as "NaN €". A price of
                // 25 prints as "25.0 €" because a double is concatenated.
                sender_job_price.setText(jsonObject.optDouble("price")+" €");
            }
        }catch (Exception e){
            // Any exception is logged, and fields after the failing line stay unchanged.
            Log.e("Exception", e.toString());
        }
    }
}
