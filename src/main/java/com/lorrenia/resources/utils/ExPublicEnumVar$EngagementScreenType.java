package com.lorrenia.resources.utils;

    /**
     * Engagement screen types carry numeric strings "0" to "14"; the values must stay unique so a
     * screen can be identified from its string.
     */
    public enum ExPublicEnumVar$EngagementScreenType {
        defaultScreen("0"), wall("1"), memoryLane("2"), notification("3"),
        menu("4"), dashboard("5"), profileDetails("6"), trending("7"),taggPostList("8"),
        popularExplurgesList("9"), milesExplurgedPostList("10"), countryCityExplurgesPostList("11"),
        kudosSummaryPostList("12"),continentExplurgesPostList("13"), adsDetailsList("14");

        public String getAction() {
            return action;
        }

        private String action;
        private ExPublicEnumVar$EngagementScreenType(String action) {
            this.action = action;
        }
    }
