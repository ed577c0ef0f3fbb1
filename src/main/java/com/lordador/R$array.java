/*
 * Holds integer IDs for array resources in public static fields of an abstract class that cannot
 * be instantiated.
 */
package com.lordador;

public abstract class R$array {
    public static int com_google_android_gms_fonts_certs = 2130903048;
    public static int lorrenia_summery = 2130903051;
    public static int nav_colors = 2130903058;
    public static int wall_background_color = 2130903084;
}
