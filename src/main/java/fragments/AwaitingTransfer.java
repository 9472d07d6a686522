/*
 * Inflates the awaiting-payments layout, binds its ListView, and attaches a PaidAdapter over the
 * fragment's items list and the view's context. onCreateView runs init before loadItems because
 * loadItems needs the listview and context that init sets.
 */
package fragments;

import adapters.PaidAdapter;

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

import com.myboxman.app.R;

import entities.PaymentEntity;

import helper.Common;

import java.util.ArrayList;
import java.util.List;

public class AwaitingTransfer  extends Fragment {
    @BindView(R.id.listview)
    ListView listview;
    /**
     * The list is handed to the adapter by reference.
     */
    List<PaymentEntity>items=new ArrayList<>();
    Context context;
    Common common;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_payment_awaiting, container, false);
        init(root);
        loadItems();
        return root;

    }

    void init(View root){
        // Fills listview from the inflated root; it must run before loadItems touches the list.
        ButterKnife.bind(this,root);
        context = root.getContext();
        common = new Common(context);
    }
    void loadItems(){
        for (int i=0;i<10;i++){

        }
        PaidAdapter paidAdapter=new PaidAdapter(items,context);
        listview.setAdapter(paidAdapter);
    }
}
