/*
 * Binds BFMHomeActivity's drawer, header, toolbar, progress and mode-switch views by id into its
 * fields after the base binding runs, and clears them again on unbind. Every lookup is required,
 * so a layout missing any of these ids fails at bind time instead of leaving a null field.
 */
package pelsabex.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.BaseActivity_ViewBinding;
import helper.CustomFont;

public class BFMHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BFMHomeActivity target;

  public BFMHomeActivity_ViewBinding(BFMHomeActivity target) {
    // Without an explicit source view, the lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BFMHomeActivity_ViewBinding(BFMHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.nav_profile_bg = Utils.findRequiredViewAsType(source, R.id.nav_profile_bg, "field 'nav_profile_bg'", ImageView.class);
    target.nav_profile_overlay = Utils.findRequiredViewAsType(source, R.id.nav_profile_overlay, "field 'nav_profile_overlay'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomFont.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", CustomFont.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switch_mode = Utils.findRequiredViewAsType(source, R.id.switch_mode, "field 'switch_mode'", LinearLayout.class);
    target.switch_name = Utils.findRequiredViewAsType(source, R.id.switch_name, "field 'switch_name'", CustomFont.class);
    target.layProgressView = Utils.findRequiredViewAsType(source, R.id.layProgressView, "field 'layProgressView'", RelativeLayout.class);
  }

  /**
   * Works only once: a second call throws because target is already null. This class's fields are
   * cleared before the base unbind runs.
   */
  @Override
  public void unbind() {
    BFMHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.nav_profile_bg = null;
    target.nav_profile_overlay = null;
    target.tvName = null;
    target.tvStatus = null;
    target.toolbar = null;
    target.switch_mode = null;
    target.switch_name = null;
    target.layProgressView = null;

    super.unbind();
  }
}
