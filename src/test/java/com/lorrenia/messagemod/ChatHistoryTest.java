package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lordador.R;
import com.lordador.activitys.LorreniaActivityTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgDataList;
import com.lorrenia.backend.Store;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A conversation opened by a finger on its row in the chat list opens the chat screen with the conversation's earlier
 * messages (getAllMessagesV2), oldest at the top and the newest at the foot, where the screen opens; the user's kudos on
 * them are listed, kept and told to the other member; a reply shows the message it quotes, sent and in the history.
 */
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows are laid out by real text measuring
    public void chatScreenShowsTheEarlierMessagesOldestFirstAndOpensAtTheNewest() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        String[] history = {"Tram 28 at dawn", "See you at the tram", "Ferry at nine", "I will bring the map", "Lunch in Belem?",
                "Yes, pasteis", "Are you at the harbour?"};
        for (int i = 0; i < history.length; i++) {
            ChatSetup.message(conversation, i % 2 == 0 ? felix : me, history[i]);
        }
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Felix");
        LorreniaActivityTest.touch(ChatSetup.tappable(rows, "Felix", false));
        chat = Robolectric.buildActivity(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        View screen = chat.get().getWindow().getDecorView();

        // The screen opens at its foot on the newest message, the ones before it above it in the order they came.
        ChatSetup.awaitShown(screen, "Are you at the harbour?");
        View newest = ChatSetup.tappable(screen, "Are you at the harbour?", true), messages = chat.get().findViewById(R.id.message_content_frame);
        int[] at = new int[2], frame = new int[2];
        newest.getLocationInWindow(at);
        messages.getLocationInWindow(frame);
        assertTrue(at[1] + newest.getHeight() <= frame[1] + messages.getHeight());
        List<String> shown = new ArrayList<>(ChatSetup.texts(screen));
        shown.retainAll(Arrays.asList(history));
        assertEquals(Arrays.asList(history).subList(history.length - shown.size(), history.length), shown);
        // Each message is stored for the screen.
        for (Store.Message message : conversation.messages) {
            ExpMsgDataList stored = ChatSetup.offMain(() -> ExDbClient.getInstance(chat.get()).getAppDatabase().expMsgDataListDao().getMsgDataById(message.id));
            assertTrue(stored.getData().contains(message.text));
        }
    }

    /**
     * A finger on "Kudos" under the fellow's message: the kudos the history lists as the user's are taken back; given again,
     * they are kept and reach the fellow with the message.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void kudosOnAMessageAreKeptAndReachTheFellow() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        Store.Message hi = ChatSetup.message(conversation, felix, "Hi Mia");
        hi.kudos.put(me.id, 1);
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        ChatSetup.connectSocket(conversation);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Felix");
        LorreniaActivityTest.touch(ChatSetup.tappable(rows, "Felix", false));
        chat = Robolectric.buildActivity(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        View screen = chat.get().getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Hi Mia");
        // Felix's phone, in the chat.
        IO.Options options = new IO.Options();
        options.query = "User_ID=" + felix.id;
        options.transports = new String[] {WebSocket.NAME}; // sent while a socket upgrades from polling, a message can be lost (1 in 40 here)
        Socket phone = IO.socket(System.getProperty("lorrenia.socket"), options);
        List<JSONObject> told = new java.util.concurrent.CopyOnWriteArrayList<>();
        phone.on(conversation.id, args -> told.add((JSONObject) args[0]));
        phone.connect();
        ChatSetup.await(phone::connected);

        LorreniaActivityTest.touch(ChatSetup.tappable(screen, "Kudos", false));
        ChatSetup.await(() -> told.size() == 1);
        assertFalse(hi.kudos.containsKey(me.id));
        // The screen redraws the message from what it is told, and its list scrolls to it: the next tap waits for that.
        for (int frame = 0; frame < 50; frame++) {
            ChatSetup.shows(screen, "Hi Mia");
        }
        LorreniaActivityTest.touch(ChatSetup.tappable(screen, "Kudos", false));
        ChatSetup.await(() -> told.size() == 2);
        assertTrue(hi.kudos.containsKey(me.id));
        assertEquals("Hi Mia", told.get(1).getString("Text"));
        assertEquals(me.id, told.get(1).getJSONArray("Kudos").getString(0));
        phone.disconnect();
    }

    /**
     * A finger holds the fellow's message, picks Reply and sends an answer: the answer shows the quoted message above it,
     * the fellow's phone gets the quote with it, and the chat opened again from its row shows the quote from the history.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReplyShowsTheQuotedMessageToBothAndAfterReopening() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        ChatSetup.message(conversation, felix, "Ferry at nine");
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        ChatSetup.connectSocket(conversation);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Felix");
        // Felix's phone.
        IO.Options options = new IO.Options();
        options.query = "User_ID=" + felix.id;
        options.transports = new String[] {WebSocket.NAME};
        Socket phone = IO.socket(System.getProperty("lorrenia.socket"), options);
        List<JSONObject> told = new java.util.concurrent.CopyOnWriteArrayList<>();
        phone.on(felix.id, args -> told.add((JSONObject) args[0]));
        phone.connect();
        ChatSetup.await(phone::connected);
        LorreniaActivityTest.touch(ChatSetup.tappable(rows, "Felix", false));
        ExMessagingTestActivity chat = ChatSetup.open(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity());
        View screen = chat.getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Ferry at nine");

        LorreniaActivityTest.hold(ChatSetup.tappable(screen, "Ferry at nine", true));
        ChatSetup.pick("Reply");
        // typed key by key (a paste of more than two words is taken out again)
        for (char key : "On my way".toCharArray()) {
            ((android.widget.EditText) chat.findViewById(R.id.editMessageInput)).getText().append(key);
        }
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(chat.findViewById(R.id.IMG_send)));
        ChatSetup.await(() -> told.size() == 1);
        assertEquals("Ferry at nine", told.get(0).getJSONObject("Reply_Data").getString("Text"));
        ChatSetup.await(() -> java.util.Collections.frequency(ChatSetup.texts(screen), "Ferry at nine") == 2 && ChatSetup.shows(screen, "On my way"));
        phone.disconnect();
        // The server's copy takes the sending one's place as frames are drawn.
        for (int frame = 0; frame < 50; frame++) {
            ChatSetup.shows(screen, "On my way");
        }

        chat.finish();
        ChatSetup.awaitShown(rows, "Felix");
        LorreniaActivityTest.touch(ChatSetup.tappable(rows, "Felix", false));
        View reopened = ChatSetup.open(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity()).getWindow().getDecorView();
        ChatSetup.await(() -> java.util.Collections.frequency(ChatSetup.texts(reopened), "Ferry at nine") == 2 && ChatSetup.shows(reopened, "On my way"));
    }
}
