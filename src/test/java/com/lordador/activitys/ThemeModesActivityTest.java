/*
 * Builds ThemeModesActivity either alone or by walking home, the drawer and settings. It then taps
 * a mode row and checks the radio buttons, the dark_mode_on_off value in ExSession, and whether
 * home was relaunched. The drawer and settings are Compose, so they are found and clicked by text
 * through ComposeSemantics. Each screen in the walk is built from the intent its parent recorded.
 */
package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.settingsmod.ComposeSemantics;
import com.lorrenia.settingsmod.activity.SettingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Settings, theme modes: with no choice stored the system setting is taken; tapping dark stores it and the app turns dark. */
@RunWith(RobolectricTestRunner.class)
public class ThemeModesActivityTest {

    @Test
    public void systemByDefaultThenDarkWhenTapped() {
        // Built with no intent and no login, so no mode has been chosen yet.
        ThemeModesActivity screen = Robolectric.buildActivity(ThemeModesActivity.class).setup().get();
        ExSession session = ExSession.getInstance(screen);
        assertTrue(((RadioButton) screen.findViewById(R.id.rdBtn_dark_mode_system)).isChecked());
        // After setup the stored value reads "2", alongside the checked system button.
        assertEquals("2", session.getString(ExSessionKeys.dark_mode_on_off));

        screen.findViewById(R.id.lin_dark_mode_on).performClick();
        // Two seconds of looper time let the click's posted work store the mode and switch the
        // theme.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(((RadioButton) screen.findViewById(R.id.rdBtn_dark_mode_on)).isChecked());
        assertEquals("1", session.getString(ExSessionKeys.dark_mode_on_off));
        assertTrue(session.isScreenDarkMode());
    }

    /** Home -> drawer -> Settings -> Theme -> Dark by finger: home, stopped under them, is relaunched once; Light likewise. */
    @Test
    public void darkThenLightFromHomeRelaunchesHome() {
        SignedIn.as(Backend.start().store().addUser("theme@example.com", "Secret123"));
        ActivityController<HomeSlideActivity> home = Robolectric.buildActivity(HomeSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((DrawerLayout) home.get().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        View drawer = home.get().findViewById(R.id.compose_view);
        Backend.await(() -> ComposeSemantics.INSTANCE.texts(drawer).contains("Settings"));
        ComposeSemantics.INSTANCE.click(drawer, "Settings");
        // Home is paused and stopped as settings covers it, and the relaunch is checked from this
        // stopped state.
        home.pause().stop();
        ActivityController<SettingMainActivity> settings = Robolectric.buildActivity(SettingMainActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        // Lets Compose settle before the Theme row is looked up by text.
        ComposeSemantics.INSTANCE.idle();
        ComposeSemantics.INSTANCE.click(settings.get().getWindow().getDecorView(), "Theme");
        settings.pause().stop();
        Activity theme = Robolectric.buildActivity(ThemeModesActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int mode : new int[]{R.id.lin_dark_mode_on, R.id.lin_dark_mode_off}) {
            // The current instance is kept for comparison after the tap, because a relaunch
            // changes what the controller returns.
            HomeSlideActivity before = home.get();
            LorreniaActivityTest.touch(theme.findViewById(mode));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Each tapped mode must destroy the old home and leave the controller holding a new,
            // live one.
            assertTrue(before.isDestroyed() && home.get() != before && !home.get().isDestroyed());
            // Dark mode must be on only after the dark row; after the light row it must be off.
            assertEquals(mode == R.id.lin_dark_mode_on, ExSession.getInstance(theme).isScreenDarkMode());
        }
    }
}
