/*
 * Holds one Android view ID that code passes to view lookups.
 */
package com.lorrenia.advertisemod;

public abstract class R$id {
    public static int template_view = 2131365731;
}
