/*
 * Holds the identifiers of two style resources, for APIs that take a style id.
 */
package com.lorrenia.wallmod;

public abstract class R$style {
    public static int ExWallAlertDialog = 2132083053;
    public static int WallBottomSheetDialog = 2132083683;
}
