/*
 * Mounts TrendVideoAutoplayComp for one video inside a LithoView in a bare Activity. It finds the
 * PlayerView by walking the view tree, then reads the player's settings back. It then unmounts the
 * cell and checks that the view no longer holds the player.
 */
package com.lorrenia.player_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The autoplaying video of a large trending cell: mounted, it plays the cell's video muted, looping and at once;
 * unmounted, it gives its player up. (What the app hands the player, not decoded frames.)
 */
@RunWith(RobolectricTestRunner.class)
public class TrendVideoAutoplayCompTest {

    @Test
    public void playsTheCellsVideoMutedAndLoopingWhileMounted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoParams video = new VideoParams();
        video.setMediaId("p7");
        // The test compares this URI with the one on the player's current media item; it checks no
        // frames.
        video.setMediaPath("http://127.0.0.1:1/trends/p7.mp4");
        video.setViewType(2);
        ComponentContext c = new ComponentContext(activity);
        LithoView cell = LithoView.create(activity, TrendVideoAutoplayComp.create(c).activity(activity).videoParams(video)
                .widthPx(300).heightPx(300).build());
        activity.setContentView(cell);
        // Idling the main looper for 100 ms runs the mount and player setup posted to it, before
        // the tree is searched.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        PlayerView view = find(cell);
        // The player is kept in a local because unmounting clears it from the view, and it is
        // still needed for release below.
        Player player = view.getPlayer();
        assertEquals("http://127.0.0.1:1/trends/p7.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // A delta of 0 means the volume must be exactly 0, fully muted.
        assertEquals(0f, player.getVolume(), 0f);
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        assertTrue(player.getPlayWhenReady());

        // After unmounting, the view must have no player set.
        cell.unmountAllItems();
        assertNull(view.getPlayer());
        // The test releases the player itself once the component has given it up.
        player.release();
    }

    /**
     * This is a depth-first search that returns the first PlayerView in child order, or null if
     * there is none. The loop test checks instanceof first, so a leaf view ends at once.
     */
    private static PlayerView find(View view) {
        if (view instanceof PlayerView) {
            return (PlayerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PlayerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
