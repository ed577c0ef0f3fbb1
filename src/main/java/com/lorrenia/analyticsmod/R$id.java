/*
 * Holds one Android view ID that code passes to view lookups.
 */
package com.lorrenia.analyticsmod;

public abstract class R$id {
    public static int fragment_container = 2131363179;
}
