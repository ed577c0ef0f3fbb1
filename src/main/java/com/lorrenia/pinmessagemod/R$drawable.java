/*
 * Maps drawable names to fixed int values, each held in a public static field. The names cover the
 * pin and map marker graphics, the bottom-sheet pin, unpin and share icons, favourite and
 * unfavourite, lock, send, play, the sort and drop arrows, the empty-state pictures and a rounded
 * bottom-sheet background.
 */
package com.lorrenia.pinmessagemod;

public abstract class R$drawable {
    public static int bottom_sheet_round_bg = 2131230953;
    public static int ex_pm_map_pointer = 2131231223;
    public static int ex_pm_pointer_pin = 2131231224;
    public static int ex_pm_pointer_pin_white = 2131231225;
    public static int ic_bs_pin_to_top_fill = 2131231448;
    public static int ic_bs_share_link = 2131231458;
    public static int ic_bs_unpin = 2131231460;
    public static int ic_ex_sort_arrow = 2131231647;
    public static int ic_favourite = 2131231691;
    public static int ic_no_fellow_data = 2131231894;
    public static int ic_no_pm_found = 2131231896;
    public static int ic_play_circle_filled = 2131231926;
    public static int ic_pm_lock = 2131231937;
    public static int ic_pm_send = 2131231939;
    public static int ic_top_down_arrow = 2131232061;
    public static int ic_unfavourite = 2131232086;
    public static int pm_map_marker_bottom_arrow = 2131232422;
}
