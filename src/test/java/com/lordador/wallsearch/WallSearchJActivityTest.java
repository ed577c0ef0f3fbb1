package com.lordador.wallsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Wall search, opened from the home wall's "Find your wall" field; tags tab: typed text is searched in the stand-in's
 * posts' #tags, listed with their post counts; a tapped tag opens the list of its posts; wall tab: a typed place lists
 * its posts, a text with no match the no-data message.
 */
@RunWith(RobolectricTestRunner.class)
public class WallSearchJActivityTest {

    @Test
    public void tagSearchListsThePostsTagsWithCounts() {
        Store store = Backend.start().store();
        Store.User me = com.lordador.friends.FindUserActivityTest.signIn(store);
        store.addPost(me).text = "Weekend #Trek to #Kedarkantha";
        store.addPost(me).text = "Another #trek #travel";

        WallSearchJActivity activity = Robolectric.buildActivity(WallSearchJActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // its first frame; the tab pages are set up 200 ms in
        activity.mTabLayout.getTabAt(2).select();
        ((EditText) activity.findViewById(R.id.editSearchKey)).setText("#tre"); // typed with its '#', as tags are written
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen's and the tab's typing debounces
        RecyclerView list = activity.wallHashTagSearchFragmentJ.requireView().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_text) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("#trek", ((TextView) list.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.item_subtext)).getText().toString());
    }

    /** #Tags tab: a tag typed, then the field touched again (to place the cursor) before the typing pause ends, is still searched. */
    @Test
    public void tagTypedThenFieldTouchedIsStillSearched() {
        Store store = Backend.start().store();
        Store.User me = com.lordador.friends.FindUserActivityTest.signIn(store);
        store.addPost(me).text = "Sunrise #hike";

        WallSearchJActivity activity = Robolectric.buildActivity(WallSearchJActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // its first frame; the tab pages are set up 200 ms in
        activity.mTabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the tab shows its recent searches
        EditText search = activity.findViewById(R.id.editSearchKey);
        search.setText("hik");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // within the screen's typing pause
        long now = android.os.SystemClock.uptimeMillis();
        search.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        search.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = activity.wallHashTagSearchFragmentJ.requireView().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_text) != null
                && "#hike".equals(((TextView) list.getChildAt(0).findViewById(R.id.item_text)).getText().toString()));
    }

    @Test
    public void tappedTagOpensItsPosts() throws Exception {
        Store store = Backend.start().store();
        Store.User me = com.lordador.friends.FindUserActivityTest.signIn(store);
        store.addPost(me).text = "Above the clouds #alps";
        store.addPost(me).text = "Beach day #sea";

        WallSearchJActivity activity = Robolectric.buildActivity(WallSearchJActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // its first frame; the tab pages are set up 200 ms in
        activity.mTabLayout.getTabAt(2).select();
        ((EditText) activity.findViewById(R.id.editSearchKey)).setText("alp");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = activity.wallHashTagSearchFragmentJ.requireView().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_text) != null);
        list.getChildAt(0).performClick();

        android.content.Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.lordador.activitys.PostActivity.class.getName(), open.getComponent().getClassName());
        com.lordador.activitys.PostActivity posts = Robolectric.buildActivity(com.lordador.activitys.PostActivity.class, open).setup().get();
        android.view.View window = posts.getWindow().getDecorView();
        Backend.await(() -> {
            window.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            return com.lordador.activitys.MemoryLaneActivityTest.shows(window, "Above the clouds");
        });
        org.junit.Assert.assertFalse(com.lordador.activitys.MemoryLaneActivityTest.shows(window, "Beach day"));
    }

    /**
     * Places tab: "Porto, Portugal" picked in the city sheet lists the places posted near Porto, not Lisbon's, with the place
     * categories to filter by; a category lists its places only.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void placesTabCityPickedFromTheSheetListsItsPlacesAndCategories() {
        Store store = Backend.start().store();
        com.lordador.friends.FindUserActivityTest.signIn(store);
        Store.User fellow = store.addUser("pia.places@example.com", "Secret123");
        Store.Place ribeira = store.addPlace(fellow, "Ribeira", 41.14, -8.61);
        ribeira.type = "custom,Restaurant";
        String[][] posts = {{"Lisbon, Portugal", "lisbon-1", "38.72,-9.14"}, {"Porto, Portugal", "porto-1", "41.15,-8.61"}, {"Ribeira, Portugal", ribeira.id, "41.14,-8.61"}};
        for (String[] each : posts) {
            Store.Post post = store.addPost(fellow);
            post.toPlace = each[0];
            post.toPlaceId = each[1];
            post.toLatLong = each[2];
        }
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);

        WallSearchJActivity activity = Robolectric.buildActivity(WallSearchJActivity.class).setup().get();
        android.view.View places = placesTab(activity);
        com.lorrenia.settingsmod.ComposeSemantics.INSTANCE.touch(places, "place_city");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet rises
        // The sheet lists the cities the posts went to, then the countries.
        Backend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.lorrenia.placemod.R.id.recyclerView) != null);
        RecyclerView cities = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.lorrenia.placemod.R.id.recyclerView);
        Backend.await(() -> {
            cities.measure(0, 0);
            cities.layout(0, 0, 1080, 1920);
            return cities.findViewHolderForAdapterPosition(1) != null;
        });
        android.view.View porto = cities.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Porto, Portugal", ((TextView) porto.findViewById(com.lorrenia.placemod.R.id.item_text)).getText().toString());
        porto.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.await(() -> com.lorrenia.settingsmod.ComposeSemantics.INSTANCE.texts(places).contains("0.7 miles away  1 explurge")); // Ribeira, from Porto
        java.util.List<String> shown = com.lorrenia.settingsmod.ComposeSemantics.INSTANCE.texts(places);
        org.junit.Assert.assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Porto, Portugal", "All", "Restaurant", "Ribeira")));
        org.junit.Assert.assertFalse(shown.toString(), shown.contains("Lisbon"));
        com.lorrenia.settingsmod.ComposeSemantics.INSTANCE.click(places, "Restaurant");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.await(() -> { // the list is hidden while the category loads, so both are awaited
            java.util.List<String> filtered = com.lorrenia.settingsmod.ComposeSemantics.INSTANCE.texts(places);
            return !filtered.contains("Porto") && filtered.contains("Ribeira");
        });
    }

    /** The search's Places tab, selected once the tab pages are set up, once it shows its first answer. */
    private static android.view.View placesTab(WallSearchJActivity search) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        search.mTabLayout.getTabAt(3).select();
        android.view.View places = search.wallPlacesSearchFragmentJ.requireView();
        Backend.await(() -> !com.lorrenia.settingsmod.ComposeSemantics.INSTANCE.texts(places).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return places;
    }

    /** The Places tab's city line, tapped with home stopped under the search as a device stops a covered screen: its sheet shows on the search. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void placesCityLineOpensItsSheetOnTheSearchOverAStoppedHome() {
        com.lordador.friends.FindUserActivityTest.signIn(Backend.start().store());
        org.robolectric.android.controller.ActivityController<com.lordador.activitys.HomeSlideActivity> home = Robolectric.buildActivity(com.lordador.activitys.HomeSlideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.get().findViewById(com.lorrenia.wallmod.R.id.editSearchKey).performClick();
        android.content.Intent open = com.lordador.createLorrenia.NewPostFromHomeTest.started(home.get(), WallSearchJActivity.class);
        home.pause().stop().saveInstanceState(new android.os.Bundle());

        WallSearchJActivity search = Robolectric.buildActivity(WallSearchJActivity.class, open).setup().get();
        android.view.View places = placesTab(search);
        com.lorrenia.settingsmod.ComposeSemantics.INSTANCE.touch(places, "place_city");
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.lorrenia.placemod.fragments.BSSearchCityCountryFragment)
                    .map(f -> ((androidx.fragment.app.DialogFragment) f).getDialog()).anyMatch(sheet -> sheet != null && sheet.isShowing());
        });
    }

    @Test
    public void homeWallFindFieldOpensTheSearch() {
        Store store = Backend.start().store();
        com.lordador.activitys.SignedIn.as(store.addUser("finder" + System.nanoTime() + "@example.com", "Secret123"));
        Store.Post lisbon = store.addPost(store.addUser("lena.wall@example.com", "Secret123"));
        lisbon.text = "Tram ride";
        lisbon.toPlace = "Lisbon, Portugal";
        com.lordador.activitys.HomeSlideActivity home = Robolectric.buildActivity(com.lordador.activitys.HomeSlideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText field = home.findViewById(com.lorrenia.wallmod.R.id.editSearchKey);
        assertEquals("Find your wall", field.getHint().toString());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what home opened before the tap
        }
        field.performClick();
        android.content.Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WallSearchJActivity.class.getName(), open.getComponent().getClassName());

        // The Wall tab lists the posts of a typed place.
        WallSearchJActivity search = Robolectric.buildActivity(WallSearchJActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        search.mTabLayout.getTabAt(1).select();
        ((EditText) search.findViewById(R.id.editSearchKey)).setText("Lis");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.await(() -> com.lordador.activitys.MemoryLaneActivityTest.shows(search.wallLorreniaSearchFragmentJ.requireView(), "Tram ride"));
        // No match: the no-data message, no retry.
        ((EditText) search.findViewById(R.id.editSearchKey)).setText("qqxyz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.await(() -> com.lordador.activitys.MemoryLaneActivityTest.shows(search.wallLorreniaSearchFragmentJ.requireView(), "No data found"));
        org.junit.Assert.assertFalse(com.lordador.activitys.MemoryLaneActivityTest.shows(search.wallLorreniaSearchFragmentJ.requireView(), "Retry"));
    }

    /** Dark mode: the Places tab's chips and the #Tags tab's rows have the dark ground under their light words. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void darkModePlacesAndTagsPagesHaveTheDarkGround() {
        Store store = Backend.start().store();
        Store.User me = com.lordador.friends.FindUserActivityTest.signIn(store);
        store.addPost(me).text = "Old #tram ride";
        com.lorrenia.resources.session.ExSession.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .SaveStringPref(com.lorrenia.resources.session.ExSessionKeys.dark_mode_on_off, "1");
        WallSearchJActivity activity = Robolectric.buildActivity(WallSearchJActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        android.view.ViewGroup tabs = (android.view.ViewGroup) activity.mTabLayout.getChildAt(0);
        com.lordador.activitys.LorreniaActivityTest.touch(com.lordador.activitys.LorreniaActivityTest.laidOut(tabs.getChildAt(3)));
        android.view.View places = activity.wallPlacesSearchFragmentJ.requireView();
        Backend.await(() -> !com.lorrenia.settingsmod.ComposeSemantics.INSTANCE.texts(places).isEmpty());
        assertEquals(0xFF121212, bottomLeft(places, places)); // its own ground, under its rows' words too
        com.lordador.activitys.LorreniaActivityTest.touch(tabs.getChildAt(2));
        ((EditText) activity.findViewById(R.id.editSearchKey)).setText("#tra");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = activity.wallHashTagSearchFragmentJ.requireView().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_text) != null);
        assertEquals("#tram", ((TextView) list.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
        assertEquals(0xFF121212, bottomLeft(list.getRootView(), list));
    }

    /** The colour that drawn (the window or a view in it) shows at the view's bottom left corner. */
    private static int bottomLeft(android.view.View drawn, android.view.View view) {
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        drawn.draw(new android.graphics.Canvas(shown));
        int[] at = new int[2], from = new int[2];
        view.getLocationInWindow(at);
        drawn.getLocationInWindow(from);
        return shown.getPixel(at[0] - from[0] + 2, at[1] - from[1] + view.getHeight() - 3);
    }
}
