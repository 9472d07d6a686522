/*
 * Holds one CustomFont view, one ImageView and four CustomFontIcon views from an inflated item
 * view. Binding happens in the constructor through ButterKnife, which fills all six annotated
 * fields via VHHelp_ViewBinding.
 */
package viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class VHHelp {
    @BindView(R.id.text1)
    public CustomFont text;
    @BindView(R.id.image1)
    public ImageView imageview1;
    @BindView(R.id.image2)
    public CustomFontIcon imageview2;
    @BindView(R.id.payment)
    public CustomFontIcon payment_icon;
    @BindView(R.id.divers)
    public CustomFontIcon divers_icon;
    @BindView(R.id.contact)
    public CustomFontIcon contact_icon;
    public VHHelp(View view) {
        ButterKnife.bind(this, view);
    }
}
