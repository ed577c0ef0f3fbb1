/*
 * Robolectric tests of the Followers tab of find people: each test starts a fresh Backend, signs a
 * user in, records follows in the Store as "follower>followed" strings and sets the static
 * followers count. openTab opens FindUserActivity on that tab and returns the
 * FollowsListFragment's list. The tests check the row texts, tap its follow buttons and poll the
 * Store and the tab labels for the change. dropTheCount resets the shared static count after every
 * test.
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
import com.lordador.activitys.MemoryLaneActivityTest;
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

/** The Followers tab (as home opens it) lists who follows the user in the stand-in; its Follow button follows back. */
@RunWith(RobolectricTestRunner.class)
public class FollowsListFragmentTest {

    @After
    public void dropTheCount() {
        // Static, so it would otherwise carry one test's seeded count into the next.
        HomeSlideActivity.mFollowsUserTotalCount = 0;
    }

    @Test
    public void followersTabListsFollowersAndFollowsBack() {
        Store store = Backend.start().store();
        Store.User me = FindUserActivityTest.signIn(store);
        Store.User kiran = store.addUser("kiran.follower@example.com", "Secret123");
        kiran.name = "Kiran Follower";
        // Kiran follows the signed-in user, but not the other way round, so the row offers Follow.
        store.fellows.add(kiran.id + ">" + me.id);
        HomeSlideActivity.mFollowsUserTotalCount = 1; // the followers count home's master data leaves

        RecyclerView shown = openTab();
        Backend.await(() -> shown.getChildCount() > 0);
        View row = shown.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.txtProfileName)).getText().toString().contains("Kiran Follower"));
        // A one-way follower's row is labelled with exactly this text.
        assertEquals("Follows you", ((TextView) row.findViewById(R.id.txtUserText)).getText().toString());

        row.findViewById(R.id.btnFollows).performClick();
        // store.follows(me, kiran) turns true only once the tap has added the reverse entry.
        Backend.await(() -> store.follows(me, kiran));
    }

    /** A follower the user follows back shows Following; a tap unfollows them, and the Following tab counts one less. */
    @Test
    public void followingButtonUnfollowsAndTheFollowingTabCountsOneLess() {
        Store store = Backend.start().store();
        Store.User me = FindUserActivityTest.signIn(store);
        Store.User kiran = store.addUser("kiran.follower@example.com", "Secret123");
        kiran.name = "Kiran Follower";
        store.fellows.add(kiran.id + ">" + me.id);
        // With both directions recorded the follow is mutual, so the row shows Following rather
        // than Follow.
        store.fellows.add(me.id + ">" + kiran.id);
        HomeSlideActivity.mFollowsUserTotalCount = 1;

        RecyclerView shown = openTab();
        // The tab layout sits in the activity's view tree, reached through the list's root view.
        View tabs = shown.getRootView().findViewById(R.id.tab_layout);
        // A tab label reads its count, a newline, then its name; waiting for "1\nFollowing" makes
        // sure the count has loaded before the tap.
        Backend.await(() -> shown.getChildCount() > 0 && MemoryLaneActivityTest.shows(tabs, "1\nFollowing"));

        shown.getChildAt(0).findViewById(R.id.btnFollowing).performClick();
        // Waiting until the label no longer reads 1 covers the moment it is refreshed; the next
        // line pins the new value at 0.
        Backend.await(() -> !store.follows(me, kiran) && !MemoryLaneActivityTest.shows(tabs, "1\nFollowing"));
        assertTrue(MemoryLaneActivityTest.shows(tabs, "0\nFollowing"));
    }

    /** Find people opened on the Followers tab, after its first idle: that tab's list. */
    private static RecyclerView openTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindUserActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.findUserTab.Followers.toString());
        FindUserActivity activity = Robolectric.buildActivity(FindUserActivity.class, intent).setup().get();
        // The 300 ms idle lets the activity's posted start-up work run so the tab's fragment is
        // attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FollowsListFragment) {
                list = fragment.requireView().findViewById(R.id.recyclerView);
            }
        }
        // Null when no FollowsListFragment is found; with several, the last one wins.
        return list;
    }
}
