/*
 * Robolectric tests of the Blocked tab of find people: each test starts a fresh Backend, signs a
 * user in, records blocks in the Store as "blocker>blocked" strings and sets the static blocked
 * count home would leave behind. openTab then opens FindUserActivity on that tab and returns the
 * BlockListFragment's list. The tests tap row buttons and poll the Store until the block is gone.
 * dropTheCount resets the shared static count after every test.
 */
package com.lordador.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.activitys.HomeSlideActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The Blocked tab (as home opens it) lists whom the user blocked in the stand-in; its button unblocks there. */
@RunWith(RobolectricTestRunner.class)
public class BlockListFragmentTest {

    @After
    public void dropTheCount() {
        // The count is a static field, so it outlives a test; zeroing it stops one test's seeded
        // count from leaking into the next in the same JVM.
        HomeSlideActivity.mBlockUserTotalCount = 0;
    }

    @Test
    public void blockedTabListsBlockedUsersAndUnblocks() {
        Store store = Backend.start().store();
        Store.User me = FindUserActivityTest.signIn(store);
        Store.User bo = store.addUser("bo.blocked@example.com", "Secret123");
        bo.name = "Bo Blocked";
        // The block entry reads signed-in id, then ">", then bo's id; the final await looks for
        // this exact string to vanish.
        store.blocks.add(me.id + ">" + bo.id);
        HomeSlideActivity.mBlockUserTotalCount = 1; // the blocked count home's master data leaves

        RecyclerView shown = openTab();
        // Rows appear only once the list request answers, so await polls until at least one child
        // is laid out instead of asserting at once.
        Backend.await(() -> shown.getChildCount() > 0);
        View row = shown.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.txtProfileName)).getText().toString().contains("Bo Blocked"));

        row.findViewById(R.id.btnBlockUnblock).performClick();
        // Passes when that exact pair has left the blocks set.
        Backend.await(() -> !store.blocks.contains(me.id + ">" + bo.id));
    }

    /** Two users unblocked one after the other both leave the Blocked tab's list. */
    @Test
    public void twoUnblockedUsersBothLeaveTheList() {
        Store store = Backend.start().store();
        Store.User me = FindUserActivityTest.signIn(store);
        Store.User bo = store.addUser("bo.blocked@example.com", "Secret123");
        bo.name = "Bo Blocked";
        Store.User cy = store.addUser("cy.blocked@example.com", "Secret123");
        cy.name = "Cy Blocked";
        store.blocks.add(me.id + ">" + bo.id);
        store.blocks.add(me.id + ">" + cy.id);
        // Matches the two block entries seeded above.
        HomeSlideActivity.mBlockUserTotalCount = 2;

        RecyclerView shown = openTab();
        // Both rows must be laid out before either is tapped, since the taps address children 0
        // and 1.
        Backend.await(() -> shown.getChildCount() == 2);

        shown.getChildAt(0).findViewById(R.id.btnBlockUnblock).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a button takes one tap a second
        // Index 1 still holds the second user, because the first, now unblocked, row stays in the
        // list for 3 s.
        shown.getChildAt(1).findViewById(R.id.btnBlockUnblock).performClick();
        Backend.await(() -> store.blocks.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // an unblocked row stays 3 s
        // The 4 s idle outlasts each row's 3 s stay, so by now both rows have left the adapter.
        assertEquals(0, shown.getAdapter().getItemCount());
    }

    /** Find people opened on the Blocked tab, after its first idle: that tab's list. */
    private static RecyclerView openTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindUserActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.findUserTab.Blocked.toString());
        FindUserActivity activity = Robolectric.buildActivity(FindUserActivity.class, intent).setup().get();
        // The 300 ms idle lets work posted while the activity started run, so its fragments exist
        // before they are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BlockListFragment) {
                list = fragment.requireView().findViewById(R.id.recyclerView);
            }
        }
        // Null when no BlockListFragment is attached; with several, the last one wins.
        return list;
    }
}
