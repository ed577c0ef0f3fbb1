package com.lorrenia.resources.utils;

    /**
     * Badge codes as strings: "0" none, "1" only vb, "2" both vb and cb, "3" only cb.
     */
    public enum ExPublicEnumVar$ProfileBadge {
        non("0"), only_vb("1"), both_vb_cb("2"), only_cb("3");
        public String getAction() {
            return action;
        }

        private String action;
        private ExPublicEnumVar$ProfileBadge(String action) {
            this.action = action;
        }
    }
