package com.lorrenia.wallmod.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExIntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Home's wall with a fellow's video post below two others: scrolled down to, the video card shows (its autoplay reads the scroll's
 * direction). A video post at the top plays as the wall shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoPostTest {

    @Test
    public void scrollingHomeToAVideoPostShowsIt() {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("vida@example.com", "Secret123"), fellow = store.addUser("finn.video@example.com", "Secret123");
        fellow.name = "Finn";
        store.fellows.add(me.id + ">" + fellow.id);
        Store.Post video = store.addPost(fellow);
        video.text = "Glacier walk on video";
        video.mediaUrls.add(backend.mediaUrl("users/" + fellow.tokenKey + "/glacier.mp4"));
        store.addPost(fellow).text = "Fjord at noon";
        store.addPost(fellow).text = "Harbour lights";
        SignedIn.as(me);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, "0");
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class, open).setup().get();
        View wall = home.getWindow().getDecorView();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return MemoryLaneActivityTest.shows(wall, "Harbour lights");
        });
        RecyclerView list = recycler(wall, "Harbour lights");
        Backend.await(() -> {
            list.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return MemoryLaneActivityTest.shows(wall, "Glacier walk on video");
        });
        list.scrollBy(0, -200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(MemoryLaneActivityTest.shows(wall, "Finn"));
    }

    @Test
    public void theFirstVideoPostOnHomePlays() {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("vida.first@example.com", "Secret123"), fellow = store.addUser("finn.first@example.com", "Secret123");
        store.fellows.add(me.id + ">" + fellow.id);
        store.addPost(fellow).text = "Harbour lights";
        Store.Post video = store.addPost(fellow);
        video.text = "Glacier walk on video";
        video.mediaUrls.add(backend.mediaUrl("users/" + fellow.tokenKey + "/glacier.mp4"));
        SignedIn.as(me);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, "0");
        View wall = Robolectric.buildActivity(HomeSlideActivity.class, open).setup().get().getWindow().getDecorView();
        // The newest post, the video, is the first card; once it shows, its player view gets a player.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            PlayerView player = playerView(wall);
            return player != null && player.getPlayer() != null;
        });
    }

    private static PlayerView playerView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PlayerView found = playerView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof PlayerView ? (PlayerView) view : null;
    }

    /** The list that shows the text. */
    private static RecyclerView recycler(View view, String text) {
        if (view instanceof RecyclerView && MemoryLaneActivityTest.shows(view, text)) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
