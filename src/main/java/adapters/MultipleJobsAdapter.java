/*
 * Builds one row per delivery item of a job and lets the user mark an item as delivered. Each row
 * shows the item's category icon, name, weight and address, with connector lines hidden at the
 * list ends. When jobType is false, an undelivered item shows a button that opens a confirmation
 * modal through Common. Confirming calls the Meteor method "updateItemDelivery" with the job id
 * from HomeMap.JobID and the item's id. A reply whose status Common accepts flips the row to its
 * delivered look. A separate helper draws one marker on the googleMap field and zooms to it.
 */
package adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.myboxman.app.R;

import entities.MultipleEntity;

import fragments.HomeMap;

import helper.Common;
import helper.CustomFont;
import helper.CustomFontIcon;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipleJobsAdapter extends BaseAdapter{
    LayoutInflater layoutInflator;
    Context context;
    /**
     * Only when this is false does getView reveal the status or delivery button and wire the
     * confirm flow; a null value throws at the equals call, since equals is called on the Boolean
     * itself.
     */
    private Boolean jobType;
    private AppCompatActivity activity;
    private List<MultipleEntity> items;
    Common common;
    private GoogleMap googleMap;
    private MapView mMapView;

    public MultipleJobsAdapter(List<MultipleEntity> items, Context context, AppCompatActivity activity, Boolean jobType){
        this.items = items;
        this.context = context;
        this.activity = activity;
        this.jobType = jobType;
        common = new Common(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View p2, ViewGroup p3) {

        layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the recycled view is ignored, so each row starts
        // from the layout defaults and no visibility change leaks in from another item.
        p2 = layoutInflator.inflate(R.layout.item_multiple_delivery, p3, false);

        final MultipleEntity item = items.get(i);

        final CustomFont cft_title = (CustomFont) p2.findViewById(butterknife.R.id.title);
        CustomFont cft_see_details = (CustomFont) p2.findViewById(R.id.see_details);
        CustomFont cft_item_weight = (CustomFont) p2.findViewById(R.id.itemweight);

        View top_line = (View) p2.findViewById(R.id.top_line);
        View bottom_line = (View) p2.findViewById(R.id.bottom_line);
        final CustomFontIcon delivered_btn = (CustomFontIcon) p2.findViewById(R.id.delivery_btn);
        final CustomFont delivery_address = (CustomFont) p2.findViewById(R.id.delivery_address);
        final CustomFont delivery_status = (CustomFont) p2.findViewById(R.id.delivery_status);
        final CustomFontIcon status_icon = (CustomFontIcon) p2.findViewById(R.id.status_icon);

        CustomFontIcon type = (CustomFontIcon) p2.findViewById(R.id.type);

        // The first row hides its top connector and the last row its bottom one; with a single
        // item, i is both 0 and size-1, so both are hidden.
        if (i==0){
            top_line.setVisibility(View.INVISIBLE);
        }
        if (i==items.size()-1){
            bottom_line.setVisibility(View.INVISIBLE);
        }

        if(jobType.equals(false)){
            // A true status means the item is already delivered, so the status text and icon are
            // shown instead of the button.
            if (item.status){
                delivery_status.setVisibility(View.VISIBLE);
                status_icon.setVisibility(View.VISIBLE);
            }else{
                delivered_btn.setVisibility(View.VISIBLE);
            }
            // The listener is attached even for delivered items, where the button is left at its
            // layout visibility.
            delivered_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    common.showModal(R.layout.model_multiple_delivery_confirm, new Common.OnCallback() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            // The dialog closes before the server call, so the row changes only
                            // later, when the asynchronous reply arrives.
                            dialog.dismiss();
                            final Map<String,Object> parms = new HashMap<>();
                            // The job id is read from a static field at click time, not when the
                            // row was built.
                            parms.put("jobId", HomeMap.JobID);
                            parms.put("itemId", item.itemId);

                            MeteorSingleton.getInstance().call("updateItemDelivery", new Object[]{parms}, new ResultListener() {
                                @Override
                                public void onSuccess(String result) {
                                    Log.e("response", result);
                                    try{
                                        JSONObject jobj = new JSONObject(result);
                                        // Only a reply that getStatus accepts changes anything;
                                        // writing item.status keeps the delivered look when
                                        // getView rebuilds this row later. Any other reply leaves
                                        // the button in place.
                                        if(common.getStatus(jobj)){
                                            item.status = true;
                                            delivered_btn.setVisibility(View.GONE);
                                            delivery_status.setVisibility(View.VISIBLE);
                                            status_icon.setVisibility(View.VISIBLE);

                                        }

                                    }catch (JSONException je){
                                        je.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(String error, String reason, String details) {
                                    // Server errors are only logged, so the row keeps its button
                                    // and the user can try again.
                                    Log.e("error", error+reason);
                                }
                            });

                        }

                        @Override
                        public void onResume(Dialog dialog) {
                            // onResume only restyles the modal's two buttons: a custom colour and
                            // text for confirm, and new text for cancel.
                            CustomFont confirm = (CustomFont) dialog.findViewById(R.id.job_modal_confirm);
                            CustomFont cancel = (CustomFont) dialog.findViewById(R.id.job_modal_cancel);

                            confirm.setTextColor(Color.parseColor("#03adaf"));
                            confirm.setText(context.getResources().getString(R.string.lang_var_552));
                            cancel.setText(context.getResources().getString(R.string.lang_var_551));

                        }
                    });
                }
            });
        }

        int categoryId = item.categoryId;

        type.setText(common.setDescptionFontIcon(categoryId));
        cft_title.setText(item.itemName);
        // The weight is printed with "kg" appended, so 2.5 shows as "2.5kg".
        cft_item_weight.setText(item.weight+"kg");
        delivery_address.setText(item.formattedAddress);

        return p2;
    }

    /**
     * Clears every marker on the map, adds a single marker at latlng, and animates the camera to
     * zoom 14 on it once the map reports it has loaded.
     */
    void setMapOriginDestination(final LatLng latlng) {

        googleMap.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pointb));
        googleMap.addMarker(markerOption);

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14.0f));

            }
        });


    }


}
