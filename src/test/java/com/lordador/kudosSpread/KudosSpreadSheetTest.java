package com.lordador.kudosSpread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.PostActivity;
import com.lordador.activitys.SignedIn;
import com.lordador.activitys.profile.ProfileSummaryPostsTest;
import com.lordador.createLorrenia.NewPostFromHomeTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The wall's kudos and spread counts open the list sheet; it lists who gave kudos / who spread the post in the stand-in, with
 * their place (and when they spread it); a row's spread count lists that user's spreads of the post.
 */
@RunWith(RobolectricTestRunner.class)
public class KudosSpreadSheetTest {

    @Test
    public void kudosSheetListsWhoGaveKudos() {
        Store store = Backend.start().store();
        Store.User viewer = com.lordador.friends.FindUserActivityTest.signIn(store);
        Store.Post post = store.addPost(viewer);
        Store.User ana = store.addUser("ana@example.com", "Secret123");
        ana.name = "Ana Lee";
        ana.city = "Porto";
        ana.country = "Portugal";
        // The kudos map keys a user id to a count: Ana gave 3 and the viewer 1, so the sheet has
        // two rows to show.
        post.kudos.put(ana.id, 3);
        post.kudos.put(viewer.id, 1);
        // The expected address joins city and country with a comma and a space, so Porto and
        // Portugal become "Porto, Portugal".
        RecyclerView list = assertListed(post.id, ExPublicEnumVar.ScreenType.Kudos.toString(), "Ana Lee", "Porto, Portugal");
        // The viewer's own row offers no Follow, Ana's does.
        Backend.await(() -> list.getChildCount() > 1);
        // Row 0 is Ana's, as assertListed already checked its name, so row 1 is the viewer's.
        assertTrue(list.getChildAt(0).findViewById(R.id.btnFollows).isShown());
        assertFalse(list.getChildAt(1).findViewById(R.id.btnFollows).isShown());
    }

    @Test
    public void spreadSheetListsWhoSpreadThePost() {
        Store store = Backend.start().store();
        Store.Post post = store.addPost(com.lordador.friends.FindUserActivityTest.signIn(store));
        Store.User raj = store.addUser("raj@example.com", "Secret123");
        raj.name = "Raj Iyer";
        raj.city = "Pune";
        raj.country = "India";
        // A post by Raj whose sharedPostId points at the viewer's post is what the Spread sheet
        // must list as Raj's spread.
        store.addPost(raj).sharedPostId = post.id;
        RecyclerView list = assertListed(post.id, ExPublicEnumVar.ScreenType.Spread.toString(), "Raj Iyer", "Pune, India");
        // When Raj spread it.
        assertEquals("Just now", ((TextView) list.getChildAt(0).findViewById(R.id.txtDate)).getText().toString());
    }

    /** Home: a card's spread count opens the Spread sheet, where a finger on a row's spread count lists that user's spreads of the post. */
    @Test
    public void aRowsSpreadCountListsThatUsersSpreads() {
        Store store = Backend.start().store();
        // System.nanoTime makes each address unique, so addUser never meets an address already in
        // the store.
        Store.User viewer = store.addUser("spreads.viewer" + System.nanoTime() + "@example.com", "Secret123");
        Store.User owner = store.addUser("spreads.owner" + System.nanoTime() + "@example.com", "Secret123");
        Store.User raj = store.addUser("spreads.raj" + System.nanoTime() + "@example.com", "Secret123");
        raj.name = "Raj Iyer";
        Store.Post post;
        // The follow link, the post and its spread are added under the store's lock, so any other
        // code that locks the store sees all of them or none of them.
        synchronized (store) {
            // A fellows entry joins two ids with '>'; this one links the viewer to the owner,
            // whose post the home wall must show for inCard to find it.
            store.fellows.add(viewer.id + ">" + owner.id);
            post = store.addPost(owner);
            Store.Post spread = store.addPost(raj);
            spread.sharedPostId = post.id;
            spread.text = "Worth the climb";
            // This gives the card's spread label a count to show, and inCard only accepts a label
            // that has text.
            post.shares = 1;
        }
        SignedIn.as(viewer);
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSlideActivity.class)).setup().get();
        // A one-element array lets the lambda given to Backend.await hand the found view back out,
        // since a lambda can only read effectively final locals.
        View[] count = new View[1];
        Backend.await(() -> {
            // Each poll advances the main looper 200 ms, so queued answers and layout run before
            // the card is searched for again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The search starts with card false, outside any card.
            return (count[0] = inCard(home.getWindow().getDecorView(), post.id, false)) != null;
        });
        LorreniaActivityTest.touch(count[0]);
        View[] rowCount = new View[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The Spread sheet is the latest dialog; the poll ends only when row 0 has a spread
            // count that is shown.
            Dialog sheet = ShadowDialog.getLatestDialog();
            RecyclerView list = sheet != null && sheet.isShowing() ? sheet.findViewById(R.id.recyclerView) : null;
            rowCount[0] = list != null && list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.llSpreadCount) : null;
            return rowCount[0] != null && rowCount[0].isShown();
        });
        // Once the sheet has come up (it takes no touch while it moves).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(rowCount[0]));
        // The touch starts PostActivity from home, and Robolectric records that start without
        // running it. The activity is therefore built here from the intent that started returns,
        // and its window must show the spread's text.
        View window = Robolectric.buildActivity(PostActivity.class, NewPostFromHomeTest.started(home, PostActivity.class)).setup().get()
                .getWindow().getDecorView();
        Backend.await(() -> ProfileSummaryPostsTest.shows(window, "Worth the climb"));
    }

    /** The card's spread count (the card holds the post's id as its tag). */
    private static View inCard(View view, String postId, boolean card) {
        // Once any ancestor carries the post id as its tag, card stays true for the whole subtree
        // below it.
        card = card || postId.equals(view.getTag());
        // The first match in depth-first order is returned: the wallmod spread label, shown and
        // not empty.
        if (card && view.getId() == com.lorrenia.wallmod.R.id.textWallSpreadLabel && view.isShown() && ((TextView) view).length() > 0) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = inCard(((ViewGroup) view).getChildAt(i), postId, card);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView assertListed(String postId, String requestFor, String name, String place) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The Material theme is set before setup, because the sheet's Material views need a
        // MaterialComponents theme when they inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        ActivityUtills.intentKudosActivity(host, host.getSupportFragmentManager(), postId, requestFor);
        // 300 ms on the main looper lets the fragment transaction commit and the sheet come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment sheet = host.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.txtProfileName) != null);
        String shown = ((TextView) list.getChildAt(0).findViewById(R.id.txtProfileName)).getText().toString();
        // Only containment is checked, so other text around the name still passes.
        assertTrue(shown, shown.contains(name));
        assertEquals(place, ((TextView) list.getChildAt(0).findViewById(R.id.txtProfileAddress)).getText().toString());
        // The list is returned so callers can check later rows.
        return list;
    }
}
