package com.lorrenia.resources.utils;

    /**
     * Media naming categories; each constant's name is its string form.
     */
    public enum ExPublicEnumVar$appMediaName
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
