package com.lorrenia.resources.utils;

    /**
     * Several sources share the value "banner", so getAction alone cannot tell appnext_banner and
     * jio_banner apart.
     */
    public enum ExPublicEnumVar$ExternalAdsSourceType {
        adManagerNative("native"), adManager("admanager"), admob("admob"),
        appnext_suggested("suggested"), appnext_banner("banner"),appNext("AppNext"),appLovin("AppLovin"),
        jio("jio"), jio_banner("banner");

        public String getAction() {
            return action;
        }

        private String action;
        private ExPublicEnumVar$ExternalAdsSourceType(String action) {
            this.action = action;
        }
    }
