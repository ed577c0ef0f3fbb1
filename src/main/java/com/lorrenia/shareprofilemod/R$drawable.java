/*
 * Holds two integer drawable identifiers as public static fields that are not final, so any code
 * can reassign them.
 */
package com.lorrenia.shareprofilemod;

public abstract class R$drawable {
    public static int barcode_sample = 2131230913;
    public static int ic_share_profile_change_color = 2131232022;
}
