package com.lordador.activitys;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.litho.ComponentHost;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Memory lane, from the home screen's dashboard: the user's own posts come from the backend as cards, nobody else's. */
@RunWith(RobolectricTestRunner.class)
public class MemoryLaneActivityTest {

    @Test
    public void showsTheUsersOwnPostsOnly() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("mia@example.com", "Secret123");
        me.name = "Mia";
        Store.User other = store.addUser("otto@example.com", "Secret123");
        store.addPost(me).text = "Our first trip to Lisbon";
        store.addPost(other).text = "A hike nobody asked about";
        SignedIn.as(me);

        MemoryLaneActivity screen = Robolectric.buildActivity(MemoryLaneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemoryLaneActivity.class)).setup().get();

        Backend.await(() -> shows(screen.getWindow().getDecorView(), "Our first trip to Lisbon"));
        assertFalse(shows(screen.getWindow().getDecorView(), "A hike nobody asked about"));
    }

    /** Whether a text view or a mounted Litho card under the view shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ComponentHost) {
            for (CharSequence shown : ((ComponentHost) view).getTextContentText()) {
                if (shown.toString().contains(text)) {
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
