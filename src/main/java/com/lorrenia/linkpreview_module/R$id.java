/*
 * Integer ids for this module's views, held as mutable static fields and looked up by name.
 */
package com.lorrenia.linkpreview_module;

public abstract class R$id {
    public static int imageClose = 2131363442;
    public static int imageLinkPreviewCancel = 2131363445;
    public static int linkPreviewVideoHdr = 2131364392;
    public static int rich_link_card = 2131365201;
}
