/*
 * Holds the identifiers of four raw resources, which Resources.openRawResource opens as byte
 * streams.
 */
package com.lorrenia.wallmod;

public abstract class R$raw {
    public static int filling_your_inbox = 2131951654;
    public static int negativeshort = 2131951681;
    public static int sentmessage = 2131951687;
    public static int stairs = 2131951689;
}
