/*
 * Covers two ways of sending media in chat. The first test signs in, fetches storage credentials
 * and opens the chat with Felix through the same suggested-user flow a tap uses. It then hands the
 * chat a generated JPEG as a camera result, waits for the upload service to start, and advances
 * the main looper until the backend holds a message. Finally it checks the message's sender, its
 * image type and that its media path is in the backend's media. The second test fills the backend
 * with photo and video posts from two users, picks "Explurged Images" from the chat's add sheet,
 * and checks that the grid shows only the user's two photos.
 */
package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.activitys.SignedIn;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.activities.ExplurgedImagesActivity;
import com.lorrenia.messagemod.activity.ExMessageSuggestedActivity;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.utils_module.ExFirebaseUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * A photo in chat: the chat camera's picture (ExMsgCameraActivity's result) is shown at once, uploaded to storage by
 * MsgMediaUploadService and then sent over the chat socket as an image message with its storage path.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMediaTest {

    @After
    public void closeChat() {
        ChatSetup.closeChat();
    }

    @Test
    public void sendsACameraPhotoAsAnImageMessage() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        // The home screen fetches the storage credentials (HomeSlideActivity).
        ExFirebaseUtil.getInstance().fetchFirebaseCredentials(RuntimeEnvironment.getApplication());
        // Waits until the fetched credentials are saved in preferences before the chat is opened.
        ChatSetup.await(() -> !ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(RuntimeEnvironment.getApplication()).isEmpty());
        ChatSetup.openChat();

        // The chat with Felix, opened as a tap on him in the new-chat list opens it.
        ExMessageSuggestedActivity suggested = Robolectric.buildActivity(ExMessageSuggestedActivity.class).setup().get();
        MessageModel model = new MessageModel();
        model.set_user_id(felix.id);
        model.set_user_name(felix.name);
        model.set_user_friends_token_key(felix.tokenKey);
        // Runs the request flow for Felix from the suggested screen, which then starts the chat
        // screen, so the test has to catch that intent.
        ExMessageUtils.checkRequestFlowSuggestedUser(suggested, null, model);
        Intent[] chat = new Intent[1];
        // Polls the activities started from the suggested screen. Any started intent that is not
        // the chat screen is taken and dropped, and the one-element array holds the match because
        // a lambda cannot assign a local variable.
        ChatSetup.await(() -> {
            Intent next = shadowOf(suggested).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(ExMessagingTestActivity.class.getName())) {
                chat[0] = next;
            }
            return chat[0] != null;
        });
        ExMessagingTestActivity activity = Robolectric.buildActivity(ExMessagingTestActivity.class, chat[0]).setup().get();

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tram.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64x48 bitmap compressed as JPEG at quality 90 makes the path point to a real
            // image file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Calls the result handler directly with the capture request code and the "mediaPath"
        // extra, as the camera screen would return them.
        activity.onActivityResult(ExMessageUtils.ACTIVITY_RESULT_IMAGE_CAPTURE, Activity.RESULT_OK, new Intent().putExtra("mediaPath", photo.getPath()));
        ChatSetup.awaitStarted(MsgMediaUploadService.class);

        // The service looks for photos to upload every two seconds.
        ChatSetup.await(() -> {
            // Each poll moves the main looper's clock 500 ms so delayed tasks run. With a
            // two-second interval, that is about four polls per upload check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !conversation.messages.isEmpty();
        });
        // The test takes the first message in the conversation as the photo it sent.
        Store.Message sent = conversation.messages.get(0);
        assertEquals(me.id, sent.from);
        assertEquals("" + ExMessageUtils.Message_Type_Image, sent.type);
        // On failure, the assertion message shows the media path that was not found in the
        // backend's media.
        assertTrue(sent.media, store.media.containsKey(sent.media));
    }

    /** The chat's "+" sheet, "Explurged Images": the photos of the user's posts (lorreniaImages), not their videos nor others' photos. */
    @Test
    public void explurgedImagesListsThePhotosOfTheUsersPosts() throws Exception {
        Backend backend = Backend.start();
        Store store = backend.store();
        Store.User me = store.addUser("mia.images@example.com", "Secret123");
        // Mia's trip post gets two photos and her second post a video, and Otto's post holds a
        // photo, so only alfama and belem should be listed.
        Store.Post trip = store.addPost(me);
        trip.mediaUrls.add(backend.mediaUrl("posts/alfama.jpg"));
        trip.mediaUrls.add(backend.mediaUrl("posts/belem.jpg"));
        store.addPost(me).mediaUrls.add(backend.mediaUrl("posts/tram.mp4"));
        store.addPost(store.addUser("otto.images@example.com", "Secret123")).mediaUrls.add(backend.mediaUrl("posts/porto.jpg"));
        SignedIn.as(me);
        // A plain AppCompatActivity hosts the sheet, so no chat screen has to be built.
        Activity chat = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        ExMessageUtils.messageAddBottomsheet(chat, false);
        // Finds the sheet entry by its tag in the most recent dialog's window and clicks it.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("Explurged Images").performClick();

        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ExplurgedImagesActivity.class.getName(), open.getComponent().getClassName());
        RecyclerView grid = Robolectric.buildActivity(ExplurgedImagesActivity.class, open).setup().get().findViewById(R.id.mrecyclerview);
        // Waits until the adapter holds any item before the exact count is checked.
        Backend.await(() -> grid.getAdapter().getItemCount() > 0);
        // The expected count is two photos, alfama.jpg and belem.jpg. The mp4 and the other user's
        // porto.jpg must be left out.
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
