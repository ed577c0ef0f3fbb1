/*
 * Holds public static int ids for the bot's drawables: message bubble backgrounds, like and
 * dislike icons, send, mic, copy, sync and offline icons, rounded buttons and a table cell border.
 */
package com.lorrenia.nivubot;

/**
 * Several ids come as a base name plus one ending in _dm, _enabled or _selected, each a separate
 * field; being non-final, the fields are read at run time and any code can reassign them.
 */
public abstract class R$drawable {
    public static int ex_nivu_no_conversation = 2131231219;
    public static int nivu_bg_popup_rounded = 2131232340;
    public static int nivu_bg_popup_rounded_dm = 2131232341;
    public static int nivu_bot_large = 2131232343;
    public static int nivu_chat_mic = 2131232348;
    public static int nivu_chat_send = 2131232349;
    public static int nivu_chat_send_dm_enabled = 2131232350;
    public static int nivu_chat_send_enabled = 2131232351;
    public static int nivu_ic_offline_wifi = 2131232356;
    public static int nivu_ic_sync = 2131232357;
    public static int nivu_msg_copy = 2131232361;
    public static int nivu_msg_dislike = 2131232362;
    public static int nivu_msg_dislike_selected = 2131232363;
    public static int nivu_msg_like = 2131232364;
    public static int nivu_msg_like_selected = 2131232365;
    public static int nivu_msg_threedot = 2131232367;
    public static int nivu_rounded_bot_message_background = 2131232369;
    public static int nivu_rounded_button_blue = 2131232370;
    public static int nivu_rounded_button_red = 2131232372;
    public static int nivu_rounded_user_message_background = 2131232376;
    public static int nivu_rounded_user_message_background_dm = 2131232377;
    public static int nivu_table_cell_border = 2131232378;
}
