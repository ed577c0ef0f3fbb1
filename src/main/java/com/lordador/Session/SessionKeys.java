/*
 * Names the keys that session code passes to SharedPreferences, as public static strings, plus a
 * few fixed values stored under those keys. The class is abstract and all its members are static,
 * so code reads the fields through the class name. MySession uses several of them directly, for
 * example UserId, PostIdSaveInDraft, ProfileUpdateStatus, the coordinate keys and the app version
 * keys.
 */
package com.lordador.Session;

/**
 * Never needs instances; each field is reached statically.
 */
public abstract class SessionKeys
{

	/**
	 * The fields are not final, so assigning one anywhere changes the key used by every reader and
	 * writer.
	 */
	public static String Showcase = "Showcase";
	public static String AppIntro = "AppIntro";

	/**
	 * These two hold the values "0" and "1" rather than key names, so they are compared against
	 * stored data, not used to look it up.
	 */
	public static String POST_IN_NEW = "0";
	public static String POST_IN_EDIT = "1";
	public static String ExplurgingFrom = "ExplurgingFrom";
	public static String Video_Trim_Length = "Video_Trim_Length";
	public static String Compression_Image_Width="Compression_Image_Width";
	public static String Compression_Image_Height="Compression_Image_Height";
	public static String Compression_Image_Quality="Compression_Image_Quality";
	public static String Contact_Sync="Contact_Sync";
	public static String ShowcaseCongratsOnFirstPost = "ShowcaseCongratsOnFirstPost";
	/**
	 * A value, "1", rather than a key name, like POST_IN_NEW and POST_IN_EDIT.
	 */
	public static String ShowcaseSkiped = "1";

	public static String LorreniaIsEditMode="LorreniaIsEditMode";
	/**
	 * Read by MySession.getProfileUpdateStatusPref, which returns "" when nothing is saved.
	 */
	public static String ProfileUpdateStatus = "Profile_Update_Status";
	public static String PostTypeSaveInDraft="PostType";
	/**
	 * Stored as "PostId"; MySession.getPostID reads it with a default of "".
	 */
	public static String PostIdSaveInDraft="PostId";
	public static String appShowCaseVisibleForUser = "appShowCaseVisibleForUser";
	
	public static String LocationData = "locationData";
	public static String Say = "say";
	public static String Images ="image";
	public static String Along = "along";
	/**
	 * MySession.getUserId reads this key and returns "" when it is absent.
	 */
	public static String UserId = "userId";
	public static String Password = "password";
	public static String UserProfilePic = "UserProfilePic";
	public static String UserProfileLargePic = "UserProfileLargePic";
	/**
	 * ClearAllAfterSaveImportantData saves "" under this key after every clear.
	 */
	public static String UserProfileCoverPic = "UserProfileCoverPic";
	public static String User_Primary_Mobile = "User_Primary_Mobile";
	 public static String User_Primary_Email = "User_Primary_Email";
	 public static String User_Secondry_Email = "User_Secondry_Email"; 
	public static String Spread_Type = "Spread_Type";
	public static String Share_Text = "Share_Text";
	public static String Share_Heading = "Share_Heading";
	public static String Share_Invite_User_Deep_Link = "Invite_User_Deep_Link";
	public static String totalNotificationCountForUser = "totalNotificationCountForUser";
	public static String engagementScreenName = "engagementScreenName";
	public static String notificationPanelCount = "notificationPanelCount";
   /**
    * These three keys are read before MySession's clear and written back after it, so they survive
    * a clear.
    */
   public static String appVersionCheckJson = "appVersionCheckJson";
   public static String appVersionCheckLater = "appVersionCheckLater";
   /**
    * Same text as MySession.APP_VERSION_CODE, so both names point at one stored entry.
    */
   public static String appVersionCode = "appVersionCode";
   
    public static String exoPlayerPlayFileUrl = "exoPlayerPlayFileUrl";
    public static String exoPlayerPlayPositionH = "exoPlayerPlayPositionH";
		public static String exoPlayerPlayPositionV = "exoPlayerPlayPositionV";

	public static String LOCATION_UPDATE_DATETIME = "LOCATION_UPDATE_DATETIME";
	/**
	 * Stored as strings; MySession.getUserLatitude and getUserLongitude parse them and fall back
	 * to 0.0.
	 */
	public static String USER_LATITUDE = "user_latitude";
	public static String USER_LONGITUDE = "user_longitude";
	public static String USER_CURRENT_ADDRESS = "user_address";
	public static String USER_CURRENT_CITY = "user_city";
	public static String USER_CURRENT_COUNTRY = "user_country";
	public static String USER_CURRENT_COUNTRY_NAME = "user_country_name";


	public static String MILES_CHECK_DATE = "MILES_CHECK_DATA";
	/**
	 * Read by MySession.getMiles with an empty-string default.
	 */
	public static String UserMiles = "UserMiles";
	
	public static String wall_video_play_mute = "wall_video_play_mute";

	public static String Facebook = "Facebook";
	public static String Twitter = "Twitter";
	public static String _is_twitter_share_allowed = "_is_twitter_share_allowed";
	public static String _is_facebook_share_allowed = "_is_facebook_share_allowed";
	public static String _share_facebook_user_name = "_share_facebook_user_name";
	public static String _share_facebook_user_pic = "_share_facebook_user_pic";
	public static String _share_twitter_user_name = "_share_twitter_user_name";
	public static String _share_twitter_user_pic = "_share_twitter_user_pic";
	public static String _post_content_social_share = "_post_content_social_share";
	public static String _post_say_for_social_share = "_post_say_for_social_share";
	public static String _post_images_for_social_share = "_post_images_for_social_share";
	public static String _post_screenshot_for_social_share = "_post_screenshot_for_social_share";

}
