package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.litho.ComponentHost;
import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.messagemod.activity.ExMsgForwardActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Forward: a message of one conversation, forwarded from the chat screen's forward bar (ExMessagingTestActivity) to
 * a fellow ticked among the recent conversations, arrives in the conversation with that fellow as a forwarded copy.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardMessageTest {

    @After
    public void closeChat() {
        ChatSetup.closeChat();
    }

    @Test
    public void forwardsAMessageToATickedRecentConversation() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), ana = ChatSetup.user(store, "Ana"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation withAna = ChatSetup.conversation(store, me, ana), withFelix = ChatSetup.conversation(store, me, felix);
        Store.Message tip = ChatSetup.message(withAna, ana, "Tram 28 at dawn");
        ChatSetup.openChat();
        ChatSetup.awaitStored(withFelix);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMsgForwardActivity.class);
        intent.putExtra("request_from", "ExMessagingTestActivity");
        intent.putExtra("messageArray", "" + new JSONArray().put(tip.id));
        ExMsgForwardActivity activity = Robolectric.buildActivity(ExMsgForwardActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Felix");
        tick(screen, "Felix").performClick();
        activity.findViewById(R.id.TXT_toolbar_start_msg).performClick();

        ChatSetup.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Store.Message forwarded = withFelix.messages.get(withFelix.messages.size() - 1);
        assertEquals("Tram 28 at dawn", forwarded.text);
        assertEquals(me.id, forwarded.from);
        assertTrue(forwarded.forwarded);
        assertEquals(1, withAna.messages.size());
    }

    /** The select icon of the list row that names the fellow: the row's tappable part that shows no text. */
    private static View tick(View screen, String name) {
        ArrayList<View> views = new ArrayList<>();
        all(screen, views);
        for (View view : views) {
            if (view.hasOnClickListeners() && view instanceof ComponentHost && ChatSetup.texts(view).isEmpty()) {
                for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                    List<String> texts = ChatSetup.texts((View) parent);
                    if (texts.contains("Ana") || texts.contains("Felix")) {
                        if (texts.contains(name) && !texts.contains(name.equals("Ana") ? "Felix" : "Ana")) {
                            return view;
                        }
                        break;
                    }
                }
            }
        }
        throw new AssertionError("No select icon in " + name + "'s row");
    }

    private static void all(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
