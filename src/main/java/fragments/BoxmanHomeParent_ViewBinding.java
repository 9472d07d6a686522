/*
 * Connects a BoxmanHomeParent to the views inside its layout. The constructor looks up each
 * required view by id in the given root view, type-checks it and stores it in the target's field.
 * It also attaches click listeners that forward to the target's onClickEvent, selectCarriage and
 * toggleBottomSheet methods. The six clickable views are also kept in this object's own fields, so
 * unbind can later detach their listeners and drop every reference, after which the binding cannot
 * be used again.
 */
package fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.myboxman.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import helper.CustomFont;
import helper.CustomFontIcon;

public class BoxmanHomeParent_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private BoxmanHomeParent target;

  /**
   * Clickable views are held as plain View references only so unbind can remove the listeners set
   * in the constructor; the target's typed fields are nulled separately.
   */
  private View fabMapListSwitcherView;

  private View fLayBagView;

  private View fLaySuitcaseView;

  private View fLayCarView;

  private View fLayVanView;

  private View layTopView;

  /**
   * Every lookup uses a required variant, so if the layout lacks any of these ids or holds one of
   * the wrong class, ButterKnife throws an IllegalStateException quoting the description string,
   * and binding stops at that view.
   */
  public BoxmanHomeParent_ViewBinding(final BoxmanHomeParent target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this one view feeds both; the
    // same found view is then cast, stored here and given a listener.
    view = Utils.findRequiredView(source, R.id.fabMapListSwitcher, "field 'fabMapListSwitcher' and method 'onClickEvent'");
    target.fabMapListSwitcher = Utils.castView(view, R.id.fabMapListSwitcher, "field 'fabMapListSwitcher'", FloatingActionButton.class);
    fabMapListSwitcherView = view;
    // ButterKnife debounces this listener and passes the clicked view through, so onClickEvent
    // receives the switcher itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The four carriage layouts below all route to the same selectCarriage method, which gets the
    // clicked layout as its argument; that argument is the only thing telling the four taps apart.
    view = Utils.findRequiredView(source, R.id.fLayBag, "field 'fLayBag' and method 'selectCarriage'");
    target.fLayBag = Utils.castView(view, R.id.fLayBag, "field 'fLayBag'", LinearLayout.class);
    fLayBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    // Icons and labels with no click handling go through findRequiredViewAsType, which finds and
    // casts in one step, so no View reference is kept for them.
    target.fiBag = Utils.findRequiredViewAsType(source, R.id.fiBag, "field 'fiBag'", CustomFontIcon.class);
    view = Utils.findRequiredView(source, R.id.fLaySuitcase, "field 'fLaySuitcase' and method 'selectCarriage'");
    target.fLaySuitcase = Utils.castView(view, R.id.fLaySuitcase, "field 'fLaySuitcase'", LinearLayout.class);
    fLaySuitcaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiSuitcase = Utils.findRequiredViewAsType(source, R.id.fiSuitcase, "field 'fiSuitcase'", CustomFontIcon.class);
    view = Utils.findRequiredView(source, R.id.fLayCar, "field 'fLayCar' and method 'selectCarriage'");
    target.fLayCar = Utils.castView(view, R.id.fLayCar, "field 'fLayCar'", LinearLayout.class);
    fLayCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiCar = Utils.findRequiredViewAsType(source, R.id.fiCar, "field 'fiCar'", CustomFontIcon.class);
    view = Utils.findRequiredView(source, R.id.fLayVan, "field 'fLayVan' and method 'selectCarriage'");
    target.fLayVan = Utils.castView(view, R.id.fLayVan, "field 'fLayVan'", LinearLayout.class);
    fLayVanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiVan = Utils.findRequiredViewAsType(source, R.id.fiVan, "field 'fiVan'", CustomFontIcon.class);
    target.tvBag = Utils.findRequiredViewAsType(source, R.id.tvBag, "field 'tvBag'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tvCar, "field 'tvCar'", TextView.class);
    target.tvSuitcase = Utils.findRequiredViewAsType(source, R.id.tvSuitcase, "field 'tvSuitcase'", TextView.class);
    target.tvVan = Utils.findRequiredViewAsType(source, R.id.tvVan, "field 'tvVan'", TextView.class);
    // Unlike the other handlers, toggleBottomSheet takes no argument, so the clicked view is
    // dropped.
    view = Utils.findRequiredView(source, R.id.layTop, "field 'layTop' and method 'toggleBottomSheet'");
    target.layTop = Utils.castView(view, R.id.layTop, "field 'layTop'", LinearLayout.class);
    layTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBottomSheet();
      }
    });
    // The field name differs from its layout id; bottom_sheet is the id that must exist in the
    // layout.
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    target.txt_go = Utils.findRequiredViewAsType(source, R.id.txt_go, "field 'txt_go'", CustomFont.class);
    target.txt_des = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txt_des'", CustomFont.class);
    target.txt_heading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txt_heading'", CustomFont.class);
    target.img_go = Utils.findRequiredViewAsType(source, R.id.img_go, "field 'img_go'", ImageView.class);
    target.go_layout = Utils.findRequiredViewAsType(source, R.id.go_layout, "field 'go_layout'", RelativeLayout.class);
    target.go_layout_above = Utils.findRequiredViewAsType(source, R.id.go_layout_above, "field 'go_layout_above'", RelativeLayout.class);
    target.arrow_icon = Utils.findRequiredViewAsType(source, R.id.arrow_icon, "field 'arrow_icon'", CustomFontIcon.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    target.avloadingIndicatorView_above = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView_above, "field 'avloadingIndicatorView_above'", AVLoadingIndicatorView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Releases everything the constructor set up and may succeed only once per binding.
   */
  @Override
  public void unbind() {
    // The target is copied before the field is cleared so the nulling below can still reach it; a
    // second call finds null and throws instead of running twice.
    BoxmanHomeParent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field the constructor filled is reset so the target no longer holds views from
    // this layout.
    target.fabMapListSwitcher = null;
    target.fLayBag = null;
    target.fiBag = null;
    target.fLaySuitcase = null;
    target.fiSuitcase = null;
    target.fLayCar = null;
    target.fiCar = null;
    target.fLayVan = null;
    target.fiVan = null;
    target.tvBag = null;
    target.tvCar = null;
    target.tvSuitcase = null;
    target.tvVan = null;
    target.layTop = null;
    target.layoutBottomSheet = null;
    target.txt_go = null;
    target.txt_des = null;
    target.txt_heading = null;
    target.img_go = null;
    target.go_layout = null;
    target.go_layout_above = null;
    target.arrow_icon = null;
    target.avloadingIndicatorView = null;
    target.avloadingIndicatorView_above = null;
    target.progressBar1 = null;
    target.progressBar = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the target and would otherwise keep it reachable from the view.
    fabMapListSwitcherView.setOnClickListener(null);
    fabMapListSwitcherView = null;
    fLayBagView.setOnClickListener(null);
    fLayBagView = null;
    fLaySuitcaseView.setOnClickListener(null);
    fLaySuitcaseView = null;
    fLayCarView.setOnClickListener(null);
    fLayCarView = null;
    fLayVanView.setOnClickListener(null);
    fLayVanView = null;
    layTopView.setOnClickListener(null);
    layTopView = null;
  }
}
