/*
 * Holds the single TextView with id tvValue from one item view; ButterKnife fills it when the
 * constructor runs.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

public class VHLocationHistory {
    @BindView(R.id.tvValue)
    public TextView tvValue;

    public VHLocationHistory(View view) {
        ButterKnife.bind(this, view);
    }
}
