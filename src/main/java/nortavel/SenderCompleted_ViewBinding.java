/*
 * Connects SenderCompleted to its inflated layout. The constructor looks up each view by id,
 * stores it in the matching fragment field and routes clicks on back_mission_btn to clickEvent;
 * unbind reverses all of this. ButterKnife.bind in SenderCompleted.init builds an instance and
 * returns it as the fragment's Unbinder, so unbind runs from onDestroyView. The two classes must
 * stay in step: any field or click target added to the fragment needs a lookup here and a matching
 * null in unbind.
 */
package nortavel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;
import helper.CustomRatingBarV2;

public class SenderCompleted_ViewBinding implements Unbinder {
  private SenderCompleted target;

  /**
   * Kept only so that unbind can remove the click listener, which otherwise holds the fragment
   * through target.
   */
  private View backMissionBtnView;

  public SenderCompleted_ViewBinding(final SenderCompleted target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomFont.class);
    target.tvJobCompleteTime = Utils.findRequiredViewAsType(source, R.id.tvJobCompleteTime, "field 'tvJobCompleteTime'", CustomFont.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomFont.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTime, "field 'tvDeliveryTime'", CustomFont.class);
    target.tvLoadingAddress = Utils.findRequiredViewAsType(source, R.id.tvLoadingAddress, "field 'tvLoadingAddress'", CustomFont.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", CustomFont.class);
    // This view is both a field and a click target, so it is looked up once and then cast, rather
    // than fetched twice.
    view = Utils.findRequiredView(source, R.id.back_mission_btn, "field 'back_mission_btn' and method 'clickEvent'");
    target.back_mission_btn = Utils.castView(view, R.id.back_mission_btn, "field 'back_mission_btn'", CustomFont.class);
    backMissionBtnView = view;
    // The debouncing listener ignores further taps until the main thread re-enables it, so a quick
    // double tap calls clickEvent, and finishAndGoBack, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
    target.instrucation_private = Utils.findRequiredViewAsType(source, R.id.instrucation_private, "field 'instrucation_private'", CustomFont.class);
    target.fiCategoryIcon = Utils.findRequiredViewAsType(source, R.id.fiCategoryIcon, "field 'fiCategoryIcon'", CustomFontIcon.class);
    target.imgBoxmanProfile = Utils.findRequiredViewAsType(source, R.id.imgBoxmanProfile, "field 'imgBoxmanProfile'", ImageView.class);
    target.crbBoxman = Utils.findRequiredViewAsType(source, R.id.crbBoxman, "field 'crbBoxman'", CustomRatingBarV2.class);
    target.sender_multiple_delivery_list = Utils.findRequiredViewAsType(source, R.id.sender_multiple_delivery_list, "field 'sender_multiple_delivery_list'", LinearLayout.class);
    target.single_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.single_job_detail_layout, "field 'single_job_detail_layout'", LinearLayout.class);
    target.multiple_job_detail_layout = Utils.findRequiredViewAsType(source, R.id.multiple_job_detail_layout, "field 'multiple_job_detail_layout'", LinearLayout.class);
    target.layPrivate = Utils.findRequiredViewAsType(source, R.id.layPrivate, "field 'layPrivate'", LinearLayout.class);
    target.layPublic = Utils.findRequiredViewAsType(source, R.id.layPublic, "field 'layPublic'", LinearLayout.class);
    target.tvMultipletLoadingAddress = Utils.findRequiredViewAsType(source, R.id.tvMultipletLoadingAddress, "field 'tvMultipletLoadingAddress'", CustomFont.class);
  }

  @Override
  public void unbind() {
    SenderCompleted target = this.target;
    // A second unbind throws here, which is why SenderCompleted nulls its unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here until the next bind, the fragment's view fields are null, so any code that runs
    // later must check unbinder first, as getSenderJobDetail does.
    target.tvName = null;
    target.tvJobCompleteTime = null;
    target.tvTitle = null;
    target.tvDeliveryTime = null;
    target.tvLoadingAddress = null;
    target.tvDeliveryAddress = null;
    target.back_mission_btn = null;
    target.sender_instrucation = null;
    target.instrucation_private = null;
    target.fiCategoryIcon = null;
    target.imgBoxmanProfile = null;
    target.crbBoxman = null;
    target.sender_multiple_delivery_list = null;
    target.single_job_detail_layout = null;
    target.multiple_job_detail_layout = null;
    target.layPrivate = null;
    target.layPublic = null;
    target.tvMultipletLoadingAddress = null;

    // Detaching the listener drops its captured reference to the fragment, so a late click on the
    // old view cannot reach clickEvent.
    backMissionBtnView.setOnClickListener(null);
    backMissionBtnView = null;
  }
}
