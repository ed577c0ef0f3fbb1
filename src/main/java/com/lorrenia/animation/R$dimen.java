/*
 * Holds two Android dimension resource IDs that code resolves to pixel sizes.
 */
package com.lorrenia.animation;

public abstract class R$dimen {
    public static int rippleRadius = 2131166426;
    public static int rippleStrokeWidth = 2131166427;
}
