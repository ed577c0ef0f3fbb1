/*
 * Checks the chat media screen for a one-to-one chat that holds one image message and one text
 * message. The media screen must show exactly one tappable item, and tapping it must start
 * ExWallPreviewActivity with the image's address in its "data" list. The preview built from that
 * intent is then driven by touch: More starts the permission activity and Close finishes it.
 * clickable collects the tappable Litho hosts that the media frame's view tree holds once it has
 * mounted.
 */
package com.lorrenia.messagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.lordador.activitys.LorreniaActivityTest;
import com.lorrenia.backend.Backend;
import com.lorrenia.backend.Store;
import com.lorrenia.messagemod.activity.ExConversationMediaActivity;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.wallmod.ExWallPreviewActivity;
import com.lorrenia.wallmod.models.AppDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A chat's media, as its details' "see all media" opens it: the photos of the chat, and a tap shows one full screen. */
@RunWith(RobolectricTestRunner.class)
public class ConversationMediaTest {

    @Test
    public void aPhotoOfTheChatOpensFullScreen() throws Exception {
        Store store = Backend.start().store();
        Store.User me = ChatSetup.user(store, "Mia"), felix = ChatSetup.user(store, "Felix");
        ChatSetup.signIn(me);
        Store.Conversation conversation = ChatSetup.conversation(store, me, felix);
        // The type argument is the image-type constant turned into a string. The message's media
        // address is filled in on the returned object afterwards, so the message must exist before
        // its media field is set.
        Store.Message photo = ChatSetup.message(conversation, felix, "" + ExMessageUtils.Message_Type_Image, "");
        photo.media = "https://media.example.com/chat/tram.jpg";
        // A text-only message in the same chat. The media screen must leave it out, or the count
        // of one below fails.
        ChatSetup.message(conversation, felix, "Tram at six");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExConversationMediaActivity.class)
                .putExtra("conversation_id", conversation.id).putExtra("is_conversation_group", false);
        ExConversationMediaActivity activity = Robolectric.buildActivity(ExConversationMediaActivity.class, intent).setup().get();
        List<View> items = new ArrayList<>();
        // The list is emptied at the start of each pass, so repeated passes never pile up
        // duplicates. The condition turns true as soon as the frame holds at least one clickable
        // host.
        ChatSetup.await(() -> {
            items.clear();
            clickable(activity.findViewById(R.id.message_media_content_frame), items);
            return !items.isEmpty();
        });
        // Exactly one item: the image message. The text message adds none.
        assertEquals(1, items.size());
        items.get(0).performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExWallPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets a serializable ArrayList of AppDataModel. Its first entry's image must
        // equal the address set on the photo message.
        assertEquals(photo.media, ((ArrayList<AppDataModel>) preview.getSerializableExtra("data")).get(0).getImage());

        // Full screen, More (by finger) asks for the storage permission its menu needs, and Close closes.
        ExWallPreviewActivity full = Robolectric.buildActivity(ExWallPreviewActivity.class, preview).setup().get();
        // Runs 100 ms of queued main-looper work, so the preview's delayed setup has happened
        // before its icons are touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LorreniaActivityTest.touch(full.findViewById(com.lorrenia.wallmod.R.id.imageMore));
        assertEquals(PermissionActivityV1.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
        LorreniaActivityTest.touch(full.findViewById(com.lorrenia.wallmod.R.id.imageClose));
        assertTrue(full.isFinishing());
    }

    /**
     * Walks depth first in child order and adds every Litho ComponentHost that has a click
     * listener. A plain View with a listener is skipped. When the view is not a ViewGroup, the
     * loop condition is false at once, so leaves end the recursion.
     */
    private static void clickable(View view, List<View> found) {
        if (view.hasOnClickListeners() && view instanceof com.facebook.litho.ComponentHost) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickable(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
