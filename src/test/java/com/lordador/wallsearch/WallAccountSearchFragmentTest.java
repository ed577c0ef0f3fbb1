package com.lordador.wallsearch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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

/** Wall search, accounts tab: typed text is searched in the stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class WallAccountSearchFragmentTest {

    @Test
    public void accountSearchListsTheMatchingUser() {
        Store store = Backend.start().store();
        com.lordador.friends.FindUserActivityTest.signIn(store);
        store.addUser("zubin.account@example.com", "Secret123").name = "Zubin Quarry";
        store.addUser("meera.account@example.com", "Secret123").name = "Meera Quill";

        WallSearchJActivity activity = Robolectric.buildActivity(WallSearchJActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the screen shows before the user touches it
        EditText search = activity.findViewById(R.id.editSearchKey);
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
    }
}
