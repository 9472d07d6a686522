/*
 * Connects the annotated fields and click handler of SenderAssignBoxman to the views under a given
 * root. The constructor looks up each view by id, casts it to the field's type and stores it in
 * the fragment. It also sends clicks on four views to clickEvent through debouncing listeners.
 * unbind reverses this by nulling the fragment's view fields and detaching the listeners; it can
 * run only once, and a second call throws.
 */
package nortavel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class SenderAssignBoxman_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind clears it; a null value marks the bindings as already cleared.
   */
  private SenderAssignBoxman target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View tvMessageView;
  private View fabMessagesView;
  private View tvShowDetailView;
  private View layGoToMapView;

  /**
   * Each required lookup throws if the id is missing under source or the view has the wrong type;
   * the description string names the field or method in that error.
   */
  @UiThread
  public SenderAssignBoxman_ViewBinding(final SenderAssignBoxman target, View source) {
    this.target = target;

    target.loadingAddress = Utils.findRequiredViewAsType(source, R.id.tvLoadingAddress, "field 'loadingAddress'", CustomFont.class);
    target.tvBoxmanName = Utils.findRequiredViewAsType(source, R.id.tvBoxmanName, "field 'tvBoxmanName'", CustomFont.class);
    View view;
    // A single lookup of tvMessage serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tvMessage, "field 'tvMessage' and method 'clickEvent'");
    target.tvMessage = Utils.castView(view, R.id.tvMessage, "field 'tvMessage'", CustomFont.class);
    tvMessageView = view;
    // The debouncing listener suppresses clicks that repeat in quick succession before passing the
    // view to clickEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tvMissionStart = Utils.findRequiredViewAsType(source, R.id.tvMissionStart, "field 'tvMissionStart'", CustomFont.class);
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'deliveryAddress'", CustomFont.class);
    target.pending_datetime = Utils.findRequiredViewAsType(source, R.id.pending_datetime, "field 'pending_datetime'", CustomFont.class);
    target.posted_datetime = Utils.findRequiredViewAsType(source, R.id.posted_datetime, "field 'posted_datetime'", CustomFont.class);
    target.sender_multiple_delivery_list = Utils.findRequiredViewAsType(source, R.id.sender_multiple_delivery_list, "field 'sender_multiple_delivery_list'", LinearLayout.class);
    target.single_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.single_job_detail_layout, "field 'single_job_detail_layout'", LinearLayout.class);
    target.multiple_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.multiple_job_detail_layout, "field 'multiple_job_detail_layout'", LinearLayout.class);
    target.tvMultipletLoadingAddress = Utils.findRequiredViewAsType(source, R.id.tvMultipletLoadingAddress, "field 'tvMultipletLoadingAddress'", CustomFont.class);
    target.svSingle = Utils.findRequiredViewAsType(source, R.id.svSingle, "field 'svSingle'", ScrollView.class);
    target.transparent_image = Utils.findRequiredViewAsType(source, R.id.transparent_image, "field 'transparent_image'", ImageView.class);
    // fabMessages, tvShowDetail and layGoToMap need only a click listener and no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.fabMessages, "method 'clickEvent'");
    fabMessagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShowDetail, "method 'clickEvent'");
    tvShowDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layGoToMap, "method 'clickEvent'");
    layGoToMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SenderAssignBoxman target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call is detected even though the local
    // copy is still used below.
    this.target = null;

    target.loadingAddress = null;
    target.tvBoxmanName = null;
    target.tvMessage = null;
    target.tvMissionStart = null;
    target.deliveryAddress = null;
    target.pending_datetime = null;
    target.posted_datetime = null;
    target.sender_multiple_delivery_list = null;
    target.single_job_detail_layout = null;
    target.multiple_job_detail_layout = null;
    target.tvMultipletLoadingAddress = null;
    target.svSingle = null;
    target.transparent_image = null;

    // Removing the listeners means the views no longer reach the fragment through clickEvent.
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    fabMessagesView.setOnClickListener(null);
    fabMessagesView = null;
    tvShowDetailView.setOnClickListener(null);
    tvShowDetailView = null;
    layGoToMapView.setOnClickListener(null);
    layGoToMapView = null;
  }
}
