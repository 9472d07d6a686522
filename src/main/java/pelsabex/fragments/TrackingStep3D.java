/*
 * Shows step 3D. onCreateView inflates its layout, and init binds it and stores the context and a
 * Common helper. Tapping tvDetails has the host SuperBoxmanTrackingParent swap in a new
 * TrackingJobRecept screen, and that cast throws if the host is of another type.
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

public class TrackingStep3D extends Fragment {

    Context context;
    Common common;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bfm_tracking_step3d, container, false);
        init(view);
        return view;
    }

    void init(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        common=new Common(context);
    }

    @OnClick(R.id.tvDetails)
    void clickEvent(View view) {
        // Only tvDetails is routed here, so any other id falls through the switch with no effect.
        switch (view.getId()) {
            case R.id.tvDetails:
                ((SuperBoxmanTrackingParent) getActivity()).replaceFragment(new TrackingJobRecept());
                break;
        }
    }

}
