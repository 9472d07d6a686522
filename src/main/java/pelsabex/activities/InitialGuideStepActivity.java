/*
 * Shows a three-page introductory guide in a ViewPager and restyles the screen to match the page
 * in view. onCreate inflates the layout and calls init, which binds the views, styles step one,
 * attaches an adapter fed with parallel image and heading arrays, and registers a page listener.
 * That listener calls the matching setStepNDefaultValues method for positions 0 to 2. Each of
 * those methods sets the background, the Next button's look and label, the three indicator
 * circles, and whether the extra third-step layout is shown. Tapping Next at any step opens
 * GetDeliveryAddressActivity.
 */
package pelsabex.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pelsabex.adapters.IntitialGuideStepAdapter;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

public class InitialGuideStepActivity extends AppCompatActivity{

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.step1_circle)
    ImageButton step1_circle;
    @BindView(R.id.step2_circle)
    ImageButton step2_circle;
    @BindView(R.id.step3_circle)
    ImageButton step3_circle;
    @BindView(R.id.Next)
    CustomFont Next;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    @BindView(R.id.third_step_layout)
    LinearLayout third_step_layout;

    /**
     * Parallel to heading_text: index i gives page i's image and heading, so both arrays need the
     * same length. Their three entries match the three step methods and indicator circles.
     */
    private int[] imagearray = {R.drawable.image_step1, R.drawable.image_step2,R.drawable.image_step3};
    private String[] heading_text = {"Commandez ce \nque vous voulez !", "Lancez la mission\nVotre livreur vous avance","Paiement débité après \nlivraison effectuée"};


    private IntitialGuideStepAdapter guideStepAdapter;
    Context context;
    Common common;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bfm_initialguidestep);
            init();

        } catch (Exception e) {
            // Any exception from inflating or from init is caught and not rethrown, so the
            // activity stays open with whatever state was set before the failure.
            e.toString();
        }
    }


    @OnClick({R.id.Next})
    void onClickEvent(View view) {
        // Next is the only id bound to this handler, but the id check keeps the handler correct if
        // more ids are added to the annotation.
        if (view.getId() == R.id.Next) {
            common.ActivityIntent(GetDeliveryAddressActivity.class);
        }
    }

    void init() {
        // Must run after setContentView so the views exist; every later step in init uses the
        // bound fields.
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);

        // The page listener is registered only afterwards and reacts to selection changes, so page
        // 0's styling is applied here directly.
        setStep1DefaultValues();

        guideStepAdapter = new IntitialGuideStepAdapter(InitialGuideStepActivity.this, imagearray,heading_text);
        pager.setAdapter(guideStepAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // A position outside 0 to 2 changes nothing, so adding a page needs both new array
                // entries and a new branch here.
                if(position == 0)
                    setStep1DefaultValues();
                else if(position == 1)
                    setStep2DefaultValues();
                else if(position == 2)
                    setStep3DefaultValues();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setStep1DefaultValues()
    {
        // The third-step layout is hidden on steps one and two and shown only by
        // setStep3DefaultValues.
        third_step_layout.setVisibility(View.GONE);

        root_layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        Next.setBackgroundResource(R.drawable.listing_background_white_border_green);
        Next.setTextColor(Color.parseColor("#03adaf"));
        Next.setText("Passer");
        // Step one fills only the first circle; the other two show as outlines.
        step1_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step2_circle.setBackgroundResource(R.drawable.circle_forzi_border);
        step3_circle.setBackgroundResource(R.drawable.circle_forzi_border);
    }

    public void setStep2DefaultValues()
    {
        third_step_layout.setVisibility(View.GONE);

        root_layout.setBackgroundColor(Color.parseColor("#03adaf"));
        Next.setBackgroundResource(R.drawable.listing_background_greenish_rounded);
        Next.setTextColor(Color.parseColor("#FFFFFF"));
        Next.setText("Passer");
        // Step two fills the first two circles white and leaves the third as an empty white
        // circle.
        step1_circle.setBackgroundResource(R.drawable.circle_background_white);
        step2_circle.setBackgroundResource(R.drawable.circle_background_white);
        step3_circle.setBackgroundResource(R.drawable.circle_white_empty);
    }

    public void setStep3DefaultValues()
    {
        third_step_layout.setVisibility(View.VISIBLE);

        root_layout.setBackgroundColor(Color.parseColor("#03adaf"));
        Next.setBackgroundResource(R.drawable.listing_background_greenish_rounded);
        Next.setTextColor(Color.parseColor("#FFFFFF"));
        // Only the last step relabels Next; its click still goes to the same handler and opens the
        // same screen.
        Next.setText("Commander !");
        step1_circle.setBackgroundResource(R.drawable.circle_background_white);
        step2_circle.setBackgroundResource(R.drawable.circle_background_white);
        step3_circle.setBackgroundResource(R.drawable.circle_background_white);

    }

    private void setupToolbar() {
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
            @Override
            public void onRightButton() {
            }

            @Override
            public void onLeftButton() {
                finish();
            }
        });
    }
}
