package com.lordador.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.litho.ComponentHost;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.wallmod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A home feed card's three dots open the post's menu: its report row opens the report sheet, its hide row hides the post. */
@RunWith(RobolectricTestRunner.class)
public class PostMoreMenuTest {

    @Test
    public void threeDotsOpenTheMenuToReportAndHide() throws Exception {
        Store store = Backend.start().store();
        Store.User viewer = store.addUser("menu.viewer" + System.nanoTime() + "@example.com", "Secret123");
        Store.User fellow = store.addUser("menu.fellow" + System.nanoTime() + "@example.com", "Secret123");
        Store.Post post;
        synchronized (store) {
            store.fellows.add(viewer.id + ">" + fellow.id);
            post = store.addPost(fellow);
            post.text = "Fog over the bay";
        }
        SignedIn.as(viewer);
        ActivityController<HomeSlideActivity> controller = Robolectric.buildActivity(HomeSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class)).setup();
        HomeSlideActivity home = controller.get();
        View[] dots = new View[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (dots[0] = threeDots(home.getWindow().getDecorView())) != null;
        });

        dots[0].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(menu), menu instanceof BottomSheetDialog && menu.isShowing());
        View report = menu.findViewById(R.id.btnReport);
        assertTrue(report.getVisibility() == View.VISIBLE);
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
        controller.pause().stop().destroy();
    }

    /** The card's three dots: the clickable Litho host 17 by 15 dp that shows no text. */
    private static View threeDots(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        if (view instanceof ComponentHost && view.hasOnClickListeners() && ((ComponentHost) view).getTextContentText().isEmpty()
                && view.getWidth() == Math.round(17 * dp) && view.getHeight() == Math.round(15 * dp)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = threeDots(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
