package com.lorrenia.trending_module.fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableTrending;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;

/** Trending: the backend's media posts are kept in the trend table, then filled in with their details. */
@RunWith(RobolectricTestRunner.class)
public class ExTrendingFragmentTest {

    @Test
    public void trendingStoresTheBackendsMediaPostsWithTheirDetails() {
        Backend backend = Backend.start();
        Store.User viewer = backend.store().addUser("tia@example.com", "secret1");
        Store.Post post = backend.store().addPost(backend.store().addUser("omar@example.com", "secret1"));
        post.mediaUrls.add(backend.mediaUrl("posts/beach.jpg"));
        Store.Post plain = backend.store().addPost(viewer); // no media: not a trend

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ExTrendingFragment.newInstance(viewer.tokenKey, viewer.privateKey, "0", "0", "#DFDDE1")).commitNow();

        // Room refuses queries on the main thread. The stand-in also holds the posts of the tests run before in this
        // sandbox: look at this test's two.
        Backend.await(() -> {
            try {
                List<TableTrending> rows = Executors.newSingleThreadExecutor().submit(() ->
                        ExDbClient.getInstance(activity).getAppDatabase().trendtableDao().getAll()).get();
                return rows.stream().anyMatch(row -> post.id.equals(row.getPostId()) && row.getPostData() != null && row.getPostData().contains(post.id))
                        && rows.stream().noneMatch(row -> plain.id.equals(row.getPostId()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
