/*
 * Maps four color names, for expiry and unread styling, to fixed int values in public static
 * fields.
 */
package com.lorrenia.pinmessagemod;

public abstract class R$color {
    public static int exp_date_red = 2131100302;
    public static int pm_expiry_bg = 2131101593;
    public static int pm_unread = 2131101595;
    public static int pm_unread_dm = 2131101596;
}
