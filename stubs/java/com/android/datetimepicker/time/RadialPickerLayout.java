// Replacement for AOSP datetimepicker (not served): the library's clock view type, named in OnTimeSetListener (the platform dialog is shown instead).
package com.android.datetimepicker.time;

public class RadialPickerLayout {
}
