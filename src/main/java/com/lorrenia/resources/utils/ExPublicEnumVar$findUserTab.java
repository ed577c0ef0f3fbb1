package com.lorrenia.resources.utils;

    /**
     * Tabs of the user list screen, listed in display order.
     */
    public enum ExPublicEnumVar$findUserTab
    {
        Following,
        Followers,
        Blocked
    }
