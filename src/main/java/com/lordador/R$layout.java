/*
 * Maps layout resource names to integer IDs, with one public static int field per layout. Many
 * layouts come in pairs whose second member ends in _dark_mode or _dm, and a few come in numbered
 * families such as _v1 to _v3. The abstract class has no methods and no instance members, so its
 * values are read only through the static fields. Because the fields are not final, Java does not
 * fold them into callers as compile-time constants, and each use reads the field at run time.
 */
package com.lordador;

public abstract class R$layout {
    /**
     * These IDs are not consecutive. activity_add_loc is 2131558430 and its _dm variant is
     * 2131558431, but activity_auto_complete jumps to 2131558434. Code must therefore name each
     * field rather than compute one ID by adding an offset to another.
     */
    public static int activity_add_loc = 2131558430;
    public static int activity_add_loc_dm = 2131558431;
    public static int activity_auto_complete = 2131558434;
    public static int activity_automatic_travelogue = 2131558435;
    public static int activity_automatic_travelogue_a = 2131558436;
    /**
     * activity_base (2131558439) and activity_base_dark_mode (2131558442) differ by 3, while the
     * add_loc pair differs by 1. No fixed step leads from a light layout to its dark-mode variant.
     */
    public static int activity_base = 2131558439;
    public static int activity_base_dark_mode = 2131558442;
    /**
     * The three bucket-list layouts take 2131558444 through 2131558446: the base, its dark-mode
     * variant, and a separate _v2 layout that has no dark-mode field of its own.
     */
    public static int activity_bucket_list = 2131558444;
    public static int activity_bucket_list_dark_mode = 2131558445;
    public static int activity_bucket_list_v2 = 2131558446;
    public static int activity_callander_view = 2131558449;
    public static int activity_camera = 2131558450;
    /**
     * activity_change_password and activity_country_list each pair with a dark-mode field one ID
     * higher (2131558452/2131558453 and 2131558455/2131558456). No field here uses 2131558454.
     */
    public static int activity_change_password = 2131558452;
    public static int activity_change_password_dark_mode = 2131558453;
    public static int activity_country_list = 2131558455;
    public static int activity_country_list_dark_mode = 2131558456;
    /**
     * The create-account and create-expluger layouts use different suffixes for their dark
     * variants, _dm at 2131558458 and _dark_mode at 2131558460. A reference must use the suffix
     * each field actually has.
     */
    public static int activity_create_account = 2131558457;
    public static int activity_create_account_dm = 2131558458;
    public static int activity_create_expluger = 2131558459;
    public static int activity_create_expluger_dark_mode = 2131558460;
    public static int activity_create_spread = 2131558461;
    public static int activity_display_setting = 2131558468;
    public static int activity_doc_camera = 2131558469;
    public static int activity_edit_comment = 2131558472;
    public static int activity_ex_after_soical_signup = 2131558476;
    public static int activity_ex_after_soical_signup_dm = 2131558477;
    public static int activity_ex_comment = 2131558478;
    public static int activity_ex_find_fellow_search = 2131558490;
    public static int activity_ex_find_fellow_search_dark_mode = 2131558491;
    public static int activity_ex_login = 2131558499;
    public static int activity_ex_login_dm = 2131558500;
    /**
     * activity_ex_u_crop, activity_image_crop_ps_wip and activity_scal_crop_image are three
     * separate fields at 2131558525, 2131558602 and 2131558700. Only the first has a dark-mode
     * variant.
     */
    public static int activity_ex_u_crop = 2131558525;
    public static int activity_ex_u_crop_dark_mode = 2131558526;
    /**
     * The IDs keep rising while the names leave alphabetical order: activity_lorrenia is
     * 2131558566, level_reward is 2131558568, summery is 2131558570, and activity_facebook follows
     * at 2131558571.
     */
    public static int activity_lorrenia = 2131558566;
    public static int activity_lorrenia_level_reward = 2131558568;
    public static int activity_lorrenia_summery = 2131558570;
    public static int activity_facebook = 2131558571;
    public static int activity_feedback_media_upload = 2131558572;
    public static int activity_feedback_support = 2131558573;
    public static int activity_feedback_support_dark_mode = 2131558574;
    public static int activity_find_placemap_picture_manager = 2131558575;
    public static int activity_find_suggested_friend = 2131558576;
    public static int activity_folder = 2131558577;
    public static int activity_forgot_password = 2131558578;
    public static int activity_forgot_password_dark_mode = 2131558579;
    /**
     * activity_friend_list, activity_friend_search_list and activity_friends sit at 2131558581,
     * 2131558583 and 2131558585. The first two are each followed by a dark-mode variant, so these
     * similar names point to five different layouts.
     */
    public static int activity_friend_list = 2131558581;
    public static int activity_friend_list_dark_mode = 2131558582;
    public static int activity_friend_search_list = 2131558583;
    public static int activity_friend_search_list_dark_mode = 2131558584;
    public static int activity_friends = 2131558585;
    /**
     * activity_from_loc (2131558586) and activity_to_loc (2131558744) are far apart numerically
     * although their names mirror each other. Each has its own dark-mode field one ID higher.
     */
    public static int activity_from_loc = 2131558586;
    public static int activity_from_loc_dark_mode = 2131558587;
    public static int activity_full_image = 2131558588;
    public static int activity_future_date = 2131558590;
    public static int activity_future_date_dark_mode = 2131558591;
    public static int activity_gallery = 2131558593;
    public static int activity_grid = 2131558596;
    public static int activity_image_crop_ps_wip = 2131558602;
    public static int activity_image_order = 2131558603;
    public static int activity_image_picker = 2131558605;
    public static int activity_image_view = 2131558607;
    public static int activity_instagram_login = 2131558608;
    public static int activity_kudos = 2131558610;
    public static int activity_main_tag_activity = 2131558614;
    public static int activity_map_screenshot = 2131558616;
    public static int activity_maps = 2131558617;
    /**
     * activity_memory_lane (2131558619) and activity_memorylane (2131558621) are separate fields
     * with separate IDs despite their near-identical names, so swapping one for the other selects
     * a different layout.
     */
    public static int activity_memory_lane = 2131558619;
    public static int activity_memory_lane_search = 2131558620;
    public static int activity_memorylane = 2131558621;
    public static int activity_my_lorrenia_map = 2131558625;
    /**
     * The notification layout's _dm variant is two above its base (2131558641 and 2131558643).
     * activity_notification_main and activity_notification_setting follow at 2131558644 and
     * 2131558645.
     */
    public static int activity_notification = 2131558641;
    public static int activity_notification_dm = 2131558643;
    public static int activity_notification_main = 2131558644;
    public static int activity_notification_setting = 2131558645;
    public static int activity_otp_verify = 2131558651;
    public static int activity_otp_verify_dark_mode = 2131558652;
    public static int activity_parent_list = 2131558653;
    public static int activity_parent_list_dark_mode = 2131558654;
    public static int activity_pin_message_media_upload = 2131558656;
    public static int activity_place_explurged = 2131558662;
    public static int activity_populer_lorrenia = 2131558668;
    public static int activity_populer_lorrenia_dark_mode = 2131558669;
    public static int activity_post = 2131558670;
    public static int activity_post_b = 2131558672;
    public static int activity_privacy = 2131558674;
    public static int activity_privacy_setting = 2131558675;
    public static int activity_privacy_setting_dark_mode = 2131558676;
    /**
     * The four profile-summery layouts occupy 2131558683 to 2131558686 consecutively, alternating
     * base and dark-mode, with the _dash pair after the plain pair.
     */
    public static int activity_profile_summery = 2131558683;
    public static int activity_profile_summery_dark_mode = 2131558684;
    public static int activity_profile_summery_dash = 2131558685;
    public static int activity_profile_summery_dash_dark_mode = 2131558686;
    public static int activity_reply = 2131558689;
    public static int activity_reward_category_list = 2131558692;
    public static int activity_reward_category_list_dark_mode = 2131558693;
    public static int activity_say = 2131558698;
    public static int activity_scal_crop_image = 2131558700;
    public static int activity_scrolling = 2131558701;
    public static int activity_search_city_country = 2131558702;
    public static int activity_search_city_country_dark_mode = 2131558703;
    /**
     * Like the profile-summery block, the secure-social-account layouts alternate base and _dm
     * across 2131558704 to 2131558707, with the _final pair second.
     */
    public static int activity_secure_social_account = 2131558704;
    public static int activity_secure_social_account_dm = 2131558705;
    public static int activity_secure_social_account_final = 2131558706;
    public static int activity_secure_social_account_final_dm = 2131558707;
    public static int activity_set_password = 2131558708;
    public static int activity_set_password_dark_mode = 2131558709;
    public static int activity_share_intent = 2131558712;
    public static int activity_showcase = 2131558714;
    public static int activity_signup = 2131558715;
    public static int activity_slide = 2131558716;
    public static int activity_slide_main = 2131558717;
    public static int activity_slide_main_dm = 2131558718;
    /**
     * activity_social_feature_recover and its _list form repeat that alternating pattern at
     * 2131558719 to 2131558722.
     */
    public static int activity_social_feature_recover = 2131558719;
    public static int activity_social_feature_recover_dm = 2131558720;
    public static int activity_social_feature_recover_list = 2131558721;
    public static int activity_social_feature_recover_list_dm = 2131558722;
    public static int activity_social_login = 2131558723;
    public static int activity_social_share = 2131558724;
    public static int activity_social_share_dark_mode = 2131558725;
    public static int activity_splash = 2131558726;
    public static int activity_splash_dark_mode = 2131558727;
    public static int activity_spread = 2131558728;
    public static int activity_spread_dark_mode = 2131558729;
    public static int activity_spring_animation = 2131558730;
    public static int activity_suggested_friends_list = 2131558732;
    public static int activity_swapable = 2131558733;
    public static int activity_tag_frnd = 2131558734;
    public static int activity_term_service = 2131558735;
    public static int activity_test2 = 2131558737;
    public static int activity_test_map = 2131558739;
    public static int activity_test_multi = 2131558741;
    public static int activity_theme_modes = 2131558742;
    public static int activity_theme_modes_dark_mode = 2131558743;
    public static int activity_to_loc = 2131558744;
    public static int activity_to_loc_dark_mode = 2131558745;
    public static int activity_travelling_along = 2131558746;
    public static int activity_travelling_along_dark_mode = 2131558747;
    public static int activity_travelling_by = 2131558748;
    public static int activity_travelling_by_dark_mode = 2131558749;
    public static int activity_travelogue_map = 2131558750;
    /**
     * activity_twitter (2131558752) has no dark-mode field, while activity_twitter_media_share
     * pairs with one at 2131558754 and 2131558755.
     */
    public static int activity_twitter = 2131558752;
    public static int activity_twitter_media_share = 2131558754;
    public static int activity_twitter_media_share_dark_mode = 2131558755;
    public static int activity_user_contact_sync = 2131558757;
    public static int activity_user_ex_level_count = 2131558758;
    public static int activity_user_rewards = 2131558759;
    public static int activity_vedio_player = 2131558760;
    public static int activity_verify_account = 2131558761;
    public static int activity_verify_account_dark_mode = 2131558762;
    public static int activity_wall_search = 2131558765;
    public static int activity_wall_search_dark_mode = 2131558766;
    public static int activity_what_is_lorrenia = 2131558767;
    /**
     * The six adapter_social_* layouts use consecutive IDs 2131558788 to 2131558793. The selection
     * and twitter_upload variants each come in images and videos forms.
     */
    public static int adapter_social_images_view = 2131558788;
    public static int adapter_social_selection_images_view = 2131558789;
    public static int adapter_social_selection_videos_view = 2131558790;
    public static int adapter_social_twitter_upload_images_view = 2131558791;
    public static int adapter_social_twitter_upload_videos_view = 2131558792;
    public static int adapter_social_videos_view = 2131558793;
    public static int bottomsheet_gender_selection = 2131558839;
    /**
     * Several distinct layouts carry user-level names under different prefixes:
     * bottomsheet_profile_user_level_details at 2131558844, bsheet_user_level_count at 2131558861
     * and view_user_ex_level at 2131559912. Each is its own resource.
     */
    public static int bottomsheet_profile_user_level_details = 2131558844;
    public static int bottomsheet_profile_user_level_details_dark_mode = 2131558845;
    public static int bottomsheet_share_selection = 2131558847;
    public static int bsheet_user_level_count = 2131558861;
    public static int cart_list_item = 2131558871;
    public static int contact_token = 2131558880;
    public static int custom_tab = 2131558893;
    public static int custom_toast_large_text = 2131558896;
    public static int dg_forgot = 2131558923;
    public static int dg_msg = 2131558925;
    public static int dg_select = 2131558926;
    public static int dialog_logout = 2131558934;
    public static int drawer_item_row = 2131558936;
    /**
     * ex_activity_travelling_along (2131558943) is a different layout from
     * activity_travelling_along (2131558746), which has its own dark-mode field at 2131558747. The
     * ex_ prefix changes which resource is chosen.
     */
    public static int ex_activity_travelling_along = 2131558943;
    public static int ex_item_along_with = 2131559006;
    public static int ex_item_selected_text = 2131559015;
    /**
     * The dark-mode say views take 2131559160 to 2131559162 and the light ones take 2131559163 to
     * 2131559165. For v2, the light ID 2131559164 is the dark ID 2131559161 plus 3.
     */
    public static int explurge_say_view_dark_mode_v1 = 2131559160;
    public static int explurge_say_view_dark_mode_v2 = 2131559161;
    public static int explurge_say_view_dark_mode_v3 = 2131559162;
    public static int explurge_say_view_v1 = 2131559163;
    public static int explurge_say_view_v2 = 2131559164;
    public static int explurge_say_view_v3 = 2131559165;
    public static int fab_button_hash = 2131559168;
    /**
     * The eight fragment_account_* fields run consecutively from 2131559172 to 2131559179 as four
     * base/_dm pairs, in the order gender_dob_city, name, password, phone_email.
     */
    public static int fragment_account_gender_dob_city = 2131559172;
    public static int fragment_account_gender_dob_city_dm = 2131559173;
    public static int fragment_account_name = 2131559174;
    public static int fragment_account_name_dm = 2131559175;
    public static int fragment_account_password = 2131559176;
    public static int fragment_account_password_dm = 2131559177;
    public static int fragment_account_phone_email = 2131559178;
    public static int fragment_account_phone_email_dm = 2131559179;
    public static int fragment_bsheet_add_place_cat = 2131559185;
    public static int fragment_bsheet_add_place_cat_dm = 2131559186;
    /**
     * The _dm variant of fragment_create_lorrenia sits two IDs above its base (2131559208 and
     * 2131559210), another case where the pairing step is not 1.
     */
    public static int fragment_create_lorrenia = 2131559208;
    public static int fragment_create_lorrenia_dm = 2131559210;
    public static int fragment_doc_camera2_basic = 2131559211;
    public static int fragment_lorrenia_adv = 2131559248;
    public static int fragment_lorrenia_adv_dark_mode = 2131559249;
    public static int fragment_lorrenia_level_reward = 2131559250;
    public static int fragment_kudos_spread = 2131559263;
    public static int fragment_level_summary = 2131559266;
    /**
     * fragment_rewards_benfits pairs with its dark-mode variant at 2131559297 and 2131559298.
     * fragment_rewards_subscribe (2131559299) has no dark-mode field, but its _inactive form does
     * (2131559301 and 2131559302).
     */
    public static int fragment_rewards_benfits = 2131559297;
    public static int fragment_rewards_benfits_dark_mode = 2131559298;
    public static int fragment_rewards_subscribe = 2131559299;
    public static int fragment_rewards_subscribe_inactive = 2131559301;
    public static int fragment_rewards_subscribe_inactive_dark_mode = 2131559302;
    public static int fragment_social_share_media_selection = 2131559307;
    public static int fragment_social_share_media_selection_dark_mode = 2131559308;
    public static int fragment_wall_lorrenia_search = 2131559322;
    public static int fragment_wall_hash_search = 2131559324;
    public static int fragment_wall_user_search_tab = 2131559326;
    /**
     * The frame_bottomsheet family spans 2131559327 to 2131559333, and no field here uses
     * 2131559330. Only the plain frame_bottomsheet has a dark-mode variant.
     */
    public static int frame_bottomsheet = 2131559327;
    public static int frame_bottomsheet_dark_mode = 2131559328;
    public static int frame_bottomsheet_edit_comment = 2131559329;
    public static int frame_bottomsheet_edit_say = 2131559331;
    public static int frame_bottomsheet_profile_spread_print_screen = 2131559332;
    public static int frame_bottomsheet_wall_menu = 2131559333;
    public static int frame_contact_sync = 2131559340;
    public static int frame_find_fellow_search = 2131559347;
    /**
     * frame_populer_filter (2131559363) follows the frame_populer_lorrenia pair (2131559361 and
     * 2131559362) but has no dark-mode variant.
     */
    public static int frame_populer_lorrenia = 2131559361;
    public static int frame_populer_lorrenia_dark_mode = 2131559362;
    public static int frame_populer_filter = 2131559363;
    /**
     * The three frame_post_wall_for_* layouts sit at 2131559369, 2131559370 and 2131559373, apart
     * from the post_type_* block further down.
     */
    public static int frame_post_wall_for_image = 2131559369;
    public static int frame_post_wall_for_narmal = 2131559370;
    public static int frame_post_wall_for_say = 2131559373;
    public static int frame_profile_pic_edit_bottomsheet = 2131559386;
    public static int frame_profile_pic_edit_bottomsheet_dark_mode = 2131559387;
    public static int frame_report_reason = 2131559391;
    public static int frame_report_reason_dark_mode = 2131559392;
    public static int frame_suggested_fellowers = 2131559397;
    public static int frame_wall_account_search = 2131559401;
    public static int frame_wall_lorrenia_info = 2131559402;
    public static int glide_activity_a = 2131559407;
    public static int glide_activity_b = 2131559408;
    public static int item_add_place_filter = 2131559419;
    public static int item_add_place_filter_dm = 2131559420;
    public static int item_attachment_doc = 2131559424;
    public static int item_city_country_filter = 2131559434;
    public static int item_color = 2131559439;
    /**
     * item_comment_child and item_comment_perent are adjacent at 2131559441 and 2131559442, while
     * item_reply (2131559519) is a separate layout.
     */
    public static int item_comment_child = 2131559441;
    public static int item_comment_perent = 2131559442;
    public static int item_content_placeholder_animation = 2131559443;
    public static int item_country_list_master = 2131559446;
    public static int item_dropdown_citycountry = 2131559449;
    public static int item_dropdown_text = 2131559450;
    public static int item_expandable_header = 2131559453;
    public static int item_fellow_recent_search = 2131559454;
    public static int item_framelayout = 2131559456;
    public static int item_frnd = 2131559457;
    public static int item_frnd_dark_mode = 2131559458;
    public static int item_frndadd = 2131559459;
    public static int item_gallery = 2131559461;
    public static int item_keywordtag = 2131559468;
    public static int item_keywordtag_dark_mode = 2131559469;
    public static int item_kudos = 2131559470;
    public static int item_list_menu = 2131559471;
    public static int item_memory_lane_search = 2131559475;
    public static int item_miles_perent = 2131559476;
    public static int item_nitification = 2131559477;
    public static int item_nitification_dark_mode = 2131559478;
    public static int item_no_more_lorrenia = 2131559479;
    public static int item_place_bucket_list = 2131559483;
    public static int item_place_bucket_list_dark_mode = 2131559484;
    public static int item_place_filter_grid = 2131559487;
    public static int item_place_perent = 2131559490;
    public static int item_place_perent_dark_mode = 2131559491;
    public static int item_place_search_list = 2131559492;
    public static int item_place_search_list_dark_mode = 2131559493;
    public static int item_post_filter = 2131559500;
    public static int item_profile_city_summary = 2131559501;
    public static int item_profile_fellow = 2131559502;
    public static int item_profile_kudos = 2131559503;
    public static int item_profile_kudos_dark_mode = 2131559504;
    public static int item_profile_mile_country_city_summary = 2131559505;
    public static int item_profile_miles_summery = 2131559507;
    public static int item_profile_spread_summary = 2131559509;
    public static int item_profile_user_level = 2131559511;
    public static int item_profile_user_level_summery = 2131559513;
    public static int item_prograss_bar = 2131559514;
    public static int item_prograssbar_circuler = 2131559517;
    public static int item_reason = 2131559518;
    public static int item_reply = 2131559519;
    public static int item_search_edittext = 2131559531;
    public static int item_spin_miles_filter = 2131559540;
    public static int item_stackview = 2131559541;
    public static int item_suggested_fellowers = 2131559542;
    public static int item_tab = 2131559543;
    public static int item_tag = 2131559544;
    public static int item_travelling_by = 2131559547;
    public static int item_travelling_by_dark_mode = 2131559548;
    public static int item_travelling_perent = 2131559549;
    public static int item_travelling_perent_dark_mode = 2131559550;
    public static int item_userlist = 2131559558;
    public static int item_userlist_dark_mode = 2131559559;
    public static int item_viewholder_no_record = 2131559562;
    public static int item_viewpager = 2131559563;
    public static int item_viewpager_player = 2131559564;
    public static int item_wall_hash_tag = 2131559567;
    public static int layout_map_marker_info_window = 2131559605;
    public static int layout_recyclerview = 2131559612;
    public static int layout_recyclerview_dark_mode = 2131559613;
    public static int maps_multi_profile = 2131559638;
    public static int person_layout = 2131559739;
    public static int popup_comment_menu = 2131559758;
    public static int popup_comment_menu_dm = 2131559759;
    /**
     * The post_type_* layouts span 2131559762 to 2131559778 in one block, and no field here uses
     * 2131559767, between post_type_media and post_type_say. explurge_in, travelling_to and
     * will_explurge each come in four forms (plain, _media, _say and _say_media) at four
     * consecutive IDs.
     */
    public static int post_type_explurge_in = 2131559762;
    public static int post_type_explurge_in_media = 2131559763;
    public static int post_type_explurge_in_say = 2131559764;
    public static int post_type_explurge_in_say_media = 2131559765;
    public static int post_type_media = 2131559766;
    public static int post_type_say = 2131559768;
    public static int post_type_say_media = 2131559769;
    public static int post_type_spread_media = 2131559770;
    public static int post_type_travelling_to = 2131559771;
    public static int post_type_travelling_to_media = 2131559772;
    public static int post_type_travelling_to_say = 2131559773;
    public static int post_type_travelling_to_say_media = 2131559774;
    public static int post_type_will_explurge = 2131559775;
    public static int post_type_will_explurge_media = 2131559776;
    public static int post_type_will_explurge_say = 2131559777;
    public static int post_type_will_explurge_say_media = 2131559778;
    /**
     * squarecamera__activity_camera (2131559844, with a double underscore) is distinct from
     * activity_camera (2131558450) and activity_doc_camera (2131558469), so the field name must be
     * matched exactly.
     */
    public static int squarecamera__activity_camera = 2131559844;
    public static int tag_layout = 2131559850;
    public static int view_reward_level = 2131559905;
    /**
     * view_secure_account_update_alert (2131559907) and view_update_alert (2131559911) are
     * separate layouts even though both names end in update_alert.
     */
    public static int view_secure_account_update_alert = 2131559907;
    public static int view_social_feature_recover_list = 2131559908;
    public static int view_unlock_rewards_post_create = 2131559910;
    public static int view_update_alert = 2131559911;
    public static int view_user_ex_level = 2131559912;
}
