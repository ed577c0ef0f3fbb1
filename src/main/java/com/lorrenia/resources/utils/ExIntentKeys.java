/*
 * Declares shared constants: string keys under which values are stored and later read back, and
 * integer request codes that identify which request a returned result belongs to. Both the side
 * that stores a value and the side that reads it must use the same constant, so changing a key's
 * text or a code's number changes it for every caller at once. The fields are public static but
 * not final, so any code can also reassign them while the app runs.
 */
package com.lorrenia.resources.utils;

/**
 * Abstract, with no constructors or methods, so callers read its static fields through the class
 * name instead of creating it.
 */
public abstract class ExIntentKeys {

    /**
     * Key strings here match neither the field names nor each other's casing, so readers must go
     * through these constants rather than retyping the text.
     */
    public static String INTENT_USER_PRIVATE_KEY = "USER_PRIVATE_KEY";
    public static String INTENT_USER_TOKEN_KEY = "USER_TOKEN_KEY";
    public static String INTENT_FRIEND_TOKEN_KEY = "FRIEND_TOKEN_KEY";
    public static String INTENT_FELLOW_USER_ID = "Fellow_UserID";

    /**
     * Request codes 922 to 929 are listed out of numeric order; every integer code in this class
     * is distinct, so a returned result can be matched to exactly one request.
     */
    public static int INTENT_REQUEST_LORRENIA_SPREAD_CODE = 923;
    public static int INTENT_REQUEST_COUNTRY_DIAL_CODE = 924;
    public static int INTENT_REQUEST_BUCKET_LIST_ADD = 925;
    public static int INTENT_REQUEST_POST_SAY = 926;
    public static int INTENT_REQUEST_POST_KUDOS_COUNT_CLICK = 922;
    public static int INTENT_PLACE_DETAILS_REQUEST = 927;
    public static int INTENT_FIND_PLACE_MAP_PHOTO_REQUEST = 928;
    public static int INTENT_ADD_NEW_LOCATION_REQUEST = 929;

    public static String INTENT_SHOW_CONFETTI = "INTENT_SHOW_CONFETTI";
    /**
     * A second group of codes, 910 to 914; 910 is named as a response value rather than a request.
     */
    public static int INTENT_PROFILE_REQUEST_CODE = 913;
    public static int INTENT_REQ_CREATE_ACCOUNT = 914;
    public static int INTENT_REQ_PROFILE_EDIT = 911;
    public static int INTENT_REQ_PROFILE_PIC_UPDATE = 912;
    public static int INTENT_RESPONSE_POST_UPDATED = 910;
    /**
     * Numbered response keys let one result carry up to three separate values without a dedicated
     * key for each.
     */
    public static String INTENT_RESPONSE = "INTENT_RESPONSE";
    public static String INTENT_RESPONSE2 = "INTENT_RESPONSE2";
    public static String INTENT_RESPONSE3 = "INTENT_RESPONSE3";

    public static String INTENT_PLACE_ID = "INTENT_PLACE_ID";
    public static String INTENT_EXTRA_JSON = "INTENT_EXTRA_JSON";
    public static String INTENT_EXTRA_IS_EDIT = "INTENT_EXTRA_IS_EDIT";

    public static String INTENT_CONFETTI_DATA = "CONFETTI_DATA";
    public static String INTENT_SHOW_CONFETTI_FROM = "INTENT_SHOW_CONFETTI_FROM";

    public static String INTENT_PLACE_PICTURE = "INTENT_PLACE_PICTURE";
    public static String INTENT_PLACE_MAP = "INTENT_PLACE_MAP";
    public static String INTENT_SAY_ID = "INTENT_SAY_ID";

    /**
     * Unlike most keys in this class, the status key's text differs from its field name.
     */
    public static String INTENT_BROADCAST_STATUS = "Status";
    public static String INTENT_BROADCAST_DATA1 = "INTENT_BROADCAST_DATA1";
    public static String INTENT_BROADCAST_DATA2 = "INTENT_BROADCAST_DATA2";
    public static String INTENT_BROADCAST_DATA3 = "INTENT_BROADCAST_DATA3";

    public static String INTENT_POST_ID = "INTENT_POST_ID";
    /**
     * Twelve numbered general-purpose slots; nothing in this class fixes what each one holds.
     */
    public static String INTENT_DATA1 = "INTENT_DATA1";
    public static String INTENT_DATA2 = "INTENT_DATA2";
    public static String INTENT_DATA3 = "INTENT_DATA3";
    public static String INTENT_DATA4 = "INTENT_DATA4";
    public static String INTENT_DATA5 = "INTENT_DATA5";
    public static String INTENT_DATA6 = "INTENT_DATA6";
    public static String INTENT_DATA7 = "INTENT_DATA7";
    public static String INTENT_DATA8 = "INTENT_DATA8";
    public static String INTENT_DATA9 = "INTENT_DATA9";
    public static String INTENT_DATA10 = "INTENT_DATA10";
    public static String INTENT_DATA11 = "INTENT_DATA11";
    public static String INTENT_DATA12 = "INTENT_DATA12";

    public static String INTENT_SCREEN_TITLE = "INTENT_SCREEN_TITLE";
    public static String INTENT_SCREEN_FLOW = "INTENT_SCREEN_FLOW";
    public static String INTENT_SCREEN_TYPE = "INTENT_SCREEN_TYPE";
    public static String INTENT_TAB_POSITION = "INTENT_TAB_POSITION";
    public static String INTENT_PROFILE_TAB_VISIBLE = "INTENT_PROFILE_TAB_VISIBLE";

    /**
     * Key for the pending API call, as the constant's name states; its value is defined elsewhere.
     */
    public static String INTENT_PENDING_API_CALL_FOR = "INTENT_PENDING_API_CALL_FOR";

    /**
     * Codes 670 and 671 sit apart from the 9xx ranges above but still differ from every other code
     * here.
     */
    public static int INTENT_REQUEST_IMAGE_VIDEO = 670;
    public static int INTENT_REQUEST_IMAGE_VIDEO_FEEDBACK_UPLOAD = 671;

}
