/*
 * Shows transaction history rows with a date, time, amount and coloured status label. getView
 * reuses a recycled row through the view holder in its tag and formats the date and time through
 * Common. It picks the status label from the flag first and the status second.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.myboxman.app.R;

import entities.TransactionHistoryEntity;

import helper.Common;
import helper.Constants;

import java.util.ArrayList;
import java.util.List;

import viewholders.VHTrascHistory;

public class TransHistoryAdapter extends BaseAdapter {

    Context context;
    List<TransactionHistoryEntity> historyEntityList = new ArrayList<>();
    Common common;

    public TransHistoryAdapter(Context context, List<TransactionHistoryEntity> transactionHistoryEntities) {
        this.context = context;
        this.historyEntityList = transactionHistoryEntities;
        common = new Common(context);
    }

    @Override
    public int getCount() {
        return historyEntityList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the entity; getView reads entities straight from
        // historyEntityList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VHTrascHistory vhTrascHistory;
        try {
            if (view == null) {
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_transaction, null);
                vhTrascHistory = new VHTrascHistory(view);
                view.setTag(vhTrascHistory);
            } else {
                vhTrascHistory = (VHTrascHistory) view.getTag();
            }
            TransactionHistoryEntity entity = historyEntityList.get(i);
            vhTrascHistory.tvDate.setText(common.convertDateFormat(entity.getDate(), Constants.inputPattern, Constants.outputPattern));
            vhTrascHistory.tvTime.setText(common.formatTime(entity.getTime()));
            // The amount is joined as-is to the euro sign, without the two-decimal formatting the
            // job adapters apply.
            vhTrascHistory.tvPrice.setText(entity.getBoxmanAmount() + "\u20ac");
            // Flag 1 marks the transaction cancelled in red whatever its status. Otherwise status
            // 1 shows transferred in green, status 0 shows processing in orange, and any other
            // status sets nothing here.
            if (entity.getFlag() == 1) {
                vhTrascHistory.tvStatus.setText(context.getString(R.string.txt_canceled));
                vhTrascHistory.tvStatus.setBackgroundResource(R.drawable.stutus_red);
            } else {
                if (entity.getStatus() == 1) {
                    vhTrascHistory.tvStatus.setText(context.getString(R.string.txt_transfered));
                    vhTrascHistory.tvStatus.setBackgroundResource(R.drawable.status_green);
                } else if (entity.getStatus() == 0) {
                    vhTrascHistory.tvStatus.setText(context.getString(R.string.txt_processing));
                    vhTrascHistory.tvStatus.setBackgroundResource(R.drawable.status_orange);
                }
            }
        } catch (Exception e) {
            // Exceptions during binding are printed, and the row view is still returned.
            e.printStackTrace();
        }
        return view;
    }
}
