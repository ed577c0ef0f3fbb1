/*
 * Signs a new user into a fresh backend store, opens the collections screen once it shows "All
 * Saved", and adds two named collections through the add button's dialog. It then checks that both
 * names appear on screen and that the store holds exactly one "All Saved" collection owned by that
 * user.
 */
package com.lorrenia.postsavemod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Saved: two collections made with the screen's add button are listed beside "All Saved", and the stand-in keeps one "All Saved". */
@RunWith(RobolectricTestRunner.class)
public class NewCollectionsTest {

    @Test
    public void twoNewCollectionsAreListed() {
        Store store = Backend.start().store();
        Store.User user = store.addUser("collections@example.com", "Secret123");
        SignedIn.as(user);
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        Backend.await(() -> MemoryLaneActivityTest.shows(screen.getWindow().getDecorView(), "All Saved"));

        for (String name : new String[]{"Kyoto Trip", "Arctic Ideas"}) {
            // Idling 1500 ms lets the add dialog open, so getLatestDialog returns this pass's
            // sheet and not the previous, dismissed one.
            screen.findViewById(R.id.img_add_collection).performClick();
            idle(1500);
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((EditText) sheet.findViewById(R.id.et_collection_save)).setText(name);
            sheet.findViewById(R.id.toolbar_save).performClick();
            // Each check first idles the main looper 100 ms, so the save's queued UI work can run
            // and close the sheet.
            Backend.await(() -> {
                idle(100);
                return !sheet.isShowing();
            });
            // The same add button answers again a second later.
            idle(1000);
        }
        Backend.await(() -> {
            idle(100);
            return MemoryLaneActivityTest.shows(screen.getWindow().getDecorView(), "Kyoto Trip")
                    && MemoryLaneActivityTest.shows(screen.getWindow().getDecorView(), "Arctic Ideas");
        });
        // The count is read while holding the store's lock; a result of exactly 1 means adding two
        // collections created no second default collection for this user.
        synchronized (store) {
            assertEquals(1, store.collections.stream().filter(c -> c.owner == user && c.name.equals("All Saved")).count());
        }
    }

    /**
     * Advances the paused main looper's clock by the given time and runs every task that falls due
     * within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
