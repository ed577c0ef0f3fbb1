/*
 * Covers the city search screen opened in edit-profile mode. In turn, typed text filters the list,
 * the empty query lists a first page of cities and countries, and erasing then retyping filters
 * again. Each test signs a user in and adds another user whose city and country give the "Lisbon,
 * Portugal" entry, then waits on the RecyclerView's adapter count. A tapped row finishes the
 * screen with RESULT_OK and returns a MasterDataModel under INTENT_DATA1.
 */
package com.lordador.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.friends.FindUserActivityTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The city search of profile edit (and sign-up): typing a city lists the stand-in's match; tapping it returns it to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SearchCityCountryActivityTest {

    @Test
    public void typedCityIsListedAndTheTappedRowReturned() {
        Store store = Backend.start().store();
        FindUserActivityTest.signIn(store);
        Store.User lia = store.addUser("lia@example.com", "Secret123");
        lia.city = "Lisbon";
        lia.country = "Portugal";

        // The screen type goes in as the enum's string form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCityCountryActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.editProfile.toString());
        SearchCityCountryActivity screen = Robolectric.buildActivity(SearchCityCountryActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.editSearchKey)).setText("Lisb");
        // After the text is set, 700 ms of idling lets any input delay pass before the list is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for both an item and its bound view holder, because the touch below needs a
        // laid-out row.
        Backend.await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);

        com.lordador.activitys.LorreniaActivityTest.touch(list.findViewHolderForAdapterPosition(0).itemView);

        // A tapped row must both finish the screen and set RESULT_OK.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        MasterDataModel city = shadowOf(screen).getResultIntent().getParcelableExtra(ExIntentKeys.INTENT_DATA1);
        // The lookup value joins the city and the country with a comma and a space.
        assertEquals("Lisbon, Portugal", city.getLookupValue());
    }

    /** Opened with no text, it lists the cities users and posts name, then the countries, 20 a page (countryCityList). */
    @Test
    public void noTextListsCitiesThenCountries() {
        Store store = Backend.start().store();
        FindUserActivityTest.signIn(store);
        Store.User lia = store.addUser("lia.list@example.com", "Secret123");
        lia.city = "Lisbon";
        lia.country = "Portugal";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCityCountryActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.editProfile.toString());
        SearchCityCountryActivity screen = Robolectric.buildActivity(SearchCityCountryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        // With no text, the first page holds exactly 20 rows, and position 0, tapped below, must
        // be the seeded city.
        assertEquals(20, list.getAdapter().getItemCount());
        // Measuring and laying out by hand gives the list bounds, so it creates view holders
        // without a window pass; performClick is then used instead of a touch.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MasterDataModel city = shadowOf(screen).getResultIntent().getParcelableExtra(ExIntentKeys.INTENT_DATA1);
        assertEquals("Lisbon, Portugal", city.getLookupValue());
    }

    /** A search erased and then typed again lists its match again, not the unfiltered list the erase brought back. */
    @Test
    public void searchErasedAndTypedAgainIsListedAgain() {
        Store store = Backend.start().store();
        FindUserActivityTest.signIn(store);
        Store.User lia = store.addUser("lia.again@example.com", "Secret123");
        lia.city = "Lisbon";
        lia.country = "Portugal";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCityCountryActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.editProfile.toString());
        SearchCityCountryActivity screen = Robolectric.buildActivity(SearchCityCountryActivity.class, intent).setup().get();
        EditText search = screen.findViewById(R.id.editSearchKey);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Each await pins an exact count, 20, then 1, back to 20, then 1 again, so a retype that
        // keeps the unfiltered list stalls the wait.
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        search.setText("Lisb");
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        search.setText("");
        Backend.await(() -> list.getAdapter().getItemCount() == 20);
        search.setText("Lisb");
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
    }
}
