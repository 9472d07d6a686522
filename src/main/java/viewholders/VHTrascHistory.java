/*
 * Holds a row's date, time, price and status text views, which ButterKnife binds from the given
 * view in the constructor; the holder keeps no other state.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

public class VHTrascHistory {
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;

    public VHTrascHistory(View view) {
        ButterKnife.bind(this, view);
    }
}
