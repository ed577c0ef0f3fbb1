package com.lorrenia.resources.utils;

    /**
     * Create-screen menu tags; getAction returns the display label, such as "Photo/Video".
     */
    public enum ExPublicEnumVar$CreateScreenMenuTag {
        privacyComment("Comment"), privacyShare("Share with"),
        privacySave("Save"), pickUpItem("pickUpItem"), photoVideo("Photo/Video"), explurgeIn("Explurge-In"),
        travellingTo("Travelling To"), futureTravelPlan("Future Travel Plan"),
        tagPeople("Tag People"), spreadFacebook("Facebook");

        public String getAction() {
            return action;
        }

        private String action;
        private ExPublicEnumVar$CreateScreenMenuTag(String action) {
            this.action = action;
        }
    }
