/*
 * Holds public static int ids for views in the bot's layouts, such as send_button, stop_button,
 * user_input_edit_text, the nivuMicRecord views and the drawer views, listed in code-point order
 * of their names. The fields are not final, so each use reads the current value and any code may
 * reassign one.
 */
package com.lorrenia.nivubot;

public abstract class R$id {
    public static int NivumsgCopy = 2131361988;
    public static int NivumsgDislike = 2131361989;
    public static int NivumsgLike = 2131361990;
    public static int NivumsgThreeDot = 2131361992;
    public static int aiChatIcon = 2131362346;
    public static int askMeAnythingText = 2131362371;
    public static int btnCancel = 2131362547;
    public static int btnRename = 2131362583;
    public static int chat_messages_recycler_view = 2131362716;
    public static int chat_messages_view = 2131362717;
    public static int chipText = 2131362730;
    public static int conversationDelete = 2131362833;
    public static int conversationRename = 2131362834;
    public static int conversationReport = 2131362835;
    public static int conversationTitleHdr = 2131362836;
    public static int conversationTitleHdrThreeDot = 2131362837;
    public static int copyText = 2131362841;
    public static int deleteContainer = 2131362887;
    public static int deleteText = 2131362888;
    public static int dot1 = 2131362930;
    public static int dot2 = 2131362931;
    public static int dot3 = 2131362932;
    public static int drawer_scroll = 2131362952;
    public static int editOtherReason = 2131362969;
    public static int editRename = 2131362972;
    public static int editSearchKey = 2131362975;
    public static int gifImageView = 2131363300;
    public static int gifImageViewBottom = 2131363301;
    public static int header_layout = 2131363330;
    public static int hiAmText = 2131363374;
    public static int imgItemSelected = 2131363538;
    public static int img_new_chat_session = 2131363755;
    public static int img_new_chat_session_tool = 2131363756;
    public static int img_search_cancel_placeholder = 2131363803;
    public static int input_area_layout = 2131363916;
    public static int item_container = 2131363940;
    public static int item_text = 2131363974;
    public static int linRightDrawer = 2131364331;
    public static int loading_indicator_layout = 2131364633;
    public static int message_text_container = 2131364723;
    public static int message_text_view = 2131364724;
    public static int mic_area_layout = 2131364725;
    public static int mic_button = 2131364726;
    public static int nivuDrawerLayout = 2131364845;
    public static int nivuMicRecordCancel = 2131364846;
    public static int nivuMicRecordSend = 2131364847;
    public static int nivuMicRecordTimer = 2131364848;
    public static int nivuMicRecordWaveForm = 2131364849;
    public static int nivuNameText = 2131364850;
    public static int nivuRobotImage = 2131364851;
    public static int nivuVersionText = 2131364852;
    public static int nivuWelcome = 2131364853;
    public static int popupContainer = 2131364998;
    public static int recyclerView = 2131365103;
    public static int relConversationDtlToolbar = 2131365135;
    public static int relMsgTools = 2131365152;
    public static int relSearchV1 = 2131365162;
    public static int renameContainer = 2131365174;
    public static int renameText = 2131365176;
    public static int reportContainer = 2131365179;
    public static int reportText = 2131365180;
    public static int right_drawer = 2131365209;
    public static int rl_other_reason_edittext_box = 2131365322;
    public static int rootRelativeLayout = 2131365408;
    public static int send_button = 2131365520;
    public static int stop_button = 2131365627;
    public static int swipeConvListRefresh = 2131365658;
    public static int toolbar_back_button = 2131365879;
    public static int toolbar_cross = 2131365885;
    public static int toolbar_reportSubmit = 2131365900;
    public static int transcribing_area_layout = 2131365939;
    public static int txtMsgModReportTitle = 2131366138;
    public static int txtNivuHeader = 2131366152;
    public static int txtSubPreview = 2131366251;
    public static int user_input_edit_text = 2131366651;
    /**
     * waveformView and nivuMicRecordWaveForm are separate ids with different values, so a lookup
     * by one never returns a view registered under the other.
     */
    public static int waveformView = 2131366726;
}
