/*
 * Looks up the views of a ChooseDatesActivity layout, stores them in the activity's fields and
 * attaches click handlers, then reverses all of that in unbind. The constructor searches a root
 * view for each resource id, checks the view's type and assigns it to the matching activity field.
 * Eight of those views also get a DebouncingOnClickListener that forwards the clicked view to
 * clickEvent, onLoadingClick or onDeliveryClick, and are kept in private fields so unbind can
 * strip their listeners. Construction must come after the activity's layout is in place, and
 * unbind may run only once per binding.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class ChooseDatesActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ChooseDatesActivity target;

  /**
   * Each of these eight fields holds one view that received a click listener. They are kept
   * separately because unbind nulls the activity's fields first and would otherwise have no way to
   * reach those views to remove their listeners.
   */
  private View tvValidatorView;
  private View tvCancelEstimationView;
  private View tab1LoadingView;
  private View tab2LoadingView;
  private View tab3LoadingView;
  private View tab1DeliveryView;
  private View tab2DeliveryView;
  private View tab3DeliveryView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run on
   * the activity; if it has not, the required lookups find nothing and throw.
   */
  public ChooseDatesActivity_ViewBinding(ChooseDatesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is absent under source or the view is not of the
   * requested class, ButterKnife throws an IllegalStateException whose message includes the quoted
   * description. The layout and the activity's field types must therefore change together.
   */
  public ChooseDatesActivity_ViewBinding(final ChooseDatesActivity target, View source) {
    this.target = target;

    View view;
    target.svChooseDates = Utils.findRequiredViewAsType(source, R.id.svChooseDates, "field 'svChooseDates'", ScrollView.class);
    // The description names both the field and the handler method, so a failed lookup reports
    // both.
    view = Utils.findRequiredView(source, R.id.tvValidator, "field 'tvValidator' and method 'clickEvent'");
    target.tvValidator = Utils.castView(view, R.id.tvValidator, "field 'tvValidator'", CustomFont.class);
    tvValidatorView = view;
    // The listener captures the final target, so the activity stays reachable from this view until
    // unbind removes the listener. The debouncing base class drops a click that arrives before the
    // previous one has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // The cancel view shares clickEvent with the validator, so that handler has to tell the two
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tvCancelEstimation, "field 'tvCancelEstimation' and method 'clickEvent'");
    target.tvCancelEstimation = Utils.castView(view, R.id.tvCancelEstimation, "field 'tvCancelEstimation'", CustomFont.class);
    tvCancelEstimationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tvLoadingFrom = Utils.findRequiredViewAsType(source, R.id.tvLoadingFrom, "field 'tvLoadingFrom'", CustomFont.class);
    target.tvDeliveryFrom = Utils.findRequiredViewAsType(source, R.id.tvDeliveryFrom, "field 'tvDeliveryFrom'", CustomFont.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // All three loading tabs forward to onLoadingClick, and the clicked view passed as its
    // argument is the only thing that distinguishes which tab was pressed.
    view = Utils.findRequiredView(source, R.id.tab1Loading, "field 'tab1Loading' and method 'onLoadingClick'");
    target.tab1Loading = Utils.castView(view, R.id.tab1Loading, "field 'tab1Loading'", LinearLayout.class);
    tab1LoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2Loading, "field 'tab2Loading' and method 'onLoadingClick'");
    target.tab2Loading = Utils.castView(view, R.id.tab2Loading, "field 'tab2Loading'", LinearLayout.class);
    tab2LoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3Loading, "field 'tab3Loading' and method 'onLoadingClick'");
    target.tab3Loading = Utils.castView(view, R.id.tab3Loading, "field 'tab3Loading'", LinearLayout.class);
    tab3LoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadingClick(p0);
      }
    });
    // The content panels for the loading tabs are looked up without listeners; only the tab
    // headers above react to clicks.
    target.layLoadingTab1 = Utils.findRequiredViewAsType(source, R.id.layLoadingTab1, "field 'layLoadingTab1'", LinearLayout.class);
    target.layLoadingTab2 = Utils.findRequiredViewAsType(source, R.id.layLoadingTab2, "field 'layLoadingTab2'", LinearLayout.class);
    target.layLoadingTab3 = Utils.findRequiredViewAsType(source, R.id.layLoadingTab3, "field 'layLoadingTab3'", LinearLayout.class);
    // The delivery tabs repeat the loading-tab pattern, with onDeliveryClick as their shared
    // handler.
    view = Utils.findRequiredView(source, R.id.tab1Delivery, "field 'tab1Delivery' and method 'onDeliveryClick'");
    target.tab1Delivery = Utils.castView(view, R.id.tab1Delivery, "field 'tab1Delivery'", LinearLayout.class);
    tab1DeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeliveryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2Delivery, "field 'tab2Delivery' and method 'onDeliveryClick'");
    target.tab2Delivery = Utils.castView(view, R.id.tab2Delivery, "field 'tab2Delivery'", LinearLayout.class);
    tab2DeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeliveryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3Delivery, "field 'tab3Delivery' and method 'onDeliveryClick'");
    target.tab3Delivery = Utils.castView(view, R.id.tab3Delivery, "field 'tab3Delivery'", LinearLayout.class);
    tab3DeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeliveryClick(p0);
      }
    });
    // The remaining views are plain lookups with no listeners, each still required and
    // type-checked.
    target.layDeliveryTab1 = Utils.findRequiredViewAsType(source, R.id.layDeliveryTab1, "field 'layDeliveryTab1'", LinearLayout.class);
    target.layDeliveryTab2 = Utils.findRequiredViewAsType(source, R.id.layDeliveryTab2, "field 'layDeliveryTab2'", LinearLayout.class);
    target.layDeliveryTab3 = Utils.findRequiredViewAsType(source, R.id.layDeliveryTab3, "field 'layDeliveryTab3'", LinearLayout.class);
    target.layTillLoading = Utils.findRequiredViewAsType(source, R.id.layTillLoading, "field 'layTillLoading'", LinearLayout.class);
    target.layTillDelivery = Utils.findRequiredViewAsType(source, R.id.layTillDelivery, "field 'layTillDelivery'", LinearLayout.class);
    target.icon_loading_asap = Utils.findRequiredViewAsType(source, R.id.icon_loading_asap, "field 'icon_loading_asap'", CustomFontIcon.class);
    target.icon_loading_fromtill = Utils.findRequiredViewAsType(source, R.id.icon_loading_fromtill, "field 'icon_loading_fromtill'", CustomFontIcon.class);
    target.icon_loading_fix = Utils.findRequiredViewAsType(source, R.id.icon_loading_fix, "field 'icon_loading_fix'", CustomFontIcon.class);
    target.icon_delivery_asap = Utils.findRequiredViewAsType(source, R.id.icon_delivery_asap, "field 'icon_delivery_asap'", CustomFontIcon.class);
    target.icon_delivery_fromtill = Utils.findRequiredViewAsType(source, R.id.icon_delivery_fromtill, "field 'icon_delivery_fromtill'", CustomFontIcon.class);
    target.icon_delivery_fix = Utils.findRequiredViewAsType(source, R.id.icon_delivery_fix, "field 'icon_delivery_fix'", CustomFontIcon.class);
    target.tvLoadingShow = Utils.findRequiredViewAsType(source, R.id.tvLoadingShow, "field 'tvLoadingShow'", CustomFont.class);
    target.tvDeliveryShow = Utils.findRequiredViewAsType(source, R.id.tvDeliveryShow, "field 'tvDeliveryShow'", CustomFont.class);
    target.tvLoadingTab2_1 = Utils.findRequiredViewAsType(source, R.id.tvLoadingTab2_1, "field 'tvLoadingTab2_1'", CustomFont.class);
    target.tvLoadingTab2_2 = Utils.findRequiredViewAsType(source, R.id.tvLoadingTab2_2, "field 'tvLoadingTab2_2'", CustomFont.class);
    target.tvDeliveryTab2_1 = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTab2_1, "field 'tvDeliveryTab2_1'", CustomFont.class);
    target.tvDeliveryTab2_2 = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTab2_2, "field 'tvDeliveryTab2_2'", CustomFont.class);
    target.spLoadingTab2_1 = Utils.findRequiredViewAsType(source, R.id.spLoadingTab2_1, "field 'spLoadingTab2_1'", Spinner.class);
    target.spLoadingTab2_2 = Utils.findRequiredViewAsType(source, R.id.spLoadingTab2_2, "field 'spLoadingTab2_2'", Spinner.class);
    target.spDeliveryTab2_1 = Utils.findRequiredViewAsType(source, R.id.spDeliveryTab2_1, "field 'spDeliveryTab2_1'", Spinner.class);
    target.spDeliveryTab2_2 = Utils.findRequiredViewAsType(source, R.id.spDeliveryTab2_2, "field 'spDeliveryTab2_2'", Spinner.class);
  }

  /**
   * Releases the bindings in a fixed order: it clears target, nulls every view field on the
   * activity, then removes the listeners from the eight clickable views and drops those views.
   */
  @Override
  public void unbind() {
    ChooseDatesActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the field is cleared before the rest of the work, even a failure partway through
    // leaves this binding marked as used.
    this.target = null;

    // After this point the activity's view fields read null, so any activity code that touches
    // them after unbind must allow for that.
    target.svChooseDates = null;
    target.tvValidator = null;
    target.tvCancelEstimation = null;
    target.tvLoadingFrom = null;
    target.tvDeliveryFrom = null;
    target.toolbar = null;
    target.tab1Loading = null;
    target.tab2Loading = null;
    target.tab3Loading = null;
    target.layLoadingTab1 = null;
    target.layLoadingTab2 = null;
    target.layLoadingTab3 = null;
    target.tab1Delivery = null;
    target.tab2Delivery = null;
    target.tab3Delivery = null;
    target.layDeliveryTab1 = null;
    target.layDeliveryTab2 = null;
    target.layDeliveryTab3 = null;
    target.layTillLoading = null;
    target.layTillDelivery = null;
    target.icon_loading_asap = null;
    target.icon_loading_fromtill = null;
    target.icon_loading_fix = null;
    target.icon_delivery_asap = null;
    target.icon_delivery_fromtill = null;
    target.icon_delivery_fix = null;
    target.tvLoadingShow = null;
    target.tvDeliveryShow = null;
    target.tvLoadingTab2_1 = null;
    target.tvLoadingTab2_2 = null;
    target.tvDeliveryTab2_1 = null;
    target.tvDeliveryTab2_2 = null;
    target.spLoadingTab2_1 = null;
    target.spLoadingTab2_2 = null;
    target.spDeliveryTab2_1 = null;
    target.spDeliveryTab2_2 = null;

    // Listeners are removed through the saved views because the activity fields are already null
    // by this point. Removing them drops the reference each listener holds to the activity.
    tvValidatorView.setOnClickListener(null);
    tvValidatorView = null;
    tvCancelEstimationView.setOnClickListener(null);
    tvCancelEstimationView = null;
    tab1LoadingView.setOnClickListener(null);
    tab1LoadingView = null;
    tab2LoadingView.setOnClickListener(null);
    tab2LoadingView = null;
    tab3LoadingView.setOnClickListener(null);
    tab3LoadingView = null;
    tab1DeliveryView.setOnClickListener(null);
    tab1DeliveryView = null;
    tab2DeliveryView.setOnClickListener(null);
    tab2DeliveryView = null;
    tab3DeliveryView.setOnClickListener(null);
    tab3DeliveryView = null;
  }
}
