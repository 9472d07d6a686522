/*
 * Binds the views of the super boxman tracking screen into the fields of a
 * SuperBoxmanTrackingParent and wires three of its step rows to that activity's clickEvent method.
 * The constructor looks up each view by id, and lookups that fail throw right away. unbind later
 * clears every bound field and removes the click listeners, and it may run only once per binding.
 */
package pelsabex.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class SuperBoxmanTrackingParent_ViewBinding implements Unbinder {
  private SuperBoxmanTrackingParent target;

  /**
   * Keeps the layStep1 view so unbind can remove its click listener after the activity's own field
   * has been cleared; layStep2View and layStep3View serve the same purpose.
   */
  private View layStep1View;

  private View layStep2View;

  private View layStep3View;

  public SuperBoxmanTrackingParent_ViewBinding(SuperBoxmanTrackingParent target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole activity window. The layout must already be set on the activity, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SuperBoxmanTrackingParent_ViewBinding(final SuperBoxmanTrackingParent target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different class. The
    // quoted description is only used to name the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.fiStep1 = Utils.findRequiredViewAsType(source, R.id.fiStep1, "field 'fiStep1'", CustomFontIcon.class);
    target.fiStep2 = Utils.findRequiredViewAsType(source, R.id.fiStep2, "field 'fiStep2'", CustomFontIcon.class);
    target.fiStep3 = Utils.findRequiredViewAsType(source, R.id.fiStep3, "field 'fiStep3'", CustomFontIcon.class);
    target.fiStep4 = Utils.findRequiredViewAsType(source, R.id.fiStep4, "field 'fiStep4'", CustomFontIcon.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", CustomFont.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", CustomFont.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", CustomFont.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", CustomFont.class);
    // The step layout is fetched once as a plain View because the same instance is cast into the
    // field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.layStep1, "field 'layStep1' and method 'clickEvent'");
    target.layStep1 = Utils.castView(view, R.id.layStep1, "field 'layStep1'", LinearLayout.class);
    layStep1View = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. All three steps call
    // the same clickEvent, so clickEvent must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layStep2, "field 'layStep2' and method 'clickEvent'");
    target.layStep2 = Utils.castView(view, R.id.layStep2, "field 'layStep2'", LinearLayout.class);
    layStep2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layStep3, "field 'layStep3' and method 'clickEvent'");
    target.layStep3 = Utils.castView(view, R.id.layStep3, "field 'layStep3'", LinearLayout.class);
    layStep3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Step 4 gets a field but no listener, so tapping it does not reach clickEvent through this
    // binding.
    target.layStep4 = Utils.findRequiredViewAsType(source, R.id.layStep4, "field 'layStep4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuperBoxmanTrackingParent target = this.target;
    // this.target is nulled right after this check, so a second call to unbind throws instead of
    // touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.container = null;
    target.fiStep1 = null;
    target.fiStep2 = null;
    target.fiStep3 = null;
    target.fiStep4 = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
    target.tvStep4 = null;
    target.layStep1 = null;
    target.layStep2 = null;
    target.layStep3 = null;
    target.layStep4 = null;

    // The anonymous listeners hold the activity, so clearing them keeps the views from referencing
    // the activity after unbind.
    layStep1View.setOnClickListener(null);
    layStep1View = null;
    layStep2View.setOnClickListener(null);
    layStep2View = null;
    layStep3View.setOnClickListener(null);
    layStep3View = null;
  }
}
