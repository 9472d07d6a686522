/*
 * Loads an earnings summary through a Meteor method call, fills the tab's views with it, and lets
 * the user request a transfer of earnings to a bank account. init binds the views with
 * ButterKnife, shows today's date and calls getPaymentData. Its success handler passes the
 * "response" object to assignFieldValues, which also stores totalAmount. showPaymentModel later
 * uses totalAmount to compute the commission. The transfer button opens a confirmation dialog
 * whose accept button calls requestFundTransfer. AssignValuesModel writes to views that only
 * showPaymentModel's dialog assigns, so that dialog has to be shown first.
 */
package fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.ProfileActivity;
import com.myboxman.app.R;

import entities.EarningEntity;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Earnings extends Fragment implements ResultListener {



    View fragmentView = null;

    Context context;
    List<EarningEntity> items = new ArrayList<>();

    @BindView(R.id.tvDate)       CustomFont tvDate;
    @BindView(R.id.tvMonth)      CustomFont tvMonth;
    @BindView(R.id.tvPrice)      CustomFont tvPrice;
    @BindView(R.id.total_amount)      CustomFont total_amount;
    @BindView(R.id.review_amount)      CustomFont review_amount;

    @BindView(R.id.paymenttime)      CustomFont paymenttime;
    @BindView(R.id.transferBtn)      CustomFont transferBtn;
    Common common;
    /**
     * Null until a payment response has been applied; showPaymentModel unboxes it for arithmetic,
     * so it must run after assignFieldValues.
     */
    Double totalAmount;
    @BindView(R.id.tvbankaddress)      CustomFont tvbankaddress;
    @BindView(R.id.total_earning)      CustomFont total_earning;
    @BindView(R.id.cdate)      CustomFont cdate;
    @BindView(R.id.earning_status)      CustomFont earningstatus;
    @BindView(R.id.transcationId)      CustomFont transcationId;
    @BindView(R.id.tvIBN_ID)      CustomFont tvIBN_ID;
    @BindView(R.id.transferstatus)      CustomFont transferstatus;
    @BindView(R.id.tvjobdeliverytime)      CustomFont tvjobdeliverytime;
    @BindView(R.id.jobTitle)      CustomFont jobTitle;
    @BindView(R.id.jobtvDate)      CustomFont jobtvDate;
    @BindView(R.id.jobtvMonth)      CustomFont jobtvMonth;
    @BindView(R.id.jobtvPrice)      CustomFont jobtvPrice;
    @BindView(R.id.lastPaymentTransfered)      LinearLayout lastPaymentTransfered;
    @BindView(R.id.lastPaymentReceived)      LinearLayout lastPaymentReceived;


    /**
     * These dialog views stay null until showPaymentModel's onResume looks them up in the modal.
     */
    LinearLayout bank_btn_layout;
    LinearLayout bank_details_layout;
    LinearLayout lay_empty_bank_details_layout;
    CustomFont name;
    CustomFont ibnNo;
    CustomFont address;
    CustomFont updateBankBtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.tab_earning, container, false);
        init(fragmentView);
        return fragmentView;
    }

    void init(View view){
         ButterKnife.bind(this,view);
         context = view.getContext();
         common  = new Common(context);
        // The current time is formatted in the default locale and then passed to
        // parseDateToddMMyyyy for the cdate view.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateTimeString = sdf.format(Calendar.getInstance().getTime());
        cdate.setText(common.parseDateToddMMyyyy(currentDateTimeString));
        getPaymentData();
    }
    @OnClick({R.id.transferBtn})
    public void ButtonClick(View view){
        // Only the transfer button is wired to this handler; it opens the confirmation dialog
        // instead of transferring at once.
        switch (view.getId()){
            case R.id.transferBtn:
                showConfirmationDialog();
                break;
        }
    }

    void getPaymentData(){
         // The result is parsed as JSON. Only when common.getStatus passes is the "response"
         // object applied; otherwise the server "message" is toasted. Errors from the call itself
         // are toasted too.
         MeteorSingleton.getInstance().call("getPaymentsData", new ResultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("earnings",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (common.getStatus(jsonObject)) {
                        assignFieldValues(jsonObject.optJSONObject("response"));
                    }else {
                        common.showToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, String s1, String s2) {
                // The second error string is preferred; the first is used only when the second is
                // null.
                common.showToast(s1 != null ? s1 : s);
            }
        });
    }

    void requestFundTransfer(){
        // No arguments are sent. On success a fixed toast is shown. onError logs the first
        // two strings and toasts the error.
        MeteorSingleton.getInstance().call("requestFundTransfer", new ResultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("fundtransfer",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (common.getStatus(jsonObject)) {
                        common.showToast("Fund Transferred Successfully");

                    }else {
                        common.showToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, String s1, String s2) {
                Log.e("fundtransferError",s);
                Log.e("fundtransferError1",s1);
                common.showToast(s1 != null ? s1 : s);
            }
        });
    }

    void assignFieldValues(JSONObject response){
        // optJSONObject returns null for a missing key, so both summary objects must be present
        // here. A missing "total" makes optDouble return NaN, which is then shown as the text
        // "NaN".
        total_amount.setText(String.valueOf(response.optJSONObject("totalEarningsTillDate").optDouble("total")));
        review_amount.setText(String.valueOf(response.optJSONObject("totalPendingEarnings").optDouble("total")));


        JSONObject totalEarnings = response.optJSONObject("totalEarnings");
        // With no "total", totalAmount becomes NaN, while the visibility checks below fall back to
        // 0 instead.
        totalAmount = totalEarnings.optDouble("total");
        total_earning.setText(totalAmount.toString());
        // The transfer button is hidden only when the total is zero or missing.
        if(totalEarnings.optDouble("total", 0)==0)
            transferBtn.setVisibility(View.GONE);

        // The two conditions are complementary, so exactly one visibility is applied on each
        // response.
        if(totalEarnings.optDouble("total", 0)!=0)
            transferBtn.setVisibility(View.VISIBLE);

        // Each last-payment section is hidden when its object is empty and shown and filled
        // further down when it has keys; both objects must exist or length() is called on null.
        if(response.optJSONObject("lastTransfered").length()==0){
            lastPaymentTransfered.setVisibility(View.GONE);
        }

        if(response.optJSONObject("lastPaymentReceived").length()==0){
            lastPaymentReceived.setVisibility(View.GONE);
        }

        if(response.optJSONObject("lastPaymentReceived").length()!=0){
            lastPaymentReceived.setVisibility(View.VISIBLE);
            JSONObject lastPaymentReceived = response.optJSONObject("lastPaymentReceived");
            jobtvPrice.setText(String.valueOf(lastPaymentReceived.optDouble("amount")));
            // A paymentStatus of 0 and any positive value select two different labels; a negative
            // value leaves the label's previous text.
            if(lastPaymentReceived.optInt("paymentStatus")==0)
                earningstatus.setText(context.getResources().getString(R.string.lang_var_793));
            else if(lastPaymentReceived.optInt("paymentStatus")>0)
                earningstatus.setText(context.getResources().getString(R.string.lang_var_794));
            jobTitle.setText(lastPaymentReceived.optString("title"));
            tvjobdeliverytime.setText(lastPaymentReceived.optString("deliveredHours") +"h");
            String pDate = lastPaymentReceived.optJSONObject("paymentReceivingDate").optString("date");
            String dateFormate = common.ChangeDateFormate(pDate);
            // The reformatted date has to contain a space, or dateTime[1] throws. The second part
            // goes to the date view and the first to the month view; the transfer block below does
            // the same.
            String[] dateTime = dateFormate.split(" ");
            String onlydate = dateTime[0];
            String onlytime = dateTime[1];
            jobtvDate.setText(onlytime);
            jobtvMonth.setText(onlydate);
            String pTime = lastPaymentReceived.optJSONObject("paymentReceivingDate").optString("time");
            paymenttime.setText(common.ChangeTimeTo12HOUR(pTime));
        }

        if(response.optJSONObject("lastTransfered").length()!=0) {
            lastPaymentTransfered.setVisibility(View.VISIBLE);
            JSONObject lastTransfered = response.optJSONObject("lastTransfered");

            // Status 1 and status 0 select labels; any other value leaves the previous text.
            if (lastTransfered.optInt("status") == 1)
                transferstatus.setText(context.getResources().getString(R.string.lang_var_795));
            else if (lastTransfered.optInt("status") == 0)
                transferstatus.setText(context.getResources().getString(R.string.lang_var_793));
            transcationId.setText(lastTransfered.optString("transactionId"));
            // Account number and bank code are read from the nested transferAccount object and
            // shown with fixed prefixes.
            tvIBN_ID.setText("IBN-" + lastTransfered.optJSONObject("transferAccount").optString("accountNumber"));
            tvbankaddress.setText("Bank Code-" + lastTransfered.optJSONObject("transferAccount").optString("bankCode"));

            String rdate = lastTransfered.optJSONObject("transferDate").optString("date");
            String dateFormate = common.ChangeDateFormate(rdate);
            String[] dateTime = dateFormate.split(" ");
            String onlydate = dateTime[0];
            String onlytime = dateTime[1];
            tvDate.setText(onlytime);
            tvMonth.setText(onlydate);
            tvPrice.setText(String.valueOf(lastTransfered.optDouble("amount")));
        }
    }

    /**
     * Required by ResultListener; the server calls use their own anonymous listeners, so these
     * stay empty.
     */
    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    private void showConfirmationDialog() {
        // The prompt text is fixed here, while both button labels come from resources. The
        // dialog's layout must contain btnAccept and btnCancel for the lookups below.
        Dialog dialog = common.getConfirmationDialog("Si vous souhaitez transférer vos gains à votre virement bancaire maintenant?",
                context.getString(R.string.lang_var_515), context.getString(R.string.lang_var_174), R.style.DialogSlideAnim);
        final CustomFont btnAccept  = dialog.findViewById(R.id.btnAccept);
        CustomFont btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request starts, so its outcome reaches the user
                // only as a toast.
                dialog.dismiss();
                requestFundTransfer();
            }
        });
        dialog.show();
    }

    public void showPaymentModel(){
        common.showModal(R.layout.model_payment_withdrawl, new Common.OnCallback() {
            @Override
            public void onResume(Dialog dialog) {
                CustomFont confirmBtn = dialog.findViewById(R.id.job_modal_confirm);
                confirmBtn.setText(context.getResources().getString(R.string.lang_var_796));
                confirmBtn.setTextColor(Color.parseColor("#03adaf"));
                CustomFont amount = dialog.findViewById(R.id.amount);
                CustomFont commission_fee = dialog.findViewById(R.id.commission_fee);
                CustomFont real_amount = dialog.findViewById(R.id.real_amount);
                CustomFont amount_fee = dialog.findViewById(R.id.amount_fee);
                CustomFont condition = dialog.findViewById(R.id.tv_Condition);
                // Assigning these fields here is what lets AssignValuesModel fill them later.
                updateBankBtn = dialog.findViewById(R.id.update_bank_btn);
                updateBankBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        common.ActivityIntent(ProfileActivity.class);
                    }
                });
                bank_btn_layout = dialog.findViewById(R.id.bank_btn_layout);
                bank_details_layout = dialog.findViewById(R.id.bank_details_layout);
                lay_empty_bank_details_layout = dialog.findViewById(R.id.lay_empty_bank_details_layout);
                name = dialog.findViewById(R.id.payer_name);
                ibnNo = dialog.findViewById(R.id.payer_ibn);
                address = dialog.findViewById(R.id.payer_address);
                LinearLayout linear_layout3 = dialog.findViewById(R.id.line_layout3);
                amount.setText(common.twoDecimalPlaces(totalAmount));
                // Commission is 20 percent of totalAmount. For example, 50.0 gives a commission of
                // 10.0, shown with a leading minus, and a real amount of 40.0.
                Double commission = (totalAmount*20)/100;
                commission_fee.setText("-"+common.twoDecimalPlaces(commission));
                Double finalamount = totalAmount-commission;
                // real_amount shows the amount after commission.
                real_amount.setText(common.twoDecimalPlaces(finalamount));

                // Below 30, the fee row, the condition text and line_layout3 are made visible; at
                // 30 or above they keep the visibility the layout inflated them with.
                if(totalAmount < 30)
                {
                    amount_fee.setVisibility(View.VISIBLE);
                    condition.setVisibility(View.VISIBLE);
                    linear_layout3.setVisibility(View.VISIBLE);

                }


            }

            @Override
            public void onSuccess(Dialog dialog) {

            }
        });
    }
    /**
     * Fills the bank details from the "paymentAccount" map of the "userdata" document. The target
     * views are assigned only in showPaymentModel's onResume, so this must run after that. Any
     * exception, including a missing key, is logged.
     */
    public void AssignValuesModel(){
        try {
        // The unchecked cast throws ClassCastException if the stored value is another map type,
        // and the catch below logs it like any other failure.
        HashMap<String,Object> hashmap =
                (HashMap<String, Object>) common.getDocument("userdata").getField("paymentAccount");
        // With a stored account, only the three text fields are filled and the section
        // visibilities keep their layout defaults; without one, the update button and
        // empty-details section are shown and the details section is hidden.
        if(hashmap!=null){
            name.setText(hashmap.get("accountHolderName").toString());
            ibnNo.setText(hashmap.get("accountNumber").toString());
            address.setText(hashmap.get("swiftCode").toString());
        }
        else{
            bank_btn_layout.setVisibility(View.VISIBLE);
            bank_details_layout.setVisibility(View.GONE);
            lay_empty_bank_details_layout.setVisibility(View.VISIBLE);

        }

        }catch (Exception ex){ Log.e("earnings", "bank details", ex); }
    }
}
