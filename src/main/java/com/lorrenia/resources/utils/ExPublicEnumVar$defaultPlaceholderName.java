package com.lorrenia.resources.utils;

    /**
     * Names of placeholder resources, resolved by their string form.
     */
    public enum ExPublicEnumVar$defaultPlaceholderName
    {
            cover_pic_placeholder,
            placeholder_image
    }
