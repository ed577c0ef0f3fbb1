package com.lorrenia.resources.utils;

    /**
     * Dashboard metadata keys, whose names look like they match payload field names; kudo and
     * kudos are separate entries.
     */
    public enum ExPublicEnumVar$dashboardMetadata {
        analytics,
        exp_level,
        rewards,
        miles,
        bucket_list,
        continent,
        country,
        city,
        place,
        kudo,
        kudos,
        fellow,
        follow,
        explurge,
        videoView,
        lorreniaEssentials,
        monetization,
        postMonetization,
        exploreYourCity,
        exploreHotel,
        popularPlaces,
        postSaved,
        memoryLane,
        fellowExplurgers,
        syncContact,
        inviteOnLorrenia,
        getToKnowLorrenia,
        settings
    }
