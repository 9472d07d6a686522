/*
 * Shows a signature pad with a name field for either loading or delivery, chosen by the static
 * from. A helper.Signature view is added into layDialogSignature to draw the strokes. On confirm
 * with a non-empty name, the pad is saved as a bitmap, packed as PNG, Base64 encoded and handed
 * with the name to the pickup or in-transit tracking singleton, which is then told to proceed.
 * Confirm, cancel and the cross all close the screen and then call common.GoBackToBottomV2.
 */
package com.syroren.myboxman.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import eltevia.BoxmanTrackingIntransit;
import eltevia.BoxmanTrackingPickup;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.Signature;

import java.io.ByteArrayOutputStream;

public class SignatureV2Activity extends AppCompatActivity {

    Context context;
    Signature mSignature;
    Common common;
    /**
     * Must be set before launch; "Loading" selects the pickup texts and flow, "Delivery" the
     * delivery flow, and a null value throws at the first equals check.
     */
    public static String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_signature_delivery_v2);

        context = this;
        common = new Common(context);

        final RelativeLayout layDialogSignature=findViewById(R.id.layDialogSignature);
        final CustomFont tvConfirm=findViewById(R.id.tvConfirm);
        final CustomFont tvCancel=findViewById(R.id.tvCancel);
        final CustomFontIcon fiCross=findViewById(R.id.fi_cross);
        final CustomFont tvSignHere=findViewById(R.id.tvSignHere);
        final CustomFont tvClear=findViewById(R.id.tvClear);
        final EditText etName = (EditText) findViewById(R.id.etName);
        final CustomFont tvTitle=findViewById(R.id.tvTitle);
        final CustomFont tvTitle2=findViewById(R.id.tvTitle2);

        mSignature = new Signature(this, null,tvConfirm,layDialogSignature,tvSignHere,tvClear);
        // Color 0 is fully transparent, so the layout's own background shows under the strokes.
        mSignature.setBackgroundColor(0);

        // FILL_PARENT makes the pad cover the whole container.
        layDialogSignature.addView(mSignature, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        // Any value other than "Loading" gets the delivery titles.
        if(from.equals("Loading")){
            tvTitle.setText(context.getString(R.string.txt_sig_load));
        }else{
            tvTitle.setText(context.getString(R.string.txt_sig_delivery));
        }
if(from.equals("Loading")){
    tvTitle2.setText(context.getString(R.string.lang_var_851));
}else{
    tvTitle2.setText(context.getString(R.string.lang_var_856));
}


        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty name shows a toast and keeps the screen open; the signature itself is
                // not checked here.
                if(etName.getText().toString().length()>0) {
                    // Enabled on the container just before the container is passed to save.
                    layDialogSignature.setDrawingCacheEnabled(true);
                    Bitmap bitmap = mSignature.save(layDialogSignature);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byte_arr = stream.toByteArray();
                    if (from.equals("Loading")) {
                        // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
                        BoxmanTrackingPickup.signatureStr = Base64.encodeToString(byte_arr, 0);
                        BoxmanTrackingPickup.userName=etName.getText().toString();
                        BoxmanTrackingPickup.getInstance().confirmPickupBoxmanWithoutCode();
                    } else if (from.equals("Delivery")) {
                        BoxmanTrackingIntransit.signatureStr = Base64.encodeToString(byte_arr, 0);
                        BoxmanTrackingIntransit.userName = etName.getText().toString();
                        BoxmanTrackingIntransit.getInstance().updateUserCurrentLocation();
                    }
                    // finish runs before GoBackToBottomV2, the same order used by cancel and the
                    // cross.
                    finish();
                    common.GoBackToBottomV2();
                }else{
                    common.showToast(context.getResources().getString(R.string.lang_var_857));
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                common.GoBackToBottomV2();
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSignature.clear();
            }
        });
        fiCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                common.GoBackToBottomV2();
            }
        });
    }
}
