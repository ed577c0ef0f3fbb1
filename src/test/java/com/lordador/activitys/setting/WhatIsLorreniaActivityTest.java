/*
 * Walks from the home drawer to the about screen and on to the video player. The drawer row's
 * click is captured as an intent and the about screen is built from it, then waited on until the
 * first guide heading shows. The play view tagged with the clip's URL is touched. The player
 * screen built from that intent is then checked for playback, its pause and play images, the Mute
 * label beside both mute buttons, mute toggling, and release on destroy.
 */
package com.lordador.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lordador.R;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.settingsmod.ComposeSemantics;
import com.lorrenia.wallmod.ExVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** "Get to know Lorrenia" in the home drawer opens the about screen, which lists the backend's user guide; a video's play plays it, its Mute mutes and unmutes it. */
@RunWith(RobolectricTestRunner.class)
public class WhatIsLorreniaActivityTest {

    @Test
    public void drawerRowOpensTheUserGuideWhosePlayPlaysThatVideo() throws java.io.IOException {
        Backend backend = Backend.start();
        SignedIn.as(backend.store().addUser("guide@example.com", "Secret123"));
        // The guide entry's own clip, which the stand-in serves.
        String video = backend.mediaUrl(backend.store().guide.get(0)[2]);
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class)).setup().get();
        // A second of looper time lets the home screen finish its startup work before the drawer
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        View drawer = home.findViewById(R.id.compose_view);
        // The drawer is Compose content, so its rows are found and clicked by their text through
        // ComposeSemantics.
        Backend.await(() -> ComposeSemantics.INSTANCE.texts(drawer).contains("Get to know Lorrenia"));
        ComposeSemantics.INSTANCE.click(drawer, "Get to know Lorrenia");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The click is recorded as an intent rather than launched; the about screen is built from
        // it below.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WhatIsLorreniaActivity.class.getName(), opened.getComponent().getClassName());

        WhatIsLorreniaActivity about = Robolectric.buildActivity(WhatIsLorreniaActivity.class, opened).setup().get();
        String heading = backend.store().guide.get(0)[0];
        Backend.await(() -> MemoryLaneActivityTest.shows(about.getWindow().getDecorView(), heading));

        // tagged returns the innermost view carrying the URL, because the card around it carries
        // the same tag.
        View play = LorreniaActivityTest.laidOut(tagged(about.getWindow().getDecorView(), video));
        LorreniaActivityTest.touch(play);
        Intent played = shadowOf(about).getNextStartedActivity();
        assertEquals(ExVideoPlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals(video, played.getStringExtra(ExIntentKeys.INTENT_DATA1));
        // The player screen plays it.
        org.robolectric.android.controller.ActivityController<ExVideoPlayerActivity> screen = Robolectric.buildActivity(ExVideoPlayerActivity.class, played).setup();
        ExVideoPlayerActivity player = screen.get();
        com.google.android.exoplayer2.ui.PlayerView view = player.findViewById(com.lorrenia.wallmod.R.id.videoPlayerView);
        // Polls while advancing 200 ms each time, because the player is attached and starts
        // playing only after several looper turns.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getPlayer() != null && view.getPlayer().isPlaying();
        });
        // Its controls say what they do: Pause while it plays, Play once paused, Mute beside each mute button.
        view.showController();
        android.widget.ImageView pause = (android.widget.ImageView) LorreniaActivityTest.laidOut(view.findViewById(com.lorrenia.wallmod.R.id.exo_pause));
        // Separately loaded drawables are distinct objects, so the check compares their intrinsic
        // sizes instead.
        assertEquals(size(player.getDrawable(com.lorrenia.wallmod.R.drawable.lay_word_pause)), size(pause.getDrawable()));
        LorreniaActivityTest.touch(pause);
        // After pause, the play control must show the play word image.
        android.widget.ImageView playWord = (android.widget.ImageView) LorreniaActivityTest.laidOut(view.findViewById(com.lorrenia.wallmod.R.id.exo_play));
        assertEquals(size(player.getDrawable(com.lorrenia.wallmod.R.drawable.lay_word_play)), size(playWord.getDrawable()));
        for (int mute : new int[]{com.lorrenia.wallmod.R.id.btnMute, com.lorrenia.wallmod.R.id.imgVideoMute}) {
            View button = view.findViewById(mute);
            ViewGroup bar = (ViewGroup) button.getParent();
            // The label is expected as the sibling right after each mute button in its parent.
            android.widget.TextView word = (android.widget.TextView) bar.getChildAt(bar.indexOfChild(button) + 1);
            assertEquals("Mute", word.getText().toString());
            // Visible with a nonzero width, so the label is actually drawn and not collapsed.
            org.junit.Assert.assertTrue(word.isShown() && word.getWidth() > 0);
        }
        // A finger on Mute mutes the video, a second one unmutes it.
        View mute = view.findViewById(com.lorrenia.wallmod.R.id.btnMute);
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(mute));
        // A delta of 0 demands exact volumes: 0 after the first touch, 1 after the second.
        assertEquals(0f, view.getPlayer().getVolume(), 0f);
        // The controller is shown again so the mute button can be touched a second time.
        view.showController();
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(mute));
        assertEquals(1f, view.getPlayer().getVolume(), 0f);
        // Leaving the screen releases its player.
        screen.pause().stop().destroy();
        // The view still holds the player, whose state reads idle once it has been released.
        assertEquals(com.google.android.exoplayer2.Player.STATE_IDLE, view.getPlayer().getPlaybackState());
    }

    /** A picture's size, which tells the word plates from the plain icons. */
    private static String size(android.graphics.drawable.Drawable picture) {
        // Width and height joined by "x"; a 48 by 24 picture gives "48x24".
        return picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight();
    }

    /** The play: the innermost view tagged with the video (its card carries the same tag). */
    private static View tagged(View view, String tag) {
        // Children are searched before the view itself, so the deepest matching view wins over its
        // tagged card.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = tagged(((ViewGroup) view).getChildAt(i), tag);
            if (inner != null) {
                return inner;
            }
        }
        return tag.equals(view.getTag()) ? view : null;
    }
}
