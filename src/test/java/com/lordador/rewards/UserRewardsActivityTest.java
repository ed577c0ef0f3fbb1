package com.lordador.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.rewards.RewardsBaseModel;
import com.lorrenia.rewards.R;
import com.lorrenia.rewards.views.fragments.UserRewardsFragment;
import com.lorrenia.rewards.views.ExUserRewardsActivity;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rewards screen loads the stand-in's catalogue: each category with its count of active (unpaused) rewards. */
@RunWith(RobolectricTestRunner.class)
public class UserRewardsActivityTest {

    @Test
    public void showsTheCatalogueWithActiveCounts() {
        Store store = Backend.start().store();
        Store.User me = com.lordador.friends.FindUserActivityTest.signIn(store);
        store.addReward("7", "Travel", "SkyAir", "10% off flights");
        store.addReward("7", "Travel", "StayWell", "Free night").paused = true;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRewardsActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, me.tokenKey)
                .putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.wall.toString());
        Robolectric.buildActivity(UserRewardsActivity.class, intent).setup();
        Backend.await(() -> ExProfile.getInstance().getRewardsBaseModel() != null
                && me.id.equals(ExProfile.getInstance().getRewardsBaseModel().getUserID()));

        RewardsBaseModel shown = ExProfile.getInstance().getRewardsBaseModel();
        assertEquals(1, shown.getData().size());
        RewardsCatModel travel = shown.getData().get(0);
        assertEquals("Travel", travel.getCategoryName());
        assertEquals("(Active 1 of 2)", travel.getActiveStatusText());
    }

    /** The rewards push (Push_Type 17) opens the rewards screen as the splash builds it: its title and the rewards list page. */
    @Test
    public void rewardsPushOpensTheRewardsScreen() {
        Store.User me = com.lordador.friends.FindUserActivityTest.signIn(Backend.start().store());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExUserRewardsActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, me.tokenKey)
                .putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.pushNotification.toString());
        ExUserRewardsActivity screen = Robolectric.buildActivity(ExUserRewardsActivity.class, intent).setup().get();

        assertEquals("Rewards", ((TextView) screen.findViewById(R.id.txt_toolbar_title)).getText().toString());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UserRewardsFragment);
    }
}
