/*
 * Holds view ids as public static ints marked @IdRes, listed so that values rise in the order the
 * names appear, with no two alike. The fields are not final, so any assignment changes the id that
 * every later reader gets. Several names match the ids that RewardsBaseActivity looks up to style
 * and wire its toolbar and container.
 */
package com.lorrenia.rewards;

import androidx.annotation.IdRes;

public abstract class R$id {

    /**
     * RewardsBaseActivity has a field of this same name, but setupToolbar fills it from
     * txt_toolbar_title, not from an id with this name.
     */
    @IdRes
    public static int TXT_toolbar_center = 2131362186;

    @IdRes
    public static int border_line = 2131362415;

    @IdRes
    public static int brandLogo = 2131362444;

    @IdRes
    public static int card_view_reward = 2131362692;

    @IdRes
    public static int card_view_reward_outer = 2131362693;

    @IdRes
    public static int category_divider = 2131362699;

    @IdRes
    public static int constraintLayout = 2131362807;

    /**
     * RewardsBaseActivity uses a container id in two ways: setupDarkThem colors R.id.container,
     * while initViews reads com.lorrenia.resources.R.id.container, so the two lookups go through
     * different R classes.
     */
    @IdRes
    public static int container = 2131362815;

    @IdRes
    public static int divider = 2131362921;

    @IdRes
    public static int fab_reward_share = 2131363101;

    @IdRes
    public static int floatingActionButton = 2131363164;

    @IdRes
    public static int fragmentReward = 2131363177;

    @IdRes
    public static int fragment_container = 2131363179;

    @IdRes
    public static int frame_network_error = 2131363245;

    @IdRes
    public static int imgCompanyLogo = 2131363502;

    @IdRes
    public static int imgLevelIcon2 = 2131363541;

    @IdRes
    public static int img_brand_logo = 2131363663;

    @IdRes
    public static int img_expand_disclaimer = 2131363707;

    @IdRes
    public static int img_expand_steps_to_redeem = 2131363710;

    @IdRes
    public static int img_expand_tnc = 2131363712;

    @IdRes
    public static int img_filter_icon = 2131363722;

    @IdRes
    public static int img_filter_selection = 2131363723;

    @IdRes
    public static int img_level = 2131363740;

    @IdRes
    public static int img_level_selected = 2131363741;

    @IdRes
    public static int img_reward_flash_msg_luck = 2131363791;

    @IdRes
    public static int img_reward_level = 2131363792;

    @IdRes
    public static int img_toolbar_back = 2131363826;

    @IdRes
    public static int img_toolbar_info = 2131363840;

    @IdRes
    public static int include_ll_network_error = 2131363889;

    @IdRes
    public static int include_shimmer_view_reward = 2131363898;

    @IdRes
    public static int layout_content_placeholder_animation = 2131364063;

    @IdRes
    public static int layout_no_data_found = 2131364068;

    @IdRes
    public static int layout_own_network_error = 2131364070;

    @IdRes
    public static int layout_reward_no_data_available = 2131364075;

    @IdRes
    public static int lbl_rewards_disclaimer = 2131364206;

    @IdRes
    public static int lbl_rewards_tnc = 2131364208;

    @IdRes
    public static int lbl_steps_to_redeem = 2131364214;

    @IdRes
    public static int line_rewards_how_to_use = 2131364386;

    @IdRes
    public static int ll_reward_count_to_unlock = 2131364585;

    @IdRes
    public static int ll_reward_flash_msg_luck = 2131364586;

    @IdRes
    public static int ll_rewards_applicable_In = 2131364587;

    @IdRes
    public static int ll_rewards_disclaimer = 2131364588;

    @IdRes
    public static int ll_rewards_tnc = 2131364589;

    @IdRes
    public static int ll_rewards_type = 2131364590;

    /**
     * The value jumps from 2131364590 on the line above to 2131364593 here, which shows that ids
     * are not a dense range; code must not step from one id to the next by adding one.
     */
    @IdRes
    public static int ll_rewards_website = 2131364593;

    @IdRes
    public static int ll_row_2 = 2131364600;

    @IdRes
    public static int ll_steps_to_redeem = 2131364606;

    @IdRes
    public static int luck_overlap = 2131364643;

    @IdRes
    public static int main_container = 2131364653;

    @IdRes
    public static int progressBar = 2131365044;

    @IdRes
    public static int recyclerView = 2131365103;

    @IdRes
    public static int recyclerViewReward = 2131365111;

    @IdRes
    public static int recyclerView_reward_list = 2131365124;

    @IdRes
    public static int recycler_reward_filter = 2131365126;

    /**
     * This id and rewardLocktxt1 below differ by exactly one (2131365190, 2131365191), but that is
     * a coincidence of order and not a rule to rely on.
     */
    @IdRes
    public static int rewardLocktxt = 2131365190;

    @IdRes
    public static int rewardLocktxt1 = 2131365191;

    @IdRes
    public static int rewardNow = 2131365194;

    @IdRes
    public static int rewardUseNow = 2131365196;

    @IdRes
    public static int rlLock = 2131365243;

    @IdRes
    public static int rl_brand_logo_details = 2131365278;

    @IdRes
    public static int rl_coming_soon = 2131365283;

    @IdRes
    public static int rl_mainView = 2131365316;

    @IdRes
    public static int rl_preview_bottom_sheet = 2131365331;

    @IdRes
    public static int rl_reward_ex_count = 2131365345;

    @IdRes
    public static int rl_reward_toolbar_bg = 2131365346;

    @IdRes
    public static int rl_rewards_disclaimer = 2131365350;

    @IdRes
    public static int rl_rewards_level_bg = 2131365353;

    @IdRes
    public static int rl_rewards_tnc1 = 2131365354;

    @IdRes
    public static int rl_steps_to_redeem1 = 2131365382;

    /**
     * Like every field here, this can be reassigned at run time, and a later findViewById with the
     * new value would return a different view or null.
     */
    @IdRes
    public static int root_view = 2131365423;

    @IdRes
    public static int rv_rewards_child = 2131365465;

    @IdRes
    public static int seekBarClaimReward = 2131365509;

    @IdRes
    public static int shimmer_view_container = 2131365544;

    @IdRes
    public static int swipe_refresh_reward = 2131365668;

    /**
     * In RewardsBaseActivity, setupDarkThem paints a view with this id name using the dark-mode or
     * normal-mode toolbar background color, picked from the ExSession flag.
     */
    @IdRes
    public static int toolbar = 2131365863;

    /**
     * setupToolbar sets the activity as this view's click listener and always makes it VISIBLE,
     * whatever toolbar type it is given.
     */
    @IdRes
    public static int toolbar_back_icon = 2131365880;

    /**
     * A separate id from toolbar_line further down; the activity's theme code colors only
     * toolbar_line.
     */
    @IdRes
    public static int toolbar_bottom_line = 2131365883;

    /**
     * setupToolbar hides a view with this name for the backTitle type, shows it for
     * backTitleRightInfo, and leaves its layout visibility for any other type.
     */
    @IdRes
    public static int toolbar_info_icon = 2131365894;

    /**
     * setupDarkThem gives this the dark-mode or normal-mode toolbar bottom-line color, in step
     * with the toolbar background.
     */
    @IdRes
    public static int toolbar_line = 2131365896;

    @IdRes
    public static int txtLevelIcon = 2131366107;

    @IdRes
    public static int txtRewardPercent = 2131366208;

    @IdRes
    public static int txtRewardPercentOffer = 2131366209;

    @IdRes
    public static int txt_brand_name = 2131366338;

    @IdRes
    public static int txt_category = 2131366343;

    @IdRes
    public static int txt_cobalt_level = 2131366351;

    @IdRes
    public static int txt_cobalt_level1 = 2131366352;

    @IdRes
    public static int txt_filter = 2131366412;

    @IdRes
    public static int txt_filter_apply = 2131366417;

    @IdRes
    public static int txt_filter_cancel = 2131366418;

    @IdRes
    public static int txt_filter_sub = 2131366419;

    @IdRes
    public static int txt_level_count = 2131366435;

    @IdRes
    public static int txt_level_sub = 2131366438;

    @IdRes
    public static int txt_offer = 2131366479;

    @IdRes
    public static int txt_reward_brand_name = 2131366528;

    @IdRes
    public static int txt_reward_cat = 2131366529;

    @IdRes
    public static int txt_reward_count_to_unlock = 2131366530;

    @IdRes
    public static int txt_reward_discount = 2131366531;

    @IdRes
    public static int txt_reward_expire_date = 2131366532;

    @IdRes
    public static int txt_reward_expire_in = 2131366533;

    @IdRes
    public static int txt_reward_expiry = 2131366534;

    @IdRes
    public static int txt_reward_flash_msg = 2131366535;

    @IdRes
    public static int txt_reward_level = 2131366536;

    @IdRes
    public static int txt_reward_short_dec = 2131366537;

    @IdRes
    public static int txt_reward_short_discount = 2131366538;

    @IdRes
    public static int txt_rewards_active = 2131366539;

    @IdRes
    public static int txt_rewards_applicable_In = 2131366540;

    @IdRes
    public static int txt_rewards_benefits_text = 2131366541;

    @IdRes
    public static int txt_rewards_cat = 2131366543;

    @IdRes
    public static int txt_rewards_code = 2131366544;

    @IdRes
    public static int txt_rewards_copy = 2131366545;

    @IdRes
    public static int txt_rewards_disclaimer = 2131366546;

    @IdRes
    public static int txt_rewards_seek = 2131366548;

    @IdRes
    public static int txt_rewards_tnc = 2131366549;

    @IdRes
    public static int txt_rewards_type = 2131366550;

    @IdRes
    public static int txt_rewards_usage = 2131366551;

    @IdRes
    public static int txt_rewards_validity = 2131366552;

    @IdRes
    public static int txt_rewards_view_all = 2131366553;

    @IdRes
    public static int txt_rewards_website = 2131366554;

    @IdRes
    public static int txt_steps_to_redeem = 2131366573;

    /**
     * setupToolbar registers a click listener here and only ever sets it VISIBLE, for the
     * backTitleNextButton type; no branch in the activity hides it.
     */
    @IdRes
    public static int txt_toolbar_next = 2131366598;

    /**
     * setupToolbar looks this view up three times: once to set the title text, once to set the
     * medium typeface, and once to store it in TXT_toolbar_center.
     */
    @IdRes
    public static int txt_toolbar_title = 2131366601;

    @IdRes
    public static int userLevelList = 2131366647;

    @IdRes
    public static int webview_rewards_how_to_use = 2131366735;
}
