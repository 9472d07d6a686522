/*
 * Keeps typed references to ten child views of one inflated item view, so callers can fill them
 * without repeated lookups. The constructor hands itself and that view to ButterKnife, which runs
 * VHBoxman_ViewBinding to assign every annotated field.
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

public class VHBoxman {
    @BindView(R.id.fab)
    public CustomFontIcon fab;
    @BindView(R.id.job_title)
    public CustomFont job_title;
    @BindView(R.id.job_photo)
    public ImageView job_photo;
    @BindView(R.id.job_distance)
    public CustomFont job_distance;
    @BindView(R.id.job_hours)
    public CustomFont job_hours;
    @BindView(R.id.job_origin)
    public CustomFont job_origin;
    @BindView(R.id.job_destination)
    public CustomFont job_destination;
    @BindView(R.id.distance_from_me)
    public CustomFont distance_from_me;
    @BindView(R.id.job_price)
    public CustomFont job_price;
    @BindView(R.id.job_no_image)
    public LinearLayout job_no_image;

    /**
     * The given view must contain every listed id with a view of the matching class, or binding
     * throws before the constructor returns.
     */
    public VHBoxman(View view) {
        ButterKnife.bind(this, view);
    }
}
