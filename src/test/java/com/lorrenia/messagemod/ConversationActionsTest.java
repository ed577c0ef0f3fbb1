/*
 * Runs chat screens from start to finish in Robolectric with native graphics. Each test seeds the
 * backend store with users, a conversation and messages, signs Mia in, and opens a conversation
 * from the list's Chat or Requests tab. It then acts as the user would through long-press menus,
 * confirm dialogs, permission requests, and the camera and gallery screens. Screens the app starts
 * are built from the intents Robolectric records, and their results are passed back to the
 * starting screen with receiveResult. Assertions read the store's messages, reports, blocks,
 * pending set and media, and reflection reads the chat's private listener and message feed.
 */
package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.lordador.R;
import com.lordador.activitys.LorreniaActivityTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.explurgercamera_module.activities.ExGalleryActivity;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgCameraActivity;
import com.lorrenia.messagemod.activity.ExMsgCameraPreviewActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.messagemod.listeners.MsgListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.wallmod.fragment.HomeVideoPostTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * In a conversation (ExMessagingTestActivity): a message of one's own deleted for both members, a fellow's message
 * reported, chat requests deleted from the Requests tab or blocked, unblocked and accepted from their bar, the camera
 * icon, a picture and a video picked with the "+" sheet's Gallery, a video row's PLAY.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the chat's rows are laid out by real text measuring
public class ConversationActionsTest {

    /**
     * Destroys every screen built through ChatSetup.open, plus the lists, so none of them handle
     * the next test's chat events.
     */
    @After
    public void closeChat() {
        ChatSetup.closeChat();
    }

    /** The conversation as a tap on its row in the list (the Chat tab, or 102: the Requests tab) opens it. */
    private static ExMessagingTestActivity openConversation(int pushType, String name) {
        // With push type 0 the list opens on its pin messages tab, so showChats selects the last
        // tab. With 102 it opens on Requests and needs no tab tap.
        ExMsgUserListActivity list = ChatSetup.openChat(pushType);
        if (pushType == 0) {
            ChatSetup.showChats(list);
        }
        View rows = list.getWindow().getDecorView();
        // scrollPagers always returns true after moving every pager's scroll, so the loop ends
        // only once the name is shown.
        ChatSetup.await(() -> ChatSetup.scrollPagers(rows) && ChatSetup.shows(rows, name));
        // tappable picks the innermost clickable view whose texts include the name. Clicking it
        // makes the list record a start of the conversation activity, which is then built from
        // that intent.
        ChatSetup.tappable(rows, name, false).performClick();
        // Registering the built activity through ChatSetup.open lets closeChat destroy it after
        // the test.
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
        // The first time the confirm dialog is answered No, and Mia's message must stay in the
        // store.
        ChatSetup.answer(false);
        // A condition that is always true still runs one 20 ms main looper step, so any work
        // queued by the No answer runs before the check.
        ChatSetup.await(() -> true);
        assertTrue(conversation.messages.contains(mine));
        ExMessageUtils.messageLongClickMenu(null, chat, listener, row(chat, mine.id), null, false, null);
        ChatSetup.pick("Delete");
        ChatSetup.answer(true);

        // Gone for both members (Felix's history is the stand-in's), from the screen and from the messages stored here.
        ChatSetup.await(() -> !conversation.messages.contains(mine) && ((MsgEventModel) field(chat, "_msgEventModelMain")).feeds.size() == 1);
        // Felix's message is now the first and only message in the conversation's history.
        assertEquals(ferry, conversation.messages.get(0));
        // Room is queried off the main thread through offMain. A null result means the message row
        // was also removed from the local database.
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
            // performLongClick on the innermost long-clickable view showing the message opens the
            // options dialog, and Report is found inside it.
            ChatSetup.tappable(screen, "Cheap flights here", true).performLongClick();
            View report = ChatSetup.tappable(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Report", false);
            // The options dialog is laid out at its first frame.
            ChatSetup.await(() -> report.getWidth() > 0);
            com.lordador.activitys.LorreniaActivityTest.touch(report);
            // The reason sheet is a new dialog, so the latest dialog is read again only after
            // Report has been touched.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            View sheet = dialog.getWindow().getDecorView();
            ChatSetup.awaitShown(sheet, "Spam");
            if (toast == null) {
                // Closed with no reason picked: nothing is reported.
                com.lordador.activitys.LorreniaActivityTest.touch(sheet.findViewById(R.id.toolbar_cross));
                ChatSetup.await(() -> !dialog.isShowing());
                // Closing the sheet must leave the conversation's reports empty.
                assertTrue(conversation.reports.isEmpty());
                continue;
            }
            com.lordador.activitys.LorreniaActivityTest.touch(ChatSetup.tappable(sheet, "Spam", false));
            com.lordador.activitys.LorreniaActivityTest.touch(sheet.findViewById(R.id.toolbar_reportSubmit));
            // Waits until the latest toast's text equals the toast expected in this round.
            ChatSetup.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Reports are keyed by reporter id, a slash and message id, and the value is the reason. A
        // size of 1 shows the repeated Spam submission added nothing.
        assertEquals("Spam", conversation.reports.get(me.id + "/" + spam.id));
        assertEquals(1, conversation.reports.size());
    }

    @Test
    public void deletesARequestAndBlocksUnblocksAndAcceptsAnother() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), zed = ChatSetup.user(store, "Zed"), yara = ChatSetup.user(store, "Yara");
        ChatSetup.signIn(me);
        // Zed and Yara each start a conversation with Mia, and Mia's id goes into both pending
        // sets, which gives two requests.
        Store.Conversation request = ChatSetup.conversation(store, zed, me), spam = ChatSetup.conversation(store, yara, me);
        request.pending.add(me.id);
        spam.pending.add(me.id);
        ChatSetup.message(request, zed, "Hi, are you in Lisbon?");
        ChatSetup.message(spam, yara, "Cheap flights here");
        ExMsgUserListActivity list = ChatSetup.openChat(102);
        View rows = list.getWindow().getDecorView();
        // Waits for both request rows on the Requests tab, moving the pagers each round.
        ChatSetup.await(() -> ChatSetup.scrollPagers(rows) && ChatSetup.shows(rows, "Yara") && ChatSetup.shows(rows, "Zed"));
        // The tab label carries the number of requests, 2 here.
        ChatSetup.awaitShown(rows, "Requests (2)");

        // Yara's request deleted from the Requests tab: gone for the user, Yara keeps the chat; the tab counts one.
        ChatSetup.tappable(rows, "Yara", true).performLongClick();
        ChatSetup.pick("Delete");
        ChatSetup.answer(true);
        // Mia's id in deletedFor marks the chat deleted for her only, and its message must no
        // longer show in the list.
        ChatSetup.await(() -> spam.deletedFor.contains(me.id) && !ChatSetup.shows(rows, "Cheap flights here"));
        // Both members remain, so Yara keeps the conversation.
        assertEquals(2, spam.members.size());
        // With one request left, the label reads Requests (1).
        ChatSetup.awaitShown(rows, "Requests (1)");

        ChatSetup.tappable(rows, "Zed", false).performClick();
        ExMessagingTestActivity chat = ChatSetup.open(ExMessagingTestActivity.class, shadowOf(list).getNextStartedActivity());
        View screen = chat.getWindow().getDecorView();
        TextView block = chat.findViewById(R.id.txtBlockRequest);
        // The request bar asks whether to accept Zed's message request; Block and Accept buttons
        // sit on that bar.
        ChatSetup.awaitShown(screen, "Accept message request from Zed?");
        block.performClick();
        ChatSetup.answer(true);
        // Blocks are stored as blocker id, then >, then blocked id. The button turns to Unblock,
        // and Accept is hidden while Zed is blocked.
        ChatSetup.await(() -> request.blocks.contains(me.id + ">" + zed.id) && block.getText().toString().equals("Unblock"));
        assertEquals(View.GONE, chat.findViewById(R.id.txtAcceptRequest).getVisibility());
        block.performClick();
        // Unblocking empties the blocks set and turns the button back to Block.
        ChatSetup.await(() -> request.blocks.isEmpty() && block.getText().toString().equals("Block"));

        chat.findViewById(R.id.txtAcceptRequest).performClick();
        // Accepted: the chat is no request to either member now, and the user can write.
        ChatSetup.await(() -> request.pending.isEmpty() && chat.findViewById(R.id.relMessageInputView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.linRequestStatusView).getVisibility());
        // None left: the tab's bare label.
        ChatSetup.awaitShown(rows, "Requests");
    }

    /** The camera icon opens the chat's camera: a finger on TAKE PHOTO, then Next on the shot's preview, sends it; twice. */
    @Test
    public void cameraIconOpensTheChatCamera() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        ChatSetup.message(conversation, felix, "Ferry at nine");
        ExMessagingTestActivity chat = openConversation(0, "Felix");

        // The camera icon first asks for permissions, and its screen is started once they are
        // granted.
        chat.findViewById(R.id.imgCamera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        // The test grants the requested permissions to the app and then answers the request
        // itself, with every result set to PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // sent is the store's expected message count: Felix's one message plus one picture per
        // round, so 2 after the first round and 3 after the second.
        for (int sent = 2; sent <= 3; sent++) {
            // The first round's camera was started by the grant; the second round needs the icon
            // tapped again.
            if (sent == 3) {
                LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(chat.findViewById(R.id.imgCamera)));
            }
            // started keeps the last recorded intent for that class and passes over the intents
            // the permission requests also start.
            Intent open = started(ExMsgCameraActivity.class);
            ExMsgCameraActivity camera = ChatSetup.open(ExMsgCameraActivity.class, open);
            LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(camera.findViewById(R.id.camera_capture_button)));
            Intent shot = started(ExMsgCameraPreviewActivity.class);
            ExMsgCameraPreviewActivity preview = ChatSetup.open(ExMsgCameraPreviewActivity.class, shot);
            LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(preview.findViewById(R.id.next_button)));
            // Results are handed back from the innermost screen outward: the preview's result goes
            // to the camera before the camera's result is read and passed to the chat.
            shadowOf(camera).receiveResult(shot, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
            shadowOf(chat).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            // Copied into a final local so the lambda can read it.
            int count = sent;
            ChatSetup.await(() -> conversation.messages.size() == count);
            Store.Message picture = conversation.messages.get(sent - 1);
            // The store keeps the type as text, so the check compares it with the constant turned
            // into a string.
            assertEquals("" + ExMessageUtils.Message_Type_Image, picture.type);
            // The picture's media key must be in the store's media map; the key also serves as the
            // failure message.
            assertTrue(picture.media, store.media.containsKey(picture.media));
        }
    }

    /** The screen of that class the app started last (the permission requests also start one). */
    private static Intent started(Class<?> screen) {
        // Each round drains every recorded start, keeping the last one for that class; null is
        // kept until one turns up.
        Intent[] found = new Intent[1];
        ChatSetup.await(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()) ? next : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The "+" (Add media) -> Gallery opens the phone's gallery: a finger picks a picture and, on its Videos tab, a video; Next sends both. */
    @Test
    public void addMediaGallerySendsAPictureAndAVideoFromThePhone() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        ChatSetup.message(conversation, felix, "Ferry at nine");
        // A 120 by 90 solid blue picture is compressed to JPEG at quality 90 and saved into the
        // phone's image collection.
        Bitmap blue = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        onThePhone(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "alfama.jpg", jpeg.toByteArray());
        onThePhone(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "tram.mp4", HomeVideoPostTest.h264Video());
        ExMessagingTestActivity chat = openConversation(0, "Felix");

        tapAddMediaGallery(chat);
        // Tapping Gallery on the + sheet starts the gallery activity, which is built from the
        // recorded intent.
        Intent open = shadowOf(chat).getNextStartedActivity();
        ExGalleryActivity gallery = ChatSetup.open(ExGalleryActivity.class, open);
        ChatSetup.await(() -> tile(gallery) != null);
        LorreniaActivityTest.touch(tile(gallery));
        // Tab index 1 is the gallery's Videos tab.
        LorreniaActivityTest.touch(((TabLayout) gallery.findViewById(R.id.tabs)).getTabAt(1).view);
        androidx.viewpager.widget.ViewPager pages = gallery.findViewById(R.id.viewpager);
        // The pager is moved until it has scrolled one page width. The first visible tile must
        // then be a video row showing the duration 00:10.
        ChatSetup.await(() -> {
            pages.computeScroll();
            View video = pages.getScrollX() == pages.getWidth() ? tile(gallery) : null;
            return video != null && ((TextView) video.findViewById(R.id.txtVideoDuration)).getText().toString().equals("00:10");
        });
        LorreniaActivityTest.touch(tile(gallery));
        LorreniaActivityTest.touch(gallery.findViewById(R.id.linNext));
        // The gallery's list holds both picks: the picture and the video.
        assertEquals(2, gallery.mList.size());

        shadowOf(chat).receiveResult(open, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Felix's message plus the picture and the video makes 3 messages.
        ChatSetup.await(() -> conversation.messages.size() == 3);
        // The two sent messages are indices 1 and 2, and each media key must be stored under
        // media/userchat/.
        for (Store.Message sent : conversation.messages.subList(1, 3)) {
            assertTrue(sent.media, store.media.containsKey(sent.media) && sent.media.startsWith("media/userchat/"));
        }
        // The messages are stored in the order they were picked: the picture, then the video.
        assertEquals(java.util.Arrays.asList("" + ExMessageUtils.Message_Type_Image, "" + ExMessageUtils.Message_Type_Video),
                java.util.Arrays.asList(conversation.messages.get(1).type, conversation.messages.get(2).type));
    }

    /** A picture picked, then its folder chosen from the gallery's title: the picture shows picked there, and a finger on it unpicks it. */
    @Test
    public void aPicturePickedStaysPickedAfterAFolderIsChosen() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        ChatSetup.message(ChatSetup.conversation(store, me, felix), felix, "Ferry at nine");
        Bitmap blue = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        onThePhone(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "alfama.jpg", jpeg.toByteArray());
        ExMessagingTestActivity chat = openConversation(0, "Felix");

        tapAddMediaGallery(chat);
        ExGalleryActivity gallery = ChatSetup.open(ExGalleryActivity.class, shadowOf(chat).getNextStartedActivity());
        ChatSetup.await(() -> tile(gallery) != null);
        View picked = tile(gallery);
        LorreniaActivityTest.touch(picked);
        // One tile touched leaves exactly one entry in the gallery's list.
        assertEquals(1, gallery.mList.size());

        // A touch on the gallery's title frame starts the folder chooser.
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(gallery.findViewById(R.id.relHdrFrame)));
        Intent folders = shadowOf(gallery).getNextStartedActivity();
        com.lorrenia.explurgercamera_module.activities.GalleryFoldersActivity chooser =
                ChatSetup.open(com.lorrenia.explurgercamera_module.activities.GalleryFoldersActivity.class, folders);
        ChatSetup.await(() -> ChatSetup.shows(chooser.getWindow().getDecorView(), "Pictures"));
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(ChatSetup.tappable(chooser.getWindow().getDecorView(), "Pictures", false)));
        // The chooser's result is passed to the gallery, which reloads its tiles for the chosen
        // folder.
        shadowOf(gallery).receiveResult(folders, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // A tile object different from the one touched shows that the grid was rebuilt.
        ChatSetup.await(() -> tile(gallery) != null && tile(gallery) != picked);

        // The rebuilt tile shows its check mark, so the pick survived the folder change.
        assertEquals(View.VISIBLE, tile(gallery).findViewById(R.id.checkImage).getVisibility());
        LorreniaActivityTest.touch(tile(gallery));
        // Touching the picked tile again removes it, leaving the list empty.
        assertEquals(0, gallery.mList.size());
    }

    /** A video row's PLAY (a finger) opens the video full screen, where it plays. */
    @Test
    public void aVideoRowsPlayPlaysItFullScreen() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        // The video message has the video type and empty text, and its content comes from the
        // media key set next.
        Store.Message video = ChatSetup.message(ChatSetup.conversation(store, me, felix), felix, "" + ExMessageUtils.Message_Type_Video, "");
        video.media = "media/userchat/" + felix.tokenKey + "/tram.mp4";
        // The store's media map holds the key with its MIME type and bytes.
        store.media.put(video.media, new Store.Media("video/mp4", HomeVideoPostTest.h264Video()));
        ExMessagingTestActivity chat = openConversation(0, "Felix");

        java.util.ArrayList<View> row = new java.util.ArrayList<>();
        ChatSetup.await(() -> {
            // The flag makes the search match content descriptions; the list keeps growing across
            // rounds, so the first element is the first row found.
            chat.getWindow().getDecorView().findViewsWithText(row, "Chat_Video_Message", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !row.isEmpty() && row.get(0).getWidth() > 0;
        });
        LorreniaActivityTest.touch(row.get(0)); // PLAY lies over the row's middle
        // The full screen preview is built from the intent that PLAY started, and playsFullScreen
        // checks that the video plays there.
        HomeVideoPostTest.playsFullScreen(ChatSetup.open(com.lorrenia.wallmod.ExWallPreviewActivity.class, shadowOf(chat).getNextStartedActivity()));
    }

    /** A file in the phone's gallery, as the phone's own apps save one (the media store keeps its row). */
    public static void onThePhone(Uri collection, String name, byte[] bytes) throws Exception {
        // The insert returns the new row's URI, the bytes are written through the resolver's
        // output stream, and try-with-resources closes the stream.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        }
    }

    /** The "+" (Add media) tapped, the permissions it asks for granted, and its sheet's Gallery tapped. */
    private static void tapAddMediaGallery(ExMessagingTestActivity chat) {
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(chat.findViewById(R.id.linAddMedia)));
        // The chat asks twice in a row. A new int array holds zeros, and PERMISSION_GRANTED is 0,
        // so each answer reports every permission granted.
        for (int asked = 0; asked < 2; asked++) { // camera and microphone, then the pictures
            ShadowActivity.PermissionsRequest request = shadowOf(chat).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            chat.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }
        // Gallery is picked from the + sheet, which is the latest dialog.
        LorreniaActivityTest.touch(LorreniaActivityTest.laidOut(ChatSetup.tappable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Gallery", false)));
    }

    /** The first tile of the gallery's page on screen, once laid out (null before). */
    private static View tile(ExGalleryActivity gallery) {
        java.util.List<View> views = new java.util.ArrayList<>();
        // One 20 ms step lets layout catch up before the views are walked.
        ChatSetup.await(() -> true);
        ChatSetup.all(gallery.getWindow().getDecorView(), views);
        for (View view : views) {
            // Takes the first RecyclerView with a visible rectangle on screen and at least one
            // child, so the off-screen page of the pager is passed over.
            if (view instanceof RecyclerView && view.getGlobalVisibleRect(new android.graphics.Rect()) && ((RecyclerView) view).getChildCount() > 0) {
                return ((RecyclerView) view).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses. Any
     * reflection failure becomes an AssertionError.
     */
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
        // Scans the chat's message feed for the model whose message id matches, and throws when no
        // row has it.
        for (Message message : ((MsgEventModel) field(chat, "_msgEventModelMain")).feeds) {
            if (message.getMessageModel().get_message_id().equals(id)) {
                return message.getMessageModel();
            }
        }
        throw new AssertionError("No row of message " + id);
    }
}
