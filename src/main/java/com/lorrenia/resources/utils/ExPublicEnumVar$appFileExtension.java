package com.lorrenia.resources.utils;

    /**
     * Lowercase names suited to use as file extensions via toString().
     */
    public enum ExPublicEnumVar$appFileExtension
    {
        png,
        json
    }
