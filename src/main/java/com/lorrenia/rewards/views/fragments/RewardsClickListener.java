/*
 * Declares RewardsClickListener, an interface that has no methods.
 */
package com.lorrenia.rewards.views.fragments;

public interface RewardsClickListener {
}
