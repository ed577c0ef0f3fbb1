/*
 * Holds one public static, non-final int per named layout in an abstract namespace class; several
 * names come in pairs whose other member adds dark_mode or dm to the name, each pair member with
 * its own value.
 */
package com.lorrenia.profilemod;

public abstract class R$layout
{
    public static int activity_edit_adv = 2131558470;
    public static int activity_edit_adv_dark_mode = 2131558471;
    public static int activity_edit_profile_handle = 2131558473;
    public static int activity_edit_profile_handle_dm = 2131558474;
    public static int activity_ex_user_profile_dark_mode_v1 = 2131558528;
    public static int activity_ex_user_profile_v1 = 2131558529;
    public static int activity_profile_edit_email_mobile = 2131558679;
    public static int ex_item_rewards_info = 2131559013;
    public static int fragment_profile_explurges = 2131559295;
    public static int fragment_profile_explurges_dark_mode = 2131559296;
}
