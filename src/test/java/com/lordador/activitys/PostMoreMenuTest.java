package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentHost;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A home feed card's three dots open the post's menu: on a fellow's post its report row opens the report sheet, its hide
 * row hides the post; on the user's own post it offers edit, delete, the post's privacy settings and its insights.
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

        dots[0].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(menu), menu instanceof BottomSheetDialog && menu.isShowing());
        View report = menu.findViewById(R.id.btnReport);
        assertTrue(report.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, menu.findViewById(R.id.btnPostPrivacy).getVisibility());
        report.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WallBottomSheetLorreniaReportFragment));

        dots[0].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHidePost).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(com.lorrenia.resources.R.id.btnPositive).performClick();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            synchronized (store) {
                return post.hiddenFor.contains(viewer.id);
            }
        });

        // The user's own post (the older one): the feed scrolls to it.
        View feed = dots[0];
        while (!(feed instanceof RecyclerView)) {
            feed = (View) feed.getParent();
        }
        RecyclerView list = (RecyclerView) feed;
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if ((dots[0] = threeDots(root, own.id)) != null) {
                return true;
            }
            // Down a third of the screen at a time; from the end (the hidden post's card leaves the list) back to the top.
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 3);
            } else {
                list.scrollToPosition(0);
            }
            return false;
        });
        dots[0].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ownMenu = ShadowDialog.getLatestDialog();
        for (int row : new int[]{R.id.btnEditSay, R.id.btnDel, R.id.btnPostPrivacy, R.id.btnPostInsights}) {
            assertEquals(View.VISIBLE, ownMenu.findViewById(row).getVisibility());
        }
        assertEquals(View.GONE, ownMenu.findViewById(R.id.btnReport).getVisibility());
        ownMenu.findViewById(R.id.btnPostPrivacy).performClick();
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

    /** The three dots of a post's card (the view tagged with its id): the clickable Litho host 17 by 15 dp that shows no text. */
    public static View threeDots(View view, String postId) {
        float dp = view.getResources().getDisplayMetrics().density;
        if (view instanceof ComponentHost && view.hasOnClickListeners() && ((ComponentHost) view).getTextContentText().isEmpty()
                && view.getWidth() == Math.round(17 * dp) && view.getHeight() == Math.round(15 * dp)) {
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
