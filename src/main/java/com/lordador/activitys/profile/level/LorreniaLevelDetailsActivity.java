package com.lordador.activitys.profile.level;

import com.lordador.rewards.UserExLevelCountActivity;

/**
 * A user's level details, as ActivityUtills opens them (INTENT_DATA1 the user token,
 * INTENT_SCREEN_TYPE, INTENT_DATA2 whether it is the profile's own): the level count screen of
 * lordador.rewards, which reads those same extras.
 */
@SuppressWarnings("deprecation")
public class LorreniaLevelDetailsActivity extends UserExLevelCountActivity {
}
