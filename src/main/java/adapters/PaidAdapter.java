/*
 * Binds payment entries to rows of the payment layout, reusing recycled rows through a VHPayment
 * holder kept in the view tag. On every bind it applies Poppins Medium and Light typefaces through
 * Common, then fills price, day, month, title and the loading and delivery regions. The day and
 * month are shown exactly as stored on the entry, with no date reformatting.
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

public class PaidAdapter  extends BaseAdapter {

        LayoutInflater layoutInflator;
        Context context;
        private List<PaymentEntity> items;
        Common common;

    public PaidAdapter(List<PaymentEntity> items, Context context){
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
                // A fresh row gets a new holder stored as its tag; a recycled row reuses that
                // holder.
                if (p2 == null) {

                    layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    p2 = layoutInflator.inflate(R.layout.item_payment, p3, false);

                    holder = new VHPayment(p2);
                    p2.setTag(holder);
                } else {
                    holder = (VHPayment) p2.getTag();
                }

                PaymentEntity current = items.get(i);


                // Typefaces are applied on every bind, recycled rows included, and each holder
                // field is replaced with the view Common returns.
                holder.tvPrice = common.getTypeFacedTextView(holder.tvPrice, "Poppins-Medium.ttf");
                holder.tvDate = common.getTypeFacedTextView(holder.tvDate, "Poppins-Medium.ttf");
                holder.tvMonth = common.getTypeFacedTextView(holder.tvMonth, "Poppins-Light.ttf");
                holder.tvTitle = common.getTypeFacedTextView(holder.tvTitle, "Poppins-Medium.ttf");
                holder.tvLoading = common.getTypeFacedTextView(holder.tvLoading, "Poppins-Light.ttf");
                holder.tvDestination = common.getTypeFacedTextView(holder.tvDestination, "Poppins-Light.ttf");


                // The euro sign is appended to the price as stored, so 25 shows as "25€".
                holder.tvPrice.setText(current.price + "€");
                // Day and month come straight from the entry's separate fields.
                holder.tvDate.setText(current.dateDay);
                holder.tvTitle.setText(current.title);

                holder.tvMonth.setText(current.dateMonth);



                holder.tvLoading.setText(current.loadingRegion);
                holder.tvDestination.setText(current.deliveryRegion);






            }catch (Exception e){
                e.toString();
            }


            return p2;
        }






    }
