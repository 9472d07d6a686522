/*
 * Connects the views of an inflated HomeMap layout to fields of a HomeMap instance, sends their
 * clicks to HomeMap's handler methods, and later undoes both. The constructor looks up each view
 * by its R.id inside the given source view, casts it to the declared widget type and stores it on
 * the target. For clickable views it also installs a DebouncingOnClickListener that calls one of
 * HomeMap's handlers with the clicked view. Each view that gets a listener is also kept in one of
 * this object's view7f... fields so that unbind can detach it. The constructor runs first; unbind
 * may run once, and after it the target's view fields are null and the listeners are gone.
 */
package fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myboxman.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import helper.CustomFont;
import helper.CustomFontIcon;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this object can keep it and call unbind
 * when the views are no longer needed; that single method is the whole contract this class offers
 * after construction.
 */
public class HomeMap_ViewBinding implements Unbinder {
    /**
     * The bound HomeMap, non-null from construction until the first unbind; unbind uses its null
     * state to detect a second call and reject it.
     */
    private HomeMap target;

    /**
     * Each view7f... field holds a view that received a click listener, whether or not that view
     * is also stored on the target. unbind needs the view itself to clear the listener, and
     * several of these views, such as tvModifyDates and tvStartOrder, are never written to any
     * HomeMap field.
     */
    private View view7f090721;
    private View view7f09076a;
    private View view7f090217;
    private View view7f090252;
    private View view7f090254;
    private View view7f090253;
    private View view7f090255;
    private View view7f090350;
    private View view7f090349;
    private View view7f09034e;
    private View view7f090345;
    private View view7f090794;
    private View view7f09067a;
    private View view7f09067c;
    private View view7f09067e;
    private View view7f090679;
    private View view7f09067b;
    private View view7f09067d;
    private View view7f090787;
    private View view7f0907e3;
    private View view7f0903fe;
    private View view7f090307;
    private View view7f0907c4;
    private View view7f0902da;
    private View view7f090264;
    private View view7f0907a6;
    private View view7f090351;
    private View view7f09034a;

    /**
     * All lookups happen eagerly in one pass over source; nothing is deferred. If the layout lacks
     * one of the requested ids, or holds a view of another class, the matching Utils call throws
     * an IllegalStateException before the constructor finishes. The target can then be left with
     * the earlier fields set and the later ones unchanged. target is final so the anonymous
     * listeners below can capture it.
     */
    public HomeMap_ViewBinding(final HomeMap target, View source) {
        this.target = target;

        // Reused as scratch for every view that needs both a typed field and a listener, because
        // the same object has to be cast for the field, saved for unbind and given the listener.
        View view;
        // The description string is used only in the exception message when the id is absent. It
        // names both the field and the handler method that depend on this view, so a missing view
        // points to both at once.
        view = Utils.findRequiredView(source, R.id.tvDelivery, "field 'tvDelivery' and method 'layout_effects'");
        // castView checks the found view against AutoCompleteTextView and fails, naming the field,
        // if the layout declares an unrelated class for this id.
        target.tvDelivery = Utils.castView(view, R.id.tvDelivery, "field 'tvDelivery'", AutoCompleteTextView.class);
        // Kept as a separate reference because unbind nulls the target's fields before it clears
        // listeners, so it cannot reach this view through target.tvDelivery at that point.
        view7f090721 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // previous one, so a fast double tap reaches layout_effects once. The listener keeps a
        // reference to target until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view. layout_effects is shared by tvDelivery, tvLoading and
                // etItemType, so it can only tell them apart through this argument.
                target.layout_effects(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLoading, "field 'tvLoading' and method 'layout_effects'");
        target.tvLoading = Utils.castView(view, R.id.tvLoading, "field 'tvLoading'", AutoCompleteTextView.class);
        view7f09076a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layout_effects(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.etItemType, "field 'etItemType' and method 'layout_effects'");
        target.etItemType = Utils.castView(view, R.id.etItemType, "field 'etItemType'", EditText.class);
        view7f090217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.layout_effects(p0);
            }
        });
        // fLayBag, fLaySuitcase, fLayCar and fLayVan all call selectCarriage. Their icon fields
        // (fiBag, fiSuitcase, fiCar, fiVan) are bound without listeners, so only the surrounding
        // LinearLayout reacts to a tap and is what selectCarriage receives.
        view = Utils.findRequiredView(source, R.id.fLayBag, "field 'fLayBag' and method 'selectCarriage'");
        target.fLayBag = Utils.castView(view, R.id.fLayBag, "field 'fLayBag'", LinearLayout.class);
        view7f090252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCarriage(p0);
            }
        });
        // findRequiredViewAsType looks up and casts in one call. It is used wherever a view needs
        // no listener, so no view7f... field is kept for such views.
        target.fiBag = Utils.findRequiredViewAsType(source, R.id.fiBag, "field 'fiBag'", CustomFontIcon.class);
        target.sbPriceTime = Utils.findRequiredViewAsType(source, R.id.sbPriceTime, "field 'sbPriceTime'", SeekBar.class);
        // Bindings are interleaved without grouping by kind: sbPriceTime and map_layout sit
        // between carriage options. The order matters only for which missing or mistyped id fails
        // first and how many fields are already set when that happens.
        view = Utils.findRequiredView(source, R.id.fLaySuitcase, "field 'fLaySuitcase' and method 'selectCarriage'");
        target.fLaySuitcase = Utils.castView(view, R.id.fLaySuitcase, "field 'fLaySuitcase'", LinearLayout.class);
        view7f090254 = view;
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
        view7f090253 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCarriage(p0);
            }
        });
        target.fiCar = Utils.findRequiredViewAsType(source, R.id.fiCar, "field 'fiCar'", CustomFontIcon.class);
        view = Utils.findRequiredView(source, R.id.fLayVan, "field 'fLayVan' and method 'selectCarriage'");
        target.fLayVan = Utils.castView(view, R.id.fLayVan, "field 'fLayVan'", LinearLayout.class);
        view7f090255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCarriage(p0);
            }
        });
        target.fiVan = Utils.findRequiredViewAsType(source, R.id.fiVan, "field 'fiVan'", CustomFontIcon.class);
        target.fiPromoCode = Utils.findRequiredViewAsType(source, R.id.fiPromoCode, "field 'fiPromoCode'", CustomFontIcon.class);
        target.tvItemDisplay = Utils.findRequiredViewAsType(source, R.id.tvItemDisplay, "field 'tvItemDisplay'", CustomFontIcon.class);
        // ivLoadingCancel, ivDeliveryCancel, ivItemTypeCancel and ivCamera all route to
        // cancelFields, and ivLoadingGps and ivDeliveryGps join them further down. That method
        // therefore receives six different views and has to branch on p0.
        view = Utils.findRequiredView(source, R.id.ivLoadingCancel, "field 'ivLoadingCancel' and method 'cancelFields'");
        target.ivLoadingCancel = Utils.castView(view, R.id.ivLoadingCancel, "field 'ivLoadingCancel'", CustomFontIcon.class);
        view7f090350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelFields(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDeliveryCancel, "field 'ivDeliveryCancel' and method 'cancelFields'");
        target.ivDeliveryCancel = Utils.castView(view, R.id.ivDeliveryCancel, "field 'ivDeliveryCancel'", CustomFontIcon.class);
        view7f090349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelFields(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivItemTypeCancel, "field 'ivItemTypeCancel' and method 'cancelFields'");
        target.ivItemTypeCancel = Utils.castView(view, R.id.ivItemTypeCancel, "field 'ivItemTypeCancel'", CustomFontIcon.class);
        view7f09034e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelFields(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCamera, "field 'ivCamera' and method 'cancelFields'");
        target.ivCamera = Utils.castView(view, R.id.ivCamera, "field 'ivCamera'", CustomFontIcon.class);
        view7f090345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelFields(p0);
            }
        });
        // These plain lookups fill display fields only. CustomFont and CustomFontIcon are the
        // app's own view classes from helper, so a layout that declares a plain TextView for one
        // of those ids fails the type check at bind time.
        target.tvBag = Utils.findRequiredViewAsType(source, R.id.tvBag, "field 'tvBag'", TextView.class);
        target.tvCar = Utils.findRequiredViewAsType(source, R.id.tvCar, "field 'tvCar'", TextView.class);
        target.tvSuitcase = Utils.findRequiredViewAsType(source, R.id.tvSuitcase, "field 'tvSuitcase'", TextView.class);
        target.tvVan = Utils.findRequiredViewAsType(source, R.id.tvVan, "field 'tvVan'", TextView.class);
        target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvDeliveryTime_hour = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTime_hour, "field 'tvDeliveryTime_hour'", CustomFont.class);
        target.tvDeliveryTime_min = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTime_min, "field 'tvDeliveryTime_min'", CustomFont.class);
        target.tvDisplayPrice = Utils.findRequiredViewAsType(source, R.id.tvDisplayPrice, "field 'tvDisplayPrice'", CustomFont.class);
        target.tvInitialPrice = Utils.findRequiredViewAsType(source, R.id.tvInitialPrice, "field 'tvInitialPrice'", CustomFont.class);
        target.tvPriceHT = Utils.findRequiredViewAsType(source, R.id.tvPriceHT, "field 'tvPriceHT'", CustomFont.class);
        target.tvLoadingDisplay = Utils.findRequiredViewAsType(source, R.id.tvLoadingDisplay, "field 'tvLoadingDisplay'", CustomFont.class);
        target.tvDeliveryDisplay = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDisplay, "field 'tvDeliveryDisplay'", CustomFont.class);
        target.tvItemTypeDisplay = Utils.findRequiredViewAsType(source, R.id.tvItemTypeDisplay, "field 'tvItemTypeDisplay'", CustomFont.class);
        // layDelivery, layAddress and the other lay... containers are requested as LinearLayout.
        // Switching one of them to another layout class in XML breaks binding here, immediately,
        // rather than somewhere later in HomeMap.
        target.layDelivery = Utils.findRequiredViewAsType(source, R.id.layDelivery, "field 'layDelivery'", LinearLayout.class);
        target.layAddress = Utils.findRequiredViewAsType(source, R.id.layAddress, "field 'layAddress'", LinearLayout.class);
        target.layItemType = Utils.findRequiredViewAsType(source, R.id.layItemType, "field 'layItemType'", LinearLayout.class);
        target.layFade = Utils.findRequiredViewAsType(source, R.id.layFade, "field 'layFade'", LinearLayout.class);
        target.layInput = Utils.findRequiredViewAsType(source, R.id.layInput, "field 'layInput'", LinearLayout.class);
        target.layDisplay = Utils.findRequiredViewAsType(source, R.id.layDisplay, "field 'layDisplay'", LinearLayout.class);
        target.layBottomPayment = Utils.findRequiredViewAsType(source, R.id.layBottomPayment, "field 'layBottomPayment'", LinearLayout.class);
        target.home_slide = Utils.findRequiredViewAsType(source, R.id.home_slide, "field 'home_slide'", LinearLayout.class);
        target.layPaymentPanel = Utils.findRequiredViewAsType(source, R.id.layPaymentPanel, "field 'layPaymentPanel'", LinearLayout.class);
        // tvCardNumber and reLayStartOrder are fields only. The clickable start-order views are
        // tvStartOrder and ibStartOrder, which are bound further down without target fields.
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", CustomFont.class);
        target.reLayStartOrder = Utils.findRequiredViewAsType(source, R.id.reLayStartOrder, "field 'reLayStartOrder'", RelativeLayout.class);
        // tvPayment is the only view routed to buttonClicks, and it is both a field and a click
        // source.
        view = Utils.findRequiredView(source, R.id.tvPayment, "field 'tvPayment' and method 'buttonClicks'");
        target.tvPayment = Utils.castView(view, R.id.tvPayment, "field 'tvPayment'", TextView.class);
        view7f090794 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonClicks(p0);
            }
        });
        // btn_bottom and cpb are both looked up as ImageView and get no listener here, so any
        // reaction to them is not set up by this class.
        target.btn_bottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btn_bottom'", ImageView.class);
        target.tvEstimatedPrice = Utils.findRequiredViewAsType(source, R.id.tvEstimatedPrice, "field 'tvEstimatedPrice'", CustomFont.class);
        // AVLoadingIndicatorView comes from the com.wang.avi library. Like the other views it is
        // only looked up here; nothing in this class starts, stops or shows it.
        target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
        target.svChooseDates = Utils.findRequiredViewAsType(source, R.id.svChooseDates, "field 'svChooseDates'", ScrollView.class);
        target.tvLoadingDateTime = Utils.findRequiredViewAsType(source, R.id.tvLoadingDateTime, "field 'tvLoadingDateTime'", CustomFont.class);
        target.tvDeliveryDateTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryDateTime, "field 'tvDeliveryDateTime'", CustomFont.class);
        target.tvDistanceDisplay = Utils.findRequiredViewAsType(source, R.id.tvDistanceDisplay, "field 'tvDistanceDisplay'", CustomFont.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
        target.etPrivateDescription = Utils.findRequiredViewAsType(source, R.id.etPrivateDescription, "field 'etPrivateDescription'", EditText.class);
        // The three loading tabs and the three delivery tabs form two parallel sets. Each tab view
        // is clickable and routed to onLoadingClick or onDeliveryClick. layLoadingTab1 to 3 and
        // layDeliveryTab1 to 3 are bound separately without listeners, so a handler gets only the
        // tab and must reach the matching content layout through the target's fields.
        view = Utils.findRequiredView(source, R.id.tab1Loading, "field 'tab1Loading' and method 'onLoadingClick'");
        target.tab1Loading = Utils.castView(view, R.id.tab1Loading, "field 'tab1Loading'", LinearLayout.class);
        view7f09067a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadingClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab2Loading, "field 'tab2Loading' and method 'onLoadingClick'");
        target.tab2Loading = Utils.castView(view, R.id.tab2Loading, "field 'tab2Loading'", LinearLayout.class);
        view7f09067c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadingClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab3Loading, "field 'tab3Loading' and method 'onLoadingClick'");
        target.tab3Loading = Utils.castView(view, R.id.tab3Loading, "field 'tab3Loading'", LinearLayout.class);
        view7f09067e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadingClick(p0);
            }
        });
        target.layLoadingTab1 = Utils.findRequiredViewAsType(source, R.id.layLoadingTab1, "field 'layLoadingTab1'", LinearLayout.class);
        target.layLoadingTab2 = Utils.findRequiredViewAsType(source, R.id.layLoadingTab2, "field 'layLoadingTab2'", LinearLayout.class);
        target.layLoadingTab3 = Utils.findRequiredViewAsType(source, R.id.layLoadingTab3, "field 'layLoadingTab3'", LinearLayout.class);
        // Same arrangement as the loading tabs, with onDeliveryClick as the shared handler and
        // tab1Delivery to tab3Delivery as its sources.
        view = Utils.findRequiredView(source, R.id.tab1Delivery, "field 'tab1Delivery' and method 'onDeliveryClick'");
        target.tab1Delivery = Utils.castView(view, R.id.tab1Delivery, "field 'tab1Delivery'", LinearLayout.class);
        view7f090679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeliveryClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab2Delivery, "field 'tab2Delivery' and method 'onDeliveryClick'");
        target.tab2Delivery = Utils.castView(view, R.id.tab2Delivery, "field 'tab2Delivery'", LinearLayout.class);
        view7f09067b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeliveryClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab3Delivery, "field 'tab3Delivery' and method 'onDeliveryClick'");
        target.tab3Delivery = Utils.castView(view, R.id.tab3Delivery, "field 'tab3Delivery'", LinearLayout.class);
        view7f09067d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeliveryClick(p0);
            }
        });
        target.layDeliveryTab1 = Utils.findRequiredViewAsType(source, R.id.layDeliveryTab1, "field 'layDeliveryTab1'", LinearLayout.class);
        target.layDeliveryTab2 = Utils.findRequiredViewAsType(source, R.id.layDeliveryTab2, "field 'layDeliveryTab2'", LinearLayout.class);
        target.layDeliveryTab3 = Utils.findRequiredViewAsType(source, R.id.layDeliveryTab3, "field 'layDeliveryTab3'", LinearLayout.class);
        // The asap, fromtill and fix icons exist once for loading and once for delivery. They are
        // display-only here, so whatever selection state they show is not set by this class.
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
        target.tvPromoCode = Utils.findRequiredViewAsType(source, R.id.tvPromoCode, "field 'tvPromoCode'", CustomFont.class);
        // cbConfirmPickup is bound as a field only; this class attaches no listener to it, so its
        // checked state is read or changed elsewhere.
        target.cbConfirmPickup = Utils.findRequiredViewAsType(source, R.id.cbConfirmPickup, "field 'cbConfirmPickup'", CheckBox.class);
        target.layPicker = Utils.findRequiredViewAsType(source, R.id.layPicker, "field 'layPicker'", LinearLayout.class);
        target.layProposePrice = Utils.findRequiredViewAsType(source, R.id.layProposePrice, "field 'layProposePrice'", LinearLayout.class);
        target.imgEuro = Utils.findRequiredViewAsType(source, R.id.imgEuro, "field 'imgEuro'", ImageView.class);
        target.cpb = Utils.findRequiredViewAsType(source, R.id.cpb, "field 'cpb'", ImageView.class);
        target.tvPriceNote = Utils.findRequiredViewAsType(source, R.id.tvPriceNote, "field 'tvPriceNote'", CustomFont.class);
        // From here on, views are bound for their click handler only. The description names just
        // the method, nothing is written to the target, and the view is taken as a plain View with
        // no type check. The view7f... field is this class's only reference to it, and unbind
        // needs it to clear the listener.
        view = Utils.findRequiredView(source, R.id.tvModifyDates, "method 'clickEventsNew'");
        view7f090787 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEventsNew(p0);
            }
        });
        // tvValidator shares clickEventsNew with tvModifyDates, so that handler distinguishes them
        // by p0.
        view = Utils.findRequiredView(source, R.id.tvValidator, "method 'clickEventsNew'");
        view7f0907e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEventsNew(p0);
            }
        });
        // layPromotionalCode, imgAddPayment, tvStartOrder, ibStartOrder, fiEdit and tvProposePrice
        // all route to onLayoutClick, which receives six different views through p0.
        // reLayStartOrder and layProposePrice, bound earlier as fields, are not among them.
        view = Utils.findRequiredView(source, R.id.layPromotionalCode, "method 'onLayoutClick'");
        view7f0903fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgAddPayment, "method 'onLayoutClick'");
        view7f090307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvStartOrder, "method 'onLayoutClick'");
        view7f0907c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibStartOrder, "method 'onLayoutClick'");
        view7f0902da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fiEdit, "method 'onLayoutClick'");
        view7f090264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvProposePrice, "method 'onLayoutClick'");
        view7f0907a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutClick(p0);
            }
        });
        // ivLoadingGps and ivDeliveryGps have no target field and route to cancelFields, the same
        // handler as the cancel icons and ivCamera.
        view = Utils.findRequiredView(source, R.id.ivLoadingGps, "method 'cancelFields'");
        view7f090351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelFields(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDeliveryGps, "method 'cancelFields'");
        view7f09034a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelFields(p0);
            }
        });
    }

    /**
     * Releases the bindings in two stages: first the target's view fields, then the listeners on
     * the stored views. It assumes the constructor completed; if the constructor threw, no binder
     * exists to call it on.
     */
    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the rest of the method can
        // still reach the HomeMap whose fields it nulls.
        HomeMap target = this.target;
        // A second call finds target null and throws IllegalStateException. Otherwise it would
        // reach setOnClickListener on view fields that are already null and fail with a
        // NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so if a later step throws, a repeated call is still
        // rejected instead of running the teardown a second time.
        this.target = null;

        // Nulling drops HomeMap's references to the views so the target no longer keeps the view
        // hierarchy reachable; HomeMap code that reads these fields afterwards gets null. Views
        // bound only for a click handler never had a target field and do not appear in this list.
        target.tvDelivery = null;
        target.tvLoading = null;
        target.etItemType = null;
        target.fLayBag = null;
        target.fiBag = null;
        target.sbPriceTime = null;
        target.fLaySuitcase = null;
        target.fiSuitcase = null;
        target.map_layout = null;
        target.fLayCar = null;
        target.fiCar = null;
        target.fLayVan = null;
        target.fiVan = null;
        target.fiPromoCode = null;
        target.tvItemDisplay = null;
        target.ivLoadingCancel = null;
        target.ivDeliveryCancel = null;
        target.ivItemTypeCancel = null;
        target.ivCamera = null;
        target.tvBag = null;
        target.tvCar = null;
        target.tvSuitcase = null;
        target.tvVan = null;
        target.tvDeliveryAddress = null;
        target.tvDistance = null;
        target.tvPrice = null;
        target.tvDeliveryTime_hour = null;
        target.tvDeliveryTime_min = null;
        target.tvDisplayPrice = null;
        target.tvInitialPrice = null;
        target.tvPriceHT = null;
        target.tvLoadingDisplay = null;
        target.tvDeliveryDisplay = null;
        target.tvItemTypeDisplay = null;
        target.layDelivery = null;
        target.layAddress = null;
        target.layItemType = null;
        target.layFade = null;
        target.layInput = null;
        target.layDisplay = null;
        target.layBottomPayment = null;
        target.home_slide = null;
        target.layPaymentPanel = null;
        target.tvCardNumber = null;
        target.reLayStartOrder = null;
        target.tvPayment = null;
        target.btn_bottom = null;
        target.tvEstimatedPrice = null;
        target.avloadingIndicatorView = null;
        target.svChooseDates = null;
        target.tvLoadingDateTime = null;
        target.tvDeliveryDateTime = null;
        target.tvDistanceDisplay = null;
        target.etDescription = null;
        target.etPrivateDescription = null;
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
        target.tvPromoCode = null;
        target.cbConfirmPickup = null;
        target.layPicker = null;
        target.layProposePrice = null;
        target.imgEuro = null;
        target.cpb = null;
        target.tvPriceNote = null;

        // Each listener captured target, so removing it breaks the link from a view that may still
        // be alive back to this HomeMap. The view7f... field is then nulled so this object holds
        // no views either. The pairs are independent, and their order does not matter.
        view7f090721.setOnClickListener(null);
        view7f090721 = null;
        view7f09076a.setOnClickListener(null);
        view7f09076a = null;
        view7f090217.setOnClickListener(null);
        view7f090217 = null;
        view7f090252.setOnClickListener(null);
        view7f090252 = null;
        view7f090254.setOnClickListener(null);
        view7f090254 = null;
        view7f090253.setOnClickListener(null);
        view7f090253 = null;
        view7f090255.setOnClickListener(null);
        view7f090255 = null;
        view7f090350.setOnClickListener(null);
        view7f090350 = null;
        view7f090349.setOnClickListener(null);
        view7f090349 = null;
        view7f09034e.setOnClickListener(null);
        view7f09034e = null;
        view7f090345.setOnClickListener(null);
        view7f090345 = null;
        view7f090794.setOnClickListener(null);
        view7f090794 = null;
        view7f09067a.setOnClickListener(null);
        view7f09067a = null;
        view7f09067c.setOnClickListener(null);
        view7f09067c = null;
        view7f09067e.setOnClickListener(null);
        view7f09067e = null;
        view7f090679.setOnClickListener(null);
        view7f090679 = null;
        view7f09067b.setOnClickListener(null);
        view7f09067b = null;
        view7f09067d.setOnClickListener(null);
        view7f09067d = null;
        view7f090787.setOnClickListener(null);
        view7f090787 = null;
        view7f0907e3.setOnClickListener(null);
        view7f0907e3 = null;
        view7f0903fe.setOnClickListener(null);
        view7f0903fe = null;
        view7f090307.setOnClickListener(null);
        view7f090307 = null;
        view7f0907c4.setOnClickListener(null);
        view7f0907c4 = null;
        view7f0902da.setOnClickListener(null);
        view7f0902da = null;
        view7f090264.setOnClickListener(null);
        view7f090264 = null;
        view7f0907a6.setOnClickListener(null);
        view7f0907a6 = null;
        view7f090351.setOnClickListener(null);
        view7f090351 = null;
        // After this last pair, neither the target nor this object refers to any bound view, and
        // any further unbind call is stopped by the null check at the top.
        view7f09034a.setOnClickListener(null);
        view7f09034a = null;
    }
}
