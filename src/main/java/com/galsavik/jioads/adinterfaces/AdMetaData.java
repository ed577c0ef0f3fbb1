package com.galsavik.jioads.adinterfaces;

import java.util.Collections;
import java.util.Map;

/**
 * Metadata the ad server sends with an ad; AdParams are the ad's own name/value parameters.
 */
public class AdMetaData {

    public static class AdParams {
        private final Map<String, String> values;

        public AdParams(Map<String, String> values) {
            this.values = values == null ? Collections.<String, String>emptyMap() : values;
        }

        public String getValue(String key) {
            return values.get(key);
        }
    }
}
