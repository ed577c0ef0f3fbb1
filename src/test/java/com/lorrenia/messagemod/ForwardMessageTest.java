/*
 * Drives the forward screen (ExMsgForwardActivity) against the Backend's store. Each test seeds
 * users, conversations and messages, then reaches the forward screen in one of two ways: a
 * hand-built intent carrying "request_from" and a JSON array of message ids or the wall's spread
 * data, or the chat screen's forward bar. It ticks recipients and presses the toolbar's send, then
 * reads the store's conversations to see what arrived and with which flags. tick finds a row's
 * select icon by the words its mark shows, and the other tests reuse it. forwardMode, menu,
 * hasMark and markColour serve the two-message test, whose chat rows are Litho hosts mounted as
 * their layouts arrive. closeChat runs after every test.
 */
package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentHost;
import com.facebook.litho.ComponentTree;
import com.lordador.R;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.createLorrenia.NewPostFromHomeTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgForwardActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Forward: a message of one conversation, forwarded from the chat screen's forward bar (ExMessagingTestActivity) to
 * a fellow ticked among the recent conversations, arrives in the conversation with that fellow as a forwarded copy;
 * the fellows are suggested below, others are found by search; a post spread on chat from the wall arrives as a
 * post's card. Two messages picked on the chat screen (held, Forward, a finger on another's mark) go to two fellows.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardMessageTest {

    @After
    public void closeChat() {
        // JUnit runs this after each test, whether it passed or failed, so it also runs for tests
        // that never opened a chat.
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
        // The forward screen is opened only after awaitStored returns for the conversation it must
        // list as recent.
        ChatSetup.awaitStored(withFelix);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMsgForwardActivity.class);
        intent.putExtra("request_from", "ExMessagingTestActivity");
        // "messageArray" is a JSON array of message ids passed as its string form; here it holds
        // one id.
        intent.putExtra("messageArray", "" + new JSONArray().put(tip.id));
        ExMsgForwardActivity activity = Robolectric.buildActivity(ExMsgForwardActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Felix");
        tick(screen, "Felix").performClick();
        // TXT_toolbar_start_msg is the toolbar's send. It forwards to every ticked row.
        activity.findViewById(R.id.TXT_toolbar_start_msg).performClick();

        ChatSetup.await(activity::isFinishing);
        // After the screen finishes, its result must be RESULT_OK. The copy is the newest message
        // of the target conversation.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Store.Message forwarded = withFelix.messages.get(withFelix.messages.size() - 1);
        assertEquals("Tram 28 at dawn", forwarded.text);
        // The copy's sender is the signed-in user, not the original author.
        assertEquals(me.id, forwarded.from);
        assertTrue(forwarded.forwarded);
        // The source conversation still holds only its one message, so forwarding adds a copy and
        // moves nothing.
        assertEquals(1, withAna.messages.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chat's rows are laid out by real text measuring
    public void forwardsTwoMessagesPickedByTheirMarksToTwoFellows() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix"), ana = ChatSetup.user(store, "Ana"),
                bo = ChatSetup.user(store, "Bo");
        ChatSetup.signIn(me);
        Store.Conversation withFelix = ChatSetup.conversation(store, me, felix), withAna = ChatSetup.conversation(store, me, ana),
                withBo = ChatSetup.conversation(store, me, bo);
        ChatSetup.message(withFelix, felix, "Ferry at nine");
        ChatSetup.message(withFelix, me, "I will bring the map");
        ChatSetup.message(withFelix, felix, "Are you at the harbour?");
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Felix");
        LorreniaActivityTest.touch(ChatSetup.tappable(rows, "Felix", false));
        ExMessagingTestActivity chat = ChatSetup.open(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity());
        View screen = chat.getWindow().getDecorView();
        TextView count = chat.findViewById(R.id.txtMsgSelectedForward);
        // All three bubbles must be on screen before any hold, since forwardMode looks them up by
        // text.
        ChatSetup.awaitShown(screen, "Ferry at nine", "I will bring the map", "Are you at the harbour?");

        // Held, Forward: the held message is picked; a finger on another's mark picks it too, its mark drawn picked.
        forwardMode(screen, "Are you at the harbour?");
        // The held message counts as the first pick, so the bar's count reads "1 Selected" before
        // any tick is touched.
        ChatSetup.awaitShown(screen, "1 Selected");
        assertEquals(PICKED, markColour(screen, "Are you at the harbour?"));
        // The unpicked colour is sampled before the tap; the check after the wait proves it
        // differs from PICKED, so the colour comparison really tells the two states apart.
        int notPicked = markColour(screen, "I will bring the map");
        LorreniaActivityTest.touch(tick(screen, "I will bring the map"));
        // The condition needs both the counter text and the mark's drawn colour, because the
        // counter can update before the row is redrawn.
        ChatSetup.await(() -> "2 Selected".contentEquals(count.getText()) && markColour(screen, "I will bring the map") == PICKED);
        assertTrue(notPicked != PICKED);
        // Cancel leaves the selection, the marks go.
        LorreniaActivityTest.touch(chat.findViewById(R.id.txtMsgSelectedForwardCancel));
        ChatSetup.await(() -> !chat.findViewById(R.id.linForwardMsgView).isShown() && !hasMark(screen, "I will bring the map")
                && !hasMark(screen, "Are you at the harbour?"));

        // Again, both unpicked: Forward says to select a message first.
        forwardMode(screen, "Are you at the harbour?");
        LorreniaActivityTest.touch(tick(screen, "Are you at the harbour?"));
        ChatSetup.awaitShown(screen, "0 Selected");
        LorreniaActivityTest.touch(chat.findViewById(R.id.txtMsgSelectedForwardSend));
        assertEquals("Select a message to forward.", ShadowToast.getTextOfLatestToast());
        // Drains every intent the chat has started so far; none may target the forward screen,
        // since sending with nothing picked only shows the toast.
        for (Intent started; (started = shadowOf(chat).getNextStartedActivity()) != null; ) { // the forward screen is not among them
            assertFalse(started.toString(), ExMsgForwardActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        // Both marks touched in turn bring the count from 0 to 2 before send.
        LorreniaActivityTest.touch(tick(screen, "Are you at the harbour?"));
        LorreniaActivityTest.touch(tick(screen, "I will bring the map"));
        ChatSetup.awaitShown(screen, "2 Selected");
        LorreniaActivityTest.touch(chat.findViewById(R.id.txtMsgSelectedForwardSend));

        // The forward screen: Ana and Bo ticked, both get the two messages.
        ExMsgForwardActivity forward = ChatSetup.open(ExMsgForwardActivity.class, shadowOf(chat).getNextStartedActivity());
        View fellows = forward.getWindow().getDecorView();
        ChatSetup.awaitShown(fellows, "Ana", "Bo");
        // Send with nobody picked does nothing: the screen stays.
        LorreniaActivityTest.touch(forward.findViewById(R.id.TXT_toolbar_start_msg));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(forward.isFinishing());
        LorreniaActivityTest.touch(tick(fellows, "Ana"));
        LorreniaActivityTest.touch(tick(fellows, "Bo"));
        LorreniaActivityTest.touch(forward.findViewById(R.id.TXT_toolbar_start_msg));
        // Each of the two ticked conversations started empty and must end with exactly the two
        // forwarded messages.
        ChatSetup.await(() -> withAna.messages.size() == 2 && withBo.messages.size() == 2);
        for (Store.Conversation each : new Store.Conversation[]{withAna, withBo}) {
            List<String> texts = new ArrayList<>();
            // Every message that arrives must carry the forwarded flag, not just one of them.
            for (Store.Message message : each.messages) {
                texts.add(message.text);
                assertTrue(message.forwarded);
            }
            // containsAll keeps the check independent of the order in which the two copies were
            // stored.
            assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("I will bring the map", "Are you at the harbour?")));
        }
        // The source chat keeps its three messages unchanged.
        assertEquals(3, withFelix.messages.size());
    }

    /** The colour of a picked message's mark (its placeholder art, checked.png). */
    private static final int PICKED = 0xFFB4D861;

    /**
     * A finger held on the message, then on Forward in its menu: the forward bar. The rows are laid out off the main
     * thread and mounted as each layout comes in, and a row remounted under the finger ends the press: the finger holds
     * once the layouts are done and the row stays drawn, and holds again (as a user does) while no menu opens.
     */
    private static void forwardMode(View screen, String message) {
        // Each pass makes one hold and ends once menu() finds a dialog offering Forward. The
        // assertion allows five holds: on the sixth pass hold is 6 and the test fails with "No
        // menu after 5 holds".
        for (int hold = 1; menu() == null; hold++) {
            assertTrue("No menu after " + (hold - 1) + " holds on " + message, hold <= 5);
            // One-element arrays let the lambda keep state across polls: the bubble seen last time
            // and how many polls in a row returned it.
            View[] bubble = {null};
            int[] frames = {0};
            ChatSetup.await(() -> {
                // Runs the Litho layout thread's queued work, so background layouts finish and can
                // be mounted on the main thread.
                shadowOf(ComponentTree.getDefaultLayoutThreadLooper()).idle();
                // Null when the row already shows a mark (forward mode is on) or the text is not
                // on screen. Otherwise it is the tappable bubble holding the message.
                View now = hasMark(screen, message) || !ChatSetup.texts(screen).contains(message) ? null : ChatSetup.tappable(screen, message, true);
                // Counts consecutive polls that return the same attached view; any remount or null
                // resets it to 0. For example, polls returning A, A, B, B, B, B, B, B give 0, 1,
                // 0, 1, 2, 3, 4, 5, and the wait ends on the last B.
                frames[0] = now != null && now == bubble[0] && now.isAttachedToWindow() ? frames[0] + 1 : 0;
                bubble[0] = now;
                return frames[0] == 5;
            });
            // The hold goes to the bubble that stayed put over the last five polls. The 100 ms
            // idle after it gives the menu dialog time to show before menu() is checked again.
            LorreniaActivityTest.hold(bubble[0]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Forward is found by its text inside the menu's window, not by id.
        LorreniaActivityTest.touch(ChatSetup.tappable(menu(), "Forward", false));
        ChatSetup.await(() -> screen.findViewById(R.id.linForwardMsgView).isShown());
    }

    /** The message's menu (the dialog shown last that still shows, offering Forward), or null. */
    private static View menu() {
        // Keeps the last dialog in shown order that is still showing, skipping ones already
        // dismissed.
        android.app.Dialog last = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            last = dialog.isShowing() ? dialog : last;
        }
        // A showing dialog without the word Forward counts as no menu, so an unrelated dialog does
        // not end forwardMode's loop.
        return last != null && ChatSetup.texts(last.getWindow().getDecorView()).contains("Forward") ? last.getWindow().getDecorView() : null;
    }

    private static boolean hasMark(View screen, String message) {
        // tick throws AssertionError when the row has no select icon, and that is turned into
        // false here.
        try {
            tick(screen, message);
            return true;
        } catch (AssertionError none) {
            return false;
        }
    }

    /** The colour the message's mark is drawn in (its placeholder's). */
    private static int markColour(View screen, String message) {
        // Throws through tick when the row has no mark, so callers first make sure forward mode is
        // on.
        View mark = tick(screen, message);
        // A bitmap the size of the mark; the mark must already be laid out, since
        // Bitmap.createBitmap rejects a zero width or height.
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(mark.getWidth(), mark.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        mark.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(1, 1); // its corner: the word lies in the middle
    }

    /** The select icon of the list row that names the user: the row's tappable part that shows no text but its mark's word. */
    static View tick(View screen, String name) {
        ArrayList<View> views = new ArrayList<>();
        // Gathers every view under the screen, so icons on any row can be checked.
        ChatSetup.all(screen, views);
        // The four words a mark may show, read from resources. A clickable host qualifies when
        // every text it shows is among them. A host showing no text also passes, since containsAll
        // of an empty list is true.
        List<String> marks = List.of(screen.getContext().getString(com.lorrenia.resources.R.string.lay_w_add),
                screen.getContext().getString(com.lorrenia.resources.R.string.lay_w_remove),
                screen.getContext().getString(com.lorrenia.resources.R.string.lay_pick),
                screen.getContext().getString(com.lorrenia.resources.R.string.lay_picked));
        for (View view : views) {
            if (view.hasOnClickListeners() && view instanceof ComponentHost && marks.containsAll(ChatSetup.texts(view))) {
                View row = view;
                // Climbs from the icon to the row, the ancestor just below the RecyclerView. With
                // no RecyclerView above it, the climb stops at the top view.
                while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                // The first qualifying icon, in tree order, whose row shows the name is returned.
                if (ChatSetup.texts(row).contains(name)) {
                    return view;
                }
            }
        }
        throw new AssertionError("No select icon in " + name + "'s row");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the suggestions are laid out by real text measuring
    public void suggestsTheUsersFellowsBelowTheRecentChats() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix"), ana = ChatSetup.user(store, "Ana");
        ChatSetup.user(store, "Zoe");
        // The fellows entry is the signed-in user's id, ">", and the other user's id, added under
        // the store's lock.
        synchronized (store) {
            store.fellows.add(me.id + ">" + ana.id);
        }
        ChatSetup.signIn(me);
        Store.Conversation withFelix = ChatSetup.conversation(store, me, felix);
        Store.Message tip = ChatSetup.message(withFelix, felix, "Tram 28 at dawn");
        ChatSetup.openChat();
        ChatSetup.awaitStored(withFelix);

        View screen = forward(tip).getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Recent", "Felix", "Suggested", "Ana", "Following");
        // The third user is neither in a recent chat nor a fellow, so the forward screen must not
        // list them before any search.
        assertFalse(ChatSetup.texts(screen).contains("Zoe"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void forwardsToAUserFoundBySearch() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix"), zoe = ChatSetup.user(store, "Zoe");
        ChatSetup.signIn(me);
        Store.Conversation withFelix = ChatSetup.conversation(store, me, felix);
        Store.Message tip = ChatSetup.message(withFelix, felix, "Tram 28 at dawn");
        ChatSetup.openChat();
        ChatSetup.awaitStored(withFelix);
        ExMsgForwardActivity activity = forward(tip);
        View screen = activity.getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Felix");

        EditText search = activity.findViewById(R.id.editSearchKey);
        // A query that matches nobody must take the recent row away.
        search.setText("qq");
        ChatSetup.await(() -> !ChatSetup.shows(screen, "Felix"));
        // A partial name finds a user who has no chat with the signed-in user.
        search.setText("zo");
        ChatSetup.awaitShown(screen, "Zoe");
        tick(screen, "Zoe").performClick();
        activity.findViewById(R.id.TXT_toolbar_start_msg).performClick();

        // A new conversation with Zoe, holding the forwarded copy.
        ChatSetup.await(activity::isFinishing);
        Store.Conversation withZoe = null;
        // Keeps the last conversation whose members include the searched user. If there is none,
        // it stays null and the read below throws.
        for (Store.Conversation each : store.conversations) {
            withZoe = each.members.contains(zoe) ? each : withZoe;
        }
        assertEquals("Tram 28 at dawn", withZoe.messages.get(0).text);
        assertTrue(withZoe.messages.get(0).forwarded);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void spreadsAPostOnChatAndOpensAFellowsSharedPost() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix"), ana = ChatSetup.user(store, "Ana");
        ChatSetup.signIn(me);
        Store.Post post = store.addPost(ana);
        Store.Conversation withFelix = ChatSetup.conversation(store, me, felix);
        // Type "5" is passed as text, and the post's fields go into the message's post map below.
        Store.Message shared = ChatSetup.message(withFelix, felix, "5", "went to Belem");
        shared.post.put("Post_ID", post.id);
        shared.post.put("Post_Owner_User_ID", ana.id);
        shared.post.put("Post_Owner_User_FirstName", "Ana");
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.awaitStored(withFelix);

        // The wall's "Spread on chat" (ExWallBottomSheetUtils): the sheet's Cancel closes it; a recent chat ticked gets the post.
        FeedsModel feeds = new FeedsModel();
        feeds.setPostId(post.id);
        feeds.set_mFellowUserId(ana.id);
        feeds.setCreatedBy("Ana");
        feeds.setPostString("went to");
        feeds.setToPlace("Sintra");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMsgForwardActivity.class);
        intent.putExtra("requestType", "Spread_On_Chat");
        intent.putExtra("request_from", "ExPostsFragment");
        ExWallUtils.addWallDataInIntentForChatSpread(intent, feeds);
        ExMsgForwardActivity sheet = ChatSetup.open(ExMsgForwardActivity.class, intent);
        // The sheet's cancel must finish the first screen before the same intent opens a second
        // one.
        sheet.findViewById(R.id.txtSpreadonChatCancelbtn).performClick();
        assertTrue(sheet.isFinishing());
        ExMsgForwardActivity spread = ChatSetup.open(ExMsgForwardActivity.class, intent);
        View screen = spread.getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Felix");
        tick(screen, "Felix").performClick();
        spread.findViewById(R.id.TXT_toolbar_start_msg).performClick();
        // The chat held one message, so a second one means the spread arrived. The condition also
        // needs the screen to be finishing.
        ChatSetup.await(() -> withFelix.messages.size() == 2 && spread.isFinishing());
        Store.Message spreadPost = withFelix.messages.get(1);
        // The spread message keeps type "5" and carries the post's id and the owner's first name
        // as they stood at spread time.
        assertEquals("5", spreadPost.type);
        assertEquals(post.id, spreadPost.post.get("Post_ID"));
        assertEquals("Ana", spreadPost.post.get("Post_Owner_User_FirstName"));

        // Felix's shared post, a card in the chat: opened, it shows the post, and the chat's copies take its owner's name now.
        ana.name = "Ana Sousa";
        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Felix");
        ChatSetup.tappable(rows, "Felix", false).performClick();
        ExMessagingTestActivity chat = ChatSetup.open(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity());
        View card = chat.getWindow().getDecorView();
        ChatSetup.awaitShown(card, "Ana", "went to Belem");
        ChatSetup.tappable(card, "went to Belem", false).performClick();
        // Opening the card updates the original shared message's owner name. The next assertion
        // shows that the spread copy made earlier was updated too.
        ChatSetup.await(() -> "Ana Sousa".equals(shared.post.get("Post_Owner_User_FirstName")));
        assertEquals("Ana Sousa", spreadPost.post.get("Post_Owner_User_FirstName"));
        // The card's tap starts the post's comment screen, named here by its full class name.
        assertEquals("com.lordador.activitys.say.views.ExPostCommentActivity", shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /** A video post spread on chat: the message takes the media's address as the wall's parser keeps it, and its placeholder for the card. */
    @Test
    public void spreadVideoPostCarriesItsMediaAndPlaceholder() throws Exception {
        FeedsModel feeds = new FeedsModel();
        String clip = Backend.start().mediaUrl("posts/sintra.mp4"), cover = Backend.start().mediaUrl("posts/sintra.jpg");
        // The parser gets "Media_FilePath" as a string holding a JSON array with one entry: the
        // video path and its placeholder.
        ExWallApiParser.parseWallMediaFromString(0, RuntimeEnvironment.getApplication(), feeds, new JSONObject().put("Media_FilePath",
                "" + new JSONArray().put(new JSONObject().put("Post_Media_Path", clip).put("GCS_Video_Placeholder", cover))));
        Intent intent = new Intent();
        ExWallUtils.addWallDataInIntentForChatSpread(intent, feeds);
        // The post-share message is built from the intent alone, with type 5 and ids passed as
        // they stand.
        JSONObject message = ExMessageUtils.makePostShareMessageJSON(null, RuntimeEnvironment.getApplication(), null, intent, "t1", "c1", 5, false, "");
        // Both values are joined into one string, so a mismatch shows the two together.
        assertEquals(clip + " " + cover, message.optString("Media_Path") + " " + message.optString("Placeholder_Path"));
    }

    /** Home's card of the user's travel post by Car: its spread icon, the sheet's Spread on chat, Felix ticked, Send: Felix's chat shows the post's card, "by Car". */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the finger finds the views where a user sees them
    @Config(qualifiers = "w320dp-h470dp")
    public void spreadsATravelPostByCarFromHomeOnChat() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        Store.Post trip = store.addPost(me);
        // The travel post's fields are set under the store's lock.
        synchronized (store) {
            trip.type = "2";
            trip.postString = "is explurging";
            trip.fromPlace = "Porto";
            trip.toPlace = "Lisbon";
            trip.travelBy = "Car";
            trip.text = "Coast road";
        }
        Store.Conversation withFelix = ChatSetup.conversation(store, me, felix);
        ChatSetup.message(withFelix, felix, "Safe trip!");
        HomeSlideActivity home = NewPostFromHomeTest.signedInHome(me).get();
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.awaitStored(withFelix);
        // The home wall must show the post's text before its spread icon is touched.
        ChatSetup.await(() -> ChatSetup.texts(home.getWindow().getDecorView()).contains("Coast road"));

        // laidOut is applied to the spread icon before the touch lands on it.
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(home.findViewById(com.lorrenia.wallmod.R.id.IMG_homeWall_spreadClick)));
        View[] onChat = new View[1];
        // Scans every dialog shown so far and keeps the last showing one whose Spread on chat row
        // is visible and has a width. A sheet still opening has zero width and is skipped.
        ChatSetup.await(() -> {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                View row = dialog.isShowing() ? dialog.findViewById(com.lorrenia.wallmod.R.id.bsSpreadOnChat) : null;
                onChat[0] = row != null && row.isShown() && row.getWidth() > 0 ? row : onChat[0];
            }
            return onChat[0] != null;
        });
        LorreniaActivityTest.touch(onChat[0]);
        // The forward screen is opened from the intent home started, so it carries the post's
        // spread data.
        ExMsgForwardActivity spread = ChatSetup.open(ExMsgForwardActivity.class, NewPostFromHomeTest.started(home, ExMsgForwardActivity.class));
        View screen = spread.getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Felix");
        LorreniaActivityTest.touch(tick(screen, "Felix"));
        LorreniaActivityTest.touch(spread.findViewById(R.id.TXT_toolbar_start_msg));
        ChatSetup.await(() -> withFelix.messages.size() == 2 && spread.isFinishing());
        // The text is built from the post's fields: "is explurging" + " Lisbon" + " from Porto" +
        // " by Car" gives "is explurging Lisbon from Porto by Car".
        assertEquals("is explurging Lisbon from Porto by Car", withFelix.messages.get(1).text);

        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Felix");
        LorreniaActivityTest.touch(ChatSetup.tappable(rows, "Felix", false));
        ExMessagingTestActivity chat = ChatSetup.open(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity());
        View card = chat.getWindow().getDecorView();
        ChatSetup.awaitShown(card, "is explurging Lisbon from Porto by Car");
    }

    /**
     * Builds the same intent as the first test uses, one message id in "messageArray", and opens
     * it through ChatSetup.open.
     */
    private static ExMsgForwardActivity forward(Store.Message message) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMsgForwardActivity.class);
        intent.putExtra("request_from", "ExMessagingTestActivity");
        intent.putExtra("messageArray", "" + new JSONArray().put(message.id));
        return ChatSetup.open(ExMsgForwardActivity.class, intent);
    }
}
