/*
 * Lets the sender confirm delivery of a job. onCreateView binds the views and lays out either the
 * single addresses or one row per drop, using SenderTrackingActivity.getSenderDetailsResponse and
 * SubscriptionModule. Tapping tvConfirm opens a modal through common.showModal. The modal's
 * onSuccess callback sends confirmDelivery for HomeMap.JobID to the Meteor server and dismisses
 * the dialog. Tapping fabMessages opens MessagesActivity. The bound views live between init and
 * onDestroyView, which unbinds them.
 */
package nortavel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.myboxman.app.R;

import fragments.HomeMap;

import gson.GetSenderDetailsResponse;

import helper.Common;
import helper.CustomFont;
import helper.SubscriptionModule;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderDelivered extends Fragment {

    Context context;
    Common common;
    /**
     * Set by init. onDestroyView calls unbind once and then nulls this field, because a second
     * unbind throws.
     */
    Unbinder unbinder;
    List<GetSenderDetailsResponse.SenderUserDetails.MultipleItems> items = new ArrayList<>();

    @BindView(R.id.tvLoadingAddress) CustomFont tvLoadingAddress;
    @BindView(R.id.tvDeliveryAddress) CustomFont tvDeliveryAddress;
    @BindView(R.id.tvMultipletLoadingAddress) CustomFont tvMultipletLoadingAddress;
    @BindView(R.id.sender_multiple_delivery_list) LinearLayout sender_multiple_delivery_list;
    @BindView(R.id.single_job_detail_layout) LinearLayout single_job_detail_layout;
    @BindView(R.id.multiple_job_detail_layout) LinearLayout multiple_job_detail_layout;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // init must run before populateView, which uses context, common and the bound views.
        View view = inflater.inflate(R.layout.fragment_sender_delivered_v3, container, false);
        init(view);
        populateView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    void init(View view){
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        common = new Common(context);
    }

    /**
     * SenderDelivered_ViewBinding wires both ids to this method, so an id added here must also be
     * routed there.
     */
    @OnClick({R.id.tvConfirm, R.id.fabMessages})
    void clickEvent(View view){
        switch(view.getId()){
            case R.id.tvConfirm:
                onConfirmDelivery();
                break;
            case R.id.fabMessages:
                common.ActivityIntent(MessagesActivity.class);
                break;
        }
    }

    void onConfirmDelivery(){

        // common.showModal receives this callback together with the confirm-modal layout.
        // onSuccess sends the confirmation, and onResume relabels the dialog's button.
        final Common.OnCallback onCallback = new Common.OnCallback() {
            @Override
            public void onSuccess(final Dialog dialog) {
                HashMap<String, String> postValue = new HashMap<>();
                // The server identifies the job only by the static HomeMap.JobID, so that value
                // must still refer to this job when the user confirms.
                postValue.put("jobId", HomeMap.JobID);

                // A refused status is shown as a toast; an accepted one makes no screen change.
                MeteorSingleton.getInstance().call("confirmDelivery", new Object[]{postValue}, new ResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject response = new JSONObject(result);
                            if (!common.getStatus(response)) {
                                common.showToast(response.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error, String reason, String details) {
                        // The toast shows reason when the server gives one and falls back to error
                        // when reason is null.
                        Toast.makeText(context, reason != null ? reason : error, Toast.LENGTH_LONG).show();
                        Log.e("Error", error);
                        Log.e("Error", reason);
                    }
                });
                // The dialog closes right after the call is sent, without waiting for the reply,
                // so a failure is logged and shown to the user as a toast.
                dialog.dismiss();
            }

            @Override
            public void onResume(Dialog dialog) {
                // job_modal_confirm must exist in the modal layout as a CustomFont, or setting its
                // text fails.
                CustomFont btn = dialog.findViewById(R.id.job_modal_confirm);
                btn.setText(getResources().getString(R.string.lang_var_515));
            }
        };

        common.showModal(R.layout.modal_sender_tracking_delivery_confirm, onCallback);
    }

    void populateView(){
        // jobType picks the layout. single and return show one origin and one destination, and
        // multiple shows the origin plus a row per drop. Any other value leaves both layouts as
        // inflated.
        GetSenderDetailsResponse.SenderUserDetails userDetails = SenderTrackingActivity.getSenderDetailsResponse;
        if(userDetails.jobType.equals("single") || userDetails.jobType.equals("return")){
            single_job_detail_layout.setVisibility(View.VISIBLE);
            multiple_job_detail_layout.setVisibility(View.GONE);
            tvLoadingAddress.setText(userDetails.origin.formattedAddress);
            tvDeliveryAddress.setText(userDetails.destination.formattedAddress);
        }else if(userDetails.jobType.equals("multiple")){
            single_job_detail_layout.setVisibility(View.GONE);
            multiple_job_detail_layout.setVisibility(View.VISIBLE);
            tvMultipletLoadingAddress.setText(userDetails.origin.formattedAddress);
            // Existing rows are removed, so each call rebuilds the list from index 0 instead of
            // stacking duplicate rows.
            if(sender_multiple_delivery_list.getChildCount() > 0) {
                sender_multiple_delivery_list.removeAllViews();
            }
            ArrayList<Object> items1 =  SubscriptionModule.getMultipleItems();
            for(int x = 0; x < userDetails.items.size(); x++){
                // Item x takes its delivered flag from entry x of
                // SubscriptionModule.getMultipleItems, so both lists must share their order and
                // that list must be at least as long. For example, with two items, rows 0 and 1
                // are built with a total of 2.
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
