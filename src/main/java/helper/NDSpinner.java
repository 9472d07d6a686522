/*
 * Spinner that also notifies its item-selected listener when the already selected position is
 * selected again, a case the platform spinner does not report.
 */
package helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class NDSpinner extends AppCompatSpinner {
    public NDSpinner(Context context) {
        super(context);
    }

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NDSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelection(int position) {
        // Compared before super changes the selection; checked afterwards, every call would look
        // like a reselect.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        reselected(same, position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        reselected(same, position);
    }

    private void reselected(boolean same, int position) {
        // Only reselects fire here; a changed position is reported by the spinner itself, so the
        // listener is not called twice.
        if (same && getOnItemSelectedListener() != null)
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
    }
}
