package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.trending_module.fragment.ExTrendingFragment;
import com.lorrenia.travelogue.fragment.AutomaticTravelogueFragment;
import com.lorrenia.wallmod.fragment.ExPostsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Home, as the splash opens it for a signed-in user: wall, trending, create and (a personal account's) travelogue tabs; the bottom bar switches them. */
@RunWith(RobolectricTestRunner.class)
public class HomeSlideActivityTest {

    @Test
    public void opensOnTheWallAndTheBottomBarSwitchesTabs() {
        SignedIn.as(Backend.start().store().addUser("home@example.com", "Secret123"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, "0");
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class, open).setup();
        HomeSlideActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(4, home.viewPagerAdapter.getCount());
        assertTrue(home.viewPagerAdapter.getItem(0) instanceof ExPostsFragment);
        assertTrue(home.viewPagerAdapter.getItem(3) instanceof AutomaticTravelogueFragment);
        assertEquals(ExCommonVar.TAB_POSITION_HOME, home.getViewPager().getCurrentItem());

        home.findViewById(R.id.frameimg2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ExCommonVar.TAB_POSITION_TRENDING, home.getViewPager().getCurrentItem());
        assertTrue(home.viewPagerAdapter.getItem(1) instanceof ExTrendingFragment);
        // Closed, so its receivers (theme switch, post refresh) don't outlive the test.
        controller.pause().stop().destroy();
    }
}
