/*
 * Binds the views of BoxmanTrackingPickup's layout to that fragment's fields and routes their
 * clicks to its onClick and onClickEvent methods. unbind then undoes all of it. The constructor
 * looks up each view by id in source. The clickable views are also kept in this object's own
 * fields, so that unbind can detach their listeners after it has nulled the target's fields. The
 * binding can only be undone once: a second unbind throws.
 */
package eltevia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class BoxmanTrackingPickup_ViewBinding implements Unbinder {
  private BoxmanTrackingPickup target;

  /**
   * Each clickable view is also held here, so unbind can still reach it after the target's fields
   * are nulled.
   */
  private View boxmanPickupBtnView;

  private View tvPlusMinusView;

  private View pickupProblemBtnAView;

  private View directionView;

  /**
   * tvCancelMission, tvCall, tvMessage and pickup_Btn get a listener but no target field, so these
   * four fields are their only handles.
   */
  private View tvCancelMissionView;

  private View tvCallView;

  private View tvMessageView;

  private View pickupBtnView;

  /**
   * source must be the inflated layout of the target. Each required lookup throws if its id is
   * missing or the view has another type, so a layout change must keep every id used below.
   */
  public BoxmanTrackingPickup_ViewBinding(final BoxmanTrackingPickup target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the target's field where there is one,
    // stored in this object, then given a listener.
    View view;
    target.lay_flexible = Utils.findRequiredViewAsType(source, R.id.lay_flexible, "field 'lay_flexible'", LinearLayout.class);
    target.confirm_Pickup_Layout = Utils.findRequiredViewAsType(source, R.id.confirm_Pickup_Layout, "field 'confirm_Pickup_Layout'", LinearLayout.class);
    target.tv_loading_type = Utils.findRequiredViewAsType(source, R.id.tv_loading_type, "field 'tv_loading_type'", CustomFont.class);
    target.loading_date1 = Utils.findRequiredViewAsType(source, R.id.loading_date1, "field 'loading_date1'", CustomFont.class);
    target.loading_date2 = Utils.findRequiredViewAsType(source, R.id.loading_date2, "field 'loading_date2'", CustomFont.class);
    target.loading_time2 = Utils.findRequiredViewAsType(source, R.id.loading_time2, "field 'loading_time2'", CustomFont.class);
    target.fiCategorySize = Utils.findRequiredViewAsType(source, R.id.fiCategorySize, "field 'fiCategorySize'", CustomFontIcon.class);
    // The description names the field and the method, and it appears in the exception thrown when
    // the view is absent.
    view = Utils.findRequiredView(source, R.id.boxman_pickup_Btn, "field 'boxman_pickup_Btn' and method 'onClick'");
    target.boxman_pickup_Btn = Utils.castView(view, R.id.boxman_pickup_Btn, "field 'boxman_pickup_Btn'", CustomFont.class);
    boxmanPickupBtnView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLoadingDisplay = Utils.findRequiredViewAsType(source, R.id.tvLoadingDisplay, "field 'tvLoadingDisplay'", CustomFont.class);
    target.tvLoadingDateTime = Utils.findRequiredViewAsType(source, R.id.tvLoadingDateTime, "field 'tvLoadingDateTime'", CustomFont.class);
    // tvPlusMinus and tvCancelMission go to onClickEvent; the other six clickable views go to
    // onClick, which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.tvPlusMinus, "field 'tvPlusMinus' and method 'onClickEvent'");
    target.tvPlusMinus = Utils.castView(view, R.id.tvPlusMinus, "field 'tvPlusMinus'", CustomFontIcon.class);
    tvPlusMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.layShowHide = Utils.findRequiredViewAsType(source, R.id.layShowHide, "field 'layShowHide'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pickup_problem_btnA, "field 'pickup_problem_btnA' and method 'onClick'");
    target.pickup_problem_btnA = Utils.castView(view, R.id.pickup_problem_btnA, "field 'pickup_problem_btnA'", CustomFont.class);
    pickupProblemBtnAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layPrivate = Utils.findRequiredViewAsType(source, R.id.layPrivate, "field 'layPrivate'", LinearLayout.class);
    target.tvPrivateInstructions = Utils.findRequiredViewAsType(source, R.id.tvPrivateInstructions, "field 'tvPrivateInstructions'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.direction, "field 'direction' and method 'onClick'");
    target.direction = Utils.castView(view, R.id.direction, "field 'direction'", CustomFontIcon.class);
    directionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
    target.boxman_job_title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'boxman_job_title'", CustomFont.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvCancelMission, "method 'onClickEvent'");
    tvCancelMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCall, "method 'onClick'");
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMessage, "method 'onClick'");
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pickup_Btn, "method 'onClick'");
    pickupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BoxmanTrackingPickup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated unbind throws at the check above; the local
    // copy still reaches the fragment for the nulling below.
    this.target = null;

    // Drops the fragment's links to the old views; the fragment must not use these fields after
    // unbind.
    target.lay_flexible = null;
    target.confirm_Pickup_Layout = null;
    target.tv_loading_type = null;
    target.loading_date1 = null;
    target.loading_date2 = null;
    target.loading_time2 = null;
    target.fiCategorySize = null;
    target.boxman_pickup_Btn = null;
    target.tvLoadingDisplay = null;
    target.tvLoadingDateTime = null;
    target.tvPlusMinus = null;
    target.layShowHide = null;
    target.pickup_problem_btnA = null;
    target.layPrivate = null;
    target.tvPrivateInstructions = null;
    target.direction = null;
    target.sender_instrucation = null;
    target.boxman_job_title = null;
    target.scrollView = null;

    // Each listener captures the target, so removing it also detaches the fragment from the views.
    // These fields are always set, because the constructor either assigns all eight or throws.
    boxmanPickupBtnView.setOnClickListener(null);
    boxmanPickupBtnView = null;
    tvPlusMinusView.setOnClickListener(null);
    tvPlusMinusView = null;
    pickupProblemBtnAView.setOnClickListener(null);
    pickupProblemBtnAView = null;
    directionView.setOnClickListener(null);
    directionView = null;
    tvCancelMissionView.setOnClickListener(null);
    tvCancelMissionView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    pickupBtnView.setOnClickListener(null);
    pickupBtnView = null;
  }
}
