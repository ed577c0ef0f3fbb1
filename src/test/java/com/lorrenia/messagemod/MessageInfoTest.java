/*
 * Checks that a seen receipt sent over the chat socket from the other member's side ends up listed
 * on the message info screen. The test sets up a backend with two users and a conversation, opens
 * the chat and connects its socket. It then opens a second socket as Felix's phone and emits the
 * receipt. It waits until the app's database holds a request-type "2" row for the message, builds
 * the info activity with the extras it reads, and checks the order of the texts shown.
 */
package com.lorrenia.messagemod;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.messagemod.activity.ExMsgInfoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import java.util.List;

/**
 * Message info: the fellow's phone tells the chat socket that it saw the user's message; the app stores the receipt,
 * and the info screen (the message menu's "Info", ExMessagingTestActivity) lists the fellow under "Seen".
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInfoTest {

    /**
     * JUnit runs this after each test, pass or fail, so the chat opened by the test is closed
     * again.
     */
    @After
    public void closeChat() {
        ChatSetup.closeChat();
    }

    @Test
    public void listsTheFellowWhoSawTheMessage() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        Store.Message sent = ChatSetup.message(conversation, me, "See you at the tram");
        ChatSetup.openChat();
        ChatSetup.connectSocket(conversation);

        IO.Options options = new IO.Options();
        // The connection query names Felix's id as the connecting user.
        options.query = "User_ID=" + felix.id;
        options.transports = new String[] {WebSocket.NAME}; // sent while a socket upgrades from polling, a message can be lost (1 in 40 here)
        Socket phone = IO.socket(System.getProperty("lorrenia.socket"), options);
        phone.connect();
        // The receipt is emitted only once this socket reports it is connected.
        ChatSetup.await(phone::connected);
        // The "2" here is the same request type the database query below filters on, so the wait
        // that follows ends when this receipt is stored.
        phone.emit("MsgDeliverNSeen", new JSONObject().put("Conversation_ID", conversation.id).put("_id", sent.id)
                .put("User_ID", felix.id).put("Request_Type", "2"));
        // The query runs through offMain, off the main thread, and the wait ends once at least one
        // row exists for this message id and request type.
        ChatSetup.await(() -> !ChatSetup.offMain(() -> ExDbClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase()
                .expMsgInfoDao().getMsgInfoByRequestType(sent.id, "2")).isEmpty());
        // The phone socket is dropped once the receipt is stored, before the info screen is built.
        phone.disconnect();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMsgInfoActivity.class);
        intent.putExtra("conversation_names", "Felix");
        intent.putExtra("conversation_user_profile_ic", "");
        intent.putExtra("conversation_id", conversation.id);
        // The "" + turns the JSON object into its text, so the activity receives msgDataObj as a
        // string.
        intent.putExtra("msgDataObj", "" + new JSONObject().put("_id", sent.id).put("Conversation_ID", conversation.id)
                .put("From", me.id).put("Type", "1").put("Text", sent.text).put("User_FirstName", "Mia").put("Message_DateTime", sent.dateTime));
        intent.putExtra("msgId", sent.id);
        intent.putExtra("is_conversation_group", false);
        ExMsgInfoActivity activity = Robolectric.buildActivity(ExMsgInfoActivity.class, intent).setup().get();

        ViewGroup frame = activity.findViewById(R.id.info_content_frame);
        // Waits for "Delivered" to appear in the frame, which shows the receipt list has been
        // drawn.
        ChatSetup.await(() -> ChatSetup.shows(frame, "Delivered"));
        List<String> texts = ChatSetup.texts(frame);
        // indexOf gives -1 for a missing text, so the check needs all three present: for example,
        // "Seen" at 2, "Felix" at 3 and "Delivered" at 4 pass, while "Felix" missing gives -1 and
        // fails seen < fellow.
        int seen = texts.indexOf("Seen"), fellow = texts.indexOf("Felix"), delivered = texts.indexOf("Delivered");
        assertTrue(texts.toString(), seen >= 0 && seen < fellow && fellow < delivered);
    }
}
