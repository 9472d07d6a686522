package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;
import pelsabex.activities.BecomeSuperBoxmanActivity;

/**
 * Bottom sheet opened from EarningsV2 ("become pro"): what a boxman needs to become a pro.
 */
public class BecomeProFragment extends BottomSheetDialogFragment {

    public static final String TAG = "BecomeProFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_become_pro, container, false);
        CustomFont tvInstruction = (CustomFont) view.findViewById(R.id.tvInstruction);
        tvInstruction.setText(getResources().getString(R.string.screens_become_pro));
        // The way to the super boxman screens (nothing else in the app starts them)
        view.findViewById(R.id.tvBecomeSuperBoxman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Common(getActivity()).ActivityIntent(BecomeSuperBoxmanActivity.class);
                dismiss();
            }
        });
        return view;
    }
}
