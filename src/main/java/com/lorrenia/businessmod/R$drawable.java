/*
 * Holds an int identifier for one drawable name in a static field that is not final.
 */
package com.lorrenia.businessmod;

public abstract class R$drawable {
    public static int business_congratulations = 2131230976;
}
