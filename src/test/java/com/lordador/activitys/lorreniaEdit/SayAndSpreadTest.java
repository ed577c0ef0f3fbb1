/*
 * Spreads a home card's post with a say, by touch. The test seeds a viewer linked to a fellow and
 * a post by that fellow, opens home as the viewer, and finds that post's Spread control by walking
 * the view tree. It follows the bottom sheet's spread-with-say option into ExSpreadActivity, built
 * from the intent home started. It then taps confirm twice: with an empty say, the dialog's No
 * must leave the screen open and the share count at 0; with a typed say, the screen must finish
 * with RESULT_OK and the store must hold the viewer's new post pointing at the original. Every
 * read or write of store fields happens while holding the store's monitor.
 */
package com.lordador.activitys.lorreniaEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.SignedIn;
import com.lordador.createLorrenia.NewPostFromHomeTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A home card's Spread -> Say and spread, by finger: the toolbar's Spread with no say asks first (No keeps the screen,
 * nothing spread); with a say typed it spreads the post with that say, which the stand-in stores, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SayAndSpreadTest {

    @Test
    public void emptySayAsksFirstAndATypedSayIsSpread() throws Exception {
        Store store = Backend.start().store();
        // The System.nanoTime suffix keeps both addresses distinct even if the store keeps users
        // from another test.
        Store.User viewer = store.addUser("say.spread" + System.nanoTime() + "@example.com", "Secret123");
        Store.User fellow = store.addUser("say.fellow" + System.nanoTime() + "@example.com", "Secret123");
        Store.Post post;
        synchronized (store) {
            // The entry is built as the viewer id, '>', then the fellow id; the post is added in
            // the same locked block before anything reads it.
            store.fellows.add(viewer.id + ">" + fellow.id);
            post = store.addPost(fellow);
            post.text = "Cliffs of Moher";
        }
        SignedIn.as(viewer);
        Application app = RuntimeEnvironment.getApplication();
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class, new Intent(app, HomeSlideActivity.class)).setup().get();
        // One-element arrays carry the found view out of the lambda, since a lambda can capture
        // only effectively final locals.
        View[] spread = new View[1];
        Backend.await(() -> {
            idle(200);
            // The walk starts with card false, so only a Spread control inside the card tagged
            // with this post's id can match.
            return (spread[0] = inCard(home.getWindow().getDecorView(), post.id, false)) != null;
        });
        LorreniaActivityTest.touch(spread[0]);
        View[] withSay = new View[1];
        Backend.await(() -> {
            idle(100);
            Dialog sheet = ShadowDialog.getLatestDialog();
            // Only a dialog that is showing counts, so a dialog left over from earlier and since
            // dismissed is ignored.
            withSay[0] = sheet != null && sheet.isShowing() ? sheet.findViewById(com.lorrenia.wallmod.R.id.bsSpreadWithSay) : null;
            return withSay[0] != null;
        });
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(withSay[0]));
        idle(500);
        ExSpreadActivity screen = Robolectric.buildActivity(ExSpreadActivity.class, NewPostFromHomeTest.started(home, ExSpreadActivity.class)).setup().get();
        View confirm = LorreniaActivityTest.laidOut(screen.findViewById(R.id.img_toolbar_right));
        // A full second of looper time lets the screen finish its setup before the first touch on
        // confirm.
        idle(1000);

        LorreniaActivityTest.touch(confirm);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        TextView no = ask.findViewById(com.lorrenia.resources.R.id.btnNegative);
        assertEquals("No", no.getText().toString());
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(no));
        idle(500);
        assertFalse(screen.isFinishing());
        synchronized (store) {
            // No spread was stored for the post, so its share count stays 0 after No.
            assertEquals(0, post.shares);
        }

        ((TextView) screen.findViewById(R.id.editor)).setText("Went back at dusk");
        LorreniaActivityTest.touch(confirm);
        Backend.await(() -> {
            idle(100);
            return screen.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        synchronized (store) {
            // The spread is stored as a new post owned by the viewer, with sharedPostId set to the
            // original and the typed say as its text. The owner is matched by reference to the
            // seeded user object.
            assertTrue(store.posts.stream().anyMatch(each -> each.owner == viewer && each.sharedPostId.equals(post.id)
                    && each.text.equals("Went back at dusk")));
            assertEquals(1, post.shares);
        }
    }

    /** The card's Spread control (the card holds the post's id as its tag). */
    private static View inCard(View view, String postId, boolean card) {
        // Once any ancestor carries the post id as its tag, card stays true for that whole subtree
        // and for none outside it.
        card = card || postId.equals(view.getTag());
        // isShown also requires every ancestor to be visible, so a hidden copy of the control is
        // skipped.
        if (card && view.getId() == com.lorrenia.wallmod.R.id.IMG_homeWall_spreadClick && view.isShown()) {
            return view;
        }
        // The walk is depth-first in child order and returns the first match, or null when the
        // tree holds none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = inCard(((ViewGroup) view).getChildAt(i), postId, card);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
