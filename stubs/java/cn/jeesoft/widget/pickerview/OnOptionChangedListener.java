// Replacement for jeesoft pickerview (not served): told the index chosen on a picker wheel.
package cn.jeesoft.widget.pickerview;

public interface OnOptionChangedListener {
    void onOptionChanged(int option1, int option2, int option3);
}
