/*
 * Connects the views of an inflated SenderHomeMap layout to the fragment's fields and routes their
 * clicks to five handler methods on that fragment. The constructor finds each view by resource id
 * in the given root and casts it to the field's declared type. For twenty clickable views it also
 * installs a debounced listener that passes the clicked View to layout_effects, selectCarriage,
 * cancelFields, onLayoutClick or buttonClicks. This object keeps references to those twenty views
 * so unbind can detach their listeners later. unbind may run only once; afterwards the fragment's
 * bound fields are null and this object holds no views.
 */
package fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wang.avi.AVLoadingIndicatorView;

import helper.CustomFont;
import helper.CustomFontIcon;

/**
 * Implements Butter Knife's Unbinder, so the holder of this object can release every view
 * reference and click listener through a single unbind call.
 */
public class SenderHomeMap_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; unbind sets it to null, and that null marks the
   * binding as already cleared.
   */
  private SenderHomeMap target;

  /**
   * One field for each view that received a click listener, twenty in all. unbind needs them to
   * remove those listeners, because five of the views (imgAddPayment, tvStartOrder, fiEdit,
   * btnPayment, tvPayment) are never stored on the fragment.
   */
  private View tvDeliveryView;
  private View tvLoadingView;
  private View etItemTypeView;
  private View fLayBagView;
  private View fLaySuitcaseView;
  private View fLayCarView;
  private View fLayVanView;
  private View ivLoadingCancelView;
  private View ivLoadingGpsView;
  private View ivDeliveryCancelView;
  private View ivDeliveryGpsView;
  private View ivItemTypeCancelView;
  private View ivCameraView;
  private View layPromotionalCodeView;
  private View ibStartOrderView;
  private View imgAddPaymentView;
  private View tvStartOrderView;
  private View fiEditView;
  private View btnPaymentView;
  private View tvPaymentView;

  /**
   * Every lookup here is required. If the layout under source lacks an id, or the view there has a
   * different class, Butter Knife throws, and the description string names the field or method.
   * The fragment is then left partly bound, holding only the fields assigned before the failing
   * line.
   */
  public SenderHomeMap_ViewBinding(final SenderHomeMap target, View source) {
    this.target = target;

    // One local is reused for each clickable view. It holds the found view so that the same
    // instance can be cast into the field, stored for unbind and given its listener.
    View view;
    // The description names both the field and the handler method. An error from this lookup then
    // points at either use of the id.
    view = Utils.findRequiredView(source, R.id.tvDelivery, "field 'tvDelivery' and method 'layout_effects'");
    target.tvDelivery = Utils.castView(view, R.id.tvDelivery, "field 'tvDelivery'", AutoCompleteTextView.class);
    tvDeliveryView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // re-enable has run. The flag is shared by all such listeners, so a fast double tap on two
    // different views here fires only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view, not an id. layout_effects serves tvDelivery,
        // tvLoading and etItemType, so it must tell them apart by inspecting p0.
        target.layout_effects(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoading, "field 'tvLoading' and method 'layout_effects'");
    target.tvLoading = Utils.castView(view, R.id.tvLoading, "field 'tvLoading'", AutoCompleteTextView.class);
    tvLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_effects(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etItemType, "field 'etItemType' and method 'layout_effects'");
    target.etItemType = Utils.castView(view, R.id.etItemType, "field 'etItemType'", EditText.class);
    etItemTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layout_effects(p0);
      }
    });
    // The four carriage frames (bag, suitcase, car, van) all go to selectCarriage, which gets the
    // tapped frame as its argument.
    view = Utils.findRequiredView(source, R.id.fLayBag, "field 'fLayBag' and method 'selectCarriage'");
    target.fLayBag = Utils.castView(view, R.id.fLayBag, "field 'fLayBag'", FrameLayout.class);
    fLayBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // need a field but no listener, so no reference to them is kept here.
    target.fiBag = Utils.findRequiredViewAsType(source, R.id.fiBag, "field 'fiBag'", CustomFontIcon.class);
    target.imgbagback = Utils.findRequiredViewAsType(source, R.id.imgbagback, "field 'imgbagback'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fLaySuitcase, "field 'fLaySuitcase' and method 'selectCarriage'");
    target.fLaySuitcase = Utils.castView(view, R.id.fLaySuitcase, "field 'fLaySuitcase'", FrameLayout.class);
    fLaySuitcaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiSuitcase = Utils.findRequiredViewAsType(source, R.id.fiSuitcase, "field 'fiSuitcase'", CustomFontIcon.class);
    target.imgSuitcaseBack = Utils.findRequiredViewAsType(source, R.id.imgSuitcaseBack, "field 'imgSuitcaseBack'", ImageView.class);
    // map_layout is bound between the suitcase and car groups. The order of lookups has no effect
    // beyond deciding which missing view is reported first.
    target.map_layout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'map_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fLayCar, "field 'fLayCar' and method 'selectCarriage'");
    target.fLayCar = Utils.castView(view, R.id.fLayCar, "field 'fLayCar'", FrameLayout.class);
    fLayCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiCar = Utils.findRequiredViewAsType(source, R.id.fiCar, "field 'fiCar'", CustomFontIcon.class);
    target.imgCar = Utils.findRequiredViewAsType(source, R.id.imgCar, "field 'imgCar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fLayVan, "field 'fLayVan' and method 'selectCarriage'");
    target.fLayVan = Utils.castView(view, R.id.fLayVan, "field 'fLayVan'", FrameLayout.class);
    fLayVanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiVan = Utils.findRequiredViewAsType(source, R.id.fiVan, "field 'fiVan'", CustomFontIcon.class);
    target.imgVanBack = Utils.findRequiredViewAsType(source, R.id.imgVanBack, "field 'imgVanBack'", ImageView.class);
    // Six icons are routed to cancelFields, including the two GPS icons and the camera icon, so
    // that method must branch on the view it receives to choose clearing, locating or camera
    // behaviour.
    view = Utils.findRequiredView(source, R.id.ivLoadingCancel, "field 'ivLoadingCancel' and method 'cancelFields'");
    target.ivLoadingCancel = Utils.castView(view, R.id.ivLoadingCancel, "field 'ivLoadingCancel'", CustomFontIcon.class);
    ivLoadingCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFields(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoadingGps, "field 'ivLoadingGps' and method 'cancelFields'");
    target.ivLoadingGps = Utils.castView(view, R.id.ivLoadingGps, "field 'ivLoadingGps'", CustomFontIcon.class);
    ivLoadingGpsView = view;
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
    view = Utils.findRequiredView(source, R.id.ivDeliveryGps, "field 'ivDeliveryGps' and method 'cancelFields'");
    target.ivDeliveryGps = Utils.castView(view, R.id.ivDeliveryGps, "field 'ivDeliveryGps'", CustomFontIcon.class);
    ivDeliveryGpsView = view;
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
    // ivCamera shares the cancelFields handler with the clear buttons rather than having its own
    // method.
    view = Utils.findRequiredView(source, R.id.ivCamera, "field 'ivCamera' and method 'cancelFields'");
    target.ivCamera = Utils.castView(view, R.id.ivCamera, "field 'ivCamera'", CustomFontIcon.class);
    ivCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFields(p0);
      }
    });
    // The following views are bound only for the fragment to read or update, such as the carriage
    // labels, price and distance text and the layout sections. Tapping them does nothing unless
    // the fragment adds its own listener.
    target.ivItemType = Utils.findRequiredViewAsType(source, R.id.ivItemType, "field 'ivItemType'", CustomFontIcon.class);
    target.tvBag = Utils.findRequiredViewAsType(source, R.id.tvBag, "field 'tvBag'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tvCar, "field 'tvCar'", TextView.class);
    target.tvSuitcase = Utils.findRequiredViewAsType(source, R.id.tvSuitcase, "field 'tvSuitcase'", TextView.class);
    target.tvVan = Utils.findRequiredViewAsType(source, R.id.tvVan, "field 'tvVan'", TextView.class);
    target.tvSelectedType = Utils.findRequiredViewAsType(source, R.id.tvSelectedType, "field 'tvSelectedType'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // tvDisplayPrice, tvItemTypeDisplay and tvEstimatedPrice are cast to the app's CustomFont
    // class rather than TextView. Their layout tags must be that class or a subclass, or the cast
    // throws.
    target.tvDisplayPrice = Utils.findRequiredViewAsType(source, R.id.tvDisplayPrice, "field 'tvDisplayPrice'", CustomFont.class);
    target.tvItemTypeDisplay = Utils.findRequiredViewAsType(source, R.id.tvItemTypeDisplay, "field 'tvItemTypeDisplay'", CustomFont.class);
    target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
    target.layDelivery = Utils.findRequiredViewAsType(source, R.id.layDelivery, "field 'layDelivery'", LinearLayout.class);
    target.layAddress = Utils.findRequiredViewAsType(source, R.id.layAddress, "field 'layAddress'", LinearLayout.class);
    target.layItemType = Utils.findRequiredViewAsType(source, R.id.layItemType, "field 'layItemType'", LinearLayout.class);
    target.layShowHide = Utils.findRequiredViewAsType(source, R.id.layShowHide, "field 'layShowHide'", LinearLayout.class);
    target.layFade = Utils.findRequiredViewAsType(source, R.id.layFade, "field 'layFade'", LinearLayout.class);
    target.layInput = Utils.findRequiredViewAsType(source, R.id.layInput, "field 'layInput'", LinearLayout.class);
    target.layDisplay = Utils.findRequiredViewAsType(source, R.id.layDisplay, "field 'layDisplay'", LinearLayout.class);
    target.layItemDetails = Utils.findRequiredViewAsType(source, R.id.layItemDetails, "field 'layItemDetails'", LinearLayout.class);
    target.layBottomPayment = Utils.findRequiredViewAsType(source, R.id.layBottomPayment, "field 'layBottomPayment'", LinearLayout.class);
    // onLayoutClick handles five views: the promo code row, the start order image button, the add
    // payment image, the start order text and the edit icon.
    view = Utils.findRequiredView(source, R.id.layPromotionalCode, "field 'layPromotionalCode' and method 'onLayoutClick'");
    target.layPromotionalCode = Utils.castView(view, R.id.layPromotionalCode, "field 'layPromotionalCode'", LinearLayout.class);
    layPromotionalCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    target.home_slide = Utils.findRequiredViewAsType(source, R.id.home_slide, "field 'home_slide'", LinearLayout.class);
    target.layPaymentPanel = Utils.findRequiredViewAsType(source, R.id.layPaymentPanel, "field 'layPaymentPanel'", LinearLayout.class);
    target.reLayStartOrder = Utils.findRequiredViewAsType(source, R.id.reLayStartOrder, "field 'reLayStartOrder'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibStartOrder, "field 'ibStartOrder' and method 'onLayoutClick'");
    target.ibStartOrder = Utils.castView(view, R.id.ibStartOrder, "field 'ibStartOrder'", ImageButton.class);
    ibStartOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    target.tvEstimatedPrice = Utils.findRequiredViewAsType(source, R.id.tvEstimatedPrice, "field 'tvEstimatedPrice'", CustomFont.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    // The resource id is sliding_layout while the field is slidingLayout. Renaming either one
    // means editing this line.
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    // This binding is for the click only. No fragment field receives the view, so the reference
    // kept here is the only way unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.imgAddPayment, "method 'onLayoutClick'");
    imgAddPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStartOrder, "method 'onLayoutClick'");
    tvStartOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fiEdit, "method 'onLayoutClick'");
    fiEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    // btnPayment and tvPayment both call buttonClicks, so both payment controls lead to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.btnPayment, "method 'buttonClicks'");
    btnPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPayment, "method 'buttonClicks'");
    tvPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicks(p0);
      }
    });
  }

  /**
   * unbind must be called once, typically when the fragment's view is destroyed, so that the
   * fragment and the listeners stop pinning the old view tree.
   */
  @Override
  public void unbind() {
    SenderHomeMap target = this.target;
    // A second unbind fails fast instead of calling setOnClickListener on the already nulled view
    // fields below, which would throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated call is rejected even if a later step
    // throws.
    this.target = null;

    // Nulling each bound field lets the fragment outlive its view without keeping the view
    // hierarchy in memory. Fragment code that runs after unbind will see these fields as null.
    target.tvDelivery = null;
    target.tvLoading = null;
    target.etItemType = null;
    target.fLayBag = null;
    target.fiBag = null;
    target.imgbagback = null;
    target.fLaySuitcase = null;
    target.fiSuitcase = null;
    target.imgSuitcaseBack = null;
    target.map_layout = null;
    target.fLayCar = null;
    target.fiCar = null;
    target.imgCar = null;
    target.fLayVan = null;
    target.fiVan = null;
    target.imgVanBack = null;
    target.ivLoadingCancel = null;
    target.ivLoadingGps = null;
    target.ivDeliveryCancel = null;
    target.ivDeliveryGps = null;
    target.ivItemTypeCancel = null;
    target.ivCamera = null;
    target.ivItemType = null;
    target.tvBag = null;
    target.tvCar = null;
    target.tvSuitcase = null;
    target.tvVan = null;
    target.tvSelectedType = null;
    target.tvDeliveryAddress = null;
    target.tvDistance = null;
    target.tvPrice = null;
    target.tvDisplayPrice = null;
    target.tvItemTypeDisplay = null;
    target.flParent = null;
    target.layDelivery = null;
    target.layAddress = null;
    target.layItemType = null;
    target.layShowHide = null;
    target.layFade = null;
    target.layInput = null;
    target.layDisplay = null;
    target.layItemDetails = null;
    target.layBottomPayment = null;
    target.layPromotionalCode = null;
    target.home_slide = null;
    target.layPaymentPanel = null;
    target.reLayStartOrder = null;
    target.ibStartOrder = null;
    target.tvEstimatedPrice = null;
    target.avloadingIndicatorView = null;
    target.slidingLayout = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // the fragment, so a view that outlives this binding would otherwise keep the fragment
    // reachable.
    tvDeliveryView.setOnClickListener(null);
    tvDeliveryView = null;
    tvLoadingView.setOnClickListener(null);
    tvLoadingView = null;
    etItemTypeView.setOnClickListener(null);
    etItemTypeView = null;
    fLayBagView.setOnClickListener(null);
    fLayBagView = null;
    fLaySuitcaseView.setOnClickListener(null);
    fLaySuitcaseView = null;
    fLayCarView.setOnClickListener(null);
    fLayCarView = null;
    fLayVanView.setOnClickListener(null);
    fLayVanView = null;
    ivLoadingCancelView.setOnClickListener(null);
    ivLoadingCancelView = null;
    ivLoadingGpsView.setOnClickListener(null);
    ivLoadingGpsView = null;
    ivDeliveryCancelView.setOnClickListener(null);
    ivDeliveryCancelView = null;
    ivDeliveryGpsView.setOnClickListener(null);
    ivDeliveryGpsView = null;
    ivItemTypeCancelView.setOnClickListener(null);
    ivItemTypeCancelView = null;
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    layPromotionalCodeView.setOnClickListener(null);
    layPromotionalCodeView = null;
    ibStartOrderView.setOnClickListener(null);
    ibStartOrderView = null;
    imgAddPaymentView.setOnClickListener(null);
    imgAddPaymentView = null;
    tvStartOrderView.setOnClickListener(null);
    tvStartOrderView = null;
    fiEditView.setOnClickListener(null);
    fiEditView = null;
    btnPaymentView.setOnClickListener(null);
    btnPaymentView = null;
    // tvPayment is the last of the twenty. After this line the binding holds no views, no
    // listeners are left attached, and target is null.
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
  }
}
