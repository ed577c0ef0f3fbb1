package com.lorrenia.resources.utils;

    /**
     * Keys for kinds of master data; masterdata and dashboard also appear in appFileName.
     */
    public enum ExPublicEnumVar$masterDataType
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
