/*
 * Lets the user add payment methods as rows in an on-screen list; the rows live only in the view
 * hierarchy, and no shown method sends them anywhere. Tapping add_method opens a dialog with four
 * fields, and confirming inflates a row labelled with the card number and appends it to
 * add_method_layout. Touching a row's image reopens the dialog prefilled with those values.
 * Long-pressing a row asks through Common.showModal whether to remove it, and hides it on success.
 * onStart keeps the shared Meteor connection up as the other screens do.
 */
package com.syroren.myboxman.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

public class AddPaymentActivity extends AppCompatActivity implements ResultListener, MeteorCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.add_method)
    CustomFontIcon add_method;

    Common common;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If inflating or binding throws, the error is logged and the activity closes instead
            // of staying open half set up.
            setContentView(R.layout.activity_add_payment);
            init();
        }
        catch (Exception e){
            Log.e("AddPaymentActivity", "onCreate failed", e);
            finish();
        }
    }

    @OnClick(R.id.add_method)
    void onClickEvent(View view) {
        int viewId = view.getId();
        // Calls showModal with no details, so the dialog opens in add mode.
        if(viewId == R.id.add_method) {
            showModal();
        }
    }

    /**
     * details is either empty, for add mode, or holds at least four values read by index 0 to 3
     * into card_number, card_year, card_cvc and card_month.
     */
    private void showModal(String ... details) {
        final Dialog dialog = new Dialog(AddPaymentActivity.this, R.style.mydialogstyle);
        dialog.setContentView(R.layout.modal_add_payment);

        int margin = (int) getResources().getDimension(R.dimen.popup_margin);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Full screen height and the screen width minus popup_margin; for example, a
        // 1080-pixel-wide screen with a 40-pixel margin gives 1040.
        dialog.getWindow().setLayout(width - margin, height);

        final CustomFont job_modal_confirm = dialog.findViewById(R.id.job_modal_confirm);
        CustomFont job_modal_cancel = dialog.findViewById(R.id.job_modal_cancel);
        final EditText card_number = dialog.findViewById(R.id.card_number);
        final EditText exp = dialog.findViewById(R.id.card_year);
        final EditText cvc = dialog.findViewById(R.id.card_cvc);
        final EditText zip = dialog.findViewById(R.id.card_month);
        job_modal_confirm.setTextColor(getResources().getColor(R.color.colorGreenish));

        // Edit mode: the fields are prefilled and confirm only dismisses, so edits made here are
        // not written back to the row.
        if(details.length > 0) {
            card_number.setText(details[0]);
            exp.setText(details[1]);
            cvc.setText(details[2]);
            zip.setText(details[3]);
            job_modal_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            job_modal_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looked up on the activity, not the dialog, because the list of rows is part
                    // of the activity layout.
                    LinearLayout content = findViewById(R.id.add_method_layout);

                    LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated without a parent, so the layout params are set explicitly before
                    // the row is added.
                    LinearLayout v = (LinearLayout) vi.inflate(R.layout.item_add_payment, null);
                    CustomFont method_name = v.findViewById(R.id.method_name);
                    method_name.setText(card_number.getText());
                    ImageView method_image = v.findViewById(R.id.method_image);
                    // Reads the first dialog's fields at touch time, so the reopened dialog shows
                    // the values last typed there; returning false leaves the event unconsumed.
                    method_image.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            String[] details = {card_number.getText().toString(), exp.getText().toString(),
                            cvc.getText().toString(), zip.getText().toString()};
                            showModal(details);
                            return false;
                        }
                    });

                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View v) {
                            // On success the row is only set to GONE and stays a child of the
                            // list.
                            common.showModal(R.layout.modal_add_payment_remove, new Common.OnCallback() {
                                @Override
                                public void onSuccess(Dialog dialog) {
                                    v.setVisibility(View.GONE);
                                }

                                @Override
                                public void onResume(Dialog dialog) {

                                }
                            });
                            // Returning true marks the long press as handled, so no ordinary click
                            // follows it.
                            return true;
                        }
                    });

                    // -1 is MATCH_PARENT for both width and height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                    params.topMargin = (int) getResources().getDimension(R.dimen.size_0);
                    v.setLayoutParams(params);


                    content.addView(v);
                    dialog.dismiss();
                }
            });
        }

        job_modal_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_navigation_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Creates the shared Meteor instance only if none exists; otherwise it reconnects when the
     * link is down. No method on this screen calls over it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }

    }

    void connectMeteor() {
        MeteorSingleton.createInstance(getApplicationContext(), "wss://app.courier.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    /**
     * Removes this activity as a callback before the base teardown, so the longer-lived singleton
     * stops calling into it.
     */
    @Override
    protected void onDestroy() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    /**
     * Destroying the singleton on disconnect makes the next onStart go through connectMeteor
     * again.
     */
    @Override
    public void onDisconnect() {
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
    }

    @Override
    public void onConnect(boolean b) {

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
    public void onSuccess(String s) {

    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onException(Exception e) {

    }
}
