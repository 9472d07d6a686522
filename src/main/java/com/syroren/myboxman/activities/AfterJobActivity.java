/*
 * Runs the screen shown after a job is posted. It shows a four-page swipe guide, lets the user
 * cancel the job with a chosen reason, and watches the job over a Meteor DDP connection. onCreate
 * inflates the layout and builds the pager and toolbar. Then meteorCalls either registers on a
 * connected shared client and sends the detail call plus the jobDetails subscription, or creates a
 * new client whose onConnect runs meteorCalls again. Method replies come back to onSuccess, keyed
 * by callName, and collection changes come to onDataChanged; both may open another activity. Every
 * server request uses the job id held statically in HomeMap.JobID.
 */
package com.syroren.myboxman.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.myboxman.app.R;

import fragments.HomeMap;

import helper.Common;
import helper.CustomFont;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AfterJobActivity extends AppCompatActivity implements MeteorCallback, ResultListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvCancelJob)
    CustomFont tvCancelJob;

    Context context;
    Common common;
    /**
     * Google API client for app indexing. It is built after the setup block in onCreate, connected
     * in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;

    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    private static final int NUM_PAGES = 4;
    Dialog dialog;
    public static JSONObject jobDetails;
    EditText etReason;
    /**
     * Cancel reason category sent with cancelJob. It starts as the text of the first radio option,
     * so confirming without touching the radio group still sends a value.
     */
    String rdGroupValue;
    /**
     * Static, so every instance shares it. After a successful cancel, true returns to HomeActivity
     * through common.ActivityIntentTop and false just finishes this screen.
     */
    public static boolean fromHomeMap = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: init must bind the views and create common before
        // setSupportActionBar uses the bound toolbar and setupToolbar uses common.
        try {
            setContentView(R.layout.activity_afterjob);
            init();
            setSupportActionBar(toolbar);
            setupToolbar();
            meteorCalls();
        } catch (Exception e) {
            e.toString();
        }
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    void meteorCalls() {
        /*Check if MeteorSingleton instance already exists*/

        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected()) {
            MeteorSingleton.getInstance().addCallback(this);
            getSenderJobDetails();
            subscribeSenderJobs();
        } else {
            if (MeteorSingleton.hasInstance()) {
                MeteorSingleton.destroyInstance();
            }
            connectMeteor();
        }
    }

    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                onBackPressed();

            }

            @Override
            public void onRightButton() {

            }
        });
    }

    void init() {
        ButterKnife.bind(this);
        // context is assigned before the adapter is built because CustomPagerAdapter fills its
        // string arrays from this outer field while it is constructed; a null context there would
        // throw.
        context = this;
        common = new Common(context);
        // This default matches the rd1 branch in the cancel dialog.
        rdGroupValue = getResources().getString(R.string.lang_var_616);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new CustomPagerAdapter(this));
    }

    /**
     * Asks the server for the job's details. The reply arrives in onSuccess with callName
     * "getSenderJobDetails".
     */
    void getSenderJobDetails() {
        Map<String, Object> jobQuery = new HashMap<>();
        jobQuery.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().call("getSenderJobDetails", new Object[]{jobQuery}, this);
    }

    @OnClick(R.id.tvCancelJob)
    void clickEvent(View view) {
        if (view.getId() == R.id.tvCancelJob) {
            showJobCancelDialog();
        }
    }

    /**
     * Builds a new dialog on each call. Choosing rd4 shows a free-text field that must then be
     * non-empty; rd1 and rd2 hide it. Any other checked id leaves rdGroupValue as it was.
     */
    void showJobCancelDialog() {
        dialog = new Dialog(context, R.style.mydialogstyle);
        dialog.setContentView(R.layout.dialog_report);
        etReason = dialog.findViewById(R.id.etReason);
        RadioGroup rdGroupReport = dialog.findViewById(R.id.rdGroupReport);
        rdGroupReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd1:
                        rdGroupValue = getResources().getString(R.string.lang_var_616);
                        etReason.setVisibility(View.GONE);
                        break;
                    case R.id.rd2:
                        rdGroupValue = getResources().getString(R.string.lang_var_617);
                        etReason.setVisibility(View.GONE);
                        break;
                    case R.id.rd4:
                        rdGroupValue = getResources().getString(R.string.lang_var_619);
                        etReason.setVisibility(View.VISIBLE);
                        break;

                }
            }
        });
        CustomFont job_modal_confirm = dialog.findViewById(R.id.job_modal_confirm);
        job_modal_confirm.setText(getResources().getString(R.string.lang_var_515));
        job_modal_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of etReason stands for "rd4 chosen". For example, rd4 with empty
                // text shows a toast and keeps the dialog open, while rd2 sends cancelJob("").
                if (etReason.getVisibility() == View.VISIBLE) {
                    if (etReason.getText().toString().length() > 0)
                        cancelJob(etReason.getText().toString());
                    else
                        common.showToast(getResources().getString(R.string.lang_var_621));
                } else
                    cancelJob("");
            }
        });
        CustomFont job_modal_cancel = dialog.findViewById(R.id.job_modal_cancel);
        job_modal_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Shows a progress dialog that onSuccess hides once any method reply arrives. The request
     * carries the job id, the category from rdGroupValue and the free text. The dialog closes
     * right after sending, without waiting for the reply.
     */
    void cancelJob(String reason) {
        common.showProgressDialog(getResources().getString(R.string.lang_var_622));
        Map<String, Object> cancelJob = new HashMap<>();
        cancelJob.put("jobId", HomeMap.JobID);
        cancelJob.put("cancelReason", rdGroupValue);
        cancelJob.put("cancelDescription", reason);
        MeteorSingleton.getInstance().call("cancelJob", new Object[]{cancelJob}, this);
        dialog.dismiss();
    }

    /**
     * Subscribes to the jobDetails publication for the current job; changes to its documents are
     * delivered to onDataChanged.
     */
    void subscribeSenderJobs() {
        Log.e("JobID", HomeMap.JobID);
        Map<String, Object> jobDetails = new HashMap<>();
        jobDetails.put("jobId", HomeMap.JobID);
        MeteorSingleton.getInstance().subscribe("jobDetails", new Object[]{jobDetails});
    }

    @Override
    public void onConnect(boolean b) {
        meteorCalls();
    }

    @Override
    public void onDisconnect() {
        // Dropping the instance on disconnect means onStart will create and connect a new one
        // instead of calling reconnect.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.destroyInstance();
        }
    }

    @Override
    public void onDataAdded(String s, String s1, String s2) {

    }

    /**
     * Acts only in user mode 0. The third argument is parsed as JSON, and a flag of 1 opens
     * BoxmanProfileDetails and closes this screen. Parse errors and other modes are ignored.
     */
    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {
        try {
            if (HomeActivity.USER_MODE == 0) {
                if (s2 != null && !s2.isEmpty()) {
                    JSONObject jobObject = new JSONObject(s2);
                    if ((jobObject.has("flag") && (jobObject.optInt("flag") == 1))) {
                        common.ActivityIntent(BoxmanProfileDetails.class);
                        finish();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }

    /**
     * Dispatches on callName. A successful cancel shows a toast, then returns to HomeActivity or
     * finishes depending on fromHomeMap; a failed one shows the server message. For
     * getSenderJobDetails, a response flag of 1 opens SenderProgressActivity while this screen
     * stays on the stack.
     */
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.optString("callName").equals("cancelJob")) {
                if (common.getStatus(object)) {
                    common.showToast(getResources().getString(R.string.lang_var_256));
                    if (fromHomeMap)
                        common.ActivityIntentTop(HomeActivity.class);
                    else
                        finish();
                } else {
                    common.showToast(object.optString("message"));
                }
            } else if (object.optString("callName").equals("getSenderJobDetails")) {
                if (common.getStatus(object)) {
                    JSONObject response = object.optJSONObject("response");

                    if (response.optInt("flag") == 1) {
                        common.ActivityIntent(SenderProgressActivity.class);
                    }
                } else {
                    common.showToast(object.optString("message"));
                }
            }

        } catch (Exception e) {

        }
        // Placed outside the try so the progress dialog is hidden even when parsing fails or the
        // callName matches neither branch.
        common.hideProgressDialog();
    }

    @Override
    public void onError(String s, String s1, String s2) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, so the caller
        // sees code 1300.
        sendDataToPrevPg();
        super.onBackPressed();
    }

    /**
     * Returns result code 1300 to the activity that started this one, with CLEAR_TOP set, and
     * closes this screen.
     */
    void sendDataToPrevPg() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setResult(1300, intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The indexing client is connected before the view action that uses it is started.
        client.connect();
        // An existing but disconnected client is reconnected in place. With no client, a new one
        // is created, and its onConnect then runs meteorCalls.
        if (MeteorSingleton.hasInstance()) {
            if (!MeteorSingleton.getInstance().isConnected()) {
                MeteorSingleton.getInstance().reconnect();
            }
        } else {
            connectMeteor();
        }
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    /**
     * Creates the shared client with an in-memory store and registers this activity before
     * connecting, so the onConnect event reaches it.
     */
    void connectMeteor() {
        /*Create a new Meteor instance and connect*/
        MeteorSingleton.createInstance(getApplicationContext(), "wss://meteor.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }

    /**
     * Builds a new view action on every call; onStart and onStop each pass their own copy to start
     * and end.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("AfterJob Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the action while the client is still connected, then disconnects.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so that the shared client, which outlives this activity, stops calling into
        // it.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
        }
        super.onDestroy();
    }

    // Inner classes.

    public enum CustomPagerEnum {

        /**
         * Each constant pairs a number with a slide layout. The adapter's page count is the number
         * of constants, so its four-entry string arrays must grow along with it.
         */
        FIRST(1, R.layout.slide_1),
        SECOND(2, R.layout.slide_2),
        THIRD(3, R.layout.slide_3),
        FOURTH(4, R.layout.slide_4);

        private int mTitleResId;
        private int mLayoutResId;

        CustomPagerEnum(int titleResId, int layoutResId) {
            mTitleResId = titleResId;
            mLayoutResId = layoutResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        public int getLayoutResId() {
            return mLayoutResId;
        }

    }

    /**
     * Pager adapter that inflates the same slide layout for every page and fills its message and
     * number text from the arrays below by position. For position 2, the third entry of each array
     * is rendered as HTML.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private Context mContext;

        /**
         * These field initializers read the outer activity's context, not the constructor
         * argument. They run before mContext is set, so the activity's context must already be
         * assigned.
         */
        String[] string = {context.getResources().getString(R.string.lang_var_246), context.getResources().getString(R.string.lang_var_247),
                context.getResources().getString(R.string.lang_var_248), context.getResources().getString(R.string.lang_var_249)};
        String[] numbers = {context.getResources().getString(R.string.lang_var_242), context.getResources().getString(R.string.lang_var_243),
                context.getResources().getString(R.string.lang_var_244), context.getResources().getString(R.string.lang_var_245)};

        public CustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.slide_1, collection, false);
            TextView tvMessage = layout.findViewById(R.id.tvMessage);
            tvMessage.setText(Html.fromHtml(string[position]));

            TextView tvNumber = layout.findViewById(R.id.tvNumbers);
            tvNumber.setText(Html.fromHtml(numbers[position]));
            common.LogCatOutPut(tvNumber.getText().toString());
            // The page view itself is returned as the key; isViewFromObject compares it by
            // identity and destroyItem removes it.
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return CustomPagerEnum.values().length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Looks up the constant by position and resolves its first value as a string resource.
            CustomPagerEnum customPagerEnum = CustomPagerEnum.values()[position];
            return mContext.getString(customPagerEnum.getTitleResId());
        }

    }
}
