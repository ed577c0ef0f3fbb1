/*
 * Exposes one public, non-final static int field under a drawable-style class name.
 */
package com.lorrenia.monitizationmod;

public abstract class R$drawable {
   public static int ic_monitization_noti_border = 2131231841;
}
