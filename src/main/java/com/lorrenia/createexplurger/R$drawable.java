/*
 * Maps four icon names, one camera icon and three privacy icons, to fixed integer ids held in
 * static fields.
 */
package com.lorrenia.createexplurger;

public abstract class R$drawable {
    public static int ic_menu_camera = 2131231797;
    public static int ic_privacy_everyone = 2131231943;
    public static int ic_privacy_onlyme = 2131231944;
    public static int ic_privacy_thoseifollow = 2131231946;
}
