/*
 * Holds typed references to eleven views of one item view, among them a top status layout and its
 * label, plus an integer position. ButterKnife fills the view fields in the constructor via
 * VHMeBoxMan_ViewBinding, and nothing in this class changes them afterwards.
 */
package viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class VHMeBoxMan {

    @BindView(R.id.job_photo)
    public ImageView job_photo;
    @BindView(R.id.job_title)
    public CustomFont job_title;
    @BindView(R.id.layJobStatusTop)
    public LinearLayout layJobStatusTop;
    @BindView(R.id.tvJobStatusTop)
    public CustomFont tvJobStatusTop;

    @BindView(R.id.job_duration)
    public CustomFont job_duration;
    @BindView(R.id.tv_loading_type)
    public CustomFont tv_loading_type;
    @BindView(R.id.job_price)
    public CustomFont job_price;
    @BindView(R.id.job_origin)
    public CustomFont job_origin;
    @BindView(R.id.job_destination)
    public CustomFont job_destination;
    @BindView(R.id.bag_icon)
    public CustomFontIcon bag_icon;
    @BindView(R.id.ic_loading_type)
    public CustomFontIcon ic_loading_type;
    /**
     * Not annotated, so binding leaves it alone; it stays 0 until a caller assigns it.
     */
    public int position;

    public VHMeBoxMan(View view) {
        ButterKnife.bind(this, view);
    }
}
