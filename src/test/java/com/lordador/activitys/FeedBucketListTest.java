/*
 * Checks the bucket list flow from a home feed card. addFromTheFeed makes a viewer who follows a
 * fellow with a post to a place, opens home, finds the clickable Litho host whose text holds "Add
 * to bucket list", taps it, waits for the store's bucket to hold that viewer and place, then
 * asserts the phone's BucketListDAO has it too. The log-out test reuses the helper, clicks Log out
 * in settings through Compose semantics, confirms the dialog and waits for the DAO to lose the
 * place. clickableWith searches the view tree depth first.
 */
package com.lordador.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.litho.ComponentHost;
import com.lordador.Database.DAM.BucketListDAO;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.settingsmod.ComposeSemantics;
import com.lorrenia.settingsmod.activity.SettingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * "Add to bucket list" on a home feed card puts the post's place on the user's bucket list, at the backend and on the
 * phone; logging out from settings forgets it on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBucketListTest {

    @Test
    public void cardAddsItsPlaceToTheBucketList() throws Exception {
        // The helper's own waits and assertion make up the whole test.
        addFromTheFeed();
    }

    @Test
    public void logOutForgetsTheBucketList() throws Exception {
        // The returned place id is the one the DAO is checked for after logging out.
        String placeId = addFromTheFeed();
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingMainActivity.class).putExtra("version_name", "4.95")).setup().get();
        // Compose content must be idle before its semantics can be clicked by label.
        ComposeSemantics.INSTANCE.idle();
        ComposeSemantics.INSTANCE.click(settings.getWindow().getDecorView(), "Log out");
        // btnPositive confirms the log out dialog.
        ShadowDialog.getLatestDialog().findViewById(com.lorrenia.resources.R.id.btnPositive).performClick();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !BucketListDAO.checkPostPlaceIsExistOnBucketList(RuntimeEnvironment.getApplication(), placeId);
        });
    }

    /** A fellow's post shows in the home feed; its card's "Add to bucket list" is tapped. Returns the post's place. */
    private static String addFromTheFeed() throws Exception {
        Store store = Backend.start().store();
        // nanoTime in the addresses, and in the place id below, keeps them distinct across the two
        // tests that both call this helper.
        Store.User viewer = store.addUser("bucket.viewer" + System.nanoTime() + "@example.com", "Secret123");
        Store.User fellow = store.addUser("bucket.fellow" + System.nanoTime() + "@example.com", "Secret123");
        Store.Post post;
        // Store fields are changed under its lock, the same lock the bucket check below takes.
        synchronized (store) {
            // The test relies on this viewer>fellow pair to place the fellow's post in the
            // viewer's home feed.
            store.fellows.add(viewer.id + ">" + fellow.id);
            post = store.addPost(fellow);
            post.text = "Lanterns in Hoi An";
            post.toPlace = "Hoi An, Vietnam";
            post.toPlaceId = "place-hoi-an-" + System.nanoTime();
        }
        SignedIn.as(viewer);
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class)).setup();
        View root = controller.get().getWindow().getDecorView();
        // A one-element array lets the lambda hand the found view out.
        View[] strip = new View[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (strip[0] = clickableWith(root, "Add to bucket list")) != null;
        });

        strip[0].performClick();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            synchronized (store) {
                // The user is compared by reference, so the entry must hold this very store User
                // object.
                return store.bucket.stream().anyMatch(place -> place.user == viewer && place.placeId.equals(post.toPlaceId));
            }
        });
        // The phone's copy is checked only after the backend has the place.
        assertTrue(BucketListDAO.checkPostPlaceIsExistOnBucketList(RuntimeEnvironment.getApplication(), post.toPlaceId));
        // Home is torn down before returning, so it does not stay open under the settings screen.
        controller.pause().stop().destroy();
        return post.toPlaceId;
    }

    /** The mounted Litho host that takes taps and shows the text. */
    private static View clickableWith(View view, String text) {
        // Parent hosts are checked before their children, so the outermost clickable host whose
        // own text content holds the text wins.
        if (view instanceof ComponentHost && view.hasOnClickListeners()) {
            for (CharSequence shown : ((ComponentHost) view).getTextContentText()) {
                if (shown.toString().contains(text)) {
                    return view;
                }
            }
        }
        // Children are searched in order, and the first match stops the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means no match yet, and the caller's wait keeps checking.
        return null;
    }
}
