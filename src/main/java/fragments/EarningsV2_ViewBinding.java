/*
 * Connects EarningsV2's annotated fields and its ButtonClick handler to the views of an inflated
 * layout, and undoes all of it in unbind. The constructor looks up each required view by id and
 * assigns it to the matching field. For the three clickable ids it also installs a click listener
 * that forwards to ButtonClick, and keeps a reference to each of those views. unbind clears the
 * fields and listeners and can run only once per instance.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class EarningsV2_ViewBinding implements Unbinder {
  private EarningsV2 target;

  /**
   * Kept only so unbind can remove the click listeners. tvClickView has no matching field in the
   * fragment.
   */
  private View transferBtnView;
  private View tvViewHistoryView;
  private View tvClickView;

  public EarningsV2_ViewBinding(final EarningsV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.transferBtn, "field 'transferBtn' and method 'ButtonClick'");
    target.transferBtn = Utils.castView(view, R.id.transferBtn, "field 'transferBtn'", CustomFont.class);
    transferBtnView = view;
    // A debouncing listener drops repeated clicks that arrive before the previous one is handled,
    // so a quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonClick(p0);
      }
    });
    target.total_earning = Utils.findRequiredViewAsType(source, R.id.total_earning, "field 'total_earning'", CustomFont.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.emptyState, "field 'emptyState'", RelativeLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvViewHistory, "field 'tvViewHistory' and method 'ButtonClick'");
    target.tvViewHistory = Utils.castView(view, R.id.tvViewHistory, "field 'tvViewHistory'", CustomFont.class);
    tvViewHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonClick(p0);
      }
    });
    target.tvAccountHolderName = Utils.findRequiredViewAsType(source, R.id.tvAccountHolderName, "field 'tvAccountHolderName'", CustomFont.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvAccountNumber, "field 'tvAccountNumber'", CustomFont.class);
    target.tvSwiftCode = Utils.findRequiredViewAsType(source, R.id.tvSwiftCode, "field 'tvSwiftCode'", CustomFont.class);
    target.bank_details_layout = Utils.findRequiredViewAsType(source, R.id.bank_details_layout, "field 'bank_details_layout'", LinearLayout.class);
    target.lay_empty_bank_details_layout = Utils.findRequiredViewAsType(source, R.id.lay_empty_bank_details_layout, "field 'lay_empty_bank_details_layout'", LinearLayout.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", CustomFont.class);
    target.add_bank_details = Utils.findRequiredViewAsType(source, R.id.add_bank_details, "field 'add_bank_details'", CustomFont.class);
    target.review_amount = Utils.findRequiredViewAsType(source, R.id.review_amount, "field 'review_amount'", CustomFont.class);
    target.btn_add_bank_detail = Utils.findRequiredViewAsType(source, R.id.btn_add_bank_detail, "field 'btn_add_bank_detail'", CustomFont.class);
    // tvClick is bound only for its click handler. No fragment field receives it, and only the
    // view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvClick, "method 'ButtonClick'");
    tvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EarningsV2 target = this.target;
    // A second call throws IllegalStateException, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views once its view hierarchy is gone.
    // Any later use of them throws NullPointerException.
    target.transferBtn = null;
    target.total_earning = null;
    target.emptyState = null;
    target.sv = null;
    target.tvViewHistory = null;
    target.tvAccountHolderName = null;
    target.tvAccountNumber = null;
    target.tvSwiftCode = null;
    target.bank_details_layout = null;
    target.lay_empty_bank_details_layout = null;
    target.total_amount = null;
    target.add_bank_details = null;
    target.review_amount = null;
    target.btn_add_bank_detail = null;

    // Each listener is removed before its reference is dropped, because the listener holds the
    // fragment.
    transferBtnView.setOnClickListener(null);
    transferBtnView = null;
    tvViewHistoryView.setOnClickListener(null);
    tvViewHistoryView = null;
    tvClickView.setOnClickListener(null);
    tvClickView = null;
  }
}
