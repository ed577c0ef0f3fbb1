/*
 * Holds integer drawable identifiers as public static, non-final fields. top_corner_bs_map and its
 * _dm variant are two distinct values, as are the two search edittext backgrounds.
 */
package com.lorrenia.travelogue;

public abstract class R$drawable {
    public static int item_travelogue_placeholder = 2131232167;
    public static int marker_icone_corner = 2131232271;
    public static int top_corner_bs_map = 2131232652;
    public static int top_corner_bs_map_dm = 2131232653;
    public static int travelogue_search_edittext_bg = 2131232673;
    public static int travelogue_transparent = 2131232675;
    public static int treavelogue_search_edittext_bg_dm = 2131232676;
}
