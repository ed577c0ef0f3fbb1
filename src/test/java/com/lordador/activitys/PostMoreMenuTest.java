package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentHost;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.profilemod.utils.ProfileModUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.UpdatePrivacySettingActivity;
import com.lorrenia.wallmod.postInsights.PostInsightsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A home feed card's three dots open the post's menu, tapped by finger: on a fellow's post its report row opens the report
 * sheet, its hide row hides the post (the other cards stay in reach); on the user's own post it offers edit, delete, the
 * post's privacy settings and its insights; on the own profile, Pin on top.
 */
@RunWith(RobolectricTestRunner.class)
public class PostMoreMenuTest {

    @Test
    public void threeDotsOpenTheMenuToReportAndHideOrOwnPostsPrivacyAndInsights() throws Exception {
        Store store = Backend.start().store();
        Store.User viewer = store.addUser("menu.viewer" + System.nanoTime() + "@example.com", "Secret123");
        Store.User fellow = store.addUser("menu.fellow" + System.nanoTime() + "@example.com", "Secret123");
        Store.Post post;
        Store.Post own;
        synchronized (store) {
            store.fellows.add(viewer.id + ">" + fellow.id);
            own = store.addPost(viewer);
            own.text = "My own trip";
            post = store.addPost(fellow);
            post.text = "Fog over the bay";
        }
        SignedIn.as(viewer);
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class)).setup();
        HomeSlideActivity home = controller.get();
        View root = home.getWindow().getDecorView();
        View[] dots = new View[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (dots[0] = threeDots(root, post.id)) != null;
        });

        LorreniaActivityTest.touch(dots[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(menu), menu instanceof BottomSheetDialog && menu.isShowing());
        View report = menu.findViewById(R.id.btnReport);
        assertTrue(report.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, menu.findViewById(R.id.btnPostPrivacy).getVisibility());
        LorreniaActivityTest.touch(report);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WallBottomSheetLorreniaReportFragment));

        LorreniaActivityTest.touch(dots[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LorreniaActivityTest.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnHidePost));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // One row of answers: the other (ExToast's vertical one) shows only where the code switches to it.
        assertEquals(View.GONE, confirm.findViewById(com.lorrenia.resources.R.id.ll_dialog_vertical_btn_view).getVisibility());
        LorreniaActivityTest.touch(confirm.findViewById(com.lorrenia.resources.R.id.btnPositive));
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            synchronized (store) {
                return post.hiddenFor.contains(viewer.id);
            }
        });

        // The user's own post (the older one), still on home and in a finger's reach: the feed scrolls to it (home caches
        // its posts, so the hide leaves cached posts and no suggestions panel over the cards).
        View feed = dots[0];
        while (!(feed instanceof RecyclerView)) {
            feed = (View) feed.getParent();
        }
        RecyclerView list = (RecyclerView) feed;
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            int[] at = new int[2], top = new int[2];
            if ((dots[0] = threeDots(root, own.id)) != null && dots[0].isShown()) {
                dots[0].getLocationInWindow(at);
                list.getLocationInWindow(top);
                if (at[1] > top[1] && at[1] + dots[0].getHeight() < top[1] + list.getHeight()) {
                    return true;
                }
            }
            // Down a third of the screen at a time; from the end (the hidden post's card leaves the list) back to the top.
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 3);
            } else {
                list.scrollToPosition(0);
            }
            return false;
        });
        LorreniaActivityTest.touch(dots[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ownMenu = ShadowDialog.getLatestDialog();
        assertTrue(ownMenu != confirm && ownMenu.isShowing());
        for (int row : new int[]{R.id.btnEditSay, R.id.btnDel, R.id.btnPostPrivacy, R.id.btnPostInsights}) {
            assertEquals(View.VISIBLE, ownMenu.findViewById(row).getVisibility());
        }
        assertEquals(View.GONE, ownMenu.findViewById(R.id.btnReport).getVisibility());
        LorreniaActivityTest.touch(ownMenu.findViewById(R.id.btnPostPrivacy));
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(UpdatePrivacySettingActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(own.id, privacy.getStringExtra(ExIntentKeys.INTENT_DATA1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dots[0].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPostInsights).performClick();
        assertEquals(PostInsightsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /**
     * The user's own profile at the default screen, opened with the intent the app builds for it: a finger scrolls the
     * profile to a post and taps its three dots; every row of the menu lies in the window (the sheet opens risen), and
     * its last row, Pin on top, pins the post.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // windows draw their frames: the profile's list mounts the cards a finger scrolls to
    public void ownPostIsPinnedByFingerFromTheProfile() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("menu.pin" + System.nanoTime() + "@example.com", "Secret123");
        me.name = "Fellow Traveller";
        store.addPost(me).text = "Older trip to Porto";
        Store.Post newer = store.addPost(me);
        newer.text = "Newer trip to Lisbon";
        SignedIn.as(me);
        FrndListModel model = new FrndListModel();
        model.setTokenId(me.tokenKey);
        model.setUserId(me.id);
        model.setName(me.name);
        ProfileModUtil.Companion.getInstance().openProfileScreen(Robolectric.buildActivity(Activity.class).setup().get(), model, 0);
        ExUserProfileActivity profile = Robolectric.buildActivity(ExUserProfileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View root = profile.getWindow().getDecorView();
        View[] dots = new View[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            int[] at = new int[2];
            if ((dots[0] = threeDots(root, newer.id)) != null) {
                dots[0].getLocationInWindow(at);
                // Below the toolbar, above the window's foot.
                if (at[1] > 40 && at[1] < root.getHeight() - 60) {
                    return true;
                }
            }
            // Drawn up to the card, or back down where a fling has carried it under the toolbar.
            drag(root, dots[0] == null ? 200 : at[1] <= 40 ? -60 : 80);
            return false;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        LorreniaActivityTest.touch(dots[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View rows = ShadowDialog.getLatestDialog().findViewById(R.id.btnPin).getRootView();
        for (int id : new int[]{R.id.btnDel, R.id.btnEditSay, R.id.btnSave_Post, R.id.btnShare, R.id.btnPostPrivacy, R.id.btnPostInsights, R.id.btnPin}) {
            View row = rows.findViewById(id);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertTrue(String.valueOf(row), row.isShown() && at[1] >= 0 && at[1] + row.getHeight() <= rows.getHeight());
        }
        TextView pin = rows.findViewById(R.id.btnPin);
        assertEquals("Pin on top", pin.getText().toString());
        LorreniaActivityTest.touch(pin);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return newer.pinned;
        });
    }

    /** A finger's upward swipe of dy px over the middle of the window (the content scrolls down). */
    private static void drag(View window, int dy) {
        long now = SystemClock.uptimeMillis();
        float x = window.getWidth() / 2f, y = window.getHeight() * 0.7f;
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, y - dy * i / 5f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y - dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The three dots of a post's card (the view tagged with its id): the clickable Litho host 28 by 16 dp that shows the word More. */
    public static View threeDots(View view, String postId) {
        float dp = view.getResources().getDisplayMetrics().density;
        if (view instanceof ComponentHost && view.hasOnClickListeners() && ((ComponentHost) view).getTextContentText().toString().equals("[More]")
                && view.getWidth() == Math.round(28 * dp) && view.getHeight() == Math.round(16 * dp)) {
            for (View card = view; card != null; card = card.getParent() instanceof View ? (View) card.getParent() : null) {
                if (postId.equals(card.getTag())) {
                    return view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = threeDots(((ViewGroup) view).getChildAt(i), postId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
