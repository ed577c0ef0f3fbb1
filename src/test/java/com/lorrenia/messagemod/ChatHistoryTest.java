package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.litho.widget.RecyclerBinder;
import com.lorrenia.backend.Backend;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgDataList;
import com.lorrenia.backend.Store;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.messagemod.fragments.ExMsgUserListFragment;
import com.lorrenia.messagemod.listeners.MsgUserListClickListener;
import com.lorrenia.messagemod.models.MessageModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** A conversation opened from the chat list opens the chat screen with the conversation's earlier messages (getAllMessagesV2). */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {

    private ActivityController<ExMessagingTestActivity> chat;

    @After
    public void closeChat() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        ChatSetup.closeChat();
    }

    @Test
    public void chatScreenShowsTheEarlierMessages() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        ChatSetup.message(conversation, felix, "Ferry at nine");
        ChatSetup.message(conversation, me, "I will bring the map");
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.awaitStored(conversation);

        // What a tap on the conversation's row (the list's MsgUserListClickListener) does.
        MessageModel row = new MessageModel();
        row.setConversation_id(conversation.id);
        row.setConversation_member_join_status("1");
        row.set_user_name("Felix");
        ExMsgUserListFragment tab = find(list.getSupportFragmentManager());
        Field click = ExMsgUserListFragment.class.getDeclaredField("msgUserListClickListener");
        click.setAccessible(true);
        ((MsgUserListClickListener) click.get(tab)).onUserClick(row);
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ExMessagingTestActivity.class.getName(), next.getComponent().getClassName());
        chat = Robolectric.buildActivity(ExMessagingTestActivity.class, next).setup();
        // The screen's message list (a Litho RecyclerBinder) takes the history, and each message is stored for the screen.
        Field binder = ExMessagingTestActivity.class.getDeclaredField("recyclerBinder");
        binder.setAccessible(true);
        RecyclerBinder shown = (RecyclerBinder) binder.get(chat.get());
        Backend.await(() -> ChatSetup.shows(chat.get().getWindow().getDecorView(), "") && shown.getItemCount() == 2);
        for (Store.Message message : conversation.messages) {
            ExpMsgDataList stored = ChatSetup.offMain(() -> ExDbClient.getInstance(chat.get()).getAppDatabase().expMsgDataListDao().getMsgDataById(message.id));
            assertTrue(stored.getData().contains(message.text));
        }
    }

    private static ExMsgUserListFragment find(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            ExMsgUserListFragment found = fragment instanceof ExMsgUserListFragment ? (ExMsgUserListFragment) fragment : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
