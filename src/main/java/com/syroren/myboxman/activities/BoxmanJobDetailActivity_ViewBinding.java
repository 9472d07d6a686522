/*
 * Binds the many views of a job-detail screen into fields of a BoxmanJobDetailActivity, on top of
 * whatever the parent binding class binds for the same activity. The constructor first lets the
 * parent bind against the same root, then looks up each view of this screen by resource id and
 * stores it on the activity. No click listeners are set here, so unbind only has to null this
 * class's fields before handing over to the parent's unbind. unbind can succeed only once; a
 * second call throws at the null check.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.BaseActivity_ViewBinding;
import helper.CustomFont;
import helper.CustomFontIcon;

public class BoxmanJobDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept with the subclass type so the screen-specific fields can be assigned and later cleared;
     * the parent keeps its own reference.
     */
    private BoxmanJobDetailActivity target;

    /**
     * Uses the window's decor view as root, so every id is searched across the full window
     * content, which must already be inflated.
     */
    @UiThread
    public BoxmanJobDetailActivity_ViewBinding(BoxmanJobDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoxmanJobDetailActivity_ViewBinding(BoxmanJobDetailActivity target, View source) {
        // The parent binding runs first on the same root, so its own lookups fail before any of
        // this class's fields are set.
        super(target, source);

        this.target = target;

        // Bound as the androidx appcompat Toolbar, so the layout must use that class for this id;
        // a framework Toolbar there makes the lookup throw.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_job_time = Utils.findRequiredViewAsType(source, R.id.tv_job_time, "field 'tv_job_time'", CustomFont.class);
        target.boxman_job_title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'boxman_job_title'", CustomFont.class);
        target.boxman_job_price = Utils.findRequiredViewAsType(source, R.id.boxman_job_price, "field 'boxman_job_price'", CustomFont.class);
        // Cast to CustomFont, so the view with this id must be a CustomFont or a subclass of it;
        // the quoted text names the field in the error when it is not.
        target.accept_btn = Utils.findRequiredViewAsType(source, R.id.accept_btn, "field 'accept_btn'", CustomFont.class);
        target.svSingle = Utils.findRequiredViewAsType(source, R.id.svSingle, "field 'svSingle'", ScrollView.class);
        target.fiCategorySize = Utils.findRequiredViewAsType(source, R.id.fiCategorySize, "field 'fiCategorySize'", CustomFontIcon.class);
        target.tv_loading_type = Utils.findRequiredViewAsType(source, R.id.tv_loading_type, "field 'tv_loading_type'", CustomFont.class);
        target.sender_instrucation = Utils.findRequiredViewAsType(source, R.id.sender_instrucation, "field 'sender_instrucation'", CustomFont.class);
        target.pickup_address = Utils.findRequiredViewAsType(source, R.id.pickup_address, "field 'pickup_address'", CustomFont.class);
        target.pickup_details = Utils.findRequiredViewAsType(source, R.id.pickup_details, "field 'pickup_details'", CustomFont.class);
        target.transparent_image = Utils.findRequiredViewAsType(source, R.id.transparent_image, "field 'transparent_image'", ImageView.class);
        // Every lookup here is required, so both the single-job and multiple-job layouts must be
        // present in the inflated view tree even when the screen hides one of them.
        target.tvSinglejobLayout = Utils.findRequiredViewAsType(source, R.id.tvSinglejobLayout, "field 'tvSinglejobLayout'", LinearLayout.class);
        // Bound as a LinearLayout, so the layout element with this id must be a LinearLayout or
        // one of its subclasses.
        target.MultipleJobListView = Utils.findRequiredViewAsType(source, R.id.MultipleJobListView, "field 'MultipleJobListView'", LinearLayout.class);
        target.layDistanceDelivery = Utils.findRequiredViewAsType(source, R.id.layDistanceDelivery, "field 'layDistanceDelivery'", LinearLayout.class);
        target.layDistanceLoading = Utils.findRequiredViewAsType(source, R.id.layDistanceLoading, "field 'layDistanceLoading'", LinearLayout.class);
        // The only list widget bound in this class; it is held as a ListView, so any adapter code
        // can rely on that type.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.layMultipleDeliveries = Utils.findRequiredViewAsType(source, R.id.layMultipleDeliveries, "field 'layMultipleDeliveries'", LinearLayout.class);
        target.layList = Utils.findRequiredViewAsType(source, R.id.layList, "field 'layList'", LinearLayout.class);
        target.loading_distance = Utils.findRequiredViewAsType(source, R.id.loading_distance, "field 'loading_distance'", CustomFont.class);
        target.delivery_distance = Utils.findRequiredViewAsType(source, R.id.delivery_distance, "field 'delivery_distance'", CustomFont.class);
        target.loading_date1 = Utils.findRequiredViewAsType(source, R.id.loading_date1, "field 'loading_date1'", CustomFont.class);
        target.lay_flexible = Utils.findRequiredViewAsType(source, R.id.lay_flexible, "field 'lay_flexible'", LinearLayout.class);
        target.lay_delivery_flexible = Utils.findRequiredViewAsType(source, R.id.lay_delivery_flexible, "field 'lay_delivery_flexible'", LinearLayout.class);
        target.loading_time2 = Utils.findRequiredViewAsType(source, R.id.loading_time2, "field 'loading_time2'", CustomFont.class);
        target.loading_date2 = Utils.findRequiredViewAsType(source, R.id.loading_date2, "field 'loading_date2'", CustomFont.class);
        target.delivery_date1 = Utils.findRequiredViewAsType(source, R.id.delivery_date1, "field 'delivery_date1'", CustomFont.class);
        target.delivery_date2 = Utils.findRequiredViewAsType(source, R.id.delivery_date2, "field 'delivery_date2'", CustomFont.class);
        target.delivery_time2 = Utils.findRequiredViewAsType(source, R.id.delivery_time2, "field 'delivery_time2'", CustomFont.class);
        // The three loading day views and the three delivery day views are separate required ids;
        // each must exist in the layout for construction to finish.
        target.loading_day1 = Utils.findRequiredViewAsType(source, R.id.loading_day1, "field 'loading_day1'", CustomFont.class);
        target.loading_day2 = Utils.findRequiredViewAsType(source, R.id.loading_day2, "field 'loading_day2'", CustomFont.class);
        target.loading_day3 = Utils.findRequiredViewAsType(source, R.id.loading_day3, "field 'loading_day3'", CustomFont.class);
        target.delivery_day1 = Utils.findRequiredViewAsType(source, R.id.delivery_day1, "field 'delivery_day1'", CustomFont.class);
        target.delivery_day2 = Utils.findRequiredViewAsType(source, R.id.delivery_day2, "field 'delivery_day2'", CustomFont.class);
        target.delivery_day3 = Utils.findRequiredViewAsType(source, R.id.delivery_day3, "field 'delivery_day3'", CustomFont.class);
        target.tvLoadingDateTime = Utils.findRequiredViewAsType(source, R.id.tvLoadingDateTime, "field 'tvLoadingDateTime'", CustomFont.class);
        target.tvDeliveryDateTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDateTime, "field 'tvDeliveryDateTime'", CustomFont.class);
        target.tvDeliveryDisplay = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDisplay, "field 'tvDeliveryDisplay'", CustomFont.class);
        target.tvLoadingDisplay = Utils.findRequiredViewAsType(source, R.id.tvLoadingDisplay, "field 'tvLoadingDisplay'", CustomFont.class);
        target.tvLoadingTag = Utils.findRequiredViewAsType(source, R.id.tvLoadingTag, "field 'tvLoadingTag'", CustomFont.class);
        target.tvDeliveryTag = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTag, "field 'tvDeliveryTag'", CustomFont.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied and nulled before any other work, so a repeated call throws at the
        // check instead of clearing an activity already released.
        BoxmanJobDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references lets the released views be collected even if the activity
        // object lives on.
        target.toolbar = null;
        target.tv_job_time = null;
        target.boxman_job_title = null;
        target.boxman_job_price = null;
        target.accept_btn = null;
        target.svSingle = null;
        target.fiCategorySize = null;
        target.tv_loading_type = null;
        target.sender_instrucation = null;
        target.pickup_address = null;
        target.pickup_details = null;
        target.transparent_image = null;
        target.tvSinglejobLayout = null;
        target.MultipleJobListView = null;
        target.layDistanceDelivery = null;
        target.layDistanceLoading = null;
        target.listview = null;
        target.layMultipleDeliveries = null;
        target.layList = null;
        target.loading_distance = null;
        target.delivery_distance = null;
        target.loading_date1 = null;
        target.lay_flexible = null;
        target.lay_delivery_flexible = null;
        target.loading_time2 = null;
        target.loading_date2 = null;
        target.delivery_date1 = null;
        target.delivery_date2 = null;
        target.delivery_time2 = null;
        target.loading_day1 = null;
        target.loading_day2 = null;
        target.loading_day3 = null;
        target.delivery_day1 = null;
        target.delivery_day2 = null;
        target.delivery_day3 = null;
        target.tvLoadingDateTime = null;
        target.tvDeliveryDateTime = null;
        target.tvDeliveryDisplay = null;
        target.tvLoadingDisplay = null;
        target.tvLoadingTag = null;
        target.tvDeliveryTag = null;

        // Called last, after this class's fields are nulled, so the parent clears its own bindings
        // only once this subclass is done.
        super.unbind();
    }
}
