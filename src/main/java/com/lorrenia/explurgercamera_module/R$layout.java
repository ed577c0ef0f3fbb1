/*
 * Names layout resource identifiers as mutable static ints. Several screens come in parallel
 * variants told apart only by suffix, such as activity_ex_gallery, its dark_mode, dark_mode_v1 and
 * v1 forms (2131558492 to 2131558495). Each variant is its own identifier, and nothing in this
 * class links one to another. Choosing a variant is purely a matter of which field a caller names.
 */
package com.lorrenia.explurgercamera_module;

public abstract class R$layout {
    /**
     * Camera layouts exist under several identifiers: activity_camera 2131558450,
     * activity_exp_camera_v1 2131558543, activity_expcamera 2131558549, activity_lorrenia_camera
     * 2131558567 and fragment_camera 2131559204. Each names a separate layout resource.
     */
    public static int activity_camera = 2131558450;
    public static int activity_camera_preview_mod = 2131558451;
    public static int activity_ex = 2131558475;
    public static int activity_ex_gallery = 2131558492;
    /**
     * A _dark_mode field here takes the value one above its base layout: activity_ex_gallery is
     * 2131558492 and its dark form 2131558493. The same holds for activity_ex_media_filter at
     * 2131558507 and 2131558508.
     */
    public static int activity_ex_gallery_dark_mode = 2131558493;
    public static int activity_ex_gallery_dark_mode_v1 = 2131558494;
    public static int activity_ex_gallery_v1 = 2131558495;
    public static int activity_ex_gl_surface_view = 2131558496;
    public static int activity_ex_image_preview = 2131558498;
    public static int activity_ex_main_test = 2131558501;
    public static int activity_ex_main_test_v1 = 2131558502;
    public static int activity_ex_media = 2131558503;
    /**
     * This variant uses the suffix _dm rather than _dark_mode and takes the next value after
     * activity_ex_media, 2131558504.
     */
    public static int activity_ex_media_dm = 2131558504;
    public static int activity_ex_media_edit = 2131558505;
    public static int activity_ex_media_editing = 2131558506;
    public static int activity_ex_media_filter = 2131558507;
    public static int activity_ex_media_filter_dark_mode = 2131558508;
    public static int activity_ex_media_settings = 2131558509;
    public static int activity_ex_open_glmedia_demo = 2131558523;
    public static int activity_ex_open_glmedia_edit = 2131558524;
    public static int activity_ex_video_player = 2131558531;
    public static int activity_ex_video_settings = 2131558532;
    public static int activity_ex_video_settings_test1 = 2131558533;
    public static int activity_ex_video_trim = 2131558534;
    public static int activity_exp_camera_v1 = 2131558543;
    public static int activity_expcamera = 2131558549;
    /**
     * The four explurged_images layouts run 2131558562 to 2131558565 in the order base, dark_mode,
     * dark_mode_v1, v1.
     */
    public static int activity_explurged_images = 2131558562;
    public static int activity_explurged_images_dark_mode = 2131558563;
    public static int activity_explurged_images_dark_mode_v1 = 2131558564;
    public static int activity_explurged_images_v1 = 2131558565;
    public static int activity_lorrenia = 2131558566;
    public static int activity_lorrenia_camera = 2131558567;
    public static int activity_lorrenia_preview = 2131558569;
    public static int activity_gallery_folders = 2131558594;
    public static int activity_gallery_folders_dark_mode = 2131558595;
    public static int activity_image_preview_test = 2131558606;
    /**
     * activity_opengl_main_dark_mode_v1 (2131558648) precedes activity_opengl_main_v1
     * (2131558649); no unsuffixed activity_opengl_main field exists here.
     */
    public static int activity_opengl_main_dark_mode_v1 = 2131558648;
    public static int activity_opengl_main_v1 = 2131558649;
    public static int activity_options = 2131558650;
    public static int activity_pm_camera_preview = 2131558663;
    public static int activity_stand_alone_video_trim = 2131558731;
    public static int adapter_bitmap_effects = 2131558769;
    public static int adapter_bitmap_filters = 2131558770;
    /**
     * The four adapter_exmedia_* layouts run 2131558773 to 2131558776, in the order camera,
     * explurged_images, images, videos.
     */
    public static int adapter_exmedia_camera_view = 2131558773;
    public static int adapter_exmedia_explurged_images_view = 2131558774;
    public static int adapter_exmedia_images_view = 2131558775;
    public static int adapter_exmedia_videos_view = 2131558776;
    public static int adapter_explurged_images_view = 2131558777;
    public static int adapter_folder_images_view = 2131558778;
    public static int adapter_gallery_images_view = 2131558779;
    public static int adapter_gallery_images_view_v1 = 2131558780;
    public static int adapter_gallery_videos_view = 2131558781;
    public static int adapter_media_filter_list = 2131558782;
    public static int adapter_media_filters_list = 2131558783;
    public static int adapter_media_video_thumbs_list = 2131558784;
    public static int adapter_opengl_rendered_images = 2131558786;
    public static int adapter_sticker_images_view = 2131558794;
    public static int add_text_dialog = 2131558796;
    public static int color_picker_item_list = 2131558874;
    /**
     * dialog_custome and dialog_custome_progress are 2131558927 and 2131558929, not adjacent, so
     * no offset of one relates them. References keep the spelling custome as declared.
     */
    public static int dialog_custome = 2131558927;
    public static int dialog_custome_progress = 2131558929;
    public static int dialog_custome_progress_dark_mode = 2131558930;
    public static int emoji_tab_item_view = 2131558940;
    public static int font_items = 2131559171;
    public static int fragment_camera = 2131559204;
    public static int fragment_effects_list = 2131559212;
    public static int fragment_emoji_view = 2131559213;
    /**
     * fragment_emoji_view_v2 is 2131559215, two past fragment_emoji_view at 2131559213, and no v1
     * field exists.
     */
    public static int fragment_emoji_view_v2 = 2131559215;
    public static int fragment_empty = 2131559216;
    public static int fragment_exp_lorrenia_images_v1 = 2131559239;
    public static int fragment_exp_gallery_video_v1 = 2131559243;
    public static int fragment_filters_list_preview = 2131559253;
    public static int fragment_gallery_photo = 2131559256;
    public static int fragment_gallery_photo_v1 = 2131559257;
    public static int fragment_gallery_video = 2131559258;
    public static int fragment_media_pager_preview = 2131559278;
    public static int fragment_media_pager_video_preview = 2131559279;
    public static int fragment_preview = 2131559292;
    public static int fragment_video = 2131559317;
    public static int fragment_video_thumbs = 2131559320;
    public static int media_image_editing_menu = 2131559655;
    public static int media_settings_bottom_navigation = 2131559660;
    public static int media_sheet_dialog = 2131559661;
    public static int media_sheet_dialog_dark_mode = 2131559662;
    public static int sheet_item = 2131559813;
    public static int sheet_item_dark_mode = 2131559814;
    public static int video_settings_bottom_navigation = 2131559886;
    public static int view_camera_timer = 2131559888;
    public static int view_confirm_delete = 2131559890;
    public static int view_e_dialog = 2131559893;
    public static int view_effects_seekbar = 2131559894;
    public static int view_ex_media_gallery_folders = 2131559895;
    public static int view_media_no_data_found = 2131559898;
    public static int view_no_data_found = 2131559901;
    /**
     * view_video_trim_tiles (2131559915), its dark_mode_v2 form (2131559916) and its v2 form
     * (2131559918) are three separate identifiers; the last skips 2131559917.
     */
    public static int view_video_trim_tiles = 2131559915;
    public static int view_video_trim_tiles_dark_mode_v2 = 2131559916;
    public static int view_video_trim_tiles_v2 = 2131559918;
}
