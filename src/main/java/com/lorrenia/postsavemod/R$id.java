/*
 * Declares integer identifiers for views that other code can look up by name, each held in a
 * public static field. The fields are not final, so any code can reassign them at runtime.
 */
package com.lorrenia.postsavemod;

/**
 * The class is abstract, so it is not instantiated and only its static fields are read.
 */
public abstract class R$id {
    /**
     * The seven collection_ ids run consecutively, from 2131362757 to 2131362763.
     */
    public static int collection_card_view = 2131362757;
    public static int collection_item = 2131362758;
    public static int collection_list_back = 2131362759;
    public static int collection_network_error_layout = 2131362760;
    public static int collection_root_view = 2131362761;
    public static int collection_swipe_Refresh = 2131362762;
    public static int collection_toolbar = 2131362763;
    public static int et_collection_save = 2131363026;
    public static int img_add_collection = 2131363645;
    public static int img_back = 2131363656;
    public static int img_collection = 2131363677;
    public static int img_collection_selector = 2131363678;
    public static int img_collection_thumbnail = 2131363679;
    public static int img_post_save_NoDataFound = 2131363771;
    /**
     * The four post thumbnail ids are consecutive (2131363774 to 2131363777), so each numbered
     * slot is one above the previous.
     */
    public static int img_post_thumbnail1 = 2131363774;
    public static int img_post_thumbnail2 = 2131363775;
    public static int img_post_thumbnail3 = 2131363776;
    public static int img_post_thumbnail4 = 2131363777;
    public static int img_toolbar_back_post_save = 2131363829;
    public static int include_ll_network_error = 2131363889;
    public static int include_no_data_found = 2131363892;
    public static int layout_content_media_grid_shimmer_animation = 2131364062;
    public static int layout_content_placeholder_animation = 2131364063;
    public static int ll_post_thumbnail = 2131364566;
    public static int recyclerView = 2131365103;
    /**
     * The sheet_ ids form a consecutive block from 2131365532 to 2131365538, with
     * shimmer_view_container following a few values later.
     */
    public static int sheet_constraint_layout = 2131365532;
    public static int sheet_container = 2131365533;
    public static int sheet_header_text = 2131365534;
    public static int sheet_input_title_view = 2131365535;
    public static int sheet_recyclerview = 2131365536;
    public static int sheet_sticky_bottom = 2131365537;
    public static int sheet_toolbar = 2131365538;
    public static int shimmer_view_container = 2131365544;
    public static int swipeRefreshLayout = 2131365664;
    public static int tab_layout_post_save = 2131365703;
    public static int textPostSaveNodata = 2131365754;
    public static int toolbar_line = 2131365896;
    public static int toolbar_menu_dot = 2131365898;
    public static int toolbar_save = 2131365907;
    public static int toolbar_title_collection = 2131365912;
    public static int toolbar_title_post_saved = 2131365914;
    public static int txt_error_sms = 2131366388;
    public static int viewpager_post_save = 2131366715;
    public static int wallRefresh = 2131366720;
    public static int wall_content_frame = 2131366722;
}
