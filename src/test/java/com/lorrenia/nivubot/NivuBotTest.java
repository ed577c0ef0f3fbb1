package com.lorrenia.nivubot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The chat bot, as the home screen's Nivu button opens it (AppWallListener): a question about a city gets the bot's
 * answer from what travellers posted there, its blocks laid out one under another in the chat list, and the conversation is kept for the
 * user; a blank prompt is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NivuBotTest {

    /** In dark mode, where the bot's page keeps its white ground: the answer's like and dislike show their words, the question has no tools. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the answer's tools are drawn as a device draws them
    public void answersAQuestionAboutACityFromTravellersPosts() throws Exception {
        ExSession.getInstance(RuntimeEnvironment.getApplication()).SaveStringPref(com.lorrenia.resources.session.ExSessionKeys.dark_mode_on_off, "1");
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("mia" + System.nanoTime() + "@example.com", "secret1");
        Store.User felix = store.addUser("felix" + System.nanoTime() + "@example.com", "secret1");
        felix.name = "Felix";
        Store.User ana = store.addUser("ana" + System.nanoTime() + "@example.com", "secret1");
        ana.name = "Ana";
        Store.Post anas = store.addPost(ana);
        anas.toPlace = "Lisbon, Portugal";
        anas.text = "Pasteis in Belem";
        Store.Post post = store.addPost(felix);
        post.toPlace = "Lisbon, Portugal";
        post.text = "Tram 28 at dawn";
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        session.SaveStringPref(ExApiKeys.User_ID, me.id);
        session.SaveStringPref(ExApiKeys.User_TokenKey, me.tokenKey);
        session.SaveStringPref(ExApiKeys.User_Private_Key, me.privateKey);
        NivuBotActivityV10.SessionID = "";

        NivuBotActivityV10 activity = Robolectric.buildActivity(NivuBotActivityV10.class).setup().get();
        // A blank prompt is not sent.
        ((EditText) activity.findViewById(R.id.user_input_edit_text)).setText("   ");
        activity.findViewById(R.id.send_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        synchronized (store) {
            assertTrue(store.botTurns.isEmpty());
        }
        ((EditText) activity.findViewById(R.id.user_input_edit_text)).setText("What should I see in Lisbon?");
        activity.findViewById(R.id.send_button).performClick();
        // The prompt goes out half a second after the tap; the answer is typed out from 1.5 s after it arrives.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return !NivuBotActivityV10.messages.isEmpty() && "bot".equals(last().getSender()) && last().isAnimationComplete();
        });

        // The answer's last line as typed out on screen: what Felix posted from the city asked about.
        assertTrue(last().getAnimatedSoFar(), last().getAnimatedSoFar().contains("Felix: Tram 28 at dawn"));
        // On screen, its blocks stand one under another, each as wide as the message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView chat = activity.findViewById(R.id.chat_messages_recycler_view);
        ViewGroup blocks = chat.findViewHolderForAdapterPosition(NivuBotActivityV10.messages.size() - 1).itemView.findViewById(R.id.message_text_container);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < blocks.getChildCount(); i++) {
            View block = blocks.getChildAt(i);
            assertEquals(blocks.getWidth(), block.getWidth());
            assertTrue(block.getHeight() > 0 && (i == 0 || block.getTop() >= blocks.getChildAt(i - 1).getBottom()));
            shown.append(((TextView) block).getText());
        }
        assertTrue(shown.toString(), blocks.getWidth() > 0 && shown.toString().contains("Felix: Tram 28 at dawn") && shown.toString().contains("Ana: Pasteis in Belem"));
        View answerRow = chat.findViewHolderForAdapterPosition(NivuBotActivityV10.messages.size() - 1).itemView;
        assertTrue(com.lordador.activitys.LorreniaActivityTest.showsWord(answerRow.findViewById(R.id.NivumsgLike))
                && com.lordador.activitys.LorreniaActivityTest.showsWord(answerRow.findViewById(R.id.NivumsgDislike)));
        for (int i = 0; i < NivuBotActivityV10.messages.size(); i++) {
            if ("user".equals(NivuBotActivityV10.messages.get(i).getSender())) {
                assertTrue(!chat.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.NivumsgLike).isShown());
            }
        }
        // The answer stands within the chat list, which takes the screen between the header and the input.
        int[] list = new int[2], answer = new int[2];
        chat.getLocationOnScreen(list);
        blocks.getLocationOnScreen(answer);
        assertTrue(answer[1] + " in " + list[1] + "+" + chat.getHeight(), answer[1] >= list[1] && answer[1] < list[1] + chat.getHeight());
        synchronized (store) {
            Store.BotTurn turn = store.botTurns.get(store.botTurns.size() - 1);
            assertEquals(me, turn.user);
            assertEquals("What should I see in Lisbon?", turn.title);
            assertEquals(turn.conversationId, NivuBotActivityV10.SessionID);
            assertTrue(turn.response, turn.response.startsWith("Travellers shared this about **Lisbon, Portugal**"));
        }
    }

    /** Record -> the mic's send: the recording goes to transcribe, and what comes back is asked as the prompt. */
    @Test
    public void theMicsSendAsksWhatTheRecordingGaveBack() {
        Store store = Backend.start().store();
        signIn(store);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        NivuBotActivityV10 activity = Robolectric.buildActivity(NivuBotActivityV10.class).setup().get();
        touch(activity.findViewById(R.id.mic_button));
        TextView clock = activity.findViewById(R.id.nivuMicRecordTimer);
        Backend.await(() -> idled() && clock.getText().toString().contains("00:58"));
        touch(activity.findViewById(R.id.nivuMicRecordSend));
        Backend.await(() -> idled() && !store.botTurns.isEmpty() && "bot".equals(last().getSender()) && last().isAnimationComplete());
        synchronized (store) {
            assertTrue(store.botTurns.get(0).query, store.botTurns.get(0).query.matches("\\(\\d+\\.\\d s recorded, peak 0%\\)"));
        }
    }

    /** A new user, signed in. */
    private static void signIn(Store store) {
        com.lordador.activitys.SignedIn.as(store.addUser("mia" + System.nanoTime() + "@example.com", "secret1"));
        NivuBotActivityV10.SessionID = "";
    }

    private static boolean idled() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return true;
    }

    private static void touch(View view) {
        com.lordador.activitys.LorreniaActivityTest.touch(com.lordador.activitys.LorreniaActivityTest.laidOut(view));
    }

    private static NivuBotActivityV10.Message last() {
        return NivuBotActivityV10.messages.get(NivuBotActivityV10.messages.size() - 1);
    }
}
