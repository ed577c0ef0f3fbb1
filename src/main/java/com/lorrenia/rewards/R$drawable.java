/*
 * Drawable resource ids held as public static ints that are not final, each marked @DrawableRes so
 * lint flags an int of the wrong resource type.
 */
package com.lorrenia.rewards;

import androidx.annotation.DrawableRes;

public abstract class R$drawable {

    @DrawableRes
    public static int ic_reward_applicablein = 2131231960;

    @DrawableRes
    public static int ic_reward_check = 2131231961;

    @DrawableRes
    public static int ic_reward_ddd = 2131231962;

    @DrawableRes
    public static int ic_reward_steptiredim = 2131231967;

    @DrawableRes
    public static int ic_reward_tnc = 2131231968;

    @DrawableRes
    public static int ic_reward_type = 2131231969;

    @DrawableRes
    public static int ic_reward_usage = 2131231970;

    @DrawableRes
    public static int ic_reward_validity = 2131231971;

    @DrawableRes
    public static int ic_reward_webside = 2131231972;

    /**
     * Its value sits far past the ic_reward_ entries above, so ids here are not consecutive and
     * none can be derived from another.
     */
    @DrawableRes
    public static int reward_filter_unchecked = 2131232461;
}
