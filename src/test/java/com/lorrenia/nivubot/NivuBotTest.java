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

    /**
     * An answer's LIKE and DISLIKE (each sent 3 s after the tap) are kept for it; MORE -> Report opens the report sheet,
     * whose CLOSE closes it; MORE -> Report again -> a reason -> Submit
     * (within reach on the short screen) keeps the report and shows the stand-in's thanks; the reopened chat shows the choices.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the sheet is laid out by real text measuring
    public void anAnswersLikeDislikeAndReportAreKept() {
        Store store = Backend.start().store();
        Store.User me = signIn(store);
        NivuBotActivityV10 activity = Robolectric.buildActivity(NivuBotActivityV10.class).setup().get();
        ask(activity, "What should I see in Lisbon?");
        ask(activity, "And in Porto?");
        touch(row(activity, answers().get(0)).findViewById(R.id.NivumsgLike));
        Backend.await(() -> idled() && "1".equals(store.botTurns.get(0).likeDislike));
        touch(row(activity, answers().get(1)).findViewById(R.id.NivumsgDislike));
        Backend.await(() -> idled() && "2".equals(store.botTurns.get(1).likeDislike));

        touch(row(activity, answers().get(1)).findViewById(R.id.NivumsgThreeDot));
        View report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupContainer);
        assertEquals("Report", ((TextView) report.findViewById(R.id.reportText)).getText().toString());
        touch(report);
        android.app.Dialog closed = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        touch(closed.findViewById(R.id.toolbar_cross));
        assertTrue(!closed.isShowing());
        touch(row(activity, answers().get(1)).findViewById(R.id.NivumsgThreeDot));
        touch(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupContainer));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Backend.await(() -> idled() && find(sheet.findViewById(R.id.recyclerView), "Spam") != null);
        touch(find(sheet.findViewById(R.id.recyclerView), "Spam"));
        touch(sheet.findViewById(R.id.toolbar_reportSubmit));
        Backend.await(() -> idled() && !store.botReports.isEmpty());
        synchronized (store) {
            String[] kept = store.botReports.get(0);
            assertEquals(me.id + " " + store.botTurns.get(1).conversationId + " 1", kept[0] + " " + kept[1] + " " + kept[3]);
        }
        // The thanks shows once the answer reaches the app (a frame after the stand-in kept the report).
        Backend.await(() -> idled() && "Thanks, we will review this answer".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // Reopened from Chats, the answers show the choices.
        activity.finish();
        NivuBotActivityV10.SessionID = "";
        NivuBotActivityV10 again = Robolectric.buildActivity(NivuBotActivityV10.class).setup().get();
        touch(again.findViewById(R.id.aiChatIcon));
        com.lordador.activitys.LorreniaActivityTest.touch(chat(again, "What should I see in Lisbon?"));
        Backend.await(() -> idled() && answers().size() == 2);
        assertEquals("1,2", NivuBotActivityV10.messages.get(answers().get(0)).getLike_Dislike() + "," + NivuBotActivityV10.messages.get(answers().get(1)).getLike_Dislike());
        View first = row(again, answers().get(0)), second = row(again, answers().get(1));
        assertEquals("true false false true", blue(first.findViewById(R.id.NivumsgLike)) + " " + blue(first.findViewById(R.id.NivumsgDislike))
                + " " + blue(second.findViewById(R.id.NivumsgLike)) + " " + blue(second.findViewById(R.id.NivumsgDislike)));
    }

    /** A like and, within its 3 s, a dislike of another answer are both kept; a report names the answer the server gave. */
    @Test
    public void choicesOfTwoAnswersWithinTheWaitAndAReportReachTheAnswers() {
        Store store = Backend.start().store();
        signIn(store);
        NivuBotActivityV10 activity = Robolectric.buildActivity(NivuBotActivityV10.class).setup().get();
        ask(activity, "What should I see in Lisbon?");
        ask(activity, "And in Porto?");
        touch(row(activity, answers().get(0)).findViewById(R.id.NivumsgLike));
        touch(row(activity, answers().get(1)).findViewById(R.id.NivumsgDislike));
        Backend.await(() -> idled() && "2".equals(store.botTurns.get(1).likeDislike));
        assertEquals("1", store.botTurns.get(0).likeDislike);

        touch(row(activity, answers().get(1)).findViewById(R.id.NivumsgThreeDot));
        touch(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupContainer));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Backend.await(() -> idled() && find(sheet.findViewById(R.id.recyclerView), "Spam") != null);
        touch(find(sheet.findViewById(R.id.recyclerView), "Spam"));
        touch(sheet.findViewById(R.id.toolbar_reportSubmit));
        Backend.await(() -> idled() && !store.botReports.isEmpty());
        synchronized (store) {
            assertEquals(store.botTurns.get(1).id, store.botReports.get(0)[2]);
        }
    }

    /**
     * Chats: a held row opens its popup (Rename, Delete); a renamed chat and a deleted one change the list and the Store
     * (the Delete question names the signed-in user);
     * three typed letters list the chats holding them, letters no chat holds list none.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the popup's words are drawn as a device draws them
    public void chatsAreRenamedSearchedAndDeleted() {
        Store store = Backend.start().store();
        signIn(store);
        com.lordador.activitys.ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_FirstName, "Mia"); // as a login keeps it
        NivuBotActivityV10 activity = Robolectric.buildActivity(NivuBotActivityV10.class).setup().get();
        ask(activity, "What should I see in Lisbon?");
        touch(activity.findViewById(R.id.img_new_chat_session));
        ask(activity, "What about Porto?");
        String lisbon = store.botTurns.get(0).conversationId, porto = store.botTurns.get(1).conversationId;
        touch(activity.findViewById(R.id.aiChatIcon));

        android.widget.PopupWindow popup = holdRow(activity, "What should I see in Lisbon?");
        assertTrue(popup.isShowing() && com.lordador.activitys.LorreniaActivityTest.showsWord(popup.getContentView()));
        assertEquals("Delete Rename", ((TextView) popup.getContentView().findViewById(R.id.menu_delete)).getText() + " "
                + ((TextView) popup.getContentView().findViewById(R.id.menu_rename)).getText());
        touch(popup.getContentView().findViewById(R.id.menu_rename));
        android.app.Dialog rename = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editTitle)).setText("Lisbon trip");
        touch(rename.findViewById(R.id.txtDone));
        Backend.await(() -> idled() && "Lisbon trip".equals(store.botTitles.get(lisbon)));
        assertTrue(chat(activity, "Lisbon trip").isShown());

        EditText search = activity.findViewById(R.id.editSearchKey);
        search.setText("rib");
        Backend.await(() -> idled() && chats(activity).equals("[What about Porto?]"));
        search.setText("zqx");
        Backend.await(() -> idled() && chats(activity).equals("[]"));
        search.setText("");
        Backend.await(() -> idled() && chats(activity).equals("[What about Porto?, Lisbon trip]"));

        touch(holdRow(activity, "What about Porto?").getContentView().findViewById(R.id.menu_delete));
        android.app.Dialog delete = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Mia, Are you sure want to delete this conversation?", ((TextView) delete.findViewById(R.id.txtLoginUserName)).getText().toString());
        touch(delete.findViewById(R.id.txtYes));
        Backend.await(() -> idled() && chats(activity).equals("[Lisbon trip]"));
        synchronized (store) {
            assertTrue(store.botTurns.stream().noneMatch(turn -> turn.conversationId.equals(porto)));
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

    /** A new user, signed in; Ana posted about Lisbon, Felix about Porto. */
    private static Store.User signIn(Store store) {
        Store.User me = store.addUser("mia" + System.nanoTime() + "@example.com", "secret1");
        Store.User ana = store.addUser("ana" + System.nanoTime() + "@example.com", "secret1"), felix = store.addUser("felix" + System.nanoTime() + "@example.com", "secret1");
        ana.name = "Ana";
        felix.name = "Felix";
        Store.Post lisbon = store.addPost(ana);
        lisbon.toPlace = "Lisbon, Portugal";
        lisbon.text = "Tram 28 at dawn";
        Store.Post porto = store.addPost(felix);
        porto.toPlace = "Porto, Portugal";
        porto.text = "Ribeira at night";
        com.lordador.activitys.SignedIn.as(me);
        NivuBotActivityV10.SessionID = "";
        return me;
    }

    /** Types the question and taps send; done once the answer is typed out. */
    private static void ask(NivuBotActivityV10 activity, String question) {
        int asked = answers().size();
        ((EditText) activity.findViewById(R.id.user_input_edit_text)).setText(question);
        touch(activity.findViewById(R.id.send_button));
        Backend.await(() -> idled() && answers().size() > asked && "bot".equals(last().getSender()) && last().isAnimationComplete());
    }

    /** The positions of the bot's answers in the chat (answered ones: typed out or from the history). */
    private static java.util.List<Integer> answers() {
        java.util.List<Integer> answers = new java.util.ArrayList<>();
        for (int i = 0; i < NivuBotActivityV10.messages.size(); i++) {
            if ("bot".equals(NivuBotActivityV10.messages.get(i).getSender()) && !NivuBotActivityV10.messages.get(i).isTypingIndicator()) {
                answers.add(i);
            }
        }
        return answers;
    }

    /** The chat's row at the position, scrolled into view. */
    private static View row(NivuBotActivityV10 activity, int position) {
        RecyclerView chat = activity.findViewById(R.id.chat_messages_recycler_view);
        chat.scrollToPosition(position);
        idled();
        return chat.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The Chats drawer's row titled so, once the drawer stands open: a finger put on a drawer still settling (even at its
     * last step) takes the drawer, and the row's tap or hold does not run.
     */
    private static TextView chat(NivuBotActivityV10 activity, String title) {
        androidx.drawerlayout.widget.DrawerLayout drawer = activity.findViewById(R.id.nivuDrawerLayout);
        Backend.await(() -> {
            View row = idled() ? find(activity.findViewById(R.id.right_drawer), title) : null;
            return row != null && row.isShown() && row.getWidth() > 0 && drawer.isDrawerOpen(android.view.Gravity.END);
        });
        return (TextView) find(activity.findViewById(R.id.right_drawer), title);
    }

    /** A finger held on the Chats row (held again if the drawer rebuilt its rows under the finger) until its popup shows. */
    private static android.widget.PopupWindow holdRow(NivuBotActivityV10 activity, String title) {
        Backend.await(() -> {
            com.lordador.activitys.LorreniaActivityTest.hold(chat(activity, title));
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The Chats drawer's rows' titles (its date headers left out). */
    private static String chats(NivuBotActivityV10 activity) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        ViewGroup drawer = activity.findViewById(R.id.right_drawer);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (!(drawer.getChildAt(i) instanceof com.lorrenia.resources.customeview.TextViewBoldFont)) {
                titles.add(((TextView) drawer.getChildAt(i)).getText().toString());
            }
        }
        return titles.toString();
    }

    private static View find(View view, String word) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(word)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean idled() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return true;
    }

    private static void touch(View view) {
        com.lordador.activitys.LorreniaActivityTest.touch(com.lordador.activitys.LorreniaActivityTest.laidOut(view));
    }

    /** Whether the view as drawn shows the app's blue (a chosen like or dislike). */
    private static boolean blue(View view) {
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(com.lordador.activitys.LorreniaActivityTest.laidOut(view).getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (drawn.getPixel(x, y) == 0xFF1E88E5) {
                    return true;
                }
            }
        }
        return false;
    }

    private static NivuBotActivityV10.Message last() {
        return NivuBotActivityV10.messages.get(NivuBotActivityV10.messages.size() - 1);
    }
}
