package com.lorrenia.resources.utils;

    /**
     * Toolbar layout variants; each name describes which controls the toolbar shows.
     */
    public enum ExPublicEnumVar$appToolbarType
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
