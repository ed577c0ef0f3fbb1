package com.lorrenia.explurgercamera_module.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.lorrenia.explurgercamera_module.listeners.eDialogClickListener;

/**
 * A yes/no question of the camera screens, e.g. "Do you want to discard changes ?": the title
 * and the message show as asked, each button hands this dialog to its listener.
 */
public class EDialog extends AlertDialog {

    public EDialog(Context context, String title, String message, boolean cancelable, String positiveText, String negativeText,
                   eDialogClickListener positiveListener, eDialogClickListener negativeListener, boolean showTitle, boolean showMessage) {
        super(context);
        if (showTitle)
            setTitle(title);
        if (showMessage)
            setMessage(message);
        setCancelable(cancelable);
        setButton(BUTTON_POSITIVE, positiveText, (dialog, which) -> positiveListener.onClick(this));
        setButton(BUTTON_NEGATIVE, negativeText, (dialog, which) -> negativeListener.onClick(this));
    }
}
