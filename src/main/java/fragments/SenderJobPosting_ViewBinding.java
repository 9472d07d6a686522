/*
 * Wires the views of a SenderJobPosting layout into that fragment's fields and sends their clicks
 * to its handlers, then undoes all of it in unbind. The constructor looks up each id in the source
 * view and stores the view on the target. The lookup throws if a required view is missing or has
 * the wrong class. Each clickable view also gets a debouncing listener: the four carriage tiles
 * call selectCarriage, and the other eight clickable views call onClickEvent. Each clickable view
 * is kept in a private field so that unbind can detach its listener; unbind may run only once, and
 * a second call throws.
 */
package fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class SenderJobPosting_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Setting this back to null in unbind is the only record that the
   * bindings have been released.
   */
  private SenderJobPosting target;

  /**
   * These hold the clickable views only so unbind can remove their listeners. By then the target's
   * own fields are already null, so they can't be used for that.
   */
  private View fLayBagClickView;
  private View fLaySuitcaseClickView;
  private View fLayCarClickView;
  private View fLayVanClickView;
  private View tvDeliveryClickView;
  private View tvLoadingClickView;
  private View ivLoadingCancelClickView;
  private View ivDeliveryCancelClickView;
  private View layAddressClickView;
  private View layDeliveryClickView;
  private View tvNextClickView;
  private View ivCameraClickView;

  public SenderJobPosting_ViewBinding(final SenderJobPosting target, View source) {
    this.target = target;

    // Each clickable view goes through this one variable: it is found, cast into the target field,
    // remembered for unbind and given a listener, so the same View object serves all four steps.
    View view;
    // If R.id.fLayBag is absent, the description string becomes the exception message, naming both
    // the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.fLayBag, "field 'fLayBag' and method 'selectCarriage'");
    target.fLayBag = Utils.castView(view, R.id.fLayBag, "field 'fLayBag'", LinearLayout.class);
    fLayBagClickView = view;
    // DebouncingOnClickListener ignores further clicks, on any debouncing listener, until the main
    // thread re-enables them after the current click, so a fast double tap runs selectCarriage
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four tiles share selectCarriage, so the passed View p0 is the only thing that tells
        // bag, suitcase, car and van apart.
        target.selectCarriage(p0);
      }
    });
    // findRequiredViewAsType does lookup and class check in one call and is used for views that
    // need no listener; clickable views use the two-step find-then-cast so the found View can also
    // be kept and wired.
    target.fiBag = Utils.findRequiredViewAsType(source, R.id.fiBag, "field 'fiBag'", CustomFontIcon.class);
    view = Utils.findRequiredView(source, R.id.fLaySuitcase, "field 'fLaySuitcase' and method 'selectCarriage'");
    target.fLaySuitcase = Utils.castView(view, R.id.fLaySuitcase, "field 'fLaySuitcase'", LinearLayout.class);
    fLaySuitcaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiSuitcase = Utils.findRequiredViewAsType(source, R.id.fiSuitcase, "field 'fiSuitcase'", CustomFontIcon.class);
    view = Utils.findRequiredView(source, R.id.fLayCar, "field 'fLayCar' and method 'selectCarriage'");
    target.fLayCar = Utils.castView(view, R.id.fLayCar, "field 'fLayCar'", LinearLayout.class);
    fLayCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiCar = Utils.findRequiredViewAsType(source, R.id.fiCar, "field 'fiCar'", CustomFontIcon.class);
    view = Utils.findRequiredView(source, R.id.fLayVan, "field 'fLayVan' and method 'selectCarriage'");
    target.fLayVan = Utils.castView(view, R.id.fLayVan, "field 'fLayVan'", LinearLayout.class);
    fLayVanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarriage(p0);
      }
    });
    target.fiVan = Utils.findRequiredViewAsType(source, R.id.fiVan, "field 'fiVan'", CustomFontIcon.class);
    // The four tile labels are bound without listeners.
    target.tvBag = Utils.findRequiredViewAsType(source, R.id.tvBag, "field 'tvBag'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tvCar, "field 'tvCar'", TextView.class);
    target.tvSuitcase = Utils.findRequiredViewAsType(source, R.id.tvSuitcase, "field 'tvSuitcase'", TextView.class);
    target.tvVan = Utils.findRequiredViewAsType(source, R.id.tvVan, "field 'tvVan'", TextView.class);
    // From here on, every listener routes to onClickEvent: one handler shared by eight views,
    // which can distinguish them only by the View it receives.
    view = Utils.findRequiredView(source, R.id.tvDelivery, "field 'tvDelivery' and method 'onClickEvent'");
    target.tvDelivery = Utils.castView(view, R.id.tvDelivery, "field 'tvDelivery'", CustomFont.class);
    tvDeliveryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoading, "field 'tvLoading' and method 'onClickEvent'");
    target.tvLoading = Utils.castView(view, R.id.tvLoading, "field 'tvLoading'", CustomFont.class);
    tvLoadingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The two cancel icons must be CustomFontIcon in the layout, or castView throws during
    // binding.
    view = Utils.findRequiredView(source, R.id.ivLoadingCancel, "field 'ivLoadingCancel' and method 'onClickEvent'");
    target.ivLoadingCancel = Utils.castView(view, R.id.ivLoadingCancel, "field 'ivLoadingCancel'", CustomFontIcon.class);
    ivLoadingCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeliveryCancel, "field 'ivDeliveryCancel' and method 'onClickEvent'");
    target.ivDeliveryCancel = Utils.castView(view, R.id.ivDeliveryCancel, "field 'ivDeliveryCancel'", CustomFontIcon.class);
    ivDeliveryCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The loading and delivery sides are bound as parallel sets (layElseLoading/layElseDelivery,
    // radioIWill/radioIWillDelivery and so on). None of these radio buttons or layouts gets a
    // listener here.
    target.layElseLoading = Utils.findRequiredViewAsType(source, R.id.layElseLoading, "field 'layElseLoading'", LinearLayout.class);
    target.layLocationLoading = Utils.findRequiredViewAsType(source, R.id.layLocationLoading, "field 'layLocationLoading'", LinearLayout.class);
    target.layElseDelivery = Utils.findRequiredViewAsType(source, R.id.layElseDelivery, "field 'layElseDelivery'", LinearLayout.class);
    target.layLocationDelivery = Utils.findRequiredViewAsType(source, R.id.layLocationDelivery, "field 'layLocationDelivery'", LinearLayout.class);
    target.radioIWill = Utils.findRequiredViewAsType(source, R.id.radioIWill, "field 'radioIWill'", RadioButton.class);
    target.radioElse = Utils.findRequiredViewAsType(source, R.id.radioElse, "field 'radioElse'", RadioButton.class);
    target.radioLocation = Utils.findRequiredViewAsType(source, R.id.radioLocation, "field 'radioLocation'", RadioButton.class);
    target.radioIWillDelivery = Utils.findRequiredViewAsType(source, R.id.radioIWillDelivery, "field 'radioIWillDelivery'", RadioButton.class);
    target.radioElseDelivery = Utils.findRequiredViewAsType(source, R.id.radioElseDelivery, "field 'radioElseDelivery'", RadioButton.class);
    target.radioLocationDelivery = Utils.findRequiredViewAsType(source, R.id.radioLocationDelivery, "field 'radioLocationDelivery'", RadioButton.class);
    target.layLoadingDetails = Utils.findRequiredViewAsType(source, R.id.layLoadingDetails, "field 'layLoadingDetails'", LinearLayout.class);
    target.layDeliveryDetails = Utils.findRequiredViewAsType(source, R.id.layDeliveryDetails, "field 'layDeliveryDetails'", LinearLayout.class);
    // layAddress and layDelivery are whole LinearLayout rows, made clickable and routed to
    // onClickEvent like the buttons.
    view = Utils.findRequiredView(source, R.id.layAddress, "field 'layAddress' and method 'onClickEvent'");
    target.layAddress = Utils.castView(view, R.id.layAddress, "field 'layAddress'", LinearLayout.class);
    layAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layDelivery, "field 'layDelivery' and method 'onClickEvent'");
    target.layDelivery = Utils.castView(view, R.id.layDelivery, "field 'layDelivery'", LinearLayout.class);
    layDeliveryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Text inputs are bound as EditText with no listeners, so the fragment reads their contents
    // itself.
    target.etJobName = Utils.findRequiredViewAsType(source, R.id.etJobName, "field 'etJobName'", EditText.class);
    target.etJobDescription = Utils.findRequiredViewAsType(source, R.id.etJobDescription, "field 'etJobDescription'", EditText.class);
    target.etItemValue = Utils.findRequiredViewAsType(source, R.id.etItemValue, "field 'etItemValue'", EditText.class);
    target.etItemWeight = Utils.findRequiredViewAsType(source, R.id.etItemWeight, "field 'etItemWeight'", EditText.class);
    target.etPersonName = Utils.findRequiredViewAsType(source, R.id.etPersonName, "field 'etPersonName'", EditText.class);
    target.etContactNumber = Utils.findRequiredViewAsType(source, R.id.etContactNumber, "field 'etContactNumber'", EditText.class);
    target.etPickupLocationDetails = Utils.findRequiredViewAsType(source, R.id.etPickupLocationDetails, "field 'etPickupLocationDetails'", EditText.class);
    target.etPersonNameDelivery = Utils.findRequiredViewAsType(source, R.id.etPersonNameDelivery, "field 'etPersonNameDelivery'", EditText.class);
    target.etContactNumberDelivery = Utils.findRequiredViewAsType(source, R.id.etContactNumberDelivery, "field 'etContactNumberDelivery'", EditText.class);
    target.etDeliveryLocationDetails = Utils.findRequiredViewAsType(source, R.id.etDeliveryLocationDetails, "field 'etDeliveryLocationDetails'", EditText.class);
    // The first required view that is missing throws and stops binding, so views after it, such as
    // tvNext and ivCamera, are never looked up in that case.
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClickEvent'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", CustomFont.class);
    tvNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCamera, "field 'ivCamera' and method 'onClickEvent'");
    target.ivCamera = Utils.castView(view, R.id.ivCamera, "field 'ivCamera'", CustomFontIcon.class);
    ivCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied into a local before the field is cleared. A second call then sees null and
    // throws, while this call can still reach the fragment to null its views.
    SenderJobPosting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field on the fragment drops its references to the released layout; any
    // later use of them fails with NullPointerException instead of touching stale views.
    target.fLayBag = null;
    target.fiBag = null;
    target.fLaySuitcase = null;
    target.fiSuitcase = null;
    target.fLayCar = null;
    target.fiCar = null;
    target.fLayVan = null;
    target.fiVan = null;
    target.tvBag = null;
    target.tvCar = null;
    target.tvSuitcase = null;
    target.tvVan = null;
    target.tvDelivery = null;
    target.tvLoading = null;
    target.ivLoadingCancel = null;
    target.ivDeliveryCancel = null;
    target.layElseLoading = null;
    target.layLocationLoading = null;
    target.layElseDelivery = null;
    target.layLocationDelivery = null;
    target.radioIWill = null;
    target.radioElse = null;
    target.radioLocation = null;
    target.radioIWillDelivery = null;
    target.radioElseDelivery = null;
    target.radioLocationDelivery = null;
    target.layLoadingDetails = null;
    target.layDeliveryDetails = null;
    target.layAddress = null;
    target.layDelivery = null;
    target.etJobName = null;
    target.etJobDescription = null;
    target.etItemValue = null;
    target.etItemWeight = null;
    target.etPersonName = null;
    target.etContactNumber = null;
    target.etPickupLocationDetails = null;
    target.etPersonNameDelivery = null;
    target.etContactNumberDelivery = null;
    target.etDeliveryLocationDetails = null;
    target.tvNext = null;
    target.ivCamera = null;

    // Each anonymous listener captured the fragment, so removing the listeners keeps still-living
    // views from holding it. Nulling each field afterwards also frees the view from this binding
    // object.
    fLayBagClickView.setOnClickListener(null);
    fLayBagClickView = null;
    fLaySuitcaseClickView.setOnClickListener(null);
    fLaySuitcaseClickView = null;
    fLayCarClickView.setOnClickListener(null);
    fLayCarClickView = null;
    fLayVanClickView.setOnClickListener(null);
    fLayVanClickView = null;
    tvDeliveryClickView.setOnClickListener(null);
    tvDeliveryClickView = null;
    tvLoadingClickView.setOnClickListener(null);
    tvLoadingClickView = null;
    ivLoadingCancelClickView.setOnClickListener(null);
    ivLoadingCancelClickView = null;
    ivDeliveryCancelClickView.setOnClickListener(null);
    ivDeliveryCancelClickView = null;
    layAddressClickView.setOnClickListener(null);
    layAddressClickView = null;
    layDeliveryClickView.setOnClickListener(null);
    layDeliveryClickView = null;
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
    ivCameraClickView.setOnClickListener(null);
    ivCameraClickView = null;
  }
}
