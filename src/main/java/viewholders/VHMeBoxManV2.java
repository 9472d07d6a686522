/*
 * Holds eleven views of one item view plus an integer position, like VHMeBoxMan but without the
 * photo or the top status layout, and with a category label and a distance layout instead. The
 * constructor binds it through ButterKnife and VHMeBoxManV2_ViewBinding.
 */
package viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class VHMeBoxManV2 {

    @BindView(R.id.job_title)
    public CustomFont job_title;
    @BindView(R.id.tvCategoryName)
    public CustomFont tvCategoryName;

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
    @BindView(R.id.tvJobStatusTop)
    public CustomFont tvJobStatusTop;
    @BindView(R.id.bag_icon)
    public CustomFontIcon bag_icon;
    @BindView(R.id.ic_loading_type)
    public CustomFontIcon ic_loading_type;
    @BindView(R.id.layDistance)
    public LinearLayout layDistance;
    /**
     * Not bound by ButterKnife, so it defaults to 0.
     */
    public int position;

    public VHMeBoxManV2(View view) {
        ButterKnife.bind(this, view);
    }
}
