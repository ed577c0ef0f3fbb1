/*
 * Runs the trending tab against the test Backend, then MStoryActivity in trending mode. Each test
 * adds users and posts to the Backend's store, signs the viewer in, hosts ExTrendingFragment in a
 * plain activity, and waits until its rows reach the Room trend table, read through trends. The
 * first test then opens the stories for one trend and checks that the pager holds one story per
 * table row, with the tapped post first. The second taps the story's spread control, waits for the
 * sheet, and checks that the store counted one share. Every wait pumps the paused main looper
 * inside Backend.await's condition.
 */
package com.lorrenia.mediastorymod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lordador.activitys.LorreniaActivityTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableTrending;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.trending_module.fragment.ExTrendingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * A trending post opened as a story: the stories of every other trending post follow it, the last one too; its Spread
 * opens the spread sheet, whose Spread spreads the post.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendingStoriesTest {

    @Test
    public void everyTrendingPostFollowsTheTappedOne() throws Exception {
        Backend backend = Backend.start();
        // System.nanoTime makes each address unique, since the store can still hold users added by
        // earlier tests.
        Store.User viewer = backend.store().addUser("stories.viewer" + System.nanoTime() + "@example.com", "secret1");
        Store.User author = backend.store().addUser("stories.author" + System.nanoTime() + "@example.com", "secret1");
        Store.Post first = backend.store().addPost(author);
        first.mediaUrls.add(backend.mediaUrl("posts/dunes.jpg"));
        Store.Post second = backend.store().addPost(author);
        second.mediaUrls.add(backend.mediaUrl("posts/oasis.jpg"));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The viewer's token and private key are saved in the session as well as passed to
        // newInstance below.
        ExSession.getInstance(activity).SaveStringPref(ExApiKeys.User_TokenKey, viewer.tokenKey);
        ExSession.getInstance(activity).SaveStringPref(ExApiKeys.User_Private_Key, viewer.privateKey);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ExTrendingFragment.newInstance(viewer.tokenKey, viewer.privateKey, "0", "0", "#DFDDE1")).commitNow();
        // The trending tab keeps the trends, with their details, in the trend table. The stand-in also holds the media
        // posts of the tests run before in this sandbox: each is a trend.
        int[] trends = new int[1];
        // Waits until the first post is in the table with its post data and the second is present;
        // the row count at that moment is kept in trends[0] for the pager check.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            List<TableTrending> rows = trends(activity);
            trends[0] = rows.size();
            return rows.stream().anyMatch(row -> first.id.equals(row.getPostId()) && row.getPostData() != null)
                    && rows.stream().anyMatch(row -> second.id.equals(row.getPostId()));
        });

        // What a tap on the first trend starts (ExTrendingFragment's TrendsClickListener).
        Intent story = new Intent(activity, MStoryActivity.class).putExtra("clickedTrendPostId", first.id)
                .putExtra(ExApiKeys.Screen_Type, "ExTrendingFragment");
        MStoryActivity stories = Robolectric.buildActivity(MStoryActivity.class, story).setup().get();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Passes when the pager has exactly one page per trend row counted above, so the
            // stories of all the other trends, the last one included, have been loaded.
            return stories.pager.getAdapter().getItemCount() == trends[0];
        });
        // Index 0 of storiesList must be the tapped post.
        assertEquals(first.id, stories.storiesList.get(0).getData().getPostId());
    }

    @Test
    public void storysSpreadOpensTheSpreadSheetAndSpreadsThePost() throws Exception {
        Backend backend = Backend.start();
        Store.User viewer = backend.store().addUser("spread.viewer" + System.nanoTime() + "@example.com", "secret1");
        Store.Post post = backend.store().addPost(backend.store().addUser("spread.author" + System.nanoTime() + "@example.com", "secret1"));
        post.mediaUrls.add(backend.mediaUrl("posts/dunes.jpg"));
        // Unlike the first test, the viewer is signed in through SignedIn.as instead of writing
        // session prefs here.
        com.lordador.activitys.SignedIn.as(viewer);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ExTrendingFragment.newInstance(viewer.tokenKey, viewer.privateKey, "0", "0", "#DFDDE1")).commitNow();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return trends(activity).stream().anyMatch(row -> post.id.equals(row.getPostId()) && row.getPostData() != null);
        });
        MStoryActivity stories = Robolectric.buildActivity(MStoryActivity.class, new Intent(activity, MStoryActivity.class)
                .putExtra("clickedTrendPostId", post.id).putExtra(ExApiKeys.Screen_Type, "ExTrendingFragment")).setup().get();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The first story's fragment, tagged "f0", must exist before its spread control can be
            // touched.
            return stories.getSupportFragmentManager().findFragmentByTag("f0") != null;
        });

        LorreniaActivityTest.touch(stories.getSupportFragmentManager().findFragmentByTag("f0").getView()
                .findViewById(com.lorrenia.wallmod.R.id.RL_spread));
        View[] spread = new View[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getLatestDialog returns the most recently created dialog; the spread button is
            // looked up only while that dialog is showing.
            Dialog sheet = ShadowDialog.getLatestDialog();
            spread[0] = sheet != null && sheet.isShowing() ? sheet.findViewById(com.lorrenia.wallmod.R.id.bsSpreadWithoutSay) : null;
            return spread[0] != null;
        });
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(spread[0]));
        // The post's share counter in the store reaching 1 shows the spread reached the Backend.
        Backend.await(() -> post.shares == 1);
    }

    /** The trend table, read off the main thread as Room requires. */
    private static List<TableTrending> trends(AppCompatActivity activity) {
        // Each call starts a new single-thread executor and blocks on its result; any failure,
        // interruption included, is rethrown unchecked, so the helper can be used inside await
        // conditions.
        try {
            return Executors.newSingleThreadExecutor().submit(() ->
                    ExDbClient.getInstance(activity).getAppDatabase().trendtableDao().getAll()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
