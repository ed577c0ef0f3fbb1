/*
 * Click callback that hands the clicked EDialog to the implementer.
 */
package com.lorrenia.explurgercamera_module.listeners;

import com.lorrenia.explurgercamera_module.dialogs.EDialog;

public interface eDialogClickListener {
    void onClick(EDialog dailog);
}
