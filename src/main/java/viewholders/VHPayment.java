/*
 * Holds six TextViews from one item view, four of them under the same ids as in VHEarning
 * (tvPrice, tvDate, tvMonth, tvTitle). The constructor hands itself to ButterKnife, which fills
 * them via VHPayment_ViewBinding.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

public class VHPayment {
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvLoading)
    public TextView tvLoading;
    @BindView(R.id.tvDestination)
    public TextView tvDestination;

    public VHPayment(View view) {
        ButterKnife.bind(this, view);
    }
}
