package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.lordador.R;
import com.lordador.activitys.LorreniaActivityTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.explurgercamera_module.activities.ExMainActivity;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgCameraActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.messagemod.listeners.MsgListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * In a conversation (ExMessagingTestActivity): a message of one's own deleted for both members, a fellow's message
 * reported, chat requests deleted from the Requests tab or blocked, unblocked and accepted from their bar, the camera
 * icon, a picture taken with the "+" sheet's Gallery camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the chat's rows are laid out by real text measuring
public class ConversationActionsTest {

    @After
    public void closeChat() {
        ChatSetup.closeChat();
    }

    /** The conversation as a tap on its row in the list (the Chat tab, or 102: the Requests tab) opens it. */
    private static ExMessagingTestActivity openConversation(int pushType, String name) {
        ExMsgUserListActivity list = ChatSetup.openChat(pushType);
        if (pushType == 0) {
            ChatSetup.showChats(list);
        }
        View rows = list.getWindow().getDecorView();
        ChatSetup.await(() -> ChatSetup.scrollPagers(rows) && ChatSetup.shows(rows, name));
        ChatSetup.tappable(rows, name, false).performClick();
        return ChatSetup.open(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void deletesOwnMessageForBothMembers() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        Store.Message ferry = ChatSetup.message(conversation, felix, "Ferry at nine");
        Store.Message mine = ChatSetup.message(conversation, me, "See you at the tram");
        ExMessagingTestActivity chat = openConversation(0, "Felix");
        View screen = chat.getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Ferry at nine");

        // What a long press on one's own message (MsgConversationElementSpec.onTxtLongClick) offers, then Delete.
        MsgListener listener = (MsgListener) field(chat, "msgListener");
        ExMessageUtils.messageLongClickMenu(null, chat, listener, row(chat, mine.id), null, false, null);
        ChatSetup.pick("Delete");
        ChatSetup.answer(false);
        ChatSetup.await(() -> true);
        assertTrue(conversation.messages.contains(mine));
        ExMessageUtils.messageLongClickMenu(null, chat, listener, row(chat, mine.id), null, false, null);
        ChatSetup.pick("Delete");
        ChatSetup.answer(true);

        // Gone for both members (Felix's history is the stand-in's), from the screen and from the messages stored here.
        ChatSetup.await(() -> !conversation.messages.contains(mine) && ((MsgEventModel) field(chat, "_msgEventModelMain")).feeds.size() == 1);
        assertEquals(ferry, conversation.messages.get(0));
        ChatSetup.await(() -> ChatSetup.offMain(() -> ExDbClient.getInstance(chat).getAppDatabase().expMsgDataListDao().getMsgDataById(mine.id)) == null);
    }

    @Test
    public void reportsAFellowsMessageOnce() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        Store.Message spam = ChatSetup.message(conversation, felix, "Cheap flights here");
        ExMessagingTestActivity chat = openConversation(0, "Felix");
        View screen = chat.getWindow().getDecorView();
        ChatSetup.awaitShown(screen, "Cheap flights here");

        // By finger: first closed with no reason (nothing stored), then Spam and Submit, twice.
        for (String toast : new String[]{null, "Thanks, we will review this message", "You have already reported this message"}) {
            ChatSetup.tappable(screen, "Cheap flights here", true).performLongClick();
            View report = ChatSetup.tappable(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report", false);
            // The options dialog is laid out at its first frame.
            ChatSetup.await(() -> report.getWidth() > 0);
            com.lordador.activitys.LorreniaActivityTest.touch(report);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            View sheet = dialog.getWindow().getDecorView();
            ChatSetup.awaitShown(sheet, "Spam");
            if (toast == null) {
                // Closed with no reason picked: nothing is reported.
                com.lordador.activitys.LorreniaActivityTest.touch(sheet.findViewById(R.id.toolbar_cross));
                ChatSetup.await(() -> !dialog.isShowing());
                assertTrue(conversation.reports.isEmpty());
                continue;
            }
            com.lordador.activitys.LorreniaActivityTest.touch(ChatSetup.tappable(sheet, "Spam", false));
            com.lordador.activitys.LorreniaActivityTest.touch(sheet.findViewById(R.id.toolbar_reportSubmit));
            ChatSetup.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("Spam", conversation.reports.get(me.id + "/" + spam.id));
        assertEquals(1, conversation.reports.size());
    }

    @Test
    public void deletesARequestAndBlocksUnblocksAndAcceptsAnother() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), zed = ChatSetup.user(store, "Zed"), yara = ChatSetup.user(store, "Yara");
        ChatSetup.signIn(me);
        Store.Conversation request = ChatSetup.conversation(store, zed, me), spam = ChatSetup.conversation(store, yara, me);
        request.pending.add(me.id);
        spam.pending.add(me.id);
        ChatSetup.message(request, zed, "Hi, are you in Lisbon?");
        ChatSetup.message(spam, yara, "Cheap flights here");
        ExMsgUserListActivity list = ChatSetup.openChat(102);
        View rows = list.getWindow().getDecorView();
        ChatSetup.await(() -> ChatSetup.scrollPagers(rows) && ChatSetup.shows(rows, "Yara") && ChatSetup.shows(rows, "Zed"));
        ChatSetup.awaitShown(rows, "Requests (2)");

        // Yara's request deleted from the Requests tab: gone for the user, Yara keeps the chat; the tab counts one.
        ChatSetup.tappable(rows, "Yara", true).performLongClick();
        ChatSetup.pick("Delete");
        ChatSetup.answer(true);
        ChatSetup.await(() -> spam.deletedFor.contains(me.id) && !ChatSetup.shows(rows, "Cheap flights here"));
        assertEquals(2, spam.members.size());
        ChatSetup.awaitShown(rows, "Requests (1)");

        ChatSetup.tappable(rows, "Zed", false).performClick();
        ExMessagingTestActivity chat = ChatSetup.open(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity());
        View screen = chat.getWindow().getDecorView();
        TextView block = chat.findViewById(R.id.txtBlockRequest);
        ChatSetup.awaitShown(screen, "Accept message request from Zed?");
        block.performClick();
        ChatSetup.answer(true);
        ChatSetup.await(() -> request.blocks.contains(me.id + ">" + zed.id) && block.getText().toString().equals("Unblock"));
        assertEquals(View.GONE, chat.findViewById(R.id.txtAcceptRequest).getVisibility());
        block.performClick();
        ChatSetup.await(() -> request.blocks.isEmpty() && block.getText().toString().equals("Block"));

        chat.findViewById(R.id.txtAcceptRequest).performClick();
        // Accepted: the chat is no request to either member now, and the user can write.
        ChatSetup.await(() -> request.pending.isEmpty() && chat.findViewById(R.id.relMessageInputView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.linRequestStatusView).getVisibility());
        // None left: the tab's bare label.
        ChatSetup.awaitShown(rows, "Requests");
    }

    @Test
    public void cameraIconOpensTheChatCamera() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        ChatSetup.message(conversation, felix, "Ferry at nine");
        ExMessagingTestActivity chat = openConversation(0, "Felix");

        chat.findViewById(R.id.imgCamera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        assertEquals(ExMsgCameraActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /** The "+" (Add media) -> Gallery opens the camera: its controls show their words; a finger takes a picture, and Next hands it to the chat. */
    @Test
    public void addMediaGalleryTakesAPictureAndGoesNext() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        ChatSetup.message(conversation, felix, "Ferry at nine");
        ExMessagingTestActivity chat = openConversation(0, "Felix");

        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(chat.findViewById(R.id.linAddMedia)));
        for (int asked = 0; asked < 2; asked++) { // camera and microphone, then the pictures
            ShadowActivity.PermissionsRequest request = shadowOf(chat).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            chat.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(ChatSetup.tappable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Gallery", false)));
        android.content.Intent gallery = shadowOf(chat).getNextStartedActivity();
        ExMainActivity camera = ChatSetup.open(ExMainActivity.class, gallery);
        int[] controls = {R.id.imgCancelCamera, R.id.flash_view, R.id.timer_view, R.id.photoCapturebtn, R.id.imgSwitchCamera, R.id.imgNext};
        for (int control : controls) {
            assertTrue(camera.getResources().getResourceEntryName(control), LorreniaActivityTest.showsWord(LorreniaActivityTest.laidOut(camera.findViewById(control))));
        }

        LorreniaActivityTest.touch(camera.findViewById(R.id.photoCapturebtn));
        ChatSetup.await(() -> ((TextView) camera.findViewById(R.id.capturedPhotoPreviewCount)).getText().toString().equals("1")
                && ((android.widget.ImageView) camera.findViewById(R.id.capturedPhotoPreview)).getDrawable() != null);
        LorreniaActivityTest.touch(camera.findViewById(R.id.imgNext));
        assertTrue(camera.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(camera).getResultCode());
        java.util.List<?> media = (java.util.List<?>) shadowOf(camera).getResultIntent().getSerializableExtra("mediaList");
        assertEquals(com.lorrenia.explurgercamera_module.Utils.Constants.CAPTURE_TYPE_PHOTO,
                ((com.lorrenia.explurgercamera_module.models.UploadImageModel) media.get(0)).get_mType());
        assertEquals(1, media.size());
        String photo = ((com.lorrenia.explurgercamera_module.models.UploadImageModel) media.get(0)).get_mPath();
        assertTrue(photo, new java.io.File(photo).length() > 0); // saved where the app reads it, as the media store does

        shadowOf(chat).receiveResult(gallery, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        ChatSetup.await(() -> conversation.messages.size() == 2);
        String sent = conversation.messages.get(1).media;
        assertTrue(sent, store.media.containsKey(sent) && sent.startsWith("media/userchat/"));
        ChatSetup.await(() -> !ChatSetup.shows(chat.getWindow().getDecorView(), "sending..."));
        ChatSetup.await(() -> com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline() // the sent row draws the uploaded picture
                .isInBitmapMemoryCache(android.net.Uri.parse(Backend.start().mediaUrl(sent))));
    }

    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's row of the message. */
    private static com.lorrenia.messagemod.models.MessageModel row(ExMessagingTestActivity chat, String id) {
        for (Message message : ((MsgEventModel) field(chat, "_msgEventModelMain")).feeds) {
            if (message.getMessageModel().get_message_id().equals(id)) {
                return message.getMessageModel();
            }
        }
        throw new AssertionError("No row of message " + id);
    }
}
