/*
 * Shows the chat for the current job and sends new messages over the Meteor DDP connection. init
 * binds the views, publishes this instance in a static field for getInstance, takes a stored
 * device location and attaches a MessageAdapter to the items list. The send button, the photo
 * options and the location option all end in sendMessage, which builds a map for HomeMap.JobID and
 * calls the server method "sendMessage". Incoming messages arrive through getData, which parses
 * one message into items, refreshes the list and updates the second tab's counter.
 */
package fragments;

import adapters.MessageAdapter;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.WeakLocationListener;
import com.myboxman.app.R;

import entities.MessageEntity;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.MarshMallowPermission;

import im.delight.android.ddp.MeteorSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Messages extends Fragment implements ActionSheet.ActionSheetListener {

    /**
     * Set by getTextMessage and read by sendMessage("message"), so the input must be read before
     * sending.
     */
    public static String textMessage;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.share)
    CustomFont share;
    @BindView(R.id.etSendMessage)
    EditText etSendMessage;
    @BindView(R.id.btnSend)
    CustomFontIcon btnSend;
    @BindView(R.id.action_sheet)
    CustomFontIcon action_sheet;
    /**
     * Assigned in init; getInstance returns null until the first onCreateView.
     */
    static Messages mMessages;
    Context context;
    Common common;
    MarshMallowPermission marshMallowPermission;
    private WeakLocationListener weakObj;
    private Location location;
    MessageAdapter adapter;
    /**
     * Given to MessageAdapter in init; parseJSON appends each incoming message here.
     */
    List<MessageEntity> items = new ArrayList<>();

    /**
     * imgString holds the image set by setItemImage for the next photo send. messageType records
     * the type of the last message actually sent.
     */
    String imgString = "";
    String messageType = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        init(view);
        return view;
    }

    public static Messages getInstance() {
        return mMessages;
    }

    @OnClick({R.id.btnSend, R.id.action_sheet})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                // getTextMessage returns null for an empty input, so tapping send with no text
                // does nothing.
                if (getTextMessage() != null) {
                    sendMessage("message");
                }
                break;

            case R.id.action_sheet:
                BottomSheet();
                break;
        }
    }

    /**
     * Sends immediately, so the image string must already be in its final form.
     */
    public void setItemImage(String img) {
        imgString = img;
        sendMessage("photo");
    }


    private String getTextMessage() {
        // The test is on raw length, so whitespace-only text is still sent. The input is cleared
        // as soon as the text is taken.
        if (etSendMessage.getText().toString().length() > 0) {
            textMessage = etSendMessage.getText().toString();
            etSendMessage.setText("");
            return textMessage;
        }
        return null;
    }

    /**
     * Every payload carries jobId and messageType plus fields for that type. For example,
     * "message" with text "hi" gives {jobId, messageType:"message", message:"hi"}. An unrecognised
     * type sends only the two common keys.
     */
    public void sendMessage(String type) {
        Map<String, Object> dataObj = new HashMap<>();
        dataObj.put("jobId", HomeMap.JobID);
        dataObj.put("messageType", type);

        switch (type) {
            case "message":
                dataObj.put("message", textMessage);
                break;
            case "photo":
                dataObj.put("photo", imgString);
                dataObj.put("photoFormat", "png");
                break;
            case "location":
                // This uses the location captured in init, not a fresh fix. The listener from
                // getMyLocation never updates it. Without a stored location nothing is sent.
                if (location == null) {
                    return;
                }
                dataObj.put("lat", location.getLatitude());
                dataObj.put("lng", location.getLongitude());
                break;
        }

        // messageType is set after the location check, so a skipped location send leaves the
        // previous value in place.
        messageType = type;

        // The map is passed as the single method argument. No result listener is given, so success
        // or failure is not observed here.
        MeteorSingleton.getInstance().call("sendMessage", new Object[]{dataObj});


    }


    /**
     * getMyLocation must run before weakObj is read. If the listener has no location yet, the
     * static previousLocation is used, which may itself be null.
     */
    void init(View view) {
        ButterKnife.bind(this, view);
        mMessages = this;
        context = view.getContext();
        common = new Common(context);
        getMyLocation();
        location = weakObj.getWeakLocation();
        if (location == null) {
            location = WeakLocationListener.previousLocation;
        }
        marshMallowPermission = new MarshMallowPermission(getActivity());

        listview.setDividerHeight(15);
        // Stacking from the bottom keeps the newest rows in view at the bottom of the list.
        listview.setStackFromBottom(true);
        adapter = new MessageAdapter(items, context);
        listview.setAdapter(adapter);

    }


    /**
     * owner is true only when the message's userId matches the logged-in Meteor user. date and
     * time come from the nested cDate object.
     */
    MessageEntity parseJSON(JSONObject res) {
        JSONObject dateObj = res.optJSONObject("cDate");
        MessageEntity item = new MessageEntity();
        item.message = res.optString("message");
        if (res.optString("userId").equals(MeteorSingleton.getInstance().getUserId())) {
            item.owner = true;
        }
        // isNull is true for both an absent key and an explicit JSON null, so either leaves image
        // unset.
        if (!res.isNull("photo")) {
            item.image = HomeActivity.messagesUrl + res.optString("photo");
        }
        item.date = dateObj.optString("date");
        item.time = dateObj.optString("time");
        item.messageType = res.optString("messageType");
        item.received = res.optBoolean("received");
        item.viewed = res.optBoolean("viewed");

        if (!res.isNull("location")) {
            JSONObject location = res.optJSONObject("location");
            JSONArray coordinates = location.optJSONArray("coordinates");
            // coordinates are stored as [longitude, latitude]
            item.origin_lat = coordinates.optDouble(1);
            item.origin_long = coordinates.optDouble(0);
        }

        // The item is appended here as a side effect, whether or not the caller uses the returned
        // value.
        items.add(item);
        return item;
    }

    /**
     * Only the "messages" type is handled. Each call adds one message, so after the third call the
     * second tab reads "MESSAGES (3)".
     */
    public void getData(String type, String res, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(type.equals("messages")){
                parseJSON(jsonObject);
                // adapter is null until init has run; the item is still stored and appears once
                // the adapter is attached.
                if (adapter != null)
                    adapter.notifyDataSetChanged();

                if (StandardViewPager.tabLayout.getTabAt(1) != null) {
                    StandardViewPager.tabLayout.getTabAt(1).setText("MESSAGES (" + items.size() + ")");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
    }

    /**
     * The three option titles are listed in the order that onOtherButtonClick's indices 0, 1 and 2
     * follow.
     */
    public void BottomSheet() {
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle(getResources().getString(R.string.lang_var_174))
                .setOtherButtonTitles(getResources().getString(R.string.lang_var_905),
                        getResources().getString(R.string.lang_var_907),
                        getResources().getString(R.string.lang_var_906))
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Options 0 and 1 both start the same gallery/camera chooser with request code 107 from
        // the activity, so the activity's onActivityResult receives the result. If camera
        // permission is missing on Marshmallow and later, only the permission is requested and the
        // user has to choose again.
        switch (index) {
            case 0: {
                if (marshMallowPermission.isMarshMallow()) {
                    if (marshMallowPermission.checkPermissionForCamera()) {
                        getActivity().startActivityForResult(common.chooserGalleryCamera(getActivity().getResources().getString(R.string.lang_var_331)),107);
                    } else {
                        marshMallowPermission.requestPermissionForCamera();
                    }
                } else {
                    getActivity().startActivityForResult(common.chooserGalleryCamera(getActivity().getResources().getString(R.string.lang_var_331)),107);
                }
                break;
            }

            case 1: {
                if (marshMallowPermission.isMarshMallow()) {
                    if (marshMallowPermission.checkPermissionForCamera()) {
                        getActivity().startActivityForResult(common.chooserGalleryCamera(getActivity().getResources().getString(R.string.lang_var_331)),107);
                    } else {
                        marshMallowPermission.requestPermissionForCamera();
                    }
                } else {
                    getActivity().startActivityForResult(common.chooserGalleryCamera(getActivity().getResources().getString(R.string.lang_var_331)),107);
                }
                break;
            }

            case 2: {


                // Sends the location stored in init.
                sendMessage("location");
                break;
            }


        }
    }
    /**
     * Every callback is empty. The listener is created with the application context, and its only
     * use here is the getWeakLocation read in init.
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


}
