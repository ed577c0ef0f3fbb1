package com.lorrenia.resources.utils;

    /**
     * Says whether tag search results come from local data or a live request.
     */
    public enum ExPublicEnumVar$tagSearchDataFrom
    {
        local,
        live
    }
