/*
 * Shows a full-screen dialog where the user picks a cancellation reason from four radio buttons
 * and then confirms. The radio listener stores the chosen localized reason in rdGroupValue. It
 * shows the free-text field only for the fourth option. On confirm, the parent fragment is cast to
 * SenderWaitingBoxman, given rdGroupValue, and asked to cancelJob with either the typed text or an
 * empty string, after which the dialog closes. The dialog therefore has to be shown as a child of
 * a SenderWaitingBoxman fragment: another parent type makes the cast throw, and with no parent the
 * confirm button does nothing.
 */
package fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.myboxman.app.R;

import helper.Common;
import helper.CustomFont;

import nortavel.SenderWaitingBoxman;

public class CancelDialogFragment extends DialogFragment {

    EditText etReason;
    /**
     * Stays null until a radio button is checked, so confirming before any choice hands null to
     * the parent.
     */
    String rdGroupValue;

    Common common;
    Context context;
    /**
     * Stretches the window to fill the screen in both directions. This is done here because the
     * dialog's window exists by onStart; getDialog can be null when the fragment is not shown as a
     * dialog, hence the check.
     */
    @Override public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null){
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style has to be set before the dialog is created, which is why it is
        // applied in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View dialogView = inflater.inflate(R.layout.dialog_repor_v2, container, false);
        init(dialogView);
        return dialogView;
    }

    private void init(View view) {
        context = view.getContext();
        common = new Common(context);

        etReason = view.findViewById(R.id.etReason);

        RadioGroup rdGroupReport = view.findViewById(R.id.rdGroupReport);
        rdGroupReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Options rd1 to rd3 are fixed reasons and hide the text field. rd4 shows the
                // field, and the confirm handler then requires text in it.
                switch (checkedId){
                    case R.id.rd1:
                        rdGroupValue = getResources().getString(R.string.lang_var_616);
                        etReason.setVisibility(View.GONE);
                        break;

                    case R.id.rd2:
                        rdGroupValue  = getResources().getString(R.string.lang_var_617);
                        etReason.setVisibility(View.GONE);
                        break;

                    case R.id.rd3:
                        rdGroupValue  = getResources().getString(R.string.lang_var_618);
                        etReason.setVisibility(View.GONE);
                        break;

                    case R.id.rd4:
                        rdGroupValue  = getResources().getString(R.string.lang_var_619);
                        etReason.setVisibility(View.VISIBLE);
                        break;

                }
            }
        });

        CustomFont modal_confirm = view.findViewById(R.id.job_modal_confirm);
        modal_confirm.setText(getResources().getString(R.string.lang_var_515));
        modal_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SenderWaitingBoxman senderWaitingBoxman = (SenderWaitingBoxman) getParentFragment();
                // The field's visibility decides the path. When it is visible (fourth option),
                // non-empty text is required and a toast is shown otherwise. When it is hidden, an
                // empty reason is sent. Without a parent fragment, neither branch dismisses, so
                // the dialog stays open.
                if(etReason.getVisibility()== View.VISIBLE){
                    if(etReason.getText().toString().length()>0){
                        if(senderWaitingBoxman!=null){
                            // The chosen reason is written into the parent before cancelJob runs,
                            // so it is already set during that call.
                            senderWaitingBoxman.rdGroupValue = rdGroupValue;
                            senderWaitingBoxman.cancelJob(etReason.getText().toString());
                            getDialog().dismiss();
                        }
                    }else
                        common.showToast(getResources().getString(R.string.lang_var_621));
                }else {
                    if(senderWaitingBoxman!=null){
                        senderWaitingBoxman.rdGroupValue = rdGroupValue;
                        senderWaitingBoxman.cancelJob("");
                        getDialog().dismiss();
                    }
                }
            }
        });

        CustomFont modal_cancel = view.findViewById(R.id.job_modal_cancel);
        modal_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without touching the parent, so no cancellation is requested.
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the animation style to the window here, after the dialog has been created.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }


}
