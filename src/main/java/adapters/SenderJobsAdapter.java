/*
 * Binds a list of sender job entities to list rows, one row per entity in list order. getView
 * reuses a recycled row through the view holder kept in its tag. It then fills the icon, price,
 * title, distance, addresses, loading type, tracking-status header and photo from the entity at
 * that position. The constructor keeps the caller's list by reference, so addItem appends to that
 * same list and then asks the view to redraw.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;
import com.squareup.picasso.Picasso;

import entities.SenderJobsEntity;

import helper.Common;

import java.util.ArrayList;
import java.util.List;

import viewholders.VHMeBoxMan;

public class SenderJobsAdapter extends BaseAdapter {

    List<SenderJobsEntity> items = new ArrayList<>();
    Context context;
    Common common;

    public SenderJobsAdapter(List<SenderJobsEntity> boxmanDashboardEntities, Context context) {
        this.items = boxmanDashboardEntities;
        this.context = context;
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
        // Row ids are just positions, so an id does not stay with an entity if the list order
        // changes.
        return i;
    }

    public void addItem(SenderJobsEntity entity) {
        items.add(entity);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        VHMeBoxMan vhMeBoxMan;
        // A null view means there is no row to recycle, so a new one is inflated and its holder
        // stored in the tag; otherwise the holder saved earlier is read back from the tag.
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_sender_jobs, null);
            vhMeBoxMan = new VHMeBoxMan(view);
            view.setTag(vhMeBoxMan);
        } else {
            vhMeBoxMan = (VHMeBoxMan) view.getTag();
        }

        SenderJobsEntity entity = items.get(position);
        // The job type picks the icon. "multiple" and "return" get fixed glyph strings, and
        // anything else, including null, gets a category-based icon from Common.
        if (entity.jobType != null && entity.jobType.equals("multiple")) {
            vhMeBoxMan.bag_icon.setText(context.getResources().getString(R.string.fi_multiple_deliveries));
        } else if (entity.jobType != null && entity.jobType.equals("return")) {
            vhMeBoxMan.bag_icon.setText(context.getResources().getString(R.string.fi_return));
        } else {
            vhMeBoxMan.bag_icon.setText(common.setFontNotification(entity.categoryId));
        }
        double price = entity.price;
        // The euro sign is appended directly after the number from twoDecimalPlaces, with no
        // space.
        vhMeBoxMan.job_price.setText(String.format("%s%s", common.twoDecimalPlaces(price), "\u20ac"));
        vhMeBoxMan.job_title.setText(entity.title);
        vhMeBoxMan.job_duration.setText(context.getResources().getString(R.string.lang_var_406) + " " + entity.distance + " km");
        vhMeBoxMan.job_origin.setText(entity.origin_full_address);
        vhMeBoxMan.job_destination.setText(entity.destination_full_address);

        String loadingTypeText = context.getResources().getString(R.string.lang_var_350);

        // ASAP and any unrecognised value both fall back to the lang_var_350 text; FIX and
        // FLEXIBLE each get their own string.
        if (entity.loadingType.equals("ASAP")) {
            loadingTypeText = context.getResources().getString(R.string.lang_var_350);
        } else if (entity.loadingType.equals("FIX")) {
            loadingTypeText = context.getResources().getString(R.string.lang_var_607);
        } else if (entity.loadingType.equals("FLEXIBLE")) {
            loadingTypeText = context.getResources().getString(R.string.lang_var_606);
        } else {
            loadingTypeText = context.getResources().getString(R.string.lang_var_350);
        }

        vhMeBoxMan.tv_loading_type.setText(loadingTypeText);
        vhMeBoxMan.ic_loading_type.setText(common.getLoadingTypeIcon(entity.loadingType));
        vhMeBoxMan.ic_loading_type.setTextColor(context.getResources().getColor(R.color.color_red));
        // A null status name from Common hides the status header entirely. Otherwise the header
        // gets a background chosen from the same user mode, flag and tracking status.
        String trackingStatus = common.getTrackingStatusName(HomeActivity.USER_MODE, entity.flag, entity.trackingStatus);
        if (trackingStatus != null) {
            vhMeBoxMan.layJobStatusTop.setBackgroundResource(common.getTrackingStatusBackground(HomeActivity.USER_MODE, entity.flag, entity.trackingStatus));
            vhMeBoxMan.layJobStatusTop.setVisibility(View.VISIBLE);
            vhMeBoxMan.tvJobStatusTop.setText(trackingStatus);
        } else {
            vhMeBoxMan.layJobStatusTop.setVisibility(View.GONE);
        }

        // With no photo URL, any pending Picasso load for this recycled ImageView is cancelled so
        // it cannot later paint another job's photo into this row, and the image is cleared to
        // transparent.
        if (entity.job_photo != null && !entity.job_photo.isEmpty()) {
            // A failed download also leaves the image transparent.
            Picasso.get().load(entity.job_photo).error(android.R.color.transparent).into(vhMeBoxMan.job_photo);
        } else {
            Picasso.get().cancelRequest(vhMeBoxMan.job_photo);
            vhMeBoxMan.job_photo.setImageResource(android.R.color.transparent);
        }

        return view;
    }
}
