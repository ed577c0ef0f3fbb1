package com.lorrenia.settingsmod;

/**
 * Layout ids inflated by the delete, deactivate and password screens.
 */
public abstract class R$layout {
    public static int activity_delete_deactivate_act_v1 = 2131558467;
    public static int ex_settings_delete_password_verify = 2131559051;
    public static int ex_settings_delete_password_verify_ddark_mode = 2131559052;
    public static int activity_delete_account_steps = 2131558464;
}
