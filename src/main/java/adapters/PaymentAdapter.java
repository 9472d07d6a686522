/*
 * Binds payment entries to rows of the payment layout, reusing recycled rows through a VHPayment
 * holder kept in the view tag. On every bind it applies Poppins Bold and Regular typefaces through
 * Common. Unlike the other payment list, it reformats the entry's dateMonth with
 * Common.ChangeDateFormate and splits the result into the month and day shown. Price, title and
 * the loading and delivery regions are filled as stored.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.myboxman.app.R;

import entities.PaymentEntity;

import helper.Common;

import java.util.List;

import viewholders.VHPayment;

public class PaymentAdapter extends BaseAdapter{
    LayoutInflater layoutInflator;
    Context context;
    private List<PaymentEntity> items;
    Common common;

    public PaymentAdapter(List<PaymentEntity> items, Context context){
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


            VHPayment holder;
            // A fresh row gets a new holder stored as its tag; a recycled row reuses that holder.
            if (p2 == null) {

                layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                p2 = layoutInflator.inflate(R.layout.item_payment, p3, false);

                holder = new VHPayment(p2);
                p2.setTag(holder);
            } else {
                holder = (VHPayment) p2.getTag();
            }

            PaymentEntity current = items.get(i);


            // Bold and Regular faces are applied on every bind, and each holder field is replaced
            // with the view Common returns.
            holder.tvPrice = common.getTypeFacedTextView(holder.tvPrice, "Poppins-Bold.ttf");
            holder.tvDate = common.getTypeFacedTextView(holder.tvDate, "Poppins-Bold.ttf");
            holder.tvMonth = common.getTypeFacedTextView(holder.tvMonth, "Poppins-Regular.ttf");
            holder.tvTitle = common.getTypeFacedTextView(holder.tvTitle, "Poppins-Bold.ttf");
            holder.tvLoading = common.getTypeFacedTextView(holder.tvLoading, "Poppins-Regular.ttf");
            holder.tvDestination = common.getTypeFacedTextView(holder.tvDestination, "Poppins-Regular.ttf");


            // The reformatted date is split on spaces: the first piece is the month and the second
            // is the day, so "Mar 14" gives "Mar" and "14". A missing date, or one with no space,
            // leaves the day empty.
            String formattedDate = common.ChangeDateFormate(current.dateMonth);
            String dateSegment[] = (formattedDate == null ? "" : formattedDate).split(" ");
            // An empty reformatted date leaves the month empty too, and a double space such as
            // "Mar  14" gives an empty second piece, so the day is blank.
            String monthValue = dateSegment[0];
            String dateValue = dateSegment.length > 1 ? dateSegment[1] : "";

            // The euro sign is appended to the stored price, so 25 shows as "25€".
            holder.tvPrice.setText(current.price + "€");
            holder.tvDate.setText(dateValue);
            holder.tvTitle.setText(current.title);

            holder.tvMonth.setText(monthValue);



            holder.tvLoading.setText(current.loadingRegion);
            holder.tvDestination.setText(current.deliveryRegion);






        }catch (Exception e){
            e.toString();
        }


        return p2;
    }






}
