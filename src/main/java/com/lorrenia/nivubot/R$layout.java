/*
 * Holds public static int ids for the bot's layouts: the main screen layouts, from
 * activity_nivu_bot through the numbered _v2 to _v10 entries, plus report, popup, rename and
 * message-item layouts.
 */
package com.lorrenia.nivubot;

public abstract class R$layout {
    public static int activity_nivu_bot = 2131558626;
    /**
     * _dark_mode variants exist only for v6, v7, v8 and v10; every other numbered screen has a
     * single layout, while the rename dialog has a _dm twin.
     */
    public static int activity_nivu_bot_v10 = 2131558628;
    public static int activity_nivu_bot_v10_dark_mode = 2131558629;
    public static int activity_nivu_bot_v2 = 2131558630;
    public static int activity_nivu_bot_v3 = 2131558631;
    public static int activity_nivu_bot_v4 = 2131558632;
    public static int activity_nivu_bot_v5 = 2131558633;
    public static int activity_nivu_bot_v6 = 2131558634;
    public static int activity_nivu_bot_v6_dark_mode = 2131558635;
    public static int activity_nivu_bot_v7 = 2131558636;
    public static int activity_nivu_bot_v7_dark_mode = 2131558637;
    public static int activity_nivu_bot_v8 = 2131558638;
    public static int activity_nivu_bot_v8_dark_mode = 2131558639;
    public static int activity_nivu_bot_v9 = 2131558640;
    public static int ex_nivu_report_bottom_sheet_dialog_layout_v1 = 2131559038;
    public static int ex_nivu_report_item_reason = 2131559039;
    public static int nivu_conversation_popup = 2131559709;
    public static int nivu_item_message = 2131559710;
    public static int nivu_item_message_v7 = 2131559711;
    public static int nivu_item_message_v8 = 2131559712;
    public static int nivu_message_text = 2131559713;
    public static int nivu_popup_report = 2131559714;
    public static int nivu_popup_user_options = 2131559715;
    public static int nivu_rename_dialog = 2131559716;
    public static int nivu_rename_dialog_dm = 2131559717;
    public static int place_chip_grey = 2131559744;
}
