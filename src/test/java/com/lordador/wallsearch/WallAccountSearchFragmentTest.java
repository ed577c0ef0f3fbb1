package com.lordador.wallsearch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Wall search, users tab: explore's users on the screen at first; typed text is searched in the stand-in's users,
 * a text with no match shows the no-data message.
 */
@RunWith(RobolectricTestRunner.class)
public class WallAccountSearchFragmentTest {

    @Test
    public void accountSearchListsTheMatchingUser() throws Exception {
        Store store = Backend.start().store();
        com.lordador.friends.FindUserActivityTest.signIn(store);
        store.addUser("zubin.account@example.com", "Secret123").name = "Zubin Quarry";
        store.addUser("meera.account@example.com", "Secret123").name = "Meera Quill";

        org.robolectric.android.controller.ActivityController<WallSearchJActivity> controller = Robolectric.buildActivity(WallSearchJActivity.class).setup();
        WallSearchJActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the screen shows before the user touches it
        // Before the touch, the tab's first page (explore's users) shows the trending users' rows on the screen.
        View screen = activity.getWindow().getDecorView();
        Backend.await(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 320, 470);
            ViewGroup trending = screen.findViewWithTag("trending_users");
            View row = trending == null ? null : ((ViewGroup) trending.getChildAt(trending.getChildCount() - 1)).getChildAt(0);
            return row != null && trending.getAlpha() == 1f && row.getGlobalVisibleRect(new Rect()) && row.getHeight() > 0;
        });
        EditText search = activity.findViewById(R.id.editSearchKey);
        assertTrue(search.getBottom() <= activity.mTabLayout.getTop()); // the field on top, the tabs under it
        long now = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the tab pages are set up 200 ms in
        RecyclerView list = activity.wallUserSearchTabFragment.wallAccountSearchFragment.requireView().findViewById(R.id.recyclerView);
        // Before a search, the list holds the suggested users (all others, unfiltered).
        Backend.await(() -> list.getAdapter().getItemCount() >= 2);
        search.setText("zubin");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen's and the tab's typing debounces
        Backend.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.txtProfileName) != null);
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.txtProfileName)).getText().toString();
        assertTrue(name, name.contains("Zubin Quarry"));

        // No match: the tab's no-data message, no retry.
        search.setText("qqxyz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View page = activity.wallUserSearchTabFragment.wallAccountSearchFragment.requireView();
        Backend.await(() -> page.findViewById(R.id.layout_no_data_found).isShown());
        screen.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 320, 470);
        assertTrue(page.findViewById(R.id.layout_no_data_found).getGlobalVisibleRect(new Rect()));
        assertFalse(page.findViewById(R.id.txt_network_error_refresh).isShown());

        // Closed, the screen leaves no location receiver of its explore page registered.
        controller.pause().stop().destroy();
        java.lang.reflect.Field receivers = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        for (Object receiver : ((java.util.Map<?, ?>) receivers.get(androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity))).keySet()) {
            assertFalse(receiver.getClass().getName().startsWith(com.lorrenia.exploremod.fragments.WallExploreUsersSearchFragment.class.getName() + "$"));
        }
    }

    /**
     * From home's "Find your wall" field, by finger at the default screen: "tomas" typed in the search field lists Tomas
     * Silva (not Ana Costa) on the Users page, in the window; a finger on his row opens his profile.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void fellowTypedByFingerIsListedInTheWindowAndHisRowOpensHisProfile() {
        Store store = Backend.start().store();
        com.lordador.activitys.SignedIn.as(store.addUser("finger.finder@example.com", "Secret123"));
        Store.User tomas = store.addUser("tomas.silva@example.com", "Secret123");
        tomas.name = "Tomas Silva";
        store.addUser("ana.costa@example.com", "Secret123").name = "Ana Costa";
        com.lordador.activitys.HomeSlideActivity home = Robolectric.buildActivity(com.lordador.activitys.HomeSlideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what home opened before the tap
        }
        View find = home.findViewById(com.lorrenia.wallmod.R.id.editSearchKey);
        com.lordador.activitys.LorreniaActivityTest.touch(find); // the first touch gives the field the focus
        com.lordador.activitys.LorreniaActivityTest.touch(find);
        android.content.Intent open = shadowOf(home).getNextStartedActivity();
        WallSearchJActivity activity = Robolectric.buildActivity(WallSearchJActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EditText search = activity.findViewById(R.id.editSearchKey);
        com.lordador.activitys.LorreniaActivityTest.touch(search);
        for (char key : "tomas".toCharArray()) {
            search.append(String.valueOf(key));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecyclerView list = activity.wallUserSearchTabFragment.wallAccountSearchFragment.requireView().findViewById(R.id.recyclerView);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1;
        });
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.txtProfileName)).getText().toString().contains("Tomas Silva"));
        Rect shown = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown) && shown.left >= 0 && shown.right <= 320);
        com.lordador.activitys.LorreniaActivityTest.touch(row.findViewById(R.id.llContent));
        android.content.Intent profile = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.lorrenia.profilemod.ExUserProfileActivity.class.getName(), profile.getComponent().getClassName());
    }
}
