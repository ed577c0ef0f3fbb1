/*
 * Checks that tapping each kind of notice routes to the matching screen. Two notices are created
 * for the signed-in user through synchronous API calls, a kudos on their post and a follow
 * request. The notifications activity is then built and awaited until two rows are bound. The
 * private tap helper finds a row by a word in its text and clicks the row's container, after which
 * the started intent's target and extras are checked. Finally the store is polled until every
 * notice addressed to the user is marked read.
 */
package com.lordador.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.notification.views.NotificationMainActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lordador.activitys.say.views.ExPostCommentActivity;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.resources.retrofit.ExApiClient;
import com.lorrenia.resources.utils.ExIntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A tapped notice opens what its type names (kudos on a post: the post's says; a follow: the follower's profile) and is read in the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTypesTest {

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        Store store = Backend.start().store();
        Store.User me = com.lordador.friends.FindUserActivityTest.signIn(store);
        Store.User ana = store.addUser("types.ana@example.com", "Secret123");
        ana.name = "Ana Types";
        Store.Post post = store.addPost(me);
        ExApiClient.getWallPostApi().sendPostKudos(ana.tokenKey, ana.privateKey, "2", post.id, me.tokenKey, "", "1").execute();
        // The follow notice is created second, but no row order is relied on, because tap searches
        // the rows by text.
        ExpApiClient.getProfileApiService().getAddFriendRequestResult(ana.tokenKey, ana.privateKey, me.id, "0").execute();

        NotificationMainActivity activity = Robolectric.buildActivity(NotificationMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting for the second child's container ensures both rows are bound before tap scans
        // them.
        Backend.await(() -> list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.RL_notification) != null);

        // Each tap finds its row by the word the notice text contains, so it works whichever row
        // the notice landed in.
        tap(list, "following");
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ana.tokenKey, profile.getStringExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY));

        tap(list, "kudos");
        Intent says = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExPostCommentActivity.class.getName(), says.getComponent().getClassName());
        assertEquals(post.id, says.getStringExtra(ExIntentKeys.INTENT_POST_ID));

        // Lets pending main-thread work started by the taps run before the store is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // Only notices addressed to the signed-in user are checked, and each of them must end up
        // read.
        Backend.await(() -> store.notices.stream().filter(notice -> notice.to == me).allMatch(notice -> notice.read));
    }

    /**
     * Scans only the currently attached children, so a notice scrolled out of view is reported as
     * missing; the first row whose text contains the word wins.
     */
    private static void tap(RecyclerView list, String kind) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_notification)).getText().toString().contains(kind)) {
                row.findViewById(R.id.RL_notification).performClick();
                return;
            }
        }
        // Failing as an assertion puts the missing kind in the test report instead of a
        // null-pointer error.
        throw new AssertionError("No " + kind + " notice in the list");
    }
}
