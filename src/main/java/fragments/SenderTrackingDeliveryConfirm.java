/*
 * Shows the sender's delivery-confirmation screen. On creation it binds views, sets a progress bar
 * and heading, asks the server for the job through the DDP method getSenderJobDetails, and opens a
 * rate-us modal. The reply reaches onSuccess, which stores the contact number, job reference and
 * delivery code; the call button, the code label and shareTextUrl then use those values. Clicks go
 * through viewClick to a direct call, a confirm-delivery modal, a problem-report modal or a share
 * chooser. phoneNo, JobReference and DeliverCode are shared between the reply handler and the
 * click paths, so a click before the reply arrives sees null or empty values.
 */
package fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;
import helper.NDSpinner;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own ResultListener for the job-details call only; the confirm and report calls
 * pass their own anonymous listeners, so onSuccess below never sees their replies.
 */
public class SenderTrackingDeliveryConfirm extends Fragment implements ResultListener {
    /**
     * Created in init from the view's context; modals, toasts, the direct call, status checks and
     * the progress bar all go through it, so init must run before any of those.
     */
    Common common;
    @BindView(R.id.tv_top_heading)
    CustomFont tv_top_heading;
    /**
     * Taken from the inflated view in init; showRateModal's callback reads its strings through it.
     */
    Context context;
    @BindView(R.id.confirmation_code)
    CustomFont confirmation_code;
    @BindView(R.id.share_code)
    LinearLayout share_code;
    @BindView(R.id.layCall)
    LinearLayout layCall;
    @BindView(R.id.tvCallTo)
    CustomFont tvCallTo;
/**
 * Holds the mobile value from boxmanDetails in the details reply; it stays null until that reply
 * arrives, and layCall passes it on as it is.
 */
private String phoneNo;
    /**
     * Set from the reply's reference key only when present; otherwise the share text carries this
     * empty string.
     */
    String JobReference="";
    /**
     * Set from deliveryCode only when present; it is used both for the on-screen code and for the
     * share text.
     */
    String DeliverCode="";

    Fragment myfragment;


    /**
     * init must run before showRateModal, because the modal callbacks use common and context,
     * which init sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sender_delivery_confirm, container, false);
        init(view);
        showRateModal();
        return view;
    }

    /**
     * The modal's onResume fills its three labels with localized strings; onSuccess dismisses the
     * dialog and then hands off to common.openAppInPlayStore.
     */
    void showRateModal()
    {
        common.showModal(R.layout.modal_rate_us, new Common.OnCallback() {
            @Override
            public void onSuccess(final Dialog dialog) {
                dialog.dismiss();
                common.openAppInPlayStore();
            }

            @Override
            public void onResume(Dialog dialog) {
                // The casts require these three ids in modal_rate_us to be CustomFont views, or
                // the label setup fails.
                CustomFont modal_rate_text = (CustomFont) dialog.findViewById(R.id.modal_rate_text);
                CustomFont job_modal_confirm = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
                CustomFont job_modal_cancel = (CustomFont) dialog.findViewById(R.id.job_modal_cancel);
                modal_rate_text.setText(context.getResources().getString(R.string.lang_var_974));
                job_modal_confirm.setText(context.getResources().getString(R.string.lang_var_975));
                job_modal_cancel.setText(context.getResources().getString(R.string.lang_var_976));
            }
        });
    }

    void init(View view)
    {
        // context must be read before new Common(context), and ButterKnife.bind must precede any
        // use of the bound fields such as tvCallTo.
        context = view.getContext();
        ButterKnife.bind(this,view);
        common = new Common(context);
        myfragment =this;
        tvCallTo.setText(getResources().getString(R.string.lang_var_918));

        // Holds string ids of icon glyphs, three full circles and one empty circle, one for each
        // of the four progress marks.
        int[] ProgressArray = {R.string.font_icon_circlefull,R.string.font_icon_circlefull,
                R.string.font_icon_circlefull,R.string.font_icon_circle};
        common.setProgressBar(view,ProgressArray,3 ,getResources().getString(R.string.lang_var_508),1);
        tv_top_heading.setText(getResources().getString(R.string.lang_var_570));
        // The async request goes last, once views and common exist, because its reply writes into
        // confirmation_code.
        getSenderJobDetails();
    }

    /**
     * Sends one map argument, jobId from HomeMap.JobID; the reply returns to this fragment's
     * onSuccess, which checks callName before using it.
     */
    void getSenderJobDetails()
    {
        HashMap map = new HashMap();
        map.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderJobDetails",new Object[]{map},this);
    }

    /**
     * One handler for four views, chosen by view id; the binding class attaches it to share_code,
     * layCall, button_confirm_delivery and problem_btn.
     */
    @OnClick({R.id.button_confirm_delivery, R.id.problem_btn, R.id.share_code,R.id.layCall})
    void viewClick(View view) {
        switch (view.getId()) {
            case R.id.layCall:
                // Before the details reply arrives, phoneNo is still null here.
                common.directCall(phoneNo);
                break;
            case R.id.button_confirm_delivery:
                // Nothing is sent until the user accepts the modal; only then is confirmDelivery
                // called with the jobId map.
                common.showModal(R.layout.modal_sender_tracking_delivery_confirm, new Common.OnCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        final HashMap map = new HashMap();
                        map.put("jobId", HomeMap.JobID);
                        MeteorSingleton.getInstance().call("confirmDelivery",new Object[]{map},new ResultListener(){
                            @Override
                            public void onSuccess(String responseString) {
                                JSONObject response = null;
                                try {
                                    response = new JSONObject(responseString);
                                    // Both outcomes show the server's message; optString gives an
                                    // empty string when the key is absent.
                                    if(common.getStatus(response))
                                    {
                                        common.showToast(response.optString("message"));
                                    }
                                    else
                                    {
                                        common.showToast(response.optString("message"));
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String error, String reason, String details) {
                                Log.e("Error",error);
                                Log.e("Error",reason);
                            }
                        });
                        // The dialog closes as soon as the call is queued, without waiting for the
                        // server's answer.
                        dialog.dismiss();

                    }

                    @Override
                    public void onResume(Dialog dialog) {
                        // Only the confirm button's label is changed in this modal.
                        CustomFont job_modal_confirm = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
                        job_modal_confirm.setText(getResources().getString(R.string.lang_var_515));                    }
                });
                break;
            case R.id.problem_btn:
                common.showModal(R.layout.modal_sender_tracking_probelm, new Common.OnCallback() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        NDSpinner spinner1 = (NDSpinner) dialog.findViewById(R.id.spinner1);
                        NDSpinner spinner2 = (NDSpinner) dialog.findViewById(R.id.spinner2);
                        EditText et = (EditText) dialog.findViewById(R.id.message);
                        et.setTypeface( Typeface.createFromAsset(getActivity().getAssets(), "Dosis-Regular.ttf") );
                        // Title and subject are the toString of each spinner's current selection,
                        // and description is the typed text, all read when the user accepts.
                        String title = spinner1.getSelectedItem().toString();
                        String subject = spinner2.getSelectedItem().toString();
                        String description = et.getText().toString();

                        // The report carries jobId, title, subject and description in a single map
                        // argument.
                        HashMap map = new HashMap();
                        map.put("jobId", HomeMap.JobID);
                        map.put("title", title);
                        map.put("subject", subject);
                        map.put("description", description);
                        Log.e("Called","API Called");
                        MeteorSingleton.getInstance().call("reportDeliveryIssue",new Object[]{map}, new ResultListener() {
                            @Override
                            public void onSuccess(String responseString) {
                                Log.e("success",responseString);
                                JSONObject response = null;
                                try {
                                    response = new JSONObject(responseString);
                                    if(common.getStatus(response))
                                    {
                                        common.showToast(response.optString("message"));
                                    }
                                    else
                                    {
                                        common.showToast(response.optString("message"));
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String error, String reason, String details) {
                                Log.e("Error",error);
                                Log.e("Error",reason);
                            }
                        });
                        // Closes the dialog right after queuing the report, before any reply.
                        dialog.dismiss();
                    }

                    @Override
                    public void onResume(Dialog dialog) {
                        CustomFont job_modal_confirm = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
                        job_modal_confirm.setText(getResources().getString(R.string.lang_var_514));
                    }
                });
                break;
            case R.id.share_code:
                shareTextUrl();
                break;
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent. The subject is lang_var_564 plus JobReference, and
     * the body joins lang_var_561, JobReference, lang_var_562, DeliverCode and lang_var_563;
     * before the details reply both values are empty strings. The chooser lets the user pick the
     * sending app.
     */
    private void shareTextUrl() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.lang_var_564)+ JobReference);
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.lang_var_561) + JobReference + getResources().getString(R.string.lang_var_562) + DeliverCode +getResources().getString(R.string.lang_var_563) );
        startActivity(Intent.createChooser(share, "Send to Receiver"));
    }

    /**
     * Acts only on replies whose callName is getSenderJobDetails and whose status common.getStatus
     * accepts; any other reply changes nothing.
     */
    @Override
    public void onSuccess(String s) {
        JSONObject res = null;
        try {
            res = new JSONObject(s);

            if(res.optString("callName").equals("getSenderJobDetails"))
            {
                if(common.getStatus(res))
                {
                    JSONObject response = res.optJSONObject("response");
                    // Runs before the reference and code checks; if it throws, the catch below
                    // logs the exception and those fields keep their previous values.
                    phoneNo =   response.optJSONObject("boxmanDetails").optString("mobile");
                    // reference and deliveryCode are each optional; an absent key leaves the
                    // earlier value in place.
                    if(response.has("reference"))
                    {
                        JobReference = response.optString("reference");

                    }
                    if(response.has("deliveryCode"))
                    {
                        DeliverCode = response.optString("deliveryCode");
                        // Only the code is shown on screen; the reference is kept for the share
                        // text alone.
                        confirmation_code.setText(DeliverCode);
                    }
                }
            }

        }
        catch (Exception e)
        {
            // Parse and lookup failures are logged, not rethrown, so the screen keeps whatever was
            // set before the failure.
            Log.e("Exception",e.toString());
        }
    }

    /**
     * Error replies for the details call are ignored, so the screen keeps its initial values.
     */
    @Override
    public void onError(String s, String s1, String s2) {

    }
}
