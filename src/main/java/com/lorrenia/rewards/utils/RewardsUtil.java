/*
 * Static helpers for the rewards screens. They cover an item height based on screen width, a
 * router that stores a reward in ExRewards and then shows one of two bottom sheets, and colour
 * lookups. Each colour helper reads the dark-mode flag from ExSession on every call, so a mode
 * change is picked up on the next call. The class is abstract and has only static methods, so
 * callers use it without an instance.
 */
package com.lorrenia.rewards.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.rewards.views.fragments.BSheetRewardsFragment;
import com.lorrenia.rewards.views.fragments.BSheetRewardsInactiveFragment;

public abstract class RewardsUtil {
    /**
     * Returns half the screen width plus 40 pixels: a 1080 px wide screen gives 540 + 40 = 580. If
     * reading the display metrics throws, imgHeight is still 0 and 0 is returned.
     */
    public static int getRewardItemHeight(Context context) {
        int imgHeight = 0;
        try {
            imgHeight = (int) ((float) context.getResources().getDisplayMetrics().widthPixels / 2);

            return (imgHeight + 40);
        } catch (Exception ignored) {
        }

        return imgHeight;
    }

    /**
     * Does nothing when rewardInfoModel is null. The model is put into the shared ExRewards
     * instance before either sheet is created, so it is already there when the sheet is shown.
     */
    public static void openBottomSheetRewardsInfoFragment(RewardInfoModel rewardInfoModel, String from,
                                                    FragmentManager fm) {
        // The inactive sheet is chosen when the status is "0" or the pause flag is "1", both
        // compared ignoring case. For example, status "1" with pause "0" opens
        // BSheetRewardsFragment, while status "1" with pause "1" opens the inactive sheet.
        if (rewardInfoModel != null) {
            ExRewards.getInstance().setRewardInfoModel(rewardInfoModel);

            // Inactive or paused rewards get the inactive sheet
            if (rewardInfoModel.getRewardStatus().equalsIgnoreCase("0") || "1".equalsIgnoreCase(rewardInfoModel.getRewardPause())) {
                BSheetRewardsInactiveFragment bsRewardsInactiveFragment = new BSheetRewardsInactiveFragment();
                Bundle bundle2 = new Bundle();
                // false here, whereas the toolbar info icon in ExUserRewardsActivity passes true
                // to the same sheet; the sheet uses this flag to tell the two uses apart.
                bundle2.putBoolean(ExIntentKeys.INTENT_DATA1, false);
                // Both sheets receive the caller's origin string under INTENT_DATA2.
                bundle2.putString(ExIntentKeys.INTENT_DATA2, from);
                bsRewardsInactiveFragment.setArguments(bundle2);
                bsRewardsInactiveFragment.show(fm, bsRewardsInactiveFragment.getTag());
            } else {
                BSheetRewardsFragment bsRewardsFragment = new BSheetRewardsFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString(ExIntentKeys.INTENT_DATA2, from);
                bsRewardsFragment.setArguments(bundle2);
                bsRewardsFragment.show(fm, bsRewardsFragment.getTag());
            }
        }
    }
    public static int getScreenBackgroundColor(Context context){
        if(ExSession.getInstance(context).isScreenDarkMode()){
            return context.getResources().getColor(R.color.dark_mode_screen_background_color);
        }else{
            return context.getResources().getColor(R.color.normal_mode_screen_background_color);
        }
    }

    public static int getCardBackgroundColor(Context context){
        if(ExSession.getInstance(context).isScreenDarkMode()){
            return context.getResources().getColor(R.color.dark_mode_card_background_color);
        }else{
            return context.getResources().getColor(R.color.normal_mode_card_background_color);
        }
    }

    /**
     * Resolves to the same two resources as getCardBackgroundColor.
     */
    public static int getNewCardBackgroundColor(Context context){
        if(ExSession.getInstance(context).isScreenDarkMode()){
            return context.getResources().getColor(R.color.dark_mode_card_background_color);
        }else{
            return context.getResources().getColor(R.color.normal_mode_card_background_color);
        }
    }

    public static int getItemDividerColor(Context context){
        if(ExSession.getInstance(context).isScreenDarkMode()){
            return context.getResources().getColor(R.color.dark_mode_divider_line_color);
        }else{
            return context.getResources().getColor(R.color.normal_mode_divider_line_color);
        }
    }

    public static int getTextColor(Context context){
        if(ExSession.getInstance(context).isScreenDarkMode()){
            return context.getResources().getColor(R.color.dark_mode_text_main_color);
        }else{
            return context.getResources().getColor(R.color.normal_mode_text_main_color);
        }
    }

    /**
     * In dark mode this returns the main text colour, the same as getTextColor; only light mode
     * uses the separate sub colour.
     */
    public static int getTextSubColor(Context context){
        if(ExSession.getInstance(context).isScreenDarkMode()){
            return context.getResources().getColor(R.color.dark_mode_text_main_color);
        }else{
            return context.getResources().getColor(R.color.normal_mode_text_sub_main_color);
        }
    }

    // Returns the color resource id, not a resolved color
    public static int getRewardDividerColor(Context context){
        // No Resources lookup happens here, unlike the other helpers, so the caller must resolve
        // the id before using it as an ARGB value.
        if(ExSession.getInstance(context).isScreenDarkMode()){
            return R.color.dark_mode_search_box_color;
        }else{
            return R.color.normal_mode_search_box_color;
        }
    }
}
