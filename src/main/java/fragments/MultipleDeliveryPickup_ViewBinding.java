/*
 * Binds the views of a single or multiple delivery pickup screen into a MultipleDeliveryPickup
 * fragment and wires the cancel-mission button to the fragment's onClickEvent. The constructor
 * resolves every view from one root, failing fast if any is missing or of the wrong type, and
 * keeps the one clickable view in its own field. unbind then reverses both steps: it nulls the
 * fragment's view fields and detaches the click listener so neither the views nor the listener
 * keep the fragment reachable.
 */
package fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class MultipleDeliveryPickup_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a repeated call.
   */
  private MultipleDeliveryPickup target;

  /**
   * The cancel-mission view has no field on the fragment, so this reference is the only way unbind
   * can reach it to remove the listener.
   */
  private View tvCancelMissionView;

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public MultipleDeliveryPickup_ViewBinding(final MultipleDeliveryPickup target, View source) {
    this.target = target;

    // Reused scratch variable for views that need a listener as well as a lookup.
    View view;
    target.job_font_icon = Utils.findRequiredViewAsType(source, R.id.job_font_icon, "field 'job_font_icon'", CustomFontIcon.class);
    target.boxman_job_title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'boxman_job_title'", CustomFont.class);
    target.boxman_job_price = Utils.findRequiredViewAsType(source, R.id.boxman_job_price, "field 'boxman_job_price'", CustomFont.class);
    // The field name and the layout id differ here and on the next line; the id is what the lookup
    // uses, the quoted text only feeds the error message.
    target.job_origen = Utils.findRequiredViewAsType(source, R.id.job_origin, "field 'job_origen'", CustomFont.class);
    target.sender_job_destination = Utils.findRequiredViewAsType(source, R.id.job_destination, "field 'sender_job_destination'", CustomFont.class);
    target.accept_btn = Utils.findRequiredViewAsType(source, R.id.accept_btn, "field 'accept_btn'", CustomFont.class);
    target.boxamnJobDateTime = Utils.findRequiredViewAsType(source, R.id.boxamnJobDateTime, "field 'boxamnJobDateTime'", CustomFont.class);
    target.jobdistance = Utils.findRequiredViewAsType(source, R.id.jobdistance, "field 'jobdistance'", CustomFont.class);
    target.job_distance_details = Utils.findRequiredViewAsType(source, R.id.job_distance_details, "field 'job_distance_details'", CustomFont.class);
    target.ic_loading_type = Utils.findRequiredViewAsType(source, R.id.ic_loading_type, "field 'ic_loading_type'", CustomFontIcon.class);
    target.tv_loading_type = Utils.findRequiredViewAsType(source, R.id.tv_loading_type, "field 'tv_loading_type'", CustomFont.class);
    target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
    target.asap_text = Utils.findRequiredViewAsType(source, R.id.asap_text, "field 'asap_text'", CustomFont.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
    target.delivery_layout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'delivery_layout'", LinearLayout.class);
    target.loadingtime = Utils.findRequiredViewAsType(source, R.id.loadingtime, "field 'loadingtime'", CustomFont.class);
    target.loadingdate = Utils.findRequiredViewAsType(source, R.id.loadingdate, "field 'loadingdate'", CustomFont.class);
    target.deliverytime = Utils.findRequiredViewAsType(source, R.id.deliverytime, "field 'deliverytime'", CustomFont.class);
    target.deliverydate = Utils.findRequiredViewAsType(source, R.id.deliverydate, "field 'deliverydate'", CustomFont.class);
    target.loading_asap_text = Utils.findRequiredViewAsType(source, R.id.loading_asap_text, "field 'loading_asap_text'", CustomFont.class);
    target.delivery_asap_text = Utils.findRequiredViewAsType(source, R.id.delivery_asap_text, "field 'delivery_asap_text'", CustomFont.class);
    target.pickup_address = Utils.findRequiredViewAsType(source, R.id.pickup_address, "field 'pickup_address'", CustomFont.class);
    target.pickup_details = Utils.findRequiredViewAsType(source, R.id.pickup_details, "field 'pickup_details'", CustomFont.class);
    target.tv_job_time = Utils.findRequiredViewAsType(source, R.id.tv_job_time, "field 'tv_job_time'", CustomFont.class);
    target.job_photo = Utils.findRequiredViewAsType(source, R.id.job_photo, "field 'job_photo'", ImageView.class);
    target.tvSinglejobLayout = Utils.findRequiredViewAsType(source, R.id.tvSinglejobLayout, "field 'tvSinglejobLayout'", LinearLayout.class);
    // Despite its name this field is a LinearLayout, while listview below is the actual ListView;
    // the class argument must match the layout's view type or the lookup throws.
    target.MultipleJobListView = Utils.findRequiredViewAsType(source, R.id.MultipleJobListView, "field 'MultipleJobListView'", LinearLayout.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.layMultipleDeliveries = Utils.findRequiredViewAsType(source, R.id.layMultipleDeliveries, "field 'layMultipleDeliveries'", LinearLayout.class);
    // findRequiredView without a cast is enough because only the click listener is needed, not a
    // typed field.
    view = Utils.findRequiredView(source, R.id.tvCancelMission, "method 'onClickEvent'");
    tvCancelMissionView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap does
    // not call onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, letting onClickEvent tell which view fired.
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MultipleDeliveryPickup target = this.target;
    // A second unbind throws here, before tvCancelMissionView, which would be null by then, is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.job_font_icon = null;
    target.boxman_job_title = null;
    target.boxman_job_price = null;
    target.job_origen = null;
    target.sender_job_destination = null;
    target.accept_btn = null;
    target.boxamnJobDateTime = null;
    target.jobdistance = null;
    target.job_distance_details = null;
    target.ic_loading_type = null;
    target.tv_loading_type = null;
    target.sender_instrucation = null;
    target.asap_text = null;
    target.loading_layout = null;
    target.delivery_layout = null;
    target.loadingtime = null;
    target.loadingdate = null;
    target.deliverytime = null;
    target.deliverydate = null;
    target.loading_asap_text = null;
    target.delivery_asap_text = null;
    target.pickup_address = null;
    target.pickup_details = null;
    target.tv_job_time = null;
    target.job_photo = null;
    target.tvSinglejobLayout = null;
    target.MultipleJobListView = null;
    target.duration = null;
    target.listview = null;
    target.layMultipleDeliveries = null;

    // The listener holds the captured fragment, so clearing it stops the view from keeping the
    // fragment alive after unbind.
    tvCancelMissionView.setOnClickListener(null);
    tvCancelMissionView = null;
  }
}
