package com.lorrenia.resources.utils;

    /**
     * Screen identifiers used only by name; any code that relies on ordinal() depends on this
     * declaration order.
     */
    public enum ExPublicEnumVar$ScreenType {
        wallSayDetailsSheet, wall, wallRefresh, home, dashboard, memorylane, login,secureAccount,forgetPassword, signup,
        profile,profileDetails,profilePostDetails , editProfile, notification, pushNotification, groupToPlaceList,toPleaseSearch,
        keywordTagSearch,popularLocation,otherLocation,bucketList,say,editLorrenia,kudosDetails, Spread, Kudos,WallPictureSlid,
        CountryDialCode, postDetails, cityLorreniaList, countryLorreniaList, fromLocation, toLocation, placeDetails,
        willGoToDate, lorreniaPreview, Settings_Forgot_Password, addLocation, wallSearchHashTag,
        otherScreen,TrendMediaStory, splashScreen, contactSync, messageMod, explore, postSave,travelogueSummery,captainBadge,
        monetization
    }
