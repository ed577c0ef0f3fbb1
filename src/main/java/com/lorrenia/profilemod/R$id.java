/*
 * Holds one public static int per named identifier in an abstract class that only serves as a
 * namespace; other code reads these fields by name to get the matching number. The fields are not
 * final, so the Java compiler does not inline them into readers. Each reader fetches the current
 * value at run time, and any code can reassign a field, changing it for every later reader.
 */
package com.lorrenia.profilemod;

/**
 * Declared abstract and holding only static fields, so no instance ever carries state and a
 * subclass would add nothing, since each field belongs to this class itself.
 */
public abstract class R$id
{
    /**
     * Values in this list are distinct and rise strictly in declaration order, and that order
     * follows the names sorted by character code, so upper-case names like this one come first; a
     * new field keeps both orders in step only if its value also falls between its neighbours.
     */
    public static int HIMG_p_image = 2131361850;
    public static int IMG_level = 2131361883;
    public static int IMG_profile_cover = 2131361895;
    public static int IMG_toolbar_center = 2131361904;
    public static int IMG_toolbar_right = 2131361908;
    /**
     * These TXT_toolbar_ fields mirror the IMG_toolbar_ pair above by suffix but carry their own
     * numbers, so an IMG_ and a TXT_ field with the same suffix never share a value here.
     */
    public static int TXT_toolbar_center = 2131362186;
    public static int TXT_toolbar_right = 2131362189;
    /**
     * The TXTthree fields and the lblthree fields further down form parallel sets by suffix (City,
     * Contients, Country, Place), each with its own value; readers must use each name exactly as
     * spelled here.
     */
    public static int TXTthree = 2131362202;
    public static int TXTthreeCity = 2131362203;
    public static int TXTthreeContients = 2131362204;
    public static int TXTthreeCountry = 2131362205;
    public static int TXTthreePlace = 2131362208;
    public static int action_bar = 2131362281;
    public static int bottom_navigation = 2131362424;
    public static int card_profile_exp_summery = 2131362681;
    public static int card_profile_network_error = 2131362684;
    public static int card_view_reward = 2131362692;
    public static int collapsingToolbarLayout = 2131362756;
    public static int compose_profile_banner = 2131362794;
    public static int content_progress = 2131362823;
    /**
     * The edit_ values have gaps, for example edit_bio at 2131362982 and edit_country at
     * 2131362984, so one id cannot be computed from another by adding an offset.
     */
    public static int edit_alternate_email_address = 2131362980;
    public static int edit_alternate_mobile_no = 2131362981;
    public static int edit_bio = 2131362982;
    public static int edit_country = 2131362984;
    public static int edit_dob = 2131362985;
    public static int edit_exp_handle_prifix = 2131362986;
    public static int edit_gander = 2131362987;
    public static int edit_primary_email_address = 2131362994;
    public static int edit_primary_mobile_no = 2131362995;
    public static int edit_profile_handle = 2131362996;
    public static int edit_profile_name = 2131362997;
    public static int edit_user_handler_toolbar_update = 2131363002;
    public static int et_account_type_cat = 2131363025;
    public static int et_mobile_email = 2131363029;
    public static int et_profile_handle = 2131363030;
    public static int fragment_bannar_lorrenia_sumery = 2131363178;
    public static int frame_container = 2131363235;
    public static int handle_recyclerView = 2131363325;
    public static int hdp_user_name = 2131363328;
    public static int imgCompanyLogo = 2131363502;
    public static int imgExpSummaryTravelogue = 2131363524;
    public static int imgLevelIcon2 = 2131363541;
    public static int imgNoDataFound = 2131363571;
    public static int img_account_type_cat_next = 2131363643;
    public static int img_alternate_email_next = 2131363648;
    public static int img_alternate_mobil_no_next = 2131363649;
    /**
     * In each img_ _cross/_next pair shown here the values differ by one, e.g. img_country_cross
     * 2131363686 and img_country_next 2131363687, and likewise for dob and gander, but nothing in
     * the class enforces this.
     */
    public static int img_country_cross = 2131363686;
    public static int img_country_next = 2131363687;
    public static int img_dob_cross = 2131363696;
    public static int img_dob_next = 2131363697;
    public static int img_gander_cross = 2131363727;
    public static int img_gander_next = 2131363728;
    public static int img_locked = 2131363742;
    public static int img_locked_large = 2131363743;
    public static int img_mobile_email_next = 2131363752;
    public static int img_p_editpic = 2131363763;
    public static int img_primary_email_next = 2131363780;
    public static int img_primary_mobil_no_next = 2131363782;
    public static int img_profile_name_cross = 2131363786;
    public static int img_switch_account = 2131363822;
    public static int img_toolbar_back = 2131363826;
    public static int img_toolbar_menu = 2131363841;
    public static int img_toolbar_profile_back = 2131363847;
    public static int img_toolbar_profile_pic = 2131363848;
    public static int img_user_name_next = 2131363860;
    public static int include_ll_network_error = 2131363889;
    public static int layout_content_media_grid_shimmer_animation = 2131364062;
    public static int layout_no_data_found = 2131364068;
    public static int lbl_account_type_cat = 2131364164;
    public static int lbl_bio_count = 2131364169;
    public static int lbl_mobile_email = 2131364196;
    public static int lbl_user_name_length = 2131364223;
    public static int lblthreeCity = 2131364251;
    public static int lblthreeContients = 2131364252;
    public static int lblthreeCountry = 2131364253;
    public static int lblthreeMiles = 2131364256;
    public static int lblthreePlace = 2131364257;
    public static int linExpSummaryTravelogueMap = 2131364294;
    public static int ll_alternate_address = 2131364494;
    public static int ll_gander = 2131364531;
    public static int ll_input_box = 2131364538;
    public static int ll_level = 2131364549;
    public static int ll_primary_address = 2131364569;
    public static int ll_primary_mobile_no = 2131364570;
    public static int llcountryCode = 2131364622;
    public static int lockScreenForBLock = 2131364635;
    public static int main_container = 2131364653;
    public static int progressbar_mobile_email = 2131365071;
    public static int progressbar_user_name = 2131365073;
    public static int rewardLocktxt = 2131365190;
    public static int rewardUseNow = 2131365196;
    public static int rlLock = 2131365243;
    public static int rl_p_editcover = 2131365323;
    /**
     * The rl_row_ values are close but not consecutive (2131365357, 2131365359, 2131365360,
     * 2131365363), so stepping through the numbers would also hit values that no field here holds.
     */
    public static int rl_row_account_type_cat = 2131365357;
    public static int rl_row_country = 2131365359;
    public static int rl_row_dob = 2131365360;
    public static int rl_row_user_name = 2131365363;
    public static int rl_switch_account = 2131365385;
    public static int rl_toolbar_profile_pic = 2131365391;
    public static int root_layout_edit_user_email_mobile = 2131365416;
    public static int root_view = 2131365423;
    public static int swipe_container = 2131365665;
    public static int tab_layout = 2131365699;
    public static int textNoDataFound = 2131365753;
    public static int text_create_lorrenia = 2131365778;
    public static int text_toolbar_title = 2131365791;
    public static int toolbar = 2131365863;
    public static int toolbarLine = 2131365868;
    public static int toolbarProfile = 2131365872;
    public static int txtCountryCode = 2131366056;
    public static int txtProfileAge = 2131366185;
    public static int txtProfileBio = 2131366186;
    public static int txtProfileCity = 2131366187;
    public static int txtProfileMarried = 2131366189;
    public static int txtProfileName = 2131366190;
    public static int txtRewardPercent = 2131366208;
    public static int txtToolbarHeader = 2131366270;
    /**
     * The txt_..._error_sms names share their middle part with edit_ and img_ fields above (bio,
     * country, dob, gander, name), so renaming one of them leaves the others under the old part.
     */
    public static int txt_bio_error_sms = 2131366333;
    public static int txt_country_error_sms = 2131366368;
    public static int txt_dob_error_sms = 2131366379;
    public static int txt_gander_error_sms = 2131366422;
    public static int txt_level = 2131366434;
    public static int txt_locked = 2131366439;
    public static int txt_name_error_sms = 2131366463;
    public static int txt_profile_email_mobile_error_sms = 2131366506;
    public static int txt_profile_email_mobile_sms = 2131366507;
    public static int txt_profile_handle_error_sms = 2131366509;
    public static int txt_profile_handle_sms = 2131366510;
    public static int txt_reward_expire_date = 2131366532;
    public static int txt_switch_account = 2131366589;
    public static int txt_user_name_error_sms = 2131366608;
    public static int view_pager = 2131366703;
    public static int view_row_user_name_line = 2131366707;
    public static int wallRefresh = 2131366720;
    /**
     * This is the largest value in the list; a field appended after it keeps the rising order only
     * if its value is larger still.
     */
    public static int wall_content_frame = 2131366722;
}
