/*
 * Shows step 3A of the tracking flow. onCreateView inflates the layout and calls init, which binds
 * the list view through ButterKnife, keeps the view's context and a Common helper, and then fills
 * the list. The list uses a JobArticleAdapter over a list of item names. Tapping tvNext asks the
 * host activity, which must be a SuperBoxmanTrackingParent, to swap in TrackingStep3B.
 */
package pelsabex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pelsabex.activities.SuperBoxmanTrackingParent;
import pelsabex.adapters.JobArticleAdapter;

import com.myboxman.app.R;

import helper.Common;

import java.util.ArrayList;

public class TrackingStep3A extends Fragment {

    @BindView(R.id.listview)
    ListView listview;

    JobArticleAdapter jobArticleAdapter;

    Context context;
    Common common;
    ArrayList<String> itemName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bfm_tracking_step3a, container, false);
        init(view);
        return view;
    }

    /**
     * Binding has to come first because populateListView writes to listview, which stays null
     * until ButterKnife assigns it.
     */
    void init(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        common=new Common(context);
        populateListView();
    }

    void populateListView() {
        itemName=new ArrayList<>();
        // Adds the same name ten times, so the list shows ten identical rows.
        for (int i = 0; i < 10; i++) {
            itemName.add("Dentifrice");
        }
        jobArticleAdapter = new JobArticleAdapter(itemName, context);
        listview.setAdapter(jobArticleAdapter);
    }

    @OnClick(R.id.tvNext)
    void clickEvent(View view) {
        // Only tvNext is routed here; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.tvNext:
                ((SuperBoxmanTrackingParent) getActivity()).replaceFragment(new TrackingStep3B());
                break;
        }
    }

}
