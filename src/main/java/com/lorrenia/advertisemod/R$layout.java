/*
 * Holds one Android layout resource ID that code passes to layout inflation.
 */
package com.lorrenia.advertisemod;

public abstract class R$layout {
    public static int exp_template_view = 2131559139;
}
