package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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

/** Posting: a say written in the say dialog, with a photo in the draft, is posted by a finger on Post at the default screen; the stand-in holds it as the user's post with the photo, and home follows. */
@RunWith(RobolectricTestRunner.class)
public class LorreniaActivityTest {

    @Test
    public void sayWithAPhotoIsPosted() throws Exception {
        Store store = Backend.start().store();
        Store.User user = store.addUser("poster@example.com", "Secret123");
        SignedIn.as(user);
        // The home screen fetches the storage credentials (HomeSlideActivity); the photo is a real file.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.lorrenia.utils_module.ExFirebaseUtil.getInstance().fetchFirebaseCredentials(app);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !com.lorrenia.utils_module.ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(app).isEmpty();
        });
        java.io.File photo = new java.io.File(app.getCacheDir(), "pier.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityController<LorreniaActivity> controller = Robolectric.buildActivity(LorreniaActivity.class).setup();
        LorreniaActivity screen = controller.get();

        screen.findViewById(R.id.TXT_say).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog say = ShadowDialog.getLatestDialog();
        ((EditText) say.findViewById(R.id.ET_say)).setText("Sunset at the pier");
        say.findViewById(R.id.TXT_subSay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A photo picked in the gallery joins the draft the way the gallery adds it; then the screen shows again.
        BaseActivity.db.addIMAGE(photo.getAbsolutePath(), ApplicationClass.getSession().getPostID(), "1");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(screen.findViewById(R.id.IMG_post));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The stand-in also holds the posts of the tests run before in this sandbox: look for the user's own.
        Store.Post[] posted = new Store.Post[1];
        Backend.await(() -> (posted[0] = postOf(store, user)) != null);
        assertEquals("Sunset at the pier", posted[0].text);
        Backend.await(screen::isFinishing);
        assertEquals(HomeSlideActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The upload service started with the post's answer stores the photo and joins it to the post.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            synchronized (store) {
                return posted[0].mediaUrls.size() == 1;
            }
        });
    }

    /** The view once its window (a dialog shown a moment before) has laid it out. */
    public static View laidOut(View view) {
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.isShown() && view.getWidth() > 0;
        });
        return view;
    }

    /** A finger on the view: a touch at its place in its window on the default screen, which must hold it; the tap then runs. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue("Out of the window's reach: " + view, view.isShown() && view.getWidth() > 0
                && x > 0 && x < window.getWidth() && y > 0 && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * A finger held on the view (a long press): down at its place in its window, held frame by frame past the long-press
     * time, then lifted (a view redrawn under the finger meanwhile ends the press, as on a device: the caller holds again).
     */
    public static void hold(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue("Out of the window's reach: " + view, view.isShown() && view.getWidth() > 0
                && x > 0 && x < window.getWidth() && y > 0 && y < window.getHeight());
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        while (SystemClock.uptimeMillis() - down < ViewConfiguration.getLongPressTimeout() + 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Whether the view as drawn (native graphics) shows a word: near-black letters on a face light enough to read them on. */
    public static boolean showsWord(View view) {
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        int dark = 0, light = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                double luminance = androidx.core.graphics.ColorUtils.calculateLuminance(pixel | 0xFF000000);
                dark += android.graphics.Color.alpha(pixel) > 200 && luminance < 0.03 ? 1 : 0;
                light += android.graphics.Color.alpha(pixel) > 200 && luminance > 0.2 ? 1 : 0;
            }
        }
        return dark >= 10 && light >= 10;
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
