package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.messagemod.activity.ExMessageSuggestedActivity;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgDataList;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Chat against the backend stand-in: the conversation list loads the user's conversations, a
 * fellow's message reaches the app over the chat socket, and a signed-in user starts a
 * conversation with a suggested fellow and sends the first message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private Backend backend;
    private Store.User me, fellow;

    private static Store.User addUser(Store store, String login, String name) throws Exception {
        Method add = Store.class.getDeclaredMethod("addUser", String.class, String.class);
        add.setAccessible(true);
        Store.User user = (Store.User) add.invoke(store, login, "secret1");
        user.name = name;
        return user;
    }

    @After
    public void closeChat() {
        ChatSetup.closeChat();
    }

    @Before
    public void signIn() throws Exception {
        backend = Backend.start();
        me = addUser(backend.store(), "mia" + System.nanoTime() + "@example.com", "Mia");
        fellow = addUser(backend.store(), "felix" + System.nanoTime() + "@example.com", "Felix");
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        session.SaveStringPref(ExApiKeys.User_ID, me.id);
        session.SaveStringPref(ExApiKeys.User_TokenKey, me.tokenKey);
        session.SaveStringPref(ExApiKeys.User_Private_Key, me.privateKey);
        session.SaveStringPref(ExApiKeys.User_FirstName, me.name);
    }

    private Store.Conversation conversationWith(Store.User user) throws Exception {
        Method conversationOf = Store.class.getDeclaredMethod("conversationOf", Store.User.class, Store.User.class);
        conversationOf.setAccessible(true);
        return (Store.Conversation) conversationOf.invoke(backend.store(), me, user);
    }

    /** Room answers off the main thread only. */
    private static <T> T offMain(Callable<T> query) {
        try {
            return DB.submit(query).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    private String textsWith(Store.User user) {
        StringBuilder texts = new StringBuilder();
        synchronized (backend.store()) {
            for (Store.Conversation conversation : backend.store().conversations) {
                if (conversation.members.contains(me) && conversation.members.contains(user)) {
                    for (Store.Message message : conversation.messages) {
                        texts.append(message.text).append('\n');
                    }
                }
            }
        }
        return texts.toString();
    }

    @Test
    public void startsConversationWithSuggestedFellowAndSendsFirstMessage() {
        // The chat token, as the conversation list (whose button opens this screen) fetches it.
        ExMessageUtils.fetchAuthToken(RuntimeEnvironment.getApplication());
        ChatSetup.await(() -> !ExSession.getInstance(RuntimeEnvironment.getApplication()).getString(ExSessionKeys.chat_auth_token).isEmpty());
        ExMessageSuggestedActivity suggested = Robolectric.buildActivity(ExMessageSuggestedActivity.class).setup().get();
        MessageModel model = new MessageModel();
        model.set_user_id(fellow.id);
        model.set_user_name(fellow.name);
        model.set_user_friends_token_key(fellow.tokenKey);

        // What a tap on a suggested fellow (MsgSuggestedElementSpec) does.
        ExMessageUtils.checkRequestFlowSuggestedUser(suggested, null, model);
        Intent[] chat = new Intent[1];
        ChatSetup.await(() -> (chat[0] = shadowOf(suggested).getNextStartedActivity()) != null);
        assertEquals(ExMessagingTestActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals("", chat[0].getStringExtra("conversation_id"));

        ExMessagingTestActivity activity = Robolectric.buildActivity(ExMessagingTestActivity.class, chat[0]).setup().get();
        EditText input = activity.findViewById(R.id.editMessageInput);
        input.setText("Hello Felix");
        activity.findViewById(R.id.IMG_send).performClick();
        ChatSetup.await(() -> textsWith(fellow).contains("Hello Felix"));

        // The emptied field hides the send button: the field keeps its place in the row, and a second message goes.
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(input.getWidth() > 540 && input.getHeight() < 300);
        input.setText("See you");
        activity.findViewById(R.id.IMG_send).performClick();
        ChatSetup.await(() -> textsWith(fellow).contains("See you"));
        assertEquals("Hello Felix\nSee you\n", textsWith(fellow));
        // With no link typed, each goes as a text message, not as a link preview (of nothing, drawn as an empty bar).
        synchronized (backend.store()) {
            for (Store.Conversation conversation : backend.store().conversations) {
                for (Store.Message message : conversation.members.contains(fellow) ? conversation.messages : new java.util.ArrayList<Store.Message>()) {
                    assertEquals(message.text, "" + ExMessageUtils.Message_Type_Text, message.type);
                }
            }
        }
    }

    @Test
    public void conversationListLoadsTheUsersConversations() throws Exception {
        // Three chats: one with a message, one without, and a group.
        Store.Conversation conversation = conversationWith(fellow);
        ChatSetup.message(conversation, fellow, "Ferry at nine");
        Store.Conversation quiet = conversationWith(addUser(backend.store(), "ravi" + System.nanoTime() + "@example.com", "Ravi"));
        Store.Conversation group = conversationWith(addUser(backend.store(), "ana" + System.nanoTime() + "@example.com", "Ana"));
        group.group = true;
        group.name = "Porto trip";
        group.members.add(fellow);
        ExMsgUserListActivity activity = ChatSetup.openChat();

        // Loaded when the list opens (its token may come before the list exists), every chat stored for the list by
        // the app, and shown (one LithoView of ConversationList: the list asks for its next page, which is empty) in the
        // fragment's frame.
        for (Store.Conversation each : new Store.Conversation[]{conversation, quiet, group}) {
            ChatSetup.await(() -> offMain(() -> ExDbClient.getInstance(activity).getAppDatabase().expMsgConversationListDao()
                    .getConversationById(each.id)) != null);
        }
        ViewGroup list = activity.findViewById(R.id.message_content_frame);
        assertNotNull(list);
        ChatSetup.await(() -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void receivesFellowsMessageOverTheChatSocket() throws Exception {
        Store.Conversation conversation = conversationWith(fellow);
        ChatSetup.openChat();
        // The loaded list starts the chat socket service (once a process: an earlier test may have started it).
        ChatSetup.connectSocket(conversation);

        // The fellow's phone writes to the conversation.
        IO.Options options = new IO.Options();
        options.query = "User_ID=" + fellow.id;
        options.transports = new String[] {WebSocket.NAME}; // sent while a socket upgrades from polling, a message can be lost (1 in 40 here)
        Socket phone = IO.socket(System.getProperty("lorrenia.socket"), options);
        phone.connect();
        ChatSetup.await(phone::connected);
        phone.emit("sendMessage", new JSONObject().put("Conversation_ID", conversation.id).put("From", fellow.id)
                .put("Temp_Msg_ID", "phone-1").put("Type", "1").put("Text", "Hi Mia"));

        ChatSetup.await(() -> !conversation.messages.isEmpty());
        String messageId = conversation.messages.get(0).id;
        ExpMsgDataList[] row = new ExpMsgDataList[1];
        ChatSetup.await(() -> (row[0] = offMain(() -> ExDbClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase()
                .expMsgDataListDao().getMsgDataById(messageId))) != null);
        assertTrue(row[0].getData().contains("Hi Mia"));
        phone.disconnect();
    }
}
