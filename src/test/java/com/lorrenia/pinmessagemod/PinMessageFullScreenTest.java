/*
 * Opens the full-screen pin media screen with an intent carrying a list of media items and the
 * sender's name, id and token key. One test taps the sender's picture and checks that the next
 * started activity is the profile screen, given the sender's token; the other opens a video
 * followed by a photo and checks that the screen has made a video player.
 */
package com.lorrenia.pinmessagemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lordador.R;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.wallmod.models.AppDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A pin message opened full screen (as PinMessageViewModel opens it): its sender's picture opens
 * the sender's profile, through the app's PinModLibrary listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PinMessageFullScreenTest {

    /**
     * Every extra is a string, including the position "0", which points at the first media item;
     * the items are copied into an ArrayList, which goes in as a Serializable extra.
     */
    private PmMediaFullScreenActivity open(AppDataModel... media) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PmMediaFullScreenActivity.class);
        ArrayList<AppDataModel> data = new ArrayList<>(Arrays.asList(media));
        intent.putExtra("current_pos", "0");
        intent.putExtra("data", data);
        intent.putExtra("userFirstName", "Felix");
        intent.putExtra("fellowUserID", "42");
        intent.putExtra("Fellow_User_TokenKey", "felix-token");
        intent.putExtra("Pin_Message_Status", "1");
        intent.putExtra("Pin_Message_ID", "p1");
        intent.putExtra("Request_Type", "0");
        intent.putExtra("mediaType", "1");
        return Robolectric.buildActivity(PmMediaFullScreenActivity.class, intent).setup().get();
    }

    @Test
    public void senderPictureOpensTheSendersProfile() {
        // The one item has only a serial number, a token id and a black background colour.
        AppDataModel media = new AppDataModel();
        media.setSerialNo("7");
        media.setTokenId("1");
        media.setMediaBGColor("#000000");
        PmMediaFullScreenActivity activity = open(media);

        activity.findViewById(R.id.imgProfilePic).performClick();

        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertNotNull(profile);
        assertEquals("com.lorrenia.profilemod.ExUserProfileActivity", profile.getComponent().getClassName());
        assertEquals("felix-token", profile.getStringExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY));
    }

    @Test
    public void firstItemVideoIsPlayedWhenTheLastIsAPhoto() {
        // The first item is the video and the last a photo; each gets a file name and a file URI.
        AppDataModel video = new AppDataModel();
        video.setImage("clip.mp4");
        video.setName("file:///sdcard/clip.mp4");
        AppDataModel photo = new AppDataModel();
        photo.setImage("photo.jpg");
        photo.setName("file:///sdcard/photo.jpg");
        assertNotNull(open(video, photo).simpleExoPlayer);
    }
}
