/*
 * Declares an empty public class with no members.
 */
package com.lorrenia.rewards.specs.events;

public class RewardDataService {
}
