/*
 * The class is abstract and has only static fields, so the tags are read as ExApiTags.NAME and
 * never through an instance. The fields are not final, so they are not compile-time constants:
 * they cannot be switch case labels, and tags are matched with String.equals, which is
 * case-sensitive.
 */
package com.lorrenia.resources.api;

/**
 * Request tags: each request carries one and its response listener compares it to tell the calls
 * apart. Every value is its own name, so no two tags collide.
 */
public abstract class ExApiTags {

    /**
     * The names are in case-sensitive String order: uppercase letters sort before lowercase and
     * "S" before "_". A new tag should go where that order puts it.
     */
    public static String API_ALONG_WITH_RESULT = "API_ALONG_WITH_RESULT";
    public static String API_ALONG_WITH_SEARCH_RESULT = "API_ALONG_WITH_SEARCH_RESULT";
    public static String API_Analytics_Capture = "API_Analytics_Capture";
    public static String API_FOLLOWING_USERS = "API_FOLLOWING_USERS";
    public static String API_REQUEST_ADD_REMOVE_BUCKET_LIST = "API_REQUEST_ADD_REMOVE_BUCKET_LIST";
    public static String API_REQUEST_USER_FB_CRED_TAG = "API_REQUEST_USER_FB_CRED_TAG";
    public static String API_TAG_ACCOUNT_UPDATE_AFTER_SIGN_UP = "API_TAG_ACCOUNT_UPDATE_AFTER_SIGN_UP";
    public static String API_TAG_ADD_NEW_USER = "API_TAG_ADD_NEW_USER";
    public static String API_TAG_APP_VERSION_CHECK = "API_TAG_APP_VERSION_CHECK";
    public static String API_TAG_BLOCK = "API_TAG_BLOCK";
    public static String API_TAG_FOLLOW = "API_TAG_FOLLOW";
    public static String API_TAG_PIN_UNPIN = "API_TAG_PIN_UNPIN";
    public static String API_TAG_POST_HIDE = "API_TAG_POST_HIDE";
    public static String API_TAG_POST_UNTAG_USER = "API_TAG_POST_UNTAG_USER";
    public static String API_TAG_SUGGESTED_FOLLOW = "API_TAG_SUGGESTED_FOLLOW";
    public static String API_TAG_SUGGESTED_UNFOLLOW = "API_TAG_SUGGESTED_UNFOLLOW";
    public static String API_TAG_UNBLOCK = "API_TAG_UNBLOCK";
    public static String API_TAG_UNFOLLOW = "API_TAG_UNFOLLOW";
    public static String API_TAG_VALIDATE_EXP_USER = "API_TAG_VALIDATE_EXP_USER";
    public static String API_TAG_WALL_SEARCH = "API_TAG_WALL_SEARCH";
    public static String API_UPDATE_USER_FCM_DEVICE_KEY_TAG = "API_UPDATE_USER_FCM_DEVICE_KEY_TAG";
    public static String BADGE_VERIFICATION_DATA_SUBMIT = "BADGE_VERIFICATION_DATA_SUBMIT";
    public static String CHECK_POST_PRIVACY_STATUS = "CHECK_POST_PRIVACY_STATUS";
    public static String CHECK_POST_SAYS_PRIVACY_STATUS = "CHECK_POST_SAYS_PRIVACY_STATUS";
    public static String CITY_SUMMARY_LISTS = "CITY_SUMMARY_LISTS";
    public static String CONTINENTS_SUMMARY_LISTS = "CONTINENTS_SUMMARY_LISTS";
    public static String COUNTRY_SUMMARY_LISTS = "COUNTRY_SUMMARY_LISTS";
    public static String FELLOW_SUMMARY_LISTS = "FELLOW_SUMMARY_LISTS";
    public static String GET_VIDEO_VIEWS = "GET_VIDEO_VIEWS";
    public static String HIDE_ADS_DEEPLINK_ACTIVITY = "HIDE_ADS_DEEPLINK_ACTIVITY";
    public static String KUDOS_SUMMARY_LISTS = "KUDOS_SUMMARY_LISTS";
    /**
     * The value is case-sensitive like the others, so a tag differing only in case would not
     * match.
     */
    public static String LORRENIA_INS_SUMMARY_LISTS = "LORRENIA_INS_SUMMARY_LISTS";
    public static String LORRENIA_SUMMARY_LISTS = "LORRENIA_SUMMARY_LISTS";
    public static String LORRENIA_USER_GUIDE = "LORRENIA_USER_GUIDE";
    public static String MILES_SUMMARY_LISTS = "MILES_SUMMARY_LISTS";
    /**
     * Social_Explurgin_Screenshot sits between MILES_SUMMARY_LISTS and the TAG_ names because "S"
     * sorts before "T".
     */
    public static String Social_Explurgin_Screenshot = "Social_Explurgin_Screenshot";
    /**
     * The mixed case after TAG_API_ is part of the value and must be copied exactly for a
     * comparison to match.
     */
    public static String TAG_API_Api_journeySoFarMap = "TAG_API_Api_journeySoFarMap";
    public static String TAG_API_MEDIA_POSTS_LIST = "TAG_API_MEDIA_POSTS_LIST";
    public static String TAG_API_MENTION_POSTS_LIST = "TAG_API_MENTION_POSTS_LIST";
    /**
     * TAG_API_POSTS_DETAILS and TAG_API_POSTS_LIST come before TAG_API_POST_SHARE_WITHOUT_SAY
     * because "S" sorts before "_".
     */
    public static String TAG_API_POSTS_DETAILS = "TAG_API_POSTS_DETAILS";
    public static String TAG_API_POSTS_LIST = "TAG_API_POSTS_LIST";
    public static String TAG_API_POST_SHARE_WITHOUT_SAY = "TAG_API_POST_SHARE_WITHOUT_SAY";
    /**
     * TAG_API_REWARDS_LIST and TAG_API_REWARD_Category differ by one character; comparing with
     * equals keeps them apart.
     */
    public static String TAG_API_REWARDS_LIST = "TAG_API_REWARDS_LIST";
    public static String TAG_API_REWARD_Category = "TAG_API_REWARD_Category";
    public static String TAG_API_REWARD_DETAILS = "TAG_API_REWARD_DETAILS";
    public static String TAG_API_UPDATE_COMMENT_KUDOS = "TAG_API_UPDATE_COMMENT_KUDOS";
    public static String TAG_API_UPDATE_KUDOS = "TAG_API_UPDATE_KUDOS";
    public static String TAG_API_USER_EXPLURGED_LEVEL = "TAG_API_USER_EXPLURGED_LEVEL";
    public static String TAG_FORGOT_PASSWORD = "TAG_FORGOT_PASSWORD";
    public static String TAG_HASH_TAG_SEARCH = "TAG_HASH_TAG_SEARCH";
    public static String TAG_POPULAR_EXPLURGES_CATEGORIES = "TAG_POPULAR_EXPLURGES_CATEGORIES";
    public static String TAG_POPULAR_EXPLURGES_LIST = "TAG_POPULAR_EXPLURGES_LIST";
    public static String TAG_POST_LINK_UPDATE = "TAG_POST_LINK_UPDATE";
    public static String TAG_REQUEST_BUCKET_LIST = "TAG_REQUEST_BUCKET_LIST";
    public static String TAG_REQUEST_BUCKET_SEARCH_LIST = "TAG_REQUEST_BUCKET_SEARCH_LIST";
    public static String TAG_TRENDING_LIST = "TAG_TRENDING_LIST";
    public static String TAG_USER_CHANGE_PASSWORD = "TAG_USER_CHANGE_PASSWORD";
    public static String TAG_VALIDATE_EMAIL_MOBILE = "TAG_VALIDATE_EMAIL_MOBILE";
    /**
     * TAG_userEmailMobileUpdate follows TAG_VALIDATE_EMAIL_MOBILE because lowercase "u" sorts
     * after every uppercase letter.
     */
    public static String TAG_userEmailMobileUpdate = "TAG_userEmailMobileUpdate";
    public static String USER_PROFILE_DETAILS = "USER_PROFILE_DETAILS";
    public static String USER_PROFILE_POST_LIST = "USER_PROFILE_POST_LIST";
    public static String USER_PROFILE_UPDATE = "USER_PROFILE_UPDATE";
    public static String WALL_ACTIVITY = "WALL_ACTIVITY";
    /**
     * The one all-lowercase name, so it sorts after every other tag.
     */
    public static String api_place_list = "api_place_list";
}
