/*
 * Holds one Android drawable resource ID that code passes to drawable lookups.
 */
package com.lorrenia.analyticsmod;

public abstract class R$drawable {
    public static int ic_analytics_no_data_found = 2131231394;
}
