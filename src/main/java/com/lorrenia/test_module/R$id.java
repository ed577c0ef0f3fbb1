/*
 * Holds three integer view identifiers as public static, non-final fields.
 */
package com.lorrenia.test_module;

public abstract class R$id {
    public static int horizontalScrollView = 2131363404;
    public static int lin = 2131364271;
    public static int login_button = 2131364637;
}
