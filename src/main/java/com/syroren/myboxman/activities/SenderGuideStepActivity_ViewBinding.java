/*
 * Fills the seven annotated view fields of SenderGuideStepActivity by looking up each id under a
 * root view, and nulls them again in unbind.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;

public class SenderGuideStepActivity_ViewBinding implements Unbinder {
  private SenderGuideStepActivity target;

  /**
   * Uses the window's decor view as the root, so it only finds the views once setContentView has
   * run.
   */
  public SenderGuideStepActivity_ViewBinding(SenderGuideStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SenderGuideStepActivity_ViewBinding(SenderGuideStepActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
    // different type; no field is left silently null.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.step1_circle = Utils.findRequiredViewAsType(source, R.id.step1_circle, "field 'step1_circle'", ImageButton.class);
    target.step2_circle = Utils.findRequiredViewAsType(source, R.id.step2_circle, "field 'step2_circle'", ImageButton.class);
    target.step3_circle = Utils.findRequiredViewAsType(source, R.id.step3_circle, "field 'step3_circle'", ImageButton.class);
    target.Next = Utils.findRequiredViewAsType(source, R.id.Next, "field 'Next'", CustomFont.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    target.third_step_layout = Utils.findRequiredViewAsType(source, R.id.third_step_layout, "field 'third_step_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SenderGuideStepActivity target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.step1_circle = null;
    target.step2_circle = null;
    target.step3_circle = null;
    target.Next = null;
    target.root_layout = null;
    target.third_step_layout = null;
  }
}
