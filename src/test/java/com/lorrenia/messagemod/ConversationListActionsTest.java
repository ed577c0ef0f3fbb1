package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import com.lordador.R;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.LorreniaActivityTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.customeview.HexagonProfileView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;
import org.robolectric.shadows.ShadowToast;

/**
 * The conversation list's actions (ExMsgUserListFragment): a row's long-press menu mutes, pins, blocks and deletes its chat,
 * the search finds chats and fellows, a row tells whether its fellow is online, and pull to refresh lists the chats
 * latest message first with their unread counts (none for a chat read from its row).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows are laid out by real text measuring
public class ConversationListActionsTest {

    private Socket phone;

    @After
    public void closeChat() {
        if (phone != null) {
            phone.disconnect();
        }
        ChatSetup.closeChat();
    }

    /** The fellow's phone, with its chat socket connected. */
    private Socket phone(Store.User fellow) throws java.net.URISyntaxException {
        IO.Options options = new IO.Options();
        options.query = "User_ID=" + fellow.id;
        options.transports = new String[] {WebSocket.NAME}; // sent while a socket upgrades from polling, a message can be lost (1 in 40 here)
        phone = IO.socket(System.getProperty("lorrenia.socket"), options);
        phone.connect();
        ChatSetup.await(phone::connected);
        return phone;
    }

    @Test
    public void mutesBlocksAndDeletesChatsFromTheirRows() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix"), ana = ChatSetup.user(store, "Ana");
        ChatSetup.signIn(me);
        Store.Conversation withFelix = ChatSetup.conversation(store, me, felix), withAna = ChatSetup.conversation(store, me, ana);
        ChatSetup.message(withFelix, felix, "Ferry at nine");
        ChatSetup.message(withAna, ana, "Lunch at noon?");
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Felix", "Ana");

        ChatSetup.tappable(rows, "Felix", true).performLongClick();
        ChatSetup.pick("Mute");
        ChatSetup.await(() -> withFelix.muted.contains(me.id));
        ChatSetup.tappable(rows, "Felix", true).performLongClick();
        ChatSetup.pick("Unmute");
        ChatSetup.await(withFelix.muted::isEmpty);

        hold(ChatSetup.tappable(rows, "Ana", true));
        tapOption("Block");
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive)));
        ChatSetup.await(() -> withAna.blocks.contains(me.id + ">" + ana.id));
        // The app has stored the answer (its list row) before the next row's menu opens.
        ChatSetup.await(() -> ChatSetup.offMain(() -> ExDbClient.getInstance(list).getAppDatabase().expMsgConversationListDao()
                .getConversationById(withAna.id)).getData().contains("\"User_Block_Status\":1"));
        // Blocked, its row's menu offers Unblock, which unblocks Ana.
        hold(ChatSetup.tappable(rows, "Ana", true));
        tapOption("Unblock");
        ChatSetup.await(withAna.blocks::isEmpty);

        // Deleted from the user's list with its messages; Felix keeps it, and his next message brings it back.
        ChatSetup.tappable(rows, "Felix", true).performLongClick();
        ChatSetup.pick("Delete");
        ChatSetup.answer(true);
        ChatSetup.await(() -> withFelix.deletedFor.contains(me.id) && !ChatSetup.shows(rows, "Ferry at nine"));
        assertEquals(2, withFelix.members.size());
        phone(felix).emit("sendMessage", new JSONObject().put("Conversation_ID", withFelix.id).put("From", felix.id)
                .put("Temp_Msg_ID", "phone-1").put("Type", "1").put("Text", "Still coming?"));
        ChatSetup.await(() -> withFelix.deletedFor.isEmpty());
        ChatSetup.awaitShown(rows, "Felix", "Still coming?");
        assertFalse(ChatSetup.texts(rows).contains("Ferry at nine"));
    }

    /** A row's menu pins its chat and unpins it; the refreshed list reads each from the stand-in. */
    @Test
    public void pinsAndUnpinsAChatFromItsRow() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation withFelix = ChatSetup.conversation(store, me, felix);
        ChatSetup.message(withFelix, felix, "Ferry at nine");
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Felix");
        SwipeRefreshLayout refresh = list.findViewById(R.id.swipeConvListRefresh);

        hold(ChatSetup.tappable(rows, "Felix", true));
        tapOption("Pin");
        ChatSetup.await(() -> withFelix.pinnedBy.contains(me.id));
        // The list refreshed (its row shows Felix's new message) reads the pin from the stand-in.
        ChatSetup.message(withFelix, felix, "Still coming?");
        ChatSetup.pull(refresh, 150);
        ChatSetup.awaitShown(rows, "Still coming?");
        hold(ChatSetup.tappable(rows, "Felix", true));
        tapOption("Unpin");
        ChatSetup.await(withFelix.pinnedBy::isEmpty);
        ChatSetup.message(withFelix, felix, "At the pier");
        ChatSetup.pull(refresh, 150);
        ChatSetup.awaitShown(rows, "At the pier");
        hold(ChatSetup.tappable(rows, "Felix", true));
        LorreniaActivityTest.laidOut(ChatSetup.tappable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Pin", false));
    }

    /** A finger held on the view, laid out in its window, until its long press runs, then lifted. */
    private static void hold(View view) {
        LorreniaActivityTest.laidOut(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue("Out of the window's reach: " + view, x > 0 && x < window.getWidth() && y > 0 && y < window.getHeight());
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ChatSetup.await(() -> SystemClock.uptimeMillis() - down > ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout());
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger on the option of the menu sheet shown last, once its window is laid out. */
    private static void tapOption(String option) {
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(ChatSetup.tappable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option, false)));
    }

    @Test
    public void searchFindsChatsAndFellowsAndRowsTellWhoIsOnline() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix"), ana = ChatSetup.user(store, "Ana"),
                bo = ChatSetup.user(store, "Bo");
        synchronized (store) {
            store.fellows.add(me.id + ">" + bo.id);
        }
        ChatSetup.signIn(me);
        ChatSetup.message(ChatSetup.conversation(store, me, felix), felix, "Ferry at nine");
        ChatSetup.message(ChatSetup.conversation(store, me, ana), ana, "Lunch at noon?");
        phone(felix);
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Felix", "Ana");
        // What the rows read (their online dot) before they are drawn: Felix's phone is connected, Ana's is not.
        assertTrue(ExMessageUtils.chatActiveInactiveMap.get(felix.id).optBoolean("Online_Status"));
        assertFalse(ExMessageUtils.chatActiveInactiveMap.get(ana.id).optBoolean("Online_Status"));

        EditText search = list.findViewById(R.id.editSearchKey);
        search.setText("an");
        ChatSetup.awaitShown(rows, "Chats", "Ana");
        assertFalse(ChatSetup.texts(rows).contains("Felix"));
        search.setText("bo");
        ChatSetup.awaitShown(rows, "Following", "Bo");
        assertFalse(ChatSetup.texts(rows).contains("Ana"));
        // Cancel (with its word, shown while there is text) clears the search and the list comes back.
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtSearchCancelWord).getVisibility());
        LorreniaActivityTest.touch(list.findViewById(R.id.img_search_cancel_placeholder));
        ChatSetup.awaitShown(rows, "Felix", "Ana");
        assertEquals("", search.getText().toString());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.txtSearchCancelWord).getVisibility());
    }

    /** A finger on the third chat's row (the list ends above the bottom bar, its search in one row) opens that chat, not Home. */
    @Test
    public void fingerOnTheThirdRowOpensItsChat() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix"), ana = ChatSetup.user(store, "Ana"),
                bo = ChatSetup.user(store, "Bo");
        ChatSetup.signIn(me);
        Store.Conversation group = ChatSetup.conversation(store, me, bo);
        group.group = true;
        group.name = "Porto trip";
        ChatSetup.message(group, bo, "Train at six");
        java.util.Map<String, Store.Conversation> chats = new java.util.HashMap<>();
        chats.put("Porto trip", group);
        chats.put("Ana", ChatSetup.conversation(store, me, ana));
        chats.put("Felix", ChatSetup.conversation(store, me, felix));
        ChatSetup.message(chats.get("Ana"), ana, "Lunch at noon?");
        ChatSetup.message(chats.get("Felix"), felix, "Ferry at nine");
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Felix", "Ana", "Porto trip");
        // The lowest of the three rows.
        String third = null;
        int lowest = -1;
        for (String name : chats.keySet()) {
            int[] at = new int[2];
            ChatSetup.tappable(rows, name, false).getLocationInWindow(at);
            third = at[1] > lowest ? name : third;
            lowest = Math.max(lowest, at[1]);
        }

        LorreniaActivityTest.touch(ChatSetup.tappable(rows, third, false));
        android.content.Intent opened = null;
        for (android.content.Intent next; (next = shadowOf(list).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), HomeSlideActivity.class.getName().equals(next.getComponent().getClassName()));
            opened = ExMessagingTestActivity.class.getName().equals(next.getComponent().getClassName()) ? next : opened;
        }
        assertEquals(chats.get(third).id, opened.getStringExtra("conversation_id"));
    }

    /** Pull to refresh lists the latest chat first with its unread count, and brings a group's new picture (set since the list loaded) to its row. */
    @Test
    public void pullToRefreshListsLatestMessageFirstWithUnreadCounts() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix"), ana = ChatSetup.user(store, "Ana");
        ChatSetup.signIn(me);
        Store.Conversation withFelix = ChatSetup.conversation(store, me, felix), group = ChatSetup.conversation(store, me, ana);
        group.group = true;
        group.name = "Porto trip";
        ChatSetup.message(group, ana, "Lunch at noon?");
        // Felix's chat is the older one, his messages the later ones (a second later: messages carry their second).
        long sent = System.currentTimeMillis();
        ChatSetup.await(() -> System.currentTimeMillis() / 1000 > sent / 1000);
        ChatSetup.message(withFelix, felix, "Ferry at nine");
        ChatSetup.message(withFelix, felix, "Still coming?");
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Felix", "Porto trip");

        Bitmap blue = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        store.media.put("media/userchat/porto.jpg", new Store.Media("image/jpeg", jpeg.toByteArray()));
        // As the group's details leave it when its admin sets a picture.
        group.pic = "http://storage.googleapis.com/example_dev_media_bucket/media/userchat/porto.jpg";

        SwipeRefreshLayout refresh = list.findViewById(R.id.swipeConvListRefresh);
        // Pulled past its spinner's 64 dp to refresh: it refreshes once the spinner has settled.
        ChatSetup.pull(refresh, 150);
        ChatSetup.await(refresh::isRefreshing);
        ChatSetup.await(() -> !refresh.isRefreshing());
        ChatSetup.awaitShown(rows, "Still coming?", "Lunch at noon?");
        List<String> texts = ChatSetup.texts(rows);
        int felixRow = texts.indexOf("Felix"), groupRow = texts.indexOf("Porto trip");
        assertTrue(texts.toString(), felixRow < groupRow);
        assertTrue(texts.toString(), texts.subList(felixRow, groupRow).contains("2"));
        assertTrue(texts.toString(), texts.subList(groupRow, texts.size()).contains("1"));
        ChatSetup.await(() -> {
            Bitmap shown = picture(rows, "Porto trip");
            int middle = shown == null ? 0 : shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return Color.blue(middle) > 200 && Color.red(middle) < 60;
        });
    }

    /** A chat opened by a finger on its row and read there has no unread count in the list pulled again; another chat keeps its 2. */
    @Test
    public void aChatReadFromItsRowStaysReadOnceTheListRefreshes() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), tomas = ChatSetup.user(store, "Tomas"), ana = ChatSetup.user(store, "Ana");
        ChatSetup.signIn(me);
        Store.Conversation withAna = ChatSetup.conversation(store, me, ana), withTomas = ChatSetup.conversation(store, me, tomas);
        ChatSetup.message(withAna, ana, "Lunch at noon?");
        ChatSetup.message(withTomas, tomas, "Dinner at eight?");
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Tomas", "Ana");

        LorreniaActivityTest.touch(ChatSetup.tappable(rows, "Tomas", false));
        ExMessagingTestActivity chat = ChatSetup.open(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity());
        ChatSetup.awaitShown(chat.getWindow().getDecorView(), "Dinner at eight?");
        LorreniaActivityTest.touch(chat.findViewById(R.id.img_toolbar_msg_back));
        assertTrue(chat.isFinishing());
        // Ana's second message comes meanwhile: the list pulled shows it once refreshed.
        ChatSetup.message(withAna, ana, "At the market");
        ChatSetup.pull(list.findViewById(R.id.swipeConvListRefresh), 150);
        ChatSetup.awaitShown(rows, "At the market");
        List<String> texts = ChatSetup.texts(rows);
        assertFalse(texts.toString(), texts.subList(texts.indexOf("Tomas"), texts.indexOf("Dinner at eight?")).contains("1"));
        assertTrue(texts.toString(), texts.subList(texts.indexOf("Ana"), texts.indexOf("At the market")).contains("2"));
    }

    /** The picture that the row showing the name draws in its hexagon (null while it shows none). */
    private static Bitmap picture(View rows, String name) {
        List<View> views = new java.util.ArrayList<>();
        ChatSetup.all(rows, views);
        for (View view : views) {
            if (view instanceof HexagonProfileView && ChatSetup.texts((View) view.getParent()).contains(name)) {
                Drawable drawable = ((HexagonProfileView) view).getDrawable();
                return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            }
        }
        return null;
    }

    /**
     * With the most chats pinned that the stand-in allows (3), a chat pinned from its row once the list's second page has
     * loaded stays unpinned in the app, as the stand-in refuses it.
     */
    @Test
    public void aChatPinnedPastTheLimitStaysUnpinnedOnceTheNextPageLoaded() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia");
        ChatSetup.signIn(me);
        // 18 older chats, then 3 pinned ones with the latest messages: the first page (20 chats) has the three pinned, the
        // second page the oldest chat.
        Map<String, Store.Conversation> chats = new HashMap<>();
        for (int i = 1; i <= 18; i++) {
            Store.User fellow = ChatSetup.user(store, "Old" + i);
            chats.put(fellow.name, ChatSetup.conversation(store, me, fellow));
            ChatSetup.message(chats.get(fellow.name), fellow, "Hello");
        }
        long sent = System.currentTimeMillis();
        ChatSetup.await(() -> System.currentTimeMillis() / 1000 > sent / 1000);
        for (String name : new String[] {"Pia", "Quinn", "Rosa"}) {
            Store.User fellow = ChatSetup.user(store, name);
            Store.Conversation pinned = ChatSetup.conversation(store, me, fellow);
            ChatSetup.message(pinned, fellow, "Hello");
            synchronized (store) {
                pinned.pinnedBy.add(me.id);
            }
            chats.put(name, pinned);
        }
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, "Pia", "Quinn", "Rosa");

        // Scrolled to its end, the list asks for its second page, which the app stores.
        List<View> views = new ArrayList<>();
        ChatSetup.all(rows, views);
        RecyclerView found = null;
        for (View view : views) {
            if (view instanceof RecyclerView && view.getGlobalVisibleRect(new android.graphics.Rect())
                    && (found == null || view.getHeight() > found.getHeight())) {
                found = (RecyclerView) view;
            }
        }
        RecyclerView recycler = found;
        ChatSetup.await(() -> {
            recycler.scrollBy(0, recycler.getHeight());
            return ChatSetup.offMain(() -> ExDbClient.getInstance(list).getAppDatabase().expMsgConversationListDao().getAll().size()) == 21;
        });

        // An unpinned chat shown at the list's end, pinned from its row: the stand-in refuses it (3 pinned already).
        List<String> shown = new ArrayList<>();
        for (String text : ChatSetup.texts(rows)) {
            if (text.startsWith("Old")) {
                shown.add(text);
            }
        }
        Store.Conversation chosen = chats.get(shown.get(shown.size() / 2));
        hold(ChatSetup.tappable(rows, shown.get(shown.size() / 2), true));
        tapOption("Pin");
        ChatSetup.await(() -> "You can pin up to 3 chats".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(chosen.pinnedBy.contains(me.id));
        assertEquals("0", ChatSetup.offMain(() -> ExDbClient.getInstance(list).getAppDatabase().expMsgConversationListDao()
                .getConversationById(chosen.id)).getIsPinnedConversation());
    }
}
