/*
 * Connects SenderTrackingDeliveryDone to its layout. The constructor fills sixteen view fields
 * with type-checked lookups by id and hooks the two clickable views, layCall and
 * share_experience_btn, to viewClick through debounced listeners. Those two views are kept here so
 * unbind can later remove their listeners. unbind also nulls each field the constructor set, and
 * it can run only once.
 */
package fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class SenderTrackingDeliveryDone_ViewBinding implements Unbinder {
  private SenderTrackingDeliveryDone target;

  /**
   * Kept only so unbind can detach the layCall listener.
   */
  private View view2131165358;

  private View view2131165504;

  /**
   * Lookups run in order; the first missing or wrongly typed view raises an error named from its
   * description string, and the fields assigned before it stay set.
   */
  public SenderTrackingDeliveryDone_ViewBinding(final SenderTrackingDeliveryDone target,
      View source) {
    this.target = target;

    View view;
    target.tv_top_heading = Utils.findRequiredViewAsType(source, R.id.tv_top_heading, "field 'tv_top_heading'", CustomFont.class);
    target.sender_job_title = Utils.findRequiredViewAsType(source, R.id.sender_job_title, "field 'sender_job_title'", CustomFont.class);
    target.job_origen = Utils.findRequiredViewAsType(source, R.id.job_origen, "field 'job_origen'", CustomFont.class);
    target.sender_job_destination = Utils.findRequiredViewAsType(source, R.id.sender_job_destination, "field 'sender_job_destination'", CustomFont.class);
    // This one is cast to CustomFontIcon rather than CustomFont, so the view with this id in the
    // layout must be of that type.
    target.sender_job_category = Utils.findRequiredViewAsType(source, R.id.sender_job_category, "field 'sender_job_category'", CustomFontIcon.class);
    target.sender_job_price = Utils.findRequiredViewAsType(source, R.id.sender_job_price, "field 'sender_job_price'", CustomFont.class);
    target.boxman_name = Utils.findRequiredViewAsType(source, R.id.boxman_name, "field 'boxman_name'", CustomFont.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
    target.origen_address = Utils.findRequiredViewAsType(source, R.id.origen_address, "field 'origen_address'", CustomFont.class);
    target.destination_address = Utils.findRequiredViewAsType(source, R.id.destination_address, "field 'destination_address'", CustomFont.class);
    target.job_time = Utils.findRequiredViewAsType(source, R.id.job_time, "field 'job_time'", CustomFont.class);
    target.job_date = Utils.findRequiredViewAsType(source, R.id.job_date, "field 'job_date'", CustomFont.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.textView_time = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'textView_time'", CustomFont.class);
    // layCall is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.layCall, "field 'layCall' and method 'viewClick'");
    target.layCall = Utils.castView(view, R.id.layCall, "field 'layCall'", LinearLayout.class);
    view2131165358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tvCallTo = Utils.findRequiredViewAsType(source, R.id.tvCallTo, "field 'tvCallTo'", CustomFont.class);
    // share_experience_btn gets no field; only its listener is attached, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.share_experience_btn, "method 'viewClick'");
    view2131165504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SenderTrackingDeliveryDone target = this.target;
    // A second call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the sixteen fields set in the constructor; the rating field, which was found
    // by hand, is not touched here.
    target.tv_top_heading = null;
    target.sender_job_title = null;
    target.job_origen = null;
    target.sender_job_destination = null;
    target.sender_job_category = null;
    target.sender_job_price = null;
    target.boxman_name = null;
    target.profileImage = null;
    target.origen_address = null;
    target.destination_address = null;
    target.job_time = null;
    target.job_date = null;
    target.imageView3 = null;
    target.textView_time = null;
    target.layCall = null;
    target.tvCallTo = null;

    // Removing the listeners drops their references back to the fragment.
    view2131165358.setOnClickListener(null);
    view2131165358 = null;
    view2131165504.setOnClickListener(null);
    view2131165504 = null;
  }
}
