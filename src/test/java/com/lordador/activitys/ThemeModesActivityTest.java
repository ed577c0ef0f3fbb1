package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import com.lordador.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Settings, theme modes: with no choice stored the system setting is taken; tapping dark stores it and the app turns dark. */
@RunWith(RobolectricTestRunner.class)
public class ThemeModesActivityTest {

    @Test
    public void systemByDefaultThenDarkWhenTapped() {
        ThemeModesActivity screen = Robolectric.buildActivity(ThemeModesActivity.class).setup().get();
        ExSession session = ExSession.getInstance(screen);
        assertTrue(((RadioButton) screen.findViewById(R.id.rdBtn_dark_mode_system)).isChecked());
        assertEquals("2", session.getString(ExSessionKeys.dark_mode_on_off));

        screen.findViewById(R.id.lin_dark_mode_on).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(((RadioButton) screen.findViewById(R.id.rdBtn_dark_mode_on)).isChecked());
        assertEquals("1", session.getString(ExSessionKeys.dark_mode_on_off));
        assertTrue(session.isScreenDarkMode());
    }
}
