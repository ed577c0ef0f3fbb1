package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.postsavemod.CollectionActivity;
import com.lorrenia.settingsmod.ComposeSemantics;
import com.lorrenia.settingsmod.activity.SettingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The home drawer: under the profile header, the rows of the user's dashboard; a tap opens the row's screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        SignedIn.as(Backend.start().store().addUser("drawer@example.com", "Secret123"));
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class)).setup();
        HomeSlideActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Opened as a finished swipe leaves it: Robolectric draws no frames, so the drawer's slide animation never ends.
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        View drawer = home.findViewById(R.id.compose_view);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ComposeSemantics.INSTANCE.texts(drawer).contains("Settings");
        });
        List<String> rows = ComposeSemantics.INSTANCE.texts(drawer);
        assertTrue(rows.toString(), rows.contains("Explore Your City") && rows.contains("0 Bucket list"));

        ComposeSemantics.INSTANCE.click(drawer, "Saved");
        assertEquals(CollectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ComposeSemantics.INSTANCE.click(drawer, "Settings");
        assertEquals(SettingMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
