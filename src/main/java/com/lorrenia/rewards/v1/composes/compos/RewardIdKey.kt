package com.lorrenia.rewards.v1.composes.compos

import com.lorrenia.models_module.rewards.RewardInfoModel

/**
 * Maps a reward model to its rewardID string, for use as an item key.
 */
private object RewardIdKey : (RewardInfoModel) -> String {
    override fun invoke(rewardInfoModel: RewardInfoModel): String =
        rewardInfoModel.rewardID
}
