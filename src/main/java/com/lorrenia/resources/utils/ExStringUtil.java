package com.lorrenia.resources.utils;

import java.util.Locale;

/**
 * Short forms of counts: 999 stays "999", 1500 becomes "1.5K", 2000000 becomes "2M".
 */
public abstract class ExStringUtil {

    public static String convertNumberK(int number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        String[] units = {"K", "M", "B", "T"};
        double value = number;
        int unit = -1;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // One decimal, dropped when it is zero: 1.0K reads "1K".
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }
}
