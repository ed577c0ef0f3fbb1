/*
 * Callback that receives a single flag to show or hide reward information.
 */
package com.lorrenia.rewards.listener;

public interface RewardDetailsListener {
    void showHideRewardInfo(boolean isShow);
}
