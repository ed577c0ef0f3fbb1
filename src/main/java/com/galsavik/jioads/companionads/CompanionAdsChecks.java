/*
 * Guard helper: ensureNull returns for null and throws ClassCastException for any non-null
 * argument.
 */
package com.galsavik.jioads.companionads;

public abstract class CompanionAdsChecks {
    public static void ensureNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
}
