/*
 * Connects SenderDelivered to its layout. The constructor fills six view fields and sends clicks
 * on tvConfirm and fabMessages to clickEvent. unbind clears the fields and detaches both
 * listeners. ButterKnife.bind in SenderDelivered.init creates an instance, and onDestroyView calls
 * unbind once.
 */
package nortavel;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class SenderDelivered_ViewBinding implements Unbinder {
  private SenderDelivered target;

  /**
   * tvConfirmView and fabMessagesView are held only so that unbind can detach their listeners;
   * neither view is stored on the fragment.
   */
  private View tvConfirmView;

  private View fabMessagesView;

  public SenderDelivered_ViewBinding(final SenderDelivered target, View source) {
    this.target = target;

    View view;
    target.tvLoadingAddress = Utils.findRequiredViewAsType(source, R.id.tvLoadingAddress, "field 'tvLoadingAddress'", CustomFont.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", CustomFont.class);
    target.sender_multiple_delivery_list = Utils.findRequiredViewAsType(source, R.id.sender_multiple_delivery_list, "field 'sender_multiple_delivery_list'", LinearLayout.class);
    target.single_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.single_job_detail_layout, "field 'single_job_detail_layout'", LinearLayout.class);
    target.multiple_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.multiple_job_detail_layout, "field 'multiple_job_detail_layout'", LinearLayout.class);
    target.tvMultipletLoadingAddress = Utils.findRequiredViewAsType(source, R.id.tvMultipletLoadingAddress, "field 'tvMultipletLoadingAddress'", CustomFont.class);
    // Each click target is looked up with findRequiredView, which throws if the id is missing; the
    // quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'clickEvent'");
    tvConfirmView = view;
    // Both listeners call the same clickEvent, which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabMessages, "method 'clickEvent'");
    fabMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SenderDelivered target = this.target;
    // A repeated unbind throws, which matches the fragment's practice of nulling its unbinder
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadingAddress = null;
    target.tvDeliveryAddress = null;
    target.sender_multiple_delivery_list = null;
    target.single_job_detail_layout = null;
    target.multiple_job_detail_layout = null;
    target.tvMultipletLoadingAddress = null;

    // Removing each listener drops its reference to the fragment, so a late click on the old views
    // cannot reach clickEvent.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    fabMessagesView.setOnClickListener(null);
    fabMessagesView = null;
  }
}
