package com.lorrenia.profilemod.rewards;

import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;

/**
 * Clicks of the rewards list: a category's "view all" and a reward's claim.
 */
public interface RewardsClickListener {

    void OnClickViewAll(RewardsCatModel rewardsCatModel);

    void OnClickClaimRewards(RewardsCatModel rewardsCatModel, RewardInfoModel rewardInfoModel);
}
