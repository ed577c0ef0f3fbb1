package com.lorrenia.resources.listeners;

import androidx.appcompat.app.AlertDialog;

/**
 * Answers of a yes/no confirmation dialog; each gets the dialog so it can dismiss it.
 */
public interface AlertDialogConfirmListener {
    void positiveButtonClick(AlertDialog alertDialog);

    void negativeButtonClick(AlertDialog alertDialog);
}
