/*
 * Connects SenderTrackingIntransit's bound fields to views in its inflated layout and sends clicks
 * from four views to its clickEvent. The constructor looks each view up by id, fails if a required
 * view is missing or has the wrong type, and keeps the clickable views so their listeners can be
 * removed. unbind clears the fragment's view fields and those listeners, and may run only once.
 */
package nortavel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.myboxman.app.R;

import helper.CustomFont;

public class SenderTrackingIntransit_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private SenderTrackingIntransit target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View viewFabMessages;

  private View viewTvMessage;

  private View viewTvShowDetail;

  private View viewLayGoToMap;

  /**
   * Must receive the inflated root view, since every lookup searches below it.
   */
  public SenderTrackingIntransit_ViewBinding(SenderTrackingIntransit target, View source) {
    this.target = target;

    View view;
    target.tvBoxmanName = Utils.findRequiredViewAsType(source, R.id.tvBoxmanName, "field 'tvBoxmanName'", CustomFont.class);
    target.loadingAddress = Utils.findRequiredViewAsType(source, R.id.tvLoadingAddress, "field 'loadingAddress'", CustomFont.class);
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'deliveryAddress'", CustomFont.class);
    target.pending_datetime = Utils.findRequiredViewAsType(source, R.id.pending_datetime, "field 'pending_datetime'", CustomFont.class);
    target.posted_datetime = Utils.findRequiredViewAsType(source, R.id.posted_datetime, "field 'posted_datetime'", CustomFont.class);
    target.pickup_datetime = Utils.findRequiredViewAsType(source, R.id.pickup_datetime, "field 'pickup_datetime'", CustomFont.class);
    target.sender_multiple_delivery_list = Utils.findRequiredViewAsType(source, R.id.sender_multiple_delivery_list, "field 'sender_multiple_delivery_list'", LinearLayout.class);
    target.single_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.single_job_detail_layout, "field 'single_job_detail_layout'", LinearLayout.class);
    target.multiple_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.multiple_job_detail_layout, "field 'multiple_job_detail_layout'", LinearLayout.class);
    target.tvMultipletLoadingAddress = Utils.findRequiredViewAsType(source, R.id.tvMultipletLoadingAddress, "field 'tvMultipletLoadingAddress'", CustomFont.class);
    // fabMessages is both a field and a click source, so it is looked up once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.fabMessages, "field 'fabMessages' and method 'clickEvent'");
    target.fabMessages = Utils.castView(view, R.id.fabMessages, "field 'fabMessages'", FloatingActionButton.class);
    viewFabMessages = view;
    // Each listener forwards the clicked view, so clickEvent can tell the four sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    // Declared in the fragment but set here; its touch listener is attached later in the
    // fragment's init.
    target.transparent_image = Utils.findRequiredViewAsType(source, R.id.transparent_image, "field 'transparent_image'", ImageView.class);
    target.svSingle = Utils.findRequiredViewAsType(source, R.id.svSingle, "field 'svSingle'", ScrollView.class);
    // tvMessage, tvShowDetail and layGoToMap have no fields, so they are kept only for their
    // listeners.
    view = Utils.findRequiredView(source, R.id.tvMessage, "method 'clickEvent'");
    viewTvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShowDetail, "method 'clickEvent'");
    viewTvShowDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layGoToMap, "method 'clickEvent'");
    viewLayGoToMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SenderTrackingIntransit target = this.target;
    // A second call throws instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old view tree.
    target.tvBoxmanName = null;
    target.loadingAddress = null;
    target.deliveryAddress = null;
    target.pending_datetime = null;
    target.posted_datetime = null;
    target.pickup_datetime = null;
    target.sender_multiple_delivery_list = null;
    target.single_job_detail_layout = null;
    target.multiple_job_detail_layout = null;
    target.tvMultipletLoadingAddress = null;
    target.fabMessages = null;
    target.transparent_image = null;
    target.svSingle = null;

    // Listeners are removed so the views no longer call back into the fragment after unbind.
    viewFabMessages.setOnClickListener(null);
    viewFabMessages = null;
    viewTvMessage.setOnClickListener(null);
    viewTvMessage = null;
    viewTvShowDetail.setOnClickListener(null);
    viewTvShowDetail = null;
    viewLayGoToMap.setOnClickListener(null);
    viewLayGoToMap = null;
  }
}
