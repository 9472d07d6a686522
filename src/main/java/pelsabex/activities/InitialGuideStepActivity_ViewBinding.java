/*
 * Binds InitialGuideStepActivity's annotated fields to views found by id under a root view and
 * sends clicks on the Next view to onClickEvent. The constructor fills the pager, the three step
 * circles, Next, the root layout and the third-step layout. unbind clears those same fields,
 * detaches the listener, and can be called only once.
 */
package pelsabex.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class InitialGuideStepActivity_ViewBinding implements Unbinder {
  private InitialGuideStepActivity target;

  private View view2131296283;

  public InitialGuideStepActivity_ViewBinding(InitialGuideStepActivity target) {
    // Searches from the decor view, so it works only after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public InitialGuideStepActivity_ViewBinding(final InitialGuideStepActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.step1_circle = Utils.findRequiredViewAsType(source, R.id.step1_circle, "field 'step1_circle'", ImageButton.class);
    target.step2_circle = Utils.findRequiredViewAsType(source, R.id.step2_circle, "field 'step2_circle'", ImageButton.class);
    target.step3_circle = Utils.findRequiredViewAsType(source, R.id.step3_circle, "field 'step3_circle'", ImageButton.class);
    // Next is both a field and a click target, so it is looked up as a plain View first, cast to
    // CustomFont for the field, and kept in view2131296283 for unbind.
    view = Utils.findRequiredView(source, R.id.Next, "field 'Next' and method 'onClickEvent'");
    target.Next = Utils.castView(view, R.id.Next, "field 'Next'", CustomFont.class);
    view2131296283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    target.third_step_layout = Utils.findRequiredViewAsType(source, R.id.third_step_layout, "field 'third_step_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InitialGuideStepActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so the check holds on
    // every repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.step1_circle = null;
    target.step2_circle = null;
    target.step3_circle = null;
    target.Next = null;
    target.root_layout = null;
    target.third_step_layout = null;

    // Detaching the listener drops the reference that the anonymous listener holds to the
    // activity.
    view2131296283.setOnClickListener(null);
    view2131296283 = null;
  }
}
