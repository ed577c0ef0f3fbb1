/*
 * Layout resource ids, one per name, held in non-final static int fields.
 */
package com.lorrenia.placedetailsmod;

public abstract class R$layout {
    public static int activity_place_details_compose=0x7f0d0104;

    public static int frame_placedetail_menu=0x7f0d03bb;

    public static int frame_placedetail_menu_dm=0x7f0d03bd;
}
