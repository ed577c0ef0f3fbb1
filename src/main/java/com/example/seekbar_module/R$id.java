/*
 * Holds integer resource identifiers for three view ids in this module.
 */
package com.example.seekbar_module;

public abstract class R$id {
    public static int indicator_arrow = 2131363906;
    public static int indicator_container = 2131363907;
    public static int isb_progress = 2131363925;
}
