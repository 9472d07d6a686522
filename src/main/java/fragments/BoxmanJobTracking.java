/*
 * Shows the current tracking step of one job. init binds, stores this fragment in a static field,
 * registers it with the hosting SenderProgressActivity, then asks the server for details of the
 * job in HomeMap.JobID; the reply's trackingStatus goes to common.JobTracking together with the
 * static jobType. setData takes a JSON string and, when it carries trackingStatus, stores it and
 * renders the step the same way. jobType and HomeMap.JobID must be set by the launching screen
 * before this fragment is created.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.syroren.myboxman.activities.SenderProgressActivity;
import com.myboxman.app.R;

import helper.Common;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxmanJobTracking extends Fragment {

    /**
     * Written by other screens before this fragment exists and passed to every JobTracking call.
     */
    public static String jobType;
    /**
     * Only setData updates this; the getJobDetails reply uses a local variable with the same name.
     */
    public static int trackingStatus;

    Context context;
    Common common;

    /**
     * Holds the most recently initialised fragment; getInstance returns null until init has run.
     */
    static BoxmanJobTracking instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.boxman_fragment_container, container, false);
        init(view);

        return view;
    }

    public static BoxmanJobTracking getInstance() {
        return instance;
    }
    void init(View v)
    {
        ButterKnife.bind(this,v);
        instance=this;
        context=v.getContext();

        ((SenderProgressActivity)getActivity()).setBoxmanJobTrackingFragment(this);

        common = new Common(context);

        getBoxmanJobDetails();
    }

    void getBoxmanJobDetails(){
        HashMap<String, String> filter = new HashMap<>();
        // The job id comes from the static HomeMap.JobID, so it must be set before this fragment
        // is created.
        filter.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{filter}, new ResultListener() {
            @Override
            public void onSuccess(String response) {
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    String callName = jsonObject.optString("callName");

                    if(callName.equals("getJobDetails")){
                        Boolean status = common.getStatus(jsonObject);
                        if(status){
                            // If "response" is absent this is null and the next line throws, which
                            // the catch below logs; optInt yields 0 when trackingStatus is
                            // missing.
                            JSONObject dataObject = jsonObject.optJSONObject("response");
                            int trackingStatus= dataObject.optInt("trackingStatus");
                            Log.e("trackingStatus",String.valueOf(trackingStatus));
                            updateTrackingStep(trackingStatus);

                        }
                    }
                }catch (Exception ex){
                    Log.e("getJobDetails", "Could not read job details", ex);
                }
            }

            @Override
            public void onError(String error, String reason, String details) {

            }
        });
    }

    public void updateTrackingStep(int trackingStatus) {
        // Renders the step for this fragment with the given status and the current static jobType.
        common.JobTracking(1,1,trackingStatus,jobType,this);
    }

    public void setData(String collectionName, String operationID, String data, String snapshotId) {

        try {
            // Null or empty data is only logged.
            if(data!=null && !data.isEmpty()){
                JSONObject json = new JSONObject(data);
                if(json.has("trackingStatus")){
                    trackingStatus = json.optInt("trackingStatus");
                    // Covers setData arriving before init has created common, building it from the
                    // host activity.
                    if(common == null)
                        common = new Common(getActivity());
                    common.JobTracking(1,1,trackingStatus,jobType,this);
                }
                else
                {
                    Log.e("trackingStatussubscrbe","notExist");
                }
            }
            else {
                Log.e("string length","is empty");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
