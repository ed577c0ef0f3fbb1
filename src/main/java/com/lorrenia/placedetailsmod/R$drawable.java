/*
 * Drawable resource ids as public static int fields, read by name; they are not final, so they are
 * not compile-time constants.
 */
package com.lorrenia.placedetailsmod;

public abstract class R$drawable {
    public static int ic_bs_edit=0x7f0802ce;

    /**
     * Every name here ending in _dm has a partner without that suffix.
     */
    public static int ic_bs_edit_dm=0x7f0802cf;

    public static int ic_bs_notplublicplace=0x7f0802d5;

    public static int ic_bs_notplublicplace_dm=0x7f0802d6;

    public static int ic_bs_report_dublicate=0x7f0802dc;

    public static int ic_bs_report_dublicate_dm=0x7f0802dd;

    public static int ic_bs_report_info_red=0x7f0802de;

    public static int ic_explurge_in_with_pin=0x7f0803bf;

    public static int ic_google_map_type_normal_b=0x7f0803f1;

    public static int ic_outline_map_hybrid=0x7f0804a0;

    public static int ic_star_half=0x7f08052d;

    public static int ic_star_outer=0x7f08052e;
}
