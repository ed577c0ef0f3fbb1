/*
 * Opens ExPostListActivity and PostActivityV1 with intents built as their callers would, then
 * waits until the Litho cards show the expected post text. Each wait idles the main looper, then
 * measures and lays the decor view out at a fixed 1080 by 4000 pixels, so cards get mounted and
 * their texts can be read. The profile case passes one post id and two token keys, the memory lane
 * case a comma-joined list of post ids, and the notification case one id. An After method drains
 * Litho's layout thread between tests.
 */
package com.lordador.activitys;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.litho.ComponentTree;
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
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A user's posts list (ExPostListActivity, ExPostsListFragment): the requested user's posts come as cards, not the viewer's own. */
@RunWith(RobolectricTestRunner.class)
public class ExPostListActivityTest {

    /** The layouts Litho still computes for this test's lists run out now, not while the next test's app starts (Robolectric has no app then). */
    @After
    public void layoutsRunOut() {
        // Idling the layout thread's looper runs the layouts still queued on it before this test
        // ends.
        shadowOf(ComponentTree.getDefaultLayoutThreadLooper()).idle();
    }

    @Test
    public void requestedUsersPostsAreListed() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("postlist.viewer@example.com", "Secret123");
        Store.User fellow = store.addUser("postlist.fellow@example.com", "Secret123");
        // The fellow's post must show while the viewer's own post, added next, must not.
        Store.Post theirs = store.addPost(fellow);
        theirs.text = "Tram 28 at dawn";
        store.addPost(me).text = "My own day";
        SignedIn.as(me);

        // DATA3 carries the viewer's token and DATA4 the fellow's, whose posts are asked for;
        // DATA2 names the fellow's post.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExPostListActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.profile.toString())
                .putExtra(ExIntentKeys.INTENT_DATA2, theirs.id)
                .putExtra(ExIntentKeys.INTENT_DATA3, me.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA4, fellow.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA6, "Posts");
        View window = Robolectric.buildActivity(ExPostListActivity.class, intent).setup().get().getWindow().getDecorView();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Exact measure specs force a full-size layout each round, since Litho mounts a card's
            // texts only where they are in view.
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 4000);
            return MemoryLaneActivityTest.shows(window, "Tram 28 at dawn");
        });
        // Checked only after the fellow's post shows, so an absent own post is not just a list
        // still loading.
        assertFalse(MemoryLaneActivityTest.shows(window, "My own day"));
    }

    /** In memory lane mode, a memory lane search result: the user's posts that the result names (memoryLaneSearchResult), no others. */
    @Test
    @Config(qualifiers = "h1600dp") // Litho mounts a card's texts only where the screen shows them: both cards on one screen
    public void memoryLaneResultListsItsPosts() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("postlist.memory@example.com", "Secret123");
        // Two posts named in the request, and a third, Port cellars, that must be left out.
        Store.Post tram = store.addPost(me), fado = store.addPost(me);
        tram.text = "Tram 28 at dawn";
        fado.text = "Fado night";
        store.addPost(me).text = "Port cellars";
        SignedIn.as(me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExPostListActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.memorylane.toString())
                .putExtra(ExIntentKeys.INTENT_DATA2, tram.id + "," + fado.id)
                .putExtra(ExIntentKeys.INTENT_DATA3, me.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA4, me.tokenKey)
                .putExtra(ExIntentKeys.INTENT_DATA6, "Memory lane");
        View window = Robolectric.buildActivity(ExPostListActivity.class, intent).setup().get().getWindow().getDecorView();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 4000);
            // Both texts must show in the same check; the h1600dp qualifier keeps both cards on
            // screen.
            return MemoryLaneActivityTest.shows(window, "Tram 28 at dawn") && MemoryLaneActivityTest.shows(window, "Fado night");
        });
        assertFalse(MemoryLaneActivityTest.shows(window, "Port cellars"));
    }

    /** The other post screen (PostActivityV1, the travelogue's), opened on one post as a notification opens it: the post's card. */
    @Test
    public void postScreenV1ShowsTheNotifiedPost() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("postv1.viewer@example.com", "Secret123");
        Store.Post post = store.addPost(me);
        post.text = "Tram 28 at dawn";
        SignedIn.as(me);

        // Only the screen type and the post id are passed, as a notification gives them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivityV1.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.notification.toString())
                .putExtra(ExIntentKeys.INTENT_DATA2, post.id);
        View window = Robolectric.buildActivity(PostActivityV1.class, intent).setup().get().getWindow().getDecorView();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 4000);
            return MemoryLaneActivityTest.shows(window, "Tram 28 at dawn");
        });
    }
}
