/*
 * Shows a four-page guide in a ViewPager with four step circles that fill in as the user advances.
 * The page-change listener stores the selected index in currentPosition and repaints the circles,
 * and the Next handler reads that index to decide whether to move one page forward or open
 * BillfoldActivity. Skip opens BillfoldActivity from any page. The image and text arrays are
 * handed to BFMGuideStepAdapter, which supplies the pages.
 */
package pelsabex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pelsabex.adapters.BFMGuideStepAdapter;

import com.syroren.myboxman.activities.HomeActivity;
import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

public class BFMGuideStepActivity extends AppCompatActivity {
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Index of the selected page, 0 to 3; only onPageSelected writes it and the Next handler reads
     * it.
     */
    int currentPosition = 0;
    @BindView(R.id.step1_circle)
    ImageButton step1_circle;
    @BindView(R.id.step2_circle)
    ImageButton step2_circle;
    @BindView(R.id.step3_circle)
    ImageButton step3_circle;
    @BindView(R.id.step4_circle)
    ImageButton step4_circle;

    @BindView(R.id.tvNext)
    CustomFont tvNext;

    private BFMGuideStepAdapter guideStepAdapter;
    /**
     * Each of these three arrays has four entries, matching the four step circles and the last
     * index 3 checked in onClickEvent; they are passed to the adapter together.
     */
    private int[] imagearray = {R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4};
    private String[] heading_text = {"ACCEPTEZ UNE MISSION \"ACHETER POUR MOIR\"", "ACHeTEZ POUR LE CLIENT",
            "LIVREZ LA COMMANE", "GAGNEZ PLUS DE AR' AGENT"};
    private String[] sub_heading_text = {"Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor",
            "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor",
            "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor",
            "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor"};

    Context context;
    Common common;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bfm_initialguidestep);
            init();
        } catch (Exception e) {
            e.toString();
        }
    }

    @OnClick({R.id.tvNext, R.id.tvSkip})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvSkip:
                common.ActivityIntent(BillfoldActivity.class);
                break;
            case R.id.tvNext:
                // currentPosition itself is updated by the page change listener
                if(currentPosition < 3) {
                    pager.setCurrentItem(currentPosition + 1);
                } else if (currentPosition == 3) {
                    common.ActivityIntent(BillfoldActivity.class);
                }
                break;
        }
    }

    void init() {
        ButterKnife.bind(this);
        context = this;
        common = new Common(context);
        // ViewPager does not report the initial page through onPageSelected, so the page-0 circle
        // state is set directly here.
        setStep1DefaultValues();
        guideStepAdapter = new BFMGuideStepAdapter(this, imagearray, heading_text, sub_heading_text);
        // The adapter is set before the listener is added, and only page selections, not
        // scrolling, update the screen.
        pager.setAdapter(guideStepAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index is stored before repainting so the next click on Next works from the
                // newly shown page.
                currentPosition = position;
                if (position == 0) {
                    setStep1DefaultValues();
                } else if (position == 1) {
                    setStep2DefaultValues();
                } else if (position == 2) {
                    setStep3DefaultValues();
                } else if (position == 3) {
                    setStep4DefaultValues();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each setStepN method fills the first N circles with circle_ferozi and leaves the rest as
     * circle_forzi_border; for example page index 1 calls setStep2DefaultValues, filling two
     * circles.
     */
    public void setStep1DefaultValues() {
        step1_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step2_circle.setBackgroundResource(R.drawable.circle_forzi_border);
        step3_circle.setBackgroundResource(R.drawable.circle_forzi_border);
        step4_circle.setBackgroundResource(R.drawable.circle_forzi_border);
    }

    public void setStep2DefaultValues() {
        step1_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step2_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step3_circle.setBackgroundResource(R.drawable.circle_forzi_border);
        step4_circle.setBackgroundResource(R.drawable.circle_forzi_border);
    }

    public void setStep3DefaultValues() {
        step1_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step2_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step3_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step4_circle.setBackgroundResource(R.drawable.circle_forzi_border);
    }

    /**
     * On the last page all four circles are filled.
     */
    public void setStep4DefaultValues() {
        step1_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step2_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step3_circle.setBackgroundResource(R.drawable.circle_ferozi);
        step4_circle.setBackgroundResource(R.drawable.circle_ferozi);
    }

    private void setupToolbar() {
        // The left navigation button finishes the guide and the right one does nothing.
        common.setNavigationBar(HomeActivity.USER_MODE, true, this.getSupportActionBar(), new Common.setNavigationBar() {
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
