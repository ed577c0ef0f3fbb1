/*
 * Shows a toast with the given message and duration, and does nothing when the message is null or
 * empty.
 */
package com.lorrenia.trending_module.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public abstract class ExTrendToast {
    public static void showToast(Context context, String message, int duration) {

        if (message != null) {
            if (!TextUtils.isEmpty(message)) {
                Toast toast = Toast.makeText(context, message, duration);
                toast.show();
            }
        }
    }
}
