package com.lorrenia.resources.utils;

    /**
     * Dashboard screen ids; several values differ from the constant names, for example kudos maps
     * to "kudo" and exploreCity maps to "explore".
     */
    public enum ExPublicEnumVar$DashboardScreenId {
        monetization("monetization"), profile("profile"), shareProfile("shareProfile"),
        travelogue("travelogue"), levelReward("levelReward"), following("following"),
        followers("followers"), kudos("kudo"), videoView("videoView"),explurgePost("explurge"),
        bucketList("bucket_list"), savedPost("saved"), exploreCity("explore"),
        popularPlace("place"), expEssentials("essentials"), exploreHotel("hotels"),
        memoryLane("memory"), syncContact("contact"), inviteLorrenia("invite"),
        getKnowLorrenia("knowLorrenia"), setting("settings");
        public String getAction() {
            return action;
        }
        private String action;
        private ExPublicEnumVar$DashboardScreenId(String action) {
            this.action = action;
        }
    }
