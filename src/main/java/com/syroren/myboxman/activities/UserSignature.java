/*
 * Collects a typed name and a drawn signature and shows the resulting bitmap in imgView. The
 * Signature drawing view is created only by showDialog, which places it inside a dialog. The main
 * layout's save and clear buttons therefore act only after the dialog has been opened at least
 * once. The Meteor callbacks are all empty; onStart and connectMeteor only ensure a singleton
 * instance exists, and onDestroy detaches this activity from it.
 */
package com.syroren.myboxman.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;
import helper.Signature;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

public class UserSignature extends AppCompatActivity implements MeteorCallback, ResultListener {
    Context context;
    Common common;
    /**
     * Null until showDialog runs and replaced on each later call, which is why the main buttons
     * check it before use.
     */
    Signature mSignature;
    @BindView(R.id.btnClear)
    Button btnClear;
    @BindView(R.id.btnDialog)
    Button btnDialog;
    @BindView(R.id.btnSignature)
    Button btnSignature;
    @BindView(R.id.laySignature)
    LinearLayout laySignature;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.imgView)
    ImageView imgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.signature_view);
            init();
        } catch (Exception e) {
            e.toString();
        }
    }

    void init() {
        ButterKnife.bind(this);

        context = this;

        common = new Common(context);

        btnSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Saved");

                // captureSignature returns true when the name is missing, so saving proceeds only
                // with a name and an existing signature view.
                boolean error = captureSignature();
                if (!error && mSignature != null) {
                    // Drawing cache is enabled on the layout passed to save; a null bitmap leaves
                    // the current image unchanged.
                    laySignature.setDrawingCacheEnabled(true);
                    Bitmap bitmap = mSignature.save(laySignature);
                    if (bitmap != null) {
                        imgView.setImageBitmap(bitmap);
                    }
                }
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSignature != null) {
                    mSignature.clear();
                }
            }
        });

        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    void showDialog() {
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.dialog_signature_delivery);

        final RelativeLayout layDialogSignature = (RelativeLayout) dialog.findViewById(R.id.layDialogSignature);

        CustomFont tvConfirm = (CustomFont) dialog.findViewById(R.id.tvConfirm);
        CustomFont tvCancel = (CustomFont) dialog.findViewById(R.id.tvCancel);
        CustomFont tvSignHere = (CustomFont) dialog.findViewById(R.id.tvSignHere);
        CustomFont tvClear = (CustomFont) dialog.findViewById(R.id.tvClear);
        // This local etName is the dialog's own field and shadows the activity's etName, so
        // Confirm checks the name typed in the dialog.
        final EditText etName = (EditText) dialog.findViewById(R.id.etName);

        // The new Signature view gets the dialog's confirm, hint and clear views and fills the
        // dialog's layout at full size.
        mSignature = new Signature(this, null, tvConfirm, layDialogSignature, tvSignHere, tvClear);
        mSignature.setBackgroundColor(Color.TRANSPARENT);

        layDialogSignature.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Widens the dialog to full width while its height wraps the content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        dialog.show();

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs a non-empty name; it then saves the drawing into imgView and
                // closes the dialog, otherwise the dialog stays open and a toast is shown.
                if (etName.getText().toString().length() > 0) {
                    layDialogSignature.setDrawingCacheEnabled(true);
                    Bitmap bitmap = mSignature.save(layDialogSignature);
                    if (bitmap != null) {
                        imgView.setImageBitmap(bitmap);
                    }
                    dialog.dismiss();
                } else {
                    common.showToast("Please enter name");
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignature.clear();
            }
        });
    }

    /**
     * Returns true on error, not on success: an empty name field adds a message and shows a toast
     * at the top of the screen, offset 105 and 50 pixels.
     */
    private boolean captureSignature() {

        boolean error = false;
        String errorMessage = "";

        errorMessage = "";

        if (etName.getText().toString().equalsIgnoreCase("")) {
            errorMessage = errorMessage + "Please enter your Name\n";
            error = true;
        }

        if (error) {
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 105, 50);
            toast.show();
        }

        return error;
    }

    @Override
    public void onDataAdded(String s, String s1, String s2) {

    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // An existing instance is left as it is even when disconnected; a new one is created only
        // when none exists.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
            }


        } else {
            connectMeteor();
        }
    }

    void connectMeteor() {
        // Creates the process-wide singleton with an in-memory document store, adds this activity
        // as a callback before connecting so connection events reach it, then connects.
        MeteorSingleton.createInstance(getApplicationContext(), "wss://meteor.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(UserSignature.this);
        MeteorSingleton.getInstance().connect();
    }

    @Override
    protected void onDestroy() {
        // The callback is removed before the superclass teardown because the singleton outlives
        // this activity.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(UserSignature.this);
        }
        super.onDestroy();
    }
}
