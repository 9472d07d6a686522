/*
 * Shows the user's transaction history. onCreateView binds the list and empty-state views, then
 * takes the Meteor application. It calls "getTransactionHistory" with an anonymous listener that
 * sends the reply to ParseJson. When the status is true and the "response" array has entries,
 * ParseJson hides the empty state. It then builds a PaymentEntity per entry, with amount, title,
 * date and origin and destination cities, and puts a new PaymentAdapter on the list. The
 * MeteorInterface data callbacks do nothing.
 */
package fragments;

import adapters.PaymentAdapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import entities.PaymentEntity;

import helper.Common;
import helper.Meteor;
import helper.MeteorInterface;

import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Paid extends Fragment implements MeteorInterface {
    Common common;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.layEmptyState)
    LinearLayout layEmptyState;

    Context context;
    List<PaymentEntity> items = new ArrayList<>();

    protected Meteor app;
    public Paid() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.tab_paid, viewGroup, false);
        init(rootView);

        try {
            // The reply goes to ParseJson through this anonymous listener, not through the
            // fragment's own onSuccess. Errors from the server are ignored here.
            app.getMeteor().call("getTransactionHistory", new ResultListener() {
                @Override
                public void onSuccess(String result) {
                    ParseJson(result);
                }

                @Override
                public void onError(String error, String reason, String details) {

                }
            });
        } catch (Exception e) {
            // An exception while starting the call is swallowed, and the view is still returned.
            e.toString();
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
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDataAdded(String collectionName, String documentID, String newValuesJson) {

    }

    @Override
    public void onSuccess(String result) {
        Log.e("Result",result);
        ParseJson(result);
    }

    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {

    }

    @Override
    public void onDataRemoved(String collectionName, String documentID) {

    }


    public void ParseJson(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            // The status comes back boxed, and equals(true) compares the boxed value.
            Boolean status = common.getStatus(jsonObject);
            String message = jsonObject.optString("message");

            if (status.equals(true)) {
                JSONArray jsonArray = jsonObject.optJSONArray("response");
                if (jsonArray.length() > 0) {
                    // The empty-state panel is hidden only when rows arrive. An empty array just
                    // logs and leaves the panel as it was.
                    layEmptyState.setVisibility(View.GONE);
                    // Each non-empty reply replaces the list rather than adding to it.
                    items.clear();
                    for (int i=0; i<jsonArray.length(); i++){
                        PaymentEntity paymentEntity = new PaymentEntity();
                        JSONObject paymentObject = jsonArray.optJSONObject(i);
                        // optInt turns a fractional amount into a whole number, so 12.5 is stored
                        // as 12.
                        paymentEntity.price = paymentObject.optInt("transactionAmount");
                        paymentEntity.title = paymentObject.optString("title");

                        // The date and both cities are read from the nested "cDate", "origin" and
                        // "destination" objects.
                        JSONObject cDate = paymentObject.optJSONObject("cDate");
                        paymentEntity.dateMonth = cDate.optString("date");

                        JSONObject origin = paymentObject.optJSONObject("origin");
                        paymentEntity.loadingRegion = origin.optString("city");

                        JSONObject destination = paymentObject.optJSONObject("destination");
                        paymentEntity.deliveryRegion = destination.optString("city");
                        items.add(paymentEntity);
                    }

                    PaymentAdapter adapter = new PaymentAdapter(items, context);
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
