package com.lorrenia.nivubot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The chat bot, as the home screen's Nivu button opens it (AppWallListener): a question about a city gets the bot's
 * answer from what travellers posted there, and the conversation is kept for the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class NivuBotTest {

    @Test
    public void answersAQuestionAboutACityFromTravellersPosts() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("mia" + System.nanoTime() + "@example.com", "secret1");
        Store.User felix = store.addUser("felix" + System.nanoTime() + "@example.com", "secret1");
        felix.name = "Felix";
        Store.Post post = store.addPost(felix);
        post.toPlace = "Lisbon, Portugal";
        post.text = "Tram 28 at dawn";
        ExSession session = ExSession.getInstance(RuntimeEnvironment.getApplication());
        session.SaveStringPref(ExApiKeys.User_ID, me.id);
        session.SaveStringPref(ExApiKeys.User_TokenKey, me.tokenKey);
        session.SaveStringPref(ExApiKeys.User_Private_Key, me.privateKey);
        NivuBotActivityV10.SessionID = "";

        NivuBotActivityV10 activity = Robolectric.buildActivity(NivuBotActivityV10.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_input_edit_text)).setText("What should I see in Lisbon?");
        activity.findViewById(R.id.send_button).performClick();
        // The prompt goes out half a second after the tap; the answer is typed out from 1.5 s after it arrives.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return !NivuBotActivityV10.messages.isEmpty() && "bot".equals(last().getSender()) && last().isAnimationComplete();
        });

        // The answer's last line as typed out on screen: what Felix posted from the city asked about.
        assertTrue(last().getAnimatedSoFar(), last().getAnimatedSoFar().contains("Felix: Tram 28 at dawn"));
        synchronized (store) {
            Store.BotTurn turn = store.botTurns.get(store.botTurns.size() - 1);
            assertEquals(me, turn.user);
            assertEquals("What should I see in Lisbon?", turn.title);
            assertEquals(turn.conversationId, NivuBotActivityV10.SessionID);
            assertTrue(turn.response, turn.response.startsWith("Travellers shared this about **Lisbon, Portugal**"));
        }
    }

    private static NivuBotActivityV10.Message last() {
        return NivuBotActivityV10.messages.get(NivuBotActivityV10.messages.size() - 1);
    }
}
