/*
 * Maps two drawable resource names to integer IDs through static fields.
 */
package com.lordador;

public abstract class R$drawable {
    public static int ic_hashtag_gray = 2131231735;
    public static int ic_launcher = 2131231774;
}
