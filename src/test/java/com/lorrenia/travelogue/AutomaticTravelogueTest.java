package com.lorrenia.travelogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordador.activitys.LorreniaActivity;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.PostActivity;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.activitys.profile.ProfileSummaryPostsTest;
import com.lordador.createLorrenia.NewPostFromHomeTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.travelogue.fragment.AutomaticTravelogueFragment;
import com.lorrenia.travelogue.fragment.BSheetTravelogueSummeryFilterFragment;
import com.lorrenia.travelogue.fragment.TravelogueSummeryMapFragment;
import com.lorrenia.travelogue.utils.TravelogueUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The automatic travelogue (AppClassFactoryUtil's AutomaticTravelogueActivityV4) of a fellow, opened with the extras a post's
 * summary link (ExWallUtils.openSpreadSummeryClick) or journey link (CardElementWallSpec) gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomaticTravelogueTest {

    @Test
    public void countriesOfTheUsersPostsAreListed() throws Exception {
        AutomaticTravelogueActivityV4 screen = open(ExCommonVar.PROFILE_COUNTRY_SUMMERY);
        RecyclerView list = screen.findViewById(R.id.recyclerViewTravelogue);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);

        assertEquals("Portugal", text(list, 0, R.id.item_text));
        assertEquals("Japan", text(list, 1, R.id.item_text));
        // The map above marks the two countries (the answer gives no home position).
        Backend.await(() -> marked(screen).equals(java.util.List.of("Japan", "Portugal")));
    }

    /** Opened as a journey-so-far post opens it (no summary): the sheet's counts are the journey map's summary. */
    @Test
    public void journeySheetCountsThePlacesOfThePosts() throws Exception {
        AutomaticTravelogueActivityV4 screen = open(null);
        ViewGroup menu = screen.findViewById(R.id.linTravelogueList);
        Backend.await(() -> menu.findViewById(R.id.textCityCount) != null
                && "3".contentEquals(((TextView) menu.findViewById(R.id.textCityCount)).getText()));
        assertEquals("2", ((TextView) menu.findViewById(R.id.textContinentCount)).getText().toString());
        assertEquals("2", ((TextView) menu.findViewById(R.id.textCountryCount)).getText().toString());
        assertEquals("Countries", ((TextView) menu.findViewById(R.id.lblCountryCount)).getText().toString());
    }

    /** In dark mode: the cities' search row's Cancel and the country filter ("All", then the country) read on the dark sheet. */
    @Test
    public void choosingACountryInTheFilterListsItsCitiesOnly() throws Exception {
        com.lorrenia.resources.session.ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(com.lorrenia.resources.session.ExSessionKeys.dark_mode_on_off, "1");
        AutomaticTravelogueActivityV4 screen = open(ExCommonVar.PROFILE_CITY_SUMMERY);
        RecyclerView cities = screen.findViewById(R.id.recyclerViewTravelogue);
        Backend.await(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() == 3);
        Backend.await(() -> marked(screen).equals(java.util.List.of("Lisbon", "Porto", "Tokyo")));
        TextView cancel = screen.findViewById(R.id.txt_search_cancel), all = screen.findViewById(R.id.txt_search_filter);
        assertEquals(true, cancel.isShown() && all.isShown() && "All".contentEquals(all.getText()));
        assertEquals(true, androidx.core.graphics.ColorUtils.calculateContrast(cancel.getCurrentTextColor(), 0xFF121212) >= 4.5
                && androidx.core.graphics.ColorUtils.calculateContrast(all.getCurrentTextColor(), 0xFF121212) >= 4.5);

        screen.findViewById(R.id.rl_search_filter).performClick();
        // The sheet's transaction waits behind the layout pass the screen has asked for, so it shows a frame later.
        Fragment travelogue = screen.getSupportFragmentManager().findFragmentById(com.lorrenia.resources.R.id.frame_container);
        String tag = BSheetTravelogueSummeryFilterFragment.class.getSimpleName();
        Backend.await(() -> travelogue.getChildFragmentManager().findFragmentByTag(tag) != null);
        Fragment filter = travelogue.getChildFragmentManager().findFragmentByTag(tag);
        RecyclerView countries = filter.requireView().findViewById(R.id.recyclerViewTravelogue);
        Backend.await(() -> countries.getAdapter() != null && countries.getAdapter().getItemCount() == 2);
        layout(countries);
        assertEquals("Portugal", text(countries, 0, R.id.txtitemText));
        countries.findViewHolderForAdapterPosition(0).itemView.performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Backend.await(() -> cities.getAdapter().getItemCount() == 2);
        layout(cities);
        assertEquals("Lisbon", text(cities, 0, R.id.item_text));
        assertEquals("Porto", text(cities, 1, R.id.item_text));
        assertEquals("Portugal", ((TextView) screen.findViewById(R.id.txt_search_filter)).getText().toString());
    }

    /** Opened as the profile's Explurge-Ins hexagon opens it: a row for each place of the posts, with its name and count. */
    @Test
    public void placesOfTheUsersPostsAreListed() throws Exception {
        AutomaticTravelogueActivityV4 screen = open(ExCommonVar.PROFILE_PLACE_SUMMERY);
        RecyclerView list = screen.findViewById(R.id.recyclerViewTravelogue);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);

        assertEquals("Tokyo", text(list, 0, R.id.txtPlaceName));
        assertEquals("1", text(list, 0, R.id.txtPlaceMilesCount));
        assertEquals("Lisbon", text(list, 1, R.id.txtPlaceName));
        Backend.await(() -> marked(screen).equals(java.util.List.of("Lisbon", "Porto", "Tokyo")));
    }

    /** The journey's Cities tab, searched "Por": Porto alone (not Lisbon, Portugal), its card with its Explurge-Ins count and label. */
    @Test
    public void citySearchKeepsTheCitiesWhoseNameHoldsIt() throws Exception {
        AutomaticTravelogueActivityV4 screen = open(null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab_layout_automatic)).getChildAt(0);
        ((View) tabs.getParent()).scrollTo(tabs.getChildAt(3).getLeft() - 40, 0); // a finger's swipe along the tabs
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(tabs.getChildAt(3)));
        RecyclerView cities = screen.findViewById(R.id.recyclerViewTravelogue);
        Backend.await(() -> cities.getAdapter() instanceof TravelogueCityAdapter && cities.getAdapter().getItemCount() == 3);
        EditText search = screen.findViewById(R.id.editSearchKey);
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(search));
        search.setText("Por");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Backend.await(() -> cities.getAdapter().getItemCount() == 1);
        layout(cities);
        assertEquals("Porto", text(cities, 0, R.id.item_text));
        assertEquals("Explurge-Ins", text(cities, 0, R.id.txt_lorrenia_label));
    }

    /** Opened on Miles (the profile's Journey So Far): the year lists its two months with their miles; a month opens its posts, not the same month's of another year. */
    @Test
    public void milesMonthsShowTheirMilesAndAMonthOpensItsPosts() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("miles.viewer@example.com", "Secret123");
        Store.User fellow = store.addUser("miles.fellow@example.com", "Secret123");
        String[][] trips = {{"Bus to Lagos", "2026-01-20 08:00:00", "37.10,-8.67", "Lagos, Portugal"},
                {"Train to Porto", "2025-01-05 09:00:00", "41.15,-8.61", "Porto, Portugal"},
                {"Ferry to Madeira", "2025-03-10 10:00:00", "32.65,-16.91", "Funchal, Portugal"}};
        for (String[] trip : trips) {
            Store.Post post = store.addPost(fellow);
            post.text = trip[0];
            post.created = trip[1];
            post.fromLatLong = "38.72,-9.14";
            post.toLatLong = trip[2];
            post.toPlace = trip[3];
        }
        AutomaticTravelogueActivityV4 screen = launch(me, fellow, ExCommonVar.PROFILE_MILES_SUMMERY);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewGroup months = screen.findViewById(R.id.rv_place_child);
            return months != null && months.getChildCount() == 2 && months.getChildAt(1).isShown() && months.getChildAt(1).getWidth() > 0;
        });
        View january = ((ViewGroup) screen.findViewById(R.id.rv_place_child)).getChildAt(1);
        assertEquals("Jan", ((TextView) january.findViewById(R.id.txt_miles_month)).getText().toString());
        assertEquals("Miles", ((TextView) january.findViewById(R.id.lbl_miles_count)).getText().toString());
        LorreniaActivityTest.touch(january);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent open = shadowOf(screen).getNextStartedActivity();
        View window = Robolectric.buildActivity(PostActivity.class, open).setup().get().getWindow().getDecorView();
        Backend.await(() -> ProfileSummaryPostsTest.shows(window, "Train to Porto"));
        assertFalse(MemoryLaneActivityTest.shows(window, "Ferry to Madeira"));
        assertFalse(MemoryLaneActivityTest.shows(window, "Bus to Lagos"));
    }

    /**
     * Spread on Miles, as the profile's Miles figure opens the own travelogue: the miles card (its background the summary's
     * picture) is captured, the post editor opens with it, and Post stores a spread post of the miles.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the card is drawn to be captured, as on a device
    public void spreadOnMilesPostsTheMilesCard() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("travelogue.spreader@example.com", "Secret123");
        Store.Post trip = store.addPost(me);
        trip.fromLatLong = "38.72,-9.14";
        trip.toLatLong = "41.15,-8.61";
        trip.toPlace = "Porto, Portugal";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AutomaticTravelogueActivityV4 screen = launch(me, me, ExCommonVar.PROFILE_MILES_SUMMERY);
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(screen.findViewById(R.id.img_toolbar_right)));

        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        EditLorreniaActivity editor = Robolectric.buildActivity(EditLorreniaActivity.class, NewPostFromHomeTest.started(screen, EditLorreniaActivity.class)).setup().get();
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(editor.findViewById(R.id.llPost)));
        LorreniaActivity post = Robolectric.buildActivity(LorreniaActivity.class, NewPostFromHomeTest.started(editor, LorreniaActivity.class)).setup().get();
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(post.findViewById(R.id.IMG_post)));
        Backend.await(() -> {
            synchronized (store) {
                return store.posts.stream().anyMatch(p -> p.owner == me && "6".equals(p.type) && "1".equals(p.spreadType));
            }
        });
    }

    /** A fellow who went to Tokyo, Lisbon and Porto; the signed-in viewer opens the fellow's travelogue on one summary. */
    private static AutomaticTravelogueActivityV4 open(String summary) throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("travelogue.viewer@example.com", "Secret123");
        Store.User fellow = store.addUser("travelogue.fellow@example.com", "Secret123");
        for (String[] place : new String[][]{{"Tokyo, Japan", "35.68,139.69"}, {"Lisbon, Portugal", "38.72,-9.14"}, {"Porto, Portugal", "41.15,-8.61"}}) {
            Store.Post post = store.addPost(fellow);
            post.toPlace = place[0];
            post.toPlaceId = "place-" + place[0].substring(0, 3);
            post.toLatLong = place[1];
        }
        return launch(me, fellow, summary);
    }

    private static AutomaticTravelogueActivityV4 launch(Store.User me, Store.User fellow, String summary) throws Exception {
        SignedIn.as(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutomaticTravelogueActivityV4.class)
                .putExtra("mProfileUserTokenKey", fellow.tokenKey)
                .putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, summary);
        TravelogueUtil.getInstance().setJourneySoFarMapApiRes(null);
        AutomaticTravelogueActivityV4 screen = Robolectric.buildActivity(AutomaticTravelogueActivityV4.class, intent).setup().get();
        // The journey map is asked for first (a summary asks for it at once, the map 600 ms after it shows);
        // the summary's tab is chosen 200 ms after the screen starts and its list asked for 600 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Backend.await(() -> TravelogueUtil.getInstance().getJourneySoFarMapApiRes() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return screen;
    }

    /** The names of the markers on the summary map. */
    private static java.util.List<String> marked(AutomaticTravelogueActivityV4 screen) {
        TravelogueSummeryMapFragment map = ((AutomaticTravelogueFragment) screen.getSupportFragmentManager()
                .findFragmentById(com.lorrenia.resources.R.id.frame_container)).getTravelogueFragment();
        return map.getMClusterManager$lordador().getAlgorithm().getItems().stream()
                .map(person -> person.name).sorted().collect(java.util.stream.Collectors.toList());
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(RecyclerView list, int row, int id) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
