/*
 * Groups string tags for UI elements into enums nested in ComposeResourceId, one enum per screen,
 * and each constant carries its tag in action. Callers reach them as, for example,
 * ComposeResourceId.SettingLocator.logout.action. The outer class has no members of its own.
 */
package com.lorrenia.resources.utils

class ComposeResourceId {

    /**
     * Most tags are the constant name with rid_ in front, so cb_logo gives rid_cb_logo, but
     * nothing enforces this, so read action rather than building the tag from name.
     */
    enum class CaptainBadge(val action: String) {
        cb_screen_heading("rid_cb_screen_heading"),

        cb_logo("rid_cb_logo"),
        cb_inactive("rid_cb_inactive"),
        cb_active("rid_cb_active"),
        cb_sub_heading("rid_cb_sub_heading"),
        cb_description("rid_cb_description"),
        cb_valid_till("rid_cb_valid_till"),
        cb_signup_left("rid_cb_signup_left"),
        cb_signup_done("rid_cb_signup_done"),
        cb_referrals_joined_users("rid_cb_referrals_joined_users"),
        cb_referrals_joined_heading("rid_cb_referrals_joined_heading"),
        cb_eferrals_joined_icon("rid_cb_referrals_joined_icon"),
        cb_invite_on_lorrenia("rid_cb_invite_on_lorrenia"),
        cb_meter_point1("rid_cb_meter_point1"),
        cb_meter_point2("rid_cb_meter_point2"),
        cb_meter_point3("rid_cb_meter_point3"),
        cb_active_signup_left_text("rid_cb_active_signup_left_text"),
        cb_mainContainer("rid_cb_mainContainer"),
        cb_referrals_joined_arrow_icon("rid_cb_referrals_joined_arrow_icon"),
        cb_referrals_joined_text("rid_cb_referrals_joined_text"),
        cb_user_profile_badge_title("rid_cb_user_profile_badge_title"),
        cb_user_profile_badge_validity("rid_cb_user_profile_badge_validity"),
        cb_user_profile_badge_with_status("rid_cb_user_profile_badge_with_status"),
        cb_user_profile_referral("rid_cb_user_profile_referral"),
        cb_user_profile_referral_count_progress("rid_cb_user_profile_referral_count_progress"),
        cb_user_profile_referral_status("rid_cb_user_profile_referral_status");
    }

    enum class DashboardComposeLocator(val action: String) {
        dash_view_cover_pic("rid_dash_view_cover_pic"),
        dash_view_hexagon_pic("rid_dash_view_hexagon_pic"),
        dash_view_profile("rid_dash_view_profile"),
        dash_share_profile("rid_dash_share_profile"),
        dash_profile_name("rid_dash_profile_name"),
        dash_following("rid_dash_following"),
        dash_followers("rid_dash_followers"),
        dash_automatic_travelogue("rid_dash_automatic_travelogue"),
        dash_level_reward("rid_dash_level_reward")
    }

    /**
     * Entry names are unique only inside this enum; SettingLocator reuses toolbar_back and
     * toolbar_title with the same action strings.
     */
    enum class PlaceDetailsComposeLocator(val action: String) {
        toolbar_back("rid_toolbar_back"),
        toolbar_title("rid_toolbar_title"),
        toolbar_menu("toolbar_menu"),
        /**
         * The action here shares no wording with the constant name, another case where only action
         * gives the right tag.
         */
        ratebaruser("rid_rate_by_lorrenia"),
        place_photo_hexagon("rid_place_photo_hexagon"),
        place_name("rid_place_name"),
        place_address("rid_place_address"),
        place_menu("rid_place_menu"),
        place_direction("rid_place_direction"),
        place_photo_heading("rid_place_photo_heading"),
        place_photo_view_all("rid_place_photo_view_all"),
        place_total_lorrenia_ins("rid_place_total_lorrenia_ins"),
        place_add_to_bucket("rid_place_add_to_bucket"),
        place_lorrenia_in("rid_place_lorrenia_in"),
        place_traveling_to("rid_place_traveling_to"),
        place_future_travel("rid_place_future_travel"),
    }

    /**
     * Because rid_toolbar_back appears in two enums, a reverse lookup from a tag string must know
     * which enum to search, or it can return either.
     */
    enum class SettingLocator(val action: String) {
        toolbar_back("rid_toolbar_back"),
        toolbar_title("rid_toolbar_title"),
        setting_option("rid_setting_option"),
        /**
         * The trailing comma after the last constant is legal Kotlin and adds no entry.
         */
        logout("rid_logout"),
    }
}
