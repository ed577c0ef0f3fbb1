/*
 * Keeps fully qualified class-name strings as members of the companion object of an abstract
 * holder, so callers read them as AppClassFactoryUtil.X without creating an instance. The names
 * are plain strings, so the compiler does not check that the named classes exist. Renaming or
 * moving one of those classes leaves its string pointing at nothing until it is edited here.
 */
package com.lorrenia.resources.utils

abstract class AppClassFactoryUtil {
    companion object {
        /**
         * Private, so only code inside this companion can read or change it, and it has no public
         * accessor.
         */
        private var APP_SEARCH_CITY_COUNTRY_CLASS_NAME =
            "com.lordador.profile.SearchCityCountryActivity"
        /**
         * A var with a private setter: any caller can read it, but only the companion may reassign
         * it, so a value can change only through code placed here.
         */
        var APP_Nivu_CLASS_NAME = "com.lorrenia.nivubot.NivuBotActivityV10"
            private set
        var APP_LORRENIA_LEVEL_REWARD_CLASS_NAME =
            "com.lordador.rewards.LorreniaLevelRewardActivity"
            private set
        var APP_COUNT_SUMMERY_CLASS_NAME =
            "com.lordador.rewards.CountSummeryActivity"
            private set
        var APP_MONETIZATION_CLASS_NAME =
            "com.lorrenia.monetisemod.UserMonetizeActivity"
            private set
        var APP_EDIT_PROFILE_HANDLE_CLASS_NAME =
            "com.lorrenia.profilemod.EditUserHandleActivity"
            private set
        var APP_EDIT_PROFILE_CLASS_NAME =
            "com.lordador.activitys.profile.views.ExProfileEditActivity"
            private set
        /**
         * Private like the search entry; the public OTP name below is a separate string and does
         * not derive from this one.
         */
        private var APP_OTP_VERIFY_CLASS_NAME =
            "com.lordador.activitys.login.views.OTPVerifyActivity"
        var APP_OTP_VERIFY_MONETIZE_CLASS_NAME =
            "com.lordador.activitys.login.views.OTPVerifyMonitizeActivity"
            private set
        var APP_NOTIFICATION_CLASS_NAME =
            "com.lordador.notification.views.NotificationMainActivity"
            private set
        var APP_AUTOMATIC_TRAVELOGUE_CLASS_NAME =
            "com.lorrenia.travelogue.AutomaticTravelogueActivityV4"
            private set
        var APP_COUNTRY_LIST_CLASS_NAME =
            "com.lordador.activitys.home.CountryListActivity"
            private set
        var APP_FEEDBACK_SUPPORT_CLASS_NAME =
            "com.lordador.activitys.setting.FeedbackSupportActivity"
            private set
        var APP_TERM_SERVICE_CLASS_NAME =
            "com.lordador.activitys.setting.TermServiceActivity"
            private set
        var APP_POST_BUCKET_LIST_CLASS_NAME =
            "com.lorrenia.bucketlistmod.PostBucketListActivity"
            private set
        var APP_PLACE_DETAILS_CLASS_NAME =
            "com.lorrenia.placedetailsmod.PlaceDetailsActivity"
            private set
        var APP_HOME_CLASS_NAME =
            "com.lordador.activitys.HomeSlideActivity"
            private set
        var APP_BRIDGE_CLASS_NAME =
            "com.lordador.bridge.BridgeActivity"
            private set
        /**
         * From here on the names are val, so they are fixed when the class loads and cannot be
         * reassigned even from inside the companion.
         */
        val APP_POST_CLASS_NAME =
            "com.lordador.activitys.PostActivity"
        val APP_POSTV1_CLASS_NAME =
            "com.lordador.activitys.PostActivityV1"
        val APP_PROFILE_CLASS_NAME =
            "com.lorrenia.profilemod.ExUserProfileActivity"
        val APP_CREATE_EXPLUGEIN_CLASS_NAME =
            "com.lordador.createLorrenia.CreateExplugeInActivity"
        val APP_FIND_PLACE_MAP_PICTURE_MANAGER_ACTIVITY =
            "com.lordador.activitys.place.FindPlaceMapPictureManagerActivity"
        val APP_PRIVACY_SETTING_ACTIVITY =
            "com.lordador.activitys.setting.PrivacySettingActivity"
        val APP_THEME_MODES_ACTIVITY =
            "com.lordador.activitys.ThemeModesActivity"
        val APP_CHANGE_PASSWORD_ACTIVITY =
            "com.lordador.activitys.ChangePasswordActivity"
        val APP_VERIFY_ACCOUNT_ACTIVITY =
            "com.lordador.activitys.setting.VerifyAccountActivity"
        val APP_FIND_USER_ACTIVITY =
            "com.lordador.friends.FindUserActivity"
        val APP_ANALYTICS_ACTIVITY =
            "com.lorrenia.analyticsmod.AnalyticsActivity"
        val APP_POST_COMMENT_ACTIVITY =
            "com.lordador.activitys.say.views.ExPostCommentActivity"
        /**
         * Each entry is a string literal with no lookup table, so adding a class means adding one
         * more property here and referring to it by name.
         */
        val APP_SHARE_PROFILE_ACTIVITY =
            "com.lorrenia.shareprofilemod.ShareProfileActivity"

    }

}
