/*
 * Shared base for screens that talk to a Meteor DDP server: it opens or reuses the single
 * MeteorSingleton connection, subscribes to user details, fetches a device location and drives a
 * note panel with a retry button and loading indicator. A subclass passes its callback to
 * setMeteorCallBack. If no connection exists yet, runAfterPermissions checks GPS and connectivity
 * and either shows a note or calls connectMeteor, which registers that stored callback. Tapping
 * retry shows the indicator and repeats the same checks, and the progress helpers share
 * mProgressDialog so only one dialog is tracked at a time.
 */
package helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroren.myboxman.activities.WeakLocationListener;
import com.myboxman.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.SubscribeListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

public class BaseActivity extends AppCompatActivity {
    public Location currentLocation;
    /**
     * Callback that connectMeteor registers when it creates the connection, so it must be stored
     * before connectMeteor runs.
     */
    MeteorCallback instance;
    Toolbar toolbar;
    public WeakLocationListener weakObj;
    private ProgressDialog mProgressDialog;
    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.tvRetry)
    protected CustomFont tvRetry;
    @BindView(R.id.tvUserNote)
    CustomFont tvUserNote;
    @BindView(R.id.layUserNote)
    protected LinearLayout layUserNote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void subscribtions() {
        subscribeUserDetails();
    }

    protected void setMeteorCallBack(MeteorCallback instance) {
        this.instance = instance;
        // With a live connection the callback is added directly; otherwise it is kept in instance
        // for connectMeteor to register once the GPS and connectivity checks pass.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().addCallback(instance);
        } else {
            runAfterPermissions();
        }
    }

    void subscribeUserDetails() {
        // The subscription id is kept in MeteorDocuments.userdataId, and success and error both
        // hide the note panel and any progress dialog, so either outcome unblocks the screen.
        MeteorDocuments.userdataId = MeteorSingleton.getInstance()
                .subscribe("userDetails", new Object[]{}, new SubscribeListener() {
                    @Override
                    public void onSuccess() {
                        hideLayout();
                        dismissProgress();
                    }

                    @Override
                    public void onError(String error, String reason, String details) {
                        hideLayout();
                        dismissProgress();
                    }
                });
    }

    protected void showLayout() {
        findViewById(R.id.layUserNote).setVisibility(View.VISIBLE);
    }

    protected void hideLayout() {
        findViewById(R.id.layUserNote).setVisibility(View.GONE);
    }

    protected void showProgress(String msg) {
        // Dismissing the open dialog first keeps it from being left on screen once mProgressDialog
        // points at the new one.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissProgress();
        }
        mProgressDialog = ProgressDialog.show(this, null, msg);
    }

    protected void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes a second dismissProgress call do nothing.
            mProgressDialog = null;
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG)
                .show();
    }

    protected void showAlert(String msg) {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(com.wang.avi.R.string.app_name))
                .setMessage(msg)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    protected void connectMeteor() {
        // connect to meteor
        if (!MeteorSingleton.hasInstance()) {
            MeteorSingleton.createInstance(getApplicationContext(), "wss://meteor.example:3000/websocket", new InMemoryDatabase());
            MeteorSingleton.getInstance().addCallback(instance);
            MeteorSingleton.getInstance().connect();
        }

    }

    public boolean isGPSEnabled(Context mContext) {
        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location being on does not count.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Get user current location using weak location listener.
     */
    public void getMyLocation() {

        // to get user current location.
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Later fixes overwrite currentLocation for as long as the listener receives
                // updates.
                currentLocation = location;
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

        };
        weakObj = new WeakLocationListener(locationListener, getApplicationContext());
        // The first value comes from WeakLocationListener; when it has none the static
        // previousLocation is used, and currentLocation can still end up null if both are empty.
        currentLocation = weakObj.getWeakLocation();
        if (currentLocation == null) {
            currentLocation = WeakLocationListener.previousLocation;
        }
    }

    /**
     * With GPS on, the location is fetched first. A slow or missing connection is reported before
     * the GPS note, and only with both in order does the connection start.
     */
    protected void runAfterPermissions() {
        // Example: with GPS on and a slow network, a location is still fetched, the internet note
        // is shown and connectMeteor is not called; with GPS off and no network, only the internet
        // note appears.
        if (isGPSEnabled(this)) {
            getMyLocation();
        }
        if (!Connectivity.isConnectedFast(this)) {
            showUserNote("Problem with internet connection");
        } else if (!isGPSEnabled(this)) {
            showUserNote(getResources().getString(R.string.lang_var_287));
        } else {
            connectMeteor();
        }
    }

    @OnClick(R.id.tvRetry)
    void onClickEvent(View view) {

        // There is a single case, so clicks reaching this method from any other view do nothing.
        switch (view.getId()) {
            case R.id.tvRetry:
                showIndicator();
                runAfterPermissions();
        }
    }

    void showIndicator() {
        // Both panel states keep layUserNote visible and swap its children: here the indicator
        // replaces the text and retry button, which showUserNote reverses, while hideLayout hides
        // the whole panel.
        layUserNote.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.GONE);
        tvUserNote.setVisibility(View.GONE);
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
    }

    void showUserNote(String note) {
        layUserNote.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.VISIBLE);
        tvUserNote.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.setVisibility(View.GONE);
        tvUserNote.setText(note);
    }
}
