/*
 * Shows a job once it is delivered: its type icon, title, addresses, price and an earnings block
 * that depends on the tracking status. On view creation it binds the views, registers itself with
 * the host activity, sets up a location listener, takes a starting location, then asks the Meteor
 * server for the job named by HomeMap.JobID. Every server call passes this fragment as the
 * listener, so all replies arrive in onSuccess, which dispatches on the reply's callName. The
 * field laterAction is shared between the button, the back handler and the rate dialog: only the
 * value 1 makes closing the dialog finish the activity.
 */
package eltevia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.WeakLocationListener;
import com.myboxman.app.R;

import fragments.HomeMap;

import helper.AddressLocation;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the ResultListener for getJobDetails, confirmDeliveryWithCode and
 * updateUserCurrentLocation, so one onSuccess handles the replies to all three.
 */
public class BoxmanTrackingDeliveredV2 extends Fragment implements ResultListener {

    Context context;
    Activity mActivity;
    Common common;
    @BindView(R.id.BtnMission)
    CustomFont BtnMission;
    @BindView(R.id.jobicon)
    CustomFontIcon jobicon;
    @BindView(R.id.boxman_job_title)
    CustomFont title;
    @BindView(R.id.job_origin)
    CustomFont origen;
    @BindView(R.id.job_destination)
    CustomFont destination;
    @BindView(R.id.job_price)
    CustomFont job_price;
    @BindView(R.id.tvEarnTitle)
    CustomFont tvEarnTitle;
    @BindView(R.id.tvEarnStatus)
    CustomFont tvEarnStatus;
    @BindView(R.id.tvEarnDescription)
    CustomFont tvEarnDescription;
    @BindView(R.id.tvMi)
    CustomFont tvMi;

    private View v = null;
    /**
     * Set from the job details; only 2 and 3 change the earnings block, and any other value,
     * including 0 for a missing key, leaves it as laid out.
     */
    private int trackingStatus;
    /**
     * Read by the rate dialog's dismiss listener: 1 (set by BtnMission) finishes the host
     * activity, while 3 (set on back) and 0 (set for status 3) just close the dialog.
     */
    int laterAction = 0;
    private WeakLocationListener weakObj;
    private Location location;
    /**
     * Sent as deliveryCode by ConfirmDeliveryCode, so it must hold the code before that call.
     */
    String ConfirmCode;

    //region Override Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_boxman_completed, container, false);
        // init binds the views and starts the job request, so it must run before anything touches
        // the bound fields; the next step casts the host to BoxmanTrackingActivity, which fails
        // for any other host.
        init(v);
        ((BoxmanTrackingActivity) mActivity).setCompletedFragment(this);
        return v;
    }

    /**
     * Dispatches on callName; a reply with any other callName, such as that of
     * updateUserCurrentLocation, is only logged.
     */
    @Override
    public void onSuccess(String s) {
        Log.e("deliverd", s);

        try {
            // A reply that is not a JSON object throws here and ends in the catch below.
            JSONObject rootObject = new JSONObject(s);
            if (rootObject.optString("callName").equals("getJobDetails")) {
                if (common.getStatus(rootObject)) {
                    // If the reply has no response object, optJSONObject yields null,
                    // assignFieldValues throws, and the catch logs it.
                    assignFieldValues(rootObject.optJSONObject("response"));
                } else {
                    common.showToast(rootObject.optString("message"));
                }
            } else if (rootObject.optString("callName").equals("confirmDeliveryWithCode")) {
                if (common.getStatus(rootObject)) {
                    common.showToast(rootObject.optString("message"));
                } else {
                    common.showToast(rootObject.optString("message"));
                }
                // Runs after either outcome of the confirmation, so the current location is sent
                // whether or not the code was accepted.
                updateUserCurrentLocation();
            }
        } catch (Exception e) {
            Log.e("deliverd", "Failed to handle reply", e);
        }
    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so mActivity is set by the time it is cast for
        // registration.
        mActivity = activity;
    }
    //endregion

    //region Methods
    public void onBackPressed() {
        // 3 is not 1, so dismissing the dialog shown next does not finish the activity; the host's
        // own back handling runs first.
        laterAction = 3;
        getActivity().onBackPressed();
        showRateAppModel();
    }

    void showRateAppModel() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.modal_rate_us);
        CustomFont txtTitle = dialog.findViewById(R.id.modal_rate_text);
        CustomFont txtSave = dialog.findViewById(R.id.job_modal_confirm);
        CustomFont txtCancel = dialog.findViewById(R.id.job_modal_cancel);
        // Sets the texts from string resources, overriding whatever the modal layout holds.
        txtTitle.setText(context.getResources().getString(R.string.lang_var_974));
        txtSave.setText(context.getResources().getString(R.string.lang_var_975));
        txtCancel.setText(context.getResources().getString(R.string.lang_var_193));
        CustomFont cancel = dialog.findViewById(R.id.job_modal_cancel);
        CustomFont confirm = dialog.findViewById(R.id.job_modal_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before opening the store fires the dismiss listener, so with
                // laterAction 1 the activity finishes as the store opens.
                dialog.dismiss();
                common.openAppInPlayStore();

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Only the BtnMission path sets 1, so the cancel and back paths leave the activity
                // open.
                if (laterAction == 1) {
                    ((BoxmanTrackingActivity) mActivity).finishActivity();
                }
            }
        });
        // Sizes the window full width and content height; it must follow setContentView to apply
        // to the inflated layout.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    void init(View v) {
        ButterKnife.bind(this, v);
        context = v.getContext();
        common = new Common(context);
        // Must come first, since the next line reads from the weakObj it creates.
        getMyLocation();
        location = weakObj.getWeakLocation();
        if (location == null) {
            // Falls back to the static previousLocation; this can still be null, and
            // updateUserCurrentLocation asks again before it gives up.
            location = WeakLocationListener.previousLocation;
        }
        getBoxmanJobDetails();
    }

    void getBoxmanJobDetails() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        // The reply arrives in onSuccess with callName getJobDetails and fills the views.
        MeteorSingleton.getInstance().call("getJobDetails", new Object[]{data},
                this);
    }

    @OnClick(R.id.BtnMission)
    public void onClick(View view) {
        // Only BtnMission is bound to this handler, so any other id does nothing.
        switch (view.getId()) {
            case R.id.BtnMission:
                laterAction = 1;
                showRateAppModel();
                break;
        }
    }

    void ConfirmDeliveryCode() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("jobId", HomeMap.JobID);
        data.put("deliveryCode", ConfirmCode);
        MeteorSingleton.getInstance().call("confirmDeliveryWithCode", new Object[]{data},
                this);
    }

    /**
     * Retries the listener if no location was taken at init; with none at all it sends nothing and
     * returns quietly.
     */
    void updateUserCurrentLocation() {
        if (location == null) {
            location = weakObj.getWeakLocation();
        }
        if (location == null) {
            return;
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("lat", location.getLatitude());
        data.put("lng", location.getLongitude());
        MeteorSingleton.getInstance().call("updateUserCurrentLocation", new Object[]{data},
                this);
    }

    @SuppressLint("SetTextI18n")
    void assignFieldValues(JSONObject jsonObject) {
        // optString gives an empty string for a missing key, so a job with no jobType reaches the
        // categoryId branch below.
        if (jsonObject.optString("jobType") != null && jsonObject.optString("jobType").equals("multiple")) {
            jobicon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        } else if (jsonObject.optString("jobType") != null && jsonObject.optString("jobType").equals("return")) {
            jobicon.setText(context.getResources().getString(R.string.fi_return));
        } else {
            // A missing categoryId reaches setFontNotificationSizeV2 as 0.
            jobicon.setText(common.setFontNotificationSizeV2(jsonObject.optInt("categoryId")));
        }
        title.setText(jsonObject.optString("title"));
        origen.setText(AddressLocation.getAddressFromJSON(jsonObject.optJSONObject("origin")));
        // A job without a destination object shows the multiple-deliveries text in its place.
        if (jsonObject.optJSONObject("destination") != null) {
            destination.setText(AddressLocation.getAddressFromJSON(jsonObject.optJSONObject("destination")));
        } else {
            destination.setText(context.getString(R.string.txt_multipule));
        }
        trackingStatus = jsonObject.optInt("trackingStatus");

        // Written for every status as the formatted boxmanPrice followed by € with no space; a
        // missing price reaches twoDecimalPlaces as NaN.
        job_price.setText(common.twoDecimalPlaces(jsonObject.optDouble("boxmanPrice")) + "€");
        // Status 2 shows the pending earnings texts on the orange badge; status 3 shows the
        // transferred texts on the green badge.
        if (trackingStatus == 2) {
            tvMi.setText(context.getText(R.string.lang_var_554));
            tvEarnTitle.setText(context.getString(R.string.lang_var_5561));
            tvEarnStatus.setText(context.getString(R.string.lang_var_5562));
            tvEarnStatus.setBackgroundResource(R.drawable.status_orange);
            tvEarnDescription.setText(context.getString(R.string.lang_var_5563));
        } else if (trackingStatus == 3) {
            double boxmanPrice = jsonObject.optDouble("boxmanPrice");
            // Writes the price again with a space before €, replacing the text set just above.
            job_price.setText(String.format("%s %s", common.twoDecimalPlaces(boxmanPrice), "€"));
            // Leaves the dialog non-finishing until BtnMission sets 1 again.
            laterAction = 0;
            tvMi.setText(context.getText(R.string.lang_var_5541));
            tvEarnTitle.setText(context.getString(R.string.lang_var_556));
            tvEarnStatus.setText(context.getString(R.string.txt_transfered));
            tvEarnStatus.setBackgroundResource(R.drawable.status_green);
            tvEarnDescription.setText(context.getString(R.string.lang_var_557));
        }
    }

    /**
     * The callbacks are empty: the wrapped listener serves only as a source for getWeakLocation,
     * and it is built on the application context.
     */
    void getMyLocation() {
        weakObj = new WeakLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, context.getApplicationContext());
    }
    //endregion
}
