/*
 * Shows the first tracking step by inflating its layout into the container, without attaching it.
 */
package pelsabex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.myboxman.app.R;

import helper.Common;

/**
 * TRACKING STEP 1 FRAGMENT
 */
public class TrackingStep1 extends Fragment {

    Context context;
    Common common;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bfm_tracking_step1, container, false);
    }

    //INITIALIZE VARIABLES
    void init(View v) {
        // onCreateView does not call init, so context and common stay null until init runs with a
        // view.
        context = v.getContext();
        common = new Common(context);
    }
}
