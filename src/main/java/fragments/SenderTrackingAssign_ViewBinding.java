/*
 * Connects SenderTrackingAssign's bound fields to views found in the root passed in, and routes
 * clicks on four views to its viewClick. The constructor looks up each view by id and checks it
 * against the field's type; the clickable ones get debouncing listeners and are kept in fields
 * here. unbind reverses this: it nulls the target's view fields, detaches the listeners, and may
 * be called only once.
 */
package fragments;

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

public class SenderTrackingAssign_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind is detected.
   */
  private SenderTrackingAssign target;

  /**
   * The four view fields hold, in order, the boxman_name, layCall, confirm_btn and
   * assign_problem_btn views, so unbind can remove their click listeners.
   */
  private View view7f0900cf;

  private View view7f090399;

  private View view7f090155;

  private View view7f09009b;

  @UiThread
  public SenderTrackingAssign_ViewBinding(final SenderTrackingAssign target, View source) {
    this.target = target;

    View view;
    // Each lookup is of a required view. The description string names the field or method for the
    // error raised when the view is missing or has the wrong type.
    target.tv_top_heading = Utils.findRequiredViewAsType(source, R.id.tv_top_heading, "field 'tv_top_heading'", CustomFont.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
    target.loading_distance = Utils.findRequiredViewAsType(source, R.id.loading_distance, "field 'loading_distance'", CustomFont.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.boxman_name, "field 'boxman_name' and method 'viewClick'");
    target.boxman_name = Utils.castView(view, R.id.boxman_name, "field 'boxman_name'", CustomFont.class);
    view7f0900cf = view;
    // A DebouncingOnClickListener passes a click on to viewClick but drops rapid repeats, so a
    // double tap does not open two modals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.distance_layout = Utils.findRequiredViewAsType(source, R.id.distance_layout, "field 'distance_layout'", LinearLayout.class);
    target.reminder = Utils.findRequiredViewAsType(source, R.id.reminder, "field 'reminder'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.layCall, "field 'layCall' and method 'viewClick'");
    target.layCall = Utils.castView(view, R.id.layCall, "field 'layCall'", LinearLayout.class);
    view7f090399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tvCallTo = Utils.findRequiredViewAsType(source, R.id.tvCallTo, "field 'tvCallTo'", CustomFont.class);
    target.assign_map_layout = Utils.findRequiredViewAsType(source, R.id.assign_map_layout, "field 'assign_map_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'viewClick'");
    target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", CustomFont.class);
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tv_codetext = Utils.findRequiredViewAsType(source, R.id.tv_codetext, "field 'tv_codetext'", CustomFont.class);
    target.transparent_image = Utils.findRequiredViewAsType(source, R.id.transparent_image, "field 'transparent_image'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // assign_problem_btn has no field on the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.assign_problem_btn, "method 'viewClick'");
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SenderTrackingAssign target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_heading = null;
    target.profileImage = null;
    target.loading_distance = null;
    target.imageView3 = null;
    target.boxman_name = null;
    target.distance_layout = null;
    target.reminder = null;
    target.layCall = null;
    target.tvCallTo = null;
    target.assign_map_layout = null;
    target.confirm_btn = null;
    target.tv_codetext = null;
    target.transparent_image = null;
    target.scrollView = null;

    // Detaching the listeners stops these views from keeping a reference to the fragment through
    // the click handlers.
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f090399.setOnClickListener(null);
    view7f090399 = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
  }
}
