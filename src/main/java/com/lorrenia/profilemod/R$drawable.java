/*
 * Holds one public static, non-final int named after a drawable.
 */
package com.lorrenia.profilemod;

public abstract class R$drawable
{
    public static int ic_ex_fellow_summery = 2131231596;
}
