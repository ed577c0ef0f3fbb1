/*
 * Drives Home's wall in Robolectric against an in-process Backend and its Store: each test seeds
 * two users, a fellowship entry and posts, signs in, opens HomeSlideActivity and then idles the
 * main looper inside Backend.await conditions until the wall reaches the state it checks. The two
 * playback tests put a generated MP4 from h264Video into the store's media map, and playerView
 * finds the wall's PlayerView with a depth-first search of the view tree. recycler finds the list
 * to scroll by the text one of its cards shows. playsFullScreen and h264Video are public and
 * static, so they can be called from outside this class.
 */
package com.lorrenia.wallmod.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.h264.H264TrackImpl;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.wallmod.ExWallPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.time.Duration;

/**
 * Home's wall with a fellow's video post below two others: scrolled down to, the video card shows (its autoplay reads the scroll's
 * direction). A video post at the top plays as the wall shows it: from its start, on with the clock; its Sound turns the sound on and off.
 * A post's video with a picture, a finger on its card, plays full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoPostTest {

    @Test
    public void scrollingHomeToAVideoPostShowsIt() {
        Backend backend = Backend.start();
        Store store = backend.store();
        // Two accounts; only the fellow's name is set, and the test's last check looks for that
        // name on the wall.
        Store.User me = store.addUser("vida@example.com", "Secret123"), fellow = store.addUser("finn.video@example.com", "Secret123");
        fellow.name = "Finn";
        // The fellowship entry is the two ids joined by '>', the signed-in user's id first.
        store.fellows.add(me.id + ">" + fellow.id);
        // Added before the two text posts, the video post is the oldest, so it sits below them on
        // the wall.
        Store.Post video = store.addPost(fellow);
        video.text = "Glacier walk on video";
        // Only the URL is set here: this test puts no bytes in store.media for the path, so it
        // checks that the card shows, not that it plays.
        video.mediaUrls.add(backend.mediaUrl("users/" + fellow.tokenKey + "/glacier.mp4"));
        store.addPost(fellow).text = "Fjord at noon";
        store.addPost(fellow).text = "Harbour lights";
        SignedIn.as(me);

        // Home is opened with the same INTENT_DATA1 extra in all three tests.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, "0");
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class, open).setup().get();
        View wall = home.getWindow().getDecorView();
        // Each check first idles 200 ms of looper time, so queued loading and layout run before
        // the wall is searched for a card's text.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return MemoryLaneActivityTest.shows(wall, "Harbour lights");
        });
        // The RecyclerView to scroll is found by the text of a card it already shows.
        RecyclerView list = recycler(wall, "Harbour lights");
        // Scrolls 300 px at a time, idling after each step, until the video card's text is shown.
        Backend.await(() -> {
            list.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return MemoryLaneActivityTest.shows(wall, "Glacier walk on video");
        });
        // A 200 px scroll back up changes the scroll's direction, which the card's autoplay reads;
        // after a second of idling the card must still show the fellow's name.
        list.scrollBy(0, -200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(MemoryLaneActivityTest.shows(wall, "Finn"));
    }

    @Test
    public void theFirstVideoPostOnHomePlays() throws IOException, InterruptedException {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("vida.first@example.com", "Secret123"), fellow = store.addUser("finn.first@example.com", "Secret123");
        store.fellows.add(me.id + ">" + fellow.id);
        store.addPost(fellow).text = "Harbour lights";
        Store.Post video = store.addPost(fellow);
        video.text = "Glacier walk on video";
        video.mediaUrls.add(backend.mediaUrl("users/" + fellow.tokenKey + "/glacier.mp4"));
        // Unlike the first test, the media path holds a real MP4 here, so the player has frames to
        // decode.
        store.media.put("users/" + fellow.tokenKey + "/glacier.mp4", new Store.Media("video/mp4", h264Video()));
        SignedIn.as(me);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, "0");
        View wall = Robolectric.buildActivity(HomeSlideActivity.class, open).setup().get().getWindow().getDecorView();
        // The newest post, the video, is the first card; once it shows, its player view gets a player, which plays.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // While the wall loads there may be no PlayerView, or a view with no player yet; each
            // case is a false that keeps the wait going, not a failure.
            PlayerView view = playerView(wall);
            return view != null && view.getPlayer() != null && view.getPlayer().isPlaying();
        });
        Player player = playerView(wall).getPlayer();
        // A selected video track means the MP4's H.264 track was picked for rendering.
        assertTrue(player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_VIDEO));
        long position = player.getCurrentPosition();
        // Playing from its start: under 2 s in when first seen playing; the position is the
        // failure message.
        assertTrue(String.valueOf(position), position < 2_000);
        // Three seconds of display frames, in real time as on a device (the player decodes on its own threads).
        for (int frame = 0; frame < 3_000 / 16; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(16);
        }
        assertTrue(player.isPlaying());
        // The expected position is the earlier one plus 3000 ms, give or take 1000 ms: from 400,
        // any reading from 2400 to 4400 passes, which absorbs the 8 ms lost to integer division
        // and thread timing.
        assertEquals(position + 3_000, player.getCurrentPosition(), 1_000);

        // The card's Sound, the wall scrolled up to bring it into a finger's reach: on, the player gets the device's media volume; off, it is silent.
        View sound = wall.findViewById(com.lorrenia.wallmod.R.id.imgPostVideoMuteOnOff), list = null;
        // Climbing from the Sound view to the root, each RecyclerView ancestor overwrites list, so
        // it ends as the outermost one; list is null if there is none.
        for (View up = sound; up.getParent() instanceof View; up = (View) up.getParent()) {
            list = up instanceof RecyclerView ? up : list;
        }
        int[] at = new int[2];
        sound.getLocationInWindow(at);
        // Scrolls by the Sound view's window y minus half the window height, to bring it to
        // mid-window: at y 1900 in a 1600 px tall window, the list scrolls 1900 - 800 = 1100 px
        // down.
        list.scrollBy(0, at[1] - wall.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The view is looked up again after the scroll and idle, rather than reusing the reference
        // found before it.
        sound = wall.findViewById(com.lorrenia.wallmod.R.id.imgPostVideoMuteOnOff);
        LorreniaActivityTest.touch(sound);
        // The volume is read through playerView(wall) each time, not from the player captured
        // before the scroll.
        assertTrue(String.valueOf(playerView(wall).getPlayer().getVolume()), playerView(wall).getPlayer().getVolume() > 0);
        // A second touch turns the sound off again, to a volume of exactly 0.
        LorreniaActivityTest.touch(sound);
        assertEquals(0f, playerView(wall).getPlayer().getVolume(), 0f);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the card is laid out by real text measuring
    public void aPostsVideoPlaysFullScreen() throws IOException, InterruptedException {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("vida.full@example.com", "Secret123"), fellow = store.addUser("finn.full@example.com", "Secret123");
        store.fellows.add(me.id + ">" + fellow.id);
        Store.Post post = store.addPost(fellow);
        post.text = "Glacier walk and the pier";
        post.mediaUrls.add(backend.mediaUrl("users/" + fellow.tokenKey + "/glacier.mp4"));
        // The post has two media URLs, the video first and then a picture, but only the video's
        // bytes are put in store.media.
        post.mediaUrls.add(backend.mediaUrl("users/" + fellow.tokenKey + "/pier.jpg"));
        store.media.put("users/" + fellow.tokenKey + "/glacier.mp4", new Store.Media("video/mp4", h264Video()));
        SignedIn.as(me);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, "0");
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class, open).setup().get();
        View wall = home.getWindow().getDecorView();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Waits for a laid-out PlayerView with a nonzero width, so the touch lands on a view
            // that has a size.
            return playerView(wall) != null && playerView(wall).getWidth() > 0;
        });
        LorreniaActivityTest.touch(playerView(wall));
        // A one-element array lets the lambda hand the started intent out, because a Java lambda
        // can only capture effectively final locals.
        Intent[] full = new Intent[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns from Robolectric's record, so
            // it is stored in the same step as the null check.
            return (full[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        // Robolectric records a started activity without launching it, so the full screen is built
        // here from the intent that Home started.
        playsFullScreen(Robolectric.buildActivity(ExWallPreviewActivity.class, full[0]).setup().get());
    }

    /** The full screen's video plays on with the clock, and a finger on its controls' Mute (a tap on the picture shows them) silences it. */
    public static void playsFullScreen(ExWallPreviewActivity full) throws InterruptedException {
        View screen = full.getWindow().getDecorView();
        // Polls every 50 ms of looper time until a PlayerView has a player that is playing.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            PlayerView view = playerView(screen);
            return view != null && view.getPlayer() != null && view.getPlayer().isPlaying();
        });
        Player player = playerView(screen).getPlayer();
        long position = player.getCurrentPosition();
        // 2000 / 16 is 125 frames, exactly 2000 ms of looper time and real sleep.
        for (int frame = 0; frame < 2_000 / 16; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(16);
        }
        assertEquals(position + 2_000, player.getCurrentPosition(), 1_000);
        View mute = screen.findViewById(com.lorrenia.resources.R.id.btnMute);
        // isShown is false when the button or any of its ancestors isn't visible, which is how
        // hidden controls are detected here.
        if (!mute.isShown()) {
            LorreniaActivityTest.touch(playerView(screen));
        }
        LorreniaActivityTest.touch(mute);
        // The volume is checked on the player captured before the wait, so that same player must
        // be the one silenced.
        assertEquals(0f, player.getVolume(), 0f);
    }

    /** A 10 s MP4 with an H.264 video track (320x240, 25 frames a second: an IDR frame, then I frames). */
    public static byte[] h264Video() throws IOException {
        // stream collects the raw H.264 units, each after a four-byte start code; mp4 receives the
        // finished container.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(), mp4 = new ByteArrayOutputStream();
        byte[] start = {0, 0, 0, 1};
        stream.write(start);
        stream.write(new byte[]{0x67, 0x42, (byte) 0xC0, 0x1E, (byte) 0xDA, 0x05, 0x07, (byte) 0xE4}); // SPS: Baseline 3.0, 20x15 macroblocks
        stream.write(start);
        stream.write(new byte[]{0x68, (byte) 0xCE, 0x3C, (byte) 0x80}); // PPS
        // 250 frames at 25 a second gives the 10 s clip; only frame 0 gets the first slice form.
        for (int frame = 0; frame < 250; frame++) {
            stream.write(start); // a slice of the frame: frame_num counts on
            // Java's precedence reads frame % 16 << 3 as (frame % 16) << 3, a value from 0 to 120
            // that repeats every 16 frames and is OR'd into the third byte.
            stream.write(frame == 0 ? new byte[]{0x65, (byte) 0x88, (byte) 0x84, (byte) 0xA8} : new byte[]{0x41, (byte) 0x88, (byte) (0x82 | frame % 16 << 3), (byte) 0xA0});
        }
        Movie movie = new Movie();
        // H264TrackImpl parses the raw stream from memory, tagged "eng", with a timescale of 25
        // and one tick per frame, which gives 25 frames a second.
        movie.addTrack(new H264TrackImpl(new MemoryDataSourceImpl(stream.toByteArray()), "eng", 25, 1));
        // DefaultMp4Builder builds the MP4 in memory, and writeContainer writes it into mp4
        // through a channel.
        new DefaultMp4Builder().build(movie).writeContainer(Channels.newChannel(mp4));
        return mp4.toByteArray();
    }

    /**
     * Searches children before the view itself, depth-first, so the first PlayerView in child
     * order wins; a leaf that is not a PlayerView gives null.
     */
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
        // A matching RecyclerView is returned before its children are searched, so the outermost
        // list showing the text wins; null if no list shows it.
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
