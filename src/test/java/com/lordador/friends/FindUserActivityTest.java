package com.lordador.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.MemoryLaneActivityTest;
import com.lordador.wallsearch.ExFindFellowSearchActivity;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The Following tab (as home opens it) lists whom the user follows in the stand-in; its Following button unfollows there. */
@RunWith(RobolectricTestRunner.class)
public class FindUserActivityTest {

    @Test
    public void followingTabListsFellowsAndUnfollows() {
        Store store = Backend.start().store();
        Store.User me = signIn(store);
        Store.User asha = store.addUser("asha@example.com", "Secret123");
        asha.name = "Asha Rao";
        store.fellows.add(me.id + ">" + asha.id);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindUserActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.findUserTab.Following.toString());
        FindUserActivity activity = Robolectric.buildActivity(FindUserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FollowingListFragment) {
                list = fragment.requireView().findViewById(R.id.recyclerView);
            }
        }
        RecyclerView shown = list;
        Backend.await(() -> shown.getChildCount() > 0);
        View row = shown.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.txtProfileName)).getText().toString().contains("Asha Rao"));

        LorreniaActivityTest.touch(row.findViewById(R.id.btnFollowing));
        Backend.await(() -> !store.follows(me, asha));
    }

    /** The search icon of find people opens the fellow search; it first suggests the other users; a typed name lists the users of that name, a name nobody has says so. */
    @Test
    public void searchIconOpensFellowSearchThatFindsTheTypedName() {
        Store store = Backend.start().store();
        signIn(store);
        store.addUser("zora@example.com", "Secret123").name = "Zora Quint";
        store.addUser("zora.lind@example.com", "Secret123").name = "Zora Lind";
        store.addUser("asha@example.com", "Secret123").name = "Asha Rao";
        FindUserActivity activity = Robolectric.buildActivity(FindUserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        LorreniaActivityTest.touch(activity.findViewById(R.id.IMG_TB_search));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExFindFellowSearchActivity.class.getName(), next.getComponent().getClassName());
        ExFindFellowSearchActivity search = Robolectric.buildActivity(ExFindFellowSearchActivity.class, next).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The three suggested fellows come first, so a late suggestion answer can't stand for a search's.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);

        ((EditText) search.findViewById(R.id.editSearchKey)).setText("zora");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await(() -> list.getAdapter().getItemCount() == 2 && MemoryLaneActivityTest.shows(list, "Zora Quint"));

        ((EditText) search.findViewById(R.id.editSearchKey)).setText("qqxyz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView none = search.findViewById(R.id.textNoDataFound);
        Backend.await(() -> none.isShown());
        assertEquals("No data found", none.getText().toString());
    }

    /** Following nobody, the search icon's fellow search: + Follow on a suggested fellow follows them, and the Following tab counts 1. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the row's words measured: + Follow where a finger finds it
    public void firstFollowFromTheSearchIconIsCountedOnTheFollowingTab() {
        Store store = Backend.start().store();
        Store.User me = signIn(store);
        Store.User zora = store.addUser("zora@example.com", "Secret123");
        zora.name = "Zora Quint";
        FindUserActivity activity = openFollowingTab();
        View tabs = activity.findViewById(R.id.tab_layout);
        Backend.await(() -> MemoryLaneActivityTest.shows(tabs, "0\nFollowing"));
        LorreniaActivityTest.touch(activity.findViewById(R.id.IMG_TB_search));
        ExFindFellowSearchActivity search = Robolectric.buildActivity(ExFindFellowSearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() == 1 && MemoryLaneActivityTest.shows(list, "Zora Quint"));

        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(list.getChildAt(0).findViewById(R.id.btnFollows)));
        Backend.await(() -> store.follows(me, zora) && MemoryLaneActivityTest.shows(tabs, "1\nFollowing"));
    }

    /** The fellow search's toolbar shows its whole "Sync contacts" on one line beside the title; its Clear says so. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text measuring
    public void fellowSearchToolbarShowsSyncContactsWhole() {
        signIn(Backend.start().store());
        FindUserActivity activity = Robolectric.buildActivity(FindUserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        LorreniaActivityTest.touch(activity.findViewById(R.id.IMG_TB_search));
        ExFindFellowSearchActivity search = Robolectric.buildActivity(ExFindFellowSearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView sync = (TextView) LorreniaActivityTest.laidOut(search.findViewById(R.id.txt_toolbar_sync_contacts));
        assertEquals("Sync contacts", sync.getText().toString());
        assertEquals(1, sync.getLayout().getLineCount());
        assertEquals(0, sync.getLayout().getEllipsisCount(0));
        assertTrue(sync.getRight() <= ((View) sync.getParent()).getWidth());
        // A typed name brings its Clear, which says so and empties the field.
        EditText field = search.findViewById(R.id.editSearchKey);
        field.setText("zora");
        View clear = LorreniaActivityTest.laidOut(search.findViewById(R.id.img_search_text_clear));
        assertTrue(LorreniaActivityTest.showsWord(clear));
        LorreniaActivityTest.touch(clear);
        assertEquals("", field.getText().toString());
    }

    /**
     * With nobody followed, the Following tab's Start following opens the fellow search; a found follower's row says
     * "Follows you", and its menu's Block blocks them: the tabs then count as the stand-in does (none followed, no
     * followers, one blocked).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the row's words measured: the menu where a finger finds it
    public void blockFromFellowSearchUpdatesTheTabCounts() {
        Store store = Backend.start().store();
        Store.User me = signIn(store);
        Store.User zora = store.addUser("zora@example.com", "Secret123");
        zora.name = "Zora Quint";
        store.fellows.add(zora.id + ">" + me.id);
        store.addUser("asha@example.com", "Secret123").name = "Asha Rao";
        FindUserActivity activity = openFollowingTab();
        FindUserSearchActivity search = startFollowing(activity);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The two suggested fellows come first, so a late suggestion answer can't stand for the search's.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) search.findViewById(R.id.editSearchKey)).setText("zora");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1 && MemoryLaneActivityTest.shows(list, "Follows you"));

        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(list.getChildAt(0).findViewById(R.id.imgMenu)));
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.llBsBtn1)));
        View tabs = activity.findViewById(R.id.tab_layout);
        Backend.await(() -> store.blocks.contains(me.id + ">" + zora.id) && MemoryLaneActivityTest.shows(tabs, "1\nBlocked"));
        assertTrue(MemoryLaneActivityTest.shows(tabs, "0\nFollowers"));
    }

    /** A fellow the user blocked, found by the fellow search, offers Unblock; a finger on it unblocks them in the stand-in. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the row's words measured: Unblock where a finger finds it
    public void blockedFellowFoundBySearchIsUnblocked() {
        Store store = Backend.start().store();
        Store.User me = signIn(store);
        Store.User zora = store.addUser("zora@example.com", "Secret123");
        zora.name = "Zora Quint";
        store.blocks.add(me.id + ">" + zora.id);
        FindUserSearchActivity search = startFollowing(openFollowingTab());
        RecyclerView list = search.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) search.findViewById(R.id.editSearchKey)).setText("zora");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await(() -> list.getChildCount() == 1 && MemoryLaneActivityTest.shows(list, "Zora Quint"));

        TextView unblock = (TextView) LorreniaActivityTest.laidOut(list.getChildAt(0).findViewById(R.id.btnBlockUnblock));
        assertEquals("Unblock", unblock.getText().toString());
        LorreniaActivityTest.touch(unblock);
        Backend.await(() -> !store.blocks.contains(me.id + ">" + zora.id));
    }

    /** The Following tab's Find people opens the fellow search; + Follow on a found fellow follows them, and the Following tab counts them. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the row's words measured: + Follow where a finger finds it
    public void followFromFellowSearchIsCountedOnTheFollowingTab() {
        Store store = Backend.start().store();
        Store.User me = signIn(store);
        Store.User asha = store.addUser("asha@example.com", "Secret123");
        asha.name = "Asha Rao";
        store.fellows.add(me.id + ">" + asha.id);
        Store.User zora = store.addUser("zora@example.com", "Secret123");
        zora.name = "Zora Quint";
        FindUserActivity activity = openFollowingTab();
        View tabs = activity.findViewById(R.id.tab_layout);
        RecyclerView following = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            following = fragment instanceof FollowingListFragment ? fragment.requireView().findViewById(R.id.recyclerView) : following;
        }
        RecyclerView rows = following;
        Backend.await(() -> rows.getChildCount() == 1 && MemoryLaneActivityTest.shows(tabs, "1\nFollowing"));
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(rows.getChildAt(0).findViewById(R.id.txt_start_following_btn)));
        FindUserSearchActivity search = Robolectric.buildActivity(FindUserSearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) search.findViewById(R.id.editSearchKey)).setText("zora");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await(() -> list.getChildCount() == 1 && MemoryLaneActivityTest.shows(list, "Zora Quint"));

        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(list.getChildAt(0).findViewById(R.id.btnFollows)));
        Backend.await(() -> store.follows(me, zora) && MemoryLaneActivityTest.shows(tabs, "2\nFollowing"));
    }

    private static FindUserActivity openFollowingTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindUserActivity.class)
                .putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.findUserTab.Following.toString());
        FindUserActivity activity = Robolectric.buildActivity(FindUserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /** A finger on the Following tab's Start following: the fellow search it opens. */
    private static FindUserSearchActivity startFollowing(FindUserActivity activity) {
        View start = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            start = fragment instanceof FollowingListFragment ? fragment.requireView().findViewById(R.id.txtStartFollowing) : start;
        }
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(start));
        return Robolectric.buildActivity(FindUserSearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The signed-in user, in both sessions the app reads (MySession and ExSession). */
    public static Store.User signIn(Store store) {
        Store.User me = store.addUser("me@example.com", "Secret123");
        me.otpVerified = "1";
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        session.SaveStringPref(ExApiKeys.User_TokenKey, me.tokenKey);
        session.SaveStringPref(ExApiKeys.User_Private_Key, me.privateKey);
        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_TokenKey, me.tokenKey);
        ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_Private_Key, me.privateKey);
        return me;
    }
}
