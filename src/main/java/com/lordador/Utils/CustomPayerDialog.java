package com.lordador.Utils;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that hosts a video player full screen; its owner moves the player view in and out and
 * overrides back handling.
 */
public class CustomPayerDialog extends Dialog {

    public CustomPayerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
