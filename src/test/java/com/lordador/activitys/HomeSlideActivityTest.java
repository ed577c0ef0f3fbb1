/*
 * Three tests drive the signed-in home screen the way a finger would. Each seeds the store, signs
 * in, builds HomeSlideActivity (once through the splash's launch) and idles the main looper. Tab
 * and chip taps go through LorreniaActivityTest.touch, which sends real down/up events at the
 * view's centre and asserts the view is inside the window. Screens are measured and laid out by
 * hand before sizes or texts are checked. rows() counts the wall list's adapter items, and
 * listed() lays the window out tall to look for a text, then gives the window back its own size.
 */
package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Home, as the splash opens it for a signed-in user: wall (empty for a new user, which it says), trending, create and (a personal account's) travelogue tabs; the bottom bar's tabs, each with its word, switch them by finger. */
@RunWith(RobolectricTestRunner.class)
public class HomeSlideActivityTest {

    @Test
    public void opensOnTheWallAndTheBottomBarSwitchesTabs() {
        SignedIn.as(Backend.start().store().addUser("home@example.com", "Secret123"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, "0");
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class, open).setup();
        HomeSlideActivity home = controller.get();
        // Two seconds let the wall's first load finish, which for a user with no posts raises the
        // empty-wall dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The new user's empty wall says so.
        Backend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && "No explurges yet".contentEquals(((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText()));

        // The pager has four pages: wall at 0, trending at 1 and travelogue at 3, with the create
        // tab between.
        assertEquals(4, home.viewPagerAdapter.getCount());
        assertTrue(home.viewPagerAdapter.getItem(0) instanceof ExPostsFragment);
        assertTrue(home.viewPagerAdapter.getItem(3) instanceof AutomaticTravelogueFragment);
        assertEquals(ExCommonVar.TAB_POSITION_HOME, home.getViewPager().getCurrentItem());

        // Each tab carries its word; a finger on Trending selects it, and the selected tab is marked (its background).
        for (int word : new int[]{R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5}) {
            // All five bottom tab labels must have text; the loop does not tie each label to a
            // pager page.
            assertTrue(((android.widget.TextView) home.findViewById(word)).getText().length() > 0);
        }
        // A touch rather than performClick, so a tab outside the window fails the test instead of
        // being tapped.
        LorreniaActivityTest.touch(home.findViewById(R.id.frameimg2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ExCommonVar.TAB_POSITION_TRENDING, home.getViewPager().getCurrentItem());
        // The selected tab is marked by a background on its icon's parent, and the tabs left
        // unselected have none.
        assertTrue(((android.view.View) home.findViewById(R.id.img2).getParent()).getBackground() != null);
        assertTrue(((android.view.View) home.findViewById(R.id.img1).getParent()).getBackground() == null);
        assertTrue(home.viewPagerAdapter.getItem(1) instanceof ExTrendingFragment);
        // Closed, so its receivers (theme switch, post refresh) don't outlive the test.
        controller.pause().stop().destroy();
    }

    /**
     * A personal account with posts in three cities, launched (the splash's service keeps the dashboard counts): home's
     * travelogue tab shows the journey sheet's rows and counts over the journey map; the Cities tab lists the cities, most
     * posted first; a tap opens that city's posts (countryCityExplurgesList1), none of the other cities'.
     */
    @Test
    public void travelogueTabShowsTheJourneySheet() throws Exception {
        com.lorrenia.backend.Store store = Backend.start().store();
        com.lorrenia.backend.Store.User me = store.addUser("home.journey@example.com", "Secret123");
        // Four posts in three cities (Lisbon twice, Tokyo, Porto) across two continents (Asia for
        // Japan, Europe for Portugal). That gives the city count 3 and the continent count 2
        // below, and puts Lisbon first in the Cities list.
        for (String[] post : new String[][]{{"Tokyo, Japan", "Shibuya at night"}, {"Lisbon, Portugal", "Tram 28 at dawn"},
                {"Porto, Portugal", "Port cellars"}, {"Lisbon, Portugal", "Fado night"}}) {
            com.lorrenia.backend.Store.Post each = store.addPost(me);
            each.toPlace = post[0];
            each.text = post[1];
        }
        SignedIn.as(me);
        // The journey map response is held in a singleton; clearing it makes this test's tab load
        // its own.
        com.lorrenia.travelogue.utils.TravelogueUtil.getInstance().setJourneySoFarMapApiRes(null);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent runs the splash just as a launcher would.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The one-element array lets the lambda store the intent, since a lambda may only capture
        // effectively final locals. Intents for other activities are popped and skipped until
        // home's appears.
        Intent[] open = new Intent[1];
        Backend.await(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null
                && open[0].getComponent().getClassName().equals(HomeSlideActivity.class.getName()));
        // Home is built from the splash's own intent, so it gets the extras the splash set.
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class, open[0]).setup();
        HomeSlideActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The fourth tab frame selects pager page 3, the travelogue fragment.
        home.findViewById(R.id.frameimg4).performClick();
        // requireView throws if the fragment's view is not yet created, so this must follow the
        // click and the idle before it.
        android.view.View tab = home.viewPagerAdapter.getItem(3).requireView();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return tab.findViewById(com.lorrenia.travelogue.R.id.linViewCities) != null;
        });
        android.view.View screen = home.getWindow().getDecorView();
        // A fixed 1080×1920 layout gives real heights, so the height checks measure something.
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        android.view.View cities = tab.findViewById(com.lorrenia.travelogue.R.id.linViewCities);
        assertTrue(cities.isShown() && cities.getHeight() > 0);
        assertTrue(tab.findViewById(com.lorrenia.travelogue.R.id.travelogueFragment).getHeight() > 0);
        // The continent count fills in later than the city count, so it is awaited before the city
        // count is read.
        Backend.await(() -> "2".contentEquals(((android.widget.TextView) tab.findViewById(com.lorrenia.travelogue.R.id.textContinentCount)).getText()));
        assertEquals("3", ((android.widget.TextView) tab.findViewById(com.lorrenia.travelogue.R.id.textCityCount)).getText().toString());

        // Tapping Cities swaps the sheet to the city list, which must hold the three cities.
        cities.performClick();
        androidx.recyclerview.widget.RecyclerView list = tab.findViewById(com.lorrenia.travelogue.R.id.recyclerViewTravelogue);
        Backend.await(() -> list.isShown() && list.getAdapter().getItemCount() == 3);
        // The list only appeared after the click, so the screen is laid out again before its
        // height is read.
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(list.getHeight() > 0);
        // Row 0 is Lisbon, the city with two posts, so the post screen must show exactly those
        // two.
        list.getChildAt(0).performClick();
        Intent city = shadowOf(app).getNextStartedActivity();
        assertEquals(com.lordador.activitys.PostActivity.class.getName(), city.getComponent().getClassName());
        android.view.View posts = Robolectric.buildActivity(PostActivity.class, city).setup().get().getWindow().getDecorView();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A height of 4000 lets every post on the city screen bind a row before the texts are
            // checked.
            posts.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
            posts.layout(0, 0, 1080, 4000);
            return MemoryLaneActivityTest.shows(posts, "Tram 28 at dawn") && MemoryLaneActivityTest.shows(posts, "Fado night");
        });
        // Tokyo's and Porto's posts must not leak into Lisbon's list.
        assertFalse(MemoryLaneActivityTest.shows(posts, "Shibuya at night") || MemoryLaneActivityTest.shows(posts, "Port cellars"));
        assertFalse(posts.findViewById(R.id.buttonTwitterLogin).isShown());
        controller.pause().stop().destroy();
    }

    /**
     * Home's in-place search by finger: Search -> "Search posts" -> typed words list the posts that hold them; the #Tags chip
     * lists only those tagged with the word, Places only those at a place of that name; Cancel brings the feed back.
     */
    @Test
    public void searchPostsListsTheMatchingPostsAndCancelBringsTheFeedBack() {
        com.lorrenia.backend.Store store = Backend.start().store();
        com.lorrenia.backend.Store.User me = store.addUser("home.search@example.com", "Secret123");
        // Five posts are seeded. "Porto" matches three: one by its #porto tag and two by their
        // Porto place. Counting the loader row, the list reads 4 rows for All, 2 for #Tags, 3 for
        // Places, 2 for "kayak", and 6 once Cancel restores all five posts.
        for (String[] post : new String[][]{{"Lisbon, Portugal", "Back to #porto soon"}, {"Porto, Portugal", "Port cellars"}, {"Lagos, Portugal", "A kayak in the caves"},
                {"Porto, Portugal", "Ribeira by night"}, {"Lisbon, Portugal", "Tram 28 at dawn"}}) {
            com.lorrenia.backend.Store.Post each = store.addPost(me);
            each.toPlace = post[0];
            each.text = post[1];
        }
        SignedIn.as(me);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, "0");
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class, open).setup();
        HomeSlideActivity home = controller.get();
        android.view.View window = home.getWindow().getDecorView();
        // Waiting for the feed first keeps later touches from landing on a screen still loading.
        Backend.await(() -> listed(window, "Tram 28 at dawn"));
        LorreniaActivityTest.touch(home.findViewById(R.id.img_toolbar_home_search));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // llBsBtn1 is the sheet's "Search posts" row.
        LorreniaActivityTest.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.llBsBtn1));
        android.widget.EditText words = home.findViewById(R.id.editSearchKey);
        LorreniaActivityTest.touch(words);
        // setText fires the search the same way typed letters would.
        words.setText("Porto");
        Backend.await(() -> listed(window, "Ribeira by night") && rows(home) == 4);
        assertFalse(listed(window, "Tram 28 at dawn"));
        // The tab layout's first child holds the chips: All at index 0, Places at 2, #Tags at 3.
        android.view.ViewGroup chips = (android.view.ViewGroup) ((android.view.ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        LorreniaActivityTest.touch(chips.getChildAt(3)); // #Tags
        Backend.await(() -> listed(window, "Back to #porto soon") && rows(home) == 2);
        LorreniaActivityTest.touch(chips.getChildAt(2)); // Places
        // Places drops the post matched only by its tag and keeps the two at Porto.
        Backend.await(() -> listed(window, "Ribeira by night") && rows(home) == 3);
        assertFalse(listed(window, "Back to #porto soon"));
        LorreniaActivityTest.touch(chips.getChildAt(0)); // All
        Backend.await(() -> rows(home) == 4);
        words.setText("kayak");
        Backend.await(() -> listed(window, "A kayak in the caves") && rows(home) == 2);

        LorreniaActivityTest.touch(home.findViewById(R.id.txt_search_cancel));
        // Cancel must restore the whole feed and hide the chips.
        Backend.await(() -> listed(window, "Tram 28 at dawn") && rows(home) == 6);
        assertFalse(home.findViewById(R.id.tab_layout).isShown());
        controller.pause().stop().destroy();
    }

    /** The rows of the wall's list: its posts and the loader row at its end. */
    private static int rows(HomeSlideActivity home) {
        android.view.View list = home.findViewById(R.id.wall_content_frame);
        // Takes first children downward until it reaches a RecyclerView or a view that has no
        // children.
        while (!(list instanceof androidx.recyclerview.widget.RecyclerView) && list instanceof android.view.ViewGroup && ((android.view.ViewGroup) list).getChildCount() > 0) {
            list = ((android.view.ViewGroup) list).getChildAt(0);
        }
        // -1 when no list is found, so an await on an exact count keeps waiting instead of
        // passing.
        return list instanceof androidx.recyclerview.widget.RecyclerView ? ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount() : -1;
    }

    /** Whether the screen, laid out tall (the whole list), shows the text; then the window gets its own size back. */
    private static boolean listed(android.view.View window, String text) {
        // The window's current width is kept, and only the height is stretched to 4000 so every
        // row binds.
        int width = window.getWidth();
        // Two passes: rows added by the first layout are bound and placed by the second, after the
        // looper runs.
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            window.measure(android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
            window.layout(0, 0, width, 4000);
        }
        boolean shown = MemoryLaneActivityTest.shows(window, text);
        // requestLayout, followed by a short idle, lets the window lay itself out at its own size
        // again, so later touch() reach checks use the real window.
        window.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return shown;
    }
}
