/*
 * Supplies one ViewPager page per card in the list passed at construction, each showing the card
 * image, its number and a masked expiry. instantiateItem attaches each page to the container and
 * returns the view itself as the page key, which isViewFromObject compares by equality and
 * destroyItem removes. saveState returns null and restoreState ignores its input, so the adapter
 * keeps no state across restores.
 */
package adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.myboxman.app.R;

import entities.CreditCardEntity;

import helper.CustomFont;

import java.util.ArrayList;

public class AddCreditCardAdapter extends PagerAdapter  {
    private ArrayList<CreditCardEntity> creditCardList;
    private LayoutInflater inflater;
    private Context context;


    public AddCreditCardAdapter(Context context, ArrayList<CreditCardEntity> creditCardList) {
        this.context = context;
        this.creditCardList = creditCardList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView( (View) object);
    }

    @Override
    public int getCount() {
        // The count reads the caller's list directly, so the pager shows a change to that list
        // only after notifyDataSetChanged is called.
        return creditCardList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.item_addpayment_row, view, false);

        ImageView imageView = imageLayout.findViewById(R.id.image);
        CustomFont tvCardNumber = imageLayout.findViewById(R.id.tvCardNumber);
        CustomFont tvCardExpiryDate = imageLayout.findViewById(R.id.tvCardExpiryDate);

        CreditCardEntity creditCardEntity = creditCardList.get(position);
        imageView.setImageResource(creditCardEntity.cardImage);
        tvCardNumber.setText(creditCardEntity.creditCardNumber);
        // Only the last two characters of the expiry (the year) are shown
        tvCardExpiryDate.setText("**/"+creditCardEntity.expiryCard.substring(creditCardEntity.expiryCard.length() - 2));


        // The page is attached here because inflate was told not to attach it, and the pager
        // expects instantiateItem to add the page to the container itself.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
