package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Posting: a say written in the say dialog, with a photo in the draft, is posted; the stand-in holds it as the user's post, and home follows. */
@RunWith(RobolectricTestRunner.class)
public class LorreniaActivityTest {

    @Test
    public void sayWithAPhotoIsPosted() {
        Store store = Backend.start().store();
        Store.User user = store.addUser("poster@example.com", "Secret123");
        SignedIn.as(user);
        ActivityController<LorreniaActivity> controller = Robolectric.buildActivity(LorreniaActivity.class).setup();
        LorreniaActivity screen = controller.get();

        screen.findViewById(R.id.TXT_say).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog say = ShadowDialog.getLatestDialog();
        ((EditText) say.findViewById(R.id.ET_say)).setText("Sunset at the pier");
        say.findViewById(R.id.TXT_subSay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A photo picked in the gallery joins the draft the way the gallery adds it; then the screen shows again.
        BaseActivity.db.addIMAGE("/sdcard/DCIM/pier.jpg", ApplicationClass.getSession().getPostID(), "1");
        controller.pause().resume();
        screen.findViewById(R.id.IMG_post).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The stand-in also holds the posts of the tests run before in this sandbox: look for the user's own.
        Store.Post[] posted = new Store.Post[1];
        Backend.await(() -> (posted[0] = postOf(store, user)) != null);
        assertEquals("Sunset at the pier", posted[0].text);
        Backend.await(screen::isFinishing);
        assertEquals(HomeSlideActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static Store.Post postOf(Store store, Store.User user) {
        synchronized (store) {
            for (Store.Post post : store.posts) {
                if (post.owner == user) {
                    return post;
                }
            }
        }
        return null;
    }
}
