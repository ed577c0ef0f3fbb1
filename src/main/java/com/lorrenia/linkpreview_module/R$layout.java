/*
 * Integer ids for this module's two layouts, held as static fields.
 */
package com.lorrenia.linkpreview_module;

public abstract class R$layout {
    public static int activity_link_preview_video = 2131558612;
    public static int link_preview = 2131559623;
}
