/*
 * Binds the fields and the single click handler of Earnings to an inflated layout, and undoes the
 * binding in unbind. The constructor finds each required view by id and casts it to its declared
 * type. Only transferBtn gets a click listener, which forwards to ButtonClick. unbind clears every
 * field and that listener, and it may be called only once.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class Earnings_ViewBinding implements Unbinder {
  private Earnings target;

  /**
   * Stored only so unbind can detach the click listener. None of the other views have listeners to
   * remove.
   */
  private View transferBtnView;

  public Earnings_ViewBinding(final Earnings target, View source) {
    this.target = target;

    View view;
    // This view serves as both a field and a click source, so it is looked up once and reused for
    // both.
    view = Utils.findRequiredView(source, R.id.transferBtn, "field 'transferBtn' and method 'ButtonClick'");
    target.transferBtn = Utils.castView(view, R.id.transferBtn, "field 'transferBtn'", CustomFont.class);
    transferBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ButtonClick(p0);
      }
    });
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // with the field name in the message.
    target.total_earning = Utils.findRequiredViewAsType(source, R.id.total_earning, "field 'total_earning'", CustomFont.class);
    target.cdate = Utils.findRequiredViewAsType(source, R.id.cdate, "field 'cdate'", CustomFont.class);
    target.paymenttime = Utils.findRequiredViewAsType(source, R.id.paymenttime, "field 'paymenttime'", CustomFont.class);
    target.jobTitle = Utils.findRequiredViewAsType(source, R.id.jobTitle, "field 'jobTitle'", CustomFont.class);
    target.tvjobdeliverytime = Utils.findRequiredViewAsType(source, R.id.tvjobdeliverytime, "field 'tvjobdeliverytime'", CustomFont.class);
    target.jobtvDate = Utils.findRequiredViewAsType(source, R.id.jobtvDate, "field 'jobtvDate'", CustomFont.class);
    target.jobtvMonth = Utils.findRequiredViewAsType(source, R.id.jobtvMonth, "field 'jobtvMonth'", CustomFont.class);
    target.jobtvPrice = Utils.findRequiredViewAsType(source, R.id.jobtvPrice, "field 'jobtvPrice'", CustomFont.class);
    // The field earningstatus is bound to the id earning_status, so the field name differs from
    // the layout id here.
    target.earningstatus = Utils.findRequiredViewAsType(source, R.id.earning_status, "field 'earningstatus'", CustomFont.class);
    target.transferstatus = Utils.findRequiredViewAsType(source, R.id.transferstatus, "field 'transferstatus'", CustomFont.class);
    target.transcationId = Utils.findRequiredViewAsType(source, R.id.transcationId, "field 'transcationId'", CustomFont.class);
    target.tvIBN_ID = Utils.findRequiredViewAsType(source, R.id.tvIBN_ID, "field 'tvIBN_ID'", CustomFont.class);
    target.tvbankaddress = Utils.findRequiredViewAsType(source, R.id.tvbankaddress, "field 'tvbankaddress'", CustomFont.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomFont.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", CustomFont.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", CustomFont.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", CustomFont.class);
    target.review_amount = Utils.findRequiredViewAsType(source, R.id.review_amount, "field 'review_amount'", CustomFont.class);
    // The last two fields are container layouts rather than text views, hence the LinearLayout
    // type check.
    target.lastPaymentReceived = Utils.findRequiredViewAsType(source, R.id.lastPaymentReceived, "field 'lastPaymentReceived'", LinearLayout.class);
    target.lastPaymentTransfered = Utils.findRequiredViewAsType(source, R.id.lastPaymentTransfered, "field 'lastPaymentTransfered'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Earnings target = this.target;
    // Guards against a repeated unbind. this.target is nulled right after, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the fragment keeps no references to a
    // destroyed view tree.
    target.transferBtn = null;
    target.total_earning = null;
    target.cdate = null;
    target.paymenttime = null;
    target.jobTitle = null;
    target.tvjobdeliverytime = null;
    target.jobtvDate = null;
    target.jobtvMonth = null;
    target.jobtvPrice = null;
    target.earningstatus = null;
    target.transferstatus = null;
    target.transcationId = null;
    target.tvIBN_ID = null;
    target.tvbankaddress = null;
    target.tvDate = null;
    target.tvMonth = null;
    target.tvPrice = null;
    target.total_amount = null;
    target.review_amount = null;
    target.lastPaymentReceived = null;
    target.lastPaymentTransfered = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // into the fragment.
    transferBtnView.setOnClickListener(null);
    transferBtnView = null;
  }
}
