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

/**
 * A pin message opened full screen (as PinMessageViewModel opens it): its sender's picture opens
 * the sender's profile, through the app's PinModLibrary listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PinMessageFullScreenTest {

    @Test
    public void senderPictureOpensTheSendersProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PmMediaFullScreenActivity.class);
        AppDataModel media = new AppDataModel();
        media.setSerialNo("7");
        media.setTokenId("1");
        media.setMediaBGColor("#000000");
        ArrayList<AppDataModel> data = new ArrayList<>();
        data.add(media);
        intent.putExtra("current_pos", "0");
        intent.putExtra("data", data);
        intent.putExtra("userFirstName", "Felix");
        intent.putExtra("fellowUserID", "42");
        intent.putExtra("Fellow_User_TokenKey", "felix-token");
        intent.putExtra("Pin_Message_Status", "1");
        intent.putExtra("Pin_Message_ID", "p1");
        intent.putExtra("Request_Type", "0");
        intent.putExtra("mediaType", "1");
        PmMediaFullScreenActivity activity = Robolectric.buildActivity(PmMediaFullScreenActivity.class, intent).setup().get();

        activity.findViewById(R.id.imgProfilePic).performClick();

        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertNotNull(profile);
        assertEquals("com.lorrenia.profilemod.ExUserProfileActivity", profile.getComponent().getClassName());
        assertEquals("felix-token", profile.getStringExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY));
    }
}
