/*
 * Declares the key strings and coded status values that the rest of the program shares, grouped by
 * the section comments into API responses, requests and status codes. Each field is public static
 * and not final, so the class acts as one shared table, and an assignment anywhere changes the
 * value for every reader. The class declares no instance fields. Two nested enums, RequestScreen
 * and ForceLogoutLogin, bind each constant to a numeric string that getAction returns. Several key
 * strings differ from their field names or only in letter case, and a few strings appear under two
 * fields, so code must match by the string itself.
 */
package com.lorrenia.resources.api;

/**
 * The class is abstract with no abstract method, and every member is static, so all uses go
 * through the class name; for example, ExApiKeys.Key_results evaluates to "results".
 */
public abstract class ExApiKeys {
    //Response Lists
    public static String Key_results = "results";
    public static String Key_verify_status = "verify_status";
    public static String Key_Ver_OTP = "Ver_OTP";
    public static String Msg_Message = "Msg_Message";
    public static String Key_User_Verify_Type= "User_Verify_Type";

    public static String Key_File_Type = "File_Type";
    //kudos Api's
    public static String Kudos_User_FilePath = "Kudos_User_FilePath";
    public static String Kudos_By = "Kudos_By";
    public static String Kudos_Count = "Kudos_Count";

    //Video Engagement
    public static String Video_View_Engmt = "Video_View_Engmt";

    //Grid Index
    public static String Grid_Index = "Grid_Index";

    /**
     * This is an int, unlike most codes in this class, so comparing it with a string code that has
     * the same digit never matches: Integer 1 and "1" are not equal under equals.
     */
    public static int REQ_RES_VALUE_Media_CATEGORY_MAP=1;

    //API Followers Status
    public static int API_FOLLOWERS_STATUS_BLOCKED_INT = 0;
    public static int API_FOLLOWERS_STATUS_UNBLOCKED_INT = 1;

    //Notification Engagement Value
    public static String NOTIFICATION_UNREAD_FLAG = "0";
    public static String NOTIFICATION_READ_FLAG = "1";

    //Followers Status
    public static String FOLLOWERS_STATUS_NONE = "0";
    public static String FOLLOWERS_STATUS_FOLLOW = "2";
    public static String FOLLOWERS_STATUS_FOLLOWING = "1";
    public static String FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL = "5";
    public static String FOLLOWERS_STATUS_BLOCKED = "3";

    //notification clear modes
    public static String Notifi_Clear_All = "1";
    public static String Notifi_See_All = "2";
    public static String Notifi_READ_All = "0";

    /**
     * This is declared apart from the first status block but belongs to the same code set, filling
     * the digit "4" between BLOCKED "3" and FOLLOW_NEED_APPROVAL "5".
     */
    public static String FOLLOWERS_STATUS_FOLLOWING_EACH_OTHER = "4";

    //Wall Feed Fellow Status
    public static String WALL_FELLOW_STATUS_FOLLOWING = "1";
    public static String WALL_FELLOW_STATUS_NOT_FOLLOWING = "0";

    //Message status
    public static String FOLLOWERS_STATUS_TWO_MSG = "Not following each other";
    public static String FOLLOWERS_STATUS_FOUR_MSG = "Following each other";

    public static String Spread_Type = "Spread_Type";
    public static String Post_Spread_Post_Text = "Post_Spread_Post_Text";
    public static String Post_Spread_Post_Text2 = "Post_Spread_Post_Text2";
    public static String Post_Spread_Type = "Post_Spread_Type";

    //Followers Status
    public static String FOLLOWERS_STATUS_FOLLOW_FOLLOWED_BY_YOU_BUT_APPROVAL_PENDDING = "8";
    public static String FOLLOWERS_STATUS_FOLLOW_FOLLWED_BY_YOU_BUT_BLOCKED_BY_USER = "9";
    public static String FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_NEED_APPROVAL = "6";
    public static String FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_BUT_BLOCK_FOLLOWER_BLOCKED_BY_LOGIN_USER = "7";

    public static String Privacy_Spread = "Privacy_Spread";
    public static String Spread_Privacy_Msg = "Spread_Privacy_Msg";

    /**
     * This search type is the string "1", while the follow request values just below are ints. A
     * JSON builder keeps the Java type, so "1" and 1 arrive as different JSON values.
     */
    public static String REQ_VALUE_FOLLOWERS_SEARCH_TYPE_FOLLOWING = "1";

    //Request Type request_Value_followerStatus
    public static int REQ_VALUE_FOLLOW = 0;
    public static int REQ_VALUE_UNFOLLOW = 1;
    public static int REQ_VALUE_UNBLOCK = 1;
    public static int REQ_VALUE_BLOCK = 0;
    public static int REQ_VALUE_FOLLOW_PENDING = 2;
    public static String REQ_VALUE_SPREAD = "spread";


    /**
     * Only the access states "2" and "3" are named. They are the same strings as
     * FOLLOWERS_STATUS_FOLLOW and FOLLOWERS_STATUS_BLOCKED, so a raw value cannot show which group
     * it came from.
     */
    public static String PRIVACY_STATUS_ACCESS_AFTER_APPROVAL = "2";
    public static String PRIVACY_STATUS_ACCESS_BLOCKED = "3";

    //RequestScreen
    public enum RequestScreen {
        //Key value pairs ****** never change the value of keys and always assign new value to new key.

        defaultScreen("0"),
        /**
         * The screen constants carry the strings "0" to "28", one per constant and none repeated;
         * for example, profile.getAction() returns "4". Each string currently equals the
         * constant's ordinal, but inserting a constant mid-list would shift the ordinals and not
         * the strings, so send getAction, not ordinal() or name(). The enum has no lookup from
         * string to constant, so matching a received value needs a scan of values().
         */
        wallFeed("1"),
        trending("2"),
        notification("3"),
        profile("4"),
        dashboard("5"),
        levelAndRewards("6"),
        create("7"),
        hasTaggPostList("8"),
        popularExplurgesList("9"),
        MilesExplurgedPostList("10"),
        CountryCityExplurgesPostList("11"),
        KudosSummaryPostList("12"),
        continentExplurgesPostList("13"),
        AdDetailsPage("14"),
        postDetails("15"),
        followersList("16"),
        followingList("17"),
        Travelgoue("18"),
        explore("19"),
        wallSearch("20"),
        placedetails("21"),
        chatting("22"),
        userPostList("23"),
        memoryLane("24"),
        savePost("25"),
        addBucketList("26"),
        spreadScreen("27"),
        settingScreen("28");

        /**
         * The field starts as "", but the constructor always overwrites it, because field
         * initializers run before the constructor body. Nothing else in the enum assigns it, so
         * each constant keeps its declared string.
         */
        private String action = "";
        private RequestScreen(String value) {
            this.action = value;
        }

        /**
         * This returns the string bound at declaration; for example, settingScreen gives "28". The
         * list's own comment fixes these strings, while constant names carry no such rule.
         */
        public String getAction() {
            return action;
        }
    }

    //Api
    public static String apiName="AN";
    public static String apiRequestData="rd";


    /**
     * These keys are lowercase, unlike most keys below. Message holds "message" while Msg_Message
     * holds "Msg_Message", and string lookups are case-sensitive, so the two never match each
     * other.
     */
    public static String code="code";
    public static String Message="message";
    public static String Data="data";

    /**
     * These are the lowercase forms. Place_Photo_Url_Path and Map_Url_Path further down hold the
     * same words in a different case and are different keys.
     */
    public static String place_photo_url_path = "place_photo_url_path";
    public static String place_photo_url = "place_photo_url";
    public static String map_url_path = "map_url_path";
    public static String map_url = "map_url";

    public static String place_photo_reference = "place_photo_reference";

    public static String total_explurges = "total_explurges";

    public static String total = "total";
    public static String isMockLocation = "isMockLocation";

    public static String Title = "title";

    public static String page_no = "page_no";

    public static String msg_heading = "msg_heading";
    public static String message_title = "message_title";

    public static String request_status = "request_status";

    public static String app_update_msg = "app_update_msg";

    public static String name_restriction = "name_restriction";
    public static String name_restriction_msg = "name_restriction_msg";

    public static String Meta_Title = "Meta_Title";
    public static String Meta_Description = "Meta_Description";
    public static String Meta_Image = "Meta_Image";

    public static String Title_Share = "Title_Share";

    //Ex Api's
    //Notifications
    public static String Notify_Type_ID = "Notify_Type_ID";
    public static String Notify_Type = "Notify_Type";
    public static String Notifi_ID = "Notifi_ID";

    /**
     * This differs from page_no above only in case. A JSON object or HashMap treats the two as
     * distinct keys, so the sender and the reader must use the same one.
     */
    public static String Page_No = "Page_No";
    public static String Media_ID = "Media_ID";
    public static String Media_Type = "Media_Type";
    public static String Media_Serial_No = "Media_Serial_No";
    public static String Post_Updated_Status = "Post_Updated_Status";
    public static String Media_BG_Color = "Media_BG_Color";
    public static String Screen_Flow = "Screen_Flow";
    public static String Screen_Type = "Screen_Type";
    public static String Created_DateTime = "Created_DateTime";
    public static String Updated_DateTime = "Updated_DateTime";
    public static String Thumb_Media_Path = "Thumb_Media_Path";
    public static String User_Current_Location = "User_Current_Location";
    public static String Cover_BG_Color = "Cover_BG_Color";
    public static String Shared_User_ID = "Shared_User_ID";
    public static String User_ID = "User_ID";
    /**
     * The field name says Wall, but the string is "Post_Media_Path". Only the string ends up as a
     * key, so renaming the field changes nothing that is sent or read.
     */
    public static String Wall_Media_Path = "Post_Media_Path";
    public static String Wall_Post_Map_Url = "Wall_Post_Map_Url";
    public static String profileAPI = "profileAPI";
    public static String User_Gender = "User_Gender";
    public static String User_SocialKey = "User_SocialKey";
    public static String User_FirstName = "User_FirstName";
    public static String User_Handle = "User_Handle";
    public static String User_Dob = "User_Dob";
    public static String User_Bio = "User_Bio";
    public static String User_City = "User_City";
    public static String User_Country = "User_Country";
    public static String User_City_Country = "User_City_Country";
    /**
     * These values end in "_STR" in capitals, unlike the field names. Matching goes by the value,
     * so the capital letters are what a payload must contain.
     */
    public static String User_City_Country_Str = "User_City_Country_STR";
    public static String User_Other_City_Country_Str = "User_Other_City_Country_STR";
    public static String User_Email_Mobile = "User_Email_Mobile";
    /**
     * This is the same string as User_Email_Mobile, so both fields name one key. Putting both into
     * one map leaves a single entry that holds whichever value was written last.
     */
    public static String User_E_M = "User_Email_Mobile";
    public static String User_Pict_MediaPath = "User_Pict_MediaPath";
    public static String User_Password = "User_Password";
    public static String User_Old_Password = "User_Old_Password";
    public static String User_New_Password = "User_New_Password";
    public static String User_TokenKey = "User_TokenKey";
    public static String User_Request_TokenKey = "User_Request_TokenKey";
    public static String User_Verify_Status = "User_Verify_Status";
    /**
     * This holds the same text as Key_Ver_OTP near the top, so the two fields are interchangeable
     * as keys, and a map keeps only one entry for them.
     */
    public static String Ver_OTP = "Ver_OTP";
    public static String Verify_Status = "Verify_Status";
    public static String Account_Verify_Status = "Account_Verify_Status";
    public static String User_Primary_Email = "User_Primary_Email";
    public static String User_Primary_Mobile = "User_Primary_Mobile";
    public static String Account_Type = "Account_Type";
    public static String Verify_Type = "Verify_Type";
    public static String OPT_Verify_Status = "OPT_Verify_Status";
    public static String User_Account_Type = "User_Account_Type";
    public static String AppInstallSourceDisplayName = "AppInstallSourceDisplayName";
    public static String Advertising_ID = "Advertising_ID";
    public static String AppInstallSource = "AppInstallSource";
    public static String App_Install_Time = "App_Install_Time";
    public static String App_Download_Status = "App_Download_Status";
    public static String App_Activity_Type = "App_Activity_Type";
    public static String Referrer_Click_Time = "Referrer_Click_Time";
    public static String BuildType = "BuildType";
    public static String NewUser = "New_User";
    public static String Network_Carrier = "Network_Carrier";
    public static String Network_Connection = "Network_Connection";
    public static String Phone_Code = "Phone_Code";
    public static String Country_Name = "Country_Name";
    public static String Country_Code = "Country_Code";
    /**
     * The key text is "Mobile_No", without the User_ prefix of the field name. As with NewUser
     * ("New_User") and Total_Explurgedin ("Total_Explurgeins"), check the string, not the field
     * name, when matching a payload.
     */
    public static String User_Mobile_No = "Mobile_No";
    public static String OTP_Code = "OTP_Code";
    public static String User_Profile_Name = "User_Profile_Name";
    public static String Blocked_Users_Count = "Blocked_Users_Count";
    public static String Explurgein_Left_Days = "Explurgein_Left_Days";
    public static String Will_Go_To_Left_Days = "Will_Go_To_Left_Days";
    public static String Total_Explurgedin = "Total_Explurgeins";
    public static String Total_Explurged_Level = "Total_Explurged_Level";
    public static String Bucket_Count = "Bucket_Count";
    public static String User_Friends_TokenKey = "User_Friends_TokenKey";
    public static String Current_City_Country = "Current_City_Country";
    public static String User_Profile_Cover = "User_Profile_Cover";
    public static String User_Cover_Pic = "User_Cover_Pic";
    public static String Profile_Picture = "Profile_Picture";
    public static String User_Thumb_ProfilePic = "User_Thumb_ProfilePic";
    public static String User_Wall_ProfilePic = "User_Wall_ProfilePic";
    public static String Badge_Status = "Badge_Status";
    public static String Last_Activity = "Last_Activity";
    public static String Online_Status = "Online_Status";
    public static String Activity_Type = "Activity_Type";
    public static String Profile_Info = "Profile_Info";
    public static String Explurged_Score = "Explurged_Score";
    public static String App_Version = "App_Version";
    public static String App_Version_Name = "App_Version_Name";
    public static String App_Version_Code = "App_Version_Code";
    public static String Version_Data = "Version_Data";
    public static String Device_Type = "Device_Type";
    public static String Access_Device_Type = "Access_Device_Type";
    public static String OS_Version = "OS_Version";
    public static String Brand_Name = "Brand_Name";
    public static String Brand_Model = "Brand_Model";
    public static String Fellow_ID = "Fellow_ID";
    public static String Fellow_UserID = "Fellow_UserID";
    public static String Managed_Fellow_UserID = "Managed_Fellow_UserID";
    public static String Explurged_Level = "Explurged_Level";
    public static String Miles_Explurged = "Miles_Explurged";
    public static String Followers_Count = "Followers_Count";
    public static String Following_Count = "Following_Count";
    public static String Request_Data = "Request_Data";
    public static String Current_Lat = "Current_Lat";
    public static String Current_Long = "Current_Long";
    public static String Place_Lat = "Place_Lat";
    public static String Place_Long = "Place_Long";
    public static String Search_Radius = "Search_Radius";
    public static String Search_Type = "Search_Type";
    public static String Search_Keywords = "Search_Keywords";
    public static String Place_ID = "Place_ID";
    public static String Server_Place_ID = "Server_Place_ID";
    public static String Place_Name = "Place_Name";
    public static String Place_City = "Place_City";
    public static String Place_Country = "Place_Country";
    public static String Address = "Address";
    public static String Distance = "Distance";
    public static String Other_Location = "Other_Location";

    public static String From_Datetime = "From_Datetime";
    public static String Place_Address = "Place_Address";
    public static String Items_Per_Page = "Items_Per_Page";
    public static String Locale = "Locale";
    public static String Fellow_Status = "Fellow_Status";
    public static String Other_Engmt = "Other_Engmt";

    public static String Creater_Name = "Creater_Name";
    public static String Creater_ProfilePic = "Creater_ProfilePic";
    public static String Creater_Thumb_ProfilePic = "Creater_Thumb_ProfilePic";
    public static String Creater_TokenKey = "Creater_TokenKey";

    public static String Tagged_User_ID = "Tagged_User_ID";
    public static String Media_Info = "Media_Info";
    public static String Post_Type = "Post_Type";
    public static String Post_Info = "Post_Info";
    public static String Category_ID = "Category_ID";
    public static String Category_Type = "Category_Type";
    public static String Collection_ID = "Collection_ID";
    public static String Post_String = "Post_String";
    public static String Post_String2 = "Post_String2";

    public static String Tagged_User_Name = "Tagged_User_Name";

    public static String User_Private_Key = "User_Private_Key";
    public static String User_Travel_By = "User_Travel_By";
    public static String Id_Proof = "Id_Proof";
    public static String Profile_Type = "Profile_Type";

    public static String Web_Support = "Web_Support";
    public static String Web_Exp_Video = "Web_Exp_Video";

    public static String Web_Privacy = "Web_Privacy";
    public static String Web_Terms = "Web_Terms";

    public static String Place_Photo_Url_Path = "Place_Photo_Url_Path";
    public static String Map_Place_Photo_Url = "Map_Place_Photo_Url";
    public static String Map_Place_Thumb_Photo = "Map_Place_Thumb_Photo";
    public static String Map_Update_Status = "Map_Update_Status";

    public static String Device_Unique_Id = "Device_Unique_Id";
    public static String Shared_Profile_Type = "Shared_Profile_Type";

    public static String Load_More_Data = "Load_More_Data";
    public static String User_Post_String = "User_Post_String";

    public static String Post_Map_Lat_Long = "Post_Map_Lat_Long";
    public static String Post_Map_Url = "Post_Map_Url";
    public static String Place_Map_Pic_Name = "Place_Map_Pic_Name";
    public static String Place_Type = "Place_Type";
    public static String User_Home_Lat_Long = "User_Home_Lat_Long";
    public static String Post_Place_Photo = "Post_Place_Photo";
    public static String User_Post_Privacy_Media = "User_Post_Privacy_Media";

    public static String Profile_BG_Color = "Profile_BG_Color";
    public static String Media_Share_Engmt = "Media_Share_Engmt";
    public static String Shared_Profile_Badge = "Shared_Profile_Badge";
    public static String Shared_Badge_Status = "Shared_Badge_Status";
    public static String Shared_User_Miles_Explurge = "Shared_User_Miles_Explurge";
    public static String Profile_Badge = "Profile_Badge";

    /**
     * Result codes are ints. A code read from JSON as a string must be parsed before it is
     * compared with these, since Integer 200 and "200" are never equal.
     */
    public static int Res_Code_200 = 200;
    public static int Res_Code_201 = 201;
    public static int Res_Code_204 = 204;
    public static int Res_Code_422 = 422;
    public static int Res_Code_423 = 423;
    public static int Res_Code_424 = 424;

    /**
     * The reminder choices run from 0 to 4 with no gaps, NONE first and CUSTOM last, each value
     * used once, so a new choice takes 5.
     */
    public static int REQ_RES_VALUE_WILLGOTO_REMINDER_NONE = 0;
    public static int REQ_RES_VALUE_WILLGOTO_REMINDER_DAILY = 1;
    public static int REQ_RES_VALUE_WILLGOTO_REMINDER_WEEKLY = 2;
    public static int REQ_RES_VALUE_WILLGOTO_REMINDER_MONTHLY = 3;
    public static int REQ_RES_VALUE_WILLGOTO_REMINDER_CUSTOM = 4;

    public static String Will_Go_To_Left_Month = "Will_Go_To_Left_Month";

    public static String Media_Save_Engmt = "Media_Save_Engmt";
    public static String Media_File_Count = "Media_File_Count";
    public static String Delete_Media_Files = "Delete_Media_Files";

    public static String Place_Image = "Place_Image";
    public static String Hash_Tag_Request = "Hash_Tag_Request";
    public static String User_Kudos_Count = "User_Kudos_Count";
    public static String Explurge_Text = "Explurge_Text";
    public static String Mention_User_ID = "Mention_User_ID";

    //Email_Mobile_Available
    public static String Email_Mobile_Available = "Email_Mobile_Available";
    public static String Post_Shares = "Post_Shares";

    public static String Post_Text = "Post_Text";
    public static String Post_String_Info = "Post_String_Info";
    public static String Post_Text_Tag = "Post_Text_Tag";
    public static String From_Place_ID = "From_Place_ID";
    public static String To_Place_ID = "To_Place_ID";
    public static String From_PlaceName = "From_PlaceName";
    public static String To_PlaceName = "To_PlaceName";
    public static String Media_FilePath = "Media_FilePath";
    public static String Post_Shared = "Post_Shared";
    public static String Post_Request = "Post_Request";
    public static String Post_Position = "Post_Position";

    public static String Latitude = "Latitude";
    public static String Longitude = "Longitude";

    public static String Device_Name = "Device_Name";
    public static String Auth_Key = "Auth_Key";
    public static String Token_Auth_ID = "Token_Auth_ID";

    /**
     * The value is "key", short and lowercase. Like every key here it is matched case-sensitively,
     * so "Key" would not find it.
     */
    public static String Headerkey = "key";
    public static String _id = "_id";

    public static String Request_Screen = "Request_Screen";

    public static String GCS_Video_Placeholder = "GCS_Video_Placeholder";
    public static String Video_Placeholder = "Video_Placeholder";

    public static String Tagged_User_Details = "Tagged_User_Details";

    public static String Device_Access_LatLong = "Device_Access_LatLong";
    public static String Device_Access_IP = "Device_Access_IP";

    public static String Total_Kudos_Count = "Total_Kudos_Count";
    public static String User_Kudos_Status = "User_Kudos_Status";

    public static String Place_Pic_Name = "Place_Pic_Name";

    public static String Shared_Post_ID = "Shared_Post_ID";
    public static String Shared_Post_Created_DateTime = "Shared_Post_Created_DateTime";
    public static String Shared_Post_Text = "Shared_Post_Text";
    public static String Shared_Post_Text_Tag = "Shared_Post_Text_Tag";
    public static String Shared_Post_Parent_ID = "Shared_Post_Parent_ID";
    public static String Shared_Post_Owner_TokenKey = "Shared_Post_Owner_TokenKey";
    public static String Shared_Post_Owner_Name = "Shared_Post_Owner_Name";
    public static String Shared_Post_Owner_ProfilePic = "Shared_Post_Owner_ProfilePic";
    public static String Shared_Post_Owner_Thumb_ProfilePic = "Shared_Post_Owner_Thumb_ProfilePic";

    public static String Place_Rating =  "Place_Rating";

    public static String Keywords = "Keywords";

    public static String Total_Replies =  "Total_Replies";
    public static String Comment_Username =  "Comment_Username";

    public static String Comment_User_TokenKey =  "Comment_User_TokenKey";
    public static String Comment_Reply_Details =  "Comment_Reply_Details";
    public static String Reason_Others =  "Reason_Others";

    public static String City_Search_Keywords =  "City_Search_Keywords";
    public static String City_Name =  "City_Name";
    public static String City_Country =  "City_Country";
    public static String City_ID =  "City_ID";

    public static String Total_Post_Shares =  "Total_Post_Shares";
    public static String User_Post_Type =  "User_Post_Type";
    public static String Total_Post_Says =  "Total_Post_Says";
    public static String User_Post_Privacy_Say =  "User_Post_Privacy_Say";

    public static String From_Lat_Long =  "From_Lat_Long";
    public static String To_Lat_Long =  "To_Lat_Long";
    /**
     * This holds plain "status", which is distinct from "verify_status", "request_status" and
     * "Request_Status"; each is its own key.
     */
    public static String Key_status =  "status";

    public static String Future_Travel_Date =  "Future_Travel_Date";

    public static String Post_ID =   "Post_ID";
    public static String Media_MIME_Type =   "Media_MIME_Type";

    public static String Reference_User_TokenKey =   "Reference_User_TokenKey";
    public static String Temp_Client_Post_ID =   "Temp_Client_Post_ID";
    //Devices Token
    public static String FCM_Device_Key =   "FCM_Device_Key";

    public static String Reward_ID =   "Reward_ID";
    public static String Reward_Image =   "Reward_Image";
    public static String Map_Url_Path =   "Map_Url_Path";
    public static String Map_Photo =   "Map_Photo";
    public static String Device_ID =   "Device_ID";
    public static String Device_Info =   "Device_Info";
    public static String Analytics_Info =   "Analytics_Info";
    public static String Deep_Link_Info =   "Deep_Link_Info";
    public static String Deep_Link_URI =   "Deep_Link_URI";
    public static String Link_Request_Type =   "Link_Request_Type";

    public static String Rewards_Msg =   "Rewards_Msg";

    /**
     * Totals come in plain and _V1 forms with different key text. This class does not map one form
     * to the other, so a reader must use the form the payload was written with.
     */
    public static String Total_Post_Kudos =   "Total_Post_Kudos";
    public static String Total_Post_Kudos_V1 =   "Total_Post_Kudos_V1";
    public static String Total_Post_Says_V1 =   "Total_Post_Says_V1";
    public static String Total_Post_Shares_V1 =   "Total_Post_Shares_V1";

    public static String Says_ID =   "Says_ID";
    public static String Says_DateTime =   "Says_DateTime";

    public static String Post_Edit_String =   "Post_Edit_String";
    public static String Says_Text =   "Says_Text";
    public static String Says_Privacy_Msg =   "Says_Privacy_Msg";
    public static String User_Post_Privacy_Spread =   "User_Post_Privacy_Spread";
    public static String Reply_Says_ID =   "Reply_Says_ID";
    public static String Comment_User_ProfilePic =   "Comment_User_ProfilePic";
    /**
     * Unlike the fields around it, the string here is not the field name in any case form. It
     * holds "pending", so search for the field, not its text, when finding where it is used.
     */
    public static String profile_update_pending = "pending";
    public static String Comment_User_Thumb_Img = "Comment_User_Thumb_Img";

    public static String Force_Logout_Login_Status =  "Force_Logout_Login_Status";

    public static String Count =  "Count";

    public static String SM_Account_Link =  "SM_Account_Link";

    /**
     * Three constants coded "0" to "2" are returned by getAction; for example, logoutByAdmin gives
     * "1". The comma before the lone semicolon is legal Java, so a new constant goes just above
     * that semicolon with the next unused string, "3".
     */
    public enum ForceLogoutLogin {
        defaultValue("0"),
        logoutByAdmin("1"),
        userPostDataFlush("2"),


        ;//Never change the value of keys and always assign new value to new key.

        /**
         * This follows the same pattern as in RequestScreen: the "" default never survives
         * construction, because the constructor assigns the declared string.
         */
        private String action = "";
        private ForceLogoutLogin(String value) {
            this.action = value;
        }

        public String getAction() {
            return action;
        }
    }


    /**
     * This is a different key from Future_Travel_Date declared earlier, so a value written under
     * one is not found under the other.
     */
    public static String Post_Future_Travel_Date =  "Post_Future_Travel_Date";

    public static String Reward_Coupon_Code = "Reward_Coupon_Code";
    public static String Disclaimer_Heading = "Disclaimer_Heading";
    public static String Disclaimer_Msg = "Disclaimer_Msg";

    public static String Tagged_User_Status = "Tagged_User_Status";

    public static String Request_Type = "Request_Type";
    /**
     * This differs from request_status near the top only in capitals. Both exist as separate keys,
     * and a case-sensitive lookup finds only the one whose case matches exactly.
     */
    public static String Request_Status = "Request_Status";

    public static String Exp_Essential_Url = "Exp_Essential_Url";

    public static String Device_Access_Location = "Device_Access_Location";

    public static String Push_Type = "Push_Type";

    public static String Sort_By = "Sort_By";
    public static String Auto_Push_DateTime  ="Auto_Push_DateTime";
    public static String Allow_Media_Saved  ="Allow_Media_Saved";
    public static String Allow_Says  ="Allow_Says";
    public static String Allow_Spread  ="Allow_Spread";

    /**
     * These Privacy_ keys sit beside the Allow_ keys above. The spread counterpart,
     * Privacy_Spread, is declared near the top with the value "Privacy_Spread".
     */
    public static String Privacy_Media_Saved  ="Privacy_Media_Saved";
    public static String Privacy_Says  ="Privacy_Says";

    public static String Engagement_User_Paths = "Engagement_User_Paths";
    public static String Pinned_Conversation_IDs = "Pinned_Conversation_IDs";

    /**
     * This is a separate key from Place_Image, Post_Place_Photo and place_photo_url. Each string
     * is matched exactly, so similar names do not share values.
     */
    public static String Place_Photo = "Place_Photo";


    /**
     * All initializers are literals that depend on no other field, so the order of declaration
     * does not affect any value, and new keys can be added anywhere in the class.
     */
    public static String Other_Msg = "Other_Msg";

}
