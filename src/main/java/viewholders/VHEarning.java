/*
 * Holds typed references to seven TextViews of one inflated item view. The constructor passes
 * itself and the view to ButterKnife, which runs VHEarning_ViewBinding to fill every annotated
 * field.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

public class VHEarning {
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvdeliveryhour)
    public TextView tvdeliveryhour;
    @BindView(R.id.earningstatus)
    public TextView earningstatus;
    @BindView(R.id.earningtime)
    public TextView earningtime;

    public VHEarning(View view) {
        ButterKnife.bind(this, view);
    }
}
