/*
 * Connects GetAddressActivity's annotated fields and its onclick handler to the views of its
 * layout. The constructor looks up each view by id under the given root and stores it in the
 * activity's field. For tvOK, ivGPS and ivCancel it also keeps the view and installs a click
 * listener that forwards to target.onclick. unbind reverses this: it clears the target's fields
 * and detaches those three listeners, and it may run only once.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class GetAddressActivity_ViewBinding implements Unbinder {
  private GetAddressActivity target;

  private View tvOKView;
  private View ivGPSView;
  private View ivCancelView;

  /**
   * The one-argument form uses the activity window's decor view as the root for every lookup.
   */
  public GetAddressActivity_ViewBinding(GetAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetAddressActivity_ViewBinding(final GetAddressActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomFont.class);
    // Views bound to both a field and onclick are found first and then cast, so the same view
    // object can receive the listener.
    view = Utils.findRequiredView(source, R.id.tvOK, "field 'tvOK' and method 'onclick'");
    target.tvOK = Utils.castView(view, R.id.tvOK, "field 'tvOK'", CustomFont.class);
    tvOKView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", AutoCompleteTextView.class);
    target.fiCircle = Utils.findRequiredViewAsType(source, R.id.fiCircle, "field 'fiCircle'", CustomFontIcon.class);
    view = Utils.findRequiredView(source, R.id.ivGPS, "field 'ivGPS' and method 'onclick'");
    target.ivGPS = Utils.castView(view, R.id.ivGPS, "field 'ivGPS'", CustomFontIcon.class);
    ivGPSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCancel, "field 'ivCancel' and method 'onclick'");
    target.ivCancel = Utils.castView(view, R.id.ivCancel, "field 'ivCancel'", CustomFontIcon.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetAddressActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing everything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listview = null;
    target.tvTitle = null;
    target.tvOK = null;
    target.tvAddress = null;
    target.fiCircle = null;
    target.ivGPS = null;
    target.ivCancel = null;

    // Listeners are detached so the views no longer hold a reference back to the activity.
    tvOKView.setOnClickListener(null);
    tvOKView = null;
    ivGPSView.setOnClickListener(null);
    ivGPSView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
