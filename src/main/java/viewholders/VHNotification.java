/*
 * Holds five TextViews and one LinearLayout from a single item view, among them a TextView with id
 * notification_icon and a layout with id red_strip. ButterKnife fills all six through
 * VHNotification_ViewBinding when the constructor runs.
 */
package viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

public class VHNotification {
    @BindView(R.id.notification_title)
    public TextView notification_title;
    @BindView(R.id.notification_detail)
    public TextView notification_detail;
    @BindView(R.id.notification_date)
    public TextView notification_date;
    @BindView(R.id.notification_time)
    public TextView notification_time;
    @BindView(R.id.notification_icon)
    public TextView notification_icon;
    @BindView(R.id.red_strip)
    public LinearLayout red_strip;

    public VHNotification(View view) {
        ButterKnife.bind(this, view);
    }
}
