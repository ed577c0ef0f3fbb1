/*
 * View resource ids as public static, non-final int fields, read by name when finding views.
 */
package com.lorrenia.placedetailsmod;

public abstract class R$id {
    public static int bottom_sheet_input_box=0x7f0a027e;

    public static int bottom_sheet_layout=0x7f0a027f;

    public static int bottom_sheet_menu_list=0x7f0a0280;

    public static int bs_toolbar_report_submit=0x7f0a02d9;

    public static int bs_toolbar_title=0x7f0a02da;

    public static int bsheet_coordinatorLayout=0x7f0a02de;

    /**
     * Five btn_menu_ ids follow. Code that branches on them needs if chains, because non-final
     * fields cannot be switch case labels.
     */
    public static int btn_menu_copy=0x7f0a032a;

    public static int btn_menu_inappropriate_content=0x7f0a032b;

    public static int btn_menu_not_a_public_place=0x7f0a032c;

    public static int btn_menu_report_duplicate=0x7f0a032d;

    public static int btn_menu_suggested_edit=0x7f0a032e;

    public static int composeView_main=0x7f0a03e5;

    public static int composeView_sheet=0x7f0a03e8;

    public static int composeView_sheet_stick=0x7f0a03e9;

    public static int editOtherReason=0x7f0a0499;

    public static int img_bs_toolbar_back=0x7f0a0750;

    public static int img_edit_placeholder=0x7f0a0777;

    public static int root_view=0x7f0a0e2f;
}
