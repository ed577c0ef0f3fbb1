package com.lorrenia.resources.utils;

    /**
     * Base file names used with appFileExtension; the names are used exactly as spelled.
     */
    public enum ExPublicEnumVar$appFileName
    {
        dashboard,
        country,
        populerfiltter,
        masterdata
    }
