/*
 * Binds the views of a second date-choosing layout to the fields of a ChooseDatesActivityV2
 * instance. It attaches debounced click listeners on three views, and all three route to the
 * activity's clickEvent with the clicked view. The constructor looks up and type-checks each view
 * in order and stops with an exception at the first missing one. unbind() clears the activity's
 * fields and the listeners once, and throws if called again.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class ChooseDatesActivityV2_ViewBinding implements Unbinder {
  private ChooseDatesActivityV2 target;

  private View layCameraView;

  private View layRemoveView;

  private View btnSubmitView;

  public ChooseDatesActivityV2_ViewBinding(ChooseDatesActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseDatesActivityV2_ViewBinding(final ChooseDatesActivityV2 target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbLoading = Utils.findRequiredViewAsType(source, R.id.tbLoading, "field 'tbLoading'", ToggleButton.class);
    target.tbDelivery = Utils.findRequiredViewAsType(source, R.id.tbDelivery, "field 'tbDelivery'", ToggleButton.class);
    // layout_loading and layout_delivery are stored as plain Views with no cast, so any widget
    // type with those ids is accepted.
    target.layout_loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
    target.layout_delivery = Utils.findRequiredView(source, R.id.layout_delivery, "field 'layout_delivery'");
    target.tvTotalTTC = Utils.findRequiredViewAsType(source, R.id.tvTotalTTC, "field 'tvTotalTTC'", CustomFont.class);
    target.tvPriceHT = Utils.findRequiredViewAsType(source, R.id.tvPriceHT, "field 'tvPriceHT'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.layCamera, "field 'layCamera' and method 'clickEvent'");
    target.layCamera = Utils.castView(view, R.id.layCamera, "field 'layCamera'", LinearLayout.class);
    layCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layRemove, "field 'layRemove' and method 'clickEvent'");
    target.layRemove = Utils.castView(view, R.id.layRemove, "field 'layRemove'", LinearLayout.class);
    layRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.fiCamera = Utils.findRequiredViewAsType(source, R.id.fiCamera, "field 'fiCamera'", CustomFontIcon.class);
    target.fiRemove = Utils.findRequiredViewAsType(source, R.id.fiRemove, "field 'fiRemove'", CustomFontIcon.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etPublicInfo = Utils.findRequiredViewAsType(source, R.id.etPublicInfo, "field 'etPublicInfo'", EditText.class);
    target.etPrivateInfo = Utils.findRequiredViewAsType(source, R.id.etPrivateInfo, "field 'etPrivateInfo'", EditText.class);
    // btnSubmit gets a listener but no activity field. btnSubmitView is therefore the only
    // reference through which unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'clickEvent'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseDatesActivityV2 target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind() always fails here
    // rather than half-running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tbLoading = null;
    target.tbDelivery = null;
    target.layout_loading = null;
    target.layout_delivery = null;
    target.tvTotalTTC = null;
    target.tvPriceHT = null;
    target.layCamera = null;
    target.layRemove = null;
    target.fiCamera = null;
    target.fiRemove = null;
    target.etTitle = null;
    target.etPublicInfo = null;
    target.etPrivateInfo = null;

    // The kept references are needed because the activity's layCamera and layRemove fields are
    // already null by this point, and btnSubmit never had one.
    layCameraView.setOnClickListener(null);
    layCameraView = null;
    layRemoveView.setOnClickListener(null);
    layRemoveView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
