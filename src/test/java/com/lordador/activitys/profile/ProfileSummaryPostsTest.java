/*
 * Tests that a row of a fellow's profile summary leads to the matching posts, plus the dashboard's
 * year rows and the summaries' search box. Tests fill the store through `trip` and open a summary
 * with `summary`. They then poll with `Backend.await` while advancing the main looper in 100 ms
 * steps, locating rows by their text through `row`. A tap is followed by `posts`, which checks
 * that `PostActivity` was started and builds it. `shows` lays that window out before looking for
 * text. The kudos-search test also checks paging: the full list arrives 20 rows at a time.
 */
package com.lordador.activitys.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordador.R;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.PostActivity;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A fellow's profile summaries, opened as a post's summary link opens them: a row (a month of miles, a place) lists its posts; a search narrows the list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSummaryPostsTest {

    /** The miles summary (monthYearMilesFilter) lists the months by year; a month opens its posts (userMonthMilesExplurgedList1). */
    @Test
    public void milesMonthListsThatMonthsPosts() {
        // One post in March and one in January 2026 mean January's posts should hold only the
        // Porto trip.
        Store store = Backend.start().store();
        Store.User me = store.addUser("miles.viewer@example.com", "Secret123");
        Store.User fellow = store.addUser("miles.fellow@example.com", "Secret123");
        trip(store.addPost(fellow), "Ferry to Madeira", "2026-03-10 10:00:00", "32.65,-16.91", "Funchal, Portugal", "funchal");
        trip(store.addPost(fellow), "Train to Porto", "2026-01-05 09:00:00", "41.15,-8.61", "Porto, Portugal", "porto");
        SignedIn.as(me);

        ProfileSummeryActivity screen = summary(fellow, ExCommonVar.PROFILE_MILES_SUMMERY);
        ViewGroup months = screen.findViewById(R.id.expandableListView);
        // A one-element array lets the lambda hand back the row it found, since lambdas can only
        // capture effectively final locals.
        View[] january = {null};
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            january[0] = row(months, "Jan");
            // The row must be shown and have width so the touch lands on it. The "2026" year row
            // must also be present, since months are listed under their year.
            return january[0] != null && january[0].isShown() && january[0].getWidth() > 0 && row(months, "2026") != null;
        });
        LorreniaActivityTest.touch(january[0]);

        View window = posts(screen);
        Backend.await(() -> shows(window, "Train to Porto"));
        // The Madeira trip is dated March, so it must not be among January's posts.
        assertFalse(MemoryLaneActivityTest.shows(window, "Ferry to Madeira"));
    }

    /** The dashboard's miles summary (DashboardProfileSummeryActivity) of posts in two years: a finger on the second year's header opens its months and closes the first's. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void dashboardMilesYearOpensOnItsHeader() {
        // Posts in 2025 and 2026 give two year rows in the dashboard list.
        Store store = Backend.start().store();
        Store.User me = store.addUser("miles.years@example.com", "Secret123");
        trip(store.addPost(me), "Bus to Faro", "2025-06-10 09:00:00", "37.02,-7.93", "Faro, Portugal", "faro");
        trip(store.addPost(me), "Train to Porto", "2026-01-05 09:00:00", "41.15,-8.61", "Porto, Portugal", "porto");
        SignedIn.as(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardProfileSummeryActivity.class)
                .putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_MILES_SUMMERY)
                .putExtra(ExApiKeys.User_TokenKey, me.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA3, new ProfileDetailsResponseModel())
                .putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.dashboard.toString())
                .putExtra(ExIntentKeys.INTENT_DATA5, "Miles");
        DashboardProfileSummeryActivity screen = Robolectric.buildActivity(DashboardProfileSummeryActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.RV_detail);
        // Advancing the looper lets the load and the first layout pass run before the rows are
        // counted.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getChildCount() == 2 && list.getChildAt(0).isShown();
        });
        // A horizontal drag of -200 on the first row's main view comes before the tap on the
        // second row.
        com.lordador.createLorrenia.NewPostFromHomeTest.swipe(list.getChildAt(0).findViewById(R.id.item_place_main_view), -200);
        // Both holders are taken here so the second row's expansion and the first row's collapse
        // can be checked on the same views.
        View first = list.findViewHolderForAdapterPosition(0).itemView, second = list.findViewHolderForAdapterPosition(1).itemView;
        // The second row is 2025, so the years are listed newest first and row 0 is 2026.
        assertEquals("2025", ((android.widget.TextView) second.findViewById(R.id.txt_place_title)).getText().toString());
        LorreniaActivityTest.touch(second.findViewById(R.id.item_place_main_view));
        // 500 ms lets the expand and collapse finish before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // June is the month of the 2025 trip, so it must appear in the opened child list.
        assertTrue(second.findViewById(R.id.rv_place_child).isShown() && row((ViewGroup) second.findViewById(R.id.rv_place_child), "Jun") != null);
        assertFalse(first.findViewById(R.id.rv_place_child).isShown());
    }

    /** The place summary (Explurge-Ins): a place's row opens the fellow's posts to that place (placesExplurgedSummaryResult1). */
    @Test
    public void placeRowListsThePostsToThatPlace() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("places.viewer@example.com", "Secret123");
        Store.User fellow = store.addUser("places.fellow@example.com", "Secret123");
        trip(store.addPost(fellow), "Ferry to Madeira", "2026-03-10 10:00:00", "32.65,-16.91", "Funchal, Portugal", "funchal");
        trip(store.addPost(fellow), "Train to Porto", "2026-01-05 09:00:00", "41.15,-8.61", "Porto, Portugal", "porto");
        SignedIn.as(me);

        ProfileSummeryActivity screen = summary(fellow, ExCommonVar.PROFILE_PLACE_SUMMERY);
        ViewGroup places = screen.findViewById(R.id.recyclerView);
        View[] porto = {null};
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // `row` only sees attached children, so the search repeats until the Porto row has
            // been bound and laid out.
            porto[0] = row(places, "Porto");
            return porto[0] != null && porto[0].isShown() && porto[0].getWidth() > 0;
        });
        LorreniaActivityTest.touch(porto[0]);

        View window = posts(screen);
        Backend.await(() -> shows(window, "Train to Porto"));
        // Funchal is a different place, so the Madeira trip must not be listed.
        assertFalse(MemoryLaneActivityTest.shows(window, "Ferry to Madeira"));
    }

    /** The continent summary: a continent's row opens the fellow's posts to its countries (continentExplurgesList1). */
    @Test
    public void continentRowListsThePostsToItsCountries() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("continent.viewer@example.com", "Secret123");
        Store.User fellow = store.addUser("continent.fellow@example.com", "Secret123");
        // Funchal in Portugal falls under Europe, while Tokyo falls under Asia.
        trip(store.addPost(fellow), "Ferry to Madeira", "2026-03-10 10:00:00", "32.65,-16.91", "Funchal, Portugal", "funchal");
        trip(store.addPost(fellow), "Flight to Tokyo", "2026-01-05 09:00:00", "35.68,139.69", "Tokyo, Japan", "tokyo");
        SignedIn.as(me);

        ProfileSummeryActivity screen = summary(fellow, ExCommonVar.PROFILE_CONTINENTS_SUMMERY);
        ViewGroup continents = screen.findViewById(R.id.recyclerView);
        View[] europe = {null};
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            europe[0] = row(continents, "Europe");
            return europe[0] != null && europe[0].isShown() && europe[0].getWidth() > 0;
        });
        LorreniaActivityTest.touch(europe[0]);

        View window = posts(screen);
        Backend.await(() -> shows(window, "Ferry to Madeira"));
        // The Tokyo flight belongs to Asia, so Europe's posts must leave it out.
        assertFalse(MemoryLaneActivityTest.shows(window, "Flight to Tokyo"));
    }

    /** The place summary's search (userProfilePlaceSearchSummary): typed text leaves the places whose name holds it. */
    @Test
    public void placeSearchKeepsTheMatchingPlaces() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("search.viewer@example.com", "Secret123");
        Store.User fellow = store.addUser("search.fellow@example.com", "Secret123");
        trip(store.addPost(fellow), "Ferry to Madeira", "2026-03-10 10:00:00", "32.65,-16.91", "Funchal, Portugal", "funchal");
        trip(store.addPost(fellow), "Train to Porto", "2026-01-05 09:00:00", "41.15,-8.61", "Porto, Portugal", "porto");
        SignedIn.as(me);

        ProfileSummeryActivity screen = summary(fellow, ExCommonVar.PROFILE_PLACE_SUMMERY);
        ViewGroup places = screen.findViewById(R.id.recyclerView);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return row(places, "Porto") != null && row(places, "Funchal") != null;
        });
        EditText search = screen.findViewById(R.id.editSearchKey);
        // The search field is laid out and touched before typing, so it holds focus as it would
        // under a finger.
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(search));
        // "Fun" is part of "Funchal" but not of "Porto", so one row should remain.
        search.setText("Fun");

        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A single remaining child confirms Porto was dropped, not merely scrolled off.
            return row(places, "Funchal") != null && places.getChildCount() == 1;
        });
        assertEquals(null, row(places, "Porto"));
    }

    /** The kudos summary's search: a search that finds no one, then cleared, gives the full list back, which pages on as it scrolls. */
    @Test
    public void clearedSearchPagesOnAsTheListScrolls() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("kudos.viewer@example.com", "Secret123");
        Store.User fellow = store.addUser("kudos.fellow@example.com", "Secret123");
        Store.Post post = store.addPost(fellow);
        // 21 givers each give 30 - i kudos, so Giver 0 has 30 and Giver 20 has 10. Most-first
        // order puts Giver 20 at index 20, just past a first page of 20.
        for (int i = 0; i < 21; i++) {
            Store.User giver = store.addUser("kudos.giver" + i + "@example.com", "Secret123");
            giver.name = "Giver " + i;
            post.kudos.put(giver.id, 30 - i);
        }
        SignedIn.as(me);

        ProfileSummeryActivity screen = summary(fellow, ExCommonVar.PROFILE_KUDOS_SUMMERY);
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Exactly 20 rows arrive at first, so Giver 20 is absent until the list pages on.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        EditText search = screen.findViewById(R.id.editSearchKey);
        // No giver's name holds "Nobody", so the no-data layout should appear.
        search.setText("Nobody");
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.findViewById(R.id.layout_no_data_found).getVisibility() == View.VISIBLE;
        });
        // The clear button restores the full list, which again starts with a 20-row page.
        screen.findViewById(R.id.img_search_text_clear).performClick();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0;
        });

        // Scrolling by one full height reaches the end of the first page, which is what asks for
        // the next one.
        list.scrollBy(0, list.getHeight());
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each pass jumps to the current last position, because newly appended rows are only
            // found by `row` once they are attached.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return row(list, "Giver 20") != null;
        });
    }

    /**
     * Fills one post as a trip. Every post starts from the same coordinates, and `created` is a
     * "yyyy-MM-dd HH:mm:ss" string that the miles summary groups by month and year.
     */
    private static void trip(Store.Post post, String text, String created, String to, String place, String placeId) {
        post.text = text;
        post.created = created;
        post.fromLatLong = "38.72,-9.14";
        post.toLatLong = to;
        post.toPlace = place;
        post.toPlaceId = placeId;
    }

    /**
     * Opens a summary of the fellow's posts as a profile link would. The caller signs a viewer in
     * first.
     */
    private static ProfileSummeryActivity summary(Store.User fellow, String profileApi) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileSummeryActivity.class)
                .putExtra(ExApiKeys.profileAPI, profileApi)
                .putExtra(ExApiKeys.User_TokenKey, fellow.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA3, new ProfileDetailsResponseModel())
                .putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.profile.toString());
        return Robolectric.buildActivity(ProfileSummeryActivity.class, intent).setup().get();
    }

    /** The list's row on the screen that shows the text. */
    private static View row(ViewGroup list, String text) {
        // Only attached children are searched, so a row not yet bound or scrolled away gives null,
        // which the callers' waits rely on.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MemoryLaneActivityTest.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The posts list (PostActivity) that the tap started. */
    private static View posts(ProfileSummeryActivity screen) {
        // A list's tap runs once its pressed state has shown (ViewConfiguration's pressed-state duration), as on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The earliest started intent must be `PostActivity`; the screen built from it is returned
        // as its decor view.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PostActivity.class, open).setup().get().getWindow().getDecorView();
    }

    /**
     * Advances the main looper by 200 ms and lays the window out at 1080×4000 before searching, so
     * views added since the last pass are found. Callers run it repeatedly inside `Backend.await`.
     */
    public static boolean shows(View window, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 4000);
        return MemoryLaneActivityTest.shows(window, text);
    }
}
