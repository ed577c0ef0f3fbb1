/*
 * Holds two integer layout identifiers as public static fields that are not final.
 */
package com.lorrenia.shareprofilemod;

public abstract class R$layout {
    public static int activity_qr_scanner = 2131558688;
    public static int activity_share_profile = 2131558713;
}
