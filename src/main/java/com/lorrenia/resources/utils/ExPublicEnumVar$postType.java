package com.lorrenia.resources.utils;

    /**
     * Kinds of posts, used by name.
     */
    public enum ExPublicEnumVar$postType
    {
        explurgIn,
        travelling,
        willGoTO
    }
