/*
 * One drawable resource id, held in a non-final static int field.
 */
package com.lorrenia.placemod;

public abstract class R$drawable {
    public static int item_places_placeholder=0x7f0805a6;
}
