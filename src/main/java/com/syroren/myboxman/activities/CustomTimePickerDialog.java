/*
 * Shows a time picker whose minute column steps in 15-minute slots and which rejects times earlier
 * than a given minimum. Once onAttachedToWindow has reshaped the platform's minute NumberPicker to
 * four slots, the picker's minute value is a slot index. The constructor and updateTime therefore
 * convert minutes to slots, while onTimeChanged and onClick multiply slots back to minutes.
 * currentHour and currentMinute hold the last accepted time, which onTimeChanged restores when a
 * choice falls below the minimum.
 */
package com.syroren.myboxman.activities;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomTimePickerDialog extends TimePickerDialog {

    /**
     * Slot width in minutes; every conversion between a slot index and minutes divides or
     * multiplies by it.
     */
    private final static int TIME_PICKER_INTERVAL = 15;
    private final OnTimeSetListener mTimeSetListener;
    private int minHour = 0;
    private int minMinute = 0;
    private int maxHour = 24;
    private int maxMinute = 60;
    /**
     * The last accepted time, held as an hour and real minutes rather than a slot index.
     */
    private int currentHour;
    private int currentMinute;
    private TimePicker mTimePicker;


    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView, int minHour, int minMinute) {
        // The superclass gets the slot index and no listener, because onClick reports the result
        // to mTimeSetListener itself.
        super(context, THEME_HOLO_LIGHT, null, hourOfDay, slot(minute),is24HourView);
        mTimeSetListener = listener;
        currentHour = hourOfDay;
        currentMinute = slot(minute) * TIME_PICKER_INTERVAL;
        this.minHour = minHour;
        this.minMinute = minMinute;
    }

    /** The first slot at or after minute; minutes past the last slot stay on it. */
    private static int slot(int minute) {
        // For example, minute 7 gives (7 + 14) / 15 = 1, which is 15 minutes, and minute 50 gives
        // 64 / 15 = 4, capped at 3, which is 45 minutes.
        return Math.min((minute + TIME_PICKER_INTERVAL - 1) / TIME_PICKER_INTERVAL, 60 / TIME_PICKER_INTERVAL - 1);
    }

    @Override
    public void updateTime(int hourOfDay, int minutOfHour) {
        mTimePicker.setCurrentHour(hourOfDay);
        // Uses floor division, so 20 minutes becomes slot 1 (15 minutes) while 45 becomes slot 3.
        minutOfHour = minutOfHour / TIME_PICKER_INTERVAL;
        mTimePicker.setCurrentMinute(minutOfHour);
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        super.onTimeChanged(timePicker, hour, minute);

        // With minHour 9 and minMinute 30, choosing 9 with slot 1 fails because 15 < 30, and the
        // picker is reset to the stored time. Choosing 10 with slot 0 is accepted and stored as
        // 10:00.
        if ((hour < minHour ) || (hour == minHour && minute * TIME_PICKER_INTERVAL < minMinute) || (hour == maxHour && minute * TIME_PICKER_INTERVAL > maxMinute)) {
            updateTime(currentHour, currentMinute);
        } else {
            currentHour = hour;
            currentMinute = minute * TIME_PICKER_INTERVAL;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                cancel();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                if (mTimeSetListener != null) {
                    mTimeSetListener.onTimeSet(mTimePicker,
                            mTimePicker.getCurrentHour(),
                            mTimePicker.getCurrentMinute() * TIME_PICKER_INTERVAL);
                }
                break;
        }
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Finds the platform's internal view ids by reflection; any failure along the way is
            // caught and printed.
            Class<?> classForId = Class.forName("com.android.internal.R$id");
            Field timePickerField = classForId.getField("timePicker");
            mTimePicker = (TimePicker) findViewById(timePickerField.getInt(null));
            Field minuteField = classForId.getField("minute");
            NumberPicker minusteSpinner = (NumberPicker)mTimePicker.findViewById(minuteField.getInt(null));
            minusteSpinner.setMinValue(0);
            // 60 / 15 - 1 = 3, giving four slots numbered 0 to 3, which match the four labels
            // "00", "15", "30" and "45" built below.
            minusteSpinner.setMaxValue((60 / TIME_PICKER_INTERVAL) - 1);
            List<String> displayedValues = new ArrayList<>();
            for (int i = 0; i < 60; i += TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format("%02d", i));
            }
            minusteSpinner.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
