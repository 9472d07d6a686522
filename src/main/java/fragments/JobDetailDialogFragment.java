/*
 * Shows one job's details in a full-screen dialog. onCreate sets the full-screen style, and
 * onCreateView inflates the layout and hands it to init. init binds the views, parses the raw JSON
 * string held by the hosting SenderTrackingActivity, walks down to response.jobDetails and passes
 * that object to assignData, which fills the texts and switches sections on or off. onStart
 * stretches the window to the whole screen, and onActivityCreated sets its animation style.
 * Tapping the close icon dismisses the dialog.
 */
package fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import helper.Common;
import helper.Constants;
import helper.CustomFont;
import helper.CustomFontIcon;

import org.json.JSONObject;

import nortavel.SenderTrackingActivity;

public class JobDetailDialogFragment extends DialogFragment {


    public static String TAG = "JobDetailDialogFragment";

    @BindView(R.id.tvClose)
    CustomFontIcon tvClose;

    @BindView(R.id.boxman_job_title)
    CustomFont boxman_job_title;
    @BindView(R.id.boxman_job_price)
    CustomFont boxman_job_price;
    @BindView(R.id.delivery_distance)
    CustomFont delivery_distance;
    @BindView(R.id.fiCategorySize)
    CustomFontIcon fiCategorySize;

    @BindView(R.id.tvLoadingType)
    CustomFont tvLoadingType;
    @BindView(R.id.tvDeliveryType)
    CustomFont tvDeliveryType;
    @BindView(R.id.tvLoadingDateTime)
    CustomFont tvLoadingDateTime;
    @BindView(R.id.loading_date1)
    CustomFont loading_date1;
    @BindView(R.id.delivery_date1)
    CustomFont delivery_date1;
    @BindView(R.id.tvDeliveryDateTime)
    CustomFont tvDeliveryDateTime;
    @BindView(R.id.sender_instrucation)
    CustomFont sender_instrucation;
    @BindView(R.id.instrucation_private)
    CustomFont instrucation_private;


    /**
     * Hidden by assignData when the job has no privateDescription key.
     */
    @BindView(R.id.layPrivate)
    LinearLayout layPrivate;
    /**
     * Shown only when both loadingType and deliveryType are ASAP; layLoading and layDelivery are
     * hidden in that case.
     */
    @BindView(R.id.layLoadingDliveryAsap)
    LinearLayout layLoadingDliveryAsap;

    @BindView(R.id.layDelivery)
    LinearLayout layDelivery;

    @BindView(R.id.layLoading)
    LinearLayout layLoading;

    Context context;
    /**
     * Built in init and used by assignData for number, date and time formatting, so init must run
     * before assignData.
     */
    Common common;
    Dialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_job_detail, container, false);
        // init runs before the view is returned, so the dialog is never shown with unbound, empty
        // fields.
        init(view);
        return view;
    }

    @OnClick({R.id.tvClose})
    void clickEvent(View view) {
        // Only the close icon is routed here.
        switch (view.getId()) {
            case R.id.tvClose:
                getDialog().dismiss();
                break;


        }
    }

    /**
     * Binding comes first because assignData writes into the bound fields. If the host is not a
     * SenderTrackingActivity, strJob is not valid JSON, or response or jobDetails is missing, the
     * exception is caught and the views keep their layout defaults.
     */
    private void init(View view) {
        context = view.getContext();
        ButterKnife.bind(this, view);
        common = new Common(context);
        try {
            // Expected shape: {"response":{"jobDetails":{...}}}.
            String strJob = ((SenderTrackingActivity)getActivity()).strJob;
            JSONObject jsonObject = new JSONObject(strJob);
            JSONObject object = jsonObject.getJSONObject("response");
            JSONObject response2 = object.getJSONObject("jobDetails");
            assignData(response2);

        } catch (Exception e) {
            // assignData throws part way for a missing required key, so views filled before that
            // point keep their new text and later ones stay at their defaults.
            e.printStackTrace();
        }




    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog, hence the guard. The
        // window exists by onStart, so setting MATCH_PARENT on both axes here takes effect.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects the dialog if it is called before the dialog is created, which is
        // why it lives in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    /**
     * title and the loadingDate/deliveryDate sub-objects use throwing getters, so a missing one
     * aborts the rest of the method. Other keys use opt getters, which give "", NaN or 0 when
     * absent.
     */
    private void assignData(JSONObject response) throws Exception {
        boxman_job_title.setText(response.getString("title"));
        String joType = response.optString("jobType");


        // A missing price reaches twoDecimalPlaces as NaN.
        boxman_job_price.setText(String.valueOf(common.twoDecimalPlaces(response.optDouble("price"))));
        if (response.has("description")) {
            // The empty-string concatenation turns the value into a String before it is set.
            sender_instrucation.setText("" + response.getString("description"));
        }

        if (response.has("privateDescription")) {
            instrucation_private.setText("" + response.getString("privateDescription"));
        } else {
            layPrivate.setVisibility(View.GONE);
        }


        // The jobTypes "multiple" and "return" get fixed icon strings. Any other jobType,
        // including a missing one, maps categoryId (0 when absent) through
        // setFontNotificationSizeV2.
        if (response.optString("jobType").equals("multiple")) {
            fiCategorySize.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        } else if (response.optString("jobType").equals("return")) {
            fiCategorySize.setText(context.getResources().getString(R.string.fi_return));
        }

        else {
            fiCategorySize.setText(common.setFontNotificationSizeV2(response.optInt("categoryId")));
        }
        String loadingType = response.optString("loadingType");
        String deliveryType = response.optString("deliveryType");


        // There is no else branch, so any other combination keeps the visibility that the layout
        // declares for these three sections.
        if (loadingType.equals("ASAP") && deliveryType.equals("ASAP")) {
            layLoadingDliveryAsap.setVisibility(View.VISIBLE);
            layLoading.setVisibility(View.GONE);
            layDelivery.setVisibility(View.GONE);

        }


        // An unrecognised or missing loadingType leaves tvLoadingType unchanged.
        if (loadingType.equals("ASAP")) {
            tvLoadingType.setText(getResources().getString(R.string.lang_var_605));
        } else if (loadingType.equals("FIX")) {
            tvLoadingType.setText(getResources().getString(R.string.lang_var_607));
        } else if (loadingType.equals("FLEXIBLE")) {
            tvLoadingType.setText(getResources().getString(R.string.lang_var_606));
        }

        // With ASAP, both loading views show the same resource string. With FIX, only loadingDate1
        // is read. With FLEXIBLE, loadingDate1 and loadingDate2 are joined pairwise: converted
        // dates A and B with times T1 and T2 show as "A - B" and "T1 - T2".
        if (response.has("loadingType")) {
            String loadingTypes = response.optString("loadingType");
            if (loadingTypes.equals("ASAP")) {
                tvLoadingDateTime.setText(getResources().getString(R.string.lang_var_638));
                loading_date1.setText(getResources().getString(R.string.lang_var_638));
            } else if (loadingTypes.equals("FIX")) {
                String start_date = response.getJSONObject("loadingDate1").getString("date");
                String st_time = response.getJSONObject("loadingDate1").getString("time");
                // Reformats the date from Constants.inputPattern to Constants.outputPattern.
                String endDate = common.convertDateFormat(start_date, Constants.inputPattern, Constants.outputPattern);
                String endtime = common.formatTime(st_time);

                loading_date1.setText(endDate);
                tvLoadingDateTime.setText(endtime);
            } else if (loadingTypes.equals("FLEXIBLE")) {
                String start_date = response.getJSONObject("loadingDate1").getString("date");
                String st_time = response.getJSONObject("loadingDate1").getString("time");
                String end_date = response.getJSONObject("loadingDate2").getString("date");
                String en_time = response.getJSONObject("loadingDate2").getString("time");
                String endDate = common.convertDateFormat(start_date, Constants.inputPattern, Constants.outputPattern);
                String endDate2 = common.convertDateFormat(end_date, Constants.inputPattern, Constants.outputPattern);
                String endDat3 = endDate + " - " + endDate2;
                String endTime = common.formatTime(st_time);
                String endTime2 = common.formatTime(en_time);
                String end = endTime + " - " + endTime2;

                loading_date1.setText(endDat3);
                tvLoadingDateTime.setText(end);

            }
        }

        // This mirrors the loading block but also sets the type label here, and it tests the
        // deliveryType value read earlier.
        if (response.has("deliveryType")) {
            if (deliveryType.equals("ASAP")) {
                tvDeliveryType.setText(getResources().getString(R.string.lang_var_605));
                tvDeliveryDateTime.setText(getResources().getString(R.string.lang_var_639));
                delivery_date1.setText(getResources().getString(R.string.lang_var_639));
            } else if (deliveryType.equals("FIX")) {
                tvDeliveryType.setText(getResources().getString(R.string.lang_var_607));
                String start_date = response.getJSONObject("deliveryDate1").getString("date");
                String st_time = response.getJSONObject("deliveryDate1").getString("time");
                String endDate = common.convertDateFormat(start_date, Constants.inputPattern, Constants.outputPattern);
                String endtime = common.formatTime(st_time);

                delivery_date1.setText(endDate);
                tvDeliveryDateTime.setText(endtime);
            } else if (deliveryType.equals("FLEXIBLE")) {
                tvDeliveryType.setText(getResources().getString(R.string.lang_var_606));
                String start_date = response.getJSONObject("deliveryDate1").getString("date");
                String st_time = response.getJSONObject("deliveryDate1").getString("time");
                String end_date = response.getJSONObject("deliveryDate2").getString("date");
                String en_time = response.getJSONObject("deliveryDate2").getString("time");

                String endDate = common.convertDateFormat(start_date, Constants.inputPattern, Constants.outputPattern);
                String endDate2 = common.convertDateFormat(end_date, Constants.inputPattern, Constants.outputPattern);
                String endDat3 = endDate + " - " + endDate2;
                String endTime = common.formatTime(st_time);
                String endTime2 = common.formatTime(en_time);
                String end = endTime + " - " + endTime2;

                delivery_date1.setText(endDat3);
                tvDeliveryDateTime.setText(end);


            }
        }

        // Multiple-delivery jobs show fixed text instead of a distance. Otherwise a distance of
        // 12.5 becomes "12.5 " followed by the lang_var_407 text, and a missing distance shows as
        // "NaN".
        if (joType.equals("multiple")) {
            delivery_distance.setText(context.getString(R.string.txt_multipule));
        } else {
            delivery_distance.setText(String.valueOf (response.optDouble("distance")+" "+getResources().getText(R.string.lang_var_407)) );
        }


    }

    @Override
    public void onActivityCreated(Bundle arg0) {

        super.onActivityCreated(arg0);
        // Sets the dialog window's enter and exit animations from the DialogAnimation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }
}
