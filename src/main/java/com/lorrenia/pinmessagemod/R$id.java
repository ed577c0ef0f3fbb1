/*
 * Maps view id names to fixed int values in public static fields. The names include the ones the
 * two activities look up, such as IMG_send, editMessageInput, imgVideoPlayPause,
 * pmMediaFullScreenInputRoot, txtPinMsgPreviewCancel and videoPlayerView. The rest serve the
 * bottom-sheet menus (the bs_ entries), report-reason entry, profile pictures, compose views, the
 * network error layout and the recycler list.
 */
package com.lorrenia.pinmessagemod;

public abstract class R$id {
    public static int IMG_send = 2131361898;
    public static int bottom_sheet_container = 2131362428;
    public static int bs_bottom_line = 2131362507;
    public static int bs_cancel = 2131362508;
    public static int bs_icon = 2131362510;
    public static int bs_item_container = 2131362511;
    public static int bs_selected = 2131362515;
    public static int bs_sub_text = 2131362518;
    public static int bs_text = 2131362519;
    public static int bs_text_cancel = 2131362520;
    public static int bsheet_composeView = 2131362525;
    public static int bsheet_coordinatorLayout = 2131362526;
    public static int btnPinMediaMute = 2131362574;
    public static int editMessageInput = 2131362967;
    public static int editOtherReason = 2131362969;
    public static int imgItemSelected = 2131363538;
    public static int imgPinMediaClose = 2131363579;
    public static int imgPinMediathreeDot = 2131363580;
    public static int imgProfilePic = 2131363587;
    public static int imgVideoPlayPause = 2131363632;
    public static int item_container = 2131363940;
    public static int item_text = 2131363974;
    public static int ll_layout_network_error = 2131364543;
    public static int map_composeView = 2131364660;
    public static int new_pm_received = 2131364841;
    public static int pmMediaFullScreenInputRoot = 2131364992;
    public static int pmMediaprogressBar = 2131364994;
    public static int pm_preview_compose_view = 2131364995;
    public static int recyclerView = 2131365103;
    public static int relMsgInput = 2131365151;
    public static int rl_other_reason_edittext_box = 2131365322;
    public static int rootView = 2131365409;
    public static int root_view = 2131365423;
    public static int stories = 2131365628;
    public static int toolbar_cross = 2131365885;
    public static int toolbar_reportSubmit = 2131365900;
    public static int txtPinMsgPreviewCancel = 2131366163;
    public static int txtPinMsgStoryCreatorName = 2131366164;
    public static int txtSubPreview = 2131366251;
    public static int txt_report_title = 2131366524;
    public static int videoPlayerView = 2131366669;
}
