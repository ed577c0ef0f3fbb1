/*
 * Groups the app's shared enums as nested types, which are static. Some are used only through
 * name() or toString(), so renaming a constant changes the text the rest of the app sees. Others
 * carry a separate action string read through getAction(), and that string can be changed without
 * renaming the constant. valueOf matches names exactly and case-sensitively. For example,
 * ganderType.valueOf("male") throws IllegalArgumentException.
 */
package com.lorrenia.resources.utils;

/**
 * Holds the app's shared enums as nested types; callers use the constants by name, by toString()
 * or through getAction().
 */
public class ExPublicEnumVar {

    /**
     * Constant names are their string form. For example, ScreenType.wall.toString() is "wall".
     */
    public enum ScreenType {
        wallSayDetailsSheet, wall, wallRefresh, home, dashboard, memorylane, login,secureAccount,forgetPassword, signup,
        profile,profileDetails,profilePostDetails , editProfile, notification, pushNotification, groupToPlaceList,toPleaseSearch,
        keywordTagSearch,popularLocation,otherLocation,bucketList,say,editLorrenia,kudosDetails, Spread, Kudos,WallPictureSlid,
        CountryDialCode, postDetails, cityLorreniaList, countryLorreniaList, fromLocation, toLocation, placeDetails,
        willGoToDate, lorreniaPreview, Settings_Forgot_Password, addLocation, wallSearchHashTag,
        otherScreen,TrendMediaStory, splashScreen, contactSync, messageMod, explore, postSave,travelogueSummery,captainBadge,
        monetization, TrendFragment
    }

    /**
     * Shares many names with ScreenType, but the two are separate types. ScreenType.wall is never
     * equal to ShowcaseScreen.wall. Only their name() strings match.
     */
    public enum ShowcaseScreen {
        wall, home, dashboard, suggestedFriend, memorylane, login, forgetPassword, signup,
        profile,profileDetails,profilePostDetails , editProfile, notification, groupToPlaceList,toPleaseSearch,
        keywordTagSearch,popularLocation,otherLocation,bucketList,say,editLorrenia,kudosDetails, Spread, Kudos,WallPictureSlid,
        CountryDialCode, postDetails, preview, fromLocation
    }

    public enum VerifyTypeForOTP
    {
        primaryEmail,
        primaryMobile,
        secondaryEmail,
        secondaryMobile
    }

    public enum ganderType
    {
        Male,
        Female,
        Other
    }

    public enum findUserTab
    {
        Following,
        Followers,
        Blocked
    }

    public enum postType
    {
        explurgIn,
        travelling,
        willGoTO
    }

    public enum appMediaName
    {
        Lorrenia,
        ProfilePicture,
        LorreniaPicture,
        ProfilePictureLarge,
        ProfileCoverPicture,
        WallMap,
        WallPlaceLogo,
        WallPicture,
        WallVedio,
        TempFile
    }

    public enum appFileName
    {
        dashboard,
        country,
        populerfiltter,
        masterdata
    }

    public enum appFileExtension
    {
        png,
        json
    }

    public enum masterDataType
    {
        exploreMasterData,
        notificationCategory,
        notificationCategoryData,
        suggestedFriend,
        alongWithUser,
        MasterCount,
        masterdata,
        dashboard,
        countryCodeList,
        userBucketList,
        userExplurgedLevel,
        userFollowingList
    }

    public enum tagSearchDataFrom
    {
        local,
        live
    }

    public enum defaultPlaceholderName
    {
            cover_pic_placeholder,
            placeholder_image
    }

    public enum appToolbarType
    {
        backTitleNext,
        backTitle,
        backTitleBadgeIcon,
        lorreniaIn,
        backTitleRightInfo,
        backTitleRightText,
        backTitleNextButton,
        backTitleInfoRightAdd
    }

    /**
     * Several names here equal DashboardScreenId actions. For example, bucket_list.name() equals
     * DashboardScreenId.bucketList.getAction(), and the same holds for kudo, explurge, place and
     * settings.
     */
    public enum dashboardMetadata {
        analytics,
        exp_level,
        rewards,
        miles,
        bucket_list,
        continent,
        country,
        city,
        place,
        kudo,
        kudos,
        fellow,
        follow,
        explurge,
        videoView,
        lorreniaEssentials,
        monetization,
        postMonetization,
        exploreYourCity,
        exploreHotel,
        popularPlaces,
        postSaved,
        memoryLane,
        fellowExplurgers,
        syncContact,
        inviteOnLorrenia,
        getToKnowLorrenia,
        settings
    }

    public enum BSMenuTag {
        /**
         * The label is separate from the constant name. For example, tagUnSave carries "Saved".
         */
        tagPin("Pin"), tagUnPin("UnPin"), tagSave("Save"), tagUnSave("Saved"),
        tagEdit("Edit"), editSpread("editSpread"), tagPostInfo("Post Info"),
        tagPrivacySetting("Update Privacy Settings"),tagUnFollow("UnFollow"),
         tagFollow("Follow"), tagHide("Hide"), tagReport("Report"), tagDelete("Delete"),
         remove("Remove"), tagUnTag("UnTag"),
        tagDividerLine("DividerLine");
       private String action;
       private BSMenuTag(String action) {
           this.action = action;
       }
   }

    /**
     * The labels are display-style text with spaces or a slash, such as "Photo/Video", so they are
     * not valid constant names.
     */
    public enum CreateScreenMenuTag {
        privacyComment("Comment"), privacyShare("Share with"),
        privacySave("Save"), pickUpItem("pickUpItem"), photoVideo("Photo/Video"), explurgeIn("Explurge-In"),
        travellingTo("Travelling To"), futureTravelPlan("Future Travel Plan"),
        tagPeople("Tag People"), spreadFacebook("Facebook");

        public String getAction() {
            return action;
        }

        private String action;
        private CreateScreenMenuTag(String action) {
            this.action = action;
        }
    }

    public enum DashboardScreenId {
        /**
         * Some actions differ from the constant name. For example, kudos gives "kudo",
         * explurgePost gives "explurge", popularPlace gives "place" and setting gives "settings".
         */
        monetization("monetization"), profile("profile"), shareProfile("shareProfile"),
        travelogue("travelogue"), levelReward("levelReward"), following("following"),
        followers("followers"), kudos("kudo"), videoView("videoView"),explurgePost("explurge"),
        bucketList("bucket_list"), savedPost("saved"), exploreCity("explore"),
        popularPlace("place"), expEssentials("essentials"), exploreHotel("hotels"),
        memoryLane("memory"), syncContact("contact"), inviteLorrenia("invite"),
        getKnowLorrenia("knowLorrenia"), setting("settings");
        public String getAction() {
            return action;
        }
        private String action;
        private DashboardScreenId(String action) {
            this.action = action;
        }
    }

    public enum EngagementScreenType {
        /**
         * Each action is the decimal form of the constant's ordinal, from defaultScreen "0" to
         * adsDetailsList "14". A constant added in the middle keeps its explicit code, so the
         * ordinals and codes would then differ.
         */
        defaultScreen("0"), wall("1"), memoryLane("2"), notification("3"),
        menu("4"), dashboard("5"), profileDetails("6"), trending("7"),taggPostList("8"),
        popularExplurgesList("9"), milesExplurgedPostList("10"), countryCityExplurgesPostList("11"),
        kudosSummaryPostList("12"),continentExplurgesPostList("13"), adsDetailsList("14");

        public String getAction() {
            return action;
        }

        private String action;
        private EngagementScreenType(String action) {
            this.action = action;
        }
    }

    public enum ExternalAdsSourceType {
        /**
         * appnext_banner and jio_banner both carry "banner", so an action string alone does not
         * pick a single constant. Matching by name() does.
         */
        adManagerNative("native"), adManager("admanager"), admob("admob"),
        appnext_suggested("suggested"), appnext_banner("banner"),appNext("AppNext"),appLovin("AppLovin"),
        jio("jio"), jio_banner("banner");

        public String getAction() {
            return action;
        }

        private String action;
        private ExternalAdsSourceType(String action) {
            this.action = action;
        }
    }

    public enum ProfileBadge {
        /**
         * Like EngagementScreenType, each code equals the ordinal, from "0" to "3".
         */
        non("0"), only_vb("1"), both_vb_cb("2"), only_cb("3");
        public String getAction() {
            return action;
        }

        private String action;
        private ProfileBadge(String action) {
            this.action = action;
        }
    }

    public enum SayScreenType {
        /**
         * Each action is the constant's own name, so getAction() and name() return the same text.
         */
        wallSayIcon("wallSayIcon"), wallSayText("wallSayText"), trendMediaStory("trendMediaStory");
        public String getAction() {
            return action;
        }

        private String action;
        private SayScreenType(String action) {
            this.action = action;
        }
    }


    /**
     * Event names handed to the toasts that track them.
     */
    public enum Events {
        verify_account_descriptions_error_screen, monetizeVerificationStepWaitingActivityMoveBack
    }
}
