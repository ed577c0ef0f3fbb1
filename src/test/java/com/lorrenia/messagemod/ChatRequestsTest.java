/*
 * Tests the chat requests tab of the conversation list in Robolectric against the backend's
 * in-process store. Each test creates users and conversations in the store and signs one user in.
 * Adding that user's id to a conversation's pending set turns it into a request, and the list is
 * opened with push type 102. requestsTabShowingZed then finds the requests fragment through nested
 * fragment managers, steps its pager onto that page by advancing the main looper, and waits for
 * Zed's row. After each test, closeChat destroys what was opened.
 */
package com.lorrenia.messagemod;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.messagemod.fragments.ExMsgRequestsListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

/**
 * The chat requests tab of the conversation list, as a chat request notification opens it: a stranger's first message
 * waits there until the user accepts it; chats the user has accepted are not requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRequestsTest {

    /**
     * Destroys the lists and screens ChatSetup opened during the test so their tabs stop taking
     * chat events from the next test.
     */
    @After
    public void closeChat() {
        ChatSetup.closeChat();
    }

    @Test
    public void listsTheStrangersChatNotTheAcceptedOnes() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), zed = ChatSetup.user(store, "Zed"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation request = ChatSetup.conversation(store, zed, me);
        // Mia's id in pending is what makes Zed's chat a request for her; the Felix chat below
        // gets no pending entry, so it counts as accepted.
        request.pending.add(me.id);
        ChatSetup.message(request, zed, "Hi, are you in Lisbon?");
        // Mia is the first member here and Felix writes the message, which makes this the accepted
        // chat that must stay out of the tab.
        ChatSetup.message(ChatSetup.conversation(store, me, felix), felix, "Tram at six");

        ExMsgUserListActivity activity = ChatSetup.openChat(102);
        ExMsgRequestsListFragment tab = requestsTabShowingZed(activity);
        // texts walks every TextView and Litho host under the tab's view, so a Felix row anywhere
        // in the tab would fail this check.
        assertFalse(ChatSetup.texts(tab.getView()).contains("Felix"));
    }

    /** A search typed in the requests tab while offline shows the internet error there; the app keeps running. */
    @Test
    public void searchTypedOfflineShowsTheInternetError() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), zed = ChatSetup.user(store, "Zed");
        ChatSetup.signIn(me);
        Store.Conversation request = ChatSetup.conversation(store, zed, me);
        request.pending.add(me.id);
        ChatSetup.message(request, zed, "Hi, are you in Lisbon?");
        ExMsgUserListActivity activity = ChatSetup.openChat(102);
        ExMsgRequestsListFragment tab = requestsTabShowingZed(activity);

        // Giving the active network an empty NetworkCapabilities instance leaves it with no
        // capabilities, so the app finds no internet connection before the search is typed.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        ((EditText) tab.getView().findViewById(com.lordador.R.id.editSearchKey)).setText("ze");
        // Only a resumed error fragment counts: one that has been added but has not reached resume
        // is not yet on screen in the tab.
        ChatSetup.await(() -> {
            for (Fragment shown : tab.getChildFragmentManager().getFragments()) {
                if (shown instanceof com.lorrenia.resources.fragments.ExInternetErrorFragment && shown.isResumed()) {
                    return true;
                }
            }
            return false;
        });
        // The decor view still being shown means the activity was not finished or torn down by the
        // offline search.
        assertTrue(activity.getWindow().getDecorView().isShown());
    }

    /** The list's requests tab once its pager has scrolled to it and it shows Zed's request. */
    private static ExMsgRequestsListFragment requestsTabShowingZed(ExMsgUserListActivity activity) {
        // A one-element array lets the lambda below store the fragment it finds, because a lambda
        // can only capture effectively final locals.
        ExMsgRequestsListFragment[] tab = new ExMsgRequestsListFragment[1];
        // Waits for the view as well as the fragment, because getView stays null until the
        // fragment has created its view.
        ChatSetup.await(() -> (tab[0] = find(activity.getSupportFragmentManager())) != null && tab[0].getView() != null);
        // The chat tab's pager scrolls to the Requests tab as frames are drawn (Robolectric draws none).
        ViewPager pager = (ViewPager) tab[0].getView().getParent();
        // Each round advances the main looper by 20 ms and calls computeScroll so the scroller
        // moves without drawn frames. The loop ends at one page width, which is page index 1; for
        // example, a 480 px pager ends at scrollX 480.
        ChatSetup.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth();
        });
        ChatSetup.awaitShown(tab[0].getView(), "Zed");
        return tab[0];
    }

    /**
     * Depth-first search that returns a fragment when it is the requests fragment and otherwise
     * searches that fragment's child manager. The first match in list order wins, and the result
     * is null when no level holds one.
     */
    private static ExMsgRequestsListFragment find(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            ExMsgRequestsListFragment found = fragment instanceof ExMsgRequestsListFragment ? (ExMsgRequestsListFragment) fragment
                    : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
