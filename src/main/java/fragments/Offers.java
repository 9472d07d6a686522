/*
 * Shows the user's assigned promo code and lets them share it. onCreateView binds the views and
 * styles the tail of the offer text as a colored link that opens a modal. It then asks the server
 * for "getAssignedPromoCode" through MeteorSingleton, with this fragment as listener. onSuccess
 * passes the reply to ParseJson. If a code is present, ParseJson reveals the code views and stores
 * the code in promo_Code for the share intent. If not, it puts the server message in the offer
 * text and hides the tips and email button.
 */
package fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class Offers extends Fragment implements ResultListener {

    @BindView(R.id.offer_detail)
    CustomFont offer_detail;
    @BindView(R.id.offers_email_btn)
    CustomFont offers_email_btn;
    @BindView(R.id.offer_tips)
    CustomFont offer_tips;
    @BindView(R.id.laytips)
    LinearLayout laytips;

    Common common;
    Context context;

    private String promo_Code;
    public Offers() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_offers, viewGroup, false);
        init(rootView);
        // The styled text is set before the call starts. That lets ParseJson overwrite
        // offer_detail with the server message when no code comes back.
        SettingColorText();

        MeteorSingleton.getInstance().call("getAssignedPromoCode",this);
        return rootView;
    }
    void init(View rootView) {
        ButterKnife.bind(this, rootView);


        context = rootView.getContext();
        common = new Common(context);
    }

    @OnClick({R.id.offers_email_btn})
    void viewClick(View v) {

        if (v.getId() == R.id.offers_email_btn) {
            shareTextUrl();
        }
    }

    private void shareTextUrl() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.lang_var_726));
        // The shared text is three parts joined by single spaces: the first string, the code, then
        // the last string. For code "AB12" this gives "<first> AB12 <last>".
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.lang_var_727) + " " + promo_Code + " " +
                getResources().getString(R.string.lang_var_728));

        startActivity(Intent.createChooser(share, getResources().getString(R.string.lang_var_729)));
    }


    @Override
    public void onSuccess(String result) {
        // called upon successful execution

        Log.e("Code",result);
        ParseJson(result);

    }

    @Override
    public void onError(String error, String reason, String details) {
        // called upon error during execution

    }

    public void ParseJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // checkCall filters by call name, so only replies to getAssignedPromoCode change these
            // views.
            if (common.checkCall(jsonObject, "getAssignedPromoCode")) {
                JSONObject jsonObjectResponse = jsonObject.optJSONObject("response");
                if (jsonObjectResponse.has("promoCode")) {
                    offer_detail.setVisibility(View.VISIBLE);
                    offer_tips.setVisibility(View.VISIBLE);
                    laytips.setVisibility(View.VISIBLE);
                    offers_email_btn.setVisibility(View.VISIBLE);

                    // Kept in a field so shareTextUrl can put the same code into the share text.
                    promo_Code = jsonObjectResponse.optString("promoCode");
                    offer_tips.setText(promo_Code);
                } else {
                    // The message is read from the top-level object, not from the nested
                    // "response" object.
                    offer_detail.setText(jsonObject.optString("message"));
                    offer_tips.setVisibility(View.GONE);
                    laytips.setVisibility(View.GONE);
                    offers_email_btn.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void SettingColorText() {
        //Only set clickable spans and color spans here!
        Spannable text = new SpannableString(getResources().getString(R.string.lang_var_128));

        //Add the click event first
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap opens the promo-code modal. Its success callback only dismisses the
                // dialog, and onResume does nothing.
                common.showModal(R.layout.model_sender_promocode, new Common.OnCallback() {
                    @Override
                    public void onResume(Dialog dialog) {

                    }

                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }

            public void updateDrawState(android.text.TextPaint ds) {
                super.updateDrawState(ds);
                // Turns off the underline a ClickableSpan draws by default, so the color is the
                // only link cue.
                ds.setUnderlineText(false);
            }
        }, text.length() - 7, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The color span uses the same range as the click span: the last seven characters. For a
        // 40-character string that is 33 to 40. The string needs at least seven characters, since
        // a negative start makes setSpan throw.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e54")), text.length() - 7, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Lastly assign the spannable to the textview
        offer_detail.setText(text);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would never fire.
        offer_detail.setMovementMethod(LinkMovementMethod.getInstance()); // Very important
    }
}
