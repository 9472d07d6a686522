/*
 * Binds the views of a completed-job screen into fields of a BoxmanJobCompletedActivity and routes
 * clicks on two of those views to its clickEvent method. The constructor looks up every view by
 * resource id under one root view, and keeps the two clickable views in fields so their listeners
 * can be removed later. unbind then nulls the activity's fields and detaches both listeners.
 * unbind can succeed only once per binding; a second call throws.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class BoxmanJobCompletedActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, and that null is what marks
     * the bindings as already cleared.
     */
    private BoxmanJobCompletedActivity target;

    /**
     * Holds the first clickable view only so unbind can remove its listener; the second field does
     * the same for the close view.
     */
    private View view7f090007;
    private View view7f090262;

    /**
     * Searches the window's decor view, so every id is looked up across the whole window content,
     * which must already hold the layout when this runs.
     */
    @UiThread
    public BoxmanJobCompletedActivity_ViewBinding(BoxmanJobCompletedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoxmanJobCompletedActivity_ViewBinding(final BoxmanJobCompletedActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is not of the given class,
        // and the quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.boxman_job_title, "field 'title'", CustomFont.class);
        target.origen = Utils.findRequiredViewAsType(source, R.id.job_origin, "field 'origen'", CustomFont.class);
        target.destination = Utils.findRequiredViewAsType(source, R.id.job_destination, "field 'destination'", CustomFont.class);
        target.jobicon = Utils.findRequiredViewAsType(source, R.id.jobicon, "field 'jobicon'", CustomFontIcon.class);
        target.job_price = Utils.findRequiredViewAsType(source, R.id.job_price, "field 'job_price'", CustomFont.class);
        target.tvEarnTitle = Utils.findRequiredViewAsType(source, R.id.tvEarnTitle, "field 'tvEarnTitle'", CustomFont.class);
        target.tvEarnStatus = Utils.findRequiredViewAsType(source, R.id.tvEarnStatus, "field 'tvEarnStatus'", CustomFont.class);
        target.tvEarnDescription = Utils.findRequiredViewAsType(source, R.id.tvEarnDescription, "field 'tvEarnDescription'", CustomFont.class);
        target.layoutProgressBar = Utils.findRequiredViewAsType(source, R.id.layoutProgressBar, "field 'layoutProgressBar'", RelativeLayout.class);
        target.tvMi = Utils.findRequiredViewAsType(source, R.id.tvMi, "field 'tvMi'", CustomFont.class);
        // Both clickable views call the same clickEvent, so that method must tell them apart by
        // the view it is passed.
        view = Utils.findRequiredView(source, R.id.BtnMission, "method 'clickEvent'");
        view7f090007 = view;
        // The debouncing listener drops a click that arrives before clicks are re-enabled on the
        // main thread, and that guard is shared by all such listeners, so near-simultaneous taps
        // on both views run only one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fiClose, "method 'clickEvent'");
        view7f090262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field before any other work makes a repeated call
        // fail at the check instead of touching an activity already released.
        BoxmanJobCompletedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.origen = null;
        target.destination = null;
        target.jobicon = null;
        target.job_price = null;
        target.tvEarnTitle = null;
        target.tvEarnStatus = null;
        target.tvEarnDescription = null;
        target.layoutProgressBar = null;
        target.tvMi = null;

        // The anonymous listeners capture the activity, so they are detached before the view
        // references are dropped; otherwise the views would keep the activity reachable.
        view7f090007.setOnClickListener(null);
        view7f090007 = null;
        view7f090262.setOnClickListener(null);
        view7f090262 = null;
    }
}
