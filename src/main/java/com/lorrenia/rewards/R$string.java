/*
 * Holds one string resource id, app_name, as an @StringRes int that is not final.
 */
package com.lorrenia.rewards;

import androidx.annotation.StringRes;

public abstract class R$string {

    @StringRes
    public static int app_name = 2132017282;
}
