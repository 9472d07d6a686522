/*
 * Binds BFMGuideStepActivity's pager, four step circles, Next label and root layout by id, and
 * routes clicks on tvNext and tvSkip to onClickEvent. Every lookup uses a required-view helper
 * that throws if the id is missing or the view has the wrong type. The clickable views are kept in
 * fields so unbind can detach their listeners; unbind also nulls every bound field and may run
 * only once.
 */
package pelsabex.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class BFMGuideStepActivity_ViewBinding implements Unbinder {
  private BFMGuideStepActivity target;

  private View tvNextView;

  private View tvSkipView;

  public BFMGuideStepActivity_ViewBinding(BFMGuideStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BFMGuideStepActivity_ViewBinding(final BFMGuideStepActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.step1_circle = Utils.findRequiredViewAsType(source, R.id.step1_circle, "field 'step1_circle'", ImageButton.class);
    target.step2_circle = Utils.findRequiredViewAsType(source, R.id.step2_circle, "field 'step2_circle'", ImageButton.class);
    target.step3_circle = Utils.findRequiredViewAsType(source, R.id.step3_circle, "field 'step3_circle'", ImageButton.class);
    target.step4_circle = Utils.findRequiredViewAsType(source, R.id.step4_circle, "field 'step4_circle'", ImageButton.class);
    // tvNext is both a field and a click target, so it is looked up once, cast to CustomFont, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClickEvent'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", CustomFont.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    // tvSkip is not a field of the activity; it is held here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onClickEvent'");
    tvSkipView = view;
    // Both listeners call the same method, which tells Next from Skip by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BFMGuideStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw at the null check above.
    this.target = null;

    target.pager = null;
    target.step1_circle = null;
    target.step2_circle = null;
    target.step3_circle = null;
    target.step4_circle = null;
    target.tvNext = null;
    target.root_layout = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
