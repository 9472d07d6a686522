/*
 * RecyclerView holder for a product item row: count, image, manufacturer, name, price, and the
 * remove and add controls. The constructor passes the item view to ButterKnife, which fills every
 * annotated field and fails on any missing id.
 */
package pelsabex.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.CustomFont;

public class VHProductItem extends RecyclerView.ViewHolder {

    @BindView(R.id.tvItemCount)
    public CustomFont tvItemCount;

    @BindView(R.id.imgItem)
    public ImageView imgItem;

    @BindView(R.id.tvManufacturer)
    public CustomFont tvManufacturer;

    @BindView(R.id.tvItemName)
    public CustomFont tvItemName;

    @BindView(R.id.tvItemPrice)
    public CustomFont tvItemPrice;

    @BindView(R.id.rlRemove)
    public RelativeLayout rlRemove;

    @BindView(R.id.rlAddItem)
    public RelativeLayout rlAddItem;


    public VHProductItem(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
