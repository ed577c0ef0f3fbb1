/*
 * Integer identifiers for three drawable resources, held as static non-final fields.
 */
package com.lorrenia.captainbadge;

public abstract class R$drawable {
    public static int captain_badge = 2131230998;
    public static int ic_referrals_joined = 2131231953;
    public static int ic_tick_ok = 2131232058;
}
