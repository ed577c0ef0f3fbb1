/*
 * Maps drawable names to public static int identifiers on an abstract class that holds nothing but
 * static fields, so it acts as a namespace rather than an object. Every field is non-final, so
 * callers read the value at run time instead of copying it as a constant. For the same reason,
 * none of them can be a switch case label, since Java requires constant expressions there.
 */
package com.lorrenia.explurgercamera_module;

public abstract class R$drawable {
    public static int adjust = 2131230848;
    public static int brightness = 2131230962;
    public static int btn_timelapse = 2131230973;
    public static int btn_video_busy = 2131230974;
    public static int btn_video_online = 2131230975;
    public static int contrast = 2131231083;
    /**
     * The eight emoji_ios_category_* identifiers are consecutive, 2131231149 through 2131231156,
     * with emoji_recent next at 2131231157. That spacing is only a property of these numbers, so
     * code picking a category icon still has to name each field.
     */
    public static int emoji_ios_category_activities = 2131231149;
    public static int emoji_ios_category_animalsandnature = 2131231150;
    public static int emoji_ios_category_flags = 2131231151;
    public static int emoji_ios_category_foodanddrink = 2131231152;
    public static int emoji_ios_category_objects = 2131231153;
    public static int emoji_ios_category_smileysandpeople = 2131231154;
    public static int emoji_ios_category_symbols = 2131231155;
    public static int emoji_ios_category_travelandplaces = 2131231156;
    public static int emoji_recent = 2131231157;
    public static int ic_cancel_blue_900_24dp = 2131231478;
    public static int ic_exp_camera_icon = 2131231659;
    /**
     * The flash icons are not one run: auto is 2131231709, while off and on are 2131231711 and
     * 2131231712. No fixed offset leads from one flash state's icon to another.
     */
    public static int ic_flash_auto_white_24dp = 2131231709;
    public static int ic_flash_off_white_24dp = 2131231711;
    public static int ic_flash_on_white_24dp = 2131231712;
    public static int ic_video_cutline = 2131232106;
    public static int imgpsh_fullsize_anim = 2131232154;
    public static int progress_animation = 2131232431;
    public static int seek_thumb_normal = 2131232556;
    public static int seek_thumb_pressed = 2131232557;
    public static int shape_capture_video = 2131232576;
    public static int shape_capture_video_stop = 2131232578;
    public static int sheet_bottom_btn_selector = 2131232589;
    public static int sheet_top_btn_selector = 2131232598;
    public static int sticker_ic_close_white_18dp = 2131232620;
    public static int sticker_ic_flip_white_18dp = 2131232621;
    public static int sticker_ic_scale_white_18dp = 2131232622;
    public static int stickers = 2131232624;
    public static int taa = 2131232632;
    public static int view_media_edit_bottom_menu_normal = 2131232848;
    public static int view_media_edit_bottom_menu_selected = 2131232849;
}
