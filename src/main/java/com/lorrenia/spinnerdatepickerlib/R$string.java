/*
 * Holds two integer string identifiers, cancel and done, as public static fields.
 */
package com.lorrenia.spinnerdatepickerlib;

public abstract class R$string {
    public static int cancel = 2132017335;
    public static int done = 2132017467;
}
