/*
 * Drives MStoryActivity in profile-media mode by filling the static
 * MStoryUtils.profileMediaStoriesList and naming the tapped post in the intent. It then checks
 * which page the story pager shows, and that stories advance by themselves as the paused main
 * looper's clock moves forward. Because the list is static and shared, open clears it before each
 * use. The video tests serve a generated MP4 from the test Backend and wait until ExoPlayer is
 * playing before advancing the clock; the ad test hosts MStoryAdFragment alone in a plain
 * activity.
 */
package com.lorrenia.mediastorymod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.video.PlainVideo;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.mediastorymod.fragment.MStoryAdFragment;
import com.lorrenia.mediastorymod.fragment.MStoryFragment;
import com.lorrenia.mediastorymod.fragment.MStoryVideoFragment;
import com.lorrenia.mediastorymod.utils.MStoryUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedsModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** Media stories from the profile grid: the tapped post shows first, and a photo story, or a video at its end, moves on by itself. */
@RunWith(RobolectricTestRunner.class)
public class MStoryActivityTest {

    /**
     * Builds a post with one media entry whose token id is "0" and whose creator name is what
     * creatorShown later reads back from the page.
     */
    private static Feed photoPost(String postId, String creator) {
        AppDataModel photo = new AppDataModel();
        photo.setTokenId("0");
        photo.setName("http://127.0.0.1:1/" + postId + ".jpg");
        FeedsModel model = new FeedsModel();
        model.setPostId(postId);
        model.setCreatedBy(creator);
        model.setMediaFile(Collections.singletonList(photo));
        Feed feed = new Feed();
        feed.setData(model);
        return feed;
    }

    private static String creatorShown(MStoryActivity activity, int page) {
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
        // default is the position, so page 1 is "f1".
        Fragment story = activity.getSupportFragmentManager().findFragmentByTag("f" + page);
        return ((TextView) story.getView().findViewById(R.id.MSpostUsername)).getText().toString();
    }

    private static MStoryActivity open(String tappedPostId) {
        return open(tappedPostId, photoPost("p1", "Ann"), photoPost("p2", "Bob"));
    }

    private static MStoryActivity open(String tappedPostId, Feed... stories) {
        // The list is static, so stories left by an earlier test are cleared before the new ones
        // are added.
        MStoryUtils.profileMediaStoriesList.clear();
        MStoryUtils.profileMediaStoriesList.addAll(Arrays.asList(stories));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MStoryActivity.class)
                .putExtra(ExApiKeys.Screen_Type, "ExProfileMediaExplurgeFragment")
                .putExtra("clickedTrendPostId", tappedPostId);
        MStoryActivity activity = Robolectric.buildActivity(MStoryActivity.class, intent).setup().get();
        // Half a second of main-looper time lets the pager settle on the tapped post before a test
        // inspects it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void opensOnTheTappedPost() {
        MStoryActivity activity = open("p2");
        // p2 is the second of the two default stories, so it sits at index 1.
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Bob", creatorShown(activity, 1));
    }

    @Test
    public void photoStoryMovesOnToTheNextPostWhenItsTimeIsUp() {
        MStoryActivity activity = open("p1");
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals("Ann", creatorShown(activity, 0));
        // A paused Choreographer draws one frame per clock advance: 7 s in steps of 100 ms.
        for (int i = 0; i < 70; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // After 7 s of clock the first photo's time is up and the pager is expected on index 1,
        // Bob's story.
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Bob", creatorShown(activity, 1));
    }

    /** A story of a 2 s video then a photo: the video plays to its end with the clock, then the photo shows by itself. */
    @Test
    public void videoStoryMovesOnToItsPhotoWhenTheVideoEnds() throws InterruptedException {
        Backend backend = Backend.start();
        // The clip is 2 * FRAME_RATE frames, two seconds long, stored under the path the story
        // later requests through mediaUrl.
        backend.store().media.put("posts/harbour.mp4", new Store.Media("video/mp4", PlainVideo.mp4(2 * PlainVideo.FRAME_RATE, new int[]{120, 90, 200})));
        AppDataModel video = new AppDataModel();
        video.setTokenId("2");
        video.setName(backend.mediaUrl("posts/harbour.mp4"));
        Feed story = photoPost("p3", "Cleo");
        // The media list becomes video first, photo second, so the story's inner pager starts on
        // the video and its index 1 is the photo.
        story.getData().setMediaFile(Arrays.asList(video, story.getData().getMediaFile().get(0)));
        MStoryActivity activity = open("p3", story);
        MStoryFragment shown = (MStoryFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        // A one-element array lets the lambda keep the player it finds; the inner video page is
        // again found by the tag "f0", in the story's child fragment manager.
        Player[] player = new Player[1];
        Backend.await(() -> (player[0] = ((MStoryVideoFragment) shown.getChildFragmentManager().findFragmentByTag("f0")).simpleExoPlayer) != null
                && player[0].isPlaying());
        // The clock on in steps of 100 ms, past the video's end.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives work on other threads, such as the player's, real time to
            // keep up with each clock step; 25 steps of 100 ms cover 2.5 s, past the 2 s clip.
            Thread.sleep(5);
        }
        // Index 1 of the story's inner pager VP_feeds is the photo placed after the video.
        assertEquals(1, shown.VP_feeds.getCurrentItem());
    }

    /** A story's video ad page plays its video once it shows. */
    @Test
    public void videoAdPlaysWhenItsPageShows() throws Exception {
        Backend backend = Backend.start();
        backend.store().media.put("ads/fjord.mp4", new Store.Media("video/mp4", PlainVideo.mp4(2 * PlainVideo.FRAME_RATE, new int[]{120, 90, 200})));
        // Ad_Media_Type "2" comes with an Ad_Video_Path; the ad data is a JSON array whose Types
        // field is itself a JSON string, hence the inner toString.
        JSONObject types = new JSONObject().put("Advertiser_Name", "Fjord Tours").put("Ad_Media_Type", "2")
                .put("Ad_Video_Path", backend.mediaUrl("ads/fjord.mp4"));
        String adData = new JSONArray().put(new JSONObject().put("Types", types.toString())).toString();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MStoryAdFragment ad = MStoryAdFragment.newInstance(adData, "home");
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ad).commitNow();
        PlayerView video = ad.requireView().findViewById(R.id.videoPlayerView);
        // Passes only once a player is attached to the PlayerView and reports that it is playing.
        Backend.await(() -> video.getPlayer() != null && video.getPlayer().isPlaying());
    }
}
