/*
 * Fragment with two tabs, billfold and wallet, each a clickable bar that reveals its own panel.
 * init, called from onCreateView, binds the views through ButterKnife and sets context, so both
 * exist before any click. A click first resets both bars to dark_blue with their unselected icons
 * and hides both panels. It then highlights the tapped bar in light_blue, swaps in its selected
 * icon and shows its panel, leaving exactly one panel visible.
 */
package pelsabex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.myboxman.app.R;

import helper.Common;

public class BankDetails extends Fragment {

    Context context;
    Common common;

    /**
     * Bar tapped to choose the wallet tab; layMyWallet is the panel it reveals.
     */
    @BindView(R.id.layMyWalletAction)
    LinearLayout layMyWalletAction;

    @BindView(R.id.layBillfoldAction)
    LinearLayout layBillfoldAction;

    @BindView(R.id.layMyWallet)
    LinearLayout layMyWallet;

    @BindView(R.id.layBillfold)
    LinearLayout layBillfold;

    @BindView(R.id.imgWallet)
    ImageView imgWallet;

    @BindView(R.id.imgBillfold)
    ImageView imgBillfold;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_bank_details, container, false);
        init(v);
        return v;
    }

    //INITIALIZE VARIABLES
    void init(View v) {

        //INITIALIZE BUTTER KNIFE
        ButterKnife.bind(this, v);
        // Resource lookups in clickEvent and unSelectAll use this context, so init must run before
        // any click is handled.
        context = v.getContext();
        common = new Common(context);

    }

    @OnClick({R.id.layBillfoldAction, R.id.layMyWalletAction})
    void clickEvent(View view) {

        //UNSELECT ALL MENU
        unSelectAll();

        // The switch covers exactly the two ids listed in @OnClick. unSelectAll has already
        // cleared both tabs, so only the chosen tab is set here.
        switch (view.getId()) {
            case R.id.layBillfoldAction:
                layBillfoldAction.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
                imgBillfold.setImageResource(R.drawable.billfold1);
                layBillfold.setVisibility(View.VISIBLE);
                break;
            case R.id.layMyWalletAction:
                layMyWalletAction.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
                imgWallet.setImageResource(R.drawable.wallet1);
                layMyWallet.setVisibility(View.VISIBLE);
                break;
        }

    }


    void unSelectAll() {

        layBillfoldAction.setBackgroundColor(context.getResources().getColor(R.color.dark_blue));
        layMyWalletAction.setBackgroundColor(context.getResources().getColor(R.color.dark_blue));

        imgBillfold.setImageResource(R.drawable.billfold0);
        imgWallet.setImageResource(R.drawable.wallet0);

        // Both panels are hidden with GONE and take no layout space until clickEvent shows one.
        layBillfold.setVisibility(View.GONE);
        layMyWallet.setVisibility(View.GONE);

    }
}
