/*
 * Checks that a fellow's level screen, opened from a profile, lists the levels and how the count
 * was earned. The store gets two users and one post by the fellow with a kudos from the viewer,
 * and the viewer is signed in. A plain activity fires the intent helper, and the captured intent
 * builds the details screen. The test waits for the levels adapter, lays out the breakdown list,
 * then checks both row counts, the legend and the kudos row.
 */
package com.lordador.activitys.profile.level;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.Utils.ActivityUtills;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's level, opened as a profile opens it (ActivityUtills.intentLorreniaLevelDetails): the levels and how the count was earned. */
@RunWith(RobolectricTestRunner.class)
public class LorreniaLevelDetailsActivityTest {

    @Test
    public void levelsAndTheCountsPartsAreListed() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("level.viewer@example.com", "Secret123");
        Store.User fellow = store.addUser("level.fellow@example.com", "Secret123");
        // One kudos, keyed by the viewer's id, on the fellow's post gives the count a kudos part
        // to list.
        store.addPost(fellow).kudos.put(me.id, 1);
        SignedIn.as(me);

        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtills.intentLorreniaLevelDetails(profile, fellow.tokenKey, ExPublicEnumVar.ScreenType.profile.toString());
        Intent next = shadowOf(profile).getNextStartedActivity();
        LorreniaLevelDetailsActivity screen = Robolectric.buildActivity(LorreniaLevelDetailsActivity.class, next).setup().get();
        RecyclerView levels = screen.findViewById(R.id.recyclerView), parts = screen.findViewById(R.id.recyclerViewSummery);
        // The levels adapter is set only once the backend's answer arrives, so the counts below
        // wait on it.
        Backend.await(() -> levels.getAdapter() != null);
        // Without a measure and layout pass the list has no bound rows, so
        // findViewHolderForAdapterPosition would return null.
        parts.measure(0, 0);
        parts.layout(0, 0, 1080, 1920);

        assertEquals(5, levels.getAdapter().getItemCount());
        assertEquals(4, parts.getAdapter().getItemCount());
        assertEquals("How you earned it", ((TextView) screen.findViewById(R.id.txtLegendSummery)).getText().toString());
        // Position 1 is the breakdown's second row.
        TextView kudos = parts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtLevelName);
        assertEquals("Kudos received", kudos.getText().toString());
    }
}
