/*
 * Connects a Promotions fragment to its inflated view. The constructor finds each required view by
 * id, casts it to its declared type and assigns it to the fragment. The save button also gets a
 * debouncing click listener that forwards taps to onClickEvent. unbind nulls every bound field,
 * then detaches that listener so the old view no longer calls into the fragment.
 */
package fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class Promotions_ViewBinding implements Unbinder {
  private Promotions target;

  private View view2131298223;

  public Promotions_ViewBinding(final Promotions target, View source) {
    this.target = target;

    View view;
    target.layWrongCode = Utils.findRequiredViewAsType(source, R.id.layWrongCode, "field 'layWrongCode'", LinearLayout.class);
    target.layDiscountPrice = Utils.findRequiredViewAsType(source, R.id.layDiscountPrice, "field 'layDiscountPrice'", LinearLayout.class);
    target.tvCorrectCodeMessage = Utils.findRequiredViewAsType(source, R.id.tvCorrectCodeMessage, "field 'tvCorrectCodeMessage'", CustomFont.class);
    target.tvWrongCodeMessage = Utils.findRequiredViewAsType(source, R.id.tvWrongCodeMessage, "field 'tvWrongCodeMessage'", CustomFont.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tvDiscountPrice, "field 'tvDiscountPrice'", CustomFont.class);
    target.tvDiscountTime = Utils.findRequiredViewAsType(source, R.id.tvDiscountTime, "field 'tvDiscountTime'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClickEvent'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", CustomFont.class);
    // The save button is kept in this field because unbind needs it to remove the click listener
    // after the fragment fields are cleared.
    view2131298223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.etPromoCode, "field 'etPromoCode'", EditText.class);
  }

  @Override
  public void unbind() {
    Promotions target = this.target;
    // A repeated unbind throws here. Promotions avoids this by setting its unbinder to null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layWrongCode = null;
    target.layDiscountPrice = null;
    target.tvCorrectCodeMessage = null;
    target.tvWrongCodeMessage = null;
    target.tvDiscountPrice = null;
    target.tvDiscountTime = null;
    target.tvSave = null;
    target.etPromoCode = null;

    view2131298223.setOnClickListener(null);
    view2131298223 = null;
  }
}
