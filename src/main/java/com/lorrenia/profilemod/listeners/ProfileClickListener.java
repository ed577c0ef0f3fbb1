/*
 * Single-method callback that receives a profile details model from whichever component produces
 * it.
 */
package com.lorrenia.profilemod.listeners;

import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;

public interface ProfileClickListener {
    void updateProfileDetails(ProfileDetailsResponseModel profileDetails);
}
