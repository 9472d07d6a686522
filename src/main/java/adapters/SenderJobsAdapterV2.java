/*
 * Shows jobs held in a string-keyed map, giving them list positions through a separate key list
 * that starts as a snapshot of the map's key set. getCount reports the map's size. getItem
 * resolves a position by looking up the key at that index, and rebuilds the key list from the map
 * whenever the map holds more entries than the list. Because HashMap key order is unspecified, row
 * order follows whatever order keySet yields when the list is built. getView fills each row from
 * that entity and, in one user mode, shows a commission-reduced price.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import entities.SenderJobsEntity;

import helper.Common;
import helper.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import viewholders.VHMeBoxManV2;

public class SenderJobsAdapterV2 extends BaseAdapter {

    HashMap<String, SenderJobsEntity> incompleteMissions = new HashMap<>();
    Context context;
    Common common;
    /**
     * Position-to-key index; addKey and removeKey edit it directly without touching the map or
     * notifying the view.
     */
    List<String> keys = new ArrayList<>();

    public SenderJobsAdapterV2(HashMap<String, SenderJobsEntity> incompleteMissions, Context context) {
        this.incompleteMissions = incompleteMissions;
        this.context = context;
        common = new Common(context);
        keys = new ArrayList<String>(incompleteMissions.keySet());
    }

    @Override
    public int getCount() {
        return incompleteMissions.size();
    }

    @Override
    public Object getItem(int i) {
        // For example, with three map entries and two keys, the list is rebuilt from the map's
        // three keys. It is left alone when the map has as many entries as there are keys, or
        // fewer.
        if (incompleteMissions.size() > keys.size()) {
            keys = new ArrayList<String>(incompleteMissions.keySet());
        }
        return incompleteMissions.get(keys.get(i));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Putting an existing key replaces its entity without growing the map, so the key list stays
     * as it is. A new key raises the map's size, which lets the next getItem rebuild the key list.
     */
    public void addItem(String key, SenderJobsEntity entity) {
        incompleteMissions.put(key, entity);
        notifyDataSetInvalidated();
    }

    public void removeKey(int index, String key) {
        keys.remove(key);
    }

    public void addKey(String key) {
        keys.add(key);
    }

    public String getKey(int position) {
        return keys.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        VHMeBoxManV2 vhMeBoxMan;
        try {
            if (view == null) {
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_sender_jobs_v2, null);
                vhMeBoxMan = new VHMeBoxManV2(view);
                view.setTag(vhMeBoxMan);
            } else {
                vhMeBoxMan = (VHMeBoxManV2) view.getTag();
            }
            SenderJobsEntity entity = (SenderJobsEntity) getItem(position);

            // Multiple-delivery and return jobs hide the distance row. Only other jobs parse
            // entity.distance as a number, so a non-numeric distance makes parseDouble throw, and
            // the catch below absorbs it.
            if (entity.jobType != null && entity.jobType.equals("multiple")) {
                vhMeBoxMan.bag_icon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
                vhMeBoxMan.tvCategoryName.setText(context.getString(R.string.txt_muliple));
                vhMeBoxMan.layDistance.setVisibility(View.GONE);
            } else if (entity.jobType != null && entity.jobType.equals("return")) {
                vhMeBoxMan.bag_icon.setText(context.getResources().getString(R.string.fi_return));
                vhMeBoxMan.tvCategoryName.setText(common.setCategoryNameV2(entity.categoryId));
                vhMeBoxMan.layDistance.setVisibility(View.GONE);
            } else {
                vhMeBoxMan.layDistance.setVisibility(View.VISIBLE);
                vhMeBoxMan.job_duration.setText(common.twoDecimalPlaces(Double.parseDouble(entity.distance)) + " KM");
                vhMeBoxMan.tvCategoryName.setText(common.setCategoryNameV2(entity.categoryId));
                vhMeBoxMan.bag_icon.setText(common.setFontNotificationSizeV2(entity.categoryId));
            }
            double price = entity.price;
            // In user mode 1 with a positive commission rate, the price shown is priceHT reduced
            // by the commission share instead of entity.price. For example, a rate of 0.2 and a
            // priceHT of 50 give 50 × 0.8 = 40.
            if (Constants.COMRATE > 0 && HomeActivity.USER_MODE == 1) {
                if (Double.valueOf(entity.priceHT) != null) {
                    double commission = Constants.COMRATE;
                    double usercommission = 1 - commission;
                    price = entity.priceHT * usercommission;
                }
            }
            vhMeBoxMan.job_price.setText(String.format("%s%s", common.twoDecimalPlaces(price), "\u20ac"));
            vhMeBoxMan.job_title.setText(entity.title);
            vhMeBoxMan.job_origin.setText(entity.origin_full_address);
            vhMeBoxMan.job_destination.setText(entity.destination_full_address);

            // This default text stays when loadingType is null or is not one of the three known
            // values.
            String loadingTypeText = context.getResources().getString(R.string.lang_var_350);
            if (entity.loadingType != null) {
                if (entity.loadingType.equals("ASAP")) {
                    loadingTypeText = context.getResources().getString(R.string.lang_var_350);
                } else if (entity.loadingType.equals("FIX")) {
                    loadingTypeText = context.getResources().getString(R.string.lang_var_607);
                } else if (entity.loadingType.equals("FLEXIBLE")) {
                    loadingTypeText = context.getResources().getString(R.string.lang_var_606);
                }
            }
            vhMeBoxMan.tv_loading_type.setText(loadingTypeText);
            if (entity.loadingType != null) {
                vhMeBoxMan.ic_loading_type.setText(common.getLoadingTypeIcon(entity.loadingType));
            }
            String trackingStatus = common.getTrackingStatusName(HomeActivity.USER_MODE, entity.flag, entity.trackingStatus);
            vhMeBoxMan.tvJobStatusTop.setText(trackingStatus);
            if (entity.trackingStatus > 1) {
                switch (entity.trackingStatus) {
                }
            }

        } catch (Exception e) {
            // Any exception while binding is printed, and the row is returned with only the fields
            // filled so far.
            e.printStackTrace();
        }
        return view;
    }
}
