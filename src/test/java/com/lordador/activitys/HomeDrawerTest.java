/*
 * Seeds one user, a video of theirs that another user watched and gave kudos to, and a reward. It
 * then opens the home screen and its drawer, and waits for the drawer's Compose rows to show. Each
 * row's tap is checked through the next activity it starts. The video views screen is built from
 * its intent, and its texts are read with the texts helper, which walks plain text views and Litho
 * hosts in drawing order. The essentials row ends the run with a view intent whose page must carry
 * the reward.
 */
package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lordador.R;
import com.lordador.activitys.profile.DashboardProfileSummeryActivity;
import com.lorrenia.analyticsmod.AnalyticsActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.postsavemod.CollectionActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.settingsmod.ComposeSemantics;
import com.lorrenia.settingsmod.activity.SettingMainActivity;
import com.lorrenia.wallmod.videoViews.ExVideoViewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The home drawer: under the profile header, the rows of the user's dashboard (analytics, level and reward, activity, discover); a tap opens the row's screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        // Everything is added to the store before the activity is built, so the home screen's
        // first load already sees it.
        Store store = Backend.start().store();
        Store.User me = store.addUser("drawer@example.com", "Secret123");
        // A video of the user's that another user watched and gave kudos, and a reward in the catalogue.
        Store.Post video = store.addPost(me);
        Store.User viewer = store.addUser("viewer@example.com", "Secret123");
        // A single viewer in videoViewers is what makes the drawer row read "1 Video views" below.
        video.videoViewers.add(viewer.id);
        video.kudos.put(viewer.id, 2);
        // The viewer and the video were changed in place; saving both is what puts the view and
        // the kudos in the store.
        store.save(viewer, video);
        // This reward's brand and text are what the essentials page must hold at the end, as "Trek
        // Co: 10% off backpacks".
        store.addReward("1", "Travel gear", "Trek Co", "10% off backpacks");
        SignedIn.as(me);
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class)).setup();
        HomeSlideActivity home = controller.get();
        // One second of the main looper runs the work the activity posted while starting, before
        // the drawer is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Opened as a finished swipe leaves it: Robolectric draws no frames, so the drawer's slide animation never ends.
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        View drawer = home.findViewById(R.id.compose_view);
        // Each pass moves the main looper 200 ms so Compose can recompose. "Settings" is taken as
        // the sign that the drawer's rows are composed.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ComposeSemantics.INSTANCE.texts(drawer).contains("Settings");
        });
        List<String> rows = ComposeSemantics.INSTANCE.texts(drawer);
        // The whole row list is the failure message, so a failing run shows what the drawer drew.
        assertTrue(rows.toString(), rows.contains("Explore Your City") && rows.contains("0 Bucket list") && rows.contains("Analytics")
                && rows.contains("Level & Reward") && rows.contains("12 Counts · 1 Rewards · - Raffle") && rows.contains("Monetisation"));
        // The user has no city or country: the header shows no stray ", " line under the gender.
        assertTrue(rows.toString(), rows.stream().noneMatch(row -> row.trim().endsWith(",")));

        // getNextStartedActivity pops one started intent per call, so each click is followed at
        // once by its check. A tap that started nothing would give null and fail on getComponent.
        ComposeSemantics.INSTANCE.click(drawer, "Saved");
        assertEquals(CollectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ComposeSemantics.INSTANCE.click(drawer, "Settings");
        assertEquals(SettingMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ComposeSemantics.INSTANCE.click(drawer, "Analytics");
        assertEquals(AnalyticsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ComposeSemantics.INSTANCE.click(drawer, "Kudos");
        // The Kudos row's start only shows up after the main looper has run, so the intent is read
        // after idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent kudos = shadowOf(home).getNextStartedActivity();
        assertEquals(DashboardProfileSummeryActivity.class.getName(), kudos.getComponent().getClassName());
        // The same profile summary screen serves several summaries; this extra must select the
        // kudos one.
        assertEquals(ExCommonVar.PROFILE_KUDOS_SUMMERY, kudos.getStringExtra(ExApiKeys.profileAPI));
        ComposeSemantics.INSTANCE.click(drawer, "1 Video views");
        Intent videoViews = shadowOf(home).getNextStartedActivity();
        assertEquals(ExVideoViewsActivity.class.getName(), videoViews.getComponent().getClassName());
        // The intent is built into a real activity so its title can be checked against the drawer
        // row's label.
        ExVideoViewsActivity views = Robolectric.buildActivity(ExVideoViewsActivity.class, videoViews).setup().get();
        assertEquals("1 Video views", ((TextView) views.findViewById(R.id.toolbartitle)).getText().toString());
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View window = views.getWindow().getDecorView();
            // Each pass lays the window out at 1080×2000, so its list binds rows whose texts
            // shows() can find.
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 2000);
            return MemoryLaneActivityTest.shows(window, "Views");
        });
        // Its Saved reads the saves that its insights count (Media Save).
        List<String> counts = texts(views.getWindow().getDecorView(), new java.util.ArrayList<>());
        // texts() keeps drawing order, so a count sits just before its label. If "Saved" is
        // absent, indexOf gives -1 and get(-2) throws.
        assertEquals(counts.toString(), "1", counts.get(counts.indexOf("Saved") - 1));
        ComposeSemantics.INSTANCE.click(drawer, "Explurger essentials");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent essentials = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, essentials.getAction());
        assertTrue(essentials.getDataString(), essentials.getDataString().endsWith("/essentials"));
        // The delimiter \A matches only at the start of input, so next() returns the whole page as
        // one string.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(essentials.getDataString()).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("Trek Co: 10% off backpacks"));
        }
        // Closing the activity keeps its receivers from outliving the test.
        controller.pause().stop().destroy();
    }

    /** The texts the view shows, in order (a Litho host's texts as it mounted them). */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // A Litho host draws its text without child text views, so its text content is read
        // directly.
        if (view instanceof com.facebook.litho.ComponentHost) {
            for (CharSequence text : ((com.facebook.litho.ComponentHost) view).getTextContentText()) {
                out.add(text.toString());
            }
        }
        // The loop tests for ViewGroup on every pass, so a leaf ends the walk. A parent's texts
        // come before its children's, depth first.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts(((android.view.ViewGroup) view).getChildAt(i), out);
        }
        // Returns the list it was given, so the caller passes a fresh one.
        return out;
    }
}
