package com.lorrenia.resources.utils;

    /**
     * Say screen types whose values repeat the constant names exactly.
     */
    public enum ExPublicEnumVar$SayScreenType {
        wallSayIcon("wallSayIcon"), wallSayText("wallSayText"), trendMediaStory("trendMediaStory");
        public String getAction() {
            return action;
        }

        private String action;
        private ExPublicEnumVar$SayScreenType(String action) {
            this.action = action;
        }
    }
