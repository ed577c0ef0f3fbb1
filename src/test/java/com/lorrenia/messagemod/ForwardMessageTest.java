package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.ComponentHost;
import com.lordador.R;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgForwardActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Forward: a message of one conversation, forwarded from the chat screen's forward bar (ExMessagingTestActivity) to
 * a fellow ticked among the recent conversations, arrives in the conversation with that fellow as a forwarded copy;
 * the fellows are suggested below, others are found by search; a post spread on chat from the wall arrives as a
 * post's card.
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

    /** The select icon of the list row that names the user: the row's tappable part that shows no text but its mark's word. */
    static View tick(View screen, String name) {
        ArrayList<View> views = new ArrayList<>();
        ChatSetup.all(screen, views);
        List<String> marks = List.of(screen.getContext().getString(com.lorrenia.resources.R.string.lay_w_add),
                screen.getContext().getString(com.lorrenia.resources.R.string.lay_w_remove));
        for (View view : views) {
            if (view.hasOnClickListeners() && view instanceof ComponentHost && marks.containsAll(ChatSetup.texts(view))) {
                View row = view;
                while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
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
        search.setText("qq");
        ChatSetup.await(() -> !ChatSetup.shows(screen, "Felix"));
        search.setText("zo");
        ChatSetup.awaitShown(screen, "Zoe");
        tick(screen, "Zoe").performClick();
        activity.findViewById(R.id.TXT_toolbar_start_msg).performClick();

        // A new conversation with Zoe, holding the forwarded copy.
        ChatSetup.await(activity::isFinishing);
        Store.Conversation withZoe = null;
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
        sheet.findViewById(R.id.txtSpreadonChatCancelbtn).performClick();
        assertTrue(sheet.isFinishing());
        ExMsgForwardActivity spread = ChatSetup.open(ExMsgForwardActivity.class, intent);
        View screen = spread.getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Felix");
        tick(screen, "Felix").performClick();
        spread.findViewById(R.id.TXT_toolbar_start_msg).performClick();
        ChatSetup.await(() -> withFelix.messages.size() == 2 && spread.isFinishing());
        Store.Message spreadPost = withFelix.messages.get(1);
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
        ChatSetup.await(() -> "Ana Sousa".equals(shared.post.get("Post_Owner_User_FirstName")));
        assertEquals("Ana Sousa", spreadPost.post.get("Post_Owner_User_FirstName"));
        assertEquals("com.lordador.activitys.say.views.ExPostCommentActivity", shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    private static ExMsgForwardActivity forward(Store.Message message) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExMsgForwardActivity.class);
        intent.putExtra("request_from", "ExMessagingTestActivity");
        intent.putExtra("messageArray", "" + new JSONArray().put(message.id));
        return ChatSetup.open(ExMsgForwardActivity.class, intent);
    }
}
