/*
 * Connects a GetDeliveryAddressActivity to its inflated layout. The constructor looks up the
 * toolbar, the auto-complete text field and three clickable views by resource id, stores the first
 * three in the activity's fields, and sends clicks on all three clickable views to the activity's
 * clickEvent. unbind reverses this once, clearing the activity fields and detaching the listeners.
 * The view references kept in this object exist so unbind can reach views that have no activity
 * field.
 */
package pelsabex.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFontIcon;

public class GetDeliveryAddressActivity_ViewBinding implements Unbinder {
  private GetDeliveryAddressActivity target;

  private View view2131296508;

  private View view2131296522;

  private View view2131297226;

  public GetDeliveryAddressActivity_ViewBinding(GetDeliveryAddressActivity target) {
    // Searches from the window's decor view, so the activity must already have called
    // setContentView before it binds.
    this(target, target.getWindow().getDecorView());
  }

  public GetDeliveryAddressActivity_ViewBinding(final GetDeliveryAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted text names the binding in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.ivLoadingCancel, "field 'ivLoadingCancel' and method 'clickEvent'");
    target.ivLoadingCancel = Utils.castView(view, R.id.ivLoadingCancel, "field 'ivLoadingCancel'", CustomFontIcon.class);
    view2131296508 = view;
    // The clicked view is passed through, so one clickEvent method can tell the three sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoadingGps, "method 'clickEvent'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOK, "method 'clickEvent'");
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetDeliveryAddressActivity target = this.target;
    // A second unbind fails at once. target is nulled before the fields are cleared, so this check
    // catches every repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvLoading = null;
    target.ivLoadingCancel = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
