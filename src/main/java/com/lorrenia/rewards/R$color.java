/*
 * Two color resource ids, each a public static int that is not final and is checked by @ColorRes.
 */
package com.lorrenia.rewards;

import androidx.annotation.ColorRes;

public abstract class R$color {

    @ColorRes
    public static int reward_expiry_bg = 2131101967;

    @ColorRes
    public static int rewards_cat_expiry_bg = 2131101971;
}
