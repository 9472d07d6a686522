/*
 * Connects the fields of BoxmanTrackingIntransit to views under a given root and wires five
 * clickable views, direction, tvPlusMinus, delivered, tvCall and tvMessage, to the target's single
 * onClick. That handler gets the tapped view and must tell the five apart by id. Every lookup is
 * required, so a layout missing any id, or holding a view of the wrong type, throws while the
 * binding is built. unbind clears the target's fields first and then detaches the five click
 * listeners from their stored views.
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

public class BoxmanTrackingIntransit_ViewBinding implements Unbinder {
  private BoxmanTrackingIntransit target;

  /**
   * Each of these five fields keeps one clickable view so unbind can detach its listener: in
   * order, direction, tvPlusMinus, delivered, tvCall and tvMessage.
   */
  private View view2131296705;

  private View view2131298202;

  private View view2131296671;

  private View view2131298056;

  private View view2131298179;

  public BoxmanTrackingIntransit_ViewBinding(final BoxmanTrackingIntransit target, View source) {
    // The target is held until unbind, which also treats a null target as already cleared.
    this.target = target;

    View view;
    target.boxman_job_title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'boxman_job_title'", CustomFont.class);
    // The description names both the field and the onClick method, and it appears in the error
    // thrown if the id is absent.
    view = Utils.findRequiredView(source, R.id.direction, "field 'direction' and method 'onClick'");
    target.direction = Utils.castView(view, R.id.direction, "field 'direction'", CustomFontIcon.class);
    view2131296705 = view;
    // Debouncing keeps rapid repeat taps on direction from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layShowHide = Utils.findRequiredViewAsType(source, R.id.layShowHide, "field 'layShowHide'", LinearLayout.class);
    // tvPlusMinus is both a field and a click source, so it is found as a View, cast into the
    // field, then given a listener.
    view = Utils.findRequiredView(source, R.id.tvPlusMinus, "field 'tvPlusMinus' and method 'onClick'");
    target.tvPlusMinus = Utils.castView(view, R.id.tvPlusMinus, "field 'tvPlusMinus'", CustomFontIcon.class);
    view2131298202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain required lookups with no listener; each still throws if its id is missing or of
    // another type.
    target.layTop = Utils.findRequiredViewAsType(source, R.id.layTop, "field 'layTop'", LinearLayout.class);
    target.jobicon = Utils.findRequiredViewAsType(source, R.id.jobicon, "field 'jobicon'", CustomFontIcon.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.layPrivate = Utils.findRequiredViewAsType(source, R.id.layPrivate, "field 'layPrivate'", LinearLayout.class);
    target.tvPrivateInstructions = Utils.findRequiredViewAsType(source, R.id.tvPrivateInstructions, "field 'tvPrivateInstructions'", CustomFont.class);
    target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
    target.tv_delivery_type = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'tv_delivery_type'", CustomFont.class);
    // delivered is bound the same way as the two clickable fields above: a field plus a listener
    // sending taps to onClick.
    view = Utils.findRequiredView(source, R.id.delivered, "field 'delivered' and method 'onClick'");
    target.delivered = Utils.castView(view, R.id.delivered, "field 'delivered'", CustomFont.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pickup_address = Utils.findRequiredViewAsType(source, R.id.pickup_address, "field 'pickup_address'", CustomFont.class);
    target.MutilpleDeliveryLayout = Utils.findRequiredViewAsType(source, R.id.MutilpleDeliveryLayout, "field 'MutilpleDeliveryLayout'", LinearLayout.class);
    target.tvDeliveryDateTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDateTime, "field 'tvDeliveryDateTime'", CustomFont.class);
    target.tvDeliveryDisplay = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDisplay, "field 'tvDeliveryDisplay'", CustomFont.class);
    target.delivery_date1 = Utils.findRequiredViewAsType(source, R.id.delivery_date1, "field 'delivery_date1'", CustomFont.class);
    target.delivery_date2 = Utils.findRequiredViewAsType(source, R.id.delivery_date2, "field 'delivery_date2'", CustomFont.class);
    target.delivery_time2 = Utils.findRequiredViewAsType(source, R.id.delivery_time2, "field 'delivery_time2'", CustomFont.class);
    target.lay_delivery_flexible = Utils.findRequiredViewAsType(source, R.id.lay_delivery_flexible, "field 'lay_delivery_flexible'", LinearLayout.class);
    target.layMultipleDeliveries = Utils.findRequiredViewAsType(source, R.id.layMultipleDeliveries, "field 'layMultipleDeliveries'", LinearLayout.class);
    // tvCall gets only a click listener and no field on the target, so the stored view is the only
    // reference to it here.
    view = Utils.findRequiredView(source, R.id.tvCall, "method 'onClick'");
    view2131298056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvMessage, like tvCall, is wired only for clicks and is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.tvMessage, "method 'onClick'");
    view2131298179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BoxmanTrackingIntransit target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the target no longer refers to views from this root.
    target.boxman_job_title = null;
    target.direction = null;
    target.layShowHide = null;
    target.tvPlusMinus = null;
    target.layTop = null;
    target.jobicon = null;
    target.scrollView = null;
    target.layPrivate = null;
    target.tvPrivateInstructions = null;
    target.sender_instrucation = null;
    target.tv_delivery_type = null;
    target.delivered = null;
    target.pickup_address = null;
    target.MutilpleDeliveryLayout = null;
    target.tvDeliveryDateTime = null;
    target.tvDeliveryDisplay = null;
    target.delivery_date1 = null;
    target.delivery_date2 = null;
    target.delivery_time2 = null;
    target.lay_delivery_flexible = null;
    target.layMultipleDeliveries = null;

    // Each stored view has its listener removed and its reference dropped; tvCall and tvMessage
    // are reachable only through these fields.
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131298202.setOnClickListener(null);
    view2131298202 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131298056.setOnClickListener(null);
    view2131298056 = null;
    view2131298179.setOnClickListener(null);
    view2131298179 = null;
  }
}
