/*
 * Binds SingleJobItemEntity jobs to the same item_sender_jobs_v2 layout and VHMeBoxManV2 holder as
 * BoxmanJobsAdapter, but reads fields through getters and adjusts the price by user mode.
 * HomeActivity.USER_MODE and Constants.COMRATE are static values read on every bind, so the price
 * and status shown follow them whenever rows are redrawn. addItem and removeItem change the list
 * passed at construction and invalidate the adapter after each change.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import entities.SingleJobItemEntity;

import helper.Common;
import helper.Constants;

import java.util.ArrayList;
import java.util.List;

import viewholders.VHMeBoxManV2;

public class GenericJobsAdapter extends BaseAdapter {
    Context context;
    Common common;

    List<SingleJobItemEntity> jobsList = new ArrayList<>();

    public GenericJobsAdapter(List<SingleJobItemEntity> jobsList, Context context) {
        this.jobsList = jobsList;
        this.context = context;

        common = new Common(context);
    }

    @Override
    public int getCount() {
        return jobsList.size();
    }

    @Override
    public Object getItem(int position) {
        return jobsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This calls notifyDataSetInvalidated, not the notifyDataSetChanged used by
     * BoxmanJobsAdapter.addItem.
     */
    public void addItem(SingleJobItemEntity singleJobItemEntity) {
        jobsList.add(singleJobItemEntity);
        notifyDataSetInvalidated();
    }

    /**
     * Removes every job whose id equals _id, not just the first. get_id must be non-null for each
     * item checked. With ids [a, b, b, c], removing b deletes both b entries, leaves [a, c] and
     * notifies twice.
     */
    public void removeItem(String _id) {

        for (int i = 0; i < jobsList.size(); i++) {
            if (jobsList.get(i).get_id().equals(_id)) {
                jobsList.remove(i);
                // After a removal the next element shifts into slot i. Stepping back makes the
                // loop test that slot instead of skipping it.
                i--;
                notifyDataSetInvalidated();
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        VHMeBoxManV2 holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_sender_jobs_v2, null);
            holder = new VHMeBoxManV2(view);

            view.setTag(holder);
        } else {
            holder = (VHMeBoxManV2) view.getTag();
        }

        if (position <= jobsList.size()) {

            SingleJobItemEntity jobs = jobsList.get(position);

            // For "multiple" and "return", fixed text replaces the destination address. Any other
            // type, or none, shows the destination address, if any, and category.
            if (jobs.getJobType() != null) {
                if (jobs.getJobType().equals("multiple")) {
                    holder.job_destination.setText(context.getResources().getString(R.string.txt_multipule));
                    holder.bag_icon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
                    holder.tvCategoryName.setText(context.getString(R.string.txt_muliple));
                } else if (jobs.getJobType().equals("return")) {
                    holder.job_destination.setText(context.getResources().getString(R.string.tx_return));
                    holder.bag_icon.setText(context.getResources().getString(R.string.fi_return));
                    holder.tvCategoryName.setText(common.setCategoryNameV2(jobs.getCategoryId()));
                } else {
                    holder.job_destination.setText(jobs.getDestination() == null ? "" : jobs.getDestination().getFormattedAddress());
                    holder.bag_icon.setText(common.setFontNotificationSizeV2(jobs.getCategoryId()));
                    holder.tvCategoryName.setText(common.setCategoryNameV2(jobs.getCategoryId()));
                }
            } else {
                holder.job_destination.setText(jobs.getDestination() == null ? "" : jobs.getDestination().getFormattedAddress());
                holder.bag_icon.setText(common.setFontNotificationSizeV2(jobs.getCategoryId()));
                holder.tvCategoryName.setText(common.setCategoryNameV2(jobs.getCategoryId()));
            }

            // Price choice: start from priceHT, use price in mode 0, and in mode 1 with COMRATE
            // above 0 use priceHT times (1 - COMRATE). For example, priceHT 100 with COMRATE 0.2
            // shows 80. Other modes, or mode 1 with COMRATE 0, keep priceHT.
            double newPrice = jobs.getPriceHT();


            if (HomeActivity.USER_MODE == 0) {
                newPrice = jobs.getPrice();
            }

            // In mode 1 the commission is deducted from the pre-tax price
            if (Constants.COMRATE > 0 && HomeActivity.USER_MODE == 1) {
                newPrice = jobs.getPriceHT() * (1.0 - Constants.COMRATE);
            }
            holder.job_price.setText(
                    String.format("%s%s", common.twoDecimalPlaces(newPrice), "€")
            );


            holder.job_title.setText(jobs.getTitle());


            // Distance depends only on whether a destination exists, not on job type. A multiple
            // or return job with a destination still shows it.
            if (jobs.getDestination() == null) {
                holder.layDistance.setVisibility(View.GONE);
            } else {
                holder.layDistance.setVisibility(View.VISIBLE);
                holder.job_duration.setText(jobs.getDistance() + " km");

            }

            // The origin address is built by Common from the origin object instead of being read
            // from a stored string.
            holder.job_origin.setText(common.getFullAddress(jobs.getOrigin()));


            String lngLoadingType;
            // A null or unrecognised loading type gets the same string resource as "ASAP".
            if (jobs.getLoadingType() != null) {
                if (jobs.getLoadingType().equals("ASAP")) {
                    lngLoadingType = context.getResources().getString(R.string.lang_var_350);
                } else if (jobs.getLoadingType().equals("FIX")) {
                    lngLoadingType = context.getResources().getString(R.string.lang_var_607);
                } else if (jobs.getLoadingType().equals("FLEXIBLE")) {
                    lngLoadingType = context.getResources().getString(R.string.lang_var_606);
                } else {
                    lngLoadingType = context.getResources().getString(R.string.lang_var_350);
                }
            } else {
                lngLoadingType = context.getResources().getString(R.string.lang_var_350);
            }

            holder.tv_loading_type.setText(lngLoadingType);

            // With a null loading type the icon text is not set, so it keeps whatever text the
            // view already had.
            if (jobs.getLoadingType() != null) {
                holder.ic_loading_type.setText(common.getLoadingTypeIcon(jobs.getLoadingType()));
            }
            // The label comes from the static USER_MODE plus the job's flag and tracking status,
            // so it can change with the mode even when the job does not.
            String strTargetedTime = common.getTrackingStatusName(HomeActivity.USER_MODE, jobs.getFlag(), jobs.getTrackingStatus());
            holder.tvJobStatusTop.setText(strTargetedTime);

        }

        return view;

    }

}
