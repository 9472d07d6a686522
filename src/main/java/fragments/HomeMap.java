/*
 * Drives a map screen where the user builds a transport job. A loading and a delivery address are
 * chosen by Places autocomplete, by GPS or by dragging the map, then geocoded through
 * CallWebService, whose replies arrive in onResponseObject. Once loadingLoc and deliveryLoc are
 * both set, a DDP getDistance call fills distance and duration in onSuccess. Those two strings
 * must exist before getEstimationV3 can price the job and before postJobV7 can build the job that
 * is posted with the stored card. A relatedBoxmans subscription, keyed on the selected category
 * and the device position, feeds onDataAdded, which places markers on the map. State is shared
 * through fields and through static fields of HomeActivity and other activities, and fromGPS tells
 * each geocode reply whether to take the address text or the coordinates.
 */
package fragments;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jeesoft.widget.pickerview.CharacterPickerView;
import cn.jeesoft.widget.pickerview.OnOptionChangedListener;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.syroren.myboxman.activities.AfterJobActivity;
import com.syroren.myboxman.activities.AfterJobActivityV2;
import com.syroren.myboxman.activities.BoxmanProfileDetails;
import com.syroren.myboxman.activities.ChooseDatesActivity;
import com.syroren.myboxman.activities.HomeActivity;
import com.syroren.myboxman.activities.PromotionalCodeActivity;
import com.syroren.myboxman.activities.WeakLocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.myboxman.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import entities.EstimationEntity;
import entities.GoogleDirectionSteps;
import entities.LocationGeocode;
import entities.RelatedBoxmanEntity;

import helper.AddressLocation;
import helper.CallWebService;
import helper.Common;
import helper.Constants;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.CustomMapDirection;
import helper.CustomMarker;
import helper.CustomTouchableWrapper;
import helper.LatLngInterpolator;
import helper.MapEntity;
import helper.MarshMallowPermission;
import helper.OnWSResponse;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * Acts as the result sink for several sources at once: DDP calls made with this listener land in
 * onSuccess, subscription documents in onDataAdded, CallWebService replies in onResponseObject,
 * and map marker events in onMarkerClick and onInfoWindowClick.
 */
public class HomeMap extends Fragment implements View.OnTouchListener, OnWSResponse, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, ResultListener, MeteorCallback, CustomMapDirection.EntityCallBack, LatLngInterpolator {

    /**
     * Read once when the class loads; the same key goes into the Places autocomplete URL and into
     * every directions and geocode request built here.
     */
    public static final String API_KEY = Constants.getGoogleApiKey();

    private static final String LOG_TAG = "ExampleApp";

    /**
     * These three pieces are concatenated in autocomplete() to form the Places autocomplete JSON
     * endpoint.
     */
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private final static String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";

    /**
     * Static so other screens can read the job id after postJobV7 succeeds without holding this
     * fragment; it stays null until the first successful post.
     */
    public static String JobID = null;

    /**
     * Category codes used here are 1 bag, 2 suitcase, 3 car and 4 van, as set by onBagClicked
     * through onVanClicked. CATEGORY_ID is the value sent to the server; categoryIdDialog only
     * records the tile tapped in the category dialog until Confirm applies it.
     */
    int CATEGORY_ID = 1;
    int categoryIdDialog = 1;
    /**
     * Created in getMyLocation; init reads its last known location into meLoc.
     */
    WeakLocationListener weakObj;
    HashMap<String, Object> cardInfo = new HashMap<>();
    /**
     * Filled by afterAddPayment and sent as-is by addCreditCard.
     */
    String cardNumber;
    String cardMonth;
    String cardYear;
    String cardCvv;
    MarshMallowPermission marshMallowPermission;
    /**
     * Wraps the inflated layout and is what onCreateView returns, so its touch callbacks see every
     * touch on the map; setCameraChangeListner uses them to pause and resume address updates
     * driven by camera movement.
     */
    CustomTouchableWrapper mTouchView;
    /*ArrayList*/
    private ArrayList<Polyline> polylines = new ArrayList<>();
    /**
     * Filled by getEstimationV1 and read by the seek bar listener, whose progress value is used
     * directly as an index into this list.
     */
    List<EstimationEntity> estimations = new ArrayList<>();
    @BindView(R.id.tvCardNumber)
    CustomFont tvCardNumber;
    @BindView(R.id.cbConfirmPickup)
    CheckBox cbConfirmPickup;
    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    @BindView(R.id.sbPriceTime)
    SeekBar sbPriceTime;
    /**
     * meLoc is the device position taken in init; loadingLoc and deliveryLoc are the route
     * endpoints, set from GPS, from a geocode reply or from the map centre. Distance, estimation
     * and posting all need both endpoints non-null.
     */
    Location meLoc, loadingLoc, deliveryLoc;
    /*LinearLayout*/
    @BindView(R.id.home_slide)
    LinearLayout home_slide;
    @BindView(R.id.layPicker)
    LinearLayout layPicker;
    @BindView(R.id.layProposePrice)
    LinearLayout layProposePrice;
    @BindView(R.id.layInput)
    LinearLayout layInput;
    @BindView(R.id.layDisplay)
    LinearLayout layDisplay;
    @BindView(R.id.layAddress)
    LinearLayout layAddress;
    @BindView(R.id.layDelivery)
    LinearLayout layDelivery;
    @BindView(R.id.layItemType)
    LinearLayout layItemType;
    @BindView(R.id.layBottomPayment)
    LinearLayout layBottomPayment;
    @BindView(R.id.layPaymentPanel)
    LinearLayout layPaymentPanel;
    @BindView(R.id.layFade)
    LinearLayout layFade;
    @BindView(R.id.map_layout)
    LinearLayout map_layout;
    @BindView(R.id.fLaySuitcase)
    LinearLayout fLaySuitcase;
    @BindView(R.id.fLayCar)
    LinearLayout fLayCar;
    @BindView(R.id.fLayBag)
    LinearLayout fLayBag;
    @BindView(R.id.fLayVan)
    LinearLayout fLayVan;

    @BindView(R.id.layLoadingTab1)
    LinearLayout layLoadingTab1;
    @BindView(R.id.layLoadingTab2)
    LinearLayout layLoadingTab2;
    @BindView(R.id.layLoadingTab3)
    LinearLayout layLoadingTab3;

    @BindView(R.id.tab1Loading)
    LinearLayout tab1Loading;
    @BindView(R.id.tab2Loading)
    LinearLayout tab2Loading;
    @BindView(R.id.tab3Loading)
    LinearLayout tab3Loading;

    @BindView(R.id.layDeliveryTab1)
    LinearLayout layDeliveryTab1;
    @BindView(R.id.layDeliveryTab2)
    LinearLayout layDeliveryTab2;
    @BindView(R.id.layDeliveryTab3)
    LinearLayout layDeliveryTab3;

    @BindView(R.id.tab1Delivery)
    LinearLayout tab1Delivery;
    @BindView(R.id.tab2Delivery)
    LinearLayout tab2Delivery;
    @BindView(R.id.tab3Delivery)
    LinearLayout tab3Delivery;

    /*TextView*/
    @BindView(R.id.tvDeliveryAddress)
    TextView tvDeliveryAddress;
    @BindView(R.id.tvSuitcase)
    TextView tvSuitcase;
    @BindView(R.id.tvBag)
    TextView tvBag;
    @BindView(R.id.tvCar)
    TextView tvCar;
    @BindView(R.id.tvVan)
    TextView tvVan;
    @BindView(R.id.tvPromoCode)
    CustomFont tvPromoCode;
    @BindView(R.id.tvPayment)
    TextView tvPayment;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvDelivery)
    AutoCompleteTextView tvDelivery;
    @BindView(R.id.tvLoading)
    AutoCompleteTextView tvLoading;
    /*EditText*/
    @BindView(R.id.etDescription)
    EditText etDescription;
    @BindView(R.id.etPrivateDescription)
    EditText etPrivateDescription;
    @BindView(R.id.etItemType)
    EditText etItemType;
    /*ImageView*/
    @BindView(R.id.imgEuro)
    ImageView imgEuro;
    @BindView(R.id.cpb)
    ImageView cpb;
    @BindView(R.id.btn_bottom)
    ImageView btn_bottom;
    /*CustomFontIcon*/
    @BindView(R.id.fiPromoCode)
    CustomFontIcon fiPromoCode;
    @BindView(R.id.tvItemDisplay)
    CustomFontIcon tvItemDisplay;
    CustomFontIcon fiCameraImage;
    @BindView(R.id.ivCamera)
    CustomFontIcon ivCamera;
    @BindView(R.id.ivItemTypeCancel)
    CustomFontIcon ivItemTypeCancel;
    @BindView(R.id.ivLoadingCancel)
    CustomFontIcon ivLoadingCancel;
    @BindView(R.id.ivDeliveryCancel)
    CustomFontIcon ivDeliveryCancel;
    @BindView(R.id.fiBag)
    CustomFontIcon fiBag;
    @BindView(R.id.fiSuitcase)
    CustomFontIcon fiSuitcase;
    @BindView(R.id.fiCar)
    CustomFontIcon fiCar;
    @BindView(R.id.fiVan)
    CustomFontIcon fiVan;
    /*CustomFont*/
    @BindView(R.id.tvPriceNote)
    CustomFont tvPriceNote;
    @BindView(R.id.tvDeliveryDisplay)
    CustomFont tvDeliveryDisplay;
    @BindView(R.id.tvDistanceDisplay)
    CustomFont tvDistanceDisplay;
    @BindView(R.id.tvItemTypeDisplay)
    CustomFont tvItemTypeDisplay;
    @BindView(R.id.tvDisplayPrice)
    CustomFont tvDisplayPrice;
    @BindView(R.id.tvLoadingDisplay)
    CustomFont tvLoadingDisplay;
    @BindView(R.id.tvLoadingDateTime)
    CustomFont tvLoadingDateTime;
    @BindView(R.id.tvDeliveryDateTime)
    CustomFont tvDeliveryDateTime;
    @BindView(R.id.tvDeliveryTab2_1)
    CustomFont tvDeliveryTab2_1;
    @BindView(R.id.tvLoadingTab2_1)
    CustomFont tvLoadingTab2_1;
    @BindView(R.id.tvDeliveryTab2_2)
    CustomFont tvDeliveryTab2_2;
    @BindView(R.id.tvLoadingTab2_2)
    CustomFont tvLoadingTab2_2;
    @BindView(R.id.tvDeliveryTime_hour)
    CustomFont tvDeliveryTime_hour;
    @BindView(R.id.tvDeliveryTime_min)
    CustomFont tvDeliveryTime_min;
    @BindView(R.id.tvEstimatedPrice)
    CustomFont tvEstimatedPrice;
    CustomFont img_text;
    @BindView(R.id.tvDeliveryShow)
    CustomFont tvDeliveryShow;
    @BindView(R.id.tvLoadingShow)
    CustomFont tvLoadingShow;
    @BindView(R.id.tvInitialPrice)
    CustomFont tvInitialPrice;
    @BindView(R.id.tvPriceHT)
    CustomFont tvPriceHT;

    @BindView(R.id.icon_loading_asap)
    CustomFontIcon icon_loading_asap;
    @BindView(R.id.icon_loading_fromtill)
    CustomFontIcon icon_loading_fromtill;
    @BindView(R.id.icon_loading_fix)
    CustomFontIcon icon_loading_fix;

    @BindView(R.id.icon_delivery_asap)
    CustomFontIcon icon_delivery_asap;
    @BindView(R.id.icon_delivery_fromtill)
    CustomFontIcon icon_delivery_fromtill;
    @BindView(R.id.icon_delivery_fix)
    CustomFontIcon icon_delivery_fix;

    Handler handler;
    /**
     * subscription_relatedBoxmans keeps the id returned by subscribe so the previous subscription
     * can be dropped before a new one; imgString is the base64 photo; priceStr and decimalStr are
     * the whole and fraction parts of the proposed price; distance is kilometres as text and
     * duration is the server value as text.
     */
    String subscription_relatedBoxmans,
            imgString = null, priceStr,
            decimalStr, distance, duration;
    int estimationIndex = 0;
    /**
     * totalTTC as text split at the dot, e.g. 24.75 gives {"24","75"}; setPickerData reads both
     * parts.
     */
    String[] prices;
    /**
     * Same list object as the third picker's entries, so a picker index maps straight to its text.
     */
    List<String> decimalValues = new ArrayList<>();
    Dialog dialog;
    /**
     * True means the next geocode reply answers a reverse lookup of a known Location, so the reply
     * text fills the field. False means it answers a typed address, so the reply's coordinates
     * become the endpoint. onResponseObject sets it back to true after each usable reply.
     */
    boolean fromGPS = true;
    /*Context*/
    Context context;
    /*Common*/
    Common common;
    /*AutoCompleteTextView*/
    AutoCompleteTextView globalAddressField;
    /*LayoutInflater*/
    LayoutInflater inflater;
    /**
     * Each entry is one decoded route as a list of {"lat","lng"} string maps; onResponseObject
     * appends to it and drawMapPath reads it.
     */
    List<List<HashMap<String, String>>> pathRoutes = new ArrayList<>();

    /*View*/
    View view;
    Runnable runnable;
    /**
     * Collects provider marker positions together with the device position; resetMap and
     * mapSettings replace it with an empty builder.
     */
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /*PolylineOptions*/
    PolylineOptions lineOptions;
    /**
     * Loading and delivery modes take the values "ASAP", "FLEXIBLE" or "FIX". The four int times
     * are seconds parsed in onChooseDateSelect and sent to the estimation and job calls.
     */
    String loadingType = "ASAP";
    String deliveryType = "ASAP";
    int loadingTime1, loadingTime2, deliveryTime1, deliveryTime2;
    /**
     * totalTTC and priceHT come from the getEstimationV3 reply. totalWalletAmount comes from
     * getTotalWalletAmount or onPromoCodeReturn and is subtracted from totalTTC only for the
     * displayed amount.
     */
    double totalTTC = 0, priceHT = 0, totalWalletAmount = 0;
    boolean isFirst = true;
    ProgressDialog progressDialog;
    CustomMarker customMarker;
    @BindView(R.id.svChooseDates)
    ScrollView svChooseDates;
    private boolean logoutstatus=false;
    /*String*/
    String creditCardId = null;
    String creditCardEncryptedNumber = null;
    /**
     * Set when startPaymentOrder requests a price and cleared by triggerEdit when the form returns
     * to input mode.
     */
    boolean isEstimation = false;
    /**
     * Used to delay updateCurrentUserByButton after camera moves and to cancel it when a new touch
     * begins.
     */
    Handler mUpdateTimeHandler = new Handler();
    /*Marker*/
    Map<Marker, Iterator> animateMarkers = new HashMap<>();
    /**
     * Provider markers keyed by subscription document id, so a repeated id overwrites the earlier
     * entry; resetMap empties it together with the map.
     */
    Map<String, Marker> boxmanMarkers;
    /*GoogleMap*/
    private GoogleMap map;
    @BindView(R.id.reLayStartOrder)
    RelativeLayout reLayStartOrder;
    /**
     * Set to true by unSelectDialogCategories, which runs only when a dialog tile is tapped; the
     * dialog's Confirm button will not close while it is false.
     */
    boolean isCatSelected = false;
    private LatLngInterpolator latLngInterpolator = null;
    /*long*/
    long tStart = 0, tEnd = 0;
    /**
     * Turns the map point under the start-order panel into the loading address. x is the panel's
     * horizontal middle and y lies one fifth of its height below its top; a panel spanning left 0,
     * right 1080, top 1500, bottom 1700 gives (540, 1540). The camera listener is removed at the
     * end, so one release of the map leads to one update.
     */
    private Runnable updateCurrentUserByButton = new Runnable() {
        @Override
        public void run() {
            Rect centreLocation = common.locateView(reLayStartOrder);
            int x = centreLocation.left + ((centreLocation.right - centreLocation.left) / 2);
            int y = centreLocation.top + ((centreLocation.bottom - centreLocation.top) / 5);
            Point p = new Point(x, y);
            LatLng pos = map.getProjection().fromScreenLocation(p);
            Location loc = new Location("");
            loc.setLatitude(pos.latitude);
            loc.setLongitude(pos.longitude);
            // Sets loadingLoc immediately and starts a reverse geocode whose reply fills
            // tvLoading.
            setCurrentAddress(loc);
            map.setOnCameraChangeListener(null);
        }
    };

    /**
     * init must run first because it binds the views and sets context and common, which every
     * later step uses. The map is set up asynchronously, the card and wallet requests answer later
     * in onSuccess, and the loading field comes from HomeActivity's stored address when both its
     * parts exist, otherwise from GPS. Any exception is printed and the wrapper is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View mView = inflater.inflate(R.layout.fragment_map, container, false);
            this.inflater = inflater;
            view = mView;
            mTouchView = new CustomTouchableWrapper(getActivity());
            mTouchView.addView(view);
            mTouchView.setTouchListener(null);
            init(view);
            logoutstatus=true;
            String strLoading = context.getResources().getString(R.string.lang_var_273) + " ";
            String strDelivery = context.getResources().getString(R.string.lang_var_274) + " ";
            // Both labels start with the ASAP wording, matching the initial "ASAP" value of
            // loadingType and deliveryType.
            tvLoadingDateTime.setText(strLoading + getResources().getString(R.string.lang_var_612).toLowerCase());
            tvDeliveryDateTime.setText(strDelivery + getResources().getString(R.string.lang_var_612).toLowerCase());
            setUpMap();
            getCreditCards();
            getTotalWalletAmount();
            ((HomeActivity) getActivity()).setHomeMapFragment(this);
            if (HomeActivity.addressEntityLoading != null && HomeActivity.loadingLoc != null) {
                setInitialLoading();
            } else {
                getCurrentLocationAddress(true);
            }
            showCategorySelectionDialog();
            loadGif();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTouchView;
    }

    private void loadGif() {
        // The two animations are shown only while a proposed price is being checked; buttonClicks
        // and processPaymentOrder switch their visibility.
        Glide.with(context).asGif().load(R.drawable.loading_gif).into(cpb);
        Glide.with(context).asGif().load(R.drawable.loading_button).into(btn_bottom);
    }



    /**
     * Adds 0.5 before truncating to round to the nearest pixel; at density 2.625, 100 dp gives
     * 262.5 + 0.5 = 263 px. Uses the system display metrics rather than the fragment's context.
     */
    public int dp2Px(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Fills four column pickers for a euro price: whole euros 1 to 2000, a fixed comma, the cents
     * column and a fixed euro sign. The cents column holds the tens 0 to 90, plus the current
     * fraction inserted right after its ten when it lies strictly between two tens. For prices
     * {"12","45"}, 45 lands after 40, giving 0,10,20,30,40,45,50,…; itemPos is 40 and the selected
     * index is 40/10+1 = 5, which is "45". A fraction that is itself a multiple of ten is not
     * inserted, and the cents column keeps its default selection.
     */
    public void setPickerData(CharacterPickerView characterPickerView1, CharacterPickerView characterPickerView2, CharacterPickerView characterPickerView3, CharacterPickerView characterPickerView4) {
        List<String> priceList1 = new ArrayList<>();
        List<String> priceList2 = new ArrayList<>();
        List<String> priceList3 = new ArrayList<>();
        List<String> priceList4 = new ArrayList<>();
        int itemPos = -1;
        int itemIndex2 = Integer.parseInt(prices[1]);
        priceList2.add(",");
        priceList4.add("€");
        for (int i = 0; i < 100; ) {
            priceList3.add(String.valueOf(i));
            if (itemIndex2 > i && itemIndex2 < i + 10) {
                priceList3.add(String.valueOf(itemIndex2));
                itemPos = i;
            }
            i += 10;
        }
        for (int i = 1; i <= 2000; i++) {
            priceList1.add(String.valueOf(i));
        }
        int itemIndex1 = Integer.parseInt(prices[0]);
        characterPickerView1.setPicker(priceList1);
        // Whole euros start at 1, so value n sits at index n-1; 12 is index 11.
        characterPickerView1.setSelectOptions(itemIndex1 - 1);
        characterPickerView2.setPicker(priceList2);
        characterPickerView3.setPicker(priceList3);
        decimalValues = priceList3;
        if (itemPos != -1)
            characterPickerView3.setSelectOptions(itemPos / 10 + 1);
        characterPickerView4.setPicker(priceList4);
    }

    /**
     * Creates four new picker views inside layPicker, 100 dp wide for the number columns and 70 dp
     * for the separators, all 230 dp tall. It fills them through setPickerData and keeps priceStr
     * and decimalStr in step with the user's choice.
     */
    private void showView() {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(dp2Px(100), dp2Px(230));
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(dp2Px(70), dp2Px(230));

        CharacterPickerView characterPickerView1 = new CharacterPickerView(context);
        CharacterPickerView characterPickerView2 = new CharacterPickerView(context);
        CharacterPickerView characterPickerView3 = new CharacterPickerView(context);
        CharacterPickerView characterPickerView4 = new CharacterPickerView(context);

        layPicker.addView(characterPickerView1, p);
        layPicker.addView(characterPickerView2, p1);
        layPicker.addView(characterPickerView3, p);
        layPicker.addView(characterPickerView4, p1);

        setPickerData(characterPickerView1, characterPickerView2, characterPickerView3, characterPickerView4);
        characterPickerView1.setOnOptionChangedListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int index1, int index2, int index3) {
                // Adds one because the whole-euro list starts at 1, not 0.
                priceStr = String.valueOf(index1 + 1);
            }
        });

        characterPickerView3.setOnOptionChangedListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int index1, int index2, int index3) {
                // decimalValues is the list handed to this picker, so the index reads back the
                // shown cents text, including an inserted value such as "45".
                decimalStr = decimalValues.get(index1);
            }
        });
    }

    /**
     * Both replies come back to this class's onSuccess, which keeps the first card id and the
     * wallet total.
     */
    void getCreditCards() {
        MeteorSingleton.getInstance().call("getCreditCards", new Object[]{}, this);
    }

    void getTotalWalletAmount() {
        MeteorSingleton.getInstance().call("getTotalWalletAmount", new Object[]{}, this);
    }

    /**
     * Returns the inner inflated layout rather than the touch wrapper that onCreateView handed
     * back.
     */
    @Override
    public View getView() {
        return view;
    }

    /**
     * Shows a saved promo code in place of the add icon and, when the wallet holds money, displays
     * the reduced amount with the full price beside it. The reduced amount is clamped at zero:
     * totalTTC 30 with a wallet of 40 shows 0, and with a wallet of 12 shows 18.
     */
    public void onPromoCodeReturn(double amount) {
        totalWalletAmount = amount;

        String promoCode;
        if (common.getDocument("userdata").getField("savedPromoCode") != null)
            promoCode = common.getDocument("userdata").getField("savedPromoCode").toString();
        else promoCode = null;
        if (promoCode != null && promoCode.length() != 0) {
            fiPromoCode.setVisibility(View.GONE);
            tvPromoCode.setVisibility(View.VISIBLE);
            tvPromoCode.setText(promoCode);
        }
        if (totalWalletAmount > 0) {
            double payableAmount = (totalTTC - totalWalletAmount);

            if (payableAmount < 0) {
                payableAmount = 0;
            }

            tvDisplayPrice.setText(Html.fromHtml(common.twoDecimalPlaces(payableAmount) + "<font color='#777777'>€</font>"));
            tvInitialPrice.setVisibility(View.VISIBLE);
            tvInitialPrice.setText(context.getResources().getString(R.string.lang_var_275) + " " + common.twoDecimalPlaces(totalTTC) + "€");
        }
    }

    /**
     * Stores the chosen loading and delivery modes, writes a label for each and re-estimates the
     * price. The map must carry all four seconds keys, because a missing or non-numeric value
     * makes parseInt throw. A mode other than the three known ones leaves its label unchanged.
     * tStart marks when the times were chosen so postJobV7 can subtract the seconds that have
     * passed since.
     */
    public void onChooseDateSelect(HashMap<String, String> datas) {
        tStart = System.currentTimeMillis() / 1000;

        loadingType = datas.get("loadingType");
        deliveryType = datas.get("deliveryType");

        String strLoading = context.getResources().getString(R.string.lang_var_273) + " ";
        String strDelivery = context.getResources().getString(R.string.lang_var_274) + " ";
        String strFlexible = context.getResources().getString(R.string.lang_var_355) + " ";
        String strFlexBetween = " " + context.getResources().getString(R.string.lang_var_356) + " ";
        String strFlexFromTill = context.getResources().getString(R.string.lang_var_358) + " ";

        switch (loadingType) {
            case "ASAP":
                tvLoadingDateTime.setText(strLoading + getResources().getString(R.string.lang_var_612).toLowerCase());
                break;
            case "FLEXIBLE":
                tvLoadingDateTime.setText(strLoading + strFlexible + datas.get("loadingTime1") + strFlexBetween + datas.get("loadingTime2"));
                break;
            case "FIX":
                tvLoadingDateTime.setText(strLoading + strFlexFromTill + datas.get("loadingTime1"));
                break;
        }

        switch (deliveryType) {
            case "ASAP":
                tvDeliveryDateTime.setText(strDelivery + getResources().getString(R.string.lang_var_612).toLowerCase());
                break;
            case "FLEXIBLE":
                tvDeliveryDateTime.setText(strDelivery + strFlexible + datas.get("deliveryTime1") + strFlexBetween + datas.get("deliveryTime2"));
                break;
            case "FIX":
                tvDeliveryDateTime.setText(strDelivery + strFlexFromTill + datas.get("deliveryTime1"));
                break;
        }

        loadingTime1 = Integer.parseInt(datas.get("loadingSeconds1"));
        loadingTime2 = Integer.parseInt(datas.get("loadingSeconds2"));

        deliveryTime1 = Integer.parseInt(datas.get("deliverySeconds1"));
        deliveryTime2 = Integer.parseInt(datas.get("deliverySeconds2"));
        getEstimationV3();
    }

    /**
     * Builds the modal where the user picks a category and names the item, sized to the screen
     * width minus the popup margin and to the full screen height. The four local arrays are
     * index-aligned per category (bag, suitcase, car, van), except customFonts_arrays, which holds
     * the four size letters followed by the four names. Each tile tap clears every tile, then
     * highlights its own and records categoryIdDialog.
     */
    void showCategorySelectionDialog() {
        dialog = new Dialog(context, R.style.mydialogstyle);
        dialog.setContentView(R.layout.modal_category_selection);
        isCatSelected = false;

        int modelMargin = (int) getResources().getDimension(R.dimen.popup_margin);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenheight = displayMetrics.heightPixels;
        int screenwidth = displayMetrics.widthPixels;

        dialog.getWindow().setLayout(screenwidth - modelMargin, screenheight);
        LinearLayout layBag, laySuitcase, layCar, layVan;
        LinearLayout cameraLayout;
        CustomFont btnConfirm;
        CustomFont tvS, tvM, tvL, tvXL, tvBag, tvSuitcase, tvCar, tvVan;
        CustomFontIcon tvFirstIcon, tvSecondIcon, tvThirdIcon, tvFourthIcon;
        LinearLayout lay_desc_bag, lay_desc_suitcase, lay_desc_car, lay_desc_van;
        EditText etItem;
        layBag = (LinearLayout) dialog.findViewById(R.id.layBag);
        laySuitcase = (LinearLayout) dialog.findViewById(R.id.laySuitcase);
        layCar = (LinearLayout) dialog.findViewById(R.id.layCar);
        layVan = (LinearLayout) dialog.findViewById(R.id.layVan);
        cameraLayout = (LinearLayout) dialog.findViewById(R.id.camara_layout);
        tvS = dialog.findViewById(R.id.tvS);
        tvM = dialog.findViewById(R.id.tvM);
        tvL = dialog.findViewById(R.id.tvL);
        tvXL = dialog.findViewById(R.id.tvXL);
        tvBag = dialog.findViewById(R.id.tvBag);
        tvSuitcase = dialog.findViewById(R.id.tvSuitcase);
        tvCar = dialog.findViewById(R.id.tvCar);
        tvVan = dialog.findViewById(R.id.tvVan);
        tvFirstIcon = dialog.findViewById(R.id.tvFirstIcon);
        tvSecondIcon = dialog.findViewById(R.id.tvSecondIcon);
        tvThirdIcon = dialog.findViewById(R.id.tvThirdIcon);
        tvFourthIcon = dialog.findViewById(R.id.tvFourthIcon);
        lay_desc_bag = dialog.findViewById(R.id.lay_desc_bag);
        lay_desc_suitcase = dialog.findViewById(R.id.lay_desc_suitcase);
        lay_desc_car = dialog.findViewById(R.id.lay_desc_car);
        lay_desc_van = dialog.findViewById(R.id.lay_desc_van);
        etItem = (EditText) dialog.findViewById(R.id.etItemType);
        fiCameraImage = dialog.findViewById(R.id.fiCamera);
        img_text = dialog.findViewById(R.id.img_text);

        final LinearLayout[] linearLayouts_arrays = {layBag, laySuitcase, layCar, layVan};
        final CustomFont[] customFonts_arrays = {tvS, tvM, tvL, tvXL, tvBag, tvSuitcase, tvCar, tvVan};
        final CustomFontIcon[] customFontsIcon_arrays = {tvFirstIcon, tvSecondIcon, tvThirdIcon, tvFourthIcon};
        final LinearLayout[] linearLayoutsDetails_arrays = {lay_desc_bag, lay_desc_suitcase, lay_desc_car, lay_desc_van};
        // Confirm Button

        btnConfirm = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
        btnConfirm.setText(getActivity().getResources().getString(R.string.lang_var_351));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the bottom-bar highlights first so only the category applied next stays
                // marked. The category is applied even when the dialog then refuses to close.
                unSelectCarriages();
                if (categoryIdDialog == 1) {
                    onBagClicked();
                } else if (categoryIdDialog == 2) {
                    onSuitCaseClicked();
                } else if (categoryIdDialog == 3) {
                    onCarClicked();
                } else if (categoryIdDialog == 4) {
                    onVanClicked();
                }

                // Closes only when a tile has been tapped and the item name is non-empty; the name
                // is copied to etItemType for the main form.
                if (isCatSelected && !etItem.getText().toString().equals("")) {
                    etItemType.setText(etItem.getText());
                    dialog.dismiss();
                } else {
                    common.showToast(getResources().getString(R.string.lang_var_276));
                }
            }
        });

        layBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectDialogCategories(linearLayouts_arrays, customFonts_arrays, customFontsIcon_arrays, linearLayoutsDetails_arrays);
                layBag.setBackgroundResource(R.drawable.round_corner_red_4);
                categoryIdDialog = 1;
                lay_desc_bag.setVisibility(View.VISIBLE);
                tvS.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                tvBag.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                tvFirstIcon.setTextColor(getActivity().getResources().getColor(R.color.color_white));
            }
        });
        laySuitcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectDialogCategories(linearLayouts_arrays, customFonts_arrays, customFontsIcon_arrays, linearLayoutsDetails_arrays);
                laySuitcase.setBackgroundResource(R.drawable.round_corner_red_4);
                categoryIdDialog = 2;
                lay_desc_suitcase.setVisibility(View.VISIBLE);
                tvM.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                tvSuitcase.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                tvSecondIcon.setTextColor(getActivity().getResources().getColor(R.color.color_white));
            }
        });
        layCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectDialogCategories(linearLayouts_arrays, customFonts_arrays, customFontsIcon_arrays, linearLayoutsDetails_arrays);
                layCar.setBackgroundResource(R.drawable.round_corner_red_4);
                categoryIdDialog = 3;
                lay_desc_car.setVisibility(View.VISIBLE);
                tvL.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                tvCar.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                tvThirdIcon.setTextColor(getActivity().getResources().getColor(R.color.color_white));
            }
        });
        layVan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectDialogCategories(linearLayouts_arrays, customFonts_arrays, customFontsIcon_arrays, linearLayoutsDetails_arrays);
                layVan.setBackgroundResource(R.drawable.round_corner_red_4);
                categoryIdDialog = 4;
                lay_desc_van.setVisibility(View.VISIBLE);
                tvXL.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                tvVan.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                tvFourthIcon.setTextColor(getActivity().getResources().getColor(R.color.color_white));
            }
        });
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Camera and storage permissions are checked only when marshMallowPermission
                    // reports runtime permissions, and HomeActivity.fromHomeMap is set before the
                    // request. Otherwise the gallery/camera chooser is started with request code
                    // 101 from a background thread through AsyncTask.execute.
                    if (marshMallowPermission.isMarshMallow()) {

                        if (!marshMallowPermission.checkPermissionForCamera() || !marshMallowPermission.checkPermissionForReadExternalStorage()) {
                            HomeActivity.fromHomeMap = true;
                            marshMallowPermission.requestPermissionForCamera();
                        } else {
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 101);
                                }
                            });
                        }
                    } else {
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 101);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        });

        dialog.show();
    }

    /**
     * Resets all four tiles to white, hides their description panels and greys every text and
     * icon. The first loop runs over the four tiles and indexes the icon and detail arrays with
     * the same index, so those three arrays must stay the same length; the eight text labels have
     * their own loop.
     */
    void unSelectDialogCategories(LinearLayout[] linearLayouts_arrays, CustomFont[] customFonts_arrays, CustomFontIcon[] customFontsIcon_arrays, LinearLayout[] linearLayoutsDetails_arrays) {
        isCatSelected = true;
        for (int i = 0; i < linearLayouts_arrays.length; i++) {
            linearLayouts_arrays[i].setBackgroundResource(R.drawable.round_corner_white);
            customFontsIcon_arrays[i].setTextColor(getActivity().getResources().getColor(R.color.color_light_gray6));
            linearLayoutsDetails_arrays[i].setVisibility(View.GONE);
        }
        for (CustomFont co : customFonts_arrays) {
            co.setTextColor(getActivity().getResources().getColor(R.color.color_light_gray6));
        }
    }

    /**
     * Only the modify-dates view has a case. It hands the current route duration to
     * ChooseDatesActivity through its static field and opens that screen with request code 1234;
     * any other id does nothing.
     */
    @OnClick({2131298183, 2131298275})
    void clickEventsNew(View view) {
        switch (view.getId()) {
            case R.id.tvModifyDates:
                ChooseDatesActivity.duration = duration;
                common.ActivityIntentForResult(ChooseDatesActivity.class, 1234);
                break;
        }
    }

    /**
     * Returns a random point inside a circle of the given radius in metres around longitude x0 and
     * latitude y0. One degree is taken as 111000 m, and sqrt(u) spreads points evenly over the
     * area instead of crowding them near the centre. The east-west offset is divided by
     * cos(latitude) because degrees of longitude shrink away from the equator: 555 m is 0.005
     * degrees, and at latitude 60 an east-west offset of 0.005 becomes 0.01 degrees of longitude.
     */
    public Location getLocation(double x0, double y0, int radius) {
        Random random = new Random();

        // Convert radius from meters to degrees
        double radiusInDegrees = radius / 111000f;

        double u = random.nextDouble();
        double v = random.nextDouble();
        double w = radiusInDegrees * Math.sqrt(u);
        double t = 2 * Math.PI * v;
        double x = w * Math.cos(t);
        double y = w * Math.sin(t);

        // Adjust the x-coordinate for the shrinking of the east-west distances
        double new_x = x / Math.cos(Math.toRadians(y0));

        double foundLongitude = new_x + x0;
        double foundLatitude = y + y0;

        Location l = new Location("");
        l.setLatitude(foundLatitude);
        l.setLongitude(foundLongitude);
        return l;
    }

    /**
     * Handles the promo, edit, propose-price and start-order controls; imgAddPayment has an empty
     * case.
     */
    @OnClick({R.id.layPromotionalCode, R.id.imgAddPayment, R.id.tvProposePrice, R.id.fiEdit, R.id.tvStartOrder, R.id.ibStartOrder})
    void onLayoutClick(View view) {
        switch (view.getId()) {

            case R.id.layPromotionalCode:

                String promoCode;
                if (common.getDocument("userdata").getField("savedPromoCode") != null)
                    promoCode = common.getDocument("userdata").getField("savedPromoCode").toString();
                else promoCode = null;
                // Opens the promo screen (request 1244) only when no promo code is saved yet.
                if (promoCode == null || promoCode.length() == 0)
                    common.ActivityIntentForResult(PromotionalCodeActivity.class, 1244);
                break;
            case R.id.imgAddPayment:
                break;
            case R.id.fiEdit:
                triggerEdit(false);
                break;
            case R.id.tvProposePrice:
                // String.valueOf(totalTTC) gives text such as "24.75" or "30.0". Only a two-part
                // split opens the picker, and the two parts seed priceStr and decimalStr, so
                // accepting the shown values proposes the estimated price.
                prices = String.valueOf(totalTTC).split("\\.");
                layDisplay.setVisibility(View.GONE);
                layBottomPayment.setVisibility(View.GONE);
                layProposePrice.setVisibility(View.VISIBLE);
                if (prices != null && prices.length == 2) {
                    priceStr = String.valueOf(prices[0]);
                    decimalStr = String.valueOf(prices[1]);
                    showView();
                }
                break;

            case R.id.tvStartOrder:
            case R.id.ibStartOrder:
                common.hideKeyboard(getActivity());
                // An empty item name keeps the user on the form, with focus on that field.
                if (etItemType.getText().toString().length() == 0) {
                    etItemType.requestFocus();
                    return;
                }
                // Continues only when the local "users" collection holds more than one document;
                // otherwise the no-provider dialog is shown.
                if (common.getCollection("users").count() > 1) {
                    startPaymentOrder();
                } else showNoBoxmanDialog();
                break;
        }
    }

    /**
     * Waits three seconds, ignoring the ticks, then checks the proposed price against 90 % of
     * totalTTC. With totalTTC 50 the floor is 50 - 5 = 45: 45.00 is accepted and the job is
     * posted, while 44.90 only gets the rejection note. Nothing happens while priceStr is still
     * null, which is the case until the propose-price panel has been opened.
     */
    void processPaymentOrder() {
        CountDownTimer countDownTimer;
        countDownTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (priceStr != null) {
                    if (Double.parseDouble(priceStr + "." + decimalStr) >= (totalTTC - (totalTTC * 10) / 100)) {
                        tvPriceNote.setText("");
                        cpb.setVisibility(View.GONE);
                        btn_bottom.setVisibility(View.GONE);
                        tvPayment.setVisibility(View.VISIBLE);
                        imgEuro.setVisibility(View.VISIBLE);
                        imgEuro.setImageResource(R.drawable.tick_icon);
                        successPaymentOrder();
                    } else {
                        tvPriceNote.setText("Oups, pas de Boxman volontaire disponible pour ce prix par contre notre système détecte que votre mission est susceptible d'être prise pour " + totalTTC);
                        cpb.setVisibility(View.GONE);
                        btn_bottom.setVisibility(View.GONE);
                        tvPayment.setVisibility(View.VISIBLE);
                        imgEuro.setVisibility(View.VISIBLE);
                    }
                }
            }
        }.start();
    }

    /**
     * Posts the job only when both locations, distance and duration are known. Without a
     * creditCardId nothing is sent and the user is asked to add a card.
     */
    void successPaymentOrder() {


        if (loadingLoc == null || deliveryLoc == null || distance == null || duration == null) {
            common.showToast(context.getResources().getString(R.string.lang_var_263));
        } else {
            if (creditCardId != null) {
                HashMap<String, Object> job;
                // postJobV7 reads the form, the two endpoints and the price parts, so it must run
                // after the null checks above.
                job = postJobV7();


                common.showProgressDialog(getResources().getString(R.string.lang_var_624));
                MeteorSingleton.getInstance().call("postJobV7", new Object[]{job}, new ResultListener() {
                    @Override
                    public void onSuccess(final String result) {
                        Log.e("JobID", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (common.getStatus(jsonObject)) {
                                // The server's jobId and userId go into static fields of this
                                // class, AfterJobActivity and BoxmanProfileDetails, and must be
                                // set before AfterJobActivityV2 is opened with request 1300.
                                JobID = jsonObject.optJSONObject("response").optString("jobId");
                                Log.e("JobID", JobID);
                                common.showToast(getResources().getString(R.string.lang_var_623));
                                AfterJobActivity.jobDetails = jsonObject;
                                BoxmanProfileDetails.UserId = jsonObject.optJSONObject("response").optString("userId");
                                layProposePrice.setVisibility(View.GONE);
                                layInput.setVisibility(View.VISIBLE);
                                AfterJobActivity.fromHomeMap = true;
                                common.ActivityIntentForResult(AfterJobActivityV2.class, 1300);
                            } else {
                                common.showToast(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                        }
                        // Runs after both branches and after any parsing exception, which is
                        // ignored.
                        common.hideProgressDialog();
                    }

                    @Override
                    public void onError(String error, String reason, String details) {
                        common.hideProgressDialog();
                        common.showToast(error);
                    }

                });
            } else {
                common.showToast(context.getResources().getString(R.string.lang_var_938));
            }
        }
    }

    /**
     * Returns the form from the priced display to input mode and re-enables the map. isNew also
     * clears the delivery address, deliveryLoc and the item name, while the loading side is kept.
     */
    public void triggerEdit(boolean isNew) {
        layInput.setVisibility(View.VISIBLE);
        layDisplay.setVisibility(View.GONE);
        home_slide.setVisibility(View.VISIBLE);
        layBottomPayment.setVisibility(View.GONE);
        Common.setViewAndChildrenEnabled(map_layout, true);
        isEstimation = false;
        if (isNew) {
            tvDelivery.setText("");
            deliveryLoc = null;
            etItemType.setText("");
        }
    }

    /**
     * Uses a local dialog rather than the dialog field, so onPause does not dismiss it.
     */
    void showNoBoxmanDialog() {
        final Dialog dialog = new Dialog(context, R.style.mydialogstyle);
        dialog.setContentView(R.layout.model_no_boxman_available);

        CustomFont btnModalNoBoxman = dialog.findViewById(R.id.tvClose);

        btnModalNoBoxman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * The listener's callbacks are empty; only the WeakLocationListener built around it is used,
     * and init reads its location.
     */
    void getMyLocation() {
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };
        weakObj = new WeakLocationListener(locationListener, context.getApplicationContext());
    }

    /**
     * Binds the views first, since every later line touches bound fields. meLoc falls back to
     * WeakLocationListener.previousLocation when the listener has no position yet. A touch on the
     * root view hides the keyboard and is consumed. The three text watchers show each field's
     * clear icon only while that field has text.
     */
    void init(View view) {
        ButterKnife.bind(this, view);

        context = view.getContext();
        common = new Common(context);
        customMarker = new CustomMarker(context);

        getMyLocation();
        meLoc = weakObj.getWeakLocation();
        if (meLoc == null)
            meLoc = WeakLocationListener.previousLocation;

        marshMallowPermission = new MarshMallowPermission(getActivity());
        boxmanMarkers = new HashMap<>();

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                common.hideKeyboard(getActivity());
                return true;
            }
        });

        tvDelivery.setOnTouchListener(this);
        tvLoading.setOnTouchListener(this);

        tvLoading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivLoadingCancel.setVisibility(View.VISIBLE);
                } else {
                    ivLoadingCancel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvDelivery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivDeliveryCancel.setVisibility(View.VISIBLE);
                } else {
                    ivDeliveryCancel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etItemType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivItemTypeCancel.setVisibility(View.VISIBLE);
                } else {
                    ivItemTypeCancel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // createFromAsset throws when the font file is absent from the assets folder.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "Poppins-Medium.ttf");
        tvDelivery.setTypeface(face);
        tvLoading.setTypeface(face);
        etItemType.setTypeface(face);

        // Suggestions come from the Places autocomplete call made inside the adapter's filter.
        tvDelivery.setAdapter(new GooglePlacesAutocompleteAdapter(context, R.layout.list_item));
        // Reveals the item and start-order panels and starts listening to map drags. Distance is
        // requested with the endpoints held at this moment; then the chosen text is forward
        // geocoded with fromGPS false, so the reply replaces deliveryLoc and onResponseObject
        // requests the distance again.
        tvDelivery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tvDeliveryDisplay.setText(tvDelivery.getText());
                tvDeliveryAddress.setText(tvDelivery.getText().toString());
                layItemType.setVisibility(View.VISIBLE);
                reLayStartOrder.setVisibility(View.VISIBLE);
                setCameraChangeListner();
                YoYo.with(Techniques.FlipInX).duration(700).playOn(layItemType);
                YoYo.with(Techniques.FlipInX).duration(700).playOn(reLayStartOrder);
                common.hideKeyboard(getActivity());
                if (loadingLoc != null && deliveryLoc != null) {
                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));
                    getLocationDistance();
                    common.hideKeyboard(getActivity());
                }
                fromGPS = false;
                setCurrentDeliveryAddress(tvDelivery.getText().toString());
            }
        });

        tvLoading.setAdapter(new GooglePlacesAutocompleteAdapter(context, R.layout.list_item));
        // Same flow for the loading side, plus a camera move; the camera still uses the previous
        // loadingLoc because the geocode reply for the chosen text has not arrived yet.
        tvLoading.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                layDelivery.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FlipInX).duration(700).playOn(layDelivery);
                tvLoadingDisplay.setText(tvLoading.getText());
                fromGPS = false;
                setCurrentAddress(tvLoading.getText().toString());
                animateUserLocation();
                if (loadingLoc != null && deliveryLoc != null) {
                    common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));
                    getLocationDistance();
                }
            }
        });

        etItemType.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Acts only when a key event accompanies the action, and returns false so the
                // editor's default action handling still runs.
                if (keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE)) {
                    tvItemTypeDisplay.setText(etItemType.getText().toString());
                    common.hideKeyboard(getActivity());
                    etItemType.clearFocus();
                }
                return false;
            }
        });

        // The bar position is an index into estimations, whose maximum getEstimationV1 sets to
        // size-1. The duration text from convertSecondsToHourMinutes is split at ':' into the hour
        // and minute labels.
        sbPriceTime.getProgressDrawable().setColorFilter(common.getColor(R.color.colorBluish), PorterDuff.Mode.MULTIPLY);
        sbPriceTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                estimationIndex = i;
                tvDisplayPrice.setText(String.format("%s%s", estimations.get(estimationIndex).price, "€"));
                tvEstimatedPrice.setText(String.format("%s%s", estimations.get(estimationIndex).price, "€"));
                String beforeTime = common.convertSecondsToHourMinutes(Integer.parseInt(estimations.get(estimationIndex).time));
                String[] time = beforeTime.split(":");
                tvDeliveryTime_hour.setText(" " + time[0]);
                tvDeliveryTime_min.setText(time[1]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Moves without animation to zoom 12, preferring loadingLoc over the device position; does
     * nothing when both are null. map must already be ready.
     */
    void animateUserLocation() {
        if (loadingLoc != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(loadingLoc.getLatitude(), loadingLoc.getLongitude()), 12);
            map.moveCamera(cameraUpdate);
        } else if (meLoc != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(meLoc.getLatitude(), meLoc.getLongitude()), 12);
            map.moveCamera(cameraUpdate);
        }
    }

    /**
     * Sends both endpoints' coordinates to the server's getDistance; callers check that neither is
     * null. The reply lands in onSuccess, which sets distance and duration.
     */
    void getLocationDistance() {
        Map map = new HashMap<>();

        map.put("lat1", loadingLoc.getLatitude());
        map.put("lng1", loadingLoc.getLongitude());
        map.put("lat2", deliveryLoc.getLatitude());
        map.put("lng2", deliveryLoc.getLongitude());
        common.LogCatOutPut("latlngs: " + loadingLoc.getLatitude() + " " + loadingLoc.getLongitude() + " " + deliveryLoc.getLatitude() + " " + deliveryLoc.getLongitude());
        MeteorSingleton.getInstance().call("getDistance", new Object[]{map}, this);

    }

    /**
     * Needs meLoc non-null. Drops the previous relatedBoxmans subscription, clears all markers and
     * bounds, then subscribes for the current category around the device; each matching document
     * arrives in onDataAdded and becomes a marker.
     */
    void subscriberelatedBoxmans() {
        Map parms = new HashMap<>();
        parms.put("categoryId", CATEGORY_ID);
        parms.put("lat", meLoc.getLatitude());
        parms.put("lng", meLoc.getLongitude());

        if (subscription_relatedBoxmans != null) {
            MeteorSingleton.getInstance().unsubscribe(subscription_relatedBoxmans);
        }

        // map.clear also removes any drawn route polyline, so after this the map shows only what
        // the new subscription delivers.
        resetMap();
        this.subscription_relatedBoxmans = MeteorSingleton.getInstance().subscribe("relatedBoxmans", new Object[]{parms});
    }

    /**
     * vehicleType holds a drawable resource id chosen by common.getVehicleType. The device
     * position is added to the bounds again with every marker.
     */
    void setMapOriginDestination(RelatedBoxmanEntity entity) {

        builder.include(new LatLng(meLoc.getLatitude(), meLoc.getLongitude()));

        LatLng latLng = new LatLng(entity.lat, entity.lng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);

        markerOptions.icon(BitmapDescriptorFactory.fromResource(entity.vehicleType));
        Marker marker = map.addMarker(markerOptions);
        builder.include(marker.getPosition());
        boxmanMarkers.put(entity._id, marker);
    }

    /**
     * Requests the route between the loading and delivery locations
     */
    void callGetGeoPoints() {
        // Request type 1 asks for directions; the reply arrives in onResponseObject as
        // GoogleDirectionSteps, and that method hides the overlay shown here. Both endpoints must
        // be non-null.
        avloadingIndicatorView.setVisibility(View.VISIBLE);
        layFade.setVisibility(View.VISIBLE);
        CallWebService callWebService = new CallWebService(this, context);
        Map parms = new HashMap<>();
        parms.put("origin", String.valueOf(this.loadingLoc.getLatitude()) + "," + String.valueOf(this.loadingLoc.getLongitude()));
        parms.put("destination", String.valueOf(this.deliveryLoc.getLatitude()) + "," + String.valueOf(this.deliveryLoc.getLongitude()));
        parms.put("sensor", "false");
        parms.put("key", API_KEY);
        callWebService.getRetrofitResponse(parms, 1);
    }


    /**
     * With location services off it only offers to open the settings; with meLoc null nothing
     * happens. isLoading chooses which field the reverse geocode fills.
     */
    void getCurrentLocationAddress(boolean isLoading) {
        if (!common.locationServicesEnabled()) {
            buildAlertMessageNoGps();
        } else if (meLoc != null) {
            if (isLoading) {
                setCurrentAddress(meLoc);
            } else
                setCurrentDeliveryAddress(meLoc);
        }
    }

    /**
     * Setups map View, Pick map from XML and set map property here
     */
    void setUpMap() {

        // map stays null until onMapReady runs, so code that uses it must not run before
        // mapSettings.
        SupportMapFragment googleMap = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
        googleMap.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                mapSettings();
            }
        });
    }

    /**
     * Define callbacks for map
     */
    public void mapSettings() {
        // The click listener is set before the permission check. Without fine or coarse location
        // permission the method returns early: no my-location layer, no marker listener, no camera
        // move and no subscription.
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                common.hideKeyboard(getActivity());

                if (etItemType.hasFocus())
                    etItemType.clearFocus();
            }
        });

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);
        builder = new LatLngBounds.Builder();
        map.setOnMarkerClickListener(this);
        animateUserLocation();
        if (meLoc != null)
            subscriberelatedBoxmans();
    }

    /**
     * Clears and resets the map
     */
    public void resetMap() {
        // map must be ready; the builder is replaced because LatLngBounds.Builder cannot be
        // emptied.
        map.clear();
        boxmanMarkers.clear();
        builder = new LatLngBounds.Builder();
    }

    /**
     * Once called, touching the map cancels pending centre updates and stops camera listening;
     * releasing it installs a listener that posts updateCurrentUserByButton 500 ms after each
     * camera change. isFirst is cleared.
     */
    public void setCameraChangeListner() {
        isFirst = false;
        mTouchView.setTouchListener(new CustomTouchableWrapper.OnTouchListener() {
            @Override
            public void onTouch() {
                mUpdateTimeHandler.removeCallbacks(updateCurrentUserByButton);
                map.setOnCameraChangeListener(null);
            }

            @Override
            public void onRelease() {
                map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {
                        mUpdateTimeHandler.postDelayed(updateCurrentUserByButton, 500);
                    }
                });
            }
        });
    }

    /**
     * The positive button opens the system location settings, and the dialog cannot be cancelled
     * by tapping outside it.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fills the loading field from the address HomeActivity already holds and reveals the delivery
     * row. The straight-line distance is shown only when deliveryLoc is also set; distanceTo
     * returns metres, so 2500 m becomes 2.5 before two-decimal formatting.
     */
    void setInitialLoading() {
        tvLoading.setText(AddressLocation.getAddressFromEntity(HomeActivity.addressEntityLoading));
        loadingLoc = HomeActivity.loadingLoc;
        tvLoading.requestFocus();
        tvLoading.dismissDropDown();
        layDelivery.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FlipInX).duration(700).playOn(layDelivery);

        if (loadingLoc != null && deliveryLoc != null) {
            double distance = loadingLoc.distanceTo(deliveryLoc);
            tvDistance.setText(common.twoDecimalPlaces(distance / 1000) + " km");
        }
    }

    /**
     * Request type 3 is a geocode. With a Location, the endpoint is set at once and the reply only
     * supplies the address text; globalAddressField tells the reply which side it belongs to.
     */
    void setCurrentDeliveryAddress(final Location loc) {
        deliveryLoc = loc;
        globalAddressField = tvDelivery;
        CallWebService callWebService = new CallWebService(this, context);
        Map parms = new HashMap<>();
        parms.put("latlng", String.valueOf(loc.getLatitude()) + "," + String.valueOf(loc.getLongitude()));
        parms.put("sensor", "true");
        parms.put("key", API_KEY);
        callWebService.getRetrofitResponse(parms, 3);
    }

    /**
     * Forward lookup of typed text; deliveryLoc changes only when the reply arrives while fromGPS
     * is false.
     */
    void setCurrentDeliveryAddress(final String add) {
        globalAddressField = tvDelivery;
        CallWebService callWebService = new CallWebService(this, context);
        Map parms = new HashMap<>();
        parms.put("address", add);
        parms.put("key", API_KEY);
        callWebService.getRetrofitResponse(parms, 3);
    }

    /**
     * Loading counterpart of setCurrentDeliveryAddress(Location): sets loadingLoc now and reverse
     * geocodes it.
     */
    void setCurrentAddress(final Location loc) {
        loadingLoc = loc;
        globalAddressField = tvLoading;
        CallWebService callWebService = new CallWebService(this, context);
        Map parms = new HashMap<>();
        parms.put("latlng", String.valueOf(loc.getLatitude()) + "," + String.valueOf(loc.getLongitude()));
        parms.put("sensor", "true");
        parms.put("key", API_KEY);
        callWebService.getRetrofitResponse(parms, 3);
    }

    /**
     * Loading counterpart of the typed-address lookup; loadingLoc is taken from the reply.
     */
    void setCurrentAddress(final String add) {
        globalAddressField = tvLoading;
        CallWebService callWebService = new CallWebService(this, context);
        Map parms = new HashMap<>();
        parms.put("address", add);
        parms.put("key", API_KEY);
        callWebService.getRetrofitResponse(parms, 3);
    }

    /**
     * The id and layout arrays are index-aligned: the tapped field's row gets the white listing
     * background and the other rows a plain white colour.
     */
    @OnClick({R.id.tvLoading, R.id.tvDelivery, R.id.etItemType})
    public void layout_effects(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tvLoading:
            case R.id.tvDelivery:
            case R.id.etItemType:
                int[] ids = new int[]{R.id.tvLoading, R.id.tvDelivery, R.id.etItemType};
                LinearLayout[] view_arrays = new LinearLayout[]{layAddress, layDelivery, layItemType};
                for (int i = 0; i < view_arrays.length; i++) {
                    if (id != ids[i]) {
                        int color = (getResources().getColor(R.color.color_white));
                        view_arrays[i].setBackgroundColor(color);
                    } else
                        view_arrays[i].setBackgroundResource(R.drawable.listing_background_white);
                }
                break;
        }
    }

    /**
     * Highlights the chosen category and, when the device position is known, re-subscribes so the
     * map shows providers for that category.
     */
    @OnClick({R.id.fLayBag, R.id.fLaySuitcase, R.id.fLayCar, R.id.fLayVan})
    public void selectCarriage(View view) {
        int id = view.getId();

        unSelectCarriages();

        switch (id) {
            case R.id.fLayBag:
                onBagClicked();
                break;
            case R.id.fLaySuitcase:
                onSuitCaseClicked();
                break;
            case R.id.fLayCar:
                onCarClicked();
                break;
            case R.id.fLayVan:
                onVanClicked();
                break;
        }
        if (meLoc != null)
            subscriberelatedBoxmans();
    }

    /**
     * Bag maps to category 1, which the next subscription, estimate and job use.
     */
    void onBagClicked() {
        fiBag.setTextColor(common.getColor(R.color.colorSelectedRed));
        tvBag.setTextColor(common.getColor(R.color.colorSelectedRed));
        fLayBag.setBackgroundResource(R.drawable.listing_background_red);
        tvItemDisplay.setText(getResources().getString(R.string.fi_bag));
        if (CATEGORY_ID != 1)
            CATEGORY_ID = 1;
    }

    void onSuitCaseClicked() {
        fiSuitcase.setTextColor(common.getColor(R.color.colorSelectedRed));
        tvSuitcase.setTextColor(common.getColor(R.color.colorSelectedRed));
        fLaySuitcase.setBackgroundResource(R.drawable.listing_background_red);
        tvItemDisplay.setText(getResources().getString(R.string.fi_suitcase));
        if (CATEGORY_ID != 2)
            CATEGORY_ID = 2;
    }

    void onCarClicked() {
        fiCar.setTextColor(common.getColor(R.color.colorSelectedRed));
        tvCar.setTextColor(common.getColor(R.color.colorSelectedRed));
        fLayCar.setBackgroundResource(R.drawable.listing_background_red);
        tvItemDisplay.setText(getResources().getString(R.string.fi_car));
        if (CATEGORY_ID != 3)
            CATEGORY_ID = 3;
    }

    void onVanClicked() {
        tvVan.setTextColor(common.getColor(R.color.colorSelectedRed));
        fiVan.setTextColor(common.getColor(R.color.colorSelectedRed));
        fLayVan.setBackgroundResource(R.drawable.listing_background_red);
        tvItemDisplay.setText(getResources().getString(R.string.fi_van));
        if (CATEGORY_ID != 4)
            CATEGORY_ID = 4;
    }

    /**
     * Clearing a side empties its text, shows placeholders for price and distance and nulls that
     * endpoint, so later steps ask for it again; the GPS icons refill a side from meLoc.
     */
    @OnClick({R.id.ivLoadingCancel, R.id.ivLoadingGps, R.id.ivDeliveryCancel, R.id.ivDeliveryGps, R.id.ivItemTypeCancel, R.id.ivCamera})
    public void cancelFields(View view) {
        switch (view.getId()) {
            case R.id.ivCamera:
                try {
                    if (marshMallowPermission.isMarshMallow()) {

                        if (!marshMallowPermission.checkPermissionForCamera() || !marshMallowPermission.checkPermissionForReadExternalStorage()) {
                            HomeActivity.fromHomeMap = true;
                            marshMallowPermission.requestPermissionForCamera();
                        } else {
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 101);
                                }
                            });
                        }
                    } else {
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 101);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.toString();
                }
                break;

            case R.id.ivItemTypeCancel:
                etItemType.setText("");
                break;
            case R.id.ivLoadingCancel:
                if (tvLoading.getText().toString().length() > 0) {
                    tvLoading.setText("");
                    tvPrice.setText("---");
                    tvDistance.setText("---");
                    loadingLoc = null;
                }
                break;
            case R.id.ivLoadingGps:
                getCurrentLocationAddress(true);
                break;
            case R.id.ivDeliveryCancel:
                if (tvDelivery.getText().length() > 0) {
                    tvDelivery.setText("");
                    tvPrice.setText("---");
                    tvDistance.setText("---");
                    tvDeliveryAddress.setText("---");
                    deliveryLoc = null;
                }
                break;
            case R.id.ivDeliveryGps:
                getCurrentLocationAddress(false);
                break;
        }
    }

    /**
     * Replaces the button with the waiting animations; processPaymentOrder then decides after
     * three seconds.
     */
    @OnClick({R.id.tvPayment})
    public void buttonClicks(View view) {

        switch (view.getId()) {
            case R.id.tvPayment:
                imgEuro.setVisibility(View.GONE);
                cpb.setVisibility(View.VISIBLE);
                btn_bottom.setVisibility(View.VISIBLE);
                tvPayment.setVisibility(View.GONE);
                tvPriceNote.setText("Recherche un Boxman volontaire pour ce prix");
                processPaymentOrder();
                break;
        }
    }

    /**
     * The reply is handled in onSuccess, which stores cardId and shows the saved-card label.
     */
    void addCreditCard() {
        Map map = new HashMap<>();
        map.put("cardNumber", cardNumber);
        map.put("cardMonth", cardMonth);
        map.put("cardYear", cardYear);
        map.put("cardCvv", cardCvv);
        MeteorSingleton.getInstance().call("addCreditCard", new Object[]{map}, this);
    }

    /**
     * Builds the job payload. priceStr, decimalStr, distance and duration must be numeric text,
     * since Double.parseDouble throws on null or bad input. The address parts come from
     * HomeActivity's stored entities and the coordinates from the two endpoints. Postal codes and
     * dateDelivery are sent empty, and both photo fields are empty when no image was picked.
     */
    HashMap<String, Object> postJobV7() {
        HashMap<String, Object> listingData = new HashMap<>();
        HashMap<String, Object> job = new HashMap<>();

        // diffTime is the number of whole seconds since onChooseDateSelect set tStart, or 0 when
        // no date was chosen. It is subtracted from each of the four time values below. For
        // example, loadingTime1 3600 with 120 s elapsed is sent as 3480.
        tEnd = System.currentTimeMillis() / 1000;
        int diffTime = tStart == 0 ? 0 : (int) (tEnd - tStart);

        listingData.put("title", etItemType.getText().toString());
        // The price is rebuilt from the picker parts, e.g. "24" + "." + "75" gives 24.75; the same
        // value is sent again at the job's top level.
        listingData.put("price", Double.parseDouble(priceStr + "." + decimalStr));
        listingData.put("categoryId", String.valueOf(CATEGORY_ID));
        listingData.put("distance", Double.parseDouble(distance));
        listingData.put("duration", Double.parseDouble(duration));
        listingData.put("dateDelivery", "");
        listingData.put("description", etDescription.getText().toString());
        listingData.put("privateDescription", etPrivateDescription.getText().toString());
        listingData.put("originStreet", AddressLocation.getStreet(HomeActivity.addressEntityLoading));
        listingData.put("originPostalCode", "");
        listingData.put("originCity", AddressLocation.getCity(HomeActivity.addressEntityLoading));
        listingData.put("originRegion", AddressLocation.getRegion(HomeActivity.addressEntityLoading));
        listingData.put("originCountry", AddressLocation.getCountry(HomeActivity.addressEntityLoading));
        listingData.put("originFormattedAddress", tvLoading.getText().toString());
        listingData.put("originLongitude", loadingLoc.getLongitude());
        listingData.put("originLatitude", loadingLoc.getLatitude());
        listingData.put("destinationStreet", AddressLocation.getStreet(HomeActivity.addressEntityDelivery));
        listingData.put("destinationPostalCode", "");
        listingData.put("destinationCity", AddressLocation.getCity(HomeActivity.addressEntityDelivery));
        listingData.put("destinationRegion", AddressLocation.getRegion(HomeActivity.addressEntityDelivery));
        listingData.put("destinationCountry", AddressLocation.getCountry(HomeActivity.addressEntityDelivery));
        listingData.put("destinationFormattedAddress", tvDelivery.getText().toString());
        listingData.put("destinationLongitude", deliveryLoc.getLongitude());
        listingData.put("destinationLatitude", deliveryLoc.getLatitude());
        listingData.put("loadingType", loadingType);
        listingData.put("loadingTime1", loadingTime1 - diffTime);
        listingData.put("loadingTime2", loadingTime2 - diffTime);
        listingData.put("selfPickupConfirmation", false);

        listingData.put("deliveryType", deliveryType);
        listingData.put("deliveryTime1", deliveryTime1 - diffTime);
        listingData.put("deliveryTime2", deliveryTime2 - diffTime);
        listingData.put("photo", imgString == null ? "" : imgString);
        listingData.put("photoFormat", imgString == null ? "" : "png");

        job.put("price", Double.parseDouble(priceStr + "." + decimalStr));
        job.put("listingData", listingData);
        job.put("currency", "euro");
        job.put("cardId", creditCardId);

        return job;
    }

    /**
     * Keeps the card details in fields and sends them at once.
     */
    public void afterAddPayment(String cardNumber, String cardMonth, String cardYear, String cardCvv, String postal_code) {
        this.cardNumber = cardNumber;
        this.cardMonth = cardMonth;
        this.cardYear = cardYear;
        this.cardCvv = cardCvv;

        addCreditCard();
    }

    /**
     * The dialog's labels exist only after showCategorySelectionDialog has run, hence the null
     * check; the bottom-bar camera icon is updated in every case.
     */
    public void setItemImage(String imgBase64) {
        imgString = imgBase64;
        if (fiCameraImage != null && img_text != null) {
            fiCameraImage.setText(context.getResources().getString(R.string.fi_image_selected));
            img_text.setText(context.getResources().getString(R.string.lang_var_704));
            img_text.setTextColor(context.getResources().getColor(R.color.colorTextDisplay));
        }
        ivCamera.setText(context.getResources().getString(R.string.fi_image_selected));
    }

    /**
     * Greys every category label and icon and resets all four backgrounds.
     */
    void unSelectCarriages() {

        tvBag.setTextColor(common.getColor(R.color.colorGreyIcon));
        tvCar.setTextColor(common.getColor(R.color.colorGreyIcon));
        tvSuitcase.setTextColor(common.getColor(R.color.colorGreyIcon));
        tvVan.setTextColor(common.getColor(R.color.colorGreyIcon));
        fiBag.setTextColor(common.getColor(R.color.colorGreyIcon));
        fiSuitcase.setTextColor(common.getColor(R.color.colorGreyIcon));
        fiCar.setTextColor(common.getColor(R.color.colorGreyIcon));
        fiVan.setTextColor(common.getColor(R.color.colorGreyIcon));

        fLayBag.setBackgroundResource(R.drawable.listing_background_gray);
        fLaySuitcase.setBackgroundResource(R.drawable.listing_background_gray);
        fLayCar.setBackgroundResource(R.drawable.listing_background_gray);
        fLayVan.setBackgroundResource(R.drawable.listing_background_gray);

    }

    /**
     * Dispatches on the exact runtime class of the response. For directions, each route's steps
     * are decoded into a point list, stored in pathRoutes and drawn. For geocoding, only status
     * "OK" with at least one result is used, and the first result decides. Exceptions are ignored,
     * and the progress dialog and overlay are hidden in every case, even for a null response.
     */
    @Override
    public void onResponseObject(Object response) {
        if (response != null) {
            try {
                if (response.getClass().equals(GoogleDirectionSteps.class)) {
                    GoogleDirectionSteps responses = (GoogleDirectionSteps) response;
                    List<HashMap<String, String>> path = null;
                    for (int i = 0; i < responses.routes.size(); i++) {
                        List<GoogleDirectionSteps.Legs> legs = responses.routes.get(i).legs;
                        path = new ArrayList<>();

                        for (GoogleDirectionSteps.Legs l : legs) {
                            for (GoogleDirectionSteps.Steps s : l.steps) {
                                // Each step carries its own encoded polyline; the points of all
                                // steps are concatenated into one path.
                                List<LatLng> list = decodePoly(s.polyline.points);

                                for (int z = 0; z < list.size(); z++) {
                                    HashMap<String, String> hm = new HashMap<>();
                                    hm.put("lat", Double.toString((list.get(z)).latitude));
                                    hm.put("lng", Double.toString((list.get(z)).longitude));
                                    path.add(hm);
                                }
                            }
                            pathRoutes.add(path);

                            if (pathRoutes.size() > 0)
                                drawMapPath();
                        }
                    }
                } else if (response.getClass().equals(LocationGeocode.class)) {
                    LocationGeocode loc = (LocationGeocode) response;
                    if (loc.status.equals("OK") && loc.results.size() > 0) {
                        List<LocationGeocode.AddressComponents> addressComponents = loc.results.get(0).address_components;

                        // Reverse lookups write the formatted address into the targeted field and
                        // reveal the next panel: the item and start-order panels after a delivery
                        // address, the delivery row after a loading address.
                        if (fromGPS) {
                            globalAddressField.setText(AddressLocation.getFullAddress(addressComponents));
                            globalAddressField.requestFocus();
                            globalAddressField.dismissDropDown();
                            if (globalAddressField == tvDelivery) {
                                layItemType.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FlipInX).duration(700).playOn(layItemType);
                                reLayStartOrder.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FlipInX).duration(700).playOn(reLayStartOrder);
                            } else {
                                layDelivery.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FlipInX).duration(700).playOn(layDelivery);
                            }
                        }

                        // globalAddressField, set by the request methods, decides the side. The
                        // address entity is stored in HomeActivity for postJobV7 and
                        // getEstimationV3; coordinates are copied only for typed lookups, because
                        // reverse lookups already set the endpoint.
                        if (globalAddressField == tvDelivery) {
                            if (loc.results.get(0).address_components.size() > 0)
                                HomeActivity.addressEntityDelivery = AddressLocation.getAddressEntityObj(addressComponents);
                            if (!fromGPS) {
                                deliveryLoc = new Location("");
                                deliveryLoc.setLatitude(loc.results.get(0).geometry.location.lat);
                                deliveryLoc.setLongitude(loc.results.get(0).geometry.location.lng);
                            }

                        } else {
                            if (loc.results.get(0).address_components.size() > 0)
                                HomeActivity.addressEntityLoading = AddressLocation.getAddressEntityObj(addressComponents);

                            if (!fromGPS) {
                                loadingLoc = new Location("");
                                loadingLoc.setLatitude(loc.results.get(0).geometry.location.lat);
                                loadingLoc.setLongitude(loc.results.get(0).geometry.location.lng);
                            }

                        }
                        // Restores the default so a later reply counts as a reverse lookup unless
                        // a typed lookup sets it false again; then distance is requested whenever
                        // both endpoints exist.
                        fromGPS = true;
                        if (loadingLoc != null && deliveryLoc != null) {
                            common.showProgressDialog(context.getResources().getString(R.string.lang_var_266));
                            getLocationDistance();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        common.hideProgressDialog();
        avloadingIndicatorView.setVisibility(View.GONE);
        layFade.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh PolylineOptions for each stored route, but only the last one built is added
     * to the map, 5 px wide and blue. Nothing is drawn when pathRoutes is empty.
     */
    public void drawMapPath() {
        if (pathRoutes != null) {
            for (int z = 0; z < pathRoutes.size(); z++) {
                // Fetching i-th route
                List<LatLng> points = new ArrayList<>();
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = pathRoutes.get(z);

                // Fetching all the points in i-th route
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    points.add(position);
                }
                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                lineOptions.width(5);
                lineOptions.color(Color.BLUE);
            }
            if (pathRoutes.size() > 0)
                map.addPolyline(lineOptions);
        }
    }

    /**
     * Method to decode polyline points
     */
    private List<LatLng> decodePoly(String encoded) {
        // Decodes a path in the encoded polyline format returned by the Google directions service.
        // Each value is read 5 bits per character after subtracting 63, with 0x20 flagging that
        // more characters follow; the lowest bit marks a negative value, and each value is a delta
        // added to the running latitude or longitude in units of 1e-5 degrees. 'A' (65) gives b 2,
        // result 2, even, so the delta is 1, and "AA" yields the point (0.00001, 0.00001); '@'
        // (64) gives result 1, odd, so ~0 = -1. Truncated input throws
        // StringIndexOutOfBoundsException.
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dLat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dLat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dLng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dLng;

            LatLng position = new LatLng(((double) lat / 1E5), ((double) lng / 1E5));
            poly.add(position);
        }
        return poly;
    }

    /**
     * Checks the three fields first, then that both endpoints are known; the toast names the
     * missing endpoint, loading first.
     */
    void startPaymentOrder() {
        if (tvLoading.getText().toString().length() == 0 || tvDelivery.getText().toString().length() == 0 ||
                etItemType.getText().toString().length() == 0) {
            common.showToast(context.getResources().getString(R.string.lang_var_260));
        } else if (loadingLoc != null && deliveryLoc != null) {
            isEstimation = true;
            getEstimationV3();
        } else if (loadingLoc == null) {
            common.showToast(context.getResources().getString(R.string.lang_var_258));
        } else common.showToast(context.getResources().getString(R.string.lang_var_259));
    }

    /**
     * Appends each returned price and time pair to estimations, sizes the seek bar to the list,
     * switches to the display layout, disables the map and shows the first pair. The time split
     * relies on convertSecondsToHourMinutes returning text that contains ':'.
     */
    void getEstimationV1() {
        HashMap estimationHash = new HashMap<>();
        estimationHash.put("distance", distance);
        estimationHash.put("duration", duration);
        estimationHash.put("categoryId", CATEGORY_ID);
        ((HomeActivity) getActivity()).showActionBar();
        MeteorSingleton.getInstance().call("getEstimation", new Object[]{estimationHash}, new ResultListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.optJSONArray("response");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject estObject = jsonArray.getJSONObject(i);
                        estimations.add(new EstimationEntity(estObject.optString("price"), estObject.optString("time")));
                    }

                    sbPriceTime.setMax(estimations.size() - 1);

                    tvLoadingDisplay.setText(tvLoading.getText());
                    tvDeliveryDisplay.setText(tvDelivery.getText());
                    tvItemTypeDisplay.setText(etItemType.getText());
                    layInput.setVisibility(View.GONE);
                    layDisplay.setVisibility(View.VISIBLE);
                    home_slide.setVisibility(View.GONE);
                    layBottomPayment.setVisibility(View.VISIBLE);
                    Common.setViewAndChildrenEnabled(map_layout, false);
                    estimationIndex = 0;
                    if (estimations.size() > 0) {
                        tvDisplayPrice.setText(estimations.get(estimationIndex).price + "€");
                        String beforeTime = common.convertSecondsToHourMinutes(Integer.parseInt(estimations.get(estimationIndex).time));
                        String[] time = beforeTime.split(":");
                        String lang_text1 = common.getHtmlFontColor(time[0], "#03adaf");
                        String lang_text2 = common.getHtmlFontColor(time[1], "#03adaf");
                        tvDeliveryTime_hour.setText(time[0]);
                        tvDeliveryTime_min.setText(time[1]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String s, String s2, String s3) {
                common.showToast("Erreur");
            }
        });
    }

    /**
     * The reply is handled in onSuccess: a count of 0 shows the no-provider dialog, and any other
     * count goes on to startPaymentOrder.
     */
    void getCounterRelatedBoxmans(int categoryId) {
        HashMap estimationHash = new HashMap<>();

        estimationHash.put("categoryId", categoryId);
        estimationHash.put("lat", meLoc.getLatitude());
        estimationHash.put("lng", meLoc.getLongitude());
        MeteorSingleton.getInstance().call("getRelatedBoxmansCounter", new Object[]{estimationHash}, this);
    }

    /**
     * Closes the category dialog and any progress dialog when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null)
            dialog.dismiss();
        common.hideProgressDialog();
    }

    /**
     * Prices the job from the route, category, chosen times and loading city. On a successful
     * status it stores totalTTC and priceHT, switches to the display layout, shows any saved promo
     * code and the price after the wallet deduction, clamped at zero, and disables the map.
     * distance and duration are sent as the strings held when the call is made.
     */
    void getEstimationV3() {
        HashMap estimationHash = new HashMap<>();
        estimationHash.put("distance", distance);
        estimationHash.put("duration", duration);
        estimationHash.put("categoryId", CATEGORY_ID);
        estimationHash.put("loadingType", loadingType);
        estimationHash.put("loadingTime1", loadingTime1);
        estimationHash.put("loadingTime2", loadingTime2);
        estimationHash.put("deliveryType", deliveryType);
        estimationHash.put("deliveryTime1", deliveryTime1);
        estimationHash.put("deliveryTime2", deliveryTime2);
        estimationHash.put("originCity", AddressLocation.getCity(HomeActivity.addressEntityLoading));

        common.showProgressDialog(context.getResources().getString(R.string.lang_var_261));
        ((HomeActivity) getActivity()).showActionBar();
        MeteorSingleton.getInstance().call("getEstimationV3", new Object[]{estimationHash}, new ResultListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject estObject = new JSONObject(s);
                    if (common.getStatus(estObject)) {
                        JSONObject response = estObject.optJSONObject("response");
                        // optDouble returns NaN when the key is absent, so a reply without these
                        // keys shows NaN prices.
                        totalTTC = response.optDouble("totalTTC");
                        priceHT = response.optDouble("priceHT");
                        tvPriceHT.setText(" ( " + priceHT + "€ HT )");
                        tvLoadingDisplay.setText(tvLoading.getText());
                        tvDeliveryDisplay.setText(tvDelivery.getText());
                        tvItemTypeDisplay.setText(etItemType.getText());

                        layInput.setVisibility(View.GONE);
                        layDisplay.setVisibility(View.VISIBLE);

                        home_slide.setVisibility(View.GONE);
                        String promoCode;
                        if (common.getDocument("userdata").getField("savedPromoCode") != null)
                            promoCode = common.getDocument("userdata").getField("savedPromoCode").toString();
                        else promoCode = null;
                        if (promoCode != null && promoCode.length() != 0) {
                            fiPromoCode.setVisibility(View.GONE);
                            tvPromoCode.setVisibility(View.VISIBLE);
                            tvPromoCode.setText(promoCode);
                        }

                        tvDisplayPrice.setText(Html.fromHtml(common.twoDecimalPlaces(totalTTC) + "<font color='#777777'>€</font>"));
                        if (totalWalletAmount > 0) {
                            double payableAmount = (totalTTC - totalWalletAmount);

                            if (payableAmount < 0) {
                                payableAmount = 0;
                            }

                            tvDisplayPrice.setText(Html.fromHtml(common.twoDecimalPlaces(payableAmount) + "<font color='#777777'>€</font>"));
                            tvInitialPrice.setVisibility(View.VISIBLE);
                            tvInitialPrice.setText(context.getResources().getString(R.string.lang_var_275) + " " + common.twoDecimalPlaces(totalTTC) + "€");
                        }
                        layBottomPayment.setVisibility(View.VISIBLE);
                        Common.setViewAndChildrenEnabled(map_layout, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                common.hideProgressDialog();
            }

            @Override
            public void onError(String s, String s2, String s3) {
                common.showToast("getEstimation Error");
                common.hideProgressDialog();
            }
        });
    }

    /**
     * Every tab is reset to white, its panel hidden and its icon greyed; then the tapped tab is
     * highlighted in red and sets loadingType.
     */
    @OnClick({R.id.tab1Loading, R.id.tab2Loading, R.id.tab3Loading})
    void onLoadingClick(View view) {
        int id = view.getId();
        LinearLayout[] loadings = new LinearLayout[]{tab1Loading, tab2Loading, tab3Loading};
        LinearLayout[] layouts = new LinearLayout[]{layLoadingTab1, layLoadingTab2, layLoadingTab3};
        CustomFontIcon[] fontIcons = new CustomFontIcon[]{icon_loading_asap, icon_loading_fromtill, icon_loading_fix};

        for (int i = 0; i < loadings.length; i++) {
            loadings[i].setBackground(getResources().getDrawable(R.drawable.listing_background_white_round_3));
        }

        for (int i = 0; i < loadings.length; i++) {
            layouts[i].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < fontIcons.length; i++) {
            fontIcons[i].setTextColor(getResources().getColor(R.color.color_light_gray5));
        }

        switch (id) {
            case R.id.tab1Loading:
                tab1Loading.setBackground(getResources().getDrawable(R.drawable.listing_background_red_round_3));
                fontIcons[0].setTextColor(getResources().getColor(R.color.color_red));
                layLoadingTab1.setVisibility(View.VISIBLE);
                loadingType = "ASAP";
                break;
            case R.id.tab2Loading:
                tab2Loading.setBackground(getResources().getDrawable(R.drawable.listing_background_red_round_3));
                fontIcons[1].setTextColor(getResources().getColor(R.color.color_red));
                layLoadingTab2.setVisibility(View.VISIBLE);
                loadingType = "FLEXIBLE";
                break;
            case R.id.tab3Loading:
                tab3Loading.setBackground(getResources().getDrawable(R.drawable.listing_background_red_round_3));
                fontIcons[2].setTextColor(getResources().getColor(R.color.color_red));
                layLoadingTab3.setVisibility(View.VISIBLE);
                loadingType = "FIX";
                break;
        }
    }

    /**
     * Same pattern as onLoadingClick, with turquoise highlighting, setting deliveryType.
     */
    @OnClick({R.id.tab1Delivery, R.id.tab2Delivery, R.id.tab3Delivery})
    void onDeliveryClick(View view) {
        int id = view.getId();

        LinearLayout[] deliveries = new LinearLayout[]{tab1Delivery, tab2Delivery, tab3Delivery};
        LinearLayout[] layouts = new LinearLayout[]{layDeliveryTab1, layDeliveryTab2, layDeliveryTab3};
        CustomFontIcon[] fontIcons = new CustomFontIcon[]{icon_delivery_asap, icon_delivery_fromtill, icon_delivery_fix};

        for (int i = 0; i < deliveries.length; i++) {
            deliveries[i].setBackground(getResources().getDrawable(R.drawable.listing_background_white_round_3));
        }

        for (int i = 0; i < layouts.length; i++) {
            layouts[i].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < fontIcons.length; i++) {
            fontIcons[i].setTextColor(getResources().getColor(R.color.color_light_gray5));
        }

        switch (id) {
            case R.id.tab1Delivery:
                tab1Delivery.setBackground(getResources().getDrawable(R.drawable.listing_background_turqoise_round_3));
                fontIcons[0].setTextColor(getResources().getColor(R.color.color_turqoise));
                layDeliveryTab1.setVisibility(View.VISIBLE);
                deliveryType = "ASAP";
                break;
            case R.id.tab2Delivery:
                tab2Delivery.setBackground(getResources().getDrawable(R.drawable.listing_background_turqoise_round_3));
                fontIcons[1].setTextColor(getResources().getColor(R.color.color_turqoise));
                layDeliveryTab2.setVisibility(View.VISIBLE);
                deliveryType = "FLEXIBLE";
                break;
            case R.id.tab3Delivery:
                tab3Delivery.setBackground(getResources().getDrawable(R.drawable.listing_background_turqoise_round_3));
                fontIcons[2].setTextColor(getResources().getColor(R.color.color_turqoise));
                layDeliveryTab3.setVisibility(View.VISIBLE);
                deliveryType = "FIX";
                break;
        }
    }

    /**
     * Returning false lets the map run its default marker handling, showing the info window and
     * centring on the marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Hides the tapped marker's info window only when all three form fields are filled.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (tvLoading.getText().toString().length() != 0 && tvDelivery.getText().toString().length() != 0 &&
                etItemType.getText().toString().length() != 0) {
            marker.hideInfoWindow();
        }
    }

    /**
     * Single handler for every DDP call made with this listener, told apart by the call name in
     * the reply. getDistance turns metres into a two-decimal kilometre string, e.g. 12345 becomes
     * 12.345 before formatting. Both card calls keep a card id and show the saved-card label, and
     * the wallet call stores the total. The progress dialog is hidden after any reply, including
     * one that fails to parse.
     */
    @Override
    public void onSuccess(String s) {
        try {
            common.LogCatOutPut(s);
            JSONObject jsonObject = new JSONObject(s);

            if (jsonObject.optString("callName").equals("getDistance")) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("response");
                distance = common.twoDecimalPlaces(Double.parseDouble(jsonObject1.optString("distance")) / 1000);
                common.LogCatOutPut("distance: " + jsonObject1.optString("distance"));
                duration = jsonObject1.optString("duration");
                tvDistance.setText(distance + " km");
                tvDistanceDisplay.setText(Html.fromHtml("<font color='#03adaf'>" + distance + "</font>" + " km"));
            } else if (common.checkCall(jsonObject, "getRelatedBoxmansCounter")) {
                if (jsonObject.optInt("response") == 0) {
                    showNoBoxmanDialog();
                } else {
                    startPaymentOrder();
                }
            } else if (common.checkCall(jsonObject, "addCreditCard")) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("response");
                if (jsonObject1.length() > 0) {
                    creditCardId = jsonObject1.optString("cardId");
                    creditCardEncryptedNumber = jsonObject1.optString("creditCardNumber");
                    tvPayment.setText(getResources().getString(R.string.lang_var_109));
                }
            } else if (common.checkCall(jsonObject, "getCreditCards")) {
                JSONArray jsonArray = jsonObject.optJSONArray("response");
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(0);
                    creditCardId = jsonObject1.optString("cardId");
                    creditCardEncryptedNumber = jsonObject1.optString("creditCardNumber");
                    tvPayment.setText(getResources().getString(R.string.lang_var_109));
                }
            } else if(common.checkCall(jsonObject, "getTotalWalletAmount")){
                // The response must be an object; optDouble gives NaN when the field is absent.
                totalWalletAmount = jsonObject.optJSONObject("response").optDouble("totalWalletAmount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        common.hideProgressDialog();
    }

    /**
     * Only "users" documents are used, and those without userCurrentLocation are skipped. The
     * coordinates array follows GeoJSON order: longitude at index 0, latitude at index 1.
     */
    @Override
    public void onDataAdded(String s, String s1, String s2) {
        common.LogCatOutPut("onDataAdded123456");
        try {
            JSONObject jsonObject = new JSONObject(s2);
            if (s.equals("users")) {
                JSONObject profileObject = jsonObject.optJSONObject("profile");
                int categoryId = profileObject.optInt("categoryId");
                JSONObject jsonObject1 = profileObject.optJSONObject("userCurrentLocation");
                RelatedBoxmanEntity bmanObj = new RelatedBoxmanEntity();
                if (jsonObject1 != null) {
                    bmanObj.lat = jsonObject1.optJSONArray("coordinates").optDouble(1);
                    bmanObj.lng = jsonObject1.optJSONArray("coordinates").optDouble(0);
                    bmanObj.vehicleType = common.getVehicleType(categoryId);
                    bmanObj._id = s1;
                    bmanObj.categoryId = categoryId;
                    setMapOriginDestination(bmanObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes and removals are not applied to the map; markers change only when the subscription
     * is rebuilt.
     */
    @Override
    public void onDataChanged(String collectionName, String documentID, String updatedValuesJson, String removedValuesJson) {
    }

    @Override
    public void onDataRemoved(String s, String s1) {
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onConnect(boolean signedInAutomatically) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onError(String error, String reason, String details) {
    }

    /**
     * Drops the subscription only while the DDP connection is up, and stops the marker animation
     * loop, which would otherwise keep rescheduling itself.
     */
    @Override
    public void onDestroy() {
        if (MeteorSingleton.hasInstance() && MeteorSingleton.getInstance().isConnected() && subscription_relatedBoxmans !=null) {
            MeteorSingleton.getInstance().unsubscribe(subscription_relatedBoxmans);
        }

        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }

        super.onDestroy();
    }

    /**
     * Highlights the row of the touched field and returns false so the field still receives the
     * touch and opens the keyboard.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view instanceof EditText) {
            int[] ids = new int[]{R.id.tvLoading, R.id.tvDelivery, R.id.etItemType};
            LinearLayout[] view_arrays = new LinearLayout[]{layAddress, layDelivery, layItemType};
            for (int i = 0; i < view_arrays.length; i++) {
                if (view.getId() != ids[i]) {
                    view_arrays[i].setBackgroundResource(R.drawable.listing_background_round_simple);
                } else
                    view_arrays[i].setBackgroundResource(R.drawable.listing_background_white);
            }

        }
        return false;
    }

    @Override
    public void onEntitySuccess(MapEntity obj) {
        common.LogCatOutPut(String.valueOf(obj.durationValue));
    }

    /**
     * Linear blend of the two coordinates; fraction 0.5 between (0,0) and (10,20) gives (5,10).
     */
    @Override
    public LatLng interpolate(float fraction, LatLng a, LatLng b) {
        double lat = (b.latitude - a.latitude) * fraction + a.latitude;
        double lng = (b.longitude - a.longitude) * fraction + a.longitude;
        return new LatLng(lat, lng);
    }

    /**
     * Moves the marker to the next direction point every 500 ms, rotating it to the bearing from
     * its current position. The runnable and handler are kept in fields so onDestroy can remove
     * them; after the last point the runnable keeps rescheduling without moving the marker.
     */
    private void animateMarker(final Marker marker, final List<LatLng> directionPoint, final boolean hideMarker) {
        handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        ValueAnimator valueAnimator = new ValueAnimator();
        Interpolator interpolator = new AccelerateDecelerateInterpolator();

        runnable = new Runnable() {
            int i = 0;

            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;

                float t = interpolator.getInterpolation((float) elapsed / 20);
                if (i < directionPoint.size()) {
                    Location to = new Location("");
                    to.setLatitude(directionPoint.get(i).latitude);
                    to.setLongitude(directionPoint.get(i).longitude);

                    Location from = new Location("");
                    from.setLatitude(marker.getPosition().latitude);
                    from.setLongitude(marker.getPosition().longitude);
                    float bearingdelta = from.bearingTo(to);

                    marker.setAnchor(0.5f, 0.5f);
                    marker.setRotation(bearingdelta);
                    marker.setPosition(directionPoint.get(i));
                }
                i++;
                handler.postDelayed(this, 500);
            }
        };
        handler.post(runnable);
    }

    /**
     * An ArrayAdapter whose items come from Places autocomplete. performFiltering runs on the
     * filter's worker thread, so the blocking network call in autocomplete happens there, while
     * publishResults runs on the UI thread and swaps in the new list.
     */
    class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String>
            implements Filterable {
        private ArrayList<String> resultList;
        private LayoutInflater layoutInflater;

        public GooglePlacesAutocompleteAdapter(Context context, int resourceId) {
            super(context, resourceId);
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reports 0 until the first results arrive, so getItem is not called on a null list.
            return resultList == null ? 0 : resultList.size();
        }

        @Override
        public String getItem(int index) {
            return resultList.get(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String item;
            // Reuses recycled rows and shows an empty string for a position beyond the current
            // results.
            if (convertView == null)
                convertView = layoutInflater.inflate(R.layout.item_custom_textview, null);

            if (resultList != null && resultList.size() > position)
                item = resultList.get(position);
            else item = "";

            ((TextView) convertView.findViewById(R.id.tvValue)).setText(item);

            return convertView;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults filterResults = new FilterResults();
                    // A null constraint yields empty results with count 0.
                    if (constraint != null) {
                        ArrayList<String> list = autocomplete(constraint.toString());
                        filterResults.values = list;
                        filterResults.count = list.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    if (results != null) {
                        // A null values object keeps the previous suggestions; the count decides
                        // between refreshing and invalidating the list.
                        if (results.values != null)
                            resultList = (ArrayList<String>) results.values;
                        if (results.count > 0) {
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetInvalidated();
                        }
                    }
                }
            };
        }
    }

    /**
     * Blocks on a network request, so it must not run on the UI thread. Returns null on a bad URL
     * or a connection error. On a JSON error the list is whatever was built before the failure,
     * possibly null; otherwise each prediction's description is returned in server order.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?key=" + API_KEY);
            sb.append("&input=" + URLEncoder.encode(input, "utf8"));

            URL url = new URL(sb.toString());
            // The full URL carries the API key, so only the endpoint is printed
            System.out.println("URL: " + PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(
                    conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Error processing Places API URL", e);
            return null;
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to Places API", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList<String>(predsJsonArray.length());

            for (int i = 0; i < predsJsonArray.length(); i++) {
                System.out.println(predsJsonArray.getJSONObject(i)
                        .getString("description"));
                System.out.println("============================================================");
                resultList.add(predsJsonArray.getJSONObject(i).getString(
                        "description"));
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Cannot process JSON results", e);
        }
        return resultList;
    }

    /**
     * Fetches driving directions between two points off the main thread, then animates the marker
     * along them in onPostExecute. getDirection returns null on any failure, such as a reply
     * with no route, and the marker then stays where it is.
     */
    public class LongOperation extends AsyncTask<String, Void, MapEntity> {
        LatLng latLng1, latLng2;
        Marker marker;

        /**
         * Private, so instances are created only inside HomeMap.
         */
        private LongOperation(LatLng latLng1, LatLng latLng2, Marker marker) {
            this.latLng1 = latLng1;
            this.latLng2 = latLng2;
            this.marker = marker;
        }

        /**
         * Any failure while fetching or parsing returns null, which onPostExecute treats as no
         * route.
         */
        private MapEntity getDirection() {
            try {
                CustomMapDirection db = new CustomMapDirection();
                MapEntity obj = new MapEntity();
                Document doc = db.getDocument(latLng1, latLng2, "driving");
                obj.directionPoint = db.getDirection(doc);
                obj.durationValue = db.getDurationValue(doc);
                obj.durationText = db.getDurationText(doc);
                return obj;

            } catch (Exception e) {
                return null;
            }
        }

        /**
         * The string arguments are ignored, because the endpoints come from the constructor.
         * Thread.interrupted clears the worker's interrupt flag.
         */
        @Override
        protected MapEntity doInBackground(String... strings) {
            MapEntity resp = null;
            try {
                resp = getDirection();
            } catch (Exception e) {
                Thread.interrupted();
            }
            return resp;
        }

        /**
         * Runs on the UI thread, so the marker can be moved from here.
         */
        @Override
        protected void onPostExecute(MapEntity result) {
            if (result != null)
                animateMarker(marker, result.directionPoint, false);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
