/*
 * Shows and sends the chat messages of one job, identified by HomeMap.JobID, over the shared
 * Meteor DDP client. onCreate binds the views, registers this activity as a Meteor callback,
 * subscribes to the job's messages and sets up the toolbar. Each added server record then flows
 * through onDataAdded into parseJSON, which appends a MessageEntity to messageEntityList; the
 * MessageAdapter is created on the first record and refreshed for later ones. Text, photo and
 * location messages all go out through sendMessage as one map, and onDestroy removes the callback
 * and drops the subscription.
 */
package nortavel;

import adapters.MessageAdapter;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import eltevia.BoxmanTrackingActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.WeakLocationListener;
import com.myboxman.app.R;

import entities.MessageEntity;

import fragments.HomeMap;
import fragments.StandardViewPager;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.MarshMallowPermission;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.SubscribeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the attach menu through ActionSheetListener and receives the DDP client's connection
 * and data events through MeteorCallback.
 */
public class MessagesActivity extends AppCompatActivity implements ActionSheet.ActionSheetListener, MeteorCallback {
    /**
     * Holds the last text taken from the input box by getTextMessage; sendMessage("message") reads
     * it from here, so getTextMessage has to run first.
     */
    public static String textMessage;
    @BindView(R.id.listview)
    ListView listview;
    Common common;
    @BindView(R.id.share)
    CustomFont share;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitleEmpty)
    CustomFont tvTitleEmpty;
    @BindView(R.id.layEmptyState)
    LinearLayout layEmptyState;
    @BindView(R.id.etSendMessage)
    EditText etSendMessage;
    @BindView(R.id.btnSend)
    ImageView btnSend;
    @BindView(R.id.action_sheet)
    CustomFontIcon action_sheet;
   /**
    * Set to the current instance in init and handed out by getInstance.
    */
   static MessagesActivity mMessages;
    MessageAdapter adapter;
    MarshMallowPermission marshMallowPermission;
    /**
     * Id returned by subscribe and used by onDestroy to unsubscribe; it is null until
     * subscribeMessages has run.
     */
    String messagesSubscriptionId;
    /**
     * Backing list shared with MessageAdapter; parseJSON appends to it and the adapter is then
     * told to refresh.
     */
    List<MessageEntity> messageEntityList = new ArrayList<>();
    Context context;
    /**
     * Built in getMyLocation; init reads a location from it once.
     */
    private WeakLocationListener weakObj;
    /**
     * Photo path stored by setItemImage and sent as the photo field.
     */
    String imgString = "";
    /**
     * Type of the last message handed to the server.
     */
    String messageType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_messages);
            // init has to come before subscribeMessages and setupToolbar, because it binds the
            // views, creates common and registers the callback that receives the subscription's
            // data.
            init();
            subscribeMessages();
            setSupportActionBar(toolbar);
            setupToolbar();
            etSendMessage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    // An empty box shows send_g; text shows send_r when HomeActivity.USER_MODE is
                    // 1 and send_gree in any other mode.
                    if (s.toString().length() == 0) {
                        btnSend.setImageResource(R.drawable.send_g);

                    } else {
                        if (HomeActivity.USER_MODE == 1) {
                            btnSend.setImageResource(R.drawable.send_r);
                        } else {
                            btnSend.setImageResource(R.drawable.send_gree);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
            // Any failure during setup closes the activity rather than leaving a half-built
            // screen.
            finish();
        }
    }
    /**
     * Hides the keyboard for the focused view, and does nothing when no view has focus.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    /**
     * Subscribes to subscribeJobMessages with the current job id. Records arrive through
     * onDataAdded, not through this listener, whose success and error handlers do nothing.
     */
    void subscribeMessages() {
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        messagesSubscriptionId = MeteorSingleton.getInstance().subscribe("subscribeJobMessages", new Object[]{map}, new SubscribeListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error, String reason, String details) {
            }
        });
    }
    private void setupToolbar() {
        // The left button clears both tracking screens' fromMessageNotification flags before
        // leaving, as onBackPressed does; the right button has no action.
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                SenderTrackingActivity.fromMessageNotification = false;
                BoxmanTrackingActivity.fromMessageNotification = false;
                finish();
                common.GoBack();
            }
            @Override
            public void onRightButton() {
            }
        });
    }
    public static MessagesActivity getInstance() {
        return mMessages;
    }
    @OnClick({R.id.btnSend, R.id.action_sheet})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.action_sheet:
                BottomSheet();
                break;
            case R.id.btnSend:
                // Nothing is sent for an empty box. getTextMessage also clears the box and stores
                // the text in textMessage, where sendMessage reads it.
                if (getTextMessage() != null)
                    sendMessage("message");
                break;
        }
    }
    /**
     * Stores the picked photo's path and sends it at once as a photo message.
     */
    public void setItemImage(String s) {
        imgString = s;
        sendMessage("photo");
    }
    /**
     * Returns null for an empty box. Otherwise it copies the text to textMessage and clears the
     * box, so a second call right after returns null.
     */
    private String getTextMessage() {
        if (etSendMessage.getText().toString().length() > 0) {
            textMessage = etSendMessage.getText().toString();
            etSendMessage.setText("");
            return textMessage;
        } else {
            return null;
        }
    }
    @Override
    public void onBackPressed() {
        // Same flag cleanup as the toolbar's left button before the normal back handling.
        SenderTrackingActivity.fromMessageNotification = false;
        BoxmanTrackingActivity.fromMessageNotification = false;
        super.onBackPressed();
        common.GoBack();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 107 is the request code the attach menu passes with the chooser; results with
                // any other code, or without RESULT_OK, are ignored.
                case 107:
                    try {
                        String path = common.convertIntentToString(data);
                        // A null path sends nothing and only shows a toast.
                        if (path == null) {
                            Toast.makeText(this, "Unable to send the photo", Toast.LENGTH_SHORT).show();
                        } else {
                            setItemImage(path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
    /**
     * Builds the payload from jobId and messageType plus fields chosen by type: the message text,
     * the photo with a fixed png format, or lat and lng from the stored location. A location
     * message with no known location returns without calling the server. Any other type string is
     * sent with only jobId and messageType.
     */
    public void sendMessage(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("jobId", HomeMap.JobID);
        map.put("messageType", type);
        switch (type) {
            case "message":
                map.put("message", textMessage);
                break;
            case "photo":
                map.put("photo", imgString);
                map.put("photoFormat", "png");
                break;
            case "location":
                if (location == null) {
                    return;
                }
                map.put("lat", location.getLatitude());
                map.put("lng", location.getLongitude());
                break;
        }
        // Recorded only after the location check, so an aborted location send keeps the previous
        // type.
        messageType = type;
        // No result callback is passed, so the server's answer is not observed here.
        MeteorSingleton.getInstance().call("sendMessage", new Object[]{map});
    }
    void init() {
        // Views are bound first because every later step touches them.
        ButterKnife.bind(this);
        mMessages = this;
        context = this;
        common = new Common(context);
        // The empty-state title colour follows USER_MODE: redColor for mode 1, feroziColor for any
        // other mode.
        if (HomeActivity.USER_MODE == 1) {
            tvTitleEmpty.setTextColor(context.getResources().getColor(R.color.redColor));
        } else {
            tvTitleEmpty.setTextColor(context.getResources().getColor(R.color.feroziColor));
        }
        // Registering here makes the shared client deliver onDataAdded and onDisconnect to this
        // activity; onDestroy removes it.
        MeteorSingleton.getInstance().addCallback(this);
        // The location is read only here: the listener's current fix, or
        // WeakLocationListener.previousLocation when that is null. It does not change later,
        // because onLocationChanged is empty.
        getMyLocation();
        location= weakObj.getWeakLocation();
        if(location==null){
            location= WeakLocationListener.previousLocation;
        }
        marshMallowPermission = new MarshMallowPermission(this);
        listview.setDividerHeight(15);
        // Stacking from the bottom keeps the newest messages in view.
        listview.setStackFromBottom(true);

    }
    /**
     * Maps one server message record to a MessageEntity and appends it to messageEntityList, so
     * each call grows the list by one. owner is true only when userId matches the logged-in Meteor
     * user, and the record must carry a cDate object with date and time.
     */
    MessageEntity parseJSON(JSONObject jdata) {
        MessageEntity entity;
        JSONObject cDate = jdata.optJSONObject("cDate");
        entity = new MessageEntity();
        entity.message = jdata.optString("message");
        if (jdata.optString("userId").equals(MeteorSingleton.getInstance().getUserId())) {
            entity.owner = true;
        }
        if (!jdata.isNull("photo")) {
            // The stored photo value is appended to HomeActivity.messagesUrl to form the image
            // address.
            entity.image = (HomeActivity.messagesUrl + jdata.optString("photo"));
        }
        entity.date = cDate.optString("date");
        entity.time = cDate.optString("time");
        entity.messageType = jdata.optString("messageType");
        entity.received = jdata.optBoolean("received");
        entity.viewed = jdata.optBoolean("viewed");
        if (!jdata.isNull("location")) {
            JSONObject loc = jdata.optJSONObject("location");
            // Coordinates come in longitude, latitude order, so [13.4, 52.5] gives origin_long
            // 13.4 and origin_lat 52.5.
            JSONArray coord = loc.optJSONArray("coordinates");
            entity.origin_lat = coord.optDouble(1);
            entity.origin_long = coord.optDouble(0);
        }

        messageEntityList.add(entity);
        return entity;
    }
    @Override
    public void onConnect(boolean b) {
    }
    @Override
    public void onDisconnect() {
       // Losing the server connection closes the screen.
       finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes only when a client exists, a subscription id was recorded and the client is
        // still connected.
        if (MeteorSingleton.hasInstance()) {
            MeteorSingleton.getInstance().removeCallback(this);
            if (messagesSubscriptionId != null) {
                if (MeteorSingleton.getInstance().isConnected()) {
                    MeteorSingleton.getInstance().unsubscribe(messagesSubscriptionId);

                }
            }
        }
    }
    @Override
    public void onDataAdded(String s, String s1, String s2) {
        try {
            JSONObject jsonObject = new JSONObject(s2);
            // Only records of the messages collection whose jobId equals the current HomeMap.JobID
            // are shown; all others are ignored.
            if (s.equals("messages")) {
                if (jsonObject.has("jobId")) {
                    if (jsonObject.optString("jobId").equals(HomeMap.JobID)) {
                        // The first matching record swaps the empty state for the list.
                        listview.setVisibility(View.VISIBLE);
                        layEmptyState.setVisibility(View.GONE);
                        parseJSON(new JSONObject(s2));
                        // The adapter is created on the first message and refreshed for each later
                        // one; both use messageEntityList.
                        if (adapter == null) {
                            adapter = new MessageAdapter(messageEntityList, context);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {
    }
    @Override
    public void onDataRemoved(String s, String s1) {
    }
    /**
     * Parses a messages record without the job id check that onDataAdded makes, refreshes the
     * adapter if one exists and writes the list size into the second tab's title, so three entries
     * give MESSAGES(3).
     */
    public void getData(String s, String s1, String s2) {
        try {
            JSONObject jsonObject = new JSONObject(s2);
            if (s.equals("messages")) {
                parseJSON(jsonObject);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                StandardViewPager.tabLayout.getTabAt(1).setText("MESSAGES" + "(" + messageEntityList.size() + ")");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the attach menu with a cancel button and three options; onOtherButtonClick receives
     * the chosen index.
     */
    public void BottomSheet() {
        ActionSheet.createBuilder(MessagesActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle(getResources().getString(R.string.lang_var_174))
                .setOtherButtonTitles(getResources().getString(R.string.lang_var_905), getResources().getString(R.string.lang_var_907), getResources().getString(R.string.lang_var_906))
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean b) {
    }
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Indexes 0 and 1 both open the chooser from common.chooserGalleryCamera with request code
        // 107. Where isMarshMallow holds and camera permission is missing, only the permission
        // request is made and the user has to tap again. Index 2 sends the stored location.
        switch (index) {
            case 0:
                if (marshMallowPermission.isMarshMallow()) {
                    if (marshMallowPermission.checkPermissionForCamera())
                        startActivityForResult(common.chooserGalleryCamera(context.getResources()
                                .getString(R.string.lang_var_331)), 107);
                    else
                        marshMallowPermission.requestPermissionForCamera();
                } else {
                    startActivityForResult(common.chooserGalleryCamera(context.getResources()
                            .getString(R.string.lang_var_331)), 107);
                }
                break;
            case 1:
                if (marshMallowPermission.isMarshMallow()) {
                    if (marshMallowPermission.checkPermissionForCamera())
                        startActivityForResult(common.chooserGalleryCamera(context.getResources()
                                .getString(R.string.lang_var_331)), 107);
                    else
                        marshMallowPermission.requestPermissionForCamera();
                } else {
                    startActivityForResult(common.chooserGalleryCamera(context.getResources()
                            .getString(R.string.lang_var_331)), 107);
                }
        
                break;
            case 2:
                sendMessage("location");
                break;
        }
    }
    /**
     * Single fix captured in init and used by location messages; it stays null when neither source
     * had one.
     */
    private Location location;
    /**
     * Wraps an inner listener whose callbacks all do nothing, so the activity relies only on what
     * the wrapper itself reports.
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
        }, getApplicationContext());
    }
    @Override
    public void onException(Exception e) {

    }
   }
