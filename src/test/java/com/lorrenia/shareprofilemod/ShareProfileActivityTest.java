package com.lorrenia.shareprofilemod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The profile QR card as the profile screen opens it: its link is the one the master API stored,
 * and its background photo comes from the media picker in share-profile mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareProfileActivityTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the close and scanner controls are drawn as a device draws them
    public void copiesTheProfileLinkAndPicksABackgroundPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        ExSession.getInstance(app).SaveStringPref(ExSessionKeys.Profile_Deep_Link, "https://travelapp.example/u/felix");
        ShareProfileActivity activity = Robolectric.buildActivity(ShareProfileActivity.class, new Intent(app, ShareProfileActivity.class)).setup().get();
        // Close and the scanner show their words.
        assertEquals(true, com.lordador.activitys.LorreniaActivityTest.showsWord(com.lordador.activitys.LorreniaActivityTest.laidOut(activity.findViewById(R.id.imgQRCancel))));
        assertEquals(true, com.lordador.activitys.LorreniaActivityTest.showsWord(activity.findViewById(R.id.imgQrScanner)));

        activity.findViewById(R.id.cardQRCopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://travelapp.example/u/felix", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.linAddImage).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExMediaV1Activity.class.getName(), picker.getComponent().getClassName());
        assertEquals("ShareProfileActivity", picker.getStringExtra("requestFrom"));
    }
}
