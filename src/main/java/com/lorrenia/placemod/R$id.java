/*
 * View resource ids for this package, held in public static int fields that code reads by name,
 * for example in findViewById. The class is abstract and has no instance state, so it is used only
 * through these static fields. The fields are not final, so their values are not compile-time
 * constants. They cannot serve as switch case labels, and any code can reassign them at run time.
 */
package com.lorrenia.placemod;

public abstract class R$id {
    public static int bs_root_view=0x7f0a02d1;

    public static int bs_root_view_main=0x7f0a02d2;

    public static int bucket_list_appbar_layout=0x7f0a0335;

    public static int card_view_place_item=0x7f0a0382;

    public static int card_view_place_outer=0x7f0a0383;

    /**
     * container is the bare name; item_container further down is a separate id.
     */
    public static int container=0x7f0a03ff;

    public static int current_location_bottom_line=0x7f0a0429;

    public static int editSearchKey=0x7f0a049f;

    public static int himgItemIcon=0x7f0a0635;

    public static int himg_flag=0x7f0a063e;

    public static int himg_placeImage=0x7f0a0641;

    /**
     * imgItemSelected, item_container and item_text share names with the ids that the report
     * reason adapter looks up, but that adapter reads them through its own package's R class, not
     * this one.
     */
    public static int imgItemSelected=0x7f0a06d2;

    public static int imgRefreshList=0x7f0a0712;

    public static int img_add_bucket_list=0x7f0a073c;

    public static int img_current_location=0x7f0a076c;

    public static int img_current_location_arrow=0x7f0a076d;

    public static int img_placeImage=0x7f0a07b5;

    public static int img_search_filter=0x7f0a07dc;

    public static int img_search_text_clear=0x7f0a07e2;

    public static int img_toolbar_back=0x7f0a07f2;

    public static int img_toolbar_info=0x7f0a0800;

    public static int include_ll_network_error=0x7f0a0831;

    /**
     * Four include_shimmer_view_ ids follow, each with its own value, so each included block has
     * to be found by its own id.
     */
    public static int include_shimmer_view_add_bucket=0x7f0a0837;

    public static int include_shimmer_view_bucket_list=0x7f0a0838;

    public static int include_shimmer_view_places_search_filter=0x7f0a0839;

    public static int include_shimmer_view_reward=0x7f0a083a;

    public static int indicatorSeekBar=0x7f0a0840;

    public static int indicatorStayLayout=0x7f0a0841;

    public static int item_add_bucket_divider=0x7f0a0861;

    public static int item_container=0x7f0a0864;

    public static int item_text=0x7f0a0886;

    public static int layout_content_placeholder_animation=0x7f0a08df;

    public static int layout_no_data_found=0x7f0a08e4;

    public static int layout_reward_no_data_available=0x7f0a08eb;

    public static int lbl_place_count=0x7f0a0967;

    public static int line=0x7f0a0a1d;

    public static int llPlaceRating=0x7f0a0a62;

    public static int ll_current_location=0x7f0a0aa3;

    public static int ll_filterLocation=0x7f0a0aad;

    public static int ll_place_count=0x7f0a0ad1;

    public static int ll_searchbox=0x7f0a0afc;

    public static int progressBar=0x7f0a0cb4;

    public static int rateBarPlaceAll=0x7f0a0cdb;

    /**
     * recyclerView, recyclerView_bucket, recyclerView_popular and recycler_place_filter are four
     * distinct ids, so a layout holding several of these views must look up the matching name.
     */
    public static int recyclerView=0x7f0a0cef;

    public static int recyclerView_bucket=0x7f0a0d01;

    public static int recyclerView_popular=0x7f0a0d02;

    public static int recycler_place_filter=0x7f0a0d05;

    public static int rlHexaPlaceName=0x7f0a0d71;

    public static int rl_add_bucket_list=0x7f0a0d92;

    public static int rl_recycler_place_filter=0x7f0a0dde;

    public static int rl_search_filter=0x7f0a0dfd;

    public static int root_add_bucket_view=0x7f0a0e26;

    public static int root_popular_view=0x7f0a0e29;

    public static int root_view_bucket_list=0x7f0a0e30;

    public static int searchView=0x7f0a0e72;

    public static int shimmer_card_view=0x7f0a0ea5;

    public static int shimmer_view_container=0x7f0a0ea8;

    public static int shimmer_view_container_search=0x7f0a0eaa;

    /**
     * swipeRefreshLayout, swipe_layout and swipe_refresh_popular differ only in their spelling, so
     * a lookup must use the exact name and case.
     */
    public static int swipeRefreshLayout=0x7f0a0f20;

    public static int swipe_layout=0x7f0a0f22;

    public static int swipe_refresh_popular=0x7f0a0f23;

    public static int tab_layout_bucket_list=0x7f0a0f45;

    /**
     * toolbar is the only bare toolbar id here; img_toolbar_back, img_toolbar_info,
     * txt_toolbar_add and txt_toolbar_text are separate ids.
     */
    public static int toolbar=0x7f0a0fe7;

    public static int txtHexaPlaceName=0x7f0a10d0;

    public static int txtPlaceDate=0x7f0a1117;

    public static int txtPlaceMiles=0x7f0a1119;

    public static int txtPlaceMilesCount=0x7f0a111a;

    public static int txtPlaceName=0x7f0a111b;

    public static int txtPlaceRating=0x7f0a111c;

    public static int txt_bs_heading=0x7f0a11c3;

    public static int txt_current_location=0x7f0a11e6;

    public static int txt_current_location_title=0x7f0a11e7;

    public static int txt_lorrenia_ins=0x7f0a1205;

    public static int txt_lorrenia_ins_count=0x7f0a1206;

    public static int txt_place_address=0x7f0a1253;

    public static int txt_place_count=0x7f0a1255;

    public static int txt_reset=0x7f0a127d;

    public static int txt_search_filter=0x7f0a12a5;

    public static int txt_sub_filter_location=0x7f0a12b0;

    public static int txt_toolbar_add=0x7f0a12c5;

    public static int txt_toolbar_text=0x7f0a12c8;

    public static int view_background=0x7f0a1326;

    public static int view_foreground=0x7f0a132c;
}
