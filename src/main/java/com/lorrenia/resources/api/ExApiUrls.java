/*
 * Registry of backend endpoint addresses, request tag strings and short action codes for the app's
 * API calls, held entirely in static fields and nested enums. One base address is read from the
 * lorrenia.backend system property when the class initializes. Backend URLs are then built by
 * string concatenation from BaseUrl, either directly or through BaseAPIUrl, BaseAPIUrUat and
 * Chat_STAGE_TYPE. Static fields initialize in textual order, so each derived string is fixed once
 * at class load, and reassigning a base field later leaves every string already built from it
 * unchanged. Each nested enum wraps one value returned by getAction, which is a full URL for some
 * constants and a short code for others, so callers must know which kind a given constant carries.
 */
package com.lorrenia.resources.api;

/**
 * Declared abstract and given only static members, so it cannot be created with new; every value
 * is read as ExApiUrls.name or through a nested enum.
 */
public abstract class ExApiUrls {

    /**
     * These three settings are public and non-final, so any code may overwrite them at runtime.
     * None of the URL strings in this class is built from them, so changing them does not move any
     * endpoint.
     */
    public static boolean isLogShow = false;
    public static boolean isLiveBuild = true;
    public static int buildType = 1;

    public static String BaseMediaUrl = "http";

    /**
     * The deep-link domains are bare host names with no scheme, path or trailing slash, unlike
     * BaseUrl, so code that builds a link from them must add the scheme and separators itself.
     */
    public static String devDeepLinkDomain = "dev.travelapp.example";
    public static String liveDeepLinkDomain = "api.travelapp.example";
    public static String mainDeepLinkDomain = "travelapp.example";

    /**
     * The lorrenia.backend system property (the backend stand-in's address) replaces the host.
     */
    public static String BaseUrl = System.getProperty("lorrenia.backend", "https://api.travelapp.example").replaceAll("/$", "") + "/";
    /**
     * A path segment that carries its own trailing slash. Chat endpoints built as BaseAPIUrl +
     * Chat_STAGE_TYPE + name rely on that slash: addMessage becomes BaseUrl +
     * "stageapi/chat_stage/addMessage". The chat entries written with a literal "chat/" path, such
     * as Api_getChatUser, Api_messageForward and Api_multiForward, do not use this field, so
     * editing it will not move them.
     */
    public static String Chat_STAGE_TYPE = "chat_stage/";
    /**
     * BaseUrl strips one trailing slash from the property value and then appends one, so a value
     * "B/" and a value "B" both become "B/". A value ending in two slashes keeps one of them and
     * gains another. BaseAPIUrl is then "B/stageapi/". The declarators in this statement run left
     * to right, so BaseUploadAPIUrl copies BaseAPIUrl's value at that moment, and appVersionCheck,
     * BaseAPIUrUat and BaseAPIUrProd can read fields declared before them. The property must be
     * set before ExApiUrls first initializes, because it is read only once.
     */
    public static String BaseAPIUrl = BaseUrl + "stageapi/", BaseUploadAPIUrl = BaseAPIUrl,

    lorreniaShareURL ="Lorrenia App : https://travelapp.example/",
            DomainUriPrefix = "https://app.travelapp.example/dl",
            DomainUriPrefixV1 = "https://www.travelapp.example?Push_Type=",

    DeepLinkAndroidParameters =  "com.lordador",
    DeepLinkIosParameters = "com.veensa.Lorrenia-iOS",

    DeepLinkPostId = "Post_ID",
    DeepLinkUserTokenKey = "User_TokenKey",
    DeepLinkPlaceId = "Place_Id",
    DeepLinkAdsId = "Ads_ID",
    DeepLinkAdvertiserID = "Advertiser_ID",
            DeepLinkPushType = "Push_Type",

    DeepLinkUserName = "name",
     DeepLinkUserBio = "bio",



            DeepLinkAppStoreId = "YOUR_APP_STORE_ID",

    appVersionCheck = BaseAPIUrl + "appVersionCheck/",
            BaseAPIUrUat = BaseUrl + "service/v1/",
            BaseAPIUrProd = BaseUrl + "prod/";

    /**
     * Each field ending in Encrypted appends an opaque path segment to BaseAPIUrUat, or to BaseUrl
     * in the case of nivuEncrypted. nivuEncrypted has the same text as
     * NivuEAN.nivuApiUrlEncrypted. shareProfileQRCodeEncrypted has the same text as
     * deepLinkApiUrlEncrypted. Each pair is written out twice, so editing one copy leaves the
     * other as it was. The last field in this statement is an HTTP Cache-Control value, not a URL:
     * max-age counts seconds, and 2592000 / 86400 is 30 days.
     */
    public static String nivuEncrypted = BaseUrl + "nivu/9fqtmx2h4rsv0eplcud7wibknagjyhor3tsezf",
                        shareProfileQRCodeEncrypted = BaseAPIUrUat + "10sdjhbnssdhjdshj7632yusjd8732dskj87we",
                        userApiUrlEncrypted = BaseAPIUrUat + "2b770c04d41c43d46ee6f8ef6bce1ddf194e0a",
                        postApiUrlEncrypted = BaseAPIUrUat + "c25e52f8805caaafa34666ca6cc2e951e1178f",
                        exploreApiUrlEncrypted = BaseAPIUrUat + "e3a8905bb189de310991987b6170dda5d022f1",
                        notificationApiUrlEncrypted = BaseAPIUrUat + "b56cc8189a991882cb2adac146b56f96fd3ca6",
                        placeApiUrlEncrypted = BaseAPIUrUat + "4ad40f520224cac12914a9f005d41e4bd46ba8",
                        adsApiUrlEncrypted = BaseAPIUrUat + "00af043969fa8b4df1fff20959239576192025",
            Firebase_Cache_Control = "public, max-age=2592000";

    // User module APIs
    public static String loginUser = BaseAPIUrl + "loginUser/V1.0",
            addUser = BaseAPIUrl + "addUser/",
            randomCommonErrorLogs = BaseAPIUrl + "randomCommonErrorLogs/",
            userProfileDetails = BaseAPIUrl + "userProfileDetails/",
            userProfileUpdate = BaseAPIUrl + "userProfileUpdate/",
            userForgotPassword = BaseAPIUrl + "userForgotPassword/",
            userOTPVerification = BaseAPIUrl + "userOTPVerification/",
            userSetNewPassword = BaseAPIUrl + "userSetNewPassword",
            usersList = BaseAPIUrl + "usersList/",
            API_feedbackSupport_URL = BaseAPIUrl + "feedbackSupport/",
            userChangePassword = BaseAPIUrl + "userChangePassword/";

    // Post module APIs
    public static String addPost = BaseAPIUrl + "addPost/",
            addPost1 = BaseAPIUrl + "addPost/V1/",
            allPostsList = BaseAPIUrl + "allPostsList/",
            allPostsList1 = BaseAPIUrl + "allPostsList1/",
            postDetails = BaseAPIUrl + "postDetails/",
            addPostSays = BaseAPIUrl + "addPostSays/",
            addPostSaysReply = BaseAPIUrl + "addPostSaysReply/",
            userFriendList = BaseAPIUrl + "userFriendList/",
            addFriendRequest = BaseAPIUrl + "addFriendRequest/",
            addUpdateKudos = BaseAPIUrl + "addUpdateKudos/",
            postTaggedUsers = BaseAPIUrl + "postTaggedUsers/",
            postKudosList = BaseAPIUrl + "postKudosList/",
            editPostSaysReplies = BaseAPIUrl + "editPostSaysReplies/",
            deletePostSaysReplies = BaseAPIUrl + "deletePostSaysReplies/",
            postShare = BaseAPIUrl + "postShare/",
            postShareList = BaseAPIUrl + "postShareList/";

    // Explore Module APIs
    public static String lorreniaSummaryList = BaseAPIUrl + "lorreniaSummaryList/",
            lorreniaSummaryLists = BaseAPIUrl + "lorreniaSummaryLists/",
            lorreniaSpreadSummary = BaseAPIUrl + "lorreniaSpreadSummary/",
            userContinentSummary = BaseAPIUrl + "userContinentSummary/",
            countryExplurgedSummaryList = BaseAPIUrl + "countryExplurgedSummaryList/",
            countryExplurgedSearchSummary = BaseAPIUrl + "countryExplurgedSearchSummary/",
            cityExplurgedSummaryList = BaseAPIUrl + "cityExplurgedSummaryList/",
            cityExplurgedSearchSummary = BaseAPIUrl + "cityExplurgedSearchSummary/",
            userProfilePlaceSearchSummary = BaseAPIUrl + "userProfilePlaceSearchSummary/",
            tag_userProfilePlaceSearchSummary= "userProfilePlaceSearchSummary",

            usersKudosSummaryList = BaseAPIUrl + "usersKudosSummaryList/",
            usersKudosSearchSummary = BaseAPIUrl + "usersKudosSearchSummary/",

            milesExplurgedList = BaseAPIUrl + "milesExplurgedList/",

            nameGenderDobprofileUpdates = BaseAPIUrl + "nameGenderDobprofileUpdates/",
            countryCityList = BaseAPIUrl + "countryCityList/",
            cityCountryProfileUpdate = BaseAPIUrl + "cityCountryProfileUpdate/",
            userNotificationList = BaseAPIUrl + "userNotificationList/",
            userGroupNotificationList = BaseAPIUrl + "userGroupNotificationList/",
            userGroupNotificationDetails = BaseAPIUrl + "userGroupNotificationDetails",
            userNotificationSingleDelete = BaseAPIUrl + "notificationSingleDelete",
            userNotificationItemDelete = BaseAPIUrl + "notificationItemDelete",
            userGroupPlaceList = BaseAPIUrl + "userGroupPlaceList",
            addRemoveBucketList = BaseAPIUrl + "addRemoveBucketList",
            addMasterBucketList = BaseAPIUrl + "masterBucketList",
            userPlaceListByCategory = BaseAPIUrl + "userPlaceListByCategory",

            userLogout = BaseAPIUrl + "userLogout/";

    // Post update and places APIs
    public static String updatePost = BaseAPIUrl + "updatePost/",
            updatePostNew = BaseAPIUrl + "updatePost/V1/",
            deletePost = BaseAPIUrl + "deletePost/",
            addCustomAddress = BaseAPIUrl + "addCustomAddress/",
            placeIDSearchResult = BaseAPIUrl + "placeIDSearchResult/",
            nearByKeywordPlacesList = BaseAPIUrl + "nearByKeywordPlacesList/V2.0",
            placesList = BaseAPIUrl + "placesList1",
            nearByPlacesListv1 = BaseAPIUrl + "nearByPlacesList/V1.0";




    // Image upload APIs
    public static String addPostMedia = BaseUploadAPIUrl + "addPostMedia/",
            addPostMediaNew =BaseUploadAPIUrl + "addPostMediaNew/",
            bulkPostMediaUpload = BaseUploadAPIUrl + "bulkPostMediaUpload/",
            updatePostMedia = BaseUploadAPIUrl + "updatePostMedia/",

            updateUserProfilePic = BaseUploadAPIUrl + "updateUserProfilePic/",
            updateUserProfilePicNew = BaseUploadAPIUrl + "updateUserProfilePic/V1/",


            Api_updateUserCoverPic = BaseUploadAPIUrl + "updateUserCoverPic/",
            updateUserCoverPicNew = BaseUploadAPIUrl + "updateUserCoverPic/V1/",
            placesMapPlacePhotoUpdate = BaseUploadAPIUrl + "placesMapPlacePhotoUpdate/",

            // Resumable Image upload APIs
            addPostMediaResumable = BaseUploadAPIUrl + "addPostMediaResumable/",
            updatePostMediaResumable = BaseUploadAPIUrl + "updatePostMediaResumable/";



    // Tag
    public static String lorreniaImages = BaseAPIUrl + "lorreniaImages/",
            Api_UserOTPVerification = "Api_UserOTPVerification",
            Api_ForgotPassword = "Api_ForgotPassword",
            Api_AddUser = "Api_AddUser",
            Api_UserFriendList = "Api_UserFriendList",
            Api_addPostMedia = "Api_addPostMedia",
            Api_UsersList = "Api_UsersList",
            Api_LoginUser = "Api_LoginUser",
            Api_AddPost = "Api_AddPost",
            Api_AddFriendRequest = "Api_AddFriendRequest",
            Api_UserProfileUpdate = "Api_UserProfileUpdate",
            Api_UserProfileDetails = "Api_UserProfileDetails",
            Api_AllPostsList = "Api_AllPostsList",
            Api_AddUpdateKudos = "Api_AddUpdateKudos",
            Api_PostSaysList = "Api_PostSaysList",
            Api_AddPostSays = "Api_AddPostSays",
            Api_Tag_SaysReply = "Api_AddPostSaysReply",
            Api_PostTaggedUsers = "Api_PostTaggedUsers",
            Api_PostKudosList = "Api_PostKudosList",
            Api_PostSaysReplies = "Api_PostSaysReplies",
            Api_PostShare = "Api_PostShare",
            Api_PostShareList = "Api_PostShareList",
            Api_lorreniaSummaryList = "Api_lorreniaSummaryList",
            Tag_userContinentSummary = "userContinentSummary",

            Api_countryExplurgedSummaryList = "Api_countryExplurgedSummaryList",
            Api_cityExplurgedSummaryList = "Api_cityExplurgedSummaryList",
            Api_usersPlacesSummaryList = "Api_usersPlacesSummaryList",
            Api_usersKudosSummaryList = "Api_usersKudosSummaryList",
            Api_milesExplurgedList = "Api_milesExplurgedList",
            Api_nameGenderDobprofileUpdates = "Api_nameGenderDobprofileUpdates",
            Api_updateUserProfilePic = "Api_updateUserProfilePic",
            Api_countryCityList = "Api_countryCityList",
            Api_cityCountryProfileUpdate = "Api_cityCountryProfileUpdate",
            Api_userNotificationList = "Api_userNotificationList",
            Api_userLogout = "Api_userLogout",

    Api_postDetails = "Api_postDetails",
            Api_placeIDSearchResult = "Api_placeIDSearchResult",
            Api_placesListUrl = "Api_placesListUrl",
            Api_addCustomAddress = "Api_addCustomAddress",

    Api_updatePost = "Api_updatePost",
            Api_deletePost = "Api_deletePost",

    API_nearByKeywordPlacesUrl = "API_nearByKeywordPlacesUrl",


            API_notificationReadUnread="notificationReadUnread" ,

            API_notificationReadUnreadURL = BaseAPIUrl + "notificationReadUnread",



            API_USER_SEARCH = "userSearchResult",

            API_USER_SEARCH_URL = BaseAPIUrl + "userSearchResult",



            API_FOLLOWERS = "followers",

            API_FOLLOWERS_URL = BaseAPIUrl + "followers",



            API_FOLLOWING = "followingUsers",

            API_FOLLOWING_URL = BaseAPIUrl + "followingUsers",



            API_PROFILE_FOLLOWING_URL = BaseAPIUrl + "userProfileFellowExplurgers",

            API_PROFILE_FOLLOWING_SEARCH_URL = BaseAPIUrl + "userFellowProfileSearch/",



            API_BLOCKED_USER_LIST = "blockedUsersList",

            API_BLOCKED_USER_LIST_URL = BaseAPIUrl + "blockedUsersList",



            API_UNBLOCKED_USER = "blockUnblockRequest",

            API_BLOCKED_USER_TAG = "blockRequest",

            API_UnBLOCKED_USER_URL = BaseAPIUrl + "blockUnblockRequest",



            API_AddFriendRequest = "addFriendRequest/",

            API_AddFriendRequest_URL = BaseAPIUrl + "addFriendRequest/",



            API_FOLLOWING_SEARCH = "followingSearchResult",

            API_FOLLOWING_SEARCH_URL = BaseAPIUrl + "followingSearchResult/",



    API_FOLLOW_SEARCH = "followerSearchResult",

            API_FOLLOW_SEARCH_URL = BaseAPIUrl + "followerSearchResult/",



            API_BLOCKUSER_SEARCH = "blockedUserSearchResult",

            API_BLOCKUSER_SEARCH_URL = BaseAPIUrl + "blockedUserSearchResult/",



    API_CITY_COUNTRY_RESULT_TAG = "cityCountryResult",

            API_CITY_COUNTRY_RESULT_URL = BaseAPIUrl + "cityCountryResult/",

            API_CITY_COUNTRY_RESULT_URL2 = BaseAPIUrl + "cityCountryResult/",
    expCountryCityList = BaseAPIUrl + "expCountryCityList",



            API_socialUserProfileUpdate_TAG = "socialUserProfileUpdate",
            API_socialUserProfileUpdate_URL = BaseAPIUrl + "socialUserProfileUpdate/",
            API_socialUserEmailMobileCheck_TAG = "socialUserEmailMobileCheck",
            API_socialUserEmailMobileCheck_URL = BaseAPIUrl + "socialUserEmailMobileCheck/",
            Api_notificationReadClearAll_TAG = "notificationReadClearAll",
            Api_notificationReadClearAll_URL = BaseAPIUrl + "notificationReadClearAll",
            Api_dashboardNotice_TAG = "dashboardNotice",
            Api_dashboardNotice_URL = BaseAPIUrl + "dashboardNotice2",
            Api_suggestedFriendList_TAG = "suggestedFriendList",
            Api_suggestedFriendList_URL = BaseAPIUrl + "suggestedFriendList",

            Api_userAlongwithList_TAG = "userAlongwithList",
            Api_userAlongwithList_URL = BaseAPIUrl + "userAlongwithList",

            Api_alongwithSearchResult_TAG = "alongwithSearchResult",
            Api_Along_With_SearchResult_URL = BaseAPIUrl + "alongwithSearchResult",


            Api_hidePost_TAG = "hidePost",
            Api_hidePost_URL = BaseAPIUrl + "hidePost",

    Api_reportPost_TAG = "reportPost",
            Api_reportPost_URL = BaseAPIUrl + "reportPost",
            Api_reportUserAccount_URL = BaseAPIUrl + "reportUserAccount",
            Api_reportPostReason_TAG = "reportPostReason",
            Api_reportPostReason_URL = BaseAPIUrl + "reportPostReason",

            Api_postUserUnTagged_TAG = "postUserUnTagged",
            Api_postUserUnTagged_URL = BaseAPIUrl + "postUserUnTagged",
            Api_updateUserCoverPicTAG = "updateUserCoverPic",

            Api_recentPlaceList_TAG = "recentPlaceList",
            Api_recentPlaceList_URL = BaseAPIUrl + "recentPlaceList",

            Api_keywordToPlacesListTAG = "keywordToPlacesList",
            Api_keywordToPlacesList_URL = BaseAPIUrl + "keywordToPlacesList/",

    keywordToPlacesList_v2 = BaseAPIUrl + "keywordToPlacesList/V2.0/",



            Api_masterDataTAG = "masterDataCount",

            Api_masterData_URL = BaseAPIUrl + "masterDataCount",


    API_TAG_FOLLOW = "API_TAG_FOLLOW",
            API_TAG_UNFOLLOW = "API_TAG_UNFOLLOW",
            API_TAG_FOLLOW_FOR_PENDDING = "API_TAG_FOLLOW_FOR_PENDDING",
            API_TAG_MEMORY_SEARCH = "memoryLaneSearch",
            API_memoryLaneSearch_URL = BaseAPIUrl + "memoryLaneSearch",
            API_TAG_MEMORY_SEARCH_RESULT = "memoryLaneSearchResult",
            API_milesExplurgedList_URL = BaseAPIUrl + "milesExplurgedList",
            userMonthMilesExplurgedList = BaseAPIUrl + "userMonthMilesExplurgedList/",
            monthYearMilesFilter = BaseAPIUrl + "monthYearMilesFilter/",
            API_countryCityFilterList_URL = BaseAPIUrl + "countryCityFilterList",
            API_userEmailMobileUpdate_URL = BaseAPIUrl + "userEmailMobileUpdate",
            API_userAccountOTPVerifyStatus_URL = BaseAPIUrl + "userAccountOTPVerifyStatus",
            API_mobileOTPVerification_URL = BaseAPIUrl + "mobileOTPVerification",
            API_GET_CountryList = BaseAPIUrl + "countryList",
            API_GET_WallDisplayColourCodes = BaseAPIUrl + "wallDisplayColourCodes",
            API_BucketList = BaseAPIUrl + "bucketList",
            API_bucketSearchResult = BaseAPIUrl + "bucketSearchResult",
            popularExplurgesList = BaseAPIUrl + "popularExplurgesList",
            popularExplurgesCategories = BaseAPIUrl + "popularExplurgesCategories",
            mostPopularTags = BaseAPIUrl + "mostPopularTags",


            TagKeywordSearch = BaseAPIUrl + "TagKeywordSearch",
            TagKeywordSearchResult = BaseAPIUrl + "TagKeywordSearchResult",
            TagKeywordSearchResultNew = BaseAPIUrl + "TagKeywordSearchResult/V1",
            placeReviewByUser = BaseAPIUrl + "placeReviewByUser",

            Social_Explurgin_Screenshot = BaseAPIUrl + "socialExplurgedScreenShot",
            userExplurgedLevel = BaseAPIUrl + "userExplurgedLevel",
            userExplurgedLevel1 = BaseAPIUrl + "userExplurgedLevel1",
            postEngagementInfo = BaseAPIUrl + "postEngagementInfo",
            addPostEngagement = BaseAPIUrl + "addPostEngagement",
            explurgePlaceDetails  = BaseAPIUrl + "explurgePlaceDetails",
            placeRatingByLorrenia  = BaseAPIUrl + "placeRatingByLorrenia",
            showcaseStatusUpdate  = BaseAPIUrl + "showcaseStatusUpdate",
            milesCheck  = BaseAPIUrl + "milesCheck",
            placePhotoUpdate  = BaseAPIUrl + "placePhotoUpdate",
            LorreniaUserGuide  = BaseAPIUrl + "LorreniaUserGuide",

            BadgeVerificationData = BaseAPIUrl + "BadgeVerificationData1",
            userBadgeVerifyRequest = BaseAPIUrl + "userBadgeVerifyRequest",
            userBadgeVerifyRequestNew = BaseAPIUrl + "userBadgeVerifyRequest/V1/",

    userPostPrivacy = BaseAPIUrl + "userPostPrivacy",
            postPrivacyUpdate = BaseAPIUrl + "postPrivacyUpdate",
            checkPostPrivacy = BaseAPIUrl + "checkPostPrivacy",
            getVideoViews = BaseAPIUrl + "getVideoViews",
            countryCityExplurgesList = BaseAPIUrl + "countryCityExplurgesList",
            memoryLaneSearchResult = BaseAPIUrl + "memoryLaneSearchResult",
            usersPlacesSummaryList = BaseAPIUrl + "usersPlacesSummaryList/",
            trendingExplurges = BaseAPIUrl + "trendingExplurges1",
            trendingPosts = BaseAPIUrl + "trendingPosts",


    userAllPostsList = BaseAPIUrl + "userAllPostsList1/",
            userProfilePostsList = BaseAPIUrl + "userProfilePostsList1",
            Api_userAllPostsList  = "Api_userAllPostsList1",
            API_userProfilePostsList = "userProfilePostsList1",
            API_WallSearch_URL = BaseAPIUrl + "wallPostSearch/V1",
            userSpreadPostsList = BaseAPIUrl + "userSpreadPostsList1",
            trendingPostDetails = BaseAPIUrl + "trendingPostDetails1",



            API_PlaceSummaryResult_URL = BaseAPIUrl + "placesExplurgedSummaryResult1",
            API_popularExpExplurgesList_URL = BaseAPIUrl + "popularExpExplurgesList1",
            API_KudosSummaryResult_URL = BaseAPIUrl + "KudosSummaryResult1",
            API_userMonthMilesExplurgedList_URL = BaseAPIUrl + "userMonthMilesExplurgedList1",
            API_countryCityExplurgesList_URL = BaseAPIUrl + "countryCityExplurgesList1",
            continentExplurgesList = BaseAPIUrl + "continentExplurgesList1/",


            pmSendMessage = BaseAPIUrl + "pmSendMessage/",
            API_memoryLaneSearchResult_URL = BaseAPIUrl + "memoryLaneSearchResult1",
            postCommentReplyKudos = BaseAPIUrl + "postCommentReplyKudos/",
            saysUserKudosList = BaseAPIUrl + "saysUserKudosList/",
            mediaStory = BaseAPIUrl + "mediaStory/",
            userProfilePostsList1 = BaseAPIUrl + "userProfilePostsList1/",
            explurgePinUnpin = BaseAPIUrl + "explurgePinUnpin/",

            // Reward module apis
            rewards = BaseAPIUrl + "rewards",
            rewardInfo = BaseAPIUrl + "rewardInfo",
            rewardAccessDetails = BaseAPIUrl + "rewardAccessDetails",
            rewardDetails = BaseAPIUrl + "rewardDetails",
            rewardCategory = BaseAPIUrl + "rewardCategory/V2.0",

            validateExpUser = BaseAPIUrl + "validateExpUser/V1.0",

    ExpAdEngagementImpression = BaseAPIUrl + "ExpAdEngagementImpression",

    accountUpdateAfterSignup = BaseAPIUrl + "accountUpdateAfterSignup",

    userDeleteDeactivateAccount = BaseAPIUrl + "userDeleteDeactivateAccount",

    userPasswordValidate = BaseAPIUrl + "userPasswordValidate",

    updateUserStatusCancelDelDeactivateRequest = BaseAPIUrl + "updateUserStatusCancelDelDeactivateRequest",

    Api_userPasswordValidate_TAG = "userPasswordValidate",

    Api_userDeleteDeactivateAccount_TAG = "userDeleteDeactivateAccount",

    Api_updateUserStatusCancelDelDeactivateRequest_TAG = "updateUserStatusCancelDelDeactivateRequest",


            // Chat module apis
            Api_CM = BaseAPIUrl + Chat_STAGE_TYPE + "CMRQAZRPVMBKXZ20T2XX",

    Api_addChatUser = BaseAPIUrl + Chat_STAGE_TYPE + "addUser",



            Api_addChatUser_TAG = "addChatUser_TAG",


            Api_getChatUser = BaseAPIUrl + "chat/getUser",




            Api_getChatUser_TAG = "getChatUser_TAG",



            Api_addConversations = BaseAPIUrl + Chat_STAGE_TYPE + "addConversationsV2",

    Api_addConversationSocket = BaseAPIUrl + Chat_STAGE_TYPE + "addConversationSocket",




            Api_addConversations_TAG = "addConversations_TAG",


            Api_getConversations = BaseAPIUrl + Chat_STAGE_TYPE + "getConversationsV3",

    Api_ConversationSearch = BaseAPIUrl + Chat_STAGE_TYPE + "ConversationSearch",



            Api_getConversations_TAG = "getConversations_TAG",


            Api_getConversationRequest = BaseAPIUrl + Chat_STAGE_TYPE + "getConversationRequestV3",



            Api_getConversationRequest_TAG = "getConversationRequest_TAG",


            Api_updateUserConversationStatus = BaseAPIUrl + Chat_STAGE_TYPE + "updateUserConversationStatus",




            Api_updateUserConversationStatus_TAG = "updateUserConversationStatus_TAG",

            Api_addMessage = BaseAPIUrl + Chat_STAGE_TYPE + "addMessage",
            Api_addMessage_TAG = "addMessage_TAG",
            Api_getMessage = BaseAPIUrl + Chat_STAGE_TYPE + "getMessage",
            Api_getMessagesV2 = BaseAPIUrl + Chat_STAGE_TYPE + "getAllMessagesV2",
            Api_getMessagesV3 = BaseAPIUrl + Chat_STAGE_TYPE + "getAllMessagesV3",
            Api_getMessage_TAG = "getMessage_TAG",


            Api_deleteSingleMessage = BaseAPIUrl + Chat_STAGE_TYPE + "deleteSingleMessage",




            Api_deleteSingleMessage_TAG = "deleteSingleMessage_TAG",


            Api_addUpdateMessageKudos = BaseAPIUrl + Chat_STAGE_TYPE + "addUpdateMessageKudos",



            Api_addUpdateMessageKudos_TAG = "addUpdateMessageKudos_TAG",


            updateUserFCMDeviceKey = BaseAPIUrl + "updateUserFCMDeviceKey",



            Api_updatePinnedConversation = BaseAPIUrl + Chat_STAGE_TYPE + "pinnedConversationV2",




            Api_updatePinnedConversation_TAG = "updatePinnedConversation_TAG",


            Api_messageForward = BaseAPIUrl + "chat/messageForward",




            Api_messageForward_TAG = "messageForward_TAG",


            Api_multiForward = BaseAPIUrl + "chat/multiForward",




            Api_multiForward_TAG = "multiForward_TAG",


            Api_userAddToConversation = BaseAPIUrl + Chat_STAGE_TYPE + "userAddToConversation",




            Api_userAddToConversation_TAG = "userAddToConversation_TAG",


            Api_removeFromGroup = BaseAPIUrl + Chat_STAGE_TYPE + "removeFromGroup",




            Api_removeFromGroup_TAG = "removeFromGroup_TAG",


            Api_allMediaMessages = BaseAPIUrl + Chat_STAGE_TYPE + "allMediaMessages",




            Api_allMediaMessages_TAG = "allMediaMessages_TAG",


            Api_clearMessages = BaseAPIUrl + Chat_STAGE_TYPE + "clearMessages",




            Api_clearMessages_TAG = "clearMessages_TAG",


            Api_deleteConversation = BaseAPIUrl + Chat_STAGE_TYPE + "deleteConversation",



            Api_deleteConversation_TAG = "deleteConversation_TAG",

    Api_makeGroupAdmin = BaseAPIUrl + Chat_STAGE_TYPE + "makeGroupAdmin",




            Api_makeGroupAdmin_TAG = "makeGroupAdmin_TAG",


            Api_updateConversationProfileDetails = BaseAPIUrl + Chat_STAGE_TYPE + "updateConversationProfileDetails",


            Api_updateConversationProfileDetails_TAG = "updateConversationProfileDetails_TAG",


            Api_muteConversations = BaseAPIUrl + Chat_STAGE_TYPE + "muteConversations",




            Api_muteConversations_TAG = "muteConversations_TAG",


            Api_addReport = BaseAPIUrl + Chat_STAGE_TYPE + "addReport",




            Api_addReport_TAG = "addReport_TAG",


            Api_forward = BaseAPIUrl + Chat_STAGE_TYPE + "forward",




            Api_forward_TAG = "forward_TAG",


            Api_getActiveUserData = BaseAPIUrl + Chat_STAGE_TYPE + "getActiveUserData",
            Api_UpdateForwardedPostV2 = BaseAPIUrl + Chat_STAGE_TYPE + "UpdateForwardedPostV2",
            Api_getActiveUserData_TAG = "getActiveUserData_TAG",


            Api_conversationUnReadMessageCount = BaseAPIUrl + Chat_STAGE_TYPE + "conversationUnReadMessageCount",




            Api_conversationUnReadMessageCount_TAG = "conversationUnReadMessageCount_TAG",


            // Chat module apis

            Api_generateTokenNew = BaseAPIUrl + Chat_STAGE_TYPE + "generateTokenV1",



            Api_userConversationBlockUnBlockV2 = BaseAPIUrl + Chat_STAGE_TYPE + "userConversationBlockUnBlockV2",



            Api_checkConversationForUser = BaseAPIUrl + Chat_STAGE_TYPE + "checkConversationForUser",



            Api_conversationDetails = BaseAPIUrl + Chat_STAGE_TYPE + "conversationDetails",


    Api_expMobileOTPV1 =  BaseAPIUrl + "expMobileOTP/V1",


    Api_journeySoFarMap =  BaseAPIUrl + "journeySoFarMap",


    placeMapPhotoUpdateApi = BaseAPIUrl + "placeMapPhotoUpdate/V1",

    placeMapPhotoUpdateTag = "placeMapPhotoUpdate/V1",

    validateUserNameApi = BaseAPIUrl + "validateUserName",

    analaticsCapture = "analytics/analaticsCapture";



    /**
     * Short fixed codes kept as plain string literals and not built from any URL. Several reappear
     * as separate literals inside UserModuleEAN; for example, suggestedFriendListApiName and
     * UserModuleEAN.suggestedFriendList hold the same text. Only userProfileDetailsApiName is
     * actually referenced from an enum, so editing any of the others here does not change the
     * enum's copy.
     */
    public static String loginApiName           = "JsrgEv54",
                            forgetpasswordApiName = "A8l5HmZh",
                            addUserApiName          = "2NCnopp",
                            userChangePasswordApiName = "rOVNYK1O",
                            userSetNewPasswordApiName = "YCSf5m2",
                            socialUserProfileUpdateApiName = "K871dHl",
                            userProfileDetailsApiName = "6r5otl7mV",
                            userProfileUpdateApiName = "i9AmQWD8",
                            updateUserFCMDeviceKeyApiName = "i10Rv2pX",
                            socialUserEmailMobileCheckApiName = "iVK0RC1z",
                            userEmailMobileUpdateApiName = "XV0RhG6T",
                            expMobileOTPApiName = "DX98VC4R",
                            validateExpUserApiName = "R1A2P3D4",
                            ValidateSocalAccount = "GSJ73VAQT1",
                            secureSocialUsersByDeviceId = "AA9QQBE88A",
                            accountUpdateAfterSignupApiName = "90KBZZM0",
                            userLogoutApiName = "RT4644DH",
                            userAccountOTPVerifyStatus = "6bL5REoC",
                            mobileOTPVerificationApiName = "MOVF01MX",
                            appVersionCheckApiName = "UI06ZY4T",



    suggestedFriendListApiName  = "UIOK90PT",
            userSearchResultApiName = "UIKY69LP",
            followingUsersApiName   = "UI78KH6T",
            followersApiName        = "UIT5009Y",
            blockedUsersListApiName = "UIOPERT1",
            userAlongwithListApiName = "UI77886E",
            userExplurgedLevelApiName = "UIVUG3IK",
            addFriendRequestApiName = "UIL39ADS",
            blockUnblockRequestApiName = "UIKGH78I",
            followAllUserApiName        = "UIFJ12UO",

            profileLinkUpdateApiName = "UO62NCX2ZQ",
            exploreApiName           = "WOPSVXKSHO";

    // Tag
    public static String Api_explore_Tag = "Api_explore_Tag";


    /**
     * deepLinkApiName is a short code like those above. deepLinkApiUrlEncrypted is a full URL that
     * repeats shareProfileQRCodeEncrypted's text. It reads BaseAPIUrUat, which is declared earlier
     * in the class. Moving this statement above that declaration would fail to compile, because a
     * static initializer may not refer by simple name to a field declared after it.
     */
    public static String deepLinkApiName = "S9jsd763kh", deepLinkApiUrlEncrypted = BaseAPIUrUat + "10sdjhbnssdhjdshj7632yusjd8732dskj87we",

    requestUserFbCredApiName = "UC02GC18AK";

    /**
     * Pairs a result category with an Integer. The values 1 and 2 lie below the HTTP status range,
     * and the other six are HTTP status numbers. 404 is held under errorNoData and 401 under
     * errorException, so a caller matching on the name gets those numbers.
     */
    public enum APIResCode {
            internalError(1),
            networkError(2),
            success_Read_200(200),
            success_CUD_201(201),
            error204(204),
            error400(400),
            errorNoData(404),
            errorException(401);

        private Integer action;
        /**
         * Returns a boxed Integer. Compare it with equals or intValue: == between two Integer
         * objects compares references, and only values from -128 to 127 are guaranteed to be
         * cached. So 200, 201, 204, 400, 401 and 404 can fail an == test even when the numbers
         * match.
         */
        public Integer getAction() {
            return action;
        }
        /**
         * Runs once per constant when the enum class initializes. Only this constructor writes
         * action, and the field is private, so each constant's value stays fixed afterward.
         */
        APIResCode(Integer action) {
            this.action = action;
        }
    }

    /**
     * Maps user-module operation names to short action codes. getAction returns the code, while
     * name() and valueOf work with the constant's identifier. userSearchResult and
     * userSearchResultApiName both hold the same code, so code that scans values() to find a
     * constant by its code always gets userSearchResult, because it is declared first.
     */
    public enum UserModuleEAN {
        userContactSyncEmail("USCONTSYEM"),
        inviteUser("INUS102011"),
        userContactSync("CYNCUSRCON"),
        updateUserCoverPic("UPC0V3R1XL"),
        updateUserProfilePic("XO10MO20PU"),
        badgeVerificationData("BADG102D47"),
        userBadgeVerifyRequest("NEW02BDG10"),
        captainBadgeDetails("UC4CBK19LE"),
        userSearchResult("UIKY69LP"),
        monetizationNotifyEmail("HD02MZ18AK"),
        updateUserStatusCancelDelDeactivateRequest("QK92VBEM0A"),
        userPasswordValidate("LAHRWUY35P"),
        userDeleteDeactivateAccount("CVB65GHDZA"),
        journeySoFar("0VCTUEMMWR"),
        userContinentSummary("9A3MEOCOOV"),
        userCountrySummary("M8MOR79QC7"),
        userCitySummary("U8L51CU5AS"),
        userPlaceSummary("8A7P26LID7"),
        monthYearMilesFilter("DHSN97G24X"),
        countryCityList("c2ho328s7s"),
        countryCityResult("kl204ncsk2"),
        /**
         * Unlike its neighbors, this constant reads the outer field userProfileDetailsApiName. Its
         * code is whatever that field holds when UserModuleEAN initializes, and a later
         * reassignment of the field does not reach the enum.
         */
        userProfileDetailsLorreniaSummery(userProfileDetailsApiName),
        lorreniaSummary("sdhg7732dj"),
        /**
         * suggestedFriendList, userAlongwithList, followingUsers, followersApiName,
         * blockedUsersList and userSearchResultApiName repeat, as separate literals, the text of
         * the matching ApiName fields in ExApiUrls. To keep the two in step, both places have to
         * be edited together.
         */
        suggestedFriendList("UIOK90PT"),
        masterBucketList("UI0011IO"),
        userAlongwithList("UI77886E"),
        dashboardNotice("UI98UDXT"),
        masterDataCount("C0UN7MST"),
        validateHandleApiName("UIVALUSROU"),
        updateHandleApiName("UUPDTP07SX"),
        reportUserAccount("JOSHGWRB0H"),
        feedbackSupport("CM1GVBCXTR"),
        postTaggedUsers("TGQUES53XC"),
        userSearchResultApiName("UIKY69LP"),
        followingUsers("UI78KH6T"),
        followersApiName("UIT5009Y"),
        blockedUsersList("UIOPERT1"),
        alongwithSearchResult("UIKIYUT7"),
        switchAccountData("BGS652IWO1"),
        switchAccountReqData("BSTS0VUCXZ"),
        expAnalytics("UO0JKNX8YD");

        /**
         * Holds either a short code or, for a few constants in other enums of this kind, a full
         * URL; the type alone does not say which.
         */
        private String action;
        public String getAction() {
            return action;
        }
        UserModuleEAN(String action) {
            this.action = action;
        }
    }


    /**
     * Action codes for post operations. expSavedPostList and reportPostReason hold full URLs built
     * from BaseAPIUrl rather than short codes. A caller that sends getAction's result as a code,
     * or appends it to a base URL, must handle those two separately. Reading BaseAPIUrl while this
     * enum initializes also initializes ExApiUrls first, if it has not run yet. So the
     * lorrenia.backend property must already be set when PostModuleEAN is first used.
     */
    public enum PostModuleEAN {
        checkPostPrivacy("CHPOTPRVCY"),
        expPostBucketList("BU3AQK10LS"),
        countryCityExplurgesList("N356GFTYWK"),
        placesExplurgedSummaryResult1("KFS8367ZXJ"),
        continentExplurgesList("OZUCNW19SK"),
        userProfilePostsList("XU867DJH0A"),
        updateRemoveCollectionName("OP7URFYCS8"),
        expSavedPostCollectionList("mnoahd20xk"),
        expAddRemoveSavedPost("cxzokg84ws"),
        /**
         * Evaluated when PostModuleEAN initializes. With BaseAPIUrl equal to "B/stageapi/", this
         * gives "B/stageapi/expSavedPostsList", with no trailing slash.
         */
        expSavedPostList(BaseAPIUrl + "expSavedPostsList"),
        postSpreadList("zqmcbn276z"),
        postKudosList("gdfc92ksla"),
        postSayKudosList("cnzmwusgao"),
        addUpdateKudos("Ko23Ecnv10"),
        postCommentReplyKudos("V03dh674xc"),
        postShare("YXco93gddj"),
        deletePost("YUodjgdy10"),
        hidePost("PQzx33dhsk"),
        postPrivacyUpdate("TOwd20dnch"),
        addRemoveBucketList("MNdhg376nd"),
        userPostPrivacy("ZX02oeudch"),
        editPostSaysReplies("B1t2hg836l"),
        deletePostSaysReplies("Xoco24sdh1"),
        postSaysList("kal12su2rj"),
        postSaysReplies("laznx63msh"),
        addPostSays("cbxh00sged"),
        addPostSaysReply("Zopolas6uy"),
        /**
         * Same text as the outer field Api_reportPostReason_URL, but computed separately here.
         * Changing one does not change the other.
         */
        reportPostReason(BaseAPIUrl + "reportPostReason"),
        reportPost("KOsgfds2go"),
        addPost("AO563dgfsd"),
        updatePost("Up638ajdh3"),
        /**
         * The semicolon on the following line ends the constant list. A new constant goes above
         * it, and the constant before it needs a comma.
         */
        bulkPostMediaUpload("Blok24Midq")
        ;

        /**
         * Written only by the constructor and read through getAction.
         */
        private String action;
        public String getAction() {
            return action;
        }
        PostModuleEAN(String action) {
            this.action = action;
        }
    }



    /**
     * Place-module action codes. Every constant here is a short literal and none reads an outer
     * field, so using PlaceModuleEAN on its own does not trigger ExApiUrls initialization or the
     * system property lookup.
     */
    public enum PlaceModuleEAN {
        nearByKeywordPlacesList("oshd63d71x"),
        placeCountryCitySearch("xz783nms67"),
        placeIDSearchResult("oajdyyrm84"),
        placePhotoUpdate("mxjke7643j"),
        placeMapPhotoUpdate("roapcedqzl"),
        addCustomAddress("hs83jdy46f"),
        userGroupPlaceList("lxhe64n7d0"),
        userPlaceListByCategory("z0q2kd763n"),
        keywordToPlacesList("key208sxjx"),
        nearByPlacesList("n0y12socjs"),
        bucketList("bokl0s2dwx"),
        popularPlacesList("p0pexpl157"),
        explurgePlaceDetails("azdhd7632m"),
        placeRatingByLorrenia("pade24d43n"),
        placeReviewByUser("qzmedkshai"),
        /**
         * Last constant. It ends with a semicolon, so a new constant added after it must turn that
         * semicolon into a comma.
         */
        placeMedia("a6mnd87qx0");

        private String action;
        public String getAction() {
            return action;
        }
        PlaceModuleEAN(String action) {
            this.action = action;
        }
    }



    /**
     * Holds a single constant, so values() returns an array of length one. The accessor and
     * constructor follow the same pattern as the other enums.
     */
    public enum AdsModuleEAN {
        internalAdsPostDetails("STUVWX7YZ0");

        private String action;
        public String getAction() {
            return action;
        }
        AdsModuleEAN(String action) {
            this.action = action;
        }
    }



    /**
     * The first constant holds a full URL made from BaseAPIUrUat plus an opaque segment, and the
     * other three hold short codes. Because both kinds share one enum, getAction's result has to
     * be interpreted per constant.
     */
    public enum EngagementModuleEAN {
        /**
         * With BaseUrl "B/", this gives "B/service/v1/" followed by the segment. Reading
         * BaseAPIUrUat initializes ExApiUrls first if it has not already run.
         */
        engagementApiUrlEncrypted(BaseAPIUrUat + "f907693d8a24258056b051c5fb49eb97503192"),
        expAdEngagementImpression("EIAD50K2XZ"),
        addPostEngagement("EI01SSNXCZ"),
        rewardEngagement("Odh6en82sr");

        private String action;

        public String getAction() {
            return action;
        }
        EngagementModuleEAN(String action) {
            this.action = action;
        }
    }


    /**
     * Notification action codes, all short literals. Like PlaceModuleEAN, this enum reads no outer
     * field. Outer fields with similar names, such as userNotificationList, are URLs, not these
     * codes.
     */
    public enum NotificationModuleEAN {
        notificationReadUnread("NOT1YUS5DM"),
        notificationReadClearAll("NOT02FC20X"),
        userNotificationList("NOT2NXZ06K"),
        notificationItemDelete("NOTILKGSFU");
        private String action;
        public String getAction() {
            return action;
        }
        NotificationModuleEAN(String action) {
            this.action = action;
        }
    }



    /**
     * The first constant is a URL on BaseAPIUrUat, and the remaining four are codes. Outer fields
     * with the same names hold different values: ExApiUrls.rewardInfo is BaseAPIUrl +
     * "rewardInfo", while RewardModulEAN.rewardInfo.getAction() returns a code. So the qualifier
     * decides which one a call site gets.
     */
    public enum RewardModulEAN {
        rewardApiUrlEncrypted(BaseAPIUrUat + "Hyaf043969fa894df1fff2095Kj395Nk19yT78"),
        userRewardList("VnDglKmydA"),
        rewardDetails("Bdhj36sjgf"),
        rewardInfo("rOwasmcj6d"),
        rewardAccessDetails("hd673hd73p");

        private String action;

        public String getAction() {
            return action;
        }
        RewardModulEAN(String action) {
            this.action = action;
        }
    }



    /**
     * pmApiUrlEncrypted is built on BaseUrl with a "pms/v1/" path, skipping the "stageapi/"
     * prefix, and the other constants are codes. The outer field ExApiUrls.pmSendMessage is a URL
     * on BaseAPIUrl, not the code held by PinMessageEAN.pmSendMessage.
     */
    public enum PinMessageEAN {
        /**
         * With BaseUrl "B/", this gives "B/pms/v1/" followed by an opaque segment.
         */
        pmApiUrlEncrypted(BaseUrl + "pms/v1/01dhjetzbcmuyd7hjdshsdtrqljduehdsrwytr"),
        createPm("SDKHBXZ09A"),
        pmList("KL679AHDYT"),
        pmFollowersList("PM102045LT"),
        pmUpdate("LKA894HJDY"),
        pmUnlock("OU55AXZBCN"),
        pmDelete("DPM14UYTAD"),
        pmRecieverList("RECV50KH10"),
        pmReport("REPQU12VWX"),
        pmSendMessage("PM11SM20QA");

        private String action;

        public String getAction() {
            return action;
        }
        PinMessageEAN(String action) {
            this.action = action;
        }
    }



    /**
     * analyticApiUrlEncrypted is BaseUrl + "analytics/v1/" + segment, also skipping "stageapi/";
     * the other three constants are codes. The outer field analaticsCapture is a relative path
     * with no base, so a caller must add a prefix before using it as an address.
     */
    public enum AnalyticsEAN {
        analyticApiUrlEncrypted(BaseUrl + "analytics/v1/02wnmetzbcmuyd1ialfhsdtrqljduehdsxuqsb"),
        analyticCapture("AN10CAP7OU"),
        accountInsight("INS22ZXOYW"),
        ImgEngSummary("IMP0ENGA38");

        private String action;

        public String getAction() {
            return action;
        }
        AnalyticsEAN(String action) {
            this.action = action;
        }
    }



    /**
     * Holds three kinds of value. There is one address under "monetization/v1/" with an opaque
     * segment, fourteen plain URLs under BaseUrl + "monetization/", and ten short codes. getAction
     * cannot tell these apart, so each caller must know which kind its constant carries.
     */
    public enum MonetizationEAN {
        monetizeApiUrlEncrypted(BaseUrl + "monetization/v1/eopxukdat3sd87ssmn87dmndc87znm10"),
        /**
         * With BaseUrl "B/", this gives "B/monetization/downloadAccountStatement". The next
         * thirteen constants follow the same form, without a version segment.
         */
        downloadAccountStatement(BaseUrl + "monetization/downloadAccountStatement"),
        paymentInit(BaseUrl + "monetization/paymentInit"),
        monetizationTopContent(BaseUrl + "monetization/topContent"),
        monthlyBreakdown(BaseUrl + "monetization/monthlyBreakdown"),
        /**
         * The constant name does not always match its path. bankBranchIFSCData points at
         * getBankBranchIFSCData, paymentSummeryMore at withdrawalAndAccountMore and
         * monetizationTopContent at topContent, so search by path text when tracing a request.
         */
        bankBranchIFSCData(BaseUrl + "monetization/getBankBranchIFSCData"),
        paymentSummeryMore(BaseUrl + "monetization/withdrawalAndAccountMore"),
        searchPinCode(BaseUrl + "monetization/searchPinCode"),
        addUpdateYourBankAccount(BaseUrl + "monetization/addUpdateYourBankAccount"),
        updateBankingDetails(BaseUrl + "monetization/updateBankingDetails"),
        updatePersonalDetails(BaseUrl + "monetization/updatePersonalDetails"),
        monetizationEarnings(BaseUrl + "monetization/monetizationEarnings"),
        monetizationPayment(BaseUrl + "monetization/monetizationPayment"),
        endorsementData(BaseUrl + "monetization/endorsementData"),
        accountSettings(BaseUrl + "monetization/accountSettings"),

        /**
         * From here to the end of the list, each value is a short code rather than a URL.
         */
        mobileEmailOtpSend("KAL56GSNOS"),
        mobileEmailCheckAndOtpVerify("FDG32893LK"),
        monetizeEligibleCountry("FXNAMSRUD1"),
        yourPassion("Y0RPA0XZNK"),
        checkEligibility("M0NZCHECKE"),
        verifySteps("VRFYM0NZS0"),
        openVerificationStep("VRFYM0SAKL"),
        endorsement("END04GNZMA"),
        submitVerificationStepData("QPJKLANMZO"),
        saveEligibilityCheckData("M0NZSVCHED");

        private String action;

        public String getAction() {
            return action;
        }
        MonetizationEAN(String action) {
            this.action = action;
        }
    }



    /**
     * nivuApiUrlEncrypted builds the same text as ExApiUrls.nivuEncrypted, but in a separate
     * concatenation, so a path change must be made in both places. askNivu holds a code.
     */
    public enum NivuEAN {
        /**
         * Reads BaseUrl, so using NivuEAN initializes ExApiUrls and reads the lorrenia.backend
         * property if that has not happened yet.
         */
        nivuApiUrlEncrypted(BaseUrl + "nivu/9fqtmx2h4rsv0eplcud7wibknagjyhor3tsezf"),
        askNivu("NIVU_ASK01");

        private String action;

        public String getAction() {
            return action;
        }
        NivuEAN(String action) {
            this.action = action;
        }
    }
}
