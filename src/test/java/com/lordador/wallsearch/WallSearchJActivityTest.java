package com.lordador.wallsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

/** Wall search, opened from the home wall's "Find your wall" field; tags tab: typed text is searched in the stand-in's posts' #tags, listed with their post counts. */
@RunWith(RobolectricTestRunner.class)
public class WallSearchJActivityTest {

    @Test
    public void tagSearchListsThePostsTagsWithCounts() {
        Store store = Backend.start().store();
        Store.User me = com.lordador.friends.FindUserActivityTest.signIn(store);
        store.addPost(me).text = "Weekend #Trek to #Kedarkantha";
        store.addPost(me).text = "Another #trek #travel";

        WallSearchJActivity activity = Robolectric.buildActivity(WallSearchJActivity.class).setup().get();
        activity.mTabLayout.getTabAt(2).select();
        ((EditText) activity.findViewById(R.id.editSearchKey)).setText("tre");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen's and the tab's typing debounces
        RecyclerView list = activity.wallHashTagSearchFragmentJ.requireView().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_text) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("#trek", ((TextView) list.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.item_subtext)).getText().toString());
    }

    @Test
    public void homeWallFindFieldOpensTheSearch() {
        com.lordador.activitys.SignedIn.as(Backend.start().store().addUser("finder" + System.nanoTime() + "@example.com", "Secret123"));
        com.lordador.activitys.HomeSlideActivity home = Robolectric.buildActivity(com.lordador.activitys.HomeSlideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText field = home.findViewById(com.lorrenia.wallmod.R.id.editSearchKey);
        assertEquals("Find your wall", field.getHint().toString());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what home opened before the tap
        }
        field.performClick();
        assertEquals(WallSearchJActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
