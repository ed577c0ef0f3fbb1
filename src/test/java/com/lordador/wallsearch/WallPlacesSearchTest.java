package com.lordador.wallsearch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.placedetailsmod.PlacesBackend;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.settingsmod.ComposeSemantics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
