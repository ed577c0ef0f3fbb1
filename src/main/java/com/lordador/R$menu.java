/*
 * Maps one menu resource name to its integer ID through a static field.
 */
package com.lordador;

public abstract class R$menu {
    public static int user_block = 2131689488;
}
