/*
 * Holds integer identifiers of layout resources, which inflation calls such as
 * LayoutInflater.inflate or setContentView use to build a view tree. The fields are public static
 * and not final, so they are read at run time and cannot be switch case labels. Light and dark
 * variants such as activity_ex_video_views and activity_ex_video_views_dark_mode are separate
 * layouts, and the caller must pick one. Their values here differ by one, but nothing makes that
 * offset a rule.
 */
package com.lorrenia.wallmod;

public abstract class R$layout {
    public static int activity_ex_video_player = 2131558531;
    public static int activity_ex_video_views = 2131558535;
    public static int activity_ex_video_views_dark_mode = 2131558536;
    public static int activity_ex_wall = 2131558537;
    public static int activity_ex_wall_preview = 2131558538;
    public static int activity_ex_wall_test = 2131558539;
    public static int ex_frame_bottomsheet_edit_say = 2131558983;
    public static int ex_frame_bottomsheet_edit_say_dark_mode = 2131558984;
    public static int ex_full_image_preview = 2131558999;
    public static int ex_wall_bottomsheet_home_search = 2131559078;
    public static int ex_wall_bottomsheet_share_selection = 2131559082;
    public static int ex_wall_bottomsheet_share_selection_dark_mode = 2131559083;
    public static int ex_wall_cellvideo_autoplay_view = 2131559084;
    public static int ex_wall_circular_view = 2131559085;
    public static int ex_wall_data_not_found = 2131559087;
    public static int ex_wall_explurgedin_bucketlist_row_view = 2131559089;
    public static int ex_wall_explurgedin_bucketlist_with_media_row_view = 2131559090;
    public static int ex_wall_explurgedin_bucketlist_without_media_row_view = 2131559091;
    public static int ex_wall_frame_network_error = 2131559092;
    public static int ex_wall_frame_network_error_dark_mode = 2131559093;
    public static int ex_wall_hexagon_view = 2131559095;
    public static int ex_wall_item_blocked_content = 2131559097;
    public static int ex_wall_item_content_placeholder_animation = 2131559098;
    public static int ex_wall_item_content_placeholder_animation_dark_mode = 2131559099;
    public static int ex_wall_item_kudos = 2131559100;
    public static int ex_wall_item_kudos_say_spread_save = 2131559102;
    public static int ex_wall_item_say = 2131559106;
    public static int ex_wall_item_sensitive_content = 2131559108;
    public static int ex_wall_item_spread = 2131559109;
    public static int ex_wall_item_tab = 2131559110;
    public static int ex_wall_item_will_go_to = 2131559111;
    public static int ex_wall_native_ad = 2131559112;
    public static int fragment_ex_memory_lane = 2131559219;
    /**
     * Here the _dark_mode name sits below fragment_ex_posts_list, 2131559229 against 2131559230,
     * so the names alone do not line up with a plus-one pattern.
     */
    public static int fragment_ex_posts_dark_mode = 2131559229;
    public static int fragment_ex_posts_list = 2131559230;
    public static int fragment_ex_wall_photo_preview = 2131559236;
    public static int fragment_ex_wall_posts = 2131559237;
    public static int fragment_ex_wall_video_preview = 2131559238;
    public static int fragment_internal_ads_explurges = 2131559261;
    /**
     * _dm is a second variant suffix; fragment_internal_ads_explurges_dm, 2131559262, is one above
     * its base name.
     */
    public static int fragment_internal_ads_explurges_dm = 2131559262;
}
