/*
 * Handles the input side of a sender's order: picking one of four carriage sizes, clearing a field
 * through its cancel icon, and switching between the input block and a summary with the payment
 * panel. onCreateView inflates fragment_sender_home_map, passes the root to ButterKnife.bind and
 * creates a Common on the view's context. It then hides the payment panel and preselects the bag,
 * so selectCarriage needs common and the category views in place. The click handlers share
 * CATEGORY_ID and the visibility of layInput, layDisplay and layPaymentPanel. onLayoutClick moves
 * to the summary only when both address fields hold text, and fiEdit moves back.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.myboxman.app.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wang.avi.AVLoadingIndicatorView;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

/**
 * Sender home map of the "buy for me" shell (BFMHomeActivity holds one): a sliding panel with
 * the item size, pickup and delivery fields and the start-order and payment panels. Nothing
 * places it in a container yet, so it only does the input work its binding wires.
 */
public class SenderHomeMap extends Fragment {

    /**
     * tvLoading and tvDelivery are the two address inputs; onLayoutClick needs text in both before
     * it shows the summary.
     */
    AutoCompleteTextView tvDelivery;
    AutoCompleteTextView tvLoading;
    EditText etItemType;
    FrameLayout fLayBag;
    CustomFontIcon fiBag;
    ImageView imgbagback;
    FrameLayout fLaySuitcase;
    CustomFontIcon fiSuitcase;
    ImageView imgSuitcaseBack;
    LinearLayout map_layout;
    FrameLayout fLayCar;
    CustomFontIcon fiCar;
    ImageView imgCar;
    FrameLayout fLayVan;
    CustomFontIcon fiVan;
    ImageView imgVanBack;
    CustomFontIcon ivLoadingCancel;
    CustomFontIcon ivLoadingGps;
    CustomFontIcon ivDeliveryCancel;
    CustomFontIcon ivDeliveryGps;
    CustomFontIcon ivItemTypeCancel;
    CustomFontIcon ivCamera;
    CustomFontIcon ivItemType;
    TextView tvBag;
    TextView tvCar;
    TextView tvSuitcase;
    TextView tvVan;
    TextView tvSelectedType;
    TextView tvDeliveryAddress;
    TextView tvDistance;
    TextView tvPrice;
    CustomFont tvDisplayPrice;
    CustomFont tvItemTypeDisplay;
    FrameLayout flParent;
    LinearLayout layDelivery;
    LinearLayout layAddress;
    LinearLayout layItemType;
    LinearLayout layShowHide;
    LinearLayout layFade;
    LinearLayout layInput;
    LinearLayout layDisplay;
    LinearLayout layItemDetails;
    LinearLayout layBottomPayment;
    LinearLayout layPromotionalCode;
    LinearLayout home_slide;
    LinearLayout layPaymentPanel;
    RelativeLayout reLayStartOrder;
    ImageButton ibStartOrder;
    CustomFont tvEstimatedPrice;
    AVLoadingIndicatorView avloadingIndicatorView;
    SlidingUpPanelLayout slidingLayout;

    Context context;
    Common common;
    /**
     * Categories run 1 to 4 in the order bag, suitcase, car, van; selectCarriage sets this to the
     * selected index plus one. It starts at 1, matching the preselected bag.
     */
    int CATEGORY_ID = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sender_home_map, viewGroup, false);
        ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        common = new Common(context);
        // The payment panel only appears after a successful start-order tap, so it starts hidden.
        layPaymentPanel.setVisibility(View.GONE);
        // Preselecting the bag colours all four options and sets CATEGORY_ID to 1 and the
        // selected-type label.
        selectCarriage(fLayBag);
        return rootView;
    }

    /**
     * The three arrays are parallel and must keep the same order. The option whose layout id
     * equals the tapped view's id turns red and every other option turns grey. For example, a tap
     * on fLayCar gives i = 2, so CATEGORY_ID becomes 3 and tvSelectedType takes tvCar's text. A
     * view that matches no option leaves all four grey and CATEGORY_ID unchanged.
     */
    public void selectCarriage(View view) {
        FrameLayout[] layouts = {fLayBag, fLaySuitcase, fLayCar, fLayVan};
        CustomFontIcon[] icons = {fiBag, fiSuitcase, fiCar, fiVan};
        TextView[] names = {tvBag, tvSuitcase, tvCar, tvVan};
        for (int i = 0; i < layouts.length; i++) {
            boolean selected = layouts[i].getId() == view.getId();
            int color = common.getColor(selected ? R.color.colorSelectedRed : R.color.colorGreyIcon);
            icons[i].setTextColor(color);
            names[i].setTextColor(color);
            if (selected) {
                CATEGORY_ID = i + 1;
                tvSelectedType.setText(names[i].getText());
            }
        }
    }

    /**
     * Clears only the field that belongs to the tapped cancel icon; any other id does nothing.
     */
    public void cancelFields(View view) {
        switch (view.getId()) {
            case R.id.ivLoadingCancel:
                tvLoading.setText("");
                break;
            case R.id.ivDeliveryCancel:
                tvDelivery.setText("");
                break;
            case R.id.ivItemTypeCancel:
                etItemType.setText("");
                break;
        }
    }

    /**
     * Opens the sliding panel fully before the tapped view asks for the focus.
     */
    public void layout_effects(View view) {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        view.requestFocus();
    }

    /**
     * Start order shows the order panel once both addresses are given; edit goes back to input.
     */
    public void onLayoutClick(View view) {
        switch (view.getId()) {
            case R.id.ibStartOrder:
            case R.id.tvStartOrder:
                // Only the length is checked, so a field holding just spaces counts as filled.
                // When either field is empty, the toast is shown and no panel changes.
                if (tvLoading.getText().length() == 0 || tvDelivery.getText().length() == 0) {
                    common.showToast(getResources().getString(R.string.screens_addresses_missing));
                } else {
                    // Only the delivery address and the item type are copied into the summary
                    // views; the pickup text stays in its input.
                    tvDeliveryAddress.setText(tvDelivery.getText());
                    tvItemTypeDisplay.setText(etItemType.getText());
                    layInput.setVisibility(View.GONE);
                    layDisplay.setVisibility(View.VISIBLE);
                    layPaymentPanel.setVisibility(View.VISIBLE);
                }
                break;
            // The reverse of a successful start order: the input block returns, and both the
            // summary and the payment panel are hidden.
            case R.id.fiEdit:
                layInput.setVisibility(View.VISIBLE);
                layDisplay.setVisibility(View.GONE);
                layPaymentPanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Any tap routed here only hides the payment panel; layDisplay keeps its visibility, so the
     * summary stays on screen.
     */
    public void buttonClicks(View view) {
        layPaymentPanel.setVisibility(View.GONE);
    }
}
