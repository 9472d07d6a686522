/*
 * Lets the user enter and save a promo code. Tapping tvSave with a non-empty field sends
 * "savePromoCodeV2" through MeteorSingleton, with the code in a map and this fragment as listener.
 * onSuccess handles only replies for that call name. On success it shows the discount value and
 * hides the save button. On failure it shows the server's error message. The views are bound in
 * init and unbound in onDestroyView.
 */
package fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Promotions extends Fragment implements ResultListener {

    Common common;
    Context context;
    @BindView(R.id.etPromoCode)
    EditText etPromoCode;
    @BindView(R.id.tvSave)
    CustomFont tvSave;
    @BindView(R.id.layWrongCode)
    LinearLayout layWrongCode;
    @BindView(R.id.tvCorrectCodeMessage)
    CustomFont tvCorrectCodeMessage;
    @BindView(R.id.tvWrongCodeMessage)
    CustomFont tvWrongCodeMessage;
    @BindView(R.id.layDiscountPrice)
    LinearLayout layDiscountPrice;
    @BindView(R.id.tvDiscountPrice)
    CustomFont tvDiscountPrice;
    @BindView(R.id.tvDiscountTime)
    CustomFont tvDiscountTime;
    private Unbinder unbinder;

    public Promotions() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_promocode, viewGroup, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set to null after unbinding, so a later call skips unbind, which throws if
        // run twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    void init(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        common = new Common(context);
    }


    /**
     * The lint warning is silenced because resource ids are used as switch case labels.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.tvSave)
    void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.tvSave :
                // Only an empty field is rejected. A field holding just spaces still passes and is
                // sent.
                if(etPromoCode.getText().toString().length() > 0) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("promoCode", etPromoCode.getText().toString());
                    // The map is the single call argument, wrapped in an Object array. The reply
                    // comes back to onSuccess through this.
                    MeteorSingleton.getInstance().call("savePromoCodeV2", new Object[]{params}, this);
                } else {
                    common.showToast("Please enter the promo code to save");
                }
                break;
        }
    }


    @Override
    public void onSuccess(String result) {
        // called upon successful execution

        try{
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.optString("callName").equals("savePromoCodeV2")) {
                if (common.getStatus(jsonObject)) {
                    tvCorrectCodeMessage.setVisibility(View.VISIBLE);
                    layDiscountPrice.setVisibility(View.VISIBLE);
                    layWrongCode.setVisibility(View.GONE);
                    // The discount value gets a euro sign appended: a value of "10" shows as "10
                    // €".
                    tvDiscountPrice.setText(jsonObject.optJSONObject("response").optString("value")+ " \u20ac");
                    tvDiscountTime.setText("Use Discount Code within 12 hrs");
                    tvDiscountTime.setVisibility(View.VISIBLE);
                    // The save button is hidden after success. On failure it stays visible so the
                    // user can try another code.
                    tvSave.setVisibility(View.GONE);
                } else {
                    tvCorrectCodeMessage.setVisibility(View.GONE);
                    layDiscountPrice.setVisibility(View.GONE);
                    tvDiscountTime.setVisibility(View.GONE);
                    layWrongCode.setVisibility(View.VISIBLE);
                    tvWrongCodeMessage.setText(jsonObject.optString("message"));
                }
            }
        }catch(Exception e) {
            // Any parse or view error during handling ends in this toast.
            common.showToast("Erreur");
        }
    }

    @Override
    public void onError(String error, String reason, String details) {
        // called upon error during execution

    }

}
