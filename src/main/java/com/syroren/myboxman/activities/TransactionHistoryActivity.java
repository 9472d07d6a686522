/*
 * Shows the user's fund transfer requests, fetched once from the Meteor server when the screen
 * opens. onCreate runs init to bind the views, set up the toolbar and attach an empty list to the
 * adapter, then calls getTransactionHistory. That method's callback fills that same list in place
 * and notifies the adapter, because the adapter holds a reference to the list. The loading
 * indicator is hidden on any reply. The empty-state layout is shown when the response array is
 * empty, when parsing throws or when the call fails.
 */
package com.syroren.myboxman.activities;

import adapters.TransHistoryAdapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import entities.TransactionHistoryEntity;

import helper.Common;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionHistoryActivity extends AppCompatActivity {
    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layEmptyState)
    LinearLayout layEmptyState;
    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Owned by the activity and shared by reference with the adapter, so entries added here reach
     * the list view only after notifyDataSetChanged.
     */
    List<TransactionHistoryEntity> historyEntityList;
    Common common;
    TransHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        // init must run first because the callback uses common, adapter and historyEntityList,
        // which are all null until init assigns them.
        init();
        getTransactionHistory();
    }

    private void getTransactionHistory() {
        // The server method takes no arguments, and its raw JSON reply arrives as a string in
        // onSuccess or as an error in onError.
        MeteorSingleton.getInstance().call("getFundTransferRequests", new ResultListener() {
            @Override
            public void onSuccess(String result) {
                avloadingIndicatorView.setVisibility(View.GONE);
                // Clears any empty state before this reply decides again whether to show it.
                if (layEmptyState.getVisibility() == View.VISIBLE) {
                    layEmptyState.setVisibility(View.GONE);
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = common.getStatus(jsonObject);
                    // When the status check fails, nothing else happens: the indicator is gone,
                    // the list stays empty and the empty state stays hidden.
                    if (status) {
                        JSONArray jsonArray = jsonObject.getJSONArray("response");
                        // An empty array shows the empty state and hides the list, and the loop
                        // below then runs zero times.
                        if (jsonArray.length() == 0) {
                            layEmptyState.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject js = jsonArray.getJSONObject(i);
                            TransactionHistoryEntity history = new TransactionHistoryEntity();
                            // Every element needs string fields amount and boxmanAmount, int
                            // fields status and flag, and a cDate object holding date, time,
                            // timeStamp and gmt. A missing key throws and lands in the catch, so
                            // earlier elements stay in the list but the list view is hidden.
                            history.setAmount(js.getString("amount"));
                            history.setBoxmanAmount(js.getString("boxmanAmount"));
                            history.setStatus(js.getInt("status"));
                            history.setFlag(js.getInt("flag"));
                            JSONObject cDate = js.getJSONObject("cDate");
                            history.setDate(cDate.getString("date"));
                            history.setTime(cDate.getString("time"));
                            history.setTimeStamp(cDate.getString("timeStamp"));
                            history.setGmt(cDate.getString("gmt"));
                            historyEntityList.add(history);
                        }
                        // Called once after the whole array is parsed rather than once per entry.
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a reply that is not valid JSON, falls back to the
                    // empty state.
                    layEmptyState.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error, String reason, String details) {
                // A failed call uses the same fallback as a parse failure.
                avloadingIndicatorView.setVisibility(View.GONE);
                layEmptyState.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        });
    }

    private void init() {
        // Assigns the annotated view fields; everything below that touches toolbar or listview
        // depends on this running first.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        setSupportActionBar(toolbar);
        setupToolbar();

        historyEntityList = new ArrayList<>();
        historyEntityList.clear();
        // The adapter is built over the list instance that the server callback later appends to.
        adapter = new TransHistoryAdapter(context, historyEntityList);
        listview.setAdapter(adapter);

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.colorGrey));
        listview.setDivider(colorDrawable);
        // ListView divider height is given in pixels, so the gap is 10 px whatever the screen
        // density.
        listview.setDividerHeight(10);
    }

    private void setupToolbar() {
        // The left button closes this screen and then calls common.GoBack; the right button does
        // nothing.
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onLeftButton() {
                finish();
                common.GoBack();
            }

            @Override
            public void onRightButton() {

            }
        });
    }
}
