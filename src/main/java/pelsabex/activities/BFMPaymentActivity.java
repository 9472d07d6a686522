package pelsabex.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.myboxman.app.R;
import com.syroren.myboxman.activities.HomeActivity;

import helper.Common;

/**
 * Payment step of the "buy for me" order (after ReceiptActivity). The chain is a UI prototype
 * with no backend call, so this screen shows the step with its toolbar and goes back.
 */
public class BFMPaymentActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    Context context;
    Common common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bfm_payment);
            ButterKnife.bind(this);
            context = this;
            common = new Common(context);
            setSupportActionBar(toolbar);
            common.setNavigationBar(HomeActivity.USER_MODE, true, getSupportActionBar(), new Common.setNavigationBar() {
                @Override
                public void onRightButton() {
                }

                @Override
                public void onLeftButton() {
                    finish();
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }
}
