/*
 * Holds the single TextView with id text1 from an item view; ButterKnife fills it in the
 * constructor.
 */
package viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

public class VHHelpChild {
    @BindView(R.id.text1)
    public TextView text;
    public VHHelpChild(View view) {
        ButterKnife.bind(this, view);
    }
}
