package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.createLorrenia.NewPostFromHomeTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The menu's Edit on the user's own post: its say changed on the post screen (the say row and the editor's Done tapped by finger) is saved; the stand-in's post and home's card have it. */
@RunWith(RobolectricTestRunner.class)
public class EditPostTest {

    @Test
    public void editedSayIsSavedAndShownOnHome() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("edit.post@example.com", "Secret123");
        Store.Post own = store.addPost(me);
        synchronized (store) {
            own.text = "My lake walk";
            own.type = "1";
            own.mediaUrls.add(backend.mediaUrl("posts/lake.jpg"));
        }
        SignedIn.as(me);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class, new Intent(app, HomeSlideActivity.class)).setup();
        HomeSlideActivity home = controller.get();
        LorreniaActivity post = editSay(home, own, "My lake walk at dawn");
        synchronized (store) {
            assertEquals("My lake walk at dawn", own.text);
        }

        ActivityController<HomeSlideActivity> after = Robolectric.buildActivity(HomeSlideActivity.class, NewPostFromHomeTest.started(post, HomeSlideActivity.class)).setup();
        Backend.await(() -> {
            idle(200);
            return MemoryLaneActivityTest.shows(after.get().getWindow().getDecorView(), "My lake walk at dawn");
        });
        after.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /** A travel post by Car whose say is edited the same way keeps its way of travel: the edit sends back the mode the post's details gave. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the finger finds the views where a user sees them
    @Config(qualifiers = "w320dp-h470dp")
    public void editedTravelPostKeepsItsCar() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("edit.trip@example.com", "Secret123");
        Store.Post trip = store.addPost(me);
        synchronized (store) {
            trip.type = "2";
            trip.postString = "is explurging";
            trip.fromPlace = "Porto";
            trip.fromPlaceId = store.addPlace(me, "Porto", 41.1579, -8.6291).id;
            trip.toPlace = "Lisbon";
            trip.toPlaceId = store.addPlace(me, "Lisbon", 38.7223, -9.1393).id;
            trip.travelBy = "Car";
            trip.text = "Coast road";
            trip.mediaUrls.add(backend.mediaUrl("posts/coast.jpg"));
        }
        ActivityController<HomeSlideActivity> controller = NewPostFromHomeTest.signedInHome(me);
        editSay(controller.get(), trip, "Coast road at dusk");
        synchronized (store) {
            assertEquals("Coast road at dusk", trip.text);
            assertEquals("Car", trip.travelBy);
        }
        controller.pause().stop().destroy();
    }

    /** Back on the edit screen asks whether to discard the explurge; the screen stays open until the answer. */
    @Test
    public void backAsksBeforeTheEditScreenCloses() {
        Store store = Backend.start().store();
        SignedIn.as(store.addUser("edit.back@example.com", "Secret123"));
        // As home's edit button opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditLorreniaActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.profile.toString());
        EditLorreniaActivity edit = Robolectric.buildActivity(EditLorreniaActivity.class, open).setup().get();
        idle(500);

        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    /** The three dots of the post's card on home, Edit, the edit screen's Post, the say row, the say typed, its Done, then Post: the post screen, finished. */
    private static LorreniaActivity editSay(HomeSlideActivity home, Store.Post own, String text) {
        View[] dots = new View[1];
        Backend.await(() -> {
            idle(200);
            return (dots[0] = PostMoreMenuTest.threeDots(home.getWindow().getDecorView(), own.id)) != null;
        });

        dots[0].performClick();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(com.lorrenia.wallmod.R.id.btnEditSay).performClick();
        // The post's details come first (the draft is made of them), then the edit screen opens.
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        EditLorreniaActivity edit = Robolectric.buildActivity(EditLorreniaActivity.class, NewPostFromHomeTest.started(home, EditLorreniaActivity.class)).setup().get();
        edit.findViewById(R.id.llPost).performClick();
        LorreniaActivity post = Robolectric.buildActivity(LorreniaActivity.class, NewPostFromHomeTest.started(edit, LorreniaActivity.class)).setup().get();
        // The screen opens at its top: the say row is in a finger's reach at once (the first frames drawn).
        idle(100);
        LorreniaActivityTest.touch(post.findViewById(R.id.TXT_say));
        idle(500);
        Dialog say = ShadowDialog.getLatestDialog();
        ((TextView) say.findViewById(R.id.ET_say)).setText(text);
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(say.findViewById(R.id.TXT_subSay)));
        idle(500);
        post.findViewById(R.id.IMG_post).performClick();
        Backend.await(() -> {
            idle(200);
            return post.isFinishing();
        });
        return post;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
