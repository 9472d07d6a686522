/*
 * Connects an Offers fragment to its inflated view. The constructor looks up four required views
 * by id, casts them and assigns them to the fragment's fields. It also hooks the email button's
 * clicks to viewClick. unbind clears those fields and removes the listener.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class Offers_ViewBinding implements Unbinder {
  private Offers target;

  private View view2131297565;

  public Offers_ViewBinding(final Offers target, View source) {
    this.target = target;

    View view;
    target.offer_detail = Utils.findRequiredViewAsType(source, R.id.offer_detail, "field 'offer_detail'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.offers_email_btn, "field 'offers_email_btn' and method 'viewClick'");
    target.offers_email_btn = Utils.castView(view, R.id.offers_email_btn, "field 'offers_email_btn'", CustomFont.class);
    // The button is kept here so unbind can detach its click listener later.
    view2131297565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.offer_tips = Utils.findRequiredViewAsType(source, R.id.offer_tips, "field 'offer_tips'", CustomFont.class);
    target.laytips = Utils.findRequiredViewAsType(source, R.id.laytips, "field 'laytips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Offers target = this.target;
    // Once target is null, any further unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offer_detail = null;
    target.offers_email_btn = null;
    target.offer_tips = null;
    target.laytips = null;

    view2131297565.setOnClickListener(null);
    view2131297565 = null;
  }
}
