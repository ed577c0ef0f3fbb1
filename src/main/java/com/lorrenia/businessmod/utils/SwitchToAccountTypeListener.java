/*
 * Callback pair carrying an active flag and pin, for a button press and for dialog dismissal.
 */
package com.lorrenia.businessmod.utils;

public interface SwitchToAccountTypeListener {
    public void onActiveButton(boolean isActive, String pin);
    public void onDialogDismiss(boolean isActive, String pin);
}
