/*
 * Integer identifiers for two colour resources, held as static non-final fields.
 */
package com.lorrenia.captainbadge;

public abstract class R$color {
    public static int captain_badge = 2131100107;
    public static int captain_badge_tracker = 2131100111;
}
