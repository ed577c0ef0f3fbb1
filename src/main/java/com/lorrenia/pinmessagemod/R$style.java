/*
 * Maps two bottom-sheet dialog style names, one of them transparent, to int values.
 */
package com.lorrenia.pinmessagemod;

public abstract class R$style {
    public static int PMBottomSheetDialog = 2132083113;
    public static int PMBottomSheetTransperentDialog = 2132083114;
}
