package com.lordador.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lordador.R;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.settingsmod.ComposeSemantics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** "Get to know Lorrenia" in the home drawer opens the about screen, which lists the backend's user guide. */
@RunWith(RobolectricTestRunner.class)
public class WhatIsLorreniaActivityTest {

    @Test
    public void drawerRowOpensTheUserGuide() {
        Backend backend = Backend.start();
        SignedIn.as(backend.store().addUser("guide@example.com", "Secret123"));
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        View drawer = home.findViewById(R.id.compose_view);
        Backend.await(() -> ComposeSemantics.INSTANCE.texts(drawer).contains("Get to know Lorrenia"));
        ComposeSemantics.INSTANCE.click(drawer, "Get to know Lorrenia");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WhatIsLorreniaActivity.class.getName(), opened.getComponent().getClassName());

        WhatIsLorreniaActivity about = Robolectric.buildActivity(WhatIsLorreniaActivity.class, opened).setup().get();
        String heading = backend.store().guide.get(0)[0];
        Backend.await(() -> MemoryLaneActivityTest.shows(about.getWindow().getDecorView(), heading));
    }
}
