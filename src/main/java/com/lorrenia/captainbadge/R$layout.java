/*
 * Integer identifiers for two layout resources, one of them the inflated preview layout.
 */
package com.lorrenia.captainbadge;

public abstract class R$layout {
    public static int cbadge_post_preview = 2131558872;
    public static int spread_icon_layout = 2131559843;
}
