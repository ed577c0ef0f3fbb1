package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lordador.R;
import com.lordador.activitys.LorreniaActivityTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.messagemod.activity.ExMessageSuggestedActivity;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The fellows to start a chat with, as the conversation list's new-chat button opens them (ExMsgUserListActivity):
 * those the user follows and those who follow the user, each with how they are linked; not other users. One fellow is
 * picked (the screen takes one, a second is refused with the chat answers' text) and Start opens the chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestedFellowsTest {

    @After
    public void closeChat() {
        ChatSetup.closeChat();
    }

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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows are laid out by real text measuring
    public void startsAChatWithThePickedFellow() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix"), bo = ChatSetup.user(store, "Bo");
        synchronized (store) {
            store.fellows.add(me.id + ">" + felix.id);
            store.fellows.add(me.id + ">" + bo.id);
        }
        ChatSetup.signIn(me);
        ExMsgUserListActivity list = ChatSetup.openChat();
        // The Chat tab's new message button, and then the rows, as a finger taps them.
        ChatSetup.showChats(list);
        ChatSetup.await(() -> list.findViewById(R.id.RL_toolbar_right).getWidth() > 0);
        LorreniaActivityTest.touch(list.findViewById(R.id.RL_toolbar_right));
        ExMessageSuggestedActivity pick = ChatSetup.open(ExMessageSuggestedActivity.class, started(list, ExMessageSuggestedActivity.class));
        View screen = pick.getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Felix", "Bo");

        assertTrue(ChatSetup.texts(addIcon(screen, "Felix")).contains("Add"));
        LorreniaActivityTest.touch(addIcon(screen, "Felix"));
        ChatSetup.awaitShown(pick.recipient_group_FL, "Felix");
        // The picked fellow's mark reads Remove (a tap takes the fellow back out); the others' read Add.
        ChatSetup.await(() -> ChatSetup.texts(addIcon(screen, "Felix")).contains("Remove"));
        assertTrue(ChatSetup.texts(addIcon(screen, "Bo")).contains("Add"));
        // A second fellow is refused: the screen takes one, and says so with the text the chat answers gave.
        LorreniaActivityTest.touch(addIcon(screen, "Bo"));
        ChatSetup.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("[You can select up to 1 at a time.]", ChatSetup.texts(ShadowToast.getLatestToast().getView()).toString());
        assertEquals(ChatSetup.texts(pick.recipient_group_FL).toString(), 2, pick.recipient_group_FL.getChildCount());

        LorreniaActivityTest.touch(pick.findViewById(R.id.TXT_toolbar_start_msg));
        ChatSetup.await(() -> pick.isFinishing());
        ExMessagingTestActivity chat = ChatSetup.open(ExMessagingTestActivity.class, started(pick, ExMessagingTestActivity.class));
        ChatSetup.awaitShown(chat.getWindow().getDecorView(), "Felix");
        ((EditText) chat.findViewById(R.id.editMessageInput)).setText("Hello Felix");
        chat.findViewById(R.id.IMG_send).performClick();
        ChatSetup.await(() -> store.conversations.size() == 1 && !store.conversations.get(0).messages.isEmpty());
        assertTrue(store.conversations.get(0).members.contains(felix));
        assertEquals("Hello Felix", store.conversations.get(0).messages.get(0).text);
    }

    /** Dark mode: the new message screen's Back word reads on the plate that the code tints. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void darkModeBackWordReadsOnItsPlate() throws Exception {
        Store store = Backend.start().store();
        ChatSetup.signIn(ChatSetup.user(store, "Mia"));
        com.lorrenia.resources.session.ExSession.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .SaveStringPref(com.lorrenia.resources.session.ExSessionKeys.dark_mode_on_off, "1");
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        ChatSetup.await(() -> list.findViewById(R.id.RL_toolbar_right).getWidth() > 0);
        LorreniaActivityTest.touch(list.findViewById(R.id.RL_toolbar_right));
        ExMessageSuggestedActivity pick = ChatSetup.open(ExMessageSuggestedActivity.class, started(list, ExMessageSuggestedActivity.class));
        View back = LorreniaActivityTest.laidOut(pick.findViewById(R.id.img_toolbar_msg_back));
        android.graphics.Bitmap plate = android.graphics.Bitmap.createBitmap(back.getWidth(), back.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        back.draw(new android.graphics.Canvas(plate));
        android.widget.TextView word = (android.widget.TextView) ((android.view.ViewGroup) back.getParent()).getChildAt(1);
        assertEquals("Back", word.getText().toString());
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(word.getCurrentTextColor(), plate.getPixel(back.getWidth() / 2, back.getHeight() / 2)) >= 4.5);
    }

    /** The next screen of that class that the activity started (it starts others too, as the permission screen). */
    private static Intent started(android.app.Activity activity, Class<?> screen) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** The add icon (MsgSuggestedElementSpec's selection column) of the fellow's row. */
    private static View addIcon(View screen, String name) {
        List<View> views = new java.util.ArrayList<>();
        ChatSetup.all(screen, views);
        for (View view : views) {
            if ("Chat_New_Conversation_Add_User_Icon".equals(String.valueOf(view.getContentDescription()))
                    && ChatSetup.texts((View) view.getParent()).contains(name)) {
                return view;
            }
        }
        throw new AssertionError("No add icon for " + name);
    }
}
