/*
 * A three-page onboarding pager for senders. Each page shows the image and heading at the same
 * index of imagearray and heading_text. When a page is selected, the activity restyles the chrome
 * around the pager to match: the root background, the Next button and the three step dots. init
 * binds the views first, then applies the page-one styling directly, and only then attaches the
 * adapter and the page-change listener. Apart from the bound views, the only state is the Common
 * helper and the context.
 */
package com.syroren.myboxman.activities;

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

import pelsabex.adapters.IntitialGuideStepAdapter;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

public class SenderGuideStepActivity extends AppCompatActivity {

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


    private IntitialGuideStepAdapter guideStepAdapter;
    /**
     * imagearray and heading_text are parallel arrays: index i gives the picture and the heading
     * for page i. Both hold three entries, matching the three step stylings chosen in
     * onPageSelected.
     */
    private int imagearray[]={R.drawable.sender_step1,R.drawable.sender_step2,R.drawable.sender_step3};
    private String heading_text[] = {"Faites vous livrer n’importe quoi \n" +
            "n’importe quand","Suivi GPS du colis","Prix réduit et \n" +
            "sécurisé"};
    Common common;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from inflating the layout or from init are caught here, so the activity stays
        // open even if the pager was never set up.
        try{
            setContentView(R.layout.activity_sender_guide_step);
            init();
        }catch (Exception e){
            e.toString();
        }

    }

    void init(){
        // Binding must come before everything else in init, because every step setter dereferences
        // the bound views.
        ButterKnife.bind(this);
        context=this;
        common=new Common(context);
        // Page one's styling is applied here by hand, because onPageSelected is not delivered for
        // the page shown when the adapter is first set.
        setStep1DefaultValues();
        guideStepAdapter=new IntitialGuideStepAdapter(SenderGuideStepActivity.this,imagearray,heading_text);
        pager.setAdapter(guideStepAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each position leads to one complete restyle. All three setters write the same
                // set of properties: layout visibility, root background, button background, text
                // colour, text and three dots. So the result never depends on which page was shown
                // before.
                if (position==0){
                   setStep1DefaultValues();
                }
                else if(position==1){
                   setStep2DefaultValues();
                }
                else if(position==2){
                    setStep3DefaultValues();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Page one gets a light grey background, an outlined button with teal "Passer" text, and only
     * the first dot filled.
     */
    public void setStep1DefaultValues(){
        third_step_layout.setVisibility(View.VISIBLE);
        root_layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        Next.setBackgroundResource(R.drawable.listing_background_white_border_green);
        Next.setTextColor(Color.parseColor("#03adaf"));
        Next.setText("Passer");
        step1_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step2_circle.setBackgroundResource(R.drawable.circle_forzi_border);
        step3_circle.setBackgroundResource(R.drawable.circle_forzi_border);
    }
    /**
     * Page two hides third_step_layout, uses an image background and a filled white-text button,
     * and switches the dots to white drawables.
     */
    public void setStep2DefaultValues(){
        third_step_layout.setVisibility(View.GONE);
        root_layout.setBackgroundResource(R.drawable.sender_step2_bg);
        Next.setBackgroundResource(R.drawable.listing_background_greenish_rounded);
        Next.setTextColor(Color.parseColor("#FFFFFF"));
        Next.setText("Passer");
        step1_circle.setBackgroundResource(R.drawable.circle_background_white);
        step2_circle.setBackgroundResource(R.drawable.circle_background_white);
        step3_circle.setBackgroundResource(R.drawable.circle_white_empty);
    }
    /**
     * The last page gets a teal background, the "Commander !" label, and all three dots filled.
     */
    public void setStep3DefaultValues(){
        third_step_layout.setVisibility(View.VISIBLE);
        root_layout.setBackgroundColor(Color.parseColor("#03adaf"));
        Next.setBackgroundResource(R.drawable.listing_background_white_border_green);
        Next.setTextColor(Color.parseColor("#03adaf"));
        Next.setText("Commander !");
        step1_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step2_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step3_circle.setBackgroundResource(R.drawable.circle_ferozi);
    }



    /**
     * The left navigation button opens HomeActivity through Common.ActivityIntentTop; the right
     * button has no action.
     */
    private void setupToolbar(){
        common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(),
                new Common.setNavigationBar() {
                    @Override
                    public void onLeftButton() {
                        common.ActivityIntentTop(HomeActivity.class);
                    }

                    @Override
                    public void onRightButton() {
                    }
                });

    }

}
