package com.weather.rainrecorder;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Value label formatter that shows nothing for a zero bar, so days or years without rain stay unlabelled.
 */
class ZeroHidingAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        if (value == 0f) {
            return "";
        } else {
            return String.valueOf(value);
        }
    }
}
