/*
 * Holds the message and time TextViews of one item view; the constructor has ButterKnife fill both
 * from the given view.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

public class VHMessages {
    @BindView(R.id.tvMessage)
    public TextView tvMessage;
    @BindView(R.id.tvTime)
    public TextView tvTime;

    public VHMessages(View view) {
        ButterKnife.bind(this, view);
    }
}
