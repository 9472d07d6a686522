/*
 * Second tracking step. After ButterKnife binds the OK label, the static isShowButton flag decides
 * whether the label is shown. Tapping the label asks the hosting SuperBoxmanTrackingParent
 * activity to replace this step with TrackingStep3D.
 */
package pelsabex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pelsabex.activities.SuperBoxmanTrackingParent;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

/**
 * TRACKING STEP 2 FRAGMENT
 */
public class TrackingStep2 extends Fragment {

    /**
     * Static and shared by all instances, and read only in init. It must therefore be set before
     * the view is created; changing it later does not affect a view already built.
     */
    public static boolean isShowButton = false;

    Context context;
    Common common;

    @BindView(R.id.tvOK)
    CustomFont tvOK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.bfm_tracking_step2, container, false);
        init(v);
        return v;
    }

    //INITIALIZE VARIABLES
    void init(View v) {

        //INITIALIZE BUTTER KNIFE
        ButterKnife.bind(this, v);
        context = v.getContext();
        common = new Common(context);

        //CHECK WHEN SHOW THIS BUTTON
        if (isShowButton) {
            tvOK.setVisibility(View.VISIBLE);
        } else {
            tvOK.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tvOK})
    void clickEvent(View view) {
        switch (view.getId()) {
            // The cast requires this fragment to be hosted by SuperBoxmanTrackingParent; under any
            // other activity, the tap throws ClassCastException.
            case R.id.tvOK:
                ((SuperBoxmanTrackingParent) getActivity()).replaceFragment(new TrackingStep3D());
                break;
        }

    }

}
