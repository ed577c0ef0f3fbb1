/*
 * Holds shared constants for posts, privacy, uploads, profile summaries, engagement, pagination,
 * login types and levels, plus enums for screens, push actions, profile types and badges. Many
 * codes come in pairs, a String form and an int form with the same digits, so comparisons must use
 * the matching type. Every field except SingleMedia and MultipleMedia is static but not final. The
 * values are shared across the whole process, and a reassignment is seen by every reader. Enum
 * codes are read through getAction(), and the numbering has gaps that callers must not fill by
 * arithmetic.
 */
package com.lorrenia.resources.utils;

public abstract class ExCommonVar {
    /**
     * The String post types mirror the int ones declared further down, for example "5" and 5 for a
     * say post; neither set defines a code 4.
     */
    public static String POST_TYPE_EXPLURGE_IN_STR = "0";
    public static String POST_TYPE_WITH_IMAGE_STR = "1";
    public static String POST_TYPE_TRAVELLING_STR = "2";
    public static String POST_TYPE_WILL_GO_TO_STR = "3";
    public static String POST_TYPE_WITH_SAY_STR = "5";
    public static String POST_TYPE_SPREAD_STR = "6";

    /**
     * These String post types share the numeric space of the ones above, so a new code must avoid
     * 0 to 16 where already taken.
     */
    public static String POST_TYPE_LINK_PREVIEW = "9";
    public static String POST_TYPE_NATIVE_AD = "11";
    public static String POST_TYPE_ADMOB_FULL_SCREEN_NATIVE_AD = "14";
    public static String POST_TYPE_ADMANAGER_FULL_SCREEN_NATIVE_AD = "16";
    public static String POST_TYPE_JIO_BANNER_AD = "13";

    public static int POST_TYPE_LINK_PREVIEW_MEDIA_CODE = -15623;

    public static int POST_TYPE_EXPLURGE_IN = 0;
    public static int POST_TYPE_WITH_IMAGE = 1;
    public static int POST_TYPE_TRAVELLING = 2;
    public static int POST_TYPE_WILL_GO_TO = 3;
    public static int POST_TYPE_WITH_SAY = 5;
    public static int POST_TYPE_SPREAD = 6;


    /**
     * Sentinel meaning no post type, chosen outside the non-negative codes used above.
     */
    public static int POST_TYPE_NON = -1;
    public static String FLAG_ZERO = "0";
    public static String FLAG_ONE = "1";


    /**
     * Privacy options as Strings "1" to "3"; no "0" option exists, so "0" matches none of them.
     */
    public static String PRIVACY_SETTING_EVERYONE_STR = "1";
    public static String PRIVACY_SETTING_THOSE_I_FOLLOW_STR = "2";
    public static String PRIVACY_SETTING_NO_NONE_STR = "3";


    public static String POST_TYPE_PLACE_DETAIL_GOOGLE_IMAGE = "15";

    public static String PLACE_TYPE_CUSTOM = "custom";

    public static String POST_TYPE_PROFILE_PIC_STR = "7";
    public static String POST_TYPE_PROFILE_COVER_STR = "8";


    /**
     * Post states are "0", "1", "2" and "4"; there is no "3".
     */
    public static String ACTION_EVENT_POST_IS_PENDING = "0";
    public static String ACTION_EVENT_POST_IS_LIVE = "1";
    public static String ACTION_EVENT_POST_IS_UPLOADING = "2";
    public static String ACTION_EVENT_POST_IS_LIVE_UPDATE = "4";


    /**
     * Upload step codes run from "30" to "41" but are not declared in numeric order; they are
     * Strings, so numeric ordering needs parsing first.
     */
    public static String ACTION_POST_UPLOAD_DONE = "33";
    public static String ACTION_POST_UPLOAD_FINISHING_UP = "34";
    public static String ACTION_POST_UPLOAD_MESSAGE_UPDATE = "35";
    public static String ACTION_POST_UPLOAD_PREPARING = "36";
    public static String ACTION_POST_UPLOAD_MEDIA_PREPARING_PROGRESS = "37";
    public static String ACTION_POST_UPLOAD_MEDIA_START_PROGRESS = "38";
    public static String ACTION_POST_UPLOAD_MEDIA_PROGRESSBAR_INCREMENT = "39";
    public static String ACTION_POST_UPLOAD_MEDIA_INFO_CALCULATION = "40";
    public static String ACTION_POST_UPLOAD_PREPARE_NEXT_POST = "41";
    public static String ACTION_POST_UPLOAD_MEDIA_DONE = "32";
    public static String ACTION_POST_UPLOAD_MEDIA_START = "31";
    public static String ACTION_POST_UPLOAD_MAKE_PROGRESS_BAR = "30";


    public static String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    public static String SPREAD_TYPE_TWITTER = "spread_type_twitter";


    public static String MEDIA_TO_APP_KEY = "media_to_app_key";
    public static String MEDIA_TO_APP_LIST = "media_to_app_list";


    /**
     * Both this value and the city value begin with PROFILE_, unlike the other POST_SCREEN values,
     * so matching must use the value rather than a prefix taken from the name.
     */
    public static String POST_SCREEN_COUNTRY_SUMMERY = "PROFILE_COUNTRY_SUMMERY";


    public static String POST_SCREEN_CITY_SUMMERY = "PROFILE_CITY_SUMMERY";

    public static String POST_SCREEN_PLACE_SUMMERY = "PLACE_SUMMERY";
    public static String POST_SCREEN_NOTIFICATION = "NOTIFICATION";
    public static String POST_SCREEN_FELLOW_SUMMERY = "FELLOW_SUMMERY";

    public static String POST_SCREEN_KUDOS_SUMMERY = "KUDOS_SUMMERY";

    public static String POST_SCREEN_MILES_SUMMERY = "MILES_SUMMERY";

    /**
     * Two distinct integer codes that let a receiver tell which source delivered the media.
     */
    public static int CAMERA_LIB_TO_MAIN_APP_MEDIA_RECEIVER = 901;
    public static int SHARE_IT_TO_MAIN_APP_MEDIA_RECEIVER = 902;

    /**
     * Key names for intent extras; INTENT_BROADCAST_STATUS is "Status" here, and any code that
     * reads extras must use the same literal.
     */
    public static String INTENT_BROADCAST_STATUS = "Status";
    public static String INTENT_DATA1 = "INTENT_DATA1";

    public static int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    public static int IS_MOBILE_TYPE = 1;
    public static int IS_EMAIL_ID_TYPE = 2;


    /**
     * Spread types run from 0 (LORRENIA) to 9 with no gaps, though 0 is declared last.
     */
    public static int POST_SPREAD_TYPE_MILES = 1;
    public static int POST_SPREAD_TYPE_CONTINENT = 2;

    public static int POST_SPREAD_TYPE_COUNTRY = 3;
    public static int POST_SPREAD_TYPE_CITY = 4;

    public static int POST_SPREAD_TYPE_PLACE = 5;

    public static int POST_SPREAD_TYPE_KUDOS = 6;

    public static int POST_SPREAD_TYPE_CAPTAIN_BADGE = 7;
    public static int POST_SPREAD_TYPE_LORRENIA_LEVEL = 8;
    public static int POST_SPREAD_TYPE_FELLOW = 9;
    public static int POST_SPREAD_TYPE_LORRENIA = 0;


    /**
     * Profile summary selectors "0" to "9" as Strings; several share digits with the int spread
     * types above but are a different type.
     */
    public static String PROFILE_All_SUMMERY = "0";
    public static String PROFILE_MILES_SUMMERY = "1";
    public static String PROFILE_CONTINENTS_SUMMERY = "2";
    public static String PROFILE_COUNTRY_SUMMERY = "3";
    public static String PROFILE_CITY_SUMMERY = "4";
    public static String PROFILE_PLACE_SUMMERY = "5";
    public static String PROFILE_KUDOS_SUMMERY = "6";
    public static String PROFILE_FELLOW_SUMMERY = "7";
    public static String PROFILE_LORRENIA_SUMMERY = "8";
    public static String PROFILE_SPREAD_LORRENIA_SUMMERY = "9";


    /**
     * Plain numeric delays with no unit stated here; callers must pass them where the expected
     * unit matches.
     */
    public static long ENGAGEMENT_SUBMIT_DELAY = 2000;
    public static long LIST_BOTTOM_RETRY_DELAY = 400;

    public static int REQUEST_FACEBOOK_LOGIN =1511;
    public static int REQUEST_TWITTER_LOGIN =1512;

    /**
     * Engagement types run 1 to 12 with 8 unused, so counting up from 1 reaches a value with no
     * constant.
     */
    public static int EngageType_Media_Saved = 1;
    public static int EngageType_Media_Share = 2;
    public static int EngageType_Video_View = 3;
    public static int EngageType_Bucket_List_Count = 4;
    public static int EngageType_Profile_Picture_Click = 5;
    public static int EngageType_UserName_Click = 6;
    public static int EngageType_User_Miles_Click = 7;
    public static int EngageType_Post_Map_Click = 9;
    public static int EngageType_Post_Place_Photo_Click = 10;
    public static int EngageType_Post_Media_Picture_Click_View = 11;
    public static int EngageType_Post_View = 12;

    /**
     * Fellow status takes 0 and 1, and the list kinds that follow continue with 2 to 4, so each of
     * the five values is distinct.
     */
    public static int FELLOW_STATUS_FOLLOWING = 0;
    public static int FELLOW_STATUS_NOT_FOLLOWING = 1;

    public static int FOLLOWERS = 2;
    public static int FOLLOWING = 3;
    public static int BLOCK_USER = 4;

    /**
     * Upper limit of 160 characters for a profile bio.
     */
    public static int PROFILE_USER_BIO_CHAR_COUNT = 160;


    /**
     * Caps retries at 2 attempts.
     */
    public static int API_RETRY_MAX_2TIME = 2;

    public static int GENDER_TYPE_MALE = 0;
    public static int GENDER_TYPE_FEMALE = 1;
    public static int GENDER_TYPE_OTHER = 2;

    public static String PAGE_NOTIFICATION = "Notification";
    public static String PAGE_MEMORYLANE = "Memory Lane";


    /**
     * A place search is meant to start only once the query reaches 3 characters.
     */
    public static int SEARCH_PLACE_START_MIN_LENGTH = 3;
    public static String Recent_Search_Type_Place = "Place_Search";
    public static String Recent_Search_Type_Hash = "Hash_Search";
    public static String KeywordTag_Hash = "#";
    public static String KeywordTag_AtTheRate = "@";

    /**
     * Comment stages go 1 to 3, from local posting through retry to live.
     */
    public static int COMMENT_STAGE_LOCAL_POSTING = 1;
    public static int COMMENT_STAGE_LOCAL_RETRY = 2;
    public static int COMMENT_STAGE_LIVE = 3;


    /**
     * Page sizes per request: 10 for kudos spread, 15 for following users and 10 for wall pages.
     */
    public static int PAGE_LIMIT_KUDOS_SPREAD = 10;
    public static int PAGE_LIMIT_FOLLOWING_USER = 15;
    public static int WALL_PER_PAGE_LIMIT = 10;


    public static int WALL_SUGGESTED_VIEW_TYPE_TOP = 1;
    public static int WALL_SUGGESTED_VIEW_TYPE_CENTER = 2;
    public static int WALL_SUGGESTED_VIEW_TYPE_NO_MORE = 3;


    /**
     * Login account types are Strings "0" to "4" and "6"; "5" has no constant.
     */
    public static String LOGIN_ACCOUNT_TYPE_NORMAL = "0";
    public static String LOGIN_ACCOUNT_TYPE_FB = "1";
    public static String LOGIN_ACCOUNT_TYPE_GOOGLE = "2";
    public static String LOGIN_ACCOUNT_TYPE_TWITER = "3";
    public static String LOGIN_ACCOUNT_TYPE_INSTAGRAM = "4";
    public static String LOGIN_ACCOUNT_TYPE_APPLE = "6";
    // Account types for which a monetisation step needs only one attachment.
    public static final String SingleMedia = "SingleMedia";
    /**
     * SingleMedia and MultipleMedia are the only final fields in the class, and each value is the
     * same text as its own name.
     */
    public static final String MultipleMedia = "MultipleMedia";

    /**
     * Levels run 0 to 4 in ascending declaration order, so an int comparison orders them.
     */
    public static int LORRENIA_LEVEL_COBALT = 0;

    public static int LORRENIA_LEVEL_SILVER = 1;
    public static int LORRENIA_LEVEL_GOLD = 2;
    public static int LORRENIA_LEVEL_EXPLURGE = 3;
    public static int LORRENIA_LEVEL_SPRECTRA_PRIME = 4;

    public static int INTENT_REQUEST_LORRENIA_SPREAD_CODE = 923;


    /**
     * Tab positions 0 to 4 follow the tab order, home first and notification last.
     */
    public static int TAB_POSITION_HOME = 0;
    public static int TAB_POSITION_TRENDING = 1;
    public static int TAB_POSITION_EXPLURGE_IN = 2;
    public static int TAB_POSITION_EXP_LEVEL_REWARD = 3;
    public static int TAB_POSITION_NOTIFICATION = 4;

    /**
     * Only names are defined. ordinal() and values() follow this declaration order, so inserting
     * or reordering entries changes those indexes, and renaming changes name() and valueOf().
     */
    public enum ScreenType {
        wallSearch, wall, suggested, home, dashboard, memorylane, login, forgetPassword, signup, profile, profileDetails, profilePostDetails, editProfile, notification, groupToPlaceList, toPleaseSearch, keywordTagSearch, popularLocation, otherLocation, bucketList, say, editLorrenia, kudosDetails, Spread, Kudos, WallPictureSlid, CountryDialCode, postDetails, postList,monetization
    }

    /**
     * Each push type maps to an integer action code that getAction() returns. The codes are not
     * sequential and not declared in order (145 precedes 143), so finding a type from a code
     * requires scanning values(); for example, 145 matches openEditProfile.
     */
    public enum NotifyPushType {
        openCreateExplurge(12),
        explurgerlevel(21),
        openLorreniaLevel(27),
        fellowExplurges(51),
        chatMessageHistory(100),
        chatConversation(101),
        chatConversationRequest(102),
        birthdayLabels(103),
        switchUserAccountType(104),
        exploreUserSearch(105),
        exploreHotelSearch(106),
        exploreHotelDeal(107),
        placeDetailsOpen(108),
        wallAdsOpen(109),
        inviteLorrenia(111),
        monetizationScreenOpen(112),
        countSummeryScreenOpen(113),
        countSummeryReferralScreenOpen(114),
        postBucketListScreenOpen(115),
        openCaptainBadge(116),
        openLorreniaIn(117),
        alongWithDetails(118),
        kudosString(119),
        openContinentsSummery(120),
        openCountrySummery(121),
        openCitySummery(122),
        openPlaceSummery(123),
        openMilesSummery(124),
        explurges(125),
        travellingToFromPlaceName(133),
        lorreniaJourneySoFar(134),
        pinMessage(136),
        pinMessageReceived(137),
        pinMessageSent(138),
        openEditProfile(145),
        profileShare(143),
        openAnalytics(144),
        openEligibleCountry(147),
        openEditProfileHandle(148),
        openEditProfileEmailMobile(149),
        openNivu(150),
        openAutomaticTravelogue(151);

        /**
         * Assigned only in the constructor, so each constant's code is fixed from class
         * initialisation on.
         */
        private int action;

        public int getAction() {
            return action;
        }

        NotifyPushType(int action) {
            this.action = action;
        }
    }

    /**
     * getAction() returns the String codes "0", "1" and "2" for normal, business and creator.
     */
    public enum ProfileType {
        normal("0"), business("1"), creator("2");
        private String action;

        ProfileType(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }

    /**
     * Badge codes are "0", "1" and "3"; "2" has no constant, so looking it up finds no match.
     */
    public enum BadgeStatus {
        nonVerified("0"), verified("1"), verifiedBusinessAccount("3");
        private String action;

        BadgeStatus(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }

}
