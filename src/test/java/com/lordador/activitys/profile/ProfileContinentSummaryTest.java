/*
 * Tests for the profile summaries that count a user's posts by continent, city and country. Each
 * test fills an in-memory backend store with users and posts, signs a viewer in, and opens a
 * summary screen through an intent. The intent names the summary kind and whose posts to count.
 * Each test then waits until the list's adapter holds the expected rows, lays the list out so its
 * rows get views, and reads their text through `text`. The spread-city test instead drives
 * `ProfileCityAdapter` by hand, with no screen and no backend.
 */
package com.lordador.activitys.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lordador.R;
import com.lordador.activitys.profile.adapter.ProfileCityAdapter;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.CityLorreniaResponse;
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

import java.util.ArrayList;
import java.util.Collections;

/** A profile's continent summary (userContinentSummary), opened as a post's summary link opens it: the continents the user's posts went to, most first. */
@RunWith(RobolectricTestRunner.class)
public class ProfileContinentSummaryTest {

    /**
     * Three posts by the fellow go to two Portugal cities and one Japan city, so Europe (two
     * posts) should come before Asia (one post).
     */
    @Test
    public void continentsOfTheUsersPostsAreListed() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("continents.viewer@example.com", "Secret123");
        Store.User fellow = store.addUser("continents.fellow@example.com", "Secret123");
        // The fellow's home country is Japan, which is what the Asia row's "Home" label is checked
        // against below.
        fellow.country = "Japan";
        for (String place : new String[]{"Lisbon, Portugal", "Tokyo, Japan", "Porto, Portugal"}) {
            store.addPost(fellow).toPlace = place;
        }
        // The viewer must be signed in before the screen is built, because the screen loads its
        // data on creation.
        SignedIn.as(me);

        // `profileAPI` picks the kind of summary, and `User_TokenKey` picks whose posts are
        // counted: the fellow's, not the signed-in viewer's. The profile screen type marks the
        // screen as opened from a profile rather than from the dashboard.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileSummeryActivity.class)
                .putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_CONTINENTS_SUMMERY)
                .putExtra(ExApiKeys.User_TokenKey, fellow.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA3, new ProfileDetailsResponseModel())
                .putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.profile.toString());
        // `setup()` runs the activity through create, start and resume, which is where its loading
        // begins.
        ProfileSummeryActivity screen = Robolectric.buildActivity(ProfileSummeryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The rows arrive asynchronously, so the test polls until there are exactly two: one per
        // continent.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // `findViewHolderForAdapterPosition` only finds rows that have been laid out, so the list
        // gets a phone-sized frame first; without it, `text` would hit a null holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals("Europe", text(list, 0, R.id.txtitemText));
        assertEquals("2", text(list, 0, R.id.txt_rightitemBottomCount));
        assertEquals("2", text(list, 0, R.id.txt_rightitemCenterCount));
        assertEquals("1", text(list, 0, R.id.txt_rightitemTopCount));
        assertEquals("Asia", text(list, 1, R.id.txtitemText));
        assertEquals("Home", text(list, 1, R.id.txt_subitem));
    }

    /** The same summary of the cities (cityExplurgedSummaryList): the cities the user's posts went to, most first, with their countries. */
    @Test
    public void citiesOfTheUsersPostsAreListed() {
        // Lisbon appears twice and Tokyo once, so Lisbon (count 2) is expected in row 0 and Tokyo
        // in row 1.
        RecyclerView list = summaryOfAFellowsPosts("cities", ExCommonVar.PROFILE_CITY_SUMMERY, "Tokyo, Japan", "Lisbon, Portugal", "Lisbon, Portugal");

        View lisbon = list.findViewHolderForAdapterPosition(0).itemView;
        // `shows` looks for the text anywhere inside the row, so the city, country and count are
        // matched without naming their views.
        assertTrue(MemoryLaneActivityTest.shows(lisbon, "Lisbon") && MemoryLaneActivityTest.shows(lisbon, "Portugal") && MemoryLaneActivityTest.shows(lisbon, "2"));
        assertTrue(MemoryLaneActivityTest.shows(list.findViewHolderForAdapterPosition(1).itemView, "Tokyo"));
    }

    /** The same summary of the countries (countryExplurgedSummaryList): the countries the user's posts went to, most first, with their Explurge-Ins. */
    @Test
    public void countriesOfTheUsersPostsAreListed() {
        // Two Portugal posts against one Japan post put Portugal first with a count of 2.
        RecyclerView list = summaryOfAFellowsPosts("countries", ExCommonVar.PROFILE_COUNTRY_SUMMERY, "Tokyo, Japan", "Lisbon, Portugal", "Porto, Portugal");

        assertEquals("Portugal", text(list, 0, R.id.txtitemText));
        assertEquals("2", text(list, 0, R.id.txt_rightitemBottomCount));
        assertEquals("Explurge-Ins", text(list, 0, R.id.txt_rightitemBottom));
        assertEquals("Japan", text(list, 1, R.id.txtitemText));
    }

    /** The spread summary's cities list (ProfileSummerySpreadActivity's adapter in its Spread form): a row shows its city and count. */
    @Test
    public void spreadCityRowShowsTheCity() {
        // The adapter needs an activity as its context, so a bare `AppCompatActivity` serves as
        // the host.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The model is built from JSON with the field names `City_Name` and `City_Count`, the way
        // a server reply would be parsed.
        CityLorreniaResponse city = new Gson().fromJson("{\"City_Name\":\"Lisbon\",\"City_Count\":\"3\"}", CityLorreniaResponse.class);
        ProfileCityAdapter adapter = new ProfileCityAdapter(new ArrayList<>(Collections.singletonList(city)), host, ExPublicEnumVar.ScreenType.Spread.toString());
        // The holder is created with the view type the adapter reports for position 0, so bind
        // gets the layout it expects. The `FrameLayout` is only a parent to inflate into.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        // In the Spread form the city name sits in `txtitemCount1` and its count in
        // `txtitemCount`.
        assertEquals("Lisbon", ((TextView) row.itemView.findViewById(R.id.txtitemCount1)).getText().toString());
        assertEquals("3", ((TextView) row.itemView.findViewById(R.id.txtitemCount)).getText().toString());
    }

    /** The dashboard's continents row (AutomaticTravelogueActivity) opens the user's own summary: its card counts the journey, the list its continents. */
    @Test
    public void dashboardSummaryShowsTheJourneyCardAndContinents() {
        // The user's own two posts, one to Lisbon and one to Tokyo, give two continents.
        Store store = Backend.start().store();
        Store.User me = store.addUser("continents.me@example.com", "Secret123");
        for (String place : new String[]{"Lisbon, Portugal", "Tokyo, Japan"}) {
            store.addPost(me).toPlace = place;
        }
        SignedIn.as(me);

        // The dashboard screen type, plus the "Continents" title in `INTENT_DATA5`, selects the
        // dashboard layout with its journey card above the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardProfileSummeryActivity.class)
                .putExtra(ExApiKeys.profileAPI, ExCommonVar.PROFILE_CONTINENTS_SUMMERY)
                .putExtra(ExApiKeys.User_TokenKey, me.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA3, new ProfileDetailsResponseModel())
                .putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.dashboard.toString())
                .putExtra(ExIntentKeys.INTENT_DATA5, "Continents");
        DashboardProfileSummeryActivity screen = Robolectric.buildActivity(DashboardProfileSummeryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.RV_detail);
        TextView card = screen.findViewById(R.id.lblLorrenia);
        // The card is filled separately from the list, so the wait also covers the card's label.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && card.getText().length() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // The card's count is 2, matching the two continents of the two posts.
        assertEquals("2", ((TextView) screen.findViewById(R.id.lblLorreniaCount)).getText().toString());
        assertEquals("Continents", card.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlLorreniaSummeryBg).getVisibility());
        assertEquals("Countries", ((TextView) screen.findViewById(R.id.lblTab1)).getText().toString());
        assertEquals("Europe", text(list, 0, R.id.txtitemText));
    }

    /** A viewer opens a fellow's summary of the given kind, as a profile's summary link opens it; its list once it holds two rows. */
    private static RecyclerView summaryOfAFellowsPosts(String name, String api, String... places) {
        Store store = Backend.start().store();
        // The summary name prefixes the e-mails, so each caller's users get distinct addresses.
        Store.User me = store.addUser(name + ".viewer@example.com", "Secret123");
        Store.User fellow = store.addUser(name + ".fellow@example.com", "Secret123");
        for (String place : places) {
            store.addPost(fellow).toPlace = place;
        }
        SignedIn.as(me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileSummeryActivity.class)
                .putExtra(ExApiKeys.profileAPI, api)
                .putExtra(ExApiKeys.User_TokenKey, fellow.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA3, new ProfileDetailsResponseModel())
                .putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.profile.toString());
        ProfileSummeryActivity screen = Robolectric.buildActivity(ProfileSummeryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Every caller passes places that reduce to exactly two rows. A different number would
        // make this wait fail.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the text of one view in a laid-out row. It is only valid after the list has been
     * measured and laid out, as the callers do.
     */
    private static String text(RecyclerView list, int row, int id) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
