package com.lorrenia.resources.utils;

    /**
     * Gender labels with the same text that getGenderInStr returns for codes 0 to 2.
     */
    public enum ExPublicEnumVar$ganderType
    {
        Male,
        Female,
        Other
    }
