/*
 * Layout resource ids as public static ints that are not final and are marked @LayoutRes; several
 * come in plain and _dm pairs.
 */
package com.lorrenia.rewards;

import androidx.annotation.LayoutRes;

public abstract class R$layout {

    @LayoutRes
    public static int activity_ex_user_rewards = 2131558530;

    /**
     * This entry and the next differ only by the _dm suffix, and their values are adjacent
     * (2131558690, 2131558691).
     */
    @LayoutRes
    public static int activity_reward_cat_list = 2131558690;

    @LayoutRes
    public static int activity_reward_cat_list_dm = 2131558691;

    /**
     * RewardsBaseActivity inflates a layout of this name when ExSession reports that dark mode is
     * off, and the _dm one below when it is on.
     */
    @LayoutRes
    public static int activity_rewards_base = 2131558694;

    @LayoutRes
    public static int activity_rewards_base_dm = 2131558695;

    @LayoutRes
    public static int activity_view_all_rewards = 2131558763;

    @LayoutRes
    public static int ex_fragment_rewards_subscribe = 2131558981;

    @LayoutRes
    public static int ex_fragment_rewards_subscribe_dm = 2131558982;

    @LayoutRes
    public static int ex_item_rewards_info = 2131559013;

    @LayoutRes
    public static int fragment_bsheet_reward_filter = 2131559189;

    @LayoutRes
    public static int fragment_bsheet_reward_filter_dm = 2131559190;

    @LayoutRes
    public static int fragment_bsheet_rewards_subscribe_inactive = 2131559191;

    @LayoutRes
    public static int fragment_bsheet_rewards_subscribe_inactive_dm = 2131559192;

    @LayoutRes
    public static int fragment_user_reward_list = 2131559315;

    @LayoutRes
    public static int item_rewards = 2131559522;

    @LayoutRes
    public static int item_rewards_cat_perent = 2131559523;

    @LayoutRes
    public static int item_rewards_category = 2131559524;

    @LayoutRes
    public static int item_rewards_filter = 2131559525;

    @LayoutRes
    public static int item_rewards_info_v1 = 2131559527;

    @LayoutRes
    public static int shimmer_view_reward_grid_pagination = 2131559822;

    @LayoutRes
    public static int view_reward_level = 2131559905;
}
