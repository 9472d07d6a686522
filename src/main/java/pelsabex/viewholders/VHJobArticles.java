/*
 * Holds the item name, quantity and price views of one job-article row. It is a plain object
 * rather than a RecyclerView holder, and ButterKnife fills it from the row view.
 */
package pelsabex.viewholders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.CustomFont;

public class VHJobArticles {

    @BindView(R.id.tvItemName)
    public CustomFont tvItemName;
    @BindView(R.id.tvQuantity)
    public CustomFont tvQuantity;
    @BindView(R.id.tvPrice)
    public CustomFont tvPrice;

    public VHJobArticles(View view) {
        ButterKnife.bind(this, view);
    }

}
