/*
 * Connects a SenderTrackingIntransient's views to its layout. The constructor looks up each
 * required id in source, stores the typed view in the fragment's field, and routes clicks on
 * sendbtn, layCall and shopping_problem_btn to viewClick. unbind reverses this by clearing the
 * fields and the three listeners, and it may run only once.
 */
package fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

/**
 * Holds the target and the three clickable views, so unbind can detach their listeners later.
 */
public class SenderTrackingIntransient_ViewBinding implements Unbinder {
  private SenderTrackingIntransient target;

  private View sendbtnView;
  private View layCallView;
  private View shoppingProblemBtnView;

  public SenderTrackingIntransient_ViewBinding(final SenderTrackingIntransient target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted text names the field in that error.
    target.tv_top_heading = Utils.findRequiredViewAsType(source, R.id.tv_top_heading, "field 'tv_top_heading'", CustomFont.class);
    target.boxman_name = Utils.findRequiredViewAsType(source, R.id.boxman_name, "field 'boxman_name'", CustomFont.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    // One lookup serves both as the field and as a click source. The debouncing listener passes
    // the clicked view to viewClick, which then switches on its id.
    view = Utils.findRequiredView(source, R.id.sendbtn, "field 'sendbtn' and method 'viewClick'");
    target.sendbtn = Utils.castView(view, R.id.sendbtn, "field 'sendbtn'", LinearLayout.class);
    sendbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.shippng_code = Utils.findRequiredViewAsType(source, R.id.shippng_code, "field 'shippng_code'", CustomFont.class);
    target.shoppingdistance = Utils.findRequiredViewAsType(source, R.id.shoppingdistance, "field 'shoppingdistance'", CustomFont.class);
    target.map_layout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'map_layout'", LinearLayout.class);
    target.intransit_reminder = Utils.findRequiredViewAsType(source, R.id.intransit_reminder, "field 'intransit_reminder'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.layCall, "field 'layCall' and method 'viewClick'");
    target.layCall = Utils.castView(view, R.id.layCall, "field 'layCall'", LinearLayout.class);
    layCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tvCallTo = Utils.findRequiredViewAsType(source, R.id.tvCallTo, "field 'tvCallTo'", CustomFont.class);
    target.transparent_image = Utils.findRequiredViewAsType(source, R.id.transparent_image, "field 'transparent_image'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // shopping_problem_btn has no field in the fragment, only a click binding, so the view is kept
    // only in shoppingProblemBtnView.
    view = Utils.findRequiredView(source, R.id.shopping_problem_btn, "method 'viewClick'");
    shoppingProblemBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SenderTrackingIntransient target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_heading = null;
    target.boxman_name = null;
    target.profileImage = null;
    target.imageView3 = null;
    target.sendbtn = null;
    target.shippng_code = null;
    target.shoppingdistance = null;
    target.map_layout = null;
    target.intransit_reminder = null;
    target.layCall = null;
    target.tvCallTo = null;
    target.transparent_image = null;
    target.scrollView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the fragment.
    sendbtnView.setOnClickListener(null);
    sendbtnView = null;
    layCallView.setOnClickListener(null);
    layCallView = null;
    shoppingProblemBtnView.setOnClickListener(null);
    shoppingProblemBtnView = null;
  }
}
