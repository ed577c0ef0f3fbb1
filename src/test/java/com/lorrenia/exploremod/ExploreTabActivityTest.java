/*
 * Robolectric tests for the explore home against a local backend store. Each test adds users, may
 * record a follow edge as "followerId>followedId" in store.fellows, signs the viewer in and saves
 * a city in the session, all before the activity is built. Sections are found on the decor view by
 * tags such as "trending_users", "following_users" and "travelling_users". The lists helper
 * scrolls each RecyclerView in a section row by row and lays it out again, so every row is bound
 * before MemoryLaneActivityTest.shows checks for a name. Backend.await polls those checks because
 * loading is asynchronous, and one test rebuilds the activity with recreate() before it delivers a
 * city-search result.
 */
package com.lorrenia.exploremod;

import static com.lordador.activitys.MemoryLaneActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.exploremod.activity.ExploreCitySearchActivity;
import com.lorrenia.exploremod.activity.ExploreTabActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The explore home, opened as the home menu opens it, loads from the backend: users the viewer doesn't follow trend, the
 * followed ones are listed apart; laid out on the screen, the people list has rows' height and trending's "See all" shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreTabActivityTest {

    @Test
    public void exploreHomeListsTrendingAndFollowedUsers() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("explore.viewer@example.com", "Secret123");
        Store.User finn = store.addUser("explore.finn@example.com", "Secret123");
        finn.name = "Finn";
        Store.User gina = store.addUser("explore.gina@example.com", "Secret123");
        gina.name = "Gina";
        // The viewer follows this user, who must then appear among followed users and not among
        // trending ones.
        store.fellows.add(me.id + ">" + gina.id);
        store.addUser("explore.hana@example.com", "Secret123").name = "Hana";
        store.addUser("explore.ivo@example.com", "Secret123").name = "Ivo";
        SignedIn.as(me);
        // The city is saved in the session before the activity is built, so the first load already
        // has it.
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExApiKeys.User_City, "Lisbon");

        ExploreTabActivity activity = Robolectric.buildActivity(ExploreTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExploreTabActivity.class)).setup().get();
        View screen = activity.getWindow().getDecorView();
        // One poll must find both sections filled, so neither check can pass against a section
        // that has not loaded yet.
        Backend.await(() -> lists(screen.findViewWithTag("trending_users"), "Finn") && lists(screen.findViewWithTag("following_users"), "Gina"));
        // The check runs after the await, so a pass means the followed user is absent from a
        // loaded trending list, not from an empty one.
        assertFalse(lists(screen.findViewWithTag("trending_users"), "Gina"));

        ViewGroup people = screen.findViewWithTag("following_users");
        // Marking the second child of the people section for layout makes the full-screen measure
        // and layout below recompute it; the height check then requires it to be more than zero.
        people.getChildAt(1).requestLayout();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(people.getChildAt(1).getHeight() > 0);
        // cc2 is looked up inside the trending section only, so a label with the same id in
        // another section is not picked.
        TextView seeAll = ((View) screen.findViewWithTag("trending_users")).findViewById(com.lorrenia.exploremod.R.id.cc2);
        assertEquals("See all", seeAll.getText().toString());
        // isShown is true only when the label and all its ancestors are visible, and the height
        // shows it got real space.
        assertTrue(seeAll.isShown() && seeAll.getHeight() > 0);
    }

    /** A finger on the search box (the first tap: the box takes no focus) opens the city search. */
    @Test
    public void searchBoxOpensTheCitySearchByFinger() {
        // No city is saved here because the test only needs the search box to react.
        SignedIn.as(Backend.start().store().addUser("explore.search@example.com", "Secret123"));
        ExploreTabActivity activity = Robolectric.buildActivity(ExploreTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExploreTabActivity.class)).setup().get();
        // One second of main-looper time lets posted startup work finish before the touch.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // touch sends a finger touch instead of performClick, matching how the box is expected to
        // react to a first tap.
        LorreniaActivityTest.touch(activity.editSearchKey);
        assertEquals(ExploreCitySearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Turned (the activity made anew), the explore page still takes the city picked in the search: its travellers' section shows. */
    @Test
    public void cityPickedAfterTurningReloadsTheShownPage() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("explore.turn@example.com", "Secret123");
        Store.User finn = store.addUser("explore.turn.finn@example.com", "Secret123");
        finn.name = "Finn";
        // A post by this user with toPlace "Porto, Portugal" is what lets the travellers' section
        // show Porto once that city is picked.
        store.addPost(finn).toPlace = "Porto, Portugal";
        SignedIn.as(me);
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExApiKeys.User_City, "Lisbon");

        ActivityController<ExploreTabActivity> controller = Robolectric.buildActivity(ExploreTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExploreTabActivity.class)).setup();
        Backend.await(() -> lists(controller.get().getWindow().getDecorView().findViewWithTag("trending_users"), "Finn"));
        // recreate() destroys the activity and builds a new one; controller.get() then returns the
        // new instance, so the views are fetched again afterwards.
        controller.get().recreate();
        // 100 ms of main-looper time lets the recreation finish before the new views are used.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ExploreTabActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        Backend.await(() -> lists(screen.findViewWithTag("trending_users"), "Finn"));

        LorreniaActivityTest.touch(activity.editSearchKey);
        Intent search = shadowOf(activity).getNextStartedActivity();
        // receiveResult calls the new instance's onActivityResult with cityName, cityId,
        // countryCode, lat and long, the extras the city search returns.
        shadowOf(activity).receiveResult(search, android.app.Activity.RESULT_OK, new Intent().putExtra("cityName", "Porto")
                .putExtra("cityId", "Porto").putExtra("countryCode", "PT").putExtra("lat", "41.1496").putExtra("long", "-8.611"));
        Backend.await(() -> shows(screen.findViewWithTag("travelling_users"), "Travelled to Porto"));
    }

    /** Whether the user list of an explore section (its RecyclerView) holds name, row by row. */
    private static boolean lists(View section, String name) {
        // The instanceof test sits in the loop condition, so a null or non-group section ends the
        // loop and the helper returns false.
        for (int i = 0; section instanceof ViewGroup && i < ((ViewGroup) section).getChildCount(); i++) {
            if (((ViewGroup) section).getChildAt(i) instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) ((ViewGroup) section).getChildAt(i);
                // The item count is read again on every pass, and each row is scrolled to and laid
                // out at 1080x600 so that an off-screen row is bound before the check.
                for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
                    list.scrollToPosition(row);
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 600);
                    if (shows(list, name)) {
                        return true;
                    }
                }
            }
        }
        // Reached when no RecyclerView child of the section shows the name at any row.
        return false;
    }
}
