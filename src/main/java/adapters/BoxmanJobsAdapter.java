/*
 * Binds SenderJobsEntity items to item_sender_jobs_v2 rows for a ListView and reuses recycled rows
 * through a VHMeBoxManV2 holder kept in each view's tag. getView picks icon and category text from
 * the job type, then fills in price, distance, addresses and loading type. It gets the status
 * label from Common using HomeActivity.USER_MODE, a static value the rest of the app can change.
 * The list given to the constructor is used directly, so addItem and the caller share one list.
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

import java.util.ArrayList;
import java.util.List;

import viewholders.VHMeBoxManV2;

public class BoxmanJobsAdapter extends BaseAdapter {

    List<SenderJobsEntity> items = new ArrayList<>();
    Context context;
    Common common;

    public BoxmanJobsAdapter(List<SenderJobsEntity> items, Context context) {
        this.items = items;
        this.context = context;

        common = new Common(context);
    }

    /**
     * Appending to the shared list and notifying makes an attached ListView redraw its rows.
     * Callers that change the list directly must notify the adapter themselves.
     */
    public void addItem(SenderJobsEntity entity) {
        items.add(entity);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id does not stay with an item when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VHMeBoxManV2 holder;


        // A null view means there is no recycled row, so one is inflated and its holder cached in
        // the tag. Otherwise the cached holder is reused, so each visible field below is rewritten
        // on every bind.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_sender_jobs_v2, null);
            holder = new VHMeBoxManV2(view);

            view.setTag(holder);
        } else holder = (VHMeBoxManV2) view.getTag();


        SenderJobsEntity senaJobsEntity = items.get(position);


        // Type "multiple" uses fixed strings for icon and category. "return" uses a fixed icon
        // with the category name taken from categoryId. Any other type, including null, takes both
        // from categoryId. Each test checks for null first because jobType may be absent.
        if (senaJobsEntity.jobType != null && senaJobsEntity.jobType.equals("multiple")) {
            holder.bag_icon.setText(
                    context
                            .getResources()
                            .getString(R.string.fi_multiple_deliveries));
            holder.tvCategoryName.setText(
                    context
                            .getString(R.string.txt_muliple));

        } else if (senaJobsEntity.jobType != null && senaJobsEntity.jobType.equals("return")) {
            holder.bag_icon.setText(
                    context
                            .getResources()
                            .getString(R.string.fi_return));
            holder.tvCategoryName.setText(
                    common.setCategoryNameV2(senaJobsEntity.categoryId));

        } else {
            holder.bag_icon.setText(

                    common.setFontNotificationSizeV2(senaJobsEntity.categoryId));

            holder.tvCategoryName.setText(
                    common.setCategoryNameV2(senaJobsEntity.categoryId));


        }
        // The price is shown as stored, passed through Common.twoDecimalPlaces with a euro sign
        // appended. No user-mode or commission adjustment is made here, unlike GenericJobsAdapter.
        double newPrice = senaJobsEntity.price;

        double newPriceType = newPrice;


        holder.job_price.setText(
                String.format("%s%s", common.twoDecimalPlaces(newPriceType), "€")
        );


        holder.job_title.setText(senaJobsEntity.title);

        // Only multiple-delivery jobs hide the distance row. A null or any other type shows the
        // distance field followed by " km".
        if (senaJobsEntity.jobType != null) {

            if (senaJobsEntity.jobType.equals("multiple")) {
                holder.layDistance.setVisibility(View.GONE);

            } else {
                holder.layDistance.setVisibility(View.VISIBLE);
                holder.job_duration.setText(senaJobsEntity.distance + " km");
            }
        } else {
            holder.layDistance.setVisibility(View.VISIBLE);
            holder.job_duration.setText(senaJobsEntity.distance + " km");
        }


        holder.job_origin.setText(senaJobsEntity.origin_full_address);


        holder.job_destination.setText(senaJobsEntity.destination_full_address);

        String lngLoadingType;
        // loadingType must be non-null here. "ASAP" and any unrecognised value map to the same
        // string resource.
        if (senaJobsEntity.loadingType.equals("ASAP")) {
            lngLoadingType = context.getResources().getString(R.string.lang_var_350);
        } else if (senaJobsEntity.loadingType.equals("FIX")) {
            lngLoadingType = context.getResources().getString(R.string.lang_var_607);
        } else if (senaJobsEntity.loadingType.equals("FLEXIBLE")) {
            lngLoadingType = context.getResources().getString(R.string.lang_var_606);
        } else {
            lngLoadingType = context.getResources().getString(R.string.lang_var_350);
        }

        holder.tv_loading_type.setText(lngLoadingType);

        holder.ic_loading_type.setText(common.getLoadingTypeIcon(senaJobsEntity.loadingType));
        // The icon colour is the same for every loading type. Only the icon text varies.
        holder.ic_loading_type.setTextColor(context.getResources().getColor(R.color.feroziColor));


        // The label depends on the static USER_MODE as well as the job's flag and tracking status,
        // so the same job can read differently depending on the mode.
        String strTargetedTime = common.getTrackingStatusName(HomeActivity.USER_MODE, senaJobsEntity.flag, senaJobsEntity.trackingStatus);
        holder.tvJobStatusTop.setText(strTargetedTime);

        return view;

    }


}
