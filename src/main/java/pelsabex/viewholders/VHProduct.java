/*
 * RecyclerView holder for a product row. The constructor looks up three CustomFont text views and
 * a category icon once, with plain findViewById and no ButterKnife, so each later bind can reuse
 * the references.
 */
package pelsabex.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class VHProduct extends RecyclerView.ViewHolder {
    public CustomFont tv1, tv2, tv3;
    public CustomFontIcon fiProductCategory;

    public VHProduct(View itemView) {
        super(itemView);
        // An id missing from itemView leaves its field null here, whereas the ButterKnife holders
        // throw.
        tv1 = itemView.findViewById(R.id.tv1);
        tv2 = itemView.findViewById(R.id.tv2);
        tv3 = itemView.findViewById(R.id.tv3);
        fiProductCategory = itemView.findViewById(R.id.fiProductCategory);
    }
}
