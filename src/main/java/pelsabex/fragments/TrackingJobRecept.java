package pelsabex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import pelsabex.adapters.ReceiptAdapter;

import com.myboxman.app.R;

import helper.Common;

import java.util.ArrayList;

/**
 * TRACKING RECEIPT FRAGMENT SHOWS THE RECEIPT ITEMS
 */
public class TrackingJobRecept extends Fragment {

    Context context;
    Common common;

    @BindView(R.id.listview)
    ListView listview;

    ReceiptAdapter receiptAdapter;
    ArrayList<String> itemName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.bfm_tracking_step_receipt, container, false);
        init(v);
        return v;
    }

    //INITIALIZE VARIABLES
    void init(View v) {

        //INITIALIZE BUTTER KNIFE
        ButterKnife.bind(this, v);
        // context must be set before populateListView, which passes it to the adapter.
        context = v.getContext();
        common = new Common(context);

        //LOAD ALL SELECTED ITEM TO THE LISTVIEW
        populateListView();
    }

    void populateListView() {

        //FILL THE ARRAY WITH SOME SAMPLE DATA FOR NOW
        itemName = new ArrayList<>();
        // The list always holds ten rows with the same name.
        for (int i = 0; i < 10; i++) {
            itemName.add("Dentifrice");
        }

        //INITIALIZE THE RECEIPT ADAPTER
        receiptAdapter = new ReceiptAdapter(itemName, context);

        //SET ADAPTER TO THE LIST VIEW
        listview.setAdapter(receiptAdapter);
    }
}
