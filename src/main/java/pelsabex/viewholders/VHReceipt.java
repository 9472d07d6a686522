/*
 * Holds the name, size and price views of one receipt row; the constructor has ButterKnife fill
 * them from the given view.
 */
package pelsabex.viewholders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.CustomFont;

public class VHReceipt {

    @BindView(R.id.item_name)
    public CustomFont itemName;
    @BindView(R.id.item_size)
    public CustomFont itemSize;
    @BindView(R.id.item_price)
    public CustomFont itemPrice;

    public VHReceipt(View view) {
        ButterKnife.bind(this, view);
    }
}
