package com.lorrenia.resources.utils;

    /**
     * Screens that have showcase hints; some names repeat ScreenType but this is a separate type.
     */
    public enum ExPublicEnumVar$ShowcaseScreen {
        wall, home, dashboard, suggestedFriend, memorylane, login, forgetPassword, signup,
        profile,profileDetails,profilePostDetails , editProfile, notification, groupToPlaceList,toPleaseSearch,
        keywordTagSearch,popularLocation,otherLocation,bucketList,say,editLorrenia,kudosDetails, Spread, Kudos,WallPictureSlid,
        CountryDialCode, postDetails, preview, fromLocation
    }
