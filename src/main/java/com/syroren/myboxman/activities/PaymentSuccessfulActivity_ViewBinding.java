/*
 * Assigns the ten views that PaymentSuccessfulActivity displays, taken from the given root or from
 * the window decor view, and nulls the same ten fields in unbind. Only field binding happens here;
 * the track_parcel click listener is attached by the activity's init after binding.
 */
package com.syroren.myboxman.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class PaymentSuccessfulActivity_ViewBinding implements Unbinder {
    private PaymentSuccessfulActivity target;

    public PaymentSuccessfulActivity_ViewBinding(PaymentSuccessfulActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaymentSuccessfulActivity_ViewBinding(PaymentSuccessfulActivity target, View source) {
        // Every lookup below throws if its id is missing or its view is not the stated class, so
        // the layout must contain all ten views.
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.track_parcel = Utils.findRequiredViewAsType(source, R.id.track_parcel, "field 'track_parcel'", CustomFont.class);
        target.tvJobPrice = Utils.findRequiredViewAsType(source, R.id.tvJobPrice, "field 'tvJobPrice'", CustomFont.class);
        target.tvTransactionId = Utils.findRequiredViewAsType(source, R.id.tvTransactionId, "field 'tvTransactionId'", CustomFont.class);
        target.tvTransactionDateTime = Utils.findRequiredViewAsType(source, R.id.tvTransactionDateTime, "field 'tvTransactionDateTime'", CustomFont.class);
        target.tvJobTitle = Utils.findRequiredViewAsType(source, R.id.tvJobTitle, "field 'tvJobTitle'", CustomFont.class);
        target.tvLoadingAddress = Utils.findRequiredViewAsType(source, R.id.tvLoadingAddress, "field 'tvLoadingAddress'", CustomFont.class);
        target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", CustomFont.class);
        target.tvJobDateTime = Utils.findRequiredViewAsType(source, R.id.tvJobDateTime, "field 'tvJobDateTime'", CustomFont.class);
        // The view with id fiCategoryIcon goes into the field fiCateFontIcon, so renaming either
        // side must keep this pairing.
        target.fiCateFontIcon = Utils.findRequiredViewAsType(source, R.id.fiCategoryIcon, "field 'fiCateFontIcon'", CustomFontIcon.class);
    }

    @Override
    public void unbind() {
        PaymentSuccessfulActivity target = this.target;
        // A second unbind throws, as target is cleared right after this check and the fields are
        // then nulled through the local copy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.track_parcel = null;
        target.tvJobPrice = null;
        target.tvTransactionId = null;
        target.tvTransactionDateTime = null;
        target.tvJobTitle = null;
        target.tvLoadingAddress = null;
        target.tvDeliveryAddress = null;
        target.tvJobDateTime = null;
        target.fiCateFontIcon = null;
    }
}
