/*
 * Connects SenderRating's annotated fields to views in the given root by id and routes clicks on
 * the issue button to viewClick through a debouncing listener. unbind nulls every field and
 * detaches that listener, and it may run only once.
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
import helper.CustomRatingBarV2;

public class SenderRating_ViewBinding implements Unbinder {
  private SenderRating target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the target fields are
   * cleared.
   */
  private View view7f090246;

  public SenderRating_ViewBinding(final SenderRating target, View source) {
    this.target = target;

    View view;
    target.submin_btn = Utils.findRequiredViewAsType(source, R.id.submin_btn, "field 'submin_btn'", CustomFont.class);
    target.boxman_name = Utils.findRequiredViewAsType(source, R.id.boxman_name, "field 'boxman_name'", CustomFont.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.job_completedtime = Utils.findRequiredViewAsType(source, R.id.job_completedtime, "field 'job_completedtime'", CustomFont.class);
    target.curtesy_rating_bar = Utils.findRequiredViewAsType(source, R.id.curtesy_rating_bar, "field 'curtesy_rating_bar'", CustomRatingBarV2.class);
    target.com_rating_bar = Utils.findRequiredViewAsType(source, R.id.com_rating_bar, "field 'com_rating_bar'", CustomRatingBarV2.class);
    target.punc_rating_bar = Utils.findRequiredViewAsType(source, R.id.punc_rating_bar, "field 'punc_rating_bar'", CustomRatingBarV2.class);
    // Looked up untyped first because the same view serves both the field and the click handler;
    // castView then checks it is a CustomFont.
    view = Utils.findRequiredView(source, R.id.evulation_problem_btn, "field 'evulation_problem_btn' and method 'viewClick'");
    target.evulation_problem_btn = Utils.castView(view, R.id.evulation_problem_btn, "field 'evulation_problem_btn'", CustomFont.class);
    view7f090246 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.rating_layout = Utils.findRequiredViewAsType(source, R.id.rating_layout, "field 'rating_layout'", LinearLayout.class);
    target.rating_custom_layout = Utils.findRequiredViewAsType(source, R.id.rating_custom_layout, "field 'rating_custom_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SenderRating target = this.target;
    // A second call throws, because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submin_btn = null;
    target.boxman_name = null;
    target.profileImage = null;
    target.imageView3 = null;
    target.job_completedtime = null;
    target.curtesy_rating_bar = null;
    target.com_rating_bar = null;
    target.punc_rating_bar = null;
    target.evulation_problem_btn = null;
    target.rating_layout = null;
    target.rating_custom_layout = null;

    // Removing the listener stops the view from keeping a reference to the target through the
    // anonymous click handler.
    view7f090246.setOnClickListener(null);
    view7f090246 = null;
  }
}
