package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentHost;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.lordador.R;
import com.lordador.activitys.bucketList.BucketListActivity;
import com.lordador.activitys.home.wallSearch.PopularLocationListFragment;
import com.lordador.activitys.home.wallSearch.PopularLorreniaActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Memory lane, from the home screen's dashboard: the user's own posts come from the backend as cards, nobody else's. */
@RunWith(RobolectricTestRunner.class)
public class MemoryLaneActivityTest {

    /** A finger on the first card's kudos count and on its spread count opens the sheet of who gave kudos / who spread it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the top bar's controls are drawn as a device draws them
    public void showsTheUsersOwnPostsOnly() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("mia@example.com", "Secret123");
        me.name = "Mia";
        Store.User other = store.addUser("otto@example.com", "Secret123");
        other.name = "Otto Berg";
        Store.Post trip = store.addPost(me);
        trip.text = "Our first trip to Lisbon";
        trip.kudos.put(other.id, 4);
        store.addPost(other).text = "A hike nobody asked about";
        store.addPost(other).sharedPostId = trip.id;
        trip.shares = 1;
        SignedIn.as(me);

        MemoryLaneActivity screen = Robolectric.buildActivity(MemoryLaneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemoryLaneActivity.class)).setup().get();

        Backend.await(() -> shows(screen.getWindow().getDecorView(), "Our first trip to Lisbon"));
        assertFalse(shows(screen.getWindow().getDecorView(), "A hike nobody asked about"));
        assertFalse(shows(screen.getWindow().getDecorView(), "Retry")); // the network error's view shows on an error only
        // The top bar's menu, search and (once a letter is typed) clear show their words.
        View bar = screen.findViewById(R.id.frame_container);
        ((EditText) bar.findViewById(R.id.editSearchKey)).setText("L");
        for (int control : new int[]{R.id.img_drawer, R.id.img_search_text_clear, R.id.img_toolbar_home_search}) {
            assertTrue(LorreniaActivityTest.showsWord(LorreniaActivityTest.laidOut(bar.findViewById(control))));
        }
        ((EditText) bar.findViewById(R.id.editSearchKey)).setText("");
        for (int count : new int[]{com.lorrenia.wallmod.R.id.textWallKudosLabel, com.lorrenia.wallmod.R.id.textWallSpreadLabel}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a card takes one tap a second
            LorreniaActivityTest.touch(shownWith(screen.getWindow().getDecorView(), count));
            Backend.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                android.app.Dialog sheet = ShadowDialog.getLatestDialog();
                return sheet != null && sheet.isShowing() && sheet.findViewById(R.id.recyclerView) != null && shows(sheet.findViewById(R.id.recyclerView), "Otto Berg");
            });
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** Two letters typed in the list's search box, and the screen closed before the search's second is up: the closed list runs no search. */
    @Test
    public void closedBeforeItsSearchRunsNone() {
        SignedIn.as(Backend.start().store().addUser("mia.closed@example.com", "Secret123"));
        ActivityController<MemoryLaneActivity> screen = Robolectric.buildActivity(MemoryLaneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemoryLaneActivity.class)).setup();

        ((EditText) screen.get().findViewById(R.id.frame_container).findViewById(R.id.editSearchKey)).setText("Li");
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The first shown text view with that id and some text under the view. */
    private static View shownWith(View view, int id) {
        if (view.getId() == id && view.isShown() && ((TextView) view).length() > 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownWith(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Memory lane search: a word of a place lists the user's posts there as one row; the tapped row opens those posts. */
    @Test
    public void searchedPlaceOpensItsPosts() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("mia.search@example.com", "Secret123");
        Store.User fellow = store.addUser("otto.search@example.com", "Secret123");
        store.fellows.add(me.id + ">" + fellow.id);
        Store.Post tram = store.addPost(me), fado = store.addPost(me), port = store.addPost(me), theirs = store.addPost(fellow);
        tram.text = "Tram 28 at dawn";
        fado.text = "Fado night";
        port.text = "Port cellars";
        theirs.text = "Otto in Lisbon";
        tram.toPlace = fado.toPlace = theirs.toPlace = "Lisbon, Portugal";
        port.toPlace = "Porto, Portugal";
        SignedIn.as(me);

        MemoryLaneActivity screen = Robolectric.buildActivity(MemoryLaneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemoryLaneActivity.class)).setup().get();
        // The screen's own search box in its top bar (the memory lane list in frame_container has another).
        ((EditText) screen.findViewById(R.id.appBarLayout).findViewById(R.id.editSearchKey)).setText("lisb");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView results = screen.findViewById(R.id.recyclerViewSearch);
        Backend.await(() -> results.getChildCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Lisbon, Portugal", ((TextView) results.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
        assertEquals("2", ((TextView) results.getChildAt(0).findViewById(R.id.item_search_count)).getText().toString());
        results.getChildAt(0).performClick();

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), open.getComponent().getClassName());
        View window = Robolectric.buildActivity(PostActivity.class, open).setup().get().getWindow().getDecorView();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 4000);
            return shows(window, "Tram 28 at dawn") && shows(window, "Fado night");
        });
        assertFalse(shows(window, "Port cellars") || shows(window, "Otto in Lisbon"));
    }

    /** Memory lane opened again: the word searched on the last visit is searched again and lists its place. */
    @Test
    public void theLastVisitsWordIsSearchedAgain() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("mia.again@example.com", "Secret123");
        store.addPost(me).toPlace = "Lisbon, Portugal";
        SignedIn.as(me);
        for (int visit = 0; visit < 2; visit++) {
            org.robolectric.android.controller.ActivityController<MemoryLaneActivity> controller = Robolectric.buildActivity(MemoryLaneActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MemoryLaneActivity.class)).setup();
            ((EditText) controller.get().findViewById(R.id.appBarLayout).findViewById(R.id.editSearchKey)).setText("lisb");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            RecyclerView results = controller.get().findViewById(R.id.recyclerViewSearch);
            Backend.await(() -> results.getChildCount() > 0);
            assertEquals("Lisbon, Portugal", ((TextView) results.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
            controller.pause().stop().destroy();
        }
    }

    /** The list's search icon: a sheet whose rows name what they open; "Bucket list" opens the bucket list. */
    @Test
    public void searchIconSheetRowsNameTheirScreens() {
        Store store = Backend.start().store();
        View sheet = searchSheet(store, store.addUser("mia.sheet@example.com", "Secret123"));
        for (String row : new String[]{"Search posts", "Popular explurgers", "Fellow explurgers", "Bucket list", "Memory lane", "Cancel"}) {
            assertTrue(row, shows(sheet, row));
        }
        sheet.findViewById(R.id.llBsBtn4).performClick();
        assertEquals(BucketListActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** "Fellow explurgers" lists the users the user follows (FriendsActivity's fellows), not those who only follow the user. */
    @Test
    public void fellowExplurgersRowListsWhomTheUserFollows() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("mia.fellows@example.com", "Secret123");
        Store.User asha = store.addUser("asha.fellows@example.com", "Secret123"), bo = store.addUser("bo.fellows@example.com", "Secret123"),
                cy = store.addUser("cy.fellows@example.com", "Secret123");
        asha.name = "Asha Rao";
        asha.city = "Lisbon";
        asha.country = "Portugal";
        bo.name = "Bo Lind";
        cy.name = "Cy Follower";
        store.fellows.add(me.id + ">" + asha.id);
        store.fellows.add(me.id + ">" + bo.id);
        store.fellows.add(cy.id + ">" + me.id);
        searchSheet(store, me).findViewById(R.id.llBsBtn3).performClick();

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendsActivity.class.getName(), open.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(FriendsActivity.class, open).setup().get().findViewById(R.id.RV_frndList);
        Backend.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() == 2;
        });
        assertTrue(shows(list, "Asha Rao") && shows(list, "Lisbon, Portugal") && shows(list, "Bo Lind"));
        assertFalse(shows(list, "Cy Follower"));
    }

    /** The fellows list comes in one answer: scrolled down to its end, it still lists each fellow once. */
    @Test
    public void fellowExplurgersScrolledToTheEndListEachFellowOnce() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("mia.scroll@example.com", "Secret123");
        for (int i = 0; i < 30; i++) {
            Store.User fellow = store.addUser("fellow" + i + ".scroll@example.com", "Secret123");
            fellow.name = "Fellow " + i;
            store.fellows.add(me.id + ">" + fellow.id);
        }
        searchSheet(store, me).findViewById(R.id.llBsBtn3).performClick();
        RecyclerView list = Robolectric.buildActivity(FriendsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .setup().get().findViewById(R.id.RV_frndList);
        Backend.await(() -> list.getAdapter().getItemCount() == 30);
        list.scrollToPosition(28);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(30, list.getAdapter().getItemCount());
    }

    /**
     * "Popular explurgers" opens the popular places screen; once the location is allowed, it lists the places posts went to
     * around the device (Lisbon), most explurged first; a place beyond the radius (Porto) is not listed.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // rows as tall as a device draws them
    public void popularExplurgersRowListsTheExplurgedPlacesAround() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("mia.popular@example.com", "Secret123");
        Store.User other = store.addUser("otto.popular@example.com", "Secret123");
        for (String[] place : new String[][]{{"Belem Tower, Lisbon, Portugal", "belem", "38.6916,-9.2160"}, {"Belem Tower, Lisbon, Portugal", "belem", "38.6916,-9.2160"},
                {"Alfama, Lisbon, Portugal", "alfama", "38.7118,-9.1300"}, {"Ribeira, Porto, Portugal", "ribeira", "41.1406,-8.6110"}}) {
            Store.Post post = store.addPost(other);
            post.toPlace = place[0];
            post.toPlaceId = place[1];
            post.toLatLong = place[2];
        }
        searchSheet(store, me).findViewById(R.id.llBsBtn2).performClick();

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PopularLorreniaActivity.class.getName(), open.getComponent().getClassName());
        PopularLorreniaActivity screen = Robolectric.buildActivity(PopularLorreniaActivity.class, open).setup().get();
        // The location permission screen, answered as a user who allows it.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity permission = Robolectric.buildActivity(PermissionActivityV1.class, asked.intent).setup().get();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(permission).getResultCode(), null);
        View window = screen.getWindow().getDecorView(); // as the default screen lays it out
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(window, "Alfama, Lisbon, Portugal");
        });
        assertTrue(shows(window, "Belem Tower, Lisbon, Portugal") && shows(window, "2 explurges"));
        assertFalse(shows(window, "Ribeira"));
    }

    /** Popular places scrolled to their end (the next page is empty), then searched: the list shows the search's places alone. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // rows as tall as a device draws them
    public void popularPlacesSearchedAfterTheirLastPageListOnlyTheMatches() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("mia.pages@example.com", "Secret123");
        Store.User other = store.addUser("otto.pages@example.com", "Secret123");
        for (int i = 0; i < 12; i++) {
            Store.Post post = store.addPost(other);
            post.toPlace = (i == 0 ? "Alfama" : i == 1 ? "Alfama Gate" : "Square " + i) + ", Lisbon, Portugal";
            post.toPlaceId = "square" + i;
            post.toLatLong = (38.7118 + i * 0.001) + ",-9.1300";
        }
        searchSheet(store, me).findViewById(R.id.llBsBtn2).performClick();
        PopularLorreniaActivity screen = Robolectric.buildActivity(PopularLorreniaActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity permission = Robolectric.buildActivity(PermissionActivityV1.class, asked.intent).setup().get();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(permission).getResultCode(), null);
        Backend.await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PopularLocationListFragment && f.getView() != null));
        View popular = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PopularLocationListFragment).findFirst().get().getView();
        RecyclerView list = popular.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() >= 12);
        list.scrollToPosition(11); // the last row shown asks for the next page, with a loading row until its (empty) answer
        boolean[] footer = {false};
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            footer[0] |= list.getAdapter().getItemCount() == 13;
            return footer[0] && list.getAdapter().getItemCount() == 12;
        });

        ((EditText) popular.findViewById(R.id.editSearchKey)).setText("alfama");
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() != 12;
        });
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Memory lane's search sheet (its list's search icon), as the signed-in user opens it. */
    private static View searchSheet(Store store, Store.User me) {
        store.addPost(me); // an empty memory lane answers with a dialog that closes the screen
        SignedIn.as(me);
        MemoryLaneActivity screen = Robolectric.buildActivity(MemoryLaneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemoryLaneActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.frame_container).findViewById(R.id.img_toolbar_home_search).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog().findViewById(R.id.llBsBtn1).getRootView();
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
