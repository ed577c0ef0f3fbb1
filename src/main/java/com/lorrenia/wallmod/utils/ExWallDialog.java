package com.lorrenia.wallmod.utils;

import android.content.Context;

import com.lorrenia.resources.utils.ExDialog;

/**
 * The wall's progress dialog: the app's ExDialog, which already uses the wall's dialog style.
 */
public class ExWallDialog extends ExDialog {

    public ExWallDialog(Context context) {
        super(context);
    }
}
