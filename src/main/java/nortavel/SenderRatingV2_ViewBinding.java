/*
 * Connects SenderRatingV2 to its inflated layout. The constructor fills the profile image, name
 * and job-time fields and routes taps on the submit view to clickEvent through a debouncing
 * listener. unbind reverses this by clearing the fields and detaching the listener. A second
 * unbind throws, so each binding can be released only once.
 */
package nortavel;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class SenderRatingV2_ViewBinding implements Unbinder {
  private SenderRatingV2 target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewSubmit;

  public SenderRatingV2_ViewBinding(final SenderRatingV2 target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the layout lacks the id or the view
    // has another type.
    target.imgBoxmanProfile = Utils.findRequiredViewAsType(source, R.id.imgBoxmanProfile, "field 'imgBoxmanProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomFont.class);
    target.tvJobCompleteTime = Utils.findRequiredViewAsType(source, R.id.tvJobCompleteTime, "field 'tvJobCompleteTime'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'clickEvent'");
    viewSubmit = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a rapid
    // double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SenderRatingV2 target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBoxmanProfile = null;
    target.tvName = null;
    target.tvJobCompleteTime = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
