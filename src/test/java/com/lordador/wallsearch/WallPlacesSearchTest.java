package com.lordador.wallsearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lordador.R;
import com.lordador.activitys.LorreniaActivityTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.placedetailsmod.PlacesBackend;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.settingsmod.ComposeSemantics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Wall search, places tab: typed text is searched in the places the stand-in's posts name, near the user's location. */
@RunWith(RobolectricTestRunner.class)
public class WallPlacesSearchTest {

    @Test
    public void placeSearchListsTheNamedPlace() throws Exception {
        PlacesBackend.INSTANCE.start(RuntimeEnvironment.getApplication());

        WallSearchJActivity activity = Robolectric.buildActivity(WallSearchJActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the tab pages are set up 200 ms in
        activity.mTabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the location service's answer (the device's location is a stand-in: the session's Lisbon)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("EVENT_LOCATION_UPDATE")
                .putExtra("screenRequested", "WallPlacesSearchFragment").putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, "1"));
        ((EditText) activity.findViewById(R.id.editSearchKey)).setText("lisbon");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen's and the tab's typing debounces
        View places = activity.wallPlacesSearchFragmentJ.requireView();
        Backend.await(() -> {
            ComposeSemantics.INSTANCE.idle();
            return String.join("|", ComposeSemantics.INSTANCE.texts(places)).contains("Lisbon");
        });
        ((EditText) activity.findViewById(R.id.editSearchKey)).setText("porto"); // no post names it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.await(() -> {
            ComposeSemantics.INSTANCE.idle();
            return !String.join("|", ComposeSemantics.INSTANCE.texts(places)).contains("Lisbon");
        });
    }

    /** A place's row tells its explurges once, and its distance in miles only once the request has a position; the city line says what it is for. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void placeRowTellsExplurgesAndDistanceOnlyWithAPosition() {
        Store store = Backend.start().store();
        com.lordador.friends.FindUserActivityTest.signIn(store);
        Store.Post post = store.addPost(store.addUser("mira.places@example.com", "Secret123"));
        post.toPlace = "Miradouro, Lisbon, Portugal";
        post.toPlaceId = "miradouro-1";
        post.toLatLong = "38.7114,-9.1300";
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExSessionKeys.USER_LATITUDE, "38.7223");
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(ExSessionKeys.USER_LONGITUDE, "-9.1393");

        WallSearchJActivity activity = Robolectric.buildActivity(WallSearchJActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(((android.view.ViewGroup) activity.mTabLayout.getChildAt(0)).getChildAt(3)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult(); // the location permission, declined
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        ((EditText) activity.findViewById(R.id.editSearchKey)).setText("miradouro");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View places = activity.wallPlacesSearchFragmentJ.requireView();
        Backend.await(() -> under(places, "Miradouro, Lisbon, Portugal").equals("1 explurge"));
        org.junit.Assert.assertTrue(ComposeSemantics.INSTANCE.texts(places).contains("Choose a city")); // the city line before a pick
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("EVENT_LOCATION_UPDATE")
                .putExtra("screenRequested", "WallPlacesSearchFragment").putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, "1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await(() -> under(places, "Miradouro, Lisbon, Portugal").equals("0.9 miles away  1 explurge"));
    }

    /** The line the places tab shows under the given one ("" when it shows none). */
    private static String under(View places, String line) {
        ComposeSemantics.INSTANCE.idle();
        java.util.List<String> shown = ComposeSemantics.INSTANCE.texts(places);
        int at = shown.indexOf(line);
        return at < 0 || at + 1 >= shown.size() ? "" : shown.get(at + 1);
    }
}
