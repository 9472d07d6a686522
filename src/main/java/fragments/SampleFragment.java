/*
 * Inflates the map layout and returns it unchanged. init sets context and a Common built from it,
 * but onCreateView does not call init, so both stay unset.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.myboxman.app.R;

import helper.Common;

public class SampleFragment extends Fragment {


    public SampleFragment() {
    }



    Common common;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_map, viewGroup, false);
        return rootView;
    }


    void init(View rootView){

        context = rootView.getContext();
        common = new Common(context);


    }

}
