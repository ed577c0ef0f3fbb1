package com.lorrenia.explurgercamera_module.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog for adding media to an item; screens keep one per item position.
 */
public class MediaAddDialog extends Dialog {

    public MediaAddDialog(Context context) {
        super(context);
    }
}
