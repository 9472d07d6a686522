package fragments;

import adapters.PaidAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import entities.PaymentEntity;

import helper.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class PastTransactions extends Fragment {
    Common common;
    Context context;

    @BindView(R.id.listview)
    ListView listview;

    List<PaymentEntity> items = new ArrayList<>();

    public PastTransactions() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_payment_past, viewGroup, false);
        // init binds listview before loadItems uses it.
        init(rootView);

        loadItems();

        return rootView;
    }


    void init(View rootView) {
        ButterKnife.bind(this, rootView);


        context = rootView.getContext();
        common = new Common(context);


    }

    /**
     * Adds ten identical entries, each dated "SEP" "08" with price 235, and shows them through
     * PaidAdapter. Calling this again replaces the entries, because items is cleared first.
     */
    void loadItems(){

        items.clear();
        for (int i=0;i<10;i++){
            PaymentEntity item = new PaymentEntity();
            item.dateMonth = "SEP";
            item.dateDay = "08";
            item.price = 235;

            items.add(item);
        }

        PaidAdapter adapter = new PaidAdapter(items, context);
        listview.setAdapter(adapter);
    }
}
