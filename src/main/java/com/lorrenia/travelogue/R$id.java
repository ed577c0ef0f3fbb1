/*
 * Holds the integer identifiers for the travelogue screens' views as public static int fields, one
 * per name. The values rise strictly in declaration order, so no two fields share a value and a
 * lookup by one field never matches another's view. None are final, so an assignment anywhere
 * changes the value every later reader sees. Many names come in near-identical families for
 * cities, countries, places, miles and tabs. Each member is a separate identifier, so swapping two
 * members of a family looks up a different view.
 */
package com.lorrenia.travelogue;

public abstract class R$id {
    /**
     * LLTab1 to LLTab3 hold three consecutive values, 2131361914 to 2131361916. lblTab1 to lblTab3
     * and their Count fields form the matching label set, and each tab must use the fields with
     * the same digit.
     */
    public static int LLTab1 = 2131361914;
    public static int LLTab2 = 2131361915;
    public static int LLTab3 = 2131361916;
    public static int LL_profile_one2 = 2131361963;
    public static int TXT_toolbar_center = 2131362186;
    public static int bottom_sheet_header = 2131362429;
    public static int bottom_sheet_layout = 2131362431;
    public static int bsheet_coordinatorLayout = 2131362526;
    public static int bsheet_text_header = 2131362529;
    public static int cardPreviousTravelogue = 2131362665;
    public static int card_view = 2131362688;
    public static int constraint = 2131362805;
    public static int content_frame = 2131362821;
    public static int cotaint_placeholder = 2131362843;
    public static int divider = 2131362921;
    public static int editSearchKey = 2131362975;
    public static int flPreviousTravelogue = 2131363147;
    /**
     * himg_flag and himg_flaglarge are distinct values one apart. item_flag is a third identifier
     * and equals neither.
     */
    public static int himg_flag = 2131363390;
    public static int himg_flaglarge = 2131363391;
    public static int image = 2131363436;
    /**
     * The five imageViewIcon fields run consecutively from 2131363452 to 2131363456. Their
     * category names recur in the linView, lbl...Count and text...Count families, with a different
     * value in each family.
     */
    public static int imageViewIconCities = 2131363452;
    public static int imageViewIconContinents = 2131363453;
    public static int imageViewIconCountries = 2131363454;
    public static int imageViewIconExplurgeIns = 2131363455;
    public static int imageViewIconMiles = 2131363456;
    public static int imgMapCustomTitleArrow = 2131363547;
    public static int imgMapLocationIcon = 2131363548;
    public static int imgMapType = 2131363550;
    public static int imgPreviousTraveloguePlus = 2131363586;
    public static int img_background = 2131363657;
    /**
     * img_item_more, img_place_more and img_place_child_more are three distinct identifiers, so a
     * more-button lookup must pick the one matching its row type.
     */
    public static int img_item_more = 2131363733;
    public static int img_item_status_Pending = 2131363736;
    public static int img_item_status_achieved = 2131363737;
    public static int img_map_icon_square = 2131363745;
    public static int img_milesImage = 2131363750;
    public static int img_no_travelogue_large = 2131363758;
    public static int img_no_travelogue_small = 2131363759;
    public static int img_placeImage = 2131363765;
    public static int img_place_child_more = 2131363766;
    public static int img_place_more = 2131363768;
    public static int img_search_text_clear = 2131363810;
    public static int img_toolbar_back = 2131363826;
    public static int img_toolbar_right = 2131363850;
    public static int include_ll_network_error = 2131363889;
    public static int include_travelogue_summery_count = 2131363899;
    public static int itemIcon = 2131363932;
    public static int item_card_view_root = 2131363939;
    public static int item_flag = 2131363954;
    public static int item_place_main_view = 2131363961;
    public static int item_text = 2131363974;
    public static int layout_travelogue_no_data_available = 2131364081;
    public static int layout_travelogue_placeholder_animation = 2131364082;
    /**
     * The lbl...Count fields here, the text...Count fields and the txt_..._count fields are
     * separate sets with distinct values for similarly named counts. A view found by one set is
     * not found by another.
     */
    public static int lblCityCount = 2131364095;
    public static int lblContinentCount = 2131364097;
    public static int lblCountryCount = 2131364101;
    public static int lblExplurgeInCount = 2131364103;
    public static int lblLorrenia = 2131364104;
    public static int lblLorreniaCount = 2131364105;
    public static int lblMilesCount = 2131364123;
    public static int lblTab1 = 2131364142;
    public static int lblTab1Count = 2131364143;
    public static int lblTab2 = 2131364144;
    public static int lblTab2Count = 2131364145;
    public static int lblTab3 = 2131364146;
    public static int lblTab3Count = 2131364147;
    /**
     * The summery names appear with three prefixes, lbl_, ll_ and txt_, for each of city, country,
     * miles and place. That makes twelve distinct identifiers.
     */
    public static int lbl_city_summery = 2131364171;
    public static int lbl_country_summery = 2131364175;
    /**
     * These four take the consecutive values 2131364191 to 2131364194. The txt_miles fields repeat
     * the same four count names plus month and summery, with their own values.
     */
    public static int lbl_miles_city_count = 2131364191;
    public static int lbl_miles_count = 2131364192;
    public static int lbl_miles_country_count = 2131364193;
    public static int lbl_miles_place_count = 2131364194;
    public static int lbl_miles_summery = 2131364195;
    public static int lbl_place_summery = 2131364200;
    public static int linPreviousTravelogueFull = 2131364325;
    public static int linTravelogueList = 2131364345;
    public static int linViewCities = 2131364351;
    public static int linViewContinents = 2131364352;
    public static int linViewCountries = 2131364353;
    public static int linViewExplurgeIns = 2131364354;
    public static int linViewMiles = 2131364355;
    public static int llBottomTab = 2131364410;
    public static int llPlaceRating = 2131364450;
    /**
     * ll_city_count, ll_country_count, ll_lorrenia_count and ll_place_count are containers
     * distinct from the txt_ counts of the same names.
     */
    public static int ll_city_count = 2131364505;
    public static int ll_city_summery = 2131364506;
    public static int ll_country_count = 2131364513;
    public static int ll_country_summery = 2131364514;
    public static int ll_lorrenia_count = 2131364522;
    public static int ll_miles_summery = 2131364553;
    public static int ll_place_count = 2131364561;
    public static int ll_place_summery = 2131364563;
    public static int ll_searchbox = 2131364604;
    public static int ll_travelogueSummeryFragment = 2131364611;
    public static int map = 2131364656;
    public static int miles_track_line = 2131364730;
    public static int progressBar = 2131365044;
    public static int rateBarPlaceAll = 2131365083;
    public static int recyclerViewBackground = 2131365105;
    public static int recyclerViewFilter = 2131365109;
    public static int recyclerViewTravelogue = 2131365120;
    public static int rlLorreniaSummeryBg = 2131365229;
    public static int rlHexaPlaceName = 2131365233;
    public static int rl_background = 2131365272;
    public static int rl_item_cantener = 2131365301;
    public static int rl_item_cantenerouter = 2131365302;
    public static int rl_preview_bottom_sheet_imgArrow = 2131365332;
    public static int rl_search_filter = 2131365373;
    public static int root_shimmerFrameLayout_travelogue = 2131365421;
    public static int rowContainerCardView = 2131365434;
    public static int rv_place_child = 2131365460;
    /**
     * shimmer_view_card_view, shimmer_view_container and shimmer_view_container_travelogue are
     * three distinct identifiers. None of them equals root_shimmerFrameLayout_travelogue.
     */
    public static int shimmer_view_card_view = 2131365543;
    public static int shimmer_view_container = 2131365544;
    public static int shimmer_view_container_travelogue = 2131365548;
    public static int tab_layout_automatic = 2131365700;
    public static int textCityCount = 2131365738;
    public static int textContinentCount = 2131365739;
    public static int textCountryCount = 2131365740;
    public static int textExplurgeInCount = 2131365743;
    public static int textMilesCount = 2131365752;
    public static int text_travelogue_create_lorrenia = 2131365792;
    public static int toolbar_bsheet_back = 2131365884;
    /**
     * travelogueFragment through travelogue_summery_tab sit between 2131365950 and 2131365955, yet
     * each is distinct. ll_travelogueSummeryFragment is another value again.
     */
    public static int travelogueFragment = 2131365950;
    public static int travelogueSummeryFragment = 2131365951;
    public static int travelogue_search_view = 2131365953;
    public static int travelogue_summery_count_bottom_divider = 2131365954;
    public static int travelogue_summery_tab = 2131365955;
    public static int txtHexaPlaceName = 2131366096;
    public static int txtMapCustomTitle = 2131366112;
    public static int txtPlaceDate = 2131366167;
    public static int txtPlaceMiles = 2131366169;
    public static int txtPlaceMilesCount = 2131366170;
    public static int txtPlaceName = 2131366171;
    public static int txtPlaceRating = 2131366172;
    public static int txt_city_count = 2131366346;
    public static int txt_city_label = 2131366349;
    public static int txt_city_summery = 2131366350;
    public static int txt_count = 2131366365;
    public static int txt_country_count = 2131366367;
    public static int txt_country_label = 2131366369;
    public static int txt_country_summery = 2131366370;
    public static int txt_lorrenia_count = 2131366404;
    public static int txt_lorrenia_label = 2131366407;
    public static int txt_map_marker = 2131366443;
    public static int txt_miles_city_count = 2131366455;
    public static int txt_miles_count = 2131366456;
    public static int txt_miles_country_count = 2131366457;
    public static int txt_miles_month = 2131366458;
    public static int txt_miles_place_count = 2131366459;
    public static int txt_miles_summery = 2131366460;
    public static int txt_no_travelogue = 2131366471;
    public static int txt_place_address = 2131366483;
    public static int txt_place_child_more = 2131366484;
    public static int txt_place_count = 2131366485;
    public static int txt_place_dis = 2131366486;
    public static int txt_place_dis_away = 2131366487;
    public static int txt_place_label = 2131366488;
    public static int txt_place_summery = 2131366489;
    public static int txt_place_title = 2131366490;
    /**
     * The six rightitem fields run consecutively from 2131366556 to 2131366561. Each text field is
     * followed by its Count field, for Bottom, Center and Top in that order.
     */
    public static int txt_rightitemBottom = 2131366556;
    public static int txt_rightitemBottomCount = 2131366557;
    public static int txt_rightitemCenter = 2131366558;
    public static int txt_rightitemCenterCount = 2131366559;
    public static int txt_rightitemTop = 2131366560;
    public static int txt_rightitemTopCount = 2131366561;
    public static int txt_search_cancel = 2131366564;
    public static int txt_search_filter = 2131366565;
    public static int txt_subitem = 2131366579;
    public static int txt_toolbar_travelogue = 2131366602;
    public static int txt_toolbar_travelogue_reset = 2131366603;
    /**
     * txtitemCount and txtitemCount1 are distinct neighbours, 2131366627 and 2131366628. The
     * trailing digit is part of the name, so each must be used as written.
     */
    public static int txtitemCount = 2131366627;
    public static int txtitemCount1 = 2131366628;
    public static int txtitemText = 2131366630;
    public static int view_strips_line = 2131366708;
}
