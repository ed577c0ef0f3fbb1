/*
 * Holds two integer layout identifiers as public static, non-final fields.
 */
package com.lorrenia.test_module;

public abstract class R$layout {
    public static int activity_test1 = 2131558736;
    public static int activity_test_mod = 2131558740;
}
