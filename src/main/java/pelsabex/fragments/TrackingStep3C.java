/*
 * Shows step 3C. After its layout is inflated and bound, it waits for tvOK. That tap sets the
 * static TrackingStep2.isShowButton flag and has the host SuperBoxmanTrackingParent replace this
 * screen with a new TrackingStep2, which returns the flow to step 2.
 */
package pelsabex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import pelsabex.activities.SuperBoxmanTrackingParent;

import com.myboxman.app.R;

import helper.Common;

public class TrackingStep3C extends Fragment {

    Context context;
    Common common;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bfm_tracking_step3c, container, false);
        init(view);
        return view;
    }

    void init(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        common=new Common(context);
    }

    @OnClick(R.id.tvOK)
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvOK:
                // The flag is set before the replacement is created, so the new TrackingStep2
                // already sees it. Being static, it stays true until other code resets it.
                TrackingStep2.isShowButton=true;
                ((SuperBoxmanTrackingParent) getActivity()).replaceFragment(new TrackingStep2());
                break;
        }
    }

}
