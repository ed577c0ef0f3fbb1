package com.lordador.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentTree;
import com.lordador.Services.BucketListService;
import com.lordador.Services.CallMasterAPIServiceTest;
import com.lordador.createLorrenia.NewPostFromHomeTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.postsavemod.PostSaveBottomSheet;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.profilemod.ExUserProfileTabsTest;
import com.lorrenia.wallmod.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Saving a post of the home feed: its card's save icon and its menu's "Save post" row open the save sheet; the collection
 * tapped there, or made there, holds the post in the stand-in. On a fellow's profile the sheet shows on the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SavePostTest {

    /** The layouts Litho still computes for this test's lists run out now, not while the next test's app starts (Robolectric has no app then). */
    @After
    public void layoutsRunOut() {
        shadowOf(ComponentTree.getDefaultLayoutThreadLooper()).idle();
    }

    @Test
    public void cardsSaveIconSavesThePostToAllSaved() throws Exception {
        Store store = Backend.start().store();
        Store.User viewer = store.addUser("save.icon@example.com", "Secret123");
        Store.User fellow = store.addUser("save.fellow@example.com", "Secret123");
        Store.Post post;
        synchronized (store) {
            store.fellows.add(viewer.id + ">" + fellow.id);
            post = store.addPost(fellow);
            post.text = "Lanterns in Hoi An";
        }
        SignedIn.as(viewer);
        ActivityController<HomeSlideActivity> controller = home();
        HomeSlideActivity home = controller.get();
        View[] save = new View[1];
        Backend.await(() -> (save[0] = saveIcon(home.getWindow().getDecorView(), post.id)) != null);

        save[0].performClick();
        RecyclerView collections = sheet(home).findViewById(com.lorrenia.postsavemod.R.id.sheet_recyclerview);
        Backend.await(() -> collections.getChildCount() > 0);
        collections.getChildAt(0).performClick();
        Backend.await(() -> inCollection(store, viewer, "All Saved", post));
        controller.pause().stop().destroy();
    }

    @Test
    public void menusSaveRowSavesTheOwnPostToANewCollection() throws Exception {
        Store store = Backend.start().store();
        Store.User viewer = store.addUser("save.row@example.com", "Secret123");
        Store.Post own = store.addPost(viewer);
        own.text = "My lake walk";
        SignedIn.as(viewer);
        ActivityController<HomeSlideActivity> controller = home();
        HomeSlideActivity home = controller.get();
        View[] dots = new View[1];
        Backend.await(() -> (dots[0] = PostMoreMenuTest.threeDots(home.getWindow().getDecorView(), own.id)) != null);

        dots[0].performClick();
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSave_Post).performClick();
        Dialog sheet = sheet(home);
        sheet.findViewById(com.lorrenia.postsavemod.R.id.sheet_sticky_bottom).performClick();
        idle(500);
        ((EditText) sheet.findViewById(com.lorrenia.postsavemod.R.id.et_collection_save)).setText("Kyoto Trip");
        sheet.findViewById(com.lorrenia.postsavemod.R.id.toolbar_save).performClick();
        Backend.await(() -> inCollection(store, viewer, "Kyoto Trip", own));
        controller.pause().stop().destroy();
    }

    /** A card's save icon on a fellow's profile, with home stopped under it as a device stops a covered screen: the sheet shows on the profile. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void fellowsProfileCardsSaveIconOpensTheSheetOverAStoppedHome() throws Exception {
        Store store = Backend.start().store();
        Store.User viewer = store.addUser("save.profile@example.com", "Secret123");
        Store.User fellow = store.addUser("save.profile.fellow@example.com", "Secret123");
        fellow.name = "Fellow Traveller";
        Store.Post post = store.addPost(fellow);
        post.text = "Tea fields of Munnar";
        SignedIn.as(viewer);
        ActivityController<HomeSlideActivity> controller = home();
        controller.pause().stop().saveInstanceState(new android.os.Bundle());

        ExUserProfileActivity profile = ExUserProfileTabsTest.open(viewer, fellow);
        ExUserProfileTabsTest.scrolled(profile);
        View[] save = new View[1];
        Backend.await(() -> (save[0] = saveIcon(profile.getWindow().getDecorView(), post.id)) != null && save[0].isShown());
        save[0].performClick();
        RecyclerView collections = sheet(profile).findViewById(com.lorrenia.postsavemod.R.id.sheet_recyclerview);
        Backend.await(() -> collections.getChildCount() > 0);
        controller.destroy();
    }

    /**
     * Home as the launcher opens it for a signed-in user: the splash, once its master data calls have ended (their last
     * answer starts the bucket list's service) and stored the master data the save sheet reads.
     */
    private static ActivityController<HomeSlideActivity> home() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        boolean[] ended = new boolean[1];
        Backend.await(() -> {
            idle(100);
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                ended[0] |= next.getComponent() != null && BucketListService.class.getName().equals(next.getComponent().getClassName());
            }
            return ended[0] && shadowOf(splash).peekNextStartedActivity() != null && CallMasterAPIServiceTest.masterCount() != null;
        });
        return Robolectric.buildActivity(HomeSlideActivity.class, NewPostFromHomeTest.started(splash, HomeSlideActivity.class)).setup();
    }

    /** The save sheet the screen shows, once it shows its collections. */
    private static Dialog sheet(androidx.fragment.app.FragmentActivity home) {
        DialogFragment[] sheet = new DialogFragment[1];
        Backend.await(() -> {
            idle(100);
            home.getSupportFragmentManager().getFragments().forEach(f -> sheet[0] = f instanceof PostSaveBottomSheet ? (DialogFragment) f : sheet[0]);
            return sheet[0] != null && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing();
        });
        return sheet[0].getDialog();
    }

    /** The save icon of the card of that post (the view tagged with its id). */
    private static View saveIcon(View view, String postId) {
        idle(100);
        View card = view.findViewWithTag(postId);
        return card == null ? null : card.findViewById(R.id.RL_Save);
    }

    private static boolean inCollection(Store store, Store.User user, String name, Store.Post post) {
        idle(100);
        synchronized (store) {
            return store.collections.stream().anyMatch(c -> c.owner == user && c.name.equals(name) && c.postIds.contains(post.id));
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
