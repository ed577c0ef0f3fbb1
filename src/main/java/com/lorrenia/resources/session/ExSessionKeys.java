/*
 * Gives each stored value a key string equal to the field's own name. Extending SessionKeys lets
 * callers reach its inherited keys as ExSessionKeys.X beside these, and a field here with the same
 * name as one there would hide it. The fields are static but not final, so they are not
 * compile-time constants: they cannot be switch case labels, and assigning one at runtime changes
 * the key for every later read and write.
 */
package com.lorrenia.resources.session;

import com.lordador.Session.SessionKeys;

/**
 * Key names of the ExSession store. MySession writes every value to both stores under the same name,
 * so the keys it shares are taken from SessionKeys; each other value is its own name.
 */
public abstract class ExSessionKeys extends SessionKeys {

    /**
     * Fields are sorted by ASCII code, so names starting with an upper-case letter come first and
     * those from app_logged_in on come last. For example, NotificationUnSeenCount sorts before
     * Notification_Confetti_Data because 'U' is below '_'.
     */
    public static String App_Bottom_Tab_Position = "App_Bottom_Tab_Position";
    public static String App_Icon_Web_URI = "App_Icon_Web_URI";
    public static String App_Logo_Dark = "App_Logo_Dark";
    public static String App_Logo_Light = "App_Logo_Light";
    public static String Captain_Badge_Profile_Text = "Captain_Badge_Profile_Text";
    public static String Clarity_SDK_Status = "Clarity_SDK_Status";
    public static String Event_Deep_Link_Uri = "Event_Deep_Link_Uri";
    public static String Event_Deep_Link_Uri_Is_From_Deep_Link_Click = "Event_Deep_Link_Uri_Is_From_Deep_Link_Click";
    /**
     * This key ends in "count" while the next one ends in "Count". Java string comparison is
     * case-sensitive, so each key must be spelled exactly as here.
     */
    public static String Exp_App_Open_count = "Exp_App_Open_count";
    public static String Exp_App_Session_Count = "Exp_App_Session_Count";
    public static String FB_socialIconVisibleStatus = "FB_socialIconVisibleStatus";
    public static String FirstOpenMonetizationScreen = "FirstOpenMonetizationScreen";
    public static String First_Name = "First_Name";
    public static String MockLocationStatus = "MockLocationStatus";
    public static String MonetizationStatus = "MonetizationStatus";
    public static String MsgMod_BLOCK_MSG = "MsgMod_BLOCK_MSG";
    public static String MsgMod_CLEAR_CHAT_MSG = "MsgMod_CLEAR_CHAT_MSG";
    public static String MsgMod_CONVERSATION_DEL_MSG = "MsgMod_CONVERSATION_DEL_MSG";
    public static String MsgMod_CONVERSATION_REQ_MSG = "MsgMod_CONVERSATION_REQ_MSG";
    public static String MsgMod_DELETE_MESSAGE_MSG = "MsgMod_DELETE_MESSAGE_MSG";
    public static String MsgMod_DELETE_REQUEST_MSG = "MsgMod_DELETE_REQUEST_MSG";
    public static String MsgMod_DELETE_USER_ACCOUNT_MSG_BODY = "MsgMod_DELETE_USER_ACCOUNT_MSG_BODY";
    public static String MsgMod_DELETE_USER_ACCOUNT_MSG_TITLE = "MsgMod_DELETE_USER_ACCOUNT_MSG_TITLE";
    public static String MsgMod_FORWARDED_MEDIA_MSG_COUNT = "MsgMod_FORWARDED_MEDIA_MSG_COUNT";
    public static String MsgMod_FORWARDED_MSG_ERR = "MsgMod_FORWARDED_MSG_ERR";
    public static String MsgMod_FORWARD_FELLOW_SELECT_MSG = "MsgMod_FORWARD_FELLOW_SELECT_MSG";
    public static String MsgMod_MESSAGE_FORWARD_SELECT_MSG = "MsgMod_MESSAGE_FORWARD_SELECT_MSG";
    public static String MsgMod_REPORT_MESSAGES_MSG = "MsgMod_REPORT_MESSAGES_MSG";
    public static String MsgMod_UNBLOCK_MSG = "MsgMod_UNBLOCK_MSG";
    public static String NAME_RESTRICTION = "NAME_RESTRICTION";
    public static String NAME_RESTRICTION_MSG = "NAME_RESTRICTION_MSG";
    public static String Nivu_Text_Data = "Nivu_Text_Data";
    public static String NotificationUnSeenCount = "NotificationUnSeenCount";
    public static String Notification_Confetti_Data = "Notification_Confetti_Data";
    public static String PROFILE_TYPE = "PROFILE_TYPE";
    public static String PostStringTemplate = "PostStringTemplate";
    public static String ProfileHandle = "ProfileHandle";
    public static String Profile_Badge = "Profile_Badge";
    public static String Profile_Deep_Link = "Profile_Deep_Link";
    public static String Profile_QR_Data = "Profile_QR_Data";
    public static String Profile_QR_Link_Data = "Profile_QR_Link_Data";
    public static String SAVED_POST_ID = "SAVED_POST_ID";
    /**
     * This key and Say_Post_Spread_Msg_Show_Counter are two separate strings, even though the
     * longer one begins with this one's full text.
     */
    public static String Say_Post_Spread_Msg = "Say_Post_Spread_Msg";
    public static String Say_Post_Spread_Msg_Show_Counter = "Say_Post_Spread_Msg_Show_Counter";
    public static String Says_Privacy_Msg = "Says_Privacy_Msg";
    public static String SpreadPostStringTemplate = "SpreadPostStringTemplate";
    public static String Spread_Privacy_Msg = "Spread_Privacy_Msg";
    public static String TotleLorreniaCount = "TotleLorreniaCount";
    public static String USER_Bio = "USER_Bio";
    public static String USER_COUNTRY_DIAL_CODE = "USER_COUNTRY_DIAL_CODE";
    public static String USER_OTHER_LOCATION_LATITUDE = "USER_OTHER_LOCATION_LATITUDE";
    public static String USER_OTHER_LOCATION_LONGITUDE = "USER_OTHER_LOCATION_LONGITUDE";
    public static String USER_PROFILE_CITY_CODE = "USER_PROFILE_CITY_CODE";
    public static String USER_PROFILE_COUNTRY_CODE = "USER_PROFILE_COUNTRY_CODE";
    public static String User_City = "User_City";
    public static String User_City_Country = "User_City_Country";
    public static String User_Ex_Level_Count = "User_Ex_Level_Count";
    public static String User_Privacy_Save_Media_Status = "User_Privacy_Save_Media_Status";
    public static String User_Privacy_Says_Status = "User_Privacy_Says_Status";
    public static String User_Privacy_Spread_Status = "User_Privacy_Spread_Status";
    public static String User_RegistrationDate = "User_RegistrationDate";
    public static String User_Verify_Badge_Status = "User_Verify_Badge_Status";
    public static String Video_Audio_Mute_Msg = "Video_Audio_Mute_Msg";
    /**
     * From here on, names start lower-case and mix snake_case with camelCase (isNewUser beside
     * is_Message_Mod_User_Registered); each is used exactly as spelled.
     */
    public static String app_logged_in = "app_logged_in";
    public static String chat_auth_token = "chat_auth_token";
    public static String dark_mode_on_off = "dark_mode_on_off";
    public static String f_s_credentials = "f_s_credentials";
    public static String gc_token = "gc_token";
    public static String isNewUser = "isNewUser";
    public static String is_Message_Mod_User_Registered = "is_Message_Mod_User_Registered";
    public static String media_label_confidence = "media_label_confidence";
    public static String profileTypeCategory = "profileTypeCategory";
    public static String restrictedSocialAccountMsg = "restrictedSocialAccountMsg";
    public static String social_Spread_allowed_fb = "social_Spread_allowed_fb";

    /**
     * Field names inside the stored f_s_credentials JSON, read by their toString().
     */
    public enum f_s_cred_param {
        /**
         * toString() of an enum constant returns its declared name when not overridden, and none
         * is here. So each name must match its JSON field exactly, case included: API_Key reads
         * the field API_Key. Renaming a constant changes the field it reads, while reordering
         * changes only ordinal().
         */
        API_Key, App_ID_Android, ProjectId, StorageBucket, bucketFolderPath, bucketFolderPath_Badge_Documents, bucketFolderPath_Badge_Selfie, bucketFolderPath_Cover, bucketFolderPath_Place_Map, bucketFolderPath_Place_Photo, bucketFolderPath_Profile, chatMediaProcessBucketPath, chat_bucketFolderPath, feedback_bucketFolderPath, pm_bucketFolderPath
    }
}
