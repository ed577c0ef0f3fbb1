/*
 * Callback interface through which profile fragments report tab counts, fellow status, an
 * empty-content state and clicks on the same user.
 */
package com.lorrenia.profilemod.listeners;

import androidx.fragment.app.Fragment;

public interface ExUserProfileListener {
    void updateTabCount(String fellow_count, String profileFellowCount);

    void updateProfileFellowStatusFromPost(String fellow_status, String threedot);

    void noLorreniaAvailable(boolean is_no_available, Fragment summeryTabFragment);

    void profileClickOnSameUser(String back);
}
