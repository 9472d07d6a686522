// Replacement for jeesoft pickerview (not served): a one-column picker showing the selected item, stepped by the arrows above and below it.
package cn.jeesoft.widget.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CharacterPickerView extends LinearLayout {
    private final TextView value;
    private List<String> items = new ArrayList<>();
    private int selected;
    private OnOptionChangedListener listener;

    public CharacterPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addText("\u25B2", -1);
        value = addText("", 0);
        addText("\u25BC", 1);
    }

    private TextView addText(String text, int step) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        if (step != 0) {
            view.setOnClickListener(v -> select(selected + step));
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, step == 0 ? 2 : 1));
        return view;
    }

    private void select(int index) {
        if (index >= 0 && index < items.size()) {
            setSelectOptions(index);
            if (listener != null) {
                listener.onOptionChanged(selected, 0, 0);
            }
        }
    }

    public void setPicker(List<String> items) {
        this.items = items;
        setSelectOptions(0);
    }

    public void setSelectOptions(int index) {
        selected = Math.max(0, Math.min(index, items.size() - 1));
        value.setText(items.isEmpty() ? "" : items.get(selected));
    }

    public void setMaxTextSize(float size) {
        value.setTextSize(size);
    }

    public void setOnOptionChangedListener(OnOptionChangedListener listener) {
        this.listener = listener;
    }
}
