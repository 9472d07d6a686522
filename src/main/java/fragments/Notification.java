/*
 * Loads the user's notifications from the server and shows them in a list. onCreateView inflates
 * the layout and runs init, which binds listview and takes the Meteor application object. It then
 * calls "getNotifications" with this fragment as the listener. The reply reaches onSuccess, which
 * hands it to ParseJson. ParseJson turns each entry of the "response" array into a
 * NotificationEntity and puts a new NotificationAdapter on the list. The add, change and remove
 * callbacks are left empty.
 */
package fragments;

import adapters.NotificationAdapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import entities.NotificationEntity;

import helper.Common;
import helper.Meteor;
import helper.MeteorInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends Fragment implements MeteorInterface {
    Common common;
    protected Meteor app;
    Context context;


    @BindView(R.id.listview)
    ListView listview;

    List<NotificationEntity> items = new ArrayList<>();


    public Notification() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_notification, viewGroup, false);
        // init must run first because it assigns app, which the call below uses. It also binds
        // listview before any reply can reach ParseJson.
        init(rootView);

        try {
            // Passing this makes the fragment the result listener, so the reply arrives in
            // onSuccess. An exception while starting the call is only logged, and the view is
            // still returned.
            app.call("getNotifications",this);
        } catch (Exception e) {
            Log.e("Notification", "getNotifications call failed", e);
        }

        return rootView;
    }


    void init(View rootView) {
        ButterKnife.bind(this, rootView);


        context = rootView.getContext();
        common = new Common(context);


        app = (Meteor) getActivity().getApplication();
    }

    @Override
    public void onSuccess(String result) {
        Log.e("Result",result);
        ParseJson(result);
    }

    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {

    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {

    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }


    public void ParseJson(String response) {
        common.LogCatOutPut(response);
        try {

            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when "status" is missing, so such replies go to the else branch and
            // only the message is logged.
            int status = jsonObject.optInt("status");
            String message = jsonObject.optString("message");

            if (status == 200) {
                JSONArray jsonArray = jsonObject.optJSONArray("response");
                if (jsonArray.length() > 0) {
                    // Clearing first makes each non-empty reply replace the rows rather than add
                    // to them. An empty array skips this and leaves the rows already shown.
                    items.clear();
                    for (int i=0; i<jsonArray.length(); i++){
                        NotificationEntity notificationEntity = new NotificationEntity();
                        JSONObject notificationObject = jsonArray.optJSONObject(i);
                        notificationEntity.userType = notificationObject.optInt("userType");
                        notificationEntity.setNotification_type(notificationObject.optString("notificationType"));
                        // The title and category id come from the nested "jobDetails" object, not
                        // from the notification entry itself.
                        JSONObject jobdetail = notificationObject.optJSONObject("jobDetails");
                        notificationEntity.setNotification_title(jobdetail.optString("title"));
                        notificationEntity.setCategory_Id(jobdetail.optInt("categoryId"));
                        items.add(notificationEntity);
                    }

                        // A new adapter is built for every non-empty reply rather than refreshing
                        // an existing one.
                        NotificationAdapter adapter = new NotificationAdapter(items, context);
                        listview.setAdapter(adapter);

                } else {
                    common.LogCatOutPut("Response Array is empty");
                }
            } else {
                common.LogCatOutPut(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
