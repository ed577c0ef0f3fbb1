/*
 * Exercises the conversation details screen (ExConversationDetailActivity) against the Backend's
 * store. Most tests seed a chat, open it through the chat list's row, then open the details
 * through the chat's title. They act on the details and check the store's conversation fields and
 * the views. One test builds the details intent by hand, with a members JSON array, to check row
 * order, the five-row cut and the expand tap. The helpers find a member's row and its "more"
 * button, read the member names in row order, drag the screen, and read state no view exposes
 * through reflection.
 */
package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;
import com.lordador.activitys.LorreniaActivityTest;
import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.explurgercamera_module.activities.ExplurgedImagesActivity;
import com.lorrenia.messagemod.activity.ExConversationDetailActivity;
import com.lorrenia.messagemod.activity.ExConversationMediaActivity;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgForwardActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.utils_module.ExFirebaseUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The details of a chat, as a tap on the chat's title opens them (ExMessagingTestActivity): a group's members (the user
 * first, then the others by name, each with their own city; five rows, the rest behind "N more members"), its name and
 * picture, admins and members; a chat's mute, clear, report and block.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    @After
    public void closeChat() {
        ChatSetup.closeChat();
    }

    /** The chat screen as a tap on its row in the list's Chat tab opens it. */
    private static ExMessagingTestActivity openChat(String name) {
        // Opens the chat list and shows its chats. Then it taps the row that shows the name and
        // opens the chat screen from the intent that tap started.
        ExMsgUserListActivity list = ChatSetup.openChat();
        ChatSetup.showChats(list);
        View rows = list.getWindow().getDecorView();
        ChatSetup.awaitShown(rows, name);
        ChatSetup.tappable(rows, name, false).performClick();
        return ChatSetup.open(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** The details as a tap on the chat's title opens them. */
    private static ExConversationDetailActivity openDetails(ExMessagingTestActivity chat) {
        // RL_toolbar_center is the chat's title area; its tap starts the details, which are opened
        // from that intent.
        chat.findViewById(R.id.RL_toolbar_center).performClick();
        return ChatSetup.open(ExConversationDetailActivity.class, shadowOf(chat).getNextStartedActivity());
    }

    /** A finger dragging the screen up by that many px from its middle, a move a frame, then lifted. */
    private static void drag(View window, int by) {
        // The start point is the middle of the width, three quarters down the height, so an upward
        // drag stays inside the window.
        float x = window.getWidth() / 2f, y = window.getHeight() * 3 / 4f;
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each one tenth of the distance further up, with 16 ms of main-looper time
        // before each. For by = 300 the moves land 30, 60, and so on up to 300 px above the start.
        for (int step = 1; step <= 10; step++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x, y - by * step / 10f, 0));
        }
        // The finger lifts at the full distance, with the same down time as the gesture's start.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y - by, 0));
        ChatSetup.await(() -> true);
    }

    /** The member's row's "more" button. */
    private static View more(ViewGroup rows, String name) {
        // Rows are matched by the exact text of their name view, so each row must hold a
        // txtConvMemberName TextView.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.txtConvMemberName)).getText().toString().equals(name)) {
                return rows.getChildAt(i).findViewById(R.id.linMemberMore);
            }
        }
        // The failure lists the names actually shown, to tell a missing row apart from a misspelt
        // name.
        throw new AssertionError("No row of " + name + " in " + names(rows));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the list's rows are laid out by real text measuring
    public void adminRenamesTheGroupAndChangesItsAdminsAndMembers() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), ana = ChatSetup.user(store, "Ana"), bo = ChatSetup.user(store, "Bo");
        ChatSetup.signIn(me);
        Store.Conversation group = ChatSetup.conversation(store, me, ana);
        // A group conversation has the group flag, a name, a picture, a third member and the
        // signed-in user as admin.
        group.group = true;
        group.name = "Porto trip";
        group.pic = "https://example.test/porto.jpg";
        group.members.add(bo);
        group.admins.add(me.id);
        ChatSetup.message(group, ana, "Train at six");
        ExConversationDetailActivity details = openDetails(openChat("Porto trip"));
        ViewGroup rows = details.findViewById(R.id.frameConvDetailMembers);
        // The signed-in user's row comes first and the others follow by name.
        assertEquals("[Mia, Ana, Bo]", names(rows).toString());

        ((EditText) details.findViewById(R.id.et_user_name)).setText("Porto weekend");
        // The new name is typed into the name field and saved with Done.
        details.findViewById(R.id.txtConvUpdateDone).performClick();
        ChatSetup.await(() -> group.name.equals("Porto weekend"));
        details.findViewById(R.id.txtChangeGroupImage).performClick();
        // pick chooses an option by its text; here it clears the group's picture in the store.
        ChatSetup.pick("Remove Group Image");
        ChatSetup.await(() -> group.pic.isEmpty());

        more(rows, "Ana").performClick();
        ChatSetup.pick("Make Admin");
        ChatSetup.await(() -> group.admins.contains(ana.id) && "Ana is now an admin".equals(ShadowToast.getTextOfLatestToast()));
        // The row's description must read "Admin . " exactly, trailing space included.
        assertEquals("Admin . ", ((TextView) ((View) more(rows, "Ana").getParent()).findViewById(R.id.txtConvMemberDesc)).getText().toString());
        more(rows, "Bo").performClick();
        ChatSetup.pick("Remove Bo");
        // Gone from the group for every member (Bo's list no longer holds it).
        ChatSetup.await(() -> !group.members.contains(bo) && names(rows).size() == 2);
        assertEquals("Bo was removed from the group", ShadowToast.getTextOfLatestToast());
        // The member count label follows the removal.
        assertEquals("2 Members", ((TextView) details.findViewById(R.id.txtMemberLabel)).getText().toString());
    }

    /**
     * A new group picture from the admin's explurges: uploaded to storage under the group's folder and saved as the
     * public URL the app builds (http://storage.googleapis.com/...), which the header loads from this machine.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adminSetsTheGroupPictureFromTheirExplurges() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = ChatSetup.user(store, "Mia"), ana = ChatSetup.user(store, "Ana");
        ChatSetup.signIn(me);
        SignedIn.as(me);
        // An 80 by 80 all-blue image saved as JPEG at quality 90 and stored as media, then linked
        // to one of the user's posts, so the explurges grid offers it.
        Bitmap blue = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        store.media.put("posts/alfama.jpg", new Store.Media("image/jpeg", jpeg.toByteArray()));
        store.addPost(me).mediaUrls.add(backend.mediaUrl("posts/alfama.jpg"));
        Store.Conversation group = ChatSetup.conversation(store, me, ana);
        group.group = true;
        group.name = "Porto trip";
        group.admins.add(me.id);
        ChatSetup.message(group, ana, "Train at six");
        // The home screen fetches the storage credentials (HomeSlideActivity).
        ExFirebaseUtil.getInstance().fetchFirebaseCredentials(RuntimeEnvironment.getApplication());
        ChatSetup.await(() -> !ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(RuntimeEnvironment.getApplication()).isEmpty());
        ExConversationDetailActivity details = openDetails(openChat("Porto trip"));

        details.findViewById(R.id.txtChangeGroupImage).performClick();
        ChatSetup.pick("Choose from Explurges");
        Intent pick = shadowOf(details).getNextStartedActivity();
        ExplurgedImagesActivity images = ChatSetup.open(ExplurgedImagesActivity.class, pick);
        RecyclerView grid = images.findViewById(com.lorrenia.explurgercamera_module.R.id.mrecyclerview);
        // A picture takes a tap once it has loaded.
        ChatSetup.await(() -> {
            // The grid is measured and laid out at 1080 by 1920 on each poll, so its rows are
            // bound once the data has loaded.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            if (grid.getChildCount() > 0) {
                // The first picture is tapped on every poll until the pick screen sets a result; a
                // tap before it has loaded sets none.
                grid.getChildAt(0).performClick();
            }
            return shadowOf(images).getResultIntent() != null;
        });
        // The pick screen's result is delivered back to the details, as the platform would do when
        // it closes.
        shadowOf(details).receiveResult(pick, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        ChatSetup.await(() -> group.pic.startsWith("http://storage.googleapis.com/example_dev_media_bucket/media/userchat/"));
        // The storage key is the picture's URL with the bucket prefix removed; that key must be
        // present in the store's media.
        assertTrue(store.media.containsKey(group.pic.substring("http://storage.googleapis.com/example_dev_media_bucket/".length())));
        ImageView header = details.findViewById(R.id.imgConversationUserPic);
        // The header must end up showing a bitmap whose middle is blue, so the saved URL really
        // loads.
        ChatSetup.await(() -> header.getDrawable() instanceof BitmapDrawable && isBlue(((BitmapDrawable) header.getDrawable()).getBitmap()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mutesClearsAndReportsTheChatForTheUserAlone() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        ChatSetup.message(conversation, felix, "Ferry at nine");
        ExMessagingTestActivity chat = openChat("Felix");
        ChatSetup.awaitShown(chat.getWindow().getDecorView(), "Ferry at nine");
        ExConversationDetailActivity details = openDetails(chat);

        // The switch listens once the stored chat is read (ExConversationDetailLoader).
        CompoundButton mute = details.findViewById(R.id.switchMuteUnmute);
        // Tapping before the listener is set would flip the switch without reaching the store, so
        // the test first checks the listener through reflection.
        ChatSetup.await(() -> listens(mute));
        mute.performClick();
        // Muting adds the signed-in user's id to the muted list; a second tap empties the list
        // again.
        ChatSetup.await(() -> conversation.muted.contains(me.id));
        mute.performClick();
        ChatSetup.await(conversation.muted::isEmpty);

        details.findViewById(R.id.txtClearChatLabel).performClick();
        // The first clear is answered no, so only the second one, answered yes, clears anything.
        ChatSetup.answer(false);
        details.findViewById(R.id.txtClearChatLabel).performClick();
        ChatSetup.answer(true);
        // Cleared from the user's chat (the screen behind reloads it empty); Felix keeps the message.
        ChatSetup.await(() -> conversation.messages.get(0).clearedFor.contains(me.id) && feeds(chat) == 0);
        // Exactly one id in clearedFor: the other member still sees the message.
        assertEquals(1, conversation.messages.get(0).clearedFor.size());

        // Report, by finger once the details are scrolled up to it: Cancel (the sheet's last row) reports nothing.
        View report = details.findViewById(R.id.txtReportLabel);
        // A 300 px drag up moves the report row into reach before the finger touches it.
        drag(details.getWindow().getDecorView(), 300);
        LorreniaActivityTest.touch(report);
        // One second of main-looper time lets the report sheet show before its rows are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        LorreniaActivityTest.touch(ChatSetup.tappable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel", false));
        ChatSetup.await(() -> true);
        assertTrue(conversation.reports.isEmpty());
        // The first Spam report is stored and thanked. The second one on the same chat gets the
        // already-reported toast.
        for (String toast : new String[]{"Thanks, we will review this chat", "You have already reported this chat"}) {
            LorreniaActivityTest.touch(report);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
            LorreniaActivityTest.touch(ChatSetup.tappable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Spam", false));
            ChatSetup.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Reports are keyed by the reporting user's id and hold the chosen reason.
        assertEquals("Spam", conversation.reports.get(me.id));

        details.findViewById(R.id.txtMediaSeeAll).performClick();
        assertEquals(ExConversationMediaActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unblocksABlockedChatFromItsDetails() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        ChatSetup.message(conversation, felix, "Ferry at nine");
        // The block entry is the signed-in user's id, ">", and the other member's id, so the
        // signed-in user is the one who blocked.
        conversation.blocks.add(me.id + ">" + felix.id);
        ExMessagingTestActivity chat = openChat("Felix");
        // The blocked chat offers Unblock in place of the input.
        ChatSetup.await(() -> chat.findViewById(R.id.linBlockedStatusView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.relMessageInputView).getVisibility());

        ExConversationDetailActivity details = openDetails(chat);
        TextView unblock = details.findViewById(R.id.txtUnblockUnblockRequest);
        // Its tap is wired by the details loader, a moment after the word shows.
        ChatSetup.await(() -> unblock.getVisibility() == View.VISIBLE && unblock.getText().toString().equals("Unblock") && unblock.hasOnClickListeners());
        unblock.performClick();
        // Unblocking empties the store's blocks and hides the word.
        ChatSetup.await(() -> conversation.blocks.isEmpty() && unblock.getVisibility() == View.GONE);
        // The chat behind takes the new state.
        ChatSetup.await(() -> chat.findViewById(R.id.relMessageInputView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.linBlockedStatusView).getVisibility());

        // The picture opens Felix's profile.
        details.findViewById(R.id.imgConversationUserPic).performClick();
        // The picture's tap starts an activity carrying the other member's token key.
        assertEquals(felix.tokenKey, shadowOf(details).getNextStartedActivity().getStringExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adminAddsAFellowFoundBySearch() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), ana = ChatSetup.user(store, "Ana"), cy = ChatSetup.user(store, "Cy");
        ChatSetup.signIn(me);
        Store.Conversation group = ChatSetup.conversation(store, me, ana);
        group.group = true;
        group.name = "Porto trip";
        group.admins.add(me.id);
        ChatSetup.message(group, ana, "Train at six");
        ExConversationDetailActivity details = openDetails(openChat("Porto trip"));

        details.findViewById(R.id.txtAddMemberLabel).performClick();
        ExMsgForwardActivity add = ChatSetup.open(ExMsgForwardActivity.class, shadowOf(details).getNextStartedActivity());
        View screen = add.getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.editSearchKey)).setText("cy");
        ChatSetup.awaitShown(screen, "Cy");
        // Reuses the forward screen's tick, since adding members goes through the same screen.
        ForwardMessageTest.tick(screen, "Cy").performClick();
        add.findViewById(R.id.TXT_toolbar_start_msg).performClick();
        // In the group, and to Cy a request until accepted; the details get the new members.
        ChatSetup.await(add::isFinishing);
        assertTrue(group.members.contains(cy));
        // The new member joins the members list and is also the only pending id until they accept.
        assertEquals("[" + cy.id + "]", group.pending.toString());
        // The screen's result intent carries the updated members string, which includes the added
        // name.
        assertTrue(shadowOf(add).getResultIntent().getStringExtra("conversation_members").contains("Cy"));
    }

    /** A member the admin removed can be found and added back (the members' ids are those of the list now shown). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adminAddsBackAMemberTheyRemoved() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), ana = ChatSetup.user(store, "Ana"), bo = ChatSetup.user(store, "Bo");
        ChatSetup.signIn(me);
        Store.Conversation group = ChatSetup.conversation(store, me, ana);
        group.group = true;
        group.name = "Porto trip";
        group.members.add(bo);
        group.admins.add(me.id);
        ChatSetup.message(group, ana, "Train at six");
        ExConversationDetailActivity details = openDetails(openChat("Porto trip"));
        ViewGroup rows = details.findViewById(R.id.frameConvDetailMembers);
        // The member is removed first, so the search below must find someone no longer in the
        // group.
        more(rows, "Bo").performClick();
        ChatSetup.pick("Remove Bo");
        ChatSetup.await(() -> !group.members.contains(bo) && names(rows).size() == 2);

        details.findViewById(R.id.txtAddMemberLabel).performClick();
        ExMsgForwardActivity add = ChatSetup.open(ExMsgForwardActivity.class, shadowOf(details).getNextStartedActivity());
        View screen = add.getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.editSearchKey)).setText("bo");
        ChatSetup.awaitShown(screen, "Bo");
        ForwardMessageTest.tick(screen, "Bo").performClick();
        add.findViewById(R.id.TXT_toolbar_start_msg).performClick();
        ChatSetup.await(add::isFinishing);
        assertTrue(group.members.contains(bo));
    }

    private static boolean isBlue(Bitmap picture) {
        // Samples the middle pixel. The thresholds allow for JPEG loss and scaling: blue above 200
        // and red below 60.
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        return Color.blue(middle) > 200 && Color.red(middle) < 60;
    }

    private static boolean listens(CompoundButton button) {
        try {
            // Reads the platform CompoundButton's private listener field; if the field is absent,
            // the reflection error becomes an AssertionError.
            java.lang.reflect.Field listener = CompoundButton.class.getDeclaredField("mOnCheckedChangeListener");
            listener.setAccessible(true);
            return listener.get(button) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int feeds(ExMessagingTestActivity chat) {
        try {
            // Reads the chat screen's private event model and counts its loaded feeds.
            java.lang.reflect.Field feeds = ExMessagingTestActivity.class.getDeclaredField("_msgEventModelMain");
            feeds.setAccessible(true);
            return ((MsgEventModel) feeds.get(chat)).feeds.size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listsTheGroupsMembersSelfFirstAndFiveAtFirst() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia");
        ChatSetup.signIn(me);
        // Besides the signed-in user, the group's first other member is given here; five more are
        // added below in unsorted order.
        Store.Conversation group = ChatSetup.conversation(store, me, ChatSetup.user(store, "Finn"));
        group.group = true;
        group.name = "Lisbon trip";
        JSONArray members = new JSONArray();
        for (String name : new String[]{"Eve", "Bo", "Dee", "Ana", "Cy"}) {
            group.members.add(ChatSetup.user(store, name));
        }
        // Index 3 is the member whose row the test later expects at position 2 with "Porto,
        // Portugal".
        group.members.get(3).city = "Porto";
        group.members.get(3).country = "Portugal";
        for (Store.User member : group.members) {
            // As the stand-in's conversation answer sends each member: with their own city, country.
            members.put(new JSONObject().put("User_ID", member.id).put("User_TokenKey", member.tokenKey)
                    .put("User_FirstName", member.name).put("User_Join_Status", "1").put("User_Converstaion_Admin", false)
                    .put("City_Country", member.city.isEmpty() ? member.country : member.city + ", " + member.country));
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExConversationDetailActivity.class);
        // The profile and single-member extras are empty strings; this test reads only the
        // members, the count and the expand tap.
        intent.putExtra("conversation_user_profile_ic", "");
        intent.putExtra("is_conversation_group", true);
        intent.putExtra("conversation_members", "" + members);
        intent.putExtra("conversation_id", group.id);
        intent.putExtra("conversation_group_name", group.name);
        intent.putExtra("conversation_token_key", "");
        intent.putExtra("conversation_profile_pic", "");
        intent.putExtra("conv_mem_User_ID", "");
        intent.putExtra("conv_mem_Token_Key", "");
        ExConversationDetailActivity activity = Robolectric.buildActivity(ExConversationDetailActivity.class, intent).setup().get();

        ViewGroup rows = activity.findViewById(R.id.frameConvDetailMembers);
        // Seven members: the signed-in user, the member given to conversation, and the five added.
        assertEquals("7 Members", ((TextView) activity.findViewById(R.id.txtMemberLabel)).getText().toString());
        // Only five rows at first: self, then the first four others by name.
        assertEquals("[Mia, Ana, Bo, Cy, Dee]", names(rows).toString());
        // Seven members minus five rows leaves "2 more members".
        assertEquals("2 more members", ((TextView) activity.findViewById(R.id.txtMemberExpand)).getText().toString());
        // Each row reads the member's own place: Bo's Porto, none for Ana, who has none.
        assertEquals("Porto, Portugal", ((TextView) rows.getChildAt(2).findViewById(R.id.txtConvMemberDesc)).getText().toString());
        // Row 1 is the second member by name, and its description is empty.
        assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.txtConvMemberDesc)).getText().toString());

        // Expanding shows all seven rows, still self first and then by name.
        activity.findViewById(R.id.txtMemberExpand).performClick();
        assertEquals("[Mia, Ana, Bo, Cy, Dee, Eve, Finn]", names(rows).toString());
    }

    /** Dark mode: the group's Change group picture, Done and Add members read on the screen's ground; each member's options show the word More. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void darkGroupDetailsWordsReadAndMemberOptionsSayMore() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), ana = ChatSetup.user(store, "Ana");
        ChatSetup.signIn(me);
        // The dark mode preference is saved as "1" before any screen opens, so the details are
        // built in dark mode.
        com.lorrenia.resources.session.ExSession.getInstance(RuntimeEnvironment.getApplication())
                .SaveStringPref(com.lorrenia.resources.session.ExSessionKeys.dark_mode_on_off, "1");
        Store.Conversation group = ChatSetup.conversation(store, me, ana);
        group.group = true;
        group.name = "Porto trip";
        group.admins.add(me.id);
        ChatSetup.message(group, ana, "Train at six");
        ExConversationDetailActivity details = openDetails(openChat("Porto trip"));
        ChatSetup.await(() -> details.findViewById(R.id.txtAddMemberLabel).isShown());
        // The ground is the header's background; the cast requires it to be a ColorDrawable.
        int ground = ((android.graphics.drawable.ColorDrawable) details.findViewById(R.id.linDetailHdr).getBackground()).getColor();
        for (int id : new int[]{R.id.txtChangeGroupImage, R.id.txtConvUpdateDone, R.id.txtAddMemberLabel}) {
            TextView word = details.findViewById(id);
            // Each word must reach a contrast ratio of at least 4 against that ground.
            assertTrue(word.getText() + " on its ground", androidx.core.graphics.ColorUtils.calculateContrast(word.getCurrentTextColor(), ground) >= 4);
        }
        // The "more" icon of a member's row is laid out and compared to the "more" word drawable
        // by intrinsic size.
        ImageView more = (ImageView) LorreniaActivityTest.laidOut(more(details.findViewById(R.id.frameConvDetailMembers), "Ana").findViewById(R.id.imgConvMembersMore));
        android.graphics.drawable.Drawable word = details.getDrawable(R.drawable.lay_word_more);
        assertEquals(word.getIntrinsicWidth() + "x" + word.getIntrinsicHeight(), more.getDrawable().getIntrinsicWidth() + "x" + more.getDrawable().getIntrinsicHeight());
    }

    /** A one-to-one chat's details with a fellow the user follows: the Following button says so. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void oneToOneFollowingSaysSo() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), ana = ChatSetup.user(store, "Ana");
        ChatSetup.signIn(me);
        synchronized (store) {
            // The fellows entry marks that the signed-in user follows the other member.
            store.fellows.add(me.id + ">" + ana.id);
        }
        ChatSetup.message(ChatSetup.conversation(store, me, ana), ana, "Train at six");
        ExConversationDetailActivity details = openDetails(openChat("Ana"));
        // The Following button is laid out before its text is read.
        TextView following = (TextView) LorreniaActivityTest.laidOut(details.findViewById(R.id.txtConvUserFollowing));
        assertEquals("Following", following.getText().toString());
    }

    private static List<String> names(ViewGroup rows) {
        List<String> names = new ArrayList<>();
        // Reads each row's name view in child order, so the list shows the on-screen order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.txtConvMemberName)).getText().toString());
        }
        return names;
    }
}
