/*
 * Fetches the tracking state for the job whose id is in HomeMap.JobID and passes it to
 * Common.JobTracking. The fragment must be hosted by a SenderProgressActivity. On creation it
 * registers itself with that activity and in a static instance slot, then calls the server's
 * getSenderJobDetails and passes the returned flag and trackingStatus on. setData applies a pushed
 * job update: it reruns JobTracking with the new status and swaps in SenderTrackingAssign when
 * flag is 1. init must run before either path, since both use common.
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

import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.SenderProgressActivity;
import com.myboxman.app.R;

import helper.Common;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderJobTracking extends Fragment {

    Common common;
    /**
     * Holds the last flag from getSenderJobDetails. setData reads its own local flag and leaves
     * this field untouched.
     */
    int flag;
    /**
     * The most recently created fragment, set in init and never cleared in this class. getInstance
     * returns null until a view has been created.
     */
    static SenderJobTracking instance;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container, container, false);
        init(view);
        return view;
    }

    void init(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        ((SenderProgressActivity) getActivity()).setSenderJobTrackingFragment(this);
        instance = this;
        common = new Common(context);
        getSenderJobDetails();
    }

    public static SenderJobTracking getInstance() {
        return instance;
    }


    void getSenderJobDetails() {
        HashMap map = new HashMap();
        map.put("jobId", HomeMap.JobID);
        // The argument array holds one map, {jobId: HomeMap.JobID}, and the reply arrives as a
        // JSON string.
        MeteorSingleton.getInstance().call("getSenderJobDetails", new Object[]{map}, new ResultListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The reply is checked against the call name, so a reply tagged with another
                    // call is silently ignored.
                    if (jsonObject.optString("callName").equals("getSenderJobDetails")) {
                        if (common.getStatus(jsonObject)) {
                            JSONObject jsonObject2 = jsonObject.optJSONObject("response");
                            flag = jsonObject2.optInt("flag");
                            int trackingStatus = jsonObject2.optInt("trackingStatus");
                            updateFragment(flag, trackingStatus);

                        } else {
                            // The toast shows the server message with the call name appended
                            // directly, with no separator.
                            common.showToast(jsonObject.optString("message") + jsonObject.optString("callName"));
                        }

                    }
                } catch (Exception e) {
                    Log.e("getSenderJobDetails", "Could not read job details", e);
                }
            }

            @Override
            public void onError(String s, String s1, String s2) {
                System.out.print("" + s);
            }
        });
    }

    void updateFragment(int flag, int trackingstatus) {
        common.JobTracking(0, flag, trackingstatus, "single", this);
    }

    public void setData(String jobId, String loadingType, String jsonData,String deliveryType) {
        try {
            // Updates apply only when HomeActivity.USER_MODE is 0; in any other mode the call does
            // nothing.
            if (HomeActivity.USER_MODE == 0) {
                if (jsonData != null && !jsonData.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.has("trackingStatus")) {
                        int trackingStatus = jsonObject.optInt("trackingStatus");
                        // JobTracking receives 1 as the flag here regardless of the JSON's own
                        // flag, which is checked only afterwards.
                        common.JobTracking(0, 1, trackingStatus, "single", this);
                    } else {
                        Log.e("trackingStatussubscrbe", "notExist");
                    }
                    if (jsonObject.has("flag")) {
                        int flag = jsonObject.optInt("flag");
                        if (flag == 1) {
                            // On flag 1, sender_container's contents are replaced by a new
                            // SenderTrackingAssign. This runs after JobTracking, so a single
                            // update can trigger both.
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.sender_container, new SenderTrackingAssign()).commit();
                        }
                    } else {
                        Log.e("flag", "notExist");
                    }
                } else {
                    Log.e("jsonstring", "notExisxsdgh");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
