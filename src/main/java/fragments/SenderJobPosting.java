/*
 * A form screen for posting a delivery job. It collects the item's name, description, value and
 * weight, a carriage category, a loading address and a delivery address, and for each address who
 * hands the item over or receives it. Then it opens ChooseDatesActivityNew with those values in a
 * map. Addresses are geocoded into loadingLoc and deliveryLoc. Once both exist, a distance request
 * fills distance and duration, and Next refuses to continue until all four are set. The locations,
 * distance, category, instructions, image and first credit card are held in public static fields,
 * so they outlive this fragment instance and are shared with any code that reads them.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.myboxman.activities.ChooseDatesActivityNew;
import com.syroren.myboxman.activities.GetAddressActivity;
import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import entities.LocationGeocode;

import helper.AddressLocation;
import helper.CallWebService;
import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;
import helper.MarshMallowPermission;
import helper.Meteor;
import helper.MeteorInterface;
import helper.OnWSResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This fragment is passed as the callback both to CallWebService and to app.call, so the geocode
 * reply and the server replies come back through the overridden methods at the bottom.
 */
public class SenderJobPosting extends Fragment implements OnWSResponse,MeteorInterface {

    Context context;

    /**
     * Carriage category chosen by the user: 1 bag, 2 suitcase, 3 car, 4 van, as set by the
     * on*Clicked methods. It starts at 1. Because it is static, it keeps the last choice across
     * fragment instances.
     */
    public static int CATEGORY_ID = 1;

    @BindView(R.id.tvNext)
    CustomFont tvNext;

    @BindView(R.id.etJobName)
    EditText etJobName;

    @BindView(R.id.etJobDescription)
    EditText etJobDescription;

    @BindView(R.id.etItemValue)
    EditText etItemValue;

    @BindView(R.id.etItemWeight)
    EditText etItemWeight;

    @BindView(R.id.fiSuitcase)
    CustomFontIcon fiSuitcase;

    @BindView(R.id.fiBag)
    CustomFontIcon fiBag;

    @BindView(R.id.fiVan)
    CustomFontIcon fiVan;

    @BindView(R.id.fiCar)
    CustomFontIcon fiCar;

    @BindView(R.id.tvCar)
    TextView tvCar;

    @BindView(R.id.tvBag)
    TextView tvBag;

    @BindView(R.id.tvVan)
    TextView tvVan;

    @BindView(R.id.tvSuitcase)
    TextView tvSuitcase;

    @BindView(R.id.fLayBag)
    LinearLayout fLayBag;

    @BindView(R.id.fLayCar)
    LinearLayout fLayCar;

    @BindView(R.id.fLayVan)
    LinearLayout fLayVan;

    @BindView(R.id.fLaySuitcase)
    LinearLayout fLaySuitcase;

    @BindView(R.id.layAddress)
    LinearLayout layAddress;

    @BindView(R.id.layDelivery)
    LinearLayout layDelivery;

    @BindView(R.id.layLoadingDetails)
    LinearLayout layLoadingDetails;

    @BindView(R.id.layDeliveryDetails)
    LinearLayout layDeliveryDetails;

    @BindView(R.id.layElseLoading)
    LinearLayout layElseLoading;

    @BindView(R.id.layElseDelivery)
    LinearLayout layElseDelivery;

    @BindView(R.id.layLocationLoading)
    LinearLayout layLocationLoading;

    @BindView(R.id.layLocationDelivery)
    LinearLayout layLocationDelivery;

    @BindView(R.id.etContactNumber)
    EditText etContactNumber;

    @BindView(R.id.etContactNumberDelivery)
    EditText etContactNumberDelivery;

    @BindView(R.id.etDeliveryLocationDetails)
    EditText etDeliveryLocationDetails;

    @BindView(R.id.etPickupLocationDetails)
    EditText etPickupLocationDetails;

    @BindView(R.id.etPersonName)
    EditText etPersonName;

    @BindView(R.id.etPersonNameDelivery)
    EditText etPersonNameDelivery;

    @BindView(R.id.ivCamera)
    CustomFontIcon ivCamera;

    @BindView(R.id.radioIWill)
    RadioButton radioIWill;

    @BindView(R.id.radioIWillDelivery)
    RadioButton radioIWillDelivery;


    @BindView(R.id.radioElse)
    RadioButton radioElse;

    @BindView(R.id.radioLocation)
    RadioButton radioLocation;


    @BindView(R.id.radioElseDelivery)
    RadioButton radioElseDelivery;

    @BindView(R.id.radioLocationDelivery)
    RadioButton radioLocationDelivery;


    @BindView(R.id.tvLoading)
    CustomFont tvLoading;

    @BindView(R.id.tvDelivery)
    CustomFont tvDelivery;

    @BindView(R.id.ivLoadingCancel)
    CustomFontIcon ivLoadingCancel;

    @BindView(R.id.ivDeliveryCancel)
    CustomFontIcon ivDeliveryCancel;

    /**
     * Coordinates of the loading point and the delivery point, set from the first geocode result
     * in onResponseObject. The cancel buttons set them back to null.
     */
    public static Location loadingLoc;
    public static Location deliveryLoc;

    /**
     * distance holds the server's distance value divided by 1000 and rounded to a whole number, as
     * text. duration holds the server's duration text as received. Either cancel button sets both
     * to null.
     */
    public static String distance;
    public static String duration;

    /**
     * Marks which address field the next geocode result belongs to. onResponseObject compares it
     * with tvDelivery and treats anything else as the loading address.
     */
    CustomFont globalAddressField;

    Common common;
    MarshMallowPermission marshMallowPermission;

    /**
     * Each is "self", "other" or "location", set by the matching radio listener in init. A value
     * changes only when a button becomes checked.
     */
    public static String deliveryInstruction = "self";
    public static String loadingInstruction = "self";
    /**
     * Taken from the first entry of the getCreditCards reply, and only when that reply has at
     * least one entry.
     */
    public static String creditCardId;
    public static String creditCardEncryptedNumber;

    protected Meteor app;
    public static String imgString;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run before anything else here, because it binds the views and sets app, and
        // getCreditCards below uses app. The host activity must be a HomeActivity, or the cast
        // throws ClassCastException.
        View view = inflater.inflate(R.layout.fragment_sender_job_posting, container, false);

        init(view);

        ((HomeActivity) getActivity()).setSenderJobPosting(this);

        getCreditCards();

        return view;

    }

    /**
     * Stores the chosen image in the static imgString and switches the camera icon to its selected
     * glyph. It needs init to have run first, because it reads context and ivCamera.
     */
    public void setItemImage(String imgString)
    {
        SenderJobPosting.imgString=imgString;
        ivCamera.setText(context.getResources().getString(R.string.fi_image_selected));
    }

    void getCreditCards()
    {

        // No arguments are sent. Passing this as the listener means the reply is handled in the
        // getCreditCards branch of onSuccess.
        app.call("getCreditCards",new Object[]{},this);
    }

    @OnClick({R.id.ivDeliveryCancel,R.id.ivLoadingCancel,R.id.tvLoading,R.id.tvNext, R.id.layAddress, R.id.tvDelivery, R.id.layDelivery,R.id.ivCamera})
    public void onClickEvent(View v) {
        // Clicks on the address text and on its row do the same thing. GetAddressActivity.type is
        // a static flag set just before the launch, with 1 for loading and 2 for delivery, and
        // both use request code 200.
        switch (v.getId()) {
            case R.id.tvLoading:
                GetAddressActivity.type = 1;
                common.ActivityIntentForResult(GetAddressActivity.class, 200);
                break;
            case R.id.layAddress:
                GetAddressActivity.type = 1;
                common.ActivityIntentForResult(GetAddressActivity.class, 200);
                break;
            case R.id.tvDelivery:
                GetAddressActivity.type = 2;
                common.ActivityIntentForResult(GetAddressActivity.class, 200);
                break;
            case R.id.layDelivery:
                GetAddressActivity.type = 2;
                common.ActivityIntentForResult(GetAddressActivity.class, 200);
                break;
            // The chooser opens only when the OS version needs runtime permissions and both camera
            // and read-storage permission are granted, or when the OS version does not need them.
            // If permission is missing, HomeActivity.fromHomeMap is set and only camera permission
            // is requested, so the user has to tap again afterwards.
            case R.id.ivCamera:
                try {
                    if (marshMallowPermission.isMarshMallow()) {
                        if (marshMallowPermission.checkPermissionForCamera() && marshMallowPermission.checkPermissionForReadExternalStorage()) {

                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The request goes through the host activity with code 101, so
                                    // the result is delivered to the activity's onActivityResult,
                                    // not to this fragment.
                                    getActivity().startActivityForResult(common.chooserGalleryCamera(getResources().getString(R.string.lang_var_331)), 101);
                                }
                            });

                        } else {
                            HomeActivity.fromHomeMap = true;
                            marshMallowPermission.requestPermissionForCamera();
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
            case R.id.ivLoadingCancel:

                // Cancel acts only on a non-empty field. It also clears loadingLoc, distance and
                // duration.
                if(tvLoading.getText().toString().length()>0)
                {
                    loadingLoc = null;
                    distance = null;
                    duration = null;
                    tvLoading.setText("");
                    layLoadingDetails.setVisibility(View.GONE);
                }
                break;

            case R.id.ivDeliveryCancel:

                // As with loading cancel, deliveryLoc, distance and duration are cleared.
                if(tvDelivery.getText().toString().length()>0)
                {
                    deliveryLoc = null;
                    distance = null;
                    duration = null;
                    tvDelivery.setText("");
                    layDeliveryDetails.setVisibility(View.GONE);
                }
                break;

            case R.id.tvNext:
                ArrayList<View> items = new ArrayList<>();
                items.add(etJobName);
                items.add(etJobDescription);
                items.add(etItemValue);
                items.add(etItemWeight);
                items.add(tvLoading);
                items.add(tvDelivery);

                if (radioElse.isChecked()) {
                    items.add(etPersonName);
                    items.add(etContactNumber);
                } else if (radioLocation.isChecked()) {
                    items.add(etPickupLocationDetails);
                }

                if (radioElseDelivery.isChecked()) {
                    items.add(etPersonNameDelivery);
                    items.add(etContactNumberDelivery);
                } else if (radioLocationDelivery.isChecked()) {

                    items.add(etDeliveryLocationDetails);

                }

                if (common.checkEditTextFields(items)) {

                    // A second check on the two address texts. If it fails, the user sees a toast.
                    // If checkEditTextFields itself returns false, nothing more happens here.
                    if(tvLoading.getText().length()>0 && tvDelivery.getText().length()>0) {
                        // Having address text is not enough: both geocoded locations and the
                        // distance reply must have arrived. For example, typing an address and
                        // tapping Next before the getDistance reply sets distance leads to the
                        // toast.
                        if (loadingLoc == null|| deliveryLoc == null|| distance==null|| duration==null) {

                            common.showToast("Problem in delivery location");

                        } else {

                            // All twelve keys are sent whatever radio option is chosen, so unused
                            // sections send whatever text their fields hold, which may be empty.
                            // CATEGORY_ID, the instructions, imgString and the card fields are not
                            // in this map and stay in their static fields.
                            Map<String, String> senderSendData = new HashMap<>();
                            senderSendData.put("title", etJobName.getText().toString());
                            senderSendData.put("description", etJobDescription.getText().toString());
                            senderSendData.put("itemValue", etItemValue.getText().toString());
                            senderSendData.put("itemWeight", etItemWeight.getText().toString());
                            senderSendData.put("loadingAddress",tvLoading.getText().toString());
                            senderSendData.put("deliveryAddress", tvDelivery.getText().toString());
                            senderSendData.put("personNameLoading", etPersonName.getText().toString());
                            senderSendData.put("personContactLoading", etContactNumber.getText().toString());
                            senderSendData.put("detailsLoading", etPickupLocationDetails.getText().toString());
                            senderSendData.put("personNameDelivery", etPersonNameDelivery.getText().toString());
                            senderSendData.put("personContactDelivery", etContactNumberDelivery.getText().toString());
                            senderSendData.put("detailsDelivery", etDeliveryLocationDetails.getText().toString());

                            Intent intent = new Intent(context, ChooseDatesActivityNew.class);
                            // The cast holds because the map was created as a HashMap. It lets
                            // putExtra store the map as Serializable.
                            HashMap<String, String> hashMap = (HashMap<String, String>) senderSendData;
                            intent.putExtra("hashMap",hashMap);
                            startActivity(intent);
                        }
                    }
                    else {
                        common.showToast("Please provide the required fields");
                    }
                }
                break;
        }
    }


    // Methods

    void setCurrentAddress(String address) {
        // The target is always the loading field here, so the geocode result this starts fills
        // loadingLoc, not deliveryLoc.
        globalAddressField = tvLoading;
        CallWebService lookUpAddressFromLatLang = new CallWebService(this, context);
        Map<String, String> data = new HashMap<>();
        data.put("address", address);
        // The 3 selects the request kind inside CallWebService, and the result is handled as a
        // LocationGeocode in onResponseObject.
        lookUpAddressFromLatLang.getRetrofitResponse(data, 3);
    }

    /**
     * The map must contain "type", or equals throws NullPointerException. "1" fills the loading
     * address, and any other value fills the delivery address. Only the text and its detail
     * section change; loadingLoc and deliveryLoc are not touched.
     */
    public void setAddress(HashMap<String, String> map) {

        if (map.get("type").equals("1")) {
            tvLoading.setText(map.get("address"));
            layLoadingDetails.setVisibility(View.VISIBLE);

        } else {
            tvDelivery.setText(map.get("address"));
            layDeliveryDetails.setVisibility(View.VISIBLE);
        }
    }

    void init(View v) {
        // Binding must come first, because every @BindView field is null until this call fills it.
        ButterKnife.bind(this, v);
        context = v.getContext();

        common = new Common(context);
        marshMallowPermission = new MarshMallowPermission(getActivity());

        // The application object must be a Meteor, or this cast throws. app is the channel for the
        // getCreditCards and getDistance calls.
        app=(Meteor)getActivity().getApplication();

        tvLoading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The three loading options act as one exclusive group by hand: checking one unchecks the
        // other two. Unchecking fires their own listeners, which hide their detail layouts. For
        // example, checking radioElse unchecks radioLocation, and its listener sets
        // layLocationLoading to GONE.
        radioIWill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioElse.setChecked(false);
                    radioLocation.setChecked(false);

                    loadingInstruction = "self";
                }
            }
        });

        radioElse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioIWill.setChecked(false);
                    radioLocation.setChecked(false);
                    layElseLoading.setVisibility(View.VISIBLE);

                    loadingInstruction = "other";

                } else {
                    layElseLoading.setVisibility(View.GONE);
                }
            }
        });


        radioLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioIWill.setChecked(false);
                    radioElse.setChecked(false);
                    layLocationLoading.setVisibility(View.VISIBLE);

                    loadingInstruction = "location";


                } else {
                    layLocationLoading.setVisibility(View.GONE);
                }
            }
        });


        // Delivery

        radioIWillDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The delivery options repeat the loading pattern, writing to deliveryInstruction and
            // toggling layElseDelivery and layLocationDelivery.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioElseDelivery.setChecked(false);
                    radioLocationDelivery.setChecked(false);
                    deliveryInstruction = "self";

                }
            }
        });

        radioElseDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioIWillDelivery.setChecked(false);
                    radioLocationDelivery.setChecked(false);
                    layElseDelivery.setVisibility(View.VISIBLE);
                    deliveryInstruction = "other";
                } else {
                    layElseDelivery.setVisibility(View.GONE);
                }
            }
        });


        radioLocationDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioIWillDelivery.setChecked(false);
                    radioElseDelivery.setChecked(false);
                    layLocationDelivery.setVisibility(View.VISIBLE);

                    deliveryInstruction = "location";


                } else {
                    layLocationDelivery.setVisibility(View.GONE);
                }
            }
        });

        etItemWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Responds to a hardware Enter key or to the keyboard's Done action. event can be
                // null for IME actions, hence the null check.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    common.hideKeyboard(getActivity());

                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });


    }

    @OnClick({R.id.fLayBag, R.id.fLaySuitcase, R.id.fLayCar, R.id.fLayVan})
    public void selectCarriage(View v) {

        int viewId = v.getId();
        // All four tiles are reset to grey before one is highlighted, so at most one tile shows
        // red after each click.
        unSelectCarriages();

        switch (viewId) {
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

    }

    /**
     * Resets text colour, icon colour and background for all four carriage tiles. It does not
     * change CATEGORY_ID; the on*Clicked method that follows sets it.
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

    void onBagClicked() {
        fiBag.setTextColor(common.getColor(R.color.colorSelectedRed));
        tvBag.setTextColor(common.getColor(R.color.colorSelectedRed));
        fLayBag.setBackgroundResource(R.drawable.listing_background_red);
        // After this block CATEGORY_ID is 1 whatever it held before.
        if (CATEGORY_ID != 1) {
            CATEGORY_ID = 1;
        }

    }

    void onSuitCaseClicked() {
        fiSuitcase.setTextColor(common.getColor(R.color.colorSelectedRed));
        tvSuitcase.setTextColor(common.getColor(R.color.colorSelectedRed));
        fLaySuitcase.setBackgroundResource(R.drawable.listing_background_red);

        // After this block CATEGORY_ID is 2.
        if (CATEGORY_ID != 2) {
            CATEGORY_ID = 2;
        }
    }

    void onCarClicked() {
        fiCar.setTextColor(common.getColor(R.color.colorSelectedRed));
        tvCar.setTextColor(common.getColor(R.color.colorSelectedRed));
        fLayCar.setBackgroundResource(R.drawable.listing_background_red);

        // After this block CATEGORY_ID is 3.
        if (CATEGORY_ID != 3) {
            CATEGORY_ID = 3;
        }
    }

    void onVanClicked() {
        tvVan.setTextColor(common.getColor(R.color.colorSelectedRed));
        fiVan.setTextColor(common.getColor(R.color.colorSelectedRed));
        fLayVan.setBackgroundResource(R.drawable.listing_background_red);

        // After this block CATEGORY_ID is 4.
        if (CATEGORY_ID != 4) {
            CATEGORY_ID = 4;
        }
    }

    /**
     * Precondition: loadingLoc and deliveryLoc are both non-null. The progress dialog shown here
     * is hidden in onSuccess.
     */
    void getLocationDistance() {
        common.showProgressDialog("Fetching data, please wait");
        // Keys ending in 1 carry the loading point and keys ending in 2 carry the delivery point.
        Map<String, Double> map = new HashMap<>();
        map.put("lat1", loadingLoc.getLatitude());
        map.put("lng1", loadingLoc.getLongitude());
        map.put("lat2", deliveryLoc.getLatitude());
        map.put("lng2", deliveryLoc.getLongitude());

        common.LogCatOutPut("latlngs: "+loadingLoc.getLatitude()+" "+loadingLoc.getLongitude()+" "+deliveryLoc.getLatitude()+" "+deliveryLoc.getLongitude());

        // The reply is read in the getDistance branch of onSuccess, which also hides the progress
        // dialog opened above.
        app.call("getDistance", new Object[]{map}, this);
    }

    //Overrriden methods for web service response
    @Override
    public void onResponseObject(Object object) {

        // geocode
        if (object.getClass().equals(LocationGeocode.class)) {
            LocationGeocode locationGeocode = (LocationGeocode) object;
            // A geocode with no results is ignored, and the previous location stays as it was.
            // Only the first result is used.
            if (locationGeocode.results.size() > 0) {
                List<LocationGeocode.AddressComponents> addressComponentsList = locationGeocode.results.get(0).address_components;
                if (globalAddressField == tvDelivery) {

                    if(locationGeocode.results.get(0).address_components.size()>0) {
                        HomeActivity.addressEntityDelivery =
                                AddressLocation.getAddressEntityObj(addressComponentsList);
                    }

                    // A fresh Location is built from the first result's geometry, replacing any
                    // earlier deliveryLoc.
                    deliveryLoc=new Location("");
                    deliveryLoc.setLatitude(locationGeocode.results.get(0).geometry.location.lat);
                    deliveryLoc.setLongitude(locationGeocode.results.get(0).geometry.location.lng);


                    // The address entity is assigned again here, this time without checking
                    // whether address_components is empty.
                    HomeActivity.addressEntityDelivery = AddressLocation.getAddressEntityObj(addressComponentsList);


                } else {


                    if(locationGeocode.results.get(0).address_components.size()>0) {

                        HomeActivity.addressEntityLoading =
                                AddressLocation.getAddressEntityObj(addressComponentsList);
                    }

                    // Same steps as the delivery branch, this time filling loadingLoc and the
                    // loading address entity.
                    loadingLoc = new Location("");
                    loadingLoc.setLatitude(locationGeocode.results.get(0).geometry.location.lat);
                    loadingLoc.setLongitude(locationGeocode.results.get(0).geometry.location.lng);

                    HomeActivity.addressEntityLoading = AddressLocation.getAddressEntityObj(addressComponentsList);
                }


                // Distance is requested only once both points exist. Every later geocode that
                // replaces either point requests it again.
                if(loadingLoc!=null && deliveryLoc!=null)
                {
                    getLocationDistance();
                }

            }
        }
    }

    @Override
    public void onSuccess(String response) {

        JSONObject jsonObject = null;

        try {
            common.LogCatOutPut(response);

                jsonObject = new JSONObject(response);

                // Replies are routed by their callName. getDistance is compared directly, and
                // getCreditCards goes through app.checkCall.
                if(jsonObject.optString("callName").equals("getDistance"))
                {
                    JSONObject data=jsonObject.optJSONObject("response");

                    // The distance text is parsed, divided by 1000 and rounded. For example,
                    // "15600" gives 15.6, which becomes 16 and is stored as "16". A missing or
                    // empty value makes parseDouble throw, so the catch below runs and distance
                    // keeps its earlier value.
                    distance= String.valueOf((int) Math.round(Double.parseDouble(data.optString("distance")) /1000));

                    common.LogCatOutPut("distance: "+data.optString("distance"));

                    duration=data.optString("duration");
                    // The progress dialog is hidden only on this path or in the catch, so a reply
                    // that never arrives leaves it showing.
                    common.hideProgressDialog();
                }
                else if(app.checkCall(jsonObject,"getCreditCards"))
                {
                    // If "response" is absent or not an array, optJSONArray returns null and
                    // length() throws. The catch block then just hides the dialog.
                    JSONArray jsonArray=jsonObject.optJSONArray("response");
                    if(jsonArray.length()>0)
                    {
                        // Only the first card is kept. An empty array leaves creditCardId and
                        // creditCardEncryptedNumber as they were.
                        JSONObject jsonArrayOffersObject=jsonArray.optJSONObject(0);
                        creditCardId=jsonArrayOffersObject.optString("cardId");
                        creditCardEncryptedNumber=jsonArrayOffersObject.optString("creditCardNumber");
                    }
                }


        }
        catch (Exception e)
        {
            // Any parse failure ends here. Hiding the dialog stops a failed getDistance reply from
            // leaving it on screen, and the other fields keep their earlier values.
            common.hideProgressDialog();

        }
    }

    /**
     * Collection events from MeteorInterface are not used by this screen, so all three callbacks
     * are left empty.
     */
    @Override
    public void onDataAdded(String collection, String id, String freelancer) {

    }

    @Override
    public void onDataChanged(String collection, String id, String field, String freelancer) {

    }

    @Override
    public void onDataRemoved(String collection, String id) {

    }
}
