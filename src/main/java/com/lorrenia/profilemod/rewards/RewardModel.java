package com.lorrenia.profilemod.rewards;

import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.facebook.litho.annotations.Event;

import java.util.List;

/**
 * Litho event carrying a loaded page of reward categories to the rewards list.
 */
@Event
public class RewardModel {
    public List<RewardsCatModel> rewardsCatModels;
}
