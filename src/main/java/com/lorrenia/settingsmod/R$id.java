package com.lorrenia.settingsmod;

/**
 * View ids looked up with findViewById by the delete, deactivate and password screens.
 */
public abstract class R$id {
    public static int btn_delete_continue = 2131362594;
    public static int btn_cancel = 2131362593;
    public static int account_content_frame = 2131362273;
    public static int LL_login_password = 2131361955;
    public static int ET_login_password = 2131361825;
    public static int img_eys = 2131363717;
    public static int TXT_login_forgotPassword = 2131362134;
    public static int relDelDeactStepsParent = 2131365137;
    public static int relDelDeactParent = 2131365136;
}
