/*
 * Attaches the home screen's address, item-type, carriage and start-order views to a
 * NewHomeFragment and routes their clicks to three fragment methods. The cancel, camera and GPS
 * icons all call cancelFields, the four carriage layouts call selectCarriage, and the start button
 * calls onLayoutClick, so each of these methods must tell its sources apart by the view it
 * receives. Every clickable view is also kept in a private field here so that unbind can detach
 * its listener after nulling the fragment's view fields. The constructor must finish before the
 * fragment reads any bound field.
 */
package fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import helper.CustomFontIcon;

public class NewHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; null means the bindings were already
   * released.
   */
  private NewHomeFragment target;

  /**
   * This and the following View fields each keep one click-bound view so unbind can remove its
   * listener; some of them, such as the GPS icons, have no matching fragment field.
   */
  private View ivLoadingCancelView;

  private View ivDeliveryCancelView;

  private View ivItemTypeCancelView;

  private View ivCameraView;

  private View fLayBagView;

  private View fLaySuitcaseView;

  private View fLayCarView;

  private View fLayVanView;

  private View ivLoadingGpsView;

  private View ivDeliveryGpsView;

  private View ibStartOrderView;

  /**
   * target is final because all eleven anonymous click listeners capture it.
   */
  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    View view;
    target.layDelivery = Utils.findRequiredViewAsType(source, R.id.layDelivery, "field 'layDelivery'", LinearLayout.class);
    target.layAddress = Utils.findRequiredViewAsType(source, R.id.layAddress, "field 'layAddress'", LinearLayout.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tvDelivery, "field 'tvDelivery'", AutoCompleteTextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", AutoCompleteTextView.class);
    // One lookup serves both the listener and the field, which is why the message names both the
    // field and the cancelFields method.
    view = Utils.findRequiredView(source, R.id.ivLoadingCancel, "field 'ivLoadingCancel' and method 'cancelFields'");
    // castView checks the found view against CustomFontIcon and throws if the layout declares
    // another type.
    target.ivLoadingCancel = Utils.castView(view, R.id.ivLoadingCancel, "field 'ivLoadingCancel'", CustomFontIcon.class);
    ivLoadingCancelView = view;
    // The debouncing listener suppresses rapid repeat taps before they reach cancelFields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFields(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeliveryCancel, "field 'ivDeliveryCancel' and method 'cancelFields'");
    target.ivDeliveryCancel = Utils.castView(view, R.id.ivDeliveryCancel, "field 'ivDeliveryCancel'", CustomFontIcon.class);
    ivDeliveryCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFields(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivItemTypeCancel, "field 'ivItemTypeCancel' and method 'cancelFields'");
    target.ivItemTypeCancel = Utils.castView(view, R.id.ivItemTypeCancel, "field 'ivItemTypeCancel'", CustomFontIcon.class);
    ivItemTypeCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFields(p0);
      }
    });
    // The camera icon is also routed to cancelFields, so cancelFields has to branch on p0 rather
    // than assume the tap came from a cancel icon.
    view = Utils.findRequiredView(source, R.id.ivCamera, "field 'ivCamera' and method 'cancelFields'");
    target.ivCamera = Utils.castView(view, R.id.ivCamera, "field 'ivCamera'", CustomFontIcon.class);
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFields(p0);
      }
    });
    target.etItemType = Utils.findRequiredViewAsType(source, R.id.etItemType, "field 'etItemType'", EditText.class);
    target.layItemType = Utils.findRequiredViewAsType(source, R.id.layItemType, "field 'layItemType'", LinearLayout.class);
    target.tvBag = Utils.findRequiredViewAsType(source, R.id.tvBag, "field 'tvBag'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tvCar, "field 'tvCar'", TextView.class);
    target.tvSuitcase = Utils.findRequiredViewAsType(source, R.id.tvSuitcase, "field 'tvSuitcase'", TextView.class);
    target.tvVan = Utils.findRequiredViewAsType(source, R.id.tvVan, "field 'tvVan'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // The bag, suitcase, car and van layouts all call selectCarriage, which receives the tapped
    // layout as p0 and must use it to know which carriage was chosen.
    view = Utils.findRequiredView(source, R.id.fLayBag, "field 'fLayBag' and method 'selectCarriage'");
    target.fLayBag = Utils.castView(view, R.id.fLayBag, "field 'fLayBag'", LinearLayout.class);
    fLayBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    // The icon inside each carriage layout is bound separately from its clickable container, so
    // the fragment can restyle it without handling its clicks.
    target.fiBag = Utils.findRequiredViewAsType(source, R.id.fiBag, "field 'fiBag'", CustomFontIcon.class);
    view = Utils.findRequiredView(source, R.id.fLaySuitcase, "field 'fLaySuitcase' and method 'selectCarriage'");
    target.fLaySuitcase = Utils.castView(view, R.id.fLaySuitcase, "field 'fLaySuitcase'", LinearLayout.class);
    fLaySuitcaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiSuitcase = Utils.findRequiredViewAsType(source, R.id.fiSuitcase, "field 'fiSuitcase'", CustomFontIcon.class);
    target.map_layout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'map_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fLayCar, "field 'fLayCar' and method 'selectCarriage'");
    target.fLayCar = Utils.castView(view, R.id.fLayCar, "field 'fLayCar'", LinearLayout.class);
    fLayCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiCar = Utils.findRequiredViewAsType(source, R.id.fiCar, "field 'fiCar'", CustomFontIcon.class);
    view = Utils.findRequiredView(source, R.id.fLayVan, "field 'fLayVan' and method 'selectCarriage'");
    target.fLayVan = Utils.castView(view, R.id.fLayVan, "field 'fLayVan'", LinearLayout.class);
    fLayVanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiVan = Utils.findRequiredViewAsType(source, R.id.fiVan, "field 'fiVan'", CustomFontIcon.class);
    target.layFade = Utils.findRequiredViewAsType(source, R.id.layFade, "field 'layFade'", LinearLayout.class);
    // The class argument must be the AVLoadingIndicatorView type used in the layout or the lookup
    // throws.
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    target.reLayStartOrder = Utils.findRequiredViewAsType(source, R.id.reLayStartOrder, "field 'reLayStartOrder'", RelativeLayout.class);
    // The GPS icons get a listener but no fragment field, so their only stored reference is
    // ivLoadingGpsView and ivDeliveryGpsView.
    view = Utils.findRequiredView(source, R.id.ivLoadingGps, "method 'cancelFields'");
    ivLoadingGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFields(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeliveryGps, "method 'cancelFields'");
    ivDeliveryGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFields(p0);
      }
    });
    // The start button calls onLayoutClick, while reLayStartOrder above is a separate container
    // field with no listener.
    view = Utils.findRequiredView(source, R.id.ibStartOrder, "method 'onLayoutClick'");
    ibStartOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewHomeFragment target = this.target;
    // A repeated unbind throws here, before any of the listener views, which were nulled by the
    // first call, are dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's hold on the view hierarchy; fragment code must not touch
    // them after unbind.
    target.layDelivery = null;
    target.layAddress = null;
    target.tvDelivery = null;
    target.tvLoading = null;
    target.ivLoadingCancel = null;
    target.ivDeliveryCancel = null;
    target.ivItemTypeCancel = null;
    target.ivCamera = null;
    target.etItemType = null;
    target.layItemType = null;
    target.tvBag = null;
    target.tvCar = null;
    target.tvSuitcase = null;
    target.tvVan = null;
    target.tvDeliveryAddress = null;
    target.tvDistance = null;
    target.tvPrice = null;
    target.fLayBag = null;
    target.fiBag = null;
    target.fLaySuitcase = null;
    target.fiSuitcase = null;
    target.map_layout = null;
    target.fLayCar = null;
    target.fiCar = null;
    target.fLayVan = null;
    target.fiVan = null;
    target.layFade = null;
    target.avloadingIndicatorView = null;
    target.reLayStartOrder = null;

    // Each listener captures the fragment, so removing them stops the views from keeping it
    // reachable; each field is nulled right after its listener is removed.
    ivLoadingCancelView.setOnClickListener(null);
    ivLoadingCancelView = null;
    ivDeliveryCancelView.setOnClickListener(null);
    ivDeliveryCancelView = null;
    ivItemTypeCancelView.setOnClickListener(null);
    ivItemTypeCancelView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    fLayBagView.setOnClickListener(null);
    fLayBagView = null;
    fLaySuitcaseView.setOnClickListener(null);
    fLaySuitcaseView = null;
    fLayCarView.setOnClickListener(null);
    fLayCarView = null;
    fLayVanView.setOnClickListener(null);
    fLayVanView = null;
    ivLoadingGpsView.setOnClickListener(null);
    ivLoadingGpsView = null;
    ivDeliveryGpsView.setOnClickListener(null);
    ivDeliveryGpsView = null;
    ibStartOrderView.setOnClickListener(null);
    ibStartOrderView = null;
  }
}
