package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordador.R;
import com.lordador.activitys.SignedIn;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.reflect.Method;
import java.time.Duration;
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

    @Before
    public void signIn() throws Exception {
        backend = Backend.start();
        // Retrofit as the app builds it, with this test's context (it reads the chat token through it): a test class
        // run before in this sandbox may have left it answering on the main looper, where the lists here never load.
        SignedIn.retrofitAsBuilt();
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

    /** The conversation list, as a chat notification opens it. */
    private ExMsgUserListActivity openConversationList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMsgUserListActivity.class);
        intent.putExtra("request_from", "SplashActivity");
        // Frames only as the clock moves: the pin tab's Compose animations would keep the looper busy.
        ShadowChoreographer.setPaused(true);
        ExMsgUserListActivity activity = Robolectric.buildActivity(ExMsgUserListActivity.class, intent).setup().get();
        // The pager (and with it the conversation list) is built 200 ms after onCreate.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The list loads once MsgTokenService has the chat token.
        runStartedService(MsgTokenService.class);
        return activity;
    }

    /** Runs the next service of that class the app starts, as Android would. */
    private static void runStartedService(Class<? extends Service> type) {
        Intent[] started = new Intent[1];
        Backend.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        Robolectric.buildService(type, started[0]).create().startCommand(0, 1);
    }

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
        Robolectric.buildService(MsgTokenService.class).create().startCommand(0, 1);
        Backend.await(() -> !ExSession.getInstance(RuntimeEnvironment.getApplication()).getString(ExSessionKeys.chat_auth_token).isEmpty());
        ExMessageSuggestedActivity suggested = Robolectric.buildActivity(ExMessageSuggestedActivity.class).setup().get();
        MessageModel model = new MessageModel();
        model.set_user_id(fellow.id);
        model.set_user_name(fellow.name);
        model.set_user_friends_token_key(fellow.tokenKey);

        // What a tap on a suggested fellow (MsgSuggestedElementSpec) does.
        ExMessageUtils.checkRequestFlowSuggestedUser(suggested, null, model);
        Intent[] chat = new Intent[1];
        Backend.await(() -> (chat[0] = shadowOf(suggested).getNextStartedActivity()) != null);
        assertEquals(ExMessagingTestActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals("", chat[0].getStringExtra("conversation_id"));

        ExMessagingTestActivity activity = Robolectric.buildActivity(ExMessagingTestActivity.class, chat[0]).setup().get();
        ((EditText) activity.findViewById(R.id.editMessageInput)).setText("Hello Felix");
        activity.findViewById(R.id.IMG_send).performClick();

        Backend.await(() -> textsWith(fellow).contains("Hello Felix"));
        assertEquals("Hello Felix\n", textsWith(fellow));
    }

    @Test
    public void conversationListLoadsTheUsersConversations() throws Exception {
        Store.Conversation conversation = conversationWith(fellow);
        ExMsgUserListActivity activity = openConversationList();

        // Stored for the list by the app, and shown (a LithoView of ConversationList) in the fragment's frame.
        Backend.await(() -> offMain(() -> ExDbClient.getInstance(activity).getAppDatabase().expMsgConversationListDao()
                .getConversationById(conversation.id)) != null);
        ViewGroup list = activity.findViewById(R.id.message_content_frame);
        assertNotNull(list);
        Backend.await(() -> list.getChildCount() > 0);
    }

    @Test
    public void receivesFellowsMessageOverTheChatSocket() throws Exception {
        Store.Conversation conversation = conversationWith(fellow);
        openConversationList();
        // The loaded list starts the chat socket service (once a process: an earlier test may have started it).
        ChatSetup.connectSocket(conversation);

        // The fellow's phone writes to the conversation.
        IO.Options options = new IO.Options();
        options.query = "User_ID=" + fellow.id;
        Socket phone = IO.socket(System.getProperty("lorrenia.socket"), options);
        phone.connect();
        Backend.await(phone::connected);
        phone.emit("sendMessage", new JSONObject().put("Conversation_ID", conversation.id).put("From", fellow.id)
                .put("Temp_Msg_ID", "phone-1").put("Type", "1").put("Text", "Hi Mia"));

        Backend.await(() -> !conversation.messages.isEmpty());
        String messageId = conversation.messages.get(0).id;
        ExpMsgDataList[] row = new ExpMsgDataList[1];
        Backend.await(() -> (row[0] = offMain(() -> ExDbClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase()
                .expMsgDataListDao().getMsgDataById(messageId))) != null);
        assertTrue(row[0].getData().contains("Hi Mia"));
        phone.disconnect();
    }
}
