package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorrenia.backend.Backend;
import com.lorrenia.resources.utils.ExCommonVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A message-history push (type 100) opened through the splash: home, under the conversations, opens on its level reward tab. */
@RunWith(RobolectricTestRunner.class)
public class SplashPushHomeTabTest {

    @Test
    public void messageHistoryPushOpensHomeOnItsTab() {
        SignedIn.as(Backend.start().store().addUser("push100@example.com", "Secret123"));
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, SplashActivity.class).putExtra("Push_Type", "100");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next;
        while (!(next = shadowOf(splash).getNextStartedActivity()).getComponent().getClassName().equals(HomeSlideActivity.class.getName())) {
        }

        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD, controller.get().getViewPager().getCurrentItem());
        controller.pause().stop().destroy();
    }
}
