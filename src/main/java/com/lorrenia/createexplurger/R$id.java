/*
 * Maps two view names to fixed integer ids held in static fields.
 */
package com.lorrenia.createexplurger;

public abstract class R$id {

    public static int bs_menu_view = 2131362512;

    public static int composeView_privacy = 2131362791;
}
