/*
 * Starts VideoPlayerActivity with the extras a post's media pager sends and inspects the shared
 * ExoPlayer held by ApplicationClass. The test checks the player's media URI, play-when-ready flag
 * and repeat mode, and the PlayerView placed in frameVideoContainer. It then clicks the close view
 * and checks the player's flag and the activity's finishing state.
 */
package com.lordador.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lordador.R;
import com.lordador.activitys.ApplicationClass;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExIntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Full-screen video, opened from a post's media pager: the post's video plays at once and loops in the app's player;
 * close pauses it and ends the screen. (What the app hands the player, not decoded frames.)
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void playsThePostsVideoAndPausesOnClose() {
        // Port 1 on the loopback address serves nothing; the test only compares this string with
        // the URI of the player's current media item.
        String video = "http://127.0.0.1:1/media/users/t1/harbour.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(ExApiKeys.Post_ID, "p1").putExtra("Screen", "").putExtra("Position", "0").putExtra("duration", "12000")
                .putExtra(ExIntentKeys.INTENT_DATA1, video).putExtra(ExIntentKeys.INTENT_DATA2, "http://127.0.0.1:1/harbour.jpg")
                .putExtra(ExIntentKeys.INTENT_DATA3, "#202020");
        VideoPlayerActivity screen = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        // The player comes from ApplicationClass rather than the activity; assertSame on the
        // container's first child, a PlayerView, shows that the screen uses that same instance.
        Player player = ApplicationClass.getExoPlayer();
        assertEquals(video, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        ViewGroup container = screen.findViewById(R.id.frameVideoContainer);
        assertSame(player, ((PlayerView) container.getChildAt(0)).getPlayer());

        screen.findViewById(R.id.imgVideoclose).performClick();
        assertFalse(player.getPlayWhenReady());
        assertTrue(screen.isFinishing());
    }
}
