/*
 * Fetches the pickup code of the job whose id is in HomeMap.JobID, shows it, and on Confirm sends
 * the job id and that code back over the shared Meteor DDP connection. Both server calls report to
 * this fragment, so onSuccess routes each answer by the callName it carries, and onError handles
 * failures of either call. Confirm only works once the code has arrived.
 */
package eltevia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.myboxman.app.R;

import fragments.HomeMap;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Pickup with the job's code (second pickup step of BoxmanTrackingPickup): shows the code from
 * getJobDetails (qrDetails.qrCode) and confirms the pickup with it (confirmPickupBoxman); then the
 * job is in transit.
 */
public class BoxmanTrackingPickupB extends Fragment implements ResultListener {

    CustomFont tvCode;
    Context context;
    Common common;
    /**
     * Null until a successful getJobDetails answer that contains qrDetails; while it is null, a
     * Confirm tap does nothing and shows no message.
     */
    String qrCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boxman_pickup_b, container, false);
        context = view.getContext();
        common = new Common(context);
        tvCode = (CustomFont) view.findViewById(R.id.tvCode);
        view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qrCode != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("jobId", HomeMap.JobID);
                    map.put("qrCode", qrCode);
                    // This dialog is closed either by the confirm branch of onSuccess or by
                    // onError.
                    common.showProgressDialog(getResources().getString(R.string.lang_var_949));
                    MeteorSingleton.getInstance().call("confirmPickupBoxman", new Object[]{map}, BoxmanTrackingPickupB.this);
                }
            }
        });
        // Sent every time the view is created, so HomeMap.JobID must already hold the job id; no
        // dialog is shown for this call.
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{map}, this);
        return view;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // An answer with any other callName is ignored.
            if (jsonObject.optString("callName").equals("getJobDetails")) {
                JSONObject response = jsonObject.optJSONObject("response");
                // A failed status or a missing qrDetails leaves qrCode null; a missing response
                // object throws here and ends in the catch below.
                if (common.getStatus(jsonObject) && response.has("qrDetails")) {
                    qrCode = response.optJSONObject("qrDetails").optString("qrCode");
                    tvCode.setText(qrCode);
                }
            } else if (jsonObject.optString("callName").equals("confirmPickupBoxman")) {
                // Closed before the status check so that it goes away on success and on failure
                // alike.
                common.hideProgressDialog();
                if (common.getStatus(jsonObject)) {
                    // The answer can arrive after the fragment has left its activity; the cast
                    // also requires the host to be BoxmanTrackingActivity.
                    if (getActivity() != null) {
                        ((BoxmanTrackingActivity) getActivity()).replaceFragment(new BoxmanTrackingIntransit());
                    }
                } else {
                    common.showToast(jsonObject.optString("message"));
                }
            }
        } catch (Exception e) {
            // Parse errors are dropped without any message to the user.
            e.toString();
        }
    }

    @Override
    public void onError(String error, String reason, String details) {
        common.hideProgressDialog();
        common.showToast(reason);
    }
}
