/*
 * Maps layout names to int values. The names include the camera preview and full-screen input
 * layouts that the two activities set, along with bottom-sheet menu, report-reason and confetti
 * layouts.
 */
package com.lorrenia.pinmessagemod;

public abstract class R$layout {
    public static int activity_pm_media_camera_preview = 2131558664;
    public static int activity_pm_media_full_screen = 2131558665;
    public static int activity_pm_media_full_screen_input = 2131558666;
    public static int ex_pm_bottomsheet_menu = 2131559042;
    public static int ex_pm_report_item_reason = 2131559043;
    public static int fragment_ex_pin_message_bs = 2131559225;
    public static int fragment_pm_confetti_gif = 2131559289;
    public static int frame_pm_report_reason = 2131559358;
    public static int pm_bottomsheet_item = 2131559754;
    public static int pm_bottomsheet_menu = 2131559755;
    public static int pm_bsheet_menu_with_cancel = 2131559756;
}
