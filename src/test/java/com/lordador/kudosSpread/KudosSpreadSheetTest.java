package com.lordador.kudosSpread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The wall's kudos and spread counts open the list sheet; it lists who gave kudos / who spread the post in the stand-in, with their place. */
@RunWith(RobolectricTestRunner.class)
public class KudosSpreadSheetTest {

    @Test
    public void kudosSheetListsWhoGaveKudos() {
        Store store = Backend.start().store();
        Store.Post post = store.addPost(com.lordador.friends.FindUserActivityTest.signIn(store));
        Store.User ana = store.addUser("ana@example.com", "Secret123");
        ana.name = "Ana Lee";
        ana.city = "Porto";
        ana.country = "Portugal";
        post.kudos.put(ana.id, 3);
        assertListed(post.id, ExPublicEnumVar.ScreenType.Kudos.toString(), "Ana Lee", "Porto, Portugal");
    }

    @Test
    public void spreadSheetListsWhoSpreadThePost() {
        Store store = Backend.start().store();
        Store.Post post = store.addPost(com.lordador.friends.FindUserActivityTest.signIn(store));
        Store.User raj = store.addUser("raj@example.com", "Secret123");
        raj.name = "Raj Iyer";
        raj.city = "Pune";
        raj.country = "India";
        store.addPost(raj).sharedPostId = post.id;
        assertListed(post.id, ExPublicEnumVar.ScreenType.Spread.toString(), "Raj Iyer", "Pune, India");
    }

    private static void assertListed(String postId, String requestFor, String name, String place) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        ActivityUtills.intentKudosActivity(host, host.getSupportFragmentManager(), postId, requestFor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment sheet = host.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.txtProfileName) != null);
        String shown = ((TextView) list.getChildAt(0).findViewById(R.id.txtProfileName)).getText().toString();
        assertTrue(shown, shown.contains(name));
        assertEquals(place, ((TextView) list.getChildAt(0).findViewById(R.id.txtProfileAddress)).getText().toString());
    }
}
