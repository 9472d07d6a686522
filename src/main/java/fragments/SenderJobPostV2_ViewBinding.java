/*
 * Binds the views of SenderJobPostV2 and wires its click handlers. The four carriage layouts call
 * selectCarriage with the clicked view. tvDelivery, tvLoading, both cancel icons and tvNext call
 * onClickEvent. The icons, bars and transport label are plain fields with no listener. Each
 * clickable view is also kept in a field here, so unbind can detach its listener after the
 * target's fields are nulled.
 */
package fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;

import helper.CustomFont;
import helper.CustomFontIcon;

public class SenderJobPostV2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  private SenderJobPostV2 target;

  /**
   * These fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View fLayBagView;
  private View fLaySuitcaseView;
  private View fLayCarView;
  private View fLayVanView;
  private View tvDeliveryView;
  private View tvLoadingView;
  private View ivLoadingCancelView;
  private View ivDeliveryCancelView;
  private View tvNextView;

  public SenderJobPostV2_ViewBinding(final SenderJobPostV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. Its description names both the field and the
    // handler method.
    view = Utils.findRequiredView(source, R.id.fLayBag, "field 'fLayBag' and method 'selectCarriage'");
    target.fLayBag = Utils.castView(view, R.id.fLayBag, "field 'fLayBag'", LinearLayout.class);
    fLayBagView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession before
    // passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // selectCarriage receives the clicked view, so one method can tell the four carriage
        // options apart by view.
        target.selectCarriage(p0);
      }
    });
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
    // The four bars are bound as plain Views and get no listener.
    target.vBagBar = Utils.findRequiredView(source, R.id.vBagBar, "field 'vBagBar'");
    target.vCarBar = Utils.findRequiredView(source, R.id.vCarBar, "field 'vCarBar'");
    target.vSuitcaseBar = Utils.findRequiredView(source, R.id.vSuitcaseBar, "field 'vSuitcaseBar'");
    target.vVanBar = Utils.findRequiredView(source, R.id.vVanBar, "field 'vVanBar'");
    view = Utils.findRequiredView(source, R.id.tvDelivery, "field 'tvDelivery' and method 'onClickEvent'");
    target.tvDelivery = Utils.castView(view, R.id.tvDelivery, "field 'tvDelivery'", CustomFont.class);
    tvDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickEvent is shared by five views and must branch on the view it receives.
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoading, "field 'tvLoading' and method 'onClickEvent'");
    target.tvLoading = Utils.castView(view, R.id.tvLoading, "field 'tvLoading'", CustomFont.class);
    tvLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoadingCancel, "field 'ivLoadingCancel' and method 'onClickEvent'");
    target.ivLoadingCancel = Utils.castView(view, R.id.ivLoadingCancel, "field 'ivLoadingCancel'", CustomFontIcon.class);
    ivLoadingCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDeliveryCancel, "field 'ivDeliveryCancel' and method 'onClickEvent'");
    target.ivDeliveryCancel = Utils.castView(view, R.id.ivDeliveryCancel, "field 'ivDeliveryCancel'", CustomFontIcon.class);
    ivDeliveryCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClickEvent'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", CustomFont.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The field name differs from the layout id it is bound to, txt_meansOfTransport.
    target.tvMeansTransport = Utils.findRequiredViewAsType(source, R.id.txt_meansOfTransport, "field 'tvMeansTransport'", CustomFont.class);
  }

  @Override
  public void unbind() {
    SenderJobPostV2 target = this.target;
    // Prevents a double unbind; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fLayBag = null;
    target.fiBag = null;
    target.fLaySuitcase = null;
    target.fiSuitcase = null;
    target.fLayCar = null;
    target.fiCar = null;
    target.fLayVan = null;
    target.fiVan = null;
    target.vBagBar = null;
    target.vCarBar = null;
    target.vSuitcaseBar = null;
    target.vVanBar = null;
    target.tvDelivery = null;
    target.tvLoading = null;
    target.ivLoadingCancel = null;
    target.ivDeliveryCancel = null;
    target.tvNext = null;
    target.tvMeansTransport = null;

    // Uses the saved view references, because the target's fields were nulled just above.
    fLayBagView.setOnClickListener(null);
    fLayBagView = null;
    fLaySuitcaseView.setOnClickListener(null);
    fLaySuitcaseView = null;
    fLayCarView.setOnClickListener(null);
    fLayCarView = null;
    fLayVanView.setOnClickListener(null);
    fLayVanView = null;
    tvDeliveryView.setOnClickListener(null);
    tvDeliveryView = null;
    tvLoadingView.setOnClickListener(null);
    tvLoadingView = null;
    ivLoadingCancelView.setOnClickListener(null);
    ivLoadingCancelView = null;
    ivDeliveryCancelView.setOnClickListener(null);
    ivDeliveryCancelView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
