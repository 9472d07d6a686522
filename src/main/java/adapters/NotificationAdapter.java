/*
 * Binds notification entries to list rows and reuses recycled rows through a VHNotification holder
 * kept in the view tag. Each row shows the notification type as its title, the title as its
 * detail, a category icon font glyph from Common, and a red strip for user type 1.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.myboxman.app.R;

import entities.NotificationEntity;

import helper.Common;

import java.util.List;

import viewholders.VHNotification;

public class NotificationAdapter extends BaseAdapter{
    LayoutInflater layoutInflator;
    Context context;
    private List<NotificationEntity> items;
    Common common;

    public NotificationAdapter(List<NotificationEntity> items, Context context){
        this.items = items;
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
        return i;
    }

    @Override
    public View getView(final int i, View p2, ViewGroup p3) {

        try{
                VHNotification holder;
                // A new row gets a holder stored as its tag; a recycled row reads that holder back
                // instead of looking up its views again.
                if (p2 == null) {
                            layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            p2 = layoutInflator.inflate(R.layout.item_notification, p3, false);

                            holder = new VHNotification(p2);

                            p2.setTag(holder);
                        } else {
                            holder = (VHNotification) p2.getTag();
                        }

                        NotificationEntity current = items.get(i);

                        // The type goes into the title view and the title into the detail view.
                        holder.notification_title.setText(current.getNotification_type());
                        holder.notification_detail.setText(current.getNotification_title());
                        String icon_value = common.setFontNotification(current.getCategory_Id());
                        holder.notification_icon.setText(icon_value);

                        // Both branches set visibility, so a recycled row never keeps the strip
                        // from an earlier item; INVISIBLE keeps the strip's space in the layout.
                        if (current.userType == 1){
                            holder.red_strip.setVisibility(View.VISIBLE);
                        }else{
                            holder.red_strip.setVisibility(View.INVISIBLE);
                        }
            }catch (Exception e){
                e.toString();
            }


        return p2;
    }



}
