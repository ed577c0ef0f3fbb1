package com.lordador.createLorrenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordador.Fragments.CreateExplurgeFragment;
import com.lordador.R;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.place.AddLocActivity;
import com.lordador.activitys.place.BSheetAddPlaceFilterFragment;
import com.lordador.activitys.place.ToLocationSearchActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExFileUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Places for a new post: "Will go to" lists the places the stand-in knows (added by users, named by posts) under
 * their categories, and its search finds them by name; adding a location offers the place categories the app
 * downloads (populerfiltter.json).
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesForNewPostTest {

    @Test
    public void willGoToListsKnownPlacesAndSearchFindsThem() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("will.go@example.com", "Secret123");
        Store.User owner = store.addUser("cafe.owner@example.com", "Secret123");
        store.addPlace(owner, "Blue Lagoon Cafe", 38.7139, -9.1394).type = "custom,Cafe";
        store.addPlace(owner, "Ribeira Cafe", 41.1408, -8.6131).type = "custom,Cafe";
        SignedIn.as(me);

        // The create screen of home, its "Will go to" row.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CreateExplurgeFragment.newInstance(ExPublicEnumVar.ScreenType.home.toString())).commitNow();
        home.findViewById(R.id.llWillGoTo).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateWillExplugeActivity.class.getName(), next.getComponent().getClassName());
        CreateWillExplugeActivity willGo = Robolectric.buildActivity(CreateWillExplugeActivity.class, next).setup().get();
        // The places near the device: its location is asked for first (allowed); the one 270 km away is not near.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(willGo).receiveResult(shadowOf(willGo).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Backend.await(() -> drawn(willGo, "Blue Lagoon Cafe"));
        assertEquals(true, drawn(willGo, "Cafe"));
        assertEquals(true, drawn(willGo, "0.6")); // miles
        assertEquals(false, drawn(willGo, "Ribeira Cafe"));
        shadowOf(willGo).clearNextStartedActivities();

        willGo.findViewById(R.id.ET_map_search).performClick();
        Intent search = shadowOf(willGo).getNextStartedActivity();
        assertEquals(ToLocationSearchActivity.class.getName(), search.getComponent().getClassName());
        ToLocationSearchActivity searchScreen = Robolectric.buildActivity(ToLocationSearchActivity.class, search).setup().get();
        ((EditText) searchScreen.findViewById(R.id.editSearchKey)).setText("lagoon");
        // The search waits a second after the last key.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return drawn(searchScreen, "Blue Lagoon Cafe");
        });
    }

    /** A category of "Will go to" shows its five nearest places; its "more" lists them all (userPlaceListByCategory). */
    @Test
    public void willGoToCategoryMoreListsAllItsPlaces() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("will.more@example.com", "Secret123");
        String[] cafes = {"Rossio Cafe", "Chiado Cafe", "Alfama Cafe", "Belem Cafe", "Graca Cafe", "Tram Cafe"};
        for (int i = 0; i < cafes.length; i++) {
            store.addPlace(me, cafes[i], 38.7139 + 0.001 * i, -9.1394).type = "custom,Cafe";
        }
        SignedIn.as(me);
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CreateExplurgeFragment.newInstance(ExPublicEnumVar.ScreenType.home.toString())).commitNow();
        home.findViewById(R.id.llWillGoTo).performClick();
        CreateWillExplugeActivity willGo = Robolectric.buildActivity(CreateWillExplugeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(willGo).receiveResult(shadowOf(willGo).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Backend.await(() -> drawn(willGo, "Cafe") && willGo.findViewById(R.id.img_place_child_more).isShown());

        willGo.findViewById(R.id.img_place_child_more).performClick();
        ToLocationSearchActivity more = Robolectric.buildActivity(ToLocationSearchActivity.class, shadowOf(willGo).getNextStartedActivity()).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerView);
        Backend.await(() -> drawn(more, "Cafe") && list.getAdapter().getItemCount() == 6);
    }

    /** "Will go from": its category filter lists the places of the tapped category near the user. */
    @Test
    public void willGoFromCategoryListsItsPlacesNear() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("will.from@example.com", "Secret123");
        store.addPlace(me, "Blue Lagoon Cafe", 38.7139, -9.1394).type = "custom,Cafe";
        store.addPlace(me, "Tile Museum", 38.7248, -9.1135).type = "custom,Museum";
        SignedIn.as(me);
        // As LorreniaActivity's "Will go to" opens it (ActivityUtills.intentWillGoTo).
        Intent from = new Intent(RuntimeEnvironment.getApplication(), com.lordador.activitys.place.FromLocActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, "WillGo").putExtra(ExIntentKeys.INTENT_DATA2, false);
        Activity screen = Robolectric.buildActivity(com.lordador.activitys.place.FromLocActivity.class, from).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Backend.await(() -> laidOut(screen.findViewById(R.id.RV_mapData), "Blue Lagoon Cafe") && laidOut(screen.findViewById(R.id.rv_place_filter), "Museum"));

        RecyclerView filters = screen.findViewById(R.id.rv_place_filter);
        for (int i = 0; i < filters.getChildCount(); i++) {
            if (MemoryLaneActivityTest.shows(filters.getChildAt(i), "Museum")) {
                filters.getChildAt(i).performClick();
            }
        }
        Backend.await(() -> laidOut(screen.findViewById(R.id.RV_mapData), "Tile Museum") && !laidOut(screen.findViewById(R.id.RV_mapData), "Blue Lagoon Cafe"));
    }

    @Test
    public void explurgeInListsPlacesNearTheUserUnderTheCategories() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("explurge.in@example.com", "Secret123");
        store.addPlace(me, "Tile Museum", 38.7248, -9.1135);
        store.addPlace(me, "Blue Lagoon Cafe", 38.7139, -9.1394);
        SignedIn.as(me);

        // The create screen of home, its "Explurge in" row; the location permission is allowed.
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CreateExplurgeFragment.newInstance(ExPublicEnumVar.ScreenType.home.toString())).commitNow();
        home.findViewById(R.id.llExplurgeIn).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateExplugeInActivity.class.getName(), next.getComponent().getClassName());
        CreateExplugeInActivity screen = Robolectric.buildActivity(CreateExplugeInActivity.class, next).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

        // Rows are laid out only in lists that have a height.
        Backend.await(() -> laidOut(screen.findViewById(R.id.RV_mapData), "Tile Museum"));
        Backend.await(() -> laidOut(screen.findViewById(R.id.rv_place_filter), "Museum"));
        Backend.await(() -> laidOut(screen.findViewById(R.id.RV_mapData), "miles away")); // its distance from the device, with its unit

        // A search narrows the list; its text deleted with the keyboard brings the places near back.
        RecyclerView list = screen.findViewById(R.id.RV_mapData);
        EditText box = screen.findViewById(R.id.editSearchKey);
        box.setText("lagoon");
        Backend.await(() -> idle(200) && laidOut(list, "Blue Lagoon Cafe") && !laidOut(list, "Tile Museum"));
        box.setText("");
        Backend.await(() -> idle(100) && laidOut(list, "Tile Museum"));
        // Cut below the search's minimum within the typing pause, the text searches nothing: the places near stay.
        box.setText("lag");
        box.setText("la");
        Backend.await(() -> idle(100) && laidOut(list, "Tile Museum"));
        long end = System.currentTimeMillis() + 3000; // past the pause's 1 s, by the real clock its Timer keeps
        while (System.currentTimeMillis() < end) {
            assertTrue(idle(100) && laidOut(list, "Tile Museum"));
        }
    }

    private static boolean idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    private static boolean laidOut(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (MemoryLaneActivityTest.shows(list.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The place search's add (a name it doesn't list): the place's category, then Add; the stand-in stores the place at the device's address. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the finger finds the views where a user sees them
    public void addLocationStoresTheNamedPlaceInItsCategory() throws Exception {
        Store store = Backend.start().store();
        SignedIn.as(store.addUser("add.place@example.com", "Secret123"));
        addSunnyCorner(store, ExPublicEnumVar.postType.explurgIn.toString());
    }

    /** The same add while planning a trip ("travelling"): once the place is stored the screen closes with OK, which ends the place search's step. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the finger finds the views where a user sees them
    public void addLocationWhileTravellingClosesWithThePlace() throws Exception {
        Store store = Backend.start().store();
        SignedIn.as(store.addUser("add.trip@example.com", "Secret123"));
        AddLocActivity screen = addSunnyCorner(store, ExPublicEnumVar.postType.travelling.toString());
        Backend.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The place search of the post screen's action (the location allowed) adds "Sunny Corner" as a Cafe; returns the add screen once the stand-in stored it. */
    private static AddLocActivity addSunnyCorner(Store store, String action) throws Exception {
        Intent from = new Intent(RuntimeEnvironment.getApplication(), com.lordador.activitys.place.FromLocActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, action).putExtra(ExIntentKeys.INTENT_DATA2, false);
        Activity places = Robolectric.buildActivity(com.lordador.activitys.place.FromLocActivity.class, from).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(places).receiveResult(shadowOf(places).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !com.lorrenia.resources.session.ExSession.getInstance(places).getUserAddress().isEmpty();
        });
        ((EditText) places.findViewById(R.id.editSearchKey)).setText("Sunny Corner");
        assertTrue(LorreniaActivityTest.showsWord(LorreniaActivityTest.laidOut(places.findViewById(R.id.img_search_filter))));
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(places.findViewById(R.id.img_search_filter)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AddLocActivity screen = Robolectric.buildActivity(AddLocActivity.class, shadowOf(places).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.etf_category).performClick();

        BSheetAddPlaceFilterFragment[] sheet = new BSheetAddPlaceFilterFragment[1];
        Backend.await(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                sheet[0] = fragment instanceof BSheetAddPlaceFilterFragment && fragment.getView() != null ? (BSheetAddPlaceFilterFragment) fragment : sheet[0];
            }
            return sheet[0] != null && drawn(sheet[0].requireView(), "Museum");
        });
        RecyclerView categories = sheet[0].requireView().findViewById(R.id.recyclerView);
        View cafe = null;
        for (int i = 0; i < categories.getChildCount(); i++) {
            cafe = MemoryLaneActivityTest.shows(categories.getChildAt(i), "Cafe") ? categories.getChildAt(i) : cafe;
        }
        cafe.performClick();
        Backend.await(() -> "Cafe".contentEquals(((TextView) screen.findViewById(R.id.etf_category)).getText()));
        // Submit lies under the form: a finger draws the form up to it.
        NewPostFromHomeTest.swipe((View) screen.findViewById(R.id.txt_submit).getParent().getParent(), -200);
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(screen.findViewById(R.id.txt_submit)));
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            synchronized (store) {
                return store.places.stream().anyMatch(place -> "Sunny Corner".equals(place.name) && "custom,Cafe".equals(place.type) && "Lisbon".equals(place.city));
            }
        });
        return screen;
    }

    /** A saved category list that holds none (kept from a reply without categories) is asked for again: Add location's category sheet lists them. */
    @Test
    public void categorySheetAsksAgainWhenTheSavedListHasNone() {
        Store store = Backend.start().store();
        SignedIn.as(store.addUser("add.again@example.com", "Secret123"));
        ExFileUtil.mCreateAndSaveFilterFile(RuntimeEnvironment.getApplication(), "{\"status\":false,\"code\":422,\"message\":\"Please try again\"}");

        // As the place search's add opens it (FromLocActivity.addCustomeLocation).
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddLocActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.postType.explurgIn.toString()).putExtra(ExIntentKeys.INTENT_DATA2, "Sunny Corner");
        AddLocActivity screen = Robolectric.buildActivity(AddLocActivity.class, add).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.etf_category).performClick();
        Backend.await(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BSheetAddPlaceFilterFragment && fragment.getView() != null && drawn(fragment.requireView(), "Museum")) {
                    return true;
                }
            }
            return false;
        });
    }

    private static boolean drawn(Activity activity, String text) {
        return drawn(activity.getWindow().getDecorView(), text);
    }

    /** Lets the app's posts run, lays the view out (lists bind their rows on layout), then looks for the text. */
    private static boolean drawn(View view, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return MemoryLaneActivityTest.shows(view, text);
    }
}
