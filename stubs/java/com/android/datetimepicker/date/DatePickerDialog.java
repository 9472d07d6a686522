// Replacement for AOSP datetimepicker (not served): the platform date picker dialog in a DialogFragment, within the min/max dates set.
package com.android.datetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {
    private OnDateSetListener listener;
    private Calendar minDate;
    private Calendar maxDate;

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
        limit();
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
        limit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        // This stub always opens on today's date, while the library's dialog opens on the date
        // given to newInstance.
        Dialog dialog = new android.app.DatePickerDialog(getActivity(), (view, year, month, day) -> {
            if (listener != null) {
                listener.onDateSet(this, year, month, day);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        limit(dialog);
        return dialog;
    }

    private void limit() {
        if (getDialog() != null) {
            limit(getDialog());
        }
    }

    private void limit(Dialog dialog) {
        DatePicker picker = ((android.app.DatePickerDialog) dialog).getDatePicker();
        if (minDate != null) {
            picker.setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            picker.setMaxDate(maxDate.getTimeInMillis());
        }
    }
}
