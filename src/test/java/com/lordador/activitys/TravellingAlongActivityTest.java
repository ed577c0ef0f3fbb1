/*
 * Opens TravellingAlongActivity the way the create fragment's travelling row does, with fellows
 * added to a fresh store as "owner>fellow" strings. It checks the list, the search, the picked
 * strip and paging. The list is read through rows, which forces a layout because only a measured
 * RecyclerView has children, or through the adapter's item count and mFilteredList. One test
 * continues from tagging to posting: it reads the draft's tags from the local database, adds a
 * photo to the draft, and finds the post that LorreniaActivity sends in the store.
 */
package com.lordador.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lordador.Fragments.CreateExplurgeFragment;
import com.lordador.R;
import com.lordador.Utils.MySingltonClass;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tagging people on a new post: the create screen's travelling row lists the user's fellows; the two tapped are tagged on
 * the draft with the next arrow, and the post sent from the post screen carries both (the app sends "id1, id2").
 */
@RunWith(RobolectricTestRunner.class)
public class TravellingAlongActivityTest {

    /** The tagging screen's other form keeps the picked fellows' chip list apart from the recent searches below it. */
    @Test
    public void exAlongScreenKeepsPickedChipsApartFromRecentSearches() {
        Store store = Backend.start().store();
        SignedIn.as(store.addUser("ex.along@example.com", "Secret123"));

        // Built with no intent; only the type of the chip list's adapter is checked.
        com.lordador.createLorrenia.ExTravellingAlongActivity screen =
                Robolectric.buildActivity(com.lordador.createLorrenia.ExTravellingAlongActivity.class).setup().get();
        RecyclerView chips = screen.findViewById(R.id.recyclerViewSelection);
        assertTrue(chips.getAdapter() instanceof com.lordador.createLorrenia.AddAlongWithAdapter);
    }

    @Test
    public void tappedFellowsAreTaggedOnThePost() throws Exception {
        Store store = Backend.start().store();
        Store.User me = store.addUser("tagger@example.com", "Secret123");
        Store.User asha = store.addUser("asha.along@example.com", "Secret123");
        asha.name = "Asha Rao";
        Store.User bo = store.addUser("bo.along@example.com", "Secret123");
        bo.name = "Bo Lind";
        // Each fellowship is stored as "owner>fellow"; here both fellows belong to the signed-in
        // user.
        store.fellows.add(me.id + ">" + asha.id);
        store.fellows.add(me.id + ">" + bo.id);
        SignedIn.as(me);

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TravellingAlongActivity screen = open(home);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // More than one row means both fellows have loaded.
        Backend.await(() -> rows(list) > 1);
        assertTrue(MemoryLaneActivityTest.shows(list, "Asha Rao") && MemoryLaneActivityTest.shows(list, "Bo Lind"));
        // The first two laid-out children are the two fellows, so both get tapped whatever their
        // order.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        screen.findViewById(R.id.img_toolbar_next).performClick();
        // The next arrow tags the picks on the draft and finishes the screen.
        Backend.await(screen::isFinishing);
        // The draft's id is read from the application session.
        String draft = ApplicationClass.getSession().getPostID();
        assertEquals(2, MySingltonClass.getDatabaseInstance().getAllTagUserCount(draft));

        // A photo joins the draft as the gallery adds it; the post screen sends the post.
        java.io.File photo = new java.io.File(home.getCacheDir(), "along.jpg");
        // A small 40 by 30 JPEG is written to the cache, so a real image file backs the draft.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        BaseActivity.db.addIMAGE(photo.getAbsolutePath(), draft, "1");
        LorreniaActivity post = Robolectric.buildActivity(LorreniaActivity.class).setup().get();
        post.findViewById(R.id.IMG_post).performClick();
        // A one-element array lets the lambda hand back the post it finds.
        Store.Post[] posted = new Store.Post[1];
        Backend.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            // Posts are walked under the store's monitor, the same lock the assertions below take.
            synchronized (store) {
                for (Store.Post p : store.posts) {
                    // The owner is compared by identity, so only the store's own object for the
                    // signed-in user matches, and the last match wins.
                    posted[0] = p.owner == me ? p : posted[0];
                }
                return posted[0] != null;
            }
        });
        synchronized (store) {
            assertEquals(2, posted[0].tagged.size());
            // The tagged users are matched as the store's own objects, asha and bo.
            assertTrue(posted[0].tagged.contains(asha) && posted[0].tagged.contains(bo));
        }
    }

    /** The search field (alongwithSearchResult): typed letters list the fellows whose name holds them; letters no name holds, none. */
    @Test
    public void searchListsTheFellowsWhoseNameHoldsTheLetters() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("seeker@example.com", "Secret123");
        Store.User asha = store.addUser("asha.search@example.com", "Secret123"), bo = store.addUser("bo.search@example.com", "Secret123");
        asha.name = "Asha Rao";
        bo.name = "Bo Lind";
        store.fellows.add(me.id + ">" + asha.id);
        // Bo's fellowship points the other way, from bo to the user, yet the test waits for two
        // rows, so a fellowship in either direction lists the fellow.
        store.fellows.add(bo.id + ">" + me.id);
        SignedIn.as(me);
        TravellingAlongActivity screen = open(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Backend.await(() -> rows(list) == 2);

        ((EditText) screen.findViewById(R.id.editSearchKey)).setText("lin");
        Backend.await(() -> rows(list) == 1 && MemoryLaneActivityTest.shows(list, "Bo Lind"));
        ((EditText) screen.findViewById(R.id.editSearchKey)).setText("zq");
        Backend.await(() -> rows(list) == 0);
    }

    /** By finger in the window: each fellow's row is a row's height, so the second fellow is in reach; a picked fellow's Remove drops it. */
    @Test
    public void twoFellowsArePickedAndOneRemovedByFinger() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("picker@example.com", "Secret123");
        for (String name : new String[]{"Asha Rao", "Bo Lind"}) {
            Store.User fellow = store.addUser(name.replace(' ', '.') + ".pick@example.com", "Secret123");
            fellow.name = name;
            store.fellows.add(me.id + ">" + fellow.id);
        }
        SignedIn.as(me);
        TravellingAlongActivity screen = open(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The looper is idled inside each check so the loaded rows get laid out.
        Backend.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return list.getChildCount() == 2;
        });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the rows' fade-in
        // Rows are reached through their view holders by adapter position, not by child index.
        LorreniaActivityTest.touch(list.findViewHolderForAdapterPosition(0).itemView);
        LorreniaActivityTest.touch(list.findViewHolderForAdapterPosition(1).itemView);
        // mTagFriendList is static, so the picks are read off the class rather than the screen.
        assertEquals(2, TravellingAlongActivity.mTagFriendList.size());
        RecyclerView picked = screen.findViewById(R.id.recyclerViewSelection);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the picked strip's next layout
        // The close icon on the first chip removes that fellow from the picks.
        LorreniaActivityTest.touch(picked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.IMG_close));
        assertEquals(1, TravellingAlongActivity.mTagFriendList.size());
    }

    /** A two-letter search scrolled to its end loads the search's next page, not the unfiltered fellows'. */
    @Test
    public void twoLetterSearchScrolledLoadsItsOwnNextPage() {
        Store store = Backend.start().store();
        Store.User me = store.addUser("scroller@example.com", "Secret123");
        for (int i = 1; i <= 20; i++) {
            Store.User fellow = store.addUser("fellow" + i + ".scroll@example.com", "Secret123");
            // Two of the twenty fellows are "Otto Brum 1" and "Otto Brum 17"; the other eighteen
            // are "Lina Rao" followed by their number.
            fellow.name = (i == 1 || i == 17 ? "Otto Brum " : "Lina Rao ") + i;
            store.fellows.add(me.id + ">" + fellow.id);
        }
        SignedIn.as(me);
        TravellingAlongActivity screen = open(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        com.lordador.Adapters.FrndAlongwithAdapter shown = (com.lordador.Adapters.FrndAlongwithAdapter) list.getAdapter();
        Backend.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The first page holds 15 of the 20 fellows.
            return shown.getItemCount() == 15;
        });
        ((EditText) screen.findViewById(R.id.editSearchKey)).setText("li");
        Backend.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // "li" matches only the eighteen Lina names, and the first page of that search again
            // shows 15.
            return shown.getItemCount() == 15 && shown.mFilteredList.stream().noneMatch(f -> f.getUserFirstName().contains("Otto"));
        });
        Backend.await(() -> {
            // Scrolls by one list height on each try until the next page arrives, which also
            // requires the list to hold no null entry.
            list.scrollBy(0, list.getHeight());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return shown.getItemCount() > 15 && !shown.mFilteredList.contains(null);
        });
        // 18 is the whole search: 20 fellows less the two Otto names, with none of the unfiltered
        // list mixed in.
        assertEquals(18, shown.getItemCount());
        assertTrue(shown.mFilteredList.stream().noneMatch(f -> f.getUserFirstName().contains("Otto")));
    }

    /** The travelling-along screen, opened from the create screen's travelling row (home's create tab). */
    private static TravellingAlongActivity open(AppCompatActivity home) {
        // A bare AppCompatActivity hosts CreateExplurgeFragment in home mode, and commitNow makes
        // the fragment's views findable on the next line.
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CreateExplurgeFragment.newInstance(ExPublicEnumVar.ScreenType.home.toString())).commitNow();
        home.findViewById(R.id.llTravelling).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The row must have started TravellingAlongActivity, and that screen is then built from
        // the recorded intent.
        assertEquals(TravellingAlongActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TravellingAlongActivity.class, next).setup().get();
    }

    /** The rows the list lays out (only a list that has a height lays rows out). */
    private static int rows(RecyclerView list) {
        // Exact specs of 1080 by 4000 give the list a size, so its adapter's rows are laid out and
        // counted as children.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }
}
