/*
 * Names three style resource identifiers, MyDialogStyle, sheet_anim and sheet_style, as mutable
 * static ints.
 */
package com.lorrenia.explurgercamera_module;

public abstract class R$style {
    public static int MyDialogStyle = 2132083109;
    public static int sheet_anim = 2132084231;
    public static int sheet_style = 2132084232;
}
