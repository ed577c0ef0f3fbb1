package com.lorrenia.messagemod;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.messagemod.activity.ExMessageSuggestedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The fellows to start a chat with, as the conversation list's new-chat button opens them (ExMsgUserListActivity):
 * those the user follows and those who follow the user, each with how they are linked; not other users.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestedFellowsTest {

    @Test
    public void listsTheUsersFellowsToChatWith() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix"), ana = ChatSetup.user(store, "Ana");
        ChatSetup.user(store, "Zed");
        synchronized (store) {
            store.fellows.add(me.id + ">" + felix.id);
            store.fellows.add(ana.id + ">" + me.id);
        }
        ChatSetup.signIn(me);

        ExMessageSuggestedActivity activity = Robolectric.buildActivity(ExMessageSuggestedActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Felix", "Ana");
        List<String> texts = ChatSetup.texts(screen);
        assertTrue(texts.toString(), texts.contains("Following"));
        assertTrue(texts.toString(), texts.contains("Follows you"));
        assertFalse(texts.contains("Zed"));
    }
}
