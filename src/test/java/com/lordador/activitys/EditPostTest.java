package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.createLorrenia.NewPostFromHomeTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        ((TextView) say.findViewById(R.id.ET_say)).setText("My lake walk at dawn");
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(say.findViewById(R.id.TXT_subSay)));
        idle(500);
        post.findViewById(R.id.IMG_post).performClick();
        Backend.await(() -> {
            idle(200);
            return post.isFinishing();
        });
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

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
