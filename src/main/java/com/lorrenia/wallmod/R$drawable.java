/*
 * Holds the identifiers of five drawable resources. The three kudos fields happen to be
 * consecutive values, but each should still be named directly rather than reached by adding one.
 */
package com.lorrenia.wallmod;

public abstract class R$drawable {
    public static int ex_progressbar_indeterminate = 2131231228;
    public static int ic_kudos_cool = 2131231771;
    public static int ic_kudos_nice = 2131231772;
    public static int ic_kudos_wow = 2131231773;
    public static int ic_wall_bucket_list_two_tick = 2131232116;
}
