/*
 * Binds the views of the second job-detail screen into fields of a BoxmanJobDetailV2Activity,
 * after the parent binding class has bound its own views on the same root. The constructor stores
 * each required view on the activity by resource id, and unbind nulls those same fields before
 * calling the parent's unbind. Unlike the completed-job binding, no click listeners are attached,
 * so there are no view fields to keep for later detaching. unbind can succeed only once; a second
 * call throws.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.BaseActivity_ViewBinding;
import helper.CustomFont;
import helper.CustomFontIcon;

public class BoxmanJobDetailV2Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Typed as the subclass so its screen-specific fields can be set and cleared; null after
     * unbind, which marks the bindings as cleared.
     */
    private BoxmanJobDetailV2Activity target;

    /**
     * Searches from the window's decor view, so the activity's content must already be inflated
     * when this runs.
     */
    @UiThread
    public BoxmanJobDetailV2Activity_ViewBinding(BoxmanJobDetailV2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoxmanJobDetailV2Activity_ViewBinding(BoxmanJobDetailV2Activity target, View source) {
        // The parent binding runs first on the same root, so a failure in its lookups stops
        // construction before any field below is set.
        super(target, source);

        this.target = target;

        // Must be the androidx appcompat Toolbar in the layout, since the lookup checks the view
        // against that exact class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.boxman_job_title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'boxman_job_title'", CustomFont.class);
        target.boxman_job_price = Utils.findRequiredViewAsType(source, R.id.boxman_job_price, "field 'boxman_job_price'", CustomFont.class);
        target.accept_btn = Utils.findRequiredViewAsType(source, R.id.accept_btn, "field 'accept_btn'", CustomFont.class);
        target.tvProposePrice = Utils.findRequiredViewAsType(source, R.id.tvProposePrice, "field 'tvProposePrice'", CustomFont.class);
        target.svSingle = Utils.findRequiredViewAsType(source, R.id.svSingle, "field 'svSingle'", ScrollView.class);
        target.fiCategorySize = Utils.findRequiredViewAsType(source, R.id.fiCategorySize, "field 'fiCategorySize'", CustomFontIcon.class);
        target.tv_loading_type = Utils.findRequiredViewAsType(source, R.id.tv_loading_type, "field 'tv_loading_type'", CustomFont.class);
        target.tv_delivery_type = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'tv_delivery_type'", CustomFont.class);
        target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
        // Both delivery cards are required, so the single and multiple delivery cards must each
        // exist in the layout even when only one is shown.
        target.cardDelivery = Utils.findRequiredViewAsType(source, R.id.cardDelivery, "field 'cardDelivery'", CardView.class);
        target.cardDeliveryMulti = Utils.findRequiredViewAsType(source, R.id.cardDeliveryMulti, "field 'cardDeliveryMulti'", CardView.class);
        target.transparent_image = Utils.findRequiredViewAsType(source, R.id.transparent_image, "field 'transparent_image'", ImageView.class);
        target.ivJob = Utils.findRequiredViewAsType(source, R.id.ivJob, "field 'ivJob'", ImageView.class);
        // Bound as a RelativeLayout, so the layout must declare this id with a RelativeLayout or a
        // subclass of it.
        target.ivContainer = Utils.findRequiredViewAsType(source, R.id.ivContainer, "field 'ivContainer'", RelativeLayout.class);
        // Kept as a ProgressBar, so the layout element with this id must be a ProgressBar or one
        // of its subclasses.
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        // Both navigation icons are CustomFontIcon views; a plain text view under either id makes
        // the lookup throw.
        target.fiNavLoading = Utils.findRequiredViewAsType(source, R.id.fiNavLoading, "field 'fiNavLoading'", CustomFontIcon.class);
        target.fiNavDelivery = Utils.findRequiredViewAsType(source, R.id.fiNavDelivery, "field 'fiNavDelivery'", CustomFontIcon.class);
        target.layMultipleDeliveries = Utils.findRequiredViewAsType(source, R.id.layMultipleDeliveries, "field 'layMultipleDeliveries'", LinearLayout.class);
        target.delivery_distance = Utils.findRequiredViewAsType(source, R.id.delivery_distance, "field 'delivery_distance'", CustomFont.class);
        target.loading_date1 = Utils.findRequiredViewAsType(source, R.id.loading_date1, "field 'loading_date1'", CustomFont.class);
        target.lay_flexible = Utils.findRequiredViewAsType(source, R.id.lay_flexible, "field 'lay_flexible'", LinearLayout.class);
        target.lay_delivery_flexible = Utils.findRequiredViewAsType(source, R.id.lay_delivery_flexible, "field 'lay_delivery_flexible'", LinearLayout.class);
        target.loading_time2 = Utils.findRequiredViewAsType(source, R.id.loading_time2, "field 'loading_time2'", CustomFont.class);
        target.loading_date2 = Utils.findRequiredViewAsType(source, R.id.loading_date2, "field 'loading_date2'", CustomFont.class);
        target.delivery_date1 = Utils.findRequiredViewAsType(source, R.id.delivery_date1, "field 'delivery_date1'", CustomFont.class);
        target.delivery_date2 = Utils.findRequiredViewAsType(source, R.id.delivery_date2, "field 'delivery_date2'", CustomFont.class);
        target.tvDistanceFromMe = Utils.findRequiredViewAsType(source, R.id.tvDistanceFromMe, "field 'tvDistanceFromMe'", CustomFont.class);
        target.delivery_time2 = Utils.findRequiredViewAsType(source, R.id.delivery_time2, "field 'delivery_time2'", CustomFont.class);
        target.tvLoadingDateTime = Utils.findRequiredViewAsType(source, R.id.tvLoadingDateTime, "field 'tvLoadingDateTime'", CustomFont.class);
        target.tvDeliveryDateTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDateTime, "field 'tvDeliveryDateTime'", CustomFont.class);
        target.tvDeliveryDisplay = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDisplay, "field 'tvDeliveryDisplay'", CustomFont.class);
        target.tvLoadingDisplay = Utils.findRequiredViewAsType(source, R.id.tvLoadingDisplay, "field 'tvLoadingDisplay'", CustomFont.class);
        target.tvConfirmArrival = Utils.findRequiredViewAsType(source, R.id.tvConfirmArrival, "field 'tvConfirmArrival'", CustomFont.class);
        // The last required lookup; if any id above is missing, construction throws and leaves the
        // fields before it already set.
        target.ivFullMap = Utils.findRequiredViewAsType(source, R.id.ivFullMap, "field 'ivFullMap'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying and nulling the field first means a repeated call throws at the check before any
        // field is touched again.
        BoxmanJobDetailV2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.boxman_job_title = null;
        target.boxman_job_price = null;
        target.accept_btn = null;
        target.tvProposePrice = null;
        target.svSingle = null;
        target.fiCategorySize = null;
        target.tv_loading_type = null;
        target.tv_delivery_type = null;
        target.sender_instrucation = null;
        target.cardDelivery = null;
        target.cardDeliveryMulti = null;
        target.transparent_image = null;
        target.ivJob = null;
        target.ivContainer = null;
        target.progressbar = null;
        target.fiNavLoading = null;
        target.fiNavDelivery = null;
        target.layMultipleDeliveries = null;
        target.delivery_distance = null;
        target.loading_date1 = null;
        target.lay_flexible = null;
        target.lay_delivery_flexible = null;
        target.loading_time2 = null;
        target.loading_date2 = null;
        target.delivery_date1 = null;
        target.delivery_date2 = null;
        target.tvDistanceFromMe = null;
        target.delivery_time2 = null;
        target.tvLoadingDateTime = null;
        target.tvDeliveryDateTime = null;
        target.tvDeliveryDisplay = null;
        target.tvLoadingDisplay = null;
        target.tvConfirmArrival = null;
        target.ivFullMap = null;

        // Runs after this class's fields are cleared, so the parent releases its own bindings
        // last.
        super.unbind();
    }
}
