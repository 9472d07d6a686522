/*
 * Looks up the views of NewDateChooseActivity under a root view, assigns them to its fields, and
 * sends clicks on the camera layout, the remove layout and the submit button to the activity's
 * clickEvent. unbind reverses this by nulling every field and clearing the three click listeners,
 * so it must follow a successful constructor and run at most once.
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

public class NewDateChooseActivity_ViewBinding implements Unbinder {
    private NewDateChooseActivity target;

    private View layCameraClickView;
    private View layRemoveClickView;
    private View btnSubmitClickView;

    public NewDateChooseActivity_ViewBinding(NewDateChooseActivity target) {
        // With no root given, the search covers the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public NewDateChooseActivity_ViewBinding(final NewDateChooseActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing from the layout or the view is
        // not of the stated class, so a layout change that drops or retypes one of these views
        // fails here at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tbLoading = Utils.findRequiredViewAsType(source, R.id.tbLoading, "field 'tbLoading'", ToggleButton.class);
        target.tbDelivery = Utils.findRequiredViewAsType(source, R.id.tbDelivery, "field 'tbDelivery'", ToggleButton.class);
        // layout_loading and layout_delivery are taken as plain View with no type check, since
        // only findRequiredView is used for them.
        target.layout_loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
        target.layout_delivery = Utils.findRequiredView(source, R.id.layout_delivery, "field 'layout_delivery'");
        target.tvTotalTTC = Utils.findRequiredViewAsType(source, R.id.tvTotalTTC, "field 'tvTotalTTC'", CustomFont.class);
        target.tvPriceHT = Utils.findRequiredViewAsType(source, R.id.tvPriceHT, "field 'tvPriceHT'", CustomFont.class);
        view = Utils.findRequiredView(source, R.id.layCamera, "field 'layCamera' and method 'clickEvent'");
        target.layCamera = Utils.castView(view, R.id.layCamera, "field 'layCamera'", LinearLayout.class);
        layCameraClickView = view;
        // DebouncingOnClickListener debounces clicks and passes each accepted one to doClick, so
        // clickEvent receives the clicked view and must tell the three sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layRemove, "field 'layRemove' and method 'clickEvent'");
        target.layRemove = Utils.castView(view, R.id.layRemove, "field 'layRemove'", LinearLayout.class);
        layRemoveClickView = view;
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
        // The submit button is bound only for its click, so no activity field holds it and
        // btnSubmitClickView is the sole reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'clickEvent'");
        btnSubmitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewDateChooseActivity target = this.target;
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

        // The saved click views, not the target fields, are used here because those fields were
        // already nulled above.
        layCameraClickView.setOnClickListener(null);
        layCameraClickView = null;
        layRemoveClickView.setOnClickListener(null);
        layRemoveClickView = null;
        btnSubmitClickView.setOnClickListener(null);
        btnSubmitClickView = null;
    }
}
