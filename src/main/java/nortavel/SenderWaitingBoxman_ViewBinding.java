/*
 * Connects SenderWaitingBoxman's @BindView fields and its @OnClick handler to views in the
 * inflated layout, and undoes that on unbind. The constructor looks up every view as required, so
 * a missing id fails at bind time instead of leaving a null field. Each of the four clickable
 * views gets a debouncing listener that forwards to clickEvent. Those views are kept in fields
 * only so unbind can remove their listeners.
 */
package nortavel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class SenderWaitingBoxman_ViewBinding implements Unbinder {
  private SenderWaitingBoxman target;

  private View cancelJobView;
  private View nextView;
  private View showDetailView;
  private View goToMapView;

  /**
   * Created by ButterKnife.bind in the fragment's init, with source being the freshly inflated
   * root view.
   */
  public SenderWaitingBoxman_ViewBinding(final SenderWaitingBoxman target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception raised when the id is missing or the
    // view has another type.
    target.loadingAddress = Utils.findRequiredViewAsType(source, R.id.tvLoadingAddress, "field 'loadingAddress'", CustomFont.class);
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'deliveryAddress'", CustomFont.class);
    target.loadingdate = Utils.findRequiredViewAsType(source, R.id.LoadingdateTracking, "field 'loadingdate'", CustomFont.class);
    target.sender_multiple_delivery_list = Utils.findRequiredViewAsType(source, R.id.sender_multiple_delivery_list, "field 'sender_multiple_delivery_list'", LinearLayout.class);
    target.single_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.single_job_detail_layout, "field 'single_job_detail_layout'", LinearLayout.class);
    target.multiple_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.multiple_job_detail_layout, "field 'multiple_job_detail_layout'", LinearLayout.class);
    target.tvMultipletLoadingAddress = Utils.findRequiredViewAsType(source, R.id.tvMultipletLoadingAddress, "field 'tvMultipletLoadingAddress'", CustomFont.class);
    target.transparent_image = Utils.findRequiredViewAsType(source, R.id.transparent_image, "field 'transparent_image'", ImageView.class);
    target.svSingle = Utils.findRequiredViewAsType(source, R.id.svSingle, "field 'svSingle'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvCancelJob, "method 'clickEvent'");
    cancelJobView = view;
    // The debouncing listener ignores further debounced clicks until its reset is posted to the
    // main thread, so a double tap runs clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'clickEvent'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShowDetail, "method 'clickEvent'");
    showDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layGoToMap, "method 'clickEvent'");
    goToMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SenderWaitingBoxman target = this.target;
    // A second unbind throws, since the target reference is the only record that bindings are
    // active.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingAddress = null;
    target.deliveryAddress = null;
    target.loadingdate = null;
    target.sender_multiple_delivery_list = null;
    target.single_job_detail_layout = null;
    target.multiple_job_detail_layout = null;
    target.tvMultipletLoadingAddress = null;
    target.transparent_image = null;
    target.svSingle = null;

    // Removing the listeners drops the references to target held by the anonymous listener
    // classes.
    cancelJobView.setOnClickListener(null);
    cancelJobView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    showDetailView.setOnClickListener(null);
    showDetailView = null;
    goToMapView.setOnClickListener(null);
    goToMapView = null;
  }
}
