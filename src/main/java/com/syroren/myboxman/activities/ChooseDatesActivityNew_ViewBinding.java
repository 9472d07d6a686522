/*
 * Connects the views of a date-choosing screen's layout to the fields of a ChooseDatesActivityNew
 * instance and sends their clicks to its handler methods. The constructor looks up each view by
 * resource id, checks its type, stores it in the activity and, for 13 clickable views, keeps its
 * own reference and attaches a debounced listener that calls back into the activity. unbind()
 * undoes all of this exactly once. It nulls every activity field and then detaches the listeners
 * through the references kept here, so the activity must not touch these fields after unbinding.
 */
package com.syroren.myboxman.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

/**
 * Implements Butter Knife's Unbinder, so the caller keeps the returned instance and calls unbind()
 * when the views are no longer used.
 */
public class ChooseDatesActivityNew_ViewBinding implements Unbinder {
  /**
   * The activity being bound. A null value marks the binding as already cleared, which is what
   * unbind() checks before doing anything.
   */
  private ChooseDatesActivityNew target;

  /**
   * Each of these View fields holds a clickable view apart from the activity's own field. This
   * lets unbind() remove the listener even though the activity's field has already been nulled by
   * then.
   */
  private View tvValidatorView;

  private View tvCancelEstimationView;

  private View tvPaymentView;

  private View tab1LoadingView;

  private View tab2LoadingView;

  private View tab3LoadingView;

  private View tab1DeliveryView;

  private View tab2DeliveryView;

  private View tab3DeliveryView;

  private View tvLoadingDateTime1View;

  private View tvLoadingDateTime2View;

  private View tvDeliveryDateTime1View;

  private View tvDeliveryDateTime2View;

  /**
   * Searches the activity's whole window from its decor view. The layout must already be set on
   * the activity, or the first required lookup fails.
   */
  public ChooseDatesActivityNew_ViewBinding(ChooseDatesActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the fields in a fixed top-to-bottom order, and the first missing or wrongly typed view
   * stops the constructor with an exception. Fields assigned before that point stay set, and no
   * Unbinder is returned to clear them.
   */
  public ChooseDatesActivityNew_ViewBinding(final ChooseDatesActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and casts it. The quoted description only ends up
    // in the error message when the id is absent or the view is of another class.
    target.svChooseDates = Utils.findRequiredViewAsType(source, R.id.svChooseDates, "field 'svChooseDates'", ScrollView.class);
    // Finding and casting are split here because the raw view is needed twice: once cast into the
    // activity field, once kept uncast so the listener can be attached and later removed.
    view = Utils.findRequiredView(source, R.id.tvValidator, "field 'tvValidator' and method 'clickEvent'");
    target.tvValidator = Utils.castView(view, R.id.tvValidator, "field 'tvValidator'", CustomFont.class);
    tvValidatorView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks on any debounced
    // view until the main thread's next pass. A fast double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because tvValidator and tvCancelEstimation share
        // clickEvent, and the activity can only tell them apart by that view.
        target.clickEvent(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.tvPayment, "field 'tvPayment' and method 'addPaymentOrStartOrder'");
    target.tvPayment = Utils.castView(view, R.id.tvPayment, "field 'tvPayment'", TextView.class);
    tvPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, addPaymentOrStartOrder gets no view argument, so tvPayment is
        // the only view that can trigger it here.
        target.addPaymentOrStartOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab1Loading, "field 'tab1Loading' and method 'onLoadingClick'");
    target.tab1Loading = Utils.castView(view, R.id.tab1Loading, "field 'tab1Loading'", LinearLayout.class);
    tab1LoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three loading tabs route to the same onLoadingClick, again relying on the passed
        // view to tell which tab was pressed.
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
    // The four loading panels are bound without listeners. layLoadingTab4 and layDeliveryTab4 have
    // no matching clickable tab, so they are only reachable through the activity's code.
    target.layLoadingTab1 = Utils.findRequiredViewAsType(source, R.id.layLoadingTab1, "field 'layLoadingTab1'", LinearLayout.class);
    target.layLoadingTab2 = Utils.findRequiredViewAsType(source, R.id.layLoadingTab2, "field 'layLoadingTab2'", LinearLayout.class);
    target.layLoadingTab3 = Utils.findRequiredViewAsType(source, R.id.layLoadingTab3, "field 'layLoadingTab3'", LinearLayout.class);
    target.layLoadingTab4 = Utils.findRequiredViewAsType(source, R.id.layLoadingTab4, "field 'layLoadingTab4'", LinearLayout.class);
    target.layDeliveryTab4 = Utils.findRequiredViewAsType(source, R.id.layDeliveryTab4, "field 'layDeliveryTab4'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tab1Delivery, "field 'tab1Delivery' and method 'onDeliveryClick'");
    target.tab1Delivery = Utils.castView(view, R.id.tab1Delivery, "field 'tab1Delivery'", LinearLayout.class);
    tab1DeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three delivery tabs share onDeliveryClick, mirroring the loading tabs above.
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
    // The spinners are type-checked as Spinner, so replacing one in the layout with another widget
    // fails at bind time rather than at first use.
    target.spLoadingTab2_1 = Utils.findRequiredViewAsType(source, R.id.spLoadingTab2_1, "field 'spLoadingTab2_1'", Spinner.class);
    target.spLoadingTab2_2 = Utils.findRequiredViewAsType(source, R.id.spLoadingTab2_2, "field 'spLoadingTab2_2'", Spinner.class);
    target.spDeliveryTab2_1 = Utils.findRequiredViewAsType(source, R.id.spDeliveryTab2_1, "field 'spDeliveryTab2_1'", Spinner.class);
    target.spDeliveryTab2_2 = Utils.findRequiredViewAsType(source, R.id.spDeliveryTab2_2, "field 'spDeliveryTab2_2'", Spinner.class);
    target.tvJobPrice = Utils.findRequiredViewAsType(source, R.id.tvJobPrice, "field 'tvJobPrice'", CustomFont.class);
    target.tvInitialPrice = Utils.findRequiredViewAsType(source, R.id.tvInitialPrice, "field 'tvInitialPrice'", CustomFont.class);
    view = Utils.findRequiredView(source, R.id.tvLoadingDateTime1, "field 'tvLoadingDateTime1' and method 'onDateTimeSelection'");
    target.tvLoadingDateTime1 = Utils.castView(view, R.id.tvLoadingDateTime1, "field 'tvLoadingDateTime1'", CustomFont.class);
    tvLoadingDateTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both loading and both delivery date-time fields funnel into onDateTimeSelection, with
        // the clicked view as the only way to know which of the four was tapped.
        target.onDateTimeSelection(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoadingDateTime2, "field 'tvLoadingDateTime2' and method 'onDateTimeSelection'");
    target.tvLoadingDateTime2 = Utils.castView(view, R.id.tvLoadingDateTime2, "field 'tvLoadingDateTime2'", CustomFont.class);
    tvLoadingDateTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTimeSelection(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeliveryDateTime1, "field 'tvDeliveryDateTime1' and method 'onDateTimeSelection'");
    target.tvDeliveryDateTime1 = Utils.castView(view, R.id.tvDeliveryDateTime1, "field 'tvDeliveryDateTime1'", CustomFont.class);
    tvDeliveryDateTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTimeSelection(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeliveryDateTime2, "field 'tvDeliveryDateTime2' and method 'onDateTimeSelection'");
    target.tvDeliveryDateTime2 = Utils.castView(view, R.id.tvDeliveryDateTime2, "field 'tvDeliveryDateTime2'", CustomFont.class);
    tvDeliveryDateTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTimeSelection(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the fields below can still be cleared after this.target
    // has been reset.
    ChooseDatesActivityNew target = this.target;
    // A second call to unbind() finds the target already null and throws here instead of acting on
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set by the constructor is nulled, including the clickable ones. The
    // activity's view fields therefore read null after unbinding, not stale views.
    target.svChooseDates = null;
    target.tvValidator = null;
    target.tvCancelEstimation = null;
    target.tvLoadingFrom = null;
    target.tvDeliveryFrom = null;
    target.toolbar = null;
    target.tvPayment = null;
    target.tab1Loading = null;
    target.tab2Loading = null;
    target.tab3Loading = null;
    target.layLoadingTab1 = null;
    target.layLoadingTab2 = null;
    target.layLoadingTab3 = null;
    target.layLoadingTab4 = null;
    target.layDeliveryTab4 = null;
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
    target.tvJobPrice = null;
    target.tvInitialPrice = null;
    target.tvLoadingDateTime1 = null;
    target.tvLoadingDateTime2 = null;
    target.tvDeliveryDateTime1 = null;
    target.tvDeliveryDateTime2 = null;

    // Each anonymous listener holds the activity as target. Removing it from the view and dropping
    // the kept reference means neither the views nor this binding keep the activity reachable
    // through these listeners.
    tvValidatorView.setOnClickListener(null);
    tvValidatorView = null;
    tvCancelEstimationView.setOnClickListener(null);
    tvCancelEstimationView = null;
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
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
    tvLoadingDateTime1View.setOnClickListener(null);
    tvLoadingDateTime1View = null;
    tvLoadingDateTime2View.setOnClickListener(null);
    tvLoadingDateTime2View = null;
    tvDeliveryDateTime1View.setOnClickListener(null);
    tvDeliveryDateTime1View = null;
    tvDeliveryDateTime2View.setOnClickListener(null);
    tvDeliveryDateTime2View = null;
  }
}
