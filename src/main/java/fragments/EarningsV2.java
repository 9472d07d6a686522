/*
 * Drives an earnings screen. On view creation it binds the layout, then asks the Meteor server for
 * payment data and fills in the totals, the bank-account block, the empty state and the transfer
 * button from the reply. The transfer button opens an alert when the total is zero, and a
 * confirmation dialog otherwise. Accepting that dialog calls requestFundTransfer, which reloads
 * the payment data on success. The shared state is totalAmount: assignFieldValues writes it, and
 * the click handler and the payment modal read it. Every view write happens in server callbacks,
 * so the views hold the layout defaults until the first reply arrives.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.TransactionHistoryActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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

public class EarningsV2 extends Fragment implements ResultListener {

    @BindView(R.id.transferBtn)
    CustomFont transferBtn;

    @BindView(R.id.total_earning)
    CustomFont total_earning;

    @BindView(R.id.emptyState)
    RelativeLayout emptyState;

    @BindView(R.id.sv)
    ScrollView sv;

    @BindView(R.id.tvViewHistory)
    CustomFont tvViewHistory;



    @BindView(R.id.tvAccountHolderName)
    CustomFont tvAccountHolderName;

    @BindView(R.id.tvAccountNumber)
    CustomFont tvAccountNumber;

    @BindView(R.id.tvSwiftCode)
    CustomFont tvSwiftCode;

    @BindView(R.id.bank_details_layout)
    LinearLayout bank_details_layout;

    @BindView(R.id.lay_empty_bank_details_layout)
    LinearLayout lay_empty_bank_details_layout;


    @BindView(R.id.total_amount)
    CustomFont total_amount;


    @BindView(R.id.add_bank_details)
    CustomFont add_bank_details;
    @BindView(R.id.review_amount)
    CustomFont review_amount;

    @BindView(R.id.btn_add_bank_detail)
    CustomFont btn_add_bank_detail;

    Context context;
    Common common;
    /**
     * Holds the value of totalEarnings.total from the last successful reply, read with optDouble.
     * It stays 0.0 until that reply arrives, so a transfer tap before loading shows the alert. A
     * missing key gives NaN.
     */
    double totalAmount;

    List<EarningEntity> items = new ArrayList<>();
    View fragmentView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        fragmentView = inflater.inflate(R.layout.tab_earning_v2,container,false);
        // Must run before the listener below. ButterKnife.bind in init assigns
        // btn_add_bank_detail, and before that call the field is null.
        init(fragmentView);

        btn_add_bank_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown through the child fragment manager, so the dialog is tied to this
                // fragment's lifecycle rather than the activity's.
                AddBankDetailFragment fragment=new AddBankDetailFragment();
                fragment.show(getChildFragmentManager(),AddBankDetailFragment.TAG);
            }
        });

        return fragmentView;
    }

    void init(View fragmentView) {
        // Binding comes first because the server callback started at the end of init writes
        // straight into these views.
        ButterKnife.bind(this,fragmentView);
        context = fragmentView.getContext();
        common = new Common(context);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
        // Asynchronous: it only sends the request, and the views change later in the callback.
        getPaymentData();
    }

    //Event and action.
    @OnClick({R.id.transferBtn,R.id.tvViewHistory,R.id.tvClick})
    public void ButtonClick(View view) {

        // One handler serves all three ids listed in @OnClick, and the binding class wires each of
        // them to this method.
        switch (view.getId()) {
            case R.id.transferBtn:
                // This is an exact comparison with 0.0. A zero total, or a click before any data
                // has loaded, takes the alert path. A NaN total is not equal to 0, so it goes on
                // to confirmation.
                if(totalAmount==0){
                    showAlertDialog();
                }else {
                    showConfirmationDialog(context.getString(R.string.txt_transfer_comfrm));
                }
                break;

            case R.id.tvViewHistory:
                common.ActivityIntentIOS(TransactionHistoryActivity.class);
                break;

            case R.id.tvClick:
                showBecomeProFragment();
                break;

        }
    }

    private void showAlertDialog(){
        // The dialog's layout must contain btnCancel, or findViewById returns null and
        // setOnClickListener throws. Its only action is to dismiss.
        final Dialog dialog = common.getAlertDialog(context.getString(R.string.txt_l6));
        final CustomFont btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.show();
    }

    private void showBecomeProFragment() {
        BecomeProFragment fragment = new BecomeProFragment();
        fragment.show(getChildFragmentManager(), BecomeProFragment.TAG);

    }

    private void showConfirmationDialog(String title) {

        // The two extra strings become the dialog's button texts, and the style sets its enter and
        // exit animation.
        Dialog dialog = common.getConfirmationDialog(title, context.getString(R.string.lang_var_515),context.getString(R.string.lang_var_174), R.style.DialogSlideAnim);
        final CustomFont btnAccept = dialog.findViewById(R.id.btnAccept);
        final CustomFont btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }
        );
        btnAccept.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the request starts, so it does not stay
                        // open while the server call runs.
                        dialog.dismiss();
                        requestFundTransfer();
                    }
                }
        );
        dialog.show();
    }

    public void getPaymentData() {
        // The server method is named by its string, and the reply comes back to the listener as a
        // JSON text.
        MeteorSingleton.getInstance().call("getPaymentsData", new ResultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("earnings",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // common.getStatus decides success. On failure the server's message field is
                    // shown as a toast instead.
                    if (common.getStatus(jsonObject)) {
                        // getJSONObject throws JSONException when a total object is missing, and
                        // the catch below swallows it so no view changes. For example, totals "0"
                        // and "0" show the empty state, while "0" and "12.5" show the scroll view.
                        String pending_total =jsonObject.optJSONObject("response").getJSONObject("totalPendingEarnings").optString("total");
                        String total = jsonObject.optJSONObject("response").getJSONObject("totalEarningsTillDate").optString("total");
                        if (Double.parseDouble(pending_total)==0 && Double.parseDouble(total)==0) {
                            emptyState.setVisibility(View.VISIBLE);
                            sv.setVisibility(View.GONE);
                        } else {
                            emptyState.setVisibility(View.GONE);
                            sv.setVisibility(View.VISIBLE);
                        }
                        // Runs in both branches, so the hidden scroll view is still filled when
                        // the empty state is shown.
                        assignFieldValues(jsonObject.optJSONObject("response"));
                    }
                    else{
                        common.showToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the screen keeps whatever it showed before the call.
            @Override
            public void onError(String error, String details, String message) {

            }
        });
    }


    void requestFundTransfer(){
        MeteorSingleton.getInstance().call("requestFundTransfer", new ResultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("fundtransfer",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (common.getStatus(jsonObject)) {
                        // Reloading brings the totals and the button visibility up to date. The
                        // toast appears at once, before that reload finishes.
                        getPaymentData();
                        common.showToast("Fund Transferred Successfully");
                    }
                    else{
                        common.showToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error, String details, String message) {
           Log.e("fundtransferError",error);
   Log.e("fundtransferError1",details);
            }
        });
    }


    /**
     * These interface methods are empty. Each request passes its own anonymous ResultListener
     * instead.
     */
    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(String error, String details, String message) {

    }

    //Assign field values;
    void assignFieldValues(JSONObject jsonObject){

        JSONObject paymentAccount=null;
        try {
            // If boxmanDetails is missing, getJSONObject throws into the catch. paymentAccount
            // then stays null and neither bank layout changes visibility.
            paymentAccount= jsonObject.getJSONObject("boxmanDetails").optJSONObject("paymentAccount");
            if (paymentAccount != null) {
               // get throws when a key is absent, and the catch stops the block there. Any setText
               // calls already made keep their text, and the layouts keep their old visibility.
               tvAccountHolderName.setText(paymentAccount.get("accountHolderName").toString());
                tvAccountNumber.setText(paymentAccount.get("accountNumber").toString());
                tvSwiftCode.setText(paymentAccount.get("swiftCode").toString());
                bank_details_layout.setVisibility(View.VISIBLE);
                lay_empty_bank_details_layout.setVisibility(View.GONE);
                transferBtn.setVisibility(View.VISIBLE);

            } else {
                bank_details_layout.setVisibility(View.GONE);
                lay_empty_bank_details_layout.setVisibility(View.VISIBLE);
                transferBtn.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // optDouble yields NaN for a missing total, which shows as "NaN€". Otherwise a value of
        // 12.5 shows as "12.5€", and 10 shows as "10.0€".
        review_amount.setText(String.valueOf(jsonObject.optJSONObject("totalPendingEarnings").optDouble("total"))+"€");
        // Reads totalEarnings, while getPaymentData chooses the empty state from
        // totalEarningsTillDate, so the two can disagree.
        totalAmount=jsonObject.optJSONObject("totalEarnings").optDouble("total");
        total_earning.setText(Double.toString(totalAmount)+"€");
        total_amount.setText(Double.toString(totalAmount)+"€");

        // These checks run after the account branch, so they decide the final visibility. A
        // non-zero total shows the button only when an account was found. NaN counts as non-zero.
        if(totalAmount==0){
            transferBtn.setVisibility(View.GONE);
        }
        if(totalAmount!=0 && paymentAccount!=null){
            transferBtn.setVisibility(View.VISIBLE);
        }
        int length = jsonObject.optJSONObject("lastTransfered").length();
        int length2 = jsonObject.optJSONObject("lastPaymentReceived").length();
        //lastPayment Received
        if(jsonObject.optJSONObject("lastPaymentReceived").length()!=0){
            JSONObject jsonObject1 = jsonObject.optJSONObject("lastPaymentReceived");
            int paymentStatus = 0;
            // The net effect equals optInt("paymentStatus"), because a zero result keeps the
            // default 0.
            if(jsonObject1.optInt("paymentStatus")!=0){
                paymentStatus = jsonObject1.optInt("paymentStatus");
            }
            String date = jsonObject1.optJSONObject("paymentReceivingDate").optString("date");
            String dateAndTime = common.ChangeDateFormate(date);
            String[] strArray = dateAndTime.split(" ");
            String datePart = strArray[0];
            String timePart = strArray[1];
            String amount = jsonObject1.optJSONObject("paymentReceivingDate").optString("time");

        }
        //lastFundTransfered
        if(jsonObject.optJSONObject("lastTransfered").length()!=0){
            JSONObject jsonObject2 = jsonObject.optJSONObject("lastTransfered");
            // When status is present, the result equals its value. When it is absent, optInt
            // returns 0, which is not 1, so paymentStatus2 becomes 0 rather than keeping the
            // default 1.
            int paymentStatus2 = 1;
            if(jsonObject2.optInt("status")!=1){
                paymentStatus2 = jsonObject2.optInt("status");
            }
            String date = jsonObject2.optJSONObject("transferDate").optString("date");
            // The same rule holds here: the formatted date needs a space between the date part and
            // the time part.
            String dateAndTime = common.ChangeDateFormate(date);
            String[] strArray = dateAndTime.split(" ");
            String datePart = strArray[0];
            String timePart = strArray[1];
        }

    }

    //ModelDialog
    public void showPaymentModel(){
        // common.showModal inflates the given layout and fills it from onResume with the current
        // totalAmount.
        common.showModal(R.layout.model_payment_withdrawl, new Common.OnCallback() {
            @Override
            public void onResume(Dialog dialog) {

                final CustomFont jobDialogConfirmBtn = dialog.findViewById(R.id.job_modal_confirm);
                jobDialogConfirmBtn.setText(context.getResources().getString(R.string.lang_var_796));
                jobDialogConfirmBtn.setTextColor(Color.parseColor("#03adaf"));

                final CustomFont amount = dialog.findViewById(R.id.amount);
                final CustomFont commisionFee = dialog.findViewById(R.id.commission_fee);
                final CustomFont real_amount = dialog.findViewById(R.id.real_amount);
                final CustomFont amount_fee = dialog.findViewById(R.id.amount_fee);
                final CustomFont tv_Condition = dialog.findViewById(R.id.tv_Condition);
                final LinearLayout line_layout3 = dialog.findViewById(R.id.line_layout3);

                amount.setText(common.twoDecimalPlaces(totalAmount));

                // 20% commission is deducted from the total amount
                Double fee=(totalAmount*20.0)/100.0;
                commisionFee.setText("-"+common.twoDecimalPlaces(fee));
                Double receivable_amount = totalAmount-fee;
                real_amount.setText(common.twoDecimalPlaces(receivable_amount));
                // For example, 25 shows the extra fee row, the condition text and the divider,
                // while 30 or more leaves their layout visibility unchanged.
                if(totalAmount<30){
                    amount_fee.setVisibility(View.VISIBLE);
                    tv_Condition.setVisibility(View.VISIBLE);
                    line_layout3.setVisibility(View.VISIBLE);
                }
                // This writes to the fragment's own bank-detail views, not to views inside the
                // modal.
                AssignValuesModel();
            }

            @Override
            public void onSuccess(Dialog dialog) {

            }

        });
    }

    public void AssignValuesModel(){
        try{

            // Reads the account from the locally stored "userdata" document rather than from the
            // server reply. Any exception, such as a failed cast or a missing key, is swallowed
            // and leaves the views unchanged.
            HashMap paymentAccount = (HashMap) common.getDocument("userdata").getField("paymentAccount");
            if(paymentAccount!=null){
                //Assign Modal Values here
                tvAccountHolderName.setText(paymentAccount.get("accountHolderName").toString());
                tvAccountNumber.setText(paymentAccount.get("accountNumber").toString());
                tvSwiftCode.setText(paymentAccount.get("swiftCode").toString());
            }
            else{
                // Unlike assignFieldValues, this branch leaves transferBtn as it is.
                bank_details_layout.setVisibility(View.GONE);
                lay_empty_bank_details_layout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
        }
    }



    //Bottom Sheet Dialog
    public void showBottomSheetDialog(){
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_become_pro, null);
        // Uses the context stored by init, so this must only be called after onCreateView.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);

        mBottomSheetDialog.setContentView(view);

        CustomFont tvInstruction=(CustomFont)mBottomSheetDialog.findViewById(R.id.tvInstruction);
        mBottomSheetDialog.show();

    }


}
